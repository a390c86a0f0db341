/*
 * Static protocol settings that XmlResponseParser reads to find the response tag, its result-code
 * attribute and the description tag, and to tell which codes mean success, server error or expired
 * session.
 */
package app.net;

import java.util.ArrayList;

import org.cj.bean.Account;

public class NetConfig extends Account {

    public static String  errorCode = "500";
    public static String okCode = "0";
    public static String sessionExpiredCode = "10";
    public static ArrayList<String> excludedCodes = new ArrayList<>();
    public static String desTag = "des";
    public static String rcTag = "rc";
    public static String respTag = "resp";

    /**
     * Parameters arrive in a different order from the fields. Excluded codes are appended, so
     * repeated calls accumulate them rather than replace the list.
     */
    public static void setConfig(String respTag, String desTag, String rcTag, String errorCode, String okCode, String sessionExpiredCode, String... excludedCodes) {
        NetConfig.errorCode = errorCode;
        NetConfig.okCode = okCode;
        NetConfig.sessionExpiredCode = sessionExpiredCode;

        for (int i = 0; i < excludedCodes.length; i++) {
            NetConfig.excludedCodes.add(excludedCodes[i]);
        }

        NetConfig.desTag = desTag;
        NetConfig.rcTag = rcTag;
        NetConfig.respTag = respTag;
    }
}
