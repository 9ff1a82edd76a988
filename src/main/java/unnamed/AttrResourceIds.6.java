package unnamed;

/**
 * Every field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant. Code that reads these fields gets the number copied into its own class
 * file. If a value here changes, classes compiled against the old value keep the old number until
 * they are recompiled too. The values rise by exactly one per field, in field-name order, and no
 * value appears twice. Adding, removing or renaming a field in the middle would therefore shift
 * every later value.
 */
public final class AttrResourceIds {
    /**
     * Each value reads best in hex, following the Android resource id layout of package byte, type
     * byte and a 16-bit entry index. 2130970389 is 0x7F040715: package 0x7F, type 0x04, entry
     * 0x0715 (1813). The last field, 2130970751, is 0x7F04087B. That gives 363 consecutive
     * entries, all sharing the 0x7F04 prefix.
     */
    public static final int linearLayoutContactProfileDetails = 2130970389;
    public static final int linearLayoutContactProfileDetailsIcon = 2130970390;
    public static final int linearLayoutContactProfileDetailsInfo = 2130970391;
    public static final int linearLayoutContactProfileDialog = 2130970392;
    public static final int linearLayoutContactsListContainer = 2130970393;
    public static final int linearLayoutContainerLicenseItem = 2130970394;
    public static final int linearLayoutControlButtons = 2130970395;
    public static final int linearLayoutDefault = 2130970396;
    public static final int linearLayoutDefaultWithBackground = 2130970397;
    public static final int linearLayoutDeviceManagementItemContainer = 2130970398;
    public static final int linearLayoutDeviceManagementListEmptyContainer = 2130970399;
    public static final int linearLayoutEditMultiLineFieldContainer = 2130970400;
    public static final int linearLayoutEditScheduledMessageDateInfoContainer = 2130970401;
    public static final int linearLayoutFilterImageContainer = 2130970402;
    public static final int linearLayoutFreeSpaceActionsContainer = 2130970403;
    public static final int linearLayoutGalleryFolderListItem = 2130970404;
    public static final int linearLayoutGeneralSettingsBackupFragmentContainer = 2130970405;
    public static final int linearLayoutGroupChatDetails = 2130970406;
    public static final int linearLayoutGroupChatDetailsParticipants = 2130970407;
    public static final int linearLayoutGroupChatDetailsParticipantsAddParticipants = 2130970408;
    public static final int linearLayoutGroupChatInfoEntry = 2130970409;
    public static final int linearLayoutGroupChatInputContainer = 2130970410;
    public static final int linearLayoutGroupChatListSubjectContainer = 2130970411;
    public static final int linearLayoutGroupTopicWrapper = 2130970412;
    public static final int linearLayoutHorizontalContainerAppGuide = 2130970413;
    public static final int linearLayoutLeftMessageInfoInnerWrapper = 2130970414;
    public static final int linearLayoutLeftMessageInfoWrapper = 2130970415;
    public static final int linearLayoutLinksContainer = 2130970416;
    public static final int linearLayoutLocationEntryDetailsWrapper = 2130970417;
    public static final int linearLayoutLocationEntryTitleWrapper = 2130970418;
    public static final int linearLayoutLocationPopup = 2130970419;
    public static final int linearLayoutMediaExchangeFilePreviewContainer = 2130970420;
    public static final int linearLayoutMediaExchangeFilePreviewTime = 2130970421;
    public static final int linearLayoutMediaExchangeListRow = 2130970422;
    public static final int linearLayoutMediaExchangeListRowHeader = 2130970423;
    public static final int linearLayoutMediaExchangePreviewActivityBottomHeader = 2130970424;
    public static final int linearLayoutMentionsCarouselItem = 2130970425;
    public static final int linearLayoutMmsContentWrapper = 2130970426;
    public static final int linearLayoutMmsLoadingContainer = 2130970427;
    public static final int linearLayoutMultiLineListRow = 2130970428;
    public static final int linearLayoutMyProfileRow = 2130970429;
    public static final int linearLayoutMyProfileRowText = 2130970430;
    public static final int linearLayoutOnboardingPageContainer = 2130970431;
    public static final int linearLayoutOobeWizardActionsContainer = 2130970432;
    public static final int linearLayoutOobeWizardContentContainer = 2130970433;
    public static final int linearLayoutOobeWizardPageContent = 2130970434;
    public static final int linearLayoutPasscodeInputIndicatorsContainer = 2130970435;
    public static final int linearLayoutPasscodeKeyboard = 2130970436;
    public static final int linearLayoutPasscodeKeyboardNumberKeysRow = 2130970437;
    public static final int linearLayoutPasscodeViewContainer = 2130970438;
    public static final int linearLayoutPasscodeViewInfoContainer = 2130970439;
    public static final int linearLayoutPresenceContactProfileContainer = 2130970440;
    public static final int linearLayoutProfileContentContainer = 2130970441;
    public static final int linearLayoutProgressFragment = 2130970442;
    public static final int linearLayoutProvisioning = 2130970443;
    public static final int linearLayoutProvisioningInputContainer = 2130970444;
    public static final int linearLayoutProvisioningRegister = 2130970445;
    public static final int linearLayoutReconfigureLogoContainer = 2130970446;
    public static final int linearLayoutReportContactContainer = 2130970447;
    public static final int linearLayoutRightMessageInfoWrapper = 2130970448;
    public static final int linearLayoutScanBotQRCodeContainer = 2130970449;
    public static final int linearLayoutScheduledMessagesListRow = 2130970450;
    public static final int linearLayoutScrollableContainer = 2130970451;
    public static final int linearLayoutScrollableContent = 2130970452;
    public static final int linearLayoutSelectViewOnboardingActionsContainer = 2130970453;
    public static final int linearLayoutSelectViewOnboardingModeOptionsContainer = 2130970454;
    public static final int linearLayoutSendFeedbackContent = 2130970455;
    public static final int linearLayoutSettingManageSimCardToggleContainer = 2130970456;
    public static final int linearLayoutSettings = 2130970457;
    public static final int linearLayoutSettingsActivity = 2130970458;
    public static final int linearLayoutSettingsBaseRowContentContainer = 2130970459;
    public static final int linearLayoutSettingsHeaderRow = 2130970460;
    public static final int linearLayoutSettingsSeekBarRowSeekBarContainer = 2130970461;
    public static final int linearLayoutSettingsToggleRowContentContainer = 2130970462;
    public static final int linearLayoutShareVCardDataContainer = 2130970463;
    public static final int linearLayoutSketchImageContainer = 2130970464;
    public static final int linearLayoutSketchImageContainerCamera = 2130970465;
    public static final int linearLayoutSketchListToolBoxCreator = 2130970466;
    public static final int linearLayoutSketchPalette = 2130970467;
    public static final int linearLayoutSketchTrashContainer = 2130970468;
    public static final int linearLayoutStateAndSizeContainer = 2130970469;
    public static final int linearLayoutStoreUnavailableContainer = 2130970470;
    public static final int linearLayoutTapToPreviewContainer = 2130970471;
    public static final int linearLayoutTextContainerVoWifiRow = 2130970472;
    public static final int linearLayoutTopBarActions = 2130970473;
    public static final int linearLayoutVCard = 2130970474;
    public static final int linearLayoutVCardName = 2130970475;
    /**
     * The order is by raw character code, not case-insensitive. "VcardChatContent" comes after
     * "VCardName" because 'C' (0x43) sorts before 'c' (0x63). A case-insensitive sort would put
     * these two fields the other way round and change both their values.
     */
    public static final int linearLayoutVcardChatContent = 2130970476;
    public static final int linearLayoutVerticalContainerAppGuide = 2130970477;
    public static final int linearLayoutViewPagerOobeWizard = 2130970478;
    public static final int linearLayoutViewPagerOobeWizardNabPage = 2130970479;
    public static final int linearLayoutViewShareMore = 2130970480;
    public static final int linearLayoutWhatsNewPageContent = 2130970481;
    public static final int linearLayoutWizardNabPageActionsContainer = 2130970482;
    /**
     * The "link" names follow every "linearLayout" name because the first difference is at the
     * fourth character, and 'e' comes before 'k'. So 2130970482 is the last linearLayout value and
     * 2130970483 the first link value.
     */
    public static final int linkDivider = 2130970483;
    public static final int linkLoading = 2130970484;
    public static final int linkLoadingBackground = 2130970485;
    public static final int linkPreview = 2130970486;
    public static final int linkPreviewBackground = 2130970487;
    public static final int listChoiceBackgroundIndicator = 2130970488;
    public static final int listChoiceIndicatorMultipleAnimated = 2130970489;
    public static final int listChoiceIndicatorSingleAnimated = 2130970490;
    public static final int listDivider = 2130970491;
    public static final int listDividerAlertDialog = 2130970492;
    public static final int listDividerCallsDeclineMessage = 2130970493;
    public static final int listEmptyStateAnimation = 2130970494;
    public static final int listEmptyStateBackupListWrapper = 2130970495;
    public static final int listEmptyStateLabel = 2130970496;
    public static final int listEmptyStateLabelTextColor = 2130970497;
    public static final int listEmptyStateWrapper = 2130970498;
    public static final int listItemLayout = 2130970499;
    public static final int listLayout = 2130970500;
    public static final int listMenuViewStyle = 2130970501;
    public static final int listPopupWindowStyle = 2130970502;
    public static final int listPreferredItemHeight = 2130970503;
    public static final int listPreferredItemHeightLarge = 2130970504;
    public static final int listPreferredItemHeightSmall = 2130970505;
    public static final int listPreferredItemPaddingEnd = 2130970506;
    public static final int listPreferredItemPaddingLeft = 2130970507;
    public static final int listPreferredItemPaddingRight = 2130970508;
    public static final int listPreferredItemPaddingStart = 2130970509;
    public static final int listRecyclerViewBroadcastRevokeEntries = 2130970510;
    public static final int listRecyclerViewTermsOfService = 2130970511;
    public static final int listType = 2130970512;
    public static final int listViewBackupThreadsList = 2130970513;
    public static final int listViewCallDetails = 2130970514;
    public static final int listViewCallDetailsCacheColorHint = 2130970515;
    public static final int listViewCallsCallLog = 2130970516;
    public static final int listViewCallsCallLogCacheColorHint = 2130970517;
    public static final int listViewChatList = 2130970518;
    public static final int listViewChatListCacheColorHint = 2130970519;
    public static final int listViewChatListSelector = 2130970520;
    public static final int listViewChatMessagesList = 2130970521;
    public static final int listViewChatMessagesListType = 2130970522;
    public static final int listViewContactList = 2130970523;
    public static final int listViewContactListCacheColorHint = 2130970524;
    public static final int listViewContactListDivider = 2130970525;
    public static final int listViewContactListSelector = 2130970526;
    public static final int listViewContactProfileDetails = 2130970527;
    public static final int listViewContactProfileDetailsCacheColorHint = 2130970528;
    public static final int listViewDeviceManagementList = 2130970529;
    public static final int listViewDeviceManagementListCacheColorHint = 2130970530;
    /**
     * The message-list entries sit directly after the device-management ones because "Me" sorts
     * after "De". A new listView field must go at its sorted position, and every following value
     * then moves up by one.
     */
    public static final int listViewMessageListCacheColorHint = 2130970531;
    public static final int listViewMessageListSelector = 2130970532;
    public static final int listViewSearchResults = 2130970533;
    public static final int listViewSettings = 2130970534;
    public static final int listViewSliderPicker = 2130970535;
    public static final int listViewToolBoxCamera = 2130970536;
    public static final int liteMode = 2130970537;
    public static final int loadingMore = 2130970538;
    public static final int loadingMoreWrapper = 2130970539;
    public static final int locationPintAvatarIcon = 2130970540;
    public static final int lockerContactDetailsIcon = 2130970541;
    public static final int lockerContactProfile = 2130970542;
    public static final int lockerConversationDetailsIcon = 2130970543;
    public static final int logo = 2130970544;
    public static final int logoDescription = 2130970545;
    public static final int loopCount = 2130970546;
    public static final int lottieAnimationViewReconfigure = 2130970547;
    public static final int lottieAnimationViewSplashscreen = 2130970548;
    public static final int lottieAnimationViewStyle = 2130970549;
    public static final int lottieSendButtonChatSendButton = 2130970550;
    public static final int lottieSendButtonScheduleMessageAppGuide = 2130970551;
    /**
     * Underscored names such as lottie_autoPlay are kept as written because the field name has to
     * match the attribute name exactly. They follow "lottieSendButton..." because '_' (0x5F) sorts
     * after the uppercase 'S' (0x53). Under a sort that ignored case or punctuation, this block
     * would move.
     */
    public static final int lottie_autoPlay = 2130970552;
    public static final int lottie_cacheComposition = 2130970553;
    public static final int lottie_clipToCompositionBounds = 2130970554;
    public static final int lottie_colorFilter = 2130970555;
    public static final int lottie_defaultFontFileExtension = 2130970556;
    public static final int lottie_enableMergePathsForKitKatAndAbove = 2130970557;
    public static final int lottie_fallbackRes = 2130970558;
    public static final int lottie_fileName = 2130970559;
    public static final int lottie_ignoreDisabledSystemAnimations = 2130970560;
    public static final int lottie_imageAssetsFolder = 2130970561;
    public static final int lottie_loop = 2130970562;
    public static final int lottie_progress = 2130970563;
    public static final int lottie_rawRes = 2130970564;
    public static final int lottie_renderMode = 2130970565;
    public static final int lottie_repeatCount = 2130970566;
    public static final int lottie_repeatMode = 2130970567;
    public static final int lottie_speed = 2130970568;
    public static final int lottie_url = 2130970569;
    /**
     * This is the last lottie_ field. The "m" names start at 2130970571, exactly one higher than
     * 2130970570, so no gap exists between groups.
     */
    public static final int lottie_useCompositionFrameRate = 2130970570;
    public static final int mainLayers = 2130970571;
    public static final int mapId = 2130970572;
    public static final int mapType = 2130970573;
    public static final int maskBorderId = 2130970574;
    public static final int maskId = 2130970575;
    public static final int materialButtonStyle = 2130970576;
    public static final int materialCardViewStyle = 2130970577;
    public static final int maxActionInlineWidth = 2130970578;
    public static final int maxButtonHeight = 2130970579;
    public static final int maxImageSize = 2130970580;
    /**
     * max_items follows maxImageSize, since '_' (0x5F) comes after 'I' (0x49) in character order.
     * A lowercase letter after "max" would in turn sort after the underscore.
     */
    public static final int max_items = 2130970581;
    public static final int measureWithLargestChild = 2130970582;
    public static final int mediaExchangeDatePattern = 2130970583;
    public static final int mediaExchangePreviewBackground = 2130970584;
    public static final int mediaExchangePreviewBottomHeaderBackground = 2130970585;
    public static final int mediaExchangePreviewFileSizeTextColor = 2130970586;
    public static final int mediaExchangeSameYearDatePattern = 2130970587;
    public static final int mediaExchangeSlideOverAlphaBackground = 2130970588;
    public static final int mediaExchangeToolbarColor = 2130970589;
    public static final int mediaPreviewBackIcon = 2130970590;
    public static final int mediaPreviewOverflowIcon = 2130970591;
    public static final int mediaPreviewToolbarTitleColor = 2130970592;
    public static final int mentionsListAllItemsImage = 2130970593;
    public static final int mentionsTextColor = 2130970594;
    public static final int menu = 2130970595;
    public static final int messageBarFileTransfer = 2130970596;
    public static final int messageNotificationBackgroundColor = 2130970597;
    public static final int messageNotificationLightColor = 2130970598;
    /**
     * A one-word name like min still takes the next slot in sequence. It has no reserved or
     * special value, 2130970599 being one above messageNotificationLightColor.
     */
    public static final int min = 2130970599;
    public static final int mmsDividerColor = 2130970600;
    public static final int mmsOverSizeColor = 2130970601;
    public static final int mmsSizeCounter = 2130970602;
    public static final int msisdnLayoutHasImage = 2130970603;
    public static final int multiChoiceItemLayout = 2130970604;
    public static final int multiline = 2130970605;
    public static final int muteConversationDetailsIcon = 2130970606;
    public static final int myProfileDefaultPicture = 2130970607;
    public static final int myProfileStateAvailable = 2130970608;
    public static final int myProfileStateBusy = 2130970609;
    public static final int myProfileToolbarColor = 2130970610;
    public static final int myQRCodeAppLogoResource = 2130970611;
    public static final int myQRCodeGuideImageResource = 2130970612;
    public static final int myQRCodeLoadingQRCodePlaceholder = 2130970613;
    public static final int myQRCodeScreenExpirationDateTextColor = 2130970614;
    public static final int myQRCodeScreenInfoTextColor = 2130970615;
    public static final int myQRCodeScreenProgressWheelBarColor = 2130970616;
    public static final int myQRCodeScreenProgressWheelRimColor = 2130970617;
    public static final int myQRCodeSpinnerBackgroundResource = 2130970618;
    public static final int myQRCodeSpinnerReloadImageResource = 2130970619;
    public static final int nativeSplashscreenBackgroundColor = 2130970620;
    public static final int nativeSplashscreenResource = 2130970621;
    public static final int navGraph = 2130970622;
    public static final int navigationContentDescription = 2130970623;
    public static final int navigationIcon = 2130970624;
    public static final int navigationMode = 2130970625;
    public static final int navigationViewStyle = 2130970626;
    public static final int nestedScrollView = 2130970627;
    public static final int newGroupChatDefaultPicture = 2130970628;
    public static final int notificationAcceptIcon = 2130970629;
    public static final int notificationBackgroundCallColor = 2130970630;
    public static final int notificationBackgroundMessageColor = 2130970631;
    public static final int notificationBadgeBackgroundColor = 2130970632;
    public static final int notificationBadgeBorderColor = 2130970633;
    public static final int notificationEmojiAudio = 2130970634;
    public static final int notificationEmojiCamera = 2130970635;
    public static final int notificationEmojiChatbotContactVCard = 2130970636;
    public static final int notificationEmojiDocument = 2130970637;
    public static final int notificationEmojiGIF = 2130970638;
    public static final int notificationEmojiGeneralCard = 2130970639;
    public static final int notificationEmojiGenericFile = 2130970640;
    public static final int notificationEmojiLink = 2130970641;
    public static final int notificationEmojiLocation = 2130970642;
    public static final int notificationEmojiMMS = 2130970643;
    public static final int notificationEmojiMultipleVCards = 2130970644;
    public static final int notificationEmojiSticker = 2130970645;
    public static final int notificationEmojiVCard = 2130970646;
    public static final int notificationEmojiVideo = 2130970647;
    public static final int notificationRecordIcon = 2130970648;
    public static final int notificationReplyIcon = 2130970649;
    public static final int notificationSendSmsIcon = 2130970650;
    /**
     * nullable is an ordinary int id like the others. The name does not make the field itself
     * nullable, since a primitive int can never hold null.
     */
    public static final int nullable = 2130970651;
    public static final int numColumns = 2130970652;
    public static final int numericModifiers = 2130970653;
    /**
     * The numbered onboarding fields (Img1..Img4, Page1..Page5) get consecutive values in digit
     * order. That holds only while each number stays a single digit. A tenth page named
     * "...Page10" would sort between Page1 and Page2 and shift the values of Page2 through Page5.
     */
    public static final int onboardingBackgroundImg1 = 2130970654;
    public static final int onboardingBackgroundImg2 = 2130970655;
    public static final int onboardingBackgroundImg3 = 2130970656;
    public static final int onboardingBackgroundImg4 = 2130970657;
    public static final int onboardingButtonBackgroundUiSelectorSecondary = 2130970658;
    public static final int onboardingButtonTextBackgroundUiColorSecondary = 2130970659;
    public static final int onboardingButtonTextColorPrimary = 2130970660;
    public static final int onboardingButtonTextColorSecondary = 2130970661;
    public static final int onboardingFullscreenBackgroundUi = 2130970662;
    public static final int onboardingPagesAppLogo = 2130970663;
    public static final int onboardingWizardPage1 = 2130970664;
    public static final int onboardingWizardPage2 = 2130970665;
    public static final int onboardingWizardPage3 = 2130970666;
    public static final int onboardingWizardPage4 = 2130970667;
    public static final int onboardingWizardPage5 = 2130970668;
    public static final int oobeWhatsNewBackground = 2130970669;
    public static final int oobeWizardSUnableToSyncContactsBackground = 2130970670;
    public static final int oobeWizardSyncContactsBackground = 2130970671;
    public static final int overlapAnchor = 2130970672;
    public static final int overlay = 2130970673;
    public static final int overlayBordersColor = 2130970674;
    public static final int overlayBordersWidth = 2130970675;
    public static final int overlayCornersColor = 2130970676;
    public static final int overlayCornersTouchAreaSize = 2130970677;
    public static final int overlayCornersWidth = 2130970678;
    public static final int overlayFrameColor = 2130970679;
    public static final int overlayGuidelinesColor = 2130970680;
    public static final int overlayGuidelinesColumnsCount = 2130970681;
    public static final int overlayGuidelinesRowsCount = 2130970682;
    public static final int overlayGuidelinesWidth = 2130970683;
    public static final int overlayMovementsEnabled = 2130970684;
    public static final int overlayShape = 2130970685;
    public static final int overlayTouchEnabled = 2130970686;
    public static final int overlayType = 2130970687;
    public static final int overlayViewCameraActivityOverlay = 2130970688;
    public static final int overlayViewCameraActivityOverlayBackgroundColor = 2130970689;
    /**
     * paddingStart and paddingEnd are separate ids from the listPreferredItemPadding fields. A
     * change to one group's values does not carry over to the other.
     */
    public static final int paddingBottomNoButtons = 2130970690;
    public static final int paddingEnd = 2130970691;
    public static final int paddingStart = 2130970692;
    public static final int paddingTopNoTitle = 2130970693;
    public static final int pageColor = 2130970694;
    public static final int paintMask = 2130970695;
    public static final int panelBackground = 2130970696;
    public static final int panelMenuListTheme = 2130970697;
    public static final int panelMenuListWidth = 2130970698;
    public static final int passcodeFingerprintInfoTextColor = 2130970699;
    public static final int passcodeIndicatorColor = 2130970700;
    public static final int passcodeIndicatorErrorBackgroundIcon = 2130970701;
    public static final int passcodeIndicatorErrorColor = 2130970702;
    public static final int passcodeIndicatorSelector = 2130970703;
    public static final int passcodeInformationTextColor = 2130970704;
    public static final int passcodeKeyboardNumberKeyTextColor = 2130970705;
    public static final int passwordToggleContentDescription = 2130970706;
    public static final int passwordToggleDrawable = 2130970707;
    public static final int passwordToggleEnabled = 2130970708;
    public static final int passwordToggleTint = 2130970709;
    public static final int passwordToggleTintMode = 2130970710;
    public static final int performAutoSelectOnTabCreation = 2130970711;
    public static final int persistentMenuRecycler = 2130970712;
    public static final int pickLanguageAddItemColor = 2130970713;
    public static final int pickLanguageRecyclerView = 2130970714;
    public static final int pickLanguageViewParent = 2130970715;
    public static final int pickerBackground = 2130970716;
    public static final int pickerTextColor = 2130970717;
    public static final int popEnterAnim = 2130970718;
    public static final int popExitAnim = 2130970719;
    public static final int popUpTo = 2130970720;
    public static final int popUpToInclusive = 2130970721;
    public static final int popupMenuStyle = 2130970722;
    public static final int popupTheme = 2130970723;
    public static final int popupWindowStyle = 2130970724;
    public static final int postCallBackgroundColor = 2130970725;
    public static final int postCallBalloonWrapper = 2130970726;
    public static final int postCallRecordAudioAction = 2130970727;
    public static final int postCallRecordAudioContainer = 2130970728;
    public static final int postCallRecordAudioTimer = 2130970729;
    public static final int postCallRecordAudioTrash = 2130970730;
    public static final int postCallRecordTimerTextColor = 2130970731;
    public static final int presenceAvailabilityProcessorExtraInnerPaintColor = 2130970732;
    public static final int preserveIconSpacing = 2130970733;
    public static final int pressedTranslationZ = 2130970734;
    public static final int primaryLineColor = 2130970735;
    public static final int profileImagePreviewBackground = 2130970736;
    public static final int progressBarAudioPlayer = 2130970737;
    public static final int progressBarAudioPlayerRight = 2130970738;
    public static final int progressBarBackupListRow = 2130970739;
    public static final int progressBarChatList = 2130970740;
    public static final int progressBarColor = 2130970741;
    public static final int progressBarDefault = 2130970742;
    public static final int progressBarFileTransfer = 2130970743;
    public static final int progressBarFileTransferBarColor = 2130970744;
    public static final int progressBarFileTransferCallComposer = 2130970745;
    public static final int progressBarFileTransferContentShare = 2130970746;
    public static final int progressBarFileTransferContentShareRimColor = 2130970747;
    public static final int progressBarFileTransferRimColor = 2130970748;
    public static final int progressBarIndeterminate = 2130970749;
    public static final int progressBarLoadingMoreSpinner = 2130970750;
    /**
     * This field holds the highest value in the class. Any field added after it in name order
     * would continue from 2130970752 without moving existing values. Only insertions before this
     * point renumber earlier fields.
     */
    public static final int progressBarMms = 2130970751;
}
