/*
 * Builds message schemas for protobuf message classes. The constructor combines a built-in lite
 * registry with a descriptor-based factory loaded by reflection into one message-info lookup.
 * getComponent checks the class, fetches its message info from that lookup, then picks a schema.
 * Message-set wire format gets a MessageSetSchema; other messages get a FieldMessageSchema. Lite
 * or full helpers are chosen by whether the class extends GeneratedMessage, and extension support
 * by the syntax value.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public final class ProtobufMessageFactory implements ComponentProvider {
  public static final NoOpClassProvider fallbackInfoFactory = new NoOpClassProvider();
  public final LoaderRegistry messageInfoFactory;

  public ProtobufMessageFactory()
      throws ClassNotFoundException,
          IllegalAccessException,
          NoSuchMethodException,
          InvocationTargetException {
    LoaderRegistry descriptorMessageInfoFactory = getDescriptorMessageInfoFactory();
    // The composite is given both registries, the lite one first and the descriptor-based one
    // second.
    LoaderRegistry[] factories = {LiteLoaderRegistry.INSTANCE, descriptorMessageInfoFactory};
    CompositeMessageFactory compositeFactory = new CompositeMessageFactory();
    compositeFactory.factories = factories;
    // reading the charset makes sure the shared internal helpers are initialized
    Charset charset = ProtoInternal.UTF_8;
    messageInfoFactory = compositeFactory;
  }

  /**
   * Any failure in the reflective lookup, including a missing class, returns the shared fallback
   * provider instead of propagating.
   */
  private static LoaderRegistry getDescriptorMessageInfoFactory() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
      return (LoaderRegistry) getInstanceMethod.invoke(null);
    } catch (Exception e) {
      return fallbackInfoFactory;
    }
  }

  @Override
  public final <T> MessageSchema2<T> getComponent(Class<T> messageType) {
    // only generated message types are supported
    Class<?> generatedMessageClass = SchemaSupport.GENERATED_MESSAGE_CLASS;
    // A class passes if it extends GeneratedMessage, or if GENERATED_MESSAGE_CLASS is null or
    // assignable from it; only when both checks fail is it rejected.
    if (!GeneratedMessage.class.isAssignableFrom(messageType)) {
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
      }
    }
    MessageDescriptorInfo messageInfo = messageInfoFactory.getLoader(messageType);
    // Message-set types use the same lite or full split as below, but always with extension
    // support.
    if (messageInfo.isMessageSetWireFormat()) {
      if (GeneratedMessage.class.isAssignableFrom(messageType)) {
        return new MessageSetSchema<>(
            SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
            ExtensionSupport.LITE,
            messageInfo.getDefaultInstance());
      } else {
        // The full path needs ExtensionSupport.FULL to be loaded; without it no schema can be
        // built.
        ExtensionsSchema fullExtensionSchema = ExtensionSupport.FULL;
        if (fullExtensionSchema == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return new MessageSetSchema<>(
            SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA,
            fullExtensionSchema,
            messageInfo.getDefaultInstance());
      }
    } else {
      if (GeneratedMessage.class.isAssignableFrom(messageType)) {
        // Only syntax value 1 gets lite extension support; any other value passes null for
        // extensions.
        if (messageInfo.getSyntax() == 1) {
          return FieldMessageSchema.newSchema(
              messageInfo,
              InstanceSchemas.LITE,
              ListSchema.LITE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              ExtensionSupport.LITE,
              MapSchemas.LITE);
        } else {
          return FieldMessageSchema.newSchema(
              messageInfo,
              InstanceSchemas.LITE,
              ListSchema.LITE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              null,
              MapSchemas.LITE);
        }
      } else {
        // For full messages, syntax 1 pairs the proto2 unknown-field schema with full extensions,
        // and any other value uses the proto3 unknown-field schema with no extension support.
        if (messageInfo.getSyntax() == 1) {
          ExtensionsSchema fullExtensionSchema = ExtensionSupport.FULL;
          if (fullExtensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          return FieldMessageSchema.newSchema(
              messageInfo,
              InstanceSchemas.FULL,
              ListSchema.FULL,
              SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA,
              fullExtensionSchema,
              MapSchemas.FULL);
        } else {
          return FieldMessageSchema.newSchema(
              messageInfo,
              InstanceSchemas.FULL,
              ListSchema.FULL,
              SchemaSupport.PROTO3_UNKNOWN_FIELD_SCHEMA,
              null,
              MapSchemas.FULL);
        }
      }
    }
  }
}
