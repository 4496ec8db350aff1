/*
 * Checks two parts of the player library: PlayerUtil.inferVideoType maps a URI's ending to a video
 * type, and RendererBuilderFactory picks a renderer builder, its media and its licence callback
 * for each type. Each builder is cast to ExoMediaPlayer.KeptBuilder so the test can read the
 * values the factory passed in.
 */
package im.ene.toro.exoplayer.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.welvonex.rcfmulti.AppTestRunner;

import im.ene.toro.exoplayer.ExoVideo;
import im.ene.toro.exoplayer.Media;
import im.ene.toro.exoplayer.util.PlayerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The player library pieces: the video type of a URI, and the renderer builder for a media. */
@RunWith(AppTestRunner.class)
public class PlayerPiecesTest {

    private static final String BASE = "http://localhost:8642/uploads/videos/";

    @Test
    public void videoTypeFollowsTheFileEnding() {
        assertEquals(ExoVideo.Type.DASH, PlayerUtil.inferVideoType(Uri.parse(BASE + "talk.mpd")));
        assertEquals(ExoVideo.Type.SS, PlayerUtil.inferVideoType(Uri.parse(BASE + "talk.ism")));
        assertEquals(ExoVideo.Type.SS, PlayerUtil.inferVideoType(Uri.parse(BASE + "talk.isml")));
        // Neither the query string nor the upper-case ending hides the HLS type.
        assertEquals(ExoVideo.Type.HLS, PlayerUtil.inferVideoType(Uri.parse(BASE + "live.M3U8?t=1")));
        assertEquals(ExoVideo.Type.OTHER, PlayerUtil.inferVideoType(Uri.parse(BASE + "clip.mp4")));
        // A URI with no path gives OTHER rather than an error.
        assertEquals(ExoVideo.Type.OTHER, PlayerUtil.inferVideoType(Uri.parse("http://localhost:8642")));
    }

    @Test
    public void factoryPicksTheBuilderAndLicenceDetailsForTheMedia() {
        Context context = RuntimeEnvironment.getApplication();
        ExoMediaPlayer.KeptBuilder dash = build(context, new ExoVideo(Uri.parse(BASE + "talk.mpd"), "content-7", "provider-a"));
        assertTrue(dash instanceof DashRendererBuilder);
        // The DASH builder holds the media as a string, while the extractor builder below holds
        // the Uri itself.
        assertEquals(BASE + "talk.mpd", dash.media);
        // The user agent begins with the Toro application name and a slash.
        assertTrue(dash.userAgent.startsWith("Toro/"));
        WidevineTestMediaDrmCallback licence = (WidevineTestMediaDrmCallback) dash.drmCallback;
        assertEquals("content-7", licence.contentId);
        assertEquals("provider-a", licence.provider);
        // a Media that is no ExoVideo has no content id or provider
        licence = (WidevineTestMediaDrmCallback) build(context, () -> Uri.parse(BASE + "talk.mpd")).drmCallback;
        assertNull(licence.contentId);
        assertNull(licence.provider);

        ExoMediaPlayer.KeptBuilder ss = build(context, () -> Uri.parse(BASE + "talk.ism"));
        assertTrue(ss instanceof SmoothStreamingRendererBuilder);
        // Smooth Streaming gets its own licence callback type.
        assertTrue(ss.drmCallback instanceof SmoothStreamingTestMediaDrmCallback);
        ExoMediaPlayer.KeptBuilder hls = build(context, () -> Uri.parse(BASE + "live.m3u8"));
        assertTrue(hls instanceof HlsRendererBuilder);
        assertEquals(BASE + "live.m3u8", hls.media);
        Uri clip = Uri.parse(BASE + "clip.mp4");
        ExoMediaPlayer.KeptBuilder other = build(context, () -> clip);
        assertTrue(other instanceof ExtractorRendererBuilder);
        assertEquals(clip, other.media);
    }

    /**
     * Casts so the tests can read the builder's fields.
     */
    private static ExoMediaPlayer.KeptBuilder build(Context context, Media media) {
        return (ExoMediaPlayer.KeptBuilder) RendererBuilderFactory.createRendererBuilder(context, media);
    }
}
