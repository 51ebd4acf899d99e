package net.lorrerex.kadmium73.photoview;

public final class R{
  private R(){}

  public static final class styleable{
    private styleable(){}

    public static final int FontFamilyFont_font=0;
    public static final int FontFamilyFont_fontStyle=1;
    public static final int FontFamilyFont_fontWeight=2;
    public static final int[] FontFamilyFont={
            2130903164, 2130903172, 2130903173
    };
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderCerts=1;
    public static final int FontFamily_fontProviderFetchStrategy=2;
    public static final int FontFamily_fontProviderFetchTimeout=3;
    public static final int FontFamily_fontProviderPackage=4;
    public static final int FontFamily_fontProviderQuery=5;
    public static final int[] FontFamily={
            2130903166, 2130903167, 2130903168, 2130903169, 2130903170,
            2130903171
    };
  }

  public static final class integer{
    private integer(){}

    public static final int status_bar_notification_info_maxnum=2131296261;
  }

  public static final class id{
    private id(){}

    public static final int action_container=2131230737;
    public static final int action_divider=2131230739;
    public static final int action_image=2131230740;
    public static final int action_text=2131230746;
    public static final int actions=2131230747;
    public static final int async=2131230754;
    public static final int blocking=2131230759;
    public static final int chronometer=2131230794;
    public static final int forever=2131230863;
    public static final int icon=2131230871;
    public static final int icon_group=2131230872;
    public static final int info=2131230897;
    public static final int italic=2131230901;
    public static final int line1=2131230906;
    public static final int line3=2131230907;
    public static final int normal=2131230924;
    public static final int notification_background=2131230925;
    public static final int notification_main_column=2131230926;
    public static final int notification_main_column_container=2131230927;
    public static final int right_icon=2131230953;
    public static final int right_side=2131230954;
    public static final int text=2131231010;
    public static final int text2=2131231011;
    public static final int time=2131231067;
    public static final int title=2131231068;
  }

  public static final class drawable{
    private drawable(){}

    public static final int notification_action_background=2131165445;
    public static final int notification_bg=2131165446;
    public static final int notification_bg_low=2131165447;
    public static final int notification_bg_low_normal=2131165448;
    public static final int notification_bg_low_pressed=2131165449;
    public static final int notification_bg_normal=2131165450;
    public static final int notification_bg_normal_pressed=2131165451;
    public static final int notification_icon_background=2131165452;
    public static final int notification_template_icon_bg=2131165453;
    public static final int notification_template_icon_low_bg=2131165454;
    public static final int notification_tile_bg=2131165455;
    public static final int notify_panel_notification_icon_bg=2131165456;
  }

  public static final class string{
    private string(){}

    public static final int status_bar_notification_info_overflow=2131558822;
  }

  public static final class color{
    private color(){}

    public static final int notification_action_color_filter=2131034199;
    public static final int notification_icon_bg_color=2131034200;
    public static final int ripple_material_light=2131034211;
    public static final int secondary_text_default_material_light=2131034213;
  }

  public static final class layout{
    private layout(){}

    public static final int notification_action=2131361903;
    public static final int notification_action_tombstone=2131361904;
    public static final int notification_template_custom_big=2131361911;
    public static final int notification_template_icon_group=2131361912;
    public static final int notification_template_part_chronometer=2131361916;
    public static final int notification_template_part_time=2131361917;
  }

  public static final class dimen{
    private dimen(){}

    public static final int compat_button_inset_horizontal_material=2131099728;
    public static final int compat_button_inset_vertical_material=2131099729;
    public static final int compat_button_padding_horizontal_material=2131099730;
    public static final int compat_button_padding_vertical_material=2131099731;
    public static final int compat_control_corner_material=2131099732;
    public static final int notification_action_icon_size=2131099754;
    public static final int notification_action_text_size=2131099755;
    public static final int notification_big_circle_margin=2131099756;
    public static final int notification_content_margin_start=2131099757;
    public static final int notification_large_icon_height=2131099758;
    public static final int notification_large_icon_width=2131099759;
    public static final int notification_main_column_padding_top=2131099760;
    public static final int notification_media_narrow_margin=2131099761;
    public static final int notification_right_icon_size=2131099762;
    public static final int notification_right_side_padding_top=2131099763;
    public static final int notification_small_icon_background_padding=2131099764;
    public static final int notification_small_icon_size_as_large=2131099765;
    public static final int notification_subtext_size=2131099766;
    public static final int notification_top_pad=2131099767;
    public static final int notification_top_pad_large_text=2131099768;
  }

  public static final class bool{
    private bool(){}

    public static final int abc_action_bar_embed_tabs=2130968576;
  }

  public static final class attr{
    private attr(){}

    public static final int font=2130903164;
    public static final int fontProviderAuthority=2130903166;
    public static final int fontProviderCerts=2130903167;
    public static final int fontProviderFetchStrategy=2130903168;
    public static final int fontProviderFetchTimeout=2130903169;
    public static final int fontProviderPackage=2130903170;
    public static final int fontProviderQuery=2130903171;
    public static final int fontStyle=2130903172;
    public static final int fontWeight=2130903173;
  }

  public static final class style{
    private style(){}

    public static final int TextAppearance_Compat_Notification=2131624191;
    public static final int TextAppearance_Compat_Notification_Info=2131624192;
    public static final int TextAppearance_Compat_Notification_Line2=2131624194;
    public static final int TextAppearance_Compat_Notification_Time=2131624197;
    public static final int TextAppearance_Compat_Notification_Title=2131624199;
    public static final int Widget_Compat_NotificationActionContainer=2131624305;
    public static final int Widget_Compat_NotificationActionText=2131624306;
  }

}
