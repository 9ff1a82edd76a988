package unnamed;

// Resource identifiers for styles.
public final class StyleIds {

	/**
	 * Each constant is a compile-time constant, so callers get the number copied into their own
	 * compiled code. Changing a value here has no effect on callers until they are recompiled too.
	 */
	public final static int Time_Picker_View_Base = 2131954445;
	public final static int Toast_Text_Container_Base = 2131954446;
	public final static int Toast_Text_Container_Mine_Base = 2131954447;
	public final static int ToolBar_Base = 2131954448;
	public final static int ToolBar_Navigation_Button_Base = 2131954449;
	public final static int ToolBar_Transparent_Base = 2131954450;
	/**
	 * This name has no Base entry beside it, unlike most groups here. Callers needing a Base form
	 * of it will find none in this class.
	 */
	public final static int Toolbar_App_Guide_Chat_List_Navy = 2131954451;
	public final static int Toolbar_Spinner_Base = 2131954452;
	public final static int Toolbar_Spinner_Subtitle_Base = 2131954453;
	public final static int Toolbar_Spinner_Title_Base = 2131954454;
	public final static int Toolbar_Subtitle_Base = 2131954455;
	/**
	 * Several groups come as a Base entry plus Mine variants named Blue, Mint, Navy and Pink. Some
	 * groups list only one of those variants, as here with Navy, so a lookup that builds a variant
	 * from a colour name must allow for missing ones.
	 */
	public final static int Toolbar_Subtitle_Mine_Navy = 2131954456;
	public final static int Toolbar_ThemeOverlay_Base = 2131954457;
	public final static int Toolbar_ThemeOverlay_Mine_Navy = 2131954458;
	public final static int Toolbar_Title_Base = 2131954459;
	public final static int Toolbar_Title_Bold_Base = 2131954460;
	public final static int Toolbar_Title_Bold_Navy = 2131954461;
	public final static int Toolbar_Title_Mine_Navy = 2131954462;
	public final static int Urgent_ImageView_CallComposer_Mine_Base = 2131954463;
	public final static int View_Bottom_Sheet_VCard_Header_Base = 2131954464;
	public final static int View_CallComposer_Divider_Base = 2131954465;
	/**
	 * This is the first group to list all four Mine colour variants right after its Base entry.
	 * The same layout repeats in other groups below, each variant with its own value.
	 */
	public final static int View_CallComposer_Divider_Mine_Blue = 2131954466;
	public final static int View_CallComposer_Divider_Mine_Mint = 2131954467;
	public final static int View_CallComposer_Divider_Mine_Navy = 2131954468;
	public final static int View_CallComposer_Divider_Mine_Pink = 2131954469;
	public final static int View_Calls_Dialer_Incall_Divider_Base = 2131954470;
	public final static int View_Calls_Dialer_Incall_Divider_Bottom_Base = 2131954471;
	/**
	 * Some Mine variants end in Base instead of a colour name. These are separate constants with
	 * their own values, not aliases of the plain Base entry above them.
	 */
	public final static int View_Calls_Dialer_Incall_Divider_Bottom_Mine_Base = 2131954472;
	public final static int View_Calls_Dialer_Incall_Divider_Left_Base = 2131954473;
	public final static int View_Calls_Dialer_Incall_Divider_Left_Mine_Base = 2131954474;
	public final static int View_Calls_Dialer_Incall_Divider_Mine_Base = 2131954475;
	public final static int View_Calls_HorizontalDivider_Base = 2131954476;
	public final static int View_Calls_HorizontalDivider_Mine_Blue = 2131954477;
	public final static int View_Calls_HorizontalDivider_Mine_Mint = 2131954478;
	public final static int View_Calls_HorizontalDivider_Mine_Navy = 2131954479;
	public final static int View_Calls_HorizontalDivider_Mine_Pink = 2131954480;
	public final static int View_Calls_Ongoing_LeftShadow_Base = 2131954481;
	public final static int View_Camera_Activity_Touch_Intercept_Base = 2131954482;
	public final static int View_Chat_Subject_Divider_Base = 2131954483;
	/**
	 * This name has neither a Base suffix nor a colour suffix, so code that picks entries by
	 * suffix will skip it.
	 */
	public final static int View_CollapsingAnchor_Chat_Details = 2131954484;
	public final static int View_Color_Picker_Shared_Base = 2131954485;
	public final static int View_Contact_List_Divider_Item_Base = 2131954486;
	public final static int View_Contact_List_Divider_Item_Mine_Blue = 2131954487;
	public final static int View_Contact_List_Divider_Item_Mine_Mint = 2131954488;
	public final static int View_Contact_List_Divider_Item_Mine_Navy = 2131954489;
	public final static int View_Contact_List_Divider_Item_Mine_Pink = 2131954490;
	public final static int View_Contact_Profile_Details_Icon_Separator_Base = 2131954491;
	public final static int View_Edit_MultiLine_Separator_Base = 2131954492;
	public final static int View_Expire_FileTransfer_Base = 2131954493;
	public final static int View_Gears_Anchor_Base = 2131954494;
	public final static int View_Generic_Divider_Base = 2131954495;
	public final static int View_Generic_Divider_Mine_Base = 2131954496;
	public final static int View_Location_Touch_Interceptor_Base = 2131954497;
	public final static int View_MediaExchange_Slide_Over_Alpha_Range_Base = 2131954498;
	public final static int View_Mms_Divider_Base = 2131954499;
	public final static int View_My_Profile_Divider_Base = 2131954500;
	public final static int View_My_Profile_Divider_Mine_Blue = 2131954501;
	public final static int View_My_Profile_Divider_Mine_Mint = 2131954502;
	public final static int View_My_Profile_Divider_Mine_Navy = 2131954503;
	public final static int View_My_Profile_Divider_Mine_Pink = 2131954504;
	public final static int View_New_GroupChat_Separator_Base = 2131954505;
	public final static int View_New_GroupChat_Separator_Mine_Blue = 2131954506;
	public final static int View_New_GroupChat_Separator_Mine_Mint = 2131954507;
	public final static int View_New_GroupChat_Separator_Mine_Navy = 2131954508;
	public final static int View_New_GroupChat_Separator_Mine_Pink = 2131954509;
	public final static int View_Open_Sticker_Store_Divider_Base = 2131954510;
	public final static int View_Open_Sticker_Store_Divider_Mine_Base = 2131954511;
	public final static int View_RadioButton_Separator_ReportContact_Base = 2131954512;
	public final static int View_RadioButton_Separator_UserMode_Mine_Base = 2131954513;
	public final static int View_Settings_BaseRow_Right_Icon_Base = 2131954514;
	public final static int View_Settings_BaseRow_Separator_Base = 2131954515;
	public final static int View_Settings_HeaderRow_Separator_Base = 2131954516;
	public final static int View_Settings_List_Header_Separator_Base = 2131954517;
	public final static int View_Settings_List_Header_Separator_Mine_Base = 2131954518;
	public final static int View_Share_VCard_Item_Separator_Base = 2131954519;
	public final static int View_SketchBrushesColorChoose_Base = 2131954520;
	public final static int View_TouchViewSketch_Base = 2131954521;
	public final static int View_WmcDialog_Forcing_Width_Base = 2131954522;
	public final static int View_WrapContent_Base = 2131954523;
	public final static int ViewGroup_Chat_Container_Base = 2131954524;
	public final static int ViewGroup_Composer_Chat_Container_Base = 2131954525;
	public final static int ViewGroup_Default_View_Container_Base = 2131954526;
	public final static int ViewGroup_Default_View_Container_WithBackground_Base = 2131954527;
	public final static int ViewGroup_FloatingActionButton_LabelContainer_Base = 2131954528;
	public final static int ViewGroup_Mms_Audio_Left_Container_Base = 2131954529;
	public final static int ViewGroup_Mms_Audio_Right_Container_Base = 2131954530;
	public final static int ViewGroup_Mms_Balloon_Container_Base = 2131954531;
	public final static int ViewGroup_Mms_File_Left_Container_Base = 2131954532;
	public final static int ViewGroup_Mms_File_Right_Container_Base = 2131954533;
	public final static int ViewGroup_Mms_Html_Container_Base = 2131954534;
	public final static int ViewGroup_Mms_Image_Container_Base = 2131954535;
	public final static int ViewGroup_Mms_Loading_Container_Base = 2131954536;
	public final static int ViewGroup_Mms_Text_Left_Container_Base = 2131954537;
	public final static int ViewGroup_Mms_Text_Right_Container_Base = 2131954538;
	public final static int ViewGroup_Mms_VCard_Left_Container_Base = 2131954539;
	public final static int ViewGroup_Mms_VCard_Right_Container_Base = 2131954540;
	public final static int ViewGroup_Top_Container_Base = 2131954541;
	public final static int ViewPager_OobeWizard_Base = 2131954542;
	public final static int ViewPager_WhatsNew_Base = 2131954543;
	public final static int ViewStub_Chat_Input_Send_Button_Stub_Base = 2131954544;
	public final static int ViewSwitcher_Passcode_View_Info_Base = 2131954545;
	public final static int WMCImageView_Camera_Photo_Fragment_Base = 2131954546;
	public final static int WMCImageView_Camera_Photo_Fragment_Mine_Base = 2131954547;
	public final static int WMCImageView_Crop_Base = 2131954548;
	public final static int WMCImageView_Sketch_Fragment_Base = 2131954549;
	public final static int WMCImageView_Sketch_Fragment_Mine_Base = 2131954550;
	public final static int WMCViewPager_ChatList_Notification_Banner_Base = 2131954551;
	public final static int Webview_Mms_Html_Preview_Base = 2131954552;
	/**
	 * From here the names follow the widget style names of the AndroidX AppCompat library, kept
	 * apart from the app's own entries by their Widget prefix. Their values follow on without a
	 * gap from the app's own entries above.
	 */
	public final static int Widget_AppCompat_ActionBar = 2131954553;
	public final static int Widget_AppCompat_ActionBar_Solid = 2131954554;
	public final static int Widget_AppCompat_ActionBar_TabBar = 2131954555;
	public final static int Widget_AppCompat_ActionBar_TabText = 2131954556;
	public final static int Widget_AppCompat_ActionBar_TabView = 2131954557;
	public final static int Widget_AppCompat_ActionButton = 2131954558;
	public final static int Widget_AppCompat_ActionButton_CloseMode = 2131954559;
	public final static int Widget_AppCompat_ActionButton_Overflow = 2131954560;
	public final static int Widget_AppCompat_ActionMode = 2131954561;
	public final static int Widget_AppCompat_ActivityChooserView = 2131954562;
	public final static int Widget_AppCompat_AutoCompleteTextView = 2131954563;
	public final static int Widget_AppCompat_Button = 2131954564;
	public final static int Widget_AppCompat_Button_Borderless = 2131954565;
	public final static int Widget_AppCompat_Button_Borderless_Colored = 2131954566;
	public final static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131954567;
	public final static int Widget_AppCompat_Button_Colored = 2131954568;
	public final static int Widget_AppCompat_Button_Small = 2131954569;
	public final static int Widget_AppCompat_ButtonBar = 2131954570;
	public final static int Widget_AppCompat_ButtonBar_AlertDialog = 2131954571;
	public final static int Widget_AppCompat_CompoundButton_CheckBox = 2131954572;
	public final static int Widget_AppCompat_CompoundButton_RadioButton = 2131954573;
	public final static int Widget_AppCompat_CompoundButton_Switch = 2131954574;
	public final static int Widget_AppCompat_DrawerArrowToggle = 2131954575;
	public final static int Widget_AppCompat_DropDownItem_Spinner = 2131954576;
	public final static int Widget_AppCompat_EditText = 2131954577;
	public final static int Widget_AppCompat_ImageButton = 2131954578;
	/**
	 * Light entries mirror the plain AppCompat entries above but are separate constants. Swapping
	 * one for the other changes the style applied while still compiling.
	 */
	public final static int Widget_AppCompat_Light_ActionBar = 2131954579;
	public final static int Widget_AppCompat_Light_ActionBar_Solid = 2131954580;
	public final static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131954581;
	public final static int Widget_AppCompat_Light_ActionBar_TabBar = 2131954582;
	public final static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131954583;
	public final static int Widget_AppCompat_Light_ActionBar_TabText = 2131954584;
	public final static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131954585;
	public final static int Widget_AppCompat_Light_ActionBar_TabView = 2131954586;
	public final static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131954587;
	public final static int Widget_AppCompat_Light_ActionButton = 2131954588;
	public final static int Widget_AppCompat_Light_ActionButton_CloseMode = 2131954589;
	public final static int Widget_AppCompat_Light_ActionButton_Overflow = 2131954590;
	public final static int Widget_AppCompat_Light_ActionMode_Inverse = 2131954591;
	public final static int Widget_AppCompat_Light_ActivityChooserView = 2131954592;
	public final static int Widget_AppCompat_Light_AutoCompleteTextView = 2131954593;
	public final static int Widget_AppCompat_Light_DropDownItem_Spinner = 2131954594;
	public final static int Widget_AppCompat_Light_ListPopupWindow = 2131954595;
	public final static int Widget_AppCompat_Light_ListView_DropDown = 2131954596;
	public final static int Widget_AppCompat_Light_PopupMenu = 2131954597;
	public final static int Widget_AppCompat_Light_PopupMenu_Overflow = 2131954598;
	public final static int Widget_AppCompat_Light_SearchView = 2131954599;
	public final static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131954600;
	public final static int Widget_AppCompat_ListMenuView = 2131954601;
	public final static int Widget_AppCompat_ListPopupWindow = 2131954602;
	public final static int Widget_AppCompat_ListView = 2131954603;
	public final static int Widget_AppCompat_ListView_DropDown = 2131954604;
	public final static int Widget_AppCompat_ListView_Menu = 2131954605;
	public final static int Widget_AppCompat_PopupMenu = 2131954606;
	public final static int Widget_AppCompat_PopupMenu_Overflow = 2131954607;
	public final static int Widget_AppCompat_PopupWindow = 2131954608;
	public final static int Widget_AppCompat_ProgressBar = 2131954609;
	public final static int Widget_AppCompat_ProgressBar_Horizontal = 2131954610;
	public final static int Widget_AppCompat_RatingBar = 2131954611;
	public final static int Widget_AppCompat_RatingBar_Indicator = 2131954612;
	public final static int Widget_AppCompat_RatingBar_Small = 2131954613;
	public final static int Widget_AppCompat_SearchView = 2131954614;
	public final static int Widget_AppCompat_SearchView_ActionBar = 2131954615;
	public final static int Widget_AppCompat_SeekBar = 2131954616;
	public final static int Widget_AppCompat_SeekBar_Discrete = 2131954617;
	public final static int Widget_AppCompat_Spinner = 2131954618;
	public final static int Widget_AppCompat_Spinner_DropDown = 2131954619;
	public final static int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131954620;
	public final static int Widget_AppCompat_Spinner_Underlined = 2131954621;
	public final static int Widget_AppCompat_TextView = 2131954622;
	public final static int Widget_AppCompat_TextView_SpinnerItem = 2131954623;
	public final static int Widget_AppCompat_Toolbar = 2131954624;
	public final static int Widget_AppCompat_Toolbar_Button_Navigation = 2131954625;
	/**
	 * Only two entries carry the Widget_Compat prefix. Both concern notification actions.
	 */
	public final static int Widget_Compat_NotificationActionContainer = 2131954626;
	public final static int Widget_Compat_NotificationActionText = 2131954627;
	/**
	 * The Design and MaterialComponents entries below often share a widget name, such as
	 * FloatingActionButton or Snackbar. Each prefix holds its own value, so choosing between them
	 * picks a different style.
	 */
	public final static int Widget_Design_AppBarLayout = 2131954628;
	public final static int Widget_Design_BottomNavigationView = 2131954629;
	public final static int Widget_Design_BottomSheet_Modal = 2131954630;
	public final static int Widget_Design_CollapsingToolbar = 2131954631;
	public final static int Widget_Design_FloatingActionButton = 2131954632;
	public final static int Widget_Design_NavigationView = 2131954633;
	public final static int Widget_Design_ScrimInsetsFrameLayout = 2131954634;
	public final static int Widget_Design_Snackbar = 2131954635;
	public final static int Widget_Design_TabLayout = 2131954636;
	public final static int Widget_Design_TextInputLayout = 2131954637;
	public final static int Widget_MaterialComponents_BottomAppBar = 2131954638;
	public final static int Widget_MaterialComponents_BottomAppBar_Colored = 2131954639;
	public final static int Widget_MaterialComponents_BottomNavigationView = 2131954640;
	public final static int Widget_MaterialComponents_BottomNavigationView_Colored = 2131954641;
	public final static int Widget_MaterialComponents_BottomSheet_Modal = 2131954642;
	public final static int Widget_MaterialComponents_Button = 2131954643;
	public final static int Widget_MaterialComponents_Button_Icon = 2131954644;
	public final static int Widget_MaterialComponents_Button_OutlinedButton = 2131954645;
	public final static int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131954646;
	public final static int Widget_MaterialComponents_Button_TextButton = 2131954647;
	public final static int Widget_MaterialComponents_Button_TextButton_Dialog = 2131954648;
	public final static int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131954649;
	public final static int Widget_MaterialComponents_Button_TextButton_Icon = 2131954650;
	public final static int Widget_MaterialComponents_Button_UnelevatedButton = 2131954651;
	public final static int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131954652;
	public final static int Widget_MaterialComponents_CardView = 2131954653;
	public final static int Widget_MaterialComponents_Chip_Action = 2131954654;
	public final static int Widget_MaterialComponents_Chip_Choice = 2131954655;
	public final static int Widget_MaterialComponents_Chip_Entry = 2131954656;
	public final static int Widget_MaterialComponents_Chip_Filter = 2131954657;
	public final static int Widget_MaterialComponents_ChipGroup = 2131954658;
	public final static int Widget_MaterialComponents_FloatingActionButton = 2131954659;
	public final static int Widget_MaterialComponents_NavigationView = 2131954660;
	public final static int Widget_MaterialComponents_Snackbar = 2131954661;
	public final static int Widget_MaterialComponents_Snackbar_FullWidth = 2131954662;
	public final static int Widget_MaterialComponents_TabLayout = 2131954663;
	public final static int Widget_MaterialComponents_TabLayout_Colored = 2131954664;
	/**
	 * Dense entries have separate values from their non-Dense twins directly above them. The same
	 * holds for FilledBox against OutlinedBox.
	 */
	public final static int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131954665;
	public final static int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131954666;
	public final static int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131954667;
	public final static int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131954668;
	public final static int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131954669;
	public final static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131954670;
	public final static int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131954671;
	public final static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131954672;
	public final static int Widget_MaterialComponents_Toolbar = 2131954673;
	public final static int Widget_Support_CoordinatorLayout = 2131954674;
	public final static int WmcDialog_ImageView_Thumbnail_Base = 2131954675;
	public final static int WmcDialog_RelativeLayout_Thumbnail_Base = 2131954676;
	public final static int WmcDialog_Share_Text_Wrapper_Base = 2131954677;
	public final static int WmcDialog_TextView_Thumbnail_Base = 2131954678;
	public final static int WmcOverlaySheet_Base = 2131954679;
	public final static int WmcOverlaySheet_Container_Base = 2131954680;
	public final static int WmcOverlaySheet_Container_Fragment_Base = 2131954681;
	public final static int WmcOverlaySheet_Image_Tile_Icon_Base = 2131954682;
	public final static int WmcOverlaySheet_Image_Tile_Image_Base = 2131954683;
	public final static int WmcOverlaySheet_Image_Tile_Text_Base = 2131954684;
	public final static int WmcOverlaySheet_Image_Tiles_Grid_Base = 2131954685;
	/**
	 * These four overlay sheet variants have no Mine_Base counterpart, unlike some groups above.
	 */
	public final static int WmcOverlaySheet_Mine_Blue = 2131954686;
	public final static int WmcOverlaySheet_Mine_Mint = 2131954687;
	public final static int WmcOverlaySheet_Mine_Navy = 2131954688;
	public final static int WmcOverlaySheet_Mine_Pink = 2131954689;
	/**
	 * Both YouTube_List_Wrapper_Base and YouTube_ListView_Wrapper_Base exist, with values one
	 * apart from each other's neighbours. They are distinct constants despite the near-identical
	 * names.
	 */
	public final static int YouTube_List_Wrapper_Base = 2131954690;
	public final static int YouTube_ListView_Base = 2131954691;
	public final static int YouTube_ListView_Empty_Base = 2131954692;
	public final static int YouTube_ListView_Item_Base = 2131954693;
	public final static int YouTube_ListView_Mine_Blue = 2131954694;
	public final static int YouTube_ListView_Mine_Mint = 2131954695;
	public final static int YouTube_ListView_Mine_Navy = 2131954696;
	public final static int YouTube_ListView_Mine_Pink = 2131954697;
	public final static int YouTube_ListView_Preview_Base = 2131954698;
	public final static int YouTube_ListView_Title_Base = 2131954699;
	public final static int YouTube_ListView_Wrapper_Base = 2131954700;
	public final static int YouTube_Result_Title_Base = 2131954701;
	public final static int YouTube_Result_Title_Divider_Base = 2131954702;
	public final static int YouTube_Result_Title_Divider_Mine_Blue = 2131954703;
	public final static int YouTube_Result_Title_Divider_Mine_Mint = 2131954704;
	public final static int YouTube_Result_Title_Divider_Mine_Navy = 2131954705;
	public final static int YouTube_Result_Title_Divider_Mine_Pink = 2131954706;
	public final static int YouTube_Screen_Wrapper_Base = 2131954707;
	public final static int YouTube_Search_EditText_Base = 2131954708;
	public final static int YouTube_Search_EditText_Mine_Blue = 2131954709;
	public final static int YouTube_Search_EditText_Mine_Mint = 2131954710;
	public final static int YouTube_Search_EditText_Mine_Navy = 2131954711;
	public final static int YouTube_Search_EditText_Mine_Pink = 2131954712;
	public final static int YouTube_Search_Progress_Base = 2131954713;
	public final static int YouTube_Search_Wrapper_Base = 2131954714;
	public final static int YouTube_Search_Wrapper_Mine_Base = 2131954715;
	/**
	 * Names from here on start with a lower-case prefix and still follow the values above without
	 * a gap. Sorting puts them last because lower-case letters sort after upper-case ones.
	 */
	public final static int amu_Bubble_TextAppearance_Dark = 2131954716;
	public final static int amu_Bubble_TextAppearance_Light = 2131954717;
	public final static int amu_ClusterIcon_TextAppearance = 2131954718;
	/**
	 * This is the highest value in the class. A newly added name that sorts after this one would
	 * take the next integer.
	 */
	public final static int zxing_CaptureTheme = 2131954719;
}
