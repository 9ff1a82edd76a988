package unnamed;

/*
 * Resource identifiers for text appearance and text view styles.
 */
public final class StyleIds {
  /**
   * Each value follows the Android resource id layout 0xPPTTEEEE: package 0x7f, type 0x13, then
   * the entry index. For example, 0x7f1307fa is entry 0x07fa of type 0x13. The ids must match the
   * compiled resource table, so they cannot be edited by hand.
   */
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f1307fa;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f1307fb;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f1307fc;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f1307fd;

  /**
   * The entries run in ascending name order, and their ids rise by one along with it. Inserting a
   * new name between existing ones would shift every id after it, so all of these constants must
   * change together.
   */
  public static final int TextAppearance_AppCompat_Medium = 0x7f1307fe;

  public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f1307ff;

  public static final int TextAppearance_AppCompat_Menu = 0x7f130800;

  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f130801;

  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f130802;

  public static final int TextAppearance_AppCompat_Small = 0x7f130803;

  public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f130804;

  public static final int TextAppearance_AppCompat_Subhead = 0x7f130805;

  public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f130806;

  public static final int TextAppearance_AppCompat_Title = 0x7f130807;

  public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f130808;

  public static final int TextAppearance_AppCompat_Tooltip = 0x7f130809;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f13080a;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f13080b;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f13080c;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f13080d;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f13080e;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f13080f;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f130810;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f130811;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f130812;

  public static final int TextAppearance_AppCompat_Widget_Button = 0x7f130813;

  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f130814;

  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f130815;

  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f130816;

  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f130817;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f130818;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f130819;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f13081a;

  public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f13081b;

  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f13081c;

  /**
   * The Compat_Notification group comes in plain and _Media pairs with adjacent ids. Code that
   * picks between the two should still reference each constant by name rather than adding one to
   * the plain id.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f13081d;

  public static final int TextAppearance_Compat_Notification_Info = 0x7f13081e;

  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f13081f;

  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f130820;

  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f130821;

  public static final int TextAppearance_Compat_Notification_Media = 0x7f130822;

  public static final int TextAppearance_Compat_Notification_Time = 0x7f130823;

  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f130824;

  public static final int TextAppearance_Compat_Notification_Title = 0x7f130825;

  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f130826;

  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f130827;

  public static final int TextAppearance_Design_Counter = 0x7f130828;

  public static final int TextAppearance_Design_Counter_Overflow = 0x7f130829;

  public static final int TextAppearance_Design_Error = 0x7f13082a;

  public static final int TextAppearance_Design_HelperText = 0x7f13082b;

  public static final int TextAppearance_Design_Hint = 0x7f13082c;

  public static final int TextAppearance_Design_Snackbar_Message = 0x7f13082d;

  public static final int TextAppearance_Design_Tab = 0x7f13082e;

  public static final int TextAppearance_MaterialComponents_Body1 = 0x7f13082f;

  public static final int TextAppearance_MaterialComponents_Body2 = 0x7f130830;

  public static final int TextAppearance_MaterialComponents_Button = 0x7f130831;

  public static final int TextAppearance_MaterialComponents_Caption = 0x7f130832;

  public static final int TextAppearance_MaterialComponents_Chip = 0x7f130833;

  public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f130834;

  public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f130835;

  public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f130836;

  public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f130837;

  public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f130838;

  public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f130839;

  public static final int TextAppearance_MaterialComponents_Overline = 0x7f13083a;

  public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f13083b;

  public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f13083c;

  public static final int TextAppearance_MaterialComponents_Tab = 0x7f13083d;

  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f13083e;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f13083f;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f130840;

  /**
   * The four _Mine_ colour variants (Blue, Mint, Navy, Pink) sit right after their _Base entry, in
   * that fixed alphabetical order. They look like a sequence, but nothing here guarantees that, so
   * each should be looked up by its own constant rather than by an offset from _Base.
   */
  public static final int TextInputLayout_Counter_Base = 0x7f130841;

  public static final int TextInputLayout_Counter_Mine_Blue = 0x7f130842;

  public static final int TextInputLayout_Counter_Mine_Mint = 0x7f130843;

  public static final int TextInputLayout_Counter_Mine_Navy = 0x7f130844;

  public static final int TextInputLayout_Counter_Mine_Pink = 0x7f130845;

  public static final int TextInputLayout_Manual_Config_Base = 0x7f130846;

  public static final int TextInputLayout_New_GroupChat_Input_Subject_Base = 0x7f130847;

  public static final int TextView_About_AppCopyright_Base = 0x7f130848;

  public static final int TextView_About_AppCopyright_Mine_Base = 0x7f130849;

  public static final int TextView_About_AppInfo_Base = 0x7f13084a;

  public static final int TextView_About_AppMessageBody_Base = 0x7f13084b;

  public static final int TextView_About_AppMessageBody_Mine_Base = 0x7f13084c;

  public static final int TextView_About_AppVersion_Mine_Base = 0x7f13084d;

  public static final int TextView_About_Powered_Base = 0x7f13084e;

  public static final int TextView_About_Powered_Mine_Base = 0x7f13084f;

  public static final int TextView_App_Guide_Base = 0x7f130850;

  public static final int TextView_App_Guide_Chat_List_Base = 0x7f130851;

  public static final int TextView_App_Guide_Chat_List_Close_Base = 0x7f130852;

  public static final int TextView_App_Guide_Content_Promotion_Base = 0x7f130853;

  public static final int TextView_App_Guide_Content_Promotion_Bottom_Base = 0x7f130854;

  public static final int TextView_App_Guide_Content_Promotion_New_Label_Base = 0x7f130855;

  public static final int TextView_App_Guide_Label_Base = 0x7f130856;

  public static final int TextView_Audio_Time_Audio_Player_Base = 0x7f130857;

  public static final int TextView_Audio_Time_Audio_Player_Right_Base = 0x7f130858;

  public static final int TextView_AudioRecorder_TimerNumber_Base = 0x7f130859;

  public static final int TextView_AudioRecorder_TimerNumber_Chat_Base = 0x7f13085a;

  public static final int TextView_Backup_Found_Fragment_Text_Base = 0x7f13085b;

  public static final int TextView_Backup_Found_Fragment_Title_Base = 0x7f13085c;

  public static final int TextView_Backup_Fragment_All_History_Title_Base = 0x7f13085d;

  public static final int TextView_Backup_Fragment_Include_Media_Title_Base = 0x7f13085e;

  public static final int TextView_Backup_Fragment_Include_Spam_Title_Base = 0x7f13085f;

  public static final int TextView_Backup_Fragment_Last_Backup_Label_Base = 0x7f130860;

  public static final int TextView_Backup_Fragment_Last_Backup_Label_Mine_Base = 0x7f130861;

  public static final int TextView_Backup_Fragment_Passcode_Subtitle_Base = 0x7f130862;

  public static final int TextView_Backup_Fragment_Passcode_Title_Base = 0x7f130863;

  public static final int TextView_Backup_Fragment_Restore_All_Title_Base = 0x7f130864;

  public static final int TextView_Backup_Fragment_Restore_Data_Title_Base = 0x7f130865;

  public static final int TextView_Backup_Fragment_Row_Info_Label_Base = 0x7f130866;

  public static final int TextView_Backup_Fragment_Row_Info_Label_Mine_Base = 0x7f130867;

  public static final int TextView_Backup_Fragment_Row_Info_Subtitle_Label_Base = 0x7f130868;

  public static final int TextView_Backup_Fragment_Row_Info_Title_Base = 0x7f130869;

  public static final int TextView_Backup_Fragment_Select_Chats_Title_Base = 0x7f13086a;

  public static final int TextView_Backup_Info_Size_Label_Base = 0x7f13086b;

  public static final int TextView_Backup_List_Info_Label_Base = 0x7f13086c;

  public static final int TextView_Backup_List_Row_BackupType_Label_Base = 0x7f13086d;

  public static final int TextView_Backup_List_Row_Date_Base = 0x7f13086e;

  public static final int TextView_Backup_List_Row_Expires_Label_Base = 0x7f13086f;

  public static final int TextView_Backup_List_Row_Info_Text_Base = 0x7f130870;

  public static final int TextView_Backup_List_Row_Source_Label_Base = 0x7f130871;

  public static final int TextView_Backup_Progress_Fragment_Text_Base = 0x7f130872;

  /**
   * TextView_Base falls between the Backup and BlackList entries because of plain alphabetical
   * sorting. Its position says nothing about any parent-child relationship between styles.
   */
  public static final int TextView_Base = 0x7f130873;

  public static final int TextView_BlackList_BaseChatEntry_BlockedTs_Base = 0x7f130874;

  public static final int TextView_BlackList_BaseChatEntry_DisplayName_Base = 0x7f130875;

  public static final int TextView_BrushToolboxLine_Base = 0x7f130876;

  public static final int TextView_BrushToolboxLineOpacity_Base = 0x7f130877;

  public static final int TextView_BrushToolboxLineSize_Base = 0x7f130878;

  public static final int TextView_Call_Details_EmptyView_Base = 0x7f130879;

  public static final int TextView_Call_LastMessageTimestamp_Highlight_Base = 0x7f13087a;

  public static final int TextView_Call_Name_Highlight_Base = 0x7f13087b;

  public static final int TextView_Call_Participants_Entry_Name_Base = 0x7f13087c;

  public static final int TextView_CallComposer_CallButton_Label_Base = 0x7f13087d;

  public static final int TextView_CallState_Base = 0x7f13087e;

  public static final int TextView_Calls_Base = 0x7f13087f;

  public static final int TextView_Calls_Caller_Ingoing_Country_Information_Base = 0x7f130880;

  public static final int TextView_Calls_Default_Base = 0x7f130881;

  public static final int TextView_Calls_Default_Bold_Base = 0x7f130882;

  public static final int TextView_Calls_Dialer_Button_Call_Label_Base = 0x7f130883;

  public static final int TextView_Calls_Dialer_Contact_Base = 0x7f130884;

  public static final int TextView_Calls_Dialer_Incall_Number_Base = 0x7f130885;

  /**
   * Here the colour variants are numbered 0x886 to 0x889, directly after the _Base at 0x885. Some
   * style families have _Mine_Base instead of per-colour entries, so the set of suffixes varies
   * from family to family.
   */
  public static final int TextView_Calls_Dialer_Incall_Number_Mine_Blue = 0x7f130886;

  public static final int TextView_Calls_Dialer_Incall_Number_Mine_Mint = 0x7f130887;

  public static final int TextView_Calls_Dialer_Incall_Number_Mine_Navy = 0x7f130888;

  public static final int TextView_Calls_Dialer_Incall_Number_Mine_Pink = 0x7f130889;

  public static final int TextView_Calls_Dialer_No_Results_Base = 0x7f13088a;

  public static final int TextView_Calls_Dialer_Number_Base = 0x7f13088b;

  public static final int TextView_Calls_Dialer_Number_Mine_Blue = 0x7f13088c;

  public static final int TextView_Calls_Dialer_Number_Mine_Mint = 0x7f13088d;

  public static final int TextView_Calls_Dialer_Number_Mine_Navy = 0x7f13088e;

  public static final int TextView_Calls_Dialer_Number_Mine_Pink = 0x7f13088f;

  public static final int TextView_Calls_Dialer_Numpad_Key_Number_Base = 0x7f130890;

  public static final int TextView_Calls_Dialer_Numpad_Key_Number_In_Call_Base = 0x7f130891;

  public static final int TextView_Calls_Dialer_Numpad_Key_Special_Base = 0x7f130892;

  public static final int TextView_Calls_Dialer_Numpad_Key_Text_Base = 0x7f130893;

  public static final int TextView_Calls_Dialer_Numpad_Key_Text_In_Call_Base = 0x7f130894;

  public static final int TextView_Calls_Dialer_Numpad_Key_Text_Land_Base = 0x7f130895;

  public static final int TextView_Calls_Dialer_Numpad_Key_Text_Land_In_Call_Base = 0x7f130896;

  public static final int TextView_Calls_Incoming_RejectMessage_Base = 0x7f130897;

  public static final int TextView_Calls_Incoming_RejectMessage_Mine_Base = 0x7f130898;

  public static final int TextView_Calls_Incoming_RejectPanel_Base = 0x7f130899;

  public static final int TextView_Calls_Incoming_RejectPanel_Mine_Base = 0x7f13089a;

  public static final int TextView_Calls_Incoming_RejectPanel_Open_Base = 0x7f13089b;

  public static final int TextView_Calls_Incoming_Status_Base = 0x7f13089c;

  public static final int TextView_Calls_Incoming_Tech_Base = 0x7f13089d;

  public static final int TextView_Calls_LoadCalls_Base = 0x7f13089e;

  public static final int TextView_Calls_Missing_Connectivity_Base = 0x7f13089f;

  public static final int TextView_Calls_Missing_Connectivity_Mine_Blue = 0x7f1308a0;

  public static final int TextView_Calls_Missing_Connectivity_Mine_Mint = 0x7f1308a1;

  public static final int TextView_Calls_Missing_Connectivity_Mine_Navy = 0x7f1308a2;

  public static final int TextView_Calls_Missing_Connectivity_Mine_Pink = 0x7f1308a3;

  public static final int TextView_Calls_Number_Ingoing_Base = 0x7f1308a4;

  public static final int TextView_Calls_OnHold_ContactInfo_Name_Vertical_Base = 0x7f1308a5;

  public static final int TextView_Calls_OnHold_Container_Base = 0x7f1308a6;

  public static final int TextView_Calls_Ongoing_Name_Base = 0x7f1308a7;

  public static final int TextView_Calls_Outgoing_Status_Base = 0x7f1308a8;

  public static final int TextView_Calls_Timer_Base = 0x7f1308a9;

  public static final int TextView_Calls_TopBar_ContactName_Base = 0x7f1308aa;

  public static final int TextView_Calls_TopBar_ContactName_Ingoing_Base = 0x7f1308ab;

  public static final int TextView_Calls_TopBar_ContactPhone_Base = 0x7f1308ac;

  public static final int TextView_Calls_TopBar_Duration_Base = 0x7f1308ad;

  public static final int TextView_Calls_TopBar_OnHold_Base = 0x7f1308ae;

  public static final int TextView_Calls_TopBar_Strength_Base = 0x7f1308af;

  public static final int TextView_Calls_TopBar_Tech_Base = 0x7f1308b0;

  public static final int TextView_Camera_Activity_Current_Camera_Label_Base = 0x7f1308b1;

  public static final int TextView_Camera_Activity_General_Camera_Label_Base = 0x7f1308b2;

  public static final int TextView_Camera_Activity_Next_Camera_Label_Base = 0x7f1308b3;

  public static final int TextView_Camera_Activity_Previous_Camera_Label_Base = 0x7f1308b4;

  public static final int TextView_CharCounter_Base = 0x7f1308b5;

  public static final int TextView_Chat_Details_Location_Mine_Blue = 0x7f1308b6;

  public static final int TextView_Chat_Details_Location_Mine_Mint = 0x7f1308b7;

  public static final int TextView_Chat_Details_Location_Mine_Navy = 0x7f1308b8;

  public static final int TextView_Chat_Details_Location_Mine_Pink = 0x7f1308b9;

  public static final int TextView_Chat_Details_Subtitle_Base = 0x7f1308ba;

  public static final int TextView_Chat_Details_Title_Base = 0x7f1308bb;

  public static final int TextView_Chat_List_Name_Base = 0x7f1308bc;

  public static final int TextView_Chat_List_Name_Highlight_Base = 0x7f1308bd;

  public static final int TextView_Chat_List_Name_Highlight_Mine_Base = 0x7f1308be;

  public static final int TextView_Chat_List_Name_Mine_Base = 0x7f1308bf;

  public static final int TextView_Chat_LoadChats_Base = 0x7f1308c0;

  public static final int TextView_Chat_Message_Base = 0x7f1308c1;

  public static final int TextView_Chat_Message_Mine_Blue = 0x7f1308c2;

  public static final int TextView_Chat_Message_Mine_Mint = 0x7f1308c3;

  public static final int TextView_Chat_Message_Mine_Navy = 0x7f1308c4;

  public static final int TextView_Chat_Message_Mine_Pink = 0x7f1308c5;

  public static final int TextView_Chat_Message_Scheduled_Date_Base = 0x7f1308c6;

  public static final int TextView_Chat_MessageStatus_Left_Base = 0x7f1308c7;

  public static final int TextView_Chat_MessageStatus_Left_Mine_Base = 0x7f1308c8;

  public static final int TextView_Chat_MessageStatus_Left_SentAt_Base = 0x7f1308c9;

  public static final int TextView_Chat_MessageStatus_Location_Title_Base = 0x7f1308ca;

  public static final int TextView_Chat_MessageStatus_Location_Title_Mine_Base = 0x7f1308cb;

  public static final int TextView_Chat_MessageStatus_Right_Base = 0x7f1308cc;

  public static final int TextView_Chat_MessageStatus_Right_Mine_Base = 0x7f1308cd;

  public static final int TextView_Chat_MessageStatus_Right_ReadAt_Base = 0x7f1308ce;

  public static final int TextView_Chat_Mms_Message_Info_Base = 0x7f1308cf;

  /**
   * After this entry the ids jump from 0x7f1308d0 to 0x7f1308d7. The values are not contiguous
   * across the whole class, so neither a range check nor index arithmetic over them holds.
   */
  public static final int TextView_Chat_Mms_Message_Info_Incoming_Base = 0x7f1308d0;

  /**
   * The MmsSubject and MmsText families continue at 0x7f1308d7, not at the next number after the
   * previous entry.
   */
  public static final int TextView_Chat_MmsSubject_Base = 0x7f1308d7;

  public static final int TextView_Chat_MmsSubject_Mine_Base = 0x7f1308d8;

  public static final int TextView_Chat_MmsSubject_Right_Mine_Base = 0x7f1308d9;

  public static final int TextView_Chat_MmsText_Base = 0x7f1308da;

  public static final int TextView_Chat_MmsText_Mine_Blue = 0x7f1308db;

  public static final int TextView_Chat_MmsText_Mine_Mint = 0x7f1308dc;

  public static final int TextView_Chat_MmsText_Mine_Navy = 0x7f1308dd;

  public static final int TextView_Chat_MmsText_Mine_Pink = 0x7f1308de;

  /**
   * The NoSubject and NoSubject_Right variants each repeat the four colour suffixes, giving eight
   * entries in a row that differ only by name segment.
   */
  public static final int TextView_Chat_MmsText_NoSubject_Mine_Blue = 0x7f1308df;

  public static final int TextView_Chat_MmsText_NoSubject_Mine_Mint = 0x7f1308e0;

  public static final int TextView_Chat_MmsText_NoSubject_Mine_Navy = 0x7f1308e1;

  public static final int TextView_Chat_MmsText_NoSubject_Mine_Pink = 0x7f1308e2;

  public static final int TextView_Chat_MmsText_NoSubject_Right_Mine_Blue = 0x7f1308e3;

  public static final int TextView_Chat_MmsText_NoSubject_Right_Mine_Mint = 0x7f1308e4;

  public static final int TextView_Chat_MmsText_NoSubject_Right_Mine_Navy = 0x7f1308e5;

  public static final int TextView_Chat_MmsText_NoSubject_Right_Mine_Pink = 0x7f1308e6;

  public static final int TextView_Chat_MmsText_Right_Mine_Blue = 0x7f1308e7;

  public static final int TextView_Chat_MmsText_Right_Mine_Mint = 0x7f1308e8;

  public static final int TextView_Chat_MmsText_Right_Mine_Navy = 0x7f1308e9;

  public static final int TextView_Chat_MmsText_Right_Mine_Pink = 0x7f1308ea;

  /**
   * The ids jump again here, from 0x7f1308ea to 0x7f130904. Code that iterates, switches or stores
   * these values has to treat each one as an opaque key.
   */
  public static final int TextView_ChatList_Contact_Number_Base = 0x7f130904;

  public static final int TextView_ChatList_Contact_Number_Mine_Base = 0x7f130905;

  public static final int TextView_ChatList_DetailsNotification_Base = 0x7f130906;

  public static final int TextView_ChatList_DetailsNotification_Mine_Base = 0x7f130907;

  /**
   * In the ChatList family, the plain, _Highlight, _Highlight_Mine and _Mine forms of one element
   * are chosen independently. Each combination has its own id, and no id can be derived from
   * another.
   */
  public static final int TextView_ChatList_LastMessage_Base = 0x7f130908;

  public static final int TextView_ChatList_LastMessage_Group_Highlight_Base = 0x7f130909;

  public static final int TextView_ChatList_LastMessage_Group_Highlight_Mine_Base = 0x7f13090a;

  public static final int TextView_ChatList_LastMessage_Highlight_Base = 0x7f13090b;

  public static final int TextView_ChatList_LastMessage_Mine_Base = 0x7f13090c;

  public static final int TextView_ChatList_LastMessageTimestamp_Base = 0x7f13090d;

  public static final int TextView_ChatList_LastMessageTimestamp_Highlight_Base = 0x7f13090e;

  public static final int TextView_ChatList_LastMessageTimestamp_Highlight_Mine_Base = 0x7f13090f;

  public static final int TextView_ChatList_LastMessageTimestamp_Mine_Base = 0x7f130910;

  public static final int TextView_ChatList_Participant_Name_Base = 0x7f130911;

  public static final int TextView_ChatList_Participant_Name_Highlight_Base = 0x7f130912;

  public static final int TextView_ChatList_Participants_Counter_Base = 0x7f130913;

  public static final int TextView_ChatList_Participants_Counter_Highlight_Base = 0x7f130914;

  public static final int TextView_ChatList_Participants_Counter_Highlight_Mine_Base = 0x7f130915;

  public static final int TextView_ChatList_Participants_Counter_Mine_Base = 0x7f130916;

  public static final int TextView_ChatList_Subject_Base = 0x7f130917;

  public static final int TextView_ChatList_Subject_Highlight_Base = 0x7f130918;

  public static final int TextView_ChatList_Subject_Highlight_Mine_Base = 0x7f130919;

  public static final int TextView_ChatList_Subject_Mine_Base = 0x7f13091a;
}
