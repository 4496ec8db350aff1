/*
 * Binds a list of agenda questions to ListView rows, each showing the question text, its like
 * count and a like button whose background depends on the question's like flag and the stored
 * event id. Tapping a row's like button copies that row's question id and session id into adapter
 * fields and starts a background task that posts them to the like-update endpoint. On a "success"
 * status, the task parses the response into questions and replaces that session's rows in the
 * local database. It then reads those rows back and installs a new adapter over them on the
 * activity's question_list view. The adapter and its task share the ids, the parsed list and the
 * progress dialog as fields, so each task sends whatever the latest click wrote.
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
import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AgendaQuestionParser;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuestionsListAdapter extends BaseAdapter {
    /**
     * Holds the replacement adapter that the like task builds from the refreshed database rows.
     */
    private QuestionsListAdapter adapter;
    private Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    private List<AgendaQuestions> questionsList;
    /**
     * Full like-update URL, joined in the constructor from the base address, folder and endpoint
     * constants.
     */
    private String likeUpdateAgenda = "";
    private ProgressDialog pDialog;

    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private AgendaQuestionParser agendaQuestionParser;
    private ArrayList<AgendaQuestions> agendaQuestionList = new ArrayList<AgendaQuestions>();
    private ListView question_list;
    private List<AgendaQuestions> questionsDBList;

    AgendaQuestions agendaQuestions;
    MyApplication appDelegate;
    /**
     * Written for every row bound in getView and again by each like click; the task sends
     * whichever value was written last.
     */
    String question_id;
    String session_id;

    SessionManagement session;

    String apiAccessToken;
    private String Event_id;

    public QuestionsListAdapter(Activity activity, List<AgendaQuestions> questionsList, String apiAccessToken) {
        this.activity = activity;
        this.questionsList = questionsList;
        this.apiAccessToken = apiAccessToken;

        // Initialize database
        this.welvonexDB = new DBHelper(activity);
        // The readable handle opened here is later passed to insertAgendaQuestionData by the like
        // task.
        if (welvonexDB != null)
            this.db = welvonexDB.getReadableDatabase();

        // Read saved values from SharedPrefs
        session = new SessionManagement(activity);

        // Read once when the adapter is built and sent as event_id with every like request,
        // whereas the button icon reads "eventId" from SharedPrefsManager on each bind.
        Event_id = session.getEventId();

        // Construct update like URL
        likeUpdateAgenda = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.AGENDA_UPDATE_LIKE;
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
        // The row id is just the position, so it does not follow a question if the list is
        // reordered.
        return position;
    }

    // Define Question_List Row Elements
    static class ViewHolder {
        /**
         * Cached in the row's tag so findViewById runs only when a row is first inflated, not each
         * time a recycled row is rebound.
         */
        TextView txt_question;
        TextView like_count_txt;
        Button like_btn;
    }

    public AgendaQuestions getQuestionFromList(int position) {
        return questionsList.get( position );
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on the first getView call and reused for all
        // later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        // A new row is inflated and its font applied only when the list offers no recycled view;
        // otherwise the holder stored in the tag is reused and only the content below is reset.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.questions_list_row, null);
            holder = new ViewHolder();

            // Set Layout Elements to viewHolder
            holder.txt_question = (TextView) convertView.findViewById(R.id.txt_question);
            holder.like_count_txt = (TextView) convertView.findViewById(R.id.like_count_txt);
            holder.like_btn = (Button) convertView.findViewById(R.id.like_btn);

            // Set Custom Font to TextViews
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");

            // Set Custom Typeface to TextView
            holder.txt_question.setTypeface(typeFace);
            holder.like_count_txt.setTypeface(typeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Get Question Object
        AgendaQuestions agendaQuestions = questionsList.get(position);

        // Set Text to TextViews
        holder.txt_question.setText(agendaQuestions.getQuestion());
        holder.like_count_txt.setText(agendaQuestions.getTotal_likes());

        // Set BG Image of like Btn According to Value in Like Parameter
        if ( agendaQuestions.getLike().equalsIgnoreCase("0") )
            holder.like_btn.setBackgroundResource(R.drawable.like);
        else {
            // A like value of "0" shows the plain icon; any other value picks the liked icon by
            // stored event id, with "32" and "33" getting their own drawables and any other id,
            // including the empty default, the generic one.
            if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
                holder.like_btn.setBackgroundResource(R.drawable.like_rcf);
            else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
                holder.like_btn.setBackgroundResource(R.drawable.like_rhf);
            else
                holder.like_btn.setBackgroundResource(R.drawable.liked);
        }

        // Rebinding a recycled row also attaches a fresh listener below, so its captured position
        // always matches the row's current item.
        question_id = agendaQuestions.getId();

        // Set Click Event to like btn
        holder.like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read Question ID
                question_id = questionsList.get(position).getId();
                session_id = questionsList.get(position).getSession_id();

                // Update EndPoint Parameters to Call WebService
                new likeUpdateAgenda().execute();
            }
        });

        return convertView;
    }

    private class likeUpdateAgenda extends AsyncTask<Void, Void, Void> {

        /**
         * Both start empty, so a null response or a parse failure before "status" is read leaves
         * the success checks false and nothing changes.
         */
        String status = "";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token", apiAccessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", Event_id));
            // question_id and Event_id are adapter fields, so a second click before this runs can
            // change the id sent.
            nameValuePair.add(new BasicNameValuePair("question_id", question_id));

            // A null response leaves status empty and nothing is updated.
            String jsonStr = sh.makeServiceCall(likeUpdateAgenda, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            // Parse Response JSON String
            if (jsonStr != null) {
                // If "status" is read but "msg" is missing, the exception is only printed and
                // status keeps its value, so the success path still runs.
                try {
                    JSONObject jsonResult = new JSONObject(jsonStr);

                    // Read Status and Message
                    status = jsonResult.getString("status");
                    message = jsonResult.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Proceed if Status was success
            if (status.equalsIgnoreCase("success")) {
                // Call Method to Parser Response JSON String Using Parser
                agendaQuestionParser = new AgendaQuestionParser();
                // The whole response string goes to the parser, and its result is stored in the
                // shared field that onPostExecute inserts.
                agendaQuestionList = agendaQuestionParser.Agenda_Question_Parser(jsonStr);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On success, the session's stored questions are cleared before the parsed list is
            // inserted, so reading back by session_id returns only the fresh rows; this runs on
            // the UI thread after doInBackground.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Proceed if Status was success
            if (status.equalsIgnoreCase("success")) {
                // Clear the session's Old Records from table
                welvonexDB.clearAgendaQuestionTable(session_id);

                // Insert API Result To Database
                welvonexDB.insertAgendaQuestionData(agendaQuestionList, db);

                // Read Inserted Result To Local
                questionsDBList = welvonexDB.getAgendaQuestionListId(session_id);

                // Update Questions_List Adapter
                // Bind adapter to questions_List
                adapter = new QuestionsListAdapter(activity, questionsDBList, apiAccessToken);
                // The new adapter is set on the activity's question_list view, replacing this one,
                // and the notify posted below goes to this older adapter.
                question_list = (ListView) activity.findViewById(R.id.question_list);
                question_list.setAdapter(adapter);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        QuestionsListAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
