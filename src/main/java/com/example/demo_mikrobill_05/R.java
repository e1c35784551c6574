package com.example.demo_mikrobill_05;

public final class R {
    private R() {}
    public static final class color {
        public static final int bar=0x7f050021;
        public static final int black=0x7f050022;
        public static final int button=0x7f05002d;
        public static final int ic_launcher_background=0x7f050065;
        public static final int purple_200=0x7f050249;
        public static final int purple_500=0x7f05024a;
        public static final int purple_700=0x7f05024b;
        public static final int teal_200=0x7f050259;
        public static final int teal_700=0x7f05025a;
        public static final int white=0x7f050260;
        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_foreground=0x7f070067;
        public static final int logo=0x7f07006f;
        public static final int logo_=0x7f070070;
        private drawable() {}
    }

    public static final class id {
        public static final int button=0x7f080067;
        public static final int frameLayout=0x7f0800d0;
        public static final int imageView=0x7f0800e8;
        public static final int progressBar=0x7f08015f;
        public static final int swipeRefreshLayout=0x7f0801a9;
        public static final int tab=0x7f0801aa;
        public static final int tabs=0x7f0801ac;
        public static final int textview=0x7f0801ce;
        public static final int viewpager=0x7f0801ea;
        public static final int webview=0x7f0801ed;
        private id() {}
    }

    public static final class layout {
        public static final int activity_main=0x7f0b001c;
        public static final int fragment_=0x7f0b002f;
        public static final int fragment_0=0x7f0b0030;
        public static final int fragment_1=0x7f0b0031;
        public static final int start_screen=0x7f0b006b;
        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_foreground=0x7f0d0001;
        public static final int ic_launcher_round=0x7f0d0002;
        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=0x7f0f001c;
        private string() {}
    }

    public static final class style {
        public static final int AlertDialogTheme=0x7f100002;
        public static final int Theme_Demo_MikroBILL_05=0x7f10020f;
        private style() {}
    }

}
