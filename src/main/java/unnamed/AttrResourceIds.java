/*
 * Gives thousands of names a fixed int value each, as public static final fields of one final
 * class that has no methods, so other code can write a name such as actionBarSize instead of its
 * number. Every field is set from a literal, which makes it a compile-time constant: the Java
 * compiler copies the number into each class that reads it, so a changed value reaches that code
 * only when it is recompiled, and any of these names can serve as a switch case label. The class
 * keeps no other state and needs no call order; final stops subclassing, and the implicit public
 * no-argument constructor still lets it be instantiated, though an instance carries nothing. In
 * the stretches checked, names ascend in character-code order and each value is one more than the
 * one above, from 2130968576 here to 2130972158 at the end.
 */
package unnamed;

// Attribute resource IDs.
public final class AttrResourceIds {
  /**
   * The name opens with an uppercase W, character code 87, which sorts ahead of every lowercase
   * initial (a is 97), so it heads the list. Its value 2130968576 starts the sequence; written in
   * hex it is 0x7f040000, and the hex-written run further down stays on the same count, e.g.
   * 0x7f0409e7 minus 0x7f040000 is 0x9e7, or 2535, and 2130968576 + 2535 = 2130971111.
   */
  public static final int WebviewMmsHtmlPreview = 2130968576;

  /**
   * Takes 2130968577, one above WebviewMmsHtmlPreview. From here the fields are split by blank
   * lines at two-space indentation; the compiler ignores that layout, so regrouping or reindenting
   * these lines changes no value.
   */
  public static final int aboutAppMessageBodyTextColor = 2130968577;

  public static final int aboutCopyrightTextColor = 2130968578;

  public static final int aboutPoweredTextColor = 2130968579;

  /**
   * A short plain name like action, and later alpha, color, data, min, type and uri, is a legal
   * Java identifier rather than a keyword, so it compiles as a field. Where code imports it
   * statically, a local variable or parameter of the same name hides it inside that scope, and the
   * field is then reached only as AttrResourceIds.action.
   */
  public static final int action = 2130968580;

  /**
   * A name that is a prefix of another sorts first, so action (2130968580) comes just before
   * actionBarAction (2130968581), and the long actionBar run follows from here.
   */
  public static final int actionBarAction = 2130968581;

  public static final int actionBarActionBackground = 2130968582;

  public static final int actionBarActionText = 2130968583;

  public static final int actionBarActionTextColor = 2130968584;

  public static final int actionBarActionWrapper = 2130968585;

  public static final int actionBarActionsCenter = 2130968586;

  public static final int actionBarActionsLeft = 2130968587;

  public static final int actionBarActionsRight = 2130968588;

  public static final int actionBarAddIcon = 2130968589;

  public static final int actionBarAudioCancelButton = 2130968590;

  public static final int actionBarAudioDoneButton = 2130968591;

  public static final int actionBarBackActionTitleContainer = 2130968592;

  public static final int actionBarBackContainer = 2130968593;

  public static final int actionBarBackIcon = 2130968594;

  public static final int actionBarBackIconRes = 2130968595;

  public static final int actionBarBots = 2130968596;

  public static final int actionBarBottomAudioRecorder = 2130968597;

  public static final int actionBarBroadcastTitleIndicator = 2130968598;

  public static final int actionBarCallIcon = 2130968599;

  public static final int actionBarCallIconChat = 2130968600;

  public static final int actionBarCancelIcon = 2130968601;

  public static final int actionBarCollapseIconRes = 2130968602;

  public static final int actionBarCustomView = 2130968603;

  public static final int actionBarDivider = 2130968604;

  public static final int actionBarDoneIcon = 2130968605;

  public static final int actionBarDownloadMedia = 2130968606;

  public static final int actionBarEditGroupChatIcon = 2130968607;

  public static final int actionBarEditImage = 2130968608;

  public static final int actionBarExpandIconRes = 2130968609;

  public static final int actionBarItemBackground = 2130968610;

  public static final int actionBarLayout = 2130968611;

  public static final int actionBarLeftContainer = 2130968612;

  public static final int actionBarPopupTheme = 2130968613;

  /**
   * Chat and Connected each carry a Bg and a Text colour, four values from 2130968614 to
   * 2130968617; both Chat entries come first because h sorts before o in Ch against Co.
   */
  public static final int actionBarRolloutChatBgColor = 2130968614;

  public static final int actionBarRolloutChatTextColor = 2130968615;

  public static final int actionBarRolloutConnectedBgColor = 2130968616;

  public static final int actionBarRolloutConnectedTextColor = 2130968617;

  public static final int actionBarSendIcon = 2130968618;

  public static final int actionBarSize = 2130968619;

  public static final int actionBarSketchCropIcon = 2130968620;

  public static final int actionBarSketchSendIcon = 2130968621;

  public static final int actionBarSplitStyle = 2130968622;

  public static final int actionBarStyle = 2130968623;

  /**
   * SubTitle and Subtitle differ only in the case of the t and are two distinct fields. Uppercase
   * T (84) sorts before lowercase t (116), which is why actionBarSubTitleTextColor, 2130968624,
   * sits directly above actionBarSubtitle, 2130968625.
   */
  public static final int actionBarSubTitleTextColor = 2130968624;

  public static final int actionBarSubtitle = 2130968625;

  public static final int actionBarTabBarStyle = 2130968626;

  public static final int actionBarTabStyle = 2130968627;

  public static final int actionBarTabTextStyle = 2130968628;

  public static final int actionBarTheme = 2130968629;

  public static final int actionBarTitle = 2130968630;

  public static final int actionBarTitleContainer = 2130968631;

  public static final int actionBarTitleContainerWrapper = 2130968632;

  public static final int actionBarTitleIcon = 2130968633;

  public static final int actionBarTitleTextColor = 2130968634;

  public static final int actionBarWidgetTheme = 2130968635;

  public static final int actionButtonStyle = 2130968636;

  public static final int actionCameraBackgroundColor = 2130968637;

  public static final int actionCameraPhotoBottomBackground = 2130968638;

  public static final int actionDropDownStyle = 2130968639;

  public static final int actionHoverScaleFactor = 2130968640;

  public static final int actionImageSize = 2130968641;

  public static final int actionLayout = 2130968642;

  public static final int actionMenuTextAppearance = 2130968643;

  public static final int actionMenuTextColor = 2130968644;

  public static final int actionModeBackground = 2130968645;

  public static final int actionModeCloseButtonStyle = 2130968646;

  public static final int actionModeCloseDrawable = 2130968647;

  public static final int actionModeCopyDrawable = 2130968648;

  public static final int actionModeCutDrawable = 2130968649;

  public static final int actionModeEnabled = 2130968650;

  public static final int actionModeFindDrawable = 2130968651;

  public static final int actionModePasteDrawable = 2130968652;

  public static final int actionModePopupWindowStyle = 2130968653;

  public static final int actionModeSelectAllDrawable = 2130968654;

  public static final int actionModeShareDrawable = 2130968655;

  public static final int actionModeSplitBackground = 2130968656;

  public static final int actionModeStyle = 2130968657;

  public static final int actionModeTextColor = 2130968658;

  public static final int actionModeWebSearchDrawable = 2130968659;

  public static final int actionOverflowButtonStyle = 2130968660;

  public static final int actionOverflowMenuStyle = 2130968661;

  public static final int actionProviderClass = 2130968662;

  public static final int actionSrc = 2130968663;

  public static final int actionViewClass = 2130968664;

  public static final int activityChooserViewStyle = 2130968665;

  public static final int alertDialogButtonGroupStyle = 2130968666;

  public static final int alertDialogCenterButtons = 2130968667;

  public static final int alertDialogStyle = 2130968668;

  public static final int alertDialogTheme = 2130968669;

  public static final int allowAutoScroll = 2130968670;

  public static final int allowClickToDismiss = 2130968671;

  public static final int allowOnlyRightSwipe = 2130968672;

  public static final int allowStacking = 2130968673;

  public static final int allowSwipe = 2130968674;

  public static final int alpha = 2130968675;

  public static final int alphabeticModifiers = 2130968676;

  /**
   * Snake-case names sit among the camelCase ones and sort by the same character codes: always_
   * follows alphabeticModifiers because w (119) is past p (112) at the third letter, and comes
   * before ambientEnabled because l precedes m at the second. The two always_show_ names take
   * 2130968677 and 2130968678, with contact ahead of me since c precedes m.
   */
  public static final int always_show_contact_number = 2130968677;

  public static final int always_show_me_name_for_my_phone_number = 2130968678;

  public static final int ambientEnabled = 2130968679;

  public static final int answerCallNotificationIcon = 2130968680;

  public static final int answerCallVideoNotificationIcon = 2130968681;

  public static final int answerTopWrapper = 2130968682;

  public static final int appBarLayoutBackground = 2130968683;

  public static final int appBarLayoutChatContainer = 2130968684;

  public static final int appBarLayoutChatContainerBackground = 2130968685;

  public static final int appBarLayoutChatDetails = 2130968686;

  public static final int appBarLayoutChatDetailsBackground = 2130968687;

  public static final int appBarLayoutTopContainer = 2130968688;

  public static final int appGuideTutorialArrowChat = 2130968689;

  public static final int appGuideTutorialArrowChatList = 2130968690;

  public static final int appGuideTutorialArrowChatListLeft = 2130968691;

  public static final int appGuideTutorialArrowEnrichCall = 2130968692;

  public static final int appGuideTutorialArrowQuickShare = 2130968693;

  public static final int appGuideTutorialArrowShare = 2130968694;

  public static final int appLayoutToolbarView = 2130968695;

  public static final int appLayoutView = 2130968696;

  public static final int appSettingsExpiresDatePattern = 2130968697;

  public static final int applicationBackgroundColor = 2130968698;

  public static final int applicationDefaultSingleAvatar = 2130968699;

  public static final int applicationDialogTheme = 2130968700;

  public static final int applicationDividerColor = 2130968701;

  public static final int applicationLogoIcon = 2130968702;

  public static final int applicationNotificationCallIcon = 2130968703;

  public static final int applicationNotificationCallMissedIcon = 2130968704;

  public static final int applicationNotificationIcon = 2130968705;

  public static final int applicationNotificationNewMessageIcon = 2130968706;

  public static final int applicationReconfigureTheme = 2130968707;

  public static final int applicationSplashBackground = 2130968708;

  public static final int applicationSplashTheme = 2130968709;

  public static final int applicationSplashThemeNoAnimation = 2130968710;

  public static final int applicationStatusBarTheme = 2130968711;

  public static final int applicationTabContainerBackground = 2130968712;

  public static final int applicationTranslucentOnTabletTheme = 2130968713;

  public static final int applicationTranslucentStatusBarTranslucentTheme = 2130968714;

  public static final int applicationTranslucentTheme = 2130968715;

  public static final int applicationTransparentTheme = 2130968716;

  public static final int argType = 2130968717;

  public static final int arrayMultiLineColors = 2130968718;

  public static final int arrowHeadLength = 2130968719;

  public static final int arrowShaftLength = 2130968720;

  public static final int audioRecorderPauseImageView = 2130968721;

  public static final int audioRecorderPlayImageView = 2130968722;

  public static final int audioRecorderRetakeImageView = 2130968723;

  public static final int audioRecorderSendRecordIcon = 2130968724;

  public static final int audioRecorderSendRecordIconBg = 2130968725;

  public static final int audioRecorderSendRecordIconMMS = 2130968726;

  public static final int audioRecorderTimerNumberChatTextColor = 2130968727;

  public static final int audioRecorderTimerNumberTextColor = 2130968728;

  public static final int autoCompleteTextViewStyle = 2130968729;

  public static final int autoSizeMaxTextSize = 2130968730;

  public static final int autoSizeMinTextSize = 2130968731;

  public static final int autoSizePresetSizes = 2130968732;

  public static final int autoSizeStepGranularity = 2130968733;

  public static final int autoSizeTextType = 2130968734;

  public static final int autoZoomAnimationDuration = 2130968735;

  public static final int autoZoomEnabled = 2130968736;

  public static final int avatarAvailabilityInactiveColor = 2130968737;

  public static final int avatarAvailabilityUnwillingColor = 2130968738;

  public static final int avatarAvailabilityWillingColor = 2130968739;

  public static final int avatarBackgroundColor = 2130968740;

  public static final int avatarBotCheckPlaceholder = 2130968741;

  public static final int avatarBotCheckmarkLottiePlaceholder = 2130968742;

  public static final int avatarBotContacts = 2130968743;

  public static final int avatarBotPlaceholder = 2130968744;

  public static final int avatarCheckmarkColor = 2130968745;

  public static final int avatarCheckmarkDisabledColor = 2130968746;

  public static final int avatarCheckmarkLottiePlaceholder = 2130968747;

  public static final int avatarDefaultPlaceholder = 2130968748;

  public static final int avatarDefaultPlaceholderCalls = 2130968749;

  public static final int avatarDefaultPlaceholderContactProfile = 2130968750;

  public static final int avatarEditGradientBackground = 2130968751;

  public static final int avatarFavoriteIcon = 2130968752;

  public static final int avatarTextColor = 2130968753;

  public static final int avatarTextStyle = 2130968754;

  public static final int avatarUnknownContactIcon = 2130968755;

  public static final int avatarUnknownProfileIcon = 2130968756;

  public static final int avatarUnknownProfileOverlayIcon = 2130968757;

  /**
   * The bare name background takes 2130968758 and precedes every longer name that begins with it,
   * from backgroundCallSlider at 2130968759 to backgroundTintMode at 2130968769.
   */
  public static final int background = 2130968758;

  public static final int backgroundCallSlider = 2130968759;

  public static final int backgroundColor = 2130968760;

  public static final int backgroundColorStateList = 2130968761;

  public static final int backgroundDefaultSlider = 2130968762;

  public static final int backgroundLayers = 2130968763;

  public static final int backgroundLocationSlider = 2130968764;

  public static final int backgroundSelectedColor = 2130968765;

  public static final int backgroundSplit = 2130968766;

  public static final int backgroundStacked = 2130968767;

  public static final int backgroundTint = 2130968768;

  public static final int backgroundTintMode = 2130968769;

  public static final int backupFragmentDateTextColor = 2130968770;

  public static final int backupFragmentDateTextNeverColor = 2130968771;

  public static final int backupGoogleDriveConfirmationDialogOptionMaxLines = 2130968772;

  public static final int backupListContainer = 2130968773;

  public static final int backupListRowInfoLabelColor = 2130968774;

  public static final int backupListRowInfoLabelDisabledColor = 2130968775;

  public static final int backupListRowInfoTextColor = 2130968776;

  public static final int backupProgressBarBackgroundResource = 2130968777;

  public static final int backupProgressButtonActionBackground = 2130968778;

  public static final int backupProgressWheelRimColor = 2130968779;

  public static final int backupRowHiddenIcon = 2130968780;

  public static final int badgeBackgroundColor = 2130968781;

  public static final int badgeBorderColor = 2130968782;

  public static final int badgeBorderWidth = 2130968783;

  public static final int badgePaddingBottom = 2130968784;

  public static final int badgePaddingLeft = 2130968785;

  public static final int badgePaddingRight = 2130968786;

  public static final int badgePaddingTop = 2130968787;

  public static final int barCodeViewCameraBarCode = 2130968788;

  public static final int barColor = 2130968789;

  public static final int barHeight = 2130968790;

  public static final int barLength = 2130968791;

  public static final int barWidth = 2130968792;

  public static final int barrierAllowsGoneWidgets = 2130968793;

  public static final int barrierDirection = 2130968794;

  /**
   * Six behavior_ names keep their underscores and form one run from 2130968795 to 2130968800;
   * they follow barrierDirection because e is past a at the second letter, and come before
   * borderColor because e precedes o.
   */
  public static final int behavior_autoHide = 2130968795;

  public static final int behavior_fitToContents = 2130968796;

  public static final int behavior_hideable = 2130968797;

  public static final int behavior_overlapTop = 2130968798;

  public static final int behavior_peekHeight = 2130968799;

  public static final int behavior_skipCollapsed = 2130968800;

  public static final int borderColor = 2130968801;

  public static final int borderWidth = 2130968802;

  /**
   * borderlessButtonStyle comes after borderWidth rather than between borderColor and it, because
   * uppercase W (87) sorts before lowercase l (108); it takes 2130968803.
   */
  public static final int borderlessButtonStyle = 2130968803;

  public static final int botsAndBrandsTextColor = 2130968804;

  public static final int bottomAppBarStyle = 2130968805;

  public static final int bottomBanner = 2130968806;

  public static final int bottomBannerPadding = 2130968807;

  public static final int bottomBarAppGuideChatList = 2130968808;

  public static final int bottomBarViewBackground = 2130968809;

  public static final int bottomDividerColor = 2130968810;

  public static final int bottomDividerHeight = 2130968811;

  public static final int bottomDragMargin = 2130968812;

  public static final int bottomNavigationStyle = 2130968813;

  public static final int bottomSheetDialogTheme = 2130968814;

  public static final int bottomSheetStyle = 2130968815;

  public static final int bottomSize = 2130968816;

  public static final int boxBackgroundColor = 2130968817;

  public static final int boxBackgroundMode = 2130968818;

  public static final int boxCollapsedPaddingTop = 2130968819;

  public static final int boxCornerRadiusBottomEnd = 2130968820;

  public static final int boxCornerRadiusBottomStart = 2130968821;

  public static final int boxCornerRadiusTopEnd = 2130968822;

  public static final int boxCornerRadiusTopStart = 2130968823;

  public static final int boxStrokeColor = 2130968824;

  public static final int boxStrokeWidth = 2130968825;

  public static final int buttonAppGuideChatListCloseButtonBackground = 2130968826;

  public static final int buttonBarButtonStyle = 2130968827;

  public static final int buttonBarNegativeButtonStyle = 2130968828;

  public static final int buttonBarNeutralButtonStyle = 2130968829;

  public static final int buttonBarPositiveButtonStyle = 2130968830;

  public static final int buttonBarStyle = 2130968831;

  public static final int buttonChatPermanentQuickShare = 2130968832;

  public static final int buttonChatSettings = 2130968833;

  public static final int buttonChatSettingsTextColor = 2130968834;

  public static final int buttonChatShareIcon = 2130968835;

  public static final int buttonCompat = 2130968836;

  public static final int buttonContactListInviteContact = 2130968837;

  public static final int buttonContactListInviteTextColor = 2130968838;

  public static final int buttonDeviceManagementListRetryAction = 2130968839;

  public static final int buttonDeviceManagementListRetryActionTextColor = 2130968840;

  public static final int buttonFileTransferAccept = 2130968841;

  public static final int buttonFileTransferCancel = 2130968842;

  public static final int buttonFileTransferFailed = 2130968843;

  public static final int buttonFileTransferResume = 2130968844;

  public static final int buttonFreeSpace = 2130968845;

  public static final int buttonGravity = 2130968846;

  /**
   * Accept and Reject each carry Background, Color and Style in that order, giving 2130968847 to
   * 2130968849 for Accept and 2130968850 to 2130968852 for Reject.
   */
  public static final int buttonGroupChatAcceptBackground = 2130968847;

  public static final int buttonGroupChatAcceptColor = 2130968848;

  public static final int buttonGroupChatAcceptStyle = 2130968849;

  public static final int buttonGroupChatRejectBackground = 2130968850;

  public static final int buttonGroupChatRejectColor = 2130968851;

  public static final int buttonGroupChatRejectStyle = 2130968852;

  public static final int buttonIconDimen = 2130968853;

  public static final int buttonNoLocationPlayServices = 2130968854;

  public static final int buttonOobeWizardSkip = 2130968855;

  public static final int buttonOobeWizardSkipContinue = 2130968856;

  public static final int buttonPanelSideLayout = 2130968857;

  public static final int buttonPrimaryColorSelector = 2130968858;

  public static final int buttonProvisioning = 2130968859;

  public static final int buttonProvisioningNotNow = 2130968860;

  public static final int buttonProvisioningNotNowColor = 2130968861;

  public static final int buttonReconfigure = 2130968862;

  public static final int buttonSize = 2130968863;

  public static final int buttonStyle = 2130968864;

  public static final int buttonStyleSmall = 2130968865;

  public static final int buttonTint = 2130968866;

  public static final int buttonTintMode = 2130968867;

  public static final int buttonWebAccessDefault = 2130968868;

  public static final int buttonWhatsNewSkip = 2130968869;

  public static final int buttonWhiteColorSelector = 2130968870;

  public static final int buttonWizardAction = 2130968871;

  public static final int buttonWizardPrimaryAction = 2130968872;

  public static final int buttonWizardPrimaryActionTextColor = 2130968873;

  public static final int buttonWizardSecondaryAction = 2130968874;

  public static final int buttonWizardSecondaryActionTextColor = 2130968875;

  public static final int buttonWizardStartNow = 2130968876;

  public static final int byHeight = 2130968877;

  /**
   * The Calls and Video variants each have a Color and a Fab entry, while the Voice variant has
   * only a Color entry, so this group holds five values, 2130968878 to 2130968882, rather than
   * six.
   */
  public static final int callButtonCallsDialerColor = 2130968878;

  public static final int callButtonCallsDialerFab = 2130968879;

  public static final int callButtonVideoCallsDialerColor = 2130968880;

  public static final int callButtonVideoCallsDialerFab = 2130968881;

  public static final int callButtonVoiceCallsDialerColor = 2130968882;

  /**
   * The callComposer run starts here at 2130968883 and ends with callComposerVoiceCallButton at
   * 2130968927, forty-five consecutive values; callContactNameTextStyle follows it because m
   * precedes n in callCom against callCon.
   */
  public static final int callComposerActionsBackgroundIcon = 2130968883;

  public static final int callComposerAvatarBackgroundIcon = 2130968884;

  public static final int callComposerCallButton = 2130968885;

  public static final int callComposerCallButtonLabel = 2130968886;

  public static final int callComposerCapabilitiesTextColor = 2130968887;

  public static final int callComposerComposerItems = 2130968888;

  public static final int callComposerCompoundEditText = 2130968889;

  public static final int callComposerCompoundImageView = 2130968890;

  public static final int callComposerCompoundSpinner = 2130968891;

  public static final int callComposerContactName = 2130968892;

  public static final int callComposerContactNameColor = 2130968893;

  public static final int callComposerContainerWrapper = 2130968894;

  public static final int callComposerContentBackgroundIcon = 2130968895;

  public static final int callComposerDeleteIcon = 2130968896;

  public static final int callComposerDividerView = 2130968897;

  public static final int callComposerEditText = 2130968898;

  public static final int callComposerEditTextColor = 2130968899;

  public static final int callComposerEditTextLocation = 2130968900;

  public static final int callComposerEditTextLocationTextColor = 2130968901;

  public static final int callComposerEnrichedCallMessagesRecyclerView = 2130968902;

  public static final int callComposerFreeTextIcon = 2130968903;

  public static final int callComposerGsmCallButton = 2130968904;

  public static final int callComposerLocation = 2130968905;

  public static final int callComposerLocationInfo = 2130968906;

  public static final int callComposerLocationLabel = 2130968907;

  public static final int callComposerLocationPlaceHolder = 2130968908;

  public static final int callComposerOngoingWrapperBackground = 2130968909;

  public static final int callComposerPhoto = 2130968910;

  public static final int callComposerPhotoPlaceHolder = 2130968911;

  public static final int callComposerPlaceholderLocationIcon = 2130968912;

  public static final int callComposerPlaceholderPhotoIcon = 2130968913;

  public static final int callComposerPredefinedTextIcon = 2130968914;

  public static final int callComposerRelativeLayoutCallButtonContainer = 2130968915;

  public static final int callComposerTextOptionTextColor = 2130968916;

  public static final int callComposerTextOptions = 2130968917;

  public static final int callComposerTextView = 2130968918;

  public static final int callComposerUrgentActionIcon = 2130968919;

  public static final int callComposerUrgentBackgroundIcon = 2130968920;

  public static final int callComposerUrgentText = 2130968921;

  public static final int callComposerUrgentTextColor = 2130968922;

  public static final int callComposerUrgentTextView = 2130968923;

  public static final int callComposerVideoCallButton = 2130968924;

  public static final int callComposerViewContainerWrapper = 2130968925;

  public static final int callComposerVoiceCallBreakoutButton = 2130968926;

  public static final int callComposerVoiceCallButton = 2130968927;

  public static final int callContactNameTextStyle = 2130968928;

  public static final int callContentShareContainerBackgroundColor = 2130968929;

  public static final int callContentShareContainerEmptyBackgroundColor = 2130968930;

  public static final int callCsHideIcon = 2130968931;

  public static final int callCsShowIcon = 2130968932;

  public static final int callHeadContainer = 2130968933;

  public static final int callHeadGradientIcon = 2130968934;

  public static final int callHeadHoldIcon = 2130968935;

  public static final int callHeadRemoveIcon = 2130968936;

  public static final int callHeadRemoveImageView = 2130968937;

  public static final int callHeadVideoIcon = 2130968938;

  public static final int callHeadVoiceIcon = 2130968939;

  public static final int callLogDetailsIcon = 2130968940;

  public static final int callLogImageIcon = 2130968941;

  public static final int callLogLocationIcon = 2130968942;

  public static final int callLogSketchIcon = 2130968943;

  public static final int callLogUrgentIcon = 2130968944;

  public static final int callsActionCancelIcon = 2130968945;

  public static final int callsAddParticipantsIcon = 2130968946;

  public static final int callsBackgroundColor = 2130968947;

  public static final int callsBottomBarVideoIcon = 2130968948;

  public static final int callsCancelIcon = 2130968949;

  public static final int callsChatIcon = 2130968950;

  public static final int callsComposerVideoIcon = 2130968951;

  public static final int callsConferencePaginationActiveIcon = 2130968952;

  public static final int callsConferencePaginationNormalIcon = 2130968953;

  public static final int callsContentCancelIcon = 2130968954;

  public static final int callsGradientBackgroundIcon = 2130968955;

  public static final int callsMergeIcon = 2130968956;

  public static final int callsOverlayAcceptIcon = 2130968957;

  /**
   * Takes 2130968958 and closes the blank-line-separated stretch that began at 2130968576, 383
   * values in all.
   */
  public static final int callsOverlayAddCallIcon = 2130968958;

    /**
     * Continues at 2130968959, one above callsOverlayAddCallIcon, although indentation moves to
     * four spaces and the blank lines stop; layout has no bearing on the values.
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
    /**
     * The callsQuality colours name their grades Average, Bad, Good, Poor and Unknown (2130968969
     * to 2130968973), while the iconQuality run further down uses Bad, Fair, Good, Poor and
     * Unknown, so the two sets cannot be paired by shared suffixes alone.
     */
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
     * calls_ names come after callsTransferIcon because uppercase T (84) sorts before the
     * underscore (95); the three _style names take 2130968981 to 2130968983, and camera names
     * follow since s is past m in calls against camera.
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
    public static final int capabilityContactsMimeTypesAvailable = 2130969000;
    /**
     * Most capabilities come as a Disabled, Enabled and Selector triple in that order, D before E
     * before S: CsCall takes 2130969001, 2130969002 and 2130969003. Email stops at Disabled and
     * Enabled (2130969004, 2130969005), so not every capability has a Selector entry.
     */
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
     * IpVoiceCall is the one capability shown here with a fourth entry; Breakout takes 2130969015
     * and sorts ahead of Disabled at 2130969016 because B precedes D.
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
    /**
     * The Left run holds six balloon entries (2130969048 to 2130969053) and the Right run seven
     * (2130969054 to 2130969060), since chatBalloonRightNoBottomCorners has no Left counterpart;
     * the two runs are not mirror images.
     */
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
    /**
     * chatBot and chatbot differ only in the case of the b. The uppercase run here (2130969063 to
     * 2130969086) sorts ahead of chatDeliveredIconLarge because B (66) precedes D (68), while the
     * lowercase run starts far below at chatbotActionButton, 2130969180, since b is 98 and lands
     * after the chat_ names.
     */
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
     * chat_ names follow chatTimeoutIconLarge because uppercase T (84) sorts before the underscore
     * (95), and precede chatbotActionButton because the underscore sorts before b (98); the four
     * of them take 2130969176 to 2130969179.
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
     * chatbot_avatar_style follows chatbotWitActionButton because W (87) sorts before the
     * underscore (95), takes 2130969248, and precedes checkBoxBackupFragment because a precedes e
     * in cha against che.
     */
    public static final int chatbot_avatar_style = 2130969248;
    /**
     * checkBoxBackupFragment (2130969249) and checkboxDialogVCard (2130969251) spell box with
     * different case and are split by checkLocationEntry (2130969250), since B (66) < L (76) < b
     * (98).
     */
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
     * colors follows colorViewSelectionColor rather than the bare color because uppercase V (86)
     * sorts before lowercase s (115); it takes 2130969318, and columnCount follows at 2130969319.
     */
    public static final int colors = 2130969318;
    public static final int columnCount = 2130969319;

// Attribute resource identifiers.
    public static final int columnSpacing = 2130969320;
    /**
     * columnSpacing, just above the comment line, continues the count at 2130969320 after
     * columnCount's 2130969319, and this field follows at 2130969321.
     */
    public static final int columnSpacingIncludeEdge = 2130969321;
    public static final int columnWidth = 2130969322;
    public static final int commitIcon = 2130969323;
    public static final int composerChipInput = 2130969324;
    public static final int composerChipInputBackground = 2130969325;
    public static final int composerChipInputTextColor = 2130969326;
    public static final int composerChipInputTextColorHint = 2130969327;
    public static final int composerChipRecipientContainer = 2130969328;
    public static final int composerChipRecipientLoading = 2130969329;
    public static final int composerChipRecipientNumber = 2130969330;
    public static final int composerChipRecipientsLoadingBarColor = 2130969331;
    public static final int composerContactRecipientsContainer = 2130969332;
    public static final int composerEditTextGroupTopic = 2130969333;
    public static final int composerImageViewReceiverAdd = 2130969334;
    public static final int composerImageViewReceiverAddColor = 2130969335;
    public static final int composerScrollViewContactRecipients = 2130969336;
    public static final int composerTextViewGCTopicTextColor = 2130969337;
    public static final int composerTextViewGroupTopic = 2130969338;
    public static final int compoundButtonBackupFragmentToggle = 2130969339;
    public static final int constraintLayoutChatListNotificationBanner = 2130969340;
    public static final int constraintLayoutChatListNotificationBannerItem = 2130969341;
    public static final int constraintLayoutChatParticipantsEntry = 2130969342;
    public static final int constraintLayoutNoLocationPlayServices = 2130969343;
    public static final int constraintLayoutOnboardingContainer = 2130969344;
    public static final int constraintLayoutSelectViewOnboarding = 2130969345;
    public static final int constraintSet = 2130969346;
    /**
     * constraint_referenced_ids follows constraintSet because S (83) sorts before the underscore
     * (95); it takes 2130969347.
     */
    public static final int constraint_referenced_ids = 2130969347;
    public static final int contactProfileRCSLabelColor = 2130969348;
    public static final int contactProfileToolbarBackgroundColor = 2130969349;
    /**
     * contact_ names follow contactProfileToolbarBackgroundColor because P (80) sorts before the
     * underscore (95), and come before contactsEditMyProfileIcon because the underscore sorts
     * before s (115); the pair takes 2130969350 and 2130969351.
     */
    public static final int contact_avatar_notifications_style = 2130969350;
    public static final int contact_avatar_style = 2130969351;
    public static final int contactsEditMyProfileIcon = 2130969352;
    public static final int contactsFastFavoritesScrollIcon = 2130969353;
    public static final int contactsFastScrollIcon = 2130969354;
    public static final int content = 2130969355;
    public static final int contentDescription = 2130969356;
    public static final int contentInsetEnd = 2130969357;
    public static final int contentInsetEndWithActions = 2130969358;
    public static final int contentInsetLeft = 2130969359;
    public static final int contentInsetRight = 2130969360;
    public static final int contentInsetStart = 2130969361;
    public static final int contentInsetStartWithNavigation = 2130969362;
    public static final int contentPadding = 2130969363;
    public static final int contentPaddingBottom = 2130969364;
    public static final int contentPaddingLeft = 2130969365;
    public static final int contentPaddingRight = 2130969366;
    public static final int contentPaddingTop = 2130969367;
    public static final int contentScrim = 2130969368;
    public static final int contentShareEndIcon = 2130969369;
    public static final int contentShareRotateVideoIcon = 2130969370;
    public static final int controlBackground = 2130969371;
    public static final int coordinatorLayoutChatListTabNavContainer = 2130969372;
    public static final int coordinatorLayoutContactPicker = 2130969373;
    public static final int coordinatorLayoutContactProfileContainer = 2130969374;
    public static final int coordinatorLayoutStyle = 2130969375;
    public static final int cornerRadius = 2130969376;
    public static final int counterEnabled = 2130969377;
    public static final int counterMaxLength = 2130969378;
    public static final int counterOverflowTextAppearance = 2130969379;
    public static final int counterPaddingBottom = 2130969380;
    public static final int counterPaddingLeft = 2130969381;
    public static final int counterPaddingRight = 2130969382;
    public static final int counterPaddingTop = 2130969383;
    public static final int counterTextAppearance = 2130969384;
    public static final int cropRotationSnapTargetValuesArray = 2130969385;
    public static final int croppedImageOverlayFrameColor = 2130969386;
    public static final int cursorEnabled = 2130969387;
    public static final int customFabAppGuideChatList = 2130969388;
    public static final int customFabChatSIMPickerCloseButton = 2130969389;
    public static final int customFabChatSIMPickerOption = 2130969390;
    public static final int customFabChatSendButton = 2130969391;
    public static final int customFabContainerAppGuideChatList = 2130969392;
    public static final int customFabGalleryFilePreviewSendButton = 2130969393;
    public static final int customFabPhotoPreviewSendButton = 2130969394;
    public static final int customNavigationLayout = 2130969395;
    public static final int customPageIndicatorBackgroundUiNotSelectedColor = 2130969396;
    public static final int customPageIndicatorBackgroundUiSelectedColor = 2130969397;
    public static final int customPageIndicatorNotSelectedColor = 2130969398;
    public static final int customPageIndicatorSelectedColor = 2130969399;
    public static final int customPageIndicatorStrokeColor = 2130969400;
    public static final int customPageIndicatorWhatsNewPages = 2130969401;
    public static final int customPageIndicatorWizardPages = 2130969402;
    public static final int customSwipeRefreshLayoutContactsList = 2130969403;
    public static final int customToolbarViewNoBackground = 2130969404;
    public static final int customToolbarWmcOverlaySheetVCardToolbar = 2130969405;
    public static final int customViewPagerGalleryFilePreviewPager = 2130969406;
    public static final int customViewPagerMediaExchangePreviewActivity = 2130969407;
    public static final int data = 2130969408;
    /**
     * dataPattern (2130969409) sits between data and the databaseConfiguration run because
     * uppercase P (80) sorts before lowercase b (98), so a name that shares a prefix need not be
     * adjacent to its longer relatives.
     */
    public static final int dataPattern = 2130969409;
    public static final int databaseConfigurationButtons = 2130969410;
    public static final int databaseConfigurationHint = 2130969411;
    public static final int databaseConfigurationHintErrorColor = 2130969412;
    public static final int databaseConfigurationHintNormalColor = 2130969413;
    public static final int databaseConfigurationImeiInput = 2130969414;
    public static final int databaseConfigurationImeiTextInput = 2130969415;
    public static final int databaseConfigurationMessage = 2130969416;
    public static final int databaseConfigurationProceed = 2130969417;
    public static final int databaseConfigurationSettings = 2130969418;
    public static final int databaseConfigurationSkip = 2130969419;
    public static final int databaseConfigurationTitle = 2130969420;
    /**
     * date_pattern follows databaseConfigurationTitle because e is past a in date against data,
     * and takes 2130969421.
     */
    public static final int date_pattern = 2130969421;
    public static final int defaultFavicon = 2130969422;
    public static final int defaultLinkSelector = 2130969423;
    public static final int defaultNavHost = 2130969424;
    public static final int defaultQueryHint = 2130969425;
    public static final int destination = 2130969426;
    public static final int deviceManagementImageTextColor = 2130969427;
    public static final int deviceManagementImageTextColorHint = 2130969428;
    public static final int deviceManagementInfoRowColor = 2130969429;
    public static final int deviceStatusBackgroundDisable = 2130969430;
    public static final int deviceStatusBackgroundEnable = 2130969431;
    public static final int deviceTypePcAvatarPlaceHolder = 2130969432;
    public static final int deviceTypePhoneAvatarPlaceHolder = 2130969433;
    public static final int deviceTypeTabletAvatarPlaceHolder = 2130969434;
    public static final int deviceTypeUnknownAvatarPlaceHolder = 2130969435;
    public static final int dialerDeletePasscodeIcon = 2130969436;
    public static final int dialerSliderContainer = 2130969437;
    public static final int dialogContactsNewRCSContacts = 2130969438;
    public static final int dialogContactsNewRCSContactsWindowBackground = 2130969439;
    public static final int dialogCornerRadius = 2130969440;
    public static final int dialogPreferredPadding = 2130969441;
    public static final int dialogTheme = 2130969442;
    public static final int dim = 2130969443;
    public static final int displayOptions = 2130969444;
    public static final int divider = 2130969445;
    public static final int dividerHorizontal = 2130969446;
    public static final int dividerPadding = 2130969447;
    public static final int dividerVertical = 2130969448;
    public static final int dragDetection = 2130969449;
    /**
     * draw_brush_border_canvas follows dragDetection because w is past g, and precedes
     * drawableBottomCompat because the underscore (95) sorts before a (97); the two draw_ names
     * take 2130969450 and 2130969451.
     */
    public static final int draw_brush_border_canvas = 2130969450;
    public static final int draw_brush_border_picker = 2130969451;
    public static final int drawableBottomCompat = 2130969452;
    public static final int drawableColorLineIndicator = 2130969453;
    public static final int drawableDefaultCallImage = 2130969454;
    public static final int drawableDefaultConferenceAvatar = 2130969455;
    public static final int drawableEndCompat = 2130969456;
    public static final int drawableErrorChatListNotificationBannerItemSrc = 2130969457;
    public static final int drawableLeftCompat = 2130969458;
    public static final int drawableLoadingChatListNotificationBannerItemSrc = 2130969459;
    public static final int drawableRightCompat = 2130969460;
    public static final int drawableSize = 2130969461;
    public static final int drawableStartCompat = 2130969462;
    public static final int drawableTint = 2130969463;
    public static final int drawableTintMode = 2130969464;
    public static final int drawableTopCompat = 2130969465;
    public static final int drawerArrowStyle = 2130969466;
    public static final int dropDownListViewStyle = 2130969467;
    public static final int dropdownListPreferredItemHeight = 2130969468;
    public static final int editMultilineStateLabelColor = 2130969469;
    public static final int editTextBackground = 2130969470;
    public static final int editTextChatInputMessage = 2130969471;
    public static final int editTextChatInputMessageBackground = 2130969472;
    public static final int editTextChatInputMessageTextColor = 2130969473;
    public static final int editTextChatInputMessageTextColorHint = 2130969474;
    public static final int editTextChatSubjectMessage = 2130969475;
    public static final int editTextChatSubjectMessageBackground = 2130969476;
    public static final int editTextChatSubjectMessageTextColor = 2130969477;
    public static final int editTextChatSubjectMessageTextColorHint = 2130969478;
    public static final int editTextColor = 2130969479;
    public static final int editTextContactEditorDataRowEmailValue = 2130969480;
    public static final int editTextContactEditorDataRowPhoneValue = 2130969481;
    public static final int editTextContactEditorHeaderContainerFirstName = 2130969482;
    public static final int editTextContactEditorHeaderContainerLastName = 2130969483;
    public static final int editTextContactEditorHeaderContainerOrganization = 2130969484;
    public static final int editTextContactEditorHeaderFirstName = 2130969485;
    public static final int editTextContactEditorHeaderOrganization = 2130969486;
    public static final int editTextContactEditorHeaderSurname = 2130969487;
    public static final int editTextContactPickerInput = 2130969488;
    public static final int editTextInputFieldBackground = 2130969489;
    public static final int editTextInputManualConfig = 2130969490;
    public static final int editTextMultiLineBackground = 2130969491;
    public static final int editTextMyProfile = 2130969492;
    public static final int editTextMyProfileMood = 2130969493;
    public static final int editTextMyProfileOrganization = 2130969494;
    public static final int editTextProfileAlias = 2130969495;
    public static final int editTextProfileAliasTextColor = 2130969496;
    public static final int editTextProfileAliasTextColorHint = 2130969497;
    public static final int editTextReportContactSendFeedback = 2130969498;
    public static final int editTextSendFeedbackUserInput = 2130969499;
    public static final int editTextStyle = 2130969500;
    public static final int editTextViewSendFeedbackUserInputBackground = 2130969501;
    public static final int editTextViewSendFeedbackUserInputTextColor = 2130969502;
    public static final int editViewGroupChatSubjectInput = 2130969503;
    public static final int elevation = 2130969504;
    public static final int emojisArray = 2130969505;
    public static final int emptyStateAnimation = 2130969506;
    public static final int emptyVisibility = 2130969507;
    public static final int endCallNotificationIcon = 2130969508;
    public static final int enforceMaterialTheme = 2130969509;
    public static final int enforceTextAppearance = 2130969510;
    public static final int enrichedCallContactName = 2130969511;
    public static final int enrichedCallContactNameTextColor = 2130969512;
    public static final int enrichedCallContactStatus = 2130969513;
    public static final int enrichedCallDialogBackground = 2130969514;
    public static final int enrichedCallProgressWheelBarColor = 2130969515;
    public static final int enterAnim = 2130969516;
    public static final int errorEnabled = 2130969517;
    public static final int errorTextAppearance = 2130969518;
    public static final int exitAnim = 2130969519;
    public static final int expandActivityOverflowButtonDrawable = 2130969520;
    public static final int expandableListViewSettingsFaqs = 2130969521;
    public static final int expanded = 2130969522;
    public static final int expandedTitleGravity = 2130969523;
    public static final int expandedTitleMargin = 2130969524;
    public static final int expandedTitleMarginBottom = 2130969525;
    public static final int expandedTitleMarginEnd = 2130969526;
    public static final int expandedTitleMarginStart = 2130969527;
    public static final int expandedTitleMarginTop = 2130969528;
    public static final int expandedTitleTextAppearance = 2130969529;
    public static final int externalIntentReceiverStatusBarColor = 2130969530;
    public static final int extraSpacing = 2130969531;
    public static final int fabAddBlocked = 2130969532;
    public static final int fabAddNewContact = 2130969533;
    public static final int fabAlignmentMode = 2130969534;
    public static final int fabBadgeAlphaAnimationDuration = 2130969535;
    public static final int fabBadgeBackground = 2130969536;
    public static final int fabBadgeTextColor = 2130969537;
    public static final int fabChatShareSend = 2130969538;
    public static final int fabCircularRevealFromColor = 2130969539;
    public static final int fabCircularRevealToColor = 2130969540;
    public static final int fabContainerContactPicker = 2130969541;
    public static final int fabCradleMargin = 2130969542;
    public static final int fabCradleRoundedCornerRadius = 2130969543;
    public static final int fabCradleVerticalOffset = 2130969544;
    public static final int fabCustomSize = 2130969545;
    public static final int fabDefaultStyle = 2130969546;
    public static final int fabDialer = 2130969547;
    public static final int fabDialerIcon = 2130969548;
    public static final int fabEditPhoto = 2130969549;
    public static final int fabEditPhotoIcon = 2130969550;
    public static final int fabGroupAddContactUsingQRCode = 2130969551;
    public static final int fabGroupAddNewContact = 2130969552;
    public static final int fabNewChatMessage = 2130969553;
    public static final int fabNewGroupChatMessage = 2130969554;
    public static final int fabNewMessage = 2130969555;
    public static final int fabNewMessageDisabledColor = 2130969556;
    public static final int fabOverlayColor = 2130969557;
    public static final int fabOverlayStatusBarColor = 2130969558;
    public static final int fabSelectBackgroundColor = 2130969559;
    public static final int fabSelectIcon = 2130969560;
    public static final int fabSendBackgroundColor = 2130969561;
    public static final int fabSendCloseIcon = 2130969562;
    public static final int fabSendIcon = 2130969563;
    public static final int fabSendSimOneIcon = 2130969564;
    public static final int fabSendSimTwoIcon = 2130969565;
    public static final int fabSize = 2130969566;
    public static final int faqCollapsedBackground = 2130969567;
    public static final int faqCollapsedIcon = 2130969568;
    public static final int faqExpandedBackground = 2130969569;
    public static final int faqExpandedIcon = 2130969570;
    public static final int faqsArray = 2130969571;
    public static final int faqsTopWrapper = 2130969572;
    public static final int faqsUrlTextView = 2130969573;
    public static final int fastContactsDiscoveryContactActionButton = 2130969574;
    public static final int fastContactsDiscoveryContactActionButtonTextColor = 2130969575;
    public static final int fastContactsDiscoveryContactAvatar = 2130969576;
    public static final int fastContactsDiscoveryContactCardView = 2130969577;
    public static final int fastContactsDiscoveryContactCardViewTextColor = 2130969578;
    public static final int fastContactsDiscoveryContactContainer = 2130969579;
    public static final int fastContactsDiscoveryContactContent = 2130969580;
    public static final int fastContactsDiscoveryContactDialogCloseBackground = 2130969581;
    public static final int fastContactsDiscoveryContactDialogCounterColor = 2130969582;
    public static final int fastContactsDiscoveryContactDialogSubtitleColor = 2130969583;
    public static final int fastContactsDiscoveryContactDialogTitleColor = 2130969584;
    public static final int fastContactsDiscoveryContactFavorite = 2130969585;
    public static final int fastContactsDiscoveryContactName = 2130969586;
    public static final int fastContactsDiscoveryContactNameTextColor = 2130969587;
    public static final int fastContactsDiscoveryContactWrapper = 2130969588;
    public static final int fastContactsDiscoveryDialogClose = 2130969589;
    public static final int fastContactsDiscoveryDialogContainer = 2130969590;
    public static final int fastContactsDiscoveryDialogTextCounter = 2130969591;
    public static final int fastContactsDiscoveryDialogTextSubTitle = 2130969592;
    public static final int fastContactsDiscoveryDialogTextTitle = 2130969593;
    public static final int fastContactsDiscoveryDialogViewPager = 2130969594;
    public static final int fastScrollEnabled = 2130969595;
    public static final int fastScrollHandleIcon = 2130969596;
    public static final int fastScrollHorizontalThumbDrawable = 2130969597;
    public static final int fastScrollHorizontalTrackDrawable = 2130969598;
    public static final int fastScrollIndicatorIcon = 2130969599;
    public static final int fastScrollVerticalThumbDrawable = 2130969600;
    public static final int fastScrollVerticalTrackDrawable = 2130969601;
    /**
     * The favorite spelling (2130969602 to 2130969605) and the favourite spelling (2130969606 to
     * 2130969616) are separate names in two runs, favor sorting before favou since r precedes u; a
     * search for one spelling misses the other.
     */
    public static final int favoriteOff = 2130969602;
    public static final int favoriteOn = 2130969603;
    public static final int favoriteStickersArrowCollapseIcon = 2130969604;
    public static final int favoriteStickersArrowExpandIcon = 2130969605;
    public static final int favouriteStickersPickerExpandableRecyclerView = 2130969606;
    public static final int favouriteStickersPickerGridItemContainerFrameLayout = 2130969607;
    public static final int favouriteStickersPickerGridItemStickerImageView = 2130969608;
    public static final int favouriteStickersPickerListDivider = 2130969609;
    public static final int favouriteStickersPickerListItemArrow = 2130969610;
    public static final int favouriteStickersPickerListItemPackagePreview = 2130969611;
    public static final int favouriteStickersPickerListItemPackageSelectedStickersCounter = 2130969612;
    public static final int favouriteStickersPickerListItemPackageTitle = 2130969613;
    public static final int favouriteStickersPickerPackageTitleColor = 2130969614;
    public static final int favouriteStickersPickerRecyclerGrid = 2130969615;
    public static final int favouriteStickersPickerSelectedStickersCounterTextColor = 2130969616;
    public static final int fillColor = 2130969617;
    public static final int fingerPrintErrorIcon = 2130969618;
    public static final int fingerPrintIcon = 2130969619;
    public static final int fingerPrintInitialInformationTextColor = 2130969620;
    public static final int firstBaselineToTopHeight = 2130969621;
    public static final int floatingActionButtonBadgeBackground = 2130969622;
    public static final int floatingActionButtonBadgeTextColor = 2130969623;
    public static final int floatingActionButtonFloatingActionButtonOption = 2130969624;
    public static final int floatingActionButtonStyle = 2130969625;
    public static final int font = 2130969626;
    public static final int fontBold = 2130969627;
    public static final int fontButtonBackupFoundFragmentNotNowButton = 2130969628;
    public static final int fontButtonBackupFoundFragmentRestoreButton = 2130969629;
    public static final int fontButtonBackupProgress = 2130969630;
    public static final int fontButtonBackupProgressFragmentDoneButton = 2130969631;
    public static final int fontButtonSelectViewOnboardingButtonBackground = 2130969632;
    public static final int fontButtonSelectViewOnboardingFirstButton = 2130969633;
    public static final int fontButtonSelectViewOnboardingNextButton = 2130969634;
    public static final int fontButtonSelectViewOnboardingSecondButton = 2130969635;
    public static final int fontCustom = 2130969636;
    public static final int fontEditTextEditMultiLineText = 2130969637;
    public static final int fontEditTextEditScheduledMessageText = 2130969638;
    public static final int fontFamily = 2130969639;
    public static final int fontItalic = 2130969640;
    public static final int fontLight = 2130969641;
    public static final int fontMedium = 2130969642;
    public static final int fontProviderAuthority = 2130969643;
    public static final int fontProviderCerts = 2130969644;
    public static final int fontProviderFetchStrategy = 2130969645;
    public static final int fontProviderFetchTimeout = 2130969646;
    public static final int fontProviderPackage = 2130969647;
    public static final int fontProviderQuery = 2130969648;
    public static final int fontRegular = 2130969649;
    public static final int fontStyle = 2130969650;
    public static final int fontTextMultiLineEdit = 2130969651;
    public static final int fontTextViewFingerprintAuthenticationInformation = 2130969652;
    public static final int fontTextViewMediaExchangeFileDescription = 2130969653;
    public static final int fontTextViewMediaExchangeFileName = 2130969654;
    public static final int fontTextViewMediaExchangeFilePreviewTimeProgressed = 2130969655;
    public static final int fontTextViewMediaExchangeFilePreviewTimeTotal = 2130969656;
    public static final int fontTextViewMediaExchangeListHeaderLabel = 2130969657;
    public static final int fontTextViewMediaExchangePreviewActivity = 2130969658;
    public static final int fontTextViewPasscodeInformation = 2130969659;
    public static final int fontTextViewPasscodeKeyboardNumberKey = 2130969660;
    public static final int fontThin = 2130969661;
    public static final int fontUtilsDefaultFontColor = 2130969662;
    public static final int fontUtilsIncludeFontPadding = 2130969663;
    public static final int fontUtilsUseFontElegantTextHeight = 2130969664;
    public static final int fontUtilsUseNativeFonts = 2130969665;
    public static final int fontVariationSettings = 2130969666;
    public static final int fontWeight = 2130969667;
    public static final int foregroundInsidePadding = 2130969668;
    public static final int fragmentDefault = 2130969669;
    public static final int fragmentMapLocationScreen = 2130969670;
    public static final int frameLayoutActionsContainer = 2130969671;
    public static final int frameLayoutAppGuideChatList = 2130969672;
    public static final int frameLayoutBackupGeneralFragment = 2130969673;
    public static final int frameLayoutBottomContainer = 2130969674;
    public static final int frameLayoutBottomDraggableContainer = 2130969675;
    public static final int frameLayoutCallsBottomBarActionContainer = 2130969676;
    public static final int frameLayoutCallsBottomBarActionContainerLandscape = 2130969677;
    public static final int frameLayoutCallsDialer = 2130969678;
    public static final int frameLayoutCallsIncoming = 2130969679;
    public static final int frameLayoutCallsOngoing = 2130969680;
    public static final int frameLayoutCallsOngoingCall = 2130969681;
    public static final int frameLayoutCallsOngoingCallContentShare = 2130969682;


    /**
     * Continues at 2130969683, one above frameLayoutCallsOngoingCallContentShare at 2130969682,
     * across the blank lines.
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
     * group_chat_colored_balloons follows groupChatToolbarColor because C (67) sorts before the
     * underscore (95), and takes 2130969753.
     */
    public static final int group_chat_colored_balloons = 2130969753;
    public static final int hasBoldTitle = 2130969754;
    public static final int hasFixedSize = 2130969755;
    public static final int hasFrameGesturesDetector = 2130969756;
    public static final int hasHeaderSettings = 2130969757;
    public static final int hasItemAnimations = 2130969758;
    public static final int hasItemDecoration = 2130969759;
    public static final int headerLayout = 2130969760;
    public static final int height = 2130969761;
    public static final int helperText = 2130969762;
    public static final int helperTextEnabled = 2130969763;
    public static final int helperTextTextAppearance = 2130969764;
    public static final int hideMotionSpec = 2130969765;
    public static final int hideOnContentScroll = 2130969766;
    public static final int hideOnScroll = 2130969767;
    /**
     * hide_actions_for_failed_outgoing_mms follows hideOnScroll because O (79) sorts before the
     * underscore (95), and precedes highlightedTextColor because d precedes g in hide against
     * high; it takes 2130969768.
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
     * icon_empty and icon_full follow iconYoutubeShare because Y (89) sorts before the underscore
     * (95), and precede iconifiedByDefault because the underscore sorts before i; they take
     * 2130969928 and 2130969929.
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
     * The decimal digits roll over here: imageViewCallsBottomBarMicroLandscape above holds
     * 2130969999 and this field holds 2130970000, still one apart.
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
    public static final int imageViewChatDetailsAvatarBackground = 2130970045;

    
    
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
     * Continues at 2130970070 after imageViewContactListSeparator's 2130970069, across the blank
     * line.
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

    /**
     * Continues at 2130970109 after imageViewInitializing's 2130970108, across the blank line.
     */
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

    /**
     * Continues at 2130970138 after imageViewMediaPreviewImageIcon's 2130970137, across the blank
     * line.
     */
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

    /**
     * Continues at 2130970165 after imageViewMyProfileStatus's 2130970164, across the blank line.
     */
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
    /**
     * is_indicator follows isSquare because S (83) sorts before the underscore (95), and precedes
     * itemBackground because s precedes t; it takes 2130970244.
     */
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
    public static final int layout = 2130970275;
    public static final int layoutChatInvite = 2130970276;
    public static final int layoutManager = 2130970277;
    /**
     * layout_ names follow layoutManager because M (77) sorts before the underscore (95), and
     * start at 2130970278 with layout_anchor.
     */
    public static final int layout_anchor = 2130970278;
    public static final int layout_anchorGravity = 2130970279;
    public static final int layout_behavior = 2130970280;
    public static final int layout_collapseMode = 2130970281;
    public static final int layout_collapseParallaxMultiplier = 2130970282;
    public static final int layout_constrainedHeight = 2130970283;
    public static final int layout_constrainedWidth = 2130970284;
    /**
     * Inner underscores order the same way: Baseline_creator comes before Baseline_toBaselineOf
     * because c precedes t, and Bottom_toBottomOf comes before Bottom_toTopOf because B precedes
     * T, giving 2130970285 through 2130970289 for these five.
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
    public static final int legalNoticesArray = 2130970338;
    public static final int licenseTitleTextColor = 2130970339;
    public static final int liftOnScroll = 2130970340;
    public static final int limitChars = 2130970341;
    public static final int limitHint = 2130970342;
    public static final int lineHeight = 2130970343;
    public static final int lineSpacing = 2130970344;

    /**
     * linearLayoutAboutContainer takes 2130970345, one above lineSpacing, and follows it because
     * uppercase S (83) in lineS sorts before lowercase a (97) in linea.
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
    public static final int linearLayoutContactProfile = 2130970388;
    
    

    /**
     * Continues at 2130970389 after linearLayoutContactProfile's 2130970388, across the blank
     * lines.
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
    public static final int linearLayoutVcardChatContent = 2130970476;
    public static final int linearLayoutVerticalContainerAppGuide = 2130970477;
    public static final int linearLayoutViewPagerOobeWizard = 2130970478;
    public static final int linearLayoutViewPagerOobeWizardNabPage = 2130970479;
    public static final int linearLayoutViewShareMore = 2130970480;
    public static final int linearLayoutWhatsNewPageContent = 2130970481;
    public static final int linearLayoutWizardNabPageActionsContainer = 2130970482;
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
     * lottie_ names follow lottieSendButtonScheduleMessageAppGuide because S (83) sorts before the
     * underscore (95); the run takes 2130970552 to 2130970570, nineteen values.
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
     * max_items follows maxImageSize because I (73) sorts before the underscore (95), and precedes
     * measureWithLargestChild because a precedes e; it takes 2130970581.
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
    public static final int nullable = 2130970651;
    public static final int numColumns = 2130970652;
    public static final int numericModifiers = 2130970653;
    /**
     * The numbered names sort in digit order while each number stays a single digit:
     * onboardingBackgroundImg1 to Img4 take 2130970654 to 2130970657, and onboardingWizardPage1 to
     * Page5 take 2130970664 to 2130970668.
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
    public static final int progressBarMms = 2130970751;

/*
 * Constant resource identifiers for view attributes.
 */
	public static final int progressBarPadding = 2130970752;
	public static final int progressBarPremiumServices = 2130970753;
	public static final int progressBarProvisioningBarColor = 2130970754;
	public static final int progressBarReconfigure = 2130970755;
	public static final int progressBarReconfigureScreenBarColor = 2130970756;
	public static final int progressBarStyle = 2130970757;
	public static final int progressBarWidth = 2130970758;
	public static final int progressViewSearchResults = 2130970759;
	public static final int progressWebIcon = 2130970760;
	public static final int progressWheelAudioClipBarColor = 2130970761;
	public static final int progressWheelAudioClipRecordBackground = 2130970762;
	public static final int progressWheelAudioClipRecordProgress = 2130970763;
	public static final int progressWheelAudioClipRimColor = 2130970764;
	public static final int progressWheelBackupActionBarColor = 2130970765;
	public static final int progressWheelBackupActionRimColor = 2130970766;
	public static final int progressWheelBackupProgressFragmentProgressBar = 2130970767;
	public static final int progressWheelBackupProgressProgress = 2130970768;
	public static final int progressWheelCallsBottomBarAction = 2130970769;
	public static final int progressWheelCallsBottomBarActionLandscape = 2130970770;
	public static final int progressWheelCallsBottomBarColor = 2130970771;
	public static final int progressWheelCallsBottomBarContainerIcon = 2130970772;
	public static final int progressWheelCallsBottomBarContainerIconLandscape = 2130970773;
	public static final int progressWheelContactListPollingCenterProgress = 2130970774;
	public static final int progressWheelContactListPollingProgress = 2130970775;
	public static final int progressWheelMyQRCodeSpinner = 2130970776;
	public static final int progressWheelSharedActionBarColor = 2130970777;
	public static final int provisioningActivityUrlLabelColor = 2130970778;
	public static final int provisioningCountryCodeTextColor = 2130970779;
	public static final int provisioningInfoTextColor = 2130970780;
	public static final int provisioningInputBoxTextColor = 2130970781;
	public static final int provisioningLinearLayoutSpinnerItem = 2130970782;
	public static final int provisioningMsisdnTitleTextColor = 2130970783;
	public static final int provisioningMsisdnTitleTextSize = 2130970784;
	public static final int provisioningMsisdnTitleTopMargin = 2130970785;
	public static final int provisioningOtpTitleTextColor = 2130970786;
	public static final int provisioningOtpTitleTextSize = 2130970787;
	public static final int provisioningOtpTitleTopMargin = 2130970788;
	public static final int provisioningProgressBarSpinner = 2130970789;
	public static final int provisioningSubTitleTextColor = 2130970790;
	public static final int provisioningTextViewSpinnerItem = 2130970791;
	public static final int provisioningTitleTextColor = 2130970792;
	public static final int pulseImageViewRadialColor = 2130970793;
	public static final int pulseImageViewRadialTransparentColor = 2130970794;
	public static final int queryBackground = 2130970795;
	public static final int queryHint = 2130970796;
	public static final int questionTopWrapper = 2130970797;
	public static final int quickContactProfileActionsDivider = 2130970798;
	public static final int quickShareActionAudio = 2130970799;
	public static final int quickShareActionCallABot = 2130970800;
	public static final int quickShareActionCancel = 2130970801;
	public static final int quickShareActionFavouriteSticker = 2130970802;
	public static final int quickShareActionFavouriteStickers = 2130970803;
	public static final int quickShareActionFile = 2130970804;
	public static final int quickShareActionFileImage = 2130970805;
	public static final int quickShareActionGifs = 2130970806;
	public static final int quickShareActionGoogle = 2130970807;
	public static final int quickShareActionLocation = 2130970808;
	public static final int quickShareActionMore = 2130970809;
	public static final int quickShareActionPhoto = 2130970810;
	public static final int quickShareActionPrimaryAudio = 2130970811;
	public static final int quickShareActionPrimaryCamera = 2130970812;
	public static final int quickShareActionPrimaryLocation = 2130970813;
	public static final int quickShareActionPrimarySticker = 2130970814;
	public static final int quickShareActionSketch = 2130970815;
	public static final int quickShareActionText = 2130970816;
	public static final int quickShareActionVCard = 2130970817;
	public static final int quickShareActionYoutube = 2130970818;
	public static final int quickShareAudioPressed = 2130970819;
	public static final int quickShareCameraPlaceholderWrapper = 2130970820;
	public static final int quickShareCurrentLocationPressed = 2130970821;
	public static final int quickShareInfoCancelIcon = 2130970822;
	public static final int quickShareInfoToastContainer = 2130970823;
	public static final int quickShareInfoToastIcon = 2130970824;
	public static final int quickShareInfoToastIconAudio = 2130970825;
	public static final int quickShareInfoToastIconPhoto = 2130970826;
	public static final int quickShareInfoToastIconSticker = 2130970827;
	public static final int quickShareInfoToastIconTrash = 2130970828;
	public static final int quickShareInfoToastSpinner = 2130970829;
	public static final int quickShareInfoToastText = 2130970830;
	public static final int quickShareItemHoverScaleFactor = 2130970831;
	public static final int quickShareItemTrashView = 2130970832;
	public static final int quickShareItemTrashViewBackground = 2130970833;
	public static final int quickSharePhotoPressed = 2130970834;
	public static final int quickShareRecordVideoComponentsShadowColor = 2130970835;
	public static final int quickShareRecordVideoComponentsTextColor = 2130970836;
	public static final int quickShareStickerPressed = 2130970837;
	public static final int quickShareTopWrapper = 2130970838;
	public static final int radialColor = 2130970839;
	public static final int radioButton = 2130970840;
	public static final int radioButtonBackupFragment = 2130970841;
	public static final int radioButtonOff = 2130970842;
	public static final int radioButtonOn = 2130970843;
	public static final int radioButtonReportContact = 2130970844;
	public static final int radioButtonSeparatorColor = 2130970845;
	public static final int radioButtonStyle = 2130970846;
	public static final int radioButtonUserMode = 2130970847;
	public static final int radioGroupUserModes = 2130970848;
	public static final int ratingBarRowVoWifi = 2130970849;
	public static final int ratingBarStyle = 2130970850;
	public static final int ratingBarStyleIndicator = 2130970851;
	public static final int ratingBarStyleSmall = 2130970852;
	public static final int ratingStarFull = 2130970853;
	public static final int ratingStarOutline = 2130970854;
	/**
	 * rating_bar_star_padding follows ratingStarOutline because S (83) sorts before the underscore
	 * (95), and precedes rcsPromotionScreenImage because a precedes c; it takes 2130970855.
	 */
	public static final int rating_bar_star_padding = 2130970855;
	public static final int rcsPromotionScreenImage = 2130970856;
	public static final int rcsPromotionScreenImageIcon = 2130970857;
	public static final int rcsPromotionScreenText = 2130970858;
	public static final int rcsPromotionScreenTitle = 2130970859;
	public static final int recipientChipJoynBackground = 2130970860;
	public static final int recipientChipSmsBackground = 2130970861;
	public static final int recordSize = 2130970862;
	public static final int recordSizeTextColor = 2130970863;
	public static final int recordTime = 2130970864;
	public static final int recordTimeTextColor = 2130970865;
	public static final int recordingCompoundDrawable = 2130970866;
	public static final int recycleViewMediaExchangeList = 2130970867;
	public static final int recyclerMmsViewer = 2130970868;
	public static final int recyclerViewBackupListFragment = 2130970869;
	public static final int recyclerViewCallsDialerContactsSearch = 2130970870;
	public static final int recyclerViewCallsDialerContactsSearchCacheColorHint = 2130970871;
	public static final int recyclerViewCallsDialerContactsSearchListSelector = 2130970872;
	public static final int recyclerViewCallsIncomingDeclineMessage = 2130970873;
	public static final int recyclerViewChatMmsBody = 2130970874;
	public static final int recyclerViewChatMmsBodyRight = 2130970875;
	public static final int recyclerViewContactsListFastScroller = 2130970876;
	public static final int recyclerViewGalleryFolderList = 2130970877;
	public static final int recyclerViewLicenses = 2130970878;
	public static final int recyclerViewMentionsCarousel = 2130970879;
	public static final int recyclerViewSettings = 2130970880;
	public static final int recyclerViewSettingsChatDetails = 2130970881;
	public static final int recyclerViewVCard = 2130970882;
	public static final int recyclerViewWmcOverlaySheetVCardItems = 2130970883;
	public static final int registeringNotificationNotRegistered = 2130970884;
	public static final int relativeLayoutAboutContainer = 2130970885;
	public static final int relativeLayoutAboutInfoContainer = 2130970886;
	public static final int relativeLayoutActivityCameraContainerBackgroundColor = 2130970887;
	public static final int relativeLayoutAppGuideChatList = 2130970888;
	public static final int relativeLayoutAudioRecorderChatScreen = 2130970889;
	public static final int relativeLayoutAudioRecorderScreen = 2130970890;
	public static final int relativeLayoutBackupFragmentRow = 2130970891;
	public static final int relativeLayoutBackupListRow = 2130970892;
	public static final int relativeLayoutBackupProgressWrapper = 2130970893;
	public static final int relativeLayoutBackupThreadRow = 2130970894;
	public static final int relativeLayoutCallDetails = 2130970895;
	public static final int relativeLayoutCallsBottomBarIconContainer = 2130970896;
	public static final int relativeLayoutCallsBottomBarIconContainerLandscape = 2130970897;
	public static final int relativeLayoutCallsDialer = 2130970898;
	public static final int relativeLayoutCallsDialerIncall = 2130970899;
	public static final int relativeLayoutCallsDialerNumberContainer = 2130970900;
	public static final int relativeLayoutCallsIncomingStatus = 2130970901;
	public static final int relativeLayoutCallsListRow = 2130970902;
	public static final int relativeLayoutCallsTopBar = 2130970903;
	public static final int relativeLayoutCallsTopBarContainer = 2130970904;
	public static final int relativeLayoutCameraActivityContainer = 2130970905;
	public static final int relativeLayoutCameraButtonsContainer = 2130970906;
	public static final int relativeLayoutCameraButtonsWrapper = 2130970907;
	public static final int relativeLayoutChat = 2130970908;
	public static final int relativeLayoutChatInputContainerBackground = 2130970909;
	public static final int relativeLayoutChatListContainer = 2130970910;
	public static final int relativeLayoutChatListRow = 2130970911;
	public static final int relativeLayoutChatMmsVideoWrapper = 2130970912;
	public static final int relativeLayoutContactEditorHeaderContainer = 2130970913;
	public static final int relativeLayoutContactList = 2130970914;
	public static final int relativeLayoutContactListDialerItem = 2130970915;
	public static final int relativeLayoutContactListItem = 2130970916;
	public static final int relativeLayoutContactListNameContainer = 2130970917;
	public static final int relativeLayoutContactProfileGridActions = 2130970918;
	public static final int relativeLayoutDefault = 2130970919;
	public static final int relativeLayoutDeviceManagementListContainer = 2130970920;
	public static final int relativeLayoutEditMultiLineInfoContainer = 2130970921;
	public static final int relativeLayoutEditScheduledMessageInfoContainer = 2130970922;
	public static final int relativeLayoutFavouriteStickersPickerViewContainer = 2130970923;
	public static final int relativeLayoutFingerprintAuthenticationViewContainer = 2130970924;
	public static final int relativeLayoutGroupChatDeliverInfo = 2130970925;
	public static final int relativeLayoutIncomingCallAnswerContainer = 2130970926;
	public static final int relativeLayoutLanguageRow = 2130970927;
	public static final int relativeLayoutLicensesContainer = 2130970928;
	public static final int relativeLayoutLocationButtonsContainer = 2130970929;
	public static final int relativeLayoutLocationScreen = 2130970930;
	public static final int relativeLayoutMediaExchangeBackground = 2130970931;
	public static final int relativeLayoutMediaExchangeGridItemPlaceHolder = 2130970932;
	public static final int relativeLayoutMediaExchangeItem = 2130970933;
	public static final int relativeLayoutMediaExchangeList = 2130970934;
	public static final int relativeLayoutMediaExchangePreviewActivity = 2130970935;
	public static final int relativeLayoutMentionsItemRoot = 2130970936;
	public static final int relativeLayoutMessageComposer = 2130970937;
	public static final int relativeLayoutMultiLineItemContainer = 2130970938;
	public static final int relativeLayoutMultiLineSettingsBase = 2130970939;
	public static final int relativeLayoutOobeWizard = 2130970940;
	public static final int relativeLayoutOobeWizardContainer = 2130970941;
	public static final int relativeLayoutProgressWheelSendButton = 2130970942;
	public static final int relativeLayoutReconfigureContainer = 2130970943;
	public static final int relativeLayoutRevokeEntryContainer = 2130970944;
	public static final int relativeLayoutScheduledMessageInfoContainer = 2130970945;
	public static final int relativeLayoutScrollableContent = 2130970946;
	public static final int relativeLayoutSelfieStickerTouchView = 2130970947;
	public static final int relativeLayoutSettingsBaseRow = 2130970948;
	public static final int relativeLayoutShareVCardItemContainer = 2130970949;
	public static final int relativeLayoutSharedSketchAndMapContainer = 2130970950;
	public static final int relativeLayoutSketchCreator = 2130970951;
	public static final int relativeLayoutSliderContainer = 2130970952;
	public static final int relativeLayoutToolbars = 2130970953;
	public static final int relativeLayoutTopViewCreator = 2130970954;
	public static final int relativeLayoutVCardBase = 2130970955;
	public static final int relativeLayoutVCardContainer = 2130970956;
	public static final int relativeLayoutViewPagerOobeWizard = 2130970957;
	public static final int relativeLayoutViewPagerWhatsNew = 2130970958;
	public static final int relativeLayoutVoWifiRow = 2130970959;
	public static final int relativeLayoutWebSMSRequest = 2130970960;
	public static final int relativeLayoutWhatsNew = 2130970961;
	public static final int relativeLayoutWmcOverlaySheetVCardShareContainer = 2130970962;
	public static final int reportContactSubNameTextColor = 2130970963;
	public static final int reportContactTextViewColor = 2130970964;
	public static final int resetSettingTextColor = 2130970965;
	public static final int resource = 2130970966;
	public static final int reverseLayout = 2130970967;
	public static final int revokeEntriesListDivider = 2130970968;
	public static final int rimColor = 2130970969;
	public static final int rippleColor = 2130970970;
	public static final int rolloutContainer = 2130970971;
	public static final int rolloutText = 2130970972;
	public static final int rotationSnapTargetValuesArray = 2130970973;
	public static final int rotationSnapValue = 2130970974;
	public static final int roundCap = 2130970975;
	public static final int rowCount = 2130970976;
	public static final int rowLayout = 2130970977;
	public static final int rowManageBotsTitleTextColor = 2130970978;
	public static final int scaleSnapValue = 2130970979;
	public static final int scanQRCodeScreenInfoTextColor = 2130970980;
	public static final int scanQRCodeScreenOfflineInfoTextColor = 2130970981;
	public static final int scanWebIcon = 2130970982;
	public static final int scheduleMessagesGuideImageResource = 2130970983;
	public static final int scopeUris = 2130970984;
	public static final int scrimAnimationDuration = 2130970985;
	public static final int scrimBackground = 2130970986;
	public static final int scrimVisibleHeightTrigger = 2130970987;
	public static final int scrollViewBackupFragment = 2130970988;
	public static final int scrollViewBackupProgressFragment = 2130970989;
	public static final int scrollViewContactEditorContainer = 2130970990;
	public static final int scrollViewLocationTouchInterceptor = 2130970991;
	public static final int scrollViewReportIssueContainer = 2130970992;
	public static final int scrollViewStoreUnavailableContainer = 2130970993;
	public static final int scrollViewWebSMSRequest = 2130970994;
	public static final int searchHintIcon = 2130970995;
	public static final int searchIcon = 2130970996;
	public static final int searchLanguageRecyclerView = 2130970997;
	public static final int searchLanguageViewParent = 2130970998;
	public static final int searchViewStyle = 2130970999;
	public static final int secondaryTextColor = 2130971000;
	public static final int seekBarAudioPlayback = 2130971001;
	public static final int seekBarAudioPlaybackPreviewThumb = 2130971002;
	public static final int seekBarAudioPlaybackProgressDrawable = 2130971003;
	public static final int seekBarAudioPlaybackProgressDrawableLeft = 2130971004;
	public static final int seekBarAudioPlaybackProgressDrawableRight = 2130971005;
	public static final int seekBarAudioPlaybackThumb = 2130971006;
	public static final int seekBarAudioPlayerLeft = 2130971007;
	public static final int seekBarAudioPlayerRight = 2130971008;
	public static final int seekBarAudioPreview = 2130971009;
	public static final int seekBarAudioRecorderPlayback = 2130971010;
	public static final int seekBarAudioThumbLeft = 2130971011;
	public static final int seekBarAudioThumbRight = 2130971012;
	public static final int seekBarBrushToolboxLineOpacity = 2130971013;
	public static final int seekBarBrushToolboxLineSize = 2130971014;
	public static final int seekBarCameraProgress = 2130971015;
	public static final int seekBarSettingsSeekBarRowAmount = 2130971016;
	public static final int seekBarStyle = 2130971017;
	public static final int selectViewFirstOptionImage = 2130971018;
	public static final int selectViewSecondOptionImage = 2130971019;
	public static final int selectableImageViewGalleryListItem = 2130971020;
	public static final int selectableItemBackground = 2130971021;
	public static final int selectableItemBackgroundBorderless = 2130971022;
	public static final int selectedIcon = 2130971023;
	public static final int selfieStickerFragmentEmptyBackgroundColor = 2130971024;
	public static final int selfieStickerFragmentToolboxBackgroundColor = 2130971025;
	public static final int settingsBackgroundLogo = 2130971026;
	public static final int settingsFaqAnswerTextColor = 2130971027;
	public static final int settingsFaqExpandableListCacheColorHint = 2130971028;
	public static final int settingsFaqExpandableListDivider = 2130971029;
	public static final int settingsFaqQuestionTextColor = 2130971030;
	public static final int settingsFaqURLTextColor = 2130971031;
	public static final int settingsHeaderRowSeparatorBackground = 2130971032;
	public static final int settingsListToggleDefaultColor = 2130971033;
	public static final int settingsListToggleDefaultDisabledColor = 2130971034;
	public static final int settingsListTrackDefaultColor = 2130971035;
	public static final int settingsListViewCacheColorHint = 2130971036;
	public static final int settingsMultilineItemNameColor = 2130971037;
	public static final int settingsMultilineItemNumberColor = 2130971038;
	public static final int settingsMyProfileLocationTextColor = 2130971039;
	public static final int settingsMyProfileMoodTextColor = 2130971040;
	public static final int settingsMyProfileNameTextColor = 2130971041;
	public static final int settingsMyProfileRowTextBackground = 2130971042;
	public static final int settingsMyProfileSubtitleColor = 2130971043;
	public static final int settingsMyProfileTitleColor = 2130971044;
	public static final int settingsNABOutOfReachSubtitleColor = 2130971045;
	public static final int shape = 2130971046;
	public static final int shareFragmentBackground = 2130971047;
	public static final int shareTabIcon = 2130971048;
	public static final int shareTabIconTint = 2130971049;
	public static final int sharedActionBackground = 2130971050;
	public static final int sharedActionBackgroundIcon = 2130971051;
	public static final int sharedActionColor = 2130971052;
	public static final int sharedActionDrawIcon = 2130971053;
	public static final int sharedActionImage = 2130971054;
	public static final int sharedActionMeIcon = 2130971055;
	public static final int sharedActionText = 2130971056;
	public static final int sharedActionUndoIcon = 2130971057;
	public static final int sharedDividerColor = 2130971058;
	public static final int sharedSketchBackgroundColor = 2130971059;
	public static final int sharedSketchBackgroundColorArray = 2130971060;
	public static final int sharedSketchMapProgressWheel = 2130971061;
	public static final int sharedSnapshotToolbarSize = 2130971062;
	public static final int shortcutInviteFriendsIcon = 2130971063;
	public static final int shortcutNewCallIcon = 2130971064;
	public static final int shortcutNewChatIcon = 2130971065;
	public static final int shortcutNewGroupChatIcon = 2130971066;
	public static final int showAsAction = 2130971067;
	public static final int showBorder = 2130971068;
	public static final int showBottomBanner = 2130971069;
	public static final int showDim = 2130971070;
	public static final int showDividers = 2130971071;
	public static final int showIfOnlyOneTab = 2130971072;
	public static final int showMotionSpec = 2130971073;
	public static final int showOverlay = 2130971074;
	public static final int showSelection = 2130971075;
	public static final int showText = 2130971076;
	public static final int showTextContent = 2130971077;
	public static final int showTitle = 2130971078;
	/**
	 * show_ names follow showTitle because T (84) sorts before the underscore (95); the four take
	 * 2130971079 to 2130971082.
	 */
	public static final int show_blur_effect_on_file_transfer = 2130971079;
	public static final int show_center_polling = 2130971080;
	public static final int show_display_notification_on_chat_list = 2130971081;
	public static final int show_presence_availability_state = 2130971082;
	public static final int singleChatBlockIcon = 2130971083;
	public static final int singleChoiceItemLayout = 2130971084;
	public static final int singleLine = 2130971085;
	public static final int singleSelection = 2130971086;
	public static final int sketchBackgroundColor = 2130971087;
	public static final int sketchBackgroundColorArray = 2130971088;
	public static final int sketchBalloonArray = 2130971089;
	public static final int sketchBrushesArray = 2130971090;
	public static final int sketchBrushesBackgroundsArray = 2130971091;
	public static final int sketchBrushesTitleTextColor = 2130971092;
	public static final int sketchColorizeBrushes = 2130971093;
	public static final int sketchDefaultBackgroundColor = 2130971094;
	public static final int sketchDefaultDrawColor = 2130971095;
	public static final int sketchDefaultHighlightColor = 2130971096;
	public static final int sketchFilterArray = 2130971097;
	public static final int sketchToolbarBackButtonResource = 2130971098;
	public static final int sketchToolbarDoneButtonResource = 2130971099;
	public static final int sketchToolboxItemsTextColor = 2130971100;
	public static final int smoothImageChange = 2130971101;
	public static final int smoothImageTransformation = 2130971102;
	public static final int snackbarActionTextColor = 2130971103;
	public static final int snackbarButtonStyle = 2130971104;
	public static final int snackbarStyle = 2130971105;
	public static final int spaceAfterAnchorChatDetails = 2130971106;
	public static final int spaceOobeWizardSkipContinue = 2130971107;
	public static final int spanCount = 2130971108;
	public static final int spinBars = 2130971109;
	/**
	 * Takes 2130971110 and closes the tab-indented stretch that began at progressBarPadding,
	 * 2130970752, 359 values in all.
	 */
	public static final int spinnerCountry = 2130971110;

  /**
   * Values from here are written in hex but continue the same count: 0x7f0409e7 is 2130968576 +
   * 0x9e7 (2535) = 2130971111, one above spinnerCountry's 2130971110. A hex literal whose top
   * digit pair is 0x7f keeps the int's sign bit clear, so each of these values is positive just
   * like the decimal ones.
   */
  public static final int spinnerDropDownItemStyle = 0x7f0409e7;
  public static final int spinnerItemDropdown = 0x7f0409e8;
  public static final int spinnerItemDropdownTextColor = 0x7f0409e9;
  public static final int spinnerItemHeaderTextColor = 0x7f0409ea;
  public static final int spinnerStyle = 0x7f0409eb;
  public static final int splashscreenBackgroundResource = 0x7f0409ec;
  public static final int splashscreenLogoLogoutResource = 0x7f0409ed;
  public static final int splashscreenLogoResource = 0x7f0409ee;
  public static final int splashscreenResource = 0x7f0409ef;
  public static final int splashscreenTransitionLogoutResource = 0x7f0409f0;
  public static final int splashscreenTransitionResource = 0x7f0409f1;
  public static final int splitTrack = 0x7f0409f2;
  public static final int srcCompat = 0x7f0409f3;
  public static final int stackFromEnd = 0x7f0409f4;
  /**
   * star_padding follows stackFromEnd because r is past c at the fourth letter, and
   * startDestination follows it because the underscore (95) sorts before t (116).
   */
  public static final int star_padding = 0x7f0409f5;
  public static final int startDestination = 0x7f0409f6;
  public static final int state_above_anchor = 0x7f0409f7;
  public static final int state_collapsed = 0x7f0409f8;
  public static final int state_collapsible = 0x7f0409f9;
  public static final int state_liftable = 0x7f0409fa;
  public static final int state_lifted = 0x7f0409fb;
  public static final int state_loading = 0x7f0409fc;
  public static final int state_rcs = 0x7f0409fd;
  public static final int state_valid = 0x7f0409fe;
  /**
   * stateless follows state_valid because the underscore (95) sorts before l (108), and takes
   * 0x7f0409ff, which is 2130971135.
   */
  public static final int stateless = 0x7f0409ff;
  /**
   * The hex digits carry here: 0x7f0409ff + 1 = 0x7f040a00, which is 2130971136, so the step of
   * one holds across the carry.
   */
  public static final int statusBarBackground = 0x7f040a00;
  public static final int statusBarCallsColor = 0x7f040a01;
  public static final int statusBarCameraColor = 0x7f040a02;
  public static final int statusBarMediaExchangeColor = 0x7f040a03;
  public static final int statusBarProfileImagePreviewColor = 0x7f040a04;
  public static final int statusBarScrim = 0x7f040a05;
  public static final int stickerListEmptyStateAnimation = 0x7f040a06;
  public static final int stickerStoreItemStickerPriceTextColor = 0x7f040a07;
  public static final int storeAppGuideLongPress = 0x7f040a08;
  public static final int storeButtonSelector = 0x7f040a09;
  public static final int storeCannotConnectLabel = 0x7f040a0a;
  public static final int storeCategoriesItemCountTextColor = 0x7f040a0b;
  public static final int storeCategoryItemContainer = 0x7f040a0c;
  public static final int storeCategoryItemCount = 0x7f040a0d;
  public static final int storeCategoryItemTitle = 0x7f040a0e;
  public static final int storeChatbotsUnavailableImage = 0x7f040a0f;
  public static final int storeFeaturedConstraint = 0x7f040a10;
  public static final int storeFeaturedContainer = 0x7f040a11;
  public static final int storeFeaturedItem = 0x7f040a12;
  public static final int storeInfoLabel = 0x7f040a13;
  public static final int storeInfoLabelTextColor = 0x7f040a14;
  public static final int storeItemChatbotStoreVerifiedIconGravityStart = 0x7f040a15;
  public static final int storeItemTitleTextColor = 0x7f040a16;
  public static final int storeLabelItemStickerStatus = 0x7f040a17;
  public static final int storeLastTabBackgroundIcon = 0x7f040a18;
  public static final int storeList = 0x7f040a19;
  public static final int storeListActionContainer = 0x7f040a1a;
  public static final int storeListActionImage = 0x7f040a1b;
  public static final int storeListItemContainer = 0x7f040a1c;
  public static final int storeListItemCount = 0x7f040a1d;
  public static final int storeListItemImage = 0x7f040a1e;
  public static final int storeListItemTitle = 0x7f040a1f;
  public static final int storeListItemTitleLabelTextColor = 0x7f040a20;
  public static final int storeLoadMoreProgress = 0x7f040a21;
  public static final int storeMyStickersDownloadedDateIcon = 0x7f040a22;
  public static final int storeMyStickersDownloadedIcon = 0x7f040a23;
  public static final int storeMyStickersDragIcon = 0x7f040a24;
  public static final int storeMyStickersItemContainer = 0x7f040a25;
  public static final int storeMyStickersItemStickerStatus = 0x7f040a26;
  public static final int storeMyStickersItemStickerSubtitle = 0x7f040a27;
  public static final int storeMyStickersItemStickerTitle = 0x7f040a28;
  public static final int storeMyStickersItemSubtitleColor = 0x7f040a29;
  public static final int storeMyStickersRemove = 0x7f040a2a;
  public static final int storeMyStickersRemoveIcon = 0x7f040a2b;
  public static final int storeNoItemsContainer = 0x7f040a2c;
  public static final int storeOpenStickerStoreIcon = 0x7f040a2d;
  public static final int storePackageDetailsAction = 0x7f040a2e;
  public static final int storePackageDetailsActionContainer = 0x7f040a2f;
  public static final int storePackageDetailsActionRemove = 0x7f040a30;
  public static final int storePackageDetailsActionTextColor = 0x7f040a31;
  public static final int storePackageDetailsContainer = 0x7f040a32;
  public static final int storePackageDetailsDescription = 0x7f040a33;
  public static final int storePackageDetailsImage = 0x7f040a34;
  public static final int storePackageDetailsPrice = 0x7f040a35;
  public static final int storePackageDetailsProvider = 0x7f040a36;
  public static final int storePackageDetailsProviderTextColor = 0x7f040a37;
  public static final int storePackageDetailsStatus = 0x7f040a38;
  public static final int storePackageDetailsStickerItem = 0x7f040a39;
  public static final int storePackageDetailsTextColor = 0x7f040a3a;
  public static final int storePackageDetailsTitle = 0x7f040a3b;
  public static final int storePreviewContainer = 0x7f040a3c;
  public static final int storePreviewFabContainer = 0x7f040a3d;
  public static final int storePreviewFullScreenContainer = 0x7f040a3e;
  public static final int storePreviewImage = 0x7f040a3f;
  public static final int storePreviewImageContainer = 0x7f040a40;
  public static final int storePreviewOverlayContainer = 0x7f040a41;
  public static final int storeRecentTabIcon = 0x7f040a42;
  public static final int storeRecentsSwipeIcon = 0x7f040a43;
  public static final int storeRecommendedItemContainer = 0x7f040a44;
  public static final int storeRecommendedItemDivider = 0x7f040a45;
  public static final int storeRecommendedItemList = 0x7f040a46;
  public static final int storeRecommendedItemSeeAll = 0x7f040a47;
  public static final int storeRecommendedItemTitle = 0x7f040a48;
  public static final int storeRetryAction = 0x7f040a49;
  public static final int storeRetryActionTextColor = 0x7f040a4a;
  public static final int storeScrollView = 0x7f040a4b;
  public static final int storeShareItemsGrid = 0x7f040a4c;
  public static final int storeShareTabLayout = 0x7f040a4d;
  public static final int storeStickerFeaturedPlaceholderIcon = 0x7f040a4e;
  public static final int storeStickerPlaceholderIcon = 0x7f040a4f;
  public static final int storeStickerStoreDownloadedIcon = 0x7f040a50;
  public static final int storeStickerStoreDownloadingIcon = 0x7f040a51;
  public static final int storeStickerStoreItemStickerContainer = 0x7f040a52;
  public static final int storeStickerStoreItemStickerImage = 0x7f040a53;
  public static final int storeStickerStoreItemStickerPrice = 0x7f040a54;
  public static final int storeStickerStoreItemStickerTitle = 0x7f040a55;
  public static final int storeStickerStoreList = 0x7f040a56;
  public static final int storeStickerStoreSwipeToRefresh = 0x7f040a57;
  public static final int storeStickerTypeAnimatedIcon = 0x7f040a58;
  public static final int storeStickerTypeFullscreenIcon = 0x7f040a59;
  public static final int storeStickerTypeNormalIcon = 0x7f040a5a;
  public static final int storeStickerTypeSelfieIcon = 0x7f040a5b;
  public static final int storeStickerTypeSoundIcon = 0x7f040a5c;
  public static final int storeStickerUnavailableImage = 0x7f040a5d;
  public static final int storeStickersPlaceholderIcon = 0x7f040a5e;
  public static final int storeTabBackground = 0x7f040a5f;
  public static final int storeTabBackgroundIcon = 0x7f040a60;
  public static final int storeTabCategories = 0x7f040a61;
  public static final int storeTabCategoriesNewest = 0x7f040a62;
  public static final int storeTabCategoriesTop = 0x7f040a63;
  public static final int storeTabIcon = 0x7f040a64;
  public static final int storeTabMyStickers = 0x7f040a65;
  public static final int storeTabName = 0x7f040a66;
  public static final int storeTabStickerStore = 0x7f040a67;
  public static final int storeUnavailableButton = 0x7f040a68;
  public static final int storeUnavailableSubtitleTextColor = 0x7f040a69;
  public static final int storeUnavailableTitleTextColor = 0x7f040a6a;
  public static final int strokeColor = 0x7f040a6b;
  public static final int strokeWidth = 0x7f040a6c;
  public static final int subMenuArrow = 0x7f040a6d;
  public static final int submitBackground = 0x7f040a6e;
  public static final int subtitle = 0x7f040a6f;
  public static final int subtitleTextAppearance = 0x7f040a70;
  public static final int subtitleTextColor = 0x7f040a71;
  public static final int subtitleTextStyle = 0x7f040a72;
  public static final int suggestionRowLayout = 0x7f040a73;
  public static final int supportsGifs = 0x7f040a74;
  public static final int surfaceBackgroundColor = 0x7f040a75;
  public static final int swipeRefreshColor = 0x7f040a76;
  public static final int swipeRefreshLayoutChatDetails = 0x7f040a77;
  public static final int switchMinWidth = 0x7f040a78;
  public static final int switchPadding = 0x7f040a79;
  public static final int switchRowVoWifi = 0x7f040a7a;
  public static final int switchStyle = 0x7f040a7b;
  public static final int switchTextAppearance = 0x7f040a7c;
  public static final int tabBackground = 0x7f040a7d;
  public static final int tabBottomBarIconTint = 0x7f040a7e;
  public static final int tabBottomBarNotification = 0x7f040a7f;
  public static final int tabBottomBarTextSize = 0x7f040a80;
  public static final int tabBottomBarTextTint = 0x7f040a81;
  public static final int tabBottomBarView = 0x7f040a82;
  public static final int tabCallDialer = 0x7f040a83;
  public static final int tabCallDialerVoWifi = 0x7f040a84;
  public static final int tabChatbots = 0x7f040a85;
  public static final int tabContacts = 0x7f040a86;
  public static final int tabContainer = 0x7f040a87;
  public static final int tabContent = 0x7f040a88;
  public static final int tabContentContainer = 0x7f040a89;
  public static final int tabContentNotificationTextColor = 0x7f040a8a;
  public static final int tabContentPromotion = 0x7f040a8b;
  public static final int tabContentStart = 0x7f040a8c;
  public static final int tabFabContainer = 0x7f040a8d;
  public static final int tabGravity = 0x7f040a8e;
  public static final int tabHolder = 0x7f040a8f;
  public static final int tabIcon = 0x7f040a90;
  public static final int tabIconTint = 0x7f040a91;
  public static final int tabIconTintMode = 0x7f040a92;
  public static final int tabIndicator = 0x7f040a93;
  public static final int tabIndicatorAnimationDuration = 0x7f040a94;
  public static final int tabIndicatorColor = 0x7f040a95;
  public static final int tabIndicatorFullWidth = 0x7f040a96;
  public static final int tabIndicatorGravity = 0x7f040a97;
  public static final int tabIndicatorHeight = 0x7f040a98;
  public static final int tabInlineLabel = 0x7f040a99;
  public static final int tabItemContainer = 0x7f040a9a;
  public static final int tabLayoutView = 0x7f040a9b;
  public static final int tabMaxWidth = 0x7f040a9c;
  public static final int tabMinWidth = 0x7f040a9d;
  public static final int tabMode = 0x7f040a9e;
  public static final int tabMyQRCodeIcon = 0x7f040a9f;
  public static final int tabName = 0x7f040aa0;
  public static final int tabNotification = 0x7f040aa1;
  public static final int tabPadding = 0x7f040aa2;
  public static final int tabPaddingBottom = 0x7f040aa3;
  public static final int tabPaddingEnd = 0x7f040aa4;
  public static final int tabPaddingStart = 0x7f040aa5;
  public static final int tabPaddingTop = 0x7f040aa6;
  public static final int tabRecent = 0x7f040aa7;
  public static final int tabRippleColor = 0x7f040aa8;
  public static final int tabScanQRCodeIcon = 0x7f040aa9;
  public static final int tabSelectedTextColor = 0x7f040aaa;
  public static final int tabSettings = 0x7f040aab;
  public static final int tabSplitter = 0x7f040aac;
  public static final int tabStickers = 0x7f040aad;
  public static final int tabStyle = 0x7f040aae;
  public static final int tabTextAppearance = 0x7f040aaf;
  public static final int tabTextColor = 0x7f040ab0;
  public static final int tabUnboundedRipple = 0x7f040ab1;
  public static final int tapToPreviewLoadingIcon = 0x7f040ab2;
  public static final int termsConditionsButtonNegative = 0x7f040ab3;
  public static final int termsConditionsButtonNegativeVertical = 0x7f040ab4;
  public static final int termsConditionsButtonPositive = 0x7f040ab5;
  public static final int termsConditionsButtonPositiveVertical = 0x7f040ab6;
  public static final int termsConditionsButtonsContainer = 0x7f040ab7;
  public static final int termsConditionsButtonsLayout = 0x7f040ab8;
  public static final int termsConditionsLayoutActionsContainer = 0x7f040ab9;
  public static final int termsConditionsLayoutActionsContainerVertical = 0x7f040aba;
  public static final int termsConditionsLayoutContainer = 0x7f040abb;
  public static final int termsConditionsLayoutViewContainer = 0x7f040abc;
  public static final int termsConditionsLinksSelector = 0x7f040abd;
  public static final int termsConditionsListRecyclerViewContainer = 0x7f040abe;
  public static final int termsConditionsMessageTextColor = 0x7f040abf;
  public static final int termsConditionsScrollViewContainer = 0x7f040ac0;
  public static final int termsConditionsTextMessage = 0x7f040ac1;
  public static final int termsConditionsTextSubtitle = 0x7f040ac2;
  public static final int termsConditionsTextTitle = 0x7f040ac3;
  public static final int termsConditionsTitleTextColor = 0x7f040ac4;
  public static final int termsConditionsUserModeLayoutActionsContainer = 0x7f040ac5;
  public static final int termsOfServiceTitleColor = 0x7f040ac6;
  public static final int termsRejectButtonSelector = 0x7f040ac7;
  public static final int termsRejectTextStyle = 0x7f040ac8;
  public static final int textAllCaps = 0x7f040ac9;
  /**
   * The digit suffixes order these names: Body1 and Body2 come before Button because a digit sorts
   * before y, and Headline1 to Headline6 run from 0x7f040ace to 0x7f040ad3, six consecutive
   * values.
   */
  public static final int textAppearanceBody1 = 0x7f040aca;
  public static final int textAppearanceBody2 = 0x7f040acb;
  public static final int textAppearanceButton = 0x7f040acc;
  public static final int textAppearanceCaption = 0x7f040acd;
  public static final int textAppearanceHeadline1 = 0x7f040ace;
  public static final int textAppearanceHeadline2 = 0x7f040acf;
  public static final int textAppearanceHeadline3 = 0x7f040ad0;
  public static final int textAppearanceHeadline4 = 0x7f040ad1;
  public static final int textAppearanceHeadline5 = 0x7f040ad2;
  public static final int textAppearanceHeadline6 = 0x7f040ad3;
  public static final int textAppearanceLargePopupMenu = 0x7f040ad4;
  public static final int textAppearanceListItem = 0x7f040ad5;
  public static final int textAppearanceListItemSecondary = 0x7f040ad6;
  public static final int textAppearanceListItemSmall = 0x7f040ad7;
  public static final int textAppearanceOverline = 0x7f040ad8;
  public static final int textAppearancePopupMenuHeader = 0x7f040ad9;
  public static final int textAppearanceSearchResultSubtitle = 0x7f040ada;
  public static final int textAppearanceSearchResultTitle = 0x7f040adb;
  public static final int textAppearanceSmallPopupMenu = 0x7f040adc;
  public static final int textAppearanceSubtitle1 = 0x7f040add;
  public static final int textAppearanceSubtitle2 = 0x7f040ade;
  public static final int textColorAlertDialogListItem = 0x7f040adf;
  public static final int textColorCallSlider = 0x7f040ae0;
  public static final int textColorDefaultSlider = 0x7f040ae1;
  public static final int textColorSearchUrl = 0x7f040ae2;
  public static final int textEndPadding = 0x7f040ae3;
  public static final int textInputGroupChatSubjectContainer = 0x7f040ae4;
  public static final int textInputLayoutCounterTextColor = 0x7f040ae5;
  public static final int textInputLayoutGroupChatSubjectInput = 0x7f040ae6;
  public static final int textInputLayoutManualConfig = 0x7f040ae7;
  public static final int textInputLayoutManualConfigTextColorHint = 0x7f040ae8;
  public static final int textInputLayoutNewGCSubjectTextColor = 0x7f040ae9;
  public static final int textInputLayoutProvisioningInputBox = 0x7f040aea;
  public static final int textInputStyle = 0x7f040aeb;
  public static final int textLinkTitle = 0x7f040aec;
  public static final int textLinkWebsiteName = 0x7f040aed;
  public static final int textLocale = 0x7f040aee;
  public static final int textMask = 0x7f040aef;
  public static final int textProvisioningPassword = 0x7f040af0;
  public static final int textProvisioningPhone = 0x7f040af1;
  public static final int textScaling = 0x7f040af2;
  public static final int textStartPadding = 0x7f040af3;
  public static final int textStyle = 0x7f040af4;
  public static final int textViewAboutAppCopyright = 0x7f040af5;
  public static final int textViewAboutAppInfo = 0x7f040af6;
  public static final int textViewAboutAppInfoTextColor = 0x7f040af7;
  public static final int textViewAboutAppMessageBody = 0x7f040af8;
  public static final int textViewAboutAppPowered = 0x7f040af9;
  public static final int textViewAboutAppVersion = 0x7f040afa;
  public static final int textViewAddLanguageRow = 0x7f040afb;
  public static final int textViewAppGuide = 0x7f040afc;
  public static final int textViewAppGuideChatList = 0x7f040afd;
  public static final int textViewAppGuideChatListClose = 0x7f040afe;
  public static final int textViewAppGuideContentPromotion = 0x7f040aff;
  /**
   * Another hex carry: textViewAppGuideContentPromotion above is 0x7f040aff, or 2130971391, and
   * this field is 0x7f040b00, or 2130971392.
   */
  public static final int textViewAppGuideContentPromotionBottom = 0x7f040b00;
  public static final int textViewAppGuideContentPromotionNewLabel = 0x7f040b01;
  public static final int textViewAppGuideTextColor = 0x7f040b02;
  public static final int textViewAudioTimeAudioPlayer = 0x7f040b03;
  public static final int textViewAudioTimeAudioPlayerRight = 0x7f040b04;
  public static final int textViewAudioTimeAudioPlayerRightTextColor = 0x7f040b05;
  public static final int textViewAudioTimeAudioPlayerRightTextColorSelected = 0x7f040b06;
  public static final int textViewAudioTimeAudioPlayerTextColor = 0x7f040b07;
  public static final int textViewAudioTimeAudioPlayerTextColorSelected = 0x7f040b08;
  public static final int textViewBackupFoundFragmentText = 0x7f040b09;
  public static final int textViewBackupFoundFragmentTitle = 0x7f040b0a;
  public static final int textViewBackupFoundFragmentTitleColor = 0x7f040b0b;
  public static final int textViewBackupFragmentAllHistoryTitle = 0x7f040b0c;
  public static final int textViewBackupFragmentIncludeMediaTitle = 0x7f040b0d;
  public static final int textViewBackupFragmentIncludeSpamTitle = 0x7f040b0e;
  public static final int textViewBackupFragmentLastBackupLabel = 0x7f040b0f;
  public static final int textViewBackupFragmentPasscodeSubtitle = 0x7f040b10;
  public static final int textViewBackupFragmentPasscodeTitle = 0x7f040b11;
  public static final int textViewBackupFragmentRestoreAllTitle = 0x7f040b12;
  public static final int textViewBackupFragmentRestoreDataTitle = 0x7f040b13;
  public static final int textViewBackupFragmentRowInfoLabel = 0x7f040b14;
  public static final int textViewBackupFragmentRowInfoSubtitleLabel = 0x7f040b15;
  public static final int textViewBackupFragmentSelectChatsTitle = 0x7f040b16;
  public static final int textViewBackupListRowBackupTypeLabel = 0x7f040b17;
  public static final int textViewBackupListRowDate = 0x7f040b18;
  public static final int textViewBackupListRowExpiresLabel = 0x7f040b19;
  public static final int textViewBackupListRowInfoText = 0x7f040b1a;
  public static final int textViewBackupListRowSourceLabel = 0x7f040b1b;
  public static final int textViewBackupProgressFragmentText = 0x7f040b1c;
  public static final int textViewBackupProgressFragmentTextColor = 0x7f040b1d;
  public static final int textViewBackupProgressText = 0x7f040b1e;
  public static final int textViewBackupThreadRowTitle = 0x7f040b1f;
  public static final int textViewBackupThreadsFragmentRowInfoLabel = 0x7f040b20;
  public static final int textViewBotTAndCTextColorLink = 0x7f040b21;
  public static final int textViewBrushToolboxLineOpacity = 0x7f040b22;
  public static final int textViewBrushToolboxLineSize = 0x7f040b23;
  public static final int textViewCallContactNumberHighlight = 0x7f040b24;
  public static final int textViewCallDetailsEmptyView = 0x7f040b25;
  public static final int textViewCallLastMessageHighlight = 0x7f040b26;
  public static final int textViewCallLastMessageTimestampHighlight = 0x7f040b27;
  public static final int textViewCallNameHighlight = 0x7f040b28;
  public static final int textViewCallParticipantsEntryName = 0x7f040b29;
  public static final int textViewCallParticipantsEntryNameTextColor = 0x7f040b2a;
  public static final int textViewCallState = 0x7f040b2b;
  public static final int textViewCallStateTextColor = 0x7f040b2c;
  public static final int textViewCallsCallerIngoingCountryInformation = 0x7f040b2d;
  public static final int textViewCallsDialerButtonCallLabel = 0x7f040b2e;
  public static final int textViewCallsDialerContact = 0x7f040b2f;
  public static final int textViewCallsDialerIncallNumber = 0x7f040b30;
  public static final int textViewCallsDialerNoResults = 0x7f040b31;
  public static final int textViewCallsDialerNoResultsTextColor = 0x7f040b32;
  public static final int textViewCallsDialerNumber = 0x7f040b33;
  public static final int textViewCallsDialerNumberBackground = 0x7f040b34;
  public static final int textViewCallsDialerNumberTextColor = 0x7f040b35;
  public static final int textViewCallsDialerNumpadKeyNumber = 0x7f040b36;
  public static final int textViewCallsDialerNumpadKeyNumberInCall = 0x7f040b37;
  public static final int textViewCallsDialerNumpadKeyNumberInCallTextColor = 0x7f040b38;
  public static final int textViewCallsDialerNumpadKeySpecial = 0x7f040b39;
  public static final int textViewCallsDialerNumpadKeyText = 0x7f040b3a;
  public static final int textViewCallsDialerNumpadKeyTextColor = 0x7f040b3b;
  public static final int textViewCallsDialerNumpadKeyTextInCall = 0x7f040b3c;
  public static final int textViewCallsDialerNumpadKeyTextInCallTextColor = 0x7f040b3d;
  public static final int textViewCallsDialerNumpadKeyTextLand = 0x7f040b3e;
  public static final int textViewCallsDialerNumpadKeyTextLandInCall = 0x7f040b3f;
  public static final int textViewCallsDialerNumpadKeyTextLandInCallTextColor = 0x7f040b40;
  public static final int textViewCallsEmptyViewTextColor = 0x7f040b41;
  public static final int textViewCallsIncomingRejectMessage = 0x7f040b42;
  public static final int textViewCallsIncomingRejectMessageTextColor = 0x7f040b43;
  public static final int textViewCallsIncomingRejectPanel = 0x7f040b44;
  public static final int textViewCallsIncomingRejectPanelTextColor = 0x7f040b45;
  public static final int textViewCallsIncomingStatus = 0x7f040b46;
  public static final int textViewCallsIncomingStatusTextColor = 0x7f040b47;
  public static final int textViewCallsIncomingTech = 0x7f040b48;
  public static final int textViewCallsLoadCallsTextColor = 0x7f040b49;
  public static final int textViewCallsMissingConnectivity = 0x7f040b4a;
  public static final int textViewCallsNumberIngoing = 0x7f040b4b;
  public static final int textViewCallsOnHoldContactNameVerticalTextColor = 0x7f040b4c;
  public static final int textViewCallsOnHoldContainer = 0x7f040b4d;
  public static final int textViewCallsOnHoldContainerTextColor = 0x7f040b4e;
  public static final int textViewCallsOutgoingStatus = 0x7f040b4f;
  public static final int textViewCallsOutgoingStatusTextColor = 0x7f040b50;
  public static final int textViewCallsTextColor = 0x7f040b51;
  public static final int textViewCallsTimer = 0x7f040b52;
  public static final int textViewCallsTimerTextColor = 0x7f040b53;
  public static final int textViewCallsTopBarComponentTextColor = 0x7f040b54;
  public static final int textViewCallsTopBarContactName = 0x7f040b55;
  /**
   * The last hex-written value, 0x7f040b56, which is 2130968576 + 2902 = 2130971478; the hex run
   * from 0x7f0409e7 to here covers 368 fields.
   */
  public static final int textViewCallsTopBarContactNameIngoing = 0x7f040b56;

// Constant resource IDs for text view attributes, covering call, camera, chat, contact, and settings screens.
  public static final int textViewCallsTopBarContactPhone=2130971479;
  /**
   * textViewCallsTopBarContactPhone above is written 2130971479 in decimal, one more than
   * 0x7f040b56 = 2130971478, so the switch back to decimal leaves the sequence unbroken; this
   * field follows at 2130971480. Writing name=value without spaces compiles the same as with them.
   */
  public static final int textViewCallsTopBarDuration=2130971480;
  public static final int textViewCallsTopBarOnHold=2130971481;
  public static final int textViewCallsTopBarStrength=2130971482;
  public static final int textViewCallsTopBarTech=2130971483;
  public static final int textViewCameraActive=2130971484;
  public static final int textViewCameraActivityCurrentCameraLabel=2130971485;
  public static final int textViewCameraActivityNextCameraLabel=2130971486;
  public static final int textViewCameraActivityPreviousCameraLabel=2130971487;
  public static final int textViewCameraGeneralLabelTextColor=2130971488;
  public static final int textViewCameraInactive=2130971489;
  public static final int textViewCameraLabelTextColor=2130971490;
  public static final int textViewCardMessageTime=2130971491;
  public static final int textViewCharCounter=2130971492;
  public static final int textViewCharCounterTextColor=2130971493;
  public static final int textViewChatDetailsNotification=2130971494;
  public static final int textViewChatDetailsSubtitle=2130971495;
  public static final int textViewChatDetailsTitle=2130971496;
  public static final int textViewChatListContactNumber=2130971497;
  public static final int textViewChatListContactNumberHighlight=2130971498;
  public static final int textViewChatListContactNumberTextColor=2130971499;
  public static final int textViewChatListDetailsNotificationTextColor=2130971500;
  public static final int textViewChatListLastMessage=2130971501;
  public static final int textViewChatListLastMessageGroup=2130971502;
  public static final int textViewChatListLastMessageGroupHighlight=2130971503;
  public static final int textViewChatListLastMessageGroupParticipantName=2130971504;
  public static final int textViewChatListLastMessageGroupParticipantNameHighlight=2130971505;
  public static final int textViewChatListLastMessageHighlight=2130971506;
  public static final int textViewChatListLastMessageTextColor=2130971507;
  public static final int textViewChatListLastMessageTimeStampTextColor=2130971508;
  public static final int textViewChatListLastMessageTimestamp=2130971509;
  public static final int textViewChatListLastMessageTimestampHighlight=2130971510;
  public static final int textViewChatListName=2130971511;
  public static final int textViewChatListNameHighlight=2130971512;
  public static final int textViewChatListParticipantNameTextColor=2130971513;
  public static final int textViewChatMessageLocationTitle=2130971514;
  public static final int textViewChatMessageScheduledDate=2130971515;
  public static final int textViewChatMessageStatusLeft=2130971516;
  public static final int textViewChatMessageStatusLeftLocationTitleTextColor=2130971517;
  public static final int textViewChatMessageStatusLeftSentAt=2130971518;
  public static final int textViewChatMessageStatusLeftSentAtTextColor=2130971519;
  public static final int textViewChatMessageStatusLeftTextColor=2130971520;
  public static final int textViewChatMessageStatusRight=2130971521;
  public static final int textViewChatMessageStatusRightReadAt=2130971522;
  public static final int textViewChatMessageStatusRightTextColor=2130971523;
  public static final int textViewChatMessageTextColor=2130971524;
  public static final int textViewChatMmsMessageInfoIncoming=2130971525;
  public static final int textViewChatMmsMessageInfoOutgoing=2130971526;
  public static final int textViewChatMmsMessageInfoTextColorIncoming=2130971527;
  public static final int textViewChatMmsMessageInfoTextColorOutgoing=2130971528;
  public static final int textViewChatMmsPendingSize=2130971529;
  public static final int textViewChatMmsPendingSizeTextColor=2130971530;
  public static final int textViewChatMmsPendingTitleIncoming=2130971531;
  public static final int textViewChatMmsPendingTitleOutgoing=2130971532;
  public static final int textViewChatMmsPendingTitleTextColorIncoming=2130971533;
  public static final int textViewChatMmsPendingTitleTextColorOutgoing=2130971534;
  public static final int textViewChatMmsSubject=2130971535;
  public static final int textViewChatMmsSubjectRight=2130971536;
  public static final int textViewChatMmsSubjectTextColor=2130971537;
  public static final int textViewChatMmsText=2130971538;
  public static final int textViewChatMmsTextColor=2130971539;
  public static final int textViewChatMmsTextNoSubject=2130971540;
  public static final int textViewChatMmsTextNoSubjectRight=2130971541;
  public static final int textViewChatMmsTextRight=2130971542;
  public static final int textViewChatParticipantsEntryAdminIndicator=2130971543;
  public static final int textViewChatParticipantsEntryMeIndicator=2130971544;
  public static final int textViewChatParticipantsEntryMeIndicatorTextColor=2130971545;
  public static final int textViewChatParticipantsEntryName=2130971546;
  public static final int textViewChatParticipantsEntryNameTextColor=2130971547;
  public static final int textViewChatParticipantsEntryNumber=2130971548;
  public static final int textViewChatParticipantsEntryNumberTextColor=2130971549;
  public static final int textViewChatParticipantsEntryStateTextColor=2130971550;
  public static final int textViewChatPreviewFileTransferFileNameRightTextColor=2130971551;
  public static final int textViewChatPreviewFileTransferFileNameTextColor=2130971552;
  public static final int textViewChatPreviewFileTransferFileNameTextColorNoBackground=2130971553;
  public static final int textViewChatPreviewFileTransferFilename=2130971554;
  public static final int textViewChatPreviewFileTransferFilenameNoBackgroundColor=2130971555;
  public static final int textViewChatPreviewFileTransferFilenameRight=2130971556;
  public static final int textViewChatRecipientsCounterTextColor=2130971557;
  public static final int textViewChatSeparatorGCInfoDescriptionTextColor=2130971558;
  public static final int textViewChatSeparatorGCInfoTextColor=2130971559;
  public static final int textViewChatSeparatorGroupChatInfo=2130971560;
  public static final int textViewChatSeparatorGroupChatInfoDescription=2130971561;
  public static final int textViewChatSeparatorParticipant=2130971562;
  public static final int textViewChatSeparatorParticipantTextColor=2130971563;
  public static final int textViewChatSeparatorTime=2130971564;
  public static final int textViewChatSeparatorTimeTextColor=2130971565;
  public static final int textViewChatSeparatorUnreadMessages=2130971566;
  public static final int textViewChatSeparatorUnreadMessagesTextColor=2130971567;
  public static final int textViewChatTopBanner=2130971568;
  public static final int textViewChatTopBannerTextColor=2130971569;
  public static final int textViewChatbotsCardDescriptionTextColor=2130971570;
  public static final int textViewChatbotsCardTitleTextColor=2130971571;
  public static final int textViewChatbotsCardWitDescriptionTextColor=2130971572;
  public static final int textViewChatbotsCardWitTitleTextColor=2130971573;
  public static final int textViewChatsLoadChatsInfoTextColor=2130971574;
  public static final int textViewChatsLoadChatsTextColor=2130971575;
  public static final int textViewComposerText=2130971576;
  public static final int textViewComposerTextColor=2130971577;
  public static final int textViewContactCounter=2130971578;
  public static final int textViewContactEditorDataRowLabel=2130971579;
  public static final int textViewContactEditorDataSectionHeaderAdd=2130971580;
  public static final int textViewContactEditorDataSectionHeaderLabel=2130971581;
  public static final int textViewContactEditorHeaderFavourite=2130971582;
  public static final int textViewContactLastActiveStatusTextColor=2130971583;
  public static final int textViewContactListBlockedStatus=2130971584;
  public static final int textViewContactListDialerName=2130971585;
  public static final int textViewContactListDialerNumberType=2130971586;
  public static final int textViewContactListInviteFriends=2130971587;
  public static final int textViewContactListItemMood=2130971588;
  public static final int textViewContactListItemNumber=2130971589;
  public static final int textViewContactListItemNumberType=2130971590;
  public static final int textViewContactListItemNumberTypeTextColorHighlighted=2130971591;
  public static final int textViewContactListItemNumberTypeTextColorNormal=2130971592;
  public static final int textViewContactListMessage=2130971593;
  public static final int textViewContactListMessageTextColor=2130971594;
  public static final int textViewContactListName=2130971595;
  public static final int textViewContactListNumber=2130971596;
  public static final int textViewContactListPollingCenterProgressText=2130971597;
  public static final int textViewContactListPollingCenterProgressTextColor=2130971598;
  public static final int textViewContactListPollingProgressText=2130971599;
  public static final int textViewContactListPollingProgressTextColor=2130971600;
  public static final int textViewContactListSeparator=2130971601;
  public static final int textViewContactOrganizationTextColor=2130971602;
  public static final int textViewContactPhoneticNameTextColor=2130971603;
  public static final int textViewContactProfileDetailsField=2130971604;
  public static final int textViewContactProfileDetailsFieldData=2130971605;
  public static final int textViewContactProfileDetailsFieldDataTextColor=2130971606;
  public static final int textViewContactProfileDetailsFieldTextColor=2130971607;
  public static final int textViewContactProfileDetailsHeaderTitle=2130971608;
  public static final int textViewContactProfileDetailsHeaderTitleTextColor=2130971609;
  public static final int textViewContactProfileGridActionName=2130971610;
  public static final int textViewContactProfileGridActionNameTextColor=2130971611;
  public static final int textViewContactProfileLastActiveStatus=2130971612;
  public static final int textViewContactProfileMoodTextColor=2130971613;
  public static final int textViewContactProfileMuteTitle=2130971614;
  public static final int textViewContactProfileMuteTitleTextColor=2130971615;
  public static final int textViewContactProfileName=2130971616;
  public static final int textViewContactProfileNameTextColor=2130971617;
  public static final int textViewContactProfileOrganization=2130971618;
  public static final int textViewContactProfilePhoneticName=2130971619;
  public static final int textViewContactRegularTextColor=2130971620;
  public static final int textViewContactTextColor=2130971621;
  public static final int textViewContainerLicenseItemDescription=2130971622;
  public static final int textViewContainerLicenseItemTitle=2130971623;
  public static final int textViewCropImagePreviewMoveScaleLabel=2130971624;
  public static final int textViewDeviceManagementInfoDataRowValue=2130971625;
  public static final int textViewDeviceManagementListEmptyText=2130971626;
  public static final int textViewDeviceManagementListEmptyTextColor=2130971627;
  public static final int textViewDeviceStatusInfoRow=2130971628;
  public static final int textViewDialerListSeparator=2130971629;
  public static final int textViewDialerListSeparatorTextColor=2130971630;
  public static final int textViewEditScheduledMessageDateLabel=2130971631;
  public static final int textViewEmojiSeparatorMessage=2130971632;
  public static final int textViewEmojiSeparatorMessageRight=2130971633;
  public static final int textViewEmptyMessage=2130971634;
  public static final int textViewEmptyMessageTextColor=2130971635;
  public static final int textViewExpireFileTransfer=2130971636;
  public static final int textViewFloatingActionButtonLabel=2130971637;
  public static final int textViewGCDeliveryInfoStateTextColor=2130971638;
  public static final int textViewGCListParticipantsTextColor=2130971639;
  public static final int textViewGalleryFolderListItemName=2130971640;
  public static final int textViewGalleryFolderListItemNumber=2130971641;
  public static final int textViewGalleryItemDuration=2130971642;
  public static final int textViewGroupChatDeliveryInfoContactName=2130971643;
  public static final int textViewGroupChatDeliveryInfoState=2130971644;
  public static final int textViewGroupChatListSubject=2130971645;
  public static final int textViewGroupChatListSubjectHighlight=2130971646;
  public static final int textViewGroupChatParticipantsAddParticipantName=2130971647;
  public static final int textViewGroupChatParticipantsCounter=2130971648;
  public static final int textViewGroupChatParticipantsCounterHighlight=2130971649;
  public static final int textViewInitialProvisioningHelpText=2130971650;
  public static final int textViewIsTypingText=2130971651;
  public static final int textViewIsTypingTextColor=2130971652;
  public static final int textViewLabelAppGuide=2130971653;
  public static final int textViewLabelInCallLogDetailsEntryMultiLine=2130971654;
  public static final int textViewLabelInCallLogEntryMultiLine=2130971655;
  public static final int textViewLabelInCallMultiLine=2130971656;
  public static final int textViewLabelInCallMultiLineColor=2130971657;
  public static final int textViewLabelMultiLineBackground=2130971658;
  public static final int textViewLabelMultiLineColor=2130971659;
  public static final int textViewLeftMessageTime=2130971660;
  public static final int textViewLinkTitleColor=2130971661;
  public static final int textViewLinkWebsiteNameColor=2130971662;
  public static final int textViewLoadCalls=2130971663;
  public static final int textViewLoadChats=2130971664;
  public static final int textViewLoadingMoreText=2130971665;
  public static final int textViewLoadingMoreTextColor=2130971666;
  public static final int textViewLocationContactProfile=2130971667;
  public static final int textViewLocationEntryDetails=2130971668;
  public static final int textViewLocationEntrySearchTitle=2130971669;
  public static final int textViewLocationEntrySubtitle=2130971670;
  public static final int textViewLocationEntrySubtitleTextColor=2130971671;
  public static final int textViewLocationEntryTitle=2130971672;
  public static final int textViewLocationPresenceInfo=2130971673;
  public static final int textViewManageBotsDisplayNameTextColor=2130971674;
  public static final int textViewManageBotsNickNameTextColor=2130971675;
  public static final int textViewManageBotsWelcomeBodyTextColor=2130971676;
  public static final int textViewMediaExchangeEmptyViewTextColor=2130971677;
  public static final int textViewMediaExchangeFilePreviewDescriptionTextColor=2130971678;
  public static final int textViewMediaExchangeFilePreviewNameTextColor=2130971679;
  public static final int textViewMediaExchangeItemBottomHeader=2130971680;
  public static final int textViewMediaExchangeItemBottomHeaderBackground=2130971681;
  public static final int textViewMediaExchangeItemBottomHeaderTextColor=2130971682;
  public static final int textViewMediaExchangeListEmptyView=2130971683;
  public static final int textViewMediaExchangeListHeaderLabelTextColor=2130971684;
  public static final int textViewMediaExchangeLocationExpired=2130971685;
  public static final int textViewMediaExchangePreviewTextColor=2130971686;
  public static final int textViewMentionsCarouselItem=2130971687;
  public static final int textViewMentionsEndItem=2130971688;
  public static final int textViewMentionsItem=2130971689;
  public static final int textViewMentionsLabel=2130971690;
  public static final int textViewMessageEmojiFallbackTextColor=2130971691;
  public static final int textViewMessageFileTransferAudioPlayer=2130971692;
  public static final int textViewMessageFileTransferAudioPlayerTextColor=2130971693;
  public static final int textViewMessageFileTransferOutgoingAudioPlayer=2130971694;
  public static final int textViewMessageRightEmojiFallbackTextColor=2130971695;
  public static final int textViewMessageSeparatorTextColor=2130971696;
  public static final int textViewMessageSeparatorUrgentRightTextColor=2130971697;
  public static final int textViewMessageTimeTextColor=2130971698;
  public static final int textViewMissedCallLastMessageHighlight=2130971699;
  public static final int textViewMissedCallLastMessageHighlightTextColor=2130971700;
  public static final int textViewMissingConnectivity=2130971701;
  public static final int textViewMmsFileFilename=2130971702;
  public static final int textViewMmsFileFilenameRight=2130971703;
  public static final int textViewMmsSizeCounterTextColor=2130971704;
  public static final int textViewMmsViewerMessage=2130971705;
  public static final int textViewMmsViewerMessageTextColor=2130971706;
  public static final int textViewMmsViewerSubject=2130971707;
  public static final int textViewMmsViewerSubjectTextColor=2130971708;
  public static final int textViewMoodContactProfile=2130971709;
  public static final int textViewMultiLineItemName=2130971710;
  public static final int textViewMultiLineItemPhoneNumber=2130971711;
  public static final int textViewMyProfileLocation=2130971712;
  public static final int textViewMyProfileMood=2130971713;
  public static final int textViewMyProfileName=2130971714;
  public static final int textViewMyProfileSubtitle=2130971715;
  public static final int textViewMyProfileTitle=2130971716;
  public static final int textViewMyQRCodeExpirationDate=2130971717;
  public static final int textViewMyQRCodeInfo=2130971718;
  public static final int textViewNoLocationPlayServices=2130971719;
  public static final int textViewNoSearchResults=2130971720;
  public static final int textViewOobeWizardBackgroudUiSecondaryTextColor=2130971721;
  public static final int textViewOobeWizardBackgroudUiTitleColor=2130971722;
  public static final int textViewOobeWizardSecondaryText=2130971723;
  public static final int textViewOobeWizardSecondaryTextColor=2130971724;
  public static final int textViewOobeWizardTitle=2130971725;
  public static final int textViewOobeWizardTitleColor=2130971726;
  public static final int textViewPostCallIncoming=2130971727;
  public static final int textViewPostCallOutgoing=2130971728;
  public static final int textViewPostCallText=2130971729;
  public static final int textViewProvisioningCountryCode=2130971730;
  public static final int textViewProvisioningLoginACSSubtitle=2130971731;
  public static final int textViewProvisioningLoginSubtitle=2130971732;
  public static final int textViewProvisioningLoginSubtitleLink=2130971733;
  public static final int textViewProvisioningTitle=2130971734;
  public static final int textViewReconfigureState=2130971735;
  public static final int textViewReconfigureStateTextColor=2130971736;
  public static final int textViewReportContactHeader=2130971737;
  public static final int textViewReportContactName=2130971738;
  public static final int textViewReportContactReasonHeader=2130971739;
  public static final int textViewReportContactSendFeedbackCharCounter=2130971740;
  public static final int textViewReportContactSubname=2130971741;
  public static final int textViewRestoreLocalBackupSubtitle=2130971742;
  public static final int textViewRestoreLocalBackupTitle=2130971743;
  public static final int textViewRevokeEntryParticipants=2130971744;
  public static final int textViewRevokeEntrySecondaryTextColor=2130971745;
  public static final int textViewRevokeEntryTimestamp=2130971746;
  public static final int textViewRevokeEntryTitle=2130971747;
  public static final int textViewRevokeEntryTitleColor=2130971748;
  public static final int textViewRightMessageTime=2130971749;
  public static final int textViewRightVvmMessage=2130971750;
  public static final int textViewRightVvmStatus=2130971751;
  public static final int textViewScanQRCodeInfo=2130971752;
  public static final int textViewScheduledMessageDate=2130971753;
  public static final int textViewScheduledMessageDateIcon=2130971754;
  public static final int textViewSelectViewOnboardingTitle=2130971755;
  public static final int textViewSelfieStickerSilhouetteTextColor=2130971756;
  public static final int textViewSelfieStickerSilhouetteTooltip=2130971757;
  public static final int textViewSendFeedbackCharCounter=2130971758;
  public static final int textViewSendFeedbackCharCounterTextColor=2130971759;
  public static final int textViewSendFeedbackHintTextColor=2130971760;
  public static final int textViewSendFeedbackSendDatabases=2130971761;
  public static final int textViewSendFeedbackSendPhoneData=2130971762;
  public static final int textViewSendFeedbackSendPhoneDataHint=2130971763;
  public static final int textViewSeparatorMessage=2130971764;
  public static final int textViewSeparatorMessageRight=2130971765;
  public static final int textViewSeparatorMessageUrgent=2130971766;
  public static final int textViewSeparatorMessageUrgentRight=2130971767;
  public static final int textViewSettingsAboutTitle=2130971768;
  public static final int textViewSettingsBaseRowCurrentOption=2130971769;
  public static final int textViewSettingsBaseRowSecondTitle=2130971770;
  public static final int textViewSettingsBaseRowSubtitle=2130971771;
  public static final int textViewSettingsBaseRowTitle=2130971772;
  public static final int textViewSettingsFaqsAnswer=2130971773;
  public static final int textViewSettingsFaqsQuestion=2130971774;
  public static final int textViewSettingsHeaderRowTitle=2130971775;
  public static final int textViewSettingsRowVoWifiSubtitle=2130971776;
  public static final int textViewSettingsRowVoWifiTitle=2130971777;
  public static final int textViewSettingsSeekBarRowAmount=2130971778;
  public static final int textViewShareMoreName=2130971779;
  public static final int textViewShareVCardItemData=2130971780;
  public static final int textViewShareVCardItemDataTextColor=2130971781;
  public static final int textViewShareVCardItemType=2130971782;
  public static final int textViewShareVCardItemTypeTextColor=2130971783;
  public static final int textViewSharedComponentsTextColor=2130971784;
  public static final int textViewSharedMapNewBounds=2130971785;
  public static final int textViewSharedSketchAndMapEnd=2130971786;
  public static final int textViewSingleCardMessageTime=2130971787;
  public static final int textViewSketchListCropFrameTitle=2130971788;
  public static final int textViewSketchListToolBoxObjectTitle=2130971789;
  public static final int textViewSketchMessagePopUp=2130971790;
  public static final int textViewSketchMessagePopUpTextColor=2130971791;
  public static final int textViewSliderPickerTitle=2130971792;
  public static final int textViewSnippetLocationPopupTextColor=2130971793;
  public static final int textViewStoreUnavailableSubtitle=2130971794;
  public static final int textViewStoreUnavailableTitle=2130971795;
  public static final int textViewTapToPreviewState=2130971796;
  public static final int textViewTermsOfServiceMessage=2130971797;
  public static final int textViewTermsOfServiceMessageTextColor=2130971798;
  public static final int textViewTermsOfServiceTitle=2130971799;
  public static final int textViewTimerNumber=2130971800;
  public static final int textViewTimerNumberChat=2130971801;
  /**
   * Takes 2130971802 and closes the run that began at textViewCallsTopBarContactPhone, 2130971479,
   * 324 values in all.
   */
  public static final int textViewTitleLocationPopup=2130971802;

// Final constant fields for a run of view, text, toolbar and dialog attribute resource IDs,
// from textViewUserModeTitle through zxing_viewfinder_mask.
    public static final int textViewUserModeTitle = 2130971803;
    /**
     * textViewUserModeTitle, just above, continues at 2130971803 after
     * textViewTitleLocationPopup's 2130971802, across the comment lines; this field follows at
     * 2130971804.
     */
    public static final int textViewVCardContactNameRightTextColor = 2130971804;
    public static final int textViewVCardDetailsRightTextColor = 2130971805;
    public static final int textViewVCardSizeTextColorIncoming = 2130971806;
    public static final int textViewVCardSizeTextColorOutgoing = 2130971807;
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
    public static final int theme = 2130971838;
    public static final int thickness = 2130971839;
    public static final int thumbTextPadding = 2130971840;
    public static final int thumbTint = 2130971841;
    public static final int thumbTintMode = 2130971842;
    public static final int tickMark = 2130971843;
    public static final int tickMarkTint = 2130971844;
    public static final int tickMarkTintMode = 2130971845;
    /**
     * time_12_hours_pattern follows tickMarkTintMode because m is past c in tim against tic,
     * time_24 follows it because 1 precedes 2, and tint comes after both because m precedes n; the
     * pair takes 2130971846 and 2130971847.
     */
    public static final int time_12_hours_pattern = 2130971846;
    public static final int time_24_hours_pattern = 2130971847;
    public static final int tint = 2130971848;
    public static final int tintMode = 2130971849;
    public static final int title = 2130971850;
    public static final int titleEnabled = 2130971851;
    public static final int titleMargin = 2130971852;
    public static final int titleMarginBottom = 2130971853;
    public static final int titleMarginEnd = 2130971854;
    public static final int titleMarginStart = 2130971855;
    public static final int titleMarginTop = 2130971856;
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
    public static final int uri = 2130971947;
    public static final int useCompatPadding = 2130971948;
    public static final int useLightTheme = 2130971949;
    public static final int useViewLifecycle = 2130971950;
    /**
     * use_best_date_pattern follows useViewLifecycle because V (86) sorts before the underscore
     * (95), and precedes userModeNextButton because the underscore sorts before r (114); the two
     * use_best names take 2130971951 and 2130971952.
     */
    public static final int use_best_date_pattern = 2130971951;
    public static final int use_best_time_pattern = 2130971952;
    public static final int userModeNextButton = 2130971953;
    public static final int userModeNextButtonTextColor = 2130971954;
    public static final int userModeTitleColor = 2130971955;
    public static final int userPaddingForViewBelow = 2130971956;
    /**
     * vCardEntry names follow userPaddingForViewBelow because v is past u, and precede
     * videoOverlayPreview because uppercase C (67) sorts before lowercase i (105); the four take
     * 2130971957 to 2130971960.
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
    public static final int viewInflaterClass = 2130971996;
    public static final int viewLocationTouchInterceptor = 2130971997;
    public static final int viewMyProfileDivider = 2130971998;
    public static final int viewOpenStickerStoreDivider = 2130971999;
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
    public static final int voiceCallCsIcon = 2130972025;
    public static final int voiceCallCsSim1Icon = 2130972026;
    public static final int voiceCallCsSim2Icon = 2130972027;
    public static final int voiceCallEnrichedCsIcon = 2130972028;
    public static final int voiceCallEnrichedIpIcon = 2130972029;
    public static final int voiceCallIpIcon = 2130972030;
    public static final int voiceIcon = 2130972031;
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
    public static final int zOrderOnTop = 2130972149;
    /**
     * zxing_ names come last since z is the highest initial used here; the nine of them take
     * 2130972150 to 2130972158.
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
     * The last and largest value, 2130972158, which leaves 2147483647 - 2130972158 = 16511489
     * below Integer.MAX_VALUE. The run from textViewUserModeTitle at 2130971803 to here covers 356
     * fields.
     */
    public static final int zxing_viewfinder_mask = 2130972158;
}
