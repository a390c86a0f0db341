// Stand-in for the WeChat SDK's WXAPIFactory: no WeChat app is here, so its API level is 0 (not
// installed) and a sent request is never paid. Only a test's own call to setWXAppSupportAPI
// pretends an installed WeChat; even then a request is only checked and handed over, not paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static int supportApi;

    /** For tests: the API level of a pretended installed WeChat app (0 = not installed). */
    public static void setWXAppSupportAPI(int level) {
        supportApi = level;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return supportApi > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return supportApi;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return supportApi > 0 && req.checkArgs();
            }
        };
    }
}
