package unnamed;

/**
 * Holds one int constant per attr name. Values rise by exactly one per entry, in the order listed,
 * and no two names share a value. Because every field is a static final int set to a literal, Java
 * treats it as a compile-time constant. Classes that read it get the number copied in at compile
 * time, so changing a value here has no effect on them until they are recompiled too.
 */
public final class AttrResourceIds {
    
    
    //list of the attr keys
    
    public static final int imageViewChatDetailsAvatarPhoto = 2130970046;
    public static final int imageViewChatListAvatar = 2130970047;
    public static final int imageViewChatListNotificationBannerItem = 2130970048;
    public static final int imageViewChatMessageDraftNotification = 2130970049;
    public static final int imageViewChatMessageMuteNotification = 2130970050;
    public static final int imageViewChatMessageStatusNotification = 2130970051;
    public static final int imageViewChatMmsImage = 2130970052;
    public static final int imageViewChatMmsMoreLeft = 2130970053;
    public static final int imageViewChatMmsMoreRight = 2130970054;
    public static final int imageViewChatMmsVideoOverlay = 2130970055;
    public static final int imageViewChatMmsVideoPreview = 2130970056;
    public static final int imageViewChatParticipantsEntryAvatar = 2130970057;
    public static final int imageViewChatPreviewFileTransfer = 2130970058;
    public static final int imageViewChatPreviewLeftFileTransfer = 2130970059;
    public static final int imageViewChatVcardPhoto = 2130970060;
    public static final int imageViewCodeIcon = 2130970061;
    public static final int imageViewCompressedIcon = 2130970062;
    public static final int imageViewContactEditorHeaderAvatar = 2130970063;
    public static final int imageViewContactEditorHeaderFavourite = 2130970064;
    public static final int imageViewContactListAvatar = 2130970065;
    public static final int imageViewContactListDialerAvatar = 2130970066;
    public static final int imageViewContactListRcseProgress = 2130970067;
    public static final int imageViewContactListRcseStatus = 2130970068;
    public static final int imageViewContactListSeparator = 2130970069;

    /**
     * The blank line above does not skip a number. imageViewContactListSeparator is 2130970069 and
     * this entry is 2130970070, so the blank lines are spacing only and carry no meaning.
     */
    public static final int imageViewContactProfileAvatar = 2130970070;
    public static final int imageViewContactProfileDetailsIcon = 2130970071;
    public static final int imageViewContactProfileDetailsIconExtra = 2130970072;
    public static final int imageViewContactProfileDetailsSeparator = 2130970073;
    public static final int imageViewContactProfileGridActionIcon = 2130970074;
    public static final int imageViewContentShareSharedPicture = 2130970075;
    public static final int imageViewContentShareSwitchCamera = 2130970076;
    public static final int imageViewDeviceTypeIcon = 2130970077;
    public static final int imageViewEditMultiLineDisplayNameIcon = 2130970078;
    public static final int imageViewEditMultiLineDisplayNameIconResource = 2130970079;
    public static final int imageViewEditMultiLinePhoneNumberIcon = 2130970080;
    public static final int imageViewEditMultiLinePhoneNumberIconResource = 2130970081;
    public static final int imageViewEditScheduledMessageDateIcon = 2130970082;
    public static final int imageViewEditScheduledMessageDateIconResource = 2130970083;
    public static final int imageViewEditScheduledMessageTextIcon = 2130970084;
    public static final int imageViewEditScheduledMessageTextIconResource = 2130970085;
    public static final int imageViewExcelIcon = 2130970086;
    public static final int imageViewExpandIcon = 2130970087;
    public static final int imageViewFileDefaultIcon = 2130970088;
    public static final int imageViewFileTransferSticker = 2130970089;
    public static final int imageViewFingerprintAuthenticationFingerprintImage = 2130970090;
    public static final int imageViewFlashIcon = 2130970091;
    public static final int imageViewGCInfoEntryAvatarBackground = 2130970092;
    public static final int imageViewGalleryFilePreviewImageVideoThumbnail = 2130970093;
    public static final int imageViewGalleryFilePreviewVideoPreviewButton = 2130970094;
    public static final int imageViewGalleryFolderListItemIcon = 2130970095;
    public static final int imageViewGalleryFolderListItemOtherIcon = 2130970096;
    public static final int imageViewGearHigh = 2130970097;
    public static final int imageViewGearLow = 2130970098;
    public static final int imageViewGroupChatBroadcast = 2130970099;
    public static final int imageViewGroupChatDeliveryInfoSimCardInfo = 2130970100;
    public static final int imageViewGroupChatDeliveryInfoStatus = 2130970101;
    public static final int imageViewGroupChatDetailsParticipantsAddParticipantAvatar = 2130970102;
    public static final int imageViewGroupChatInfoEntryAvatar = 2130970103;
    public static final int imageViewGroupChatPicture = 2130970104;
    public static final int imageViewIncomingCallAnswerVideo = 2130970105;
    public static final int imageViewIncomingCallAnswerVoice = 2130970106;
    public static final int imageViewIncomingCallDecline = 2130970107;
    public static final int imageViewInitializing = 2130970108;

    public static final int imageViewLeftMessageSimCardInfo = 2130970109;
    public static final int imageViewLeftMessageStatus = 2130970110;
    public static final int imageViewLineColor = 2130970111;
    public static final int imageViewLineColorBackgroundRes = 2130970112;
    public static final int imageViewListToolBoxBackResource = 2130970113;
    public static final int imageViewLocationCurrent = 2130970114;
    public static final int imageViewLocationEntryArrow = 2130970115;
    public static final int imageViewLocationEntryIcon = 2130970116;
    public static final int imageViewLocationFavorites = 2130970117;
    public static final int imageViewLocationLayers = 2130970118;
    public static final int imageViewLocationNavigate = 2130970119;
    public static final int imageViewMapLocation = 2130970120;
    public static final int imageViewMediaExchangeFilePreviewPlaceHolder = 2130970121;
    public static final int imageViewMediaExchangeImageVideoThumbnail = 2130970122;
    public static final int imageViewMediaExchangeItem = 2130970123;
    public static final int imageViewMediaExchangeItemGifPreviewButton = 2130970124;
    public static final int imageViewMediaExchangeItemMMSPlaceholder = 2130970125;
    public static final int imageViewMediaExchangeItemPlaceholder = 2130970126;
    public static final int imageViewMediaExchangeItemPreviewButton = 2130970127;
    public static final int imageViewMediaExchangeMMSPreviewButton = 2130970128;
    public static final int imageViewMediaExchangePreviewButton = 2130970129;
    public static final int imageViewMediaExchangePreviewLocationExpired = 2130970130;
    public static final int imageViewMediaPreviewAudioIcon = 2130970131;
    public static final int imageViewMediaPreviewCodeIcon = 2130970132;
    public static final int imageViewMediaPreviewCompressedIcon = 2130970133;
    public static final int imageViewMediaPreviewExcelIcon = 2130970134;
    public static final int imageViewMediaPreviewFileDefaultIcon = 2130970135;
    public static final int imageViewMediaPreviewFlashIcon = 2130970136;
    public static final int imageViewMediaPreviewImageIcon = 2130970137;

    public static final int imageViewMediaPreviewLocationIcon = 2130970138;
    public static final int imageViewMediaPreviewMultipleVCardsIcon = 2130970139;
    public static final int imageViewMediaPreviewPdfIcon = 2130970140;
    public static final int imageViewMediaPreviewPhotoshopIcon = 2130970141;
    public static final int imageViewMediaPreviewPowerpointIcon = 2130970142;
    public static final int imageViewMediaPreviewTextIcon = 2130970143;
    public static final int imageViewMediaPreviewVcardIcon = 2130970144;
    public static final int imageViewMediaPreviewVectorIcon = 2130970145;
    public static final int imageViewMediaPreviewVideoIcon = 2130970146;
    public static final int imageViewMediaPreviewWordIcon = 2130970147;
    public static final int imageViewMediaPreviewXmlIcon = 2130970148;
    public static final int imageViewMentionsItem = 2130970149;
    public static final int imageViewMicrophoneAudioRecorder = 2130970150;
    public static final int imageViewMicrophoneButton = 2130970151;
    public static final int imageViewMmsFilePreview = 2130970152;
    public static final int imageViewMmsLoading = 2130970153;
    public static final int imageViewMsisdnProvisioningImage = 2130970154;
    public static final int imageViewMyProfileArrow = 2130970155;
    public static final int imageViewMyProfileDisplayName = 2130970156;
    public static final int imageViewMyProfileEmail = 2130970157;
    public static final int imageViewMyProfileLocation = 2130970158;
    public static final int imageViewMyProfileMood = 2130970159;
    public static final int imageViewMyProfileOrganization = 2130970160;
    public static final int imageViewMyProfileOtherInformation = 2130970161;
    public static final int imageViewMyProfilePhone = 2130970162;
    public static final int imageViewMyProfilePicture = 2130970163;
    public static final int imageViewMyProfileStatus = 2130970164;

    public static final int imageViewMyQRCodeCenterImage = 2130970165;
    public static final int imageViewMyQRCodeImage = 2130970166;
    public static final int imageViewNabOobeWizardPageBackgroundImages = 2130970167;
    public static final int imageViewNewGroupChatPicture = 2130970168;
    public static final int imageViewNoAnimationSplashscreen = 2130970169;
    public static final int imageViewNoConnection = 2130970170;
    public static final int imageViewOnboardingAppLogo = 2130970171;
    public static final int imageViewOnboardingBackground = 2130970172;
    public static final int imageViewOobeWizardPageBackgroundImages = 2130970173;
    public static final int imageViewOpenStickerStore = 2130970174;
    public static final int imageViewOutgoingCallSpeaker = 2130970175;
    public static final int imageViewPasscodeKeyboardExtraButton = 2130970176;
    public static final int imageViewPdfIcon = 2130970177;
    public static final int imageViewPhotoshopIcon = 2130970178;
    public static final int imageViewPinnedChat = 2130970179;
    public static final int imageViewPlayPauseAudioPlayer = 2130970180;
    public static final int imageViewPlayPauseButton = 2130970181;
    public static final int imageViewPowerpointIcon = 2130970182;
    public static final int imageViewProfilePhoto = 2130970183;
    public static final int imageViewRatingSignalVoWifiRow = 2130970184;
    public static final int imageViewReconfigureScreenSecondaryLogo = 2130970185;
    public static final int imageViewRemoveAttachments = 2130970186;
    public static final int imageViewRemoveItem = 2130970187;
    public static final int imageViewReportContactAvatar = 2130970188;
    public static final int imageViewRetakeButton = 2130970189;
    public static final int imageViewRevokeEntryFilePreview = 2130970190;
    public static final int imageViewRevokeEntryFileVideoOverlayPreview = 2130970191;
    public static final int imageViewRightMessageSimCardInfo = 2130970192;
    public static final int imageViewRightMessageStatus = 2130970193;
    public static final int imageViewSelfieStickerSilhouette = 2130970194;
    public static final int imageViewSelfieStickerSilhouetteSuccess = 2130970195;
    public static final int imageViewSelfieStickerSilhouetteTooltipSuccess = 2130970196;
    public static final int imageViewSelfieStickerSilhouetteTooltipUnsuccessful = 2130970197;
    public static final int imageViewSelfieStickerSilhouetteUnsuccessful = 2130970198;
    public static final int imageViewSendRecordButton = 2130970199;
    public static final int imageViewSettingsBaseRowIcon = 2130970200;
    public static final int imageViewShareMoreImage = 2130970201;
    public static final int imageViewShareSketchMap = 2130970202;
    public static final int imageViewSharedAction = 2130970203;
    public static final int imageViewSketchBrushesToolBoxButton = 2130970204;
    public static final int imageViewSketchBrushesToolBoxButtonBrush = 2130970205;
    public static final int imageViewSketchBrushesToolBoxButtonBrushes = 2130970206;
    public static final int imageViewSketchBrushesToolBoxButtonClearAll = 2130970207;
    public static final int imageViewSketchBrushesToolBoxButtonEraser = 2130970208;
    public static final int imageViewSketchFrameImage = 2130970209;
    public static final int imageViewSketchListToolBoxBack = 2130970210;
    public static final int imageViewSketchTrash = 2130970211;
    public static final int imageViewStorageFull = 2130970212;
    public static final int imageViewStoreUnavailable = 2130970213;
    public static final int imageViewTapToPreviewLoading = 2130970214;
    public static final int imageViewTextIcon = 2130970215;
    public static final int imageViewTouchViewSketch = 2130970216;
    public static final int imageViewTrashActionPlaceholderResource = 2130970217;
    public static final int imageViewVCardPhoto = 2130970218;
    public static final int imageViewVCardShareBalloonIcon = 2130970219;
    public static final int imageViewVcardChatState = 2130970220;
    public static final int imageViewVectorIcon = 2130970221;
    public static final int imageViewVideoCallSwitchCamera = 2130970222;
    public static final int imageViewVideoCancel = 2130970223;
    public static final int imageViewVideoUpgrade = 2130970224;
    public static final int imageViewWebSMSRequest = 2130970225;
    public static final int imageViewWhatsNewPageBackgroundImages = 2130970226;
    public static final int imageViewWmcOverlaySheetVCardPhoto = 2130970227;
    public static final int imageViewWordIcon = 2130970228;
    public static final int imageViewXmlIcon = 2130970229;
    /**
     * Entries are sorted by plain character code, not by dictionary order. Capital letters sort
     * before lowercase letters, and the underscore sorts after capitals but before lowercase. That
     * is why is_indicator comes after isSquare, and why imageView names all sort ahead of inCrop
     * names. Adding a name while keeping the one-step sequence means placing it by the same rule
     * and renumbering every entry after it.
     */
    public static final int inCropImageBottomLimitView = 2130970230;
    public static final int inCropImageTopLimitView = 2130970231;
    public static final int includeSelfieStickerSketchToolbox = 2130970232;
    public static final int includeSketchBrushToolbox = 2130970233;
    public static final int includeSketchToolbox = 2130970234;
    public static final int indeterminate = 2130970235;
    public static final int indeterminateProgressStyle = 2130970236;
    public static final int initialActivityCount = 2130970237;
    public static final int insetForeground = 2130970238;
    public static final int isButtonsTextAllCaps = 2130970239;
    public static final int isLightTheme = 2130970240;
    public static final int isOpaque = 2130970241;
    public static final int isSelected = 2130970242;
    public static final int isSquare = 2130970243;
    public static final int is_indicator = 2130970244;
    public static final int itemBackground = 2130970245;
    public static final int itemHorizontalPadding = 2130970246;
    public static final int itemHorizontalTranslationEnabled = 2130970247;
    public static final int itemIconPadding = 2130970248;
    public static final int itemIconSize = 2130970249;
    public static final int itemIconTint = 2130970250;
    public static final int itemPadding = 2130970251;
    public static final int itemSpacing = 2130970252;
    public static final int itemTextAppearance = 2130970253;
    public static final int itemTextAppearanceActive = 2130970254;
    public static final int itemTextAppearanceInactive = 2130970255;
    public static final int itemTextColor = 2130970256;
    public static final int keylines = 2130970257;
    public static final int labelBackgroundColor = 2130970258;
    public static final int labelPaddingBottom = 2130970259;
    public static final int labelPaddingLeft = 2130970260;
    public static final int labelPaddingRight = 2130970261;
    public static final int labelPaddingTop = 2130970262;
    public static final int labelText = 2130970263;
    public static final int labelTextColor = 2130970264;
    public static final int labelTextSize = 2130970265;
    public static final int labelTextStyle = 2130970266;
    public static final int labelVisibilityMode = 2130970267;
    public static final int labelVisible = 2130970268;
    public static final int lastBaselineToBottomHeight = 2130970269;
    public static final int latLngBoundsNorthEastLatitude = 2130970270;
    public static final int latLngBoundsNorthEastLongitude = 2130970271;
    public static final int latLngBoundsSouthWestLatitude = 2130970272;
    public static final int latLngBoundsSouthWestLongitude = 2130970273;
    public static final int launchSingleTop = 2130970274;
    /**
     * layout is also the start of layoutChatInvite, layoutManager and every layout_ name, yet each
     * has its own value. Code must match the whole constant, never a name prefix. Under
     * character-code order, layoutChatInvite (2130970276) and layoutManager (2130970277) sort
     * before layout_anchor (2130970278), because 'C' and 'M' both come before '_'.
     */
    public static final int layout = 2130970275;
    public static final int layoutChatInvite = 2130970276;
    public static final int layoutManager = 2130970277;
    /**
     * The layout_ names run as one unbroken block from 2130970278 to 2130970337, which is 60
     * values. A range check on these numbers only holds as long as nothing is inserted inside the
     * block and shifts it.
     */
    public static final int layout_anchor = 2130970278;
    public static final int layout_anchorGravity = 2130970279;
    public static final int layout_behavior = 2130970280;
    public static final int layout_collapseMode = 2130970281;
    public static final int layout_collapseParallaxMultiplier = 2130970282;
    public static final int layout_constrainedHeight = 2130970283;
    public static final int layout_constrainedWidth = 2130970284;
    /**
     * The _creator, _toXOf and other suffixes on the same edge are separate constants one apart.
     * For example, layout_constraintBaseline_creator is 2130970285 and
     * layout_constraintBaseline_toBaselineOf is 2130970286. Two of them next to each other in the
     * list does not make them interchangeable.
     */
    public static final int layout_constraintBaseline_creator = 2130970285;
    public static final int layout_constraintBaseline_toBaselineOf = 2130970286;
    public static final int layout_constraintBottom_creator = 2130970287;
    public static final int layout_constraintBottom_toBottomOf = 2130970288;
    public static final int layout_constraintBottom_toTopOf = 2130970289;
    public static final int layout_constraintCircle = 2130970290;
    public static final int layout_constraintCircleAngle = 2130970291;
    public static final int layout_constraintCircleRadius = 2130970292;
    public static final int layout_constraintDimensionRatio = 2130970293;
    public static final int layout_constraintEnd_toEndOf = 2130970294;
    public static final int layout_constraintEnd_toStartOf = 2130970295;
    public static final int layout_constraintGuide_begin = 2130970296;
    public static final int layout_constraintGuide_end = 2130970297;
    public static final int layout_constraintGuide_percent = 2130970298;
    public static final int layout_constraintHeight_default = 2130970299;
    public static final int layout_constraintHeight_max = 2130970300;
    public static final int layout_constraintHeight_min = 2130970301;
    public static final int layout_constraintHeight_percent = 2130970302;
    public static final int layout_constraintHorizontal_bias = 2130970303;
    public static final int layout_constraintHorizontal_chainStyle = 2130970304;
    public static final int layout_constraintHorizontal_weight = 2130970305;
    public static final int layout_constraintLeft_creator = 2130970306;
    public static final int layout_constraintLeft_toLeftOf = 2130970307;
    public static final int layout_constraintLeft_toRightOf = 2130970308;
    public static final int layout_constraintRight_creator = 2130970309;
    public static final int layout_constraintRight_toLeftOf = 2130970310;
    public static final int layout_constraintRight_toRightOf = 2130970311;
    public static final int layout_constraintStart_toEndOf = 2130970312;
    public static final int layout_constraintStart_toStartOf = 2130970313;
    public static final int layout_constraintTop_creator = 2130970314;
    public static final int layout_constraintTop_toBottomOf = 2130970315;
    public static final int layout_constraintTop_toTopOf = 2130970316;
    public static final int layout_constraintVertical_bias = 2130970317;
    public static final int layout_constraintVertical_chainStyle = 2130970318;
    public static final int layout_constraintVertical_weight = 2130970319;
    public static final int layout_constraintWidth_default = 2130970320;
    public static final int layout_constraintWidth_max = 2130970321;
    public static final int layout_constraintWidth_min = 2130970322;
    public static final int layout_constraintWidth_percent = 2130970323;
    public static final int layout_dodgeInsetEdges = 2130970324;
    public static final int layout_editor_absoluteX = 2130970325;
    public static final int layout_editor_absoluteY = 2130970326;
    public static final int layout_goneMarginBottom = 2130970327;
    public static final int layout_goneMarginEnd = 2130970328;
    public static final int layout_goneMarginLeft = 2130970329;
    public static final int layout_goneMarginRight = 2130970330;
    public static final int layout_goneMarginStart = 2130970331;
    public static final int layout_goneMarginTop = 2130970332;
    public static final int layout_insetEdge = 2130970333;
    public static final int layout_keyline = 2130970334;
    public static final int layout_optimizationLevel = 2130970335;
    public static final int layout_scrollFlags = 2130970336;
    public static final int layout_scrollInterpolator = 2130970337;
    /**
     * After the layout_ block the sequence carries on unchanged. layout_scrollInterpolator is
     * 2130970337 and legalNoticesArray is 2130970338.
     */
    public static final int legalNoticesArray = 2130970338;
    public static final int licenseTitleTextColor = 2130970339;
    public static final int liftOnScroll = 2130970340;
    public static final int limitChars = 2130970341;
    public static final int limitHint = 2130970342;
    public static final int lineHeight = 2130970343;
    public static final int lineSpacing = 2130970344;

    /**
     * linearLayout names come after lineSpacing because capital 'S' sorts before lowercase 'a'.
     * The block starts right after lineSpacing at 2130970344, so linearLayoutAboutContainer is
     * 2130970345.
     */
    public static final int linearLayoutAboutContainer = 2130970345;
    public static final int linearLayoutAboutLegalDataRowContainer = 2130970346;
    public static final int linearLayoutAboutLegalInfoContainer = 2130970347;
    public static final int linearLayoutAppGuideChatList = 2130970348;
    public static final int linearLayoutAppInfoContainer = 2130970349;
    public static final int linearLayoutBackupFoundFragmentActionsContainer = 2130970350;
    public static final int linearLayoutBackupGeneralViewContainer = 2130970351;
    public static final int linearLayoutBackupListRowContainer = 2130970352;
    public static final int linearLayoutBackupListRowInfoContainer = 2130970353;
    public static final int linearLayoutBackupProgressContentWrapper = 2130970354;
    public static final int linearLayoutBrushToolboxCreator = 2130970355;
    public static final int linearLayoutCallParticipantsEntry = 2130970356;
    public static final int linearLayoutCallsDialerButtonsContainer = 2130970357;
    public static final int linearLayoutCallsDialerNumpad = 2130970358;
    public static final int linearLayoutCallsDialerNumpadKey = 2130970359;
    public static final int linearLayoutCallsDialerNumpadKeyContainer = 2130970360;
    public static final int linearLayoutCallsDialerNumpadKeyContainerInCall = 2130970361;
    public static final int linearLayoutCallsDialerNumpadRow = 2130970362;
    public static final int linearLayoutCallsIncoming = 2130970363;
    public static final int linearLayoutCameraRecorderButtonsWrapperBackground = 2130970364;
    public static final int linearLayoutCharCounterContainer = 2130970365;
    public static final int linearLayoutChatDetails = 2130970366;
    public static final int linearLayoutChatDetailsNotification = 2130970367;
    public static final int linearLayoutChatInputMessage = 2130970368;
    public static final int linearLayoutChatMessageActionContainer = 2130970369;
    public static final int linearLayoutChatParticipantsInfoEntry = 2130970370;
    public static final int linearLayoutChatSendMessage = 2130970371;
    public static final int linearLayoutContactEditorContainer = 2130970372;
    public static final int linearLayoutContactEditorDataRowContainer = 2130970373;
    public static final int linearLayoutContactEditorDataSectionContainer = 2130970374;
    public static final int linearLayoutContactEditorDataSectionHeaderContainer = 2130970375;
    public static final int linearLayoutContactEditorDataSectionRowsContainer = 2130970376;
    public static final int linearLayoutContactEditorHeaderFavourite = 2130970377;
    public static final int linearLayoutContactEditorHeaderNameContainer = 2130970378;
    public static final int linearLayoutContactHeaderRow = 2130970379;
    public static final int linearLayoutContactListItemContainer = 2130970380;
    public static final int linearLayoutContactListNameContainer = 2130970381;
    public static final int linearLayoutContactListNoContactWrapper = 2130970382;
    public static final int linearLayoutContactListNumberContainer = 2130970383;
    public static final int linearLayoutContactListPollingCenterProgressContainer = 2130970384;
    public static final int linearLayoutContactListPollingProgressContainer = 2130970385;
    public static final int linearLayoutContactListStatusIconsContainer = 2130970386;
    public static final int linearLayoutContactPicker = 2130970387;
    /**
     * This is the last and highest value, 2130970388. With the first at 2130970046, the class
     * covers 343 consecutive values, one per constant.
     */
    public static final int linearLayoutContactProfile = 2130970388;
    
    
}
