package com.evleno.app;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int web_view = 0x7f0900c3;
        public static int swipe_refresh = 0x7f0900a1;
        public static int root_container = 0x7f090082;
        public static int loading_progress = 0x7f09006c;
        public static int offline_overlay = 0x7f090078;
        public static int retry_button = 0x7f09007f;
        public static int fullscreen_video_container = 0x7f09005d;
        public static int splash_overlay = 0x7f090098;
        public static int app_shell = 0x7f09003d;
        public static int content_area = 0x7f09004f;
        public static int nav_bar_scrim = 0x7f090070;
        public static int status_bar_scrim = 0x7f09009e;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_launcher = 0x7f0c001c;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f0e001d;
        public static int asset_statements = 0x7f0e001e;
        public static int host_name = 0x7f0e002a;
        public static int already_in_app = 0x7f0e001b;
        public static int launch_url = 0x7f0e002b;
        public static int offline_message = 0x7f0e002c;
        public static int offline_retry = 0x7f0e002d;
        public static int offline_title = 0x7f0e002e;
        public static int photocard_save_failed = 0x7f0e002f;
        public static int photocard_saved_gallery = 0x7f0e0030;
        public static int photocard_share_chooser = 0x7f0e0031;
        public static int share_article_chooser = 0x7f0e0034;
        public static int press_back_again = 0x7f0e0032;
        public static int shortcut_archive_long = 0x7f0e0035;
        public static int shortcut_archive_short = 0x7f0e0036;
        public static int shortcut_latest_long = 0x7f0e0037;
        public static int shortcut_latest_short = 0x7f0e0038;
        public static int shortcut_photo_long = 0x7f0e0039;
        public static int shortcut_photo_short = 0x7f0e003a;
        public static int shortcut_video_long = 0x7f0e003b;
        public static int shortcut_video_short = 0x7f0e003c;
        public static int splash_tagline = 0x7f0e003d;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_EvleNo = 0x7f0f0111;
        public static int Theme_EvleNo_Starting = 0x7f0f0112;
    }

    public static final class xml {
        private xml() {
        }

        public static int shortcuts = 0x7f110002;
        public static int file_paths = 0x7f110000;
    }

    public static final class array {
        private array() {
        }

        public static int additional_trusted_origins = 0x7f030000;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_offline_wifi = 0x7f080061;
        public static int bg_retry_button = 0x7f08004f;
        public static int ic_launcher_foreground = 0x7f080060;
        public static int splash = 0x7f080071;
        public static int progress_bar_horizontal = 0x7f080070;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 0x7f06003c;
        public static int backgroundColor = 0x7f06001d;
        public static int navigationColor = 0x7f060049;
        public static int navigationColorDark = 0x7f06004a;
        public static int navigationDividerColor = 0x7f06004b;
        public static int navigationDividerColorDark = 0x7f06004c;
        public static int colorPrimary = 0x7f060030;
        public static int colorPrimaryDark = 0x7f060031;
    }
}
