// Stand-in for asmack's DIGEST-MD5 SASL client com.novell.sasl.client.DigestMD5SaslClient.
package com.novell.sasl.client;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class DigestMD5SaslClient implements SaslClient {
    /**
     * All arguments are ignored here, unlike asmack's client, which uses them to authenticate.
     */
    public static SaslClient getClient(String authorizationId, String protocol, String serverName, Map props, CallbackHandler cbh) {
        return new DigestMD5SaslClient();
    }
}
