/*
 * Holds integer view and tag id constants whose values rise with the case-sensitive character-code
 * order of their names, with gaps where ids are not listed here. Most fields are compile-time
 * constants. Five are blank finals set in the static block at the end, which keeps them from being
 * inlined as constants into code that reads them.
 */
package unnamed;

public final class IdResources {
  /**
   * The lowest value in the class; each field after it is larger than the one declared before it.
   */
  public static final int accessibility_action_clickable_span = 2131361802;

  public static final int accessibility_custom_action_0 = 2131361803;

  public static final int accessibility_custom_action_1 = 2131361804;

  /**
   * Suffixes sort as text, not as numbers, so _10 gets the value right after _1: 2131361804, then
   * 2131361805.
   */
  public static final int accessibility_custom_action_10 = 2131361805;

  public static final int accessibility_custom_action_11 = 2131361806;

  public static final int accessibility_custom_action_12 = 2131361807;

  public static final int accessibility_custom_action_13 = 2131361808;

  public static final int accessibility_custom_action_14 = 2131361809;

  public static final int accessibility_custom_action_15 = 2131361810;

  public static final int accessibility_custom_action_16 = 2131361811;

  public static final int accessibility_custom_action_17 = 2131361812;

  public static final int accessibility_custom_action_18 = 2131361813;

  public static final int accessibility_custom_action_19 = 2131361814;

  /**
   * For the same reason _2 comes only after _19, one past its 2131361814, and _3 likewise follows
   * _29.
   */
  public static final int accessibility_custom_action_2 = 2131361815;

  public static final int accessibility_custom_action_20 = 2131361816;

  public static final int accessibility_custom_action_21 = 2131361817;

  public static final int accessibility_custom_action_22 = 2131361818;

  public static final int accessibility_custom_action_23 = 2131361819;

  public static final int accessibility_custom_action_24 = 2131361820;

  public static final int accessibility_custom_action_25 = 2131361821;

  public static final int accessibility_custom_action_26 = 2131361822;

  public static final int accessibility_custom_action_27 = 2131361823;

  public static final int accessibility_custom_action_28 = 2131361824;

  public static final int accessibility_custom_action_29 = 2131361825;

  public static final int accessibility_custom_action_3 = 2131361826;

  public static final int accessibility_custom_action_30 = 2131361827;

  public static final int accessibility_custom_action_31 = 2131361828;

  public static final int accessibility_custom_action_4 = 2131361829;

  public static final int accessibility_custom_action_5 = 2131361830;

  public static final int accessibility_custom_action_6 = 2131361831;

  public static final int accessibility_custom_action_7 = 2131361832;

  public static final int accessibility_custom_action_8 = 2131361833;

  public static final int accessibility_custom_action_9 = 2131361834;

  /**
   * action0 closes the custom-action run at 2131361835, and action_bar jumps to 2131361839, so the
   * values are not contiguous.
   */
  public static final int action0 = 2131361835;

  /**
   * action_bar through action_bar_title run one apart, from 2131361839 to 2131361845.
   */
  public static final int action_bar = 2131361839;

  public static final int action_bar_activity_content = 2131361840;

  public static final int action_bar_container = 2131361841;

  public static final int action_bar_root = 2131361842;

  public static final int action_bar_spinner = 2131361843;

  public static final int action_bar_subtitle = 2131361844;

  public static final int action_bar_title = 2131361845;

  public static final int action_container = 2131361852;

  public static final int action_context_bar = 2131361853;

  public static final int action_divider = 2131361860;

  public static final int action_image = 2131361874;

  public static final int action_menu_divider = 2131361879;

  public static final int action_menu_presenter = 2131361880;

  public static final int action_mode_bar = 2131361881;

  public static final int action_mode_bar_stub = 2131361882;

  public static final int action_mode_close_button = 2131361883;

  public static final int action_text = 2131361905;

  public static final int actions = 2131361914;

  public static final int activity_chooser_view_content = 2131361916;

  public static final int add = 2131361917;

  public static final int alertTitle = 2131361922;

  public static final int async = 2131361929;

  public static final int blocking = 2131361943;

  public static final int bottom = 2131361950;

  public static final int buttonPanel = 2131361993;

  public static final int cancel_action = 2131362002;

  public static final int centerInside = 2131362037;

  /**
   * checkbox, checked and chronometer fall at 2131362046, 2131362048 and 2131362049, with
   * civ_frame_view at 2131362051 assigned later in the static block.
   */
  public static final int checkbox = 2131362046;

  public static final int checked = 2131362048;

  public static final int chronometer = 2131362049;

  /**
   * A blank final: without an initializer it is not a constant variable. Other classes therefore
   * read it at run time, which first initializes this class, and it cannot serve as a switch case
   * label.
   */
  public static final int civ_frame_view;

  /**
   * Also assigned in the static block; its 2131362052 sits right after civ_frame_view's
   * 2131362051, matching the order of the names.
   */
  public static final int civ_image_view;

  public static final int content = 2131362071;

  public static final int contentPanel = 2131362072;

  public static final int custom = 2131362080;

  public static final int customPanel = 2131362081;

  public static final int dataBinding = 2131362091;

  public static final int decor_content_parent = 2131362092;

  public static final int default_activity_button = 2131362093;

  public static final int dialog_button = 2131362099;

  public static final int edit_query = 2131362114;

  public static final int end = 2131362118;

  public static final int end_padder = 2131362119;

  public static final int expand_activities_button = 2131362144;

  public static final int expanded_menu = 2131362145;

  public static final int fitXY = 2131362166;

  /**
   * Blank final set to 2131362204 below, between fitXY at 2131362166 and forever at 2131362221.
   */
  public static final int fl_overlays_container;

  public static final int forever = 2131362221;

  public static final int glide_custom_view_target_tag = 2131362237;

  public static final int group_divider = 2131362240;

  public static final int home = 2131362257;

  public static final int icon = 2131362271;

  public static final int icon_group = 2131362272;

  public static final int image = 2131362275;

  public static final int info = 2131362279;

  public static final int italic = 2131362282;

  /**
   * Values jump from italic at 2131362282 to left at 2131362499, a gap of 217.
   */
  public static final int left = 2131362499;

  public static final int line1 = 2131362501;

  public static final int line3 = 2131362502;

  /**
   * listMode precedes list_item because M (77) sorts before the underscore (95), giving 2131362509
   * and then 2131362510.
   */
  public static final int listMode = 2131362509;

  public static final int list_item = 2131362510;

  public static final int media_actions = 2131362614;

  public static final int message = 2131362616;

  public static final int multiply = 2131362625;

  public static final int none = 2131362636;

  public static final int normal = 2131362637;

  public static final int notification_background = 2131362638;

  public static final int notification_main_column = 2131362642;

  public static final int notification_main_column_container = 2131362643;

  public static final int off = 2131362644;

  public static final int on = 2131362645;

  public static final int onAttachStateChangeListener = 2131362646;

  public static final int onDateChanged = 2131362647;

  public static final int oval = 2131362649;

  public static final int parentPanel = 2131362665;

  public static final int progress_circular = 2131362703;

  public static final int progress_horizontal = 2131362704;

  public static final int radio = 2131362721;

  public static final int rectangle = 2131362732;

  public static final int right = 2131362741;

  public static final int right_icon = 2131362742;

  public static final int right_side = 2131362743;

  public static final int screen = 2131362841;

  public static final int scrollIndicatorDown = 2131362843;

  public static final int scrollIndicatorUp = 2131362844;

  public static final int scrollView = 2131362845;

  public static final int search_badge = 2131362847;

  public static final int search_bar = 2131362848;

  public static final int search_button = 2131362849;

  public static final int search_close_btn = 2131362850;

  public static final int search_edit_frame = 2131362851;

  public static final int search_go_btn = 2131362852;

  public static final int search_mag_icon = 2131362853;

  public static final int search_plate = 2131362854;

  public static final int search_src_text = 2131362855;

  /**
   * search_voice_btn at 2131362857 skips one value after search_src_text at 2131362855.
   */
  public static final int search_voice_btn = 2131362857;

  public static final int select_dialog_listview = 2131362858;

  public static final int shortcut = 2131362869;

  public static final int spacer = 2131362887;

  public static final int split_action_bar = 2131362888;

  public static final int squaredCenterInside = 2131362899;

  public static final int src_atop = 2131362900;

  public static final int src_in = 2131362901;

  public static final int src_over = 2131362902;

  /**
   * start at 2131362911 precedes status_bar_latest_event_content at 2131362912 because r sorts
   * before t.
   */
  public static final int start = 2131362911;

  public static final int status_bar_latest_event_content = 2131362912;

  public static final int submenuarrow = 2131362951;

  public static final int submit_area = 2131362952;

  public static final int tabMode = 2131362962;

  public static final int tag_accessibility_actions = 2131362969;

  public static final int tag_accessibility_clickable_spans = 2131362970;

  public static final int tag_accessibility_heading = 2131362971;

  public static final int tag_accessibility_pane_title = 2131362972;

  public static final int tag_screen_reader_focusable = 2131362979;

  public static final int tag_transition_group = 2131362980;

  public static final int tag_unhandled_key_event_manager = 2131362981;

  public static final int tag_unhandled_key_listeners = 2131362982;

  public static final int text = 2131362988;

  /**
   * text2 sorts before textSpacerNoButtons because a digit's code is below any letter's.
   */
  public static final int text2 = 2131362989;

  public static final int textSpacerNoButtons = 2131362990;

  public static final int textSpacerNoTitle = 2131362991;

  public static final int textWatcher = 2131362993;

  public static final int time = 2131363006;

  public static final int title = 2131363007;

  public static final int titleDividerNoCustom = 2131363008;

  public static final int title_template = 2131363009;

  public static final int top = 2131363014;

  public static final int topPanel = 2131363016;

  /**
   * The widest gap between neighbours in this class: topPanel at 2131363016 to unchecked at
   * 2131363292, 276 apart.
   */
  public static final int unchecked = 2131363292;

  public static final int uniform = 2131363294;

  public static final int up = 2131363296;

  /**
   * Blank final set to 2131363299 below; v_ sorts before view_ because the underscore is below i,
   * which places it between up and the view_tree ids.
   */
  public static final int v_crop_layer_overlay_view;

  public static final int v_overlay_view;

  /**
   * The three view_tree ids are consecutive, from 2131363323 to 2131363325.
   */
  public static final int view_tree_lifecycle_owner = 2131363323;

  public static final int view_tree_saved_state_registry_owner = 2131363324;

  public static final int view_tree_view_model_store_owner = 2131363325;

  /**
   * The highest value in the class.
   */
  public static final int wrap_content = 2131363369;

  static {
    // Assigns the five blank finals; a read of any of them from another class runs this block
    // first.
    civ_frame_view = 2131362051;
    civ_image_view = 2131362052;
    fl_overlays_container = 2131362204;
    v_crop_layer_overlay_view = 2131363299;
    v_overlay_view = 2131363309;
  }
}
