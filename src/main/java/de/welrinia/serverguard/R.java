package de.welrinia.serverguard;

public final class R {
    private R() {

    }

    public static final class color {
        public static int colorAccent        = 0x7f05002b;
        public static int colorPrimary       = 0x7f05002c;
        public static int colorPrimaryDark   = 0x7f05002d;
        public static int splash_background  = 0x7f05005f;

        private color() {}
    }

    public static final class drawable {
        public static int notification_icon  = 0x7f07007c;
        public static int splash_icon        = 0x7f070083;
        public static int titleimage         = 0x7f070085;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher       = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0001;
        public static int ic_splash_screen  = 0x7f0c0002;
        public static int splash_icon       = 0x7f0c0003;

        private mipmap() {}
    }

    public static final class raw {
        public static int blop         = 0x7f0d0000;
        public static int broken_glass = 0x7f0d0001;
        public static int car_horn     = 0x7f0d0002;
        public static int ding_ding    = 0x7f0d0003;
        public static int disco        = 0x7f0d0004;
        public static int echo         = 0x7f0d0005;
        public static int hammer       = 0x7f0d0007;
        public static int heaven       = 0x7f0d0008;
        public static int oh_oh        = 0x7f0d0009;
        public static int oh_yea       = 0x7f0d000a;
        public static int orchestra    = 0x7f0d000b;
        public static int panther      = 0x7f0d000c;
        public static int pipe         = 0x7f0d000d;
        public static int siren        = 0x7f0d000e;
        public static int sonar        = 0x7f0d000f;
        public static int space        = 0x7f0d0010;
        public static int submarine    = 0x7f0d0011;
        public static int techno       = 0x7f0d0012;
        public static int truck_horn   = 0x7f0d0013;
        public static int water        = 0x7f0d0014;
        public static int xylophon     = 0x7f0d0015;

        private raw() {}
    }

    public static final class string {
        public static int confirm_alert             = 0x7f0e0038;
        public static int default_web_client_id     = 0x7f0e003b;
        public static int firebase_database_url     = 0x7f0e003e;
        public static int gcm_defaultSenderId       = 0x7f0e003f;
        public static int google_api_key            = 0x7f0e0040;
        public static int google_app_id             = 0x7f0e0041;
        public static int google_crash_reporting_api_key = 0x7f0e0042;
        public static int google_storage_bucket     = 0x7f0e0043;
        public static int lost_connection_text      = 0x7f0e0046;
        public static int no                        = 0x7f0e0081;
        public static int project_id                = 0x7f0e0083;
        public static int show_details_title        = 0x7f0e0088;
        public static int yes                       = 0x7f0e0093;

        private string() {}
    }

    public static final class style {
        public static int AppTheme     = 0x7f0f0005;
        public static int Theme_Splash = 0x7f0f0117;

        private style() {}
    }
}
