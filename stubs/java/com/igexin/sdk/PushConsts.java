// Stand-in for Getui's PushConsts (com.igexin.sdk): the keys and commands of the broadcast the push
// service sends to the app's receiver.
package com.igexin.sdk;

public class PushConsts {
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
}
