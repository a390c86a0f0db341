// Stand-in for asmack's org.apache.harmony.javax.security.auth.callback.CallbackHandler (the
// handler a SASL client asks for credentials; only passed along here).
package org.apache.harmony.javax.security.auth.callback;

public interface CallbackHandler {
}
