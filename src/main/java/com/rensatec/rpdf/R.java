package com.rensatec.rpdf;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int minder_rpdf_activity_background = 2131100295;
        public static final int minder_rpdf_colorPrimary = 2131100296;
        public static final int minder_rpdf_dialog_background = 2131100297;
        public static final int minder_rpdf_icon_press_selector = 2131100298;
        public static final int minder_rpdf_main_text = 2131100299;
        public static final int minder_rpdf_ocr_colorAccent = 2131100300;
        public static final int minder_rpdf_tool_background = 2131100301;

        private color() {
        }
    }

    public static final class dimen {
        public static final int minder_rpdf_app_bar_height = 2131165579;
        public static final int minder_rpdf_hint_text = 2131165580;
        public static final int minder_rpdf_main_text = 2131165581;
        public static final int minder_rpdf_title_bar_title = 2131165582;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int minder_rpdf_dialog_background = 2131231184;
        public static final int minder_rpdf_ic_check = 2131231185;
        public static final int minder_rpdf_ic_close = 2131231186;
        public static final int minder_rpdf_ic_pdf = 2131231187;
        public static final int minder_rpdf_icon_back = 2131231188;
        public static final int minder_rpdf_selection_dialog_check = 2131231189;

        private drawable() {
        }
    }

    public static final class id {
        public static final int clContent = 2131296516;
        public static final int editText = 2131296643;
        public static final int fabScan = 2131296669;
        public static final int guideline = 2131296745;
        public static final int guideline2 = 2131296746;
        public static final int ivBack = 2131296858;
        public static final int ivCheck = 2131296859;
        public static final int ivClose = 2131296860;
        public static final int ivFinish = 2131296862;
        public static final int pdfView = 2131297121;
        public static final int progressBar = 2131297151;
        public static final int progressBar3 = 2131297153;
        public static final int scrollView2 = 2131297213;
        public static final int select_text = 2131297240;
        public static final int titleBar = 2131297510;
        public static final int tvLoading = 2131297583;
        public static final int tvTextCount = 2131297585;
        public static final int tvTitle = 2131297586;

        private id() {
        }
    }

    public static final class layout {
        public static final int minder_rpdf_dialog_loading = 2131493053;
        public static final int minder_rpdf_fragment = 2131493054;
        public static final int minder_rpdf_fragment_text = 2131493055;
        public static final int minder_rpdf_selection_dialog_list_item = 2131493056;

        private layout() {
        }
    }

    public static final class string {
        public static final int minder_rpdf_editor = 2131820867;
        public static final int minder_rpdf_fragment_capture_picture = 2131820868;
        public static final int minder_rpdf_fragment_extract_document_text = 2131820869;
        public static final int minder_rpdf_fragment_title = 2131820870;
        public static final int minder_rpdf_intercept_text = 2131820871;
        public static final int minder_rpdf_load_data_faile = 2131820872;
        public static final int minder_rpdf_please_wait = 2131820873;
        public static final int minder_rpdf_text_too_long = 2131820874;

        private string() {
        }
    }
}
