// Stand-in for LiveChat's NewMessageModel (no chat server here, so no message ever arrives).
package com.livechatinc.inappchat.models;

public class NewMessageModel {

    private NewMessageModel() {
    }
}
