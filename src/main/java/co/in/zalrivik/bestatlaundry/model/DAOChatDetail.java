package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of chat_list. No screen reads it (chat runs in the LiveChat window).
 */
public class DAOChatDetail extends BaseResponse {
}
