package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of fetch_order_details in a form no screen reads.
 */
public class DAOOrderDetails_New extends BaseResponse {
}
