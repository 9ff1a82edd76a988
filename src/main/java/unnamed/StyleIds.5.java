package unnamed;

/**
 * Holds int style identifiers as static final fields. Each value is a compile-time constant, so
 * Java copies it into every class that reads it. Changing a value here has no effect on such
 * classes until they are recompiled too.
 */
public final class StyleIds {
        /**
         * Values mostly rise by one per line. They jump from 2131952612 to 2131952622 after the
         * Chat preview entries, so the numbers are not a dense index and must not be used as array
         * offsets.
         */
        public static final int ImageView_Chat_Participants_Entry_Avatar_Base = 2131952610;
        public static final int ImageView_Chat_Preview_Left_FileTransfer_Base = 2131952611;
        public static final int ImageView_Chat_Preview_Right_FileTransfer_Base = 2131952612;
        /**
         * The Chatbot group starts at 2131952622, ten above the last Chat entry. Code that walks a
         * range of these ids by arithmetic would skip or misread the gap.
         */
        public static final int ImageView_Chatbot_Chat_Avatar_Aligner_Base = 2131952622;
        public static final int ImageView_Chatbot_Chat_Avatar_Base = 2131952623;
        public static final int ImageView_Chatbot_Chat_Cover_Image_Base = 2131952624;
        public static final int ImageView_Chatbot_General_Card_Media_Base = 2131952625;
        public static final int ImageView_Contact_Editor_DataRow_Remove_Base = 2131952626;
        public static final int ImageView_Contact_Editor_DataRow_Remove_Mine_Base = 2131952627;
        public static final int ImageView_Contact_Editor_Header_Avatar_Base = 2131952628;
        public static final int ImageView_Contact_Editor_Header_Favourite_Base = 2131952629;
        /**
         * Each Favourite variant differs only in its last word: Blue, Mint, Navy or Pink. The four
         * values are consecutive, 2131952630 to 2131952633, and follow the Base entry at
         * 2131952629.
         */
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Blue = 2131952630;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Mint = 2131952631;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Navy = 2131952632;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Pink = 2131952633;
        public static final int ImageView_Contact_List_Avatar_Base = 2131952634;
        /**
         * This RcsStatus set has no Base entry of its own. Only the four colour variants exist,
         * 2131952635 to 2131952638.
         */
        public static final int ImageView_Contact_List_RcsStatus_Mine_Blue = 2131952635;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Mint = 2131952636;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Navy = 2131952637;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Pink = 2131952638;
        public static final int ImageView_Contact_List_SelectedIcon_Base = 2131952639;
        public static final int ImageView_Contact_List_Separator_Base = 2131952640;
        public static final int ImageView_Contact_List_Separator_Mine_Blue = 2131952641;
        public static final int ImageView_Contact_List_Separator_Mine_Mint = 2131952642;
        public static final int ImageView_Contact_List_Separator_Mine_Navy = 2131952643;
        public static final int ImageView_Contact_List_Separator_Mine_Pink = 2131952644;
        public static final int ImageView_Contact_List_StatusIcon_Base = 2131952645;
        public static final int ImageView_Contact_Profile_Avatar_Base = 2131952646;
        public static final int ImageView_Contact_Profile_Details_Icon_Base = 2131952647;
        public static final int ImageView_Contact_Profile_Details_Icon_Extra_Base = 2131952648;
        public static final int ImageView_Contact_Profile_Details_Separator_Base = 2131952649;
        public static final int ImageView_Contact_Profile_Details_Separator_Mine_Blue = 2131952650;
        public static final int ImageView_Contact_Profile_Details_Separator_Mine_Mint = 2131952651;
        public static final int ImageView_Contact_Profile_Details_Separator_Mine_Navy = 2131952652;
        public static final int ImageView_Contact_Profile_Details_Separator_Mine_Pink = 2131952653;
        public static final int ImageView_Contact_Profile_Favorite_Icon_Base = 2131952654;
        public static final int ImageView_Contact_Profile_Favorite_Icon_Mine_Blue = 2131952655;
        public static final int ImageView_Contact_Profile_Favorite_Icon_Mine_Mint = 2131952656;
        public static final int ImageView_Contact_Profile_Favorite_Icon_Mine_Navy = 2131952657;
        public static final int ImageView_Contact_Profile_Favorite_Icon_Mine_Pink = 2131952658;
        public static final int ImageView_Contact_Profile_GridAction_Icon_Base = 2131952659;
        public static final int ImageView_Contact_Profile_HighResPhoto_Base = 2131952660;
        public static final int ImageView_Contact_Profile_Locker_Base = 2131952661;
        public static final int ImageView_Contact_Profile_Locker_Mine_Base = 2131952662;
        public static final int ImageView_Contact_Profile_Overlay_Base = 2131952663;
        public static final int ImageView_Contact_Profile_Separator_Base = 2131952664;
        public static final int ImageView_Contact_Profile_Separator_Mine_Blue = 2131952665;
        public static final int ImageView_Contact_Profile_Separator_Mine_Mint = 2131952666;
        public static final int ImageView_Contact_Profile_Separator_Mine_Navy = 2131952667;
        public static final int ImageView_Contact_Profile_Separator_Mine_Pink = 2131952668;
        public static final int ImageView_ContentShare_SharedPicture_Base = 2131952669;
        public static final int ImageView_ContentShare_SwitchCamera_Base = 2131952670;
        public static final int ImageView_Default_Calls_Base = 2131952671;
        public static final int ImageView_DeviceManagement_DeviceType_Icon_Base = 2131952672;
        public static final int ImageView_Edit_MultiLine_Display_Name_Icon_Base = 2131952673;
        public static final int ImageView_Edit_MultiLine_Phone_Number_Icon_Base = 2131952674;
        public static final int ImageView_Edit_Scheduled_Messages_Date_Icon_Base = 2131952675;
        public static final int ImageView_Edit_Scheduled_Messages_Text_Icon_Base = 2131952676;
        public static final int ImageView_FileTransfer_Sticker_Base = 2131952677;
        public static final int ImageView_Fingerprint_Authentication_Fingerprint_Image_Base = 2131952678;
        /**
         * Fields are ordered by name, not by value. GalleryFolder (2131952682 and 2131952683)
         * sorts before Gallery (2131952679 to 2131952681), so the declaration order does not match
         * the numeric order here.
         */
        public static final int ImageView_GalleryFolder_List_Item_Icon_Base = 2131952682;
        public static final int ImageView_GalleryFolder_List_Item_Icon_Mine_Base = 2131952683;
        /**
         * Gallery_Base is 2131952679, lower than both GalleryFolder entries above it. Sorting
         * these fields by value would move the Gallery entries ahead of GalleryFolder.
         */
        public static final int ImageView_Gallery_Base = 2131952679;
        public static final int ImageView_Gallery_File_Preview_Image_Video_Thumbnail_Base = 2131952680;
        public static final int ImageView_Gallery_File_Preview_Video_Preview_Button_Base = 2131952681;
        /**
         * GroupChatList_Picture_Base, 2131952693, is declared before the GroupChat entries
         * (2131952684 to 2131952692) even though its value is higher.
         */
        public static final int ImageView_GroupChatList_Picture_Base = 2131952693;
        public static final int ImageView_GroupChat_Delivery_Info_Sim_Card_Base = 2131952684;
        public static final int ImageView_GroupChat_Delivery_Info_State_Base = 2131952685;
        public static final int ImageView_GroupChat_Delivery_Info_Status_Base = 2131952686;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Base = 2131952687;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Blue = 2131952688;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Mint = 2131952689;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Navy = 2131952690;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Pink = 2131952691;
        public static final int ImageView_GroupChat_Info_Entry_Avatar_Base = 2131952692;
        /**
         * Numeric order resumes here. Icon_Arrow_LocationPopup_Base is 2131952694, one past
         * GroupChatList_Picture_Base.
         */
        public static final int ImageView_Icon_Arrow_LocationPopup_Base = 2131952694;
        public static final int ImageView_Icon_Arrow_LocationPopup_Mine_Base = 2131952695;
        public static final int ImageView_Icon_LocationPopup_Base = 2131952696;
        /**
         * The IncomingCall styles exist only as colour variants, with no Base entry. Each action
         * has four consecutive ids, in the order Blue, Mint, Navy, Pink. For example, AnswerGsm
         * runs from 2131952697 to 2131952700.
         */
        public static final int ImageView_IncomingCall_AnswerGsm_Mine_Blue = 2131952697;
        public static final int ImageView_IncomingCall_AnswerGsm_Mine_Mint = 2131952698;
        public static final int ImageView_IncomingCall_AnswerGsm_Mine_Navy = 2131952699;
        public static final int ImageView_IncomingCall_AnswerGsm_Mine_Pink = 2131952700;
        public static final int ImageView_IncomingCall_AnswerVideo_Mine_Blue = 2131952701;
        public static final int ImageView_IncomingCall_AnswerVideo_Mine_Mint = 2131952702;
        public static final int ImageView_IncomingCall_AnswerVideo_Mine_Navy = 2131952703;
        public static final int ImageView_IncomingCall_AnswerVideo_Mine_Pink = 2131952704;
        public static final int ImageView_IncomingCall_AnswerVoice_Mine_Blue = 2131952705;
        public static final int ImageView_IncomingCall_AnswerVoice_Mine_Mint = 2131952706;
        public static final int ImageView_IncomingCall_AnswerVoice_Mine_Navy = 2131952707;
        public static final int ImageView_IncomingCall_AnswerVoice_Mine_Pink = 2131952708;
        public static final int ImageView_IncomingCall_AnswerVoiceOnly_Mine_Blue = 2131952709;
        public static final int ImageView_IncomingCall_AnswerVoiceOnly_Mine_Mint = 2131952710;
        public static final int ImageView_IncomingCall_AnswerVoiceOnly_Mine_Navy = 2131952711;
        public static final int ImageView_IncomingCall_AnswerVoiceOnly_Mine_Pink = 2131952712;
        public static final int ImageView_IncomingCall_Decline_Mine_Blue = 2131952713;
        public static final int ImageView_IncomingCall_Decline_Mine_Mint = 2131952714;
        public static final int ImageView_IncomingCall_Decline_Mine_Navy = 2131952715;
        public static final int ImageView_IncomingCall_Decline_Mine_Pink = 2131952716;
        public static final int ImageView_IncomingCall_Speaker_Mine_Blue = 2131952717;
        public static final int ImageView_IncomingCall_Speaker_Mine_Mint = 2131952718;
        public static final int ImageView_IncomingCall_Speaker_Mine_Navy = 2131952719;
        public static final int ImageView_IncomingCall_Speaker_Mine_Pink = 2131952720;
        public static final int ImageView_IncomingCall_Terminate_Mine_Blue = 2131952721;
        public static final int ImageView_IncomingCall_Terminate_Mine_Mint = 2131952722;
        public static final int ImageView_IncomingCall_Terminate_Mine_Navy = 2131952723;
        public static final int ImageView_IncomingCall_Terminate_Mine_Pink = 2131952724;
        public static final int ImageView_Link_Image_Divider_Base = 2131952725;
        public static final int ImageView_Link_Image_Loading_Base = 2131952726;
        public static final int ImageView_Link_Image_Preview_Base = 2131952727;
        public static final int ImageView_ListToolboxBack_Base = 2131952728;
        public static final int ImageView_LocationEntry_ArrowDetails_Base = 2131952729;
        public static final int ImageView_LocationEntry_ArrowDetails_Mine_Base = 2131952730;
        public static final int ImageView_LocationEntry_Check_Base = 2131952731;
        public static final int ImageView_LocationEntry_Check_Mine_Blue = 2131952732;
        public static final int ImageView_LocationEntry_Check_Mine_Mint = 2131952733;
        public static final int ImageView_LocationEntry_Check_Mine_Navy = 2131952734;
        public static final int ImageView_LocationEntry_Check_Mine_Pink = 2131952735;
        public static final int ImageView_LocationEntry_Icon_Base = 2131952736;
        public static final int ImageView_LocationEntry_IconCurrent_Base = 2131952737;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Blue = 2131952738;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Mint = 2131952739;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Navy = 2131952740;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Pink = 2131952741;
        public static final int ImageView_LocationEntry_IconFavorites_Base = 2131952742;
        public static final int ImageView_LocationEntry_IconFavorites_Mine_Base = 2131952743;
        public static final int ImageView_LocationEntry_IconLayers_Base = 2131952744;
        public static final int ImageView_LocationEntry_IconLayers_Mine_Blue = 2131952745;
        public static final int ImageView_LocationEntry_IconLayers_Mine_Mint = 2131952746;
        public static final int ImageView_LocationEntry_IconLayers_Mine_Navy = 2131952747;
        public static final int ImageView_LocationEntry_IconLayers_Mine_Pink = 2131952748;
        public static final int ImageView_LocationEntry_IconNavigate_Base = 2131952749;
        public static final int ImageView_LocationEntry_IconNavigate_Mine_Blue = 2131952750;
        public static final int ImageView_LocationEntry_IconNavigate_Mine_Mint = 2131952751;
        public static final int ImageView_LocationEntry_IconNavigate_Mine_Navy = 2131952752;
        public static final int ImageView_LocationEntry_IconNavigate_Mine_Pink = 2131952753;
        public static final int ImageView_Map_Location_Base = 2131952754;
        /**
         * This name ends in Location rather than Base or a colour. Its value, 2131952755, still
         * sits in sequence between Map_Location_Base and the next PlaceHolder entry.
         */
        public static final int ImageView_MediaExchange_File_Preview_Expired_Location = 2131952755;
        public static final int ImageView_MediaExchange_File_Preview_PlaceHolder_Base = 2131952756;
        public static final int ImageView_MediaExchange_Image_Video_Preview_Thumbnail_Base = 2131952757;
        public static final int ImageView_MediaExchange_Item_Base = 2131952758;
        public static final int ImageView_MediaExchange_Item_GifButton_Base = 2131952759;
        public static final int ImageView_MediaExchange_Item_GifButton_Mine_Base = 2131952760;
        public static final int ImageView_MediaExchange_Item_MMS_Placeholder_Base = 2131952761;
        public static final int ImageView_MediaExchange_Item_Placeholder_Base = 2131952762;
        public static final int ImageView_MediaExchange_Item_Placeholder_Mine_Base = 2131952763;
        public static final int ImageView_MediaExchange_Item_PreviewButton_Base = 2131952764;
        public static final int ImageView_MediaExchange_Item_PreviewButton_Mine_Base = 2131952765;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Base = 2131952766;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Blue = 2131952767;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Mint = 2131952768;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Navy = 2131952769;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Pink = 2131952770;
        public static final int ImageView_MediaExchange_MMS_Preview_PlaceHolder_Base = 2131952771;
        public static final int ImageView_MediaExchange_Preview_Button_Base = 2131952772;
        public static final int ImageView_MediaExchange_Preview_Button_Mine_Base = 2131952773;
        public static final int ImageView_Mentions_Item_Base = 2131952774;
        public static final int ImageView_Message_Broadcast_Info_Base = 2131952775;
        public static final int ImageView_Message_SimCard_Info_Base = 2131952776;
        public static final int ImageView_Message_SimCard_Info_Left_Base = 2131952777;
        public static final int ImageView_Message_SimCard_Info_Right_Base = 2131952778;
        public static final int ImageView_Message_Status_Base = 2131952779;
        public static final int ImageView_Message_Status_Left_Base = 2131952780;
        public static final int ImageView_Message_Status_Right_Base = 2131952781;
        public static final int ImageView_Microphone_AudioRecorder_Base = 2131952782;
        public static final int ImageView_Microphone_AudioRecorder_Mine_Base = 2131952783;
        public static final int ImageView_Mms_File_Preview_Base = 2131952784;
        public static final int ImageView_Mms_Loading_Base = 2131952785;
        public static final int ImageView_MultiLine_Line_Color_Info_Base = 2131952786;
        public static final int ImageView_My_QR_Code_Center_Image_Base = 2131952787;
        public static final int ImageView_My_QR_Code_Image_Base = 2131952788;
        public static final int ImageView_Nab_OobeWizard_BackgroundImage_Base = 2131952789;
        public static final int ImageView_New_GroupChat_Picture_Base = 2131952790;
        public static final int ImageView_New_GroupChat_Picture_Mine_Blue = 2131952791;
        public static final int ImageView_New_GroupChat_Picture_Mine_Mint = 2131952792;
        public static final int ImageView_New_GroupChat_Picture_Mine_Navy = 2131952793;
        public static final int ImageView_New_GroupChat_Picture_Mine_Pink = 2131952794;
        public static final int ImageView_NoAnimation_Splashscreen_Base = 2131952795;
        public static final int ImageView_Onboarding_AppLogo_Base = 2131952796;
        public static final int ImageView_Onboarding_Background_Base = 2131952797;
        public static final int ImageView_OobeWizard_BackgroundImage_Base = 2131952798;
        public static final int ImageView_Open_Sticker_Store_Base = 2131952799;
        public static final int ImageView_Outgoing_Calls_BackgroundPhoto_Base = 2131952800;
        public static final int ImageView_Passcode_Keyboard_Extra_Button_Base = 2131952801;
        public static final int ImageView_Passcode_Keyboard_Extra_Button_Mine_Base = 2131952802;
        public static final int ImageView_PlayPause_Audio_Player_Base = 2131952803;
        /**
         * PlayPause has both a Mine_Base entry (2131952804) and four colour variants (2131952805
         * to 2131952808). Picking a style for the Mine case can therefore choose between a single
         * id and a colour-specific one.
         */
        public static final int ImageView_PlayPause_Audio_Player_Mine_Base = 2131952804;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Blue = 2131952805;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Mint = 2131952806;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Navy = 2131952807;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Pink = 2131952808;
        public static final int ImageView_Profile_Photo_Base = 2131952809;
        public static final int ImageView_Profile_Photo_Mine_Base = 2131952810;
        public static final int ImageView_Reconfigure_Screen_Secondary_Logo_Base = 2131952811;
        public static final int ImageView_Remove_Item_Base = 2131952812;
        public static final int ImageView_ReportContact_Avatar_Base = 2131952813;
        public static final int ImageView_Revoke_Entry_File_Preview_Base = 2131952814;
        public static final int ImageView_Revoke_Entry_File_Video_Overlay_Preview_Base = 2131952815;
        public static final int ImageView_SelfieStickerSilhouette_Base = 2131952816;
        public static final int ImageView_SelfieStickerSilhouette_Mine_Base = 2131952817;
        public static final int ImageView_Settings_BaseRow_Icon_Base = 2131952818;
        public static final int ImageView_Settings_Faq_Expand_Icon_Base = 2131952819;
        public static final int ImageView_Settings_MultiLine_Icon_Base = 2131952820;
        public static final int ImageView_Settings_My_Profile_Arrow_Base = 2131952821;
        public static final int ImageView_Settings_My_Profile_Arrow_Mine_Base = 2131952822;
        /**
         * The My_Profile field styles from DisplayName to Phone come only as colour groups of
         * four, with no Base. Each group steps by four: DisplayName starts at 2131952823, Email at
         * 2131952827, and so on.
         */
        public static final int ImageView_Settings_My_Profile_DisplayName_Mine_Blue = 2131952823;
        public static final int ImageView_Settings_My_Profile_DisplayName_Mine_Mint = 2131952824;
        public static final int ImageView_Settings_My_Profile_DisplayName_Mine_Navy = 2131952825;
        public static final int ImageView_Settings_My_Profile_DisplayName_Mine_Pink = 2131952826;
        public static final int ImageView_Settings_My_Profile_Email_Mine_Blue = 2131952827;
        public static final int ImageView_Settings_My_Profile_Email_Mine_Mint = 2131952828;
        public static final int ImageView_Settings_My_Profile_Email_Mine_Navy = 2131952829;
        public static final int ImageView_Settings_My_Profile_Email_Mine_Pink = 2131952830;
        public static final int ImageView_Settings_My_Profile_Icon_Base = 2131952831;
        public static final int ImageView_Settings_My_Profile_Location_Mine_Blue = 2131952832;
        public static final int ImageView_Settings_My_Profile_Location_Mine_Mint = 2131952833;
        public static final int ImageView_Settings_My_Profile_Location_Mine_Navy = 2131952834;
        public static final int ImageView_Settings_My_Profile_Location_Mine_Pink = 2131952835;
        public static final int ImageView_Settings_My_Profile_Mood_Mine_Blue = 2131952836;
        public static final int ImageView_Settings_My_Profile_Mood_Mine_Mint = 2131952837;
        public static final int ImageView_Settings_My_Profile_Mood_Mine_Navy = 2131952838;
        public static final int ImageView_Settings_My_Profile_Mood_Mine_Pink = 2131952839;
        public static final int ImageView_Settings_My_Profile_Organization_Mine_Blue = 2131952840;
        public static final int ImageView_Settings_My_Profile_Organization_Mine_Mint = 2131952841;
        public static final int ImageView_Settings_My_Profile_Organization_Mine_Navy = 2131952842;
        public static final int ImageView_Settings_My_Profile_Organization_Mine_Pink = 2131952843;
        public static final int ImageView_Settings_My_Profile_Other_Information_Mine_Blue = 2131952844;
        public static final int ImageView_Settings_My_Profile_Other_Information_Mine_Mint = 2131952845;
        public static final int ImageView_Settings_My_Profile_Other_Information_Mine_Navy = 2131952846;
        public static final int ImageView_Settings_My_Profile_Other_Information_Mine_Pink = 2131952847;
        public static final int ImageView_Settings_My_Profile_Phone_Mine_Blue = 2131952848;
        public static final int ImageView_Settings_My_Profile_Phone_Mine_Mint = 2131952849;
        public static final int ImageView_Settings_My_Profile_Phone_Mine_Navy = 2131952850;
        public static final int ImageView_Settings_My_Profile_Phone_Mine_Pink = 2131952851;
        /**
         * Picture has a Base entry at 2131952852, followed by its four colour variants from
         * 2131952853 to 2131952856.
         */
        public static final int ImageView_Settings_My_Profile_Picture_Base = 2131952852;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Blue = 2131952853;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Mint = 2131952854;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Navy = 2131952855;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Pink = 2131952856;
        public static final int ImageView_Settings_PollingRow_Icon_Base = 2131952857;
        public static final int ImageView_Share_More_Item_Base = 2131952858;
        /**
         * The last entry is 2131952859. The class spans 2131952610 to 2131952859, with the one gap
         * noted after the Chat preview entries.
         */
        public static final int ImageView_Shared_Action_Base = 2131952859;

}
