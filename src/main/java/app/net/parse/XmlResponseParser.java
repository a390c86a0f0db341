/*
 * Parses an XML response string with a pull parser and dispatches on the result code carried by
 * the response tag. buildRequest feeds the raw string to parse, which walks every event and checks
 * each start tag against NetConfig's codes. On success each start tag goes to parseResponse and
 * then readBody, while error codes raise exceptions. Subclasses supply parseResponse and readBody
 * and may override onEndTag; code and errorText are fields shared with BaseRequest.
 */
package app.net.parse;

import java.io.ByteArrayInputStream;

import app.net.NetConfig;
import app.net2.BaseRequest;

import lombok.SneakyThrows;

import org.cj.error.ApiException;
import org.cj.error.ParseError;
import org.cj.error.ServerException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class XmlResponseParser extends BaseRequest {

    @Override
    public ResultCallback buildRequest(Object r) {
        return parse((String) r);
    }

    @Override
    public void onResult(Object pullParser) {
        parseResponse(pullParser);
    }

    abstract public void parseResponse(Object pullParser);

    public void onEndTag(XmlPullParser xmlPullParser) {

    }

    abstract public void readBody(XmlPullParser pullParser);

    /**
     * Acts only on the description tag; for any other tag it returns and parsing continues, so the
     * exception is thrown once that tag is reached.
     */
    public void handleError(XmlPullParser pullParser) throws ParseError, ServerException {
        if (pullParser.getName().equals(NetConfig.desTag)) {
            try {
                errorText = pullParser.nextText();
            } catch (Exception e) {
                throw new ParseError(e.getMessage());
            }

            throw new ServerException(errorText, 1);
        }
    }

    /**
     * An empty or unreadable description falls back to the fixed session-timeout text before the
     * ApiException is thrown; SneakyThrows lets that checked exception leave undeclared.
     */
    @SneakyThrows
    public void handleSessionError(XmlPullParser pullParser) {
        if (pullParser.getName().equals(NetConfig.desTag)) {
            String errorText = null;

            try {
                errorText = pullParser.nextText();
            } catch (Throwable e) {
                // 读取失败时使用默认提示
            } finally {
                if (errorText == null || errorText.equals(""))
                    errorText = "session time out,try relogin";
            }
            throw new ApiException(errorText, 0);
        }
    }

    @SneakyThrows
    public XmlResponseParser parse(String inputBody) {

        ByteArrayInputStream stream = new ByteArrayInputStream(inputBody.getBytes("utf-8"));
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser pullParser = factory.newPullParser();
        pullParser.setInput(stream, "UTF-8");

        int eventType;

        eventType = pullParser.next();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // code keeps the value from the last response tag seen, and every later start
                    // tag is judged against it. For example, with rc equal to the session code,
                    // the response tag passes through handleSessionError without effect, and the
                    // nested description tag then raises the ApiException.
                    if (pullParser.getName().equals(NetConfig.respTag)) {
                        code = pullParser.getAttributeValue(null, NetConfig.rcTag);
                    }

                    if (!code.equals(NetConfig.okCode) && NetConfig.excludedCodes.indexOf(code) == -1) {

                        if (code.equals(NetConfig.errorCode)) {

                            handleError(pullParser);
                        } else if (code.equals(NetConfig.sessionExpiredCode)) {

                            handleSessionError(pullParser);
                        } else
                            throw new ParseError("解析错误");
                    } else {
                        onResult(pullParser);
                        readBody(pullParser);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    onEndTag(pullParser);
                    break;
            }
            eventType = pullParser.next();
        }

        return this;
    }

}
