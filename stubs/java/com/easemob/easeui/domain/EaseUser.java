// Stand-in for EaseUI's EaseUser: a user name and its nickname.
package com.easemob.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
