/*
 * Drives the media and document screens through Robolectric against a local event server started
 * anew for each test. Each test logs in with Flows, opens a drawer row, waits for the screen's
 * background load, then checks what it shows and which activity it starts. Most tests then change
 * a server record, expire the user's token or drop the network, and build the screen again to
 * check what it shows in that case. Flows.waitFor runs the main looper while the app's tasks run
 * on real threads, so each assertion follows a wait rather than the click itself.
 */
package com.welvonex.rcfmulti;

import static com.welvonex.rcfmulti.Flows.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.Constants;

import eventserver.EventServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Event info, gallery, videos, downloads, documents, travel and the live stream. */
@RunWith(AppTestRunner.class)
public class MediaTest {

    /**
     * Started anew before each test; tests change its records with put and read them back with
     * table and calls.
     */
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    @Test
    public void eventInfoShowsTheRefreshedEventAndItsPlaceOnTheMap() {
        // The record is renamed after login, so the heading can only show the new name if the info
        // screen fetches the event again rather than reusing what login stored.
        MainActivity main = loginTo("anna.top@rcf.example", "32");
        server.put("events", 0, "name", "RCF Meet 2026");
        openDrawerRow(main, "Event Info");
        EventInfoActivity info = next(main, EventInfoActivity.class);
        GoogleMap map = ((MapFragment) info.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Waiting for the single marker lets the screen's refresh finish before its texts and map
        // state are read.
        waitFor(() -> map.markers.size() == 1);
        assertEquals("RCF Meet 2026", text(info, R.id.event_info_heading));
        assertEquals("10 Mar 2026 - 11 Mar 2026", text(info, R.id.event_date));
        assertEquals("Venue: Convention Centre", text(info, R.id.event_sub));
        assertEquals("Email: meet@rcf.example", text(info, R.id.event_email));
        // The marker latitude and camera longitude both come from the event's coordinates, and the
        // camera is asked for zoom level 14.
        assertEquals(19.076, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(72.8777, map.cameraTarget.longitude, 1e-9);
        assertEquals(14, map.cameraZoom, 0);
        info.findViewById(R.id.click_map_link).performClick();
        // The link builds a geo: URI from the same coordinates plus a query, which is checked only
        // by its prefix.
        assertTrue(shadowOf(info).getNextStartedActivity().getDataString().startsWith("geo:19.076,72.8777?q="));
        // A map tap at any point, here 0,0, starts a view intent.
        map.onMapClickListener.onMapClick(new LatLng(0, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());

        // The stand-in answers one call at a time: holding it keeps the refresh running until the
        // user has cancelled the dialog and left the screen.
        synchronized (server) {
            // This second screen starts its own refresh, which blocks while this thread holds the
            // server's lock; its progress dialog is then cancelled and the screen destroyed during
            // the call.
            ActivityController<EventInfoActivity> left = Robolectric.buildActivity(EventInfoActivity.class).setup();
            ShadowDialog.getLatestDialog().cancel();
            left.destroy();
        }
        // Once the lock is released, the held refresh finishes and its result is handed to the
        // destroyed screen on the main looper.
        tasksDone();

        // With the network gone and the name changed on the server, a new screen can only show the
        // earlier name and marker from what it stored on the last online load.
        offline(info);
        server.put("events", 0, "name", "Changed on the server only");
        EventInfoActivity cached = Robolectric.buildActivity(EventInfoActivity.class).setup().get();
        assertEquals("RCF Meet 2026", text(cached, R.id.event_info_heading));
        assertEquals(1, ((MapFragment) cached.getFragmentManager().findFragmentById(R.id.map)).getMap().markers.size());
    }

    @Test
    public void galleryOpensTheTappedImageAndWallImagesComeFromTheStatusFolder() {
        GalleryActivity gallery = open("Gallery", GalleryActivity.class);
        // The grid holds two images; position 1 is the one whose title is checked below.
        shadowOf(listed(gallery, R.id.gridview, 2)).performItemClick(1);
        GalleryDetailActivity detail = next(gallery, GalleryDetailActivity.class);
        assertEquals("Team photo", text(detail, R.id.gallery_detail_title));
        // A width of 64 marks a gallery image, telling it apart from the 48-wide status image.
        assertEquals(64, loadedImageWidth(detail));

        // The wall flag makes the detail screen load the named file from the status folder instead
        // of the gallery, which the 48-pixel width confirms.
        Intent wall = new Intent().putExtra("specificImageName", "stage.png").putExtra("specificImageTitle", "Image")
                .putExtra("Checkflag", "wall");
        assertEquals(48, loadedImageWidth(Robolectric.buildActivity(GalleryDetailActivity.class, wall).setup().get()));

        // Offline, a new gallery still lists both images, so the grid is filled from what was
        // stored online.
        offline(gallery);
        listed(Robolectric.buildActivity(GalleryActivity.class).setup().get(), R.id.gridview, 2);
    }

    /**
     * The width of the image shown (gallery placeholders are 64 wide, the status image 48). The clock
     * moves on so that Picasso's dispatcher hands over its delayed batch.
     */
    private static int loadedImageWidth(Activity detail) {
        ImageView image = detail.findViewById(R.id.gallery_detail_image);
        // Each poll moves the clock by 250 ms and idles the looper, so the delayed batch is
        // released within a few polls; Flows caps the wait at 400 polls.
        waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable;
        });
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void videosOpenTheTappedVideoByItsYoutubeId() {
        // Concurrent list because Glide calls its loaders on its own threads while the test polls
        // on the main thread.
        List<String> thumbnails = new CopyOnWriteArrayList<>();
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Replaces Glide's URL loader with one that records each requested address and returns
        // null, so the test sees which thumbnail address the adapter asked for.
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return (url, width, height) -> {
                    thumbnails.add(url.toStringUrl());
                    return null;
                };
            }

            @Override
            public void teardown() {
            }
        });
        try {
            VideosActivity videos = open("Videos", VideosActivity.class);
            AdapterView<?> list = listed(videos, R.id.video_list, 1);
            // The thumbnail address is built from the video's YouTube id, the same id the tap puts
            // into the vnd.youtube URI.
            waitFor(() -> thumbnails.contains("https://img.youtube.com/vi/rcfHighlights/1.jpg"));
            shadowOf(list).performItemClick(0);
            assertEquals("vnd.youtube://rcfHighlights", shadowOf(videos).getNextStartedActivity().getDataString());

            // With an expired token and then with no network, new screens still list the one
            // video, so the list survives both a refused refresh and an offline start.
            server.put("users", 0, "api_access_token", "expired");
            listed(Robolectric.buildActivity(VideosActivity.class).setup().get(), R.id.video_list, 1);
            offline(videos);
            listed(Robolectric.buildActivity(VideosActivity.class).setup().get(), R.id.video_list, 1);
        } finally {
            // Puts the standard HTTP loader back on the shared Glide instance even when an
            // assertion fails.
            glide.register(GlideUrl.class, InputStream.class, new HttpUrlGlideUrlLoader.Factory());
        }
    }

    @Test
    public void downloadsSaveEachButtonsDocument() throws Exception {
        DownloadsActivity downloads = open("Downloads", DownloadsActivity.class);
        // Server file per button, in button order; the first two buttons both fetch the same file,
        // while the saved names run test1 to test5 by button position.
        String[] files = {"er", "er", "learning", "labor_laws", "others"};
        int[] buttons = {R.id.btn_pdf1, R.id.btn_pdf2, R.id.btn_pdf3, R.id.btn_pdf4, R.id.btn_pdf5};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals("Download completed- check folder Contoso/Downloads",
                    toastAfter(downloads.findViewById(buttons[i])::performClick));
            // Each saved file is compared as text with the file the local server serves from its
            // stubs folder.
            File saved = new File(Environment.getExternalStorageDirectory(), "Contoso/Downloads/test" + (i + 1));
            assertEquals(new String(Files.readAllBytes(
                    new File("stubs/server/files/client/event/download_session/11/" + files[i] + ".pdf").toPath())),
                    new String(Files.readAllBytes(saved.toPath())));
        }

        // Destroying the screen right after the click still yields the completion toast, so the
        // download runs to the end without its activity.
        ActivityController<DownloadsActivity> left = Robolectric.buildActivity(DownloadsActivity.class).setup();
        assertEquals("Download completed- check folder Contoso/Downloads", toastAfter(() -> {
            left.get().findViewById(R.id.btn_pdf3).performClick();
            left.destroy();
        }));
        // Replacing the first saved file with a directory of the same name makes the next write to
        // that path fail, which the screen reports as a failed download.
        File blocked = new File(Environment.getExternalStorageDirectory(), "Contoso/Downloads/test1");
        assertTrue(blocked.delete() && blocked.mkdir());
        assertEquals("Download failed", toastAfter(downloads.findViewById(R.id.btn_pdf1)::performClick));
    }

    private static String shownDocument(Activity from) {
        // next fails unless the screen starts the PDF viewer; the address returned is the one its
        // WebView last loaded.
        WebView page = next(from, PdfWebView.class).findViewById(R.id.pdf_webview);
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Taps the screen's one document and gives the address the viewer loads, checked to serve a PDF. */
    private static String openOnlyDocument(Activity from, int listId) {
        shadowOf(listed(from, listId, 1)).performItemClick(0);
        String url = shownDocument(from);
        // Fetching the address again and checking the PDF signature proves the server really
        // serves a document there.
        assertTrue(new ServiceHandler().makeServiceCall(url, ServiceHandler.GET).startsWith("%PDF"));
        return url;
    }

    @Test
    public void documentsOpenInThePdfViewerOnlyOnline() {
        DownloadPdfActivity docs = open("Documents", DownloadPdfActivity.class);
        // The document is shown by its URL only: opening it does not create the app's storage
        // folder.
        assertEquals(Constants.WEBSERVICE_URL + "uploads/events/floorplan/floorplan.pdf",
                openOnlyDocument(docs, R.id.download_list));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RCFMulti").exists());

        offline(docs);
        // Offline, building the screen makes no server call and sets no adapter, so the list stays
        // empty.
        AdapterView<?> none = assertNoCall(server, () -> Robolectric.buildActivity(DownloadPdfActivity.class).setup().get())
                .findViewById(R.id.download_list);
        assertNull(none.getAdapter());
    }

    @Test
    public void travelShowsTheRoomAndOpensDocumentsOnlineOrTheCopySavedThen() throws Exception {
        TravelFragment travel = open("My Travel", TravelFragment.class);
        assertEquals("Hotel Name: Hotel Bayview", text(travel, R.id.room_detail_txt));
        assertEquals("Room no: 501", text(travel, R.id.room_mate_txt));
        AdapterView<?> documents = listed(travel, R.id.gridview, 1);
        ConnectivityManager connectivity = (ConnectivityManager) travel.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Offline before any document was opened, no copy is saved yet, so the tap toasts that the
        // file does not exist.
        offline(travel);
        assertEquals("File not exists", toastAfter(() -> shadowOf(documents).performItemClick(0)));

        // Putting back the network info read earlier brings the screen online again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(Constants.WEBSERVICE_URL + "uploads/events/gallery/ticket.pdf", openOnlyDocument(travel, R.id.gridview));
        File served = new File("stubs/server/files/uploads/events/gallery/ticket.pdf");
        File saved = new File(Environment.getExternalStorageDirectory(), "RCFMulti/ticket.pdf");
        // Opening online also saves a copy in the app folder in the background; polling on the
        // length waits for that write to end before the bytes are compared.
        waitFor(() -> saved.length() == served.length());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
        // An expired token still leaves the one document listed.
        server.put("users", 0, "api_access_token", "expired");
        listed(Robolectric.buildActivity(TravelFragment.class).setup().get(), R.id.gridview, 1);

        // Offline again, the same tap now opens the saved copy by its file URI instead of the
        // server address.
        offline(travel);
        TravelFragment cached = Robolectric.buildActivity(TravelFragment.class).setup().get();
        shadowOf((AdapterView<?>) cached.findViewById(R.id.gridview)).performItemClick(0);
        assertEquals("file://" + saved.getPath(), shownDocument(cached));
    }

    @Test
    public void liveStreamPlaysTheEventsStreamOrShowsWhyNot() {
        StreamActivity stream = open("Live Stream", StreamActivity.class);
        VideoView video = stream.findViewById(R.id.videoView);
        // The address is set only after the stream lookup finishes in the background.
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        String url = Constants.WEBSERVICE_URL + "uploads/stream/live.mp4";
        assertEquals(url, shadowOf(video).getVideoURIString());
        // The ftyp box marks the served file as an MP4 container.
        assertTrue(new ServiceHandler().makeServiceCall(url, ServiceHandler.GET).contains("ftyp"));
        assertEquals(View.VISIBLE, video.getVisibility());

        // Moving the stream record to event 40 leaves event 32, the one logged in, without a
        // stream.
        server.put("streams", 0, "event_id", "40");
        ActivityController<StreamActivity> none = Robolectric.buildActivity(StreamActivity.class);
        // setup runs the lookup, which toasts the reason and hides the video view.
        assertEquals("No live stream for this event", toastAfter(none::setup));
        assertEquals(View.GONE, none.get().findViewById(R.id.videoView).getVisibility());
    }
}
