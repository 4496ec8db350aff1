/*
 * Lets the user send a text message to the selected speaker and logs analytics events along the
 * way. onCreateView gathers the speaker id and name from the application object, builds the
 * send-message URL and reads the access token. onActivityCreated styles the send layout by event
 * and registers the fragment as its click listener. A tap opens the dialog from messageDialog,
 * whose send button checks connectivity and non-empty input, copies the text into sendMsg and
 * starts SendMessageAttendee. That task POSTs in the background, then on the UI thread either
 * closes the compose dialog with a toast or shows the server's reply in an alert.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.adapters.PollListAdapter;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerConnectFragment extends Fragment implements View.OnClickListener {

    /**
     * A new ProgressDialog is created in each task's onPreExecute and dismissed in its
     * onPostExecute.
     */
    private ProgressDialog pDialog;
    private ListView pollList;
    private PollListAdapter adapter;
    private ArrayList<LivePoll> pollsList = new ArrayList<LivePoll>();

    MixpanelAPI mixpanel;
    MyApplication appDelegate;

    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private String speakerId;
    private DBHelper welvonexDB;
    private String speakerDesc;
    private List<LivePoll> pollDBList;
    LinearLayout send_attendee_layout;
    String accessToken;
    Constants constant = new Constants();
    /**
     * Filled in onCreateView; SendMessageAttendee posts to this URL.
     */
    String sendMsgUrl = "";
    String speakerName;
    SessionManagement session;
    /**
     * Holds the compose dialog from the latest messageDialog call, so the task can dismiss it
     * after a successful send.
     */
    Dialog myDialog;
    /**
     * Set on the UI thread just before the task starts and read in doInBackground, so it must be
     * assigned before execute() is called.
     */
    private String sendMsg;
    ConnectionDetector cd;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //--------------MIX PANEL----------------------------------------------------
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel =
                MixpanelAPI.getInstance(getActivity(), projectToken);

        appDelegate = (MyApplication) getActivity().getApplicationContext();
        sendMsgUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.SEND_MESSAGE;
        session = new SessionManagement(appDelegate);
        // Read once when the view is created and reused by every send from this view.
        accessToken = session.getAccessToken();

        appDelegate = (MyApplication) getActivity().getApplicationContext();
        speakerId = appDelegate.getSpeakerId();
        speakerName = appDelegate.getSpeakerName();

        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();

        // Takes the description of the first stored speaker row without matching speakerId; get(0)
        // needs at least one row to exist.
        speakerDesc = welvonexDB.getSpeakerDetails().get(0).getAttendee_description();

        try
        {
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation",MainActivity.sdesig);
            props.put("Email",MainActivity.semail);
            props.put("City",MainActivity.scity);
            props.put("SpeakerName",SpeakerDetailActivity.speakerName);
            mixpanel.track("Speaker Connect Fragment Page Loaded", props);
        }
        catch(JSONException e)
        {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }


        View rootView = inflater.inflate(R.layout.connect_speaker_layout, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The send button in the dialog uses this detector, so the dialog only works once this
        // method has run.
        cd = new ConnectionDetector(getActivity().getApplicationContext());

        TextView view = (TextView) getActivity().findViewById(R.id.about_spk_txt);
        send_attendee_layout = (LinearLayout) getActivity().findViewById(R.id.send_attendee_layout);
        // The stored event id picks the button background: "32" and "33" each get their own
        // drawable, and any other or missing id gets the generic one.
        if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
             send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
         }else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
             send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
         }else{
             send_attendee_layout.setBackground(getResources().getDrawable(R.drawable.download_btn));
         }
        // The fragment is the listener, and onClick routes the tap by comparing view references.
        send_attendee_layout.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        mixpanel.flush();
        super.onDestroyView();
    }

    /**
     * The message argument becomes the recipient line, e.g. a speaker name N shows as "To, N". The
     * dialog cannot be cancelled, so it closes only through the Close button or after a successful
     * send.
     */
    public void messageDialog(final String title, final String message, final Context activity) {

        myDialog = new Dialog(activity);
        myDialog.setContentView(R.layout.dialog_layout);
        myDialog.setTitle("Send Message");
        myDialog.setCancelable(false);
        myDialog.show();
        TextView sender_dialog_txt = (TextView) myDialog.findViewById(R.id.sender_dialog_txt);
        // The recipient text can scroll, so a long name stays readable inside the fixed dialog
        // layout.
        sender_dialog_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
        sender_dialog_txt.setText("To, " + message);

        // Declared final so the send listener can read the field's current text at the moment of
        // the tap.
        final EditText sendMessage = (EditText) myDialog.findViewById(R.id.message_edt_send__dialog);
        Button send = (Button) myDialog.findViewById(R.id.btn_send_dialog);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //--------------MIX PANEL----------------------------------------------------
                try
                {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation",MainActivity.sdesig);
                    props.put("Email",MainActivity.semail);
                    props.put("City",MainActivity.scity);
                    mixpanel.track("Speaker Send Button Click", props);
                }
                catch(JSONException e)
                {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                // Connectivity is checked before the input, so with no connection the user sees
                // only the connection toast, even if the field is empty.
                if (cd.isConnectingToInternet()) {
                    // Counts raw characters, so text made only of spaces still passes and is sent.
                    if (sendMessage.length() == 0) {
                        Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_SHORT).show();
                    } else {
                        sendMsg = sendMessage.getText().toString();

                        // The progress dialog shown in onPreExecute cannot be cancelled and stays
                        // up until the task ends, which keeps further taps from reaching this
                        // button meanwhile.
                        new SendMessageAttendee().execute();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        Button close = (Button) myDialog.findViewById(R.id.btn_close_dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding keeps this Dialog object without showing it; the next tap on the send
                // layout builds a new one through messageDialog.
                myDialog.hide();
            }
        });

        // Uses the same event-based choice as the send layout, so the dialog buttons match it.
        if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
        }else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
        }else{
            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
        }

        myDialog.show();
    }

    @Override
    public void onClick(View v) {

        // Only send_attendee_layout registers this listener, so the reference check passes for
        // taps on that layout.
        if (v == send_attendee_layout) {
            messageDialog("message", speakerName, getActivity());
        }

    }


    /**
     * The POST sends the access token, the session's event id, the message text, the speaker id
     * as target and user type "S". Status and msg from the reply drive the result dialog.
     */
    private class SendMessageAttendee extends AsyncTask<Void, Void, Void> {
        /**
         * Both start empty, so onPostExecute still runs when the reply is null or can't be parsed.
         * The status then isn't "success", and an alert with an empty title and message is shown.
         */
        String error = "";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Form fields are the access token, the session event id, the message, the speaker as
            // target and the fixed user type "S".
            nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", session.getEventId()));
            nameValuePair.add(new BasicNameValuePair("message_text", sendMsg));
            nameValuePair.add(new BasicNameValuePair("target_attendee_id", speakerId));
            nameValuePair.add(new BasicNameValuePair("target_user_type", "S"));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(sendMsgUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            // With no reply, error and message keep their empty defaults.
            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    // Status is read before msg, so a reply that has a status but no msg keeps the
                    // status and leaves message empty, because getString throws on the missing
                    // key.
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
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // The comparison ignores case, so "SUCCESS" also counts. On any other status the
            // compose dialog stays open with its text, so the user can send again.
            if (error.equalsIgnoreCase("success")) {
                //--------------MIX PANEL----------------------------------------------------
                try
                {
                    JSONObject props = new JSONObject();
                    props.put("Name", MainActivity.sname);
                    props.put("Designation",MainActivity.sdesig);
                    props.put("Email",MainActivity.semail);
                    props.put("City",MainActivity.scity);
                    props.put("SpeakerName",SpeakerDetailActivity.speakerName);
                    mixpanel.track("Speaker Send Msg Successfully", props);
                }
                catch(JSONException e)
                {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }
                myDialog.dismiss();

            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Chain together various setter methods to set the dialog characteristics
            builder.setMessage(message)
                    .setTitle(error);
            // Add a button
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // Left empty on purpose: AlertDialog closes itself when a button is pressed, so OK
                // only dismisses the alert.
                public void onClick(DialogInterface dialog, int id) {

                }
            });


            // Get the AlertDialog from create()
            AlertDialog dialog = builder.create();
            // On success only the toast appears and the alert built above is never shown;
            // otherwise the alert shows the status as its title and the server's msg as its text.
            if (error.equalsIgnoreCase("success"))
                Toast.makeText(getActivity(), "msg send Successfully.", Toast.LENGTH_SHORT).show();
            else
                dialog.show();
        }

    }

}
