package com.bravetor.rtc;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131820637;
        public static final int dynamic_link_lib_name = 2131820776;

        private string() {}
    }
}
