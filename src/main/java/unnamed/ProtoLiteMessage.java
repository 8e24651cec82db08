/*
 * Base for message types. Subclasses answer numbered requests through dynamicMethod, and a static
 * concurrent map holds one default instance per class. A later registration for the same class
 * replaces the earlier one.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoLiteMessage {
    static final ConcurrentHashMap<Class, ProtoLiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class type, ProtoLiteMessage instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public abstract Object dynamicMethod(int method, ProtoLiteMessage other);
}
