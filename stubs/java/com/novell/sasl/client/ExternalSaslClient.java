// Stand-in for asmack's EXTERNAL SASL client com.novell.sasl.client.ExternalSaslClient.
package com.novell.sasl.client;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class ExternalSaslClient implements SaslClient {
    /**
     * All arguments are ignored here, unlike asmack's client, which keeps the authorization id it
     * is given.
     */
    public static SaslClient getClient(String authorizationId, String protocol, String serverName, Map props, CallbackHandler cbh) {
        return new ExternalSaslClient();
    }
}
