package com.dortatra.wcl;

public final class R {
    private R() {}

    public static final class bool {

        private bool() {}

        public static final int hasKitKat = 0x7f050006;

        public static final int hasLollipop21 = 0x7f050007;

        public static final int isKitKat = 0x7f050008;

        public static final int preKitKat = 0x7f05000d;

        public static final int preLollipop21 = 0x7f05000e;

    }

}
