package unnamed;

/**
 * Holds integer style identifiers as public static final int constants. Java inlines such
 * constants into every class that reads them when that class is compiled. A changed value here
 * only reaches callers that are recompiled. The class is final, and nothing here reads or sets
 * these values at run time.
 */
public final class StyleIds {
  /**
   * Each constant has a different value. Code that maps a value back to a name, or uses these
   * values as map keys or switch labels, relies on that. A duplicated value would make two styles
   * indistinguishable, and a switch with both as labels would fail to compile.
   */
  public static final int Button_DeviceManagement_Retry_Action_Base = 2131951882;

  public static final int Button_FileTransferAccept_Base = 2131951883;

  public static final int Button_FileTransferAccept_Mine_Base = 2131951884;

  public static final int Button_FileTransferCancel_Base = 2131951885;

  public static final int Button_FileTransferCancel_Mine_Base = 2131951886;

  public static final int Button_FileTransferFailed_Base = 2131951887;

  public static final int Button_FileTransferFailed_Mine_Base = 2131951888;

  public static final int Button_FileTransferResume_Base = 2131951889;

  public static final int Button_FileTransferResume_Mine_Base = 2131951890;

  public static final int Button_Location_No_Play_Services_Base = 2131951891;

  public static final int Button_Reconfigure_Base = 2131951892;

  public static final int Button_Reconfigure_Mine_Base = 2131951893;

  public static final int Button_Skip_Continue_OobeWizard_Base = 2131951894;

  /**
   * Colour variants come in the set Mine_Blue, Mine_Mint, Mine_Navy, Mine_Pink. Here they take the
   * four values right after the family's Base, 2131951894 to 2131951898. Not every family has that
   * set, so check that a variant exists before building its name from a pattern.
   */
  public static final int Button_Skip_Continue_OobeWizard_Mine_Blue = 2131951895;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Mint = 2131951896;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Navy = 2131951897;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Pink = 2131951898;

  public static final int Button_Skip_OobeWizard_Base = 2131951899;

  public static final int Button_Skip_OobeWizard_Mine_Blue = 2131951900;

  public static final int Button_Skip_OobeWizard_Mine_Mint = 2131951901;

  public static final int Button_Skip_OobeWizard_Mine_Navy = 2131951902;

  public static final int Button_Skip_OobeWizard_Mine_Pink = 2131951903;

  public static final int Button_Skip_WhatsNew_Base = 2131951904;

  public static final int Button_Skip_WhatsNew_Mine_Blue = 2131951905;

  public static final int Button_Skip_WhatsNew_Mine_Mint = 2131951906;

  public static final int Button_Skip_WhatsNew_Mine_Navy = 2131951907;

  public static final int Button_Skip_WhatsNew_Mine_Pink = 2131951908;

  public static final int Button_Start_Now_Wizard_Base = 2131951909;

  public static final int Button_Start_Now_Wizard_Mine_Blue = 2131951910;

  public static final int Button_Start_Now_Wizard_Mine_Mint = 2131951911;

  public static final int Button_Start_Now_Wizard_Mine_Navy = 2131951912;

  public static final int Button_Start_Now_Wizard_Mine_Pink = 2131951913;

  /**
   * The UserMode_Next family has only a Mine_Base entry and no plain Base entry.
   */
  public static final int Button_UserMode_Next_Mine_Base = 2131951914;

  public static final int Button_Web_Default_Base = 2131951915;

  public static final int Button_Web_Default_Mine_Blue = 2131951916;

  public static final int Button_Web_Default_Mine_Mint = 2131951917;

  public static final int Button_Web_Default_Mine_Navy = 2131951918;

  public static final int Button_Web_Default_Mine_Pink = 2131951919;

  public static final int Button_Wizard_Primary_Action_Base = 2131951920;

  public static final int Button_Wizard_Secondary_Action_Base = 2131951921;

  public static final int CallComposer_Action_Location_Base = 2131951922;

  public static final int CallComposer_Action_Photo_Base = 2131951923;

  public static final int CallComposer_Action_UrgentCall_Base = 2131951924;

  public static final int CallComposer_Action_UrgentCall_Wrapper_Base = 2131951925;

  public static final int CallComposer_ActionsBar_Wrapper_Base = 2131951926;

  public static final int CallComposer_ActionsBar_Wrapper_Mine_Base = 2131951927;

  public static final int CallComposer_Compound_EditText_Mine_Blue = 2131951928;

  public static final int CallComposer_Compound_EditText_Mine_Mint = 2131951929;

  public static final int CallComposer_Compound_EditText_Mine_Navy = 2131951930;

  public static final int CallComposer_Compound_EditText_Mine_Pink = 2131951931;

  public static final int CallComposer_Compound_ImageView_Base = 2131951932;

  public static final int CallComposer_Contact_Name_Base = 2131951933;

  public static final int CallComposer_Contact_Photo_Base = 2131951934;

  public static final int CallComposer_Container_Multimedia_Wrapper_Base = 2131951935;

  public static final int CallComposer_Container_View_Wrapper_Base = 2131951936;

  public static final int CallComposer_Container_Wrapper_Base = 2131951937;

  public static final int CallComposer_EditText_Base = 2131951938;

  public static final int CallComposer_EditText_Location_Base = 2131951939;

  public static final int CallComposer_EditText_Location_Mine_Blue = 2131951940;

  public static final int CallComposer_EditText_Location_Mine_Mint = 2131951941;

  public static final int CallComposer_EditText_Location_Mine_Navy = 2131951942;

  public static final int CallComposer_EditText_Location_Mine_Pink = 2131951943;

  public static final int CallComposer_EnrichedCallMessages_RecyclerView_Base = 2131951944;

  public static final int CallComposer_Items_Base = 2131951945;

  public static final int CallComposer_Items_Mine_Blue = 2131951946;

  public static final int CallComposer_Items_Mine_Mint = 2131951947;

  public static final int CallComposer_Items_Mine_Navy = 2131951948;

  public static final int CallComposer_Items_Mine_Pink = 2131951949;

  public static final int CallComposer_Location_Base = 2131951950;

  public static final int CallComposer_Location_Info_Base = 2131951951;

  public static final int CallComposer_Location_Info_Mine_Blue = 2131951952;

  public static final int CallComposer_Location_Info_Mine_Mint = 2131951953;

  public static final int CallComposer_Location_Info_Mine_Navy = 2131951954;

  public static final int CallComposer_Location_Info_Mine_Pink = 2131951955;

  public static final int CallComposer_Location_Label_Base = 2131951956;

  public static final int CallComposer_Location_Label_Mine_Blue = 2131951957;

  public static final int CallComposer_Location_Label_Mine_Mint = 2131951958;

  public static final int CallComposer_Location_Label_Mine_Navy = 2131951959;

  public static final int CallComposer_Location_Label_Mine_Pink = 2131951960;

  public static final int CallComposer_Location_Wrapper_Base = 2131951961;

  public static final int CallComposer_Media_Wrapper_Base = 2131951962;

  public static final int CallComposer_Ongoing_Fragment_Wrapper_Base = 2131951963;

  public static final int CallComposer_Photo_Base = 2131951964;

  public static final int CallComposer_RelativeLayout_CallButton_Container_Base = 2131951965;

  public static final int CallComposer_ScrollView_Wrapper_Base = 2131951966;

  public static final int CallComposer_Separator_Base = 2131951967;

  public static final int CallComposer_Separator_Mine_Blue = 2131951968;

  public static final int CallComposer_Separator_Mine_Mint = 2131951969;

  public static final int CallComposer_Separator_Mine_Navy = 2131951970;

  public static final int CallComposer_Separator_Mine_Pink = 2131951971;

  /**
   * The declaration order does not follow the value order here. CallComposer_TextView_Base is
   * 2131951973 and the next line, CallComposer_Text_Options_Base, is 2131951972. Do not work out a
   * value from its neighbours; read each constant as written.
   */
  public static final int CallComposer_TextView_Base = 2131951973;

  public static final int CallComposer_Text_Options_Base = 2131951972;

  /**
   * The UrgentCall_Text block (2131951984 to 2131951988) is declared before Urgent_TextView
   * (2131951979 to 2131951983) and Urgent_Text (2131951974 to 2131951978), but it has the highest
   * values. The three blocks are contiguous by value in the order Urgent_Text, Urgent_TextView,
   * UrgentCall_Text.
   */
  public static final int CallComposer_UrgentCall_Text_Base = 2131951984;

  public static final int CallComposer_UrgentCall_Text_Mine_Blue = 2131951985;

  public static final int CallComposer_UrgentCall_Text_Mine_Mint = 2131951986;

  public static final int CallComposer_UrgentCall_Text_Mine_Navy = 2131951987;

  public static final int CallComposer_UrgentCall_Text_Mine_Pink = 2131951988;

  public static final int CallComposer_Urgent_TextView_Base = 2131951979;

  public static final int CallComposer_Urgent_TextView_Mine_Blue = 2131951980;

  public static final int CallComposer_Urgent_TextView_Mine_Mint = 2131951981;

  public static final int CallComposer_Urgent_TextView_Mine_Navy = 2131951982;

  public static final int CallComposer_Urgent_TextView_Mine_Pink = 2131951983;

  public static final int CallComposer_Urgent_Text_Base = 2131951974;

  public static final int CallComposer_Urgent_Text_Mine_Blue = 2131951975;

  public static final int CallComposer_Urgent_Text_Mine_Mint = 2131951976;

  public static final int CallComposer_Urgent_Text_Mine_Navy = 2131951977;

  public static final int CallComposer_Urgent_Text_Mine_Pink = 2131951978;

  /**
   * The CallHead and CardView entries continue the count straight after the CallComposer blocks:
   * 2131951989 follows 2131951988. The jump comes at the Chat entries below.
   */
  public static final int CallHead_Container = 2131951989;

  public static final int CallHead_Remove_ImageView = 2131951990;

  public static final int CardReadAlertDialogStyle = 2131951991;

  public static final int CardView = 2131951992;

  public static final int CardView_CallComposer_Base = 2131951993;

  public static final int CardView_Dark = 2131951994;

  public static final int CardView_FloatingActionButton_LabelContainer_Base = 2131951995;

  public static final int CardView_Light = 2131951996;

  /**
   * ChatBalloon, ChatBot, ChatHead, ChatList and ChatMessageBalloonView start at 2131952038. That
   * is after the whole Chat_ block (2131951997 to 2131952037), which is declared further down. In
   * this file, textual order and numeric order differ wherever an underscore name sorts against a
   * longer word.
   */
  public static final int ChatBalloon_Tap_To_Preview_Container_Base = 2131952038;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Icon_Base = 2131952039;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Pop_Nested_Base = 2131952040;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Pop_Nested_Mine_Base = 2131952041;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Toggle_Icon_Base = 2131952042;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Toggle_Icon_Mine_Base = 2131952043;

  public static final int ChatBot_Chat_Persistent_Menu_Item_Container_Base = 2131952044;

  public static final int ChatBot_Chat_Persistent_Menu_Item_Icon_Base = 2131952045;

  public static final int ChatBot_Chat_Persistent_Menu_Item_Text_Base = 2131952046;

  public static final int ChatBot_Chat_Subscribe_Button_Base = 2131952047;

  public static final int ChatBot_Chat_Subscribe_Container_Base = 2131952048;

  public static final int ChatBot_Chat_Terms_And_Conditions_CheckBox_Base = 2131952049;

  public static final int ChatBot_Chat_Terms_And_Conditions_Container_Base = 2131952050;

  public static final int ChatBot_Chat_Terms_And_Conditions_Text_Base = 2131952051;

  public static final int ChatBot_Chat_Terms_And_Conditions_Text_Mine_Base = 2131952052;

  public static final int ChatBot_Message_Actions_List_Base = 2131952053;

  public static final int ChatBot_Message_CallABot_Avatar_Base = 2131952054;

  public static final int ChatBot_Message_CallABot_Name_Base = 2131952055;

  public static final int ChatBot_Message_Card_List_Base = 2131952056;

  public static final int ChatBot_Message_Card_List_Indicators_Base = 2131952057;

  public static final int ChatBot_Message_Wit_Actions_List_Base = 2131952058;

  public static final int ChatBot_Message_Wit_CallABot_Name_Base = 2131952059;

  public static final int ChatHead_Text_Base = 2131952060;

  public static final int ChatList_TabContent_Name_Base = 2131952061;

  public static final int ChatMessageBalloonView_Outgoing_Sticker_Wrapper_Base = 2131952062;

  public static final int ChatMessageBalloonView_Sticker_Wrapper_Base = 2131952063;

  /**
   * The Chat_ block starts at 2131951997, directly after CardView_Light at 2131951996. So the
   * ChatBalloon and ChatBot entries above it are not a numeric lower bound for it.
   */
  public static final int Chat_Input_Base = 2131951997;

  public static final int Chat_Input_Wrapper_Base = 2131951998;

  public static final int Chat_Message_Container_Base = 2131951999;

  public static final int Chat_Message_Container_Fixed_Base = 2131952000;

  public static final int Chat_Message_Container_Fixed_Width_Base = 2131952001;

  public static final int Chat_Message_Incoming_Avatar_Base = 2131952002;

  public static final int Chat_Message_Incoming_Participant_Name_Base = 2131952003;

  public static final int Chat_QuickShare_Action_Item_Base = 2131952004;

  public static final int Chat_Separator_Call_Container_Base = 2131952005;

  public static final int Chat_Separator_Call_Container_Mine_Blue = 2131952006;

  public static final int Chat_Separator_Call_Container_Mine_Mint = 2131952007;

  public static final int Chat_Separator_Call_Container_Mine_Navy = 2131952008;

  public static final int Chat_Separator_Call_Container_Mine_Pink = 2131952009;

  public static final int Chat_Separator_Call_Divider_Base = 2131952010;

  public static final int Chat_Separator_Call_Divider_Mine_Base = 2131952011;

  public static final int Chat_Separator_Call_Text_Base = 2131952012;

  public static final int Chat_Separator_Call_Time_Base = 2131952013;

  public static final int Chat_Separator_Participant_Wrapper_Base = 2131952014;

  public static final int Chat_Separator_UnreadMessage_Container_Base = 2131952015;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Blue = 2131952016;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Mint = 2131952017;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Navy = 2131952018;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Pink = 2131952019;

  public static final int Chat_Separator_UnreadMessages_Wrapper_Base = 2131952020;

  public static final int Chat_Share_ImageSearch_Button_Back_Mine_Base = 2131952021;

  public static final int Chat_Share_ImageSearch_Button_Clear_Mine_Base = 2131952022;

  public static final int Chat_Share_ImageSearch_EditText_Search_Base = 2131952023;

  public static final int Chat_Share_ImageSearch_Empty_Base = 2131952024;

  public static final int Chat_Share_ImageSearch_Fragment_Base = 2131952025;

  public static final int Chat_Share_ImageSearch_ImageView_Base = 2131952026;

  public static final int Chat_Share_ImageSearch_Item_Base = 2131952027;

  public static final int Chat_Share_ImageSearch_LinearLayout_Base_Container_Base = 2131952028;

  public static final int Chat_Share_ImageSearch_Placeholder_Base = 2131952029;

  public static final int Chat_Share_ImageSearch_ProgressBar_Base = 2131952030;

  public static final int Chat_Share_ImageSearch_RecyclerView_Base = 2131952031;

  public static final int Chat_Share_ImageSearch_RelativeLayout_Input_Base = 2131952032;

  public static final int Chat_Share_ImageSearch_RelativeLayout_Results_Base = 2131952033;

  public static final int Chat_Share_ImageSearch_Result_Item_Base = 2131952034;

  public static final int Chat_Tab_Base = 2131952035;

  /**
   * Chat_Tab has a Mine_Base and a single colour variant, Mine_Navy, with no Blue, Mint or Pink. A
   * lookup that expects all four colours would find nothing for three of them.
   */
  public static final int Chat_Tab_Mine_Base = 2131952036;

  public static final int Chat_Tab_Mine_Navy = 2131952037;

  /**
   * The CheckBox entries resume at 2131952064, right after
   * ChatMessageBalloonView_Sticker_Wrapper_Base at 2131952063. This confirms that the Chat_ and
   * ChatBot groups together fill 2131951997 to 2131952063.
   */
  public static final int CheckBox_Backup_Fragment_Base = 2131952064;

  public static final int CheckBox_Base = 2131952065;

  public static final int CheckBox_Dialog_ShareVCard_Base = 2131952066;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Blue = 2131952067;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Mint = 2131952068;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Navy = 2131952069;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Pink = 2131952070;

  /**
   * CheckBox_WmcDialog_Container_Base (2131952072) sits between the Base value and the colour
   * variants. As a result, the WmcDialog colours start at Base plus 2, not Base plus 1.
   */
  public static final int CheckBox_WmcDialog_Base = 2131952071;

  public static final int CheckBox_WmcDialog_Container_Base = 2131952072;

  public static final int CheckBox_WmcDialog_Mine_Blue = 2131952073;

  public static final int CheckBox_WmcDialog_Mine_Mint = 2131952074;

  public static final int CheckBox_WmcDialog_Mine_Navy = 2131952075;

  public static final int CheckBox_WmcDialog_Mine_Pink = 2131952076;

  public static final int CheckBox_WmcDialog_Submenu_Base = 2131952077;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Blue = 2131952078;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Mint = 2131952079;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Navy = 2131952080;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Pink = 2131952081;

  /**
   * The capitalisation changes from CheckBox to Checkbox here. Both spellings are distinct
   * identifiers, and the lowercase b group continues numbering after the uppercase B group.
   */
  public static final int Checkbox_OobeWizard_Base = 2131952082;

  public static final int Checkbox_OobeWizard_Mine_Blue = 2131952083;

  public static final int Checkbox_OobeWizard_Mine_Mint = 2131952084;

  public static final int Checkbox_OobeWizard_Mine_Navy = 2131952085;

  public static final int Checkbox_OobeWizard_Mine_Pink = 2131952086;

  public static final int Checkbox_SendFeedback_SendDatabases_Base = 2131952087;

  public static final int Checkbox_SendFeedback_SendDatabases_Mine_Blue = 2131952088;

  public static final int Checkbox_SendFeedback_SendDatabases_Mine_Mint = 2131952089;

  public static final int Checkbox_SendFeedback_SendDatabases_Mine_Navy = 2131952090;

  public static final int Checkbox_SendFeedback_SendDatabases_Mine_Pink = 2131952091;

  public static final int Checkbox_SendFeedback_SendPhoneData_Base = 2131952092;

  public static final int Checkbox_SendFeedback_SendPhoneData_Mine_Blue = 2131952093;

  public static final int Checkbox_SendFeedback_SendPhoneData_Mine_Mint = 2131952094;

  public static final int Checkbox_SendFeedback_SendPhoneData_Mine_Navy = 2131952095;

  public static final int Checkbox_SendFeedback_SendPhoneData_Mine_Pink = 2131952096;

  public static final int Checkbox_Settings_ToggleRow_Base = 2131952097;

  public static final int CollapsingToolbarLayout_Chat_Details_Base = 2131952098;

  public static final int Color_View_MultiLine_Base = 2131952099;

  public static final int Color_View_Picker_MultiLine_Base = 2131952100;

  /**
   * ComposerEditText and ComposerTextView (2131952127 to 2131952132) are declared before
   * Composer_, yet their values come after the whole Composer_ block (2131952101 to 2131952126).
   */
  public static final int ComposerEditText_Chat_GroupTopic_Base = 2131952127;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Blue = 2131952128;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Mint = 2131952129;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Navy = 2131952130;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Pink = 2131952131;

  public static final int ComposerTextView_Chat_GroupTopic_Base = 2131952132;

  public static final int Composer_Chip_Input_Base = 2131952101;

  public static final int Composer_Chip_Input_Mine_Blue = 2131952102;

  public static final int Composer_Chip_Input_Mine_Mint = 2131952103;

  public static final int Composer_Chip_Input_Mine_Navy = 2131952104;

  public static final int Composer_Chip_Input_Mine_Pink = 2131952105;

  public static final int Composer_Chip_Recipients_Container_Base = 2131952106;

  public static final int Composer_Chip_Recipients_Container_Mine_Blue = 2131952107;

  public static final int Composer_Chip_Recipients_Container_Mine_Mint = 2131952108;

  public static final int Composer_Chip_Recipients_Container_Mine_Navy = 2131952109;

  public static final int Composer_Chip_Recipients_Container_Mine_Pink = 2131952110;

  public static final int Composer_Chip_Recipients_Loading_Base = 2131952111;

  public static final int Composer_Chip_Recipients_Number_Base = 2131952112;

  public static final int Composer_ImageView_Receiver_Add_Base = 2131952113;

  public static final int Composer_ImageView_Receiver_Add_Mine_Base = 2131952114;

  /**
   * Receiver_Add has both a Mine_Base (2131952114) and the four colour variants (2131952115 to
   * 2131952118). A variant lookup must choose between the uncoloured and coloured form; they are
   * different values.
   */
  public static final int Composer_ImageView_Receiver_Add_Mine_Blue = 2131952115;

  public static final int Composer_ImageView_Receiver_Add_Mine_Mint = 2131952116;

  public static final int Composer_ImageView_Receiver_Add_Mine_Navy = 2131952117;

  public static final int Composer_ImageView_Receiver_Add_Mine_Pink = 2131952118;

  public static final int Composer_RelativeLayout_Composer_Recipient_Container_Base = 2131952119;

  public static final int Composer_RelativeLayout_Composer_Recipient_Container_Mine_Base = 2131952120;

  public static final int Composer_RelativeLayout_Toolbars_Mine_Base = 2131952121;

  /**
   * For the Toolbars and NoBackground families, Navy is the only colour variant besides Mine_Base,
   * the same pattern as Chat_Tab.
   */
  public static final int Composer_RelativeLayout_Toolbars_Mine_Navy = 2131952122;

  public static final int Composer_ScrollView_Chat_ContactRecipients_Base = 2131952123;

  public static final int Composer_ScrollView_Chat_ContactRecipients_Mine_Base = 2131952124;

  public static final int Composer_Toolbar_NoBackground_Mine_Base = 2131952125;

  public static final int Composer_Toolbar_NoBackground_Mine_Navy = 2131952126;

  public static final int CompoundButton_Backup_Fragment_Toggle_Base = 2131952133;

  public static final int ConstraintLayout_ChatList_Notification_Banner_Base = 2131952135;

  public static final int ConstraintLayout_ChatList_Notification_Banner_Item_Base = 2131952136;

  public static final int ConstraintLayout_Location_No_Play_Services_Base = 2131952137;

  public static final int ConstraintLayout_Onboarding_Container_Base = 2131952138;

  public static final int ConstraintLayout_Select_View_Onboarding_Base = 2131952139;

  /**
   * Constraint_Chat_Participants_Entry_Base has value 2131952134, below every ConstraintLayout_
   * entry (2131952135 to 2131952139), although it is declared after them.
   */
  public static final int Constraint_Chat_Participants_Entry_Base = 2131952134;

  public static final int CoordinatorLayout_Base = 2131952140;

  public static final int CoordinatorLayout_Contact_Picker_Base = 2131952141;

  public static final int CoordinatorLayout_Contact_Profile_Container_Base = 2131952142;

  /**
   * CustomFabContainer_App_Guide_Chat_List_Base is 2131952151. The CustomFab_ entries declared
   * after it stop at 2131952148, so 2131952149 and 2131952150 are not defined in this class. Code
   * must not assume that every integer in the covered range names a constant here.
   */
  public static final int CustomFabContainer_App_Guide_Chat_List_Base = 2131952151;

  public static final int CustomFab_App_Guide_Chat_List_Base = 2131952143;

  public static final int CustomFab_Chat_Base = 2131952144;

  public static final int CustomFab_Chat_SIM_Picker_Close_Button_Base = 2131952145;

  public static final int CustomFab_Chat_SIM_Picker_Option_Base = 2131952146;

  public static final int CustomFab_Chat_Send_Button_Base = 2131952147;

  /**
   * This is the highest value declared, 2131952151 aside. Any bounds check over these constants
   * should use the actual minimum (2131951882) and maximum (2131952151) rather than the first and
   * last lines.
   */
  public static final int CustomFab_File_Preview_Send_Button_Base = 2131952148;
}
