package unnamed;

// Style resource identifiers, mapping view style names to their IDs.
public final class StyleIds {
    /**
     * Each value must equal the ID the resource table assigns to the style of the same name. A
     * number edited by hand here no longer matches any style, and lookups with it fail or pick up
     * a different style.
     */
    public static final int ImageView_Shared_Action_Color_Base = 2131952860;
    public static final int ImageView_Shared_Action_Image_Base = 2131952861;
    public static final int ImageView_SketchBrushesToolButton_Base = 2131952865;
    public static final int ImageView_Sketch_Frame_Image_Base = 2131952862;
    public static final int ImageView_Sketch_Trash_Base = 2131952863;
    public static final int ImageView_Sketch_Trash_Mine_Base = 2131952864;
    public static final int ImageView_Store_Unavailable_Base = 2131952866;
    public static final int ImageView_Tap_To_Preview_Loading_Base = 2131952867;
    public static final int ImageView_TouchViewSketch_Base = 2131952868;
    public static final int ImageView_VCard_Photo_Base = 2131952869;
    public static final int ImageView_Vcard_Chat_Photo_Base = 2131952870;
    public static final int ImageView_Vcard_Chat_State_Base = 2131952871;
    /**
     * Video_Cancel_Base holds 2131952872, the value that falls between this line and the
     * Chat_State entry above. It sits further down only because of the alphabetical order.
     */
    public static final int ImageView_VideoCall_SwitchCamera_Base = 2131952873;
    /**
     * The Blue, Mint, Navy and Pink entries are separate styles with their own consecutive IDs,
     * 2131952874 to 2131952877. Code that picks one by colour has to map each colour name to its
     * own constant.
     */
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Blue = 2131952874;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Mint = 2131952875;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Navy = 2131952876;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Pink = 2131952877;
    public static final int ImageView_VideoShareWebAccessImagePlaceholder_Base = 2131952878;
    public static final int ImageView_VideoShareWebAccessImagePlaceholder_Mine_Base = 2131952879;
    public static final int ImageView_VideoShareWebAccessSubtitlePlaceholder_Base = 2131952880;
    public static final int ImageView_VideoShareWebAccessTitlePlaceholder_Base = 2131952881;
    public static final int ImageView_Video_Cancel_Base = 2131952872;
    public static final int ImageView_Web_Camera_Background_Base = 2131952882;
    public static final int ImageView_Web_Camera_Icon_Base = 2131952883;
    public static final int ImageView_Web_SMS_Request_Base = 2131952884;
    public static final int ImageView_WhatsNew_BackgroundImage_Base = 2131952885;
    public static final int ImageView_WmcDialog_Option_Icon_Base = 2131952886;
    /**
     * These two IDs, 2131952397 and 2131952398, lie well below the ImageView block around them.
     * The underscore in "Image_View" sorts them apart from the "ImageView" names, and their values
     * come from a different part of the table.
     */
    public static final int Image_View_Initialization_Gear_High_Mine_Base = 2131952397;
    public static final int Image_View_Initialization_Gear_Low_Mine_Base = 2131952398;
    public static final int Include_BrushToolbox_Base = 2131952887;
    public static final int Include_CameraFiltersToolbox_Base = 2131952888;
    public static final int Include_SelfieSticker_Toolbox_Base = 2131952889;
    public static final int Include_Toolbox_Base = 2131952890;
    public static final int Language_Row_Item_Container_Base = 2131952891;
    public static final int LinearLayout_About_Legal_Data_Row_Container_Base = 2131952892;
    public static final int LinearLayout_About_Legal_Info_Container_Base = 2131952893;
    public static final int LinearLayout_About_Legal_Info_Container_Mine_Base = 2131952894;
    public static final int LinearLayout_App_Guide_Chat_List_Base = 2131952895;
    public static final int LinearLayout_App_Info_Container_Base = 2131952896;
    public static final int LinearLayout_App_Info_Container_Mine_Base = 2131952897;
    public static final int LinearLayout_AudioRecorder_Control_Buttons_Base = 2131952898;
    /**
     * BackupProgress_ContentWrapper_Base is 2131952905, the next value after
     * Backup_Progress_Fragment_Base at 2131952904. The two are similar styles whose names sort
     * differently.
     */
    public static final int LinearLayout_BackupProgress_ContentWrapper_Base = 2131952905;
    public static final int LinearLayout_Backup_Found_Fragment_Actions_Container_Base = 2131952899;
    public static final int LinearLayout_Backup_General_View_Container_Base = 2131952900;
    public static final int LinearLayout_Backup_List_Expires_Container_Base = 2131952901;
    public static final int LinearLayout_Backup_List_Info_Container_Base = 2131952902;
    public static final int LinearLayout_Backup_List_Row_Container_Base = 2131952903;
    public static final int LinearLayout_Backup_Progress_Fragment_Base = 2131952904;
    public static final int LinearLayout_Base = 2131952906;
    public static final int LinearLayout_BlackList_BaseChatEntry_TextContainer_Base = 2131952907;
    public static final int LinearLayout_BrushToolboxCreator_Base = 2131952908;
    public static final int LinearLayout_Call_Participants_Entry_Base = 2131952909;
    public static final int LinearLayout_Calls_BottomBar_Base = 2131952910;
    public static final int LinearLayout_Calls_Dialer_Buttons_Container_Base = 2131952911;
    public static final int LinearLayout_Calls_Dialer_Land_Base = 2131952912;
    public static final int LinearLayout_Calls_Dialer_Numpad_Base = 2131952913;
    public static final int LinearLayout_Calls_Dialer_Numpad_Container_Base = 2131952914;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Base = 2131952915;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_Base = 2131952916;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_In_Call_Mine_Base = 2131952917;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_Mine_Base = 2131952918;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_In_Call_Base = 2131952919;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_In_Call_Mine_Base = 2131952920;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_Base = 2131952921;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_In_Call_Base = 2131952922;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_In_Call_Mine_Base = 2131952923;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_Mine_Base = 2131952924;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Mine_Base = 2131952925;
    public static final int LinearLayout_Calls_Dialer_Numpad_Row_Base = 2131952926;
    public static final int LinearLayout_Calls_Dialer_Picker_Base = 2131952927;
    public static final int LinearLayout_Calls_Dialer_Picker_Mine_Base = 2131952928;
    public static final int LinearLayout_Calls_Incoming_Base = 2131952929;
    public static final int LinearLayout_Calls_Incoming_OtherOption_Voice_Base = 2131952930;
    public static final int LinearLayout_Calls_Incoming_VoiceOnly_Base = 2131952931;
    public static final int LinearLayout_Calls_OnHold_Vertical_Base = 2131952932;
    public static final int LinearLayout_Calls_OnHold_Vertical_Mine_Base = 2131952933;
    public static final int LinearLayout_Calls_Ongoing_Top_Base = 2131952934;
    public static final int LinearLayout_Calls_Outgoing_Base = 2131952935;
    public static final int LinearLayout_Calls_TopBar_Base = 2131952936;
    public static final int LinearLayout_Calls_TopBar_Mine_Base = 2131952937;
    public static final int LinearLayout_CameraRecorder_ButtonsWrapper_Base = 2131952938;
    public static final int LinearLayout_CharCounter_Container_Base = 2131952939;
    /**
     * The ChatList entries, 2131952950 and 2131952951, follow the Chat_ entries in value, from
     * 2131952940 to 2131952949. In name order they come first, because a letter sorts before an
     * underscore.
     */
    public static final int LinearLayout_ChatList_Base = 2131952950;
    public static final int LinearLayout_ChatList_Subject_Container_Base = 2131952951;
    public static final int LinearLayout_Chat_Details = 2131952940;
    public static final int LinearLayout_Chat_GroupTopicWrapper_Base = 2131952941;
    public static final int LinearLayout_Chat_GroupTopicWrapper_Mine_Base = 2131952942;
    public static final int LinearLayout_Chat_InputMessage_Base = 2131952945;
    public static final int LinearLayout_Chat_Input_ComposerWrapper_Base = 2131952943;
    public static final int LinearLayout_Chat_Input_ComposerWrapper_Mine_Base = 2131952944;
    public static final int LinearLayout_Chat_Message_Action_Container_Base = 2131952946;
    public static final int LinearLayout_Chat_Participants_Entry_Info_Base = 2131952947;
    public static final int LinearLayout_Chat_SendMessage_Base = 2131952948;
    public static final int LinearLayout_Chat_Separator_Base = 2131952949;
    /**
     * ContactProfile_Base, 2131952975, and Contact_Profile_Base, 2131952968, are two different
     * styles. Their names differ only by an underscore, so check which one is meant before using
     * it.
     */
    public static final int LinearLayout_ContactProfile_Base = 2131952975;
    public static final int LinearLayout_Contact_Editor_Container_Base = 2131952952;
    public static final int LinearLayout_Contact_Editor_DataRow_Container_Base = 2131952953;
    public static final int LinearLayout_Contact_Editor_DataSection_Container_Base = 2131952954;
    public static final int LinearLayout_Contact_Editor_DataSection_Header_Container_Base = 2131952955;
    public static final int LinearLayout_Contact_Editor_DataSection_Rows_Container_Base = 2131952956;
    public static final int LinearLayout_Contact_Editor_Header_Favourite_Base = 2131952957;
    public static final int LinearLayout_Contact_Editor_Header_Name_Container_Base = 2131952958;
    public static final int LinearLayout_Contact_List_Container_Base = 2131952959;
    public static final int LinearLayout_Contact_List_Item_Container_Base = 2131952960;
    public static final int LinearLayout_Contact_List_Name_Container_Base = 2131952961;
    public static final int LinearLayout_Contact_List_NoContacts_Base = 2131952962;
    public static final int LinearLayout_Contact_List_Number_Container_Base = 2131952963;
    public static final int LinearLayout_Contact_List_PollingProgress_Center_Container_Base = 2131952964;
    public static final int LinearLayout_Contact_List_PollingProgress_Container_Base = 2131952965;
    public static final int LinearLayout_Contact_List_StatusIcons_Container_Base = 2131952966;
    public static final int LinearLayout_Contact_Picker_Base = 2131952967;
    public static final int LinearLayout_Contact_Profile_Base = 2131952968;
    public static final int LinearLayout_Contact_Profile_Details_Base = 2131952969;
    public static final int LinearLayout_Contact_Profile_Details_Icon_Base = 2131952970;
    public static final int LinearLayout_Contact_Profile_Details_Icon_Extra_Container_Base = 2131952971;
    public static final int LinearLayout_Contact_Profile_Details_Info_Base = 2131952972;
    public static final int LinearLayout_Contact_Profile_Header_Base = 2131952973;
    public static final int LinearLayout_Contact_Profile_Mute_Container_Base = 2131952974;
    public static final int LinearLayout_Container_LocationPopup_Base = 2131952976;
    public static final int LinearLayout_Default_Calls_Base = 2131952977;
    public static final int LinearLayout_Default_WithBackground_Base = 2131952978;
    public static final int LinearLayout_DeviceManagement_Container_Base = 2131952979;
    public static final int LinearLayout_DeviceManagement_List_Empty_Container_Base = 2131952980;
    public static final int LinearLayout_Edit_MultiLine_Field_Container_Base = 2131952981;
    public static final int LinearLayout_Edit_Scheduled_Messages_Date_Info_Container_Base = 2131952982;
    public static final int LinearLayout_Filter_Image_Container_Base = 2131952983;
    public static final int LinearLayout_FreeSpace_Actions_Container_Base = 2131952984;
    public static final int LinearLayout_GalleryFolder_List_Item_Base = 2131952985;
    public static final int LinearLayout_General_Settings_Backup_Fragment_Container_Base = 2131952986;
    public static final int LinearLayout_GroupChat_BalloonContainer_Base = 2131952987;
    public static final int LinearLayout_GroupChat_Details_Base = 2131952988;
    public static final int LinearLayout_GroupChat_Details_Participants_AddParticipants_Base = 2131952989;
    public static final int LinearLayout_GroupChat_Details_Participants_Base = 2131952990;
    public static final int LinearLayout_GroupChat_Info_Entry_Base = 2131952991;
    public static final int LinearLayout_GroupChat_Invite_Form = 2131952992;
    public static final int LinearLayout_Horizontal_App_Guide_Container_Base = 2131952993;
    public static final int LinearLayout_Horizontal_Base = 2131952994;
    public static final int LinearLayout_Licenses_Item_Container_Base = 2131952995;
    public static final int LinearLayout_Link_Container_Base = 2131952996;
    public static final int LinearLayout_ListToolboxCreator_Base = 2131952997;
    public static final int LinearLayout_LocationEntry_DetailsWrapper_Base = 2131952998;
    public static final int LinearLayout_LocationEntry_TitleWrapper_Base = 2131952999;
    public static final int LinearLayout_LocationPopup_Base = 2131953000;
    public static final int LinearLayout_LocationPopup_Mine_Base = 2131953001;
    public static final int LinearLayout_MediaExchange_File_Preview_Container_Base = 2131953002;
    public static final int LinearLayout_MediaExchange_File_Preview_Time = 2131953003;
    public static final int LinearLayout_MediaExchange_List_Row_Base = 2131953004;
    public static final int LinearLayout_MediaExchange_List_Row_Header_Base = 2131953005;
    public static final int LinearLayout_MediaExchange_List_Row_Item_Base = 2131953006;
    public static final int LinearLayout_MediaExchange_Preview_Activity_Bottom_Header_Base = 2131953007;
    public static final int LinearLayout_Mentions_Carousel_Item_Base = 2131953008;
    public static final int LinearLayout_Message_Info_Inner_Wrapper_Left_Base = 2131953009;
    public static final int LinearLayout_Message_Info_Wrapper_Left_Base = 2131953010;
    public static final int LinearLayout_Message_Info_Wrapper_Right_Base = 2131953011;
    public static final int LinearLayout_Mms_Content_Wrapper_Base = 2131953012;
    public static final int LinearLayout_Mms_Loading_Container_Base = 2131953013;
    public static final int LinearLayout_MultiLine_List_Row_Base = 2131953014;
    public static final int LinearLayout_My_Profile_Row_Base = 2131953015;
    public static final int LinearLayout_My_Profile_Row_Text_Base = 2131953016;
    public static final int LinearLayout_New_GroupChat_Input_Container_Base = 2131953017;
    public static final int LinearLayout_Onboarding_Page_Container_Base = 2131953018;
    public static final int LinearLayout_OobeWizard_Actions_Container_Base = 2131953019;
    public static final int LinearLayout_OobeWizard_Base = 2131953020;
    public static final int LinearLayout_OobeWizard_Content_Base = 2131953021;
    public static final int LinearLayout_Passcode_Input_Indicators_Container_Base = 2131953022;
    public static final int LinearLayout_Passcode_Keyboard_Base = 2131953023;
    public static final int LinearLayout_Passcode_Keyboard_Number_Keys_Row_Base = 2131953024;
    public static final int LinearLayout_Passcode_View_Container_Base = 2131953025;
    public static final int LinearLayout_Passcode_View_Info_Container_Base = 2131953026;
    public static final int LinearLayout_Presence_Profile_Container_Base = 2131953027;
    /**
     * ProfileEditor_Container_Base is 2131953030, after the two Profile_ entries at 2131953028 and
     * 2131953029, although it is listed before them.
     */
    public static final int LinearLayout_ProfileEditor_Container_Base = 2131953030;
    public static final int LinearLayout_Profile_Container_Base = 2131953028;
    public static final int LinearLayout_Profile_Content_Container_Base = 2131953029;
    public static final int LinearLayout_Provisioning_ProgressBar_Base = 2131953031;
    public static final int LinearLayout_Provisioning_SpinnerItem_Base = 2131953032;
    public static final int LinearLayout_Reconfigure_Logo_Container_Base = 2131953033;
    public static final int LinearLayout_ReportContact_Container_Base = 2131953034;
    public static final int LinearLayout_Scan_Bot_QR_Code_Container_Base = 2131953035;
    public static final int LinearLayout_Scheduled_Messages_List_Row_Base = 2131953036;
    public static final int LinearLayout_Scrollable_Backup_General_Container_Base = 2131953037;
    public static final int LinearLayout_Scrollable_Content_Base = 2131953038;
    public static final int LinearLayout_Select_View_Onboarding_Actions_Container_Base = 2131953039;
    public static final int LinearLayout_Select_View_Onboarding_Mode_Options_Container_Base = 2131953040;
    public static final int LinearLayout_SendFeedback_Content_Base = 2131953041;
    public static final int LinearLayout_SendFeedback_Content_Mine_Blue = 2131953042;
    public static final int LinearLayout_SendFeedback_Content_Mine_Mint = 2131953043;
    public static final int LinearLayout_SendFeedback_Content_Mine_Navy = 2131953044;
    public static final int LinearLayout_SendFeedback_Content_Mine_Pink = 2131953045;
    public static final int LinearLayout_Settings_BaseRow_ContentContainer_Base = 2131953046;
    public static final int LinearLayout_Settings_HeaderRow_Base = 2131953047;
    public static final int LinearLayout_Settings_HeaderRow_Mine_Base = 2131953048;
    public static final int LinearLayout_Settings_InfoRow_ContentContainer_Base = 2131953049;
    public static final int LinearLayout_Settings_List_Activity_Base = 2131953050;
    public static final int LinearLayout_Settings_SeekBarRow_SeekBarContainer_Base = 2131953051;
    public static final int LinearLayout_Settings_ToggleRow_ContentContainer_Base = 2131953052;
    public static final int LinearLayout_Share_More_Item_Base = 2131953053;
    public static final int LinearLayout_Share_VCard_Data_Container_Base = 2131953054;
    /**
     * The SketchBrushesToolButton block, 2131953062 to 2131953067, and SketchPalette_Base at
     * 2131953068 follow the Sketch_ block, 2131953055 to 2131953061, in value. In name order they
     * come first.
     */
    public static final int LinearLayout_SketchBrushesToolButton_Brush_Mine_Base = 2131953062;
    public static final int LinearLayout_SketchBrushesToolButton_Brushes_Mine_Base = 2131953063;
    public static final int LinearLayout_SketchBrushesToolButton_ClearAll_Mine_Base = 2131953064;
    public static final int LinearLayout_SketchBrushesToolButton_Eraser_Mine_Base = 2131953065;
    public static final int LinearLayout_SketchBrushesToolButton_Tool_Base = 2131953066;
    public static final int LinearLayout_SketchBrushesToolButton_Tool_Mine_Base = 2131953067;
    public static final int LinearLayout_SketchPalette_Base = 2131953068;
    public static final int LinearLayout_Sketch_Image_Container_Base = 2131953055;
    public static final int LinearLayout_Sketch_Image_Container_Camera_Base = 2131953056;
    public static final int LinearLayout_Sketch_Trash_Container_Base = 2131953057;
    /**
     * As with the video call switch-camera styles, each colour variant is its own style. There is
     * no shared Mine_Base entry for this container.
     */
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Blue = 2131953058;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Mint = 2131953059;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Navy = 2131953060;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Pink = 2131953061;
    public static final int LinearLayout_Slider_Picker_Base = 2131953069;
    public static final int LinearLayout_Slider_Picker_Mine_Base = 2131953070;
    public static final int LinearLayout_Spinner_DialogRegister_Base = 2131953071;
    public static final int LinearLayout_State_And_Size_Container_Base = 2131953072;
    public static final int LinearLayout_Store_Unavailable_Container_Base = 2131953073;
    public static final int LinearLayout_Tap_To_Preview_Container_Base = 2131953074;
    public static final int LinearLayout_TopBar_Actions_Base = 2131953075;
    public static final int LinearLayout_VCard_Base = 2131953076;
    public static final int LinearLayout_VCard_Name_Base = 2131953077;
    public static final int LinearLayout_Vcard_Chat_Content_Base = 2131953078;
    public static final int LinearLayout_Vertical_App_Guide_Container_Base = 2131953079;
    public static final int LinearLayout_ViewPager_OobeWizard_Base = 2131953080;
    public static final int LinearLayout_ViewPager_OobeWizard_Nab_Base = 2131953081;
    public static final int LinearLayout_WhatsNew_Content_Base = 2131953082;
    public static final int LinearLayout_Wizard_Nab_Page_Actions_Container_Base = 2131953083;
    public static final int LinearLayout_WmcDialog_Base = 2131953084;
    public static final int LinearLayout_WmcDialog_Buttons_Container_Base = 2131953085;
    public static final int LinearLayout_WmcDialog_Info_Row_Base = 2131953086;
    public static final int LinearLayout_WmcDialog_Message_Base = 2131953087;
    public static final int LinearLayout_WmcDialog_Mine_Base = 2131953088;
    public static final int LinearLayout_WmcDialog_Option_Base = 2131953089;
    public static final int LinearLayout_WmcDialog_Option_Text_Container_Base = 2131953090;
    public static final int LinearLayout_WmcDialog_SpinnerItem_Mine_Base = 2131953091;
    public static final int ListRecyclerView_Broadcast_Revoke_Base = 2131953096;
    public static final int ListRecyclerView_Broadcast_Revoke_Entries_Base = 2131953097;
    public static final int ListRecyclerView_TermsOfService_Base = 2131953098;
    public static final int ListView_Backup_Threads_List_Base = 2131953099;
    public static final int ListView_Base = 2131953100;
    public static final int ListView_Call_Details_Base = 2131953101;
    public static final int ListView_Calls_CallLog_Base = 2131953102;
    /**
     * ChatList_Base, 2131953104, comes after Chat_MessagesList_Base, 2131953103, in value but
     * before it in name order.
     */
    public static final int ListView_ChatList_Base = 2131953104;
    public static final int ListView_Chat_MessagesList_Base = 2131953103;
    public static final int ListView_Contact_List_Base = 2131953105;
    public static final int ListView_Contact_Profile_Details_Base = 2131953106;
    public static final int ListView_DeviceManagement_List_Base = 2131953107;
    public static final int ListView_Location_Slider_Base = 2131953108;
    public static final int ListView_Padding_Base = 2131953109;
    public static final int ListView_Search_Results_Base = 2131953110;
    public static final int ListView_Settings_Base = 2131953111;
    public static final int ListView_ToolBoxListView_Camera_Base = 2131953112;
    public static final int ListView_WmcDialog_Options_Base = 2131953113;
    /**
     * The List_EmptyState entries, 2131953092 to 2131953095, come before both ListRecyclerView,
     * starting at 2131953096, and ListView in value. In name order they are listed last.
     */
    public static final int List_EmptyState_Animation_Base = 2131953092;
    public static final int List_EmptyState_Backup_List_Base = 2131953093;
    public static final int List_EmptyState_Label_Base = 2131953094;
    public static final int List_EmptyState_LinearLayout_Base = 2131953095;
}
