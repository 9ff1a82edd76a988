/*
 * Java wrappers over native push parsing. The static parse turns one push's key-value map into a
 * Push, a Push can be encrypted or decrypted with CipherParams, and a Push can be parsed into a
 * Msg. A Msg exposes its peer, content type, optional bot and group info and typed content views.
 * Each wrapper stores a native handle in its private constructor, and no Java code shown here
 * creates one, so instances come back from native methods. The annotation interfaces list the int
 * codes that the typed getters return.
 */
package com.dortatra.wcl.sdk.push;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.jni.NativeRef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class PushWCSParser extends NativeRef {
  private PushWCSParser() {}

  /**
   * The result is nullable, so callers must check it before use. The input is one string map, such
   * as one queued FCM push.
   */
  @Nullable
  public static native Push parse(@NonNull Map<String, String> params);

  /**
   * Codes returned by BotInfo.getType.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MsgBotType {
    // Params values
    int Bot = 0;
    int CallabotResponse = 1;
    int CallabotRequest = 2;
  }

  /**
   * Codes returned by CipherParams.getEncryptionType.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CipherParamsEncryptionType {
    // Params values
    int None = 0;
    int AES256CBC = 1;
  }

  /**
   * Codes returned by CipherParams.getHashType.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CipherParamsHashType {
    // Params values
    int None = 0;
    int SHA256 = 1;
  }

  /**
   * Tags returned by ContentType.getTag; each of the six has an as* accessor on Msg with the same
   * name.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MsgContentTypeTag {
    int Text = 0;
    int Location = 1;
    int File = 2;
    int RichCard = 3;
    int Url = 4;
    int GroupChatInvite = 5;
  }

  public static class Push extends NativeRef {
    private Push(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    /**
     * Key and algorithm codes passed to Push.encrypt and decrypt. serialize gives a string form
     * that deserialize reads back, and deserialize may return null.
     */
    public static class CipherParams extends NativeRef {
      private CipherParams(long nativeRef) {
        super();
        m_native = nativeRef;
      }

      @Nullable
      public static native CipherParams deserialize(@NonNull String cipherParamsStr);

      @NonNull
      private static native CipherParams makeInternal(@NonNull Map<String, List<String>> params);
      /**
       * Copies only the four push-security entries (encryption key, IV length, encryption
       * algorithm and key hash algorithm) into a new map for native code. Other entries are
       * dropped, and absent ones are left out rather than filled in. For example, a map holding
       * the key and IV length plus three unrelated entries yields a two-entry map, and a map with
       * none of the four reaches makeInternal empty.
       */
      public static CipherParams make(@NonNull Map<String, List<String>> params) {
        // A capacity of 4 matches the four keys that can be copied below.
        Map<String, List<String>> cleanedParams = new ArrayMap<>(4);

        List<String> encryptionKey = params.get("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionkey");
        if (encryptionKey != null) {
          cleanedParams.put("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionkey", encryptionKey);
        }

        List<String> encryptionIvLength = params.get("/application/serviceproviderext/realtimepushnotification/pushsecurity/ivlength");
        if (encryptionIvLength != null) {
          cleanedParams.put("/application/serviceproviderext/realtimepushnotification/pushsecurity/ivlength", encryptionIvLength);
        }

        List<String> encryptionTypeParam = params.get("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionalgorithm");
        if (encryptionTypeParam != null) {
          cleanedParams.put("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionalgorithm", encryptionTypeParam);
        }

        List<String> hashTypeParam = params.get("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionkeyhashalgorithm");
        if (hashTypeParam != null) {
          cleanedParams.put("/application/serviceproviderext/realtimepushnotification/pushsecurity/encryptionkeyhashalgorithm", hashTypeParam);
        }

        return makeInternal(cleanedParams);
      }

      @NonNull
      public native String getKey();
      public native int getIvLength();
      @CipherParamsEncryptionType
      public native int getEncryptionType();
      @CipherParamsHashType
      public native int getHashType();

      @NonNull
      public native String serialize();
    }

    /**
     * The result is nullable, so a push that yields no message has to be handled by the caller.
     */
    @Nullable
    public native Msg parse(@NonNull String senderUri);
    /**
     * Overload for callers with no sender URI to supply.
     */
    @Nullable
    public Msg parse() {
      return parse("");
    }

    @NonNull
    public native String getType();
    @NonNull
    public native String getId();
    @NonNull
    public native String getVersion();
    @NonNull
    public native Map<String, String> getData();

    /**
     * encrypt and decrypt report their outcome through the boolean result. isEncrypted reads the
     * current state of this push.
     */
    public native boolean encrypt(@NonNull CipherParams cipherParams);
    public native boolean decrypt(@NonNull CipherParams cipherParams);
    public native boolean isEncrypted();
  }

  public static class Msg extends NativeRef {
    private Msg(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public static class BotInfo extends NativeRef {
      private BotInfo(long nativeRef) {
        super();
        m_native = nativeRef;
      }

      @MsgBotType
      public native int getType();
      @NonNull
      public native String getCabUri();

      @NonNull
      public native String getSuggestions();

      @NonNull
      public native boolean hasAnonymization();

      @NonNull
      public native boolean notAllowFreeText();
    }

    public static class ContentType extends NativeRef {
      private ContentType(long nativeRef) {
        super();
        m_native = nativeRef;
      }

      @NonNull
      public native String getDescription();
      @NonNull
      public native @MsgContentTypeTag int getTag();
    }

    public static class GroupInfo extends NativeRef {
      private GroupInfo(long nativeRef) {
        super();
        m_native = nativeRef;
      }

      @NonNull
      public native String getUri();
      @NonNull
      public native String getSubject();
      @NonNull
      public native List<String> getTaggedUris();
    }

    /**
     * Each nullable getter here, including the six as* views, must be null-checked. The tag from
     * getContentType uses the same six names as the views.
     */
    @Nullable
    public native BotInfo getBotInfo();
    @Nullable
    public native Text asText();
    @Nullable
    public native Location asLocation();
    @Nullable
    public native File asFile();
    @Nullable
    public native RichCard asRichCard();
    @Nullable
    public native Url asUrl();
    @Nullable
    public native GroupChatInvite asGroupChatInvite();
    @NonNull
    public native Peer getPeer();
    @NonNull
    public native String getContent();
    @NonNull
    public native ContentType getContentType();
    @NonNull
    public native String getNetworkId();
    @NonNull
    public native String getAckJson();
    /**
     * Overload that takes a peer URI and alias, the same two fields that Peer exposes.
     */
    @NonNull
    public native String getAckJson(@NonNull String peerUri, @NonNull String peerAlias);
    public native long getTimestamp();
    @Nullable
    public native GroupInfo getGroupInfo();
  }

  /**
   * Participant list of an invite, reached through Msg.asGroupChatInvite.
   */
  public static class GroupChatInvite extends NativeRef {
    private GroupChatInvite(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    @NonNull
    public native List<String> getParticipants();
  }

  public static class Url extends NativeRef {
    private Url(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public native @NonNull String getValue();
  }

  public static class RichCard extends NativeRef {
    private RichCard(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public native @NonNull String getJson();
  }

  public static class File extends NativeRef {
    private File(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    /**
     * getInfo and getThumbnailInfo below both return this type.
     */
    public static class Info extends NativeRef {
      private Info(long nativeRef) {
        super();
        m_native = nativeRef;
      }

      public native @NonNull String getContentType();
      public native @NonNull String getUrl();
      public native @NonNull String getFilename();
      public native long getSize();
      public native long getValidity();
    }

    public native Info getInfo();
    public native Info getThumbnailInfo();
  }

  /**
   * Coordinates are doubles and the validity is a long, returned as native code supplies them.
   */
  public static class Location extends NativeRef {
    private Location(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public native @NonNull String getLabel();
    public native @NonNull String getAddress();
    public native double getPrecision();
    public native double getLongitude();
    public native double getLatitude();
    public native long getValidity();
  }

  public static class Text extends NativeRef {
    private Text(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public native @NonNull String getValue();
  }

  /**
   * Returned by Msg.getPeer, which is never null.
   */
  public static class Peer extends NativeRef {
    private Peer(long nativeRef) {
      super();
      m_native = nativeRef;
    }

    public native @NonNull String getUri();
    public native @NonNull String getAlias();
  }
}
