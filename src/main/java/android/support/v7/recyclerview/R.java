package android.support.v7.recyclerview;

/**
 * Holds resource IDs as constants. Code elsewhere refers to these names, so the values must stay
 * in step with the app's compiled resources.
 */
public final class R
{
  /**
   * Dimension resource IDs, grouped by the widgets that use them: compat buttons, notifications,
   * item touch helper, and fast scroll.
   */
  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131165258;
    public static final int compat_button_inset_vertical_material = 2131165259;
    public static final int compat_button_padding_horizontal_material = 2131165260;
    public static final int compat_button_padding_vertical_material = 2131165261;
    public static final int compat_control_corner_material = 2131165262;
    public static final int notification_action_icon_size = 2131165316;
    public static final int notification_action_text_size = 2131165317;
    public static final int notification_big_circle_margin = 2131165318;
    public static final int notification_content_margin_start = 2131165319;
    public static final int notification_large_icon_height = 2131165320;
    public static final int notification_large_icon_width = 2131165321;
    public static final int notification_main_column_padding_top = 2131165322;
    public static final int notification_media_narrow_margin = 2131165323;
    public static final int notification_right_icon_size = 2131165324;
    public static final int notification_right_side_padding_top = 2131165325;
    public static final int notification_small_icon_background_padding = 2131165326;
    public static final int notification_small_icon_size_as_large = 2131165327;
    public static final int notification_subtext_size = 2131165328;
    public static final int notification_top_pad = 2131165329;
    public static final int notification_top_pad_large_text = 2131165330;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165313;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165314;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165315;
    public static final int fastscroll_default_thickness = 2131165303;
    public static final int fastscroll_margin = 2131165304;
    public static final int fastscroll_minimum_range = 2131165305;
  }
  
  /**
   * Styleable attribute arrays, each with index constants that name a slot in that array. An index
   * is only valid for the array its prefix names.
   */
  public static final class styleable
  {
    public static final int[] FontFamily = { 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729 };
    /**
     * The three platform attributes come first. Their index constants below do not follow name
     * order: font is 0, fontWeight is 1 and fontStyle is 2.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968722, 2130968730, 2130968731 };
    /**
     * Each FontFamilyFont_* value is a position in FontFamilyFont. Reordering the array without
     * renumbering these makes attribute lookups read the wrong slot.
     */
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    /**
     * The six FontFamily_* indices 0–5 cover every entry of FontFamily, one each.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * Eleven entries with indices 0–10 below. The two platform attributes sit at 0 and 1, with
     * orientation before descendantFocusability.
     */
    public static final int[] RecyclerView = { 16842948, 16842993, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968759, 2130968861, 2130968876, 2130968882 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
  }
}
