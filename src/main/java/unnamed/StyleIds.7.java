package unnamed;

// This file is an excerpt of a larger class of style resource IDs. It declares only the
// constants in this section, which cover the range from LoadingMore_Wrapper_Base through
// RelativeLayout_Manage_Bots_Details_Header_Container_Base. It uses no other members.
public final class StyleIds {
    /**
     * This is the lowest ID in this section, entry 0x05da. From here to 0x7f1306e4 (entry 0x06e4,
     * 1764) the entries run without gaps, which gives 1764 - 1498 + 1 = 267 constants. Inserting
     * or removing one shifts every later value by one.
     */
    public static final int LoadingMore_Wrapper_Base = 0x7f1305da;
    public static final int LottieAnimationView_Reconfigure_Base = 0x7f1305db;
    public static final int LottieAnimationView_Splashscreen_Base = 0x7f1305dc;
    public static final int LottieSendButton_Chat_Send_Button_Base = 0x7f1305dd;
    public static final int LottieSendButton_Scheduled_Message_App_Guide_Base = 0x7f1305de;
    public static final int Message_FileTransfer_Base = 0x7f1305df;
    public static final int MessageComposer_Top_Wrapper_Base = 0x7f1305e0;
    public static final int My_QR_Code_Settings_Activity_Text_View_Info_Base = 0x7f1305e1;
    public static final int Nested_ScrollView_Base = 0x7f1305e2;
    public static final int NestedScrollView_Contact_Profile_Base = 0x7f1305e3;
    /**
     * The four Mine_Blue, Mine_Mint, Mine_Navy and Mine_Pink variants sit on consecutive IDs,
     * 0x7f1305e4 to 0x7f1305e7. The same block of four appears after many other base names in this
     * class. Code that picks a variant should look it up by name, not by adding an offset to one
     * ID, since the spacing holds only while the names keep sorting together.
     */
    public static final int Overflow_ActionMode_Mine_Blue = 0x7f1305e4;
    public static final int Overflow_ActionMode_Mine_Mint = 0x7f1305e5;
    public static final int Overflow_ActionMode_Mine_Navy = 0x7f1305e6;
    public static final int Overflow_ActionMode_Mine_Pink = 0x7f1305e7;
    public static final int OverlayView_Camera_Activity_Overlay_Base = 0x7f1305e8;
    public static final int PasswordInputAlertDialogStyle = 0x7f1305e9;
    public static final int Pick_Language_Parent_Base = 0x7f1305ea;
    public static final int Pick_Language_RecyclerView_Base = 0x7f1305eb;
    public static final int PlacesAutocompleteErrorButtonText = 0x7f1305ec;
    public static final int PlacesAutocompleteErrorMessageText = 0x7f1305ed;
    public static final int PlacesAutocompleteThemeFullscreen = 0x7f1305ee;
    public static final int PlacesAutocompleteThemeOverlay = 0x7f1305ef;
    /**
     * The Platform_ entries, 0x7f1305f0 to 0x7f1305fd, sit in the same numbered run as the other
     * styles. They share the same type byte 0x13 and are told apart only by their entry index.
     */
    public static final int Platform_AppCompat = 0x7f1305f0;
    public static final int Platform_AppCompat_Light = 0x7f1305f1;
    public static final int Platform_MaterialComponents = 0x7f1305f2;
    public static final int Platform_MaterialComponents_Dialog = 0x7f1305f3;
    public static final int Platform_MaterialComponents_Light = 0x7f1305f4;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1305f5;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1305f6;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1305f7;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1305f8;
    public static final int Platform_V21_AppCompat = 0x7f1305f9;
    public static final int Platform_V21_AppCompat_Light = 0x7f1305fa;
    public static final int Platform_V25_AppCompat = 0x7f1305fb;
    public static final int Platform_V25_AppCompat_Light = 0x7f1305fc;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f1305fd;
    /**
     * The Base entry takes the ID just before its four Mine_ variants, here 0x7f1305fe followed by
     * 0x7f1305ff to 0x7f130602. This order follows the sorted names, not a fixed base-plus-offset
     * rule.
     */
    public static final int PostCall_Record_Action_Base = 0x7f1305fe;
    public static final int PostCall_Record_Action_Mine_Blue = 0x7f1305ff;
    /**
     * This is where the entry index moves from 0x05ff to 0x0600. The type byte stays 0x13, so the
     * carry stays inside the low 16 bits.
     */
    public static final int PostCall_Record_Action_Mine_Mint = 0x7f130600;
    public static final int PostCall_Record_Action_Mine_Navy = 0x7f130601;
    public static final int PostCall_Record_Action_Mine_Pink = 0x7f130602;
    public static final int PostCall_Record_Audio_Container_Base = 0x7f130603;
    public static final int PostCall_Record_Audio_Container_Mine_Base = 0x7f130604;
    public static final int PostCall_Record_Timer_Base = 0x7f130605;
    public static final int PostCall_Record_Trash_Base = 0x7f130606;
    public static final int PostCall_Record_Trash_Mine_Blue = 0x7f130607;
    public static final int PostCall_Record_Trash_Mine_Mint = 0x7f130608;
    public static final int PostCall_Record_Trash_Mine_Navy = 0x7f130609;
    public static final int PostCall_Record_Trash_Mine_Pink = 0x7f13060a;
    public static final int Progress_Contact_List_RcsStatus_Base = 0x7f13060b;
    public static final int Progress_WmcDialog_Option_Loading_Base = 0x7f13060c;
    public static final int ProgressBar_Audio_Player_Base = 0x7f13060d;
    public static final int ProgressBar_Audio_Player_Mine_Blue = 0x7f13060e;
    public static final int ProgressBar_Audio_Player_Mine_Mint = 0x7f13060f;
    public static final int ProgressBar_Audio_Player_Mine_Navy = 0x7f130610;
    public static final int ProgressBar_Audio_Player_Mine_Pink = 0x7f130611;
    /**
     * The Right_Mine_ variants follow the plain Mine_ variants as a separate block of four,
     * 0x7f130612 to 0x7f130615. They are not interleaved with them.
     */
    public static final int ProgressBar_Audio_Player_Right_Mine_Blue = 0x7f130612;
    public static final int ProgressBar_Audio_Player_Right_Mine_Mint = 0x7f130613;
    public static final int ProgressBar_Audio_Player_Right_Mine_Navy = 0x7f130614;
    public static final int ProgressBar_Audio_Player_Right_Mine_Pink = 0x7f130615;
    public static final int ProgressBar_Backup_List_Row_Base = 0x7f130616;
    public static final int ProgressBar_Base = 0x7f130617;
    public static final int ProgressBar_ContentShare_Base = 0x7f130618;
    public static final int ProgressBar_ContentShare_Mine_Blue = 0x7f130619;
    public static final int ProgressBar_ContentShare_Mine_Mint = 0x7f13061a;
    public static final int ProgressBar_ContentShare_Mine_Navy = 0x7f13061b;
    public static final int ProgressBar_ContentShare_Mine_Pink = 0x7f13061c;
    public static final int ProgressBar_FileTransfer_Base = 0x7f13061d;
    public static final int ProgressBar_FileTransfer_CallComposer_Base = 0x7f13061e;
    public static final int ProgressBar_FileTransfer_ContentShare_Base = 0x7f13061f;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Blue = 0x7f130620;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Mint = 0x7f130621;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Navy = 0x7f130622;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Pink = 0x7f130623;
    public static final int ProgressBar_LoadingMore_Spinner_Base = 0x7f130624;
    public static final int ProgressBar_LocationProgress_Location_Base = 0x7f130625;
    public static final int ProgressBar_Mms_Base = 0x7f130626;
    public static final int ProgressBar_PremiumServices_Base = 0x7f130627;
    public static final int ProgressBar_PremiumServices_Mine_Base = 0x7f130628;
    public static final int ProgressBar_Reconfigure_Base = 0x7f130629;
    public static final int ProgressBar_Spinner_DialogRegister_Base = 0x7f13062a;
    public static final int ProgressView_Search_Results_Base = 0x7f13062b;
    public static final int ProgressView_Settings_PollingRow_Progress_Base = 0x7f13062c;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Blue = 0x7f13062d;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Mint = 0x7f13062e;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Navy = 0x7f13062f;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Pink = 0x7f130630;
    public static final int ProgressWheel_AudioClip_Record_Center_Base = 0x7f130631;
    public static final int ProgressWheel_Backup_Progress_Fragment_Progress_Bar_Base = 0x7f130632;
    public static final int ProgressWheel_BackupProgress_Progress_Base = 0x7f130633;
    public static final int ProgressWheel_Calls_BottomBar_Action_Base = 0x7f130634;
    public static final int ProgressWheel_Calls_BottomBar_Action_Landscape_Base = 0x7f130635;
    public static final int ProgressWheel_Calls_BottomBar_Container_Icon_Base = 0x7f130636;
    public static final int ProgressWheel_Calls_BottomBar_Container_Icon_Landscape_Base = 0x7f130637;
    public static final int ProgressWheel_Contact_List_PollingProgress_Base = 0x7f130638;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Base = 0x7f130639;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Blue = 0x7f13063a;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Mint = 0x7f13063b;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Navy = 0x7f13063c;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Pink = 0x7f13063d;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Blue = 0x7f13063e;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Mint = 0x7f13063f;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Navy = 0x7f130640;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Pink = 0x7f130641;
    public static final int ProgressWheel_My_QR_Code_Spinner_Base = 0x7f130642;
    public static final int ProgressWheel_Shared_Action_Base = 0x7f130643;
    public static final int Provisioning_Button_Base = 0x7f130644;
    public static final int Provisioning_Button_Not_Now_Base = 0x7f130645;
    public static final int Provisioning_ImageView_Msisdn_Base = 0x7f130646;
    public static final int Provisioning_ImageView_Msisdn_Mine_Blue = 0x7f130647;
    public static final int Provisioning_ImageView_Msisdn_Mine_Mint = 0x7f130648;
    public static final int Provisioning_ImageView_Msisdn_Mine_Navy = 0x7f130649;
    public static final int Provisioning_ImageView_Msisdn_Mine_Pink = 0x7f13064a;
    public static final int Provisioning_LinearLayout_Base = 0x7f13064b;
    public static final int Provisioning_LinearLayout_Input_Container_Base = 0x7f13064c;
    public static final int Provisioning_Login_TextView_Subtitle_Base = 0x7f13064d;
    public static final int Provisioning_Login_TextView_Subtitle_Link_Base = 0x7f13064e;
    public static final int Provisioning_Login_TextView_Subtitle_Mine_Base = 0x7f13064f;
    public static final int Provisioning_LoginACS_TextView_Subtitle_Base = 0x7f130650;
    public static final int Provisioning_Register_LinearLayout_Base = 0x7f130651;
    public static final int Provisioning_TextInputLayout_InputBox_Base = 0x7f130652;
    public static final int Provisioning_TextView_CountryCode_Base = 0x7f130653;
    public static final int Provisioning_TextView_Info_Base = 0x7f130654;
    public static final int Provisioning_TextView_Subtitle_Base = 0x7f130655;
    public static final int Provisioning_TextView_Title_Base = 0x7f130656;
    public static final int Provisioning_TextView_Title_Mine_Base = 0x7f130657;
    public static final int Question_Settings_Faq_Wrapper_Base = 0x7f130658;
    public static final int QuickShare_Action_Cancel_Base = 0x7f130659;
    public static final int QuickShare_Action_Cancel_Mine_Blue = 0x7f13065a;
    public static final int QuickShare_Action_Cancel_Mine_Mint = 0x7f13065b;
    public static final int QuickShare_Action_Cancel_Mine_Navy = 0x7f13065c;
    public static final int QuickShare_Action_Cancel_Mine_Pink = 0x7f13065d;
    /**
     * The Primary_Audio_Mine_ block, 0x7f13065e to 0x7f130661, comes before Primary_Base
     * (0x7f130662) because the IDs follow name order. So a Base ID is not always lower than the
     * IDs of the variants that share its prefix.
     */
    public static final int QuickShare_Action_Primary_Audio_Mine_Blue = 0x7f13065e;
    public static final int QuickShare_Action_Primary_Audio_Mine_Mint = 0x7f13065f;
    public static final int QuickShare_Action_Primary_Audio_Mine_Navy = 0x7f130660;
    public static final int QuickShare_Action_Primary_Audio_Mine_Pink = 0x7f130661;
    public static final int QuickShare_Action_Primary_Base = 0x7f130662;
    public static final int QuickShare_Action_Primary_Camera_Mine_Blue = 0x7f130663;
    public static final int QuickShare_Action_Primary_Camera_Mine_Mint = 0x7f130664;
    public static final int QuickShare_Action_Primary_Camera_Mine_Navy = 0x7f130665;
    public static final int QuickShare_Action_Primary_Camera_Mine_Pink = 0x7f130666;
    public static final int QuickShare_Action_Primary_Location_Mine_Blue = 0x7f130667;
    public static final int QuickShare_Action_Primary_Location_Mine_Mint = 0x7f130668;
    public static final int QuickShare_Action_Primary_Location_Mine_Navy = 0x7f130669;
    public static final int QuickShare_Action_Primary_Location_Mine_Pink = 0x7f13066a;
    public static final int QuickShare_Action_Primary_Mine_Blue = 0x7f13066b;
    public static final int QuickShare_Action_Primary_Mine_Mint = 0x7f13066c;
    public static final int QuickShare_Action_Primary_Mine_Navy = 0x7f13066d;
    public static final int QuickShare_Action_Primary_Mine_Pink = 0x7f13066e;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Blue = 0x7f13066f;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Mint = 0x7f130670;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Navy = 0x7f130671;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Pink = 0x7f130672;
    public static final int QuickShare_Base_Action_Favourite_Sticker_Base = 0x7f130673;
    public static final int QuickShare_Base_Action_Favourite_Sticker_Mine_Base = 0x7f130674;
    public static final int QuickShare_Camera_Placeholder_Wrapper_Base = 0x7f130675;
    public static final int QuickShare_Info_Toast_Container_Base = 0x7f130676;
    public static final int QuickShare_Info_Toast_Container_Mine_Base = 0x7f130677;
    public static final int QuickShare_Info_Toast_Icon_And_Spinner_Base = 0x7f130678;
    public static final int QuickShare_Info_Toast_Icon_Base = 0x7f130679;
    public static final int QuickShare_Info_Toast_Spinner_Base = 0x7f13067a;
    public static final int QuickShare_Info_Toast_Text_Base = 0x7f13067b;
    public static final int QuickShare_Info_Toast_Text_Mine_Base = 0x7f13067c;
    public static final int QuickShare_RecordVideo_CountDown_Timer_Base = 0x7f13067d;
    public static final int QuickShare_RecordVideo_Info_Wrapper_Base = 0x7f13067e;
    public static final int QuickShare_RecordVideo_Message_Base = 0x7f13067f;
    public static final int QuickShare_Top_Wrapper_Base = 0x7f130680;
    public static final int QuickShareItem_Trash_View_Base = 0x7f130681;
    public static final int RadioButton_Backup_Fragment_Base = 0x7f130682;
    public static final int RadioButton_ReportContact_Base = 0x7f130683;
    public static final int RadioButton_UserMode_Mine_Base = 0x7f130684;
    public static final int RadioGroup_UserModes_Mine_Base = 0x7f130685;
    public static final int Rating_WmcDialog_Bottom_Container_Base = 0x7f130686;
    public static final int Rating_WmcDialog_Bottom_RatingBar_Base = 0x7f130687;
    public static final int Rating_WmcDialog_Root_Container_Base = 0x7f130688;
    public static final int Rating_WmcDialog_Top_Container_Base = 0x7f130689;
    public static final int Rating_WmcDialog_Top_ImageView_Base = 0x7f13068a;
    public static final int Rating_WmcDialog_Top_RatingBar_Base = 0x7f13068b;
    public static final int RatingBar_Big_Base = 0x7f13068c;
    public static final int RatingBar_Container_Base = 0x7f13068d;
    public static final int RatingBar_ImageView_Base = 0x7f13068e;
    public static final int RatingBar_Row_Base = 0x7f13068f;
    public static final int RatingBar_Row_Signal_ImageView_Base = 0x7f130690;
    public static final int RatingBar_Row_Switch_Base = 0x7f130691;
    public static final int RatingBar_Row_Text_SubTitle_Base = 0x7f130692;
    public static final int RatingBar_Row_Text_Title_Base = 0x7f130693;
    public static final int RatingBar_Row_Text_Wrapper_Base = 0x7f130694;
    public static final int RatingBar_Small_Base = 0x7f130695;
    public static final int RcsPromotion_Screen_Image_Base = 0x7f130696;
    public static final int RcsPromotion_Screen_Text_Base = 0x7f130697;
    public static final int RcsPromotion_Screen_Title_Base = 0x7f130698;
    public static final int RecordSize_Base = 0x7f130699;
    public static final int RecordTime_Base = 0x7f13069a;
    public static final int RecordTime_Mine_Base = 0x7f13069b;
    public static final int RecyclerView_Backup_List_Fragment_Base = 0x7f13069c;
    public static final int RecyclerView_Bottom_Sheet_VCard_Items_Base = 0x7f13069d;
    public static final int RecyclerView_Calls_Dialer_Contacts_Search_Base = 0x7f13069e;
    public static final int RecyclerView_CallsIncomingDeclineMessage_Base = 0x7f13069f;
    public static final int RecyclerView_Chat_Attachments_Base = 0x7f1306a0;
    public static final int RecyclerView_Chat_MmsBody_Base = 0x7f1306a1;
    public static final int RecyclerView_Chat_MmsBody_Right_Base = 0x7f1306a2;
    public static final int RecyclerView_Chatbot_QuickReply_Chip_List_Base = 0x7f1306a3;
    public static final int RecyclerView_Contact_List_FastScroller_Base = 0x7f1306a4;
    public static final int RecyclerView_GalleryFolder_List_Base = 0x7f1306a5;
    public static final int RecyclerView_Licenses_List_Base = 0x7f1306a6;
    public static final int RecyclerView_MediaExchange_List_Base = 0x7f1306a7;
    public static final int RecyclerView_Mentions_Carousel_Base = 0x7f1306a8;
    public static final int RecyclerView_Mms_Viewer_Message_Base = 0x7f1306a9;
    public static final int RecyclerView_Settings_Base = 0x7f1306aa;
    /**
     * This is one of the few names in the section without a _Base or _Mine_ suffix. It still takes
     * the next sequential ID, 0x7f1306ab, like the rest.
     */
    public static final int RecyclerView_Settings_Chat_Details = 0x7f1306ab;
    public static final int RecyclerView_Share_More_List_Base = 0x7f1306ac;
    public static final int RecyclerView_VCard_Base = 0x7f1306ad;
    public static final int RelativeLayout_About_Container_Base = 0x7f1306ae;
    public static final int RelativeLayout_About_Info_Container_Base = 0x7f1306af;
    public static final int RelativeLayout_Activity_Camera_Container_Base = 0x7f1306b0;
    public static final int RelativeLayout_App_Guide_Chat_List_Base = 0x7f1306b1;
    public static final int RelativeLayout_AudioRecorder_Chat_Screen_Base = 0x7f1306b2;
    public static final int RelativeLayout_AudioRecorder_Screen_Base = 0x7f1306b3;
    public static final int RelativeLayout_Backup_Fragment_Row_Base = 0x7f1306b4;
    public static final int RelativeLayout_Backup_List_Row_Base = 0x7f1306b5;
    public static final int RelativeLayout_Backup_Thread_Row_Base = 0x7f1306b6;
    public static final int RelativeLayout_BackupProgress_Wrapper_Base = 0x7f1306b7;
    public static final int RelativeLayout_Base = 0x7f1306b8;
    public static final int RelativeLayout_BlackList_BaseChatEntry_Container_Base = 0x7f1306b9;
    public static final int RelativeLayout_Bottom_Sheet_VCard_Share_Container_Base = 0x7f1306ba;
    public static final int RelativeLayout_Call_Details_Base = 0x7f1306bb;
    public static final int RelativeLayout_Calls_BottomBar_Icon_Container_Base = 0x7f1306bc;
    public static final int RelativeLayout_Calls_BottomBar_Icon_Container_Landscape_Base = 0x7f1306bd;
    public static final int RelativeLayout_Calls_Dialer_Base = 0x7f1306be;
    public static final int RelativeLayout_Calls_Dialer_Incall_Base = 0x7f1306bf;
    public static final int RelativeLayout_Calls_Dialer_Number_Container_Base = 0x7f1306c0;
    public static final int RelativeLayout_Calls_Incoming_Fragment_Base = 0x7f1306c1;
    public static final int RelativeLayout_Calls_Incoming_Status_Base = 0x7f1306c2;
    public static final int RelativeLayout_Calls_Outgoing_Base = 0x7f1306c3;
    public static final int RelativeLayout_Calls_TopBar_Base = 0x7f1306c4;
    public static final int RelativeLayout_Calls_TopBar_Container_Base = 0x7f1306c5;
    /**
     * These two lines are declared in the opposite order to their IDs. Camera_Buttons_Container
     * holds 0x7f1306c7 and CallsList_Row holds 0x7f1306c6, the ID just before it. Anything that
     * walks these constants in declaration order, or assumes each line is one more than the line
     * above, sees a step of +2 here and then -1 on the next line. Look these two up by name.
     */
    public static final int RelativeLayout_Camera_Buttons_Container_Base = 0x7f1306c7;
    /**
     * This value, 0x7f1306c6, is lower than the line above it. It fits between 0x7f1306c5 and
     * 0x7f1306c7 in the numeric sequence, so the run from 0x7f1305da to 0x7f1306e4 still has no
     * gaps and no duplicates.
     */
    public static final int RelativeLayout_CallsList_Row_Base = 0x7f1306c6;
    /**
     * From here on, declaration order and ID order agree again, continuing at 0x7f1306c8.
     */
    public static final int RelativeLayout_CameraRecorder_ButtonsWrapper_Base = 0x7f1306c8;
    public static final int RelativeLayout_CameraRecorder_Rotate_Button_Base = 0x7f1306c9;
    public static final int RelativeLayout_CameraRecorder_Settings_Button_Base = 0x7f1306ca;
    public static final int RelativeLayout_CameraRecorder_TakePicture_Button_Base = 0x7f1306cb;
    public static final int RelativeLayout_CameraRecorder_TakePicture_Button_Mine_Base = 0x7f1306cc;
    public static final int RelativeLayout_Chat_Attachments_Base = 0x7f1306cd;
    public static final int RelativeLayout_Chat_Base = 0x7f1306ce;
    public static final int RelativeLayout_Chat_Input_Container_Base = 0x7f1306cf;
    public static final int RelativeLayout_Chat_MmsVideo_Wrapper_Base = 0x7f1306d0;
    public static final int RelativeLayout_ChatList_Row_Base = 0x7f1306d1;
    public static final int RelativeLayout_Contact_Editor_Header_Container_Base = 0x7f1306d2;
    public static final int RelativeLayout_Contact_List_Base = 0x7f1306d3;
    public static final int RelativeLayout_Contact_List_Item_Base = 0x7f1306d4;
    public static final int RelativeLayout_Contact_List_Name_Container_Base = 0x7f1306d5;
    public static final int RelativeLayout_Contact_Profile_GridActions_Base = 0x7f1306d6;
    public static final int RelativeLayout_Contact_Profile_NoActions_Base = 0x7f1306d7;
    public static final int RelativeLayout_Contact_Profile_TopFrame_Base = 0x7f1306d8;
    public static final int RelativeLayout_DeviceManagement_List_Container_Base = 0x7f1306d9;
    public static final int RelativeLayout_Edit_MultiLine_Info_Container_Base = 0x7f1306da;
    public static final int RelativeLayout_Edit_Scheduled_Messages_Info_Container_Base = 0x7f1306db;
    public static final int RelativeLayout_Favourite_Stickers_Picker_View_Container_Base = 0x7f1306dc;
    public static final int RelativeLayout_Fingerprint_Authentication_View_Container_Base = 0x7f1306dd;
    public static final int RelativeLayout_GroupChat_DeliverInfo_Base = 0x7f1306de;
    public static final int RelativeLayout_IncomingCall_Answer_Container_Base = 0x7f1306df;
    public static final int RelativeLayout_IncomingCall_Answer_Container_Landscape_Base = 0x7f1306e0;
    public static final int RelativeLayout_Licenses_Container_Base = 0x7f1306e1;
    public static final int RelativeLayout_LocationPopup_Base = 0x7f1306e2;
    public static final int RelativeLayout_LocationScreen_Base = 0x7f1306e3;
    /**
     * This is the highest ID in this section, entry 0x06e4. Any constant added after it in name
     * order takes 0x7f1306e5 only if nothing is inserted earlier in the range.
     */
    public static final int RelativeLayout_Manage_Bots_Details_Header_Container_Base = 0x7f1306e4;
}
