/*
 * Holds a message's default instance with an info string and object array; the test expects
 * dynamicMethod(3) to return one carrying the default instance.
 */
package unnamed;

public final class MessageLayoutInfo {
    public final ProtoLiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayoutInfo(ProtoLiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
