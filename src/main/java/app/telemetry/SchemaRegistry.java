/*
 * Builds and caches one Schema per message class, shared through INSTANCE. schemaFor checks that
 * the class is a lite or generated message and asks the factory's info factory for its
 * MessageInfo. It then picks a schema by three tests: whether it is a message set, whether it is
 * lite or full, and whether the syntax value is 1. Results go into a ConcurrentHashMap keyed by
 * class, so repeated calls return the same schema, and concurrent first calls settle on whichever
 * one was stored first.
 */
package app.telemetry;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.Objects;

public final class SchemaRegistry {

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public final SchemaFactory factory;

    public SchemaRegistry() {
        try {
            // Any Throwable from building the factory is rethrown unchecked through sneakyThrow.
            this.factory = new SchemaFactory();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final <T> Schema<T> schemaFor(Class<T> messageType) {
        Charset charset = TextEncoding.CHARSET;
        Objects.requireNonNull(messageType, "messageType");
        // Fast path: a cached schema is returned without building anything.
        Schema schema = (Schema) this.cache.get(messageType);
        if (schema == null) {
            SchemaFactory schemaFactory = this.factory;
            Objects.requireNonNull(schemaFactory);
            Class<?> messageClass = SchemaSupport.generatedMessageClass;
            // Lite messages pass. Other classes must extend the generated message class when that
            // class is known; a null generated class lets any type through.
            if (!LiteMessage.class.isAssignableFrom(messageType)) {
                Class generatedMessageClass = SchemaSupport.generatedMessageClass;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageInfo info = schemaFactory.infoFactory.messageInfoFor(messageType);
            // Message sets use MessageSetSchema with the lite or full unknown-field and extension
            // schemas. The full path throws IllegalStateException when no full extension schema is
            // loaded.
            if (info.isMessageSet()) {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    LiteUnknownFieldSchema unknownFields = SchemaSupport.liteUnknownFields;
                    LiteExtensionSchema liteExtensions = ExtensionSchemas.lite;
                    LiteExtensionSchema extensions = ExtensionSchemas.lite;
                    SerializableMessage defaultInstance = info.getDefaultInstance();
                    schema = new MessageSetSchema<>(unknownFields, extensions, defaultInstance);
                } else {
                    UnknownFieldSchema unknownFields = SchemaSupport.proto2UnknownFields;
                    FullExtensionSchema extensions = ExtensionSchemas.full;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    SerializableMessage defaultInstance = info.getDefaultInstance();
                    schema = new MessageSetSchema<>(unknownFields, extensions, defaultInstance);
                }
            } else {
                boolean isLite = LiteMessage.class.isAssignableFrom(messageType);
                // Lite messages with syntax 1 get the lite extension schema; other lite syntaxes
                // get none.
                if (isLite) {
                    if (info.getSyntax() == 1) {
                        NewInstanceSchema instantiator = Instantiators.lite;
                        LiteListFieldSchema listFields = ListFieldSchemas.lite;
                        LiteUnknownFieldSchema unknownFields = SchemaSupport.liteUnknownFields;
                        LiteExtensionSchema extensions = ExtensionSchemas.lite;
                        schema = MessageSchema.newSchema(info, instantiator, listFields, unknownFields, ExtensionSchemas.lite, MapFieldSchemas.lite);
                    } else {
                        schema = MessageSchema.newSchema(info, Instantiators.lite, ListFieldSchemas.lite, SchemaSupport.liteUnknownFields, null, MapFieldSchemas.lite);
                    }
                } else if (info.getSyntax() == 1) {
                    NewInstanceSchema instantiator = Instantiators.full;
                    FullListFieldSchema listFields = ListFieldSchemas.full;
                    UnknownFieldSchema unknownFields = SchemaSupport.proto2UnknownFields;
                    FullExtensionSchema extensions = ExtensionSchemas.full;
                    if (extensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    schema = MessageSchema.newSchema(info, instantiator, listFields, unknownFields, extensions, MapFieldSchemas.full);
                } else {
                    schema = MessageSchema.newSchema(info, Instantiators.full, ListFieldSchemas.full, SchemaSupport.proto3UnknownFields, null, MapFieldSchemas.full);
                }
            }
            // putIfAbsent settles races: if another thread stored a schema first, that one is
            // returned and this one is discarded.
            Schema existing = (Schema) this.cache.putIfAbsent(messageType, schema);
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
