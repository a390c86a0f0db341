/*
 * Eagerly created singleton with a listener map; getInstance builds a new instance only if the
 * static field is null, inside a class-level lock.
 */
package app.notify;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {

    static volatile CallbackRegistry instance = new CallbackRegistry();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        if (instance == null)
            synchronized (CallbackRegistry.class) {
                instance = new CallbackRegistry();
            }
        return instance;
    }

    Map<Object, Object> listeners = new HashMap<>();

    public void register(NotificationData data) {
    }
}
