/*
 * Builds and caches one protobuf schema per message class, shared through INSTANCE. getSchema
 * checks that the class is a generated message, fetches its message info, and picks a schema for
 * message-set wire format, the lite runtime or the full runtime, with syntax value 1 adding
 * extension support. The cache is concurrent, and the first schema stored for a class wins.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry2 {
	public static final SchemaRegistry2 INSTANCE = new SchemaRegistry2();
	public final ConcurrentHashMap<Class<?>, Schema<?>> schemaCache = new ConcurrentHashMap<>();
	public final SchemaFactoryHolder factory;

	public SchemaRegistry2() {
		this.factory = new SchemaFactoryHolder();
	}

	public final <T> Schema<T> getSchema(Class<T> messageType) {
		Charset utf8 = Internal.UTF_8;
		if (messageType == null) {
			throw new NullPointerException("messageType");
		} else {
			// On a cache hit the schema is returned without any checks.
			Schema<T> schema = (Schema<T>) this.schemaCache.get(messageType);
			if (schema == null) {
				Class<?> generatedMessageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
				// Non-lite classes are rejected only when the full generated class is present and
				// is not a supertype; without it, any class passes on to messageInfoFor.
				if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
					if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
						throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
					}
				}
				MessageInfo info = this.factory.factory.messageInfoFor(messageType);
				// Message-set messages get a MessageSetSchema with lite or full unknown-field and
				// extension schemas.
				if (info.isMessageSetWireFormat()) {
					if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
						schema = new MessageSetSchema<>(SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, ExtensionSchemas.LITE_SCHEMA,
								info.getDefaultInstance());
					} else {
						UnknownFieldSetSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
						ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
						// The full extension schema may be null, and then building a full
						// message-set or syntax 1 schema fails with IllegalStateException.
						if (extensionSchema == null) {
							throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
						}
						schema = new MessageSetSchema<>(unknownFieldSchema, extensionSchema, info.getDefaultInstance());
					}
				} else if (GeneratedMessageLite.class.isAssignableFrom(messageType)) {
					// syntax 1 keeps extension support
					if (info.getSyntax() == 1) {
						schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE,
								SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, ExtensionSchemas.LITE_SCHEMA, MapFieldSchemas.LITE_SCHEMA);
					} else {
						schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE_SCHEMA, ListFieldSchema.LITE_INSTANCE,
								SchemaUtil.UNKNOWN_FIELD_SET_LITE_SCHEMA, null, MapFieldSchemas.LITE_SCHEMA);
					}
				} else if (info.getSyntax() == 1) {
					NewInstanceSchema newInstanceSchema = NewInstanceSchemas.FULL_SCHEMA;
					ListFieldSchemaFull listFieldSchema = ListFieldSchema.FULL_INSTANCE;
					UnknownFieldSetSchema unknownFieldSchema = SchemaUtil.PROTO2_UNKNOWN_FIELD_SET_SCHEMA;
					ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
					if (extensionSchema == null) {
						throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
					}
					schema = MessageSchema.newSchema(info, newInstanceSchema, listFieldSchema, unknownFieldSchema,
							extensionSchema, MapFieldSchemas.FULL_SCHEMA);
				} else {
					// Full messages of any other syntax use the proto3 unknown-field schema and no
					// extensions.
					schema = MessageSchema.newSchema(info, NewInstanceSchemas.FULL_SCHEMA, ListFieldSchema.FULL_INSTANCE,
							SchemaUtil.PROTO3_UNKNOWN_FIELD_SET_SCHEMA, null, MapFieldSchemas.FULL_SCHEMA);
				}
				// Two threads may build a schema for the same class at once; putIfAbsent keeps the
				// first one stored, and each caller returns that one.
				Schema<?> prev = this.schemaCache.putIfAbsent(messageType, schema);
				if (prev != null) {
					schema = (Schema<T>) prev;
				}
			}

			return schema;
		}
	}
}
