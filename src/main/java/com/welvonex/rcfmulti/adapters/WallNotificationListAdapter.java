/*
 * Feeds an Android ListView with wall posts for the current event, drawing each row from a
 * WallNotifications item and wiring its buttons to detail screens and to server calls. The
 * constructor pulls the access token, event id, posting flag and user profile from
 * SessionManagement and DBHelper, and builds the like, delete and wall URLs from Constants. Liking
 * a row starts updateLike, which chains into FetchWallNotification once its request returns;
 * deleting starts DeleteWallPostNotification. On a "success" status, the fetch and delete tasks
 * rewrite the local wall table and swap in the parsed list before calling notifyDataSetChanged.
 * The tasks read noty_id, userType and pDialog from adapter fields that click handlers and earlier
 * tasks set just before them, and getDisplayableTime is a standalone helper turning a past
 * epoch-millisecond time into a relative phrase.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.welvonex.rcfmulti.ScaledImageView;
import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.VideoActivity;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.WallNotificationsParser;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.ScalingUtilities;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are recycled through ViewHolder, and the per-event styling and the posting flag are applied
 * only when a row is first inflated, which works because both come from fields fixed in the
 * constructor.
 */
public class WallNotificationListAdapter extends BaseAdapter {
    private static final int ACTION_REQUEST_CAMERA = 1;
    private static final int ACTION_REQUEST_GALLERY = 2;
    private static int RESULT_LOAD_IMAGE = 1;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Backing list for getCount, getItem and getView; the fetch and delete tasks replace this
     * reference with freshly parsed data after a successful call.
     */
    List<WallNotifications> wallNotificationList;
    /**
     * Filled from the database after each successful refresh and passed to the adapter instance
     * the tasks build into WallNotificationAdapter.
     */
    private List<WallNotifications> wallNotificationDBList;
    /**
     * Parsed server answer written by the background half of the fetch and delete tasks and read
     * later in their onPostExecute on the UI thread.
     */
    ArrayList<WallNotifications> wallNotificationListData;
    private ListView wallNotificationListView;
    /**
     * noty_id and userType are set by click handlers right before a task starts, and the task
     * reads them when it runs, so they always describe the most recent click.
     */
    String eventId,noty_id,userType;
    String picturePath;
    int loader = R.drawable.ic_launcher;
    String apiAccessToken;
    MyApplication appDelegate;
    private String attendeeId;
    private String accessToken;
    String postMsg = "";
    String likeUpdateUrl = "", postUrl = "";
    SessionManagement session;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    UserProfile userData;
    private Constants constant;
    private WallNotificationsParser wallNotificationParser;
    String notificationId,notifiUrl;
    /**
     * Index of the last tapped row, set by the comment, like-count, comment-button and thumbnail
     * handlers and sent on to detail screens as a string extra.
     */
    int positionComment = 0;
    /**
     * Shared by all three tasks: updateLike and the delete task create it, and the fetch and
     * delete tasks dismiss it and set it back to null when they finish.
     */
    ProgressDialog pDialog;
    MixpanelAPI mixpanel;     // Conversion Tracking Variable
    private String EventName = "";
    Date date;
    /**
     * Session skip flag; only "1" shows the posting bar and lets posts, likes, comments and like
     * lists go through, while any other value gets a toast instead.
     */
    private String topMgmtFlag = "0";
    private String eventID = "0";
    private WallNotificationListAdapter WallNotificationAdapter;

    // Url for post deletion
    String notifiDeleteUrl = "",wallImageName="";

    /**
     * Reads everything it needs once, so a change to session values only takes effect in a newly
     * built adapter; each endpoint URL is WEBSERVICE_URL plus WEBSERVICE_FOLDER plus a per-action
     * path.
     */
    public WallNotificationListAdapter(MyApplication appDelegate, Activity activity,
                                       List<WallNotifications> wallNotificationList, String apiAccessToken) {
        this.activity = activity;
        this.wallNotificationList = wallNotificationList;
        this.appDelegate = appDelegate;
        this.attendeeId = appDelegate.getAttendeeId();
        this.session = new SessionManagement(appDelegate);
        this.accessToken = session.getAccessToken();
        eventId = session.getEventId();
        EventName = session.getEventName();
        this.welvonexDB = DBHelper.getInstance(activity);
        if (welvonexDB != null) {
            // db is the handle later passed to insertWallNotificationData when the tasks rewrite
            // the wall table.
            db = welvonexDB.getReadableDatabase();
        }
        // getUserProfile must return a profile here, because its attendee id and photo are read
        // straight away and in every freshly inflated row.
        this.userData = welvonexDB.getUserProfile();
        // Replaces the id taken from MyApplication above, so the stored profile wins; this value
        // decides which rows show the delete button.
        attendeeId = userData.getAttendee_id();
        // The session's skip flag is kept as the permission flag checked by the posting bar and
        // the like and comment handlers.
        topMgmtFlag =session.getSkipFlag();
        eventID = session.getEventId();

        constant = new Constants();
        String projectToken = Constants.PROJECT_TOKEN;
        // One MixpanelAPI instance per adapter, used by the click handlers in getView to track
        // button events.
        this.mixpanel = MixpanelAPI.getInstance(appDelegate, projectToken);

        // Endpoint for toggling a like; updateLike posts to it.
        likeUpdateUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.LIKE_URL;

        // Endpoint for removing a post; DeleteWallPostNotification posts to it and expects the
        // updated wall back.
        notifiDeleteUrl  = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.POST_DELETE_URL;
        // Endpoint that returns the whole wall for an event, used by FetchWallNotification.
        notifiUrl=constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.INDEPENDENT_WALL_NOTIFICATION_URL;
    }

    @Override
    public int getCount() {

        // Follows whatever list is current, so the count changes once a task swaps the list and
        // calls notifyDataSetChanged.
        return wallNotificationList.size();
    }

    @Override
    public Object getItem(int location) {
        return wallNotificationList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id names a slot, not a post, and can point
        // at another post after a refresh.
        return position;
    }

    /**
     * Same lookup as getItem but typed, used by the sender-name click handler.
     */
    public WallNotifications getWallNotificationFromList(int position) {
        return wallNotificationList.get(position);
    }


    /**
     * Builds or reuses a row, then rebinds everything that depends on the item: delete button,
     * like state and counts, click handlers, author photo and text, date and the media area chosen
     * by notification type. Handlers capture the final position and read the list again when
     * clicked, so they see the list that is current at click time.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The inflater is looked up on every call, even when a recycled row is reused.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh row gets the view lookups, fonts, colours and the signed-in user's photo;
        // recycled rows keep what they got at their first inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wall_list_row_for_image,
                    null);
            holder = new ViewHolder();
            WallNotifications item = new WallNotifications();

            holder.pull_to_refresh = (TextView) convertView.findViewById(R.id.pulltorefresh);
            holder.post_layout = (RelativeLayout) convertView.findViewById(R.id.post_layout);
            holder.main_wall_layout = (LinearLayout) convertView.findViewById(R.id.main_wall_layout);
            holder.llCamera = (LinearLayout) convertView.findViewById(R.id.llCamera);
            holder.llText = (LinearLayout) convertView.findViewById(R.id.llText);
            holder.llVideo = (LinearLayout) convertView.findViewById(R.id.llVideo);
            holder.rlVideoicon = (ImageView) convertView.findViewById(R.id.rlVideoicon);
            holder.post_status = (EditText) convertView.findViewById(R.id.post_status);

            holder.view1 = convertView.findViewById(R.id.view1);
            holder.view2 = convertView.findViewById(R.id.view2);

            holder.select_img_btn = (Button) convertView.findViewById(R.id.select_img_btn);
            holder.post_submit_btn = (Button) convertView.findViewById(R.id.post_submit_btn);
            holder.post_submit_video = (Button) convertView.findViewById(R.id.post_submit_video);

            holder.post_delete_btn = (ImageView) convertView.findViewById(R.id.post_delete_btn);


            holder.wall_thumbnail = (ImageView) convertView.findViewById(R.id.wall_sender_thumbnail);
            holder.wallNotificationSenderName = (TextView) convertView.findViewById(R.id.wall_notification_sender_name);
            holder.wall_notification_date = (TextView) convertView.findViewById(R.id.wall_notification_date);
            holder.wall_notification_sender_desig = (TextView) convertView.findViewById(R.id.wall_notification_sender_desig);
            holder.wall_notification_sender_company = (TextView) convertView.findViewById(R.id.wall_notification_sender_company);
            holder.wallNotificationText = (TextView) convertView.findViewById(R.id.wall_notification_text);
            holder.post_thumbnail = (ScaledImageView) convertView
                    .findViewById(R.id.post_thumbnail);
            holder.like_count_text = (TextView) convertView
                    .findViewById(R.id.like_count_text);

            holder.comment_count_text = (TextView) convertView
                    .findViewById(R.id.comment_count_text);
            holder.post_inner_layout = (LinearLayout) convertView
                    .findViewById(R.id.post_inner_layout);
            holder.like_btn = (Button) convertView.findViewById(R.id.like_btn);
            holder.comment_btn = (Button) convertView
                    .findViewById(R.id.comment_btn);

            holder.userImage = (ImageView) convertView
                    .findViewById(R.id.imgProfile);
            // When posting is not allowed, counts and like and comment buttons are hidden and the
            // three post buttons use the text, camera and video icons in that order.
            if(topMgmtFlag.equalsIgnoreCase("0")){
                holder.like_count_text.setVisibility(View.GONE);
                holder.comment_count_text.setVisibility(View.GONE);
                holder.like_btn.setVisibility(View.GONE);
                holder.comment_btn.setVisibility(View.GONE);
                holder.select_img_btn.setBackgroundResource(R.drawable.text_post);
                holder.post_submit_btn.setBackgroundResource(R.drawable.camra_icon);
                holder.post_submit_video.setBackgroundResource(R.drawable.video);
            }
            // Event ids "32" and "33" each get their own colour resource, a three-way post bar
            // with view2 shown, and camera, text and video icons; any other event gets a two-way
            // bar with view2 hidden and no icon change.
            if (eventId.equalsIgnoreCase("32")) {

                holder.wallNotificationSenderName.setTextColor(activity.getResources().getColor(R.color.rcf));
                holder.post_inner_layout.setBackgroundColor(activity.getResources().getColor(R.color.rcf));
                holder.post_inner_layout.setWeightSum(3);
                holder.view2.setVisibility(View.VISIBLE);
                holder.view2.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.view1.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.select_img_btn.setBackgroundResource(R.drawable.camra_icon);
                holder.post_submit_btn.setBackgroundResource(R.drawable.text_post);
                holder.post_submit_video.setBackgroundResource(R.drawable.video);

            } else if (eventId.equalsIgnoreCase("33")) {
                holder.wallNotificationSenderName.setTextColor(activity.getResources().getColor(R.color.rhf));
                holder.post_inner_layout.setBackgroundColor(activity.getResources().getColor(R.color.rhf));
                holder.post_inner_layout.setWeightSum(3);
                holder.view2.setVisibility(View.VISIBLE);
                holder.view2.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.view1.setBackgroundColor(activity.getResources().getColor(R.color.white));

                holder.select_img_btn.setBackgroundResource(R.drawable.camra_icon);
                holder.post_submit_btn.setBackgroundResource(R.drawable.text_post);
                holder.post_submit_video.setBackgroundResource(R.drawable.video);

            } else {
                holder.view2.setVisibility(View.GONE);
                holder.view2.setBackgroundColor(activity.getResources().getColor(R.color.bgView));
                holder.post_inner_layout.setWeightSum(2);
            }

            // The font is created from assets once per inflated row, not on each bind.
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.wall_notification_date.setTypeface(typeFace);
            holder.post_status.setTypeface(typeFace);
            holder.wallNotificationSenderName.setTypeface(typeFace);
            holder.wall_notification_sender_desig.setTypeface(typeFace);
            holder.wall_notification_sender_company.setTypeface(typeFace);
            holder.wallNotificationText.setTypeface(typeFace);
            holder.like_count_text.setTypeface(typeFace);
            holder.comment_count_text.setTypeface(typeFace);
            holder.pull_to_refresh.setTypeface(typeFace);


            // This avatar is the signed-in user's photo from the profile, not the post author's,
            // and it is set only once per inflated row.
            Picasso.with(activity)
                    .load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + userData.getPhoto())
                    .placeholder(R.drawable.user_pic_f)
                    .transform(new CirclePicassoTransform()).into(holder.userImage);



            // Storing the holder lets later calls for this view skip all the lookups above.
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row carries the posting bar, and only with flag "1"; every other position
        // hides it, which matters for recycled views that were once row 0.
        if (position == 0) {
            if (topMgmtFlag.equalsIgnoreCase("1")) {
                holder.post_layout.setVisibility(View.VISIBLE);
            }else{
                holder.post_layout.setVisibility(View.GONE);
            }

            // The four entry points start PostActivity with an actionFlag of status, video, status
            // and image; the text field and the text button both map to status.
            holder.post_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topMgmtFlag.equalsIgnoreCase("1")) {
                        Intent postIntent = new Intent(activity, PostActivity.class);
                        postIntent.putExtra("actionFlag", "status");
                        activity.startActivity(postIntent);
                    } else {
                        Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(activity, "Only for Top Mangement", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(activity, "Only for Top Mangement", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            holder.post_layout.setVisibility(View.GONE);
        }
        // getting data for the row
        final WallNotifications wallNotifications = wallNotificationList.get(position);
        // wallImageName ends up holding the content of whichever row was bound last.
        wallImageName = wallNotifications.getNotification_content();
        // Only the author, matched by object id to the signed-in attendee id, sees the delete
        // button; INVISIBLE rather than GONE keeps the row layout the same for every row.
        if (wallNotifications.getObject_id().equalsIgnoreCase(attendeeId)) {
            holder.post_delete_btn.setVisibility(View.VISIBLE);
        } else {
            holder.post_delete_btn.setVisibility(View.INVISIBLE);
        }
        // Rebuilds the whole like list on every bind, one int per row in list order, and hands it
        // to MyApplication; each row's total likes must parse as an int or parseInt throws.
        // Example: totals "3", "0", "12" give [3, 0, 12].
        ArrayList<Integer> tempLikeList = new ArrayList<Integer>();

        for (int i = 0; i < wallNotificationList.size(); i++) {
            tempLikeList.add(Integer.parseInt(wallNotificationList.get(i)
                    .getTotalLikes()));

        }

        appDelegate.setLikeList(tempLikeList);


        // Counts arrive as strings and are shown with a fixed suffix, for example "4 Likes" and "2
        // Comments".
        holder.like_count_text.setText(wallNotifications.getTotalLikes() + " Likes");
        holder.comment_count_text.setText(wallNotifications.getTotalComment() + " Comments");
        // Like flag "0" means not liked; any other value picks the liked drawable, chosen by the
        // eventId kept in SharedPrefsManager rather than the session's event id.
        if (wallNotifications.getLike().equalsIgnoreCase("0")) {
            holder.like_btn.setBackgroundResource(R.drawable.like);
        } else {
            if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
                holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
            }else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
                holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
            }else{
                holder.like_btn.setBackgroundResource(R.drawable.liked);
            }



        }

        // The tracking event is sent on every tap, even when the flag then blocks the like.
        holder.like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The event properties come from static fields of MainActivity; a
                    // JSONException only skips tracking and the like still proceeds.
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);

                    props.put("City", MainActivity.scity);

                 /* This call just logs that event to Mixpanel. You can log events
                  as often as you like. Mixpanel allows you to segment,
                  analyze, and compare your events once your code is sending data.
                */
                    mixpanel.track("Like Button Clicked", props);

                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                if (topMgmtFlag.equalsIgnoreCase("1")) {


                    // The visual change is optimistic and based on the stored like flag and total,
                    // which stay unchanged until a refresh: with total "5", an unliked row shows
                    // 6, a liked row shows 4, and a liked row at 0 stays at 0. The server's
                    // numbers arrive when the chained refresh replaces the list.
                    if (wallNotificationList.get(position).getLike().equalsIgnoreCase("0")) {
                        if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
                            holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
                        }else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
                            holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
                        }else{
                            holder.like_btn.setBackgroundResource(R.drawable.liked);
                        }
                        int counter = 1;
                        int newLikes = Integer.parseInt(wallNotificationList
                                .get(position).getTotalLikes());
                        newLikes = newLikes + counter;
                        holder.like_count_text.setText(newLikes + " Likes");
                    } else {
                        holder.like_btn.setBackgroundResource(R.drawable.like);
                        int counter = 1;
                        int newLikes = Integer.parseInt(wallNotificationList
                                .get(position).getTotalLikes());
                        if (newLikes > 0) {
                            newLikes = newLikes - counter;
                        } else {
                            newLikes = 0;
                        }

                        holder.like_count_text.setText(newLikes + " Likes");
                    }
                    int newLikes = Integer.parseInt(wallNotificationList
                            .get(position).getTotalLikes());
                    newLikes = newLikes + 1;

                    // userType and noty_id must be set before execute, because updateLike reads
                    // these fields from its background thread.
                    userType = wallNotificationList.get(position)
                            .getType_of_user();

                    noty_id = wallNotificationList
                            .get(position).getNotification_id();

                    // updateLike posts the like toggle and then starts FetchWallNotification
                    // whatever the server answered.
                    new updateLike().execute();
                } else {
                    Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // The comment count and the comment button both open CommentDetailActivity with the same
        // three extras: post id, position and the whole item.
        holder.comment_count_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);

                    props.put("City", MainActivity.scity);

                 /* This call just logs that event to Mixpanel. You can log events
                  as often as you like. Mixpanel allows you to segment,
                  analyze, and compare your events once your code is sending data.
                */
                    mixpanel.track("Comment Button Clicked", props);

                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;

                    WallNotifications specificWallData = wallNotificationList
                            .get(positionComment);

                    notificationId = specificWallData.getNotification_id();
                    Intent commentDetail = new Intent(activity,
                            CommentDetailActivity.class);
                    commentDetail.putExtra("notificationId", specificWallData.getNotification_id());
                    // The position travels as a string, for example "2" for the third row.
                    commentDetail.putExtra("positionComment", "" + positionComment);
                    commentDetail.putExtra("SpecificWallData", specificWallData);
                    activity.startActivity(commentDetail);
                } else {
                    Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Unlike the other handlers, this one tracks an event with no properties and also passes
        // the event id on to LikeActivity.
        holder.like_count_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mixpanel.track("Like Count");

                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;
                    WallNotifications specificWallData = wallNotificationList
                            .get(positionComment);
                    notificationId = specificWallData.getNotification_id();
                    Intent commentDetail = new Intent(activity,
                            LikeActivity.class);
                    commentDetail.putExtra("positionComment", ""
                            + positionComment);
                    commentDetail.putExtra("notificationId", notificationId);
                    commentDetail.putExtra("eventId", eventId);
                    commentDetail.putExtra("SpecificWallData", specificWallData);
                    activity.startActivity(commentDetail);
                } else {
                    Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The delete button is not gated by the posting flag; only the author's rows show it.
        // Confirming stores the post id in noty_id and starts the delete task, and cancelling does
        // nothing.
        holder.post_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Post")
                        .setMessage("Are you sure you want to delete this post?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                noty_id = wallNotificationList
                                        .get(position).getNotification_id();
                                new DeleteWallPostNotification().execute();

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });

        holder.comment_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation", MainActivity.sdesig);
                    props.put("Email", MainActivity.semail);

                    props.put("City", MainActivity.scity);

                 /* This call just logs that event to Mixpanel. You can log events
                  as often as you like. Mixpanel allows you to segment,
                  analyze, and compare your events once your code is sending data.
                */
                    mixpanel.track("Comment Button Clicked", props);

                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }

                if (topMgmtFlag.equalsIgnoreCase("1")) {
                    positionComment = position;
                    WallNotifications specificWallData = wallNotificationList
                            .get(positionComment);
                    Intent msgDetail = new Intent(activity,
                            CommentDetailActivity.class);
                    msgDetail.putExtra("notificationId", specificWallData.getNotification_id());
                    msgDetail.putExtra("positionComment", "" + positionComment);
                    msgDetail.putExtra("SpecificWallData", specificWallData);
                    activity.startActivity(msgDetail);
                } else {
                    Toast.makeText(activity, "Only for Top Management", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only image and video items react to a tap; status items and other types do nothing.
        // Image items pass the bare content name to GalleryDetailActivity, while video items pass
        // a full URL built with STATUS_IMAGE_URL.
        holder.post_thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                positionComment = position;
                WallNotifications specificWallData = wallNotificationList
                        .get(positionComment);

                if (wallNotificationList
                        .get(position)
                        .getNotification_type()
                        .equalsIgnoreCase(
                                "image")) {


                    String imageURLName = specificWallData.getNotification_content();

                    Intent i = new Intent(activity,
                            GalleryDetailActivity.class);
                    i.putExtra("specificImageName", imageURLName);
                    i.putExtra("specificImageTitle","Image");
                    i.putExtra("Checkflag", "wall");
                    activity.startActivity(i);

                } else if (wallNotificationList
                        .get(position)
                        .getNotification_type()
                        .equalsIgnoreCase(
                                "video")) {

                    String url = constant.WEBSERVICE_URL + constant.STATUS_IMAGE_URL + specificWallData.getNotification_content();
                    Intent intent = new Intent(activity, VideoActivity.class);
                    intent.putExtra("videourl", url);
                    activity.startActivity(intent);
                }

            }
        });

        // making a click of sender name
        holder.wallNotificationSenderName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Type "A" opens the attendee screen and "S" the speaker screen, both given the
                // whole item; any other user type is ignored.
                WallNotifications wall_Notifications = getWallNotificationFromList(position);

                if (wall_Notifications.getType_of_user().equalsIgnoreCase("A")) {
                    Intent attendeeDetail = new Intent(activity, AttendeeDetailActivity.class);
                    attendeeDetail.putExtra("fromActivity", "WallList");
                    attendeeDetail.putExtra("SpecificWallAttendee", wall_Notifications);
                    attendeeDetail.putExtra("whoCame", "object");
                    activity.startActivity(attendeeDetail);
                } else if (wall_Notifications.getType_of_user().equalsIgnoreCase("S")) {
                    Intent SpeakerDetail = new Intent(activity, SpeakerDetailActivity.class);
                    SpeakerDetail.putExtra("fromActivity", "WallList");
                    SpeakerDetail.putExtra("SpecificWallAttendee", wall_Notifications);
                    SpeakerDetail.putExtra("whoCame", "object");
                    activity.startActivity(SpeakerDetail);
                }
            }
        });

        //getting circular image from the URL
        holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + wallNotifications.getPhoto();
        // The author's photo is loaded into wall_thumbnail with a placeholder and a circular crop,
        // using the photo name carried by this row's item.
        Picasso.with(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_f)
                .transform(new CirclePicassoTransform()).into(holder.wall_thumbnail);

        String senderFullName = wallNotifications.getAttendee_name();
        String senderDesignation = wallNotifications.getDesignation();
        String senderCompanyName = wallNotifications.getCompany_name();
        String postedDate = wallNotifications.getNotification_date();

        holder.wallNotificationSenderName.setText(senderFullName);
        holder.wall_notification_sender_desig.setText(senderDesignation);
        holder.wall_notification_sender_company.setText(senderCompanyName);

        // for date changing
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A missing or unparseable date is shown as it came, never another row's date.
        String finalStartTime = postedDate;
        // The server time must match the pattern yyyy-MM-dd HH:mm:ss; it is reprinted as day,
        // short month name, two spaces, then hours and minutes.
        try {
            // date is an adapter field, so after each bind it holds the date of the row parsed
            // last.
            date = f1.parse(postedDate);

            long millisecondsStart = date.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM  HH:mm");
            finalStartTime = formatter.format(new Date(
                    millisecondsStart));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.wall_notification_date.setText(finalStartTime);
        // A recycled row may still carry the grey tint of a video without a thumbnail.
        holder.post_thumbnail.clearColorFilter();
        // Image items always show the thumbnail and hide the play icon; the caption is shown
        // whenever image_status is non-null, even when it is empty.
        if (wallNotifications.getNotification_type().equalsIgnoreCase("image")) {
            holder.post_thumbnail.setVisibility(View.VISIBLE);
            String notificationImageStatus = wallNotifications.getImage_status();

            holder.wallNotificationText.setText(notificationImageStatus);

            if (notificationImageStatus != null) {
                holder.wallNotificationText.setVisibility(View.VISIBLE);
            } else {
                holder.wallNotificationText.setVisibility(View.GONE);
            }

            // Image items load the full status image, while video items below load from the thumb
            // path.
            ScalingUtilities.loadImage(
                    holder.post_thumbnail,
                    constant.WEBSERVICE_URL
                            + constant.STATUS_IMAGE_URL
                            + wallNotifications.getNotification_content(),
                    R.color.grey);
            holder.post_thumbnail.setVisibility(View.VISIBLE);
            holder.rlVideoicon.setVisibility(View.GONE);


        }

        // For "video" items the caption is shown only when it is non-empty, and hidden
        // otherwise. With no thumb_image, the preview is tinted grey instead of loaded.
        if (wallNotifications.getNotification_type().equalsIgnoreCase("video")) {
            String notificationText;
            if (!TextUtils.isEmpty(wallNotifications.getImage_status())){
                notificationText = wallNotifications.getImage_status();
                holder.wallNotificationText.setText(notificationText);
                holder.wallNotificationText.setVisibility(View.VISIBLE);
            } else {
                holder.wallNotificationText.setVisibility(View.GONE);
            }
            String urlThumb =
                    constant.WEBSERVICE_URL
                            + constant.STATUS_IMAGE_THUMB_URL + wallNotifications.getNotification_content();
            // The play icon is shown for every video item, with or without a thumbnail.
            holder.rlVideoicon.setVisibility(View.VISIBLE);
            // The preview comes from the separate thumb_image field, joined to
            // STATUS_IMAGE_THUMB_URL.
            if (!TextUtils.isEmpty(wallNotifications.getThumb_image())) {
                Log.i("android",
                        "photo url is " + constant.WEBSERVICE_URL + constant.STATUS_IMAGE_THUMB_URL
                                + wallNotifications.getThumb_image());

                ScalingUtilities.loadImage(
                        holder.post_thumbnail,
                        constant.WEBSERVICE_URL
                                + constant.STATUS_IMAGE_THUMB_URL
                                + wallNotifications.getThumb_image(),
                        R.color.grey);
            } else {
                Log.i("android", "photo url is null  ");
                holder.post_thumbnail.setColorFilter(activity.getResources().getColor(android.R.color.darker_gray));
                holder.post_thumbnail.setBackgroundColor(activity.getResources().getColor(android.R.color.darker_gray));

            }

            holder.post_thumbnail.setVisibility(View.VISIBLE);

        } else if (wallNotifications.getNotification_type().equalsIgnoreCase("status")) {
            // Status items show their content as the text and hide both the image and the play
            // icon.
            holder.post_thumbnail.setVisibility(View.GONE);
            String notificationContent = wallNotifications.getNotification_content();
            holder.wallNotificationText.setText(notificationContent);
            holder.wallNotificationText.setVisibility(View.VISIBLE);
            holder.rlVideoicon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's views so findViewById runs once per inflated row; image_url keeps the author
     * photo URL last bound into it.
     */
    static class ViewHolder {
        LinearLayout llCamera,llText,llVideo,main_wall_layout;
        RelativeLayout post_layout;
        TextView pull_to_refresh,wallNotificationSenderName,
                wall_notification_date ,
                wall_notification_sender_desig,wall_notification_sender_company,wallNotificationText;
        String image_url;
        ScaledImageView post_thumbnail;
        ImageView wall_thumbnail,userImage,rlVideoicon,post_delete_btn;
        String image_post_url = "";
        Button like_btn;
        Button comment_btn,select_img_btn,post_submit_btn,post_submit_video;
        TextView like_count_text;
        LinearLayout post_inner_layout;
        EditText post_status;
        TextView comment_count_text;
        View view1,view2;
    }

    /**
     * Sends the like toggle for the post in noty_id and then refreshes the wall; the answer is
     * parsed into error and message, but the refresh runs whatever they hold.
     */
    private class updateLike extends AsyncTask<Void, Void, Void> {
        String message = "", error = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into the shared field so that FetchWallNotification, started
            // afterwards, can dismiss it.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();


            // The four form fields are the token, the tapped row's user type, the post id and the
            // event id, read from adapter fields at this moment.
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));

            nameValuePair.add(new BasicNameValuePair("user_type",
                    userType));

            nameValuePair.add(new BasicNameValuePair("noty_id",
                    noty_id));

            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = sh.makeServiceCall(likeUpdateUrl, ServiceHandler.POST, nameValuePair);
            Log.d("Response: ", "> " + jsonStr);
            // A null answer leaves error and message as empty strings; an answer missing either
            // key lands in the catch, keeping whatever was read before it.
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

            // Started on the UI thread after every like request, success or not.
            new FetchWallNotification().execute();


        }
    }

    /**
     * Re-downloads the wall for the current event and, when the server answers with success,
     * replaces the local wall table with it and rebinds this adapter to the parsed list.
     */
    private class FetchWallNotification extends AsyncTask<Void, Void, Void> {
        /**
         * Filled from ServiceHandler.status in the background; onPostExecute treats any value
         * other than "success", ignoring case, as a failure.
         */
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            /*
                creating service handler class instance
                also getting the list
            */
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The second priority call raises the thread one step above background priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Posts only the token and event id; the same answer is both checked for status and
            // parsed into the full wall list.
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = sh.makeServiceCall(notifiUrl,
                    ServiceHandler.POST, nameValuePair);
            Log.d("Response: ", "> " + jsonStr);
            status = ServiceHandler.status(jsonStr);
            // A new parser for each run; its result goes into the shared field read by
            // onPostExecute.
            wallNotificationParser = new WallNotificationsParser();
            wallNotificationListData = wallNotificationParser
                    .wallNotification_Parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog left by updateLike or the delete task, if one is still set.
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            // A failed fetch keeps the stored and the shown posts.
            if (!status.equalsIgnoreCase("success")) {
                return;
            }
            // Clear, insert and read back run in that order, so the old rows are gone before the
            // new ones go in and the read sees only the new wall.
            welvonexDB.clearWallNotifcationTable();
            welvonexDB.insertWallNotificationData(wallNotificationListData,
                    db);
            wallNotificationDBList = welvonexDB.getWallNotifications();

            // A second adapter built from the database rows is kept in WallNotificationAdapter;
            // this instance goes on to show the parsed list, not the database one.
            WallNotificationAdapter = new WallNotificationListAdapter(appDelegate,
                    activity, wallNotificationDBList, accessToken);

            // clear empties the list object held until now, which may be the one the caller passed
            // in, before the field is pointed at the parsed list.
            wallNotificationList.clear();

            wallNotificationList = wallNotificationListData;

            // notifyDataSetChanged makes the ListView call getCount and getView again over the new
            // list.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();

                }
            });

        }

    }

    /**
     * Deletes the post in noty_id; the server's answer is parsed as the updated wall and, on
     * success, stored and shown just as FetchWallNotification does.
     */
    private class DeleteWallPostNotification extends AsyncTask<Void, Void, Void> {
        String status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike updateLike, this task shows its dialog at once, and the user cannot cancel
            // it.
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
             /*
                Service handler class instance
                Also  Getting list for post
            */

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            // noty_id was set by the confirm button just before this task started.
            nameValuePair.add(new BasicNameValuePair("noty_id",
                    noty_id));
            nameValuePair.add(new BasicNameValuePair("event_id", eventId));
            String jsonStr = sh.makeServiceCall(notifiDeleteUrl,
                    ServiceHandler.POST, nameValuePair);
            Log.d("Response: ", "> " + jsonStr);
            status = ServiceHandler.status(jsonStr);
            wallNotificationParser = new WallNotificationsParser();
            wallNotificationListData = wallNotificationParser
                    .wallNotification_Parser(jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            // A failed delete keeps the stored and the shown posts.
            if (!status.equalsIgnoreCase("success")) {
                return;
            }
            // Same table rewrite and list swap as the fetch task, using the wall returned by the
            // delete call.
            welvonexDB.clearWallNotifcationTable();
            welvonexDB.insertWallNotificationData(wallNotificationListData,
                    db);

            wallNotificationDBList = welvonexDB.getWallNotifications();

            WallNotificationAdapter = new WallNotificationListAdapter(appDelegate,
                    activity, wallNotificationDBList, accessToken);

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

    //  this method for  posttime ago
    public static String getDisplayableTime(long delta) {
        // delta is a past time in epoch milliseconds; when it is not earlier than now, nothing
        // below runs and the method returns null.
        Long mDate = System.currentTimeMillis();
        String date = null;
        if (mDate > delta) {
            // Whole seconds elapsed, rounded down; example: a time 3 hours before now gives 10800.
            long difference = (mDate - delta) / 1000;

            final long seconds = difference;
            final long minutes = seconds / 60;
            final long hours = minutes / 60;
            final long days = hours / 24;
            // Months use 31-day steps and years 365-day steps, while the thresholds below use
            // 30-day months: 40 days gives months 1 and "one month ago", 100 days gives "3 months
            // ago".
            final long months = days / 31;
            final long years = days / 365;

            if (seconds < 0) {
                date = "not yet";
                return date;

            }
            // Under a minute prints the seconds, singular only for exactly 1.
            if (seconds < 60) {
                date = seconds == 1 ? "one second ago" : seconds + " seconds ago";
                return date;
            }
            // 60 to 119 seconds all read "a minute ago"; from 2 up to 44 minutes the whole minutes
            // are printed.
            if (seconds < 120) {
                date = "a minute ago";
                return date;
            }
            if (seconds < 2700) // 45 * 60
            {
                date = minutes + " minutes ago";
                return date;
            }
            // 45 to 89 minutes round to "an hour ago"; for example 50 minutes is 3000 seconds.
            if (seconds < 5400) // 90 * 60
            {
                date = "an hour ago";
                return date;
            }
            // From 90 minutes to just under a day the whole hours are printed, so 10800 seconds
            // gives "3 hours ago".
            if (seconds < 86400) // 24 * 60 * 60
            {
                date = hours + " hours ago";
                return date;
            }
            // Any age from 24 up to 48 hours reads "yesterday".
            if (seconds < 172800) // 48 * 60 * 60
            {
                date = "yesterday";
                return date;

            }
            // 2 to 29 days print whole days, for example 864000 seconds as "10 days ago".
            if (seconds < 2592000) // 30 * 24 * 60 * 60
            {
                date = days + " days ago";
                return date;
            }
            // months can reach 11 here: 359 days divided by 31 gives 11, printed as "11 months
            // ago".
            if (seconds < 31104000) // 12 * 30 * 24 * 60 * 60
            {
                date = months <= 1 ? "one month ago" : months + " months ago";
                return date;
            }
            // From 360 days on, years count in 365-day steps: 362 and 400 days both give "one year
            // ago", 800 days gives "2 years ago".
            date = years <= 1 ? "one year ago" : years + " years ago";
            return date;
        }

        return date;
    }

}
