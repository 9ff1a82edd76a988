package unnamed;

/**
 * Each constant is an Android resource ID in the 0xPPTTEEEE layout. 0x7f is the package byte, 0x04
 * is the type byte shared by every entry here, and the last four hex digits are the entry index.
 * For example, spinnerStyle = 0x7f0409eb has package 0x7f, type 0x04 and entry 0x09eb, which is
 * 2539. Because these are static final ints with constant initializers, javac copies the literal
 * values into every class that reads them. Changing a value here has no effect on already compiled
 * callers until they are recompiled too. The entry indexes run without gaps, one per line, in the
 * same order as the names sorted by character code. Inserting, removing or renumbering a line by
 * hand would break that order and could let two names share an ID.
 */
public final class AttrResourceIds {
  /**
   * The first entry shown here is 0x09e7. Every following line adds exactly one to the previous
   * value.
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
  public static final int star_padding = 0x7f0409f5;
  public static final int startDestination = 0x7f0409f6;
  /**
   * The underscore-separated state_ names sort before stateless because '_' (0x5F) has a lower
   * character code than 'l' (0x6C). So state_valid gets 0x09fe and stateless gets the next value,
   * 0x09ff.
   */
  public static final int state_above_anchor = 0x7f0409f7;
  public static final int state_collapsed = 0x7f0409f8;
  public static final int state_collapsible = 0x7f0409f9;
  public static final int state_liftable = 0x7f0409fa;
  public static final int state_lifted = 0x7f0409fb;
  public static final int state_loading = 0x7f0409fc;
  public static final int state_rcs = 0x7f0409fd;
  public static final int state_valid = 0x7f0409fe;
  /**
   * This is where the low byte reaches 0xff. The next entry carries into 0x0a00 and still shares
   * the same package and type bytes.
   */
  public static final int stateless = 0x7f0409ff;
  /**
   * The value crosses from 0x...09ff to 0x...0a00 here, which is only a carry in the entry index.
   * The type byte stays 0x04, so this ID belongs to the same resource type as the lines above it.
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
  /**
   * Lowercase names such as strokeColor follow all the storeX names because 'r' in "str" sorts
   * after 'o' in "sto". The numbering continues with no gap from storeUnavailableTitleTextColor
   * (0x0a6a) to 0x0a6b.
   */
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
  /**
   * textAllCaps starts the text-prefixed run. Its value 0x0ac9 directly follows
   * termsRejectTextStyle (0x0ac8), so the name order and the numeric order still agree across this
   * prefix change.
   */
  public static final int textAllCaps = 0x7f040ac9;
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
   * The low byte reaches 0xff at the line above (0x0aff), and this entry carries into 0x0b00. The
   * type byte 0x04 is unchanged, so lookups by type are not affected by the carry.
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
   * The last entry shown is 0x0b56. Counting from 0x09e7, that makes 0x0b56 - 0x09e7 + 1 = 368
   * consecutive IDs in this class, matching the 368 constants declared.
   */
  public static final int textViewCallsTopBarContactNameIngoing = 0x7f040b56;
}
