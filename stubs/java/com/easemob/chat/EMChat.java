// Stand-in for EaseMob's EMChat: there is no chat server here, so no user is ever logged in.
package com.easemob.chat;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
