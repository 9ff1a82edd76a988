package unnamed;

/**
 * Holds the attribute resource IDs for this app as compile-time int constants. Because they are
 * static final primitives initialised with literals, javac copies each value into every class that
 * reads it. If an ID is renumbered here, any class compiled against the old value keeps the old
 * number until it is rebuilt too. The values follow the usual Android resource ID layout
 * 0xPPTTEEEE (package, type, entry). For example, 2130968959 is 0x7F04017F: package 0x7F, type
 * 0x04, entry 0x017F. Every constant here shares the 0x7F04 prefix, so they all belong to one
 * package and one resource type.
 */
public final class AttrResourceIds {
    /**
     * IDs are dense and rise by exactly one per name, in plain ASCII order of the names. This
     * first entry is 0x7F04017F, and the last one in the class, columnCount, is 2130969319
     * (0x7F0402E7). That gives 0x2E7 - 0x17F + 1 = 361 consecutive entries with no gaps. Adding or
     * removing a name in the middle shifts every later value by one. That is why compiled callers
     * must be rebuilt alongside this class.
     */
    public static final int callsOverlayChatIcon = 2130968959;
    public static final int callsOverlayDeclineIcon = 2130968960;
    public static final int callsOverlayMergeIcon = 2130968961;
    public static final int callsOverlayShareMapIcon = 2130968962;
    public static final int callsOverlayShareSketchIcon = 2130968963;
    public static final int callsOverlayTransferIcon = 2130968964;
    public static final int callsOverlayVideoIcon = 2130968965;
    public static final int callsOverlayViewParticipantsIcon = 2130968966;
    public static final int callsPIPMicMuteIcon = 2130968967;
    public static final int callsPIPMicUnmuteIcon = 2130968968;
    public static final int callsQualityAverageColor = 2130968969;
    public static final int callsQualityBadColor = 2130968970;
    public static final int callsQualityGoodColor = 2130968971;
    public static final int callsQualityPoorColor = 2130968972;
    public static final int callsQualityUnknownColor = 2130968973;
    public static final int callsShareImageIcon = 2130968974;
    public static final int callsStatusBarColor = 2130968975;
    public static final int callsSurfaceContainer = 2130968976;
    public static final int callsSwitchCameraIcon = 2130968977;
    public static final int callsTimerIcon = 2130968978;
    public static final int callsTopBackIcon = 2130968979;
    public static final int callsTransferIcon = 2130968980;
    /**
     * ASCII ordering puts '_' (0x5F) after uppercase letters and before lowercase ones. So the
     * snake_case names come right after callsTransferIcon, and they are numbered in that position.
     */
    public static final int calls_authorized_account_avatar_style = 2130968981;
    public static final int calls_avatar_style = 2130968982;
    public static final int calls_operator_account_avatar_style = 2130968983;
    public static final int cameraAutoFocusSuccessIcon = 2130968984;
    public static final int cameraAutoFocusUnsuccessIcon = 2130968985;
    public static final int cameraBearing = 2130968986;
    public static final int cameraCaptureDatePattern = 2130968987;
    public static final int cameraFilterForeground = 2130968988;
    public static final int cameraFlashAuto = 2130968989;
    public static final int cameraFlashOff = 2130968990;
    public static final int cameraFlashOn = 2130968991;
    public static final int cameraMaxZoomPreference = 2130968992;
    public static final int cameraMinZoomPreference = 2130968993;
    public static final int cameraTargetLat = 2130968994;
    public static final int cameraTargetLng = 2130968995;
    public static final int cameraTilt = 2130968996;
    public static final int cameraVideoFragmentPreviewBackgroundColor = 2130968997;
    public static final int cameraWebIcon = 2130968998;
    public static final int cameraZoom = 2130968999;
    /**
     * Most capability icon attributes come in Disabled, Enabled and Selector groups that sit next
     * to each other because of the name ordering. That adjacency carries no meaning of its own.
     * Code must refer to each one by its constant, never by an offset from a neighbour.
     */
    public static final int capabilityContactsMimeTypesAvailable = 2130969000;
    public static final int capabilityIconCsCallDisabled = 2130969001;
    public static final int capabilityIconCsCallEnabled = 2130969002;
    public static final int capabilityIconCsCallSelector = 2130969003;
    public static final int capabilityIconEmailDisabled = 2130969004;
    public static final int capabilityIconEmailEnabled = 2130969005;
    public static final int capabilityIconFileTransferDisabled = 2130969006;
    public static final int capabilityIconFileTransferEnabled = 2130969007;
    public static final int capabilityIconFileTransferSelector = 2130969008;
    public static final int capabilityIconImageShareDisabled = 2130969009;
    public static final int capabilityIconImageShareEnabled = 2130969010;
    public static final int capabilityIconImageShareSelector = 2130969011;
    public static final int capabilityIconIpVideoCallDisabled = 2130969012;
    public static final int capabilityIconIpVideoCallEnabled = 2130969013;
    public static final int capabilityIconIpVideoCallSelector = 2130969014;
    /**
     * This Breakout entry has no Disabled/Enabled/Selector siblings. It sorts just before the
     * IpVoiceCall group and takes its own slot in the sequence.
     */
    public static final int capabilityIconIpVoiceCallBreakout = 2130969015;
    public static final int capabilityIconIpVoiceCallDisabled = 2130969016;
    public static final int capabilityIconIpVoiceCallEnabled = 2130969017;
    public static final int capabilityIconIpVoiceCallSelector = 2130969018;
    public static final int capabilityIconLocationShareDisabled = 2130969019;
    public static final int capabilityIconLocationShareEnabled = 2130969020;
    public static final int capabilityIconLocationShareSelector = 2130969021;
    public static final int capabilityIconOmaSimpleImDisabled = 2130969022;
    public static final int capabilityIconOmaSimpleImEnabled = 2130969023;
    public static final int capabilityIconOmaSimpleImSelector = 2130969024;
    public static final int capabilityIconShareDisabled = 2130969025;
    public static final int capabilityIconShareEnabled = 2130969026;
    public static final int capabilityIconShareSelector = 2130969027;
    public static final int capabilityIconSmsDisabled = 2130969028;
    public static final int capabilityIconSmsEnabled = 2130969029;
    public static final int capabilityIconSmsSelector = 2130969030;
    public static final int capabilityIconVideoShareDisabled = 2130969031;
    public static final int capabilityIconVideoShareEnabled = 2130969032;
    public static final int capabilityIconVideoShareSelector = 2130969033;
    /**
     * The card attributes below are a separate set of names from the chat and calls entries. They
     * share one numbering sequence only because every attribute ID is assigned in a single ordered
     * pass.
     */
    public static final int cardBackgroundColor = 2130969034;
    public static final int cardCornerRadius = 2130969035;
    public static final int cardElevation = 2130969036;
    public static final int cardMaxElevation = 2130969037;
    public static final int cardPreventCornerOverlap = 2130969038;
    public static final int cardUseCompatPadding = 2130969039;
    public static final int cardViewCallComposerDialog = 2130969040;
    public static final int cardViewFloatingActionButtonLabelContainer = 2130969041;
    public static final int cardViewStyle = 2130969042;
    public static final int centered = 2130969043;
    public static final int chainUseRtl = 2130969044;
    public static final int chatAttachmentsRecyclerView = 2130969045;
    public static final int chatAvatarColorsArray = 2130969046;
    public static final int chatAvatarImagesArray = 2130969047;
    public static final int chatBalloonLeft = 2130969048;
    public static final int chatBalloonLeftBorder = 2130969049;
    public static final int chatBalloonLeftBorderNoCorners = 2130969050;
    public static final int chatBalloonLeftContentMask = 2130969051;
    public static final int chatBalloonLeftContentMaskNoCorners = 2130969052;
    public static final int chatBalloonLeftNoCorners = 2130969053;
    public static final int chatBalloonRight = 2130969054;
    public static final int chatBalloonRightBorder = 2130969055;
    public static final int chatBalloonRightBorderNoCorners = 2130969056;
    public static final int chatBalloonRightContentMask = 2130969057;
    public static final int chatBalloonRightContentMaskNoCorners = 2130969058;
    public static final int chatBalloonRightNoBottomCorners = 2130969059;
    public static final int chatBalloonRightNoCorners = 2130969060;
    public static final int chatBalloonTapToPreviewContainer = 2130969061;
    public static final int chatBalloonTapToPreviewContainerMask = 2130969062;
    public static final int chatBotChatAnonymousBackgroundColor = 2130969063;
    public static final int chatBotChatAnonymousIcon = 2130969064;
    public static final int chatBotChatAnonymousTextColor = 2130969065;
    public static final int chatBotChatPersistentMenuButton = 2130969066;
    public static final int chatBotChatPersistentMenuButtonSrc = 2130969067;
    public static final int chatBotChatPersistentMenuItemContainer = 2130969068;
    public static final int chatBotChatPersistentMenuItemIcon = 2130969069;
    public static final int chatBotChatPersistentMenuItemText = 2130969070;
    public static final int chatBotChatPersistentMenuPopNested = 2130969071;
    public static final int chatBotChatPersistentMenuShowNestedIcon = 2130969072;
    public static final int chatBotChatPersistentMenuToggleButton = 2130969073;
    public static final int chatBotChatScanQrCodeIcon = 2130969074;
    public static final int chatBotChatSubscribeButton = 2130969075;
    public static final int chatBotChatSubscribeButtonTextColor = 2130969076;
    public static final int chatBotChatSubscribeContainer = 2130969077;
    public static final int chatBotChatTermsAndConditionsCheckbox = 2130969078;
    public static final int chatBotChatTermsAndConditionsCheckboxButton = 2130969079;
    public static final int chatBotChatTermsAndConditionsContainer = 2130969080;
    public static final int chatBotChatTermsAndConditionsText = 2130969081;
    public static final int chatBotChatToolbarScanQrCodeIcon = 2130969082;
    public static final int chatBotMessageActionsList = 2130969083;
    public static final int chatBotMessageCardList = 2130969084;
    public static final int chatBotMessageWitActionsList = 2130969085;
    public static final int chatBotPersistentMenuItemTextColor = 2130969086;
    public static final int chatDeliveredIconLarge = 2130969087;
    public static final int chatDeliveryNotificationUnavailable = 2130969088;
    public static final int chatDeliveryNotificationUnavailableLeft = 2130969089;
    public static final int chatDetailsBlockSettingTextColor = 2130969090;
    public static final int chatDetailsEmailIcon = 2130969091;
    public static final int chatDetailsLocationIcon = 2130969092;
    public static final int chatDetailsNegativeDisabledTextColor = 2130969093;
    public static final int chatDetailsNegativeTextColor = 2130969094;
    public static final int chatDetailsPhoneIcon = 2130969095;
    public static final int chatDetailsSubtitleTextColor = 2130969096;
    public static final int chatDetailsTermsAndConditionsIcon = 2130969097;
    public static final int chatDetailsTitleTextColor = 2130969098;
    public static final int chatDetailsWebsiteIcon = 2130969099;
    public static final int chatErrorIconLarge = 2130969100;
    public static final int chatFtBackgroundIcon = 2130969101;
    public static final int chatGroupAvatarImagesArray = 2130969102;
    public static final int chatHeadTextColor = 2130969103;
    public static final int chatHeadTextShadowColor = 2130969104;
    public static final int chatHeadTimerText = 2130969105;
    public static final int chatHighlightColorIncoming = 2130969106;
    public static final int chatHighlightColorOutgoing = 2130969107;
    public static final int chatInput = 2130969108;
    public static final int chatInputAttachments = 2130969109;
    public static final int chatInputAttachmentsDeleteView = 2130969110;
    public static final int chatInputAttachmentsThumbnail = 2130969111;
    public static final int chatInputAttachmentsThumbnailOverlay = 2130969112;
    public static final int chatInputBackgroundIcon = 2130969113;
    public static final int chatInputWrapper = 2130969114;
    public static final int chatListDefaultBackground = 2130969115;
    public static final int chatListNavTabName = 2130969116;
    public static final int chatListTabContentColor = 2130969117;
    public static final int chatListTabName = 2130969118;
    public static final int chatListTabNameTextColorSelected = 2130969119;
    public static final int chatListTabNameTextColorUnselected = 2130969120;
    public static final int chatListTabUnreadMessagesEmoji = 2130969121;
    public static final int chatLottieSendButtonBackgroundLayers = 2130969122;
    public static final int chatLottieSendButtonResource = 2130969123;
    public static final int chatLottieSendButtonShapeLayers = 2130969124;
    public static final int chatMessageBalloonViewOutgoingStickerWrapper = 2130969125;
    public static final int chatMessageBalloonViewStickerWrapper = 2130969126;
    public static final int chatMessageContainer = 2130969127;
    public static final int chatMessageContainerFixed = 2130969128;
    public static final int chatMessageContainerFixedWidth = 2130969129;
    public static final int chatMessageContainerSelectedIncomingColor = 2130969130;
    public static final int chatMessageContainerSelectedOutgoingColor = 2130969131;
    public static final int chatMessageContainerSelectedOverlayColor = 2130969132;
    public static final int chatMessageIncomingAvatar = 2130969133;
    public static final int chatMessageIncomingParticipantName = 2130969134;
    public static final int chatMessageIncomingParticipantNameTextColor = 2130969135;
    public static final int chatMessageLeftLinkSelector = 2130969136;
    public static final int chatMessageRightLinkSelector = 2130969137;
    public static final int chatMmsBackgroundIcon = 2130969138;
    public static final int chatNavTabLayout = 2130969139;
    public static final int chatNotificationCloseBackground = 2130969140;
    public static final int chatNotificationCloseIcon = 2130969141;
    public static final int chatNotificationCloseIconColor = 2130969142;
    public static final int chatParticipantsNameTextStyle = 2130969143;
    public static final int chatQuickShareActionItem = 2130969144;
    public static final int chatReadIconLarge = 2130969145;
    public static final int chatSendButtonLayoutRes = 2130969146;
    public static final int chatSentIconLarge = 2130969147;
    public static final int chatSeparatorCallContainer = 2130969148;
    public static final int chatSeparatorCallDivider = 2130969149;
    public static final int chatSeparatorCallText = 2130969150;
    public static final int chatSeparatorCallTextColor = 2130969151;
    public static final int chatSeparatorCallTime = 2130969152;
    public static final int chatSeparatorCallTimeTextColor = 2130969153;
    public static final int chatSeparatorParticipantWrapper = 2130969154;
    public static final int chatSeparatorUnreadMessagesContainer = 2130969155;
    public static final int chatSeparatorUnreadMessagesWrapper = 2130969156;
    public static final int chatShareImageSearchBaseContainer = 2130969157;
    public static final int chatShareImageSearchBaseItem = 2130969158;
    public static final int chatShareImageSearchButtonBack = 2130969159;
    public static final int chatShareImageSearchButtonClear = 2130969160;
    public static final int chatShareImageSearchEmpty = 2130969161;
    public static final int chatShareImageSearchEmptyTextColor = 2130969162;
    public static final int chatShareImageSearchFragment = 2130969163;
    public static final int chatShareImageSearchInputContainer = 2130969164;
    public static final int chatShareImageSearchPlaceholder = 2130969165;
    public static final int chatShareImageSearchProgressBar = 2130969166;
    public static final int chatShareImageSearchRecyclerView = 2130969167;
    public static final int chatShareImageSearchResult = 2130969168;
    public static final int chatShareImageSearchResultItem = 2130969169;
    public static final int chatShareImageSearchResultsContainer = 2130969170;
    public static final int chatShareImageSearchSearchInput = 2130969171;
    public static final int chatTextColorNormal = 2130969172;
    public static final int chatTextColorTitleNormal = 2130969173;
    public static final int chatTextColorWithBackground = 2130969174;
    public static final int chatTimeoutIconLarge = 2130969175;
    /**
     * As at the calls_ names, these snake_case chat_ names sort after every chatXxx name with an
     * uppercase letter, and before chatbot, because '_' falls between uppercase and lowercase in
     * ASCII.
     */
    public static final int chat_authorized_account_avatar_style = 2130969176;
    public static final int chat_avatar_style = 2130969177;
    public static final int chat_operator_account_avatar_style = 2130969178;
    public static final int chat_screen_has_bold_title = 2130969179;
    public static final int chatbotActionButton = 2130969180;
    public static final int chatbotActionWitBackgroundSelector = 2130969181;
    public static final int chatbotActionWitTextSelector = 2130969182;
    public static final int chatbotActionsTextSelector = 2130969183;
    public static final int chatbotAllCategoriesIcon = 2130969184;
    public static final int chatbotAvatarImagesArray = 2130969185;
    public static final int chatbotBalloonContent = 2130969186;
    public static final int chatbotBalloonContentBorder = 2130969187;
    public static final int chatbotChatMessageCardMediaBackgroundColor = 2130969188;
    public static final int chatbotChatVerifiedIcon = 2130969189;
    public static final int chatbotDetailsHeaderContainer = 2130969190;
    public static final int chatbotDividerColor = 2130969191;
    public static final int chatbotGeneralCardLabelBackground = 2130969192;
    public static final int chatbotGeneralCardMedia = 2130969193;
    public static final int chatbotGeneralCardMediaBackground = 2130969194;
    public static final int chatbotGeneralCardMediaPlaceholder = 2130969195;
    public static final int chatbotGeneralCardText = 2130969196;
    public static final int chatbotGeneralCardWitAudioIcon = 2130969197;
    public static final int chatbotGeneralCardWitDescription = 2130969198;
    public static final int chatbotGeneralCardWitShadow = 2130969199;
    public static final int chatbotGeneralCardWitSoftShadow = 2130969200;
    public static final int chatbotGeneralCardWitTextTitle = 2130969201;
    public static final int chatbotGeneralCardWitTitle = 2130969202;
    public static final int chatbotHeaderColorNormal = 2130969203;
    public static final int chatbotImageViewAvatar = 2130969204;
    public static final int chatbotImageViewAvatarAligner = 2130969205;
    public static final int chatbotImageViewCoverImage = 2130969206;
    public static final int chatbotItemIndicator = 2130969207;
    public static final int chatbotItemIndicatorFastScroll = 2130969208;
    public static final int chatbotMessageActionIconCalendar = 2130969209;
    public static final int chatbotMessageActionIconCallCS = 2130969210;
    public static final int chatbotMessageActionIconCallEnriched = 2130969211;
    public static final int chatbotMessageActionIconCallVideoCS = 2130969212;
    public static final int chatbotMessageActionIconDeviceInfo = 2130969213;
    public static final int chatbotMessageActionIconLocationMap = 2130969214;
    public static final int chatbotMessageActionIconLocationPush = 2130969215;
    public static final int chatbotMessageActionIconMessage = 2130969216;
    public static final int chatbotMessageActionIconRecorder = 2130969217;
    public static final int chatbotMessageActionIconUrl = 2130969218;
    public static final int chatbotMessageCallABotAvatar = 2130969219;
    public static final int chatbotMessageCallABotName = 2130969220;
    public static final int chatbotMessageCardListIndicators = 2130969221;
    public static final int chatbotMessageWitCallABotName = 2130969222;
    public static final int chatbotPickerContainerList = 2130969223;
    public static final int chatbotPickerItemContainer = 2130969224;
    public static final int chatbotPickerItemImage = 2130969225;
    public static final int chatbotQuickReplyChipList = 2130969226;
    public static final int chatbotQuickReplyContainer = 2130969227;
    public static final int chatbotQuickReplyImage = 2130969228;
    public static final int chatbotQuickReplyText = 2130969229;
    public static final int chatbotShareContact = 2130969230;
    public static final int chatbotStoreFeaturedPlaceholderIcon = 2130969231;
    public static final int chatbotStoreSubscribersIcon = 2130969232;
    public static final int chatbotStoreSubscribersWithBackgroundIcon = 2130969233;
    public static final int chatbotStoreTabBotsAndBrands = 2130969234;
    public static final int chatbotStoreVerifiedIcon = 2130969235;
    public static final int chatbotSuggestionBackground = 2130969236;
    public static final int chatbotSuggestionContainer = 2130969237;
    public static final int chatbotTextSelector = 2130969238;
    public static final int chatbotTextViewProfileCategories = 2130969239;
    public static final int chatbotTextViewProfileDescription = 2130969240;
    public static final int chatbotTextViewProfileDisplayName = 2130969241;
    public static final int chatbotTextViewProfileNickname = 2130969242;
    public static final int chatbotTextViewProfileProvider = 2130969243;
    public static final int chatbotTextViewProfileShortMessage = 2130969244;
    public static final int chatbotTextViewProfileSubscribers = 2130969245;
    public static final int chatbotUncategorizedIcon = 2130969246;
    public static final int chatbotWitActionButton = 2130969247;
    /**
     * chatbot_avatar_style follows chatbotWitActionButton for the same reason: '_' sorts after 'W'
     * and before the lowercase letters used by later names.
     */
    public static final int chatbot_avatar_style = 2130969248;
    public static final int checkBoxBackupFragment = 2130969249;
    public static final int checkLocationEntry = 2130969250;
    public static final int checkboxDialogVCard = 2130969251;
    public static final int checkboxSendFeedbackSendDatabases = 2130969252;
    public static final int checkboxSendFeedbackSendPhoneData = 2130969253;
    public static final int checkboxSettingsToggleRow = 2130969254;
    public static final int checkboxStyle = 2130969255;
    public static final int checkedChip = 2130969256;
    public static final int checkedIcon = 2130969257;
    public static final int checkedIconEnabled = 2130969258;
    public static final int checkedIconVisible = 2130969259;
    public static final int checkedTextViewStyle = 2130969260;
    public static final int chipBackgroundColor = 2130969261;
    public static final int chipCornerRadius = 2130969262;
    public static final int chipEndPadding = 2130969263;
    public static final int chipGroupStyle = 2130969264;
    public static final int chipIcon = 2130969265;
    public static final int chipIconEnabled = 2130969266;
    public static final int chipIconSize = 2130969267;
    public static final int chipIconTint = 2130969268;
    public static final int chipIconVisible = 2130969269;
    public static final int chipMinHeight = 2130969270;
    public static final int chipSpacing = 2130969271;
    public static final int chipSpacingHorizontal = 2130969272;
    public static final int chipSpacingVertical = 2130969273;
    public static final int chipStandaloneStyle = 2130969274;
    public static final int chipStartPadding = 2130969275;
    public static final int chipStrokeColor = 2130969276;
    public static final int chipStrokeWidth = 2130969277;
    public static final int chipStyle = 2130969278;
    public static final int circleCrop = 2130969279;
    public static final int circleRadius = 2130969280;
    public static final int clipContent = 2130969281;
    public static final int closeIcon = 2130969282;
    public static final int closeIconEnabled = 2130969283;
    public static final int closeIconEndPadding = 2130969284;
    public static final int closeIconSize = 2130969285;
    public static final int closeIconStartPadding = 2130969286;
    public static final int closeIconTint = 2130969287;
    public static final int closeIconVisible = 2130969288;
    public static final int closeItemLayout = 2130969289;
    public static final int collapseContentDescription = 2130969290;
    public static final int collapseIcon = 2130969291;
    public static final int collapsedTitleGravity = 2130969292;
    public static final int collapsedTitleTextAppearance = 2130969293;
    public static final int collapsingToolbarLayoutChatDetails = 2130969294;
    /**
     * A constant named plainly color stands next to colorAccent and the other colorXxx entries. A
     * shorter name that is a prefix of a longer one always sorts first, so color takes the lower
     * ID.
     */
    public static final int color = 2130969295;
    public static final int colorAccent = 2130969296;
    public static final int colorBackgroundFloating = 2130969297;
    public static final int colorButtonNormal = 2130969298;
    public static final int colorControlActivated = 2130969299;
    public static final int colorControlHighlight = 2130969300;
    public static final int colorControlNormal = 2130969301;
    public static final int colorControlSeparator = 2130969302;
    public static final int colorError = 2130969303;
    public static final int colorLocationExpiredText = 2130969304;
    public static final int colorPickerBackground = 2130969305;
    public static final int colorPickerSharedSketchAndMap = 2130969306;
    public static final int colorPickerViewMultiLine = 2130969307;
    public static final int colorPrimary = 2130969308;
    public static final int colorPrimaryDark = 2130969309;
    public static final int colorScheme = 2130969310;
    public static final int colorSecondary = 2130969311;
    public static final int colorSwitchThumbNormal = 2130969312;
    public static final int colorViewBackgroundColor = 2130969313;
    public static final int colorViewMultiLine = 2130969314;
    public static final int colorViewPaintColor = 2130969315;
    public static final int colorViewSecondarySelectionColor = 2130969316;
    public static final int colorViewSelectionColor = 2130969317;
    /**
     * colors comes after every colorXxx name because 's' (lowercase) sorts after all the uppercase
     * letters that follow "color" in the names above it.
     */
    public static final int colors = 2130969318;
    /**
     * Last entry in the class. Its value 2130969319 closes the run that started at 2130968959. No
     * ID in that range is unused or repeated, and each value here is unique within this class.
     */
    public static final int columnCount = 2130969319;
}
