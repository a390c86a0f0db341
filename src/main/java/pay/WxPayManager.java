/*
 * Starts a WeChat payment for an order that already has a prepay id. pay chooses a path by type:
 * type 2 creates a WxPayTask, and other types return without doing anything. The task registers
 * with the WeChat SDK and checks that WeChat is installed and can pay. If a check fails it sends
 * message -10 or -11 to the caller's Handler; otherwise it builds, signs and sends a PayReq. start
 * stores its inputs in fields so that sendPayRequest and sign can read them later.
 */
package pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import util.Md5Utils;

public class WxPayManager {
    /**
     * Created when the class loads, so getInstance finds it non-null unless something in the
     * package sets it to null.
     */
    static WxPayManager instance = new WxPayManager();

    private WxPayManager(){}
    public static WxPayManager getInstance() {
        if (instance == null)
            instance = new WxPayManager();
        return instance;
    }

    public void pay(int type, Context context, String prepayId, Handler handler) {
        switch (type) {
            case 1:
                break;
            case 2:
                new WxPayTask().start(context, handler, prepayId);
                break;
        }
    }

    class WxPayTask {
        Context context;
        Handler handler;
        IWXAPI api;
        String prepayId;
        PayReq payReq;

        public void start(Context context, Handler handler, String prepayId) {
            this.context = context;
            this.handler = handler;
            this.prepayId = prepayId;
            // The same app id is used to create and to register the API object, and sendReq later
            // goes through this registered object.
            api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            payReq = new PayReq();
            // This is the API level reported by the installed WeChat, which is compared against
            // the threshold below.
            int wxSdkVersion = api.getWXAppSupportAPI();
            // lowest WeChat API level that supports payment
            boolean isPaySupported = wxSdkVersion >= 570425345;

            // -10: WeChat not installed, -11: installed WeChat cannot pay
            if(!isAppInstalled(context,"com.tencent.mm")){
                // Only the failure cases post to the handler here; on success the handler receives
                // nothing from this method.
                handler.obtainMessage(-10).sendToTarget();
            }else if(!isPaySupported){
                handler.obtainMessage(-11).sendToTarget();
            }else{
                sendPayRequest();
            }
        }

        void sendPayRequest(){
            payReq.appId		= "YOUR_WX_APP_ID";
            payReq.partnerId	= "YOUR_WX_PARTNER_ID";
            payReq.prepayId		= prepayId;
            payReq.packageValue	= "Sign=WXPay";
            // MD5 of 16 random bytes gives a fresh nonce for each request.
            byte[] nonceBytes = new byte[16];
            new SecureRandom().nextBytes(nonceBytes);
            payReq.nonceStr		= Md5Utils.md5(nonceBytes);
            // The timestamp is in whole seconds, so 1700000000999 ms becomes "1700000000".
            payReq.timeStamp	= String.valueOf(System.currentTimeMillis() / 1000);

            // The keys are added in alphabetical order and sign joins them in list order, so any
            // added field must keep that order.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", payReq.appId));
            signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
            signParams.add(new BasicNameValuePair("package", payReq.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

            payReq.sign = sign(signParams);
            api.sendReq(payReq);
        }

        /**
         * Each pair becomes name=value&, and the API key comes last, so appid=A and noncestr=N
         * give "appid=A&noncestr=N&key=" plus the key. MD5 is taken over the default-charset bytes
         * of that string.
         */
        private String sign(List<NameValuePair> params) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < params.size(); ++i) {
                stringBuilder.append(params.get(i).getName());
                stringBuilder.append('=');
                stringBuilder.append(params.get(i).getValue());
                stringBuilder.append('&');
            }

            return Md5Utils.md5(stringBuilder.append("key=").append("YOUR_WX_API_KEY").toString().getBytes());
        }
    }
    /**
     * This is a method of the outer class that WxPayTask reaches through its enclosing instance. A
     * NameNotFoundException means the package is unknown, so the method returns false.
     */
    boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
