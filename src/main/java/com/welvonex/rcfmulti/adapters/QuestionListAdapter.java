/*
 * Shows a speaker's questions, each row with the question, the asker's name and designation, the
 * posting time and a like button with a count. A like click changes the button art and the shown
 * count at once, then starts a background task. That task posts the access token, the event id and
 * the question id to the like-update endpoint. On a "success" status the response is parsed into
 * questions, the speaker question table is cleared and refilled, and a new adapter, built from
 * this speaker's rows in the database, is set on the activity's question_list view. The
 * question_id field passes the clicked id from the listener to the task.
 */
package com.welvonex.rcfmulti.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Question;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.QuestionParser;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionListAdapter extends BaseAdapter {

    private Activity activity;
    UserProfile userData;

    String apiAccessToken;
    private String speakerName;
    private String speakerId;
    private List<Question> questionsList;
    private List<Question> questionsDBList;
    private QuestionListAdapter adapter;
    private ListView question_list;
    private LayoutInflater inflater;
    private Constants constant = new Constants();
    /**
     * Only likeUpdateQuestion is filled, in the constructor, and it holds the full endpoint the
     * like task posts to.
     */
    private String likeUpdateAgenda = "", likeUpdateQuestion = "";
    private QuestionParser questionParser;
    private ArrayList<Question> questionList;
    private Date date;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private String EventId;
    MyApplication appDelegate;
    SessionManagement session;
    private ProgressDialog pDialog;

    Question questions;

    /**
     * Opens a DBHelper and a readable database handle, and reads the event id from the session.
     * The handle is later passed to insertQuestionData. speakerName and speakerId are kept so a
     * successful like can rebuild an adapter for the same speaker.
     */
    public QuestionListAdapter(Activity activity,
                               List<Question> questionsList, String apiAccessToken,
                               String speakerName, String speakerId) {
        this.activity = activity;
        this.questionsList = questionsList;

        this.apiAccessToken = apiAccessToken;
        this.speakerName = speakerName;
        this.speakerId = speakerId;

        welvonexDB = new DBHelper(activity);

        session = new SessionManagement(activity);

        EventId = session.getEventId();

        if (welvonexDB != null) {
            db = welvonexDB.getReadableDatabase();
        }

        // The endpoint is the base URL, the service folder and the like-update path, joined in
        // that order.
        likeUpdateQuestion = constant.WEBSERVICE_URL
                + constant.WEBSERVICE_FOLDER + constant.QUESTION_UPDATE_LIKE;

    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public Object getItem(int location) {
        return questionsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Indexes the live list, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Question getQuestionFromList(int position) {
        return questionsList.get(position);
    }

    /**
     * Shared by all rows: getView overwrites it on every bind, so the like task copies it when the
     * click creates the task.
     */
    String question_id;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.question_list_row, null);

            holder = new ViewHolder();

            holder.txt_question = (TextView) convertView.findViewById(R.id.txt_question);
            holder.like_count_txt = (TextView) convertView.findViewById(R.id.like_count_txt);
            holder.like_btn = (Button) convertView.findViewById(R.id.like_btn);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.post_time_question = (TextView) convertView.findViewById(R.id.post_time_question);
            holder.txt_designation = (TextView) convertView.findViewById(R.id.txt_designation);

            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.txt_question.setTypeface(typeFace);
            holder.txt_name.setTypeface(typeFace);
            holder.post_time_question.setTypeface(typeFace);
            holder.txt_designation.setTypeface(typeFace);

            // The name colour is chosen once per new row from the "eventId" preference. "32" and
            // "33" get their own colours, and anything else gets titlebackgroundcolor.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                holder.txt_name.setTextColor(activity.getResources().getColor(R.color.rcf));
            }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                holder.txt_name.setTextColor(activity.getResources().getColor(R.color.rhf));
            }else{
                holder.txt_name.setTextColor(activity.getResources().getColor(R.color.titlebackgroundcolor));
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Question questions = questionsList.get(position);

        holder.like_count_txt.setText(questions.getTotal_likes());

        // A like value of "0" means not liked and shows the plain like drawable. Any other value
        // shows the liked drawable for the current event.
        if (questions.getLike().equalsIgnoreCase("0")) {
            holder.like_btn.setBackgroundResource(R.drawable.like);
        } else {
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
            }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
            }else{
                holder.like_btn.setBackgroundResource(R.drawable.liked);
            }
        }

        question_id = questions.getId();

        // A new listener replaces the row's previous one on every bind. It captures this position
        // and holder, so a click acts on the row as it is currently bound.
        holder.like_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

              // The shown state is worked out from the stored flag and total. Unliked with "4"
              // shows 5; liked with "4" shows 3; liked with "0" stays at 0.
              if (questionsList.get(position).getLike().equalsIgnoreCase("0")) {
                    if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
                        holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
                    }else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
                        holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
                    }else {
                        holder.like_btn.setBackgroundResource(R.drawable.liked);
                    }
                    // Integer.parseInt throws NumberFormatException if the stored total is not a
                    // plain integer, and nothing here catches it.
                    int likeCount = Integer.parseInt(questionsList.get(position).getTotal_likes());
                    likeCount = likeCount + 1;
                    holder.like_count_txt.setText("" + likeCount);
                } else {
                    holder.like_btn.setBackgroundResource(R.drawable.like);
                    int likeCount = Integer.parseInt(questionsList.get(position).getTotal_likes());
                    // The count is held at zero so an unlike never shows a negative number.
                    if (likeCount > 0) {
                        likeCount = likeCount - 1;
                    } else {
                        likeCount = 0;
                    }
                    holder.like_count_txt.setText("" + likeCount);
                }
                // Must be set before the task is created, since the task copies the shared field.
                question_id = questionsList.get(position).getId();

                new likeUpdateQuestion().execute();

            }
        });

        // Created times are read in the pattern "yyyy-MM-dd HH:mm:ss" and shown as "dd MMM HH:mm",
        // so the seconds and the year are dropped from the display.
        SimpleDateFormat f1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        try {
            // A time that is missing or does not parse sets date to null, and the row shows no
            // time rather than another row's.
            date = f1.parse(questions.getCreated());
        } catch (Exception e) {

            e.printStackTrace();
            date = null;

        }

        // When parsing failed, the millisecond value is 0 and the shown time is the empty string.
        long millisecondsStart = date != null ? date.getTime() : 0;

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM HH:mm");

        String finalStartTime = date != null ? formatter.format(new Date(millisecondsStart)) : "";

        holder.txt_question.setText(questions.getQuestion());
        holder.txt_name.setText(questions.getAttendee_name());
        holder.post_time_question.setText(finalStartTime);
        holder.txt_designation.setText(questions.getAttendee_designation());

        // Each bind ends with question_id holding this row's id, so between clicks the field
        // refers to the most recently bound row.
        question_id = questions.getId();

        return convertView;
    }

    static class ViewHolder {

        TextView txt_question;
        TextView like_count_txt;
        TextView txt_name;
        TextView post_time_question;
        TextView txt_designation;
        Button like_btn;
    }

    //======================================likeUpdateQuestion========================================//

    private class likeUpdateQuestion extends AsyncTask<Void, Void, Void> {

        /**
         * Both fields start empty. A null response or a JSON error leaves status as "", which
         * skips the success branches here and in onPostExecute.
         */
        String status = "", message = "";

        /** The liked question, taken when the task is created, before a later bind changes it. */
        private final String questionId = question_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread and sends three form fields by POST through ServiceHandler.
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    apiAccessToken));
            nameValuePair
                    .add(new BasicNameValuePair("event_id", EventId));
            nameValuePair.add(new BasicNameValuePair("question_id", questionId));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(likeUpdateQuestion,
                    ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    // status is assigned before msg is read. If "status" is present but "msg" is
                    // missing, the exception is caught and status keeps the value it was given.
                    status = jsonResult.getString("status");
                    message = jsonResult.getString("msg");

                } catch (final Exception e) {
                    e.printStackTrace();

                }
            }

            // On success, the same response text is parsed again into questionList, an adapter
            // field that onPostExecute reads.
            if (status.equalsIgnoreCase("success")) {
                questionParser = new QuestionParser();
                questionList = questionParser.Question_Parser(jsonStr);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Runs on the UI thread. The table is cleared before the parsed questions are
            // inserted, so it then holds only what this response returned. It is then read back
            // filtered by speakerId.
            if (status.equalsIgnoreCase("success")) {

                welvonexDB.clearSpeakerQuestionTable();

                welvonexDB.insertQuestionData(questionList, db);

                questionsDBList = welvonexDB.getSpeakerQuestionListId(speakerId);

                // The list view is looked up in the activity by id, and a new adapter takes this
                // one's place. From then on, rows come from the database copy and no longer from
                // the list this adapter was given.
                question_list = (ListView) activity.findViewById(R.id.question_list);

                adapter = new QuestionListAdapter(activity, questionsDBList,
                        apiAccessToken,
                        speakerName, speakerId);

                question_list.setAdapter(adapter);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        notifyDataSetChanged();

                    }
                });
            }
        }
    }

}
