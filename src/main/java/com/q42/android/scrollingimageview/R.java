package com.q42.android.scrollingimageview;

public final class R {
    public static final class attr {
        public static final int randomness = 0x7f04027e;
        public static final int sceneLength = 0x7f04028f;
        public static final int speed = 0x7f0402af;
        public static final int src = 0x7f0402b4;
        private attr() {}
    }
    public static final class styleable {
        public static final int[] ParallaxView = { 0x7f04027e, 0x7f04028f, 0x7f0402af, 0x7f0402b4 };
        public static final int ParallaxView_randomness = 0;
        public static final int ParallaxView_sceneLength = 1;
        public static final int ParallaxView_speed = 2;
        public static final int ParallaxView_src = 3;
        private styleable() {}
    }
    private R() {}
}
