package unnamed;

// Attribute resource IDs.
public final class AttrResourceIds {
  /**
   * Each value packs three fields as 0xPPTTEEEE: package 0x7F (the app's own package), type 0x04
   * and entry index 0x0000. So 2130968576 is 0x7F040000, the first entry of this type. The IDs
   * rise by one per field with no gaps, and any field's entry index is its value minus 2130968576.
   */
  public static final int WebviewMmsHtmlPreview = 2130968576;

  /**
   * These are compile-time constants, so the Java compiler copies the number into every class that
   * reads them. If an ID changes, every such class must be recompiled, or it will keep looking up
   * the old attribute.
   */
  public static final int aboutAppMessageBodyTextColor = 2130968577;

  public static final int aboutCopyrightTextColor = 2130968578;

  public static final int aboutPoweredTextColor = 2130968579;

  /**
   * Short, generic names like this one share the same ID space as the prefixed names around them.
   * A lookup that passes the wrong field gets another attribute's value rather than an error,
   * because every value here is a valid attribute ID.
   */
  public static final int action = 2130968580;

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

  public static final int actionBarRolloutChatBgColor = 2130968614;

  public static final int actionBarRolloutChatTextColor = 2130968615;

  public static final int actionBarRolloutConnectedBgColor = 2130968616;

  public static final int actionBarRolloutConnectedTextColor = 2130968617;

  public static final int actionBarSendIcon = 2130968618;

  /**
   * Attribute IDs are what a theme lookup uses as keys. The value that comes back depends on the
   * active theme, not on this number, so two themes can resolve the same ID to different sizes.
   */
  public static final int actionBarSize = 2130968619;

  public static final int actionBarSketchCropIcon = 2130968620;

  public static final int actionBarSketchSendIcon = 2130968621;

  public static final int actionBarSplitStyle = 2130968622;

  public static final int actionBarStyle = 2130968623;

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

  /**
   * Entry 99, which is 2130968675 minus 2130968576. The ordering puts "alpha" ahead of
   * "alphabeticModifiers" because a name that is a prefix of another sorts first.
   */
  public static final int alpha = 2130968675;

  public static final int alphabeticModifiers = 2130968676;

  /**
   * Underscored names keep their underscores. In character-code order '_' (0x5F) falls between the
   * uppercase and lowercase letters, which places these right after "alphabeticModifiers" and
   * before "ambientEnabled".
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
   * The "behavior_" group sorts as a block. Its underscore comes before any lowercase letter, so
   * these names precede "borderColor" but follow "barrierDirection".
   */
  public static final int behavior_autoHide = 2130968795;

  public static final int behavior_fitToContents = 2130968796;

  public static final int behavior_hideable = 2130968797;

  public static final int behavior_overlapTop = 2130968798;

  public static final int behavior_peekHeight = 2130968799;

  public static final int behavior_skipCollapsed = 2130968800;

  public static final int borderColor = 2130968801;

  public static final int borderWidth = 2130968802;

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

  public static final int callButtonCallsDialerColor = 2130968878;

  public static final int callButtonCallsDialerFab = 2130968879;

  public static final int callButtonVideoCallsDialerColor = 2130968880;

  public static final int callButtonVideoCallsDialerFab = 2130968881;

  public static final int callButtonVoiceCallsDialerColor = 2130968882;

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
   * This is the last entry, index 382 (0x17E), since 2130968958 minus 2130968576 is 382. That
   * keeps every ID below 0x7F050000, so none of them crosses into the next resource type's range.
   */
  public static final int callsOverlayAddCallIcon = 2130968958;
}
