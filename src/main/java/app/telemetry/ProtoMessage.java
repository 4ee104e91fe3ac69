/*
 * Lite message type whose behaviour is served through dynamicMethod, keyed by an int that the
 * runtime passes in. One default instance is built and registered with LiteMessage when the class
 * loads. The repeated field starts as the shared frozen ProtoList.EMPTY.
 */
package app.telemetry;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessageBuilder> implements MessageSource {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int zze;
    private int zzf = 1;
    private CopyableList<ProtoEntry> zzg = (CopyableList<ProtoEntry>) (CopyableList) ProtoList.EMPTY;

    static {
        ProtoMessage instance = new ProtoMessage();

        LiteMessage.registerDefaultInstance(ProtoMessage.class, instance);
        DEFAULT_INSTANCE = instance;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // After subtracting 1: 0 returns byte 1, 2 the raw field description, 3 a fresh instance,
        // 4 a builder and 5 the default instance. A value of 1, or anything else, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoMessageVerifier.INSTANCE, "", ProtoEntry.class});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
