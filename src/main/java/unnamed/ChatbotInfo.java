/*
 * Holds one chatbot profile read from JSON by Gson. Each field is filled from the key named in its
 * @SerializedName. There are no setters, so values only change during deserialization. A key that
 * is absent leaves its field at the Java default, which is null for strings and false for flags.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class ChatbotInfo {

  @SerializedName("id")
  private String botId;

  @SerializedName("name")
  private String botName;

  @SerializedName("nickname")
  private String nickname;

  @SerializedName("icon")
  private String iconUrl;

  @SerializedName("featureImage")
  private String featureImageUrl;

  @SerializedName("verified")
  private boolean verified;

  @SerializedName("sponsored")
  private boolean sponsored;

  @SerializedName("featured")
  private boolean featured;

  /**
   * The field takes the JSON key "new" through the annotation because new is a Java keyword and
   * cannot be a field name.
   */
  @SerializedName("new")
  private boolean isNew;

  @SerializedName("subscribed")
  private boolean subscribed;

  @SerializedName("allowSubscribers")
  private boolean allowSubscribers;

  @SerializedName("allowOperatorMessaging")
  private boolean allowOperatorMessaging;

  @SerializedName("shortMessage")
  private String shortMessage;

  /**
   * Gson uses this no-argument constructor to create the instance before it fills the fields.
   */
  public ChatbotInfo() {
  }

  public boolean isAllowOperatorMessaging() {

    return allowOperatorMessaging;
  }

  public boolean isAllowSubscribers() {

    return allowSubscribers;
  }

  @Nullable
  public String getFeatureImageUrl() {

    return featureImageUrl;
  }

  @Nullable
  public String getIconUrl() {

    return iconUrl;
  }

  @NonNull
  public String getBotName() {

    return botName;
  }

  @Nullable
  public String getNickname() {

    return nickname;
  }

  @NonNull
  public String getBotId() {

    return botId;
  }

  @Nullable
  public String getShortMessage() {

    return shortMessage;
  }

  public boolean isFeatured() {

    return featured;
  }

  public boolean isNew() {

    return isNew;
  }

  public boolean isSponsored() {

    return sponsored;
  }

  public boolean isSubscribed() {

    return subscribed;
  }

  public boolean isVerified() {

    return verified;
  }
}
