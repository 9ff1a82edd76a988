package unnamed;

/**
 * Holds style identifiers as compile-time int constants. Code that reads them gets the values
 * inlined, so changing a value here only takes effect in code that is recompiled.
 */
public final class StyleIds {
    // ActionBar 相关
    public static final int ActionBar_Action_Base = 2131951616;
    /**
     * Each id is exactly one more than the id above it. For example, ActionBar_Action_Base is
     * 2131951616, so this one is 2131951617.
     */
    public static final int ActionBar_Action_Text_Base = 2131951617;
    public static final int ActionBar_Action_Wrapper_Base = 2131951618;
    /**
     * The Blue, Mint, Navy and Pink variants take the four ids right after their Base entry,
     * 2131951619 to 2131951622. Code that picks a variant by adding an offset to the Base id
     * depends on this order staying the same.
     */
    public static final int ActionBar_Action_Wrapper_Mine_Blue = 2131951619;
    public static final int ActionBar_Action_Wrapper_Mine_Mint = 2131951620;
    public static final int ActionBar_Action_Wrapper_Mine_Navy = 2131951621;
    public static final int ActionBar_Action_Wrapper_Mine_Pink = 2131951622;
    public static final int ActionBar_Actions_Center_Base = 2131951623;
    public static final int ActionBar_Actions_Left_Base = 2131951624;
    public static final int ActionBar_Actions_Right_Base = 2131951625;
    public static final int ActionBar_Back_Container_Base = 2131951626;
    /**
     * The same four-colour order follows the Base id here, 2131951627 to 2131951630, so the offset
     * from Base to each colour matches the Action_Wrapper group.
     */
    public static final int ActionBar_Back_Container_Mine_Blue = 2131951627;
    public static final int ActionBar_Back_Container_Mine_Mint = 2131951628;
    public static final int ActionBar_Back_Container_Mine_Navy = 2131951629;
    public static final int ActionBar_Back_Container_Mine_Pink = 2131951630;
    public static final int ActionBar_Back_Icon_Base = 2131951631;
    /**
     * This Mine variant has only a Base form, with no colour entries, so there is no per-colour id
     * to choose for the back icon.
     */
    public static final int ActionBar_Back_Icon_Mine_Base = 2131951632;
    /**
     * The names are not in plain character order: BackAction comes after Back_Icon_Mine_Base. Do
     * not rely on sorting by name to find a neighbouring id.
     */
    public static final int ActionBar_BackAction_Title_Container_Base = 2131951633;
    public static final int ActionBar_BackAction_Title_Container_Mine_Blue = 2131951634;
    public static final int ActionBar_BackAction_Title_Container_Mine_Mint = 2131951635;
    public static final int ActionBar_BackAction_Title_Container_Mine_Navy = 2131951636;
    public static final int ActionBar_BackAction_Title_Container_Mine_Pink = 2131951637;
    public static final int ActionBar_Bottom_AudioRecorder_Base = 2131951638;
    public static final int ActionBar_Camera_Photo_Bottom_Base = 2131951639;
    public static final int ActionBar_Custom_View_Base = 2131951640;
    public static final int ActionBar_Layout_Base = 2131951641;
    public static final int ActionBar_Left_Container_Base = 2131951642;
    public static final int ActionBar_Subtitle_Base = 2131951643;
    public static final int ActionBar_Title_Base = 2131951644;
    public static final int ActionBar_Title_Container_Base = 2131951645;
    /**
     * The Title_Container colours run 2131951646 to 2131951649, one to four above their Base at
     * 2131951645.
     */
    public static final int ActionBar_Title_Container_Mine_Blue = 2131951646;
    public static final int ActionBar_Title_Container_Mine_Mint = 2131951647;
    public static final int ActionBar_Title_Container_Mine_Navy = 2131951648;
    public static final int ActionBar_Title_Container_Mine_Pink = 2131951649;
    public static final int ActionBar_Title_Container_Wrapper_Base = 2131951650;
    public static final int ActionBar_Title_Icon_Base = 2131951651;
    public static final int ActionBar_Visibility_Base = 2131951652;
    
    // ActionMode 相关
    public static final int ActionMode_Base = 2131951653;
    /**
     * The ActionMode ids 2131951653 and 2131951654 carry on directly from the last ActionBar id,
     * 2131951652. The section headings do not start a new number range.
     */
    public static final int ActionMode_Text_Base = 2131951654;
    
    // 其他样式
    public static final int Add_Language_Row_Item_Base = 2131951655;
    /**
     * AlertDialog_AppCompat (2131951656) and Base_AlertDialog_AppCompat (2131951675) are separate
     * ids. Passing one where the other is expected selects a different style.
     */
    public static final int AlertDialog_AppCompat = 2131951656;
    public static final int AlertDialog_AppCompat_Light = 2131951657;
    public static final int Animation_AppCompat_Dialog = 2131951658;
    public static final int Animation_AppCompat_DropDownUp = 2131951659;
    public static final int Animation_AppCompat_Tooltip = 2131951660;
    public static final int Animation_Design_BottomSheetDialog = 2131951661;
    public static final int Answer_Settings_Faq_Wrapper_Base = 2131951662;
    public static final int AppBarLayout_Chat_Container_Base = 2131951663;
    public static final int AppBarLayout_Chat_Details_Base = 2131951664;
    public static final int AppBarLayout_Top_Container_Base = 2131951665;
    public static final int AppLayout_Base = 2131951666;
    public static final int AppLayout_ToolBar_Base = 2131951667;
    /**
     * Only a Navy variant exists for the toolbar. Looking up another colour by name finds no
     * matching constant here.
     */
    public static final int AppLayout_ToolBar_Mine_Navy = 2131951668;
    public static final int ApplicationBackground_Base = 2131951669;
    public static final int ApplicationBackground_Logo_Base = 2131951670;
    /**
     * Navy is the only colour given for this widget. No Base entry of the same name is declared.
     */
    public static final int AutoCompleteTextView_Mine_Navy = 2131951671;
    public static final int Backup_List_Container_Base = 2131951672;
    public static final int BadgeFontTextView_Notification_Base = 2131951673;
    public static final int BarcodeView_Web_BarCode_Base = 2131951674;
    public static final int Base_AlertDialog_AppCompat = 2131951675;
    public static final int Base_AlertDialog_AppCompat_Light = 2131951676;
    public static final int Base_Animation_AppCompat_Dialog = 2131951677;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131951678;
    public static final int Base_Animation_AppCompat_Tooltip = 2131951679;
    public static final int Base_CardView = 2131951680;
    public static final int Base_DialogWindowTitle_AppCompat = 2131951681;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131951682;
    public static final int Base_TextAppearance_AppCompat = 2131951683;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131951684;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131951685;
    public static final int Base_TextAppearance_AppCompat_Button = 2131951686;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131951687;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131951688;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131951689;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131951690;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131951691;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131951692;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131951693;
    public static final int Base_TextAppearance_AppCompat_Large = 2131951694;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131951695;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951696;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951697;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131951698;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131951699;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131951700;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131951701;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131951702;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131951703;
    public static final int Base_TextAppearance_AppCompat_Small = 2131951704;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131951705;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131951706;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131951707;
    public static final int Base_TextAppearance_AppCompat_Title = 2131951708;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131951709;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131951710;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951711;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951712;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951713;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951714;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951715;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951716;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951717;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131951718;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951719;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131951720;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131951721;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131951722;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951723;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951724;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951725;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131951726;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951727;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951728;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951729;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951730;
    public static final int Base_Theme_AppCompat = 2131951731;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131951732;
    public static final int Base_Theme_AppCompat_Dialog = 2131951733;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131951734;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131951735;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131951736;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131951737;
    public static final int Base_Theme_AppCompat_Light = 2131951738;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131951739;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131951740;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131951741;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131951742;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131951743;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131951744;
    public static final int Base_Theme_MaterialComponents = 2131951745;
    public static final int Base_Theme_MaterialComponents_Bridge = 2131951746;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2131951747;
    public static final int Base_Theme_MaterialComponents_Dialog = 2131951748;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131951749;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131951750;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131951751;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131951752;
    public static final int Base_Theme_MaterialComponents_Light = 2131951753;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131951754;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131951755;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951756;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131951757;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131951758;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131951759;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131951760;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131951761;
    public static final int Base_ThemeOverlay_AppCompat = 2131951762;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131951763;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131951764;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131951765;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131951766;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131951767;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131951768;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131951769;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951770;
    /**
     * The V-numbered Base entries are ordered by the number as text, not as a value. V14, V21,
     * V22, V23, V26 and V28 come before V7, so V7 gets the highest ids in this group, 2131951794
     * to 2131951801.
     */
    public static final int Base_V14_Theme_MaterialComponents = 2131951771;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131951772;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131951773;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2131951774;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131951775;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951776;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131951777;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131951778;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951779;
    /**
     * Each V21 to V28 entry keeps its own id, even where an unnumbered Base name with the same
     * suffix exists above.
     */
    public static final int Base_V21_Theme_AppCompat = 2131951780;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131951781;
    public static final int Base_V21_Theme_AppCompat_Light = 2131951782;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131951783;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951784;
    public static final int Base_V22_Theme_AppCompat = 2131951785;
    public static final int Base_V22_Theme_AppCompat_Light = 2131951786;
    public static final int Base_V23_Theme_AppCompat = 2131951787;
    public static final int Base_V23_Theme_AppCompat_Light = 2131951788;
    public static final int Base_V26_Theme_AppCompat = 2131951789;
    public static final int Base_V26_Theme_AppCompat_Light = 2131951790;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131951791;
    public static final int Base_V28_Theme_AppCompat = 2131951792;
    public static final int Base_V28_Theme_AppCompat_Light = 2131951793;
    /**
     * V7_Theme_AppCompat is 2131951794, which is 63 above Base_Theme_AppCompat at 2131951731. The
     * two are unrelated ids, not aliases of each other.
     */
    public static final int Base_V7_Theme_AppCompat = 2131951794;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131951795;
    public static final int Base_V7_Theme_AppCompat_Light = 2131951796;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131951797;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951798;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131951799;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131951800;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131951801;
    /**
     * The Base_Widget_AppCompat block runs from 2131951802 to 2131951859 without a break.
     * Inserting an entry in the middle would shift every id after it.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131951802;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131951803;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131951804;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131951805;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131951806;
    public static final int Base_Widget_AppCompat_ActionButton = 2131951807;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131951808;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131951809;
    public static final int Base_Widget_AppCompat_ActionMode = 2131951810;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131951811;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131951812;
    public static final int Base_Widget_AppCompat_Button = 2131951813;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131951814;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951815;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951816;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131951817;
    public static final int Base_Widget_AppCompat_Button_Small = 2131951818;
    public static final int Base_Widget_AppCompat_ButtonBar = 2131951819;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951820;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131951821;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131951822;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131951823;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131951824;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131951825;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131951826;
    public static final int Base_Widget_AppCompat_EditText = 2131951827;
    public static final int Base_Widget_AppCompat_ImageButton = 2131951828;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131951829;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131951830;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131951831;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131951832;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131951833;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131951834;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131951835;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131951836;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131951837;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131951838;
    public static final int Base_Widget_AppCompat_ListView = 2131951839;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131951840;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131951841;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131951842;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131951843;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131951844;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131951845;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131951846;
    public static final int Base_Widget_AppCompat_RatingBar = 2131951847;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131951848;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131951849;
    public static final int Base_Widget_AppCompat_SearchView = 2131951850;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131951851;
    public static final int Base_Widget_AppCompat_SeekBar = 2131951852;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131951853;
    public static final int Base_Widget_AppCompat_Spinner = 2131951854;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131951855;
    public static final int Base_Widget_AppCompat_TextView = 2131951856;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131951857;
    public static final int Base_Widget_AppCompat_Toolbar = 2131951858;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131951859;
    public static final int Base_Widget_Design_TabLayout = 2131951860;
    public static final int Base_Widget_MaterialComponents_Chip = 2131951861;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131951862;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131951863;
    public static final int Bots_Picker_Container_List_Base = 2131951864;
    public static final int Bots_Picker_Item_Container_Base = 2131951865;
    public static final int Bots_Picker_Item_Image_Base = 2131951866;
    public static final int BottomBar_App_Guide_Chat_List_Base = 2131951867;
    public static final int Button_Action_Wizard_Base = 2131951868;
    /**
     * This Blue to Pink run repeats the four-colour order after Button_Action_Wizard_Base
     * (2131951868), covering 2131951869 to 2131951872.
     */
    public static final int Button_Action_Wizard_Mine_Blue = 2131951869;
    public static final int Button_Action_Wizard_Mine_Mint = 2131951870;
    public static final int Button_Action_Wizard_Mine_Navy = 2131951871;
    public static final int Button_Action_Wizard_Mine_Pink = 2131951872;
    public static final int Button_Chat_Permanent_QuickShare_Base = 2131951873;
    public static final int Button_Chat_Settings_Base = 2131951874;
    public static final int Button_Chat_ShareIcon_Base = 2131951875;
    /**
     * The ShareIcon colours are 2131951876 to 2131951879, one to four above their Base id
     * 2131951875, in the same order as every other colour group.
     */
    public static final int Button_Chat_ShareIcon_Mine_Blue = 2131951876;
    public static final int Button_Chat_ShareIcon_Mine_Mint = 2131951877;
    public static final int Button_Chat_ShareIcon_Mine_Navy = 2131951878;
    public static final int Button_Chat_ShareIcon_Mine_Pink = 2131951879;
    public static final int Button_Chat_TextIcon_Base = 2131951880;
    /**
     * This is the last and highest id, 2131951881. A new constant placed after it without
     * renumbering would take 2131951882.
     */
    public static final int Button_Contact_List_Invite_Contact_Base = 2131951881;
}
