/*
 * Holds attribute id arrays for the app's custom views, each followed by int constants that give
 * one attribute's position in that array. A constant such as SlidingMenu_mode = 0 selects
 * SlidingMenu[0]. Each array's values run in ascending order, and reordering entries without
 * renumbering the matching constants makes lookups read the wrong attribute.
 */
package com.caldario.sspoken.student;

/** 
 * 学生中心属性资源属性集合
 * 
 */
public final class StudentAttrs
{

    /**
     * Fourteen ids; the SlidingMenu_ constants cover every index from 0 to 13 once.
     */
    public static final int[] SlidingMenu = { 0x7f010000, 0x7f010001, 0x7f010002,
        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };

    public static final int SlidingMenu_behindOffset = 3;

    public static final int SlidingMenu_behindScrollScale = 5;

    public static final int SlidingMenu_behindWidth = 4;

    public static final int SlidingMenu_fadeDegree = 11;

    public static final int SlidingMenu_fadeEnabled = 10;

    public static final int SlidingMenu_mode = 0;

    public static final int SlidingMenu_selectorDrawable = 13;

    public static final int SlidingMenu_selectorEnabled = 12;

    public static final int SlidingMenu_shadowDrawable = 8;

    public static final int SlidingMenu_shadowWidth = 9;

    public static final int SlidingMenu_touchModeAbove = 6;

    public static final int SlidingMenu_touchModeBehind = 7;

    public static final int SlidingMenu_viewAbove = 1;

    public static final int SlidingMenu_viewBehind = 2;

    /**
     * A single id, so click_text_view_click_color can only be 0.
     */
    public static final int[] click_text_view = { 0x7f01000e };

    public static final int click_text_view_click_color = 0;

    /**
     * Five ids, indexed 0 to 4 by the progress_button_ constants below, which are declared out of
     * index order.
     */
    public static final int[] progress_button = { 0x7f01000f, 0x7f010010,
        0x7f010011, 0x7f010012, 0x7f010013 };

    public static final int progress_button_buffering_image = 1;

    public static final int progress_button_sound_play = 3;

    public static final int progress_button_sound_stop = 4;

    public static final int progress_button_progress_color = 0;

    public static final int progress_button_stroke = 2;
    
    /**
     * Six ids, indexed 0 to 5 by the flow_indicator_ constants, which are declared out of index
     * order.
     */
    public static final int[] flow_indicator = { 0x7f010019, 0x7f01001a, 0x7f01001b,
        0x7f01001c, 0x7f01001d, 0x7f01001e };
    
    public static final int flow_indicator_count = 0;
    
    public static final int flow_indicator_point_normal_color = 4;
    
    public static final int flow_indicator_point_radius = 5;
    
    public static final int flow_indicator_point_seleted_color = 3;
    
    public static final int flow_indicator_point_size = 2;
    
    public static final int flow_indicator_space = 1 ;
    
    
    /**
     * Three ids; the microphone_ constants index 0 to 2 in declaration order.
     */
    public static final int[] microphone = { 0x7f010014, 0x7f010015, 0x7f010016};
    
    public static final int microphone_microphone_color = 0;
    
    public static final int microphone_microphone_stroke = 1;
    
    public static final int microphone_microphone_image = 2 ;
    
    /**
     * Three ids; record_drawable is index 0 and play_drawable_res index 1, the reverse of their
     * declaration order.
     */
    public static final int[] speech_text_view = { 0x7f010022,
        0x7f010023, 0x7f010024};

    public static final int speech_text_view_play_drawable_res = 1;

    public static final int speech_text_view_record_drawable = 0;

    public static final int speech_text_view_score_text_size = 2;

    /**
     * Two ids: index 0 is the line-click background, index 1 the score color.
     */
    public static final int[] speech_text = { 0x7f010025, 0x7f010026 };

    public static final int speech_text_line_click_background = 0;

    public static final int speech_text_score_color = 1;

    /**
     * Two ids: index 0 is the menus, index 1 the selector background.
     */
    public static final int[] slide_menu = { 0x7f010017, 0x7f010018 };

    public static final int slide_menu_menus = 0;

    public static final int slide_menu_selector_background = 1;

    /**
     * Three ids, indexed 0 to 2 by the sound_progress_ constants in declaration order.
     */
    public static final int[] sound_progress = { 0x7f01001f, 0x7f010020,
        0x7f010021 };

    public static final int sound_progress_sound_progress_color = 0;

    public static final int sound_progress_sound_stroke = 1;

    public static final int sound_progress_sound_text_size = 2;

}
