// Stand-in for LiveChat's ChatWindowConfiguration: the licence number and group of the chat.
package com.livechatinc.inappchat;

public class ChatWindowConfiguration {

    private final String licenceNumber;
    private final String groupId;

    public ChatWindowConfiguration(String licenceNumber, String groupId) {
        this.licenceNumber = licenceNumber;
        this.groupId = groupId;
    }
}
