/*
 * Shows one attendee's profile, filled from a serialized record passed in the launching Intent,
 * and lets the user message, bookmark or e-mail-share that attendee. onCreate builds the endpoint
 * URLs and calls initializeGUI, which reads the "fromActivity" and "whoCame" extras. It then
 * branches on the origin to pick which record type to deserialize and which fields fill the views,
 * sendName, subject_id_ and subject_type_. Those target fields, with the event id and an access
 * token, are what the message, save and view-analytics requests post to the server. Each request
 * runs in an AsyncTask that posts off the main thread, then reads "status" and "msg" on it;
 * message and save share the pDialog spinner. The stored event id picks one of three drawable and
 * color themes for both the screen and the message dialog.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.Bookmarked;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeDetailActivity extends Activity implements View.OnClickListener{

	ImageView attendee_thumbnail;
    ImageView imgBack;
    ConnectionDetector cd;
    /**
     * Read from the session in onCreate and sent as "event_id" by all three background requests.
     */
    String event_id_;

    Bookmarked bookmarksList;

    /**
     * Shared by SendMessageAttendee and SaveShareAttendee; each replaces it in onPreExecute, and
     * onPause and onDestroy dismiss whichever one is current.
     */
    private ProgressDialog pDialog;
    private Typeface typeFace;
    /**
     * The compose dialog built by messageDialog; a new one replaces it on every call, and it is
     * dismissed after a successful send or when the activity pauses.
     */
    Dialog myDialog;

    
    private SQLiteDatabase db1;
    ArrayList<UserProfile> userData;
    /**
     * Supplies the logged-in user's profile: the name compared with sendName, the sender name in
     * the share e-mail, and the API token used by the save request.
     */
    private DBHelper welvonexDB1;

    Editable value;
    String startTime = "";
    String endTime = "";

    /**
     * Both URLs are assembled in onCreate from the Constants base URL, folder and endpoint name.
     */
    String sendMsgUrl = "";
    String saveAttendeeUrl = "";

    LinearLayout send_attendee_layout,setup_meeting_layout;
    
    TextView txt_start_time_dialog, txt_end_time_dialog;
    
    TextView attendee_detail_header, attendee_name, attendee_designation, attendee_comp_name, attendee_city, attendee_detail_desc, setup_txt;
    TextView attendee_detail_Ans2;
    TextView attendee_detail_Ans1;
    TextView txtheader1;
    TextView txtheader2;
    EditText setUpMessage;

    Constants constant = new Constants();
    /**
     * Set from the Intent extras in initializeGUI and matched case-insensitively against
     * "AttendeesList", "SavedAttendeesList", "WallList" and "NotificationList"; any other value
     * leaves the detail views unfilled.
     */
    String fromActivity = "";
    String api_access_token_ = "";

    /**
     * Id and type of the profile being shown; set by the origin branch in onCreate and posted as
     * the target by every request.
     */
    String subject_id_ = "";
    String subject_type_ = "";
    /**
     * Set to "Sav" only when the save button is clicked, just before SaveShareAttendee starts.
     */
    String type_ = "";
    String transaction_type_ = "";
    String image_url = "";
    String attendeeNameSend;

    /**
     * Copied from the dialog's edit text on the main thread before SendMessageAttendee starts;
     * read again in the background POST and in the Mixpanel properties.
     */
    String sendMsg = "";
    String setUpMeetingMsg = "";

    /**
     * Only consulted for the "WallList" origin, where "object" or "subject" chooses which side of
     * the wall record is displayed and targeted.
     */
    String whoCame = "";
    String attendeeName = "";
    String attendeeId = "";
    SessionManagement session;
    private String accessToken;
    FrameLayout saveAttendee, shareAttendee;

    Attendees specificAttendee;
    WallNotifications specificAttendeeFromWall;
    /**
     * Shown as the "To," line of the message dialog and compared with the user's own name to
     * decide whether sending is offered.
     */
    String sendName;
    TextView save_text, share_text, send_txt, attendee_arnumber;
    private String analytic_msg_url;
    MixpanelAPI mixpanel;
    View save_view;
    /**
     * Used in the share e-mail body; the "WallList" branch does not set it, so there it stays "".
     */
    String shareName = "";
    ImageView sendMessage,setMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_detail);

        /*** Mix Panel ***/
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);



        // attendeeNameSend is the logged-in user's "first last", joined the same way as sendName
        // so the comparison further down can detect the user's own profile.
        welvonexDB1 = new DBHelper(this);
        db1 = welvonexDB1.getReadableDatabase();
        attendeeNameSend = welvonexDB1.getUserProfile().getFirst_name()+" "+welvonexDB1.getUserProfile().getLast_name();
        session           = new SessionManagement(getApplicationContext());

        // The message and analytics requests use this session token; the save request instead
        // takes the token stored in the database profile.
        accessToken       = session.getAccessToken();
        event_id_       = session.getEventId();


        // Must run before the origin branches: it reads fromActivity and whoCame from the extras
        // and binds the TextViews those branches fill, so calling it later would leave
        // fromActivity "" and the views null.
        initializeGUI();
        sendMsgUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SEND_MESSAGE;
        saveAttendeeUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SAVE_SHARE_SOCIAL;
        analytic_msg_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.PUSH_ANALYTICS;

        // Handled in its own if, separate from the else-if chain below; the freshly built
        // Attendees is replaced at once by the serialized "SpecificAttendee" extra.
        if (fromActivity.equalsIgnoreCase("AttendeesList")) {
            specificAttendee = new Attendees();

            specificAttendee = (Attendees) getIntent().getSerializableExtra("SpecificAttendee");
            sendName = specificAttendee.getFirst_name() + " " + specificAttendee.getLast_name();
            // The image URL is the service base, the attendee image path and the record's file
            // name joined with no separator added.
            image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + specificAttendee.getAttendee_image();
            attendee_name.setText(sendName);
            attendee_designation.setText(specificAttendee.getAttendee_designation());
            attendee_comp_name.setText(specificAttendee.getAttendee_company());
            attendee_city.setText(specificAttendee.getAttendee_city());
            attendee_detail_desc.setText(specificAttendee.getAttendee_description());
            shareName = sendName;
            subject_id_     = specificAttendee.getAttendee_id();
            subject_type_   = specificAttendee.getAttendee_type();
        }
        /****Mix Panel ***/
        try {
            // Tracked before the later origin branches run, so only the "AttendeesList" path has
            // assigned sendName at this point.
            JSONObject props = new JSONObject();
            props.put("Profile_Viewed_by",MainActivity.sname);
            props.put("Designation",MainActivity.sdesig);
            props.put("Email",MainActivity.semail);
            props.put("City",MainActivity.scity);
            props.put("Attendee_name",sendName);
            props.put("EventID",event_id_);
            mixpanel.track("Attendee Detail Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        // A profile opened from the saved list is already a bookmark, so the save button that
        // initializeGUI enabled at full opacity is disabled here and dimmed to alpha 0.5.
        if (fromActivity.equalsIgnoreCase("SavedAttendeesList")) {
            saveAttendee.setClickable(false);
            saveAttendee.setEnabled(false);
            save_view.setAlpha(0.5f);
            bookmarksList = new  Bookmarked();

            bookmarksList = (Bookmarked) getIntent().getSerializableExtra("SpecificAttendee");
            sendName = bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name();
            image_url       =   constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + bookmarksList.getAttendee_image();
            attendeeName    =   bookmarksList.getFirst_name()+" "+bookmarksList.getLast_name();
            shareName = bookmarksList.getFirst_name()+ " " +bookmarksList.getLast_name();
            attendee_name.setText(bookmarksList.getFirst_name()+ " " +bookmarksList.getLast_name());
            attendee_designation.setText(bookmarksList.getDesignation());
            attendee_comp_name.setText(bookmarksList.getCompany_name());
            attendee_city.setText(bookmarksList.getAttendee_city());
            attendee_detail_desc.setText(bookmarksList.getDescription());
            subject_id_     = bookmarksList.getAttendee_id();
            subject_type_   = bookmarksList.getAttendee_type();
        } else if (fromActivity.equalsIgnoreCase("WallList")) {
            specificAttendeeFromWall = new  WallNotifications();
            specificAttendeeFromWall = (WallNotifications) getIntent().getSerializableExtra("SpecificWallAttendee");

            sendName = specificAttendeeFromWall.getAttendee_name();
            attendeeName = specificAttendeeFromWall.getFirst_name()+ " " +specificAttendeeFromWall.getLast_name();
            image_url =  constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + specificAttendeeFromWall.getPhoto();

            // "object" shows the object-side fields and targets object id and type; "subject"
            // shows the receiver_* fields but targets subject id and type. Neither sets the city
            // view.
            if (whoCame.equalsIgnoreCase("object")) {
                attendee_name.setText(specificAttendeeFromWall.getFirst_name()+ " " +specificAttendeeFromWall.getLast_name());
                attendee_designation.setText(specificAttendeeFromWall.getDesignation());
                attendee_comp_name.setText(specificAttendeeFromWall.getCompany_name());

                attendee_detail_desc.setText(specificAttendeeFromWall.getDescription());
                subject_id_     = specificAttendeeFromWall.getObject_id();
                subject_type_   = specificAttendeeFromWall.getObject_type();
            } else if (whoCame.equalsIgnoreCase("subject")) {
                attendee_name.setText(specificAttendeeFromWall.getReceiver_first_name()+ " " +specificAttendeeFromWall.getReceiver_last_name());
                attendee_designation.setText(specificAttendeeFromWall.getReceiver_designation());
                attendee_comp_name.setText(specificAttendeeFromWall.getReceiver_company_name());

                attendee_detail_desc.setText(specificAttendeeFromWall.getDescription());
                subject_id_     = specificAttendeeFromWall.getSubject_id();
                subject_type_   = specificAttendeeFromWall.getSubject_type();
            }

        } else if (fromActivity.equalsIgnoreCase("NotificationList")) {
            // Same extra key, record type and field mapping as the "AttendeesList" branch.
            specificAttendee = new Attendees();

            specificAttendee = (Attendees) getIntent().getSerializableExtra("SpecificAttendee");
            sendName = specificAttendee.getFirst_name() + " " + specificAttendee.getLast_name();
            image_url =  constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL +specificAttendee.getAttendee_image();
            attendee_name.setText(sendName);
            attendee_designation.setText(specificAttendee.getAttendee_designation());
            attendee_comp_name.setText(specificAttendee.getAttendee_company());
            attendee_city.setText(specificAttendee.getAttendee_city());
            attendee_detail_desc.setText(specificAttendee.getAttendee_description());
            shareName = sendName;
            subject_id_     = specificAttendee.getAttendee_id();
            subject_type_   = specificAttendee.getAttendee_type();
        }

        // Case-insensitive, so a profile named "first last" in any letter case equal to the user's
        // own name hides the send button while keeping its layout space.
        if(sendName.equalsIgnoreCase(attendeeNameSend)){
            send_attendee_layout.setVisibility(View.INVISIBLE);

        }else {
            send_attendee_layout.setVisibility(View.VISIBLE);

        }

        // Picasso shows the user_pic_f placeholder until image_url loads, then crops the result to
        // a circle before placing it in the thumbnail.
        Picasso.with(this).load(image_url).placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform()).into(attendee_thumbnail);
        // Every save request made from this screen posts transaction_type "Social".
        transaction_type_ = "Social";



        // Bound here rather than in initializeGUI; shareAttendee only needs to exist once onClick
        // can be called.
        sendMessage     =(ImageView) findViewById(R.id.attendee_detail_send_message);
        shareAttendee   =(FrameLayout) findViewById(R.id.attendee_detail_share_attendee);

        sendMessage.setOnClickListener(this);
        shareAttendee.setOnClickListener(this);

        // Posts a "view" record for the shown profile once per onCreate; it has to come after the
        // branches that set subject_id_ and subject_type_.
        new Push_Analytics().execute();
    }

    //Initialize GUI
    private void initializeGUI() {
        // Checked by the dialog's send button before a message is posted.
        cd = new ConnectionDetector(getApplicationContext());
        save_view = findViewById(R.id.save_view);
        imgBack         =(ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        // Reset to enabled at full opacity on every creation; onCreate disables it again only for
        // the saved-list origin.
        saveAttendee    =(FrameLayout) findViewById(R.id.attendee_detail_save_attendee);
        saveAttendee.setOnClickListener(this);
        saveAttendee.setClickable(true);
        saveAttendee.setEnabled(true);
        save_view.setAlpha(1f);

        send_attendee_layout =              (LinearLayout) findViewById(R.id.send_attendee_layout);
        ImageView imgLogo =              (ImageView) findViewById(R.id.imgLogo);
        ImageView post_btn =              (ImageView) findViewById(R.id.post_btn);

        send_attendee_layout.setOnClickListener(this);

        setup_meeting_layout =              (LinearLayout) findViewById(R.id.setup_meeting_layout);


        // Bundle.getString returns null for a missing key, so both fields are only as reliable as
        // the extras the caller supplies.
        fromActivity = this.getIntent().getExtras().getString("fromActivity");
        whoCame = this.getIntent().getExtras().getString("whoCame");

        // Setting type face
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

        attendee_thumbnail = (ImageView) findViewById(R.id.attendee_detail_thumbnail);

        attendee_detail_header = (TextView) findViewById(R.id.attendee_detail_header);
        attendee_detail_header.setTypeface(typeFace);

        save_text = (TextView) findViewById(R.id.save_text);
        save_text.setTypeface(typeFace);

        TextView send_exh = (TextView) findViewById(R.id.send_exh);
        send_exh.setTypeface(typeFace);

        share_text = (TextView) findViewById(R.id.share_text);
        share_text.setTypeface(typeFace);

        send_txt = (TextView) findViewById(R.id.send_txt);
        send_txt.setTypeface(typeFace);

        setup_txt = (TextView) findViewById(R.id.setup_txt);
        setup_txt.setTypeface(typeFace);

        attendee_name= (TextView) findViewById(R.id.attendee_detail_name);
        attendee_name.setTypeface(typeFace);

        attendee_designation=(TextView) findViewById(R.id.attendee_detail_designation);
        attendee_designation.setTypeface(typeFace);

        attendee_comp_name  = (TextView) findViewById(R.id.attendee_detail_comp_name);
        attendee_comp_name.setTypeface(typeFace);

        attendee_city       = (TextView) findViewById(R.id.attendee_detail_city);
        attendee_city.setTypeface(typeFace);

        attendee_detail_desc      = (TextView) findViewById(R.id.attendee_detail_desc);
        attendee_detail_desc.setTypeface(typeFace);

        attendee_arnumber= (TextView) findViewById(R.id.attendee_arn_number);
        attendee_arnumber.setTypeface(typeFace);
        // The ARN line is always hidden on this screen.
        attendee_arnumber.setVisibility(View.GONE);

        txtheader1= (TextView) findViewById(R.id.txtheader1);
        txtheader1.setTypeface(typeFace);

        txtheader2= (TextView) findViewById(R.id.txtheader2);
        txtheader2.setTypeface(typeFace);
        

        attendee_detail_Ans1= (TextView) findViewById(R.id.attendee_detail_Ans1);
        attendee_detail_Ans1.setTypeface(typeFace);
        attendee_detail_Ans2= (TextView) findViewById(R.id.attendee_detail_Ans2);
        attendee_detail_Ans2.setTypeface(typeFace);

        // The stored "eventId" picks the theme: "32" uses the *_rcf drawables and R.color.rcf,
        // "33" the *_rhf set, and anything else, including an empty value, the default set with
        // post_btn invisible.
        String check_Event_ID = SharedPrefsManager.getString("eventId", "");
        if(check_Event_ID.equalsIgnoreCase("32")) {
            send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            imgLogo.setImageResource(R.drawable.circle_logo);
            post_btn.setVisibility(View.VISIBLE);
            post_btn.setImageResource(R.drawable.rcf_top);

            imgBack.setImageResource(R.drawable.back_rcf);
            attendee_name.setTextColor(getResources().getColor(R.color.rcf));

        }else if(check_Event_ID.equalsIgnoreCase("33")) {
            send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            imgLogo.setImageResource(R.drawable.home_finance);
            post_btn.setVisibility(View.VISIBLE);
            post_btn.setImageResource(R.drawable.rhf_top);
            imgBack.setImageResource(R.drawable.back_rhf);
            attendee_name.setTextColor(getResources().getColor(R.color.rhf));


        }else {
            send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn));
            imgLogo.setImageResource(R.drawable.cfo);
            post_btn.setVisibility(View.INVISIBLE);
            imgBack.setImageResource(R.drawable.back);
            attendee_name.setTextColor(getResources().getColor(R.color.titlebackgroundcolor));
        }

    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity with the fields registered as click targets in
        // initializeGUI and onCreate.
        if (v == send_attendee_layout) {

            // sendName is passed as the message argument, which the dialog shows after "To, ".
            messageDialog("message", sendName, AttendeeDetailActivity.this);

        } else if(v==setup_meeting_layout){
            
        } else if (v == saveAttendee) {
            // type_ must be set before execute because doInBackground reads it when building the
            // POST.
            type_  = "Sav";
            new SaveShareAttendee().execute();

        } else if(v == shareAttendee) {
            // ACTION_SENDTO with a bare "mailto:" limits the chooser to e-mail apps; the subject
            // is empty and the body names the current user and shareName.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(Intent.EXTRA_TEXT,welvonexDB1.getUserProfile().getFirst_name()+ " "+welvonexDB1.getUserProfile().getLast_name() +" has shared "+shareName+" profile");
            startActivity(Intent.createChooser(emailIntent, "Send email via..."));
        } else if (v == imgBack) {

            // The custom slide animation is applied right after finish so it replaces the default
            // exit transition.
            this.finish();
            overridePendingTransition(R.anim.pull_in_left,
                    R.anim.pull_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 starts a save request with type_ as it currently stands; the result
        // code and data are not checked.
        if(requestCode==101){
            new SaveShareAttendee().execute();
        }

    }

    /**
     * Public with a View parameter, the shape needed for an XML onClick handler. Only ACTION_SEND
     * text/plain handlers whose package name contains one of the two listed strings are kept.
     */
    public void onShareClick(View v) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()){
            System.out.println("Have package");
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                Log.i("Package Name", packageName);

                if (packageName.contains("com.android.email") || packageName.contains("com.facebook.katana")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    Uri screenshotUri = Uri.parse(image_url);

                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT,"Body text of the new status");
                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            if (!targetShareIntents.isEmpty()) {
                System.out.println("Have Intent");
                // The first kept intent becomes the chooser's main intent and the rest go in
                // EXTRA_INITIAL_INTENTS; for example, three matches give one main intent and two
                // extra entries. With no match nothing is started.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            }else {
                System.out.println("Do not Have Intent");
            }
        }
    }

    public void messageDialog(String title, String message, Context activity) {
         myDialog = new Dialog(activity);
        myDialog.setContentView(R.layout.dialog_layout);
        myDialog.setTitle("Send Message");
        // Not cancelable, so it closes only through its close button, a successful send, or
        // onPause.
        myDialog.setCancelable(false);
        myDialog.show();

        final TextView sender_dialog_txt         = (TextView) myDialog.findViewById(R.id.sender_dialog_txt);
        sender_dialog_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        sender_dialog_txt.setText("To, "+message);
        sender_dialog_txt.setTypeface(typeFace);

        final EditText sendMessage = (EditText) myDialog.findViewById(R.id.message_edt_send__dialog);
        sendMessage.setTypeface(typeFace);

        // Shows 250 minus the current text length after each edit; for example, 40 characters
        // typed shows "210".
        final TextView txtcount1 = (TextView) myDialog.findViewById(R.id.txtcount2);
        TextWatcher txwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                start = start + after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int remainingCharacterCount = 250 - s.length();
                txtcount1.setText(String.valueOf(remainingCharacterCount));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.print("Hello");
            }
        };
        sendMessage.addTextChangedListener(txwatcher);

        final Button send                      = (Button) myDialog.findViewById(R.id.btn_send_dialog);
        send.setTypeface(typeFace);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if Internet connection is available
                if (cd.isConnectingToInternet()) {

                    if (sendMessage.length() == 0) {
                        Toast.makeText(AttendeeDetailActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored in the activity field because the AsyncTask reads it later from
                        // its background thread.
                        sendMsg = sendMessage.getText().toString();

                        new SendMessageAttendee().execute();
                    }
                } else {
                    Toast.makeText(getBaseContext(),
                            "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final Button close                      = (Button) myDialog.findViewById(R.id.btn_close_dialog);
        close.setTypeface(typeFace);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog object; the next messageDialog call builds a new one and
                // replaces myDialog.
                myDialog.hide();
            }
        });

        // Same event-id theme choice as initializeGUI, applied to the dialog's two buttons.
        String check_Event_ID = SharedPrefsManager.getString("eventId", "");
        if(check_Event_ID.equalsIgnoreCase("32")) {
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
        }else if(check_Event_ID.equalsIgnoreCase("33")) {
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
        }else {
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
        }

        // Shown again after its views are configured.
        myDialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open dialog so it does not outlive the window. A task still running will
        // reach onPostExecute, which checks isShowing before dismissing pDialog.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        /*** Required Mix Panel ***/
        mixpanel.flush();

        // Nulled after dismissal so a later null check sees no dialog.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Async Task to send a message to the attendee
     * */
    private class SendMessageAttendee extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the response "status"; it stays "" when the call returns null or the JSON cannot
         * be parsed.
         */
        String error = "";
        String message = "";
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AttendeeDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // The target is the shown profile's subject_id_ and subject_type_, and the body is the
            // sendMsg copied from the dialog.
            nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));

            nameValuePair.add(new BasicNameValuePair("event_id", event_id_));
            nameValuePair.add(new BasicNameValuePair("message_text", sendMsg));
            nameValuePair.add(new BasicNameValuePair("target_attendee_id", subject_id_));
            nameValuePair.add(new BasicNameValuePair("target_user_type", subject_type_));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(sendMsgUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            // A null response skips parsing, leaving error and message at "".
            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    // getString throws when a key is missing; if "status" is present but "msg" is
                    // not, error is set and message stays "".
                    error   =   jsonResult.getString("status");
                    message =   jsonResult.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

            // Only a "success" status, in any letter case, records the Mixpanel event and closes
            // the compose dialog; every outcome shows an alert titled with the status and showing
            // the server message.
            if (error.equalsIgnoreCase("success")) {
                /****Mix Panel ***/
                try {
                    JSONObject props = new JSONObject();
                    props.put("Name",MainActivity.sname);
                    props.put("Designation",MainActivity.sdesig);
                    props.put("Email",MainActivity.semail);
                    props.put("City",MainActivity.scity);
                    props.put("MessageContent",sendMsg);

                    mixpanel.track("Send Message Successfull", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                // Only closed on success, so a failed send leaves the typed text in place for
                // another try.
                myDialog.dismiss();
            }
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(AttendeeDetailActivity.this);
            builder.setMessage(message)
                    .setTitle(error);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                }

            });
            // Get the AlertDialog from create()
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
            Log.d("Created URL : ", ">>>>> " + sendMsgUrl);
        }
    }

    private class SaveShareAttendee extends AsyncTask<Void, Void, Void> {
        /**
         * Same parsing rules as the message task: both stay "" if the response is null or
         * unreadable.
         */
        String error = "";
        String message = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AttendeeDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Unlike the other two requests, the token here comes from the database profile rather
            // than the session.
            nameValuePair.add(new BasicNameValuePair("api_access_token", welvonexDB1.getUserProfile().getApi_access_token()));
            nameValuePair.add(new BasicNameValuePair("subject_id", subject_id_));
            nameValuePair.add(new BasicNameValuePair("subject_type", subject_type_));
            nameValuePair.add(new BasicNameValuePair("event_id", event_id_));
            // type_ is "Sav" after a save click; from onActivityResult it is whatever was last
            // set, initially "".
            nameValuePair.add(new BasicNameValuePair("type", type_));
            nameValuePair.add(new BasicNameValuePair("transaction_type", transaction_type_));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(saveAttendeeUrl, ServiceHandler.POST, nameValuePair);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    error   =   jsonResult.getString("status");
                    message =   jsonResult.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (error.equalsIgnoreCase("success")) {
                // This exact server message, compared without case, is replaced by local wording;
                // any other success message shows the fixed saved-successfully text.
                if(message.equalsIgnoreCase("You have already bookmarked/saved this user")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AttendeeDetailActivity.this);
                    builder.setMessage("You have already Bookmarked/Saved this user profile.")
                            .setTitle("Alert");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
                    // Create the AlertDialog object and show it
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(AttendeeDetailActivity.this);
                    builder.setMessage("Saved Successfully. Check Bookmarks to see saved profile. ")
                            .setTitle("Alert");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // User clicked OK button
                        }
                    });
                    // Create the AlertDialog object and show it
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            } else {
                // A non-success status, or an empty one from a failed call, shows the server's
                // status as title and msg as text.
                AlertDialog.Builder builder = new AlertDialog.Builder(AttendeeDetailActivity.this);
                builder.setMessage(message)
                        .setTitle(error);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });
                // Create the AlertDialog object and show it
                AlertDialog alert = builder.create();
                alert.show();
            }
            Log.d("Created URL : ", ">>>>> " + saveAttendeeUrl);
        }
    }



    /**
     * Async Task to report a profile view to the analytics service
     * */
    private class Push_Analytics extends AsyncTask<Void, Void, Void> {
        /**
         * The parsed status and message are kept only for onPostExecute, which logs and shows
         * nothing to the user.
         */
        String error = "";
        String message = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Posts analytic_type "view" for the displayed profile using the session token.
            nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePair.add(new BasicNameValuePair("analytic_type", "view"));
            nameValuePair.add(new BasicNameValuePair("event_id", event_id_));
            nameValuePair.add(new BasicNameValuePair("target_id", subject_id_));
            nameValuePair.add(new BasicNameValuePair("target_type", subject_type_));

            // Runs without a progress dialog, so the view is recorded in the background while the
            // profile stays usable.
            String jsonStr = sh.makeServiceCall(analytic_msg_url, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    error = jsonResult.getString("status");
                    message = jsonResult.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Whatever the status, no user-visible action follows; only the log line runs.
            if (error.equalsIgnoreCase("success")) {
            }
            Log.d("Created URL : ", ">>>>> " + saveAttendeeUrl);
        }
    }

}
