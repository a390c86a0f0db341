package app.net;

import java.util.ArrayList;

import org.cj.bean.Account;

public class NetConfig extends Account {

    public static String  timeout = "500";
    public static String okCode = "0";
    public static String retryCount = "10";
    public static ArrayList<String> excludedCodes = new ArrayList<>();
    public static String desTag = "des";
    public static String rcTag = "rc";
    public static String respTag = "resp";

    public static void setConfig(String respTag, String desTag, String rcTag, String timeout, String okCode, String retryCount, String... excludedCodes) {
        NetConfig.timeout = timeout;
        NetConfig.okCode = okCode;
        NetConfig.retryCount = retryCount;

        for (int i = 0; i < excludedCodes.length; i++) {
            NetConfig.excludedCodes.add(excludedCodes[i]);
        }

        NetConfig.desTag = desTag;
        NetConfig.rcTag = rcTag;
        NetConfig.respTag = respTag;
    }
}
