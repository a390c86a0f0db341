/*
 * Sends API requests through the shared ApiClient and routes their results back to one
 * RequestCallback bound to a Context. A send checks connectivity, then picks sendPlain for GET or
 * send for POST from the request's requestMethod, and builds a ResponseHandler when none is given.
 * ResponseHandler hides the network indicator, turns the raw bytes into a String, lets the request
 * parse it through buildRequest and reports success. Failures, including a missing network, go to
 * onRequestError after translateError maps known exception types to localized messages. Exceptions
 * thrown while starting a send go through handleError instead.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpResponseException;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.HttpHostConnectException;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import app.net.ApiClient;
import app.net.NetworkUtil;
import app.net2.BaseRequest;
import app.net2.Request;

import org.cj.R;
import org.cj.error.ApiException;
import org.cj.error.EncodingError;
import org.cj.error.ServerError;

import util.Logger;
import util.NetworkIndicator;
import util.ToastHelper;

public class HttpClientHelper {

    /**
     * Used for system-service and string lookups and as the tag passed to cancelRequests;
     * hideKeyboard also casts it to Activity.
     */
    Context context;
    /**
     * May be null; each use checks it first, so results are then dropped without notice.
     */
    RequestCallback listener;

    public HttpClientHelper(Context context, RequestCallback listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Cancels every request started with this context on a client obtained from ApiClient; the
     * true flag allows requests already running to be interrupted.
     */
    public void cancelRequests(){
        ApiClient.getInstance().createClient().cancelRequests(context, true);
    }

    /**
     * Does exactly what cancelRequests does.
     */
    public void clearRequests(){
        ApiClient.getInstance().createClient().cancelRequests(context, true);
    }

    public void hideKeyboard(){
        // Any failure, such as no focused view or a context that is not an Activity, is swallowed
        // and the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }
    }


    /**
     * Each call builds a new ResponseHandler tied to this helper's listener.
     */
    public ResponseHandlerInterface createResponseHandler(Request request) {
        return new ResponseHandler(request);
    }

    /**
     * Stores the retry count and state on the request before dispatch, relying on setRetries and
     * setState returning the request.
     */
    public void sendRequest(Request request, ResponseHandlerInterface responseHandler, int state, int retries) {
        dispatchRequest(request.setRetries(retries).setState(state), responseHandler);
    }

    void dispatchRequest(Request request, ResponseHandlerInterface responseHandler) {
        // The indicator is shown before the connectivity check, so each path must hide it: the
        // catch and offline branches here, the ResponseHandler callbacks otherwise.
        NetworkIndicator.getInstance().show(context, request.isIdle());
        Logger.getInstance().log("http start");
        if (NetworkUtil.isNetworkAvailable(context)) {
            Logger.getInstance().log(request.getUrl());
            try {
                // The cast requires a BaseRequest; a ClassCastException lands in the catch below.
                // A method other than GET or POST matches no case, so nothing is sent.
                switch (((BaseRequest)request).requestMethod) {
                    case GET:
                        ApiClient.getInstance().createClient().sendPlain(context, request, responseHandler == null ? createResponseHandler(request): responseHandler);
                        break;
                    case POST:
                        ApiClient.getInstance().createClient().send(context, request, responseHandler == null ? createResponseHandler(request): responseHandler);
                        break;
                }
            } catch (Exception e) {
                // Errors thrown while starting the send bypass the response handler: they reach
                // the listener only as onError for ApiException, otherwise only as a toast.
                handleError(e);
                NetworkIndicator.getInstance().hide();
            }
        } else {
            NetworkIndicator.getInstance().hide();
            // Offline failure is reported synchronously, but only when the handler is a
            // ResponseHandler; a handler of another type receives nothing.
            ResponseHandlerInterface handler = responseHandler == null ? createResponseHandler(request) : responseHandler;
            if (handler instanceof ResponseHandler) {
                ((ResponseHandler)handler).handleFailure(new ServerError(context.getString(R.string.no_internet)));
            }
        }
    }

    /**
     * Differs from dispatchRequest in hiding the soft keyboard first and in not showing the
     * network indicator, though its error and offline paths still hide it.
     */
    public void sendRequestAfterHideKeyboard(Request request, ResponseHandlerInterface responseHandler, int state) {
        hideKeyboard();
        Logger.getInstance().log("http start");
        if (NetworkUtil.isNetworkAvailable(context)) {
            Logger.getInstance().log(request.getUrl());
            try {
                switch (((BaseRequest)request).requestMethod) {
                    case GET:
                        ApiClient.getInstance().createClient().sendPlain(context, request, responseHandler == null ? createResponseHandler(request): responseHandler);
                        break;
                    case POST:
                        ApiClient.getInstance().createClient().send(context, request, responseHandler == null ? createResponseHandler(request): responseHandler);
                        break;
                }
            } catch (Exception e) {
                handleError(e);
                NetworkIndicator.getInstance().hide();
            }
        } else {
            NetworkIndicator.getInstance().hide();
            ResponseHandlerInterface handler = responseHandler == null ? createResponseHandler(request) : responseHandler;
            if (handler instanceof ResponseHandler) {
                ((ResponseHandler)handler).handleFailure(new ServerError(context.getString(R.string.no_internet)));
            }
        }
    }

    /**
     * The first matching branch replaces the error with a plain Throwable whose message is a
     * localized string; ApiException is also passed to reportError and returned unchanged, as is
     * any unlisted type. Example: a SocketTimeoutException comes back as a Throwable carrying the
     * socket_timeout text.
     */
    public Throwable translateError(Throwable e) {
        if (e instanceof ApiException) {
            reportError(e);
       } else if (e instanceof ConnectTimeoutException) {
            e = new Throwable(context.getString(R.string.connect_server_timeout));
       } else if (e instanceof ClientProtocolException) {
            e = new Throwable(context.getString(R.string.connect_server_error));
       } else if (e instanceof HttpHostConnectException) {
            e = new Throwable(context.getString(R.string.server_not_response));
       } else if (e instanceof  SocketTimeoutException) {
            e = new Throwable(context.getString(R.string.socket_timeout));
       } else if (e instanceof HttpResponseException ) {
            e = new Throwable(context.getString(R.string.server_not_response));
       } else if (e instanceof UnsupportedEncodingException || e instanceof EncodingError) {
            e = new Throwable(context.getString(R.string.UnsupportedEncodingException));
       }

        return e;
    }

    /**
     * Inner class bound to one request, so it reaches the outer listener and translateError.
     */
    public class ResponseHandler extends AsyncHttpResponseHandler {

        Request request;
        public ResponseHandler(Request request) {
            this.request = request;
        }

        /**
         * The response body can be null on failures such as timeouts; the logging try swallows the
         * resulting exception so handleFailure is still reached.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
            NetworkIndicator.getInstance().hide();
            try {
                Logger.getInstance().debug(statusCode + "-" + new String(response));
            } catch (Exception e) {

            }
            Logger.getInstance().debug(error);
            handleFailure(error);
        }

        /**
         * Decodes the body with the platform default charset; any exception while decoding or
         * later in the success chain, including from buildRequest or the listener's
         * onRequestSuccess, becomes a failure for the same request.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            NetworkIndicator.getInstance().hide();
            try {
                String s = new String(response);
                handleResponseText(s);
            } catch (Exception ex) {
                Logger.getInstance().log(ex);
                handleFailure(ex);
            }
        }

        public void handleResponseText(String responseText) {
            // A null request makes both success and failure silent.
            if (request != null) {
                deliverSuccess(request, responseText);
            }
        }

        public void handleFailure(Throwable error) {
            if (request != null) {
                deliverFailure(request, error);
            }
        }

        public void deliverSuccess(Request request, String responseText) {
            Logger.getInstance().log(request + "\n" +  responseText);
            // The request parses the response into itself before the listener is told, so the
            // listener reads results from the request object.
            request.buildRequest(responseText);
            if (listener != null) {
                listener.onRequestSuccess(request);
            }
        }

        public void deliverFailure(Request request, Throwable error) {
            if (listener != null) {
                // Only failures are translated; the success path passes the raw request.
                listener.onRequestError(request, HttpClientHelper.this.translateError(error));
            }
        }

    }

    /**
     * ApiException goes to the listener's onError; anything else becomes a toast with no listener
     * call.
     */
    public void handleError(Throwable error) {
        if (error instanceof ApiException) {
            reportError(error);
        } else {
            ToastHelper.getInstance().show(context, error);
        }
    }

    public void reportError(Throwable error) {
        if (listener != null)
            listener.onError(error);
    }

    /**
     * onError receives ApiException instances from handleError or translateError; the other two
     * carry the originating request.
     */
    public interface RequestCallback {
        void onError(Throwable error);
        void onRequestSuccess(Request request);
        void onRequestError(Request request, Throwable error);
    }
}
