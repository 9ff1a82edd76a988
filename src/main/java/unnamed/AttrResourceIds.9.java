package unnamed;

// Constant resource IDs for text view attributes, covering call, camera, chat, contact, and settings screens.
public final class AttrResourceIds {
  /**
   * Each value is a compile-time constant, so the compiler copies it into every class that reads
   * it. Changing a number here has no effect on already-compiled callers until they are rebuilt
   * too. The values run from 2130971479 to 2130971802, one apart in declaration order, and the
   * names follow the same alphabetical order. Inserting or removing a name without renumbering
   * would break that one-to-one sequence. In hex the first value is 0x7F040B57, which follows the
   * Android resource ID layout: a 0x7F package byte, a 0x04 type byte, and a 16-bit entry index
   * (0x0B57 = 2903). Every constant shares the 0x7F04 prefix, so only the low 16 bits differ
   * between entries.
   */
  public static final int textViewCallsTopBarContactPhone=2130971479;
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
  /**
   * The numbering is strictly alphabetical, not grouped by screen, so card, char counter and chat
   * entries interleave here. Any lookup that relies on adjacent values belonging to the same
   * screen would not hold.
   */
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
  /**
   * Names that differ only by a "TextColor" suffix, or by "Filename" versus "FileName", are
   * separate IDs with separate values. Choosing the wrong spelling silently resolves a different
   * attribute rather than failing.
   */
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
  /**
   * The ordering is case-sensitive ASCII, so an uppercase letter sorts before every lowercase one.
   * That is why "Contact" entries follow "Composer", and why "GCDeliveryInfo" sorts before
   * "GalleryFolder" further down.
   */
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
  /**
   * "GC" sorts before "Gallery" because 'C' comes before 'a' in ASCII ordering. Keep this rule in
   * mind when placing a new name so its value stays in sequence.
   */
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
  /**
   * "Backgroud" is spelled this way in both names. The spelling is part of the identifier that
   * callers reference, so renaming it changes every use site.
   */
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
  /**
   * The Left/Right name pairs, such as the message time, separator and emoji fallback entries, are
   * independent IDs. One side does not derive from the other, so each needs its own value.
   */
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
   * Last entry: 2130971802 is 0x7F040C9A, entry index 3226. That gives 324 constants in total
   * (3226 - 2903 + 1). A value added after this one would take 2130971803 to keep the run
   * contiguous.
   */
  public static final int textViewTitleLocationPopup=2130971802;
}
