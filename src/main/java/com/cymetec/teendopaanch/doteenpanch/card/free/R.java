package com.cymetec.teendopaanch.doteenpanch.card.free;

/**
 * Wrapper class for Android's R auto-generated class which stores references to certain resources
 * associated with the Android application.
 */
public final class R {

    /**
     * This class should not be instantiated.
     */
    private R() {}

    public static final class color {

        private color() {}

        public static int ic_background_color = 0x7f030011;

    }

    public static final class drawable {

        private drawable() {}

        public static int icon = 0x7f050018;
        public static int loader = 0x7f050019;

    }

    public static final class id {

        private id() {}

        public static int add = 0x7f060026;
    }

    public static final class layout {

        private layout() {}

        public static int activity_main = 0x7f080000;

    }

    public static final class string {

        private string() {}

        public static int app_banner_id = 0x7f090001;
        public static int app_id = 0x7f090002;
        public static int app_interstitial_id = 0x7f090003;
        public static int app_name = 0x7f090004;
        public static int app_reward_id = 0x7f090005;
        public static int app_test_device_id = 0x7f090006;

    }

    public static final class style {

        private style() {}

        public static int AppTheme = 0x7f0a0000;

    }
}
