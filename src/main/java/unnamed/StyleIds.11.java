package unnamed;

// Public constant resource IDs for text-view and theme styles.
public final class StyleIds {
    /**
     * These are compile-time constants, so javac copies the literal into every class that reads
     * them. If a value changes here, every class that uses it must be recompiled, or it keeps the
     * old number.
     */
    public static final int TextView_Settings_BaseRow_Title_Mine_Blue = 2131954179;
    public static final int TextView_Settings_BaseRow_Title_Mine_Mint = 2131954180;
    public static final int TextView_Settings_BaseRow_Title_Mine_Navy = 2131954181;
    public static final int TextView_Settings_BaseRow_Title_Mine_Pink = 2131954182;
    public static final int TextView_Settings_Faq_Answer_Base = 2131954183;
    public static final int TextView_Settings_Faq_Question_Base = 2131954184;
    public static final int TextView_Settings_HeaderRow_Title_Base = 2131954185;
    public static final int TextView_Settings_InfoRow_Subtitle_Base = 2131954186;
    /**
     * Here the _Base entry sits just before its four colour variants: Base is 2131954186 and
     * Mine_Blue to Mine_Pink are 2131954187 to 2131954190.
     */
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Blue = 2131954187;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Mint = 2131954188;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Navy = 2131954189;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Pink = 2131954190;
    public static final int TextView_Settings_My_Profile_Location_Base = 2131954191;
    public static final int TextView_Settings_My_Profile_Mood_Base = 2131954192;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Blue = 2131954193;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Mint = 2131954194;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Navy = 2131954195;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Pink = 2131954196;
    public static final int TextView_Settings_My_Profile_Name_Base = 2131954197;
    public static final int TextView_Settings_SeekBarRow_Amount_Base = 2131954198;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Blue = 2131954199;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Mint = 2131954200;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Navy = 2131954201;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Pink = 2131954202;
    public static final int TextView_Share_More_Item_Base = 2131954203;
    public static final int TextView_Share_VCard_Item_Data_Base = 2131954204;
    public static final int TextView_Share_VCard_Item_Type_Base = 2131954205;
    public static final int TextView_Shared_Action_Text_Base = 2131954206;
    public static final int TextView_Shared_Action_Text_Mine_Blue = 2131954207;
    public static final int TextView_Shared_Action_Text_Mine_Mint = 2131954208;
    public static final int TextView_Shared_Action_Text_Mine_Navy = 2131954209;
    public static final int TextView_Shared_Action_Text_Mine_Pink = 2131954210;
    public static final int TextView_Shared_End_Base = 2131954211;
    public static final int TextView_Shared_End_Mine_Blue = 2131954212;
    public static final int TextView_Shared_End_Mine_Mint = 2131954213;
    public static final int TextView_Shared_End_Mine_Navy = 2131954214;
    public static final int TextView_Shared_End_Mine_Pink = 2131954215;
    public static final int TextView_Shared_NewBounds_Base = 2131954216;
    public static final int TextView_Shared_NewBounds_Mine_Blue = 2131954217;
    public static final int TextView_Shared_NewBounds_Mine_Mint = 2131954218;
    public static final int TextView_Shared_NewBounds_Mine_Navy = 2131954219;
    public static final int TextView_Shared_NewBounds_Mine_Pink = 2131954220;
    /**
     * Declaration order does not follow value order. This block (2131954224 to 2131954228) comes
     * before the Sketch_ entries below, yet those hold the lower values 2131954221 to 2131954223.
     * Find an ID by its name, never by its position among the fields.
     */
    public static final int TextView_SketchMessagePopUp_Base = 2131954224;
    public static final int TextView_SketchMessagePopUp_Mine_Blue = 2131954225;
    public static final int TextView_SketchMessagePopUp_Mine_Mint = 2131954226;
    public static final int TextView_SketchMessagePopUp_Mine_Navy = 2131954227;
    public static final int TextView_SketchMessagePopUp_Mine_Pink = 2131954228;
    public static final int TextView_Sketch_Brushes_Title_Base = 2131954221;
    public static final int TextView_Sketch_Brushes_Tool_Object_Title_Base = 2131954222;
    public static final int TextView_Sketch_Crop_Frame_Title_Base = 2131954223;
    public static final int TextView_Slider_Picker_Title_Base = 2131954229;
    public static final int TextView_Snippet_LocationPopup_Base = 2131954230;
    public static final int TextView_Spinner_Item_Dropdown_Base = 2131954231;
    public static final int TextView_Store_Unavailable_Subtitle_Base = 2131954232;
    public static final int TextView_Store_Unavailable_Title_Base = 2131954233;
    /**
     * This entry has a _State suffix rather than _Base. Other code cannot build its name from the
     * usual family-plus-_Base pattern.
     */
    public static final int TextView_Tap_To_Preview_State = 2131954234;
    public static final int TextView_TermsOfService_Message_Base = 2131954235;
    public static final int TextView_TermsOfService_Title_Base = 2131954236;
    public static final int TextView_Title_LocationPopup_Base = 2131954237;
    public static final int TextView_Toolbar_Spinner_Item_Dropdown_Base = 2131954238;
    /**
     * This family has a Mine_Base entry and no Mine_Blue, Mine_Mint, Mine_Navy or Mine_Pink
     * variants. A lookup that expects the four colours finds nothing here.
     */
    public static final int TextView_UserMode_Title_Mine_Base = 2131954239;
    public static final int TextView_Vcard_Chat_More_Base = 2131954240;
    public static final int TextView_Vcard_Chat_More_Mine_Base = 2131954241;
    public static final int TextView_Vcard_Chat_More_Right_Mine_Base = 2131954242;
    public static final int TextView_Vcard_ContactName_Base = 2131954243;
    public static final int TextView_Vcard_ContactName_Mine_Blue = 2131954244;
    public static final int TextView_Vcard_ContactName_Mine_Mint = 2131954245;
    public static final int TextView_Vcard_ContactName_Mine_Navy = 2131954246;
    public static final int TextView_Vcard_ContactName_Mine_Pink = 2131954247;
    public static final int TextView_Vcard_ContactName_Right_Base = 2131954248;
    public static final int TextView_Vcard_ContactName_Right_Mine_Blue = 2131954249;
    public static final int TextView_Vcard_ContactName_Right_Mine_Mint = 2131954250;
    public static final int TextView_Vcard_ContactName_Right_Mine_Navy = 2131954251;
    public static final int TextView_Vcard_ContactName_Right_Mine_Pink = 2131954252;
    public static final int TextView_Vcard_Details_Base = 2131954253;
    public static final int TextView_Vcard_Details_Chatbot_Contact_Base = 2131954254;
    public static final int TextView_Vcard_Details_Chatbot_Contact_Mine_Blue = 2131954255;
    public static final int TextView_Vcard_Details_Chatbot_Contact_Mine_Mint = 2131954256;
    public static final int TextView_Vcard_Details_Chatbot_Contact_Mine_Navy = 2131954257;
    public static final int TextView_Vcard_Details_Chatbot_Contact_Mine_Pink = 2131954258;
    public static final int TextView_Vcard_Details_Mine_Blue = 2131954259;
    public static final int TextView_Vcard_Details_Mine_Mint = 2131954260;
    public static final int TextView_Vcard_Details_Mine_Navy = 2131954261;
    public static final int TextView_Vcard_Details_Mine_Pink = 2131954262;
    public static final int TextView_Vcard_Details_Right_Base = 2131954263;
    public static final int TextView_Vcard_Details_Right_Mine_Blue = 2131954264;
    public static final int TextView_Vcard_Details_Right_Mine_Mint = 2131954265;
    public static final int TextView_Vcard_Details_Right_Mine_Navy = 2131954266;
    public static final int TextView_Vcard_Details_Right_Mine_Pink = 2131954267;
    public static final int TextView_Vcard_Size_Base = 2131954268;
    public static final int TextView_Vcard_Size_Incoming_Base = 2131954269;
    public static final int TextView_Vcard_Size_Outgoing_Base = 2131954270;
    public static final int TextView_Vvm_Message_Left_Base = 2131954271;
    public static final int TextView_Vvm_Message_Left_Mine_Blue = 2131954272;
    public static final int TextView_Vvm_Message_Left_Mine_Mint = 2131954273;
    public static final int TextView_Vvm_Message_Left_Mine_Navy = 2131954274;
    public static final int TextView_Vvm_Message_Left_Mine_Pink = 2131954275;
    public static final int TextView_Vvm_Message_Right_Base = 2131954276;
    public static final int TextView_Vvm_Message_Right_Mine_Blue = 2131954277;
    public static final int TextView_Vvm_Message_Right_Mine_Mint = 2131954278;
    public static final int TextView_Vvm_Message_Right_Mine_Navy = 2131954279;
    public static final int TextView_Vvm_Message_Right_Mine_Pink = 2131954280;
    public static final int TextView_Vvm_Status_Left_Base = 2131954281;
    public static final int TextView_Vvm_Status_Right_Base = 2131954282;
    public static final int TextView_Web_Connected_Base = 2131954283;
    public static final int TextView_Web_Default_Base = 2131954284;
    public static final int TextView_Web_Qr_Code_Base = 2131954285;
    public static final int TextView_Web_Qr_Code_Mine_Blue = 2131954286;
    public static final int TextView_Web_Qr_Code_Mine_Mint = 2131954287;
    public static final int TextView_Web_Qr_Code_Mine_Navy = 2131954288;
    public static final int TextView_Web_Qr_Code_Mine_Pink = 2131954289;
    public static final int TextView_Web_SMS_Request_Base = 2131954290;
    public static final int TextView_Web_Title_Base = 2131954291;
    public static final int TextView_WhatsNew_SecondaryText_Base = 2131954292;
    public static final int TextView_WhatsNew_SecondaryText_Mine_Blue = 2131954293;
    public static final int TextView_WhatsNew_SecondaryText_Mine_Mint = 2131954294;
    public static final int TextView_WhatsNew_SecondaryText_Mine_Navy = 2131954295;
    public static final int TextView_WhatsNew_SecondaryText_Mine_Pink = 2131954296;
    public static final int TextView_WhatsNew_Text_Base = 2131954297;
    public static final int TextView_WhatsNew_Text_Mine_Blue = 2131954298;
    public static final int TextView_WhatsNew_Text_Mine_Mint = 2131954299;
    public static final int TextView_WhatsNew_Text_Mine_Navy = 2131954300;
    public static final int TextView_WhatsNew_Text_Mine_Pink = 2131954301;
    public static final int TextView_Wizard_Nab_Page_Text_Base = 2131954302;
    public static final int TextView_Wizard_Nab_Page_Title_Base = 2131954303;
    public static final int TextView_WmcDialog_Button_Base = 2131954304;
    public static final int TextView_WmcDialog_Button_Mine_Blue = 2131954305;
    public static final int TextView_WmcDialog_Button_Mine_Mint = 2131954306;
    public static final int TextView_WmcDialog_Button_Mine_Navy = 2131954307;
    public static final int TextView_WmcDialog_Button_Mine_Pink = 2131954308;
    /**
     * This destructive-button family has the four colour variants but no _Base entry, unlike the
     * plain button family above.
     */
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Blue = 2131954309;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Mint = 2131954310;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Navy = 2131954311;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Pink = 2131954312;
    public static final int TextView_WmcDialog_Message_Base = 2131954313;
    public static final int TextView_WmcDialog_Option_DescriptionText_Base = 2131954314;
    public static final int TextView_WmcDialog_Option_MainText_Base = 2131954315;
    public static final int TextView_WmcDialog_Option_MainText_Mine_Blue = 2131954316;
    public static final int TextView_WmcDialog_Option_MainText_Mine_Mint = 2131954317;
    public static final int TextView_WmcDialog_Option_MainText_Mine_Navy = 2131954318;
    public static final int TextView_WmcDialog_Option_MainText_Mine_Pink = 2131954319;
    public static final int TextView_WmcDialog_Option_SecondaryText_Base = 2131954320;
    public static final int TextView_WmcDialog_Option_SecondaryText_Mine_Blue = 2131954321;
    public static final int TextView_WmcDialog_Option_SecondaryText_Mine_Mint = 2131954322;
    public static final int TextView_WmcDialog_Option_SecondaryText_Mine_Navy = 2131954323;
    public static final int TextView_WmcDialog_Option_SecondaryText_Mine_Pink = 2131954324;
    public static final int TextView_WmcDialog_Pick_Color_Text_Base = 2131954325;
    public static final int TextView_WmcDialog_Thumbnail_Base = 2131954326;
    public static final int TextView_WmcDialog_Thumbnail_Container_Base = 2131954327;
    public static final int TextView_WmcDialog_Thumbnail_Title_Base = 2131954328;
    public static final int TextView_WmcDialog_Title_Base = 2131954329;
    /**
     * These three entries hold lower values (2131953642 to 2131953644) than everything before
     * them, and their own order differs from value order. InCall_MultiLine has the lowest value,
     * 2131953642, yet is declared last.
     */
    public static final int Text_View_Label_InCallLog_Details_Entry_MultiLine_Base = 2131953643;
    public static final int Text_View_Label_InCallLog_Entry_MultiLine_Base = 2131953644;
    public static final int Text_View_Label_InCall_MultiLine_Base = 2131953642;
    /**
     * The ThemeOverlay_ block is declared before Theme_, but its values (2131954424 to 2131954444)
     * are higher than all Theme_ values (2131954330 to 2131954423).
     */
    public static final int ThemeOverlay_AppCompat = 2131954424;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131954425;
    public static final int ThemeOverlay_AppCompat_Dark = 2131954426;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131954427;
    public static final int ThemeOverlay_AppCompat_DayNight = 2131954428;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131954429;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131954430;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131954431;
    public static final int ThemeOverlay_AppCompat_Light = 2131954432;
    public static final int ThemeOverlay_MaterialComponents = 2131954433;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131954434;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2131954435;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131954436;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2131954437;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131954438;
    public static final int ThemeOverlay_MaterialComponents_Light = 2131954439;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131954440;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131954441;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131954442;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131954443;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131954444;
    public static final int Theme_AppCompat = 2131954330;
    public static final int Theme_AppCompat_CompactMenu = 2131954331;
    public static final int Theme_AppCompat_DayNight = 2131954332;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131954333;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131954334;
    /**
     * DialogWhenLarge is declared before Dialog_Alert and Dialog_MinWidth but has the higher
     * value, 2131954337 against 2131954335 and 2131954336. The same pattern repeats for the other
     * Dialog groups in this block.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131954337;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131954335;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131954336;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131954338;
    public static final int Theme_AppCompat_Dialog = 2131954339;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131954342;
    public static final int Theme_AppCompat_Dialog_Alert = 2131954340;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131954341;
    public static final int Theme_AppCompat_Empty = 2131954343;
    public static final int Theme_AppCompat_Light = 2131954344;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131954345;
    public static final int Theme_AppCompat_Light_Dialog = 2131954346;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131954349;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131954347;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131954348;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131954350;
    public static final int Theme_AppCompat_NoActionBar = 2131954351;
    public static final int Theme_Base = 2131954352;
    public static final int Theme_Compatibility_Base = 2131954353;
    /**
     * Each themed family below comes in the same four colour variants. Code that maps a selected
     * colour to a theme needs an entry in every family it uses. Adding a fifth colour means adding
     * a constant to each family, or lookups for it find no match.
     */
    public static final int Theme_Date_Picker_Mine_Blue = 2131954354;
    public static final int Theme_Date_Picker_Mine_Mint = 2131954355;
    public static final int Theme_Date_Picker_Mine_Navy = 2131954356;
    public static final int Theme_Date_Picker_Mine_Pink = 2131954357;
    public static final int Theme_Design = 2131954358;
    public static final int Theme_Design_BottomSheetDialog = 2131954359;
    public static final int Theme_Design_Light = 2131954360;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131954361;
    public static final int Theme_Design_Light_NoActionBar = 2131954362;
    public static final int Theme_Design_NoActionBar = 2131954363;
    public static final int Theme_Dialog_Mine_Blue = 2131954364;
    public static final int Theme_Dialog_Mine_Mint = 2131954365;
    public static final int Theme_Dialog_Mine_Navy = 2131954366;
    public static final int Theme_Dialog_Mine_Pink = 2131954367;
    public static final int Theme_Dialogs = 2131954368;
    public static final int Theme_MaterialComponents = 2131954369;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2131954370;
    public static final int Theme_MaterialComponents_Bridge = 2131954371;
    public static final int Theme_MaterialComponents_CompactMenu = 2131954372;
    public static final int Theme_MaterialComponents_Dialog = 2131954373;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131954376;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2131954374;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131954375;
    public static final int Theme_MaterialComponents_Light = 2131954377;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131954378;
    public static final int Theme_MaterialComponents_Light_Bridge = 2131954379;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131954380;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131954381;
    public static final int Theme_MaterialComponents_Light_Dialog = 2131954382;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131954385;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131954383;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131954384;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131954386;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131954387;
    public static final int Theme_MaterialComponents_NoActionBar = 2131954388;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131954389;
    /**
     * Theme_Mine_Base (2131954390) immediately precedes the four coloured Mine themes (2131954391
     * to 2131954394).
     */
    public static final int Theme_Mine_Base = 2131954390;
    public static final int Theme_Mine_Blue = 2131954391;
    public static final int Theme_Mine_Mint = 2131954392;
    public static final int Theme_Mine_Navy = 2131954393;
    public static final int Theme_Mine_Pink = 2131954394;
    public static final int Theme_Native_Base = 2131954395;
    public static final int Theme_Reconfigure_Mine_Blue = 2131954396;
    public static final int Theme_Reconfigure_Mine_Mint = 2131954397;
    public static final int Theme_Reconfigure_Mine_Navy = 2131954398;
    public static final int Theme_Reconfigure_Mine_Pink = 2131954399;
    public static final int Theme_Splash_Mine_Blue = 2131954400;
    public static final int Theme_Splash_Mine_Mint = 2131954401;
    public static final int Theme_Splash_Mine_Navy = 2131954402;
    public static final int Theme_Splash_Mine_Pink = 2131954403;
    public static final int Theme_StatusBar_Mine_Blue = 2131954404;
    public static final int Theme_StatusBar_Mine_Mint = 2131954405;
    public static final int Theme_StatusBar_Mine_Navy = 2131954406;
    public static final int Theme_StatusBar_Mine_Pink = 2131954407;
    public static final int Theme_Translucent_Mine_Blue = 2131954408;
    public static final int Theme_Translucent_Mine_Mint = 2131954409;
    public static final int Theme_Translucent_Mine_Navy = 2131954410;
    public static final int Theme_Translucent_Mine_Pink = 2131954411;
    public static final int Theme_Translucent_On_Tablet_Mine_Blue = 2131954412;
    public static final int Theme_Translucent_On_Tablet_Mine_Mint = 2131954413;
    public static final int Theme_Translucent_On_Tablet_Mine_Navy = 2131954414;
    public static final int Theme_Translucent_On_Tablet_Mine_Pink = 2131954415;
    /**
     * In this family the name repeats Translucent, and that is its real name here. References must
     * spell it exactly as written.
     */
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Blue = 2131954416;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Mint = 2131954417;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Navy = 2131954418;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Pink = 2131954419;
    public static final int Theme_Transparent_Mine_Blue = 2131954420;
    public static final int Theme_Transparent_Mine_Mint = 2131954421;
    public static final int Theme_Transparent_Mine_Navy = 2131954422;
    public static final int Theme_Transparent_Mine_Pink = 2131954423;
}
