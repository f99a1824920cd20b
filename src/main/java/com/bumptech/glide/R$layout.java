/*
 * Holds int identifiers for layout resources as public static final constants, one per layout
 * name, for code to pass wherever a layout resource id is expected, such as when inflating a view.
 * No value is computed at run time; each is fixed in the source and has to agree with the resource
 * table packaged with the app, or a lookup would load the wrong layout or fail.
 */
package com.bumptech.glide;

public final class R$layout
{
    
    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * static constants.
     */
    private R$layout() {}
    
    /**
     * Each field is a compile-time constant, so any class that reads it gets the number copied
     * into its own bytecode; changing a value here has no effect on such callers until they are
     * recompiled.
     */
    public static final int abc_action_bar_title_item = 2131427345;
    public static final int abc_action_bar_up_container = 2131427346;
    public static final int abc_action_menu_item_layout = 2131427347;
    public static final int abc_action_menu_layout = 2131427348;
    public static final int abc_action_mode_bar = 2131427349;
    public static final int abc_action_mode_close_item_material = 2131427350;
    public static final int abc_activity_chooser_view = 2131427351;
    public static final int abc_activity_chooser_view_list_item = 2131427352;
    public static final int abc_alert_dialog_button_bar_material = 2131427353;
    public static final int abc_alert_dialog_material = 2131427354;
    public static final int abc_alert_dialog_title_material = 2131427355;
    public static final int abc_cascading_menu_item_layout = 2131427356;
    public static final int abc_dialog_title_material = 2131427357;
    public static final int abc_expanded_menu_layout = 2131427358;
    public static final int abc_list_menu_item_checkbox = 2131427359;
    public static final int abc_list_menu_item_icon = 2131427360;
    public static final int abc_list_menu_item_layout = 2131427361;
    public static final int abc_list_menu_item_radio = 2131427362;
    public static final int abc_popup_menu_header_item_layout = 2131427363;
    public static final int abc_popup_menu_item_layout = 2131427364;
    public static final int abc_screen_content_include = 2131427365;
    public static final int abc_screen_simple = 2131427366;
    public static final int abc_screen_simple_overlay_action_mode = 2131427367;
    public static final int abc_screen_toolbar = 2131427368;
    public static final int abc_search_dropdown_item_icons_2line = 2131427369;
    public static final int abc_search_view = 2131427370;
    public static final int abc_select_dialog_material = 2131427371;
    public static final int abc_tooltip = 2131427372;
    /**
     * Values rise but are not contiguous: abc_tooltip is 2131427372 and custom_dialog is
     * 2131427379, a gap of 7, so no id may be derived by adding one to a neighbour.
     */
    public static final int custom_dialog = 2131427379;
    /**
     * Another gap follows here, from 2131427379 to 2131427738, so the fields cannot be treated as
     * a dense range.
     */
    public static final int notification_action = 2131427738;
    public static final int notification_action_tombstone = 2131427739;
    public static final int notification_template_custom_big = 2131427746;
    public static final int notification_template_icon_group = 2131427747;
    public static final int notification_template_part_chronometer = 2131427751;
    public static final int notification_template_part_time = 2131427752;
    public static final int select_dialog_item_material = 2131427753;
    public static final int select_dialog_multichoice_material = 2131427754;
    public static final int select_dialog_singlechoice_material = 2131427755;
    public static final int support_simple_spinner_dropdown_item = 2131427756;
}
