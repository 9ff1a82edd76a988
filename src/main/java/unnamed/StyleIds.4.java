package unnamed;

/**
 * Each constant is a static final int initialised with a literal, so Java inlines the value into
 * every class that reads it. Changing a value here has no effect on already compiled callers until
 * they are recompiled too. Declaration order follows the names, not the values, so neighbouring
 * lines need not hold neighbouring numbers.
 */
public final class StyleIds {
    public static final int ImageButton_Sketch_Tab_Frames_Base = 2131952404;
    public static final int ImageButton_Sketch_Tab_Stickers_Base = 2131952405;
    public static final int ImageButton_Sketch_Tab_Text_Base = 2131952406;
    public static final int ImageButton_Sketch_Tool_Base = 2131952407;
    public static final int ImageView_About_Image_Base = 2131952408;
    public static final int ImageView_App_Guide_Base = 2131952409;
    public static final int ImageView_App_Guide_Chat_List_Arrow_Base = 2131952410;
    public static final int ImageView_App_Guide_Chat_List_Content_Promotion_Arrow_Base = 2131952411;
    public static final int ImageView_App_Guide_Chat_List_Content_Promotion_Settings_Arrow_Base = 2131952412;
    public static final int ImageView_AudioPlayback_Base = 2131952413;
    public static final int ImageView_AudioPlayback_Mine_Base = 2131952414;
    public static final int ImageView_AudioRecorder_Play_Pause_Base = 2131952415;
    public static final int ImageView_AudioRecorder_Retake_Base = 2131952416;
    public static final int ImageView_AudioRecorder_Send_Record_Button_Base = 2131952417;
    public static final int ImageView_AutoFocusCursor_Base = 2131952418;
    public static final int ImageView_AutoFocusCursor_Mine_Base = 2131952419;
    public static final int ImageView_Backup_Found_Fragment_Background_Image_Base = 2131952420;
    public static final int ImageView_Backup_Thread_Row_Contact_Picture_Base = 2131952421;
    public static final int ImageView_Backup_Thread_Row_Hidden_Icon_Base = 2131952422;
    public static final int ImageView_Base = 2131952423;
    public static final int ImageView_BlackList_BaseChatEntry_Avatar_Base = 2131952424;
    public static final int ImageView_BlackList_BaseChatEntry_Locker_Base = 2131952425;
    public static final int ImageView_BlackList_BaseChatEntry_Locker_Mine_Base = 2131952426;
    public static final int ImageView_Bottom_Sheet_VCard_Photo_Base = 2131952427;
    /**
     * CallComposer_CallButton holds 2131952429 but is declared before
     * Call_Participants_Entry_Avatar, which holds 2131952428. The two values are swapped relative
     * to the line order.
     */
    public static final int ImageView_CallComposer_CallButton_Base = 2131952429;
    public static final int ImageView_Call_Participants_Entry_Avatar_Base = 2131952428;
    /**
     * CallsList_Avatar (2131952577) falls far outside the 2131952428..2131952576 run of the
     * surrounding Calls entries. Code that walks these values as a range will miss it.
     */
    public static final int ImageView_CallsList_Avatar_Base = 2131952577;
    public static final int ImageView_Calls_BackgroundPhoto_Base = 2131952430;
    public static final int ImageView_Calls_BottomBar_Action_Base = 2131952431;
    public static final int ImageView_Calls_BottomBar_Action_Landscape_Base = 2131952432;
    public static final int ImageView_Calls_BottomBar_Container_Icon_Base = 2131952433;
    public static final int ImageView_Calls_BottomBar_Container_Icon_Landscape_Base = 2131952434;
    public static final int ImageView_Calls_BottomBar_Icon_Base = 2131952435;
    /**
     * From here on, each colour variant set declares Blue, Mint, Navy and Pink as four consecutive
     * values in that order. For example, Chat_Mine_Blue is 2131952436 and Chat_Mine_Pink is
     * 2131952439.
     */
    public static final int ImageView_Calls_BottomBar_Icon_Chat_Mine_Blue = 2131952436;
    public static final int ImageView_Calls_BottomBar_Icon_Chat_Mine_Mint = 2131952437;
    public static final int ImageView_Calls_BottomBar_Icon_Chat_Mine_Navy = 2131952438;
    public static final int ImageView_Calls_BottomBar_Icon_Chat_Mine_Pink = 2131952439;
    public static final int ImageView_Calls_BottomBar_Icon_EndCall_Mine_Blue = 2131952440;
    public static final int ImageView_Calls_BottomBar_Icon_EndCall_Mine_Mint = 2131952441;
    public static final int ImageView_Calls_BottomBar_Icon_EndCall_Mine_Navy = 2131952442;
    public static final int ImageView_Calls_BottomBar_Icon_EndCall_Mine_Pink = 2131952443;
    public static final int ImageView_Calls_BottomBar_Icon_HideVideo_Mine_Blue = 2131952444;
    public static final int ImageView_Calls_BottomBar_Icon_HideVideo_Mine_Mint = 2131952445;
    public static final int ImageView_Calls_BottomBar_Icon_HideVideo_Mine_Navy = 2131952446;
    public static final int ImageView_Calls_BottomBar_Icon_HideVideo_Mine_Pink = 2131952447;
    public static final int ImageView_Calls_BottomBar_Icon_Hold_Mine_Blue = 2131952448;
    public static final int ImageView_Calls_BottomBar_Icon_Hold_Mine_Mint = 2131952449;
    public static final int ImageView_Calls_BottomBar_Icon_Hold_Mine_Navy = 2131952450;
    public static final int ImageView_Calls_BottomBar_Icon_Hold_Mine_Pink = 2131952451;
    public static final int ImageView_Calls_BottomBar_Icon_Keypad_Mine_Blue = 2131952452;
    public static final int ImageView_Calls_BottomBar_Icon_Keypad_Mine_Mint = 2131952453;
    public static final int ImageView_Calls_BottomBar_Icon_Keypad_Mine_Navy = 2131952454;
    public static final int ImageView_Calls_BottomBar_Icon_Keypad_Mine_Pink = 2131952455;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Base = 2131952456;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Chat_Mine_Blue = 2131952457;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Chat_Mine_Mint = 2131952458;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Chat_Mine_Navy = 2131952459;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Chat_Mine_Pink = 2131952460;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_EndCall_Mine_Blue = 2131952461;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_EndCall_Mine_Mint = 2131952462;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_EndCall_Mine_Navy = 2131952463;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_EndCall_Mine_Pink = 2131952464;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_HideVideo_Mine_Blue = 2131952465;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_HideVideo_Mine_Mint = 2131952466;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_HideVideo_Mine_Navy = 2131952467;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_HideVideo_Mine_Pink = 2131952468;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Hold_Mine_Blue = 2131952469;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Hold_Mine_Mint = 2131952470;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Hold_Mine_Navy = 2131952471;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Hold_Mine_Pink = 2131952472;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Keypad_Mine_Blue = 2131952473;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Keypad_Mine_Mint = 2131952474;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Keypad_Mine_Navy = 2131952475;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Keypad_Mine_Pink = 2131952476;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Micro_Mine_Blue = 2131952477;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Micro_Mine_Mint = 2131952478;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Micro_Mine_Navy = 2131952479;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Micro_Mine_Pink = 2131952480;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Speaker_Mine_Blue = 2131952481;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Speaker_Mine_Mint = 2131952482;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Speaker_Mine_Navy = 2131952483;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Speaker_Mine_Pink = 2131952484;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_SwitchCamera_VideoCall_Mine_Blue = 2131952485;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_SwitchCamera_VideoCall_Mine_Mint = 2131952486;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_SwitchCamera_VideoCall_Mine_Navy = 2131952487;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_SwitchCamera_VideoCall_Mine_Pink = 2131952488;
    /**
     * The Landscape VideoUpgradeDowngrade set (2131952493..2131952496) is declared before the
     * Landscape Video set (2131952489..2131952492), although its values are higher.
     */
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Blue = 2131952493;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Mint = 2131952494;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Navy = 2131952495;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Pink = 2131952496;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Blue = 2131952489;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Mint = 2131952490;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Navy = 2131952491;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Pink = 2131952492;
    public static final int ImageView_Calls_BottomBar_Icon_Micro_Mine_Blue = 2131952497;
    public static final int ImageView_Calls_BottomBar_Icon_Micro_Mine_Mint = 2131952498;
    public static final int ImageView_Calls_BottomBar_Icon_Micro_Mine_Navy = 2131952499;
    public static final int ImageView_Calls_BottomBar_Icon_Micro_Mine_Pink = 2131952500;
    public static final int ImageView_Calls_BottomBar_Icon_Speaker_Mine_Blue = 2131952501;
    public static final int ImageView_Calls_BottomBar_Icon_Speaker_Mine_Mint = 2131952502;
    public static final int ImageView_Calls_BottomBar_Icon_Speaker_Mine_Navy = 2131952503;
    public static final int ImageView_Calls_BottomBar_Icon_Speaker_Mine_Pink = 2131952504;
    public static final int ImageView_Calls_BottomBar_Icon_SwitchCamera_VideoCall_Mine_Blue = 2131952505;
    public static final int ImageView_Calls_BottomBar_Icon_SwitchCamera_VideoCall_Mine_Mint = 2131952506;
    public static final int ImageView_Calls_BottomBar_Icon_SwitchCamera_VideoCall_Mine_Navy = 2131952507;
    public static final int ImageView_Calls_BottomBar_Icon_SwitchCamera_VideoCall_Mine_Pink = 2131952508;
    /**
     * The same inversion appears in the portrait set. VideoUpgradeDowngrade holds
     * 2131952513..2131952516, while Video, declared after it, holds 2131952509..2131952512.
     */
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Blue = 2131952513;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Mint = 2131952514;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Navy = 2131952515;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Pink = 2131952516;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Blue = 2131952509;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Mint = 2131952510;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Navy = 2131952511;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Pink = 2131952512;
    public static final int ImageView_Calls_Button_Base = 2131952517;
    /**
     * AddContactEnriched (2131952524..2131952528) is declared before AddContact
     * (2131952518..2131952523), although its values are higher.
     */
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Base = 2131952524;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Blue = 2131952525;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Mint = 2131952526;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Navy = 2131952527;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Pink = 2131952528;
    /**
     * AddContact has both a plain Base and a Mine_Base entry ahead of its four colour variants.
     * Some other groups, such as Dialer_Button, have no Mine_Base.
     */
    public static final int ImageView_Calls_Dialer_Button_AddContact_Base = 2131952518;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Base = 2131952519;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Blue = 2131952520;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Mint = 2131952521;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Navy = 2131952522;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Pink = 2131952523;
    public static final int ImageView_Calls_Dialer_Button_Base = 2131952529;
    public static final int ImageView_Calls_Dialer_Button_Call_Base = 2131952530;
    public static final int ImageView_Calls_Dialer_Button_Mine_Blue = 2131952531;
    public static final int ImageView_Calls_Dialer_Button_Mine_Mint = 2131952532;
    public static final int ImageView_Calls_Dialer_Button_Mine_Navy = 2131952533;
    public static final int ImageView_Calls_Dialer_Button_Mine_Pink = 2131952534;
    public static final int ImageView_Calls_Dialer_Button_More_Mine_Base = 2131952535;
    public static final int ImageView_Calls_Dialer_Button_More_Mine_Blue = 2131952536;
    public static final int ImageView_Calls_Dialer_Button_More_Mine_Mint = 2131952537;
    public static final int ImageView_Calls_Dialer_Button_More_Mine_Navy = 2131952538;
    public static final int ImageView_Calls_Dialer_Button_More_Mine_Pink = 2131952539;
    public static final int ImageView_Calls_Dialer_Button_NewMessage_Mine_Base = 2131952540;
    public static final int ImageView_Calls_Dialer_Button_NewMessage_Mine_Blue = 2131952541;
    public static final int ImageView_Calls_Dialer_Button_NewMessage_Mine_Mint = 2131952542;
    public static final int ImageView_Calls_Dialer_Button_NewMessage_Mine_Navy = 2131952543;
    public static final int ImageView_Calls_Dialer_Button_NewMessage_Mine_Pink = 2131952544;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Base = 2131952545;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Base = 2131952546;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Blue = 2131952547;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Mint = 2131952548;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Navy = 2131952549;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Pink = 2131952550;
    public static final int ImageView_Calls_Incoming_Status_Base = 2131952551;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Base = 2131952552;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Blue = 2131952553;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Mint = 2131952554;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Navy = 2131952555;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Pink = 2131952556;
    public static final int ImageView_Calls_OnHold_Switch_Vertical_Base = 2131952557;
    public static final int ImageView_Calls_OnHold_Switch_Vertical_Mine_Base = 2131952558;
    public static final int ImageView_Calls_Ongoing_Actions_Base = 2131952559;
    public static final int ImageView_Calls_Ongoing_Actions_Location_Mine_Blue = 2131952560;
    public static final int ImageView_Calls_Ongoing_Actions_Location_Mine_Mint = 2131952561;
    public static final int ImageView_Calls_Ongoing_Actions_Location_Mine_Navy = 2131952562;
    public static final int ImageView_Calls_Ongoing_Actions_Location_Mine_Pink = 2131952563;
    public static final int ImageView_Calls_Ongoing_Actions_OpenChat_Mine_Blue = 2131952564;
    public static final int ImageView_Calls_Ongoing_Actions_OpenChat_Mine_Mint = 2131952565;
    public static final int ImageView_Calls_Ongoing_Actions_OpenChat_Mine_Navy = 2131952566;
    public static final int ImageView_Calls_Ongoing_Actions_OpenChat_Mine_Pink = 2131952567;
    /**
     * ShareVideo_Mine_Base (2131952569) is declared before Share_Mine_Base (2131952568), so the
     * two values run backwards here.
     */
    public static final int ImageView_Calls_Ongoing_Actions_ShareVideo_Mine_Base = 2131952569;
    public static final int ImageView_Calls_Ongoing_Actions_Share_Mine_Base = 2131952568;
    public static final int ImageView_Calls_Ongoing_Bottom_Base = 2131952570;
    public static final int ImageView_Calls_Terminate_Base = 2131952571;
    public static final int ImageView_Calls_TopBar_Back_Base = 2131952572;
    public static final int ImageView_Calls_TopBar_Back_Mine_Navy = 2131952573;
    public static final int ImageView_Calls_TopBar_Mine_Base = 2131952574;
    public static final int ImageView_Calls_WaitingSpinner_Base = 2131952575;
    public static final int ImageView_Calls_WaitingSpinner_Mine_Base = 2131952576;
    /**
     * The Camera* entries (2131952581..2131952596) are declared before Camera_*
     * (2131952578..2131952580), although their values are higher.
     */
    public static final int ImageView_CameraFilter_Button_Mine_Base = 2131952581;
    public static final int ImageView_CameraFlash_Button_Mine_Base = 2131952582;
    public static final int ImageView_CameraPlay_Button_Mine_Base = 2131952583;
    public static final int ImageView_CameraRecorder_Rotate_Icon_Mine_Base = 2131952584;
    public static final int ImageView_CameraRecorder_Settings_Button_Mine_Base = 2131952585;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Base = 2131952586;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Blue = 2131952587;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Mint = 2131952588;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Navy = 2131952589;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Pink = 2131952590;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Base = 2131952591;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Mine_Base = 2131952592;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Video_Base = 2131952593;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Video_Mine_Base = 2131952594;
    public static final int ImageView_CameraRetake_Button_Mine_Base = 2131952595;
    public static final int ImageView_CameraSketch_Button_Mine_Base = 2131952596;
    public static final int ImageView_Camera_Activity_Overlay_Image_Base = 2131952578;
    public static final int ImageView_Camera_Button_Base = 2131952579;
    public static final int ImageView_Camera_Preview_Image_Base = 2131952580;
    /**
     * The ChatBot and ChatList entries hold 2131952613..2131952621, yet they are declared before
     * the Chat_ entries, which hold the lower values 2131952597..2131952609.
     */
    public static final int ImageView_ChatBot_Details_Avatar_Photo_Base = 2131952613;
    public static final int ImageView_ChatList_Avatar_Base = 2131952614;
    public static final int ImageView_ChatList_Broadcast_Base = 2131952615;
    public static final int ImageView_ChatList_MessageDraftNotification_Base = 2131952616;
    public static final int ImageView_ChatList_MessageDraftNotification_Mine_Base = 2131952617;
    public static final int ImageView_ChatList_MessageStatusNotification_Base = 2131952618;
    public static final int ImageView_ChatList_MessageStatusNotification_Mute_Base = 2131952619;
    public static final int ImageView_ChatList_MessageStatusNotification_Mute_Mine_Base = 2131952620;
    public static final int ImageView_ChatList_Notification_Banner_Item_Base = 2131952621;
    public static final int ImageView_Chat_Attachments_Delete_View_Base = 2131952597;
    public static final int ImageView_Chat_Attachments_Thumbnail_Base = 2131952598;
    public static final int ImageView_Chat_Attachments_Thumbnail_Overlay_Base = 2131952599;
    public static final int ImageView_Chat_Attachments_Thumbnail_Overlay_Mine_Base = 2131952600;
    public static final int ImageView_Chat_Background_Image_Base = 2131952601;
    public static final int ImageView_Chat_Details_Avatar_Photo_Base = 2131952602;
    /**
     * MmsImage and MmsVideo (2131952606..2131952609) are declared before Mms_More
     * (2131952603..2131952605), although their values are higher.
     */
    public static final int ImageView_Chat_MmsImage_Base = 2131952606;
    public static final int ImageView_Chat_MmsVideo_Overlay_Base = 2131952607;
    public static final int ImageView_Chat_MmsVideo_Overlay_Mine_Base = 2131952608;
    public static final int ImageView_Chat_MmsVideo_Preview_Base = 2131952609;
    public static final int ImageView_Chat_Mms_More_Base = 2131952603;
    public static final int ImageView_Chat_Mms_More_Left_Mine_Base = 2131952604;
    public static final int ImageView_Chat_Mms_More_Right_Mine_Base = 2131952605;
}
