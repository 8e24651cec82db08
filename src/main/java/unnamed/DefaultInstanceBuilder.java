/*
 * Wraps a message's default instance; the test expects dynamicMethod(5) to return one holding it.
 */
package unnamed;

public final class DefaultInstanceBuilder {
    public final ProtoLiteMessage defaultInstance;

    public DefaultInstanceBuilder(ProtoLiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
