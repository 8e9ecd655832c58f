package com.bravetor.android.commoncomponents;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int icon_cursor = 2131231044;

        private drawable() {}
    }

    public static final class raw {
        public static final int keystore_live = 2131755021;
        public static final int keystore_properties = 2131755022;
        public static final int keystore_test = 2131755023;

        private raw() {}
    }

    public static final class string {
        public static final int Actual_Size = 2131820544;
        public static final int Entire_Screen = 2131820545;
        public static final int Fill_Screen = 2131820546;
        public static final int app_name = 2131820637;
        public static final int dynamic_link_lib_name = 2131820776;
        public static final int unidentified_caller = 2131821292;

        private string() {}
    }
}
