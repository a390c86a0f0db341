// Stand-in for asmack's (obfuscated) DIGEST-MD5 SASL client factory com.j.a.a.b_2.
package com.j.a.a;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class b_2 {
    public static SaslClient a(String authorizationId, String protocol, String serverName, Map props, CallbackHandler cbh) {
        return new SaslClient() {
        };
    }
}
