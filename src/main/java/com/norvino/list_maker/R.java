package com.norvino.list_maker;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int down_slide_in = 2130771997;
        public static int down_slide_out = 2130771998;
        public static int fade_in = 2130771999;
        public static int left_slide_in = 2130772001;
        public static int left_slide_out = 2130772002;
        public static int right_slide_in = 2130772020;
        public static int right_slide_out = 2130772021;
        public static int rotate_back = 2130772022;
        public static int rotate_forward = 2130772023;
        public static int up_slide_in = 2130772024;
        public static int up_slide_out = 2130772025;
    }

    public static final class array {
        private array() {}

        public static int archived_list_options = 2130903040;
        public static int category_header = 2130903041;
        public static int category_options = 2130903042;
        public static int list_item_sort_options = 2130903043;
        public static int list_options = 2130903044;
        public static int list_options2 = 2130903045;
        public static int list_sort_options = 2130903046;
        public static int sort_list_options = 2130903047;
    }

    public static final class attr {
        private attr() {}

        public static int alpha_factor = 2130968623;
        public static int circular_parallax = 2130968789;
        public static int inner_parallax_factor = 2130969162;
        public static int parallax_factor = 2130969481;
        public static int parallax_views_num = 2130969482;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int gray = 2131099746;
        public static int light_gray = 2131099749;
        public static int light_gray_2 = 2131099750;
        public static int list_background = 2131099751;
        public static int list_name_text = 2131099752;
        public static int menu_disabled = 2131100359;
        public static int overlay_background = 2131100417;
        public static int primary = 2131100418;
        public static int primary_2 = 2131100419;
        public static int primary_2_status_bar = 2131100420;
        public static int primary_2_toolbar = 2131100421;
        public static int primary_3 = 2131100422;
        public static int primary_3_status_bar = 2131100423;
        public static int primary_3_toolbar = 2131100424;
        public static int primary_4 = 2131100425;
        public static int primary_4_status_bar = 2131100426;
        public static int primary_4_toolbar = 2131100427;
        public static int primary_5 = 2131100428;
        public static int primary_5_status_bar = 2131100429;
        public static int primary_5_toolbar = 2131100430;
        public static int primary_6 = 2131100431;
        public static int primary_6_status_bar = 2131100432;
        public static int primary_6_toolbar = 2131100433;
        public static int primary_7 = 2131100434;
        public static int primary_7_status_bar = 2131100435;
        public static int primary_7_toolbar = 2131100436;
        public static int primary_8 = 2131100437;
        public static int primary_8_status_bar = 2131100438;
        public static int primary_8_toolbar = 2131100439;
        public static int primary_9 = 2131100440;
        public static int primary_9_status_bar = 2131100441;
        public static int primary_9_toolbar = 2131100442;
        public static int primary_accent_overlay = 2131100443;
        public static int primary_dark = 2131100444;
        public static int primary_dark_2 = 2131100445;
        public static int primary_dark_3 = 2131100446;
        public static int primary_dark_4 = 2131100447;
        public static int primary_dark_5 = 2131100448;
        public static int primary_dark_6 = 2131100449;
        public static int primary_dark_7 = 2131100450;
        public static int primary_dark_8 = 2131100451;
        public static int primary_dark_9 = 2131100452;
        public static int primary_fab = 2131100455;
        public static int primary_fab_2 = 2131100456;
        public static int primary_fab_3 = 2131100457;
        public static int primary_fab_4 = 2131100458;
        public static int primary_fab_5 = 2131100459;
        public static int primary_fab_6 = 2131100460;
        public static int primary_fab_7 = 2131100461;
        public static int primary_fab_8 = 2131100462;
        public static int primary_fab_9 = 2131100463;
        public static int primary_fab_ripple = 2131100464;
        public static int primary_fab_ripple_2 = 2131100465;
        public static int primary_fab_ripple_3 = 2131100466;
        public static int primary_fab_ripple_4 = 2131100467;
        public static int primary_fab_ripple_5 = 2131100468;
        public static int primary_fab_ripple_6 = 2131100469;
        public static int primary_fab_ripple_7 = 2131100470;
        public static int primary_fab_ripple_8 = 2131100471;
        public static int primary_fab_ripple_9 = 2131100472;
        public static int primary_fab_selected = 2131100473;
        public static int primary_fab_selected_2 = 2131100474;
        public static int primary_fab_selected_3 = 2131100475;
        public static int primary_fab_selected_4 = 2131100476;
        public static int primary_fab_selected_5 = 2131100477;
        public static int primary_fab_selected_6 = 2131100478;
        public static int primary_fab_selected_7 = 2131100479;
        public static int primary_fab_selected_8 = 2131100480;
        public static int primary_fab_selected_9 = 2131100481;
        public static int primary_highlight = 2131100482;
        public static int primary_highlight_2 = 2131100483;
        public static int primary_highlight_3 = 2131100484;
        public static int primary_highlight_4 = 2131100485;
        public static int primary_highlight_5 = 2131100486;
        public static int primary_highlight_6 = 2131100487;
        public static int primary_highlight_7 = 2131100488;
        public static int primary_highlight_8 = 2131100489;
        public static int primary_highlight_9 = 2131100490;
        public static int primary_status_bar = 2131100493;
        public static int primary_toolbar = 2131100498;
        public static int selected_blue = 2131100505;
        public static int text_gray = 2131100512;
        public static int text_primary = 2131100513;
        public static int text_secondary = 2131100514;
        public static int tool_tip_background = 2131100515;
        public static int transparent = 2131100518;
        public static int transparent_black = 2131100519;
        public static int transparent_white = 2131100520;
        public static int view_background = 2131100521;
        public static int white = 2131100522;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int add_button_margin = 2131165267;
        public static int add_button_size = 2131165268;
        public static int dialog_horizontal_margin = 2131165345;
        public static int list_image_view_dim = 2131165361;
        public static int list_image_view_small_dim = 2131165362;
        public static int navigation_drawer_width = 2131166019;
    }

    public static final class drawable {
        private drawable() {}

        public static int action_add = 2131230839;
        public static int action_edit = 2131230840;
        public static int add_fab_primary = 2131230841;
        public static int add_fab_primary_2 = 2131230842;
        public static int add_fab_primary_3 = 2131230843;
        public static int add_fab_primary_4 = 2131230844;
        public static int add_fab_primary_5 = 2131230845;
        public static int add_fab_primary_6 = 2131230846;
        public static int add_fab_primary_7 = 2131230847;
        public static int add_fab_primary_8 = 2131230848;
        public static int add_fab_primary_9 = 2131230849;
        public static int button_primary = 2131230861;
        public static int button_primary_2 = 2131230862;
        public static int button_primary_3 = 2131230863;
        public static int button_primary_4 = 2131230864;
        public static int button_primary_5 = 2131230865;
        public static int button_primary_6 = 2131230866;
        public static int button_primary_7 = 2131230867;
        public static int button_primary_8 = 2131230868;
        public static int button_primary_9 = 2131230869;
        public static int delete_btn = 2131230870;
        public static int delete_row = 2131230871;
        public static int delete_row_pressed = 2131230872;
        public static int down_btn = 2131230878;
        public static int down_row = 2131230879;
        public static int down_row_pressed = 2131230880;
        public static int edittext_gradient = 2131230881;
        public static int gray_border_white_background = 2131230882;
        public static int gray_border_white_button = 2131230883;
        public static int ic_action_delete = 2131230884;
        public static int ic_arrow_down = 2131230886;
        public static int ic_arrow_drop_down = 2131230887;
        public static int ic_arrow_forward = 2131230888;
        public static int ic_arrow_up = 2131230889;
        public static int ic_cancel = 2131230896;
        public static int ic_info_icon = 2131230899;
        public static int ic_info_white = 2131230900;
        public static int ic_launcher = 2131230902;
        public static int ic_reorder = 2131230910;
        public static int ic_reorder_white = 2131230911;
        public static int info_background = 2131230920;
        public static int item_background = 2131230921;
        public static int light_gray_button = 2131230922;
        public static int list_count_background = 2131230923;
        public static int menu_background = 2131230957;
        public static int menu_text = 2131230958;
        public static int popup_background = 2131231010;
        public static int splash_image_one = 2131231011;
        public static int splash_image_three = 2131231012;
        public static int splash_image_two = 2131231013;
        public static int theme_drawable = 2131231015;
        public static int transparent_button = 2131231018;
        public static int transparent_button_dark = 2131231019;
        public static int transparent_button_primary = 2131231020;
        public static int transparent_button_primary_2 = 2131231021;
        public static int transparent_button_primary_3 = 2131231022;
        public static int transparent_button_primary_4 = 2131231023;
        public static int transparent_button_primary_5 = 2131231024;
        public static int transparent_button_primary_6 = 2131231025;
        public static int transparent_button_primary_7 = 2131231026;
        public static int transparent_button_primary_8 = 2131231027;
        public static int transparent_button_primary_9 = 2131231028;
        public static int transparent_item_background = 2131231029;
        public static int tutorial_background = 2131231033;
        public static int up_btn = 2131231034;
        public static int up_row = 2131231035;
        public static int up_row_pressed = 2131231036;
    }

    public static final class id {
        private id() {}

        public static int about_text = 2131296270;
        public static int action_add = 2131296308;
        public static int action_delete = 2131296318;
        public static int action_done = 2131296320;
        public static int action_edit = 2131296321;
        public static int action_edit_text = 2131296322;
        public static int action_export = 2131296323;
        public static int action_info = 2131296325;
        public static int action_manage_groups = 2131296326;
        public static int action_next = 2131296332;
        public static int action_previous = 2131296333;
        public static int action_reorder = 2131296334;
        public static int action_save = 2131296335;
        public static int action_settings = 2131296336;
        public static int action_share = 2131296337;
        public static int action_sort = 2131296338;
        public static int action_templates = 2131296339;
        public static int action_uncheck = 2131296341;
        public static int activity_list_add_item_button = 2131296344;
        public static int activity_list_view = 2131296345;
        public static int activity_sorting_list_view = 2131296346;
        public static int app_tool_bar = 2131296360;
        public static int app_tool_bar_spinner = 2131296361;
        public static int app_version = 2131296362;
        public static int auto_complete_item_category = 2131296371;
        public static int auto_complete_item_delete = 2131296372;
        public static int auto_complete_item_name = 2131296373;
        public static int auto_complete_legacy_category_picker = 2131296374;
        public static int auto_complete_switch = 2131296375;
        public static int busy_spinner_item_two_lines_primary_text = 2131296395;
        public static int busy_spinner_item_two_lines_secondary_text = 2131296396;
        public static int category_dialog_cancel = 2131296402;
        public static int category_dialog_list_name = 2131296403;
        public static int category_dialog_position = 2131296404;
        public static int category_dialog_position_text = 2131296405;
        public static int category_dialog_save = 2131296406;
        public static int collection_name = 2131296425;
        public static int container = 2131296434;
        public static int create_collection_name_input_layout = 2131296443;
        public static int create_list = 2131296444;
        public static int create_list_info_button = 2131296445;
        public static int create_list_name = 2131296446;
        public static int create_list_name_input_layout = 2131296447;
        public static int create_list_no_starter_lists = 2131296448;
        public static int dark_mode_layout = 2131296453;
        public static int dark_mode_spinner = 2131296454;
        public static int dialog_cancel = 2131296468;
        public static int dialog_item_name = 2131296469;
        public static int dialog_item_positions = 2131296470;
        public static int dialog_list_name = 2131296471;
        public static int dialog_save = 2131296472;
        public static int export_troubleshooting_info = 2131296506;
        public static int group_list_selection = 2131296533;
        public static int group_list_selection_input_layout = 2131296534;
        public static int header_button_divider = 2131296537;
        public static int header_drop_shadow = 2131296538;
        public static int header_expand_button = 2131296539;
        public static int info_content = 2131296560;
        public static int info_positive_button = 2131296561;
        public static int info_title = 2131296562;
        public static int input_text_layout = 2131296563;
        public static int input_text_view = 2131296564;
        public static int item_checkbox = 2131296568;
        public static int label_below_overflow_menu = 2131296572;
        public static int list_info_layout = 2131296582;
        public static int list_item_category = 2131296584;
        public static int list_item_category_text_input = 2131296585;
        public static int list_item_name = 2131296586;
        public static int list_item_name_text_input = 2131296587;
        public static int list_item_view = 2131296588;
        public static int list_maker_list_view = 2131296589;
        public static int list_section_clear = 2131296590;
        public static int list_section_title = 2131296591;
        public static int list_undo_delete_button = 2131296592;
        public static int list_undo_delete_label = 2131296593;
        public static int list_undo_delete_layout = 2131296594;
        public static int list_undo_delete_timer = 2131296595;
        public static int list_view = 2131296596;
        public static int list_view_add_item = 2131296597;
        public static int list_view_icon = 2131296598;
        public static int list_view_item_count = 2131296599;
        public static int list_view_item_name = 2131296600;
        public static int list_view_movable_icon = 2131296601;
        public static int listview_listitem_category = 2131296602;
        public static int listview_listitem_name = 2131296603;
        public static int manage_auto_complete = 2131296606;
        public static int privacy_policy = 2131296736;
        public static int reveal_overlay = 2131296746;
        public static int save_layout_text = 2131296754;
        public static int saving_progress_spinner = 2131296757;
        public static int saving_text = 2131296758;
        public static int selected_grouped_lists = 2131296779;
        public static int single_line_text = 2131296788;
        public static int spinner_background_text = 2131296799;
        public static int spinner_item_action = 2131296800;
        public static int spinner_item_text = 2131296801;
        public static int splash_image = 2131296802;
        public static int splash_screen_title = 2131296803;
        public static int splash_switch = 2131296804;
        public static int swipe_to_delete_switch = 2131296826;
        public static int template_list_view = 2131296841;
        public static int theme_color_view = 2131296858;
        public static int theme_layout = 2131296859;
        public static int theme_settings = 2131296860;
        public static int toolbar_title = 2131296866;
    }

    public static final class layout {
        private layout() {}

        public static int about = 2131492892;
        public static int activity_list_view = 2131492893;
        public static int activity_sorting_list_view = 2131492894;
        public static int auto_complete_item = 2131492895;
        public static int category_dialog_view = 2131492898;
        public static int category_item = 2131492899;
        public static int checkbox_item = 2131492900;
        public static int create_list_collection = 2131492901;
        public static int create_list_view = 2131492902;
        public static int dialog_view = 2131492919;
        public static int export_activity = 2131492920;
        public static int fragment_list_view = 2131492921;
        public static int gray_line = 2131492922;
        public static int info_dialog = 2131492925;
        public static int input = 2131492926;
        public static int item_dialog_view = 2131492927;
        public static int list_item_view = 2131492928;
        public static int list_maker_parallax_list = 2131492929;
        public static int list_section = 2131492930;
        public static int list_view_item = 2131492931;
        public static int list_view_item_moveable = 2131492932;
        public static int list_view_item_moveable_small = 2131492933;
        public static int loading_dialog = 2131492934;
        public static int main_list_activity = 2131492940;
        public static int make_list_activity = 2131492941;
        public static int save_layout = 2131493009;
        public static int settings_view = 2131493013;
        public static int single_line_spinner_item = 2131493014;
        public static int spinner_dropdown_item = 2131493015;
        public static int splash_screen = 2131493016;
        public static int template_activity = 2131493018;
        public static int theme_item = 2131493019;
        public static int tool_bar = 2131493020;
        public static int tool_bar_with_spinner = 2131493021;
        public static int toolbar_spinner_background = 2131493022;
        public static int toolbar_spinner_item = 2131493023;
        public static int two_line_spinner_item = 2131493024;
    }

    public static final class menu {
        private menu() {}

        public static int add_menu = 2131623936;
        public static int delete_menu = 2131623937;
        public static int done_menu = 2131623938;
        public static int edit_menu = 2131623939;
        public static int edit_text_menu = 2131623940;
        public static int export_menu = 2131623941;
        public static int info_menu = 2131623942;
        public static int main_menu = 2131623943;
        public static int manage_groups = 2131623944;
        public static int next_menu = 2131623945;
        public static int previous_menu = 2131623946;
        public static int reorder_menu = 2131623947;
        public static int save_menu = 2131623948;
        public static int share_menu = 2131623949;
        public static int sort_menu = 2131623950;
        public static int uncheck_menu = 2131623951;
    }

    public static final class string {
        private string() {}

        public static int action_add = 2131755035;
        public static int action_add_list = 2131755036;
        public static int action_auto_complete_items = 2131755037;
        public static int action_cancel = 2131755038;
        public static int action_delete = 2131755039;
        public static int action_delete_all = 2131755040;
        public static int action_done = 2131755041;
        public static int action_edit = 2131755042;
        public static int action_list_collection = 2131755043;
        public static int action_manage_auto_complete_items = 2131755044;
        public static int action_manage_groups = 2131755045;
        public static int action_next = 2131755046;
        public static int action_previous = 2131755047;
        public static int action_reorder = 2131755048;
        public static int action_save = 2131755049;
        public static int action_select_group = 2131755050;
        public static int action_settings = 2131755051;
        public static int action_share = 2131755052;
        public static int action_sort = 2131755053;
        public static int action_sort_groups = 2131755054;
        public static int action_starter_lists = 2131755055;
        public static int action_uncheck = 2131755056;
        public static int add = 2131755057;
        public static int add_collection = 2131755058;
        public static int add_item = 2131755059;
        public static int add_list = 2131755060;
        public static int add_to_collection = 2131755061;
        public static int all_lists = 2131755062;
        public static int app_name = 2131755064;
        public static int archive_message = 2131755066;
        public static int archive_question = 2131755067;
        public static int archived = 2131755068;
        public static int auto_complete = 2131755069;
        public static int base_list = 2131755070;
        public static int categories = 2131755084;
        public static int clear_group_text = 2131755088;
        public static int collection_name = 2131755090;
        public static int create_collection_question = 2131755092;
        public static int create_collection_warning = 2131755093;
        public static int dark_mode = 2131755094;
        public static int date = 2131755095;
        public static int delete_all_lists_message = 2131755096;
        public static int delete_all_question = 2131755097;
        public static int delete_collection_message = 2131755098;
        public static int delete_group_message = 2131755099;
        public static int delete_message = 2131755100;
        public static int delete_question = 2131755101;
        public static int edit_group = 2131755102;
        public static int edit_item = 2131755103;
        public static int edit_list = 2131755104;
        public static int enter_item_name = 2131755105;
        public static int enter_list_name = 2131755106;
        public static int export = 2131755109;
        public static int export_list_message = 2131755110;
        public static int export_lists = 2131755111;
        public static int export_lists_message = 2131755112;
        public static int export_lists_troubleshooting = 2131755113;
        public static int exporting_your_data = 2131755114;
        public static int failed_export_data = 2131755118;
        public static int failed_to_import_content = 2131755119;
        public static int failed_to_import_list = 2131755120;
        public static int force_off = 2131755124;
        public static int force_on = 2131755125;
        public static int group = 2131755126;
        public static int group_name = 2131755127;
        public static int group_picker_change_message = 2131755128;
        public static int group_picker_change_title = 2131755129;
        public static int import_content = 2131755132;
        public static int import_content_message = 2131755133;
        public static int import_list = 2131755134;
        public static int info_title = 2131755135;
        public static int item_name = 2131755136;
        public static int last_updated = 2131755138;
        public static int legacy_group_picker = 2131755139;
        public static int list_items = 2131755140;
        public static int list_name = 2131755141;
        public static int list_name_required = 2131755142;
        public static int lists_in_collection = 2131755143;
        public static int manage_base_list = 2131755160;
        public static int name = 2131755245;
        public static int name_your_list = 2131755246;
        public static int new_group = 2131755247;
        public static int new_starter_list = 2131755248;
        public static int no_starter_lists = 2131755249;
        public static int none = 2131755250;
        public static int ok = 2131755251;
        public static int options_title = 2131755252;
        public static int organize_lists_message = 2131755253;
        public static int organize_lists_title = 2131755254;
        public static int position = 2131755260;
        public static int privacy_policy = 2131755261;
        public static int select = 2131755266;
        public static int settings_categories = 2131755267;
        public static int settings_sort = 2131755268;
        public static int share_list = 2131755269;
        public static int share_list_message = 2131755270;
        public static int sort_lists_title = 2131755273;
        public static int sort_title = 2131755274;
        public static int sorting = 2131755275;
        public static int sorting_items = 2131755276;
        public static int splash_screen = 2131755277;
        public static int starter_list_info = 2131755278;
        public static int starter_list_name = 2131755279;
        public static int starter_list_section_info = 2131755280;
        public static int swipe_off_toast = 2131755282;
        public static int swipe_to_delete = 2131755283;
        public static int system_default = 2131755284;
        public static int theme = 2131755285;
        public static int undo = 2131755286;
        public static int unsupported_file = 2131755287;
        public static int version = 2131755288;
        public static int view_lists = 2131755289;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131820555;
        public static int AppTheme2 = 2131820556;
        public static int AppTheme3 = 2131820557;
        public static int AppTheme4 = 2131820558;
        public static int AppTheme5 = 2131820559;
        public static int AppTheme6 = 2131820560;
        public static int AppTheme7 = 2131820561;
        public static int AppTheme8 = 2131820562;
        public static int AppTheme9 = 2131820563;
        public static int ToolbarSpinner = 2131821313;
        public static int TransparentStatusBar = 2131821314;
        public static int toolbarPopupTheme = 2131821699;
    }

    public static final class styleable {
        private styleable() {}

        public static int ParallaxScroll_alpha_factor;
        public static int ParallaxScroll_circular_parallax = 1;
        public static int ParallaxScroll_inner_parallax_factor = 2;
        public static int ParallaxScroll_parallax_factor = 3;
        public static int ParallaxScroll_parallax_views_num = 4;

        public static int[] ParallaxScroll = new int[]{
                2130968623, 2130968789, 2130969162, 2130969481, 2130969482
        };
    }

    public static final class xml {
        private xml() {}

        public static int provider_paths = 2131951617;
    }
}
