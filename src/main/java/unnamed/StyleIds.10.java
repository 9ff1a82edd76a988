package unnamed;

/**
 * Holds int style identifiers, one per named text style. Each field is a static final int
 * initialised with a literal, so javac copies the value into every class that reads it. Changing a
 * value here does nothing for callers compiled earlier; rebuild them too. Two fields must not
 * share a value, because code that looks a style up by its number could not tell them apart.
 */
public final class StyleIds {

    /**
     * Numbering is not continuous. It runs 2131953873 to 2131953878, then jumps to 2131953899 for
     * the NoChats group. Numbers missing from this class should not be treated as free for new
     * entries, since nothing shown here says they are unused.
     */
    public static final int TextView_Chat_Mms_Message_Info_Outgoing_Base = 2131953873;
    public static final int TextView_Chat_Mms_Pending_Info_Base = 2131953874;
    public static final int TextView_Chat_Mms_Pending_Size_Base = 2131953875;
    public static final int TextView_Chat_Mms_Pending_Title_Base = 2131953876;
    public static final int TextView_Chat_Mms_Pending_Title_Incoming_Base = 2131953877;
    public static final int TextView_Chat_Mms_Pending_Title_Outgoing_Base = 2131953878;
    /**
     * Each group has a Base entry. Some groups add Mine variants: either one Mine_Base, or four
     * colour entries named Blue, Mint, Navy and Pink. Code that picks a variant by colour must
     * find all four, so adding a colour to one group without the others leaves it with no match.
     */
    public static final int TextView_Chat_NoChats_Base = 2131953899;
    public static final int TextView_Chat_NoChats_Mine_Base = 2131953900;
    public static final int TextView_Chat_NoChats_Text_Base = 2131953901;
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Base = 2131953902;
    /**
     * Admin_Indicator has colour variants 2131953903 to 2131953906 right after its Base,
     * 2131953902. Code must not assume the other Participants_Entry styles have them too.
     */
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Mine_Blue = 2131953903;
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Mine_Mint = 2131953904;
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Mine_Navy = 2131953905;
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Mine_Pink = 2131953906;
    public static final int TextView_Chat_Participants_Entry_Indicator_Base = 2131953907;
    public static final int TextView_Chat_Participants_Entry_Me_Indicator_Base = 2131953908;
    public static final int TextView_Chat_Participants_Entry_Me_Indicator_Mine_Base = 2131953909;
    public static final int TextView_Chat_Participants_Entry_Name_Base = 2131953910;
    public static final int TextView_Chat_Participants_Entry_Number_Base = 2131953911;
    public static final int TextView_Chat_Participants_Entry_State_Base = 2131953912;
    public static final int TextView_Chat_Preview_FileTransfer_Filename_Base = 2131953913;
    public static final int TextView_Chat_Preview_FileTransfer_Filename_Mine_Base = 2131953914;
    public static final int TextView_Chat_Preview_FileTransfer_Filename_Right_Base = 2131953915;
    public static final int TextView_Chat_Preview_FileTransfer_Filename_Right_Mine_Base = 2131953916;
    public static final int TextView_Chat_Recipients_Counter_Base = 2131953917;
    public static final int TextView_Chat_Separator_Group_Chat_Info_Base = 2131953918;
    public static final int TextView_Chat_Separator_Group_Chat_Info_Description_Base = 2131953919;
    public static final int TextView_Chat_Separator_Participant_Base = 2131953920;
    public static final int TextView_Chat_Separator_Time_Base = 2131953921;
    public static final int TextView_Chat_Separator_UnreadMessages_Base = 2131953922;
    public static final int TextView_Chat_TopBanner_Base = 2131953923;
    /**
     * Numbering skips from 2131953923 to 2131953947 here, another gap between groups.
     */
    public static final int TextView_Chatbot_Action_Button_Base = 2131953947;
    public static final int TextView_Chatbot_General_Card_Text_Base = 2131953948;
    public static final int TextView_Chatbot_General_Card_Wit_Description_Base = 2131953949;
    public static final int TextView_Chatbot_General_Card_Wit_Text_Title_Base = 2131953950;
    public static final int TextView_Chatbot_General_Card_Wit_Title_Base = 2131953951;
    public static final int TextView_Chatbot_QuickReply_Text_Base = 2131953952;
    public static final int TextView_Chatbot_Wit_Action_Button_Base = 2131953953;
    public static final int TextView_ComposerText_Base = 2131953954;
    public static final int TextView_ComposerText_Mine_Blue = 2131953955;
    public static final int TextView_ComposerText_Mine_Mint = 2131953956;
    public static final int TextView_ComposerText_Mine_Navy = 2131953957;
    public static final int TextView_ComposerText_Mine_Pink = 2131953958;
    public static final int TextView_Contact_Base = 2131953959;
    public static final int TextView_Contact_Editor_DataRow_Label_Base = 2131953960;
    public static final int TextView_Contact_Editor_DataRow_Label_Mine_Blue = 2131953961;
    public static final int TextView_Contact_Editor_DataRow_Label_Mine_Mint = 2131953962;
    public static final int TextView_Contact_Editor_DataRow_Label_Mine_Navy = 2131953963;
    public static final int TextView_Contact_Editor_DataRow_Label_Mine_Pink = 2131953964;
    public static final int TextView_Contact_Editor_DataSection_Header_Add_Base = 2131953965;
    public static final int TextView_Contact_Editor_DataSection_Header_Add_Mine_Base = 2131953966;
    public static final int TextView_Contact_Editor_DataSection_Header_Label_Base = 2131953967;
    public static final int TextView_Contact_Editor_Header_Favourite_Base = 2131953968;
    public static final int TextView_Contact_List_Base = 2131953969;
    /**
     * Declaration order is not numeric order. BlockedStatus is 2131953971 but comes before
     * Blocked_Separator, which is 2131953970. Never derive one constant from another by adding an
     * offset based on position in this file; always reference the field by name.
     */
    public static final int TextView_Contact_List_BlockedStatus_Base = 2131953971;
    public static final int TextView_Contact_List_Blocked_Separator_Base = 2131953970;
    public static final int TextView_Contact_List_Dialer_ContactName_Base = 2131953972;
    public static final int TextView_Contact_List_Dialer_NumberType_Base = 2131953973;
    public static final int TextView_Contact_List_Invite_InviteFriends_Base = 2131953974;
    public static final int TextView_Contact_List_Item_Mood_Base = 2131953975;
    /**
     * Same ordering quirk: NumberType is 2131953977 while Number, declared below it, is
     * 2131953976.
     */
    public static final int TextView_Contact_List_Item_NumberType_Base = 2131953977;
    public static final int TextView_Contact_List_Item_Number_Base = 2131953976;
    public static final int TextView_Contact_List_Message_Base = 2131953978;
    public static final int TextView_Contact_List_Name_Base = 2131953979;
    public static final int TextView_Contact_List_Number_Base = 2131953980;
    public static final int TextView_Contact_List_PollingCenterProgress_Text_Base = 2131953981;
    public static final int TextView_Contact_List_PollingProgress_Text_Base = 2131953982;
    public static final int TextView_Contact_List_Separator_Base = 2131953983;
    public static final int TextView_Contact_Profile_Base = 2131953984;
    public static final int TextView_Contact_Profile_Details_Field_Base = 2131953985;
    public static final int TextView_Contact_Profile_Details_Field_Data_Base = 2131953986;
    public static final int TextView_Contact_Profile_Details_Header_Title_Base = 2131953987;
    public static final int TextView_Contact_Profile_GridAction_Name_Base = 2131953988;
    public static final int TextView_Contact_Profile_Last_Active_Status_Base = 2131953989;
    /**
     * Last_Active_Status has only a Navy variant, not the four-colour set. A lookup that asks for
     * another colour has no matching field.
     */
    public static final int TextView_Contact_Profile_Last_Active_Status_Mine_Navy = 2131953990;
    public static final int TextView_Contact_Profile_Location_Base = 2131953991;
    public static final int TextView_Contact_Profile_Location_Mine_Blue = 2131953992;
    public static final int TextView_Contact_Profile_Location_Mine_Mint = 2131953993;
    public static final int TextView_Contact_Profile_Location_Mine_Navy = 2131953994;
    public static final int TextView_Contact_Profile_Location_Mine_Pink = 2131953995;
    public static final int TextView_Contact_Profile_Mood_Base = 2131953996;
    public static final int TextView_Contact_Profile_Mute_State_Base = 2131953997;
    public static final int TextView_Contact_Profile_Mute_Title_Base = 2131953998;
    public static final int TextView_Contact_Profile_Name_Base = 2131953999;
    /**
     * Name, Organization and PhoneticName each have only a Navy variant beside their Base. Callers
     * choosing by colour must fall back to the Base for the other colours.
     */
    public static final int TextView_Contact_Profile_Name_Mine_Navy = 2131954000;
    public static final int TextView_Contact_Profile_Organization_Base = 2131954001;
    public static final int TextView_Contact_Profile_Organization_Mine_Navy = 2131954002;
    public static final int TextView_Contact_Profile_PhoneticName_Base = 2131954003;
    public static final int TextView_Contact_Profile_PhoneticName_Mine_Navy = 2131954004;
    public static final int TextView_Contact_Profile_Rcs_Label_Base = 2131954005;
    public static final int TextView_Contact_Regular_Base = 2131954006;
    public static final int TextView_Crop_Image_Preview_Move_Scale_Label_Base = 2131954007;
    public static final int TextView_Crop_Image_Preview_Move_Scale_Mine_Base = 2131954008;
    public static final int TextView_DeviceManagement_Image_Base = 2131954009;
    public static final int TextView_DeviceManagement_Image_Mine_Blue = 2131954010;
    public static final int TextView_DeviceManagement_Image_Mine_Mint = 2131954011;
    public static final int TextView_DeviceManagement_Image_Mine_Navy = 2131954012;
    public static final int TextView_DeviceManagement_Image_Mine_Pink = 2131954013;
    public static final int TextView_DeviceManagement_Info_Row_Data_Mine_Base = 2131954014;
    public static final int TextView_DeviceManagement_Info_Row_Data_Value_Base = 2131954015;
    public static final int TextView_DeviceManagement_Info_Row_Status_Base = 2131954016;
    public static final int TextView_DeviceManagement_List_Empty_Text_Base = 2131954017;
    public static final int TextView_Dialer_List_Separator_Base = 2131954018;
    public static final int TextView_Edit_Scheduled_Messages_Date_Label_Base = 2131954019;
    public static final int TextView_EmptyMessage_Base = 2131954020;
    public static final int TextView_Expire_FileTransfer_Base = 2131954021;
    public static final int TextView_FloatingActionButton_Label_Base = 2131954022;
    public static final int TextView_GalleryFolder_List_Item_Name_Base = 2131954023;
    public static final int TextView_GalleryFolder_List_Item_Name_Mine_Base = 2131954024;
    public static final int TextView_GalleryFolder_List_Item_Number_Base = 2131954025;
    public static final int TextView_GalleryFolder_List_Item_Number_Mine_Base = 2131954026;
    public static final int TextView_GalleryItem_Duration_Base = 2131954027;
    public static final int TextView_GalleryItem_Duration_Mine_Base = 2131954028;
    public static final int TextView_General_Scan_QR_Code_Info_Base = 2131954029;
    /**
     * GroupChatList_Participants is 2131954033, yet it is declared before the GroupChat_ entries
     * numbered 2131954030 to 2131954032. Order here follows the names, not the values.
     */
    public static final int TextView_GroupChatList_Participants_Base = 2131954033;
    public static final int TextView_GroupChat_Delivery_Info_Contact_Name_Base = 2131954030;
    public static final int TextView_GroupChat_Delivery_Info_State_Base = 2131954031;
    public static final int TextView_GroupChat_Details_Participants_AddParticipants_Name_Base = 2131954032;
    public static final int TextView_Initial_Provisioning_Help_Text_Mine_Base = 2131954034;
    public static final int TextView_IsTypingText_Base = 2131954035;
    public static final int TextView_Licenses_Item_Container_Description_Base = 2131954036;
    public static final int TextView_Licenses_Item_Container_Title_Base = 2131954037;
    public static final int TextView_Link_Title_Base = 2131954038;
    public static final int TextView_Link_Website_Name_Base = 2131954039;
    public static final int TextView_LoadingMore_Text_Base = 2131954040;
    /**
     * LocationEntry_Details starts at 2131954042. Location_No_Play_Services is declared after the
     * LocationEntry block but holds the lower value 2131954041.
     */
    public static final int TextView_LocationEntry_Details_Base = 2131954042;
    public static final int TextView_LocationEntry_Search_Title_Base = 2131954043;
    public static final int TextView_LocationEntry_Subtitle_Base = 2131954044;
    public static final int TextView_LocationEntry_Title_Base = 2131954045;
    public static final int TextView_Location_No_Play_Services_Base = 2131954041;
    public static final int TextView_Manage_Bots_Categories_Base = 2131954046;
    public static final int TextView_Manage_Bots_Description_Base = 2131954047;
    public static final int TextView_Manage_Bots_DisplayName_Base = 2131954048;
    public static final int TextView_Manage_Bots_Nickname_Base = 2131954049;
    public static final int TextView_Manage_Bots_Provider_Base = 2131954050;
    public static final int TextView_Manage_Bots_Short_Message_Base = 2131954051;
    public static final int TextView_Manage_Bots_Subscribers_Base = 2131954052;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Blue = 2131954053;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Mint = 2131954054;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Navy = 2131954055;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Pink = 2131954056;
    /**
     * This name and the two audio player names below have no Base or Mine suffix, unlike their
     * neighbours. Code that builds or parses names by suffix must handle them.
     */
    public static final int TextView_MediaExchange_File_Preview_Expired_Location = 2131954057;
    public static final int TextView_MediaExchange_Item_BottomHeader_Base = 2131954058;
    public static final int TextView_MediaExchange_List_EmptyView_Base = 2131954059;
    public static final int TextView_Medium_Base = 2131954060;
    public static final int TextView_Mentions_Carousel_Item_Base = 2131954061;
    public static final int TextView_Mentions_Item_Base = 2131954062;
    public static final int TextView_Mentions_Item_End_Base = 2131954063;
    public static final int TextView_Mentions_Label_Base = 2131954064;
    public static final int TextView_Message_Card_Time_Left_Base = 2131954065;
    public static final int TextView_Message_Emoji_Separator_Base = 2131954066;
    public static final int TextView_Message_Emoji_Separator_Right_Base = 2131954067;
    public static final int TextView_Message_FileTransfer_Audio_Player = 2131954068;
    public static final int TextView_Message_FileTransfer_Outgoing_Audio_Player = 2131954069;
    /**
     * PostCall has only colour variants, for both Incoming and Outgoing, with no Base entry. A
     * lookup that falls back to a Base finds nothing for this group.
     */
    public static final int TextView_Message_PostCall_Incoming_Mine_Blue = 2131954070;
    public static final int TextView_Message_PostCall_Incoming_Mine_Mint = 2131954071;
    public static final int TextView_Message_PostCall_Incoming_Mine_Navy = 2131954072;
    public static final int TextView_Message_PostCall_Incoming_Mine_Pink = 2131954073;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Blue = 2131954074;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Mint = 2131954075;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Navy = 2131954076;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Pink = 2131954077;
    public static final int TextView_Message_Separator_Base = 2131954078;
    public static final int TextView_Message_Separator_Mine_Blue = 2131954079;
    public static final int TextView_Message_Separator_Mine_Mint = 2131954080;
    public static final int TextView_Message_Separator_Mine_Navy = 2131954081;
    public static final int TextView_Message_Separator_Mine_Pink = 2131954082;
    /**
     * Separator_Right has colour variants but no Right Base. The Urgent group below has both Base
     * and Right Base. Fallback logic cannot treat the two groups alike.
     */
    public static final int TextView_Message_Separator_Right_Mine_Blue = 2131954083;
    public static final int TextView_Message_Separator_Right_Mine_Mint = 2131954084;
    public static final int TextView_Message_Separator_Right_Mine_Navy = 2131954085;
    public static final int TextView_Message_Separator_Right_Mine_Pink = 2131954086;
    public static final int TextView_Message_Separator_Urgent_Base = 2131954087;
    public static final int TextView_Message_Separator_Urgent_Mine_Blue = 2131954088;
    public static final int TextView_Message_Separator_Urgent_Mine_Mint = 2131954089;
    public static final int TextView_Message_Separator_Urgent_Mine_Navy = 2131954090;
    public static final int TextView_Message_Separator_Urgent_Mine_Pink = 2131954091;
    public static final int TextView_Message_Separator_Urgent_Right_Base = 2131954092;
    public static final int TextView_Message_Separator_Urgent_Right_Mine_Blue = 2131954093;
    public static final int TextView_Message_Separator_Urgent_Right_Mine_Mint = 2131954094;
    public static final int TextView_Message_Separator_Urgent_Right_Mine_Navy = 2131954095;
    public static final int TextView_Message_Separator_Urgent_Right_Mine_Pink = 2131954096;
    public static final int TextView_Message_Single_Card_Time_Left_Base = 2131954097;
    public static final int TextView_Message_Time_Base = 2131954098;
    public static final int TextView_Message_Time_Left_Base = 2131954099;
    public static final int TextView_Message_Time_Right_Base = 2131954100;
    public static final int TextView_Missed_Call_LastMessage_Highlight_Base = 2131954101;
    public static final int TextView_Mms_File_Filename_Base = 2131954102;
    public static final int TextView_Mms_File_Filename_Mine_Base = 2131954103;
    public static final int TextView_Mms_File_Filename_Right_Mine_Base = 2131954104;
    public static final int TextView_Mms_Size_Counter_Base = 2131954105;
    public static final int TextView_Mms_Viewer_Message_Base = 2131954106;
    public static final int TextView_Mms_Viewer_Subject_Base = 2131954107;
    public static final int TextView_MultiLine_Item_Name_Base = 2131954108;
    public static final int TextView_MultiLine_Phone_Number_Base = 2131954109;
    public static final int TextView_My_Profile_Subtitle_Base = 2131954110;
    public static final int TextView_My_Profile_Title_Base = 2131954111;
    public static final int TextView_My_QR_Code_Expiration_Date_Base = 2131954112;
    public static final int TextView_My_QR_Code_Info_Base = 2131954113;
    public static final int TextView_New_GroupChat_Subject_Count_Base = 2131954114;
    public static final int TextView_No_Search_Results_Base = 2131954115;
    public static final int TextView_OobeWizard_SecondaryText_Base = 2131954116;
    public static final int TextView_OobeWizard_SecondaryText_Mine_Blue = 2131954117;
    public static final int TextView_OobeWizard_SecondaryText_Mine_Mint = 2131954118;
    public static final int TextView_OobeWizard_SecondaryText_Mine_Navy = 2131954119;
    public static final int TextView_OobeWizard_SecondaryText_Mine_Pink = 2131954120;
    public static final int TextView_OobeWizard_Text_Base = 2131954121;
    public static final int TextView_OobeWizard_Text_Mine_Blue = 2131954122;
    public static final int TextView_OobeWizard_Text_Mine_Mint = 2131954123;
    public static final int TextView_OobeWizard_Text_Mine_Navy = 2131954124;
    public static final int TextView_OobeWizard_Text_Mine_Pink = 2131954125;
    public static final int TextView_OobeWizard_Title_Base = 2131954126;
    public static final int TextView_OobeWizard_Title_Mine_Blue = 2131954127;
    public static final int TextView_OobeWizard_Title_Mine_Mint = 2131954128;
    public static final int TextView_OobeWizard_Title_Mine_Navy = 2131954129;
    public static final int TextView_OobeWizard_Title_Mine_Pink = 2131954130;
    public static final int TextView_OverlayDialog_ActionRow_Base = 2131954131;
    public static final int TextView_OverlayDialog_SubTitle_Base = 2131954132;
    public static final int TextView_OverlayDialog_Title_Base = 2131954133;
    public static final int TextView_Profile_Alias_Hint_Base = 2131954134;
    public static final int TextView_Profile_Photo_Label_Base = 2131954135;
    public static final int TextView_Profile_Photo_Label_Mine_Blue = 2131954136;
    public static final int TextView_Profile_Photo_Label_Mine_Mint = 2131954137;
    public static final int TextView_Profile_Photo_Label_Mine_Navy = 2131954138;
    public static final int TextView_Profile_Photo_Label_Mine_Pink = 2131954139;
    public static final int TextView_Provisioning_SpinnerItem_Base = 2131954140;
    public static final int TextView_Reconfigure_State_Base = 2131954141;
    public static final int TextView_RegisteringText_DialogRegister_Base = 2131954142;
    public static final int TextView_Regular_Base = 2131954143;
    public static final int TextView_ReportContact_Base = 2131954144;
    public static final int TextView_ReportContact_Header_Base = 2131954145;
    public static final int TextView_ReportContact_Name_Base = 2131954146;
    public static final int TextView_ReportContact_Reason_Header_Base = 2131954147;
    public static final int TextView_ReportContact_SendFeedback_CharCounter_Base = 2131954148;
    public static final int TextView_ReportContact_Subname_Base = 2131954149;
    public static final int TextView_Restore_Local_Backup_Subtitle_Base = 2131954150;
    public static final int TextView_Restore_Local_Backup_Title_Base = 2131954151;
    public static final int TextView_Revoke_Entry_Participants_Base = 2131954152;
    public static final int TextView_Revoke_Entry_Secondary_Text_Base = 2131954153;
    public static final int TextView_Revoke_Entry_TimeStamp_Base = 2131954154;
    public static final int TextView_Revoke_Entry_Title_Base = 2131954155;
    public static final int TextView_Scan_QR_Code_Info_Base = 2131954156;
    public static final int TextView_Scheduled_Message_Date_Base = 2131954157;
    public static final int TextView_Select_View_Onboarding_Title_Base = 2131954158;
    public static final int TextView_SelfieStickerSilhouetteTooltip_Base = 2131954159;
    public static final int TextView_SelfieStickerSilhouetteTooltip_Mine_Base = 2131954160;
    public static final int TextView_SendFeedback_CharCounter_Base = 2131954161;
    public static final int TextView_SendFeedback_SendDatabases_Base = 2131954162;
    public static final int TextView_SendFeedback_SendPhoneData_Base = 2131954163;
    public static final int TextView_SendFeedback_SendPhoneData_Hint_Base = 2131954164;
    public static final int TextView_Settings_About_Title_Base = 2131954165;
    /**
     * Settings_About_Title has both a Mine_Base (2131954166) and the four colour variants
     * (2131954167 to 2131954170). It is the only group here with both kinds, so a Mine lookup must
     * state which one it wants.
     */
    public static final int TextView_Settings_About_Title_Mine_Base = 2131954166;
    public static final int TextView_Settings_About_Title_Mine_Blue = 2131954167;
    public static final int TextView_Settings_About_Title_Mine_Mint = 2131954168;
    public static final int TextView_Settings_About_Title_Mine_Navy = 2131954169;
    public static final int TextView_Settings_About_Title_Mine_Pink = 2131954170;
    public static final int TextView_Settings_BaseRow_CurrentOption_Base = 2131954171;
    public static final int TextView_Settings_BaseRow_SecondTitle_Base = 2131954172;
    public static final int TextView_Settings_BaseRow_Subtitle_Base = 2131954173;
    /**
     * Only Subtitle among the BaseRow styles has colour variants. CurrentOption, SecondTitle and
     * Title have just a Base.
     */
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Blue = 2131954174;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Mint = 2131954175;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Navy = 2131954176;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Pink = 2131954177;
    public static final int TextView_Settings_BaseRow_Title_Base = 2131954178;
}
