// Stand-in for asmack's (obfuscated) EXTERNAL SASL client factory com.j.a.a.d_2.
package com.j.a.a;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class d_2 {
    public static SaslClient a(String authorizationId, String protocol, String serverName, Map props, CallbackHandler cbh) {
        return new SaslClient() {
        };
    }
}
