/*
 * Builder for CountMessage that starts from its default instance. The token constructor ignores
 * its argument, and the two getters read count and name from the message being built.
 */
package app.telemetry;

public final class ProtoBuilder extends MessageBuilder<CountMessage, ProtoBuilder> {
    public ProtoBuilder() {
        super(CountMessage.getDefaultInstance());
    }

    public ProtoBuilder(BuilderToken token) {
        super(CountMessage.getDefaultInstance());
    }

    public final int getFieldCount() {
        return instance.getCount();
    }

    public final String getFieldName() {
        return instance.getName();
    }

}
