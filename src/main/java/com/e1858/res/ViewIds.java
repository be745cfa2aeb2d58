/*
 * Holds int view ID constants as static fields, grouped by how they are initialized. Most are
 * assigned hex literals where declared, which makes them compile-time constants that the compiler
 * copies into every class that reads them. The rest are blank finals set in the static block, so
 * callers read them at run time once this class is initialized. Within each group the fields are
 * sorted by name.
 */
package com.e1858.res;

/**
 * 视图资源ID常量
 */
public final class ViewIds {
	/**
	 * This field and the others set by a literal are constant variables, so changing a value here
	 * has no effect on already compiled readers until they are recompiled too.
	 */
	public static final int action0 = 0x7f0d01e3;

	public static final int action_bar = 0x7f0d00b2;

	public static final int action_bar_activity_content = 0x7f0d0000;

	public static final int action_bar_container = 0x7f0d00b1;

	public static final int action_bar_root = 0x7f0d00ad;

	public static final int action_bar_spinner = 0x7f0d0001;

	public static final int action_bar_subtitle = 0x7f0d0093;

	public static final int action_bar_title = 0x7f0d0092;

	public static final int action_context_bar = 0x7f0d00b3;

	public static final int action_divider = 0x7f0d01e7;

	public static final int action_menu_divider = 0x7f0d0002;

	public static final int action_menu_presenter = 0x7f0d0003;

	public static final int action_mode_bar = 0x7f0d00af;

	public static final int action_mode_bar_stub = 0x7f0d00ae;

	public static final int action_mode_close_button = 0x7f0d0094;

	public static final int activity_chooser_view_content = 0x7f0d0095;

	public static final int alertTitle = 0x7f0d00a1;

	public static final int always = 0x7f0d0070;

	public static final int beginning = 0x7f0d006e;

	public static final int buttonPanel = 0x7f0d009c;

	public static final int cancel_action = 0x7f0d01e4;

	public static final int checkbox = 0x7f0d00aa;

	public static final int chronometer = 0x7f0d01e9;

	public static final int collapseActionView = 0x7f0d0071;

	public static final int contentPanel = 0x7f0d00a2;

	public static final int custom = 0x7f0d00a8;

	public static final int customPanel = 0x7f0d00a7;

	public static final int decor_content_parent = 0x7f0d00b0;

	public static final int default_activity_button = 0x7f0d0098;

	public static final int disableHome = 0x7f0d002d;

	public static final int edit_query = 0x7f0d00b4;

	public static final int end = 0x7f0d003f;

	public static final int end_padder = 0x7f0d01ee;

	public static final int expand_activities_button = 0x7f0d0096;

	public static final int expanded_menu = 0x7f0d00a9;

	public static final int home = 0x7f0d0005;

	public static final int homeAsUp = 0x7f0d002e;

	public static final int icon = 0x7f0d009a;

	public static final int ifRoom = 0x7f0d0072;

	public static final int image = 0x7f0d0097;

	public static final int info = 0x7f0d01ed;

	public static final int line1 = 0x7f0d01e8;

	public static final int line3 = 0x7f0d01eb;

	public static final int listMode = 0x7f0d002a;

	public static final int list_item = 0x7f0d0099;

	public static final int media_actions = 0x7f0d01e6;

	public static final int middle = 0x7f0d006f;

	public static final int multiply = 0x7f0d0045;

	public static final int never = 0x7f0d0073;

	public static final int none = 0x7f0d002f;

	public static final int normal = 0x7f0d002b;

	public static final int parentPanel = 0x7f0d009e;

	public static final int progress_circular = 0x7f0d0008;

	public static final int progress_horizontal = 0x7f0d0009;

	public static final int radio = 0x7f0d00ac;

	public static final int screen = 0x7f0d0046;

	public static final int scrollIndicatorDown = 0x7f0d00a6;

	public static final int scrollIndicatorUp = 0x7f0d00a3;

	public static final int scrollView = 0x7f0d00a4;

	public static final int search_badge = 0x7f0d00b6;

	public static final int search_bar = 0x7f0d00b5;

	public static final int search_button = 0x7f0d00b7;

	public static final int search_close_btn = 0x7f0d00bc;

	public static final int search_edit_frame = 0x7f0d00b8;

	public static final int search_go_btn = 0x7f0d00be;

	public static final int search_mag_icon = 0x7f0d00b9;

	public static final int search_plate = 0x7f0d00ba;

	public static final int search_src_text = 0x7f0d00bb;

	public static final int search_voice_btn = 0x7f0d00bf;

	public static final int select_dialog_listview = 0x7f0d00c0;

	public static final int shortcut = 0x7f0d00ab;

	public static final int showCustom = 0x7f0d0030;

	public static final int showHome = 0x7f0d0031;

	public static final int showTitle = 0x7f0d0032;

	public static final int spacer = 0x7f0d009d;

	public static final int split_action_bar = 0x7f0d000b;

	public static final int src_atop = 0x7f0d0047;

	public static final int src_in = 0x7f0d0048;

	public static final int src_over = 0x7f0d0049;

	public static final int status_bar_latest_event_content = 0x7f0d01e5;

	public static final int submit_area = 0x7f0d00bd;

	public static final int tabMode = 0x7f0d002c;

	public static final int text = 0x7f0d01ec;

	public static final int text2 = 0x7f0d01ea;

	public static final int textSpacerNoButtons = 0x7f0d00a5;

	public static final int time = 0x7f0d018e;

	public static final int title = 0x7f0d009b;

	public static final int title_template = 0x7f0d00a0;

	public static final int topPanel = 0x7f0d009f;

	public static final int up = 0x7f0d000c;

	public static final int useLogo = 0x7f0d0033;

	public static final int withText = 0x7f0d0074;

	/**
	 * Last of the literal group; a new literal-initialized ID belongs in this group at its name's
	 * sorted place, not after the blank finals.
	 */
	public static final int wrap_content = 0x7f0d008d;

	/**
	 * From here on the fields are blank finals. They are not constant expressions, so they cannot
	 * serve as case labels in a switch, and each must be assigned exactly once in the static block
	 * below or compilation fails.
	 */
	public static final int alertButtonListView;

	public static final int content_container;

	public static final int loAlertButtons;

	public static final int loAlertHeader;

	public static final int outmost_container;

	public static final int tvAlert;

	public static final int tvAlertCancel;

	public static final int tvAlertMsg;

	public static final int tvAlertTitle;

	public static final int viewStubHorizontal;

	public static final int viewStubVertical;

	static {
		alertButtonListView = 0x7f0d01d8;
		content_container = 0x7f0d01d7;
		loAlertButtons = 0x7f0d01dc;
		loAlertHeader = 0x7f0d01cb;
		outmost_container = 0x7f0d01d6;
		tvAlert = 0x7f0d01d1;
		tvAlertCancel = 0x7f0d01d9;
		tvAlertMsg = 0x7f0d01cd;
		tvAlertTitle = 0x7f0d01cc;
		viewStubHorizontal = 0x7f0d01da;
		viewStubVertical = 0x7f0d01db;
	}
}
