// Stand-in for asmack's org.apache.qpid.management.common.sasl.PlainSaslClient (SASL PLAIN).
package org.apache.qpid.management.common.sasl;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;

public class PlainSaslClient implements SaslClient {

    /**
     * Both arguments are dropped here, unlike asmack's PLAIN client, which keeps them to send the
     * credentials.
     */
    public PlainSaslClient(String authorizationId, CallbackHandler cbh) {
    }
}
