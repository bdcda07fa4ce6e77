package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of find/{postal_code}. No screen reads it.
 */
public class DAOGetAddress extends BaseResponse {
}
