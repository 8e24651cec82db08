/*
 * Lite message type with an int field and a String field that starts empty. Its default instance
 * is created and registered when the class loads.
 */
package unnamed;

public final class TextMessage extends ProtoLiteMessage {
    private static final TextMessage DEFAULT_INSTANCE;
    private int zzd;
    private String zze = "";

    static {
        TextMessage textMessage = new TextMessage();
        DEFAULT_INSTANCE = textMessage;
        ProtoLiteMessage.registerDefaultInstance(TextMessage.class, textMessage);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoLiteMessage other) {
        // Shifts method down by 1. Case 3 makes a fresh instance and case 5 returns the shared
        // default, while unhandled values such as 1 throw a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new TextMessage();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
