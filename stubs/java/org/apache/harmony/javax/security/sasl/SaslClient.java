// Stand-in for asmack's org.apache.harmony.javax.security.sasl.SaslClient.
package org.apache.harmony.javax.security.sasl;

/**
 * This stub declares none of the SASL methods, such as evaluateChallenge, that the real interface
 * has.
 */
public interface SaslClient {
}
