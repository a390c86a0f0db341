/*
 * Response record exposing a tag and a timestamp, both read-only here.
 */
package app.net2;

import org.cj.bean.Account;

public class ResponseData extends Account {

    String tag;

    long timestamp;

    public String getTag(){
        return tag;
    }

    public long getTimestamp(){
        return timestamp;
    }

}
