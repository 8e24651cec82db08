/*
 * Lite message type with an int, four booleans, two ints and a boolean as fields. Its single
 * default instance is created and registered when the class loads.
 */
package unnamed;

public final class StreamSettings extends ProtoLiteMessage {
    private static final StreamSettings DEFAULT_INSTANCE;
    private int zzd;
    private boolean zze;
    private boolean zzf;
    private boolean zzg;
    private boolean zzh;
    private int zzi;
    private int zzj;
    private boolean zzk;

    static {
        StreamSettings streamSettings = new StreamSettings();
        DEFAULT_INSTANCE = streamSettings;
        ProtoLiteMessage.registerDefaultInstance(StreamSettings.class, streamSettings);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoLiteMessage other) {
        // Dispatches on method minus 1: 0 returns byte 1, 2 the layout info, 3 a new empty
        // instance, 4 a builder over the default, and 5 the default itself. Anything else,
        // including 1, throws a NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayoutInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", DefaultValue.INSTANCE, "", DefaultValue.INSTANCE, ""});
            case 3:
                return new StreamSettings();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
