package im.ene.toro.exoplayer2;

public final class R {

    public static final class attr {
        public static final int controller_layout_id = 2130771968;
        public static final int default_artwork = 2130772301;
        public static final int fastforward_increment = 2130771970;
        public static final int layoutManager = 2130772274;
        public static final int player_layout_id = 2130772009;
        public static final int resize_mode = 2130772010;
        public static final int reverseLayout = 2130772276;
        public static final int rewind_increment = 2130772011;
        public static final int show_timeout = 2130772012;
        public static final int spanCount = 2130772275;
        public static final int stackFromEnd = 2130772277;
        public static final int surface_type = 2130772013;
        public static final int tx2_resizeMode = 2130772222;
        public static final int tx2_surfaceType = 2130772221;
        public static final int use_artwork = 2130772300;
        public static final int use_controller = 2130772302;
    }

    public static final class bool {
        public static final int use_texture_view = 2131427331;
    }

    public static final class dimen {
        public static final int exo_media_button_height = 2131296372;
        public static final int exo_media_button_width = 2131296373;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296378;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296379;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296380;
    }

    public static final class drawable {
        public static final int exo_controls_fastforward = 2130837725;
        public static final int exo_controls_next = 2130837726;
        public static final int exo_controls_pause = 2130837727;
        public static final int exo_controls_play = 2130837728;
        public static final int exo_controls_previous = 2130837729;
        public static final int exo_controls_rewind = 2130837730;
    }

    public static final class id {
        public static final int Default = 2131689545;
        public static final int SurfaceView = 2131689546;
        public static final int TextureView = 2131689547;
        public static final int auto = 2131689530;
        public static final int exo_artwork = 2131689477;
        public static final int exo_content_frame = 2131689478;
        public static final int exo_controller_placeholder = 2131689479;
        public static final int exo_duration = 2131689480;
        public static final int exo_ffwd = 2131689481;
        public static final int exo_next = 2131689482;
        public static final int exo_overlay = 2131689483;
        public static final int exo_pause = 2131689484;
        public static final int exo_play = 2131689485;
        public static final int exo_position = 2131689486;
        public static final int exo_prev = 2131689487;
        public static final int exo_progress = 2131689488;
        public static final int exo_rew = 2131689489;
        public static final int exo_shutter = 2131689490;
        public static final int exo_subtitles = 2131689491;
        public static final int fill = 2131689502;
        public static final int fit = 2131689503;
        public static final int fixedHeight = 2131689548;
        public static final int fixedWidth = 2131689549;
        public static final int fixed_height = 2131689504;
        public static final int fixed_width = 2131689505;
        public static final int item_touch_helper_previous_elevation = 2131689493;
        public static final int none = 2131689506;
        public static final int surface_view = 2131689507;
        public static final int texture_view = 2131689508;
    }

    public static final class layout {
        public static final int exo_playback_control_view = 2130903148;
        public static final int exo_simple_player_view = 2130903149;
    }

    public static final class string {
        public static final int app_name = 2131230816;
        public static final int error_drm_not_supported = 2131230828;
        public static final int error_drm_unknown = 2131230829;
        public static final int error_drm_unsupported_scheme = 2131230830;
        public static final int error_instantiating_decoder = 2131230831;
        public static final int error_no_decoder = 2131230832;
        public static final int error_no_secure_decoder = 2131230833;
        public static final int error_querying_decoders = 2131230834;
        public static final int error_unsupported_audio = 2131230835;
        public static final int error_unsupported_video = 2131230836;
        public static final int exo_controls_fastforward_description = 2131230768;
        public static final int exo_controls_next_description = 2131230769;
        public static final int exo_controls_pause_description = 2131230770;
        public static final int exo_controls_play_description = 2131230771;
        public static final int exo_controls_previous_description = 2131230772;
        public static final int exo_controls_rewind_description = 2131230773;
        public static final int exo_controls_stop_description = 2131230774;
    }

    public static final class style {
        public static final int ExoMediaButton = 2131361819;
        public static final int ExoMediaButton_FastForward = 2131361997;
        public static final int ExoMediaButton_Next = 2131361998;
        public static final int ExoMediaButton_Pause = 2131361999;
        public static final int ExoMediaButton_Play = 2131362000;
        public static final int ExoMediaButton_Previous = 2131362001;
        public static final int ExoMediaButton_Rewind = 2131362002;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = new int[]{2130772010};
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int[] ExoPlayerView = {2130772010, 2130772012, 2130772013, 2130772300, 2130772301, 2130772302};
        public static final int ExoPlayerView_resize_mode = 0;
        public static final int ExoPlayerView_show_timeout = 1;
        public static final int ExoPlayerView_surface_type = 2;
        public static final int ExoPlayerView_use_artwork = 3;
        public static final int ExoPlayerView_default_artwork = 4;
        public static final int ExoPlayerView_use_controller = 5;
        public static final int[] ExoVideoView = {2130772219, 2130772220, 2130772221, 2130772222};
        public static final int ExoVideoView_tx2_surfaceType = 2;
        public static final int ExoVideoView_tx2_resizeMode = 3;
        public static final int[] PlaybackControlView = {2130771968, 2130771970, 2130772011, 2130772012};
        public static final int PlaybackControlView_controller_layout_id = 0;
        public static final int PlaybackControlView_fastforward_increment = 1;
        public static final int PlaybackControlView_rewind_increment = 2;
        public static final int PlaybackControlView_show_timeout = 3;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772274, 2130772275, 2130772276, 2130772277};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SimpleExoPlayerView = {2130771968, 2130771970, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772300, 2130772301, 2130772302};
        public static final int SimpleExoPlayerView_controller_layout_id = 0;
        public static final int SimpleExoPlayerView_fastforward_increment = 1;
        public static final int SimpleExoPlayerView_player_layout_id = 2;
        public static final int SimpleExoPlayerView_resize_mode = 3;
        public static final int SimpleExoPlayerView_rewind_increment = 4;
        public static final int SimpleExoPlayerView_show_timeout = 5;
        public static final int SimpleExoPlayerView_surface_type = 6;
        public static final int SimpleExoPlayerView_use_artwork = 7;
        public static final int SimpleExoPlayerView_default_artwork = 8;
        public static final int SimpleExoPlayerView_use_controller = 9;
    }
}
