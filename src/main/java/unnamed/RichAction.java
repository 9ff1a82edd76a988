/*
 * Models a rich action and its payloads, with Gson's @SerializedName keys mapping JSON fields onto
 * the private fields. The nested static classes hold each kind of payload: dialing, composing a
 * message, opening a link, showing a location, creating a calendar event, and device and settings
 * requests. Validation runs top down. RichAction.isValid requires display text and hands six of
 * its payloads to areAllValid. Payload classes that override isValid check their own required
 * strings or pass their sub-payloads on in the same way. Only display text and postback have
 * setters; the other fields can only be filled by deserialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class RichAction extends Validatable {

    // region Models

    @SerializedName("composeAction")
    private ComposeActionData composeAction;

    /**
     * The only field that isValid requires directly; an action with no display text is invalid
     * whatever its payloads hold.
     */
    @SerializedName("displayText")
    private String displayText;

    /**
     * Can be replaced through setPostback, and is the first payload that isValid hands to
     * areAllValid.
     */
    @SerializedName("postback")
    private DataResponse postback;

    /**
     * Not among the payloads that isValid passes to areAllValid, so its content has no effect on
     * the result of RichAction.isValid.
     */
    @SerializedName("urlAction")
    private UrlActionData urlAction;

    @SerializedName("dialerAction")
    private DialerActionData dialerAction;

    /**
     * Like urlAction, this payload is left out of the isValid check.
     */
    @SerializedName("mapAction")
    private MapActionData mapAction;

    /**
     * Included in the isValid check; CalendarActionData itself declares no isValid override.
     */
    @SerializedName("calendarAction")
    private CalendarActionData calendarAction;

    @SerializedName("deviceAction")
    private DeviceActionData deviceAction;

    /**
     * Included in the isValid check; SettingsActionData declares no isValid override of its own.
     */
    @SerializedName("settingsAction")
    private SettingsActionData settingsAction;

    // endregion

    // region Getters

    @Nullable
    public CalendarActionData getCalendarAction() {
        return calendarAction;
    }

    @Nullable
    public ComposeActionData getComposeAction() {
        return composeAction;
    }

    @Nullable
    public DeviceActionData getDeviceAction() {
        return deviceAction;
    }

    @Nullable
    public DialerActionData getDialerAction() {
        return dialerAction;
    }

    @NonNull
    public String getDisplayText() {
        // The @NonNull contract holds only once isValid has returned true; before that, or after
        // setDisplayText(null), this returns null.
        return displayText;
    }

    @Nullable
    public MapActionData getMapAction() {
        return mapAction;
    }

    @Nullable
    public DataResponse getPostback() {
        return postback;
    }

    @Nullable
    public SettingsActionData getSettingsAction() {
        return settingsAction;
    }

    @Nullable
    public UrlActionData getUrlAction() {
        return urlAction;
    }

    // endregion

    // region Setters

    public void setDisplayText(@Nullable final String displayText) {
        // Passing null is allowed, but it makes isValid return false until a non-null text is set
        // again.
        this.displayText = displayText;
    }

    public void setPostback(@Nullable final DataResponse postback) {
        // Null clears the postback, and the null is what isValid then passes to areAllValid.
        this.postback = postback;
    }

    // endregion

    // region Overrides

    @Override
    public boolean isValid() {
        // The && short-circuits, so with displayText null the payloads are never checked.
        // Otherwise the result is whatever areAllValid gives for postback, dialer, calendar,
        // compose, device and settings. For example, an action with text and a dialer payload
        // lacking a phone number depends on areAllValid's verdict for that dialer payload.
        return (displayText != null) && areAllValid(
                postback,
                dialerAction,
                calendarAction,
                composeAction,
                deviceAction,
                settingsAction);
    }

    // endregion


    // region Models

    public static final class AppLinkData extends Validatable {

        /**
         * AppLinkData has no isValid override, so all four strings are optional here and its
         * validity is Validatable's default.
         */
        @SerializedName("application")
        private String application;

        @SerializedName("parameters")
        private String parameters;

        @SerializedName("url")
        private String url;

        @SerializedName("viewMode")
        private String viewMode;

        @Nullable
        public String getApplication() {
            return application;
        }

        @Nullable
        public String getParameters() {
            return parameters;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        @Nullable
        public String getViewMode() {
            return viewMode;
        }
    }

    /**
     * Wraps a single optional calendar event. It declares no isValid, so the required-field check
     * in CalendarEventData is not called from this class.
     */
    public static final class CalendarActionData extends Validatable {

        @SerializedName("createCalendarEvent")
        private CalendarEventData createCalendarEvent;

        @Nullable
        public CalendarEventData getCreateCalendarEvent() {
            return createCalendarEvent;
        }
    }

    /**
     * Start and end times are kept as the raw JSON strings; nothing in this class parses or
     * compares them.
     */
    public static final class CalendarEventData extends Validatable {

        @SerializedName("endTime")
        private String endTime;

        @SerializedName("description")
        private String description;

        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("startTime")
        private String startTime;

        @Override
        public boolean isValid() {
            // Title, start time and end time are required. Description and fallback URL may be
            // null, so an event with only those three strings set is valid.
            return (title != null) && (startTime != null) && (endTime != null);
        }

        @Nullable
        public String getDescription() {
            return description;
        }

        @NonNull
        public String getEndTime() {
            return endTime;
        }

        @Nullable
        public String getFallbackUrl() {
            return fallbackUrl;
        }

        @NonNull
        public String getStartTime() {
            return startTime;
        }

        @NonNull
        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds a recording-message payload and a text-message payload, either of which may be absent
     * in the JSON.
     */
    public static final class ComposeActionData extends Validatable {

        @SerializedName("composeRecordingMessage")
        private RecordingMessageData composeRecordingMessage;

        @SerializedName("composeTextMessage")
        private TextMessageData composeTextMessage;

        @Override
        public boolean isValid() {
            // Validity of the compose action is delegated entirely to the two message payloads
            // through areAllValid.
            return this.areAllValid(composeRecordingMessage, composeTextMessage);
        }

        @Nullable
        public RecordingMessageData getComposeRecordingMessage() {
            return composeRecordingMessage;
        }

        @Nullable
        public TextMessageData getComposeTextMessage() {
            return composeTextMessage;
        }
    }

    /**
     * Typed Object, so Gson fills it with whatever generic value the JSON holds; this class does
     * not inspect its content.
     */
    public static final class DeviceActionData extends Validatable {

        @SerializedName("requestDeviceSpecifics")
        private Object requestDeviceSpecifics;

        @Nullable
        public Object getRequestDeviceSpecifics() {
            return requestDeviceSpecifics;
        }
    }

    public static final class DialEnrichedCallData extends Validatable {

        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        @SerializedName("phoneNumber")
        private String phoneNumber;

        @SerializedName("subject")
        private String subject;

        @Override
        public boolean isValid() {
            // Only the phone number is required; subject and fallback URL are optional.
            return phoneNumber != null;
        }

        @Nullable
        public String getFallbackUrl() {
            return fallbackUrl;
        }

        @NonNull
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Nullable
        public String getSubject() {
            return subject;
        }
    }

    public static final class DialPhoneNumberData extends Validatable {

        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        @SerializedName("phoneNumber")
        private String phoneNumber;

        @Override
        public boolean isValid() {
            // The phone number is the single required field; the fallback URL may be null.
            return phoneNumber != null;
        }

        @Nullable
        public String getFallbackUrl() {
            return fallbackUrl;
        }

        @NonNull
        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    public static final class DialVideoCallData extends Validatable {

        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        @SerializedName("phoneNumber")
        private String phoneNumber;

        @Override
        public boolean isValid() {
            // Same rule as the other dial payloads: valid exactly when phoneNumber is non-null.
            return phoneNumber != null;
        }

        @Nullable
        public String getFallbackUrl() {
            return fallbackUrl;
        }

        @NonNull
        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /**
     * Groups the three dial variants: plain phone number, enriched call and video call.
     */
    public static final class DialerActionData extends Validatable {

        @SerializedName("dialEnrichedCall")
        private DialEnrichedCallData dialEnrichedCall;

        @SerializedName("dialPhoneNumber")
        private DialPhoneNumberData dialPhoneNumber;

        @SerializedName("dialVideoCall")
        private DialVideoCallData dialVideoCall;

        @Override
        public boolean isValid() {
            // Each dial variant present is checked by its own isValid through areAllValid, which
            // also decides how absent ones count.
            return this.areAllValid(dialPhoneNumber, dialEnrichedCall, dialVideoCall);
        }

        @Nullable
        public DialEnrichedCallData getDialEnrichedCall() {
            return dialEnrichedCall;
        }

        @Nullable
        public DialPhoneNumberData getDialPhoneNumber() {
            return dialPhoneNumber;
        }

        @Nullable
        public DialVideoCallData getDialVideoCall() {
            return dialVideoCall;
        }
    }

    public static final class LocationData extends Validatable {

        @SerializedName("label")
        private String label;

        /**
         * Boxed Double rather than double, so a missing coordinate stays null instead of silently
         * becoming 0.0, which is a real position on the map.
         */
        @SerializedName("latitude")
        private Double latitude;

        @SerializedName("longitude")
        private Double longitude;

        @SerializedName("query")
        private String query;

        @Nullable
        public String getLabel() {
            return label;
        }

        @Nullable
        public Double getLatitude() {
            return latitude;
        }

        @Nullable
        public Double getLongitude() {
            return longitude;
        }

        @Nullable
        public String getQuery() {
            return query;
        }
    }

    public static final class MapActionData extends Validatable {

        /**
         * Typed Object like the device and settings payloads, so any JSON value is accepted and
         * kept untouched.
         */
        @SerializedName("requestLocationPush")
        private Object requestLocationPush;

        @SerializedName("showLocation")
        private ShowLocationData showLocation;

        @Nullable
        public Object getRequestLocationPush() {
            return requestLocationPush;
        }

        @Nullable
        public ShowLocationData getShowLocation() {
            return showLocation;
        }
    }

    public static final class RecordingMessageData extends Validatable {

        @SerializedName("phoneNumber")
        private String phoneNumber;

        @SerializedName("type")
        private String type;

        @Override
        public boolean isValid() {
            // A recording message needs both a phone number and a type; either one null makes it
            // invalid.
            return (phoneNumber != null) && (type != null);
        }

        @NonNull
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @NonNull
        public String getType() {
            return type;
        }
    }

    public static final class SettingsActionData extends Validatable {

        /**
         * Both settings payloads are untyped Objects whose content this class never reads.
         */
        @SerializedName("disableAnonymization")
        private Object disableAnonymization;

        @SerializedName("enableDisplayedNotifications")
        private Object enableDisplayedNotifications;

        @Nullable
        public Object getDisableAnonymization() {
            return disableAnonymization;
        }

        @Nullable
        public Object getEnableDisplayedNotifications() {
            return enableDisplayedNotifications;
        }
    }

    public static final class ShowLocationData extends Validatable {

        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        /**
         * The location may be null, and no isValid override here checks for it.
         */
        @SerializedName("location")
        private LocationData location;

        @Nullable
        public String getFallbackUrl() {
            return fallbackUrl;
        }

        @Nullable
        public LocationData getLocation() {
            return location;
        }
    }

    public static final class TextMessageData extends Validatable {

        @SerializedName("phoneNumber")
        private String phoneNumber;

        @SerializedName("text")
        private String text;

        @Override
        public boolean isValid() {
            // A text message needs both the recipient phone number and the text itself.
            return (phoneNumber != null) && (text != null);
        }

        @NonNull
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @NonNull
        public String getText() {
            return text;
        }
    }

    public static final class UrlActionData extends Validatable {

        /**
         * The only payload of a URL action, and AppLinkData does not require any of its fields.
         */
        @SerializedName("openUrl")
        private AppLinkData openUrl;

        @Nullable
        public AppLinkData getOpenUrl() {
            return openUrl;
        }
    }

    // endregion
}
