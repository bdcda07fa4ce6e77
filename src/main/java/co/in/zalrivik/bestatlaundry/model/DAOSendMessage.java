package co.in.zalrivik.bestatlaundry.model;

/**
 * Reply of chat_save. No screen reads it (chat runs in the LiveChat window).
 */
public class DAOSendMessage extends BaseResponse {
}
