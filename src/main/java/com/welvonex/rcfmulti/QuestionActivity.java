/*
 * Runs a question-and-answer screen where the user picks a speaker from a spinner, reads the
 * questions stored for that speaker and posts new ones. onCreate starts a task that refreshes the
 * local speaker table and, when online, another that refreshes the question table and fills the
 * spinner from the stored speakers. Picking a spinner entry sets speakerId and speakerName and
 * starts getQuestionsSpeaker, which lists that speaker's stored questions. The send button opens a
 * dialog whose send action runs postSpeakerQuestion, which reloads the list on success. All the
 * tasks share the single pDialog field and the database handle opened in onCreate.
 */
package com.welvonex.rcfmulti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.QuestionListAdapter;
import com.welvonex.rcfmulti.data.Question;
import com.welvonex.rcfmulti.data.QuestionSpeakerList;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.QuestionParser;
import com.welvonex.rcfmulti.parsers.SpeakerParser;
import com.welvonex.rcfmulti.parsers.SpeakerQuestionParser;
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

@SuppressWarnings("ALL")
public class QuestionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
    private ImageView imgBack;
    private Spinner spinner;
    /**
     * Spinner positions index straight into this list, so its order must match the adapter built
     * from it in getQuestionsSpeakersList.
     */
    private List<Speaker> speakersDBList;
    private QuestionParser questionParser;
    private SpeakerQuestionParser speakerQuestionParser;
    /**
     * Set on each feedbackDialog call; postSpeakerQuestion dismisses whichever dialog this holds
     * when a post succeeds.
     */
    private Dialog myDialogQuestions;
    private Button send_btn, cancel_btn;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private EditText post_question_edt;
    private SessionManagement session;
    /**
     * Read from the session in onCreate and sent with every request as event_id and
     * api_access_token.
     */
    private String EventId, accessToken;
    Typeface typeface;
    MixpanelAPI mixpanel;
    MyApplication appDelegate;
    private ListView question_list;
    private QuestionListAdapter adapter;
    private List<QuestionSpeakerList> questionSpeakerDBList;
    /**
     * speakerId and speakerName are set by onItemSelected and read by the fetch and post tasks;
     * sendQuestion holds the dialog text captured just before posting; the URL strings are built
     * in onCreate before any task starts.
     */
    private String speakerId, speakerName, sperate_url, sendQuestion = "", sendQuestionUrl = "", sessionId, getQuestionsUrl = "", likeUpdateAgenda = "";
    private List<Question> questionsDBList;
    private ConnectionDetector cd;
    /**
     * Shared by all tasks: each assigns a new dialog in onPreExecute and nulls it in
     * onPostExecute, and onDestroy dismisses whatever is still set.
     */
    private ProgressDialog pDialog;
    private ArrayList<QuestionSpeakerList> questionSpeakerList;
    /**
     * Written by a fetch task on its worker thread and stored to the database in the same task's
     * onPostExecute.
     */
    private ArrayList<Question> questionList;
    private Constants constant = new Constants();
    private SpeakerParser speakerParser;
    private ArrayList<Speaker> speakerList = new ArrayList<Speaker>();


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // The session is read before tracking so EventId can go into the event properties.
        session                     = new SessionManagement(getApplicationContext());
        accessToken                 = session.getAccessToken();
        EventId                     = session.getEventId();

        String projectToken         = Constants.PROJECT_TOKEN;
        mixpanel            	     = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
        // Properties come from MainActivity's static fields; a JSONException skips only the track
        // call, not the rest of setup.
        try {
            JSONObject props        = new JSONObject();
            props.put("Name",       MainActivity.sname);
            props.put("Designation",MainActivity.sdesig);
            props.put("Email",      MainActivity.semail);
            props.put("City",       MainActivity.scity);
            props.put("EventId",    EventId);
            mixpanel.track("Q&A Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }

        dbHelper                    = new DBHelper(this);
        // Kept open for the insert calls the tasks make later.
        db                          = dbHelper.getWritableDatabase();
        cd                          = new ConnectionDetector(getApplicationContext());

        // Loaded once and reused for the activity's text views and buttons and for the dialog's
        // views.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

        //Generating url
        sendQuestionUrl     = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.ADD_SPEAKER_QUESTION;
        getQuestionsUrl     = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.SPEAKER_QUESTION_LIST;
        sperate_url         = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+ Constants.SEPRATE_SPEAKER_LIST;

        // Started without a connection check; its worker thread reads sperate_url, so this call
        // must come after the URL lines above.
        new Seprate_SpeakerList().execute();

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        send_btn = (Button) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(this);
        send_btn.setTypeface(typeface);

        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        cancel_btn.setTypeface(typeface);

        // The eventId stored in shared preferences is compared case-insensitively against two
        // fixed ids; any other value, including the empty default, gets the plain drawable.
        if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

            send_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            cancel_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));

        } else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {

            send_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            cancel_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));

        } else {

            send_btn.setBackground(getResources().getDrawable(R.drawable.download_btn));
            cancel_btn.setBackground(getResources().getDrawable(R.drawable.download_btn));

        }


        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(typeface);

        TextView select_speaker_txt = (TextView) findViewById(R.id.select_speaker_txt);
        select_speaker_txt.setTypeface(typeface);

        post_question_edt = (EditText) findViewById(R.id.post_question_edt);

        spinner = (Spinner) findViewById(R.id.speaker_list_spinner);
        // A spinner reports its initial selection once an adapter is set, so the first speaker's
        // questions load without a tap.
        spinner.setOnItemSelectedListener(this);
        // Offline, the spinner never gets an adapter, so no speaker can be picked and
        // onItemSelected never runs.
        if (cd.isConnectingToInternet()) {
            new getQuestionsSpeakersList().execute();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        question_list           = (ListView) findViewById(R.id.question_list);
        question_list.setScrollingCacheEnabled(false);
        question_list.setAnimationCacheEnabled(false);

        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ImageView post_btn = (ImageView) findViewById(R.id.post_btn);


        // post_btn is shown only for the two fixed event ids and hidden for every other value.
        if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

            imgLogo.setImageResource(R.drawable.circle_logo);
            post_btn.setVisibility(View.VISIBLE);
           post_btn.setImageResource(R.drawable.rcf_top);
            imgBack.setImageResource(R.drawable.back_rcf);

        } else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {

            imgLogo.setImageResource(R.drawable.home_finance);
            post_btn.setVisibility(View.VISIBLE);
            post_btn.setImageResource(R.drawable.rhf_top);
            imgBack.setImageResource(R.drawable.back_rhf);

        } else {

            imgLogo.setImageResource(R.drawable.cfo);
            post_btn.setVisibility(View.INVISIBLE);
            imgBack.setImageResource(R.drawable.back);

        }
    }



    /**
     * Back closes the screen and send opens the question dialog; cancel_btn is also registered
     * here but matches neither branch, so tapping it has no effect.
     */
    @Override

    public void onClick(View v) {

        if (v == imgBack) {
            finish();
            // Called right after finish so the exit uses these slide animations instead of the
            // default transition.
            this.overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == send_btn) {

            feedbackDialog(this);

        }
    }


   /**
    * The position maps directly into speakersDBList, e.g. position 2 selects the third stored
    * speaker. With an empty list the spinner holds only a placeholder entry, so send is hidden and
    * no fetch runs.
    */
   @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        parent.getItemAtPosition(position).toString();
        String temp;
        int tmp                 = speakersDBList.size();
        if(tmp > 0) {
            send_btn.setVisibility(View.VISIBLE);
            temp        = speakersDBList.get(position).getFirst_name();
            String temp2        = speakersDBList.get(position).getLast_name();
            speakerName         = temp + " " + temp2;
            // Trimming removes the joining space when one part is empty, e.g. first name "A" and
            // an empty last name give "A " and then "A".
            speakerName         = speakerName.trim();
            // The attendee id is sent as speaker_id when posting and is used to pick this
            // speaker's rows from the question table.
            speakerId           = speakersDBList.get(position).getAttendee_id();
            if (cd.isConnectingToInternet()) {
                // GET SPEAKER QUESTIONS
                new getQuestionsSpeaker().execute();
            } else {
                Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            send_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is reset, so speakerId and speakerName keep the last selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Builds a new dialog on every call and stores it in myDialogQuestions, replacing any earlier
     * reference.
     */
    public void feedbackDialog(Context activity) {

        myDialogQuestions = new Dialog(activity);

        myDialogQuestions.setContentView(R.layout.feedback_dialog);

        //Changing specific text of title  of dialog
        SpannableString title           = new SpannableString("Post Question");
        Typeface myFont                 = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        title.setSpan(myFont, 0 , 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        myDialogQuestions.setTitle(title);
        // Not cancelable, so back or an outside tap won't close it; only the close button or a
        // successful post dismisses it.
        myDialogQuestions.setCancelable(false);

        // set the custom dialog components - text and buttons
        final EditText sendMessage      = (EditText) myDialogQuestions.findViewById(R.id.message_edt_send__dialog);
        sendMessage.setTypeface(typeface);
        TextView txtcount               = (TextView) myDialogQuestions.findViewById(R.id.txtcount);
        txtcount.setTypeface(typeface);
        // Shows how many characters remain out of 250.
        final TextView txtcount1        = (TextView) myDialogQuestions.findViewById(R.id.txt_count);
        txtcount1.setTypeface(typeface);

        TextWatcher txwatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.print("Hello");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                int tick            = start + after;
                if (tick < 128) {
                    int remain      = 250 - (tick);
                }
            }

            // Runs after each edit, e.g. 40 typed characters show 210.
            @Override
            public void afterTextChanged(Editable s) {
                // Show remaining characters
                txtcount1.setText(String.valueOf(250 - (s.length())));
            }
        };

        sendMessage.addTextChangedListener(txwatcher);

        Button send                   = (Button) myDialogQuestions.findViewById(R.id.btn_send_dialog);
        send.setTypeface(typeface);
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tracking runs before the checks below, so an attempt is logged even when offline
                // or empty.
                try {
                    JSONObject props        = new JSONObject();
                    props.put("Name",       MainActivity.sname);
                    props.put("Designation",MainActivity.sdesig);
                    props.put("Email",      MainActivity.semail);
                    props.put("City",       MainActivity.scity);
                    mixpanel.track("Question Posted", props);
                } catch (JSONException e) {
                    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
                }


                if (cd.isConnectingToInternet()) {

                    // Empty text is rejected without a request; text of only spaces has nonzero
                    // length and is sent.
                    if (sendMessage.length() == 0) {
                        Toast.makeText(QuestionActivity.this, "Please post a question", Toast.LENGTH_SHORT).show();
                    } else {
                        // Copied into the field because the task reads sendQuestion on its worker
                        // thread, not the EditText.
                        sendQuestion        = sendMessage.getText().toString();
                        new postSpeakerQuestion().execute();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

        Button close                    = (Button) myDialogQuestions.findViewById(R.id.btn_close_dialog);
        close.setTypeface(typeface);
        // if button is clicked, close the custom dialog
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogQuestions.dismiss();
            }
        });

        // Dialog buttons use the same event-id choice of drawable as the activity's buttons, taken
        // from the passed context.
        if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));

        } else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {

            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));

        } else {

            close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
            send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));

        }


        myDialogQuestions.show();

    }

    /**
     * Flushes queued analytics events and dismisses any progress dialog still set, so no window
     * outlives the activity.
     */
    @Override
    public void onDestroy() {
        mixpanel.flush();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog         = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the event's speakers and, only when the status is "success", replaces the speaker
     * table and reloads speakersDBList, all on the worker thread. status starts as "", so a null
     * response or bad JSON leaves the stored speakers untouched.
     */
    private class Seprate_SpeakerList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObj                          = null;
        String status                               = "",statusMsg="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog                                 = new ProgressDialog(QuestionActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The second call replaces the first, leaving priority one step more favorable than
            // plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Creating service handler class instance
            ServiceHandler sh                   = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair   = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", EventId));


            String jsonStr                      = sh.makeServiceCall(sperate_url,
                    ServiceHandler.POST ,nameValuePair);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    jsonObj                     = new JSONObject(jsonStr);
                    status                      = jsonObj.getString("status");
                    // If "msg" is missing, getString throws after status was already set, so a
                    // "success" status still replaces the table.
                    statusMsg                   = jsonObj.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            if(status.equalsIgnoreCase("success")) {

                speakerParser               = new SpeakerParser();
                speakerList                 = speakerParser.Speaker_Parser(jsonStr);

                // Clearing before inserting keeps only this response's speakers in the table.
                dbHelper.clearSpeakerTable();
                dbHelper.insertSpeakerInfo(speakerList,db);

                // Reassigned on the worker thread; the spinner and onItemSelected read this field
                // later.
                speakersDBList             = dbHelper.getSpeakerDetails();

                dbHelper.getReadableDatabase();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null) {

                pDialog.dismiss();
                pDialog         = null;
            }

            if(status.equalsIgnoreCase("success")){
                if (pDialog != null) {

                    pDialog.dismiss();
                    pDialog         = null;
                }
            } else if (status.equalsIgnoreCase("error")){
                if (pDialog != null) {
                    pDialog.dismiss();

                    pDialog         = null;

                }
            }
        }
    }

    /**
     * Fetches every speaker question for the event, stores them on success, then fills the spinner
     * from the speaker table on the main thread.
     */
    private class getQuestionsSpeakersList extends AsyncTask<Void, Void, Void> {

        String status           = "",message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown and not cancelable, so the screen is blocked until onPostExecute dismisses it.
            pDialog             = new ProgressDialog(QuestionActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            @SuppressWarnings("ResourceType") ServiceHandler sh         = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id",EventId));

            String jsonStr          = sh.makeServiceCall(getQuestionsUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            JSONObject  jsonObject;

            if (jsonStr != null) {

                try {
                    jsonObject = new JSONObject(jsonStr);
                    // The broad catch covers bad JSON and a missing status; either way status
                    // stays "" and the table is not replaced.
                    status     = jsonObject.getString("status");



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The parser gets jsonStr even when it is null or not valid JSON; the stored questions
            // are replaced only when the status is "success".
            questionParser      = new QuestionParser();
            questionList        = questionParser.Question_Parser(jsonStr);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if(pDialog!=null){
                pDialog.dismiss();
                pDialog         = null;
            }

            // Clearing first means the question table holds only the latest response; a failed
            // call keeps the stored questions.
            if (status.equalsIgnoreCase("success")) {
                dbHelper.clearSpeakerQuestionTable();
                dbHelper.insertQuestionData(questionList,db);
            }
            //Getting questionSpeakerList from database
            questionSpeakerDBList       = dbHelper.getQuestionSpeakerList();
            speakersDBList              = new ArrayList<Speaker>();
            speakersDBList              = dbHelper.getSpeakerDetails();

            ArrayList<String> speakers  = new ArrayList<String>();

            int sizelist            = speakersDBList.size();
            // With no stored speakers the spinner gets one disabled placeholder entry, and
            // onItemSelected then hides send.
            if(sizelist > 0) {
                spinner.setEnabled(true);
                for(int i=0; i<speakersDBList.size(); i++){
                    String temp         = speakersDBList.get(i).getFirst_name();
                    String temp2        = speakersDBList.get(i).getLast_name();
                    // These names are not trimmed, unlike speakerName in onItemSelected, so an
                    // empty part leaves a stray space in the entry.
                    String sNamelist    = temp + " " + temp2;
                    speakers.add(sNamelist);
                }
            } else {
                spinner.setEnabled(false);
                String sNamelist    = "No Speakers Added";
                speakers.add(sNamelist);
            }

            // The adapter lists names in speakersDBList order, which is what lets onItemSelected
            // use the position as a list index.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(QuestionActivity.this, android.R.layout.simple_spinner_item, speakers);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }

    }

    /**
     * Posts the same event-wide request as getQuestionsSpeakersList, with no speaker parameter,
     * and narrows to one speaker only when reading back from the database.
     */
    private class getQuestionsSpeaker extends AsyncTask<Void, Void, Void> {

        String status           = "",message="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh dialog replaces any reference still held in pDialog.
            pDialog             = new ProgressDialog(QuestionActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            @SuppressWarnings("ResourceType") ServiceHandler sh         = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id",EventId));

            String jsonStr          = sh.makeServiceCall(getQuestionsUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            JSONObject jsonObject;

            if (jsonStr != null) {

                try {
                    jsonObject = new JSONObject(jsonStr);
                    // Left as "" on null, bad JSON or a missing status, which keeps the stored
                    // questions below.
                    status     = jsonObject.getString("status");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            questionParser      = new QuestionParser();
            questionList        = questionParser.Question_Parser(jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if(pDialog!=null){
                pDialog.dismiss();
                pDialog         = null;
            }

            // A failed call keeps the stored questions
            if (status.equalsIgnoreCase("success")) {
                dbHelper.clearSpeakerQuestionTable();
                dbHelper.insertQuestionData(questionList,db);
            }

            // speakerId is read when the task finishes, so the list follows the selection at that
            // moment even if it changed during the request.
            questionsDBList     = dbHelper.getSpeakerQuestionListId(speakerId);
            // A new adapter is built each time rather than updating the old one, so the list
            // always reflects the latest table contents.
            adapter             = new QuestionListAdapter(QuestionActivity.this, questionsDBList,
                    accessToken, speakerName, speakerId);
            question_list.setAdapter(adapter);
            // The view with id android.R.id.empty is shown in place of the list when the speaker
            // has no stored questions.
            question_list.setEmptyView(findViewById(android.R.id.empty));

        }

    }

    /**
     * Posts the dialog text with the selected speaker's id and name. On "success" it closes the
     * dialog, shows the server message and reloads that speaker's questions; otherwise it shows
     * the message and leaves the dialog open so the text can be sent again.
     */
    private class postSpeakerQuestion extends AsyncTask<Void, Void, Void> {

        /**
         * error holds the response status; both fields start as "", so a null or unparsable
         * response shows an empty toast and keeps the dialog.
         */
        String error        = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog         = new ProgressDialog(QuestionActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            @SuppressWarnings("ResourceType") ServiceHandler sh     = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair                           = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id",EventId));
            nameValuePair.add(new BasicNameValuePair("speaker_id",speakerId));
            nameValuePair.add(new BasicNameValuePair("speaker_name",speakerName));
            nameValuePair.add(new BasicNameValuePair("question",sendQuestion));


            String jsonStr          = sh.makeServiceCall(sendQuestionUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);
            JSONObject  jsonResult;
            if (jsonStr != null) {
                try {
                    jsonResult          = new JSONObject(jsonStr);
                    error               = jsonResult.getString("status");
                    // A missing "msg" throws after the status was set, so a successful post still
                    // closes the dialog, with an empty message.
                    message             = jsonResult.getString("msg");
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
            if(pDialog != null){
                pDialog.dismiss();
                pDialog         = null;
            }

            if(error.equalsIgnoreCase("success")){
                myDialogQuestions.dismiss();

                Toast.makeText(QuestionActivity.this, message, Toast.LENGTH_SHORT).show();


                // The reload is checked for connectivity again because the connection may have
                // dropped during the post.
                if (cd.isConnectingToInternet()) {
                    new getQuestionsSpeaker().execute();
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } else{
                Toast.makeText(QuestionActivity.this, message, Toast.LENGTH_SHORT).show();

            }

        }

    }

}
