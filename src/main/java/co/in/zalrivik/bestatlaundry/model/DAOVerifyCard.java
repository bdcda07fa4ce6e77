package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of verify_cvc. No screen reads it.
 */
public class DAOVerifyCard extends BaseResponse {
}
