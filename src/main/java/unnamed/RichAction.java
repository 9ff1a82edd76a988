package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Deserialized suggestion action. It is valid only with non-null display text and every nested
 * action valid; the map and URL actions are not part of the check.
 */
final class RichAction extends Validatable {

    // region Models

    @JsonKey("composeAction")
    private ComposeActionData composeAction;

    @JsonKey("displayText")
    private String displayText;

    @JsonKey("postback")
    private DataResponse postback;

    @JsonKey("urlAction")
    private UrlActionData urlAction;

    @JsonKey("dialerAction")
    private DialerActionData dialerAction;

    @JsonKey("mapAction")
    private MapActionData mapAction;

    @JsonKey("calendarAction")
    private CalendarActionData calendarAction;

    @JsonKey("deviceAction")
    private DeviceActionData deviceAction;

    @JsonKey("settingsAction")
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

    /**
     * Marked non-null, but it returns null for an instance that fails isValid.
     */
    @NonNull
    public String getDisplayText() {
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
        this.displayText = displayText;
    }

    public void setPostback(@Nullable final DataResponse postback) {
        this.postback = postback;
    }

    // endregion

    // region Overrides

    @Override
    public boolean isValid() {
        // areAllValid receives the nested actions, any of which may be null.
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

        @JsonKey("application")
        private String application;

        @JsonKey("parameters")
        private String parameters;

        @JsonKey("url")
        private String url;

        @JsonKey("viewMode")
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
     * Uses the inherited isValid, since no override is shown; the nested event's own rule (title,
     * start and end time) applies only where that object is validated.
     */
    public static final class CalendarActionData extends Validatable {

        @JsonKey("createCalendarEvent")
        private CalendarEventData createCalendarEvent;

        @Nullable
        public CalendarEventData getCreateCalendarEvent() {
            return createCalendarEvent;
        }
    }

    public static final class CalendarEventData extends Validatable {

        @JsonKey("endTime")
        private String endTime;

        @JsonKey("description")
        private String description;

        @JsonKey("fallbackUrl")
        private String fallbackUrl;

        @JsonKey("title")
        private String title;

        @JsonKey("startTime")
        private String startTime;

        /**
         * Title, start time and end time are all required; description and fallback URL are
         * optional.
         */
        @Override
        public boolean isValid() {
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

    public static final class ComposeActionData extends Validatable {

        @JsonKey("composeRecordingMessage")
        private RecordingMessageData composeRecordingMessage;

        @JsonKey("composeTextMessage")
        private TextMessageData composeTextMessage;

        /**
         * The recording and text variants are checked together; each requires a phone number plus
         * its type or text.
         */
        @Override
        public boolean isValid() {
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

    public static final class DeviceActionData extends Validatable {

        @JsonKey("requestDeviceSpecifics")
        private Object requestDeviceSpecifics;

        @Nullable
        public Object getRequestDeviceSpecifics() {
            return requestDeviceSpecifics;
        }
    }

    public static final class DialEnrichedCallData extends Validatable {

        @JsonKey("fallbackUrl")
        private String fallbackUrl;

        @JsonKey("phoneNumber")
        private String phoneNumber;

        @JsonKey("subject")
        private String subject;

        /**
         * Only the phone number is required; the fallback URL and subject are optional.
         */
        @Override
        public boolean isValid() {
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

        @JsonKey("fallbackUrl")
        private String fallbackUrl;

        @JsonKey("phoneNumber")
        private String phoneNumber;

        @Override
        public boolean isValid() {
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

        @JsonKey("fallbackUrl")
        private String fallbackUrl;

        @JsonKey("phoneNumber")
        private String phoneNumber;

        @Override
        public boolean isValid() {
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

    public static final class DialerActionData extends Validatable {

        @JsonKey("dialEnrichedCall")
        private DialEnrichedCallData dialEnrichedCall;

        @JsonKey("dialPhoneNumber")
        private DialPhoneNumberData dialPhoneNumber;

        @JsonKey("dialVideoCall")
        private DialVideoCallData dialVideoCall;

        @Override
        public boolean isValid() {
            // All three dial variants are checked together; each requires only a phone number.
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

        @JsonKey("label")
        private String label;

        /**
         * Boxed so that a missing coordinate stays null rather than becoming 0.0.
         */
        @JsonKey("latitude")
        private Double latitude;

        @JsonKey("longitude")
        private Double longitude;

        @JsonKey("query")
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
         * Kept as an untyped Object; only whether it is present is exposed.
         */
        @JsonKey("requestLocationPush")
        private Object requestLocationPush;

        @JsonKey("showLocation")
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

        @JsonKey("phoneNumber")
        private String phoneNumber;

        @JsonKey("type")
        private String type;

        /**
         * Both the phone number and the type are required.
         */
        @Override
        public boolean isValid() {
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
         * Untyped flags; only whether they are present is exposed.
         */
        @JsonKey("disableAnonymization")
        private Object disableAnonymization;

        @JsonKey("enableDisplayedNotifications")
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

        @JsonKey("fallbackUrl")
        private String fallbackUrl;

        @JsonKey("location")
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

        @JsonKey("phoneNumber")
        private String phoneNumber;

        @JsonKey("text")
        private String text;

        /**
         * Both the phone number and the text are required.
         */
        @Override
        public boolean isValid() {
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

        @JsonKey("openUrl")
        private AppLinkData openUrl;

        @Nullable
        public AppLinkData getOpenUrl() {
            return openUrl;
        }
    }

    // endregion
}
