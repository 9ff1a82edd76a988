/*
 * Holds a flat table of named int constants and nothing else, each a public static final field set
 * from a hexadecimal literal, so there are no methods, no changing state and no call order to
 * respect. The values rise strictly in declaration order, and declaration order is also the ASCII
 * order of the field names. Every value lies between 0x7f04001c and 0x7f040de2, and all share the
 * upper sixteen bits 0x7f04. Because each field is a compile-time constant, a class that reads one
 * gets the literal copied into its own bytecode rather than a field load. Such constants can
 * appear in switch case labels and annotation elements, but a changed value only reaches other
 * classes once they are recompiled.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the language supplies
 * a public no-argument one, yet an instance would carry no data because every member is static.
 * Reading any of these constant variables does not trigger initialization of this class, since the
 * value is already inlined at the use site.
 */
public final class AttrIds {

	/**
	 * Smallest value in the table. In decimal it is 0x7f040000 plus 0x1c, that is 2130706432 +
	 * 262144 + 28 = 2130968604, which is what a debugger or log prints for it. Every value here is
	 * below 0x7fffffff, so signed int comparison orders them exactly as their hex digits do.
	 */
	public static final int actionBarDivider = 0x7f04001c;

	/**
	 * The step from 0x7f04001c to 0x7f040022 skips five values, so the table is not dense.
	 * Subtracting the first value does not give a field's position: this second field would come
	 * out as 6, not 1. Code that needs a position for one of these constants has to map it
	 * explicitly rather than use arithmetic.
	 */
	public static final int actionBarItemBackground = 0x7f040022;

	public static final int actionBarPopupTheme = 0x7f040025;

	public static final int actionBarSize = 0x7f04002b;

	public static final int actionBarSplitStyle = 0x7f04002e;

	public static final int actionBarStyle = 0x7f04002f;

	public static final int actionBarTabBarStyle = 0x7f040032;

	public static final int actionBarTabStyle = 0x7f040033;

	public static final int actionBarTabTextStyle = 0x7f040034;

	public static final int actionBarTheme = 0x7f040035;

	public static final int actionBarWidgetTheme = 0x7f04003b;

	/**
	 * Here two neighbours differ by exactly one, 0x3b then 0x3c, while the pair just above
	 * differed by six. Adjacent fields may or may not hold adjacent values, so no code should
	 * assume that the next field equals this one plus one.
	 */
	public static final int actionButtonStyle = 0x7f04003c;

	public static final int actionDropDownStyle = 0x7f04003f;

	public static final int actionLayout = 0x7f040042;

	public static final int actionMenuTextAppearance = 0x7f040043;

	public static final int actionMenuTextColor = 0x7f040044;

	/**
	 * From this field through actionModeStyle the values run 0x45 to 0x51 without a break,
	 * thirteen consecutive values for thirteen fields. The run then skips 0x52 before the next
	 * field, which breaks any assumption that a shared name prefix means an unbroken block.
	 */
	public static final int actionModeBackground = 0x7f040045;

	public static final int actionModeCloseButtonStyle = 0x7f040046;

	public static final int actionModeCloseDrawable = 0x7f040047;

	public static final int actionModeCopyDrawable = 0x7f040048;

	public static final int actionModeCutDrawable = 0x7f040049;

	public static final int actionModeFindDrawable = 0x7f04004b;

	public static final int actionModePasteDrawable = 0x7f04004c;

	public static final int actionModePopupWindowStyle = 0x7f04004d;

	public static final int actionModeSelectAllDrawable = 0x7f04004e;

	public static final int actionModeShareDrawable = 0x7f04004f;

	public static final int actionModeSplitBackground = 0x7f040050;

	public static final int actionModeStyle = 0x7f040051;

	public static final int actionModeWebSearchDrawable = 0x7f040053;

	public static final int actionOverflowButtonStyle = 0x7f040054;

	public static final int actionOverflowMenuStyle = 0x7f040055;

	public static final int actionProviderClass = 0x7f040056;

	public static final int actionViewClass = 0x7f040058;

	public static final int activityChooserViewStyle = 0x7f040059;

	public static final int alertDialogButtonGroupStyle = 0x7f04005a;

	public static final int alertDialogCenterButtons = 0x7f04005b;

	public static final int alertDialogStyle = 0x7f04005c;

	public static final int alertDialogTheme = 0x7f04005d;

	/**
	 * The names in this stretch begin with "allow" and hold 0x5e, 0x60, 0x61 and 0x62. The single
	 * skipped value 0x5f shows that even a short group with a common prefix can contain a hole.
	 */
	public static final int allowAutoScroll = 0x7f04005e;

	public static final int allowOnlyRightSwipe = 0x7f040060;

	public static final int allowStacking = 0x7f040061;

	public static final int allowSwipe = 0x7f040062;

	/**
	 * A name that is a prefix of another sorts first, so "alpha" holds 0x63 and
	 * "alphabeticModifiers" holds 0x64. The same rule places "font" before "fontBold", "icon"
	 * before "iconEndPadding" and "color" before "colorAccent", each with a lower value.
	 */
	public static final int alpha = 0x7f040063;

	public static final int alphabeticModifiers = 0x7f040064;

	/**
	 * The value jumps from 0x64 to 0x8f here, a gap of 43. This is one of several large holes in
	 * the range. When a constant is added in name order, it must take a value that keeps the
	 * ordering, and a wide gap like this leaves plenty of room.
	 */
	public static final int arrowHeadLength = 0x7f04008f;

	public static final int arrowShaftLength = 0x7f040090;

	public static final int autoCompleteTextViewStyle = 0x7f040099;

	public static final int autoSizeMaxTextSize = 0x7f04009a;

	public static final int autoSizeMinTextSize = 0x7f04009b;

	public static final int autoSizePresetSizes = 0x7f04009c;

	public static final int autoSizeStepGranularity = 0x7f04009d;

	public static final int autoSizeTextType = 0x7f04009e;

	/**
	 * This group, from "background" to "backgroundTintMode", holds 0xb6, 0xb8 and then 0xbe
	 * through 0xc1. The two gaps of one and five show that ordering, not contiguity, is the rule
	 * the table keeps.
	 */
	public static final int background = 0x7f0400b6;

	public static final int backgroundColor = 0x7f0400b8;

	public static final int backgroundSplit = 0x7f0400be;

	public static final int backgroundStacked = 0x7f0400bf;

	public static final int backgroundTint = 0x7f0400c0;

	public static final int backgroundTintMode = 0x7f0400c1;

	public static final int barColor = 0x7f0400d5;

	public static final int barLength = 0x7f0400d7;

	public static final int barWidth = 0x7f0400d8;

	public static final int barrierAllowsGoneWidgets = 0x7f0400d9;

	public static final int barrierDirection = 0x7f0400da;

	/**
	 * These names contain an underscore and are kept exactly as written, since an underscore is
	 * legal in a Java identifier. The six fields in this group take the unbroken run 0xdb to 0xe0,
	 * and the sequence continues without a break into the next two fields, up to 0xe2.
	 */
	public static final int behavior_autoHide = 0x7f0400db;

	public static final int behavior_fitToContents = 0x7f0400dc;

	public static final int behavior_hideable = 0x7f0400dd;

	public static final int behavior_overlapTop = 0x7f0400de;

	public static final int behavior_peekHeight = 0x7f0400df;

	public static final int behavior_skipCollapsed = 0x7f0400e0;

	public static final int borderColor = 0x7f0400e1;

	public static final int borderWidth = 0x7f0400e2;

	public static final int borderlessButtonStyle = 0x7f0400e3;

	public static final int bottomAppBarStyle = 0x7f0400e5;

	public static final int bottomNavigationStyle = 0x7f0400ed;

	public static final int bottomSheetDialogTheme = 0x7f0400ee;

	public static final int bottomSheetStyle = 0x7f0400ef;

	public static final int boxBackgroundColor = 0x7f0400f1;

	public static final int boxBackgroundMode = 0x7f0400f2;

	public static final int boxCollapsedPaddingTop = 0x7f0400f3;

	public static final int boxCornerRadiusBottomEnd = 0x7f0400f4;

	public static final int boxCornerRadiusBottomStart = 0x7f0400f5;

	public static final int boxCornerRadiusTopEnd = 0x7f0400f6;

	public static final int boxCornerRadiusTopStart = 0x7f0400f7;

	public static final int boxStrokeColor = 0x7f0400f8;

	public static final int boxStrokeWidth = 0x7f0400f9;

	public static final int buttonBarButtonStyle = 0x7f0400fb;

	public static final int buttonBarNegativeButtonStyle = 0x7f0400fc;

	public static final int buttonBarNeutralButtonStyle = 0x7f0400fd;

	public static final int buttonBarPositiveButtonStyle = 0x7f0400fe;

	public static final int buttonBarStyle = 0x7f0400ff;

	/**
	 * After buttonBarStyle at 0xff the values jump to 0x104, 0x10e, 0x115 and 0x119 across four
	 * fields. Consecutive names are spread by irregular steps of 5, 10, 7 and 4, so the distance
	 * between two fields says nothing about how many fields lie between them.
	 */
	public static final int buttonCompat = 0x7f040104;

	public static final int buttonGravity = 0x7f04010e;

	public static final int buttonIconDimen = 0x7f040115;

	public static final int buttonPanelSideLayout = 0x7f040119;

	public static final int buttonStyle = 0x7f040120;

	public static final int buttonStyleSmall = 0x7f040121;

	public static final int buttonTint = 0x7f040122;

	public static final int buttonTintMode = 0x7f040123;

	/**
	 * Stands alone at 0x140. Its neighbours are 0x123 before it and 0x1ca after it, so it sits in
	 * a hole of 28 values below and 137 above.
	 */
	public static final int callComposerDeleteIcon = 0x7f040140;

	public static final int cardBackgroundColor = 0x7f0401ca;

	public static final int cardCornerRadius = 0x7f0401cb;

	public static final int cardElevation = 0x7f0401cc;

	public static final int cardMaxElevation = 0x7f0401cd;

	public static final int cardPreventCornerOverlap = 0x7f0401ce;

	public static final int cardUseCompatPadding = 0x7f0401cf;

	public static final int cardViewStyle = 0x7f0401d2;

	public static final int chainUseRtl = 0x7f0401d4;

	/**
	 * The value jumps from chainUseRtl at 0x1d4 to 0x2a7 here, a gap of 679 − 468 = 211 unused
	 * values, the widest hole in the table up to this point. The names on both sides still keep
	 * ASCII order, since "chain" sorts before "check".
	 */
	public static final int checkboxStyle = 0x7f0402a7;

	public static final int checkedChip = 0x7f0402a8;

	public static final int checkedIcon = 0x7f0402a9;

	public static final int checkedIconEnabled = 0x7f0402aa;

	public static final int checkedIconVisible = 0x7f0402ab;

	public static final int checkedTextViewStyle = 0x7f0402ac;

	public static final int chipBackgroundColor = 0x7f0402ad;

	public static final int chipCornerRadius = 0x7f0402ae;

	public static final int chipEndPadding = 0x7f0402af;

	public static final int chipGroupStyle = 0x7f0402b0;

	public static final int chipIcon = 0x7f0402b1;

	public static final int chipIconEnabled = 0x7f0402b2;

	public static final int chipIconSize = 0x7f0402b3;

	public static final int chipIconTint = 0x7f0402b4;

	public static final int chipIconVisible = 0x7f0402b5;

	public static final int chipMinHeight = 0x7f0402b6;

	public static final int chipSpacing = 0x7f0402b7;

	public static final int chipSpacingHorizontal = 0x7f0402b8;

	public static final int chipSpacingVertical = 0x7f0402b9;

	public static final int chipStandaloneStyle = 0x7f0402ba;

	public static final int chipStartPadding = 0x7f0402bb;

	public static final int chipStrokeColor = 0x7f0402bc;

	public static final int chipStrokeWidth = 0x7f0402bd;

	public static final int chipStyle = 0x7f0402be;

	public static final int closeIcon = 0x7f0402c2;

	public static final int closeIconEnabled = 0x7f0402c3;

	public static final int closeIconEndPadding = 0x7f0402c4;

	public static final int closeIconSize = 0x7f0402c5;

	public static final int closeIconStartPadding = 0x7f0402c6;

	public static final int closeIconTint = 0x7f0402c7;

	public static final int closeIconVisible = 0x7f0402c8;

	public static final int closeItemLayout = 0x7f0402c9;

	public static final int collapseContentDescription = 0x7f0402ca;

	public static final int collapseIcon = 0x7f0402cb;

	public static final int collapsedTitleGravity = 0x7f0402cc;

	public static final int collapsedTitleTextAppearance = 0x7f0402cd;

	/**
	 * From "color" to "colorControlNormal" the values run 0x2cf through 0x2d5 without a break. The
	 * values then skip 0x2d6 before "colorError" and jump to 0x2dc for "colorPrimary". Any range
	 * check written over a name group must use the actual first and last values, not a guessed
	 * block.
	 */
	public static final int color = 0x7f0402cf;

	public static final int colorAccent = 0x7f0402d0;

	public static final int colorBackgroundFloating = 0x7f0402d1;

	public static final int colorButtonNormal = 0x7f0402d2;

	public static final int colorControlActivated = 0x7f0402d3;

	public static final int colorControlHighlight = 0x7f0402d4;

	public static final int colorControlNormal = 0x7f0402d5;

	public static final int colorError = 0x7f0402d7;

	public static final int colorPrimary = 0x7f0402dc;

	public static final int colorPrimaryDark = 0x7f0402dd;

	public static final int colorSecondary = 0x7f0402df;

	public static final int colorSwitchThumbNormal = 0x7f0402e0;

	public static final int columnSpacing = 0x7f0402e8;

	public static final int columnSpacingIncludeEdge = 0x7f0402e9;

	public static final int columnWidth = 0x7f0402ea;

	public static final int commitIcon = 0x7f0402eb;

	/**
	 * The uppercase "S" (0x53) in "constraintSet" sorts before the underscore (0x5f) in
	 * "constraint_referenced_ids", so these fields hold 0x302 and 0x303 in that order. Mixed case
	 * and underscores follow raw ASCII order, not a case-insensitive one.
	 */
	public static final int constraintSet = 0x7f040302;

	public static final int constraint_referenced_ids = 0x7f040303;

	public static final int content = 0x7f04030b;

	public static final int contentDescription = 0x7f04030c;

	public static final int contentInsetEnd = 0x7f04030d;

	public static final int contentInsetEndWithActions = 0x7f04030e;

	public static final int contentInsetLeft = 0x7f04030f;

	public static final int contentInsetRight = 0x7f040310;

	public static final int contentInsetStart = 0x7f040311;

	public static final int contentInsetStartWithNavigation = 0x7f040312;

	/**
	 * The five "contentPadding" names run 0x313 to 0x317 in one block, and the run continues with
	 * "contentScrim" at 0x318. A new "contentPadding" variant could not be slotted in by name
	 * without renumbering its neighbours, because no free value sits between them.
	 */
	public static final int contentPadding = 0x7f040313;

	public static final int contentPaddingBottom = 0x7f040314;

	public static final int contentPaddingLeft = 0x7f040315;

	public static final int contentPaddingRight = 0x7f040316;

	public static final int contentPaddingTop = 0x7f040317;

	public static final int contentScrim = 0x7f040318;

	public static final int controlBackground = 0x7f04031b;

	public static final int coordinatorLayoutStyle = 0x7f04031f;

	public static final int cornerRadius = 0x7f040320;

	public static final int counterEnabled = 0x7f040321;

	public static final int counterMaxLength = 0x7f040322;

	public static final int counterOverflowTextAppearance = 0x7f040323;

	public static final int counterPaddingBottom = 0x7f040324;

	public static final int counterPaddingLeft = 0x7f040325;

	public static final int counterPaddingRight = 0x7f040326;

	public static final int counterPaddingTop = 0x7f040327;

	public static final int counterTextAppearance = 0x7f040328;

	public static final int customNavigationLayout = 0x7f040333;

	public static final int defaultQueryHint = 0x7f040351;

	public static final int dialogCornerRadius = 0x7f040360;

	public static final int dialogPreferredPadding = 0x7f040361;

	public static final int dialogTheme = 0x7f040362;

	public static final int displayOptions = 0x7f040364;

	public static final int divider = 0x7f040365;

	public static final int dividerHorizontal = 0x7f040366;

	public static final int dividerPadding = 0x7f040367;

	public static final int dividerVertical = 0x7f040368;

	/**
	 * The four "drawable…Compat" names interleave with "drawableSize" and "drawableTint…" by name,
	 * giving 0x36c, 0x370, 0x372, 0x374 and so on. Shared suffixes do not group values. Only the
	 * full ASCII order of each name decides where a field lands.
	 */
	public static final int drawableBottomCompat = 0x7f04036c;

	public static final int drawableEndCompat = 0x7f040370;

	public static final int drawableLeftCompat = 0x7f040372;

	public static final int drawableRightCompat = 0x7f040374;

	public static final int drawableSize = 0x7f040375;

	public static final int drawableStartCompat = 0x7f040376;

	public static final int drawableTint = 0x7f040377;

	public static final int drawableTintMode = 0x7f040378;

	public static final int drawableTopCompat = 0x7f040379;

	public static final int drawerArrowStyle = 0x7f04037a;

	/**
	 * Uppercase "D" (0x44) in "dropDownListViewStyle" sorts before lowercase "d" (0x64) in
	 * "dropdownListPreferredItemHeight", so the two hold 0x37b and 0x37c. A case-insensitive sort
	 * would not settle which comes first, but ASCII order does.
	 */
	public static final int dropDownListViewStyle = 0x7f04037b;

	public static final int dropdownListPreferredItemHeight = 0x7f04037c;

	public static final int editTextBackground = 0x7f04037e;

	public static final int editTextColor = 0x7f040387;

	public static final int editTextStyle = 0x7f04039c;

	public static final int elevation = 0x7f0403a0;

	public static final int emojisArray = 0x7f0403a1;

	public static final int emptyVisibility = 0x7f0403a3;

	public static final int enforceMaterialTheme = 0x7f0403a5;

	public static final int enforceTextAppearance = 0x7f0403a6;

	public static final int errorEnabled = 0x7f0403ad;

	public static final int errorTextAppearance = 0x7f0403ae;

	public static final int expandActivityOverflowButtonDrawable = 0x7f0403b0;

	/**
	 * "expandActivityOverflowButtonDrawable" sorts before "expanded" because uppercase "A" is
	 * below lowercase "e", which is why these hold 0x3b0 and 0x3b2. The seven "expandedTitle…"
	 * names then run 0x3b3 to 0x3b9 in one block.
	 */
	public static final int expanded = 0x7f0403b2;

	public static final int expandedTitleGravity = 0x7f0403b3;

	public static final int expandedTitleMargin = 0x7f0403b4;

	public static final int expandedTitleMarginBottom = 0x7f0403b5;

	public static final int expandedTitleMarginEnd = 0x7f0403b6;

	public static final int expandedTitleMarginStart = 0x7f0403b7;

	public static final int expandedTitleMarginTop = 0x7f0403b8;

	public static final int expandedTitleTextAppearance = 0x7f0403b9;

	public static final int fabAlignmentMode = 0x7f0403be;

	public static final int fabBadgeAlphaAnimationDuration = 0x7f0403bf;

	public static final int fabBadgeBackground = 0x7f0403c0;

	public static final int fabBadgeTextColor = 0x7f0403c1;

	public static final int fabCradleMargin = 0x7f0403c6;

	public static final int fabCradleRoundedCornerRadius = 0x7f0403c7;

	public static final int fabCradleVerticalOffset = 0x7f0403c8;

	public static final int fabCustomSize = 0x7f0403c9;

	public static final int fabSize = 0x7f0403de;

	public static final int fastScrollEnabled = 0x7f0403fb;

	public static final int fastScrollHandleIcon = 0x7f0403fc;

	public static final int fastScrollHorizontalThumbDrawable = 0x7f0403fd;

	public static final int fastScrollHorizontalTrackDrawable = 0x7f0403fe;

	public static final int fastScrollIndicatorIcon = 0x7f0403ff;

	public static final int fastScrollVerticalThumbDrawable = 0x7f040400;

	public static final int fastScrollVerticalTrackDrawable = 0x7f040401;

	public static final int firstBaselineToTopHeight = 0x7f040415;

	public static final int floatingActionButtonStyle = 0x7f040419;

	/**
	 * "font" holds 0x41a. Further down, "fontStyle" holds 0x432 and "fontThin" holds 0x43d,
	 * leaving 0x433 to 0x43c, ten unused values, between them. A new name that sorts between those
	 * two could take any of those ten values and still keep the table ascending.
	 */
	public static final int font = 0x7f04041a;

	public static final int fontBold = 0x7f04041b;

	public static final int fontCustom = 0x7f040424;

	public static final int fontFamily = 0x7f040427;

	public static final int fontItalic = 0x7f040428;

	public static final int fontLight = 0x7f040429;

	public static final int fontMedium = 0x7f04042a;

	public static final int fontProviderAuthority = 0x7f04042b;

	public static final int fontProviderCerts = 0x7f04042c;

	public static final int fontProviderFetchStrategy = 0x7f04042d;

	public static final int fontProviderFetchTimeout = 0x7f04042e;

	public static final int fontProviderPackage = 0x7f04042f;

	public static final int fontProviderQuery = 0x7f040430;

	public static final int fontRegular = 0x7f040431;

	public static final int fontStyle = 0x7f040432;

	public static final int fontThin = 0x7f04043d;

	public static final int fontUtilsDefaultFontColor = 0x7f04043e;

	public static final int fontUtilsIncludeFontPadding = 0x7f04043f;

	public static final int fontUtilsUseFontElegantTextHeight = 0x7f040440;

	public static final int fontUtilsUseNativeFonts = 0x7f040441;

	public static final int fontVariationSettings = 0x7f040442;

	public static final int fontWeight = 0x7f040443;

	public static final int foregroundInsidePadding = 0x7f040444;

	public static final int gapBetweenBars = 0x7f040483;

	public static final int goIcon = 0x7f040491;

	public static final int hasFixedSize = 0x7f04049b;

	public static final int hasItemAnimations = 0x7f04049e;

	public static final int hasItemDecoration = 0x7f04049f;

	public static final int headerLayout = 0x7f0404a0;

	/**
	 * A lone word like "height" is used as a field name as it stands. Its value is 0x4a1, one
	 * above "headerLayout" at 0x4a0 and one below "helperText" at 0x4a2, so nothing could be
	 * inserted on either side by name without a renumber.
	 */
	public static final int height = 0x7f0404a1;

	public static final int helperText = 0x7f0404a2;

	public static final int helperTextEnabled = 0x7f0404a3;

	public static final int helperTextTextAppearance = 0x7f0404a4;

	public static final int hideMotionSpec = 0x7f0404a5;

	public static final int hideOnContentScroll = 0x7f0404a6;

	public static final int hideOnScroll = 0x7f0404a7;

	public static final int hintAnimationEnabled = 0x7f0404aa;

	public static final int hintEnabled = 0x7f0404ab;

	public static final int hintTextAppearance = 0x7f0404ac;

	public static final int homeAsUpIndicator = 0x7f0404ad;

	public static final int homeLayout = 0x7f0404ae;

	public static final int hoveredFocusedTranslationZ = 0x7f0404b3;

	public static final int icon = 0x7f0404b4;

	public static final int iconEndPadding = 0x7f0404e7;

	public static final int iconGravity = 0x7f0404ed;

	public static final int iconPadding = 0x7f04050b;

	public static final int iconSize = 0x7f04053b;

	public static final int iconStartPadding = 0x7f04053c;

	public static final int iconTint = 0x7f040540;

	public static final int iconTintMode = 0x7f040541;

	/**
	 * "iconTintMode" at 0x541 comes before "icon_empty" at 0x548 because uppercase "T" is below
	 * the underscore. "icon_full" at 0x549 comes before "iconifiedByDefault" at 0x54a because the
	 * underscore is below lowercase "i".
	 */
	public static final int icon_empty = 0x7f040548;

	public static final int icon_full = 0x7f040549;

	public static final int iconifiedByDefault = 0x7f04054a;

	public static final int imageButtonStyle = 0x7f04055d;

	public static final int imageIconPadding = 0x7f040560;

	public static final int imageIconPosition = 0x7f040561;

	/**
	 * The value jumps from "imageIconPosition" at 0x561 to 0x67b here, a gap of 1659 − 1377 = 282.
	 * It is another wide hole between groups of names that sit next to each other in order.
	 */
	public static final int indeterminate = 0x7f04067b;

	public static final int indeterminateProgressStyle = 0x7f04067c;

	public static final int initialActivityCount = 0x7f04067d;

	public static final int insetForeground = 0x7f04067e;

	public static final int isLightTheme = 0x7f040680;

	/**
	 * "isSquare" holds 0x683 and "is_indicator" 0x684, again because uppercase "S" sorts below the
	 * underscore. Moving either field in the source would not change its value, but the ascending
	 * order the table keeps would then no longer match declaration order.
	 */
	public static final int isSquare = 0x7f040683;

	public static final int is_indicator = 0x7f040684;

	public static final int itemBackground = 0x7f040685;

	public static final int itemHorizontalPadding = 0x7f040686;

	public static final int itemHorizontalTranslationEnabled = 0x7f040687;

	public static final int itemIconPadding = 0x7f040688;

	public static final int itemIconSize = 0x7f040689;

	public static final int itemIconTint = 0x7f04068a;

	public static final int itemPadding = 0x7f04068b;

	public static final int itemSpacing = 0x7f04068c;

	public static final int itemTextAppearance = 0x7f04068d;

	public static final int itemTextAppearanceActive = 0x7f04068e;

	public static final int itemTextAppearanceInactive = 0x7f04068f;

	public static final int itemTextColor = 0x7f040690;

	public static final int keylines = 0x7f040691;

	public static final int labelVisibilityMode = 0x7f04069b;

	public static final int lastBaselineToBottomHeight = 0x7f04069d;

	/**
	 * "layout" holds 0x6a3, and "layoutManager" (0x6a5) precedes "layout_anchor" (0x6a6) since "M"
	 * sorts below "_". From "layoutManager" to "layout_scrollInterpolator" the values run unbroken
	 * from 0x6a5 to 0x6e1. That is 0x3c + 1 = 61 values for exactly 61 fields.
	 */
	public static final int layout = 0x7f0406a3;

	public static final int layoutManager = 0x7f0406a5;

	public static final int layout_anchor = 0x7f0406a6;

	public static final int layout_anchorGravity = 0x7f0406a7;

	public static final int layout_behavior = 0x7f0406a8;

	public static final int layout_collapseMode = 0x7f0406a9;

	public static final int layout_collapseParallaxMultiplier = 0x7f0406aa;

	public static final int layout_constrainedHeight = 0x7f0406ab;

	public static final int layout_constrainedWidth = 0x7f0406ac;

	/**
	 * This stretch is the densest part of that run. For example, the "layout_constraintHeight_…"
	 * names occupy 0x6bb through 0x6be, four values for four fields. Inside a contiguous run like
	 * this, the number of fields equals the last value minus the first plus one.
	 */
	public static final int layout_constraintBaseline_creator = 0x7f0406ad;

	public static final int layout_constraintBaseline_toBaselineOf = 0x7f0406ae;

	public static final int layout_constraintBottom_creator = 0x7f0406af;

	public static final int layout_constraintBottom_toBottomOf = 0x7f0406b0;

	public static final int layout_constraintBottom_toTopOf = 0x7f0406b1;

	public static final int layout_constraintCircle = 0x7f0406b2;

	public static final int layout_constraintCircleAngle = 0x7f0406b3;

	public static final int layout_constraintCircleRadius = 0x7f0406b4;

	public static final int layout_constraintDimensionRatio = 0x7f0406b5;

	public static final int layout_constraintEnd_toEndOf = 0x7f0406b6;

	public static final int layout_constraintEnd_toStartOf = 0x7f0406b7;

	public static final int layout_constraintGuide_begin = 0x7f0406b8;

	public static final int layout_constraintGuide_end = 0x7f0406b9;

	public static final int layout_constraintGuide_percent = 0x7f0406ba;

	public static final int layout_constraintHeight_default = 0x7f0406bb;

	public static final int layout_constraintHeight_max = 0x7f0406bc;

	public static final int layout_constraintHeight_min = 0x7f0406bd;

	public static final int layout_constraintHeight_percent = 0x7f0406be;

	public static final int layout_constraintHorizontal_bias = 0x7f0406bf;

	public static final int layout_constraintHorizontal_chainStyle = 0x7f0406c0;

	public static final int layout_constraintHorizontal_weight = 0x7f0406c1;

	public static final int layout_constraintLeft_creator = 0x7f0406c2;

	public static final int layout_constraintLeft_toLeftOf = 0x7f0406c3;

	public static final int layout_constraintLeft_toRightOf = 0x7f0406c4;

	public static final int layout_constraintRight_creator = 0x7f0406c5;

	public static final int layout_constraintRight_toLeftOf = 0x7f0406c6;

	public static final int layout_constraintRight_toRightOf = 0x7f0406c7;

	public static final int layout_constraintStart_toEndOf = 0x7f0406c8;

	public static final int layout_constraintStart_toStartOf = 0x7f0406c9;

	public static final int layout_constraintTop_creator = 0x7f0406ca;

	public static final int layout_constraintTop_toBottomOf = 0x7f0406cb;

	public static final int layout_constraintTop_toTopOf = 0x7f0406cc;

	public static final int layout_constraintVertical_bias = 0x7f0406cd;

	public static final int layout_constraintVertical_chainStyle = 0x7f0406ce;

	public static final int layout_constraintVertical_weight = 0x7f0406cf;

	public static final int layout_constraintWidth_default = 0x7f0406d0;

	public static final int layout_constraintWidth_max = 0x7f0406d1;

	public static final int layout_constraintWidth_min = 0x7f0406d2;

	public static final int layout_constraintWidth_percent = 0x7f0406d3;

	public static final int layout_dodgeInsetEdges = 0x7f0406d4;

	public static final int layout_editor_absoluteX = 0x7f0406d5;

	public static final int layout_editor_absoluteY = 0x7f0406d6;

	public static final int layout_goneMarginBottom = 0x7f0406d7;

	public static final int layout_goneMarginEnd = 0x7f0406d8;

	public static final int layout_goneMarginLeft = 0x7f0406d9;

	public static final int layout_goneMarginRight = 0x7f0406da;

	public static final int layout_goneMarginStart = 0x7f0406db;

	public static final int layout_goneMarginTop = 0x7f0406dc;

	public static final int layout_insetEdge = 0x7f0406dd;

	public static final int layout_keyline = 0x7f0406de;

	public static final int layout_optimizationLevel = 0x7f0406df;

	public static final int layout_scrollFlags = 0x7f0406e0;

	public static final int layout_scrollInterpolator = 0x7f0406e1;

	public static final int liftOnScroll = 0x7f0406e4;

	public static final int limitChars = 0x7f0406e5;

	public static final int limitHint = 0x7f0406e6;

	public static final int lineHeight = 0x7f0406e7;

	public static final int lineSpacing = 0x7f0406e8;

	/**
	 * The value jumps from "lineSpacing" at 0x6e8 to 0x778 here, a gap of 1912 − 1768 = 144. The
	 * "listPreferred…" names then run 0x787 to 0x78d in one block, with "Height" variants before
	 * "Padding" variants because "H" sorts below "P".
	 */
	public static final int listChoiceBackgroundIndicator = 0x7f040778;

	public static final int listChoiceIndicatorMultipleAnimated = 0x7f040779;

	public static final int listChoiceIndicatorSingleAnimated = 0x7f04077a;

	public static final int listDividerAlertDialog = 0x7f04077c;

	public static final int listItemLayout = 0x7f040783;

	public static final int listLayout = 0x7f040784;

	public static final int listMenuViewStyle = 0x7f040785;

	public static final int listPopupWindowStyle = 0x7f040786;

	public static final int listPreferredItemHeight = 0x7f040787;

	public static final int listPreferredItemHeightLarge = 0x7f040788;

	public static final int listPreferredItemHeightSmall = 0x7f040789;

	public static final int listPreferredItemPaddingEnd = 0x7f04078a;

	public static final int listPreferredItemPaddingLeft = 0x7f04078b;

	public static final int listPreferredItemPaddingRight = 0x7f04078c;

	public static final int listPreferredItemPaddingStart = 0x7f04078d;

	public static final int listType = 0x7f040790;

	public static final int logo = 0x7f0407b0;

	public static final int logoDescription = 0x7f0407b1;

	public static final int materialButtonStyle = 0x7f0407d0;

	public static final int materialCardViewStyle = 0x7f0407d1;

	public static final int maxActionInlineWidth = 0x7f0407d2;

	public static final int maxButtonHeight = 0x7f0407d3;

	public static final int maxImageSize = 0x7f0407d4;

	public static final int measureWithLargestChild = 0x7f0407d6;

	public static final int menu = 0x7f0407e3;

	public static final int multiChoiceItemLayout = 0x7f0407ec;

	public static final int navigationContentDescription = 0x7f0407ff;

	public static final int navigationIcon = 0x7f040800;

	public static final int navigationMode = 0x7f040801;

	public static final int navigationViewStyle = 0x7f040802;

	/**
	 * "numColumns" and "numericModifiers" hold 0x81c and 0x81d. Uppercase "C" sorts below
	 * lowercase "e", so the shorter-looking name does not decide the order here, the first
	 * differing character does.
	 */
	public static final int numColumns = 0x7f04081c;

	public static final int numericModifiers = 0x7f04081d;

	public static final int overlapAnchor = 0x7f040830;

	public static final int paddingBottomNoButtons = 0x7f040842;

	public static final int paddingEnd = 0x7f040843;

	public static final int paddingStart = 0x7f040844;

	public static final int paddingTopNoTitle = 0x7f040845;

	public static final int panelBackground = 0x7f040848;

	public static final int panelMenuListTheme = 0x7f040849;

	public static final int panelMenuListWidth = 0x7f04084a;

	public static final int passwordToggleContentDescription = 0x7f040852;

	public static final int passwordToggleDrawable = 0x7f040853;

	public static final int passwordToggleEnabled = 0x7f040854;

	public static final int passwordToggleTint = 0x7f040855;

	public static final int passwordToggleTintMode = 0x7f040856;

	public static final int popupMenuStyle = 0x7f040862;

	public static final int popupTheme = 0x7f040863;

	public static final int popupWindowStyle = 0x7f040864;

	public static final int preserveIconSpacing = 0x7f04086d;

	public static final int pressedTranslationZ = 0x7f04086e;

	public static final int progressBarPadding = 0x7f040880;

	public static final int progressBarStyle = 0x7f040885;

	public static final int queryBackground = 0x7f0408ab;

	public static final int queryHint = 0x7f0408ac;

	public static final int radioButtonStyle = 0x7f0408de;

	public static final int ratingBarStyle = 0x7f0408e2;

	public static final int ratingBarStyleIndicator = 0x7f0408e3;

	public static final int ratingBarStyleSmall = 0x7f0408e4;

	/**
	 * This name uses underscores where the nearby "ratingBarStyle…" names use capitals. It still
	 * lands after them, at 0x8e7 against 0x8e4, because "B" sorts below "_".
	 */
	public static final int rating_bar_star_padding = 0x7f0408e7;

	/**
	 * The value jumps from 0x8e7 to 0x957, a gap of 2391 − 2279 = 112. Together with the gaps of
	 * 211, 282, 144 and 458 elsewhere, it shows that most values inside the covered range belong
	 * to no field.
	 */
	public static final int reverseLayout = 0x7f040957;

	public static final int rimColor = 0x7f040959;

	public static final int rippleColor = 0x7f04095a;

	public static final int roundCap = 0x7f04095f;

	public static final int scrimAnimationDuration = 0x7f040969;

	public static final int scrimBackground = 0x7f04096a;

	public static final int scrimVisibleHeightTrigger = 0x7f04096b;

	public static final int searchHintIcon = 0x7f040973;

	public static final int searchIcon = 0x7f040974;

	public static final int searchViewStyle = 0x7f040977;

	public static final int seekBarStyle = 0x7f040989;

	public static final int selectableItemBackground = 0x7f04098d;

	public static final int selectableItemBackgroundBorderless = 0x7f04098e;

	public static final int selectedIcon = 0x7f04098f;

	public static final int showAsAction = 0x7f0409bb;

	public static final int showDividers = 0x7f0409bf;

	public static final int showMotionSpec = 0x7f0409c1;

	public static final int showText = 0x7f0409c4;

	public static final int showTextContent = 0x7f0409c5;

	public static final int showTitle = 0x7f0409c6;

	public static final int singleChoiceItemLayout = 0x7f0409cc;

	public static final int singleLine = 0x7f0409cd;

	public static final int singleSelection = 0x7f0409ce;

	public static final int snackbarButtonStyle = 0x7f0409e0;

	public static final int snackbarStyle = 0x7f0409e1;

	public static final int spanCount = 0x7f0409e4;

	public static final int spinBars = 0x7f0409e5;

	public static final int spinnerDropDownItemStyle = 0x7f0409e7;

	public static final int spinnerItemDropdownTextColor = 0x7f0409e9;

	public static final int spinnerStyle = 0x7f0409eb;

	public static final int splitTrack = 0x7f0409f2;

	public static final int srcCompat = 0x7f0409f3;

	public static final int stackFromEnd = 0x7f0409f4;

	/**
	 * "stackFromEnd", "star_padding" and "state_above_anchor" hold 0x9f4, 0x9f5 and 0x9f7. The
	 * order comes from the fourth letters "c", "r" and "t". The five "state_…" names then fill
	 * 0x9f7 to 0x9fb without a break.
	 */
	public static final int star_padding = 0x7f0409f5;

	public static final int state_above_anchor = 0x7f0409f7;

	public static final int state_collapsed = 0x7f0409f8;

	public static final int state_collapsible = 0x7f0409f9;

	public static final int state_liftable = 0x7f0409fa;

	public static final int state_lifted = 0x7f0409fb;

	public static final int statusBarBackground = 0x7f040a00;

	public static final int statusBarScrim = 0x7f040a05;

	public static final int strokeColor = 0x7f040a6b;

	public static final int strokeWidth = 0x7f040a6c;

	public static final int subMenuArrow = 0x7f040a6d;

	public static final int submitBackground = 0x7f040a6e;

	public static final int subtitle = 0x7f040a6f;

	public static final int subtitleTextAppearance = 0x7f040a70;

	public static final int subtitleTextColor = 0x7f040a71;

	public static final int subtitleTextStyle = 0x7f040a72;

	public static final int suggestionRowLayout = 0x7f040a73;

	public static final int supportsGifs = 0x7f040a74;

	public static final int switchMinWidth = 0x7f040a78;

	public static final int switchPadding = 0x7f040a79;

	public static final int switchStyle = 0x7f040a7b;

	public static final int switchTextAppearance = 0x7f040a7c;

	public static final int tabBackground = 0x7f040a7d;

	public static final int tabContentStart = 0x7f040a8c;

	public static final int tabGravity = 0x7f040a8e;

	public static final int tabIconTint = 0x7f040a91;

	public static final int tabIconTintMode = 0x7f040a92;

	public static final int tabIndicator = 0x7f040a93;

	public static final int tabIndicatorAnimationDuration = 0x7f040a94;

	public static final int tabIndicatorColor = 0x7f040a95;

	public static final int tabIndicatorFullWidth = 0x7f040a96;

	public static final int tabIndicatorGravity = 0x7f040a97;

	public static final int tabIndicatorHeight = 0x7f040a98;

	public static final int tabInlineLabel = 0x7f040a99;

	public static final int tabMaxWidth = 0x7f040a9c;

	public static final int tabMinWidth = 0x7f040a9d;

	public static final int tabMode = 0x7f040a9e;

	public static final int tabPadding = 0x7f040aa2;

	public static final int tabPaddingBottom = 0x7f040aa3;

	public static final int tabPaddingEnd = 0x7f040aa4;

	public static final int tabPaddingStart = 0x7f040aa5;

	public static final int tabPaddingTop = 0x7f040aa6;

	public static final int tabRippleColor = 0x7f040aa8;

	public static final int tabSelectedTextColor = 0x7f040aaa;

	public static final int tabStyle = 0x7f040aae;

	public static final int tabTextAppearance = 0x7f040aaf;

	public static final int tabTextColor = 0x7f040ab0;

	public static final int tabUnboundedRipple = 0x7f040ab1;

	/**
	 * The "textAppearance…" names from "Body1" to "Subtitle2" run 0xaca to 0xade, which is 20 + 1
	 * = 21 values for 21 fields. Digits sort below letters, so "Headline1" to "Headline6" appear
	 * in numeric order, and "Body1" comes after the shorter "textAllCaps" at 0xac9.
	 */
	public static final int textAllCaps = 0x7f040ac9;

	public static final int textAppearanceBody1 = 0x7f040aca;

	public static final int textAppearanceBody2 = 0x7f040acb;

	public static final int textAppearanceButton = 0x7f040acc;

	public static final int textAppearanceCaption = 0x7f040acd;

	public static final int textAppearanceHeadline1 = 0x7f040ace;

	public static final int textAppearanceHeadline2 = 0x7f040acf;

	public static final int textAppearanceHeadline3 = 0x7f040ad0;

	public static final int textAppearanceHeadline4 = 0x7f040ad1;

	public static final int textAppearanceHeadline5 = 0x7f040ad2;

	public static final int textAppearanceHeadline6 = 0x7f040ad3;

	public static final int textAppearanceLargePopupMenu = 0x7f040ad4;

	public static final int textAppearanceListItem = 0x7f040ad5;

	public static final int textAppearanceListItemSecondary = 0x7f040ad6;

	public static final int textAppearanceListItemSmall = 0x7f040ad7;

	public static final int textAppearanceOverline = 0x7f040ad8;

	public static final int textAppearancePopupMenuHeader = 0x7f040ad9;

	public static final int textAppearanceSearchResultSubtitle = 0x7f040ada;

	public static final int textAppearanceSearchResultTitle = 0x7f040adb;

	public static final int textAppearanceSmallPopupMenu = 0x7f040adc;

	public static final int textAppearanceSubtitle1 = 0x7f040add;

	public static final int textAppearanceSubtitle2 = 0x7f040ade;

	public static final int textColorAlertDialogListItem = 0x7f040adf;

	public static final int textColorSearchUrl = 0x7f040ae2;

	public static final int textEndPadding = 0x7f040ae3;

	public static final int textInputStyle = 0x7f040aeb;

	public static final int textLocale = 0x7f040aee;

	public static final int textMask = 0x7f040aef;

	public static final int textScaling = 0x7f040af2;

	public static final int textStartPadding = 0x7f040af3;

	public static final int textStyle = 0x7f040af4;

	/**
	 * The value jumps from "textStyle" at 0xaf4 to 0xcbe here, a gap of 3262 − 2804 = 458, the
	 * widest hole in the table. The fields after it continue in ASCII order, so the gap adds no
	 * rule of its own.
	 */
	public static final int theme = 0x7f040cbe;

	public static final int thickness = 0x7f040cbf;

	public static final int thumbTextPadding = 0x7f040cc0;

	public static final int thumbTint = 0x7f040cc1;

	public static final int thumbTintMode = 0x7f040cc2;

	public static final int tickMark = 0x7f040cc3;

	public static final int tickMarkTint = 0x7f040cc4;

	public static final int tickMarkTintMode = 0x7f040cc5;

	public static final int tint = 0x7f040cc8;

	public static final int tintMode = 0x7f040cc9;

	public static final int title = 0x7f040cca;

	public static final int titleEnabled = 0x7f040ccb;

	public static final int titleMargin = 0x7f040ccc;

	public static final int titleMarginBottom = 0x7f040ccd;

	public static final int titleMarginEnd = 0x7f040cce;

	public static final int titleMarginStart = 0x7f040ccf;

	public static final int titleMarginTop = 0x7f040cd0;

	/**
	 * "titleMarginTop" (0xcd0) precedes "titleMargins" (0xcd1) because uppercase "T" sorts below
	 * lowercase "s". Plural and singular forms of a name can therefore be separated by unrelated
	 * fields, as "titleMargin" at 0xccc shows.
	 */
	public static final int titleMargins = 0x7f040cd1;

	public static final int titleTextAppearance = 0x7f040cd2;

	public static final int titleTextColor = 0x7f040cd3;

	public static final int titleTextStyle = 0x7f040cd4;

	public static final int toolbarId = 0x7f040ceb;

	public static final int toolbarNavigationButtonStyle = 0x7f040cf5;

	public static final int toolbarStyle = 0x7f040d04;

	public static final int tooltipForegroundColor = 0x7f040d16;

	public static final int tooltipFrameBackground = 0x7f040d17;

	public static final int tooltipText = 0x7f040d18;

	public static final int track = 0x7f040d1b;

	public static final int trackTint = 0x7f040d1c;

	public static final int trackTintMode = 0x7f040d1d;

	/**
	 * The name is used as it stands. Its value 0xd1e closes the run from "track" at 0xd1b, and the
	 * next field, at 0xd2c, is fourteen values further on.
	 */
	public static final int ttcIndex = 0x7f040d1e;

	public static final int useCompatPadding = 0x7f040d2c;

	public static final int viewInflaterClass = 0x7f040d5c;

	public static final int voiceIcon = 0x7f040d7f;

	/**
	 * The "window…" names run 0xd8c to 0xd95, ten values for ten fields. The "wmcDialog…" names
	 * that follow continue the same run without a break, so 0xd8c to 0xdc7 is one block of 60
	 * consecutive values.
	 */
	public static final int windowActionBar = 0x7f040d8c;

	public static final int windowActionBarOverlay = 0x7f040d8d;

	public static final int windowActionModeOverlay = 0x7f040d8e;

	public static final int windowFixedHeightMajor = 0x7f040d8f;

	public static final int windowFixedHeightMinor = 0x7f040d90;

	public static final int windowFixedWidthMajor = 0x7f040d91;

	public static final int windowFixedWidthMinor = 0x7f040d92;

	public static final int windowMinWidthMajor = 0x7f040d93;

	public static final int windowMinWidthMinor = 0x7f040d94;

	public static final int windowNoTitle = 0x7f040d95;

	/**
	 * The "wmcDialog…" names occupy 0xd96 to 0xdc7, that is 49 + 1 = 50 values for 50 fields. The
	 * names are kept exactly as written, and inside the block they still follow ASCII order, for
	 * example "Rating…" before "RecyclerView…" and "TextView…" before "Thumbnail…".
	 */
	public static final int wmcDialogButtonTextIsAllCaps = 0x7f040d96;

	public static final int wmcDialogCheckBoxOption = 0x7f040d97;

	public static final int wmcDialogCheckbox = 0x7f040d98;

	public static final int wmcDialogCheckboxContainer = 0x7f040d99;

	public static final int wmcDialogDatePickerTheme = 0x7f040d9a;

	public static final int wmcDialogDatePickerView = 0x7f040d9b;

	public static final int wmcDialogDestructiveOptionColor = 0x7f040d9c;

	public static final int wmcDialogEditTextButton = 0x7f040d9d;

	public static final int wmcDialogEditTextInput = 0x7f040d9e;

	public static final int wmcDialogForcingWithView = 0x7f040d9f;

	public static final int wmcDialogLinearLayout = 0x7f040da0;

	public static final int wmcDialogLinearLayoutButtonsContainer = 0x7f040da1;

	public static final int wmcDialogLinearViewMessage = 0x7f040da2;

	public static final int wmcDialogNeutralOptionColor = 0x7f040da3;

	public static final int wmcDialogOptionSelector = 0x7f040da4;

	public static final int wmcDialogOptionTextContainer = 0x7f040da5;

	public static final int wmcDialogProgressBarSpinner = 0x7f040da6;

	public static final int wmcDialogProgressBarSpinnerLayout = 0x7f040da7;

	public static final int wmcDialogProgressOptionLoading = 0x7f040da8;

	public static final int wmcDialogProgressOptionRightContainer = 0x7f040da9;

	public static final int wmcDialogRatingBottomContainer = 0x7f040daa;

	public static final int wmcDialogRatingBottomRatingBar = 0x7f040dab;

	public static final int wmcDialogRatingStarFilledDrawable = 0x7f040dac;

	public static final int wmcDialogRatingStarOutlineDrawable = 0x7f040dad;

	public static final int wmcDialogRatingTopContainer = 0x7f040dae;

	public static final int wmcDialogRatingTopRatingBar = 0x7f040daf;

	public static final int wmcDialogRatingTopWifiSignalImageView = 0x7f040db0;

	public static final int wmcDialogRatingWifiSignalHighDrawable = 0x7f040db1;

	public static final int wmcDialogRatingWifiSignalLowDrawable = 0x7f040db2;

	public static final int wmcDialogRatingWifiSignalMediumDrawable = 0x7f040db3;

	public static final int wmcDialogRecyclerViewOptions = 0x7f040db4;

	public static final int wmcDialogRelativeLayoutOption = 0x7f040db5;

	public static final int wmcDialogScrollViewMessage = 0x7f040db6;

	public static final int wmcDialogTextViewButton = 0x7f040db7;

	public static final int wmcDialogTextViewDestructiveButton = 0x7f040db8;

	public static final int wmcDialogTextViewMessage = 0x7f040db9;

	public static final int wmcDialogTextViewOptionDescriptionText = 0x7f040dba;

	public static final int wmcDialogTextViewOptionIcon = 0x7f040dbb;

	public static final int wmcDialogTextViewOptionMainText = 0x7f040dbc;

	public static final int wmcDialogTextViewOptionSecondaryText = 0x7f040dbd;

	public static final int wmcDialogTextViewOverlayActionRow = 0x7f040dbe;

	public static final int wmcDialogTextViewOverlayActionRowTextColor = 0x7f040dbf;

	public static final int wmcDialogTextViewOverlaySubTitle = 0x7f040dc0;

	public static final int wmcDialogTextViewOverlayTitle = 0x7f040dc1;

	public static final int wmcDialogTextViewProgressText = 0x7f040dc2;

	public static final int wmcDialogTextViewTitle = 0x7f040dc3;

	public static final int wmcDialogThumbnailContainer = 0x7f040dc4;

	public static final int wmcDialogThumbnailImageView = 0x7f040dc5;

	public static final int wmcDialogThumbnailText = 0x7f040dc6;

	public static final int wmcDialogTimePickerView = 0x7f040dc7;

	/**
	 * Largest value in the table: 0x7f040de2, or 2130968576 + 3554 = 2130972130 in decimal. The
	 * table spans 0xde2 − 0x1c = 3526, so 3527 possible values, yet it has 656 fields, which
	 * leaves 2871 values in the range unused. Any new constant that sorts after this name would
	 * need a value above 0xde2 to keep the order.
	 */
	public static final int wrapHeight = 0x7f040de2;
}
