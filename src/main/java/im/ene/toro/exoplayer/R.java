package im.ene.toro.exoplayer;

public final class R {

    public static final class attr {
        public static final int tx1_resizeMode = 2130772220;
        public static final int tx1_surfaceType = 2130772219;
    }

    public static final class bool {
        public static final int use_texture_view = 2131427331;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296378;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296379;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296380;
    }

    public static final class id {
        public static final int Default = 2131689545;
        public static final int SurfaceView = 2131689546;
        public static final int TextureView = 2131689547;
        public static final int auto = 2131689530;
        public static final int fixedHeight = 2131689548;
        public static final int fixedWidth = 2131689549;
        public static final int item_touch_helper_previous_elevation = 2131689493;
    }

    public static final class string {
        public static final int app_name = 2131230816;
    }

    public static final class styleable {
        public static final int[] ExoVideoView = {2130772219, 2130772220, 2130772221, 2130772222};
        public static final int ExoVideoView_tx1_surfaceType = 0;
        public static final int ExoVideoView_tx1_resizeMode = 1;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772274, 2130772275, 2130772276, 2130772277};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
