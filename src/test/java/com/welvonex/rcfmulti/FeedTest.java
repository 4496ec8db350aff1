/*
 * Exercises the News Feed tab, with its posts, likes, comments and media, and the Notifications
 * screen against a new EventServer whose seed holds three posts. openFeed logs in and finds the
 * feed fragment. row scrolls the RecyclerView and idles the main looper so that a position's view
 * holder exists before it is read. Tests change server rows with put and then refresh, comparing
 * the rows shown, the posts stored through DBHelper and the server's tables. Expired tokens and
 * offline runs check that a failed call leaves the stored and shown posts unchanged.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.welvonex.rcfmulti.adapters.WallNotificationListAdapter;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.fragments.WallFragment_POST;
import com.welvonex.rcfmulti.global.MyApplication;

import eventserver.EventServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The news feed tab, posting, likes, comments, the feed's media and the notifications screen. */
@RunWith(AppTestRunner.class)
public class FeedTest {

    private EventServer server;
    /**
     * Set by openFeed; each call replaces feed, tab and list with the new login's screen.
     */
    private WallFragment_POST feed;
    private MainActivity tab;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        server = EventServer.startFresh();
    }

    /** Logs in to event 32 and shows the feed tab once it has refreshed (3 posts in the seed). */
    private void openFeed(String email) {
        tab = openTab(loginTo(email, "32"), "News Feed");
        // The feed is a child of the fragment in content_frame, kept under the tag Tab1.
        feed = (WallFragment_POST) tab.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentByTag("Tab1");
        list = tab.findViewById(R.id.wall_recycler);
        // Waits for the first refresh to end so the rows reflect the server's posts.
        waitFor(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.swipe_container_wall)).isRefreshing());
    }

    private View row(int position) {
        // Rows off screen have no view holder, and findViewHolderForAdapterPosition returns null
        // for them; scrolling and then idling lays the row out first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int position, int id) {
        row(position).findViewById(id).performClick();
    }

    /**
     * Reads the row most recently added to the server's posts table.
     */
    private String lastPost(String key) {
        List<Map<String, Object>> posts = server.table("posts");
        return (String) posts.get(posts.size() - 1).get(key);
    }

    @Test
    public void feedRefreshesAndItsRowsShowPostsAndOpenMediaAndSenders() throws Exception {
        server.put("posts", 0, "notification_content", "Good morning, all!");
        openFeed("anna.top@rcf.example");
        // The stored list keeps the feed's order, the reverse of the server's table, so server row
        // 0 is stored and shown at index 2.
        assertEquals("Good morning, all!", new DBHelper(tab).getWallNotifications().get(2).getNotification_content());
        assertEquals("Sam Speaker A short welcome", text(row(0), R.id.wall_notification_sender_name) + " " + text(row(0), R.id.wall_notification_text));
        // Row 0 is a video post, row 1 an image post with a thumbnail, and row 2 a plain status.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.video).getVisibility());
        assertEquals("The stage is ready", text(row(1), R.id.wall_notification_text));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.post_thumbnail).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.video).getVisibility());
        assertEquals("Good morning, all!", text(row(2), R.id.wall_notification_text));
        assertEquals(View.GONE, row(2).findViewById(R.id.post_thumbnail).getVisibility());

        // An image post opens the gallery detail with the image's name; a video post opens
        // VideoActivity, which plays the file from uploads/status.
        click(1, R.id.rlData);
        Intent image = shadowOf(tab).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("stage.png Image wall", image.getStringExtra("specificImageName") + " "
                + image.getStringExtra("specificImageTitle") + " " + image.getStringExtra("Checkflag"));
        click(0, R.id.rlData);
        VideoView player = next(tab, VideoActivity.class).findViewById(R.id.videoView);
        String url = EventServer.BASE + "uploads/status/intro.mp4";
        assertEquals(url, shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        // Reading the URL back checks that the server actually serves the file the player points
        // at.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // Tapping the sender's name opens a speaker or an attendee detail, depending on who
        // posted.
        click(0, R.id.wall_notification_sender_name);
        assertEquals("Sam Speaker", text(next(tab, SpeakerDetailActivity.class), R.id.speaker_detail_name));
        click(1, R.id.wall_notification_sender_name);
        assertEquals("Anna Top", text(next(tab, AttendeeDetailActivity.class), R.id.attendee_detail_name));

        // rows reused for another kind of post: a video and an image without caption or thumbnail, a bad date
        server.put("posts", 2, "image_status", "");
        server.put("posts", 2, "thumb_image", "");
        server.put("posts", 2, "notification_date", "soon");
        server.put("posts", 1, "image_status", "");
        // Refetches and rewrites the stored posts so the changed rows can be bound.
        feed.onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.swipe_container_wall)).isRefreshing());
        // The unchecked cast lets bindViewHolder take the holder made for row 2's view type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> posts = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is bound to every post in turn, so visibility or styling set for one kind of
        // post must be undone for the next.
        RecyclerView.ViewHolder holder = posts.createViewHolder(list, posts.getItemViewType(2));
        assertRecycledRows(p -> {
            posts.bindViewHolder(holder, p);
            return holder.itemView;
        });
        View[] reused = new View[1];
        // The list adapter built on the same stored posts reuses one view across positions in the
        // same way.
        WallNotificationListAdapter plain = new WallNotificationListAdapter((MyApplication) tab.getApplication(), tab,
                new DBHelper(tab).getWallNotifications(), "");
        assertRecycledRows(p -> reused[0] = plain.getView(p, reused[0], list));
        // getDisplayableTime takes epoch milliseconds; 75 days before now falls in the months
        // range.
        assertEquals("2 months ago", WallNotificationListAdapter.getDisplayableTime(System.currentTimeMillis() - 75 * 86400000L));

        // A refused refresh and an offline one each show a toast, and neither changes the three
        // stored posts or the three rows shown.
        server.put("users", 0, "api_access_token", "expired");
        assertEquals("Invalid access token", toastAfter(feed::onRefresh));
        offline(tab);
        assertEquals("No Internet Connection", toastAfter(feed::onRefresh));
        assertEquals(3, new DBHelper(tab).getWallNotifications().size());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Binds one row view to the status (2), video (0), image (1) and status (2) posts in turn. */
    private void assertRecycledRows(IntFunction<View> bind) {
        assertEquals("Good morning, all!", text(bind.apply(2), R.id.wall_notification_text));
        View row = bind.apply(0);
        // Post 0's date "soon" does not parse and is shown as it came.
        assertEquals("soon", text(row, R.id.wall_notification_date));
        // The empty caption hides the text view, and binding post 2 afterwards must show it again.
        assertEquals(View.GONE, row.findViewById(R.id.wall_notification_text).getVisibility());
        // The image post, bound after the video row, has no colour filter left on its thumbnail.
        assertNull(((ImageView) bind.apply(1).findViewById(R.id.post_thumbnail)).getColorFilter());
        assertEquals(View.VISIBLE, bind.apply(2).findViewById(R.id.wall_notification_text).getVisibility());
    }

    @Test
    public void topManagementPostsAStatusAndAnImageOthersMayNot() throws Exception {
        openFeed("anna.top@rcf.example");
        // llText opens PostActivity for a status; an empty status is refused, and a filled one
        // posts and finishes the screen.
        click(0, R.id.llText);
        PostActivity post = next(tab, PostActivity.class);
        assertEquals("Please enter status", toastAfter(post.findViewById(R.id.post_send_btn)::performClick));
        ((EditText) post.findViewById(R.id.post_text_edt)).setText("Lunch is served");
        assertEquals("Posted successfully", toastAfter(post.findViewById(R.id.post_send_btn)::performClick));
        assertTrue(post.isFinishing());
        feed.onRefresh();
        // After a refresh the new status is row 0.
        waitFor(() -> text(row(0), R.id.wall_notification_text).equals("Lunch is served"));
        assertEquals("Anna Top", text(row(0), R.id.wall_notification_sender_name));

        // An image post needs a picture: the choose button fires ACTION_PICK for a result, and the
        // picked content URI is served from in-memory bytes through the shadow content resolver.
        click(0, R.id.llCamera);
        PostActivity imagePost = next(tab, PostActivity.class);
        View send = imagePost.findViewById(R.id.post_send_btn);
        assertEquals("Please choose image", toastAfter(send::performClick));
        imagePost.findViewById(R.id.post_choose_btn).performClick();
        Intent pick = shadowOf(imagePost).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/77");
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        shadowOf(imagePost.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        shadowOf(imagePost).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) imagePost.findViewById(R.id.post_text_edt)).setText("Our hall");
        // A refused post keeps the screen open with the chosen image, so resending once the token
        // is restored posts it.
        server.put("users", 0, "api_access_token", "expired");
        assertEquals("Invalid access token", toastAfter(send::performClick));
        assertFalse(imagePost.isFinishing());
        server.put("users", 0, "api_access_token", "tok-anna");
        assertEquals("Posted successfully", toastAfter(send::performClick));
        // An image post stores its caption in image_status and the uploaded file's name in
        // notification_content; the file read back must match the picked bytes exactly.
        assertEquals("image Our hall", lastPost("notification_type") + " " + lastPost("image_status"));
        try (InputStream in = new URL(EventServer.BASE + "uploads/status/" + lastPost("notification_content")).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }

        // The video row's choose button asks for any video type.
        click(0, R.id.llVideo);
        PostActivity videoPost = next(tab, PostActivity.class);
        videoPost.findViewById(R.id.post_choose_btn).performClick();
        assertEquals("video/*", shadowOf(videoPost).getNextStartedActivityForResult().intent.getType());
    }

    @Test
    public void topManagementLikesSeesWhoLikedCommentsAndDeletesOwnPostsOthersMayNot() {
        openFeed("anna.top@rcf.example");
        // Each like tap toggles: the count goes to 1 and back to 0, both in the stored post and on
        // the row, and the likes table follows it above its one seeded row.
        assertEquals("0 Likes", text(row(0), R.id.like_count_text));
        for (String likes : new String[] {"1", "0"}) {
            click(0, R.id.like_btn);
            waitFor(() -> new DBHelper(tab).getWallNotifications().get(0).getTotalLikes().equals(likes));
            assertEquals(likes + " Likes", text(row(0), R.id.like_count_text));
            assertEquals(likes, String.valueOf(server.table("likes").size() - 1));
        }

        // Row 2's like count opens LikeActivity, whose list arrives asynchronously.
        click(2, R.id.like_count_text);
        ListView likers = next(tab, LikeActivity.class).findViewById(R.id.who_liked_list);
        waitFor(() -> likers.getAdapter() != null);
        assertEquals("Anna Top", text(likers.getAdapter().getView(0, null, likers), R.id.name));

        // Comments load asynchronously, and the seed holds one on row 2's post.
        click(2, R.id.comment_btn);
        CommentDetailActivity comments = next(tab, CommentDetailActivity.class);
        ListView commentList = comments.findViewById(R.id.comment_comment_list);
        waitFor(() -> commentList.getAdapter() != null);
        assertEquals(1, commentList.getAdapter().getCount());
        View send = comments.findViewById(R.id.comment_btn);
        assertEquals("Please enter comment", toastAfter(send::performClick));
        ((EditText) comments.findViewById(R.id.comment_box_edt)).setText("See you there");
        assertEquals("Comment posted", toastAfter(send::performClick));
        waitFor(() -> commentList.getAdapter().getCount() == 2);
        assertEquals("See you there", server.table("comments").get(1).get("comment"));

        // The delete button shows only on the user's own posts; row 1 is the user's own and row 0
        // is not.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.post_delete_btn).getVisibility());
        click(1, R.id.post_delete_btn);
        // After confirming, the feed drops to two rows while the server still holds three post
        // rows, so deletion does not remove the row from the table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(3, server.table("posts").size());
        assertEquals("Good morning, everyone!", text(row(1), R.id.wall_notification_text));
        // a like whose refetch is refused keeps the stored and shown posts
        server.put("users", 0, "api_access_token", "expired");
        // The like sends two calls, the like itself and the refused refetch; waiting on the call
        // count and then tasksDone lets the refusal be handled before checking.
        int calls = server.calls();
        click(0, R.id.like_btn);
        waitFor(() -> server.calls() == calls + 2);
        tasksDone();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, new DBHelper(tab).getWallNotifications().size());

        // A user who is not top management sees no posting bar or like button, and each action
        // shows a toast instead of starting a screen or liking.
        openFeed("bob.plain@rcf.example");
        assertEquals(View.GONE, row(0).findViewById(R.id.post_layout).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.like_btn).getVisibility());
        for (int id : new int[] {R.id.llText, R.id.like_btn, R.id.comment_btn, R.id.like_count_text}) {
            assertEquals("Only for Top Management", toastAfter(() -> click(0, id)));
        }
        assertNull(shadowOf(tab).getNextStartedActivity());
        assertEquals(1, server.table("likes").size());
    }

    /** The default screen shows under 3/4 of the first row's video below the tabs. */
    @Test
    @Config(qualifiers = "h640dp")
    public void aVideoRowPlaysWhileMostlyOnScreenAndItsIconTogglesPlayAndPause() {
        openFeed("anna.top@rcf.example");
        VideoView video = row(0).findViewById(R.id.video);
        View icon = row(0).findViewById(R.id.rlVideoicon);
        // The first row's video starts playing without a tap once it is laid out.
        waitFor(video::isPlaying);
        assertEquals(EventServer.BASE + "uploads/status/intro.mp4", shadowOf(video).getVideoURIString());
        icon.performClick();
        assertFalse(video.isPlaying());
        icon.performClick();
        assertTrue(video.isPlaying());
        // Scrolling to row 2 moves the video off screen and pauses it; scrolling back resumes it.
        row(2);
        assertFalse(video.isPlaying());
        row(0);
        waitFor(video::isPlaying);
        // Offline, the icon only shows a toast and leaves playback running.
        offline(tab);
        assertEquals("No Internet Connection", toastAfter(icon::performClick));
        assertTrue(video.isPlaying());
    }

    @Test
    public void notificationsListTheStoredOnesAndOpenThePostsCommentsAndTheSenders() {
        // A blank date and one that does not parse must both still be shown, as the last checks
        // confirm.
        server.put("notifications", 0, "notification_date", "");
        server.put("notifications", 1, "notification_date", "today");
        MainActivity main = loginTo("bob.plain@rcf.example", "32");
        openDrawerRow(main, "Notifications");
        NotificationActivity notifications = next(main, NotificationActivity.class);
        ListView rows = notifications.findViewById(R.id.notification_list);
        // The user has three stored notifications; index 2 is a comment whose sender is a speaker.
        assertEquals(3, rows.getAdapter().getCount());
        View comment = rows.getAdapter().getView(2, null, rows);
        assertEquals("Sam Speaker", text(comment, R.id.content));
        // linDetail opens the commented post's comments, and content opens the sender's detail.
        comment.findViewById(R.id.linDetail).performClick();
        CommentDetailActivity comments = next(notifications, CommentDetailActivity.class);
        ListView commentList = comments.findViewById(R.id.comment_comment_list);
        waitFor(() -> commentList.getAdapter() != null);
        assertEquals("Great start!", text(commentList.getAdapter().getView(0, null, commentList), R.id.comment_text));
        comment.findViewById(R.id.content).performClick();
        assertEquals("Sam Speaker", text(next(notifications, SpeakerDetailActivity.class), R.id.speaker_detail_name));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.content).performClick();
        assertEquals("Anna Top", text(next(notifications, AttendeeDetailActivity.class), R.id.attendee_detail_name));
        // senders missing from the local tables open nothing; dates that don't parse show as they came
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.content).performClick();
        // Once the speaker table is cleared, the speaker's notification opens nothing either.
        new DBHelper(notifications).clearSpeakerTable();
        comment.findViewById(R.id.content).performClick();
        assertNull(shadowOf(notifications).getNextStartedActivity());
        assertEquals("today", text(rows.getAdapter().getView(1, null, rows), R.id.date));
        assertEquals("", text(rows.getAdapter().getView(0, null, rows), R.id.date));

        // With the fromNotification extra, the back button leads to MainActivity.
        Intent push = new Intent(main, NotificationActivity.class).putExtra("fromNotification", "fromNotification");
        NotificationActivity fromPush = Robolectric.buildActivity(NotificationActivity.class, push).setup().get();
        fromPush.findViewById(R.id.imgBack).performClick();
        next(fromPush, MainActivity.class);

        // The other user has a single stored notification.
        openDrawerRow(loginTo("anna.top@rcf.example", "32"), "Notifications");
        assertEquals(1, ((ListView) next(main, NotificationActivity.class).findViewById(R.id.notification_list)).getAdapter().getCount());
    }

    @Test
    public void likesCommentsAndMessagesOfOthersReachTheRecipientsNotifications() {
        openFeed("anna.top@rcf.example");
        // The seed already holds this user's like on row 2, so the first tap unlikes and the
        // second likes again.
        for (String likes : new String[] {"0", "1"}) {
            click(2, R.id.like_btn);
            waitFor(() -> new DBHelper(tab).getWallNotifications().get(2).getTotalLikes().equals(likes));
        }
        // Row 1 is the user's own post, so liking it sends the other user nothing.
        click(1, R.id.like_btn);
        waitFor(() -> new DBHelper(tab).getWallNotifications().get(1).getTotalLikes().equals("1"));
        click(2, R.id.comment_btn);
        CommentDetailActivity comments = next(tab, CommentDetailActivity.class);
        ((EditText) comments.findViewById(R.id.comment_box_edt)).setText("Morning!");
        toastAfter(comments.findViewById(R.id.comment_btn)::performClick);
        // Colleagues row 1 opens an attendee detail whose send layout composes a message to that
        // attendee.
        tap(openTab(tab, "Colleagues").findViewById(R.id.people_list), 1);
        alertAfter(() -> compose(next(tab, AttendeeDetailActivity.class).findViewById(R.id.send_attendee_layout), "Lunch?"));

        MainActivity bob = loginTo("bob.plain@rcf.example", "32");
        openDrawerRow(bob, "Notifications");
        ListView rows = next(bob, NotificationActivity.class).findViewById(R.id.notification_list);
        // The three seeded notifications, plus one like across the unlike and re-like, the comment
        // and the message.
        assertEquals(6, rows.getAdapter().getCount());
        String[] shown = {"Anna Top Liked your post ", "Anna Top Commented on your post Morning!",
            "Anna Top\n(Chief Executive) sent you a message Lunch?"};
        // The new rows follow the seeded three and show sender, action and text; the message row
        // adds the sender's title on a new line.
        for (int i = 0; i < 3; i++) {
            View row = rows.getAdapter().getView(3 + i, null, rows);
            assertEquals(shown[i], text(row, R.id.content) + " " + text(row, R.id.sub_content) + " " + text(row, R.id.message));
        }
    }
}
