/*
 * Holds a table of int constants named after styles and themes and nothing else: StyleIds has only
 * public static final int fields set from literals, with no methods, no shared mutable state and
 * no required call order. Most names join a view or widget kind to a screen or feature and end in
 * _Base, _Mine_Base or a colour suffix, _Mine_Blue, _Mine_Mint, _Mine_Navy or _Mine_Pink. Values
 * appear in decimal in some stretches and in hex in others, yet they form one rising series: the
 * first, 2131951616, is 0x7F130000, and the last declared, 2131954719, is 0x7F130C1F. The numbers
 * rise with the names when names are ranked with the underscore below every letter and capitals
 * below small letters, so in places the declaration order and the number order part ways. Because
 * each field is a compile-time constant, Java copies its value into every class that reads it, so
 * a changed number reaches those classes only when they are recompiled.
 */
package unnamed;

/**
 * Declared final with no constructor, so Java gives it a public no-argument constructor; an
 * instance would hold nothing, since every member is static. The class serves only as a namespace
 * read as StyleIds.Name. Each field is a constant variable, so readers get the literal copied in
 * at compile time and do not touch this class at run time.
 */
public final class StyleIds {
    // ActionBar 相关
    public static final int ActionBar_Action_Base = 2131951616;
    /**
     * The ActionBar constants rise by one per line with no hole, from 2131951616 up to 2131951652
     * for ActionBar_Visibility_Base, thirty-seven values in all. A name added in the middle would
     * clash with a neighbour unless every later value moved up by one.
     */
    public static final int ActionBar_Action_Text_Base = 2131951617;
    /**
     * First family with colour variants. Its _Base is 2131951618, and Mine_Blue, Mine_Mint,
     * Mine_Navy and Mine_Pink follow at +1 to +4, so Mine_Pink is 2131951618 + 4 = 2131951622.
     * Most later families keep that Blue, Mint, Navy, Pink order.
     */
    public static final int ActionBar_Action_Wrapper_Base = 2131951618;
    public static final int ActionBar_Action_Wrapper_Mine_Blue = 2131951619;
    public static final int ActionBar_Action_Wrapper_Mine_Mint = 2131951620;
    public static final int ActionBar_Action_Wrapper_Mine_Navy = 2131951621;
    public static final int ActionBar_Action_Wrapper_Mine_Pink = 2131951622;
    /**
     * Actions_Center follows Action_Wrapper_Mine_Pink (2131951622) at 2131951623. The numbers rank
     * "Action_" below "Actions" because the underscore counts as lower than any letter, so every
     * plural Actions name comes after every Action_ name.
     */
    public static final int ActionBar_Actions_Center_Base = 2131951623;
    public static final int ActionBar_Actions_Left_Base = 2131951624;
    public static final int ActionBar_Actions_Right_Base = 2131951625;
    /**
     * Back_Container_Base is 2131951626 and its four colour variants take 2131951627 to
     * 2131951630, so the next family, Back_Icon, starts at 2131951631.
     */
    public static final int ActionBar_Back_Container_Base = 2131951626;
    public static final int ActionBar_Back_Container_Mine_Blue = 2131951627;
    public static final int ActionBar_Back_Container_Mine_Mint = 2131951628;
    public static final int ActionBar_Back_Container_Mine_Navy = 2131951629;
    public static final int ActionBar_Back_Container_Mine_Pink = 2131951630;
    /**
     * Back_Icon has a plain _Base (2131951631) and one Mine_Base (2131951632) in place of four
     * colour variants; no Mine_Blue, Mine_Mint, Mine_Navy or Mine_Pink constant is declared for
     * Back_Icon.
     */
    public static final int ActionBar_Back_Icon_Base = 2131951631;
    public static final int ActionBar_Back_Icon_Mine_Base = 2131951632;
    /**
     * BackAction comes after Back_Icon because the underscore in "Back_" ranks below the capital A
     * of "BackAction". This family runs from 2131951633 for its _Base to 2131951637 for Mine_Pink.
     */
    public static final int ActionBar_BackAction_Title_Container_Base = 2131951633;
    public static final int ActionBar_BackAction_Title_Container_Mine_Blue = 2131951634;
    public static final int ActionBar_BackAction_Title_Container_Mine_Mint = 2131951635;
    public static final int ActionBar_BackAction_Title_Container_Mine_Navy = 2131951636;
    public static final int ActionBar_BackAction_Title_Container_Mine_Pink = 2131951637;
    /**
     * Bottom_AudioRecorder (2131951638) and Camera_Photo_Bottom (2131951639) are lone _Base
     * constants, with no Mine variants beside them.
     */
    public static final int ActionBar_Bottom_AudioRecorder_Base = 2131951638;
    public static final int ActionBar_Camera_Photo_Bottom_Base = 2131951639;
    public static final int ActionBar_Custom_View_Base = 2131951640;
    public static final int ActionBar_Layout_Base = 2131951641;
    public static final int ActionBar_Left_Container_Base = 2131951642;
    public static final int ActionBar_Subtitle_Base = 2131951643;
    public static final int ActionBar_Title_Base = 2131951644;
    /**
     * Title_Container_Base is 2131951645 and its colours take 2131951646 to 2131951649.
     * Title_Container_Wrapper_Base comes only after them, at 2131951650, so a name that extends a
     * base name is not next to that base when colour variants lie between.
     */
    public static final int ActionBar_Title_Container_Base = 2131951645;
    public static final int ActionBar_Title_Container_Mine_Blue = 2131951646;
    public static final int ActionBar_Title_Container_Mine_Mint = 2131951647;
    public static final int ActionBar_Title_Container_Mine_Navy = 2131951648;
    public static final int ActionBar_Title_Container_Mine_Pink = 2131951649;
    public static final int ActionBar_Title_Container_Wrapper_Base = 2131951650;
    public static final int ActionBar_Title_Icon_Base = 2131951651;
    /**
     * Last ActionBar value, 2131951652; ActionMode_Base takes the next number, 2131951653.
     */
    public static final int ActionBar_Visibility_Base = 2131951652;
    
    // ActionMode 相关
    public static final int ActionMode_Base = 2131951653;
    /**
     * ActionMode_Base (2131951653) and ActionMode_Text_Base (2131951654) are consecutive, and
     * neither has colour variants.
     */
    public static final int ActionMode_Text_Base = 2131951654;
    
    // 其他样式
    public static final int Add_Language_Row_Item_Base = 2131951655;
    /**
     * From here the series mixes names ending in _Base or _Mine_ suffixes with names that have
     * neither, such as AlertDialog_AppCompat. Both kinds take numbers from the same series, so
     * AlertDialog_AppCompat is just Add_Language_Row_Item_Base (2131951655) plus one.
     */
    public static final int AlertDialog_AppCompat = 2131951656;
    public static final int AlertDialog_AppCompat_Light = 2131951657;
    public static final int Animation_AppCompat_Dialog = 2131951658;
    public static final int Animation_AppCompat_DropDownUp = 2131951659;
    public static final int Animation_AppCompat_Tooltip = 2131951660;
    public static final int Animation_Design_BottomSheetDialog = 2131951661;
    /**
     * Answer_Settings_Faq_Wrapper_Base sits between the Animation_ names and the AppBarLayout_
     * names, and the values keep rising across both edges: 2131951661, then 2131951662, then
     * 2131951663.
     */
    public static final int Answer_Settings_Faq_Wrapper_Base = 2131951662;
    public static final int AppBarLayout_Chat_Container_Base = 2131951663;
    public static final int AppBarLayout_Chat_Details_Base = 2131951664;
    public static final int AppBarLayout_Top_Container_Base = 2131951665;
    /**
     * AppLayout (2131951666) comes before ApplicationBackground (2131951669) because capital L
     * ranks below small l; the numbers follow this case-sensitive order.
     */
    public static final int AppLayout_Base = 2131951666;
    public static final int AppLayout_ToolBar_Base = 2131951667;
    /**
     * AppLayout_ToolBar has only a Mine_Navy variant (2131951668) next to its _Base (2131951667);
     * no Blue, Mint or Pink constant is declared for it.
     */
    public static final int AppLayout_ToolBar_Mine_Navy = 2131951668;
    public static final int ApplicationBackground_Base = 2131951669;
    public static final int ApplicationBackground_Logo_Base = 2131951670;
    /**
     * AutoCompleteTextView_Mine_Navy (2131951671) has no _Base constant of the same name; it
     * stands alone between ApplicationBackground_Logo_Base and Backup_List_Container_Base.
     */
    public static final int AutoCompleteTextView_Mine_Navy = 2131951671;
    /**
     * Backup_List_Container_Base (2131951672) comes before BadgeFontTextView (2131951673) because
     * "Bac" ranks below "Bad".
     */
    public static final int Backup_List_Container_Base = 2131951672;
    public static final int BadgeFontTextView_Notification_Base = 2131951673;
    public static final int BarcodeView_Web_BarCode_Base = 2131951674;
    /**
     * The Base_ name prefix starts at 2131951675 and runs unbroken to
     * Base_Widget_MaterialComponents_TextInputLayout at 2131951863, 189 values. This leading Base_
     * is part of the name and is a different thing from the _Base suffix that ends the other
     * families.
     */
    public static final int Base_AlertDialog_AppCompat = 2131951675;
    public static final int Base_AlertDialog_AppCompat_Light = 2131951676;
    public static final int Base_Animation_AppCompat_Dialog = 2131951677;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131951678;
    public static final int Base_Animation_AppCompat_Tooltip = 2131951679;
    /**
     * Base_CardView (2131951680) and the two Base_DialogWindowTitle names (2131951681, 2131951682)
     * lie between Base_Animation and Base_TextAppearance by plain letter order: A, then C, then D,
     * then T.
     */
    public static final int Base_CardView = 2131951680;
    public static final int Base_DialogWindowTitle_AppCompat = 2131951681;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131951682;
    /**
     * The bare Base_TextAppearance_AppCompat comes first at 2131951683, because a name that is a
     * prefix of another ranks before it; Body1 follows at 2131951684. The
     * Base_TextAppearance_AppCompat names run to 2131951727.
     */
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
    /**
     * Large_Inverse (2131951695) comes before Light_Widget_PopupMenu_Large (2131951696) because
     * "Large" and "Light" differ at their second letter, a before i, not at their endings.
     */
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
    /**
     * Base_TextAppearance_Widget (2131951728) follows the last Base_TextAppearance_AppCompat name
     * (2131951727): "AppCompat" ranks below "Widget" at the first letter.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951728;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951729;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951730;
    /**
     * Base_Theme_AppCompat names take 2131951731 to 2131951744 and Base_Theme_MaterialComponents
     * names take 2131951745 to 2131951761; the Light variants of each come after the Dialog
     * variants because D ranks below L.
     */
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
    /**
     * Every Base_Theme_ name, ending at 2131951761, comes before the first Base_ThemeOverlay_ name
     * at 2131951762, because the underscore in "Theme_" ranks below the O in "ThemeOverlay".
     */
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
     * The digits after V are compared as text, not as numbers. Base_V28_Theme_AppCompat
     * (2131951792) and its Light partner (2131951793) therefore come before
     * Base_V7_Theme_AppCompat (2131951794), since the character 2 ranks below 7, and V14 comes
     * before V21 for the same reason.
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
     * The V21 names take 2131951780 to 2131951784, the V22 names 2131951785 and 2131951786, and
     * the V23 names 2131951787 and 2131951788, two to five values per prefix, each set directly
     * after the last.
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
     * Base_V7_ names run from 2131951794 to 2131951801 and are the last of the Base_V prefixes,
     * right before Base_Widget_AppCompat_ActionBar at 2131951802.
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
     * Base_Widget_AppCompat names run from 2131951802 to 2131951859. The Light_ subset sits in the
     * middle, at 2131951829 to 2131951836, between ImageButton and ListMenuView, because it is
     * ranked by the letter L.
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
    /**
     * Base_Widget_Design_TabLayout (2131951860) and the three Base_Widget_MaterialComponents names
     * (2131951861 to 2131951863) close the Base_ prefix.
     */
    public static final int Base_Widget_Design_TabLayout = 2131951860;
    public static final int Base_Widget_MaterialComponents_Chip = 2131951861;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131951862;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131951863;
    /**
     * Bots_Picker (2131951864 to 2131951866) comes before BottomBar (2131951867) because "Bots"
     * and "Bott" differ at s and t.
     */
    public static final int Bots_Picker_Container_List_Base = 2131951864;
    public static final int Bots_Picker_Item_Container_Base = 2131951865;
    public static final int Bots_Picker_Item_Image_Base = 2131951866;
    public static final int BottomBar_App_Guide_Chat_List_Base = 2131951867;
    /**
     * Button_Action_Wizard_Base is 2131951868 with colour variants at 2131951869 to 2131951872.
     */
    public static final int Button_Action_Wizard_Base = 2131951868;
    public static final int Button_Action_Wizard_Mine_Blue = 2131951869;
    public static final int Button_Action_Wizard_Mine_Mint = 2131951870;
    public static final int Button_Action_Wizard_Mine_Navy = 2131951871;
    public static final int Button_Action_Wizard_Mine_Pink = 2131951872;
    /**
     * Button_Chat names take 2131951873 to 2131951880: Permanent_QuickShare, Settings, ShareIcon
     * with its four colours (2131951876 to 2131951879), then TextIcon.
     */
    public static final int Button_Chat_Permanent_QuickShare_Base = 2131951873;
    public static final int Button_Chat_Settings_Base = 2131951874;
    public static final int Button_Chat_ShareIcon_Base = 2131951875;
    public static final int Button_Chat_ShareIcon_Mine_Blue = 2131951876;
    public static final int Button_Chat_ShareIcon_Mine_Mint = 2131951877;
    public static final int Button_Chat_ShareIcon_Mine_Navy = 2131951878;
    public static final int Button_Chat_ShareIcon_Mine_Pink = 2131951879;
    public static final int Button_Chat_TextIcon_Base = 2131951880;
    public static final int Button_Contact_List_Invite_Contact_Base = 2131951881;

  /**
   * From here the fields use two-space indentation and blank lines between them. The layout does
   * not change the meaning, and the values carry on from 2131951881 to 2131951882.
   */
  public static final int Button_DeviceManagement_Retry_Action_Base = 2131951882;

  /**
   * Each FileTransfer button has a _Base and a Mine_Base at consecutive numbers, in the order
   * Accept (2131951883, 2131951884), Cancel, Failed, Resume (2131951889, 2131951890). None of them
   * has colour variants.
   */
  public static final int Button_FileTransferAccept_Base = 2131951883;

  public static final int Button_FileTransferAccept_Mine_Base = 2131951884;

  public static final int Button_FileTransferCancel_Base = 2131951885;

  public static final int Button_FileTransferCancel_Mine_Base = 2131951886;

  public static final int Button_FileTransferFailed_Base = 2131951887;

  public static final int Button_FileTransferFailed_Mine_Base = 2131951888;

  public static final int Button_FileTransferResume_Base = 2131951889;

  public static final int Button_FileTransferResume_Mine_Base = 2131951890;

  /**
   * Location_No_Play_Services_Base (2131951891) is a lone _Base constant with no Mine variant.
   */
  public static final int Button_Location_No_Play_Services_Base = 2131951891;

  /**
   * Reconfigure has a _Base (2131951892) and a Mine_Base (2131951893) and no colour variants.
   */
  public static final int Button_Reconfigure_Base = 2131951892;

  public static final int Button_Reconfigure_Mine_Base = 2131951893;

  /**
   * Skip_Continue_OobeWizard (2131951894 to 2131951898) comes before Skip_OobeWizard (2131951899
   * to 2131951903) because C ranks below O. Each has a _Base followed by Blue, Mint, Navy and
   * Pink.
   */
  public static final int Button_Skip_Continue_OobeWizard_Base = 2131951894;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Blue = 2131951895;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Mint = 2131951896;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Navy = 2131951897;

  public static final int Button_Skip_Continue_OobeWizard_Mine_Pink = 2131951898;

  public static final int Button_Skip_OobeWizard_Base = 2131951899;

  public static final int Button_Skip_OobeWizard_Mine_Blue = 2131951900;

  public static final int Button_Skip_OobeWizard_Mine_Mint = 2131951901;

  public static final int Button_Skip_OobeWizard_Mine_Navy = 2131951902;

  public static final int Button_Skip_OobeWizard_Mine_Pink = 2131951903;

  /**
   * Skip_WhatsNew follows the same five-value pattern at 2131951904 to 2131951908: _Base, then
   * Blue, Mint, Navy, Pink.
   */
  public static final int Button_Skip_WhatsNew_Base = 2131951904;

  public static final int Button_Skip_WhatsNew_Mine_Blue = 2131951905;

  public static final int Button_Skip_WhatsNew_Mine_Mint = 2131951906;

  public static final int Button_Skip_WhatsNew_Mine_Navy = 2131951907;

  public static final int Button_Skip_WhatsNew_Mine_Pink = 2131951908;

  /**
   * Start_Now_Wizard takes 2131951909 for _Base and 2131951910 to 2131951913 for its colours.
   */
  public static final int Button_Start_Now_Wizard_Base = 2131951909;

  public static final int Button_Start_Now_Wizard_Mine_Blue = 2131951910;

  public static final int Button_Start_Now_Wizard_Mine_Mint = 2131951911;

  public static final int Button_Start_Now_Wizard_Mine_Navy = 2131951912;

  public static final int Button_Start_Now_Wizard_Mine_Pink = 2131951913;

  /**
   * Button_UserMode_Next has only a Mine_Base (2131951914), with no plain _Base of the same name.
   */
  public static final int Button_UserMode_Next_Mine_Base = 2131951914;

  /**
   * Button_Web_Default takes 2131951915 for _Base and 2131951916 to 2131951919 for its colours.
   */
  public static final int Button_Web_Default_Base = 2131951915;

  public static final int Button_Web_Default_Mine_Blue = 2131951916;

  public static final int Button_Web_Default_Mine_Mint = 2131951917;

  public static final int Button_Web_Default_Mine_Navy = 2131951918;

  public static final int Button_Web_Default_Mine_Pink = 2131951919;

  /**
   * Wizard_Primary_Action (2131951920) and Wizard_Secondary_Action (2131951921) end the Button_
   * names.
   */
  public static final int Button_Wizard_Primary_Action_Base = 2131951920;

  public static final int Button_Wizard_Secondary_Action_Base = 2131951921;

  /**
   * The CallComposer names begin at 2131951922; Action_Location, Action_Photo, Action_UrgentCall
   * and Action_UrgentCall_Wrapper take the first four values.
   */
  public static final int CallComposer_Action_Location_Base = 2131951922;

  public static final int CallComposer_Action_Photo_Base = 2131951923;

  public static final int CallComposer_Action_UrgentCall_Base = 2131951924;

  public static final int CallComposer_Action_UrgentCall_Wrapper_Base = 2131951925;

  /**
   * ActionsBar_Wrapper comes after Action_UrgentCall_Wrapper because "Action_" ranks below
   * "Actions". Its _Base is 2131951926 and its Mine_Base 2131951927.
   */
  public static final int CallComposer_ActionsBar_Wrapper_Base = 2131951926;

  public static final int CallComposer_ActionsBar_Wrapper_Mine_Base = 2131951927;

  /**
   * Compound_EditText has four colour variants (2131951928 to 2131951931) and no _Base;
   * Compound_ImageView_Base follows at 2131951932.
   */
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

  /**
   * EditText_Base (2131951938) comes before EditText_Location_Base (2131951939) because B ranks
   * below L. The Location colours follow at 2131951940 to 2131951943.
   */
  public static final int CallComposer_EditText_Base = 2131951938;

  public static final int CallComposer_EditText_Location_Base = 2131951939;

  public static final int CallComposer_EditText_Location_Mine_Blue = 2131951940;

  public static final int CallComposer_EditText_Location_Mine_Mint = 2131951941;

  public static final int CallComposer_EditText_Location_Mine_Navy = 2131951942;

  public static final int CallComposer_EditText_Location_Mine_Pink = 2131951943;

  /**
   * EnrichedCallMessages_RecyclerView (2131951944) sits between EditText_Location and Items, by
   * E-d, E-n, then I.
   */
  public static final int CallComposer_EnrichedCallMessages_RecyclerView_Base = 2131951944;

  /**
   * Items_Base is 2131951945 with colours at 2131951946 to 2131951949.
   */
  public static final int CallComposer_Items_Base = 2131951945;

  public static final int CallComposer_Items_Mine_Blue = 2131951946;

  public static final int CallComposer_Items_Mine_Mint = 2131951947;

  public static final int CallComposer_Items_Mine_Navy = 2131951948;

  public static final int CallComposer_Items_Mine_Pink = 2131951949;

  /**
   * Location_Base (2131951950) precedes Location_Info (2131951951, colours 2131951952 to
   * 2131951955) and Location_Label (2131951956, colours 2131951957 to 2131951960);
   * Location_Wrapper closes the group at 2131951961.
   */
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

  /**
   * Separator_Base is 2131951967 with colours at 2131951968 to 2131951971, right before the Text
   * names.
   */
  public static final int CallComposer_Separator_Base = 2131951967;

  public static final int CallComposer_Separator_Mine_Blue = 2131951968;

  public static final int CallComposer_Separator_Mine_Mint = 2131951969;

  public static final int CallComposer_Separator_Mine_Navy = 2131951970;

  public static final int CallComposer_Separator_Mine_Pink = 2131951971;

  /**
   * Declared before Text_Options but numbered after it. In number order the group runs
   * Text_Options 2131951972, TextView 2131951973, Urgent_Text 2131951974 to 2131951978,
   * Urgent_TextView 2131951979 to 2131951983, then UrgentCall_Text 2131951984 to 2131951988. A
   * search by value cannot assume declaration order here.
   */
  public static final int CallComposer_TextView_Base = 2131951973;

  public static final int CallComposer_Text_Options_Base = 2131951972;

  /**
   * UrgentCall_Text holds the highest numbers of the group (2131951984 to 2131951988) even though
   * it is declared first, because the underscore in "Urgent_" ranks below the C in "UrgentCall".
   */
  public static final int CallComposer_UrgentCall_Text_Base = 2131951984;

  public static final int CallComposer_UrgentCall_Text_Mine_Blue = 2131951985;

  public static final int CallComposer_UrgentCall_Text_Mine_Mint = 2131951986;

  public static final int CallComposer_UrgentCall_Text_Mine_Navy = 2131951987;

  public static final int CallComposer_UrgentCall_Text_Mine_Pink = 2131951988;

  /**
   * Urgent_TextView (2131951979 to 2131951983) comes after Urgent_Text (2131951974 to 2131951978)
   * in number order, because "Text_" ranks below "TextV".
   */
  public static final int CallComposer_Urgent_TextView_Base = 2131951979;

  public static final int CallComposer_Urgent_TextView_Mine_Blue = 2131951980;

  public static final int CallComposer_Urgent_TextView_Mine_Mint = 2131951981;

  public static final int CallComposer_Urgent_TextView_Mine_Navy = 2131951982;

  public static final int CallComposer_Urgent_TextView_Mine_Pink = 2131951983;

  /**
   * Urgent_Text_Base (2131951974) is the lowest of the three Urgent names and follows
   * CallComposer_TextView_Base (2131951973).
   */
  public static final int CallComposer_Urgent_Text_Base = 2131951974;

  public static final int CallComposer_Urgent_Text_Mine_Blue = 2131951975;

  public static final int CallComposer_Urgent_Text_Mine_Mint = 2131951976;

  public static final int CallComposer_Urgent_Text_Mine_Navy = 2131951977;

  public static final int CallComposer_Urgent_Text_Mine_Pink = 2131951978;

  /**
   * CallHead_Container has no _Base suffix; it takes 2131951989, the value after
   * CallComposer_UrgentCall_Text_Mine_Pink (2131951988).
   */
  public static final int CallHead_Container = 2131951989;

  public static final int CallHead_Remove_ImageView = 2131951990;

  /**
   * CardReadAlertDialogStyle (2131951991) comes before CardView (2131951992) because "CardR" ranks
   * below "CardV".
   */
  public static final int CardReadAlertDialogStyle = 2131951991;

  /**
   * The bare CardView (2131951992) comes before every CardView_ name. CardView_Dark and
   * CardView_Light are ranked by letter among CallComposer, FloatingActionButton and the rest, and
   * are not colour variants of the Mine_ kind.
   */
  public static final int CardView = 2131951992;

  public static final int CardView_CallComposer_Base = 2131951993;

  public static final int CardView_Dark = 2131951994;

  public static final int CardView_FloatingActionButton_LabelContainer_Base = 2131951995;

  public static final int CardView_Light = 2131951996;

  /**
   * ChatBalloon through ChatMessageBalloonView take 2131952038 to 2131952063, yet the Chat_ names
   * declared after them hold the lower values 2131951997 to 2131952037. In number order the
   * underscore form "Chat_" comes first.
   */
  public static final int ChatBalloon_Tap_To_Preview_Container_Base = 2131952038;

  /**
   * ChatBot_Button_Chat_Persistent_Menu names take 2131952039 to 2131952043: Icon, then Pop_Nested
   * with its Mine_Base, then Toggle_Icon with its Mine_Base.
   */
  public static final int ChatBot_Button_Chat_Persistent_Menu_Icon_Base = 2131952039;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Pop_Nested_Base = 2131952040;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Pop_Nested_Mine_Base = 2131952041;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Toggle_Icon_Base = 2131952042;

  public static final int ChatBot_Button_Chat_Persistent_Menu_Toggle_Icon_Mine_Base = 2131952043;

  /**
   * The Persistent_Menu_Item names (Container 2131952044, Icon 2131952045, Text 2131952046) follow
   * the Button names because "ChatBot_Button" ranks below "ChatBot_Chat".
   */
  public static final int ChatBot_Chat_Persistent_Menu_Item_Container_Base = 2131952044;

  public static final int ChatBot_Chat_Persistent_Menu_Item_Icon_Base = 2131952045;

  public static final int ChatBot_Chat_Persistent_Menu_Item_Text_Base = 2131952046;

  public static final int ChatBot_Chat_Subscribe_Button_Base = 2131952047;

  public static final int ChatBot_Chat_Subscribe_Container_Base = 2131952048;

  /**
   * The Terms_And_Conditions names take 2131952049 to 2131952052; only Text has a Mine_Base
   * (2131952052).
   */
  public static final int ChatBot_Chat_Terms_And_Conditions_CheckBox_Base = 2131952049;

  public static final int ChatBot_Chat_Terms_And_Conditions_Container_Base = 2131952050;

  public static final int ChatBot_Chat_Terms_And_Conditions_Text_Base = 2131952051;

  public static final int ChatBot_Chat_Terms_And_Conditions_Text_Mine_Base = 2131952052;

  /**
   * ChatBot_Message names take 2131952053 to 2131952059. The Wit_ names come last because W ranks
   * above A, Cal and Car.
   */
  public static final int ChatBot_Message_Actions_List_Base = 2131952053;

  public static final int ChatBot_Message_CallABot_Avatar_Base = 2131952054;

  public static final int ChatBot_Message_CallABot_Name_Base = 2131952055;

  public static final int ChatBot_Message_Card_List_Base = 2131952056;

  public static final int ChatBot_Message_Card_List_Indicators_Base = 2131952057;

  public static final int ChatBot_Message_Wit_Actions_List_Base = 2131952058;

  public static final int ChatBot_Message_Wit_CallABot_Name_Base = 2131952059;

  /**
   * ChatHead (2131952060), ChatList_TabContent (2131952061) and the two ChatMessageBalloonView
   * names (2131952062, 2131952063) close the run that starts with ChatBalloon.
   */
  public static final int ChatHead_Text_Base = 2131952060;

  public static final int ChatList_TabContent_Name_Base = 2131952061;

  public static final int ChatMessageBalloonView_Outgoing_Sticker_Wrapper_Base = 2131952062;

  public static final int ChatMessageBalloonView_Sticker_Wrapper_Base = 2131952063;

  /**
   * Drops back to 2131951997, one above CardView_Light (2131951996). The Chat_ names fill
   * 2131951997 to 2131952037, the stretch between CardView and ChatBalloon.
   */
  public static final int Chat_Input_Base = 2131951997;

  public static final int Chat_Input_Wrapper_Base = 2131951998;

  public static final int Chat_Message_Container_Base = 2131951999;

  /**
   * Chat_Message_Container_Base (2131951999), _Fixed_Base (2131952000) and _Fixed_Width_Base
   * (2131952001) follow the prefix rule: each shorter name ranks before the longer one that
   * extends it.
   */
  public static final int Chat_Message_Container_Fixed_Base = 2131952000;

  public static final int Chat_Message_Container_Fixed_Width_Base = 2131952001;

  public static final int Chat_Message_Incoming_Avatar_Base = 2131952002;

  public static final int Chat_Message_Incoming_Participant_Name_Base = 2131952003;

  public static final int Chat_QuickShare_Action_Item_Base = 2131952004;

  /**
   * Call_Container_Base is 2131952005 with colours at 2131952006 to 2131952009; Call_Divider
   * (2131952010) has only a Mine_Base (2131952011).
   */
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

  /**
   * UnreadMessage_Container (2131952015, colours 2131952016 to 2131952019) comes before
   * UnreadMessages_Wrapper (2131952020), because the underscore after "UnreadMessage" ranks below
   * the s of "UnreadMessages".
   */
  public static final int Chat_Separator_UnreadMessage_Container_Base = 2131952015;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Blue = 2131952016;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Mint = 2131952017;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Navy = 2131952018;

  public static final int Chat_Separator_UnreadMessage_Container_Mine_Pink = 2131952019;

  public static final int Chat_Separator_UnreadMessages_Wrapper_Base = 2131952020;

  /**
   * The Chat_Share_ImageSearch names take fourteen values, 2131952021 to 2131952034, ordered by
   * their next word: Button, EditText, Empty, Fragment, ImageView, Item, LinearLayout,
   * Placeholder, ProgressBar, RecyclerView, RelativeLayout, Result.
   */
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

  /**
   * Chat_Tab has a _Base (2131952035), a Mine_Base (2131952036) and a Mine_Navy (2131952037), but
   * no Blue, Mint or Pink.
   */
  public static final int Chat_Tab_Base = 2131952035;

  public static final int Chat_Tab_Mine_Base = 2131952036;

  public static final int Chat_Tab_Mine_Navy = 2131952037;

  /**
   * CheckBox_Backup_Fragment_Base (2131952064) follows ChatMessageBalloonView_Sticker_Wrapper_Base
   * (2131952063) and picks up the series where the Chat block left off.
   */
  public static final int CheckBox_Backup_Fragment_Base = 2131952064;

  public static final int CheckBox_Base = 2131952065;

  /**
   * CheckBox_Dialog_ShareVCard_Base is 2131952066 with colours at 2131952067 to 2131952070.
   */
  public static final int CheckBox_Dialog_ShareVCard_Base = 2131952066;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Blue = 2131952067;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Mint = 2131952068;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Navy = 2131952069;

  public static final int CheckBox_Dialog_ShareVCard_Mine_Pink = 2131952070;

  /**
   * CheckBox_WmcDialog_Container_Base (2131952072) sits between the Base value and the colour
   * variants. As a result, the WMCDialog colours start at Base plus 2, not Base plus 1.
   */
  public static final int CheckBox_WmcDialog_Base = 2131952071;

  public static final int CheckBox_WmcDialog_Container_Base = 2131952072;

  public static final int CheckBox_WmcDialog_Mine_Blue = 2131952073;

  public static final int CheckBox_WmcDialog_Mine_Mint = 2131952074;

  public static final int CheckBox_WmcDialog_Mine_Navy = 2131952075;

  public static final int CheckBox_WmcDialog_Mine_Pink = 2131952076;

  /**
   * The Submenu family follows the WmcDialog colours: its _Base is 2131952077 and its colours are
   * 2131952078 to 2131952081, so here Blue is Base + 1.
   */
  public static final int CheckBox_WmcDialog_Submenu_Base = 2131952077;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Blue = 2131952078;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Mint = 2131952079;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Navy = 2131952080;

  public static final int CheckBox_WmcDialog_Submenu_Mine_Pink = 2131952081;

  /**
   * Checkbox with a small b ranks above CheckBox with a capital B, so this family follows
   * CheckBox_WmcDialog_Submenu_Mine_Pink (2131952081). Its _Base is 2131952082 and its colours
   * 2131952083 to 2131952086.
   */
  public static final int Checkbox_OobeWizard_Base = 2131952082;

  public static final int Checkbox_OobeWizard_Mine_Blue = 2131952083;

  public static final int Checkbox_OobeWizard_Mine_Mint = 2131952084;

  public static final int Checkbox_OobeWizard_Mine_Navy = 2131952085;

  public static final int Checkbox_OobeWizard_Mine_Pink = 2131952086;

  /**
   * SendFeedback_SendDatabases (2131952087 to 2131952091) comes before SendFeedback_SendPhoneData
   * (2131952092 to 2131952096) because D ranks below P. Each has a _Base and four colours.
   */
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

  /**
   * Checkbox_Settings_ToggleRow_Base (2131952097) has no colours; CollapsingToolbarLayout
   * (2131952098) and the two Color_View names (2131952099, 2131952100) follow it.
   */
  public static final int Checkbox_Settings_ToggleRow_Base = 2131952097;

  public static final int CollapsingToolbarLayout_Chat_Details_Base = 2131952098;

  public static final int Color_View_MultiLine_Base = 2131952099;

  public static final int Color_View_Picker_MultiLine_Base = 2131952100;

  /**
   * ComposerEditText (2131952127 to 2131952131) and ComposerTextView (2131952132) are declared
   * before the Composer_ names, yet Composer_ holds the lower values 2131952101 to 2131952126,
   * since "Composer_" ranks below "ComposerE".
   */
  public static final int ComposerEditText_Chat_GroupTopic_Base = 2131952127;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Blue = 2131952128;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Mint = 2131952129;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Navy = 2131952130;

  public static final int ComposerEditText_Chat_GroupTopic_Mine_Pink = 2131952131;

  public static final int ComposerTextView_Chat_GroupTopic_Base = 2131952132;

  /**
   * Drops back to 2131952101, the value after Color_View_Picker_MultiLine_Base (2131952100).
   * Chip_Input_Base has colours at 2131952102 to 2131952105.
   */
  public static final int Composer_Chip_Input_Base = 2131952101;

  public static final int Composer_Chip_Input_Mine_Blue = 2131952102;

  public static final int Composer_Chip_Input_Mine_Mint = 2131952103;

  public static final int Composer_Chip_Input_Mine_Navy = 2131952104;

  public static final int Composer_Chip_Input_Mine_Pink = 2131952105;

  /**
   * Chip_Recipients_Container_Base is 2131952106 with colours at 2131952107 to 2131952110; Loading
   * (2131952111) and Number (2131952112) follow.
   */
  public static final int Composer_Chip_Recipients_Container_Base = 2131952106;

  public static final int Composer_Chip_Recipients_Container_Mine_Blue = 2131952107;

  public static final int Composer_Chip_Recipients_Container_Mine_Mint = 2131952108;

  public static final int Composer_Chip_Recipients_Container_Mine_Navy = 2131952109;

  public static final int Composer_Chip_Recipients_Container_Mine_Pink = 2131952110;

  public static final int Composer_Chip_Recipients_Loading_Base = 2131952111;

  public static final int Composer_Chip_Recipients_Number_Base = 2131952112;

  /**
   * Receiver_Add has both a Mine_Base (2131952114) and four colours, so Mine_Blue is Base + 2
   * (2131952113 + 2 = 2131952115), not Base + 1.
   */
  public static final int Composer_ImageView_Receiver_Add_Base = 2131952113;

  public static final int Composer_ImageView_Receiver_Add_Mine_Base = 2131952114;

  public static final int Composer_ImageView_Receiver_Add_Mine_Blue = 2131952115;

  public static final int Composer_ImageView_Receiver_Add_Mine_Mint = 2131952116;

  public static final int Composer_ImageView_Receiver_Add_Mine_Navy = 2131952117;

  public static final int Composer_ImageView_Receiver_Add_Mine_Pink = 2131952118;

  /**
   * Composer_Recipient_Container has a _Base (2131952119) and a Mine_Base (2131952120) only.
   */
  public static final int Composer_RelativeLayout_Composer_Recipient_Container_Base = 2131952119;

  public static final int Composer_RelativeLayout_Composer_Recipient_Container_Mine_Base = 2131952120;

  /**
   * Toolbars has a Mine_Base (2131952121) and a Mine_Navy (2131952122) but no plain _Base;
   * Toolbar_NoBackground (2131952125, 2131952126) has the same shape.
   */
  public static final int Composer_RelativeLayout_Toolbars_Mine_Base = 2131952121;

  public static final int Composer_RelativeLayout_Toolbars_Mine_Navy = 2131952122;

  /**
   * Chat_ContactRecipients has a _Base (2131952123) and a Mine_Base (2131952124), sitting between
   * Toolbars and Toolbar_NoBackground because "S" of ScrollView ranks below "T" of Toolbar.
   */
  public static final int Composer_ScrollView_Chat_ContactRecipients_Base = 2131952123;

  public static final int Composer_ScrollView_Chat_ContactRecipients_Mine_Base = 2131952124;

  public static final int Composer_Toolbar_NoBackground_Mine_Base = 2131952125;

  public static final int Composer_Toolbar_NoBackground_Mine_Navy = 2131952126;

  /**
   * CompoundButton_Backup_Fragment_Toggle (2131952133) takes the value after
   * ComposerTextView_Chat_GroupTopic_Base (2131952132).
   */
  public static final int CompoundButton_Backup_Fragment_Toggle_Base = 2131952133;

  /**
   * The ConstraintLayout names (2131952135 to 2131952139) are declared before
   * Constraint_Chat_Participants_Entry_Base, which holds the lower value 2131952134 because
   * "Constraint_" ranks below "ConstraintL".
   */
  public static final int ConstraintLayout_ChatList_Notification_Banner_Base = 2131952135;

  public static final int ConstraintLayout_ChatList_Notification_Banner_Item_Base = 2131952136;

  public static final int ConstraintLayout_Location_No_Play_Services_Base = 2131952137;

  public static final int ConstraintLayout_Onboarding_Container_Base = 2131952138;

  public static final int ConstraintLayout_Select_View_Onboarding_Base = 2131952139;

  public static final int Constraint_Chat_Participants_Entry_Base = 2131952134;

  /**
   * CoordinatorLayout names take 2131952140 to 2131952142, right after the ConstraintLayout names.
   */
  public static final int CoordinatorLayout_Base = 2131952140;

  public static final int CoordinatorLayout_Contact_Picker_Base = 2131952141;

  public static final int CoordinatorLayout_Contact_Profile_Container_Base = 2131952142;

  /**
   * Declared before the CustomFab_ names but numbered after them. Its value 2131952151 is
   * 0x7F130217, the number left between CustomFab_Photo_Preview_Send_Button_Base (0x7F130216) and
   * CustomPageIndicator_OobeWizard_Pages_Base (0x7F130218) further down, since "CustomFab_" ranks
   * below "CustomFabC".
   */
  public static final int CustomFabContainer_App_Guide_Chat_List_Base = 2131952151;

  /**
   * CustomFab_ names take 2131952143 to 2131952148 here and continue in hex at 0x7F130215 and
   * 0x7F130216, which are 2131952149 and 2131952150.
   */
  public static final int CustomFab_App_Guide_Chat_List_Base = 2131952143;

  public static final int CustomFab_Chat_Base = 2131952144;

  public static final int CustomFab_Chat_SIM_Picker_Close_Button_Base = 2131952145;

  public static final int CustomFab_Chat_SIM_Picker_Option_Base = 2131952146;

  public static final int CustomFab_Chat_Send_Button_Base = 2131952147;

  /**
   * Last decimal value before the hex stretch: 2131952148 is base + 532, which is 0x7F130214.
   */
  public static final int CustomFab_File_Preview_Send_Button_Base = 2131952148;

    /**
     * The notation switches to hex with no break in the series: 0x7F130215 is 2131952149, one
     * above the last decimal value.
     */
    public static final int CustomFab_Gallery_File_Preview_Send_Button_Base = 0x7f130215;
    public static final int CustomFab_Photo_Preview_Send_Button_Base = 0x7f130216;
    /**
     * The two CustomPageIndicator names take 0x7F130218 and 0x7F130219; 0x7F130217 between them
     * and the CustomFab names belongs to CustomFabContainer, declared above in decimal as
     * 2131952151.
     */
    public static final int CustomPageIndicator_OobeWizard_Pages_Base = 0x7f130218;
    public static final int CustomPageIndicator_WhatsNew_Pages_Base = 0x7f130219;
    /**
     * CustomToolBar with a capital B ranks below CustomToolbar with a small b, so the Mine_Blue
     * (0x7F13021A) and Mine_Navy (0x7F13021B) variants come before
     * CustomToolbar_Bottom_Sheet_VCard_Toolbar_Base (0x7F13021C). The two spellings are different
     * Java identifiers, and only Blue and Navy variants exist.
     */
    public static final int CustomToolBar_Bottom_Sheet_VCard_Toolbar_Mine_Blue = 0x7f13021a;
    public static final int CustomToolBar_Bottom_Sheet_VCard_Toolbar_Mine_Navy = 0x7f13021b;
    public static final int CustomToolbar_Bottom_Sheet_VCard_Toolbar_Base = 0x7f13021c;
    /**
     * CustomViewPager names take 0x7F13021D and 0x7F13021E, closing the Custom prefix.
     */
    public static final int CustomViewPager_Gallery_File_Preview_Pager_Base = 0x7f13021d;
    public static final int CustomViewPager_MediaExchange_Preview_Activity_Base = 0x7f13021e;
    /**
     * DatabaseConfiguration names run from 0x7F13021F to 0x7F13022B, ordered by their next word:
     * Button, EditText, LinearLayout, TextInput, TextView.
     */
    public static final int DatabaseConfiguration_Button_Proceed_Base = 0x7f13021f;
    public static final int DatabaseConfiguration_Button_Skip_Base = 0x7f130220;
    /**
     * EditText_Imei_Base is 0x7F130221 with colours at 0x7F130222 to 0x7F130225.
     */
    public static final int DatabaseConfiguration_EditText_Imei_Base = 0x7f130221;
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
    /**
     * Date_Picker_View_Base (0x7F13022C) has no colour variants; the Theme_Date_Picker names with
     * colours sit far later in the series.
     */
    public static final int Date_Picker_View_Base = 0x7f13022c;
    /**
     * Dialer_Slider_Container has a _Base (0x7F13022D) and a Mine_Base (0x7F13022E).
     */
    public static final int Dialer_Slider_Container_Base = 0x7f13022d;
    public static final int Dialer_Slider_Container_Mine_Base = 0x7f13022e;
    /**
     * Dialog_Contact_NewRCSContacts_Style_Base (0x7F13022F) comes before
     * Dialog_Contacts_NewRCSContacts_Base (0x7F130230) because the underscore in "Contact_" ranks
     * below the s in "Contacts".
     */
    public static final int Dialog_Contact_NewRCSContacts_Style_Base = 0x7f13022f;
    public static final int Dialog_Contacts_NewRCSContacts_Base = 0x7f130230;
    /**
     * EditText_Base (0x7F130231) comes before every longer EditText_ name that starts with C or a
     * later letter, since B ranks below C.
     */
    public static final int EditText_Base = 0x7f130231;
    public static final int EditText_Chat_InputMessage_Base = 0x7f130232;
    public static final int EditText_Chat_SubjectMessage_Base = 0x7f130233;
    /**
     * The name holds "Base" twice: the first belongs to the element name "DataRow_Base_Value", and
     * the last is the usual suffix. Its colours take 0x7F130235 to 0x7F130238.
     */
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Base = 0x7f130234;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Blue = 0x7f130235;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Mint = 0x7f130236;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Navy = 0x7f130237;
    public static final int EditText_Contact_Editor_DataRow_Base_Value_Mine_Pink = 0x7f130238;
    /**
     * The Email_Value (0x7F130239 to 0x7F13023D) and Phone_Value (0x7F13023E to 0x7F130242)
     * families each take five values: _Base followed by Blue, Mint, Navy, Pink.
     */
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
    /**
     * Header_Container_Base (0x7F130243) comes before its FirstName, LastName and Organization
     * extensions (0x7F130244 to 0x7F130246) because B ranks below F, L and O.
     */
    public static final int EditText_Contact_Editor_Header_Container_Base = 0x7f130243;
    public static final int EditText_Contact_Editor_Header_Container_FirstName_Base = 0x7f130244;
    public static final int EditText_Contact_Editor_Header_Container_LastName_Base = 0x7f130245;
    public static final int EditText_Contact_Editor_Header_Container_Organization_Base = 0x7f130246;
    /**
     * Header_Default_Base (0x7F130247) is the only _Base directly before the colour variants.
     * FirstName (0x7F130248 to 0x7F13024B), Organization (0x7F13024C to 0x7F13024F) and Surname
     * (0x7F130250 to 0x7F130253) have colours but no Header_<name>_Base, and the colours use
     * Surname where the container names use LastName.
     */
    public static final int EditText_Contact_Editor_Header_Default_Base = 0x7f130247;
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
    /**
     * Contact_Picker_Input has a _Base (0x7F130254) and a Mine_Base (0x7F130255).
     */
    public static final int EditText_Contact_Picker_Input_Base = 0x7f130254;
    public static final int EditText_Contact_Picker_Input_Mine_Base = 0x7f130255;
    /**
     * Multiline_Edit (0x7F130256) comes before My_Profile (0x7F130257) because "Mu" ranks below
     * "My".
     */
    public static final int EditText_Multiline_Edit_Base = 0x7f130256;
    /**
     * My_Profile_Base is 0x7F130257 with colours at 0x7F130258 to 0x7F13025B; Mood (0x7F13025C)
     * and Name (0x7F13025D) come after the colours because M-i, M-o and N rank above nothing in
     * "Base", and "Mine" ranks below "Mood".
     */
    public static final int EditText_My_Profile_Base = 0x7f130257;
    public static final int EditText_My_Profile_Mine_Blue = 0x7f130258;
    public static final int EditText_My_Profile_Mine_Mint = 0x7f130259;
    public static final int EditText_My_Profile_Mine_Navy = 0x7f13025a;
    public static final int EditText_My_Profile_Mine_Pink = 0x7f13025b;
    public static final int EditText_My_Profile_Mood_Base = 0x7f13025c;
    public static final int EditText_My_Profile_Name_Base = 0x7f13025d;
    /**
     * New_GroupChat_Input_Subject_Base is 0x7F13025E with colours at 0x7F13025F to 0x7F130262.
     */
    public static final int EditText_New_GroupChat_Input_Subject_Base = 0x7f13025e;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Blue = 0x7f13025f;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Mint = 0x7f130260;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Navy = 0x7f130261;
    public static final int EditText_New_GroupChat_Input_Subject_Mine_Pink = 0x7f130262;
    /**
     * Declared before the Profile_Alias names but numbered after them: 0x7F130265, against
     * 0x7F130263 and 0x7F130264, because "Profile_" ranks below "ProfileE".
     */
    public static final int EditText_ProfileEditor_Alias_Base = 0x7f130265;
    public static final int EditText_Profile_Alias_Base = 0x7f130263;
    public static final int EditText_Profile_Alias_Mine_Base = 0x7f130264;
    /**
     * ReportContact_SendFeedback (0x7F130266) stands alone; SendFeedback_UserInput_Base
     * (0x7F130267) has colours at 0x7F130268 to 0x7F13026B.
     */
    public static final int EditText_ReportContact_SendFeedback_Base = 0x7f130266;
    public static final int EditText_SendFeedback_UserInput_Base = 0x7f130267;
    public static final int EditText_SendFeedback_UserInput_Mine_Blue = 0x7f130268;
    public static final int EditText_SendFeedback_UserInput_Mine_Mint = 0x7f130269;
    public static final int EditText_SendFeedback_UserInput_Mine_Navy = 0x7f13026a;
    public static final int EditText_SendFeedback_UserInput_Mine_Pink = 0x7f13026b;
    /**
     * Settings_My_Profile_Mood has only a Mine_Base (0x7F13026C); Organization (0x7F13026D) has a
     * _Base and colours at 0x7F13026E to 0x7F130271.
     */
    public static final int EditText_Settings_My_Profile_Mood_Mine_Base = 0x7f13026c;
    public static final int EditText_Settings_My_Profile_Organization_Base = 0x7f13026d;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Blue = 0x7f13026e;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Mint = 0x7f13026f;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Navy = 0x7f130270;
    public static final int EditText_Settings_My_Profile_Organization_Mine_Pink = 0x7f130271;
    /**
     * EditText_Style_Base (0x7F130272) comes after the Settings names because "Se" ranks below
     * "St".
     */
    public static final int EditText_Style_Base = 0x7f130272;
    /**
     * WmcDialog_InputBox_Base is 0x7F130273 with colours at 0x7F130274 to 0x7F130277;
     * WmcDialog_TextInput (0x7F130278) follows, since "I" ranks below "T".
     */
    public static final int EditText_WmcDialog_InputBox_Base = 0x7f130273;
    public static final int EditText_WmcDialog_InputBox_Mine_Blue = 0x7f130274;
    public static final int EditText_WmcDialog_InputBox_Mine_Mint = 0x7f130275;
    public static final int EditText_WmcDialog_InputBox_Mine_Navy = 0x7f130276;
    public static final int EditText_WmcDialog_InputBox_Mine_Pink = 0x7f130277;
    public static final int EditText_WmcDialog_TextInput_Base = 0x7f130278;
    public static final int EditTextInput_Manual_Config_Base = 0x7f130279;
    /**
     * EnrichedCall names (0x7F13027A, 0x7F13027B) follow EditTextInput because "Ed" ranks below
     * "En".
     */
    public static final int EnrichedCall_Contact_Name_Base = 0x7f13027a;
    public static final int EnrichedCall_Contact_Status_Base = 0x7f13027b;
    /**
     * ExpandableListView_Settings_Faqs has a _Base (0x7F13027C) and a Mine_Base (0x7F13027D).
     */
    public static final int ExpandableListView_Settings_Faqs_Base = 0x7f13027c;
    public static final int ExpandableListView_Settings_Faqs_Mine_Base = 0x7f13027d;
    /**
     * FAQs with a capital A ranks below Fab with a small a, so the FAQs names (0x7F13027E to
     * 0x7F130280) come before Fab_Container (0x7F130281).
     */
    public static final int FAQs_Top_Wrapper_Base = 0x7f13027e;
    public static final int FAQs_URL_TextView_Base = 0x7f13027f;
    public static final int FAQs_URL_TextView_Mine_Base = 0x7f130280;
    public static final int Fab_Container_Contact_Picker_Base = 0x7f130281;
    /**
     * FastContactsDiscovery names fill 0x7F130282 to 0x7F13029C. Contact_ActionButton_Base
     * (0x7F130282) has colours at 0x7F130283 to 0x7F130286.
     */
    public static final int FastContactsDiscovery_Contact_ActionButton_Base = 0x7f130282;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Blue = 0x7f130283;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Mint = 0x7f130284;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Navy = 0x7f130285;
    public static final int FastContactsDiscovery_Contact_ActionButton_Mine_Pink = 0x7f130286;
    public static final int FastContactsDiscovery_Contact_Avatar_Base = 0x7f130287;
    public static final int FastContactsDiscovery_Contact_CardView_Base = 0x7f130288;
    public static final int FastContactsDiscovery_Contact_Container_Base = 0x7f130289;
    public static final int FastContactsDiscovery_Contact_Content_Base = 0x7f13028a;
    /**
     * Contact_Favorite_Base is 0x7F13028B with colours at 0x7F13028C to 0x7F13028F; Name and
     * Wrapper follow at 0x7F130290 and 0x7F130291.
     */
    public static final int FastContactsDiscovery_Contact_Favorite_Base = 0x7f13028b;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Blue = 0x7f13028c;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Mint = 0x7f13028d;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Navy = 0x7f13028e;
    public static final int FastContactsDiscovery_Contact_Favorite_Mine_Pink = 0x7f13028f;
    public static final int FastContactsDiscovery_Contact_Name_Base = 0x7f130290;
    public static final int FastContactsDiscovery_Contact_Wrapper_Base = 0x7f130291;
    /**
     * Dialog_Close has a _Base (0x7F130292) and a Mine_Base (0x7F130293); Dialog_Container_Base
     * (0x7F130294) has colours at 0x7F130295 to 0x7F130298.
     */
    public static final int FastContactsDiscovery_Dialog_Close_Base = 0x7f130292;
    public static final int FastContactsDiscovery_Dialog_Close_Mine_Base = 0x7f130293;
    public static final int FastContactsDiscovery_Dialog_Container_Base = 0x7f130294;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Blue = 0x7f130295;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Mint = 0x7f130296;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Navy = 0x7f130297;
    public static final int FastContactsDiscovery_Dialog_Container_Mine_Pink = 0x7f130298;
    /**
     * TextCounter, TextSubTitle and TextTitle take 0x7F130299 to 0x7F13029B by their fifth letter:
     * C, S, T. ViewPager closes the group at 0x7F13029C.
     */
    public static final int FastContactsDiscovery_Dialog_TextCounter_Base = 0x7f130299;
    public static final int FastContactsDiscovery_Dialog_TextSubTitle_Base = 0x7f13029a;
    public static final int FastContactsDiscovery_Dialog_TextTitle_Base = 0x7f13029b;
    public static final int FastContactsDiscovery_Dialog_ViewPager_Base = 0x7f13029c;
    /**
     * Favourite_Stickers_Picker names take 0x7F13029D to 0x7F1302AA; Expandable comes first
     * because E ranks below G, L, P and R.
     */
    public static final int Favourite_Stickers_Picker_Expandable_Base = 0x7f13029d;
    public static final int Favourite_Stickers_Picker_Grid_Container_Frame_Layout_Base = 0x7f13029e;
    public static final int Favourite_Stickers_Picker_Grid_Sticker_Image_Base = 0x7f13029f;
    /**
     * List_Arrow (0x7F1302A0, Mine_Base 0x7F1302A1) comes before List_Base (0x7F1302A2) because A
     * ranks below B. The List_Divider colours after List_Base (0x7F1302A3 to 0x7F1302A6) have no
     * List_Divider_Base.
     */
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
    /**
     * FloatingActionButton names take 0x7F1302AB to 0x7F1302AF; the bare _Base comes first because
     * B ranks below C, D, E and F.
     */
    public static final int FloatingActionButton_Base = 0x7f1302ab;
    public static final int FloatingActionButton_Chat_Share_Send_Base = 0x7f1302ac;
    public static final int FloatingActionButton_Dialer_Base = 0x7f1302ad;
    public static final int FloatingActionButton_Edit_Photo_Base = 0x7f1302ae;
    public static final int FloatingActionButton_FloatingActionButton_Option_Base = 0x7f1302af;
    public static final int FlowLayout_Composer_ContactRecipients_Container_Base = 0x7f1302b0;
    /**
     * FontButton names take 0x7F1302B1 to 0x7F1302BC. Backup_Found (0x7F1302B1, 0x7F1302B2) and
     * Backup_Progress (0x7F1302B3) come before BackupProgress (0x7F1302B4), since the underscore
     * ranks below P.
     */
    public static final int FontButton_Backup_Found_Fragment_Not_Now_Button_Base = 0x7f1302b1;
    public static final int FontButton_Backup_Found_Fragment_Restore_Button_Base = 0x7f1302b2;
    public static final int FontButton_Backup_Progress_Fragment_Done_Button_Base = 0x7f1302b3;
    public static final int FontButton_BackupProgress_Button_Base = 0x7f1302b4;
    /**
     * GroupChat_Invite_Accept (0x7F1302B5) and _Reject (0x7F1302B7) have no _Base suffix and lie
     * on either side of _Base (0x7F1302B6), because A ranks below B and R above it.
     */
    public static final int FontButton_GroupChat_Invite_Accept = 0x7f1302b5;
    public static final int FontButton_GroupChat_Invite_Base = 0x7f1302b6;
    public static final int FontButton_GroupChat_Invite_Reject = 0x7f1302b7;
    /**
     * Select_View_Onboarding names take 0x7F1302B8 to 0x7F1302BB: Button_Base, First_Button,
     * Next_Button_Base, Second_Button_Base. First_Button carries no _Base suffix.
     */
    public static final int FontButton_Select_View_Onboarding_Button_Base = 0x7f1302b8;
    public static final int FontButton_Select_View_Onboarding_First_Button = 0x7f1302b9;
    public static final int FontButton_Select_View_Onboarding_Next_Button_Base = 0x7f1302ba;
    public static final int FontButton_Select_View_Onboarding_Second_Button_Base = 0x7f1302bb;
    public static final int FontButton_Store_Unavailable_Subtitle_Button_Base = 0x7f1302bc;
    /**
     * FontEditText (0x7F1302BD) and FontText_Multiline_Edit (0x7F1302BE) come before FontTextView,
     * since "FontText_" ranks below "FontTextV".
     */
    public static final int FontEditText_Edit_Scheduled_Message_Text_Base = 0x7f1302bd;
    public static final int FontText_Multiline_Edit_Base = 0x7f1302be;
    /**
     * FontTextView names take 0x7F1302BF to 0x7F1302C9. File_Preview_Time_Base (0x7F1302C3) has
     * two neighbours with no _Base suffix, Time_Progressed (0x7F1302C4) and Time_Total
     * (0x7F1302C5).
     */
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
     * FonteTextView has a small e where FontTextView has a capital T; small letters rank above
     * capitals, so it follows every FontTextView name at 0x7F1302CA. The two spellings are
     * different identifiers.
     */
    public static final int FonteTextView_MediaExchange_List_Row_Header_Label_Base = 0x7f1302ca;
    /**
     * Fragment_Base (0x7F1302CB) comes before Fragment_Map_LocationScreen_Base (0x7F1302CC)
     * because B ranks below M.
     */
    public static final int Fragment_Base = 0x7f1302cb;
    public static final int Fragment_Map_LocationScreen_Base = 0x7f1302cc;
    /**
     * FrameLayout names take 0x7F1302CD to 0x7F130301. FrameLayout_Base (0x7F1302D0) is ranked by
     * its letters among the others, after Backup_General (0x7F1302CF) and before Bottom_Container
     * (0x7F1302D1).
     */
    public static final int FrameLayout_Actions_Container_Base = 0x7f1302cd;
    public static final int FrameLayout_App_Guide_Chat_List_Base = 0x7f1302ce;
    public static final int FrameLayout_Backup_General_Fragment_Base = 0x7f1302cf;
    public static final int FrameLayout_Base = 0x7f1302d0;
    public static final int FrameLayout_Bottom_Container_Base = 0x7f1302d1;
    public static final int FrameLayout_Bottom_Draggable_Container_Base = 0x7f1302d2;
    public static final int FrameLayout_Bottom_Sheet_VCard_Photo_Container_Base = 0x7f1302d3;
    /**
     * Calls_BottomBar_Action_Container (0x7F1302D4) comes before its _Landscape form (0x7F1302D5),
     * since "Container_Base" ranks below "Container_Landscape".
     */
    public static final int FrameLayout_Calls_BottomBar_Action_Container_Base = 0x7f1302d4;
    public static final int FrameLayout_Calls_BottomBar_Action_Container_Landscape_Base = 0x7f1302d5;
    public static final int FrameLayout_Calls_Dialer_Base = 0x7f1302d6;
    public static final int FrameLayout_Calls_Incoming_Button_Base = 0x7f1302d7;
    public static final int FrameLayout_Calls_Incoming_Wit_Base = 0x7f1302d8;
    /**
     * Calls_Ongoing_Base (0x7F1302D9) comes before Calls_OngoingCall_ContentShare (0x7F1302DA)
     * because the underscore in "Ongoing_" ranks below the C of "OngoingCall".
     */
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
    /**
     * The two Gallery_File_Preview names (0x7F1302E8, 0x7F1302E9) come before GalleryItem
     * (0x7F1302EA), since "Gallery_" ranks below "GalleryI".
     */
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
    /**
     * SendFeedback_Content_Base is 0x7F1302F5 with colours at 0x7F1302F6 to 0x7F1302F9, the only
     * colour family among the FrameLayout names.
     */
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
    /**
     * Free_Space_Button_Base (0x7F130302) comes after every FrameLayout name because "Fra" ranks
     * below "Fre".
     */
    public static final int Free_Space_Button_Base = 0x7f130302;
    /**
     * GLSurfaceView with a capital L ranks below Grid and Group, so it takes 0x7F130303 before
     * GridView (0x7F130304).
     */
    public static final int GLSurfaceView_VideoHolder_Calls_Base = 0x7f130303;
    public static final int GridView_Chat_Participants_Base = 0x7f130304;
    public static final int GridView_Contact_Profile_Actions_Base = 0x7f130305;
    public static final int GridView_Custom_Color_Picker_Base = 0x7f130306;
    public static final int GridView_Custom_Container_Color_Picker_Base = 0x7f130307;
    public static final int GroupChat_FileTransfer_Participant_Name_Base = 0x7f130308;
    /**
     * HorizontalListView names take 0x7F130309 to 0x7F13030B and HorizontalScrollView takes
     * 0x7F13030C.
     */
    public static final int HorizontalListView_Contact_Profile_Actions_Base = 0x7f130309;
    public static final int HorizontalListView_Quick_Contact_Profile_Actions_Base = 0x7f13030a;
    public static final int HorizontalListView_ToolBoxListView_Base = 0x7f13030b;
    public static final int HorizontalScrollView_Color_Picker_Base = 0x7f13030c;
    /**
     * The series goes from 0x7F13030C to 0x7F13030F here. The two values between, 0x7F13030D and
     * 0x7F13030E, equal 2131952397 and 2131952398, the values of
     * Image_View_Initialization_Gear_High and _Low declared further down; "Image_" ranks below
     * "ImageB".
     */
    public static final int ImageButton_ChatList_Notification_Banner_Item_Close_Button_Base = 0x7f13030f;
    /**
     * Sketch_Tab names take 0x7F130310 to 0x7F130313 in hex and carry on in decimal, one per tab
     * name, ordered by letter: Background, Brush, Crop, Filters, Frames, Stickers, Text.
     */
    public static final int ImageButton_Sketch_Tab_Background_Base = 0x7f130310;
    public static final int ImageButton_Sketch_Tab_Brush_Base = 0x7f130311;
    public static final int ImageButton_Sketch_Tab_Crop_Base = 0x7f130312;
    public static final int ImageButton_Sketch_Tab_Filters_Base = 0x7f130313;

    /**
     * The notation returns to decimal with no break: 2131952404 is base + 788, which is
     * 0x7F130314, one above Filters (0x7F130313).
     */
    public static final int ImageButton_Sketch_Tab_Frames_Base = 2131952404;
    public static final int ImageButton_Sketch_Tab_Stickers_Base = 2131952405;
    public static final int ImageButton_Sketch_Tab_Text_Base = 2131952406;
    /**
     * Sketch_Tool_Base (2131952407) closes the ImageButton names; ImageView_About_Image_Base
     * follows at 2131952408.
     */
    public static final int ImageButton_Sketch_Tool_Base = 2131952407;
    public static final int ImageView_About_Image_Base = 2131952408;
    public static final int ImageView_App_Guide_Base = 2131952409;
    /**
     * The three App_Guide_Chat_List arrows take 2131952410 to 2131952412. The bare Arrow comes
     * first because "Arrow_" ranks below "Content".
     */
    public static final int ImageView_App_Guide_Chat_List_Arrow_Base = 2131952410;
    public static final int ImageView_App_Guide_Chat_List_Content_Promotion_Arrow_Base = 2131952411;
    public static final int ImageView_App_Guide_Chat_List_Content_Promotion_Settings_Arrow_Base = 2131952412;
    /**
     * AudioPlayback has a _Base (2131952413) and a Mine_Base (2131952414); the three AudioRecorder
     * names follow at 2131952415 to 2131952417.
     */
    public static final int ImageView_AudioPlayback_Base = 2131952413;
    public static final int ImageView_AudioPlayback_Mine_Base = 2131952414;
    public static final int ImageView_AudioRecorder_Play_Pause_Base = 2131952415;
    public static final int ImageView_AudioRecorder_Retake_Base = 2131952416;
    public static final int ImageView_AudioRecorder_Send_Record_Button_Base = 2131952417;
    /**
     * AutoFocusCursor has a _Base (2131952418) and a Mine_Base (2131952419).
     */
    public static final int ImageView_AutoFocusCursor_Base = 2131952418;
    public static final int ImageView_AutoFocusCursor_Mine_Base = 2131952419;
    public static final int ImageView_Backup_Found_Fragment_Background_Image_Base = 2131952420;
    public static final int ImageView_Backup_Thread_Row_Contact_Picture_Base = 2131952421;
    public static final int ImageView_Backup_Thread_Row_Hidden_Icon_Base = 2131952422;
    /**
     * ImageView_Base (2131952423) sits between the Backup names (2131952420 to 2131952422) and the
     * BlackList names (2131952424 to 2131952426): "Backup", then "Base", then "BlackList".
     */
    public static final int ImageView_Base = 2131952423;
    public static final int ImageView_BlackList_BaseChatEntry_Avatar_Base = 2131952424;
    public static final int ImageView_BlackList_BaseChatEntry_Locker_Base = 2131952425;
    public static final int ImageView_BlackList_BaseChatEntry_Locker_Mine_Base = 2131952426;
    public static final int ImageView_Bottom_Sheet_VCard_Photo_Base = 2131952427;
    /**
     * Declared before Call_Participants_Entry_Avatar but numbered after it, 2131952429 against
     * 2131952428, because "Call_" ranks below "CallC".
     */
    public static final int ImageView_CallComposer_CallButton_Base = 2131952429;
    public static final int ImageView_Call_Participants_Entry_Avatar_Base = 2131952428;
    /**
     * Declared here but numbered after every ImageView_Calls_ name: 2131952577, above the last
     * one, WaitingSpinner_Mine_Base (2131952576), since "Calls_" ranks below "CallsL".
     */
    public static final int ImageView_CallsList_Avatar_Base = 2131952577;
    /**
     * Calls_BackgroundPhoto_Base (2131952430) starts the ImageView_Calls_ names, which run to
     * 2131952576.
     */
    public static final int ImageView_Calls_BackgroundPhoto_Base = 2131952430;
    public static final int ImageView_Calls_BottomBar_Action_Base = 2131952431;
    public static final int ImageView_Calls_BottomBar_Action_Landscape_Base = 2131952432;
    public static final int ImageView_Calls_BottomBar_Container_Icon_Base = 2131952433;
    public static final int ImageView_Calls_BottomBar_Container_Icon_Landscape_Base = 2131952434;
    /**
     * Icon_Base (2131952435) is the only _Base right before the portrait icon colours. Chat,
     * EndCall, HideVideo, Hold and Keypad have four colours each and no _Base, each set starting
     * four above the last: 2131952436, 2131952440, 2131952444, 2131952448, 2131952452.
     */
    public static final int ImageView_Calls_BottomBar_Icon_Base = 2131952435;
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
    /**
     * Icon_Landscape_Base (2131952456) follows Keypad because K ranks below L, and precedes
     * Landscape_Chat (2131952457) because B ranks below C.
     */
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Base = 2131952456;
    /**
     * The Landscape colour sets run in steps of four from 2131952457: Chat, EndCall, HideVideo,
     * Hold, Keypad, Micro, Speaker, SwitchCamera_VideoCall, Video at 2131952489, and
     * VideoUpgradeDowngrade at 2131952493.
     */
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
     * Declared before Landscape_Video but numbered after it, 2131952493 to 2131952496 against
     * 2131952489 to 2131952492, because "Video_" ranks below "VideoU".
     */
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Blue = 2131952493;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Mint = 2131952494;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Navy = 2131952495;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_VideoUpgradeDowngrade_Mine_Pink = 2131952496;
    /**
     * Landscape_Video colours take 2131952489 to 2131952492, between SwitchCamera_VideoCall
     * (ending 2131952488) and VideoUpgradeDowngrade (starting 2131952493).
     */
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Blue = 2131952489;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Mint = 2131952490;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Navy = 2131952491;
    public static final int ImageView_Calls_BottomBar_Icon_Landscape_Video_Mine_Pink = 2131952492;
    /**
     * The portrait Micro colours (2131952497 to 2131952500) follow all the Landscape sets because
     * "Landscape" ranks below "Micro", and not next to the portrait Keypad set (2131952452 to
     * 2131952455).
     */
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
     * As with the Landscape sets, VideoUpgradeDowngrade (2131952513 to 2131952516) is declared
     * before Video (2131952509 to 2131952512) but numbered after it.
     */
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Blue = 2131952513;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Mint = 2131952514;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Navy = 2131952515;
    public static final int ImageView_Calls_BottomBar_Icon_VideoUpgradeDowngrade_Mine_Pink = 2131952516;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Blue = 2131952509;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Mint = 2131952510;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Navy = 2131952511;
    public static final int ImageView_Calls_BottomBar_Icon_Video_Mine_Pink = 2131952512;
    /**
     * Calls_Button_Base (2131952517) follows the last BottomBar colour (2131952516) because
     * "BottomBar" ranks below "Button".
     */
    public static final int ImageView_Calls_Button_Base = 2131952517;
    /**
     * Declared before AddContact but numbered after it: AddContactEnriched takes 2131952524 to
     * 2131952528, past AddContact's 2131952518 to 2131952523, since "AddContact_" ranks below
     * "AddContactE". This family has a Mine_Base and colours but no plain _Base.
     */
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Base = 2131952524;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Blue = 2131952525;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Mint = 2131952526;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Navy = 2131952527;
    public static final int ImageView_Calls_Dialer_Button_AddContactEnriched_Mine_Pink = 2131952528;
    /**
     * AddContact has both a plain _Base (2131952518) and a Mine_Base (2131952519), so Mine_Blue is
     * Base + 2 = 2131952520.
     */
    public static final int ImageView_Calls_Dialer_Button_AddContact_Base = 2131952518;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Base = 2131952519;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Blue = 2131952520;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Mint = 2131952521;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Navy = 2131952522;
    public static final int ImageView_Calls_Dialer_Button_AddContact_Mine_Pink = 2131952523;
    /**
     * Button_Call_Base (2131952530) sits between Button_Base (2131952529) and Button_Mine_Blue
     * (2131952531), so Blue is Base + 2 here. C ranks below M.
     */
    public static final int ImageView_Calls_Dialer_Button_Base = 2131952529;
    public static final int ImageView_Calls_Dialer_Button_Call_Base = 2131952530;
    public static final int ImageView_Calls_Dialer_Button_Mine_Blue = 2131952531;
    public static final int ImageView_Calls_Dialer_Button_Mine_Mint = 2131952532;
    public static final int ImageView_Calls_Dialer_Button_Mine_Navy = 2131952533;
    public static final int ImageView_Calls_Dialer_Button_Mine_Pink = 2131952534;
    /**
     * More and NewMessage each have a Mine_Base and four colours with no plain _Base: More at
     * 2131952535 to 2131952539, NewMessage at 2131952540 to 2131952544.
     */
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
    /**
     * Number_Eraser has a _Base (2131952545), a Mine_Base (2131952546) and colours (2131952547 to
     * 2131952550), so Blue is Base + 2.
     */
    public static final int ImageView_Calls_Dialer_Number_Eraser_Base = 2131952545;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Base = 2131952546;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Blue = 2131952547;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Mint = 2131952548;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Navy = 2131952549;
    public static final int ImageView_Calls_Dialer_Number_Eraser_Mine_Pink = 2131952550;
    /**
     * Incoming_Status (2131952551) precedes the OnHold names; OnHold_Picture_Vertical_Base
     * (2131952552) has colours at 2131952553 to 2131952556.
     */
    public static final int ImageView_Calls_Incoming_Status_Base = 2131952551;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Base = 2131952552;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Blue = 2131952553;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Mint = 2131952554;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Navy = 2131952555;
    public static final int ImageView_Calls_OnHold_Picture_Vertical_Mine_Pink = 2131952556;
    /**
     * OnHold_Switch_Vertical has a _Base (2131952557) and a Mine_Base (2131952558) only.
     */
    public static final int ImageView_Calls_OnHold_Switch_Vertical_Base = 2131952557;
    public static final int ImageView_Calls_OnHold_Switch_Vertical_Mine_Base = 2131952558;
    /**
     * Ongoing_Actions_Base (2131952559) is followed by Location colours (2131952560 to 2131952563)
     * and OpenChat colours (2131952564 to 2131952567), neither with its own _Base.
     */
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
     * Declared before Share_Mine_Base but numbered after it, 2131952569 against 2131952568, since
     * "Share_" ranks below "ShareV".
     */
    public static final int ImageView_Calls_Ongoing_Actions_ShareVideo_Mine_Base = 2131952569;
    public static final int ImageView_Calls_Ongoing_Actions_Share_Mine_Base = 2131952568;
    public static final int ImageView_Calls_Ongoing_Bottom_Base = 2131952570;
    public static final int ImageView_Calls_Terminate_Base = 2131952571;
    /**
     * TopBar_Back has a _Base (2131952572) and a Mine_Navy (2131952573) only; TopBar_Mine_Base
     * (2131952574) has no plain _Base.
     */
    public static final int ImageView_Calls_TopBar_Back_Base = 2131952572;
    public static final int ImageView_Calls_TopBar_Back_Mine_Navy = 2131952573;
    public static final int ImageView_Calls_TopBar_Mine_Base = 2131952574;
    public static final int ImageView_Calls_WaitingSpinner_Base = 2131952575;
    public static final int ImageView_Calls_WaitingSpinner_Mine_Base = 2131952576;
    /**
     * The CameraFilter through CameraSketch names (2131952581 to 2131952596) are declared before
     * the Camera_ names, which hold the lower 2131952578 to 2131952580 because "Camera_" ranks
     * below "CameraF".
     */
    public static final int ImageView_CameraFilter_Button_Mine_Base = 2131952581;
    public static final int ImageView_CameraFlash_Button_Mine_Base = 2131952582;
    public static final int ImageView_CameraPlay_Button_Mine_Base = 2131952583;
    public static final int ImageView_CameraRecorder_Rotate_Icon_Mine_Base = 2131952584;
    public static final int ImageView_CameraRecorder_Settings_Button_Mine_Base = 2131952585;
    /**
     * CameraRecorder_Settings_SeekBar_Base is 2131952586 with colours at 2131952587 to 2131952590.
     */
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Base = 2131952586;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Blue = 2131952587;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Mint = 2131952588;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Navy = 2131952589;
    public static final int ImageView_CameraRecorder_Settings_SeekBar_Mine_Pink = 2131952590;
    /**
     * TakePicture_Icon_Base (2131952591), Icon_Mine_Base (2131952592), Icon_Video_Base
     * (2131952593) and Icon_Video_Mine_Base (2131952594): Mine sorts before Video because M ranks
     * below V.
     */
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Base = 2131952591;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Mine_Base = 2131952592;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Video_Base = 2131952593;
    public static final int ImageView_CameraRecorder_TakePicture_Icon_Video_Mine_Base = 2131952594;
    public static final int ImageView_CameraRetake_Button_Mine_Base = 2131952595;
    public static final int ImageView_CameraSketch_Button_Mine_Base = 2131952596;
    /**
     * Drops back to 2131952578, one above CallsList_Avatar (2131952577), then runs to 2131952580
     * before CameraFilter (2131952581).
     */
    public static final int ImageView_Camera_Activity_Overlay_Image_Base = 2131952578;
    public static final int ImageView_Camera_Button_Base = 2131952579;
    public static final int ImageView_Camera_Preview_Image_Base = 2131952580;
    /**
     * ChatBot_Details (2131952613) and the ChatList names (2131952614 to 2131952621) are declared
     * before the Chat_ names, which hold the lower 2131952597 to 2131952612.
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
    /**
     * Drops back to 2131952597, one above CameraSketch_Button_Mine_Base (2131952596); the
     * ImageView_Chat_ names fill 2131952597 to 2131952612.
     */
    public static final int ImageView_Chat_Attachments_Delete_View_Base = 2131952597;
    public static final int ImageView_Chat_Attachments_Thumbnail_Base = 2131952598;
    public static final int ImageView_Chat_Attachments_Thumbnail_Overlay_Base = 2131952599;
    public static final int ImageView_Chat_Attachments_Thumbnail_Overlay_Mine_Base = 2131952600;
    public static final int ImageView_Chat_Background_Image_Base = 2131952601;
    public static final int ImageView_Chat_Details_Avatar_Photo_Base = 2131952602;
    /**
     * Declared before the Chat_Mms_More names but numbered after them: MmsImage is 2131952606
     * against 2131952603 to 2131952605, since "Mms_" ranks below "MmsI".
     */
    public static final int ImageView_Chat_MmsImage_Base = 2131952606;
    public static final int ImageView_Chat_MmsVideo_Overlay_Base = 2131952607;
    public static final int ImageView_Chat_MmsVideo_Overlay_Mine_Base = 2131952608;
    public static final int ImageView_Chat_MmsVideo_Preview_Base = 2131952609;
    /**
     * Chat_Mms_More_Base (2131952603), More_Left_Mine (2131952604) and More_Right_Mine
     * (2131952605) are the lowest of the Mms names.
     */
    public static final int ImageView_Chat_Mms_More_Base = 2131952603;
    public static final int ImageView_Chat_Mms_More_Left_Mine_Base = 2131952604;
    public static final int ImageView_Chat_Mms_More_Right_Mine_Base = 2131952605;

        /**
         * Deeper indentation only; the value goes on from Chat_MmsVideo_Preview_Base (2131952609)
         * to 2131952610.
         */
        public static final int ImageView_Chat_Participants_Entry_Avatar_Base = 2131952610;
        public static final int ImageView_Chat_Preview_Left_FileTransfer_Base = 2131952611;
        public static final int ImageView_Chat_Preview_Right_FileTransfer_Base = 2131952612;
        /**
         * Chatbot with a small b ranks above ChatBot and ChatList, so this group takes 2131952622
         * to 2131952625, past ChatList_Notification_Banner_Item_Base (2131952621).
         */
        public static final int ImageView_Chatbot_Chat_Avatar_Aligner_Base = 2131952622;
        public static final int ImageView_Chatbot_Chat_Avatar_Base = 2131952623;
        public static final int ImageView_Chatbot_Chat_Cover_Image_Base = 2131952624;
        public static final int ImageView_Chatbot_General_Card_Media_Base = 2131952625;
        public static final int ImageView_Contact_Editor_DataRow_Remove_Base = 2131952626;
        public static final int ImageView_Contact_Editor_DataRow_Remove_Mine_Base = 2131952627;
        /**
         * Header_Avatar (2131952628) comes before Header_Favourite (2131952629, colours 2131952630
         * to 2131952633) because A ranks below F.
         */
        public static final int ImageView_Contact_Editor_Header_Avatar_Base = 2131952628;
        public static final int ImageView_Contact_Editor_Header_Favourite_Base = 2131952629;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Blue = 2131952630;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Mint = 2131952631;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Navy = 2131952632;
        public static final int ImageView_Contact_Editor_Header_Favourite_Mine_Pink = 2131952633;
        public static final int ImageView_Contact_List_Avatar_Base = 2131952634;
        /**
         * RcsStatus has four colours (2131952635 to 2131952638) and no _Base.
         */
        public static final int ImageView_Contact_List_RcsStatus_Mine_Blue = 2131952635;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Mint = 2131952636;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Navy = 2131952637;
        public static final int ImageView_Contact_List_RcsStatus_Mine_Pink = 2131952638;
        public static final int ImageView_Contact_List_SelectedIcon_Base = 2131952639;
        /**
         * Contact_List_Separator_Base is 2131952640 with colours at 2131952641 to 2131952644;
         * StatusIcon follows at 2131952645.
         */
        public static final int ImageView_Contact_List_Separator_Base = 2131952640;
        public static final int ImageView_Contact_List_Separator_Mine_Blue = 2131952641;
        public static final int ImageView_Contact_List_Separator_Mine_Mint = 2131952642;
        public static final int ImageView_Contact_List_Separator_Mine_Navy = 2131952643;
        public static final int ImageView_Contact_List_Separator_Mine_Pink = 2131952644;
        public static final int ImageView_Contact_List_StatusIcon_Base = 2131952645;
        public static final int ImageView_Contact_Profile_Avatar_Base = 2131952646;
        public static final int ImageView_Contact_Profile_Details_Icon_Base = 2131952647;
        public static final int ImageView_Contact_Profile_Details_Icon_Extra_Base = 2131952648;
        /**
         * Details_Separator_Base is 2131952649 with colours at 2131952650 to 2131952653;
         * Favorite_Icon_Base at 2131952654 has colours at 2131952655 to 2131952658.
         */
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
        /**
         * Contact_Profile_Locker has a _Base (2131952661) and a Mine_Base (2131952662).
         */
        public static final int ImageView_Contact_Profile_Locker_Base = 2131952661;
        public static final int ImageView_Contact_Profile_Locker_Mine_Base = 2131952662;
        public static final int ImageView_Contact_Profile_Overlay_Base = 2131952663;
        /**
         * Contact_Profile_Separator_Base is 2131952664 with colours at 2131952665 to 2131952668,
         * the last Contact_Profile value.
         */
        public static final int ImageView_Contact_Profile_Separator_Base = 2131952664;
        public static final int ImageView_Contact_Profile_Separator_Mine_Blue = 2131952665;
        public static final int ImageView_Contact_Profile_Separator_Mine_Mint = 2131952666;
        public static final int ImageView_Contact_Profile_Separator_Mine_Navy = 2131952667;
        public static final int ImageView_Contact_Profile_Separator_Mine_Pink = 2131952668;
        /**
         * ContentShare names (2131952669, 2131952670) follow Contact_Profile because "Contact"
         * ranks below "Content".
         */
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
         * Declared before the Gallery_ names but numbered after them: GalleryFolder takes
         * 2131952682 and 2131952683, Gallery_ takes 2131952679 to 2131952681.
         */
        public static final int ImageView_GalleryFolder_List_Item_Icon_Base = 2131952682;
        public static final int ImageView_GalleryFolder_List_Item_Icon_Mine_Base = 2131952683;
        public static final int ImageView_Gallery_Base = 2131952679;
        public static final int ImageView_Gallery_File_Preview_Image_Video_Thumbnail_Base = 2131952680;
        public static final int ImageView_Gallery_File_Preview_Video_Preview_Button_Base = 2131952681;
        /**
         * Declared before the GroupChat_ names but numbered after them: GroupChatList_Picture is
         * 2131952693, the GroupChat_ names take 2131952684 to 2131952692.
         */
        public static final int ImageView_GroupChatList_Picture_Base = 2131952693;
        public static final int ImageView_GroupChat_Delivery_Info_Sim_Card_Base = 2131952684;
        public static final int ImageView_GroupChat_Delivery_Info_State_Base = 2131952685;
        public static final int ImageView_GroupChat_Delivery_Info_Status_Base = 2131952686;
        /**
         * AddParticipants_Avatar_Base is 2131952687 with colours at 2131952688 to 2131952691.
         */
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Base = 2131952687;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Blue = 2131952688;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Mint = 2131952689;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Navy = 2131952690;
        public static final int ImageView_GroupChat_Details_Participants_AddParticipants_Avatar_Mine_Pink = 2131952691;
        public static final int ImageView_GroupChat_Info_Entry_Avatar_Base = 2131952692;
        /**
         * Icon_Arrow_LocationPopup has a _Base (2131952694) and a Mine_Base (2131952695);
         * Icon_LocationPopup follows at 2131952696.
         */
        public static final int ImageView_Icon_Arrow_LocationPopup_Base = 2131952694;
        public static final int ImageView_Icon_Arrow_LocationPopup_Mine_Base = 2131952695;
        public static final int ImageView_Icon_LocationPopup_Base = 2131952696;
        /**
         * IncomingCall has seven colour sets of four and no _Base: AnswerGsm, AnswerVideo,
         * AnswerVoice, AnswerVoiceOnly, Decline, Speaker and Terminate, 28 values from 2131952697
         * to 2131952724.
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
        /**
         * AnswerVoiceOnly (2131952709) follows AnswerVoice_Mine_Pink (2131952708) because the
         * underscore in "AnswerVoice_" ranks below the O of "AnswerVoiceOnly".
         */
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
        /**
         * Link_Image names take 2131952725 to 2131952727 by letter, Divider, Loading, Preview;
         * ListToolboxBack follows at 2131952728.
         */
        public static final int ImageView_Link_Image_Divider_Base = 2131952725;
        public static final int ImageView_Link_Image_Loading_Base = 2131952726;
        public static final int ImageView_Link_Image_Preview_Base = 2131952727;
        public static final int ImageView_ListToolboxBack_Base = 2131952728;
        /**
         * LocationEntry names take 2131952729 to 2131952753. ArrowDetails has a _Base and a
         * Mine_Base; Check (2131952731) has colours at 2131952732 to 2131952735.
         */
        public static final int ImageView_LocationEntry_ArrowDetails_Base = 2131952729;
        public static final int ImageView_LocationEntry_ArrowDetails_Mine_Base = 2131952730;
        public static final int ImageView_LocationEntry_Check_Base = 2131952731;
        public static final int ImageView_LocationEntry_Check_Mine_Blue = 2131952732;
        public static final int ImageView_LocationEntry_Check_Mine_Mint = 2131952733;
        public static final int ImageView_LocationEntry_Check_Mine_Navy = 2131952734;
        public static final int ImageView_LocationEntry_Check_Mine_Pink = 2131952735;
        /**
         * Icon_Base (2131952736) precedes IconCurrent (2131952737, colours 2131952738 to
         * 2131952741) because the underscore ranks below C.
         */
        public static final int ImageView_LocationEntry_Icon_Base = 2131952736;
        public static final int ImageView_LocationEntry_IconCurrent_Base = 2131952737;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Blue = 2131952738;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Mint = 2131952739;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Navy = 2131952740;
        public static final int ImageView_LocationEntry_IconCurrent_Mine_Pink = 2131952741;
        /**
         * IconFavorites has a _Base and a Mine_Base (2131952742, 2131952743); IconLayers
         * (2131952744) and IconNavigate (2131952749) each have four colours after their _Base.
         */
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
        /**
         * Map_Location_Base (2131952754) follows the LocationEntry names because "L" ranks below
         * "M".
         */
        public static final int ImageView_Map_Location_Base = 2131952754;
        /**
         * MediaExchange_File_Preview_Expired_Location (2131952755) has no _Base suffix;
         * MediaExchange names run to 2131952773.
         */
        public static final int ImageView_MediaExchange_File_Preview_Expired_Location = 2131952755;
        public static final int ImageView_MediaExchange_File_Preview_PlaceHolder_Base = 2131952756;
        public static final int ImageView_MediaExchange_Image_Video_Preview_Thumbnail_Base = 2131952757;
        /**
         * Item_Base (2131952758) comes before GifButton, MMS_Placeholder, Placeholder and
         * PreviewButton; MMS with capitals ranks below Placeholder.
         */
        public static final int ImageView_MediaExchange_Item_Base = 2131952758;
        public static final int ImageView_MediaExchange_Item_GifButton_Base = 2131952759;
        public static final int ImageView_MediaExchange_Item_GifButton_Mine_Base = 2131952760;
        public static final int ImageView_MediaExchange_Item_MMS_Placeholder_Base = 2131952761;
        public static final int ImageView_MediaExchange_Item_Placeholder_Base = 2131952762;
        public static final int ImageView_MediaExchange_Item_Placeholder_Mine_Base = 2131952763;
        public static final int ImageView_MediaExchange_Item_PreviewButton_Base = 2131952764;
        public static final int ImageView_MediaExchange_Item_PreviewButton_Mine_Base = 2131952765;
        /**
         * MMS_Preview_Button_Base is 2131952766 with colours at 2131952767 to 2131952770; MMS
         * ranks below Preview, so these come before Preview_Button (2131952772).
         */
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Base = 2131952766;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Blue = 2131952767;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Mint = 2131952768;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Navy = 2131952769;
        public static final int ImageView_MediaExchange_MMS_Preview_Button_Mine_Pink = 2131952770;
        public static final int ImageView_MediaExchange_MMS_Preview_PlaceHolder_Base = 2131952771;
        public static final int ImageView_MediaExchange_Preview_Button_Base = 2131952772;
        public static final int ImageView_MediaExchange_Preview_Button_Mine_Base = 2131952773;
        public static final int ImageView_Mentions_Item_Base = 2131952774;
        /**
         * Message_ names take 2131952775 to 2131952781. SimCard_Info (Base, Left, Right at
         * 2131952776 to 2131952778) and Status (Base, Left, Right at 2131952779 to 2131952781)
         * each place _Base first because B ranks below L and R.
         */
        public static final int ImageView_Message_Broadcast_Info_Base = 2131952775;
        public static final int ImageView_Message_SimCard_Info_Base = 2131952776;
        public static final int ImageView_Message_SimCard_Info_Left_Base = 2131952777;
        public static final int ImageView_Message_SimCard_Info_Right_Base = 2131952778;
        public static final int ImageView_Message_Status_Base = 2131952779;
        public static final int ImageView_Message_Status_Left_Base = 2131952780;
        public static final int ImageView_Message_Status_Right_Base = 2131952781;
        /**
         * Microphone_AudioRecorder has a _Base (2131952782) and a Mine_Base (2131952783).
         */
        public static final int ImageView_Microphone_AudioRecorder_Base = 2131952782;
        public static final int ImageView_Microphone_AudioRecorder_Mine_Base = 2131952783;
        public static final int ImageView_Mms_File_Preview_Base = 2131952784;
        public static final int ImageView_Mms_Loading_Base = 2131952785;
        public static final int ImageView_MultiLine_Line_Color_Info_Base = 2131952786;
        public static final int ImageView_My_QR_Code_Center_Image_Base = 2131952787;
        public static final int ImageView_My_QR_Code_Image_Base = 2131952788;
        public static final int ImageView_Nab_OobeWizard_BackgroundImage_Base = 2131952789;
        /**
         * New_GroupChat_Picture_Base is 2131952790 with colours at 2131952791 to 2131952794.
         */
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
        /**
         * PlayPause_Audio_Player has a _Base (2131952803), a Mine_Base (2131952804) and four
         * colours, so Blue is Base + 2 = 2131952805.
         */
        public static final int ImageView_PlayPause_Audio_Player_Base = 2131952803;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Base = 2131952804;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Blue = 2131952805;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Mint = 2131952806;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Navy = 2131952807;
        public static final int ImageView_PlayPause_Audio_Player_Mine_Pink = 2131952808;
        /**
         * Profile_Photo has a _Base (2131952809) and a Mine_Base (2131952810).
         */
        public static final int ImageView_Profile_Photo_Base = 2131952809;
        public static final int ImageView_Profile_Photo_Mine_Base = 2131952810;
        public static final int ImageView_Reconfigure_Screen_Secondary_Logo_Base = 2131952811;
        public static final int ImageView_Remove_Item_Base = 2131952812;
        public static final int ImageView_ReportContact_Avatar_Base = 2131952813;
        public static final int ImageView_Revoke_Entry_File_Preview_Base = 2131952814;
        public static final int ImageView_Revoke_Entry_File_Video_Overlay_Preview_Base = 2131952815;
        /**
         * SelfieStickerSilhouette has a _Base (2131952816) and a Mine_Base (2131952817).
         */
        public static final int ImageView_SelfieStickerSilhouette_Base = 2131952816;
        public static final int ImageView_SelfieStickerSilhouette_Mine_Base = 2131952817;
        /**
         * The ImageView_Settings_ names fill 2131952818 to 2131952857, most of them colour sets
         * under My_Profile.
         */
        public static final int ImageView_Settings_BaseRow_Icon_Base = 2131952818;
        public static final int ImageView_Settings_Faq_Expand_Icon_Base = 2131952819;
        public static final int ImageView_Settings_MultiLine_Icon_Base = 2131952820;
        /**
         * My_Profile_Arrow has a _Base (2131952821) and a Mine_Base (2131952822).
         */
        public static final int ImageView_Settings_My_Profile_Arrow_Base = 2131952821;
        public static final int ImageView_Settings_My_Profile_Arrow_Mine_Base = 2131952822;
        /**
         * DisplayName (2131952823 to 2131952826) and Email (2131952827 to 2131952830) have four
         * colours each and no _Base.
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
        /**
         * Location, Mood, Organization, Other_Information and Phone follow Icon_Base in steps of
         * four from 2131952832 to 2131952851, with no _Base of their own.
         */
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
         * Picture, unlike the other My_Profile colour groups, has its own _Base (2131952852) with
         * colours at 2131952853 to 2131952856.
         */
        public static final int ImageView_Settings_My_Profile_Picture_Base = 2131952852;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Blue = 2131952853;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Mint = 2131952854;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Navy = 2131952855;
        public static final int ImageView_Settings_My_Profile_Picture_Mine_Pink = 2131952856;
        public static final int ImageView_Settings_PollingRow_Icon_Base = 2131952857;
        /**
         * Share_More_Item (2131952858) and Shared_Action (2131952859) follow the Settings names;
         * "Share_" ranks below "Shared".
         */
        public static final int ImageView_Share_More_Item_Base = 2131952858;
        public static final int ImageView_Shared_Action_Base = 2131952859;


// Style resource identifiers, mapping view style names to their IDs.
    public static final int ImageView_Shared_Action_Color_Base = 2131952860;
    public static final int ImageView_Shared_Action_Image_Base = 2131952861;
    /**
     * Declared before the Sketch_ names but numbered after them: SketchBrushesToolButton is
     * 2131952865, the Sketch_ names take 2131952862 to 2131952864.
     */
    public static final int ImageView_SketchBrushesToolButton_Base = 2131952865;
    public static final int ImageView_Sketch_Frame_Image_Base = 2131952862;
    /**
     * Sketch_Trash has a _Base (2131952863) and a Mine_Base (2131952864).
     */
    public static final int ImageView_Sketch_Trash_Base = 2131952863;
    public static final int ImageView_Sketch_Trash_Mine_Base = 2131952864;
    public static final int ImageView_Store_Unavailable_Base = 2131952866;
    public static final int ImageView_Tap_To_Preview_Loading_Base = 2131952867;
    public static final int ImageView_TouchViewSketch_Base = 2131952868;
    /**
     * VCard with a capital C ranks below Vcard with a small c, so VCard_Photo (2131952869) comes
     * before the two Vcard_Chat names (2131952870, 2131952871).
     */
    public static final int ImageView_VCard_Photo_Base = 2131952869;
    public static final int ImageView_Vcard_Chat_Photo_Base = 2131952870;
    public static final int ImageView_Vcard_Chat_State_Base = 2131952871;
    /**
     * VideoCall_SwitchCamera_Base is 2131952873 with colours at 2131952874 to 2131952877;
     * Video_Cancel, declared later, holds 2131952872 because "Video_" ranks below "VideoC".
     */
    public static final int ImageView_VideoCall_SwitchCamera_Base = 2131952873;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Blue = 2131952874;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Mint = 2131952875;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Navy = 2131952876;
    public static final int ImageView_VideoCall_SwitchCamera_Mine_Pink = 2131952877;
    /**
     * VideoShareWebAccess names take 2131952878 to 2131952881; ImagePlaceholder has both a _Base
     * and a Mine_Base.
     */
    public static final int ImageView_VideoShareWebAccessImagePlaceholder_Base = 2131952878;
    public static final int ImageView_VideoShareWebAccessImagePlaceholder_Mine_Base = 2131952879;
    public static final int ImageView_VideoShareWebAccessSubtitlePlaceholder_Base = 2131952880;
    public static final int ImageView_VideoShareWebAccessTitlePlaceholder_Base = 2131952881;
    /**
     * Video_Cancel_Base is 2131952872, one below VideoCall_SwitchCamera_Base, though declared
     * after the VideoShareWebAccess names.
     */
    public static final int ImageView_Video_Cancel_Base = 2131952872;
    /**
     * Web_ names take 2131952882 to 2131952884; WhatsNew (2131952885) and WmcDialog (2131952886)
     * close the ImageView_ names.
     */
    public static final int ImageView_Web_Camera_Background_Base = 2131952882;
    public static final int ImageView_Web_Camera_Icon_Base = 2131952883;
    public static final int ImageView_Web_SMS_Request_Base = 2131952884;
    public static final int ImageView_WhatsNew_BackgroundImage_Base = 2131952885;
    public static final int ImageView_WmcDialog_Option_Icon_Base = 2131952886;
    /**
     * These two hold 2131952397 and 2131952398, which are 0x7F13030D and 0x7F13030E, between
     * HorizontalScrollView (0x7F13030C) and ImageButton_ChatList (0x7F13030F). They are declared
     * here, far from those neighbours.
     */
    public static final int Image_View_Initialization_Gear_High_Mine_Base = 2131952397;
    public static final int Image_View_Initialization_Gear_Low_Mine_Base = 2131952398;
    /**
     * Include_ names take 2131952887 to 2131952890, picking up after
     * ImageView_WmcDialog_Option_Icon_Base (2131952886).
     */
    public static final int Include_BrushToolbox_Base = 2131952887;
    public static final int Include_CameraFiltersToolbox_Base = 2131952888;
    public static final int Include_SelfieSticker_Toolbox_Base = 2131952889;
    public static final int Include_Toolbox_Base = 2131952890;
    public static final int Language_Row_Item_Container_Base = 2131952891;
    /**
     * LinearLayout names fill 2131952892 to 2131953091, the longest single prefix in this part of
     * the class.
     */
    public static final int LinearLayout_About_Legal_Data_Row_Container_Base = 2131952892;
    /**
     * About_Legal_Info_Container has a _Base (2131952893) and a Mine_Base (2131952894).
     */
    public static final int LinearLayout_About_Legal_Info_Container_Base = 2131952893;
    public static final int LinearLayout_About_Legal_Info_Container_Mine_Base = 2131952894;
    public static final int LinearLayout_App_Guide_Chat_List_Base = 2131952895;
    /**
     * App_Info_Container has a _Base (2131952896) and a Mine_Base (2131952897).
     */
    public static final int LinearLayout_App_Info_Container_Base = 2131952896;
    public static final int LinearLayout_App_Info_Container_Mine_Base = 2131952897;
    public static final int LinearLayout_AudioRecorder_Control_Buttons_Base = 2131952898;
    /**
     * Declared before the Backup_ names but numbered after them: BackupProgress is 2131952905, the
     * Backup_ names take 2131952899 to 2131952904.
     */
    public static final int LinearLayout_BackupProgress_ContentWrapper_Base = 2131952905;
    public static final int LinearLayout_Backup_Found_Fragment_Actions_Container_Base = 2131952899;
    public static final int LinearLayout_Backup_General_View_Container_Base = 2131952900;
    public static final int LinearLayout_Backup_List_Expires_Container_Base = 2131952901;
    public static final int LinearLayout_Backup_List_Info_Container_Base = 2131952902;
    public static final int LinearLayout_Backup_List_Row_Container_Base = 2131952903;
    public static final int LinearLayout_Backup_Progress_Fragment_Base = 2131952904;
    /**
     * LinearLayout_Base (2131952906) follows BackupProgress and comes before BlackList, ranked by
     * its letters.
     */
    public static final int LinearLayout_Base = 2131952906;
    public static final int LinearLayout_BlackList_BaseChatEntry_TextContainer_Base = 2131952907;
    public static final int LinearLayout_BrushToolboxCreator_Base = 2131952908;
    public static final int LinearLayout_Call_Participants_Entry_Base = 2131952909;
    public static final int LinearLayout_Calls_BottomBar_Base = 2131952910;
    public static final int LinearLayout_Calls_Dialer_Buttons_Container_Base = 2131952911;
    public static final int LinearLayout_Calls_Dialer_Land_Base = 2131952912;
    public static final int LinearLayout_Calls_Dialer_Numpad_Base = 2131952913;
    public static final int LinearLayout_Calls_Dialer_Numpad_Container_Base = 2131952914;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Base = 2131952915;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_Base = 2131952916;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_In_Call_Mine_Base = 2131952917;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Container_Mine_Base = 2131952918;
    /**
     * The Numpad_Key variants follow one order: In_Call (2131952919), In_Call_Mine (2131952920),
     * Land (2131952921), Land_In_Call (2131952922), Land_In_Call_Mine (2131952923), Land_Mine
     * (2131952924), Mine (2131952925).
     */
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_In_Call_Base = 2131952919;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_In_Call_Mine_Base = 2131952920;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_Base = 2131952921;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_In_Call_Base = 2131952922;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_In_Call_Mine_Base = 2131952923;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Land_Mine_Base = 2131952924;
    public static final int LinearLayout_Calls_Dialer_Numpad_Key_Mine_Base = 2131952925;
    public static final int LinearLayout_Calls_Dialer_Numpad_Row_Base = 2131952926;
    /**
     * Calls_Dialer_Picker has a _Base (2131952927) and a Mine_Base (2131952928).
     */
    public static final int LinearLayout_Calls_Dialer_Picker_Base = 2131952927;
    public static final int LinearLayout_Calls_Dialer_Picker_Mine_Base = 2131952928;
    public static final int LinearLayout_Calls_Incoming_Base = 2131952929;
    public static final int LinearLayout_Calls_Incoming_OtherOption_Voice_Base = 2131952930;
    public static final int LinearLayout_Calls_Incoming_VoiceOnly_Base = 2131952931;
    /**
     * Calls_OnHold_Vertical has a _Base (2131952932) and a Mine_Base (2131952933).
     */
    public static final int LinearLayout_Calls_OnHold_Vertical_Base = 2131952932;
    public static final int LinearLayout_Calls_OnHold_Vertical_Mine_Base = 2131952933;
    public static final int LinearLayout_Calls_Ongoing_Top_Base = 2131952934;
    public static final int LinearLayout_Calls_Outgoing_Base = 2131952935;
    /**
     * Calls_TopBar has a _Base (2131952936) and a Mine_Base (2131952937).
     */
    public static final int LinearLayout_Calls_TopBar_Base = 2131952936;
    public static final int LinearLayout_Calls_TopBar_Mine_Base = 2131952937;
    public static final int LinearLayout_CameraRecorder_ButtonsWrapper_Base = 2131952938;
    public static final int LinearLayout_CharCounter_Container_Base = 2131952939;
    /**
     * Declared before the Chat_ names but numbered after them: the ChatList names take 2131952950
     * and 2131952951, the Chat_ names 2131952940 to 2131952949.
     */
    public static final int LinearLayout_ChatList_Base = 2131952950;
    public static final int LinearLayout_ChatList_Subject_Container_Base = 2131952951;
    /**
     * LinearLayout_Chat_Details has no _Base suffix; at 2131952940 it is the lowest of the Chat_
     * names.
     */
    public static final int LinearLayout_Chat_Details = 2131952940;
    public static final int LinearLayout_Chat_GroupTopicWrapper_Base = 2131952941;
    public static final int LinearLayout_Chat_GroupTopicWrapper_Mine_Base = 2131952942;
    /**
     * Declared before Chat_Input_ComposerWrapper but numbered after it, 2131952945 against
     * 2131952943 and 2131952944, since "Input_" ranks below "InputM".
     */
    public static final int LinearLayout_Chat_InputMessage_Base = 2131952945;
    public static final int LinearLayout_Chat_Input_ComposerWrapper_Base = 2131952943;
    public static final int LinearLayout_Chat_Input_ComposerWrapper_Mine_Base = 2131952944;
    public static final int LinearLayout_Chat_Message_Action_Container_Base = 2131952946;
    public static final int LinearLayout_Chat_Participants_Entry_Info_Base = 2131952947;
    public static final int LinearLayout_Chat_SendMessage_Base = 2131952948;
    public static final int LinearLayout_Chat_Separator_Base = 2131952949;
    /**
     * Declared before the Contact_ names but numbered after them: ContactProfile is 2131952975,
     * the Contact_ names take 2131952952 to 2131952974.
     */
    public static final int LinearLayout_ContactProfile_Base = 2131952975;
    /**
     * Drops back to 2131952952, one above ChatList_Subject_Container_Base (2131952951).
     */
    public static final int LinearLayout_Contact_Editor_Container_Base = 2131952952;
    public static final int LinearLayout_Contact_Editor_DataRow_Container_Base = 2131952953;
    public static final int LinearLayout_Contact_Editor_DataSection_Container_Base = 2131952954;
    public static final int LinearLayout_Contact_Editor_DataSection_Header_Container_Base = 2131952955;
    public static final int LinearLayout_Contact_Editor_DataSection_Rows_Container_Base = 2131952956;
    public static final int LinearLayout_Contact_Editor_Header_Favourite_Base = 2131952957;
    public static final int LinearLayout_Contact_Editor_Header_Name_Container_Base = 2131952958;
    public static final int LinearLayout_Contact_List_Container_Base = 2131952959;
    public static final int LinearLayout_Contact_List_Item_Container_Base = 2131952960;
    public static final int LinearLayout_Contact_List_Name_Container_Base = 2131952961;
    public static final int LinearLayout_Contact_List_NoContacts_Base = 2131952962;
    public static final int LinearLayout_Contact_List_Number_Container_Base = 2131952963;
    public static final int LinearLayout_Contact_List_PollingProgress_Center_Container_Base = 2131952964;
    public static final int LinearLayout_Contact_List_PollingProgress_Container_Base = 2131952965;
    public static final int LinearLayout_Contact_List_StatusIcons_Container_Base = 2131952966;
    public static final int LinearLayout_Contact_Picker_Base = 2131952967;
    public static final int LinearLayout_Contact_Profile_Base = 2131952968;
    public static final int LinearLayout_Contact_Profile_Details_Base = 2131952969;
    public static final int LinearLayout_Contact_Profile_Details_Icon_Base = 2131952970;
    public static final int LinearLayout_Contact_Profile_Details_Icon_Extra_Container_Base = 2131952971;
    public static final int LinearLayout_Contact_Profile_Details_Info_Base = 2131952972;
    public static final int LinearLayout_Contact_Profile_Header_Base = 2131952973;
    public static final int LinearLayout_Contact_Profile_Mute_Container_Base = 2131952974;
    /**
     * Container_LocationPopup (2131952976) takes the value after ContactProfile (2131952975),
     * since "Contact" ranks below "Container".
     */
    public static final int LinearLayout_Container_LocationPopup_Base = 2131952976;
    public static final int LinearLayout_Default_Calls_Base = 2131952977;
    public static final int LinearLayout_Default_WithBackground_Base = 2131952978;
    public static final int LinearLayout_DeviceManagement_Container_Base = 2131952979;
    public static final int LinearLayout_DeviceManagement_List_Empty_Container_Base = 2131952980;
    public static final int LinearLayout_Edit_MultiLine_Field_Container_Base = 2131952981;
    public static final int LinearLayout_Edit_Scheduled_Messages_Date_Info_Container_Base = 2131952982;
    public static final int LinearLayout_Filter_Image_Container_Base = 2131952983;
    public static final int LinearLayout_FreeSpace_Actions_Container_Base = 2131952984;
    public static final int LinearLayout_GalleryFolder_List_Item_Base = 2131952985;
    public static final int LinearLayout_General_Settings_Backup_Fragment_Container_Base = 2131952986;
    public static final int LinearLayout_GroupChat_BalloonContainer_Base = 2131952987;
    public static final int LinearLayout_GroupChat_Details_Base = 2131952988;
    public static final int LinearLayout_GroupChat_Details_Participants_AddParticipants_Base = 2131952989;
    public static final int LinearLayout_GroupChat_Details_Participants_Base = 2131952990;
    public static final int LinearLayout_GroupChat_Info_Entry_Base = 2131952991;
    public static final int LinearLayout_GroupChat_Invite_Form = 2131952992;
    public static final int LinearLayout_Horizontal_App_Guide_Container_Base = 2131952993;
    public static final int LinearLayout_Horizontal_Base = 2131952994;
    public static final int LinearLayout_Licenses_Item_Container_Base = 2131952995;
    public static final int LinearLayout_Link_Container_Base = 2131952996;
    public static final int LinearLayout_ListToolboxCreator_Base = 2131952997;
    public static final int LinearLayout_LocationEntry_DetailsWrapper_Base = 2131952998;
    public static final int LinearLayout_LocationEntry_TitleWrapper_Base = 2131952999;
    /**
     * LocationPopup has a _Base (2131953000) and a Mine_Base (2131953001).
     */
    public static final int LinearLayout_LocationPopup_Base = 2131953000;
    public static final int LinearLayout_LocationPopup_Mine_Base = 2131953001;
    public static final int LinearLayout_MediaExchange_File_Preview_Container_Base = 2131953002;
    /**
     * MediaExchange_File_Preview_Time has no _Base suffix; it holds 2131953003 between
     * File_Preview_Container_Base and List_Row_Base.
     */
    public static final int LinearLayout_MediaExchange_File_Preview_Time = 2131953003;
    public static final int LinearLayout_MediaExchange_List_Row_Base = 2131953004;
    public static final int LinearLayout_MediaExchange_List_Row_Header_Base = 2131953005;
    public static final int LinearLayout_MediaExchange_List_Row_Item_Base = 2131953006;
    public static final int LinearLayout_MediaExchange_Preview_Activity_Bottom_Header_Base = 2131953007;
    public static final int LinearLayout_Mentions_Carousel_Item_Base = 2131953008;
    public static final int LinearLayout_Message_Info_Inner_Wrapper_Left_Base = 2131953009;
    public static final int LinearLayout_Message_Info_Wrapper_Left_Base = 2131953010;
    public static final int LinearLayout_Message_Info_Wrapper_Right_Base = 2131953011;
    public static final int LinearLayout_Mms_Content_Wrapper_Base = 2131953012;
    public static final int LinearLayout_Mms_Loading_Container_Base = 2131953013;
    public static final int LinearLayout_MultiLine_List_Row_Base = 2131953014;
    public static final int LinearLayout_My_Profile_Row_Base = 2131953015;
    public static final int LinearLayout_My_Profile_Row_Text_Base = 2131953016;
    public static final int LinearLayout_New_GroupChat_Input_Container_Base = 2131953017;
    public static final int LinearLayout_Onboarding_Page_Container_Base = 2131953018;
    public static final int LinearLayout_OobeWizard_Actions_Container_Base = 2131953019;
    public static final int LinearLayout_OobeWizard_Base = 2131953020;
    public static final int LinearLayout_OobeWizard_Content_Base = 2131953021;
    public static final int LinearLayout_Passcode_Input_Indicators_Container_Base = 2131953022;
    public static final int LinearLayout_Passcode_Keyboard_Base = 2131953023;
    public static final int LinearLayout_Passcode_Keyboard_Number_Keys_Row_Base = 2131953024;
    public static final int LinearLayout_Passcode_View_Container_Base = 2131953025;
    public static final int LinearLayout_Passcode_View_Info_Container_Base = 2131953026;
    public static final int LinearLayout_Presence_Profile_Container_Base = 2131953027;
    /**
     * Declared before the Profile_ names but numbered after them: ProfileEditor is 2131953030, the
     * Profile_ names take 2131953028 and 2131953029.
     */
    public static final int LinearLayout_ProfileEditor_Container_Base = 2131953030;
    public static final int LinearLayout_Profile_Container_Base = 2131953028;
    public static final int LinearLayout_Profile_Content_Container_Base = 2131953029;
    public static final int LinearLayout_Provisioning_ProgressBar_Base = 2131953031;
    public static final int LinearLayout_Provisioning_SpinnerItem_Base = 2131953032;
    public static final int LinearLayout_Reconfigure_Logo_Container_Base = 2131953033;
    public static final int LinearLayout_ReportContact_Container_Base = 2131953034;
    public static final int LinearLayout_Scan_Bot_QR_Code_Container_Base = 2131953035;
    public static final int LinearLayout_Scheduled_Messages_List_Row_Base = 2131953036;
    public static final int LinearLayout_Scrollable_Backup_General_Container_Base = 2131953037;
    public static final int LinearLayout_Scrollable_Content_Base = 2131953038;
    public static final int LinearLayout_Select_View_Onboarding_Actions_Container_Base = 2131953039;
    public static final int LinearLayout_Select_View_Onboarding_Mode_Options_Container_Base = 2131953040;
    /**
     * SendFeedback_Content_Base is 2131953041 with colours at 2131953042 to 2131953045.
     */
    public static final int LinearLayout_SendFeedback_Content_Base = 2131953041;
    public static final int LinearLayout_SendFeedback_Content_Mine_Blue = 2131953042;
    public static final int LinearLayout_SendFeedback_Content_Mine_Mint = 2131953043;
    public static final int LinearLayout_SendFeedback_Content_Mine_Navy = 2131953044;
    public static final int LinearLayout_SendFeedback_Content_Mine_Pink = 2131953045;
    public static final int LinearLayout_Settings_BaseRow_ContentContainer_Base = 2131953046;
    /**
     * Settings_HeaderRow has a _Base (2131953047) and a Mine_Base (2131953048).
     */
    public static final int LinearLayout_Settings_HeaderRow_Base = 2131953047;
    public static final int LinearLayout_Settings_HeaderRow_Mine_Base = 2131953048;
    public static final int LinearLayout_Settings_InfoRow_ContentContainer_Base = 2131953049;
    public static final int LinearLayout_Settings_List_Activity_Base = 2131953050;
    public static final int LinearLayout_Settings_SeekBarRow_SeekBarContainer_Base = 2131953051;
    public static final int LinearLayout_Settings_ToggleRow_ContentContainer_Base = 2131953052;
    public static final int LinearLayout_Share_More_Item_Base = 2131953053;
    public static final int LinearLayout_Share_VCard_Data_Container_Base = 2131953054;
    /**
     * Declared before the Sketch_ names but numbered after them: the SketchBrushesToolButton names
     * take 2131953062 to 2131953067 and SketchPalette 2131953068, against 2131953055 to 2131953061
     * for Sketch_.
     */
    public static final int LinearLayout_SketchBrushesToolButton_Brush_Mine_Base = 2131953062;
    public static final int LinearLayout_SketchBrushesToolButton_Brushes_Mine_Base = 2131953063;
    public static final int LinearLayout_SketchBrushesToolButton_ClearAll_Mine_Base = 2131953064;
    public static final int LinearLayout_SketchBrushesToolButton_Eraser_Mine_Base = 2131953065;
    public static final int LinearLayout_SketchBrushesToolButton_Tool_Base = 2131953066;
    public static final int LinearLayout_SketchBrushesToolButton_Tool_Mine_Base = 2131953067;
    public static final int LinearLayout_SketchPalette_Base = 2131953068;
    /**
     * Drops back to 2131953055, one above Share_VCard_Data_Container_Base (2131953054).
     */
    public static final int LinearLayout_Sketch_Image_Container_Base = 2131953055;
    public static final int LinearLayout_Sketch_Image_Container_Camera_Base = 2131953056;
    /**
     * Sketch_Trash_Container_Base is 2131953057 with colours at 2131953058 to 2131953061.
     */
    public static final int LinearLayout_Sketch_Trash_Container_Base = 2131953057;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Blue = 2131953058;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Mint = 2131953059;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Navy = 2131953060;
    public static final int LinearLayout_Sketch_Trash_Container_Mine_Pink = 2131953061;
    /**
     * Slider_Picker (2131953069, Mine_Base 2131953070) takes up after SketchPalette (2131953068).
     */
    public static final int LinearLayout_Slider_Picker_Base = 2131953069;
    public static final int LinearLayout_Slider_Picker_Mine_Base = 2131953070;
    public static final int LinearLayout_Spinner_DialogRegister_Base = 2131953071;
    public static final int LinearLayout_State_And_Size_Container_Base = 2131953072;
    public static final int LinearLayout_Store_Unavailable_Container_Base = 2131953073;
    public static final int LinearLayout_Tap_To_Preview_Container_Base = 2131953074;
    public static final int LinearLayout_TopBar_Actions_Base = 2131953075;
    public static final int LinearLayout_VCard_Base = 2131953076;
    public static final int LinearLayout_VCard_Name_Base = 2131953077;
    public static final int LinearLayout_Vcard_Chat_Content_Base = 2131953078;
    public static final int LinearLayout_Vertical_App_Guide_Container_Base = 2131953079;
    public static final int LinearLayout_ViewPager_OobeWizard_Base = 2131953080;
    public static final int LinearLayout_ViewPager_OobeWizard_Nab_Base = 2131953081;
    public static final int LinearLayout_WhatsNew_Content_Base = 2131953082;
    public static final int LinearLayout_Wizard_Nab_Page_Actions_Container_Base = 2131953083;
    /**
     * WmcDialog names take 2131953084 to 2131953091. WmcDialog_Mine_Base (2131953088) falls
     * between Message (2131953087) and Option (2131953089), because "Me" ranks below "Mi" and "Mi"
     * below "O".
     */
    public static final int LinearLayout_WmcDialog_Base = 2131953084;
    public static final int LinearLayout_WmcDialog_Buttons_Container_Base = 2131953085;
    public static final int LinearLayout_WmcDialog_Info_Row_Base = 2131953086;
    public static final int LinearLayout_WmcDialog_Message_Base = 2131953087;
    public static final int LinearLayout_WmcDialog_Mine_Base = 2131953088;
    public static final int LinearLayout_WmcDialog_Option_Base = 2131953089;
    public static final int LinearLayout_WmcDialog_Option_Text_Container_Base = 2131953090;
    public static final int LinearLayout_WmcDialog_SpinnerItem_Mine_Base = 2131953091;
    /**
     * ListRecyclerView (2131953096 to 2131953098) and ListView (2131953099 to 2131953113) are
     * declared before List_EmptyState, which holds the lower 2131953092 to 2131953095 since
     * "List_" ranks below "ListR" and "ListV".
     */
    public static final int ListRecyclerView_Broadcast_Revoke_Base = 2131953096;
    public static final int ListRecyclerView_Broadcast_Revoke_Entries_Base = 2131953097;
    public static final int ListRecyclerView_TermsOfService_Base = 2131953098;
    public static final int ListView_Backup_Threads_List_Base = 2131953099;
    public static final int ListView_Base = 2131953100;
    public static final int ListView_Call_Details_Base = 2131953101;
    public static final int ListView_Calls_CallLog_Base = 2131953102;
    /**
     * Declared before ListView_Chat_MessagesList but numbered after it, 2131953104 against
     * 2131953103, since "Chat_" ranks below "ChatL".
     */
    public static final int ListView_ChatList_Base = 2131953104;
    public static final int ListView_Chat_MessagesList_Base = 2131953103;
    public static final int ListView_Contact_List_Base = 2131953105;
    public static final int ListView_Contact_Profile_Details_Base = 2131953106;
    public static final int ListView_DeviceManagement_List_Base = 2131953107;
    public static final int ListView_Location_Slider_Base = 2131953108;
    public static final int ListView_Padding_Base = 2131953109;
    public static final int ListView_Search_Results_Base = 2131953110;
    public static final int ListView_Settings_Base = 2131953111;
    public static final int ListView_ToolBoxListView_Camera_Base = 2131953112;
    public static final int ListView_WmcDialog_Options_Base = 2131953113;
    /**
     * Drops back to 2131953092, one above LinearLayout_WmcDialog_SpinnerItem_Mine_Base
     * (2131953091).
     */
    public static final int List_EmptyState_Animation_Base = 2131953092;
    public static final int List_EmptyState_Backup_List_Base = 2131953093;
    public static final int List_EmptyState_Label_Base = 2131953094;
    public static final int List_EmptyState_LinearLayout_Base = 2131953095;

// This file is an excerpt of a larger class of style resource IDs. It declares only the
// constants in this section, which cover the range from LoadingMore_Wrapper_Base through
// RelativeLayout_Manage_Bots_Details_Header_Container_Base. It uses no other members.
    public static final int LoadingMore_Wrapper_Base = 0x7f1305da;
    /**
     * The Lottie names take 0x7F1305DB to 0x7F1305DE in the order AnimationView_Reconfigure,
     * AnimationView_Splashscreen, SendButton_Chat, SendButton_Scheduled.
     */
    public static final int LottieAnimationView_Reconfigure_Base = 0x7f1305db;
    public static final int LottieAnimationView_Splashscreen_Base = 0x7f1305dc;
    public static final int LottieSendButton_Chat_Send_Button_Base = 0x7f1305dd;
    public static final int LottieSendButton_Scheduled_Message_App_Guide_Base = 0x7f1305de;
    /**
     * Message_FileTransfer (0x7F1305DF) comes before MessageComposer (0x7F1305E0) because
     * "Message_" ranks below "MessageC".
     */
    public static final int Message_FileTransfer_Base = 0x7f1305df;
    public static final int MessageComposer_Top_Wrapper_Base = 0x7f1305e0;
    public static final int My_QR_Code_Settings_Activity_Text_View_Info_Base = 0x7f1305e1;
    /**
     * Nested_ScrollView (0x7F1305E2) comes before NestedScrollView (0x7F1305E3) by the same
     * underscore rule.
     */
    public static final int Nested_ScrollView_Base = 0x7f1305e2;
    public static final int NestedScrollView_Contact_Profile_Base = 0x7f1305e3;
    /**
     * Overflow_ActionMode has four colours (0x7F1305E4 to 0x7F1305E7) and no _Base.
     */
    public static final int Overflow_ActionMode_Mine_Blue = 0x7f1305e4;
    public static final int Overflow_ActionMode_Mine_Mint = 0x7f1305e5;
    public static final int Overflow_ActionMode_Mine_Navy = 0x7f1305e6;
    public static final int Overflow_ActionMode_Mine_Pink = 0x7f1305e7;
    public static final int OverlayView_Camera_Activity_Overlay_Base = 0x7f1305e8;
    /**
     * PasswordInputAlertDialogStyle (0x7F1305E9) has no _Base suffix; the four PlacesAutocomplete
     * names (0x7F1305EC to 0x7F1305EF) have none either.
     */
    public static final int PasswordInputAlertDialogStyle = 0x7f1305e9;
    public static final int Pick_Language_Parent_Base = 0x7f1305ea;
    public static final int Pick_Language_RecyclerView_Base = 0x7f1305eb;
    public static final int PlacesAutocompleteErrorButtonText = 0x7f1305ec;
    public static final int PlacesAutocompleteErrorMessageText = 0x7f1305ed;
    public static final int PlacesAutocompleteThemeFullscreen = 0x7f1305ee;
    public static final int PlacesAutocompleteThemeOverlay = 0x7f1305ef;
    /**
     * Platform names take 0x7F1305F0 to 0x7F1305FD. The V21 and V25 forms are compared as text,
     * after ThemeOverlay and before Widget.
     */
    public static final int Platform_AppCompat = 0x7f1305f0;
    public static final int Platform_AppCompat_Light = 0x7f1305f1;
    public static final int Platform_MaterialComponents = 0x7f1305f2;
    public static final int Platform_MaterialComponents_Dialog = 0x7f1305f3;
    public static final int Platform_MaterialComponents_Light = 0x7f1305f4;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1305f5;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1305f6;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1305f7;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1305f8;
    public static final int Platform_V21_AppCompat = 0x7f1305f9;
    public static final int Platform_V21_AppCompat_Light = 0x7f1305fa;
    public static final int Platform_V25_AppCompat = 0x7f1305fb;
    public static final int Platform_V25_AppCompat_Light = 0x7f1305fc;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f1305fd;
    /**
     * PostCall_Record_Action_Base is 0x7F1305FE with colours at 0x7F1305FF to 0x7F130602.
     */
    public static final int PostCall_Record_Action_Base = 0x7f1305fe;
    public static final int PostCall_Record_Action_Mine_Blue = 0x7f1305ff;
    public static final int PostCall_Record_Action_Mine_Mint = 0x7f130600;
    public static final int PostCall_Record_Action_Mine_Navy = 0x7f130601;
    public static final int PostCall_Record_Action_Mine_Pink = 0x7f130602;
    /**
     * Audio_Container has a _Base (0x7F130603) and a Mine_Base (0x7F130604); Timer (0x7F130605)
     * stands alone.
     */
    public static final int PostCall_Record_Audio_Container_Base = 0x7f130603;
    public static final int PostCall_Record_Audio_Container_Mine_Base = 0x7f130604;
    public static final int PostCall_Record_Timer_Base = 0x7f130605;
    /**
     * PostCall_Record_Trash_Base is 0x7F130606 with colours at 0x7F130607 to 0x7F13060A.
     */
    public static final int PostCall_Record_Trash_Base = 0x7f130606;
    public static final int PostCall_Record_Trash_Mine_Blue = 0x7f130607;
    public static final int PostCall_Record_Trash_Mine_Mint = 0x7f130608;
    public static final int PostCall_Record_Trash_Mine_Navy = 0x7f130609;
    public static final int PostCall_Record_Trash_Mine_Pink = 0x7f13060a;
    /**
     * The two Progress_ names (0x7F13060B, 0x7F13060C) come before every ProgressBar name because
     * "Progress_" ranks below "ProgressB".
     */
    public static final int Progress_Contact_List_RcsStatus_Base = 0x7f13060b;
    public static final int Progress_WmcDialog_Option_Loading_Base = 0x7f13060c;
    /**
     * Audio_Player_Base is 0x7F13060D with colours at 0x7F13060E to 0x7F130611. The Right_Mine
     * colours that follow (0x7F130612 to 0x7F130615) have no Right_Base.
     */
    public static final int ProgressBar_Audio_Player_Base = 0x7f13060d;
    public static final int ProgressBar_Audio_Player_Mine_Blue = 0x7f13060e;
    public static final int ProgressBar_Audio_Player_Mine_Mint = 0x7f13060f;
    public static final int ProgressBar_Audio_Player_Mine_Navy = 0x7f130610;
    public static final int ProgressBar_Audio_Player_Mine_Pink = 0x7f130611;
    public static final int ProgressBar_Audio_Player_Right_Mine_Blue = 0x7f130612;
    public static final int ProgressBar_Audio_Player_Right_Mine_Mint = 0x7f130613;
    public static final int ProgressBar_Audio_Player_Right_Mine_Navy = 0x7f130614;
    public static final int ProgressBar_Audio_Player_Right_Mine_Pink = 0x7f130615;
    public static final int ProgressBar_Backup_List_Row_Base = 0x7f130616;
    /**
     * ProgressBar_Base (0x7F130617) comes after Backup_List_Row (0x7F130616) because "Bac" ranks
     * below "Bas".
     */
    public static final int ProgressBar_Base = 0x7f130617;
    /**
     * ContentShare_Base is 0x7F130618 with colours at 0x7F130619 to 0x7F13061C.
     */
    public static final int ProgressBar_ContentShare_Base = 0x7f130618;
    public static final int ProgressBar_ContentShare_Mine_Blue = 0x7f130619;
    public static final int ProgressBar_ContentShare_Mine_Mint = 0x7f13061a;
    public static final int ProgressBar_ContentShare_Mine_Navy = 0x7f13061b;
    public static final int ProgressBar_ContentShare_Mine_Pink = 0x7f13061c;
    /**
     * FileTransfer_Base (0x7F13061D) comes before its CallComposer (0x7F13061E) and ContentShare
     * (0x7F13061F) extensions; the ContentShare colours take 0x7F130620 to 0x7F130623.
     */
    public static final int ProgressBar_FileTransfer_Base = 0x7f13061d;
    public static final int ProgressBar_FileTransfer_CallComposer_Base = 0x7f13061e;
    public static final int ProgressBar_FileTransfer_ContentShare_Base = 0x7f13061f;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Blue = 0x7f130620;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Mint = 0x7f130621;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Navy = 0x7f130622;
    public static final int ProgressBar_FileTransfer_ContentShare_Mine_Pink = 0x7f130623;
    public static final int ProgressBar_LoadingMore_Spinner_Base = 0x7f130624;
    public static final int ProgressBar_LocationProgress_Location_Base = 0x7f130625;
    public static final int ProgressBar_Mms_Base = 0x7f130626;
    /**
     * PremiumServices has a _Base (0x7F130627) and a Mine_Base (0x7F130628).
     */
    public static final int ProgressBar_PremiumServices_Base = 0x7f130627;
    public static final int ProgressBar_PremiumServices_Mine_Base = 0x7f130628;
    public static final int ProgressBar_Reconfigure_Base = 0x7f130629;
    public static final int ProgressBar_Spinner_DialogRegister_Base = 0x7f13062a;
    public static final int ProgressView_Search_Results_Base = 0x7f13062b;
    /**
     * Settings_PollingRow_Progress_Base is 0x7F13062C with colours at 0x7F13062D to 0x7F130630.
     */
    public static final int ProgressView_Settings_PollingRow_Progress_Base = 0x7f13062c;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Blue = 0x7f13062d;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Mint = 0x7f13062e;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Navy = 0x7f13062f;
    public static final int ProgressView_Settings_PollingRow_Progress_Mine_Pink = 0x7f130630;
    /**
     * ProgressWheel names take 0x7F130631 to 0x7F130643.
     */
    public static final int ProgressWheel_AudioClip_Record_Center_Base = 0x7f130631;
    public static final int ProgressWheel_Backup_Progress_Fragment_Progress_Bar_Base = 0x7f130632;
    public static final int ProgressWheel_BackupProgress_Progress_Base = 0x7f130633;
    public static final int ProgressWheel_Calls_BottomBar_Action_Base = 0x7f130634;
    public static final int ProgressWheel_Calls_BottomBar_Action_Landscape_Base = 0x7f130635;
    public static final int ProgressWheel_Calls_BottomBar_Container_Icon_Base = 0x7f130636;
    public static final int ProgressWheel_Calls_BottomBar_Container_Icon_Landscape_Base = 0x7f130637;
    /**
     * Contact_List_PollingProgress_Base is 0x7F130638, but its own Mine_Blue is at 0x7F13063E,
     * Base + 6, because Center_Base (0x7F130639) and the Center colours (0x7F13063A to 0x7F13063D)
     * rank before "Mine".
     */
    public static final int ProgressWheel_Contact_List_PollingProgress_Base = 0x7f130638;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Base = 0x7f130639;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Blue = 0x7f13063a;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Mint = 0x7f13063b;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Navy = 0x7f13063c;
    public static final int ProgressWheel_Contact_List_PollingProgress_Center_Mine_Pink = 0x7f13063d;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Blue = 0x7f13063e;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Mint = 0x7f13063f;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Navy = 0x7f130640;
    public static final int ProgressWheel_Contact_List_PollingProgress_Mine_Pink = 0x7f130641;
    public static final int ProgressWheel_My_QR_Code_Spinner_Base = 0x7f130642;
    public static final int ProgressWheel_Shared_Action_Base = 0x7f130643;
    /**
     * Provisioning names take 0x7F130644 to 0x7F130657; Button_Base comes before Button_Not_Now
     * because B ranks below N.
     */
    public static final int Provisioning_Button_Base = 0x7f130644;
    public static final int Provisioning_Button_Not_Now_Base = 0x7f130645;
    /**
     * ImageView_Msisdn_Base is 0x7F130646 with colours at 0x7F130647 to 0x7F13064A.
     */
    public static final int Provisioning_ImageView_Msisdn_Base = 0x7f130646;
    public static final int Provisioning_ImageView_Msisdn_Mine_Blue = 0x7f130647;
    public static final int Provisioning_ImageView_Msisdn_Mine_Mint = 0x7f130648;
    public static final int Provisioning_ImageView_Msisdn_Mine_Navy = 0x7f130649;
    public static final int Provisioning_ImageView_Msisdn_Mine_Pink = 0x7f13064a;
    public static final int Provisioning_LinearLayout_Base = 0x7f13064b;
    public static final int Provisioning_LinearLayout_Input_Container_Base = 0x7f13064c;
    /**
     * Login_TextView_Subtitle_Base (0x7F13064D), Link (0x7F13064E) and Mine (0x7F13064F) come
     * before LoginACS (0x7F130650) because "Login_" ranks below "LoginA".
     */
    public static final int Provisioning_Login_TextView_Subtitle_Base = 0x7f13064d;
    public static final int Provisioning_Login_TextView_Subtitle_Link_Base = 0x7f13064e;
    public static final int Provisioning_Login_TextView_Subtitle_Mine_Base = 0x7f13064f;
    public static final int Provisioning_LoginACS_TextView_Subtitle_Base = 0x7f130650;
    public static final int Provisioning_Register_LinearLayout_Base = 0x7f130651;
    public static final int Provisioning_TextInputLayout_InputBox_Base = 0x7f130652;
    public static final int Provisioning_TextView_CountryCode_Base = 0x7f130653;
    public static final int Provisioning_TextView_Info_Base = 0x7f130654;
    public static final int Provisioning_TextView_Subtitle_Base = 0x7f130655;
    public static final int Provisioning_TextView_Title_Base = 0x7f130656;
    /**
     * Provisioning_TextView_Title has a _Base (0x7F130656) and a Mine_Base (0x7F130657).
     */
    public static final int Provisioning_TextView_Title_Mine_Base = 0x7f130657;
    public static final int Question_Settings_Faq_Wrapper_Base = 0x7f130658;
    /**
     * QuickShare names take 0x7F130659 to 0x7F130681. Action_Cancel_Base (0x7F130659) has colours
     * at 0x7F13065A to 0x7F13065D.
     */
    public static final int QuickShare_Action_Cancel_Base = 0x7f130659;
    public static final int QuickShare_Action_Cancel_Mine_Blue = 0x7f13065a;
    public static final int QuickShare_Action_Cancel_Mine_Mint = 0x7f13065b;
    public static final int QuickShare_Action_Cancel_Mine_Navy = 0x7f13065c;
    public static final int QuickShare_Action_Cancel_Mine_Pink = 0x7f13065d;
    /**
     * Primary_Audio colours (0x7F13065E to 0x7F130661) come before Primary_Base because A ranks
     * below B.
     */
    public static final int QuickShare_Action_Primary_Audio_Mine_Blue = 0x7f13065e;
    public static final int QuickShare_Action_Primary_Audio_Mine_Mint = 0x7f13065f;
    public static final int QuickShare_Action_Primary_Audio_Mine_Navy = 0x7f130660;
    public static final int QuickShare_Action_Primary_Audio_Mine_Pink = 0x7f130661;
    /**
     * Primary_Base is 0x7F130662, but its plain Mine_Blue is 0x7F13066B, Base + 9, because the
     * Camera (0x7F130663 to 0x7F130666) and Location (0x7F130667 to 0x7F13066A) colour sets rank
     * before "Mine". The Sticker set follows at 0x7F13066F to 0x7F130672.
     */
    public static final int QuickShare_Action_Primary_Base = 0x7f130662;
    public static final int QuickShare_Action_Primary_Camera_Mine_Blue = 0x7f130663;
    public static final int QuickShare_Action_Primary_Camera_Mine_Mint = 0x7f130664;
    public static final int QuickShare_Action_Primary_Camera_Mine_Navy = 0x7f130665;
    public static final int QuickShare_Action_Primary_Camera_Mine_Pink = 0x7f130666;
    public static final int QuickShare_Action_Primary_Location_Mine_Blue = 0x7f130667;
    public static final int QuickShare_Action_Primary_Location_Mine_Mint = 0x7f130668;
    public static final int QuickShare_Action_Primary_Location_Mine_Navy = 0x7f130669;
    public static final int QuickShare_Action_Primary_Location_Mine_Pink = 0x7f13066a;
    public static final int QuickShare_Action_Primary_Mine_Blue = 0x7f13066b;
    public static final int QuickShare_Action_Primary_Mine_Mint = 0x7f13066c;
    public static final int QuickShare_Action_Primary_Mine_Navy = 0x7f13066d;
    public static final int QuickShare_Action_Primary_Mine_Pink = 0x7f13066e;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Blue = 0x7f13066f;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Mint = 0x7f130670;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Navy = 0x7f130671;
    public static final int QuickShare_Action_Primary_Sticker_Mine_Pink = 0x7f130672;
    /**
     * In Base_Action_Favourite_Sticker the leading Base_ is an inner word of the name; the
     * constants are a _Base (0x7F130673) and a Mine_Base (0x7F130674).
     */
    public static final int QuickShare_Base_Action_Favourite_Sticker_Base = 0x7f130673;
    public static final int QuickShare_Base_Action_Favourite_Sticker_Mine_Base = 0x7f130674;
    public static final int QuickShare_Camera_Placeholder_Wrapper_Base = 0x7f130675;
    /**
     * Info_Toast names take 0x7F130676 to 0x7F13067C. Icon_And_Spinner_Base (0x7F130678) comes
     * before Icon_Base (0x7F130679) because A ranks below B.
     */
    public static final int QuickShare_Info_Toast_Container_Base = 0x7f130676;
    public static final int QuickShare_Info_Toast_Container_Mine_Base = 0x7f130677;
    public static final int QuickShare_Info_Toast_Icon_And_Spinner_Base = 0x7f130678;
    public static final int QuickShare_Info_Toast_Icon_Base = 0x7f130679;
    public static final int QuickShare_Info_Toast_Spinner_Base = 0x7f13067a;
    public static final int QuickShare_Info_Toast_Text_Base = 0x7f13067b;
    public static final int QuickShare_Info_Toast_Text_Mine_Base = 0x7f13067c;
    public static final int QuickShare_RecordVideo_CountDown_Timer_Base = 0x7f13067d;
    public static final int QuickShare_RecordVideo_Info_Wrapper_Base = 0x7f13067e;
    public static final int QuickShare_RecordVideo_Message_Base = 0x7f13067f;
    public static final int QuickShare_Top_Wrapper_Base = 0x7f130680;
    /**
     * QuickShareItem (0x7F130681) follows every QuickShare_ name, since "QuickShare_" ranks below
     * "QuickShareI".
     */
    public static final int QuickShareItem_Trash_View_Base = 0x7f130681;
    public static final int RadioButton_Backup_Fragment_Base = 0x7f130682;
    public static final int RadioButton_ReportContact_Base = 0x7f130683;
    public static final int RadioButton_UserMode_Mine_Base = 0x7f130684;
    public static final int RadioGroup_UserModes_Mine_Base = 0x7f130685;
    /**
     * The Rating_WmcDialog names (0x7F130686 to 0x7F13068B) come before the RatingBar names
     * (0x7F13068C to 0x7F130695) by the underscore rule.
     */
    public static final int Rating_WmcDialog_Bottom_Container_Base = 0x7f130686;
    public static final int Rating_WmcDialog_Bottom_RatingBar_Base = 0x7f130687;
    public static final int Rating_WmcDialog_Root_Container_Base = 0x7f130688;
    public static final int Rating_WmcDialog_Top_Container_Base = 0x7f130689;
    public static final int Rating_WmcDialog_Top_ImageView_Base = 0x7f13068a;
    public static final int Rating_WmcDialog_Top_RatingBar_Base = 0x7f13068b;
    public static final int RatingBar_Big_Base = 0x7f13068c;
    public static final int RatingBar_Container_Base = 0x7f13068d;
    public static final int RatingBar_ImageView_Base = 0x7f13068e;
    public static final int RatingBar_Row_Base = 0x7f13068f;
    public static final int RatingBar_Row_Signal_ImageView_Base = 0x7f130690;
    public static final int RatingBar_Row_Switch_Base = 0x7f130691;
    public static final int RatingBar_Row_Text_SubTitle_Base = 0x7f130692;
    public static final int RatingBar_Row_Text_Title_Base = 0x7f130693;
    public static final int RatingBar_Row_Text_Wrapper_Base = 0x7f130694;
    public static final int RatingBar_Small_Base = 0x7f130695;
    public static final int RcsPromotion_Screen_Image_Base = 0x7f130696;
    public static final int RcsPromotion_Screen_Text_Base = 0x7f130697;
    public static final int RcsPromotion_Screen_Title_Base = 0x7f130698;
    /**
     * RecordSize (0x7F130699) comes before RecordTime (0x7F13069A, Mine_Base 0x7F13069B) because S
     * ranks below T.
     */
    public static final int RecordSize_Base = 0x7f130699;
    public static final int RecordTime_Base = 0x7f13069a;
    public static final int RecordTime_Mine_Base = 0x7f13069b;
    /**
     * RecyclerView names take 0x7F13069C to 0x7F1306AD. Calls_Dialer (0x7F13069E) precedes
     * CallsIncomingDeclineMessage (0x7F13069F) because the underscore ranks below I.
     */
    public static final int RecyclerView_Backup_List_Fragment_Base = 0x7f13069c;
    public static final int RecyclerView_Bottom_Sheet_VCard_Items_Base = 0x7f13069d;
    public static final int RecyclerView_Calls_Dialer_Contacts_Search_Base = 0x7f13069e;
    public static final int RecyclerView_CallsIncomingDeclineMessage_Base = 0x7f13069f;
    public static final int RecyclerView_Chat_Attachments_Base = 0x7f1306a0;
    public static final int RecyclerView_Chat_MmsBody_Base = 0x7f1306a1;
    public static final int RecyclerView_Chat_MmsBody_Right_Base = 0x7f1306a2;
    public static final int RecyclerView_Chatbot_QuickReply_Chip_List_Base = 0x7f1306a3;
    public static final int RecyclerView_Contact_List_FastScroller_Base = 0x7f1306a4;
    public static final int RecyclerView_GalleryFolder_List_Base = 0x7f1306a5;
    public static final int RecyclerView_Licenses_List_Base = 0x7f1306a6;
    public static final int RecyclerView_MediaExchange_List_Base = 0x7f1306a7;
    public static final int RecyclerView_Mentions_Carousel_Base = 0x7f1306a8;
    public static final int RecyclerView_Mms_Viewer_Message_Base = 0x7f1306a9;
    public static final int RecyclerView_Settings_Base = 0x7f1306aa;
    /**
     * RecyclerView_Settings_Chat_Details has no _Base suffix and follows Settings_Base by the
     * usual C-after-B order.
     */
    public static final int RecyclerView_Settings_Chat_Details = 0x7f1306ab;
    public static final int RecyclerView_Share_More_List_Base = 0x7f1306ac;
    public static final int RecyclerView_VCard_Base = 0x7f1306ad;
    /**
     * RelativeLayout names start at 0x7F1306AE and carry on into decimal after 0x7F1306E4.
     */
    public static final int RelativeLayout_About_Container_Base = 0x7f1306ae;
    public static final int RelativeLayout_About_Info_Container_Base = 0x7f1306af;
    public static final int RelativeLayout_Activity_Camera_Container_Base = 0x7f1306b0;
    public static final int RelativeLayout_App_Guide_Chat_List_Base = 0x7f1306b1;
    public static final int RelativeLayout_AudioRecorder_Chat_Screen_Base = 0x7f1306b2;
    public static final int RelativeLayout_AudioRecorder_Screen_Base = 0x7f1306b3;
    public static final int RelativeLayout_Backup_Fragment_Row_Base = 0x7f1306b4;
    public static final int RelativeLayout_Backup_List_Row_Base = 0x7f1306b5;
    public static final int RelativeLayout_Backup_Thread_Row_Base = 0x7f1306b6;
    public static final int RelativeLayout_BackupProgress_Wrapper_Base = 0x7f1306b7;
    /**
     * RelativeLayout_Base (0x7F1306B8) sits between BackupProgress_Wrapper (0x7F1306B7) and
     * BlackList (0x7F1306B9) by its letters.
     */
    public static final int RelativeLayout_Base = 0x7f1306b8;
    public static final int RelativeLayout_BlackList_BaseChatEntry_Container_Base = 0x7f1306b9;
    public static final int RelativeLayout_Bottom_Sheet_VCard_Share_Container_Base = 0x7f1306ba;
    public static final int RelativeLayout_Call_Details_Base = 0x7f1306bb;
    public static final int RelativeLayout_Calls_BottomBar_Icon_Container_Base = 0x7f1306bc;
    public static final int RelativeLayout_Calls_BottomBar_Icon_Container_Landscape_Base = 0x7f1306bd;
    public static final int RelativeLayout_Calls_Dialer_Base = 0x7f1306be;
    public static final int RelativeLayout_Calls_Dialer_Incall_Base = 0x7f1306bf;
    public static final int RelativeLayout_Calls_Dialer_Number_Container_Base = 0x7f1306c0;
    public static final int RelativeLayout_Calls_Incoming_Fragment_Base = 0x7f1306c1;
    public static final int RelativeLayout_Calls_Incoming_Status_Base = 0x7f1306c2;
    public static final int RelativeLayout_Calls_Outgoing_Base = 0x7f1306c3;
    public static final int RelativeLayout_Calls_TopBar_Base = 0x7f1306c4;
    public static final int RelativeLayout_Calls_TopBar_Container_Base = 0x7f1306c5;
    /**
     * Declared before CallsList_Row but numbered after it, 0x7F1306C7 against 0x7F1306C6, since
     * "Cal" ranks below "Cam".
     */
    public static final int RelativeLayout_Camera_Buttons_Container_Base = 0x7f1306c7;
    public static final int RelativeLayout_CallsList_Row_Base = 0x7f1306c6;
    public static final int RelativeLayout_CameraRecorder_ButtonsWrapper_Base = 0x7f1306c8;
    public static final int RelativeLayout_CameraRecorder_Rotate_Button_Base = 0x7f1306c9;
    public static final int RelativeLayout_CameraRecorder_Settings_Button_Base = 0x7f1306ca;
    public static final int RelativeLayout_CameraRecorder_TakePicture_Button_Base = 0x7f1306cb;
    /**
     * CameraRecorder_TakePicture_Button has a _Base (0x7F1306CB) and a Mine_Base (0x7F1306CC).
     */
    public static final int RelativeLayout_CameraRecorder_TakePicture_Button_Mine_Base = 0x7f1306cc;
    public static final int RelativeLayout_Chat_Attachments_Base = 0x7f1306cd;
    public static final int RelativeLayout_Chat_Base = 0x7f1306ce;
    public static final int RelativeLayout_Chat_Input_Container_Base = 0x7f1306cf;
    public static final int RelativeLayout_Chat_MmsVideo_Wrapper_Base = 0x7f1306d0;
    /**
     * ChatList_Row (0x7F1306D1) follows Chat_MmsVideo_Wrapper (0x7F1306D0), since "Chat_" ranks
     * below "ChatL".
     */
    public static final int RelativeLayout_ChatList_Row_Base = 0x7f1306d1;
    public static final int RelativeLayout_Contact_Editor_Header_Container_Base = 0x7f1306d2;
    public static final int RelativeLayout_Contact_List_Base = 0x7f1306d3;
    public static final int RelativeLayout_Contact_List_Item_Base = 0x7f1306d4;
    public static final int RelativeLayout_Contact_List_Name_Container_Base = 0x7f1306d5;
    public static final int RelativeLayout_Contact_Profile_GridActions_Base = 0x7f1306d6;
    public static final int RelativeLayout_Contact_Profile_NoActions_Base = 0x7f1306d7;
    public static final int RelativeLayout_Contact_Profile_TopFrame_Base = 0x7f1306d8;
    public static final int RelativeLayout_DeviceManagement_List_Container_Base = 0x7f1306d9;
    public static final int RelativeLayout_Edit_MultiLine_Info_Container_Base = 0x7f1306da;
    public static final int RelativeLayout_Edit_Scheduled_Messages_Info_Container_Base = 0x7f1306db;
    public static final int RelativeLayout_Favourite_Stickers_Picker_View_Container_Base = 0x7f1306dc;
    public static final int RelativeLayout_Fingerprint_Authentication_View_Container_Base = 0x7f1306dd;
    public static final int RelativeLayout_GroupChat_DeliverInfo_Base = 0x7f1306de;
    public static final int RelativeLayout_IncomingCall_Answer_Container_Base = 0x7f1306df;
    public static final int RelativeLayout_IncomingCall_Answer_Container_Landscape_Base = 0x7f1306e0;
    public static final int RelativeLayout_Licenses_Container_Base = 0x7f1306e1;
    public static final int RelativeLayout_LocationPopup_Base = 0x7f1306e2;
    public static final int RelativeLayout_LocationScreen_Base = 0x7f1306e3;
    /**
     * Last hex value of this stretch: 0x7F1306E4 is base + 1764 = 2131953380.
     */
    public static final int RelativeLayout_Manage_Bots_Details_Header_Container_Base = 0x7f1306e4;

/*
 * Style resource identifier constants.
 */
  public static final int RelativeLayout_Map_Buttons_Container_Base = 2131953381;

  /**
   * MediaExchange_Item_Base is 2131953382 with colours at 2131953383 to 2131953386; PlaceHolder
   * follows at 2131953387.
   */
  public static final int RelativeLayout_MediaExchange_Item_Base = 2131953382;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Blue = 2131953383;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Mint = 2131953384;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Navy = 2131953385;

  public static final int RelativeLayout_MediaExchange_Item_Mine_Pink = 2131953386;

  public static final int RelativeLayout_MediaExchange_Item_PlaceHolder_Base = 2131953387;

  public static final int RelativeLayout_MediaExchange_List_Base = 2131953388;

  /**
   * RelativeLayout_MediaExchange_Preview_Activy_Base is spelled as it stands; it holds 2131953389
   * between List_Base and Mentions.
   */
  public static final int RelativeLayout_MediaExchange_Preview_Activy_Base = 2131953389;

  public static final int RelativeLayout_Mentions_Item_Root_Base = 2131953390;

  public static final int RelativeLayout_Message_PostCall_Balloon_Wrapper_Base = 2131953391;

  /**
   * Mms_BalloonWrapper_Left (2131953392) and _Right (2131953393) follow the usual L-before-R
   * order.
   */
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

  /**
   * Settings_BaseRow has a _Base (2131953405) and a Mine_Base (2131953406).
   */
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

  /**
   * VCard_Row (2131953415) comes before Vcard_Base (2131953416) because a capital C ranks below a
   * small c.
   */
  public static final int RelativeLayout_VCard_Row_Base = 2131953415;

  public static final int RelativeLayout_Vcard_Base = 2131953416;

  public static final int RelativeLayout_ViewPager_OobeWizard_Base = 2131953417;

  public static final int RelativeLayout_ViewPager_WhatsNew_Base = 2131953418;

  public static final int RelativeLayout_VoWifi_Base = 2131953419;

  public static final int RelativeLayout_WhatsNew_Base = 2131953420;

  public static final int RelativeLayout_WmcDialog_SubMenu_Item_Base = 2131953421;

  /**
   * RolloutBar (2131953422, 2131953423) comes before Row_Manage_Bots because "Ro-l" ranks below
   * "Ro-w".
   */
  public static final int RolloutBar_Container_Base = 2131953422;

  public static final int RolloutBar_Text_Base = 2131953423;

  public static final int Row_Manage_Bots_Container_Base = 2131953424;

  /**
   * Row_Manage_Bots_Divider_Base is 2131953425 with colours at 2131953426 to 2131953429.
   */
  public static final int Row_Manage_Bots_Divider_Base = 2131953425;

  public static final int Row_Manage_Bots_Divider_Mine_Blue = 2131953426;

  public static final int Row_Manage_Bots_Divider_Mine_Mint = 2131953427;

  public static final int Row_Manage_Bots_Divider_Mine_Navy = 2131953428;

  public static final int Row_Manage_Bots_Divider_Mine_Pink = 2131953429;

  public static final int Row_Manage_Bots_Switch_Base = 2131953430;

  public static final int Row_Manage_Bots_Title_Base = 2131953431;

  /**
   * RtlOverlay names take 2131953432 to 2131953446 and RtlUnderlay follows at 2131953447 and
   * 2131953448.
   */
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
   * Declared before the Search_DropDown names but numbered after them: SearchView_MagIcon is
   * 2131953446, Search_DropDown takes 2131953441 to 2131953445, since "Search_" ranks below
   * "SearchV".
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131953446;

  /**
   * Drops back to 2131953441, one above PopupMenuItem_Title (2131953440).
   */
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131953441;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131953442;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131953443;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131953444;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131953445;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131953447;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131953448;

  /**
   * ScrollView names take 2131953449 to 2131953460; ScrollView_Base (2131953451) sits among them
   * by its letters, after Backup_Progress_Fragment.
   */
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
   * SearchView_Mine_Navy has no _Base. It holds 2131953463, above Search_Language's 2131953461 and
   * 2131953462 declared after it, since "Search_" ranks below "SearchV".
   */
  public static final int SearchView_Mine_Navy = 2131953463;

  public static final int Search_Language_Parent_Base = 2131953461;

  public static final int Search_Language_RecyclerView_Base = 2131953462;

  /**
   * SeekBarAudioPreview, SeekBarLeft and SeekBarRight (2131953480 to 2131953482) are declared
   * before the SeekBar_ names but numbered after them, since "SeekBar_" ranks below any letter
   * that follows "SeekBar".
   */
  public static final int SeekBarAudioPreview_AudioPlayback_Recorder_Base = 2131953480;

  public static final int SeekBarLeft_AudioPlayback_Recorder_Base = 2131953481;

  public static final int SeekBarRight_AudioPlayback_Recorder_Base = 2131953482;

  /**
   * Drops back to 2131953464; the SeekBar_ names fill 2131953464 to 2131953479.
   */
  public static final int SeekBar_AudioPlayback_Base = 2131953464;

  public static final int SeekBar_AudioPlayback_Recorder_Base = 2131953465;

  /**
   * BrushToolboxLineOpacity (2131953466, 2131953467) and BrushToolboxLineSize (2131953468,
   * 2131953469) each have a _Base and a Mine_Base.
   */
  public static final int SeekBar_BrushToolboxLineOpacity_Base = 2131953466;

  public static final int SeekBar_BrushToolboxLineOpacity_Mine_Base = 2131953467;

  public static final int SeekBar_BrushToolboxLineSize_Base = 2131953468;

  public static final int SeekBar_BrushToolboxLineSize_Mine_Base = 2131953469;

  /**
   * Settings_SeekBarRow_Amount_Base is 2131953470 with colours at 2131953471 to 2131953474.
   */
  public static final int SeekBar_Settings_SeekBarRow_Amount_Base = 2131953470;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Blue = 2131953471;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Mint = 2131953472;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Navy = 2131953473;

  public static final int SeekBar_Settings_SeekBarRow_Amount_Mine_Pink = 2131953474;

  /**
   * WmcDialog_Pick_Color_SeekBar_Base is 2131953475 with colours at 2131953476 to 2131953479.
   */
  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Base = 2131953475;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Blue = 2131953476;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Mint = 2131953477;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Navy = 2131953478;

  public static final int SeekBar_WmcDialog_Pick_Color_SeekBar_Mine_Pink = 2131953479;

  /**
   * SelectableFrameLayout (2131953483) follows SeekBarRight (2131953482).
   */
  public static final int SelectableFrameLayout_MediaExchange_Base = 2131953483;

  public static final int Snackbar_Action_Button_Base = 2131953484;

  /**
   * Space_AfterAnchor_Chat_Details and Space_Toolbar_Anchor_Chat_Details have no _Base suffix;
   * Space_Skip_Continue_OobeWizard_Base lies between them at 2131953486, since A ranks below S and
   * S below T.
   */
  public static final int Space_AfterAnchor_Chat_Details = 2131953485;

  public static final int Space_Skip_Continue_OobeWizard_Base = 2131953486;

  public static final int Space_Toolbar_Anchor_Chat_Details = 2131953487;

  /**
   * Spinner_Underlined_Base is 2131953488 with colours at 2131953489 to 2131953492.
   */
  public static final int Spinner_Underlined_Base = 2131953488;

  public static final int Spinner_Underlined_Mine_Blue = 2131953489;

  public static final int Spinner_Underlined_Mine_Mint = 2131953490;

  public static final int Spinner_Underlined_Mine_Navy = 2131953491;

  public static final int Spinner_Underlined_Mine_Pink = 2131953492;

  /**
   * Spinner_WmcDialog_Country_Base is 2131953493 with colours at 2131953494 to 2131953497.
   */
  public static final int Spinner_WmcDialog_Country_Base = 2131953493;

  public static final int Spinner_WmcDialog_Country_Mine_Blue = 2131953494;

  public static final int Spinner_WmcDialog_Country_Mine_Mint = 2131953495;

  public static final int Spinner_WmcDialog_Country_Mine_Navy = 2131953496;

  public static final int Spinner_WmcDialog_Country_Mine_Pink = 2131953497;

  public static final int Sticker_List_EmptyState_Animation_Base = 2131953498;

  /**
   * Store names fill 2131953499 to 2131953586.
   */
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

  /**
   * List_Item_Status (2131953513 to 2131953517) and List_Item_Title (2131953518 to 2131953522)
   * each have a _Base and four colours.
   */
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

  /**
   * Store_LoadingMore_Spinner_Base is 2131953523 with colours at 2131953524 to 2131953527.
   */
  public static final int Store_LoadingMore_Spinner_Base = 2131953523;

  public static final int Store_LoadingMore_Spinner_Mine_Blue = 2131953524;

  public static final int Store_LoadingMore_Spinner_Mine_Mint = 2131953525;

  public static final int Store_LoadingMore_Spinner_Mine_Navy = 2131953526;

  public static final int Store_LoadingMore_Spinner_Mine_Pink = 2131953527;

  public static final int Store_MyStickers_Item_Container_Base = 2131953528;

  /**
   * MyStickers_Item_Sticker_Status (2131953529 to 2131953533) and Sticker_Title (2131953535 to
   * 2131953539) have colours; Sticker_Subtitle (2131953534) lies between them, since "Su" ranks
   * below "Ti".
   */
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

  /**
   * Package_Details_Image_Base is 2131953547 with colours at 2131953548 to 2131953551; Price_Base
   * (2131953552) has colours at 2131953553 to 2131953556.
   */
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

  /**
   * StickerStore_Item_Sticker_Image_Base is 2131953577 with colours at 2131953578 to 2131953581;
   * Sticker_Title has only a Mine_Base (2131953584).
   */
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

  /**
   * SurfaceView (2131953587) and the two SwipeRefreshLayout names (2131953588, 2131953589) close
   * the S names.
   */
  public static final int SurfaceView_Calls_Ongoing_DummySurface_Base = 2131953587;

  public static final int SwipeRefreshLayout_Chat_Details_Base = 2131953588;

  public static final int SwipeRefreshLayout_Contact_List_Base = 2131953589;

  public static final int TabContainer_Fab_Mini_First_Base = 2131953590;

  public static final int TabContainer_Fab_Mini_Second_Base = 2131953591;

  public static final int TabContainer_State_Base = 2131953592;

  /**
   * TabContainer_State_Label_Base is 2131953593 with colours at 2131953594 to 2131953597.
   */
  public static final int TabContainer_State_Label_Base = 2131953593;

  public static final int TabContainer_State_Label_Mine_Blue = 2131953594;

  public static final int TabContainer_State_Label_Mine_Mint = 2131953595;

  public static final int TabContainer_State_Label_Mine_Navy = 2131953596;

  public static final int TabContainer_State_Label_Mine_Pink = 2131953597;

  /**
   * TabContent_BottomBar_Notification (2131953598, 2131953599) and TabContent_Notification
   * (2131953608, 2131953609) each have a _Base and a Mine_Base.
   */
  public static final int TabContent_BottomBar_Notification_Base = 2131953598;

  public static final int TabContent_BottomBar_Notification_Mine_Base = 2131953599;

  public static final int TabContent_Container_Base = 2131953600;

  public static final int TabContent_Icon_Base = 2131953601;

  public static final int TabContent_Icon_Share_Base = 2131953602;

  /**
   * TabContent_Name_Base is 2131953603 with colours at 2131953604 to 2131953607.
   */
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
   * Declared before Tab_Base and Tab_Mine_Navy but numbered after them: TabHolder is 2131953621
   * and TabHost 2131953622, against 2131953619 and 2131953620, since "Tab_" ranks below "TabH".
   */
  public static final int TabNavigation_TabHolder_Base = 2131953621;

  public static final int TabNavigation_TabHost_Base = 2131953622;

  /**
   * Drops back to 2131953619, one above Fab_Container_Base (2131953618).
   */
  public static final int TabNavigation_Tab_Base = 2131953619;

  /**
   * TabNavigation_Tab has only Navy among the colours (2131953620).
   */
  public static final int TabNavigation_Tab_Mine_Navy = 2131953620;

  /**
   * TextAppearanceChatTabNav (2131953623) follows TabHost (2131953622), since "TabH" ranks below
   * "Text".
   */
  public static final int TabNavigation_TextAppearanceChatTabNav_Base = 2131953623;

  /**
   * TableLayout (2131953624 to 2131953626) follows every TabNavigation name because capital N
   * ranks below small l.
   */
  public static final int TableLayout_Color_Picker_Base = 2131953624;

  public static final int TableLayout_Row_Bottom_Color_Picker_Base = 2131953625;

  public static final int TableLayout_Row_Top_Color_Picker_Base = 2131953626;

  /**
   * TermsConditions names take 2131953627 to 2131953641; Negative precedes Positive, and each has
   * a _Vertical_Base right after it.
   */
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
   * TextAppearance_AppCompat is 2131953645. The values 2131953642 to 2131953644, between it and
   * TermsConditions_Text_Title_Base, belong to the Text_View_Label names declared after the
   * TextView names, since "Text_" ranks below "TextA".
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

  /**
   * Last decimal value of this stretch: 2131953657 is base + 2041, which is 0x7F1307F9.
   */
  public static final int TextAppearance_AppCompat_Large_Inverse = 2131953657;

/*
 * Resource identifiers for text appearance and text view styles.
 */
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f1307fa;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f1307fb;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f1307fc;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f1307fd;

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
   * TextAppearance_Compat_Notification names take 0x7F13081D to 0x7F130826; each _Media form
   * directly follows its plain form.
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

  /**
   * TextAppearance_Design names take 0x7F130827 to 0x7F13082E; Counter precedes Counter_Overflow
   * by the prefix rule.
   */
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f130827;

  public static final int TextAppearance_Design_Counter = 0x7f130828;

  public static final int TextAppearance_Design_Counter_Overflow = 0x7f130829;

  public static final int TextAppearance_Design_Error = 0x7f13082a;

  public static final int TextAppearance_Design_HelperText = 0x7f13082b;

  public static final int TextAppearance_Design_Hint = 0x7f13082c;

  public static final int TextAppearance_Design_Snackbar_Message = 0x7f13082d;

  public static final int TextAppearance_Design_Tab = 0x7f13082e;

  /**
   * TextAppearance_MaterialComponents names take 0x7F13082F to 0x7F13083D; Headline1 through
   * Headline6 sit at consecutive values 0x7F130834 to 0x7F130839.
   */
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
   * TextInputLayout_Counter_Base is 0x7F130841 with colours at 0x7F130842 to 0x7F130845.
   */
  public static final int TextInputLayout_Counter_Base = 0x7f130841;

  public static final int TextInputLayout_Counter_Mine_Blue = 0x7f130842;

  public static final int TextInputLayout_Counter_Mine_Mint = 0x7f130843;

  public static final int TextInputLayout_Counter_Mine_Navy = 0x7f130844;

  public static final int TextInputLayout_Counter_Mine_Pink = 0x7f130845;

  public static final int TextInputLayout_Manual_Config_Base = 0x7f130846;

  public static final int TextInputLayout_New_GroupChat_Input_Subject_Base = 0x7f130847;

  /**
   * TextView_ names begin at 0x7F130848. AppCopyright and AppMessageBody each have a _Base and a
   * Mine_Base, while AppVersion has only a Mine_Base (0x7F13084D).
   */
  public static final int TextView_About_AppCopyright_Base = 0x7f130848;

  public static final int TextView_About_AppCopyright_Mine_Base = 0x7f130849;

  public static final int TextView_About_AppInfo_Base = 0x7f13084a;

  public static final int TextView_About_AppMessageBody_Base = 0x7f13084b;

  public static final int TextView_About_AppMessageBody_Mine_Base = 0x7f13084c;

  public static final int TextView_About_AppVersion_Mine_Base = 0x7f13084d;

  public static final int TextView_About_Powered_Base = 0x7f13084e;

  public static final int TextView_About_Powered_Mine_Base = 0x7f13084f;

  /**
   * App_Guide names take 0x7F130850 to 0x7F130856; TextView_App_Guide_Base comes first because B
   * ranks below C and L.
   */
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

  /**
   * Backup names take 0x7F13085B to 0x7F130872. Last_Backup_Label and Row_Info_Label each have a
   * _Base and a Mine_Base at consecutive values.
   */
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
   * TextView_Base (0x7F130873) comes after every Backup name, since "Backup" ranks below "Base".
   */
  public static final int TextView_Base = 0x7f130873;

  public static final int TextView_BlackList_BaseChatEntry_BlockedTs_Base = 0x7f130874;

  public static final int TextView_BlackList_BaseChatEntry_DisplayName_Base = 0x7f130875;

  public static final int TextView_BrushToolboxLine_Base = 0x7f130876;

  public static final int TextView_BrushToolboxLineOpacity_Base = 0x7f130877;

  public static final int TextView_BrushToolboxLineSize_Base = 0x7f130878;

  /**
   * Call_Details (0x7F130879), Call_LastMessageTimestamp (0x7F13087A), Call_Name (0x7F13087B) and
   * Call_Participants (0x7F13087C) precede CallComposer (0x7F13087D), since "Call_" ranks below
   * "CallC".
   */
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

  /**
   * Dialer_Incall_Number_Base is 0x7F130885 with colours at 0x7F130886 to 0x7F130889;
   * Dialer_Number_Base (0x7F13088B) has colours at 0x7F13088C to 0x7F13088F.
   */
  public static final int TextView_Calls_Dialer_Incall_Number_Base = 0x7f130885;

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

  /**
   * Incoming_RejectMessage and Incoming_RejectPanel each have a _Base and a Mine_Base;
   * RejectPanel_Open (0x7F13089B) follows RejectPanel_Mine (0x7F13089A) because M ranks below O.
   */
  public static final int TextView_Calls_Incoming_RejectMessage_Base = 0x7f130897;

  public static final int TextView_Calls_Incoming_RejectMessage_Mine_Base = 0x7f130898;

  public static final int TextView_Calls_Incoming_RejectPanel_Base = 0x7f130899;

  public static final int TextView_Calls_Incoming_RejectPanel_Mine_Base = 0x7f13089a;

  public static final int TextView_Calls_Incoming_RejectPanel_Open_Base = 0x7f13089b;

  public static final int TextView_Calls_Incoming_Status_Base = 0x7f13089c;

  public static final int TextView_Calls_Incoming_Tech_Base = 0x7f13089d;

  public static final int TextView_Calls_LoadCalls_Base = 0x7f13089e;

  /**
   * Missing_Connectivity_Base is 0x7F13089F with colours at 0x7F1308A0 to 0x7F1308A3.
   */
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

  /**
   * Chat_Details_Location has four colours (0x7F1308B6 to 0x7F1308B9) and no _Base.
   */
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

  /**
   * Chat_Message_Base is 0x7F1308C1 with colours at 0x7F1308C2 to 0x7F1308C5;
   * Message_Scheduled_Date (0x7F1308C6) comes before MessageStatus because "Message_" ranks below
   * "MessageS".
   */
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

  /**
   * Mms_Message_Info_Base (0x7F1308CF) and _Incoming (0x7F1308D0) are followed here by MmsSubject
   * at 0x7F1308D7. The six values between, 2131953873 to 2131953878, belong to
   * Mms_Message_Info_Outgoing and the five Mms_Pending names, declared in decimal further down.
   */
  public static final int TextView_Chat_Mms_Message_Info_Base = 0x7f1308cf;

  public static final int TextView_Chat_Mms_Message_Info_Incoming_Base = 0x7f1308d0;

  /**
   * MmsSubject has a _Base, a Mine_Base and a Right_Mine_Base (0x7F1308D7 to 0x7F1308D9).
   */
  public static final int TextView_Chat_MmsSubject_Base = 0x7f1308d7;

  public static final int TextView_Chat_MmsSubject_Mine_Base = 0x7f1308d8;

  public static final int TextView_Chat_MmsSubject_Right_Mine_Base = 0x7f1308d9;

  /**
   * MmsText_Base is 0x7F1308DA. Its colour sets follow in steps of four: plain Mine at 0x7F1308DB,
   * NoSubject at 0x7F1308DF, NoSubject_Right at 0x7F1308E3, Right at 0x7F1308E7. Only the first
   * has a _Base.
   */
  public static final int TextView_Chat_MmsText_Base = 0x7f1308da;

  public static final int TextView_Chat_MmsText_Mine_Blue = 0x7f1308db;

  public static final int TextView_Chat_MmsText_Mine_Mint = 0x7f1308dc;

  public static final int TextView_Chat_MmsText_Mine_Navy = 0x7f1308dd;

  public static final int TextView_Chat_MmsText_Mine_Pink = 0x7f1308de;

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
   * ChatList_Contact_Number is 0x7F130904. The values 0x7F1308EB to 0x7F130903 (2131953899 to
   * 2131953923), between it and the last MmsText colour, belong to the Chat_NoChats through
   * Chat_TopBanner names declared in decimal below.
   */
  public static final int TextView_ChatList_Contact_Number_Base = 0x7f130904;

  public static final int TextView_ChatList_Contact_Number_Mine_Base = 0x7f130905;

  public static final int TextView_ChatList_DetailsNotification_Base = 0x7f130906;

  public static final int TextView_ChatList_DetailsNotification_Mine_Base = 0x7f130907;

  /**
   * ChatList_LastMessage names take 0x7F130908 to 0x7F130910. Group_Highlight, Highlight and
   * Timestamp are ranked by their next word, with the Mine forms right after their partners.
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

  /**
   * The ChatList_Participant_Name, Participants_Counter and Subject names (0x7F130911 to
   * 0x7F13091A) each pair a plain form with a Highlight form, with Mine forms following.
   */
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


    /**
     * Back to decimal: 2131953873 is 0x7F1308D1, one above Mms_Message_Info_Incoming_Base
     * (0x7F1308D0) and filling the space before MmsSubject.
     */
    public static final int TextView_Chat_Mms_Message_Info_Outgoing_Base = 2131953873;
    /**
     * The five Mms_Pending names take 2131953874 to 2131953878, which is 0x7F1308D2 to 0x7F1308D6,
     * ending just below MmsSubject_Base (0x7F1308D7).
     */
    public static final int TextView_Chat_Mms_Pending_Info_Base = 2131953874;
    public static final int TextView_Chat_Mms_Pending_Size_Base = 2131953875;
    public static final int TextView_Chat_Mms_Pending_Title_Base = 2131953876;
    public static final int TextView_Chat_Mms_Pending_Title_Incoming_Base = 2131953877;
    public static final int TextView_Chat_Mms_Pending_Title_Outgoing_Base = 2131953878;
    /**
     * Jumps to 2131953899, which is 0x7F1308EB, one above the last MmsText colour (0x7F1308EA).
     * NoChats has a _Base and a Mine_Base.
     */
    public static final int TextView_Chat_NoChats_Base = 2131953899;
    public static final int TextView_Chat_NoChats_Mine_Base = 2131953900;
    public static final int TextView_Chat_NoChats_Text_Base = 2131953901;
    /**
     * Participants_Entry_Admin_Indicator_Base is 2131953902 with colours at 2131953903 to
     * 2131953906.
     */
    public static final int TextView_Chat_Participants_Entry_Admin_Indicator_Base = 2131953902;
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
    /**
     * Preview_FileTransfer_Filename has four forms: _Base, _Mine_Base, _Right_Base and
     * _Right_Mine_Base (2131953913 to 2131953916).
     */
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
    /**
     * Chat_TopBanner is 2131953923, which is 0x7F130903, one below ChatList_Contact_Number
     * (0x7F130904).
     */
    public static final int TextView_Chat_TopBanner_Base = 2131953923;
    /**
     * Jumps to 2131953947, which is 0x7F13091B, one above ChatList_Subject_Mine_Base (0x7F13091A),
     * since small b in "Chatbot" ranks above capital L in "ChatList".
     */
    public static final int TextView_Chatbot_Action_Button_Base = 2131953947;
    public static final int TextView_Chatbot_General_Card_Text_Base = 2131953948;
    public static final int TextView_Chatbot_General_Card_Wit_Description_Base = 2131953949;
    public static final int TextView_Chatbot_General_Card_Wit_Text_Title_Base = 2131953950;
    public static final int TextView_Chatbot_General_Card_Wit_Title_Base = 2131953951;
    public static final int TextView_Chatbot_QuickReply_Text_Base = 2131953952;
    public static final int TextView_Chatbot_Wit_Action_Button_Base = 2131953953;
    /**
     * ComposerText_Base is 2131953954 with colours at 2131953955 to 2131953958.
     */
    public static final int TextView_ComposerText_Base = 2131953954;
    public static final int TextView_ComposerText_Mine_Blue = 2131953955;
    public static final int TextView_ComposerText_Mine_Mint = 2131953956;
    public static final int TextView_ComposerText_Mine_Navy = 2131953957;
    public static final int TextView_ComposerText_Mine_Pink = 2131953958;
    public static final int TextView_Contact_Base = 2131953959;
    /**
     * Contact_Editor_DataRow_Label_Base is 2131953960 with colours at 2131953961 to 2131953964.
     */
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
     * Declared before Blocked_Separator but numbered after it, 2131953971 against 2131953970,
     * since "Blocked_" ranks below "BlockedS".
     */
    public static final int TextView_Contact_List_BlockedStatus_Base = 2131953971;
    public static final int TextView_Contact_List_Blocked_Separator_Base = 2131953970;
    public static final int TextView_Contact_List_Dialer_ContactName_Base = 2131953972;
    public static final int TextView_Contact_List_Dialer_NumberType_Base = 2131953973;
    public static final int TextView_Contact_List_Invite_InviteFriends_Base = 2131953974;
    public static final int TextView_Contact_List_Item_Mood_Base = 2131953975;
    /**
     * Declared before Item_Number but numbered after it, 2131953977 against 2131953976, since
     * "Number_" ranks below "NumberT".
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
    /**
     * Last_Active_Status, Name, Organization and PhoneticName each have a _Base and only a
     * Mine_Navy; Location (2131953991) has a _Base and all four colours.
     */
    public static final int TextView_Contact_Profile_Last_Active_Status_Base = 2131953989;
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
    public static final int TextView_Contact_Profile_Name_Mine_Navy = 2131954000;
    public static final int TextView_Contact_Profile_Organization_Base = 2131954001;
    public static final int TextView_Contact_Profile_Organization_Mine_Navy = 2131954002;
    public static final int TextView_Contact_Profile_PhoneticName_Base = 2131954003;
    public static final int TextView_Contact_Profile_PhoneticName_Mine_Navy = 2131954004;
    public static final int TextView_Contact_Profile_Rcs_Label_Base = 2131954005;
    public static final int TextView_Contact_Regular_Base = 2131954006;
    public static final int TextView_Crop_Image_Preview_Move_Scale_Label_Base = 2131954007;
    public static final int TextView_Crop_Image_Preview_Move_Scale_Mine_Base = 2131954008;
    /**
     * DeviceManagement_Image_Base is 2131954009 with colours at 2131954010 to 2131954013.
     * Info_Row_Data has only a Mine_Base (2131954014).
     */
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
    /**
     * GalleryFolder_List_Item_Name and _Number, and GalleryItem_Duration, each have a _Base and a
     * Mine_Base at consecutive values (2131954023 to 2131954028).
     */
    public static final int TextView_GalleryFolder_List_Item_Name_Base = 2131954023;
    public static final int TextView_GalleryFolder_List_Item_Name_Mine_Base = 2131954024;
    public static final int TextView_GalleryFolder_List_Item_Number_Base = 2131954025;
    public static final int TextView_GalleryFolder_List_Item_Number_Mine_Base = 2131954026;
    public static final int TextView_GalleryItem_Duration_Base = 2131954027;
    public static final int TextView_GalleryItem_Duration_Mine_Base = 2131954028;
    public static final int TextView_General_Scan_QR_Code_Info_Base = 2131954029;
    /**
     * Declared before the GroupChat_ names but numbered after them: GroupChatList_Participants is
     * 2131954033, the GroupChat_ names take 2131954030 to 2131954032.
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
     * Declared before Location_No_Play_Services but numbered after it: the LocationEntry names
     * take 2131954042 to 2131954045, Location_No_Play_Services 2131954041.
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
    /**
     * Manage_Bots_Subscribers_Base is 2131954052 with colours at 2131954053 to 2131954056.
     */
    public static final int TextView_Manage_Bots_Subscribers_Base = 2131954052;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Blue = 2131954053;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Mint = 2131954054;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Navy = 2131954055;
    public static final int TextView_Manage_Bots_Subscribers_Mine_Pink = 2131954056;
    /**
     * MediaExchange_File_Preview_Expired_Location has no _Base suffix.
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
    /**
     * Message_FileTransfer_Audio_Player and Outgoing_Audio_Player have no _Base suffix.
     */
    public static final int TextView_Message_FileTransfer_Audio_Player = 2131954068;
    public static final int TextView_Message_FileTransfer_Outgoing_Audio_Player = 2131954069;
    /**
     * PostCall_Incoming (2131954070 to 2131954073) and PostCall_Outgoing (2131954074 to
     * 2131954077) have colours and no _Base.
     */
    public static final int TextView_Message_PostCall_Incoming_Mine_Blue = 2131954070;
    public static final int TextView_Message_PostCall_Incoming_Mine_Mint = 2131954071;
    public static final int TextView_Message_PostCall_Incoming_Mine_Navy = 2131954072;
    public static final int TextView_Message_PostCall_Incoming_Mine_Pink = 2131954073;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Blue = 2131954074;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Mint = 2131954075;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Navy = 2131954076;
    public static final int TextView_Message_PostCall_Outgoing_Mine_Pink = 2131954077;
    /**
     * Separator_Base is 2131954078 with colours at 2131954079 to 2131954082. Separator_Right has
     * colours (2131954083 to 2131954086) but no _Base, so its Blue is Separator_Base + 5.
     */
    public static final int TextView_Message_Separator_Base = 2131954078;
    public static final int TextView_Message_Separator_Mine_Blue = 2131954079;
    public static final int TextView_Message_Separator_Mine_Mint = 2131954080;
    public static final int TextView_Message_Separator_Mine_Navy = 2131954081;
    public static final int TextView_Message_Separator_Mine_Pink = 2131954082;
    public static final int TextView_Message_Separator_Right_Mine_Blue = 2131954083;
    public static final int TextView_Message_Separator_Right_Mine_Mint = 2131954084;
    public static final int TextView_Message_Separator_Right_Mine_Navy = 2131954085;
    public static final int TextView_Message_Separator_Right_Mine_Pink = 2131954086;
    /**
     * Separator_Urgent (2131954087 to 2131954091) and Separator_Urgent_Right (2131954092 to
     * 2131954096) each have a _Base and four colours.
     */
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
    /**
     * Message_Time_Base (2131954098) comes before its Left and Right forms, B ranking below L and
     * R.
     */
    public static final int TextView_Message_Time_Base = 2131954098;
    public static final int TextView_Message_Time_Left_Base = 2131954099;
    public static final int TextView_Message_Time_Right_Base = 2131954100;
    public static final int TextView_Missed_Call_LastMessage_Highlight_Base = 2131954101;
    /**
     * Mms_File_Filename has a _Base, a Mine_Base and a Right_Mine_Base (2131954102 to 2131954104).
     */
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
    /**
     * OobeWizard SecondaryText, Text and Title each take five values, _Base then four colours:
     * 2131954116, 2131954121 and 2131954126 for the bases.
     */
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
    /**
     * Profile_Photo_Label_Base is 2131954135 with colours at 2131954136 to 2131954139.
     */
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
    /**
     * SelfieStickerSilhouetteTooltip has a _Base (2131954159) and a Mine_Base (2131954160).
     */
    public static final int TextView_SelfieStickerSilhouetteTooltip_Base = 2131954159;
    public static final int TextView_SelfieStickerSilhouetteTooltip_Mine_Base = 2131954160;
    public static final int TextView_SendFeedback_CharCounter_Base = 2131954161;
    public static final int TextView_SendFeedback_SendDatabases_Base = 2131954162;
    public static final int TextView_SendFeedback_SendPhoneData_Base = 2131954163;
    public static final int TextView_SendFeedback_SendPhoneData_Hint_Base = 2131954164;
    /**
     * Settings_About_Title has a _Base (2131954165), a Mine_Base (2131954166) and four colours, so
     * Blue is Base + 2 = 2131954167.
     */
    public static final int TextView_Settings_About_Title_Base = 2131954165;
    public static final int TextView_Settings_About_Title_Mine_Base = 2131954166;
    public static final int TextView_Settings_About_Title_Mine_Blue = 2131954167;
    public static final int TextView_Settings_About_Title_Mine_Mint = 2131954168;
    public static final int TextView_Settings_About_Title_Mine_Navy = 2131954169;
    public static final int TextView_Settings_About_Title_Mine_Pink = 2131954170;
    public static final int TextView_Settings_BaseRow_CurrentOption_Base = 2131954171;
    public static final int TextView_Settings_BaseRow_SecondTitle_Base = 2131954172;
    /**
     * BaseRow_Subtitle_Base is 2131954173 with colours at 2131954174 to 2131954177;
     * BaseRow_Title_Base (2131954178) has colours at 2131954179 to 2131954182.
     */
    public static final int TextView_Settings_BaseRow_Subtitle_Base = 2131954173;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Blue = 2131954174;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Mint = 2131954175;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Navy = 2131954176;
    public static final int TextView_Settings_BaseRow_Subtitle_Mine_Pink = 2131954177;
    public static final int TextView_Settings_BaseRow_Title_Base = 2131954178;

// Public constant resource IDs for text-view and theme styles.
    public static final int TextView_Settings_BaseRow_Title_Mine_Blue = 2131954179;
    public static final int TextView_Settings_BaseRow_Title_Mine_Mint = 2131954180;
    public static final int TextView_Settings_BaseRow_Title_Mine_Navy = 2131954181;
    public static final int TextView_Settings_BaseRow_Title_Mine_Pink = 2131954182;
    public static final int TextView_Settings_Faq_Answer_Base = 2131954183;
    public static final int TextView_Settings_Faq_Question_Base = 2131954184;
    public static final int TextView_Settings_HeaderRow_Title_Base = 2131954185;
    /**
     * InfoRow_Subtitle_Base is 2131954186 with colours at 2131954187 to 2131954190.
     */
    public static final int TextView_Settings_InfoRow_Subtitle_Base = 2131954186;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Blue = 2131954187;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Mint = 2131954188;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Navy = 2131954189;
    public static final int TextView_Settings_InfoRow_Subtitle_Mine_Pink = 2131954190;
    public static final int TextView_Settings_My_Profile_Location_Base = 2131954191;
    /**
     * My_Profile_Mood_Base is 2131954192 with colours at 2131954193 to 2131954196; My_Profile_Name
     * follows at 2131954197.
     */
    public static final int TextView_Settings_My_Profile_Mood_Base = 2131954192;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Blue = 2131954193;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Mint = 2131954194;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Navy = 2131954195;
    public static final int TextView_Settings_My_Profile_Mood_Mine_Pink = 2131954196;
    public static final int TextView_Settings_My_Profile_Name_Base = 2131954197;
    /**
     * SeekBarRow_Amount_Base is 2131954198 with colours at 2131954199 to 2131954202.
     */
    public static final int TextView_Settings_SeekBarRow_Amount_Base = 2131954198;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Blue = 2131954199;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Mint = 2131954200;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Navy = 2131954201;
    public static final int TextView_Settings_SeekBarRow_Amount_Mine_Pink = 2131954202;
    public static final int TextView_Share_More_Item_Base = 2131954203;
    public static final int TextView_Share_VCard_Item_Data_Base = 2131954204;
    public static final int TextView_Share_VCard_Item_Type_Base = 2131954205;
    /**
     * Shared_Action_Text, Shared_End and Shared_NewBounds each take five values, _Base then four
     * colours, with bases at 2131954206, 2131954211 and 2131954216.
     */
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
     * Declared before the Sketch_ names but numbered after them: SketchMessagePopUp takes
     * 2131954224 to 2131954228, the Sketch_ names 2131954221 to 2131954223.
     */
    public static final int TextView_SketchMessagePopUp_Base = 2131954224;
    public static final int TextView_SketchMessagePopUp_Mine_Blue = 2131954225;
    public static final int TextView_SketchMessagePopUp_Mine_Mint = 2131954226;
    public static final int TextView_SketchMessagePopUp_Mine_Navy = 2131954227;
    public static final int TextView_SketchMessagePopUp_Mine_Pink = 2131954228;
    /**
     * Drops back to 2131954221, one above Shared_NewBounds_Mine_Pink (2131954220).
     */
    public static final int TextView_Sketch_Brushes_Title_Base = 2131954221;
    public static final int TextView_Sketch_Brushes_Tool_Object_Title_Base = 2131954222;
    public static final int TextView_Sketch_Crop_Frame_Title_Base = 2131954223;
    /**
     * Slider_Picker_Title (2131954229) picks up after SketchMessagePopUp_Mine_Pink (2131954228).
     */
    public static final int TextView_Slider_Picker_Title_Base = 2131954229;
    public static final int TextView_Snippet_LocationPopup_Base = 2131954230;
    public static final int TextView_Spinner_Item_Dropdown_Base = 2131954231;
    public static final int TextView_Store_Unavailable_Subtitle_Base = 2131954232;
    public static final int TextView_Store_Unavailable_Title_Base = 2131954233;
    /**
     * TextView_Tap_To_Preview_State has no _Base suffix.
     */
    public static final int TextView_Tap_To_Preview_State = 2131954234;
    public static final int TextView_TermsOfService_Message_Base = 2131954235;
    public static final int TextView_TermsOfService_Title_Base = 2131954236;
    public static final int TextView_Title_LocationPopup_Base = 2131954237;
    public static final int TextView_Toolbar_Spinner_Item_Dropdown_Base = 2131954238;
    public static final int TextView_UserMode_Title_Mine_Base = 2131954239;
    /**
     * Vcard_Chat_More has a _Base, a Mine_Base and a Right_Mine_Base (2131954240 to 2131954242).
     */
    public static final int TextView_Vcard_Chat_More_Base = 2131954240;
    public static final int TextView_Vcard_Chat_More_Mine_Base = 2131954241;
    public static final int TextView_Vcard_Chat_More_Right_Mine_Base = 2131954242;
    /**
     * Vcard_ContactName (2131954243 to 2131954247) and ContactName_Right (2131954248 to
     * 2131954252) each have a _Base and four colours.
     */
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
    /**
     * Vcard_Details_Base is 2131954253, but its own Mine_Blue is 2131954259, Base + 6, because
     * Details_Chatbot_Contact (2131954254 to 2131954258) ranks before "Mine". Details_Right
     * follows at 2131954263.
     */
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
    /**
     * Vcard_Size names take 2131954268 to 2131954270 in the order Base, Incoming, Outgoing.
     */
    public static final int TextView_Vcard_Size_Base = 2131954268;
    public static final int TextView_Vcard_Size_Incoming_Base = 2131954269;
    public static final int TextView_Vcard_Size_Outgoing_Base = 2131954270;
    /**
     * Vvm_Message_Left (2131954271 to 2131954275) and Vvm_Message_Right (2131954276 to 2131954280)
     * each have a _Base and four colours; Vvm_Status Left and Right follow.
     */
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
    /**
     * Web_Qr_Code_Base is 2131954285 with colours at 2131954286 to 2131954289.
     */
    public static final int TextView_Web_Qr_Code_Base = 2131954285;
    public static final int TextView_Web_Qr_Code_Mine_Blue = 2131954286;
    public static final int TextView_Web_Qr_Code_Mine_Mint = 2131954287;
    public static final int TextView_Web_Qr_Code_Mine_Navy = 2131954288;
    public static final int TextView_Web_Qr_Code_Mine_Pink = 2131954289;
    public static final int TextView_Web_SMS_Request_Base = 2131954290;
    public static final int TextView_Web_Title_Base = 2131954291;
    /**
     * WhatsNew SecondaryText (2131954292 to 2131954296) and Text (2131954297 to 2131954301) each
     * have a _Base and four colours.
     */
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
    /**
     * WmcDialog_Button_Base is 2131954304 with colours at 2131954305 to 2131954308.
     * Destructive_Button has colours (2131954309 to 2131954312) but no _Base.
     */
    public static final int TextView_WmcDialog_Button_Base = 2131954304;
    public static final int TextView_WmcDialog_Button_Mine_Blue = 2131954305;
    public static final int TextView_WmcDialog_Button_Mine_Mint = 2131954306;
    public static final int TextView_WmcDialog_Button_Mine_Navy = 2131954307;
    public static final int TextView_WmcDialog_Button_Mine_Pink = 2131954308;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Blue = 2131954309;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Mint = 2131954310;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Navy = 2131954311;
    public static final int TextView_WmcDialog_Destructive_Button_Mine_Pink = 2131954312;
    public static final int TextView_WmcDialog_Message_Base = 2131954313;
    public static final int TextView_WmcDialog_Option_DescriptionText_Base = 2131954314;
    /**
     * Option_MainText (2131954315 to 2131954319) and Option_SecondaryText (2131954320 to
     * 2131954324) each have a _Base and four colours; Option_DescriptionText precedes them because
     * D ranks below M.
     */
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
     * These three Text_View_Label names hold 2131953642 to 2131953644, between
     * TermsConditions_Text_Title (2131953641) and TextAppearance_AppCompat (2131953645). In_Call
     * comes first at 2131953642 because "InCall_" ranks below "InCallL".
     */
    public static final int Text_View_Label_InCallLog_Details_Entry_MultiLine_Base = 2131953643;
    public static final int Text_View_Label_InCallLog_Entry_MultiLine_Base = 2131953644;
    public static final int Text_View_Label_InCall_MultiLine_Base = 2131953642;
    /**
     * Declared before the Theme_ names but numbered after them: ThemeOverlay takes 2131954424 to
     * 2131954444, the Theme_ names 2131954330 to 2131954423, since "Theme_" ranks below "ThemeO".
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
    /**
     * Drops back to 2131954330, which is 0x7F130A9A, one above TextView_WmcDialog_Title_Base
     * (2131954329).
     */
    public static final int Theme_AppCompat = 2131954330;
    public static final int Theme_AppCompat_CompactMenu = 2131954331;
    public static final int Theme_AppCompat_DayNight = 2131954332;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131954333;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131954334;
    /**
     * Declared before Dialog_Alert and Dialog_MinWidth but numbered after them, 2131954337 against
     * 2131954335 and 2131954336, since "Dialog_" ranks below "DialogW".
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131954337;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131954335;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131954336;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131954338;
    public static final int Theme_AppCompat_Dialog = 2131954339;
    /**
     * The same inversion as the DayNight set: DialogWhenLarge is 2131954342, above Dialog_Alert
     * (2131954340) and Dialog_MinWidth (2131954341).
     */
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
    /**
     * Theme_Base (2131954352) follows every Theme_AppCompat name because "Ap" ranks below "Ba".
     */
    public static final int Theme_Base = 2131954352;
    public static final int Theme_Compatibility_Base = 2131954353;
    /**
     * Date_Picker has four colours (2131954354 to 2131954357) and no _Base of the
     * Theme_Date_Picker name.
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
    /**
     * Theme_Dialog has four colours (2131954364 to 2131954367) and no _Base; Theme_Dialogs
     * (2131954368) follows because the underscore ranks below s.
     */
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
    /**
     * As with AppCompat, DialogWhenLarge (2131954376) is declared before Dialog_Alert (2131954374)
     * and Dialog_MinWidth (2131954375) but numbered after them.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131954376;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2131954374;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131954375;
    public static final int Theme_MaterialComponents_Light = 2131954377;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131954378;
    public static final int Theme_MaterialComponents_Light_Bridge = 2131954379;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131954380;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131954381;
    public static final int Theme_MaterialComponents_Light_Dialog = 2131954382;
    /**
     * Light_DialogWhenLarge (2131954385) likewise sits above Light_Dialog_Alert (2131954383) and
     * Light_Dialog_MinWidth (2131954384).
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131954385;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131954383;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131954384;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131954386;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131954387;
    public static final int Theme_MaterialComponents_NoActionBar = 2131954388;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131954389;
    /**
     * Theme_Mine_Base (2131954390) has its colours at +1 to +4 (2131954391 to 2131954394).
     */
    public static final int Theme_Mine_Base = 2131954390;
    public static final int Theme_Mine_Blue = 2131954391;
    public static final int Theme_Mine_Mint = 2131954392;
    public static final int Theme_Mine_Navy = 2131954393;
    public static final int Theme_Mine_Pink = 2131954394;
    public static final int Theme_Native_Base = 2131954395;
    /**
     * Reconfigure, Splash, StatusBar, Translucent, Translucent_On_Tablet,
     * Translucent_StatusBar_Translucent and Transparent each have four colours and no _Base, in
     * steps of four from 2131954396 to 2131954420.
     */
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
    /**
     * Translucent_Mine (2131954408) comes before Translucent_On_Tablet (2131954412) and
     * Translucent_StatusBar_Translucent (2131954416) because M ranks below O and S.
     */
    public static final int Theme_Translucent_Mine_Blue = 2131954408;
    public static final int Theme_Translucent_Mine_Mint = 2131954409;
    public static final int Theme_Translucent_Mine_Navy = 2131954410;
    public static final int Theme_Translucent_Mine_Pink = 2131954411;
    public static final int Theme_Translucent_On_Tablet_Mine_Blue = 2131954412;
    public static final int Theme_Translucent_On_Tablet_Mine_Mint = 2131954413;
    public static final int Theme_Translucent_On_Tablet_Mine_Navy = 2131954414;
    public static final int Theme_Translucent_On_Tablet_Mine_Pink = 2131954415;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Blue = 2131954416;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Mint = 2131954417;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Navy = 2131954418;
    public static final int Theme_Translucent_StatusBar_Translucent_Mine_Pink = 2131954419;
    public static final int Theme_Transparent_Mine_Blue = 2131954420;
    public static final int Theme_Transparent_Mine_Mint = 2131954421;
    public static final int Theme_Transparent_Mine_Navy = 2131954422;
    public static final int Theme_Transparent_Mine_Pink = 2131954423;

// Resource identifiers for styles.

	public final static int Time_Picker_View_Base = 2131954445;
	/**
	 * Toast_Text_Container has a _Base (2131954446) and a Mine_Base (2131954447).
	 */
	public final static int Toast_Text_Container_Base = 2131954446;
	public final static int Toast_Text_Container_Mine_Base = 2131954447;
	/**
	 * ToolBar with a capital B (2131954448 to 2131954450) comes before Toolbar with a small b
	 * (2131954451 to 2131954462); the two spellings are different identifiers.
	 */
	public final static int ToolBar_Base = 2131954448;
	public final static int ToolBar_Navigation_Button_Base = 2131954449;
	public final static int ToolBar_Transparent_Base = 2131954450;
	/**
	 * Toolbar_App_Guide_Chat_List_Navy ends in Navy with neither Mine nor _Base.
	 */
	public final static int Toolbar_App_Guide_Chat_List_Navy = 2131954451;
	public final static int Toolbar_Spinner_Base = 2131954452;
	public final static int Toolbar_Spinner_Subtitle_Base = 2131954453;
	public final static int Toolbar_Spinner_Title_Base = 2131954454;
	/**
	 * Toolbar_Subtitle and Toolbar_ThemeOverlay each have a _Base and only a Mine_Navy.
	 */
	public final static int Toolbar_Subtitle_Base = 2131954455;
	public final static int Toolbar_Subtitle_Mine_Navy = 2131954456;
	public final static int Toolbar_ThemeOverlay_Base = 2131954457;
	public final static int Toolbar_ThemeOverlay_Mine_Navy = 2131954458;
	public final static int Toolbar_Title_Base = 2131954459;
	public final static int Toolbar_Title_Bold_Base = 2131954460;
	/**
	 * Toolbar_Title_Bold_Navy ends in Navy without Mine, while Toolbar_Title_Mine_Navy
	 * (2131954462) uses the Mine_ form.
	 */
	public final static int Toolbar_Title_Bold_Navy = 2131954461;
	public final static int Toolbar_Title_Mine_Navy = 2131954462;
	/**
	 * Urgent_ImageView_CallComposer has only a Mine_Base (2131954463).
	 */
	public final static int Urgent_ImageView_CallComposer_Mine_Base = 2131954463;
	public final static int View_Bottom_Sheet_VCard_Header_Base = 2131954464;
	/**
	 * View_CallComposer_Divider_Base is 2131954465 with colours at 2131954466 to 2131954469.
	 */
	public final static int View_CallComposer_Divider_Base = 2131954465;
	public final static int View_CallComposer_Divider_Mine_Blue = 2131954466;
	public final static int View_CallComposer_Divider_Mine_Mint = 2131954467;
	public final static int View_CallComposer_Divider_Mine_Navy = 2131954468;
	public final static int View_CallComposer_Divider_Mine_Pink = 2131954469;
	/**
	 * Calls_Dialer_Incall_Divider_Base is 2131954470, but its own Mine_Base is 2131954475, Base +
	 * 5, because Bottom (2131954471, 2131954472) and Left (2131954473, 2131954474) rank before
	 * "Mine".
	 */
	public final static int View_Calls_Dialer_Incall_Divider_Base = 2131954470;
	public final static int View_Calls_Dialer_Incall_Divider_Bottom_Base = 2131954471;
	public final static int View_Calls_Dialer_Incall_Divider_Bottom_Mine_Base = 2131954472;
	public final static int View_Calls_Dialer_Incall_Divider_Left_Base = 2131954473;
	public final static int View_Calls_Dialer_Incall_Divider_Left_Mine_Base = 2131954474;
	public final static int View_Calls_Dialer_Incall_Divider_Mine_Base = 2131954475;
	/**
	 * Calls_HorizontalDivider_Base is 2131954476 with colours at 2131954477 to 2131954480.
	 */
	public final static int View_Calls_HorizontalDivider_Base = 2131954476;
	public final static int View_Calls_HorizontalDivider_Mine_Blue = 2131954477;
	public final static int View_Calls_HorizontalDivider_Mine_Mint = 2131954478;
	public final static int View_Calls_HorizontalDivider_Mine_Navy = 2131954479;
	public final static int View_Calls_HorizontalDivider_Mine_Pink = 2131954480;
	public final static int View_Calls_Ongoing_LeftShadow_Base = 2131954481;
	public final static int View_Camera_Activity_Touch_Intercept_Base = 2131954482;
	public final static int View_Chat_Subject_Divider_Base = 2131954483;
	public final static int View_CollapsingAnchor_Chat_Details = 2131954484;
	public final static int View_Color_Picker_Shared_Base = 2131954485;
	/**
	 * Contact_List_Divider_Item_Base is 2131954486 with colours at 2131954487 to 2131954490.
	 */
	public final static int View_Contact_List_Divider_Item_Base = 2131954486;
	public final static int View_Contact_List_Divider_Item_Mine_Blue = 2131954487;
	public final static int View_Contact_List_Divider_Item_Mine_Mint = 2131954488;
	public final static int View_Contact_List_Divider_Item_Mine_Navy = 2131954489;
	public final static int View_Contact_List_Divider_Item_Mine_Pink = 2131954490;
	public final static int View_Contact_Profile_Details_Icon_Separator_Base = 2131954491;
	public final static int View_Edit_MultiLine_Separator_Base = 2131954492;
	public final static int View_Expire_FileTransfer_Base = 2131954493;
	public final static int View_Gears_Anchor_Base = 2131954494;
	/**
	 * Generic_Divider has a _Base (2131954495) and a Mine_Base (2131954496).
	 */
	public final static int View_Generic_Divider_Base = 2131954495;
	public final static int View_Generic_Divider_Mine_Base = 2131954496;
	public final static int View_Location_Touch_Interceptor_Base = 2131954497;
	public final static int View_MediaExchange_Slide_Over_Alpha_Range_Base = 2131954498;
	public final static int View_Mms_Divider_Base = 2131954499;
	/**
	 * My_Profile_Divider (2131954500 to 2131954504) and New_GroupChat_Separator (2131954505 to
	 * 2131954509) each have a _Base and four colours.
	 */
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
	/**
	 * Open_Sticker_Store_Divider has a _Base (2131954510) and a Mine_Base (2131954511).
	 */
	public final static int View_Open_Sticker_Store_Divider_Base = 2131954510;
	public final static int View_Open_Sticker_Store_Divider_Mine_Base = 2131954511;
	public final static int View_RadioButton_Separator_ReportContact_Base = 2131954512;
	public final static int View_RadioButton_Separator_UserMode_Mine_Base = 2131954513;
	public final static int View_Settings_BaseRow_Right_Icon_Base = 2131954514;
	public final static int View_Settings_BaseRow_Separator_Base = 2131954515;
	public final static int View_Settings_HeaderRow_Separator_Base = 2131954516;
	/**
	 * Settings_List_Header_Separator has a _Base (2131954517) and a Mine_Base (2131954518).
	 */
	public final static int View_Settings_List_Header_Separator_Base = 2131954517;
	public final static int View_Settings_List_Header_Separator_Mine_Base = 2131954518;
	public final static int View_Share_VCard_Item_Separator_Base = 2131954519;
	public final static int View_SketchBrushesColorChoose_Base = 2131954520;
	public final static int View_TouchViewSketch_Base = 2131954521;
	public final static int View_WmcDialog_Forcing_Width_Base = 2131954522;
	public final static int View_WrapContent_Base = 2131954523;
	/**
	 * ViewGroup names (2131954524 to 2131954541) follow every View_ name, since "View_" ranks
	 * below "ViewG".
	 */
	public final static int ViewGroup_Chat_Container_Base = 2131954524;
	public final static int ViewGroup_Composer_Chat_Container_Base = 2131954525;
	public final static int ViewGroup_Default_View_Container_Base = 2131954526;
	public final static int ViewGroup_Default_View_Container_WithBackground_Base = 2131954527;
	public final static int ViewGroup_FloatingActionButton_LabelContainer_Base = 2131954528;
	/**
	 * The ViewGroup_Mms container names take 2131954529 to 2131954540, ordered by kind (Audio,
	 * Balloon, File, Html, Image, Loading, Text, VCard), with Left before Right within each kind.
	 */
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
	/**
	 * WMCImageView with capitals MC ranks below Webview's small e, so its five names (2131954546
	 * to 2131954550) come first. Camera_Photo_Fragment and Sketch_Fragment each have a _Base and a
	 * Mine_Base.
	 */
	public final static int WMCImageView_Camera_Photo_Fragment_Base = 2131954546;
	public final static int WMCImageView_Camera_Photo_Fragment_Mine_Base = 2131954547;
	public final static int WMCImageView_Crop_Base = 2131954548;
	public final static int WMCImageView_Sketch_Fragment_Base = 2131954549;
	public final static int WMCImageView_Sketch_Fragment_Mine_Base = 2131954550;
	/**
	 * WMCViewPager (2131954551) sits between WMCImageView and Webview (2131954552).
	 */
	public final static int WMCViewPager_ChatList_Notification_Banner_Base = 2131954551;
	public final static int Webview_Mms_Html_Preview_Base = 2131954552;
	/**
	 * Widget_AppCompat names take 2131954553 to 2131954625; the Light subset (2131954579 to
	 * 2131954600) sits between ImageButton and ListMenuView.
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
	public final static int Widget_AppCompat_Light_ActionBar = 2131954579;
	public final static int Widget_AppCompat_Light_ActionBar_Solid = 2131954580;
	/**
	 * Solid_Inverse (2131954581) directly follows Solid (2131954580) because a name that is a
	 * prefix of another ranks first.
	 */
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
	 * Widget_Compat (2131954626, 2131954627), Widget_Design (2131954628 to 2131954637),
	 * Widget_MaterialComponents (2131954638 to 2131954673) and Widget_Support (2131954674) follow
	 * in letter order.
	 */
	public final static int Widget_Compat_NotificationActionContainer = 2131954626;
	public final static int Widget_Compat_NotificationActionText = 2131954627;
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
	/**
	 * WmcDialog names (2131954675 to 2131954678) follow Widget names because "Wi" ranks below
	 * "Wm".
	 */
	public final static int WmcDialog_ImageView_Thumbnail_Base = 2131954675;
	public final static int WmcDialog_RelativeLayout_Thumbnail_Base = 2131954676;
	public final static int WmcDialog_Share_Text_Wrapper_Base = 2131954677;
	public final static int WmcDialog_TextView_Thumbnail_Base = 2131954678;
	/**
	 * WmcOverlaySheet_Base is 2131954679, but its Mine_Blue is 2131954686, Base + 7, because six
	 * Container and Image_Tile names rank before "Mine".
	 */
	public final static int WmcOverlaySheet_Base = 2131954679;
	public final static int WmcOverlaySheet_Container_Base = 2131954680;
	public final static int WmcOverlaySheet_Container_Fragment_Base = 2131954681;
	public final static int WmcOverlaySheet_Image_Tile_Icon_Base = 2131954682;
	public final static int WmcOverlaySheet_Image_Tile_Image_Base = 2131954683;
	public final static int WmcOverlaySheet_Image_Tile_Text_Base = 2131954684;
	public final static int WmcOverlaySheet_Image_Tiles_Grid_Base = 2131954685;
	public final static int WmcOverlaySheet_Mine_Blue = 2131954686;
	public final static int WmcOverlaySheet_Mine_Mint = 2131954687;
	public final static int WmcOverlaySheet_Mine_Navy = 2131954688;
	public final static int WmcOverlaySheet_Mine_Pink = 2131954689;
	/**
	 * YouTube_List_Wrapper (2131954690) comes before the YouTube_ListView names because "List_"
	 * ranks below "ListV".
	 */
	public final static int YouTube_List_Wrapper_Base = 2131954690;
	/**
	 * ListView_Base is 2131954691, but its Mine_Blue is 2131954694, Base + 3, because Empty and
	 * Item rank before "Mine".
	 */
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
	/**
	 * Result_Title_Divider_Base is 2131954702 with colours at 2131954703 to 2131954706.
	 */
	public final static int YouTube_Result_Title_Divider_Base = 2131954702;
	public final static int YouTube_Result_Title_Divider_Mine_Blue = 2131954703;
	public final static int YouTube_Result_Title_Divider_Mine_Mint = 2131954704;
	public final static int YouTube_Result_Title_Divider_Mine_Navy = 2131954705;
	public final static int YouTube_Result_Title_Divider_Mine_Pink = 2131954706;
	public final static int YouTube_Screen_Wrapper_Base = 2131954707;
	/**
	 * Search_EditText_Base is 2131954708 with colours at 2131954709 to 2131954712; Search_Wrapper
	 * has a _Base and a Mine_Base (2131954714, 2131954715).
	 */
	public final static int YouTube_Search_EditText_Base = 2131954708;
	public final static int YouTube_Search_EditText_Mine_Blue = 2131954709;
	public final static int YouTube_Search_EditText_Mine_Mint = 2131954710;
	public final static int YouTube_Search_EditText_Mine_Navy = 2131954711;
	public final static int YouTube_Search_EditText_Mine_Pink = 2131954712;
	public final static int YouTube_Search_Progress_Base = 2131954713;
	public final static int YouTube_Search_Wrapper_Base = 2131954714;
	public final static int YouTube_Search_Wrapper_Mine_Base = 2131954715;
	/**
	 * The amu_ names start with a small letter, which ranks above every capital, so they take
	 * 2131954716 to 2131954718, after all the capitalised names.
	 */
	public final static int amu_Bubble_TextAppearance_Dark = 2131954716;
	public final static int amu_Bubble_TextAppearance_Light = 2131954717;
	public final static int amu_ClusterIcon_TextAppearance = 2131954718;
	/**
	 * Last declared value: 2131954719 is base + 3103, which is 0x7F130C1F.
	 */
	public final static int zxing_CaptureTheme = 2131954719;
}
