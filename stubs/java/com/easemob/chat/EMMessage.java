// Stand-in for EaseMob's EMMessage: a text message to one peer.
package com.easemob.chat;

public class EMMessage {
    private final String to;
    private final String text;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public String getText() {
        return text;
    }

    /** Messages made here carry no extension attributes, so the default is returned. */
    public String getStringAttribute(String name, String defaultValue) {
        return defaultValue;
    }
}
