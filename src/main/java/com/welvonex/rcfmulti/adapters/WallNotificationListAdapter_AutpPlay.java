/*
 * Binds a list of wall posts into a RecyclerView that auto-plays video rows through the Toro
 * library, and handles likes, comments, deletes and navigation from each row. The constructor
 * reads session, database and profile data and builds the endpoint URLs; onBindViewHolder fills
 * each RecyclerHolder and attaches click handlers that start other activities or AsyncTasks. The
 * handlers and tasks share the noty_id, userType and pDialog fields, so a handler sets them before
 * calling execute(). A like runs updateLike, which then runs FetchWallNotification, and a delete
 * runs DeleteWallPostNotification. On a success status, both refresh tasks refill the local table
 * and swap in the parsed list before calling notifyDataSetChanged. RecyclerHolder implements
 * ToroPlayer by forwarding to its ExoVideoView and keeping the play icon in step with playback.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Process;
import android.support.annotation.CallSuper;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.AttendeeDetailActivity;
import com.welvonex.rcfmulti.GalleryDetailActivity;
import com.welvonex.rcfmulti.LikeActivity;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.CommentDetailActivity;
import com.welvonex.rcfmulti.PostActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.VideoActivity;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.WallNotificationsParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.ScalingUtilities;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import im.ene.toro.BaseAdapter;
import im.ene.toro.ToroAdapter;
import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer2.ExoPlayerViewHelper;
import im.ene.toro.exoplayer2.ExoVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from wallNotificationList, which the constructor takes by reference and the refresh
 * tasks later replace. Extending the Toro BaseAdapter lets the library call into each
 * RecyclerHolder as a ToroPlayer.
 */
public class WallNotificationListAdapter_AutpPlay extends BaseAdapter<WallNotificationListAdapter_AutpPlay.RecyclerHolder> {
    private static final int ACTION_REQUEST_GALLERY = 2;
    private static final int ACTION_REQUEST_CAMERA = 1;
    private static int RESULT_LOAD_IMAGE = 1;
    private LayoutInflater inflater;
    int loader = R.drawable.ic_launcher;
    /**
     * likeUpdateUrl is built in the constructor from the Constants pieces and is the endpoint that
     * updateLike posts to.
     */
    String postMsg = "", postUrl = "", likeUpdateUrl = "";
    MyApplication appDelegate;
    /**
     * The like and delete handlers write userType and noty_id just before a task starts, and that
     * task's doInBackground reads them on its worker thread. The comment-count and like-count
     * handlers set notificationId.
     */
    String apiAccessToken, userType, notificationId, noty_id;
    /**
     * Endpoint that FetchWallNotification posts to for the full wall list. It is set in the
     * constructor.
     */
    String notifiUrl = "";
    private String accessToken;
    /**
     * One dialog field shared by the three tasks. updateLike and DeleteWallPostNotification create
     * it, and FetchWallNotification or the delete task dismisses it and sets it back to null.
     */
    ProgressDialog pDialog;
    /**
     * The list the rows are bound from. getItemCount, getItemViewType, getWallNotificationFromList
     * and every click handler index into it by position.
     */
    List<WallNotifications> wallNotificationList;
    private List<WallNotifications> wallNotificationDBList;
    private ListView wallNotificationListView;
    /**
     * Position last opened from a comment, like-count or media click. It is passed on to the next
     * activity as a String extra.
     */
    int positionComment = 0;
    /**
     * Result of the last parse in FetchWallNotification or DeleteWallPostNotification. It is
     * written on the background thread and read in onPostExecute once status is "success".
     */
    ArrayList<WallNotifications> wallNotificationListData;
    private String EventName = "";
    /**
     * Read from the session's skip flag in the constructor. A value of "1" enables the composer
     * row, liking, comments and the like list. A value of "0" makes RecyclerHolder hide the like
     * and comment controls.
     */
    private String topMgmtFlag = "0";
    private String eventID = "0";
    private WallNotificationsParser wallNotificationParser;
    UserProfile userData;
    ConnectionDetector cd;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private Activity activity;
    /**
     * Assigned a new adapter over the re-read database rows after each successful fetch or delete.
     */
    private WallNotificationListAdapter_AutpPlay WallNotificationAdapter;
    String notifiDeleteUrl = "";
    String picturePath;
    private String attendeeId;
    String eventId;
    SessionManagement session;
    /**
     * Holds the post date last parsed in onBindViewHolder. It is overwritten on each bind whose
     * date parses.
     */
    Date date;
    private Constants constant;
    String wallImageName = "";
    /**
     * Mixpanel client used to track like and comment clicks, together with the profile fields held
     * in MainActivity.
     */
    MixpanelAPI mixpanel;

    /**
     * Leaves every field at its default. onCreateViewHolder, onBindViewHolder and RecyclerHolder
     * read activity, constant, userData, eventId and the list, so they need an adapter built with
     * the four-argument constructor.
     */
    public WallNotificationListAdapter_AutpPlay() {

    }

    /**
     * Reads everything the rows need up front: connection checker, session token and event,
     * database handle, the stored user profile, the top-management flag, three endpoint URLs and
     * the Mixpanel instance. These must all be set before the first holder is created, because
     * RecyclerHolder's constructor reads them.
     */
    public WallNotificationListAdapter_AutpPlay(MyApplication appDelegate, Activity activity, List<WallNotifications> wallNotificationList, String apiAccessToken) {
        this.activity = activity;
        this.wallNotificationList = wallNotificationList;
        this.appDelegate = appDelegate;

        attendeeId = appDelegate.getAttendeeId();
        cd = new ConnectionDetector(appDelegate.getApplicationContext());
        session = new SessionManagement(appDelegate);
        accessToken = session.getAccessToken();
        eventId = session.getEventId();
        EventName = session.getEventName();
        // DBHelper.getInstance returns the helper instance. The readable handle kept in db is
        // passed to insertWallNotificationData by both refresh tasks.
        welvonexDB = DBHelper.getInstance(activity);
        if (welvonexDB != null)
            db = welvonexDB.getReadableDatabase();

        userData = welvonexDB.getUserProfile();
        // This overwrites the value read from appDelegate above. The profile's attendee id is
        // therefore the one compared with each post's object id to decide who sees a delete
        // button.
        attendeeId = userData.getAttendee_id();
        topMgmtFlag = session.getSkipFlag();
        eventID = session.getEventId();
        constant = new Constants();
        // Each of the three endpoints is the service base, the folder and a per-action path joined
        // by plain concatenation, with no separator added here.
        likeUpdateUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.LIKE_URL;
        notifiDeleteUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.POST_DELETE_URL;
        notifiUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.INDEPENDENT_WALL_NOTIFICATION_URL;
        final String projectToken = Constants.PROJECT_TOKEN;
        // getInstance takes the application object as context and the project token from
        // Constants.
        mixpanel = MixpanelAPI.getInstance(appDelegate, projectToken);

    }

    /**
     * View type codes returned by getItemViewType: 1 for rows whose type is "video" and 2 for all
     * others.
     */
    static int TYPE_VIDEO = 1;
    static int TYPE_NORMAL = 2;

    /**
     * Ignores viewType, so video and non-video rows share one row layout and holder class. Each
     * new holder also sets fonts, loads the user's photo and applies the event colours in its own
     * constructor.
     */
    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_list_row_for_image, null);
        return new RecyclerHolder(itemLayoutView);
    }


    /**
     * Returns a new, empty WallNotifications for any position. RecyclerHolder.bind, which receives
     * items, has an empty body.
     */
    @Nullable
    @Override
    protected Object getItem(int position) {
        return new WallNotifications();
    }


    /**
     * Fills one row in a fixed order: the composer at position 0, the delete button, the shared
     * like list, the counts, the click handlers, the sender details and date, and finally the
     * media area by notification type. Every handler captures the position passed here. When
     * clicked, it therefore acts on whatever entry sits at that index in wallNotificationList.
     */
    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {

        WallNotifications wallNotifications1 = wallNotificationList.get(position);
        // Only the first row carries the post composer. Its four entry points open PostActivity
        // with actionFlag "status", "video" or "image" when topMgmtFlag is "1", and show a toast
        // otherwise.
        if (position == 0) {


			/*
             * Post Layout
			 */
            if (topMgmtFlag.equalsIgnoreCase("1")) {
                holder.post_layout.setVisibility(View.VISIBLE);
            } else {
                holder.post_layout.setVisibility(View.GONE);
            }

            // A tap on the status field opens PostActivity with "status", the same action as
            // llText below, instead of taking typed text in the row.
            holder.post_status.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (topMgmtFlag.equalsIgnoreCase("1")) {
                        Intent postIntent = new Intent(activity, PostActivity.class);
                        postIntent.putExtra("actionFlag", "status");
                        activity.startActivity(postIntent);
                    } else {
                        Toast.makeText(activity, "Only for Top Management",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.llVideo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (topMgmtFlag.equalsIgnoreCase("1")) {
                        Intent postIntent = new Intent(activity, PostActivity.class);
                        postIntent.putExtra("actionFlag", "video");
                        activity.startActivity(postIntent);
                    } else {
                        Toast.makeText(activity, "Only for Top Mangement",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.llText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (topMgmtFlag.equalsIgnoreCase("1")) {
                        Intent postIntent = new Intent(activity, PostActivity.class);
                        postIntent.putExtra("actionFlag", "status");
                        activity.startActivity(postIntent);
                    } else {
                        Toast.makeText(activity, "Only for Top Management",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.llCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (topMgmtFlag.equalsIgnoreCase("1")) {
                        Intent postIntent = new Intent(activity, PostActivity.class);
                        postIntent.putExtra("actionFlag", "image");
                        activity.startActivity(postIntent);
                    } else {
                        Toast.makeText(activity, "Only for Top Mangement",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }//Closing if position ==0
        else {

            // A recycled holder may have shown the composer at position 0, so every other row
            // hides it again.
            holder.post_layout.setVisibility(View.GONE);

        }

        final WallNotifications wallNotifications = wallNotificationList.get(position);
        wallImageName = wallNotifications.getNotification_content();

        // Only the current user's own posts show the delete button. INVISIBLE keeps the button's
        // space, so the sender details stay in place.
        if (wallNotifications.getObject_id().equalsIgnoreCase(attendeeId)) {
            holder.post_delete_btn.setVisibility(View.VISIBLE);
        } else {
            holder.post_delete_btn.setVisibility(View.INVISIBLE);
        }

        /*
         * likeList stored in gloable object
        */
        int i = 0;
        // On every bind, this rebuilds a list of all posts' like totals in list order and stores
        // it on the application object. For totals "3", "0" and "12" the stored list is [3, 0,
        // 12]. Integer.parseInt throws NumberFormatException for a null or non-numeric total,
        // which ends the bind at this point.
        ArrayList<Integer> tempLikeList = new ArrayList<Integer>();
        while (i < wallNotificationList.size()) {
            tempLikeList.add(Integer.parseInt(wallNotificationList.get(i).getTotalLikes()));
            i++;
        }

        appDelegate.setLikeList(tempLikeList);

        holder.like_count_text.setText(wallNotifications.getTotalLikes() + " Likes");
        holder.comment_count_text.setText(wallNotifications.getTotalComment() + " Comments");

        // A like value of "0" means the user has not liked the post and shows the plain icon. Any
        // other value picks a liked icon whose drawable depends on the event id saved in
        // SharedPrefsManager, with "" as the default when none is saved.
        if (wallNotifications.getLike().equalsIgnoreCase("0")) {
            holder.like_btn.setBackgroundResource(R.drawable.like);
        } else {
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
                holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
            else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
                holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
            else
                holder.like_btn.setBackgroundResource(R.drawable.liked);
        }

        // Tracks the click, then, for top-management users, flips the icon and count on screen
        // before the server answers. The count comes from the total in the list entry, which this
        // click leaves unchanged. For example, a total of "5" with like "0" shows "6 Likes", a
        // total of "5" with like "1" shows "4 Likes", and a total of "0" with like "1" stays at "0
        // Likes".
        holder.like_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A JSONException while building the properties skips the track call, and the like
                // itself still goes ahead.
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name",MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);
                    props.put("City", MainActivity.scity);
                    mixpanel.track("Like Button Clicked", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    if (wallNotificationList.get(position).getLike()
                            .equalsIgnoreCase("0")) {
                        if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
                            holder.like_btn
                                    .setBackgroundResource(R.drawable.like_rcf);
                        else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
                            holder.like_btn
                                    .setBackgroundResource(R.drawable.like_rhf);
                        else
                            holder.like_btn
                                    .setBackgroundResource(R.drawable.liked);

                        int likeCount = Integer
                                .parseInt(wallNotificationList.get(position)
                                        .getTotalLikes());
                        likeCount++;
                        holder.like_count_text.setText(likeCount + " Likes");
                    } else {
                        holder.like_btn
                                .setBackgroundResource(R.drawable.like);
                        int likeCount = Integer
                                .parseInt(wallNotificationList.get(position)
                                        .getTotalLikes());
                        if (likeCount > 0) {
                            likeCount--;
                        } else {
                            likeCount = 0;
                        }
                        holder.like_count_text.setText(likeCount + " Likes");
                    }
                    int i = 0;
                    i = Integer.parseInt(wallNotificationList.get(position)
                            .getTotalLikes()) + 1;
                    // updateLike.doInBackground reads these two fields, so they must be set before
                    // execute() is called.
                    userType = wallNotificationList.get(position).getType_of_user();
                    noty_id = wallNotificationList.get(position)
                            .getNotification_id();
                    new updateLike().execute();
                } else {
                    Toast.makeText(activity, "Only for Top Management",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // For top-management users, this opens the post's comment screen, like comment_btn below,
        // and also records the post id in notificationId.
        holder.comment_count_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    JSONObject props = new JSONObject();
                    props.put("Name",MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);
                    props.put("City", MainActivity.scity);
                    mixpanel.track("Comment Button Clicked", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }


                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;
                    final WallNotifications specificWallData = wallNotificationList.get(positionComment);

                    notificationId = specificWallData.getNotification_id();

                    Intent msgDetail = new Intent(activity,
                            CommentDetailActivity.class);
                    // CommentDetailActivity receives the post id, the row position and the post
                    // under these extra keys.
                    msgDetail.putExtra("notificationId",
                            specificWallData.getNotification_id());
                    msgDetail.putExtra("positionComment", positionComment + "");
                    msgDetail.putExtra("SpecificWallData", specificWallData);

                    activity.startActivity(msgDetail);

                } else {
                    Toast.makeText(activity, "Only for Top Management",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens LikeActivity for the post and also passes the session event id. The tracking call
        // here sends the event name without properties.
        holder.like_count_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mixpanel.track("Like Count");
                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;
                    final WallNotifications specificWallData = wallNotificationList.get(positionComment);

                    notificationId = specificWallData.getNotification_id();

                    Intent commentIntent = new Intent(activity,
                            LikeActivity.class);
                    commentIntent.putExtra("positionComment", positionComment + "");
                    commentIntent.putExtra("notificationId", notificationId);
                    commentIntent.putExtra("eventId", eventId);
                    commentIntent.putExtra("SpecificWallData", specificWallData);
                    activity.startActivity(commentIntent);
                } else {
                    Toast.makeText(activity, "Only for Top Management",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Asks for confirmation first. Only the positive button stores the post id in noty_id and
        // starts DeleteWallPostNotification; the negative button just closes the dialog.
        holder.post_delete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Post")
                        .setMessage("Are you sure you want to delete this post?")

                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        noty_id = wallNotificationList.get(position)
                                                .getNotification_id();
                                        new DeleteWallPostNotification()
                                                .execute();
                                    }
                                })
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        });

        // Sends the same extras as the comment-count handler, but leaves notificationId unchanged.
        holder.comment_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    JSONObject props = new JSONObject();
                    props.put("Name",MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);
                    props.put("City", MainActivity.scity);
                    mixpanel.track("Comment Button Clicked", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }


                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;
                    final WallNotifications specificWallData = wallNotificationList.get(positionComment);

                    Intent msgDetail = new Intent(activity,
                            CommentDetailActivity.class);
                    msgDetail.putExtra("notificationId",
                            specificWallData.getNotification_id());
                    msgDetail.putExtra("positionComment", positionComment + "");
                    msgDetail.putExtra("SpecificWallData", specificWallData);

                    activity.startActivity(msgDetail);

                } else {
                    Toast.makeText(activity, "Only for Top Management",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Each bind resets the tag to "play". The manual toggle below and the ToroPlayer callbacks
        // then rewrite the tag and icon as playback changes.
        holder.rlVideoicon.setTag("play");

        // With a connection detected, this toggles the row's player by hand: a playing row pauses
        // and shows the play icon, and any other row starts and shows the pause icon. Without a
        // connection, a tap only shows a toast.
        holder.rlVideoicon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    ImageView videoMarkerIcon = (ImageView) v;

                    if (holder.playerView.isPlaying()) {
                        holder.playerView.pause();
                        videoMarkerIcon.setTag("pause");
                        videoMarkerIcon.setImageResource(R.drawable.ic_media_play);
                    } else {
                        holder.playerView.start();
                        videoMarkerIcon.setTag("play");
                        videoMarkerIcon.setImageResource(R.drawable.ic_media_pause);
                    }

                } else {
                    Toast.makeText(activity, "No Internet Connection",
                            Toast.LENGTH_LONG).show();
                }
            }
        });


        // A tap on the media area opens the full view. An image post sends its content name, not a
        // full URL, to GalleryDetailActivity with Checkflag "wall". A video post, when online,
        // builds the same URL used for inline playback and opens VideoActivity with a slide
        // animation. Status and other types do nothing.
        holder.rlData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                positionComment = position;
                final WallNotifications specificWallData = wallNotificationList.get(positionComment);

                if ((wallNotificationList.get(position).getNotification_type()).equalsIgnoreCase("image")) {

                    String imageURLName = specificWallData.getNotification_content();

                    Intent playIntent = new Intent(activity, GalleryDetailActivity.class);
                    playIntent.putExtra("specificImageName", imageURLName);
                    playIntent.putExtra("specificImageTitle", "Image");
                    playIntent.putExtra("Checkflag", "wall");

                    activity.startActivity(playIntent);
                } else if ((wallNotificationList.get(position).getNotification_type()).equalsIgnoreCase("video")) {
                    if (cd.isConnectingToInternet()) {
                        String url = constant.WEBSERVICE_URL
                                + constant.STATUS_IMAGE_URL
                                + specificWallData.getNotification_content();
                        Intent playIntent = new Intent(activity,
                                VideoActivity.class);
                        playIntent.putExtra("videourl", url);
                        activity.startActivity(playIntent);
                        activity.overridePendingTransition(R.anim.slide_in,
                                R.anim.slide_out);
                    } else {
                        Toast.makeText(activity, "No Internet Connection",
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        // The sender's name opens a detail screen chosen by type_of_user, compared ignoring case:
        // "A" opens AttendeeDetailActivity and "S" opens SpeakerDetailActivity. The whole post
        // object goes under SpecificWallAttendee, and any other user type does nothing.
        holder.wallNotificationSenderName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        WallNotifications wall_Notifications = getWallNotificationFromList(position);
                        if (wall_Notifications.getType_of_user().equalsIgnoreCase("A")) {
                            Intent AttDetail = new Intent(activity, AttendeeDetailActivity.class);
                            AttDetail.putExtra("fromActivity", "WallList");
                            AttDetail.putExtra("SpecificWallAttendee", wall_Notifications);
                            AttDetail.putExtra("whoCame", "object");
                            activity.startActivity(AttDetail);
                        } else if (wall_Notifications.getType_of_user().equalsIgnoreCase("S")) {
                            Intent AttDetail = new Intent(activity, SpeakerDetailActivity.class);
                            AttDetail.putExtra("fromActivity", "WallList");
                            AttDetail.putExtra("SpecificWallAttendee", wall_Notifications);
                            AttDetail.putExtra("whoCame", "object");
                            activity.startActivity(AttDetail);
                        }
                    }
                }
        );

        // The avatar URL is kept on the holder. Picasso shows the placeholder while loading and
        // crops the result to a circle.
        holder.image_url = constant.WEBSERVICE_URL
                + constant.ATTENDEE_IMAGE_URL
                + wallNotifications.getPhoto();

        Picasso.with(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_f)
                .transform(new CirclePicassoTransform())
                .into(holder.wall_thumbnail);

        String senderFullName = wallNotifications.getAttendee_name();
        String senderDesignation = wallNotifications.getDesignation();
        String senderCompanyName = wallNotifications.getCompany_name();
        String postedDate = wallNotifications.getNotification_date();

        holder.wallNotificationSenderName.setText(senderFullName);
        holder.wall_notification_sender_desig.setText(senderDesignation);
        holder.wall_notification_sender_company.setText(senderCompanyName);

        // Server dates are expected as "yyyy-MM-dd HH:mm:ss". For example, "2017-03-05 14:07:00"
        // is shown as "05 Mar  14:07", with two spaces kept from the pattern and the month name
        // following the device locale. A missing or unparseable date is shown as it came.
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String finalStartTime = postedDate;
        try {
            date = f1.parse(postedDate);
            long millisecondsStart = date.getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM  HH:mm"); // output type
            finalStartTime = formatter.format(new Date(millisecondsStart));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.wall_notification_date.setText(finalStartTime);
        // A recycled holder may still carry the grey tint of a video without a thumbnail.
        holder.post_thumbnail.clearColorFilter();


        // Image posts show the caption from image_status and hide the text view only when it is
        // null. An empty caption still leaves the view visible, while the video branch hides empty
        // captions through TextUtils.isEmpty.
        if (wallNotifications.getNotification_type()
                .equalsIgnoreCase("image")) {
            holder.post_thumbnail.setVisibility(View.VISIBLE);

            String notificationImageStatus = wallNotifications
                    .getImage_status();

            holder.wallNotificationText
                    .setText(notificationImageStatus);
            if (notificationImageStatus != null) {
                holder.wallNotificationText.setVisibility(View.VISIBLE);
            } else {
                holder.wallNotificationText.setVisibility(View.GONE);
            }

            // Receives the full image URL and the grey colour resource as the placeholder
            // argument.
            ScalingUtilities.loadImage(holder.post_thumbnail, constant.WEBSERVICE_URL
                            + constant.STATUS_IMAGE_URL
                            + wallNotifications.getNotification_content(),
                    R.color.grey);

            holder.post_thumbnail.setVisibility(View.VISIBLE);
            // Hides the video icon and player that a recycled video row may have left visible.
            holder.rlVideoicon.setVisibility(View.GONE);
            holder.playerView.setVisibility(View.GONE);

        }


        // An image row also reaches this test but matches neither branch. A type other than image,
        // video or status leaves the media views as the previous binding left them.
        if (wallNotifications.getNotification_type().equalsIgnoreCase("video")) {

            if (!TextUtils.isEmpty(wallNotifications.getImage_status())) {
                holder.wallNotificationText.setText(wallNotifications.getImage_status());
                holder.wallNotificationText.setVisibility(View.VISIBLE);
            } else {
                holder.wallNotificationText.setVisibility(View.GONE);
            }
            // onBound prepares the Toro helper for this binding, and the player then reports its
            // events back through it. Toro later decides when to play through wantsToPlay and the
            // prepare and start calls.
            holder.helper.onBound();
            holder.playerView.setPlayerCallback(holder.helper);


            String url = constant.WEBSERVICE_URL
                    + constant.STATUS_IMAGE_URL
                    + wallNotifications.getNotification_content();
            Log.i("android", "url is " + url);
            holder.playerView.setMedia(Uri.parse(url));


            if (cd.isConnectingToInternet()) {
                holder.playerView.setVisibility(View.VISIBLE);
                holder.post_thumbnail.setVisibility(View.GONE);
            } else {
                holder.playerView.setVisibility(View.VISIBLE);
                holder.post_thumbnail.setVisibility(View.GONE);
            }

            holder.rlVideoicon.setVisibility(View.VISIBLE);

            // Loads the server's thumbnail when the post has one. Otherwise the view is tinted
            // dark grey, and the clearColorFilter call earlier in the next bind removes that tint.
            if (!TextUtils.isEmpty(wallNotifications.getThumb_image())) {

                ScalingUtilities.loadImage(holder.post_thumbnail, constant.WEBSERVICE_URL
                                + constant.STATUS_IMAGE_THUMB_URL
                                + wallNotifications.getThumb_image(),
                        R.color.grey);
            } else {
                holder.post_thumbnail.setColorFilter(activity.getResources().getColor(android.R.color.darker_gray));
                holder.post_thumbnail.setBackgroundColor(activity.getResources().getColor(android.R.color.darker_gray));
            }


        } else if (wallNotifications.getNotification_type()
                .equalsIgnoreCase("status")) {

            // Status posts have no media, so the text view shows the post content itself and all
            // image and video views are hidden.
            holder.post_thumbnail.setVisibility(View.GONE);

            String notificationContent = wallNotifications
                    .getNotification_content();

            holder.wallNotificationText.setText(notificationContent);
            holder.wallNotificationText.setVisibility(View.VISIBLE);
            holder.rlVideoicon.setVisibility(View.GONE);
            holder.playerView.setVisibility(View.GONE);

        }

    }//Closing onBindViewHolder

    /**
     * Compared ignoring case, so a type such as "Video" also maps to TYPE_VIDEO.
     */
    @Override
    public int getItemViewType(int position) {
        return wallNotificationList.get(position).getNotification_type().equalsIgnoreCase("video") ? TYPE_VIDEO : TYPE_NORMAL;
    }

    /**
     * Uses the position as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return this.wallNotificationList.size();
    }

    /**
     * Returns the entry at location in the current list; the sender-name handler uses it. A
     * location outside the list throws IndexOutOfBoundsException.
     */
    public WallNotifications getWallNotificationFromList(int location) {

        return this.wallNotificationList.get(location);
    }

    /**
     * A non-static inner class, so it reads the adapter's activity, constant, userData,
     * topMgmtFlag and eventId. Toro drives playback through the ToroPlayer methods below, most of
     * which forward to playerView and update rlVideoicon. The playable flag records whether the
     * current media has finished preparing.
     */
    public class RecyclerHolder extends ToroAdapter.ViewHolder implements ToroPlayer {

        String image_url,
                image_post_url = "";
        private WallNotifications wallNotifications;
        LinearLayout main_wall_layout, llCamera, llText, llVideo, post_inner_layout;
        ImageView post_delete_btn, wall_thumbnail, post_thumbnail, rlVideoicon;
        RelativeLayout post_layout, rlData;
        EditText post_status;
        Button select_img_btn, post_submit_btn, post_submit_video, like_btn, comment_btn;
        View view1, view2;
        TextView wallNotificationSenderName, wall_notification_date, wallNotificationText, like_count_text, wall_notification_sender_company, wall_notification_sender_desig, pull_to_refresh, comment_count_text;
        ImageView userImage;
        ExoVideoView playerView;

        ExoPlayerViewHelper helper;
        /**
         * Set by onVideoPrepared and cleared by releasePlayer, onPlaybackError and
         * onPlaybackCompleted. isPrepared reads it.
         */
        private boolean playable = false;

        /**
         * Looks up every view by id, so the row layout must contain all of them for the typeface
         * and visibility calls below to succeed. The font is loaded from assets again for each new
         * holder.
         */
        public RecyclerHolder(View convertView) {
            super(convertView);

            pull_to_refresh = (TextView) convertView.findViewById(R.id.pulltorefresh);
            playerView = (ExoVideoView) convertView.findViewById(R.id.video);
            post_layout = (RelativeLayout) convertView.findViewById(R.id.post_layout);
            main_wall_layout = (LinearLayout) convertView.findViewById(R.id.main_wall_layout);
            llCamera = (LinearLayout) convertView.findViewById(R.id.llCamera);
            llText = (LinearLayout) convertView.findViewById(R.id.llText);
            rlData = (RelativeLayout) convertView.findViewById(R.id.rlData);
            llVideo = (LinearLayout) convertView.findViewById(R.id.llVideo);
            rlVideoicon = (ImageView) convertView.findViewById(R.id.rlVideoicon);
            post_status = (EditText) convertView.findViewById(R.id.post_status);
            view1 = convertView.findViewById(R.id.view1);
            view2 = convertView.findViewById(R.id.view2);
            select_img_btn = (Button) convertView.findViewById(R.id.select_img_btn);
            post_submit_btn = (Button) convertView.findViewById(R.id.post_submit_btn);
            post_submit_video = (Button) convertView.findViewById(R.id.post_submit_video);
            post_delete_btn = (ImageView) convertView.findViewById(R.id.post_delete_btn);
            wall_thumbnail = (ImageView) convertView.findViewById(R.id.wall_sender_thumbnail);
            wallNotificationSenderName = (TextView) convertView.findViewById(R.id.wall_notification_sender_name);
            wall_notification_date = (TextView) convertView.findViewById(R.id.wall_notification_date);
            wall_notification_sender_desig = (TextView) convertView.findViewById(R.id.wall_notification_sender_desig);
            wall_notification_sender_company = (TextView) convertView.findViewById(R.id.wall_notification_sender_company);
            wallNotificationText = (TextView) convertView.findViewById(R.id.wall_notification_text);
            post_thumbnail = (ImageView) convertView.findViewById(R.id.post_thumbnail);
            like_count_text = (TextView) convertView.findViewById(R.id.like_count_text);
            comment_count_text = (TextView) convertView.findViewById(R.id.comment_count_text);
            post_inner_layout = (LinearLayout) convertView.findViewById(R.id.post_inner_layout);
            like_btn = (Button) convertView.findViewById(R.id.like_btn);
            comment_btn = (Button) convertView.findViewById(R.id.comment_btn);
            userImage = (ImageView) convertView.findViewById(R.id.imgProfile);
            Typeface Futura = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");

            // The helper is tied to this holder and its itemView. onBindViewHolder later calls
            // helper.onBound and sets the helper as playerView's callback.
            helper = new ExoPlayerViewHelper(this, itemView);
            wall_notification_date.setTypeface(Futura);
            post_status.setTypeface(Futura);
            wallNotificationSenderName.setTypeface(Futura);
            wall_notification_sender_desig.setTypeface(Futura);
            wall_notification_sender_company.setTypeface(Futura);
            wallNotificationText.setTypeface(Futura);
            like_count_text.setTypeface(Futura);
            comment_count_text.setTypeface(Futura);
            pull_to_refresh.setTypeface(Futura);
            // Every row loads the signed-in user's profile photo from userData into userImage, not
            // the poster's photo.
            Picasso.with(activity)
                    .load(constant.WEBSERVICE_URL
                            + constant.ATTENDEE_IMAGE_URL
                            + userData.getPhoto())
                    .placeholder(R.drawable.user_pic_f)
                    .transform(new CirclePicassoTransform())
                    .into(userImage);
            // For users whose flag is "0", the like and comment controls are hidden for the life
            // of the holder and the composer buttons get swapped backgrounds. For the two event
            // ids checked next, those backgrounds are overwritten again.
            if (topMgmtFlag.equalsIgnoreCase("0")) {
                like_count_text.setVisibility(View.GONE);
                comment_count_text.setVisibility(View.GONE);
                like_btn.setVisibility(View.GONE);
                comment_btn.setVisibility(View.GONE);
                select_img_btn.setBackgroundResource(R.drawable.text_post);
                post_submit_btn.setBackgroundResource(R.drawable.camra_icon);
                post_submit_video.setBackgroundResource(R.drawable.video);
            }
            // The session event id picks a colour scheme. The two listed ids colour the sender
            // name and the composer bar, show view2 as a white divider and set a weight sum of 3.
            // Any other id hides view2 and uses a weight sum of 2.
            if (eventId.equalsIgnoreCase("32")) {
                wallNotificationSenderName.setTextColor(activity.getResources().getColor(R.color.rcf));
                post_inner_layout.setBackgroundColor(activity.getResources().getColor(R.color.rcf));
                post_inner_layout.setWeightSum(3);
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(activity.getResources()
                        .getColor(R.color.white));
                view1.setBackgroundColor(activity.getResources()
                        .getColor(R.color.white));
                select_img_btn.setBackgroundResource(R.drawable.camra_icon);
                post_submit_btn.setBackgroundResource(R.drawable.text_post);
                post_submit_video.setBackgroundResource(R.drawable.video);
            } else if (eventId.equalsIgnoreCase("33")) {
                wallNotificationSenderName.setTextColor(activity.getResources().getColor(R.color.rhf));
                post_inner_layout.setBackgroundColor(activity.getResources().getColor(R.color.rhf));
                post_inner_layout.setWeightSum(3);
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(activity.getResources()
                        .getColor(R.color.white));
                view1.setBackgroundColor(activity.getResources()
                        .getColor(R.color.white));
                select_img_btn.setBackgroundResource(R.drawable.camra_icon);
                post_submit_btn.setBackgroundResource(R.drawable.text_post);
                post_submit_video.setBackgroundResource(R.drawable.video);
            } else {
                view2.setVisibility(View.GONE);
                view2.setBackgroundColor(activity.getResources()
                        .getColor(R.color.bgView));
                post_inner_layout.setWeightSum(2);
            }
        }

        @CallSuper
        public void onAttachedToWindow() {
            helper.onAttachedToWindow();
        }

        @CallSuper
        public void onDetachedFromWindow() {
            helper.onDetachedFromWindow();
        }


        @Override
        public void bind(RecyclerView.Adapter adapter, @Nullable Object item) {

        }


        /**
         * Prepares the player; playWhenReady tells it whether to begin as soon as preparation
         * ends.
         */
        @Override
        public void preparePlayer(boolean playWhenReady) {
            playerView.preparePlayer(playWhenReady);
            Log.i("test", "preparePlayer");
        }

        /**
         * Releases the player and clears playable, so isPrepared reports false until the next
         * onVideoPrepared.
         */
        @Override
        public void releasePlayer() {
            playerView.releasePlayer();
            playable = false;
        }

        /**
         * When playback starts, the icon becomes visible, is tagged "pause" and shows the pause
         * image.
         */
        @Override
        public void start() {
            playerView.start();
            rlVideoicon.setVisibility(View.VISIBLE);
            rlVideoicon.setTag("pause");

            Log.i("test", "start");
            rlVideoicon.setImageResource(R.drawable.ic_media_pause);
        }

        /**
         * The reverse of start: the icon shows the play image and is tagged "play".
         */
        @Override
        public void pause() {
            playerView.pause();
            rlVideoicon.setImageResource(R.drawable.ic_media_play);
            Log.i("test", "pause");
            rlVideoicon.setTag("play");


        }

        @Override
        public long getDuration() {
            return playerView.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return playerView.getCurrentPosition();
        }

        @Override
        public void seekTo(long pos) {
            playerView.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return playerView.isPlaying();
        }

        /**
         * Playback is wanted once the fraction of the row visible in its parent is at least 0.75.
         * For example, a row with 80% on screen qualifies and one with 60% does not.
         */
        @Override
        public boolean wantsToPlay() {
            return visibleAreaOffset() >= 0.75;
        }

        /**
         * Marks the media ready; isPrepared also needs a live player.
         */
        @CallSuper
        @Override
        public void onVideoPrepared() {
            playable = true;
        }

        @Override
        public int getBufferPercentage() {
            return playerView.getBufferPercentage();
        }

        /**
         * Clears playable and returns true for every error.
         */
        @Override
        public boolean onPlaybackError(Exception error) {
            playable = false;
            return true;
        }

        @Nullable
        @Override
        public String getMediaId() {
            return null;
        }

        @Override
        public void stop() {
            playerView.stop();
            rlVideoicon.setImageResource(R.drawable.ic_media_play);
            Log.i("test", "stop");
            rlVideoicon.setTag("play");
        }

        @NonNull
        @Override
        public View getPlayerView() {
            return playerView;
        }

        @Override
        public void onActivityActive() {

        }

        @Override
        public void onActivityInactive() {

        }

        @Override
        public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
            playerView.setVolume(volume);
        }

        /**
         * Uses the adapter position, so among rows that want to play, the order follows list
         * order.
         */
        @Override
        public int getPlayOrder() {
            return getAdapterPosition();
        }


        @Override
        public void onVideoPreparing() {

        }

        /**
         * Swaps the thumbnail out for the player once playback begins.
         */
        @Override
        public void onPlaybackStarted() {

            post_thumbnail.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPlaybackPaused() {

        }

        /**
         * Clears playable, stops the player and resets the icon, so a finished row needs preparing
         * again before it can replay.
         */
        @Override
        public void onPlaybackCompleted() {
            playable = false;
            playerView.stop();
            rlVideoicon.setImageResource(R.drawable.ic_media_play);
            rlVideoicon.setTag("play");
        }

        /**
         * Needs both the prepared flag and a live player. After releasePlayer, an error or
         * completion it is false until onVideoPrepared runs again.
         */
        @Override
        public boolean isPrepared() {
            return playable && playerView.getPlayer() != null;
        }

        /**
         * Asks ToroUtil for the visible fraction of itemView within its parent; wantsToPlay
         * compares it with 0.75.
         */
        @Override
        public float visibleAreaOffset() {
            return ToroUtil.visibleAreaOffset(this, itemView.getParent());
        }


    }


    /**
     * Posts a like toggle for the post held in the shared userType and noty_id fields, along with
     * the session token and event. It sends no like or unlike value, only the post and the user
     * type. Whatever the answer, onPostExecute starts FetchWallNotification, which reloads counts
     * and like flags from the server.
     */
    private class updateLike extends AsyncTask<Void, Void, Void> {
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in pDialog so that FetchWallNotification's onPostExecute can
            // dismiss it.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            nameValuePair.add(new BasicNameValuePair("user_type", userType));
            nameValuePair.add(new BasicNameValuePair("noty_id", noty_id));
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));

            String jsonStr = sh.makeServiceCall(likeUpdateUrl,
                    ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            // A null response leaves error and message empty, and a response that fails to parse
            // is printed and ignored.
            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);

                    error = jsonResult.getString("status");
                    message = jsonResult.getString("message");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Chained here so that the refetch starts only after the like call has returned.
            new FetchWallNotification().execute();
        }

    }

    /**
     * Downloads the full wall list for the current event and, when the server answers with
     * success, replaces the local table with it and points the adapter at the parsed result.
     */
    private class FetchWallNotification extends
            AsyncTask<Void, Void, Void> {
        /**
         * Stays "" unless doInBackground sets it, and onPostExecute treats anything other than
         * "success" as a failure.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The second call replaces the first. The thread ends at THREAD_PRIORITY_BACKGROUND
            // plus THREAD_PRIORITY_MORE_FAVORABLE, that is 10 + (-1) = 9, one step more favourable
            // than plain background.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));

            String jsonStr = sh.makeServiceCall(notifiUrl,
                    ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);
            // The status and the parsed list are both computed even for a failed call;
            // onPostExecute checks status before using the list.
            status = ServiceHandler.status(jsonStr);
            wallNotificationParser = new WallNotificationsParser();
            wallNotificationListData = wallNotificationParser
                    .wallNotification_Parser(jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismisses the dialog created by updateLike if it is still set.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;

            }
            // A failed fetch keeps the stored and the shown posts.
            if (!status.equalsIgnoreCase("success")) {
                return;
            }

            // The order matters: the table is emptied, refilled from the parsed list with the
            // stored handle, then read back into wallNotificationDBList.
            welvonexDB.clearWallNotifcationTable();

            welvonexDB.insertWallNotificationData(
                    wallNotificationListData, db);
            wallNotificationDBList = welvonexDB
                    .getWallNotifications();
            WallNotificationAdapter = new WallNotificationListAdapter_AutpPlay(
                    appDelegate, activity, wallNotificationDBList,
                    accessToken);

            // clear() empties the list object this adapter was built with, which the caller may
            // also hold. The field then points at the freshly parsed list, so rows bind from that
            // list rather than from the database copy.
            wallNotificationList.clear();

            wallNotificationList = wallNotificationListData;


            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onPostExecute already runs on the main thread, so runOnUiThread runs the
                    // notify immediately.
                    notifyDataSetChanged();
                }
            });
        }
    }


    ///////////////////// Delete Post Noty /////////////////////////


    /**
     * Async task class to get json by making HTTP call
     */
    private class DeleteWallPostNotification extends
            AsyncTask<Void, Void, Void> {
        /**
         * Stays "" unless doInBackground sets it, which counts as failure in onPostExecute.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // The non-cancelable dialog stays up until onPostExecute dismisses it, whether the
            // delete succeeds or fails.
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            // The confirmation dialog sets noty_id just before execute().
            nameValuePair.add(new BasicNameValuePair("noty_id", noty_id));
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));

            String jsonStr = sh.makeServiceCall(notifiDeleteUrl,
                    ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);
            status = ServiceHandler.status(jsonStr);
            wallNotificationParser = new WallNotificationsParser();
            // The delete endpoint's response is parsed as a full wall list, and on success that
            // list replaces both the local table and the adapter data below.
            wallNotificationListData = wallNotificationParser
                    .wallNotification_Parser(jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismisses this task's own dialog before the status check, so it closes even when the
            // delete fails.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;

            }
            // A failed delete keeps the stored and the shown posts.
            if (!status.equalsIgnoreCase("success")) {
                return;
            }

            // The same refresh sequence as FetchWallNotification, using the list parsed from the
            // delete response.
            welvonexDB.clearWallNotifcationTable();

            welvonexDB.insertWallNotificationData(
                    wallNotificationListData, db);
            wallNotificationDBList = welvonexDB
                    .getWallNotifications();
            WallNotificationAdapter = new WallNotificationListAdapter_AutpPlay(
                    appDelegate, activity, wallNotificationDBList,
                    accessToken);

            // Empties the list the adapter was built with before the field is pointed at the
            // parsed list.
            wallNotificationList.clear();

            wallNotificationList = wallNotificationListData;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Turns a past epoch time in milliseconds, despite the parameter name, into a rough relative
     * phrase by cascading through second thresholds. The month and year counts divide days by 31
     * and 365.
     */
    public static String getDisplayableTime(long delta) {
        String difference = null;
        Long mDate = System.currentTimeMillis();
        // Returns null when the time is now or in the future, since only this branch assigns
        // difference.
        if (mDate > delta) {
            long diff = mDate - delta;
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            long months = days / 31;
            long years = days / 365;

            if (seconds < 0) {
                difference = "not yet";
            } else if (seconds < 60) {
                difference = seconds == 1 ? "one second ago" : seconds
                        + " seconds ago";
            } else if (seconds < 120) {
                difference = "a minute ago";
            } else if (seconds < 2700) // 45 * 60
            {
                // For example, 2,000 seconds ago gives minutes = 33 and "33 minutes ago".
                difference = minutes + " minutes ago";
            } else if (seconds < 5400) // 90 * 60
            {
                // Covers 2,700 to 5,399 seconds; 3,000 seconds, for example, reads "an hour ago".
                difference = "an hour ago";
            } else if (seconds < 86400) // 24 * 60 * 60
            {
                // For example, 10,800 seconds gives hours = 3 and "3 hours ago".
                difference = hours + " hours ago";
            } else if (seconds < 172800) // 48 * 60 * 60
            {
                // Any age from 24 up to 48 hours reads "yesterday", whatever the calendar day.
                difference = "yesterday";
            } else if (seconds < 2592000) // 30 * 24 * 60 * 60
            {
                // For example, 5 days is 432,000 seconds, below the 30-day limit, and reads "5
                // days ago".
                difference = days + " days ago";
            } else if (seconds < 31104000) // 12 * 30 * 24 * 60 * 60
            {
                // For example, 40 days is 3,456,000 seconds, past the 30-day mark, and 40 / 31 = 1
                // gives "one month ago". 100 days gives 100 / 31 = 3 and "3 months ago".
                difference = months <= 1 ? "one month ago" : months
                        + " months ago";
            } else {
                // From 31,104,000 seconds, that is 360 days, on. At 362 days, years = 362 / 365 =
                // 0, which the years <= 1 test shows as "one year ago". At 800 days, years = 2 and
                // the result is "2 years ago".
                difference = years <= 1 ? "one year ago" : years + " years ago";
            }
        }
        return difference;
    }
}
