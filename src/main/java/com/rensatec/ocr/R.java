package com.rensatec.ocr;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int minder_ocr_activity_background = 0x7f06027f;

    public static final int minder_ocr_colorAccent = 0x7f060280;

    public static final int minder_ocr_colorPrimary = 0x7f060281;

    public static final int minder_ocr_hint_text = 0x7f060282;

    public static final int minder_ocr_icon_color_selector = 0x7f060283;

    public static final int minder_ocr_icon_press_selector = 0x7f060284;

    public static final int minder_ocr_main_text = 0x7f060285;

    public static final int minder_ocr_tool_background = 0x7f060286;
  }

  public static final class dimen {
    private dimen() {}

    public static final int minder_ocr_app_bar_height = 0x7f070187;

    public static final int minder_ocr_hint_text = 0x7f070188;

    public static final int minder_ocr_main_text = 0x7f070189;

    public static final int minder_ocr_title_bar_title = 0x7f07018a;
  }

  public static final class drawable {
    private drawable() {}

    public static final int minder_ocr_addd_sub_node = 0x7f0801ca;

    public static final int minder_ocr_ic_check = 0x7f0801cb;

    public static final int minder_ocr_ic_ocr_edit = 0x7f0801cc;

    public static final int minder_ocr_ic_ocr_image = 0x7f0801cd;

    public static final int minder_ocr_ic_ocr_question = 0x7f0801ce;

    public static final int minder_ocr_icon_back = 0x7f0801cf;
  }

  public static final class id {
    private id() {}

    public static final int clBottom = 0x7f090103;

    public static final int clContent = 0x7f090104;

    public static final int editText = 0x7f090183;

    public static final int guideline2 = 0x7f0901ea;

    public static final int guideline3 = 0x7f0901eb;

    public static final int guideline6 = 0x7f0901ee;

    public static final int imageView = 0x7f090220;

    public static final int ivBack = 0x7f09025a;

    public static final int ivFinish = 0x7f09025e;

    public static final int ivQuestion = 0x7f090260;

    public static final int ivSaveAndBack = 0x7f090261;

    public static final int llEdit = 0x7f09028a;

    public static final int llImage = 0x7f09028b;

    public static final int progressBar = 0x7f09037f;

    public static final int scrollView2 = 0x7f0903bd;

    public static final int titleBar = 0x7f0904e6;

    public static final int tvTitle = 0x7f090532;
  }

  public static final class layout {
    private layout() {}

    public static final int minder_ocr_dialog = 0x7f0c00bc;
  }

  public static final class string {
    private string() {}

    public static final int minder_ocr_edit = 0x7f11013c;

    public static final int minder_ocr_need_play = 0x7f11013d;

    public static final int minder_ocr_recognize_error = 0x7f11013e;

    public static final int minder_ocr_result = 0x7f11013f;

    public static final int minder_ocr_save_back_hint = 0x7f110140;

    public static final int minder_ocr_save_back_long_click_hint = 0x7f110141;

    public static final int minder_ocr_show_image = 0x7f110142;
  }

  public static final class style {
    private style() {}

    public static final int minder_ocr_theme = 0x7f120458;
  }
}
