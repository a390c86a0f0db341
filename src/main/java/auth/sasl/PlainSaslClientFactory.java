package auth.sasl;

import com.novell.sasl.client.DigestMD5SaslClient;
import com.novell.sasl.client.ExternalSaslClient;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslClientFactory;
import org.apache.qpid.management.common.sasl.PlainSaslClient;

/**
 * Factory for SaslClient objects of the PLAIN, DIGEST-MD5 and EXTERNAL mechanisms.
 */
public class PlainSaslClientFactory implements SaslClientFactory
{

    /**
     * Creates a {@link SaslClient} for the first supported mechanism in the
     * given list, or returns null if none of them is supported.
     */
    public SaslClient createSaslClient(String[] mechs, String authorizationId,
                                       String protocol, String serverName,
                                       Map<String, ?> props, CallbackHandler cbh)
    {
        SaslClient client = null;

        // mechs must not be null; an empty array or no known name gives null. The caller's order
        // decides: the first listed mechanism this factory knows wins.
        for (int i = 0; i < mechs.length; i++)
        {
            // Names are matched exactly, case included.
            if ("PLAIN".equals(mechs[i]))
            {
                client = new PlainSaslClient(authorizationId, cbh);
                //in case there are more mechs, we have a match
                break;
            }
            else if ("DIGEST-MD5".equals(mechs[i]))
            {
                client = DigestMD5SaslClient.getClient(authorizationId, protocol,
                        serverName, props,cbh);
                break;
            }
            else if ("EXTERNAL".equals(mechs[i]))
            {
                client = ExternalSaslClient.getClient(authorizationId, protocol,
                        serverName, props,cbh);
                break;
            }
        }
        return client;
    }

    /**
     * Returns a {@link String} array with the supported mechanism names.
     */
    public String[] getMechanismNames(Map<String, ?> props)
    {
        // A new array on each call, so callers may change it.
        return new String[] {"PLAIN", "DIGEST-MD5", "EXTERNAL"};

    }
}
