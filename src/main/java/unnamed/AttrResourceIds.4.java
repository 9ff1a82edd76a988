package unnamed;

/**
 * Holds int constants that are used as attribute identifiers. Each one is a compile-time constant,
 * so Java copies its value into any class that reads it. If a value here changes, every class that
 * uses it must be recompiled, or it will keep the old number. The class is final and declares
 * nothing but these fields.
 */
public final class AttrResourceIds {

    /**
     * The values rise by exactly one per line, in the same order as the names, which are sorted
     * alphabetically. This first entry is 2130969683, and each later entry is that number plus its
     * position in the list.
     */
    public static final int frameLayoutCaptureSurfaceContainer = 2130969683;
    public static final int frameLayoutChatList = 2130969684;
    public static final int frameLayoutChatShareContainer = 2130969685;
    public static final int frameLayoutContactPicker = 2130969686;
    public static final int frameLayoutContactsContainer = 2130969687;
    public static final int frameLayoutContactsListContainer = 2130969688;
    public static final int frameLayoutContactsListInputForm = 2130969689;
    public static final int frameLayoutDefault = 2130969690;
    public static final int frameLayoutFloatingActionButtonOptionContainer = 2130969691;
    public static final int frameLayoutGalleryFilePreviewContainer = 2130969692;
    public static final int frameLayoutGalleryFilePreviewImageVideoContainer = 2130969693;
    public static final int frameLayoutGalleryItemSelectedOverlay = 2130969694;
    public static final int frameLayoutGridFragment = 2130969695;
    public static final int frameLayoutIsTypingContainer = 2130969696;
    public static final int frameLayoutMediaExchangeFilePreviewBackground = 2130969697;
    public static final int frameLayoutMediaExchangeFilePreviewContainer = 2130969698;
    public static final int frameLayoutMediaExchangeImageVideoContainer = 2130969699;
    public static final int frameLayoutMediaExchangeItemContainer = 2130969700;
    public static final int frameLayoutOnboardingContainer = 2130969701;
    public static final int frameLayoutOpenStickerStore = 2130969702;
    public static final int frameLayoutQuickShareHolder = 2130969703;
    public static final int frameLayoutRevokeEntryFilePreview = 2130969704;
    public static final int frameLayoutScanBotQRCodeFragmentContainer = 2130969705;
    public static final int frameLayoutSearchResultsContainer = 2130969706;
    public static final int frameLayoutSettingCustomLayoutContainer = 2130969707;
    public static final int frameLayoutSharedSketchAndMapContent = 2130969708;
    public static final int frameLayoutSketchBrushContainer = 2130969709;
    public static final int frameLayoutSketchBrushContainerForeground = 2130969710;
    public static final int frameLayoutSketchCropFrameContainer = 2130969711;
    public static final int frameLayoutSketchCropFrameContainerForeground = 2130969712;
    public static final int frameLayoutSketchFrameContainer = 2130969713;
    public static final int frameLayoutSketchFrameContainerForeground = 2130969714;
    public static final int frameLayoutSliderContainer = 2130969715;
    public static final int frameLayoutTouchViewContainer = 2130969716;
    public static final int frameLayoutTouchViewContainerForeground = 2130969717;
    public static final int frameLayoutWmcOverlaySheetVCardPhotoContainer = 2130969718;
    public static final int frameLayoutWmcOverlaySheetVCardPhotoContainerForeground = 2130969719;
    /**
     * The run of frameLayout names ends here, but the numbering carries straight on.
     * frameLayoutWmcOverlaySheetVCardPhotoContainerForeground is 2130969719, and frameScaleType is
     * 2130969720. Inserting a name in the middle would shift every value after it by one.
     */
    public static final int frameScaleType = 2130969720;
    public static final int freezesAnimation = 2130969721;
    public static final int fromColor = 2130969722;
    public static final int galleryFilePreviewContainerBackgroundColor = 2130969723;
    public static final int galleryFilePreviewFabResource = 2130969724;
    public static final int galleryFilePreviewStatusBarColor = 2130969725;
    public static final int galleryFilePreviewVideoPreviewButtonResource = 2130969726;
    public static final int galleryItemSelectedBorderColor = 2130969727;
    public static final int galleryItemSelectedIcon = 2130969728;
    public static final int galleryItemSelectedOverlay = 2130969729;
    public static final int galleryItemSelectedSquareOverlay = 2130969730;
    public static final int gapBetweenBars = 2130969731;
    public static final int generalDatePattern = 2130969732;
    public static final int generalSameYearDatePattern = 2130969733;
    public static final int generalTimePattern = 2130969734;
    public static final int generalTimeWithSecondsPattern = 2130969735;
    public static final int genericPrimaryButton = 2130969736;
    public static final int genericRippleSelector = 2130969737;
    public static final int genericSecondaryButton = 2130969738;
    public static final int genericSelector = 2130969739;
    public static final int genericTransparentSelector = 2130969740;
    public static final int gesturesDetector = 2130969741;
    public static final int gifOverlayPreview = 2130969742;
    public static final int gifSource = 2130969743;
    public static final int giphyOverlayIcon = 2130969744;
    public static final int goIcon = 2130969745;
    public static final int graph = 2130969746;
    public static final int gridRecyclerViewShareMore = 2130969747;
    public static final int gridViewChatParticipants = 2130969748;
    public static final int gridViewChatParticipantsTextColor = 2130969749;
    public static final int gridViewCustomColorPicker = 2130969750;
    public static final int gridViewCustomColorPickerListSelector = 2130969751;
    public static final int groupChatToolbarColor = 2130969752;
    /**
     * This name uses underscores, unlike most of its neighbours. It must be used exactly as
     * spelled, because the field name is the only way code can refer to this value.
     */
    public static final int group_chat_colored_balloons = 2130969753;
    public static final int hasBoldTitle = 2130969754;
    public static final int hasFixedSize = 2130969755;
    public static final int hasFrameGesturesDetector = 2130969756;
    public static final int hasHeaderSettings = 2130969757;
    public static final int hasItemAnimations = 2130969758;
    public static final int hasItemDecoration = 2130969759;
    public static final int headerLayout = 2130969760;
    /**
     * This field is just named height. It is an int identifier like every other entry here, not a
     * size.
     */
    public static final int height = 2130969761;
    public static final int helperText = 2130969762;
    public static final int helperTextEnabled = 2130969763;
    public static final int helperTextTextAppearance = 2130969764;
    public static final int hideMotionSpec = 2130969765;
    public static final int hideOnContentScroll = 2130969766;
    public static final int hideOnScroll = 2130969767;
    /**
     * This is another underscore name, kept as spelled. Its place in the alphabetical order still
     * sets its value: hideOnScroll (2130969767) comes just before it, and highlightedTextColor
     * (2130969769) just after.
     */
    public static final int hide_actions_for_failed_outgoing_mms = 2130969768;
    public static final int highlightedTextColor = 2130969769;
    public static final int hintAnimationEnabled = 2130969770;
    public static final int hintEnabled = 2130969771;
    public static final int hintTextAppearance = 2130969772;
    public static final int homeAsUpIndicator = 2130969773;
    public static final int homeLayout = 2130969774;
    public static final int horizontal = 2130969775;
    public static final int horizontalListViewContactProfileActions = 2130969776;
    public static final int horizontalListViewToolBox = 2130969777;
    public static final int horizontalScrollPicker = 2130969778;
    public static final int hoveredFocusedTranslationZ = 2130969779;
    public static final int icon = 2130969780;
    public static final int iconAppRatingSendFeedback = 2130969781;
    public static final int iconAppUpgrade = 2130969782;
    public static final int iconAppearance = 2130969783;
    public static final int iconAudio = 2130969784;
    public static final int iconAudioPlayDisabledLeft = 2130969785;
    public static final int iconAudioPlayDisabledRight = 2130969786;
    public static final int iconBotsAndBrandsSettings = 2130969787;
    public static final int iconBotsAndBrandsStore = 2130969788;
    public static final int iconBroadcastMegaphone = 2130969789;
    public static final int iconBroadcastMegaphoneLight = 2130969790;
    public static final int iconCallEndedMessage = 2130969791;
    public static final int iconCallIncoming = 2130969792;
    public static final int iconCallIncomingMessage = 2130969793;
    public static final int iconCallIncomingVideo = 2130969794;
    public static final int iconCallIncomingVoice = 2130969795;
    public static final int iconCallMissedMessage = 2130969796;
    public static final int iconCallMissedSimSlot = 2130969797;
    public static final int iconCallMissedSimSlotOne = 2130969798;
    public static final int iconCallMissedSimSlotTwo = 2130969799;
    public static final int iconCallNetworkCellular = 2130969800;
    public static final int iconCallNetworkWifi = 2130969801;
    public static final int iconCallOnHoldVideo = 2130969802;
    public static final int iconCallOnHoldVoice = 2130969803;
    public static final int iconCallOutgoing = 2130969804;
    public static final int iconCallOutgoingMessage = 2130969805;
    public static final int iconCallPickedOnAnother = 2130969806;
    public static final int iconCallSimSlot = 2130969807;
    public static final int iconCallSimSlotOne = 2130969808;
    public static final int iconCallSimSlotTwo = 2130969809;
    public static final int iconCalls = 2130969810;
    public static final int iconCameraRecord = 2130969811;
    public static final int iconCameraRecordStop = 2130969812;
    public static final int iconContactProfileNativeCall = 2130969813;
    public static final int iconContactProfileNativeEmail = 2130969814;
    public static final int iconContactProfileNativeSMS = 2130969815;
    public static final int iconDeliveredMessageIM = 2130969816;
    public static final int iconDeliveredMessageIMLight = 2130969817;
    public static final int iconDeliveredMessageXMS = 2130969818;
    public static final int iconDeliveredMessageXMSLight = 2130969819;
    public static final int iconDeviceManagement = 2130969820;
    public static final int iconDisplayedMessageIM = 2130969821;
    public static final int iconDisplayedMessageIMLight = 2130969822;
    public static final int iconDisplayedMessageXMS = 2130969823;
    public static final int iconDisplayedMessageXMSLight = 2130969824;
    public static final int iconDocument = 2130969825;
    public static final int iconDraftMessage = 2130969826;
    public static final int iconEditGroupNameDark = 2130969827;
    public static final int iconEditGroupNameLight = 2130969828;
    public static final int iconEditGroupPictureDark = 2130969829;
    public static final int iconEditGroupPictureLight = 2130969830;
    public static final int iconEndPadding = 2130969831;
    public static final int iconFailedMessage = 2130969832;
    public static final int iconFailedMessageLight = 2130969833;
    public static final int iconFileTransfer = 2130969834;
    public static final int iconGIF = 2130969835;
    public static final int iconGeneral = 2130969836;
    public static final int iconGravity = 2130969837;
    public static final int iconImage = 2130969838;
    public static final int iconInAppStore = 2130969839;
    public static final int iconInviteFriends = 2130969840;
    public static final int iconLeftGroupDark = 2130969841;
    public static final int iconLeftGroupLight = 2130969842;
    public static final int iconLeftMyQRCodeSetting = 2130969843;
    public static final int iconLink = 2130969844;
    public static final int iconLocationEntryCurrentLocation = 2130969845;
    public static final int iconLocationEntryDroppedPin = 2130969846;
    public static final int iconLocationEntryFavoriteLocation = 2130969847;
    public static final int iconLocationEntryFavorites = 2130969848;
    public static final int iconLocationEntryNearbyPlace = 2130969849;
    public static final int iconLocationEntryPinCurrentLocation = 2130969850;
    public static final int iconLocationEntryPinCurrentLocationBackground = 2130969851;
    public static final int iconLocationExpired = 2130969852;
    public static final int iconLocationShare = 2130969853;
    public static final int iconLogoutSettings = 2130969854;
    public static final int iconMMS = 2130969855;
    public static final int iconMedia = 2130969856;
    public static final int iconMessages = 2130969857;
    public static final int iconMoreAbout = 2130969858;
    public static final int iconMoreHelp = 2130969859;
    public static final int iconMoreNewNumber = 2130969860;
    public static final int iconMoreSettings = 2130969861;
    public static final int iconMoreSimCard = 2130969862;
    public static final int iconMultiLine = 2130969863;
    public static final int iconNewIndicator = 2130969864;
    public static final int iconNotifications = 2130969865;
    public static final int iconOpenExternalApp = 2130969866;
    public static final int iconPadding = 2130969867;
    public static final int iconPartiallyDeliveredMessage = 2130969868;
    public static final int iconPartiallyDeliveredMessageLight = 2130969869;
    public static final int iconPause = 2130969870;
    public static final int iconPendingAnimation = 2130969871;
    public static final int iconPendingAnimationLight = 2130969872;
    public static final int iconPlay = 2130969873;
    public static final int iconPlayPauseBackgroundLeft = 2130969874;
    public static final int iconPlayPauseBackgroundRight = 2130969875;
    public static final int iconPlayPauseLeft = 2130969876;
    public static final int iconPlayPauseMediaPreview = 2130969877;
    public static final int iconPlayPauseRight = 2130969878;
    public static final int iconPremiumServices = 2130969879;
    public static final int iconPrivacy = 2130969880;
    public static final int iconQualityBad = 2130969881;
    public static final int iconQualityFair = 2130969882;
    public static final int iconQualityGood = 2130969883;
    public static final int iconQualityPoor = 2130969884;
    public static final int iconQualityUnknown = 2130969885;
    public static final int iconQuickShareAudio = 2130969886;
    public static final int iconQuickShareCurrentLocation = 2130969887;
    public static final int iconQuickShareFavouriteStickers = 2130969888;
    public static final int iconQuickSharePhoto = 2130969889;
    public static final int iconResendMmsNotification = 2130969890;
    public static final int iconRevocationMessage = 2130969891;
    public static final int iconRevocationMessageLight = 2130969892;
    public static final int iconRichCard = 2130969893;
    public static final int iconRightAlias = 2130969894;
    public static final int iconRightScan = 2130969895;
    public static final int iconRightSettingsProgress = 2130969896;
    public static final int iconRightSync = 2130969897;
    public static final int iconScheduledMessage = 2130969898;
    public static final int iconScheduledMessageLight = 2130969899;
    public static final int iconSentMessageIM = 2130969900;
    public static final int iconSentMessageIMLight = 2130969901;
    public static final int iconSentMessageXMS = 2130969902;
    public static final int iconSentMessageXMSLight = 2130969903;
    public static final int iconSimCardDeliveryStateOne = 2130969904;
    public static final int iconSimCardDeliveryStateTwo = 2130969905;
    public static final int iconSimCardSlot = 2130969906;
    public static final int iconSimCardSlotLarge = 2130969907;
    public static final int iconSimCardSlotLight = 2130969908;
    public static final int iconSimCardSlotOne = 2130969909;
    public static final int iconSimCardSlotOneLight = 2130969910;
    public static final int iconSimCardSlotSms = 2130969911;
    public static final int iconSimCardSlotSmsLight = 2130969912;
    public static final int iconSimCardSlotTwo = 2130969913;
    public static final int iconSimCardSlotTwoLight = 2130969914;
    public static final int iconSize = 2130969915;
    public static final int iconStartPadding = 2130969916;
    public static final int iconSticker = 2130969917;
    public static final int iconTimeoutMessage = 2130969918;
    public static final int iconTimeoutMessageLight = 2130969919;
    public static final int iconTint = 2130969920;
    public static final int iconTintMode = 2130969921;
    public static final int iconVcardChatbotContactShare = 2130969922;
    public static final int iconVcardShare = 2130969923;
    public static final int iconVideo = 2130969924;
    public static final int iconVoWifi = 2130969925;
    public static final int iconWebAccess = 2130969926;
    public static final int iconYoutubeShare = 2130969927;
    /**
     * icon_empty and icon_full sort after iconYoutubeShare because of how the underscore is
     * ordered. The numbering follows that order, so these two get 2130969928 and 2130969929.
     */
    public static final int icon_empty = 2130969928;
    public static final int icon_full = 2130969929;
    public static final int iconifiedByDefault = 2130969930;
    public static final int imageAspectRatio = 2130969931;
    public static final int imageAspectRatioAdjust = 2130969932;
    public static final int imageAudioSample = 2130969933;
    public static final int imageButtonChatListNotificationBannerItemClose = 2130969934;
    public static final int imageButtonSketchTabBackground = 2130969935;
    public static final int imageButtonSketchTabBackgroundResource = 2130969936;
    public static final int imageButtonSketchTabBrush = 2130969937;
    public static final int imageButtonSketchTabBrushResource = 2130969938;
    public static final int imageButtonSketchTabCrop = 2130969939;
    public static final int imageButtonSketchTabCropResource = 2130969940;
    public static final int imageButtonSketchTabFilters = 2130969941;
    public static final int imageButtonSketchTabFiltersResource = 2130969942;
    public static final int imageButtonSketchTabFrames = 2130969943;
    public static final int imageButtonSketchTabFramesResource = 2130969944;
    public static final int imageButtonSketchTabStickers = 2130969945;
    public static final int imageButtonSketchTabStickersResource = 2130969946;
    public static final int imageButtonSketchTabText = 2130969947;
    public static final int imageButtonSketchTabTextResource = 2130969948;
    public static final int imageButtonStyle = 2130969949;
    public static final int imageDefaultSMSApp = 2130969950;
    public static final int imageIcon = 2130969951;
    public static final int imageIconPadding = 2130969952;
    public static final int imageIconPosition = 2130969953;
    public static final int imageLocationExpiredBackground = 2130969954;
    public static final int imageLocationSample = 2130969955;
    public static final int imageLocationSampleFailed = 2130969956;
    public static final int imagePermissionCalls = 2130969957;
    public static final int imagePermissionContacts = 2130969958;
    public static final int imagePermissionLocation = 2130969959;
    public static final int imagePermissionSMS = 2130969960;
    public static final int imagePermissionStorage = 2130969961;
    public static final int imagePermissionsMain = 2130969962;
    public static final int imagePreviewLocationExpiredBackground = 2130969963;
    public static final int imageSample = 2130969964;
    public static final int imageScaleType = 2130969965;
    public static final int imageVideoSample = 2130969966;
    public static final int imageViewAboutImage = 2130969967;
    public static final int imageViewAppGuide = 2130969968;
    public static final int imageViewAppGuideChatListArrow = 2130969969;
    public static final int imageViewAppGuideChatListContentPromotionArrow = 2130969970;
    public static final int imageViewAppGuideChatListContentPromotionSettingsArrow = 2130969971;
    public static final int imageViewAudioPlayback = 2130969972;
    public static final int imageViewAutoFocusCursor = 2130969973;
    public static final int imageViewBackgroundImage = 2130969974;
    public static final int imageViewBackupFoundFragmentBackgroundImage = 2130969975;
    public static final int imageViewBackupFoundFragmentBackgroundImageResource = 2130969976;
    public static final int imageViewBackupThreadHiddenIcon = 2130969977;
    public static final int imageViewBackupThreadRowContactPicture = 2130969978;
    public static final int imageViewBroadcast = 2130969979;
    public static final int imageViewBroadcastInfo = 2130969980;
    public static final int imageViewCallParticipantsEntryAvatar = 2130969981;
    public static final int imageViewCallParticipantsEntryAvatarBackground = 2130969982;
    public static final int imageViewCallsBackgroundPhoto = 2130969983;
    public static final int imageViewCallsBottomBarAction = 2130969984;
    public static final int imageViewCallsBottomBarActionLandscape = 2130969985;
    public static final int imageViewCallsBottomBarChat = 2130969986;
    public static final int imageViewCallsBottomBarChatLandscape = 2130969987;
    public static final int imageViewCallsBottomBarHold = 2130969988;
    public static final int imageViewCallsBottomBarHoldLandscape = 2130969989;
    public static final int imageViewCallsBottomBarIconEndCall = 2130969990;
    public static final int imageViewCallsBottomBarIconEndCallLandscape = 2130969991;
    public static final int imageViewCallsBottomBarIconHideVideoCall = 2130969992;
    public static final int imageViewCallsBottomBarIconHideVideoCallLandscape = 2130969993;
    public static final int imageViewCallsBottomBarIconKeypad = 2130969994;
    public static final int imageViewCallsBottomBarIconKeypadLandscape = 2130969995;
    public static final int imageViewCallsBottomBarIconVideoUpgradeDowngrade = 2130969996;
    public static final int imageViewCallsBottomBarIconVideoUpgradeDowngradeLandscape = 2130969997;
    public static final int imageViewCallsBottomBarMicro = 2130969998;
    public static final int imageViewCallsBottomBarMicroLandscape = 2130969999;
    /**
     * The sequence crosses 2130970000 here with no gap. imageViewCallsBottomBarMicroLandscape is
     * 2130969999, and this entry is the next value. All values stay well below Integer.MAX_VALUE
     * (2147483647), so none of them wraps negative.
     */
    public static final int imageViewCallsBottomBarSpeaker = 2130970000;
    public static final int imageViewCallsBottomBarSpeakerLandscape = 2130970001;
    public static final int imageViewCallsBottomBarSpeakerOngoingVideoIcon = 2130970002;
    public static final int imageViewCallsBottomBarSpeakerOngoingVoiceIcon = 2130970003;
    public static final int imageViewCallsBottomBarSpeakerOutgoingVideoIcon = 2130970004;
    public static final int imageViewCallsBottomBarSpeakerOutgoingVoiceIcon = 2130970005;
    public static final int imageViewCallsDialerButtonAddContact = 2130970006;
    public static final int imageViewCallsDialerButtonAddContactEnriched = 2130970007;
    public static final int imageViewCallsDialerButtonCall = 2130970008;
    public static final int imageViewCallsDialerButtonCallVideoDrawable = 2130970009;
    public static final int imageViewCallsDialerButtonCallVoiceDrawable = 2130970010;
    public static final int imageViewCallsDialerButtonMore = 2130970011;
    public static final int imageViewCallsDialerButtonMoreDrawable = 2130970012;
    public static final int imageViewCallsDialerButtonNewMessage = 2130970013;
    public static final int imageViewCallsDialerButtonNewMessageDrawable = 2130970014;
    public static final int imageViewCallsDialerNumberEraser = 2130970015;
    public static final int imageViewCallsIncomingStatus = 2130970016;
    public static final int imageViewCallsListAvatar = 2130970017;
    public static final int imageViewCallsOnHoldPictureVertical = 2130970018;
    public static final int imageViewCallsOnHoldPictureVerticalBackground = 2130970019;
    public static final int imageViewCallsOnHoldSwitchVertical = 2130970020;
    public static final int imageViewCallsOngoingActionsBackground = 2130970021;
    public static final int imageViewCallsTopBarBack = 2130970022;
    public static final int imageViewCallsWaitingSpinner = 2130970023;
    public static final int imageViewCameraActivityOverlayImage = 2130970024;
    public static final int imageViewCameraFiltersButton = 2130970025;
    public static final int imageViewCameraFlashButton = 2130970026;
    public static final int imageViewCameraPhoto = 2130970027;
    public static final int imageViewCameraPlayButton = 2130970028;
    public static final int imageViewCameraPreviewImage = 2130970029;
    public static final int imageViewCameraRetakeButton = 2130970030;
    public static final int imageViewCameraRotateIcon = 2130970031;
    public static final int imageViewCameraRotateIconVideo = 2130970032;
    public static final int imageViewCameraSettingsButton = 2130970033;
    public static final int imageViewCameraSketchButton = 2130970034;
    public static final int imageViewCameraTakePictureIcon = 2130970035;
    public static final int imageViewCameraTakePictureIconVideo = 2130970036;
    public static final int imageViewCameraVideo = 2130970037;
    public static final int imageViewCameraWebBackground = 2130970038;
    public static final int imageViewCameraWebIcon = 2130970039;
    public static final int imageViewCapabilitiesBreakout = 2130970040;
    public static final int imageViewCapabilitiesOff = 2130970041;
    public static final int imageViewCapabilitiesOn = 2130970042;
    public static final int imageViewChatBackgroundImageDim = 2130970043;
    public static final int imageViewChatBotDetailsAvatarPhoto = 2130970044;
    /**
     * This is the last entry shown, at 2130970045. That is 362 above the first value, which
     * matches the 363 constants in the class.
     */
    public static final int imageViewChatDetailsAvatarBackground = 2130970045;
}
