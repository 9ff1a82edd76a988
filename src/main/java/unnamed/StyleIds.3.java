package unnamed;

/**
 * Holds style identifiers as public static final int constants with literal values. Java inlines
 * such constants into any class that reads them at compile time, so a changed value only reaches
 * callers after they are recompiled. Every constant holds a different value, which keeps any
 * lookup from value back to name unambiguous.
 */
public final class StyleIds {
    /**
     * Values mostly rise by one in listing order. Example: 0x7f130215 here, then 0x7f130216 on the
     * next line. Where a name is added or removed, the values after it shift, so any stored or
     * serialized copy of an old value would then name a different style.
     */
    public static final int CustomFab_Gallery_File_Preview_Send_Button_Base = 0x7f130215;
    public static final int CustomFab_Photo_Preview_Send_Button_Base = 0x7f130216;
    /**
     * The run skips 0x7f130217 between the previous constant and this one. The next value is
     * 0x7f130218, not 0x7f130217.
     */
    public static final int CustomPageIndicator_OobeWizard_Pages_Base = 0x7f130218;
    public static final int CustomPageIndicator_WhatsNew_Pages_Base = 0x7f130219;
    /**
     * "CustomToolBar" here and "CustomToolbar" two lines below differ only in letter case. Java
     * identifiers are case-sensitive, so these are separate constants with separate values,
     * 0x7f13021a and 0x7f13021c.
     */
    public static final int CustomToolBar_Bottom_Sheet_VCard_Toolbar_Mine_Blue = 0x7f13021a;
    public static final int CustomToolBar_Bottom_Sheet_VCard_Toolbar_Mine_Navy = 0x7f13021b;
    public static final int CustomToolbar_Bottom_Sheet_VCard_Toolbar_Base = 0x7f13021c;
    public static final int CustomViewPager_Gallery_File_Preview_Pager_Base = 0x7f13021d;
    public static final int CustomViewPager_MediaExchange_Preview_Activity_Base = 0x7f13021e;
    public static final int DatabaseConfiguration_Button_Proceed_Base = 0x7f13021f;
    public static final int DatabaseConfiguration_Button_Skip_Base = 0x7f130220;
    public static final int DatabaseConfiguration_EditText_Imei_Base = 0x7f130221;
    /**
     * Themed variants follow their Base entry as one consecutive block in the order Blue, Mint,
     * Navy, Pink. Example: 0x7f130221 is Base, then 0x7f130222 through 0x7f130225 are the four
     * variants. Code that picks a variant by name must match one of these four suffixes exactly.
     */
    public static final int DatabaseConfiguration_EditText_Imei_Mine_Blue = 0x7f130222;
    public static final int DatabaseConfiguration_EditText_Imei_Mine_Mint = 0x7f130223;
    public static final int DatabaseConfiguration_EditText_Imei_Mine_Navy = 0x7f130224;
    public static final int DatabaseConfiguration_EditText_Imei_Mine_Pink = 0x7f130225;
    public static final int DatabaseConfiguration_LinearLayout_Buttons_Base = 0x7f130226;
    public static final int DatabaseConfiguration_TextInput_Imei_Base = 0x7f130227;
    public static final int DatabaseConfiguration_TextView_Hint_Base = 0x7f130228;
    public static final int DatabaseConfiguration_TextView_Message_Base = 0x7f130229;
    public static final int DatabaseConfiguration_TextView_Settings_Base = 0x7f13022a;
    public static final int DatabaseConfiguration_TextView_Title_Base = 0x7f13022b;
    public static final int Date_Picker_View_Base = 0x7f13022c;
    public static final int Dialer_Slider_Container_Base = 0x7f13022d;
    /**
     * "Mine_Base" is a separate constant from the plain Base entry above it, with value 0x7f13022e
     * against 0x7f13022d. It is not an alias.
     */
    public static final int Dialer_Slider_Container_Mine_Base = 0x7f13022e;
    public static final int Dialog_Contact_NewRCSContacts_Style_Base = 0x7f13022f;
    public static final int Dialog_Contacts_NewRCSContacts_Base = 0x7f130230;
    public static final int EditText_Base = 0x7f130231;
    public static final int EditText_Chat_InputMessage_Base = 0x7f130232;
    public static final int EditText_Chat_SubjectMessage_Base = 0x7f130233;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Base = 0x7f130234;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Blue = 0x7f130235;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Mint = 0x7f130236;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Navy = 0x7f130237;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Pink = 0x7f130238;
    public static final int EditText_Contact_Editor_DataRow_Email_Value_Base = 0x7f130239;
    public static final int EditText_Contact_Editor_DataRow_Email_Value_Mine_Blue = 0x7f13023a;
    public static final int EditText_Contact_Editor_DataRow_Email_Value_Mine_Mint = 0x7f13023b;
    public static final int EditText_Contact_Editor_DataRow_Email_Value_Mine_Navy = 0x7f13023c;
    public static final int EditText_Contact_Editor_DataRow_Email_Value_Mine_Pink = 0x7f13023d;
    public static final int EditText_Contact_Editor_DataRow_Phone_Value_Base = 0x7f13023e;
    public static final int EditText_Contact_Editor_DataRow_Phone_Value_Mine_Blue = 0x7f13023f;
    public static final int EditText_Contact_Editor_DataRow_Phone_Value_Mine_Mint = 0x7f130240;
    public static final int EditText_Contact_Editor_DataRow_Phone_Value_Mine_Navy = 0x7f130241;
    public static final int EditText_Contact_Editor_DataRow_Phone_Value_Mine_Pink = 0x7f130242;
    public static final int EditText_Contact_Editor_Header_Container_Base = 0x7f130243;
    public static final int EditText_Contact_Editor_Header_Container_FirstName_Base = 0x7f130244;
    public static final int EditText_Contact_Editor_Header_Container_LastName_Base = 0x7f130245;
    public static final int EditText_Contact_Editor_Header_Container_Organization_Base = 0x7f130246;
    public static final int EditText_Contact_Editor_Header_Default_Base = 0x7f130247;
    /**
     * The FirstName, Organization and Surname variant blocks have no Base entry of their own next
     * to them. Their Base-style entries are the Header_Container_* constants listed above.
     */
    public static final int EditText_Contact_Editor_Header_FirstName_Mine_Blue = 0x7f130248;
    public static final int EditText_Contact_Editor_Header_FirstName_Mine_Mint = 0x7f130249;
    public static final int EditText_Contact_Editor_Header_FirstName_Mine_Navy = 0x7f13024a;
    public static final int EditText_Contact_Editor_Header_FirstName_Mine_Pink = 0x7f13024b;
    public static final int EditText_Contact_Editor_Header_Organization_Mine_Blue = 0x7f13024c;
    public static final int EditText_Contact_Editor_Header_Organization_Mine_Mint = 0x7f13024d;
    public static final int EditText_Contact_Editor_Header_Organization_Mine_Navy = 0x7f13024e;
    public static final int EditText_Contact_Editor_Header_Organization_Mine_Pink = 0x7f13024f;
    public static final int EditText_Contact_Editor_Header_Surname_Mine_Blue = 0x7f130250;
    public static final int EditText_Contact_Editor_Header_Surname_Mine_Mint = 0x7f130251;
    public static final int EditText_Contact_Editor_Header_Surname_Mine_Navy = 0x7f130252;
    public static final int EditText_Contact_Editor_Header_Surname_Mine_Pink = 0x7f130253;
    public static final int EditText_Contact_Picker_Input_Base = 0x7f130254;
    public static final int EditText_Contact_Picker_Input_Mine_Base = 0x7f130255;
    public static final int EditText_Multiline_Edit_Base = 0x7f130256;
    public static final int EditText_My_Profile_Base = 0x7f130257;
    public static final int EditText_My_Profile_Mine_Blue = 0x7f130258;
    public static final int EditText_My_Profile_Mine_Mint = 0x7f130259;
    public static final int EditText_My_Profile_Mine_Navy = 0x7f13025a;
    public static final int EditText_My_Profile_Mine_Pink = 0x7f13025b;
    public static final int EditText_My_Profile_Mood_Base = 0x7f13025c;
    public static final int EditText_My_Profile_Name_Base = 0x7f13025d;
    public static final int EditText_New_GroupChat_Input_Subject_Base = 0x7f13025e;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Blue = 0x7f13025f;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Mint = 0x7f130260;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Navy = 0x7f130261;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Pink = 0x7f130262;
    /**
     * Listing order and numeric order differ here. This constant is 0x7f130265, while the two
     * below it are 0x7f130263 and 0x7f130264. Code that iterates these values must not assume they
     * ascend in source order.
     */
    public static final int EditText_ProfileEditor_Alias_Base = 0x7f130265;
    public static final int EditText_Profile_Alias_Base = 0x7f130263;
    public static final int EditText_Profile_Alias_Mine_Base = 0x7f130264;
    public static final int EditText_ReportContact_SendFeedback_Base = 0x7f130266;
    public static final int EditText_SendFeedback_UserInput_Base = 0x7f130267;
    public static final int EditText_SendFeedback_UserInput_Mine_Blue = 0x7f130268;
    public static final int EditText_SendFeedback_UserInput_Mine_Mint = 0x7f130269;
    public static final int EditText_SendFeedback_UserInput_Mine_Navy = 0x7f13026a;
    public static final int EditText_SendFeedback_UserInput_Mine_Pink = 0x7f13026b;
    public static final int EditText_Settings_My_Profile_Mood_Mine_Base = 0x7f13026c;
    public static final int EditText_Settings_My_Profile_Organization_Base = 0x7f13026d;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Blue = 0x7f13026e;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Mint = 0x7f13026f;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Navy = 0x7f130270;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Pink = 0x7f130271;
    public static final int EditText_Style_Base = 0x7f130272;
    public static final int EditText_WmcDialog_InputBox_Base = 0x7f130273;
    public static final int EditText_WmcDialog_InputBox_Mine_Blue = 0x7f130274;
    public static final int EditText_WmcDialog_InputBox_Mine_Mint = 0x7f130275;
    public static final int EditText_WmcDialog_InputBox_Mine_Navy = 0x7f130276;
    public static final int EditText_WmcDialog_InputBox_Mine_Pink = 0x7f130277;
    public static final int EditText_WmcDialog_TextInput_Base = 0x7f130278;
    public static final int EditTextInput_Manual_Config_Base = 0x7f130279;
    public static final int EnrichedCall_Contact_Name_Base = 0x7f13027a;
    public static final int EnrichedCall_Contact_Status_Base = 0x7f13027b;
    public static final int ExpandableListView_Settings_Faqs_Base = 0x7f13027c;
    public static final int ExpandableListView_Settings_Faqs_Mine_Base = 0x7f13027d;
    public static final int FAQs_Top_Wrapper_Base = 0x7f13027e;
    public static final int FAQs_URL_TextView_Base = 0x7f13027f;
    public static final int FAQs_URL_TextView_Mine_Base = 0x7f130280;
    public static final int Fab_Container_Contact_Picker_Base = 0x7f130281;
    public static final int FastContactsDiscovery_Contact_ActionButton_Base = 0x7f130282;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Blue = 0x7f130283;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Mint = 0x7f130284;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Navy = 0x7f130285;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Pink = 0x7f130286;
    public static final int FastContactsDiscovery_Contact_Avatar_Base = 0x7f130287;
    public static final int FastContactsDiscovery_Contact_CardView_Base = 0x7f130288;
    public static final int FastContactsDiscovery_Contact_Container_Base = 0x7f130289;
    public static final int FastContactsDiscovery_Contact_Content_Base = 0x7f13028a;
    public static final int FastContactsDiscovery_Contact_Favorite_Base = 0x7f13028b;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Blue = 0x7f13028c;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Mint = 0x7f13028d;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Navy = 0x7f13028e;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Pink = 0x7f13028f;
    public static final int FastContactsDiscovery_Contact_Name_Base = 0x7f130290;
    public static final int FastContactsDiscovery_Contact_Wrapper_Base = 0x7f130291;
    public static final int FastContactsDiscovery_Dialog_Close_Base = 0x7f130292;
    public static final int FastContactsDiscovery_Dialog_Close_Mine_Base = 0x7f130293;
    public static final int FastContactsDiscovery_Dialog_Container_Base = 0x7f130294;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Blue = 0x7f130295;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Mint = 0x7f130296;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Navy = 0x7f130297;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Pink = 0x7f130298;
    public static final int FastContactsDiscovery_Dialog_TextCounter_Base = 0x7f130299;
    public static final int FastContactsDiscovery_Dialog_TextSubTitle_Base = 0x7f13029a;
    public static final int FastContactsDiscovery_Dialog_TextTitle_Base = 0x7f13029b;
    public static final int FastContactsDiscovery_Dialog_ViewPager_Base = 0x7f13029c;
    public static final int Favourite_Stickers_Picker_Expandable_Base = 0x7f13029d;
    public static final int Favourite_Stickers_Picker_Grid_Container_Frame_Layout_Base = 0x7f13029e;
    public static final int Favourite_Stickers_Picker_Grid_Sticker_Image_Base = 0x7f13029f;
    public static final int Favourite_Stickers_Picker_List_Arrow_Base = 0x7f1302a0;
    public static final int Favourite_Stickers_Picker_List_Arrow_Mine_Base = 0x7f1302a1;
    public static final int Favourite_Stickers_Picker_List_Base = 0x7f1302a2;
    public static final int Favourite_Stickers_Picker_List_Divider_Mine_Blue = 0x7f1302a3;
    public static final int Favourite_Stickers_Picker_List_Divider_Mine_Mint = 0x7f1302a4;
    public static final int Favourite_Stickers_Picker_List_Divider_Mine_Navy = 0x7f1302a5;
    public static final int Favourite_Stickers_Picker_List_Divider_Mine_Pink = 0x7f1302a6;
    public static final int Favourite_Stickers_Picker_Package_Preview_Base = 0x7f1302a7;
    public static final int Favourite_Stickers_Picker_Package_Selected_Stickers_Counter_Base = 0x7f1302a8;
    public static final int Favourite_Stickers_Picker_Package_Title_Base = 0x7f1302a9;
    public static final int Favourite_Stickers_Picker_Recycler_Grid_Base = 0x7f1302aa;
    public static final int FloatingActionButton_Base = 0x7f1302ab;
    public static final int FloatingActionButton_Chat_Share_Send_Base = 0x7f1302ac;
    public static final int FloatingActionButton_Dialer_Base = 0x7f1302ad;
    public static final int FloatingActionButton_Edit_Photo_Base = 0x7f1302ae;
    public static final int FloatingActionButton_FloatingActionButton_Option_Base = 0x7f1302af;
    public static final int FlowLayout_Composer_ContactRecipients_Container_Base = 0x7f1302b0;
    public static final int FontButton_Backup_Found_Fragment_Not_Now_Button_Base = 0x7f1302b1;
    public static final int FontButton_Backup_Found_Fragment_Restore_Button_Base = 0x7f1302b2;
    public static final int FontButton_Backup_Progress_Fragment_Done_Button_Base = 0x7f1302b3;
    public static final int FontButton_BackupProgress_Button_Base = 0x7f1302b4;
    public static final int FontButton_GroupChat_Invite_Accept = 0x7f1302b5;
    public static final int FontButton_GroupChat_Invite_Base = 0x7f1302b6;
    public static final int FontButton_GroupChat_Invite_Reject = 0x7f1302b7;
    public static final int FontButton_Select_View_Onboarding_Button_Base = 0x7f1302b8;
    public static final int FontButton_Select_View_Onboarding_First_Button = 0x7f1302b9;
    public static final int FontButton_Select_View_Onboarding_Next_Button_Base = 0x7f1302ba;
    public static final int FontButton_Select_View_Onboarding_Second_Button_Base = 0x7f1302bb;
    public static final int FontButton_Store_Unavailable_Subtitle_Button_Base = 0x7f1302bc;
    public static final int FontEditText_Edit_Scheduled_Message_Text_Base = 0x7f1302bd;
    public static final int FontText_Multiline_Edit_Base = 0x7f1302be;
    public static final int FontTextView_BackupProgress_Text_Base = 0x7f1302bf;
    public static final int FontTextView_Fingerprint_Authentication_Information_Base = 0x7f1302c0;
    public static final int FontTextView_MediaExchange_File_Preview_Description_Base = 0x7f1302c1;
    public static final int FontTextView_MediaExchange_File_Preview_Name_Base = 0x7f1302c2;
    public static final int FontTextView_MediaExchange_File_Preview_Time_Base = 0x7f1302c3;
    public static final int FontTextView_MediaExchange_File_Preview_Time_Progressed = 0x7f1302c4;
    public static final int FontTextView_MediaExchange_File_Preview_Time_Total = 0x7f1302c5;
    public static final int FontTextView_MediaExchange_Preview_Activity_Base = 0x7f1302c6;
    public static final int FontTextView_Passcode_Information_Base = 0x7f1302c7;
    public static final int FontTextView_Passcode_Keyboard_Number_Key_Base = 0x7f1302c8;
    public static final int FontTextView_Passcode_Keyboard_Number_Key_Mine_Base = 0x7f1302c9;
    /**
     * The spelling "FonteTextView" differs from the "FontTextView" entries above it. References
     * must use this exact spelling.
     */
    public static final int FonteTextView_MediaExchange_List_Row_Header_Label_Base = 0x7f1302ca;
    public static final int Fragment_Base = 0x7f1302cb;
    public static final int Fragment_Map_LocationScreen_Base = 0x7f1302cc;
    public static final int FrameLayout_Actions_Container_Base = 0x7f1302cd;
    public static final int FrameLayout_App_Guide_Chat_List_Base = 0x7f1302ce;
    public static final int FrameLayout_Backup_General_Fragment_Base = 0x7f1302cf;
    public static final int FrameLayout_Base = 0x7f1302d0;
    public static final int FrameLayout_Bottom_Container_Base = 0x7f1302d1;
    public static final int FrameLayout_Bottom_Draggable_Container_Base = 0x7f1302d2;
    public static final int FrameLayout_Bottom_Sheet_VCard_Photo_Container_Base = 0x7f1302d3;
    public static final int FrameLayout_Calls_BottomBar_Action_Container_Base = 0x7f1302d4;
    public static final int FrameLayout_Calls_BottomBar_Action_Container_Landscape_Base = 0x7f1302d5;
    public static final int FrameLayout_Calls_Dialer_Base = 0x7f1302d6;
    public static final int FrameLayout_Calls_Incoming_Button_Base = 0x7f1302d7;
    public static final int FrameLayout_Calls_Incoming_Wit_Base = 0x7f1302d8;
    public static final int FrameLayout_Calls_Ongoing_Base = 0x7f1302d9;
    public static final int FrameLayout_Calls_OngoingCall_ContentShare_Base = 0x7f1302da;
    public static final int FrameLayout_Calls_OngoingCall_Dialer_Base = 0x7f1302db;
    public static final int FrameLayout_Calls_OngoingCall_Surface_Base = 0x7f1302dc;
    public static final int FrameLayout_Calls_OngoingCall_Video_Base = 0x7f1302dd;
    public static final int FrameLayout_CaptureSurface_Container_Base = 0x7f1302de;
    public static final int FrameLayout_Chat_Participants_Photo_Entry_Base = 0x7f1302df;
    public static final int FrameLayout_Chat_Share_Container_Base = 0x7f1302e0;
    public static final int FrameLayout_Chatbot_Suggestion_Container_Base = 0x7f1302e1;
    public static final int FrameLayout_Contact_List_Container_Base = 0x7f1302e2;
    public static final int FrameLayout_Contact_List_InputForm_Base = 0x7f1302e3;
    public static final int FrameLayout_Contact_Picker_Base = 0x7f1302e4;
    public static final int FrameLayout_Contact_Profile_HighResPhotoFrame_Base = 0x7f1302e5;
    public static final int FrameLayout_Contacts_Container_Base = 0x7f1302e6;
    public static final int FrameLayout_FloatingActionButton_OptionContainer_Base = 0x7f1302e7;
    public static final int FrameLayout_Gallery_File_Preview_Container_Base = 0x7f1302e8;
    public static final int FrameLayout_Gallery_File_Preview_Image_Video_Container_Base = 0x7f1302e9;
    public static final int FrameLayout_GalleryItem_SelectedOverlay_Base = 0x7f1302ea;
    public static final int FrameLayout_Grid_Fragment_Base = 0x7f1302eb;
    public static final int FrameLayout_IsTypingContainer_Base = 0x7f1302ec;
    public static final int FrameLayout_MediaExchange_File_Preview_Container_Base = 0x7f1302ed;
    public static final int FrameLayout_MediaExchange_Image_Video_Preview_Container_Base = 0x7f1302ee;
    public static final int FrameLayout_Onboarding_Container_Base = 0x7f1302ef;
    public static final int FrameLayout_Open_Sticker_Store_Base = 0x7f1302f0;
    public static final int FrameLayout_QuickShare_Holder_Base = 0x7f1302f1;
    public static final int FrameLayout_Revoke_Entry_File_Preview_Base = 0x7f1302f2;
    public static final int FrameLayout_Scan_Bot_QR_Code_Fragment_Container_Base = 0x7f1302f3;
    public static final int FrameLayout_Search_Results_Container_Base = 0x7f1302f4;
    public static final int FrameLayout_SendFeedback_Content_Base = 0x7f1302f5;
    public static final int FrameLayout_SendFeedback_Content_Mine_Blue = 0x7f1302f6;
    public static final int FrameLayout_SendFeedback_Content_Mine_Mint = 0x7f1302f7;
    public static final int FrameLayout_SendFeedback_Content_Mine_Navy = 0x7f1302f8;
    public static final int FrameLayout_SendFeedback_Content_Mine_Pink = 0x7f1302f9;
    public static final int FrameLayout_Setting_CustomLayout_Container_Base = 0x7f1302fa;
    public static final int FrameLayout_Shared_Content_Base = 0x7f1302fb;
    public static final int FrameLayout_Sketch_Brush_Container_Base = 0x7f1302fc;
    public static final int FrameLayout_Sketch_Crop_Frame_Container_Base = 0x7f1302fd;
    public static final int FrameLayout_Sketch_Frame_Container_Base = 0x7f1302fe;
    public static final int FrameLayout_Slider_Container_Base = 0x7f1302ff;
    public static final int FrameLayout_TouchView_Container_Base = 0x7f130300;
    public static final int FrameLayout_WmcDialog_Option_Right_Container_Base = 0x7f130301;
    public static final int Free_Space_Button_Base = 0x7f130302;
    public static final int GLSurfaceView_VideoHolder_Calls_Base = 0x7f130303;
    public static final int GridView_Chat_Participants_Base = 0x7f130304;
    public static final int GridView_Contact_Profile_Actions_Base = 0x7f130305;
    public static final int GridView_Custom_Color_Picker_Base = 0x7f130306;
    public static final int GridView_Custom_Container_Color_Picker_Base = 0x7f130307;
    public static final int GroupChat_FileTransfer_Participant_Name_Base = 0x7f130308;
    public static final int HorizontalListView_Contact_Profile_Actions_Base = 0x7f130309;
    public static final int HorizontalListView_Quick_Contact_Profile_Actions_Base = 0x7f13030a;
    public static final int HorizontalListView_ToolBoxListView_Base = 0x7f13030b;
    public static final int HorizontalScrollView_Color_Picker_Base = 0x7f13030c;
    /**
     * The run jumps from 0x7f13030c to 0x7f13030f, so 0x7f13030d and 0x7f13030e have no constant
     * in this class.
     */
    public static final int ImageButton_ChatList_Notification_Banner_Item_Close_Button_Base = 0x7f13030f;
    public static final int ImageButton_Sketch_Tab_Background_Base = 0x7f130310;
    public static final int ImageButton_Sketch_Tab_Brush_Base = 0x7f130311;
    public static final int ImageButton_Sketch_Tab_Crop_Base = 0x7f130312;
    public static final int ImageButton_Sketch_Tab_Filters_Base = 0x7f130313;
}
