package unnamed;

// Final constant fields for a run of view, text, toolbar and dialog attribute resource IDs,
// from textViewUserModeTitle through zxing_viewfinder_mask.
public final class AttrResourceIds {
    /**
     * Each value is one more than the one above it, starting here at 2130971803. All 356 fields
     * therefore fill the run 2130971803 to 2130972158 with no gaps and no repeats. A new field in
     * the middle shifts every value after it, so the run has to be regenerated as a whole, not
     * edited by hand.
     */
    public static final int textViewUserModeTitle = 2130971803;
    /**
     * Upper-case letters sort before lower-case ones, so "textViewVCard..." comes before
     * "textViewVcard..." even though the two differ only in the case of one letter. Renaming one
     * so the case matches would move it and change the values of the fields between.
     */
    public static final int textViewVCardContactNameRightTextColor = 2130971804;
    public static final int textViewVCardDetailsRightTextColor = 2130971805;
    public static final int textViewVCardSizeTextColorIncoming = 2130971806;
    public static final int textViewVCardSizeTextColorOutgoing = 2130971807;
    /**
     * textViewVcardChatMore gets the value right after textViewVCardSizeTextColorOutgoing. This is
     * the point where the order moves from the capital-C names to the lower-case-c names.
     */
    public static final int textViewVcardChatMore = 2130971808;
    public static final int textViewVcardChatMoreRight = 2130971809;
    public static final int textViewVcardContactName = 2130971810;
    public static final int textViewVcardContactNameRight = 2130971811;
    public static final int textViewVcardDetails = 2130971812;
    public static final int textViewVcardDetailsChatbotContact = 2130971813;
    public static final int textViewVcardDetailsRight = 2130971814;
    public static final int textViewVcardSizeIncoming = 2130971815;
    public static final int textViewVcardSizeOutgoing = 2130971816;
    public static final int textViewVoWifiTitleColor = 2130971817;
    public static final int textViewVoWifiTitleNetworkColor = 2130971818;
    public static final int textViewVoiceCallActionLabelColor = 2130971819;
    public static final int textViewVvmMessage = 2130971820;
    public static final int textViewVvmMessageRightTextColor = 2130971821;
    public static final int textViewVvmStatus = 2130971822;
    public static final int textViewVvmStatusLeftTextColor = 2130971823;
    public static final int textViewVvmStatusRightTextColor = 2130971824;
    public static final int textViewWebConnected = 2130971825;
    public static final int textViewWebDefault = 2130971826;
    public static final int textViewWebDefaultTextColor = 2130971827;
    public static final int textViewWebQrCode = 2130971828;
    public static final int textViewWebQrCodeTextColorLink = 2130971829;
    public static final int textViewWebSMSRequest = 2130971830;
    public static final int textViewWebTitle = 2130971831;
    public static final int textViewWhatsNewSecondaryText = 2130971832;
    public static final int textViewWhatsNewText = 2130971833;
    public static final int textViewWizardNabPageText = 2130971834;
    public static final int textViewWizardNabPageTitle = 2130971835;
    public static final int textViewWizardNabPageTitleColor = 2130971836;
    public static final int textViewWizardTextColor = 2130971837;
    /**
     * Shorter names like theme, tint and title mix with the longer prefixed names by plain
     * character order, not by any grouping of meaning. "textView..." sorts before "theme" because
     * 'e' comes before 'h'.
     */
    public static final int theme = 2130971838;
    public static final int thickness = 2130971839;
    public static final int thumbTextPadding = 2130971840;
    public static final int thumbTint = 2130971841;
    public static final int thumbTintMode = 2130971842;
    public static final int tickMark = 2130971843;
    public static final int tickMarkTint = 2130971844;
    public static final int tickMarkTintMode = 2130971845;
    /**
     * An underscore sorts after the upper-case letters and before the lower-case ones.
     * time_12_hours_pattern still comes before tint only because "tim" sorts before "tin", not
     * because of the underscore.
     */
    public static final int time_12_hours_pattern = 2130971846;
    public static final int time_24_hours_pattern = 2130971847;
    /**
     * tint and tintMode are adjacent because a name that is a prefix of another sorts first. The
     * same holds for title and titleEnabled, track and trackTint, and similar pairs.
     */
    public static final int tint = 2130971848;
    public static final int tintMode = 2130971849;
    public static final int title = 2130971850;
    public static final int titleEnabled = 2130971851;
    public static final int titleMargin = 2130971852;
    public static final int titleMarginBottom = 2130971853;
    public static final int titleMarginEnd = 2130971854;
    public static final int titleMarginStart = 2130971855;
    public static final int titleMarginTop = 2130971856;
    /**
     * titleMargins comes after titleMarginTop because 's' sorts after 'T'. The plural form does
     * not sit next to titleMargin.
     */
    public static final int titleMargins = 2130971857;
    public static final int titleTextAppearance = 2130971858;
    public static final int titleTextColor = 2130971859;
    public static final int titleTextStyle = 2130971860;
    public static final int toColor = 2130971861;
    public static final int toastTextContainer = 2130971862;
    public static final int toastTextContainerShadowColor = 2130971863;
    public static final int toastTextContainerTextColor = 2130971864;
    public static final int toolbarAddContactIcon = 2130971865;
    public static final int toolbarAppGuideChatList = 2130971866;
    public static final int toolbarChatIcon = 2130971867;
    public static final int toolbarColorAccent = 2130971868;
    public static final int toolbarContentPromotionBadgeIcon = 2130971869;
    public static final int toolbarContentPromotionBadgeIconAppGuide = 2130971870;
    public static final int toolbarContentPromotionIcon = 2130971871;
    public static final int toolbarContentPromotionIconAppGuide = 2130971872;
    public static final int toolbarControlHighlightColor = 2130971873;
    public static final int toolbarCopyIcon = 2130971874;
    public static final int toolbarDeleteIcon = 2130971875;
    public static final int toolbarDetailsIcon = 2130971876;
    public static final int toolbarEditIcon = 2130971877;
    public static final int toolbarEmptyLogo = 2130971878;
    public static final int toolbarFilterIcon = 2130971879;
    public static final int toolbarForwardIcon = 2130971880;
    public static final int toolbarGoToContactIcon = 2130971881;
    public static final int toolbarHideIcon = 2130971882;
    public static final int toolbarId = 2130971883;
    public static final int toolbarLeaveIcon = 2130971884;
    public static final int toolbarLeftSettingsIcon = 2130971885;
    public static final int toolbarLeftSettingsIconAppGuide = 2130971886;
    public static final int toolbarLeftSettingsIconBadge = 2130971887;
    public static final int toolbarLeftSettingsIconBadgeAppGuide = 2130971888;
    public static final int toolbarMarkAsReadIcon = 2130971889;
    public static final int toolbarMuteIcon = 2130971890;
    public static final int toolbarMyStickersEditIcon = 2130971891;
    public static final int toolbarNavigateToIcon = 2130971892;
    public static final int toolbarNavigationButtonStyle = 2130971893;
    public static final int toolbarOverflowCallsIcon = 2130971894;
    public static final int toolbarOverflowIcon = 2130971895;
    public static final int toolbarPinIcon = 2130971896;
    public static final int toolbarResendIcon = 2130971897;
    public static final int toolbarSaveIcon = 2130971898;
    public static final int toolbarSearchIcon = 2130971899;
    public static final int toolbarSendSmsIcon = 2130971900;
    public static final int toolbarShareIcon = 2130971901;
    public static final int toolbarSpinner = 2130971902;
    public static final int toolbarSpinnerIcon = 2130971903;
    public static final int toolbarSpinnerItemDropdown = 2130971904;
    public static final int toolbarSpinnerSubtitleTextColor = 2130971905;
    public static final int toolbarSpinnerTitleTextColor = 2130971906;
    public static final int toolbarStoreIcon = 2130971907;
    public static final int toolbarStyle = 2130971908;
    public static final int toolbarSubtitle = 2130971909;
    public static final int toolbarSubtitleSpinner = 2130971910;
    public static final int toolbarSubtitleTextColor = 2130971911;
    public static final int toolbarThreadLockerIcon = 2130971912;
    public static final int toolbarThreadMutedIcon = 2130971913;
    public static final int toolbarTitle = 2130971914;
    public static final int toolbarTitleBold = 2130971915;
    public static final int toolbarTitleSpinner = 2130971916;
    public static final int toolbarTitleTextColor = 2130971917;
    public static final int toolbarTransparentBackground = 2130971918;
    public static final int toolbarUnhideIcon = 2130971919;
    public static final int toolbarUnmuteIcon = 2130971920;
    public static final int toolbarUnpinIcon = 2130971921;
    public static final int toolbarView = 2130971922;
    public static final int toolbarViewBackground = 2130971923;
    public static final int toolbarViewTheme = 2130971924;
    public static final int toolbarViewTransparent = 2130971925;
    public static final int tooltipForegroundColor = 2130971926;
    public static final int tooltipFrameBackground = 2130971927;
    public static final int tooltipText = 2130971928;
    public static final int topBarCancelButton = 2130971929;
    public static final int topDragMargin = 2130971930;
    public static final int track = 2130971931;
    public static final int trackTint = 2130971932;
    public static final int trackTintMode = 2130971933;
    /**
     * ttcIndex sorts after trackTintMode because 't' sorts after 'r' in the second letter.
     */
    public static final int ttcIndex = 2130971934;
    public static final int type = 2130971935;
    public static final int uiCompass = 2130971936;
    public static final int uiMapToolbar = 2130971937;
    public static final int uiRotateGestures = 2130971938;
    public static final int uiScrollGestures = 2130971939;
    public static final int uiScrollGesturesDuringRotateOrZoom = 2130971940;
    public static final int uiTiltGestures = 2130971941;
    public static final int uiZoomControls = 2130971942;
    public static final int uiZoomGestures = 2130971943;
    public static final int unknownCountEmoji = 2130971944;
    public static final int unknownCountEmojiSize = 2130971945;
    public static final int urgentImageViewCallComposer = 2130971946;
    /**
     * uri comes after urgentImageViewCallComposer because 'i' sorts after 'g' in the third letter.
     * Ordering looks only at characters, never at meaning.
     */
    public static final int uri = 2130971947;
    public static final int useCompatPadding = 2130971948;
    public static final int useLightTheme = 2130971949;
    public static final int useViewLifecycle = 2130971950;
    /**
     * use_best_date_pattern follows useViewLifecycle because 'V' sorts before '_'. It comes before
     * userModeNextButton because '_' sorts before 'r'.
     */
    public static final int use_best_date_pattern = 2130971951;
    public static final int use_best_time_pattern = 2130971952;
    public static final int userModeNextButton = 2130971953;
    public static final int userModeNextButtonTextColor = 2130971954;
    public static final int userModeTitleColor = 2130971955;
    public static final int userPaddingForViewBelow = 2130971956;
    /**
     * vCard names follow the "user" names because 'v' sorts after 'u'. Inside the v group, "vC"
     * sorts before "vi" because capitals come first.
     */
    public static final int vCardEntryContactNameTextColorIncoming = 2130971957;
    public static final int vCardEntryContactNameTextColorOutgoing = 2130971958;
    public static final int vCardEntryContactPointTextColorIncoming = 2130971959;
    public static final int vCardEntryContactPointTextColorOutgoing = 2130971960;
    public static final int videoOverlayPreview = 2130971961;
    public static final int videoShareWebAccessImagePlaceholder = 2130971962;
    public static final int videoShareWebAccessSubtitlePlaceholder = 2130971963;
    public static final int videoShareWebAccessSubtitleTextColor = 2130971964;
    public static final int videoShareWebAccessTitlePlaceholder = 2130971965;
    public static final int videoShareWebAccessTitleTextColor = 2130971966;
    public static final int viewBellow = 2130971967;
    public static final int viewCameraActivityTouchIntercept = 2130971968;
    public static final int viewChatSubjectDivider = 2130971969;
    public static final int viewChatSubjectDividerBackground = 2130971970;
    public static final int viewCollapsingAnchorChatDetails = 2130971971;
    public static final int viewContactProfileDetailsIconSeparator = 2130971972;
    public static final int viewContactProfileDetailsIconSeparatorBackground = 2130971973;
    public static final int viewEditMultiLineSeparator = 2130971974;
    public static final int viewEditMultiLineSeparatorColor = 2130971975;
    public static final int viewExpireFileTransfer = 2130971976;
    public static final int viewGearsAnchor = 2130971977;
    public static final int viewGenericDivider = 2130971978;
    public static final int viewGroupChatContainer = 2130971979;
    public static final int viewGroupComposerChatContainer = 2130971980;
    public static final int viewGroupDefaultViewContainer = 2130971981;
    public static final int viewGroupDefaultViewWithAppBackgroundContainer = 2130971982;
    public static final int viewGroupFloatingActionButtonLabelContainer = 2130971983;
    public static final int viewGroupMmsAudioLeftContainer = 2130971984;
    public static final int viewGroupMmsAudioRightContainer = 2130971985;
    public static final int viewGroupMmsFileLeftContainer = 2130971986;
    public static final int viewGroupMmsFileRightContainer = 2130971987;
    public static final int viewGroupMmsHtmlContainer = 2130971988;
    public static final int viewGroupMmsImageContainer = 2130971989;
    public static final int viewGroupMmsLoadingContainer = 2130971990;
    public static final int viewGroupMmsTextLeftContainer = 2130971991;
    public static final int viewGroupMmsTextRightContainer = 2130971992;
    public static final int viewGroupMmsVCardLeftContainer = 2130971993;
    public static final int viewGroupMmsVCardRightContainer = 2130971994;
    public static final int viewGroupTopContainer = 2130971995;
    /**
     * viewInflaterClass falls among the viewGroup and viewLocation names only by character order.
     * It has no link to the viewGroup names nearby.
     */
    public static final int viewInflaterClass = 2130971996;
    public static final int viewLocationTouchInterceptor = 2130971997;
    public static final int viewMyProfileDivider = 2130971998;
    public static final int viewOpenStickerStoreDivider = 2130971999;
    /**
     * 2130972000 falls on this field only because of where it sits in the run. The round number
     * has no meaning of its own.
     */
    public static final int viewPagerChatListNotificationBanner = 2130972000;
    public static final int viewPagerOobeWizard = 2130972001;
    public static final int viewPagerWhatsNew = 2130972002;
    public static final int viewRadioButtonSeparatorReportContact = 2130972003;
    public static final int viewRadioButtonSeparatorUserMode = 2130972004;
    public static final int viewSettingsBaseRowRightIcon = 2130972005;
    public static final int viewSettingsBaseRowSeparator = 2130972006;
    public static final int viewSettingsBaseRowSeparatorBackground = 2130972007;
    public static final int viewSettingsHeaderRowSeparator = 2130972008;
    public static final int viewSettingsListHeaderSeparator = 2130972009;
    public static final int viewSettingsListHeaderSeparatorBackground = 2130972010;
    public static final int viewSettingsPollingRowIcon = 2130972011;
    public static final int viewSettingsPollingRowProgress = 2130972012;
    public static final int viewShareVCardItemSeparator = 2130972013;
    public static final int viewShareVCardItemSeparatorBackground = 2130972014;
    public static final int viewSketchBrushesColorChoose = 2130972015;
    public static final int viewSlideOverAlphaRange = 2130972016;
    public static final int viewSlideOverDragDetection = 2130972017;
    public static final int viewSlideOverMaxAlphaRange = 2130972018;
    public static final int viewStubChatInputSendButtonStub = 2130972019;
    public static final int viewSwitcherPasscodeViewInfo = 2130972020;
    public static final int viewTouchViewSketch = 2130972021;
    public static final int viewWmcOverlaySheetVCardHeader = 2130972022;
    public static final int viewWmcOverlaySheetVCardHeaderColor = 2130972023;
    public static final int viewWrapContentDefault = 2130972024;
    /**
     * voice names sort after the view names because 'o' sorts after 'i'.
     */
    public static final int voiceCallCsIcon = 2130972025;
    public static final int voiceCallCsSim1Icon = 2130972026;
    public static final int voiceCallCsSim2Icon = 2130972027;
    public static final int voiceCallEnrichedCsIcon = 2130972028;
    public static final int voiceCallEnrichedIpIcon = 2130972029;
    public static final int voiceCallIpIcon = 2130972030;
    public static final int voiceIcon = 2130972031;
    /**
     * webCompanionSettingChromeIcon sorts after webCompanionScanQRCodeGoToURLColor. It also comes
     * before the webCompanionSettings names, because "Setting" followed by 'C' sorts before
     * "Settings".
     */
    public static final int webCompanionGenerateCodeGoToURLColor = 2130972032;
    public static final int webCompanionLoggedInGoToURLColor = 2130972033;
    public static final int webCompanionScanQRCodeGoToURLColor = 2130972034;
    public static final int webCompanionSettingChromeIcon = 2130972035;
    public static final int webCompanionSettingsExplorerIcon = 2130972036;
    public static final int webCompanionSettingsFirefoxIcon = 2130972037;
    public static final int webCompanionSettingsOperaIcon = 2130972038;
    public static final int webCompanionSettingsSafariIcon = 2130972039;
    public static final int webCompanionSettingsUnknownIcon = 2130972040;
    public static final int wifiSignalFull = 2130972041;
    public static final int wifiSignalMedium = 2130972042;
    public static final int wifiSignalWeak = 2130972043;
    /**
     * The window names sort after wifi because 'n' sorts after 'f'. The wmc names come next
     * because 'm' sorts after 'i'.
     */
    public static final int windowActionBar = 2130972044;
    public static final int windowActionBarOverlay = 2130972045;
    public static final int windowActionModeOverlay = 2130972046;
    public static final int windowFixedHeightMajor = 2130972047;
    public static final int windowFixedHeightMinor = 2130972048;
    public static final int windowFixedWidthMajor = 2130972049;
    public static final int windowFixedWidthMinor = 2130972050;
    public static final int windowMinWidthMajor = 2130972051;
    public static final int windowMinWidthMinor = 2130972052;
    public static final int windowNoTitle = 2130972053;
    /**
     * All wmcDialog names form one unbroken block of values from 2130972054 to 2130972103. That is
     * 50 fields, and the block stays unbroken only while no new field sorts inside it.
     */
    public static final int wmcDialogButtonTextIsAllCaps = 2130972054;
    public static final int wmcDialogCheckBoxOption = 2130972055;
    public static final int wmcDialogCheckbox = 2130972056;
    public static final int wmcDialogCheckboxContainer = 2130972057;
    public static final int wmcDialogDatePickerTheme = 2130972058;
    public static final int wmcDialogDatePickerView = 2130972059;
    public static final int wmcDialogDestructiveOptionColor = 2130972060;
    public static final int wmcDialogEditTextButton = 2130972061;
    public static final int wmcDialogEditTextInput = 2130972062;
    public static final int wmcDialogForcingWithView = 2130972063;
    public static final int wmcDialogLinearLayout = 2130972064;
    public static final int wmcDialogLinearLayoutButtonsContainer = 2130972065;
    public static final int wmcDialogLinearViewMessage = 2130972066;
    public static final int wmcDialogNeutralOptionColor = 2130972067;
    public static final int wmcDialogOptionSelector = 2130972068;
    public static final int wmcDialogOptionTextContainer = 2130972069;
    public static final int wmcDialogProgressBarSpinner = 2130972070;
    public static final int wmcDialogProgressBarSpinnerLayout = 2130972071;
    public static final int wmcDialogProgressOptionLoading = 2130972072;
    public static final int wmcDialogProgressOptionRightContainer = 2130972073;
    public static final int wmcDialogRatingBottomContainer = 2130972074;
    public static final int wmcDialogRatingBottomRatingBar = 2130972075;
    public static final int wmcDialogRatingStarFilledDrawable = 2130972076;
    public static final int wmcDialogRatingStarOutlineDrawable = 2130972077;
    public static final int wmcDialogRatingTopContainer = 2130972078;
    public static final int wmcDialogRatingTopRatingBar = 2130972079;
    public static final int wmcDialogRatingTopWifiSignalImageView = 2130972080;
    public static final int wmcDialogRatingWifiSignalHighDrawable = 2130972081;
    public static final int wmcDialogRatingWifiSignalLowDrawable = 2130972082;
    public static final int wmcDialogRatingWifiSignalMediumDrawable = 2130972083;
    public static final int wmcDialogRecyclerViewOptions = 2130972084;
    public static final int wmcDialogRelativeLayoutOption = 2130972085;
    public static final int wmcDialogScrollViewMessage = 2130972086;
    public static final int wmcDialogTextViewButton = 2130972087;
    public static final int wmcDialogTextViewDestructiveButton = 2130972088;
    public static final int wmcDialogTextViewMessage = 2130972089;
    public static final int wmcDialogTextViewOptionDescriptionText = 2130972090;
    public static final int wmcDialogTextViewOptionIcon = 2130972091;
    public static final int wmcDialogTextViewOptionMainText = 2130972092;
    public static final int wmcDialogTextViewOptionSecondaryText = 2130972093;
    public static final int wmcDialogTextViewOverlayActionRow = 2130972094;
    public static final int wmcDialogTextViewOverlayActionRowTextColor = 2130972095;
    public static final int wmcDialogTextViewOverlaySubTitle = 2130972096;
    public static final int wmcDialogTextViewOverlayTitle = 2130972097;
    public static final int wmcDialogTextViewProgressText = 2130972098;
    public static final int wmcDialogTextViewTitle = 2130972099;
    public static final int wmcDialogThumbnailContainer = 2130972100;
    public static final int wmcDialogThumbnailImageView = 2130972101;
    public static final int wmcDialogThumbnailText = 2130972102;
    public static final int wmcDialogTimePickerView = 2130972103;
    /**
     * The wmcImageView and wmcOverlay names follow the wmcDialog block because 'I' and 'O' sort
     * after 'D'.
     */
    public static final int wmcImageViewCameraPhotoFragment = 2130972104;
    public static final int wmcImageViewSketchFragment = 2130972105;
    public static final int wmcOverlayImageTitleTextColor = 2130972106;
    public static final int wmcOverlaySheet = 2130972107;
    public static final int wmcOverlaySheetContainer = 2130972108;
    public static final int wmcOverlaySheetFragmentContainer = 2130972109;
    public static final int wmcOverlaySheetImageTileBackgroundPlaceholderIcon = 2130972110;
    public static final int wmcOverlaySheetImageTileCameraBackground = 2130972111;
    public static final int wmcOverlaySheetImageTileCameraIcon = 2130972112;
    public static final int wmcOverlaySheetImageTileCameraTextColor = 2130972113;
    public static final int wmcOverlaySheetImageTileGalleryBackground = 2130972114;
    public static final int wmcOverlaySheetImageTileGalleryIcon = 2130972115;
    public static final int wmcOverlaySheetImageTileGalleryTextColor = 2130972116;
    public static final int wmcOverlaySheetImageTileIcon = 2130972117;
    public static final int wmcOverlaySheetImageTileImage = 2130972118;
    public static final int wmcOverlaySheetImageTileNoneBackground = 2130972119;
    public static final int wmcOverlaySheetImageTileNoneIcon = 2130972120;
    public static final int wmcOverlaySheetImageTileNoneTextColor = 2130972121;
    public static final int wmcOverlaySheetImageTileSelfieStickerBackground = 2130972122;
    public static final int wmcOverlaySheetImageTileSelfieStickerIcon = 2130972123;
    public static final int wmcOverlaySheetImageTileSelfieStickerTextColor = 2130972124;
    public static final int wmcOverlaySheetImageTileSketchBackground = 2130972125;
    public static final int wmcOverlaySheetImageTileSketchIcon = 2130972126;
    public static final int wmcOverlaySheetImageTileSketchTextColor = 2130972127;
    public static final int wmcOverlaySheetImageTileText = 2130972128;
    public static final int wmcOverlaySheetImageTilesGrid = 2130972129;
    /**
     * wrapHeight follows the wmc names because 'r' sorts after 'm'.
     */
    public static final int wrapHeight = 2130972130;
    public static final int youtubeListEmptyTextColor = 2130972131;
    public static final int youtubeListItem = 2130972132;
    public static final int youtubeListItemPreview = 2130972133;
    public static final int youtubeListItemTitle = 2130972134;
    public static final int youtubeListPlaceholder = 2130972135;
    public static final int youtubeListTitleTextColor = 2130972136;
    public static final int youtubeListView = 2130972137;
    public static final int youtubeListViewDivider = 2130972138;
    public static final int youtubeListViewEmpty = 2130972139;
    public static final int youtubeListWrapper = 2130972140;
    public static final int youtubeOverlayPreview = 2130972141;
    public static final int youtubeResultTitle = 2130972142;
    public static final int youtubeResultTitleColor = 2130972143;
    public static final int youtubeResultTitleDivider = 2130972144;
    public static final int youtubeScreenWrapper = 2130972145;
    public static final int youtubeSearchEditText = 2130972146;
    public static final int youtubeSearchEditTextColor = 2130972147;
    public static final int youtubeSearchEditTextColorHint = 2130972148;
    /**
     * zOrderOnTop sorts before the zxing names because 'O' sorts before 'x'.
     */
    public static final int zOrderOnTop = 2130972149;
    /**
     * The zxing names use underscores. They still sort by plain character order after zOrderOnTop.
     */
    public static final int zxing_framing_rect_height = 2130972150;
    public static final int zxing_framing_rect_width = 2130972151;
    public static final int zxing_possible_result_points = 2130972152;
    public static final int zxing_preview_scaling_strategy = 2130972153;
    public static final int zxing_result_view = 2130972154;
    public static final int zxing_scanner_layout = 2130972155;
    public static final int zxing_use_texture_view = 2130972156;
    public static final int zxing_viewfinder_laser = 2130972157;
    /**
     * This is the last and highest value in the run, 2130972158. That is 355 more than the first,
     * which matches 356 fields at one step each. All values are positive and stay below
     * Integer.MAX_VALUE (2147483647), so no field overflows the int type.
     */
    public static final int zxing_viewfinder_mask = 2130972158;
}
