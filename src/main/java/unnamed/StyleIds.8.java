package unnamed;

/*
 * Style resource identifier constants.
 */
public final class StyleIds {
  /**
   * Each value must equal the identifier that the resource table assigns to the same style name. A
   * number that matches no entry fails only when the style is looked up at run time, not when the
   * code compiles.
   */
  public static final int RelativeLayout_Map_Buttons_Container_Base = 2131953381;

  public static final int RelativeLayout_MediaExchange_Item_Base = 2131953382;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Blue = 2131953383;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Mint = 2131953384;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Navy = 2131953385;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Pink = 2131953386;

  public static final int RelativeLayout_MediaExchange_Item_PlaceHolder_Base = 2131953387;

  public static final int RelativeLayout_MediaExchange_List_Base = 2131953388;

  public static final int RelativeLayout_MediaExchange_Preview_Activy_Base = 2131953389;

  public static final int RelativeLayout_Mentions_Item_Root_Base = 2131953390;

  public static final int RelativeLayout_Message_PostCall_Balloon_Wrapper_Base = 2131953391;

  public static final int RelativeLayout_Mms_BalloonWrapper_Left_Base = 2131953392;

  public static final int RelativeLayout_Mms_BalloonWrapper_Right_Base = 2131953393;

  public static final int RelativeLayout_MultiLine_Item_Container_Base = 2131953394;

  public static final int RelativeLayout_MultiLine_Settings_Base = 2131953395;

  public static final int RelativeLayout_OobeWizard_Base = 2131953396;

  public static final int RelativeLayout_OobeWizard_Container_Base = 2131953397;

  public static final int RelativeLayout_Pending_Mms_Base = 2131953398;

  public static final int RelativeLayout_ProgressWheel_Send_Button_Base = 2131953399;

  public static final int RelativeLayout_Reconfigure_Container_Base = 2131953400;

  public static final int RelativeLayout_Revoke_Entry_Container_Base = 2131953401;

  public static final int RelativeLayout_Scheduled_Message_Info_Container_Base = 2131953402;

  public static final int RelativeLayout_Scrollable_Content_Base = 2131953403;

  public static final int RelativeLayout_SelfieSticker_TouchView_Base = 2131953404;

  public static final int RelativeLayout_Settings_BaseRow_Base = 2131953405;

  public static final int RelativeLayout_Settings_BaseRow_Mine_Base = 2131953406;

  public static final int RelativeLayout_Settings_Header_Base = 2131953407;

  public static final int RelativeLayout_Settings_Manage_Sim_Card_Toggle_Container_Base = 2131953408;

  public static final int RelativeLayout_Share_VCard_Item_Container_Base = 2131953409;

  public static final int RelativeLayout_Shared_Container_Base = 2131953410;

  public static final int RelativeLayout_SketchCreator_Base = 2131953411;

  public static final int RelativeLayout_Slider_Container_Base = 2131953412;

  public static final int RelativeLayout_TopViewCreator_Base = 2131953413;

  public static final int RelativeLayout_TouchView_Base = 2131953414;

  public static final int RelativeLayout_VCard_Row_Base = 2131953415;

  public static final int RelativeLayout_Vcard_Base = 2131953416;

  public static final int RelativeLayout_ViewPager_OobeWizard_Base = 2131953417;

  public static final int RelativeLayout_ViewPager_WhatsNew_Base = 2131953418;

  public static final int RelativeLayout_VoWifi_Base = 2131953419;

  public static final int RelativeLayout_WhatsNew_Base = 2131953420;

  public static final int RelativeLayout_WmcDialog_SubMenu_Item_Base = 2131953421;

  public static final int RolloutBar_Container_Base = 2131953422;

  public static final int RolloutBar_Text_Base = 2131953423;

  public static final int Row_Manage_Bots_Container_Base = 2131953424;

  public static final int Row_Manage_Bots_Divider_Base = 2131953425;

  public static final int Row_Manage_Bots_Divider_Mine_Blue = 2131953426;

  public static final int Row_Manage_Bots_Divider_Mine_Mint = 2131953427;

  public static final int Row_Manage_Bots_Divider_Mine_Navy = 2131953428;

  public static final int Row_Manage_Bots_Divider_Mine_Pink = 2131953429;

  public static final int Row_Manage_Bots_Switch_Base = 2131953430;

  public static final int Row_Manage_Bots_Title_Base = 2131953431;

  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131953432;

  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131953433;

  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131953434;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131953435;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131953436;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131953437;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131953438;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131953439;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131953440;

  /**
   * This value sits above the five Search_DropDown entries that follow it. Declaration order does
   * not follow numeric order, so never derive one identifier by adding an offset to its neighbour.
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131953446;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131953441;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131953442;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131953443;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131953444;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131953445;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131953447;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131953448;

  public static final int ScrollView_Backup_Fragment_Base = 2131953449;

  public static final int ScrollView_Backup_Progress_Fragment_Base = 2131953450;

  public static final int ScrollView_Base = 2131953451;

  public static final int ScrollView_Contact_Editor_Container_Base = 2131953452;

  public static final int ScrollView_Contact_Profile_Base = 2131953453;

  public static final int ScrollView_Location_Touch_Interceptor_Base = 2131953454;

  public static final int ScrollView_Mms_Viewer_Base = 2131953455;

  public static final int ScrollView_ProfileEditor_Base = 2131953456;

  public static final int ScrollView_ReportIssue_Base = 2131953457;

  public static final int ScrollView_Store_Unavailable_Container_Base = 2131953458;

  public static final int ScrollView_TermsConditions_Base = 2131953459;

  public static final int ScrollView_WmcDialog_Message_Base = 2131953460;

  /**
   * This value is higher than the two Search_Language entries below it, another place where
   * numeric order differs from the order shown.
   */
  public static final int SearchView_Mine_Navy = 2131953463;

  public static final int Search_Language_Parent_Base = 2131953461;

  public static final int Search_Language_RecyclerView_Base = 2131953462;

  /**
   * These three SeekBarAudioPreview, SeekBarLeft and SeekBarRight values (2131953480 to
   * 2131953482) come after the whole SeekBar_ block (2131953464 to 2131953479) in number, though
   * they are declared before it.
   */
  public static final int SeekBarAudioPreview_AudioPlayback_Recorder_Base = 2131953480;

  public static final int SeekBarLeft_AudioPlayback_Recorder_Base = 2131953481;

  public static final int SeekBarRight_AudioPlayback_Recorder_Base = 2131953482;

  public static final int SeekBar_AudioPlayback_Base = 2131953464;

  public static final int SeekBar_AudioPlayback_Recorder_Base = 2131953465;

  public static final int SeekBar_BrushToolboxLineOpacity_Base = 2131953466;

  public static final int SeekBar_BrushToolboxLineOpacity_Mine_Base = 2131953467;

  public static final int SeekBar_BrushToolboxLineSize_Base = 2131953468;

  public static final int SeekBar_BrushToolboxLineSize_Mine_Base = 2131953469;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Base = 2131953470;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Blue = 2131953471;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Mint = 2131953472;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Navy = 2131953473;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Pink = 2131953474;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Base = 2131953475;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Blue = 2131953476;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Mint = 2131953477;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Navy = 2131953478;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Pink = 2131953479;

  public static final int SelectableFrameLayout_MediaExchange_Base = 2131953483;

  public static final int Snackbar_Action_Button_Base = 2131953484;

  public static final int Space_AfterAnchor_Chat_Details = 2131953485;

  public static final int Space_Skip_Continue_OobeWizard_Base = 2131953486;

  public static final int Space_Toolbar_Anchor_Chat_Details = 2131953487;

  public static final int Spinner_Underlined_Base = 2131953488;

  public static final int Spinner_Underlined_Mine_Blue = 2131953489;

  public static final int Spinner_Underlined_Mine_Mint = 2131953490;

  public static final int Spinner_Underlined_Mine_Navy = 2131953491;

  public static final int Spinner_Underlined_Mine_Pink = 2131953492;

  public static final int Spinner_WmcDialog_Country_Base = 2131953493;

  public static final int Spinner_WmcDialog_Country_Mine_Blue = 2131953494;

  public static final int Spinner_WmcDialog_Country_Mine_Mint = 2131953495;

  public static final int Spinner_WmcDialog_Country_Mine_Navy = 2131953496;

  public static final int Spinner_WmcDialog_Country_Mine_Pink = 2131953497;

  public static final int Sticker_List_EmptyState_Animation_Base = 2131953498;

  public static final int Store_Cannot_Connect_Label_Base = 2131953499;

  public static final int Store_Categories_Item_Container_Base = 2131953500;

  public static final int Store_Categories_Item_Count_Base = 2131953501;

  public static final int Store_Categories_Item_Title_Base = 2131953502;

  public static final int Store_Featured_ConstraintLayout_Base = 2131953503;

  public static final int Store_Featured_Container_Base = 2131953504;

  public static final int Store_Featured_Item_Base = 2131953505;

  public static final int Store_Info_Label_Base = 2131953506;

  public static final int Store_List_Action_Container_Base = 2131953507;

  public static final int Store_List_Action_Image_Base = 2131953508;

  public static final int Store_List_Base = 2131953509;

  public static final int Store_List_Item_Container_Base = 2131953510;

  public static final int Store_List_Item_Count_Base = 2131953511;

  public static final int Store_List_Item_Image_Base = 2131953512;

  public static final int Store_List_Item_Status_Base = 2131953513;

  public static final int Store_List_Item_Status_Mine_Blue = 2131953514;

  public static final int Store_List_Item_Status_Mine_Mint = 2131953515;

  public static final int Store_List_Item_Status_Mine_Navy = 2131953516;

  public static final int Store_List_Item_Status_Mine_Pink = 2131953517;

  public static final int Store_List_Item_Title_Base = 2131953518;

  public static final int Store_List_Item_Title_Mine_Blue = 2131953519;

  public static final int Store_List_Item_Title_Mine_Mint = 2131953520;

  public static final int Store_List_Item_Title_Mine_Navy = 2131953521;

  public static final int Store_List_Item_Title_Mine_Pink = 2131953522;

  public static final int Store_LoadingMore_Spinner_Base = 2131953523;

  public static final int Store_LoadingMore_Spinner_Mine_Blue = 2131953524;

  public static final int Store_LoadingMore_Spinner_Mine_Mint = 2131953525;

  public static final int Store_LoadingMore_Spinner_Mine_Navy = 2131953526;

  public static final int Store_LoadingMore_Spinner_Mine_Pink = 2131953527;

  public static final int Store_MyStickers_Item_Container_Base = 2131953528;

  public static final int Store_MyStickers_Item_Sticker_Status_Base = 2131953529;

  public static final int Store_MyStickers_Item_Sticker_Status_Mine_Blue = 2131953530;

  public static final int Store_MyStickers_Item_Sticker_Status_Mine_Mint = 2131953531;

  public static final int Store_MyStickers_Item_Sticker_Status_Mine_Navy = 2131953532;

  public static final int Store_MyStickers_Item_Sticker_Status_Mine_Pink = 2131953533;

  public static final int Store_MyStickers_Item_Sticker_Subtitle_Base = 2131953534;

  public static final int Store_MyStickers_Item_Sticker_Title_Base = 2131953535;

  public static final int Store_MyStickers_Item_Sticker_Title_Mine_Blue = 2131953536;

  public static final int Store_MyStickers_Item_Sticker_Title_Mine_Mint = 2131953537;

  public static final int Store_MyStickers_Item_Sticker_Title_Mine_Navy = 2131953538;

  public static final int Store_MyStickers_Item_Sticker_Title_Mine_Pink = 2131953539;

  public static final int Store_MyStickers_Remove_Base = 2131953540;

  public static final int Store_No_Items_Container_Base = 2131953541;

  public static final int Store_Package_Details_Action_Base = 2131953542;

  public static final int Store_Package_Details_Action_Container_Base = 2131953543;

  public static final int Store_Package_Details_Action_Remove_Base = 2131953544;

  public static final int Store_Package_Details_Container_Base = 2131953545;

  public static final int Store_Package_Details_Description_Base = 2131953546;

  public static final int Store_Package_Details_Image_Base = 2131953547;

  public static final int Store_Package_Details_Image_Mine_Blue = 2131953548;

  public static final int Store_Package_Details_Image_Mine_Mint = 2131953549;

  public static final int Store_Package_Details_Image_Mine_Navy = 2131953550;

  public static final int Store_Package_Details_Image_Mine_Pink = 2131953551;

  public static final int Store_Package_Details_Price_Base = 2131953552;

  public static final int Store_Package_Details_Price_Mine_Blue = 2131953553;

  public static final int Store_Package_Details_Price_Mine_Mint = 2131953554;

  public static final int Store_Package_Details_Price_Mine_Navy = 2131953555;

  public static final int Store_Package_Details_Price_Mine_Pink = 2131953556;

  public static final int Store_Package_Details_Provider_Base = 2131953557;

  public static final int Store_Package_Details_Status_Base = 2131953558;

  public static final int Store_Package_Details_Sticker_Item_Base = 2131953559;

  public static final int Store_Package_Details_Title_Base = 2131953560;

  public static final int Store_Preview_Container_Base = 2131953561;

  public static final int Store_Preview_Fab_Container_Base = 2131953562;

  public static final int Store_Preview_FullScreen_Container_Base = 2131953563;

  public static final int Store_Preview_Image_Base = 2131953564;

  public static final int Store_Preview_Image_Container_Base = 2131953565;

  public static final int Store_Preview_Overlay_Container_Base = 2131953566;

  public static final int Store_Recommended_Item_Container_Base = 2131953567;

  public static final int Store_Recommended_Item_Divider_Base = 2131953568;

  public static final int Store_Recommended_Item_List_Base = 2131953569;

  public static final int Store_Recommended_Item_See_All_Base = 2131953570;

  public static final int Store_Recommended_Item_Title_Base = 2131953571;

  public static final int Store_Retry_Action_Base = 2131953572;

  public static final int Store_ScrollView_Base = 2131953573;

  public static final int Store_Share_Items_Grid_Base = 2131953574;

  public static final int Store_Share_Tab_Layout_Base = 2131953575;

  public static final int Store_StickerStore_Item_Sticker_Container_Base = 2131953576;

  public static final int Store_StickerStore_Item_Sticker_Image_Base = 2131953577;

  public static final int Store_StickerStore_Item_Sticker_Image_Mine_Blue = 2131953578;

  public static final int Store_StickerStore_Item_Sticker_Image_Mine_Mint = 2131953579;

  public static final int Store_StickerStore_Item_Sticker_Image_Mine_Navy = 2131953580;

  public static final int Store_StickerStore_Item_Sticker_Image_Mine_Pink = 2131953581;

  public static final int Store_StickerStore_Item_Sticker_Price_Base = 2131953582;

  public static final int Store_StickerStore_Item_Sticker_Title_Base = 2131953583;

  public static final int Store_StickerStore_Item_Sticker_Title_Mine_Base = 2131953584;

  public static final int Store_StickerStore_List_Base = 2131953585;

  public static final int Store_StickerStore_Swipe_To_Refresh_Base = 2131953586;

  public static final int SurfaceView_Calls_Ongoing_DummySurface_Base = 2131953587;

  public static final int SwipeRefreshLayout_Chat_Details_Base = 2131953588;

  public static final int SwipeRefreshLayout_Contact_List_Base = 2131953589;

  public static final int TabContainer_Fab_Mini_First_Base = 2131953590;

  public static final int TabContainer_Fab_Mini_Second_Base = 2131953591;

  public static final int TabContainer_State_Base = 2131953592;

  public static final int TabContainer_State_Label_Base = 2131953593;

  public static final int TabContainer_State_Label_Mine_Blue = 2131953594;

  public static final int TabContainer_State_Label_Mine_Mint = 2131953595;

  public static final int TabContainer_State_Label_Mine_Navy = 2131953596;

  public static final int TabContainer_State_Label_Mine_Pink = 2131953597;

  public static final int TabContent_BottomBar_Notification_Base = 2131953598;

  public static final int TabContent_BottomBar_Notification_Mine_Base = 2131953599;

  public static final int TabContent_Container_Base = 2131953600;

  public static final int TabContent_Icon_Base = 2131953601;

  public static final int TabContent_Icon_Share_Base = 2131953602;

  public static final int TabContent_Name_Base = 2131953603;

  public static final int TabContent_Name_Mine_Blue = 2131953604;

  public static final int TabContent_Name_Mine_Mint = 2131953605;

  public static final int TabContent_Name_Mine_Navy = 2131953606;

  public static final int TabContent_Name_Mine_Pink = 2131953607;

  public static final int TabContent_Notification_Base = 2131953608;

  public static final int TabContent_Notification_Mine_Base = 2131953609;

  public static final int TabContent_Splitter_Base = 2131953610;

  public static final int TabNavigation_BottomBar_Base = 2131953611;

  public static final int TabNavigation_BottomBar_TextAppearance_Active_Base = 2131953612;

  public static final int TabNavigation_BottomBar_TextAppearance_Inactive_Base = 2131953613;

  public static final int TabNavigation_Container_Base = 2131953614;

  public static final int TabNavigation_Container_Divider_Base = 2131953615;

  public static final int TabNavigation_Content_Base = 2131953616;

  public static final int TabNavigation_Content_Container_Base = 2131953617;

  public static final int TabNavigation_Fab_Container_Base = 2131953618;

  /**
   * TabHolder and TabHost (2131953621, 2131953622) are numbered after Tab_Base and Tab_Mine_Navy
   * (2131953619, 2131953620), which are declared below them.
   */
  public static final int TabNavigation_TabHolder_Base = 2131953621;

  public static final int TabNavigation_TabHost_Base = 2131953622;

  public static final int TabNavigation_Tab_Base = 2131953619;

  public static final int TabNavigation_Tab_Mine_Navy = 2131953620;

  public static final int TabNavigation_TextAppearanceChatTabNav_Base = 2131953623;

  public static final int TableLayout_Color_Picker_Base = 2131953624;

  public static final int TableLayout_Row_Bottom_Color_Picker_Base = 2131953625;

  public static final int TableLayout_Row_Top_Color_Picker_Base = 2131953626;

  public static final int TermsConditions_Button_Negative_Base = 2131953627;

  public static final int TermsConditions_Button_Negative_Vertical_Base = 2131953628;

  public static final int TermsConditions_Button_Positive_Base = 2131953629;

  public static final int TermsConditions_Button_Positive_Vertical_Base = 2131953630;

  public static final int TermsConditions_Buttons_Container_Base = 2131953631;

  public static final int TermsConditions_Layout_Actions_Container_Base = 2131953632;

  public static final int TermsConditions_Layout_Actions_Container_UserMode_Base = 2131953633;

  public static final int TermsConditions_Layout_Actions_Container_Vertical_Base = 2131953634;

  public static final int TermsConditions_Layout_Container_Base = 2131953635;

  public static final int TermsConditions_Layout_View_Container_Base = 2131953636;

  public static final int TermsConditions_List_Recycler_View_Container_Base = 2131953637;

  public static final int TermsConditions_List_Scroll_View_Container_Base = 2131953638;

  public static final int TermsConditions_Text_Message_Base = 2131953639;

  public static final int TermsConditions_Text_Subtitle_Base = 2131953640;

  public static final int TermsConditions_Text_Title_Base = 2131953641;

  /**
   * The numbering does not continue straight on from the previous entry:
   * TermsConditions_Text_Title_Base is 2131953641 and this one is 2131953645. Consecutive
   * declarations do not imply consecutive identifiers.
   */
  public static final int TextAppearance_AppCompat = 2131953645;

  public static final int TextAppearance_AppCompat_Body1 = 2131953646;

  public static final int TextAppearance_AppCompat_Body2 = 2131953647;

  public static final int TextAppearance_AppCompat_Button = 2131953648;

  public static final int TextAppearance_AppCompat_Caption = 2131953649;

  public static final int TextAppearance_AppCompat_Display1 = 2131953650;

  public static final int TextAppearance_AppCompat_Display2 = 2131953651;

  public static final int TextAppearance_AppCompat_Display3 = 2131953652;

  public static final int TextAppearance_AppCompat_Display4 = 2131953653;

  public static final int TextAppearance_AppCompat_Headline = 2131953654;

  public static final int TextAppearance_AppCompat_Inverse = 2131953655;

  public static final int TextAppearance_AppCompat_Large = 2131953656;

  public static final int TextAppearance_AppCompat_Large_Inverse = 2131953657;
}
