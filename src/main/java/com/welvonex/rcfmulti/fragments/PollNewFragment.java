/*
 * Shows the event's live polls in a pull-to-refresh list and opens a detail screen for the tapped
 * poll. onCreateView only sends an analytics event and inflates the layout. onActivityCreated then
 * reads the token from the stored profile and the event id from the session, sets up the list and
 * refresh listeners, and starts the first load. Each load posts both values to the live-list
 * service and parses both polls and poll options from the one reply. It hands the options to the
 * application object and puts a new list adapter in place on the main thread. Each load dismisses
 * any dialog still held in pDialog before showing its own.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.LivePollDetailActivity;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.adapters.PolllistNewAdapter;
import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.data.PollOptionList;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.LivePollNewParser;
import com.welvonex.rcfmulti.parsers.PollOptionParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PollNewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ConnectionDetector cd;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private PolllistNewAdapter adapter;
    private LivePollNewParser quizParser;
    private PollOptionParser quizOptionParser;
    private ListView quizNameList;
    private String quiz_id,quiz_options_id;

    private ProgressDialog pDialog;

    private DBHelper welvonexDB;
    private UserProfile userData;
    SessionManagement session;
    private String accessToken;
    private Constants constant;

    private String quizQuestionUrl = "";

    String topMgmtFlag;

    MyApplication appDelegate;

    View rootView;

    /**
     * Replaced, not appended to, on each successful load; a failed load keeps the previous lists,
     * so the adapter is rebuilt with the last good polls.
     */
    private ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();
    private ArrayList<PollOptionList> quizOptionList = new ArrayList<PollOptionList>();
    String event_id;

    //Mixpanel Code
    MixpanelAPI mixpanel;
    private String getPollUrl = "";
    Typeface typeFace;

    SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        String projectToken = com.welvonex.rcfmulti.utility.Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getActivity(),projectToken);
        // Track the fragment load
        try {
            // The static name, designation, email and city from MainActivity go out as event
            // properties; if building them throws, the error is logged and the event is not
            // tracked, because track comes after the puts.
            JSONObject props = new JSONObject();
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            mixpanel.track("Quiz List Fragment Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        // The views inside this layout are looked up later through the activity in
        // onActivityCreated, which needs this view to be attached to the activity by then.
        rootView = inflater.inflate(R.layout.poll_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        session = new SessionManagement(getActivity().getApplicationContext());
        constant = new Constants();
        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getWritableDatabase();
        userData = welvonexDB.getUserProfile();

        cd = new ConnectionDetector(getActivity());
        appDelegate = (MyApplication) getActivity().getApplication();
        topMgmtFlag = session.getSkipFlag();
        event_id = session.getEventId();

        // The token comes from the stored profile, while the event id comes from the session;
        // getUserProfile must return a profile here or this line throws.
        accessToken = userData.getApi_access_token();

        getPollUrl = constant.WEBSERVICE_URL
                + constant.WEBSERVICE_FOLDER
                + constant.GET_LIVE_LIST;

        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));

        quizNameList = (ListView) getActivity().findViewById(R.id.poll_list);

        swipeLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_container_poll);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.black);

        quizNameList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {


                        // A tap can only reach a row after onPostExecute has set adapter, since
                        // the list has no rows before that.
                        LivePollNew quiz = adapter.getPollFromList(position);

                        // The toast does not stop the navigation below, so an answered poll still
                        // opens its detail screen, and replyFlag carries the same "1" for that
                        // screen to read.
                        if (quiz.getReplied().equalsIgnoreCase("1")) {
                            Toast.makeText(getActivity(), "You already submitted the poll.", Toast.LENGTH_SHORT).show();
                        }

                        Intent quizOptionIntent = new Intent(getActivity(),
                                LivePollDetailActivity.class);
                        quizOptionIntent.putExtra("questionId", quiz.getId());
                        quizOptionIntent.putExtra("question", quiz.getQuestion());
                        quizOptionIntent.putExtra("replyFlag", quiz.getReplied());
                        startActivity(quizOptionIntent);
                        // Called right after startActivity so the slide animations replace the
                        // default transition for this launch.
                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });
        // The first load does not check connectivity the way onRefresh does.
        new getLivePollNewList().execute();
    }

    @Override
    public void onDestroyView(){
        mixpanel.flush();
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // When offline, the spinner is stopped here because no task will reach onPostExecute to
        // stop it.
        if(cd.isConnectingToInternet()){
            new getLivePollNewList().execute();
        }else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the live poll list and its options from the server
     */
    private class getLivePollNewList extends AsyncTask<Void, Void, Void> {
        /**
         * status stays empty when the call returns null or the reply cannot be parsed, which skips
         * all parsing in doInBackground.
         */
        String status = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute or
            // onDestroyView dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
            nameValuePair.add(new BasicNameValuePair("event_id", event_id));

            String jsonStr = sh.makeServiceCall(getPollUrl, ServiceHandler.POST,
                    nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    // Any Exception is caught, so a reply that has status but no msg still keeps
                    // the status it already read.
                    JSONObject jsonResult = new JSONObject(jsonStr);
                    status = jsonResult.getString("status");
                    message = jsonResult.getString("msg");



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both parsers read the same raw reply; the option list is stored on the application
            // object, which outlives this fragment.
            if (status.equalsIgnoreCase("success")) {

                quizParser = new LivePollNewParser();
                quizList = quizParser.LivePollNew_Parser(jsonStr);

                quizOptionParser = new PollOptionParser();
                quizOptionList = quizOptionParser.Poll_Option_Parser(jsonStr);

                appDelegate.setPollOptionList(quizOptionList);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
                pDialog = null;
            }
            swipeLayout.setRefreshing(false);
            // The dialog and spinner are reset before this check, so they are cleared even if the
            // fragment was removed during the load; only the adapter work needs an attached
            // activity.
            if (!isAdded()) {
                return;
            }

            // A new adapter is built over quizList every time; when that list is empty, the list
            // shows the view with id android.R.id.empty.
            adapter = new PolllistNewAdapter(getActivity(), quizList);

            quizNameList.setAdapter(adapter);
            quizNameList.setEmptyView(getActivity()
                    .findViewById(android.R.id.empty));

        }
    }

}
