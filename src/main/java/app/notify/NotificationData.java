/*
 * Notification payload with a code, title and content, the latter two defaulting to empty strings;
 * NotificationHelper shows title and content and passes the whole object as an intent extra.
 */
package app.notify;

import org.cj.bean.Account;

/**
 * 通知数据
 */
public abstract class NotificationData extends Account {

    int code;
    String title = "";
    String content = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
