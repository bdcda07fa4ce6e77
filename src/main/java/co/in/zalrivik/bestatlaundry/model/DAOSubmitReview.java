package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of order-rating. No screen reads it.
 */
public class DAOSubmitReview extends BaseResponse {
}
