package com.norrivik.remenu;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_new_background = 2131034206;
        public static final int purple_200 = 2131034737;
        public static final int purple_500 = 2131034738;
        public static final int purple_700 = 2131034739;
        public static final int teal_200 = 2131034752;
        public static final int teal_700 = 2131034753;
        public static final int text_color_selector = 2131034754;
        public static final int white = 2131034757;

        private color() {
        }
    }

    public static final class drawable {
        public static final int banner = 2131165306;
        public static final int ic_launcher_background = 2131165325;
        public static final int ic_launcher_foreground = 2131165326;
        public static final int logo = 2131165335;

        private drawable() {
        }
    }

    public static final class id {
        public static final int blackImage = 2131230814;
        public static final int content_fragment = 2131230851;
        public static final int content_slide_show = 2131230852;
        public static final int content_static = 2131230853;
        public static final int content_video_show = 2131230854;
        public static final int download_btn = 2131230886;
        public static final int edit_text = 2131230902;
        public static final int image = 2131230950;
        public static final int indicator = 2131230954;
        public static final int logo = 2131230973;
        public static final int menu_fragment = 2131231001;
        public static final int nav_graph = 2131231037;
        public static final int nav_host_fragment = 2131231038;
        public static final int start_btn = 2131231164;
        public static final int start_menu_fragment = 2131231165;
        public static final int static_image = 2131231168;
        public static final int touch_layout = 2131231213;
        public static final int url_input = 2131231227;
        public static final int video_view = 2131231231;
        public static final int view_pager = 2131231233;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int fragment_content = 2131427374;
        public static final int fragment_menu = 2131427375;
        public static final int item_combined = 2131427376;
        public static final int item_image = 2131427377;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_new = 2131558401;
        public static final int ic_launcher_new_foreground = 2131558402;
        public static final int ic_launcher_new_round = 2131558403;
        public static final int ic_launcher_round = 2131558404;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820584;
        public static final int default_web_client_id = 2131820586;
        public static final int gcm_defaultSenderId = 2131820592;
        public static final int google_api_key = 2131820593;
        public static final int google_app_id = 2131820594;
        public static final int google_crash_reporting_api_key = 2131820595;
        public static final int google_storage_bucket = 2131820596;
        public static final int hello_blank_fragment = 2131820597;
        public static final int project_id = 2131820703;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_ReMenu = 2131886690;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int provider_paths = 2132017154;

        private xml() {
        }
    }
}
