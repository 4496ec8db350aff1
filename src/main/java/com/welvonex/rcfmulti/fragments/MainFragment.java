/*
 * Builds a tab host whose tabs depend on the session's event id and the stored user's group, and
 * refreshes the locally stored agenda from the web service when the user switches to the Agenda
 * tab. onCreateView reads the user profile from the local database and the token and event id from
 * the session, then adds the tabs and a tab change listener. That listener fills updateAgendaUrl
 * and starts GetUpdateAgenda. GetUpdateAgenda posts the token and event id, parses a successful
 * reply on the background thread and rewrites the agenda table on the main thread. The static
 * eventId is set in onCreateView before any tab is created, which createTabView needs because it
 * reads that field.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.Agenda;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AgendaParser;
import com.welvonex.rcfmulti.parsers.AttendeesParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {

    /**
     * The tab host is built in code and returned as this fragment's whole view, so there is no
     * layout file behind it; onDestroyView clears it.
     */
    private FragmentTabHost mTabHost;

    ConnectionDetector cd;
    private DBHelper dbHelper;
    /**
     * Opened from welvonexDB in onCreateView and passed to insertAgendaData and
     * insertAttendeesInfo when a refresh succeeds, so every insert uses this one handle.
     */
    private SQLiteDatabase db;
    private DBHelper welvonexDB;
    private UserProfile userData;
    private AttendeesParser attendeeParser;
    private AgendaParser agendaParser;

    private List<Agenda> agendaDBList;

    ProgressDialog pDialog;
    Constants constant;

    private String topMgmtFlag = "0";


    SessionManagement session;
    String api_access_token;
       /**
        * Static so the static createTabView can read it; it holds the value from the most recently
        * created MainFragment and is also sent as event_id with each refresh request.
        */
       public static String eventId;
    private String eventname;
    String user_group;

    public static String eventName;

    /**
     * Both lists are written in doInBackground and read in onPostExecute, which runs after it, so
     * the new list is in place before the table is refilled.
     */
    private ArrayList<Agenda> agendaList = new ArrayList<>();
    private ArrayList<Attendees> attendeesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        welvonexDB = new DBHelper(getActivity());
        if(welvonexDB != null)
            db = welvonexDB.getReadableDatabase();

        cd = new ConnectionDetector(getActivity().getApplicationContext());


        // getUserProfile is called on welvonexDB regardless of the null check above, so a
        // profile row is expected to exist when this fragment is created.
        topMgmtFlag = welvonexDB.getUserProfile().getTop_management();

        // User session manager
        session = new SessionManagement(getActivity().getApplicationContext());

        api_access_token =  session.getAccessToken();
        // Must not be null: it is compared with equalsIgnoreCase below, in the tab listener and in
        // createTabView.
        eventId = session.getEventId();
        eventname = session.getEventName();
        user_group = welvonexDB.getUserProfile().getUsr_group();

        constant = new Constants();

        mTabHost = new FragmentTabHost(getActivity());
        // setup must run before any addTab; the child fragment manager hosts each tab's fragment,
        // so the tab screens are nested inside this fragment.
        mTabHost.setup(getActivity(), getChildFragmentManager(),R.layout.main_fragment);

        // Tabs depend on the event and on the user's group
        if(eventId.equalsIgnoreCase("32") || eventId.equalsIgnoreCase("33") )
        {
            mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator(createTabView(mTabHost.getContext(), "News Feed")),
                    WallFragment_POST.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator(createTabView(mTabHost.getContext(), "Agenda")),
                    AgendaFragment.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator(createTabView(mTabHost.getContext(), "Colleagues")),
                    AttendeeFragment.class, null);
            mTabHost.addTab(mTabHost.newTabSpec("Tab4").setIndicator(createTabView(mTabHost.getContext(), "Speakers")),
                    SpeakerFragment.class, null);
        }
        else {
            // The match ignores case, so "GROUP_2" also takes this branch; any other group value
            // gets the Quiz and Poll tabs.
            if (user_group.equalsIgnoreCase("group_2")) {
                // Tab tags are positional, not per screen: "Tab2" is Agenda in the first two
                // branches but Colleagues in the last, so the change listener also checks that the
                // tab set has an Agenda tab.
                mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator(createTabView(mTabHost.getContext(), "News Feed")),
                        WallFragment_POST.class, null);
                mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator(createTabView(mTabHost.getContext(), "Agenda")),
                        AgendaFragment.class, null);

                mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator(createTabView(mTabHost.getContext(), "Colleagues")),
                        AttendeeFragment.class, null);
            } else {
                mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator(createTabView(mTabHost.getContext(), "News Feed")),
                        WallFragment_POST.class, null);
                mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator(createTabView(mTabHost.getContext(), "Colleagues")),
                        AttendeeFragment.class, null);

                mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator(createTabView(mTabHost.getContext(), "Quiz")),
                        QuizFragment.class, null);

                mTabHost.addTab(mTabHost.newTabSpec("Tab4").setIndicator(createTabView(mTabHost.getContext(), "Poll")),
                        PollNewFragment.class, null);
            }
        }

        mTabHost.getTabWidget().setDividerDrawable(R.drawable.vertical_divider);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {
                Log.i("TabId :",tabId);

                // A refresh is started only on switching to "Tab2" while online, and only where
                // that tab is Agenda; the first tab shown on creation does not trigger one, and
                // being offline leaves the stored agenda unchanged.
                if(tabId.equals("Tab2") && (eventId.equalsIgnoreCase("32") || eventId.equalsIgnoreCase("33")
                        || user_group.equalsIgnoreCase("group_2"))){
                    if(cd.isConnectingToInternet()){
                        // The URL is built on each switch and kept in a field instead of being
                        // passed to execute, because GetUpdateAgenda reads updateAgendaUrl
                        // directly.
                        updateAgendaUrl = constant.WEBSERVICE_URL
                                + constant.WEBSERVICE_FOLDER
                                + constant.INDEPENDENT_AGENDA;

                        // A new task starts on each qualifying switch, so switching away and back
                        // twice while online starts two requests, and each successful one clears
                        // and refills the table in turn.
                        new GetUpdateAgenda().execute();
                    }
                }
            }
        });

        return mTabHost;
    }

    /**
     * Inflates one tab indicator. The background selector comes from the static eventId (32, 33 or
     * anything else) and the ribbon icon comes from the label text. Any label not in the list gets
     * the speaker icon, which is how "Speakers" gets its icon. The font asset is loaded again for
     * every tab.
     */
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_tab, null);
        LinearLayout llTab = (LinearLayout)view.findViewById(R.id.tabsLayout);
        if(eventId.equalsIgnoreCase("32")){
            llTab.setBackgroundResource(R.drawable.agenda_tab_bg_rcf_selector);
        }else if(eventId.equalsIgnoreCase("33")){
            llTab.setBackgroundResource(R.drawable.agenda_tab_bg_rhf_selector);
        }else {
            llTab.setBackgroundResource(R.drawable.agenda_tab_bg_selector);
        }
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaStd-Medium.ttf");
        tv.setTypeface(typeFace);

        ImageView ribbonImage = (ImageView)view.findViewById(R.id.ribbon_images);
        if(text.equalsIgnoreCase("News Feed")){
            ribbonImage.setImageResource(R.drawable.newsfeed);
        } else if(text.equalsIgnoreCase("Agenda")){
            ribbonImage.setImageResource(R.drawable.agenda);
        } else if(text.equalsIgnoreCase("Poll")){
            ribbonImage.setImageResource(R.drawable.polling_icon);
        } else if(text.equalsIgnoreCase("Colleagues")){
            ribbonImage.setImageResource(R.drawable.attendees);
        } else if (text.equalsIgnoreCase("Quiz")){
            ribbonImage.setImageResource(R.drawable.quiz);
        } else {
            ribbonImage.setImageResource(R.drawable.speaker_icon);
        }

        return view;
    }


    /**
     *  Get the updated agenda and store it locally
     */

    String updateAgendaUrl = "";
    /**
     * Posts api_access_token and event_id to updateAgendaUrl, which must be set before execute. If
     * the reply is null or is not JSON, status stays empty, neither branch of onPostExecute
     * matches, and the stored agenda is left as it was.
     */
    private class GetUpdateAgenda extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        String status = "", statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(true);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // One step more favourable than THREAD_PRIORITY_BACKGROUND; this call takes effect.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",api_access_token));
            nameValuePair.add(new BasicNameValuePair("event_id",eventId));
            // A null result skips parsing below and leaves status at its empty default.
            String jsonStr = sh.makeServiceCall(updateAgendaUrl, ServiceHandler.POST,nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {

                    jsonObj = new JSONObject(jsonStr);
                    // status is assigned before msg is read, so a reply {"status":"success"} with
                    // no msg key still leaves status as "success": the JSONException from the
                    // missing msg is caught and the agenda is parsed anyway.
                    status = jsonObj.getString("status");
                    statusMsg = jsonObj.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The parser works on the raw string rather than on jsonObj, and its result replaces
            // agendaList as a whole instead of adding to it.
            if (status.equalsIgnoreCase("success")) {
                agendaParser = new AgendaParser();
                agendaList = agendaParser.Agenda_Parser(jsonStr);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The table is cleared and refilled only on a "success" reply; a failed fetch keeps
            // the stored agenda.
            if(status.equalsIgnoreCase("success")){
                welvonexDB.clearAgendaTable();

                welvonexDB.insertAgendaData(agendaList,db);
            }


            // Only an explicit "error" status dismisses the dialog; an empty status from a failed
            // call or unreadable reply leaves pDialog as it is.
            if(!status.equalsIgnoreCase("success")){
                if(status.equalsIgnoreCase("error")){

                    if(pDialog != null)
                    {
                        pDialog.dismiss();
                        pDialog = null;
                    }

                }
            }

        }
    }

    String updateAttendeeUrl = "";
    /**
     * Uses the same request, status handling and dialog handling as GetUpdateAgenda, but posts to
     * updateAttendeeUrl, which must hold the service URL before execute, and parses the reply with
     * AttendeesParser.
     */
    private class GetUpdateAttendee extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;
        String status = "", statusMsg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(true);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",api_access_token));
            nameValuePair.add(new BasicNameValuePair("event_id",eventId));
            String jsonStr = sh.makeServiceCall(updateAttendeeUrl, ServiceHandler.POST,nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {

                    jsonObj = new JSONObject(jsonStr);
                    // Same order as in the agenda task: a reply with status but without msg keeps
                    // the status it already read.
                    status = jsonObj.getString("status");
                    statusMsg = jsonObj.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // On success the parsed list replaces attendeesList, which onPostExecute then writes
            // through db.
            if (status.equalsIgnoreCase("success")) {
                attendeeParser = new AttendeesParser();
                attendeesList = attendeeParser.Attendee_Parser(jsonStr);
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // As with the agenda, the table is cleared and refilled from attendeesList only on a
            // "success" reply.
            if(status.equalsIgnoreCase("success")){
                welvonexDB.clearAttendeesTable();

                welvonexDB.insertAttendeesInfo(attendeesList,db);
            }

            // Only an "error" status dismisses the dialog; any other status other than "success"
            // leaves it alone.
            if(!status.equalsIgnoreCase("success")){
                if(status.equalsIgnoreCase("error")){

                    if(pDialog != null)
                    {
                        pDialog.dismiss();
                        pDialog = null;
                    }
                }
            }
        }
    }


    // Resets the support library's child fragment manager when detached
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Reads the support Fragment's private mChildFragmentManager by reflection and sets it
            // to null, so the next getChildFragmentManager call builds a new manager instead of
            // reusing the detached one. If that library renames the field, the
            // NoSuchFieldException is rethrown unchecked on detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the detached view; onCreateView builds a new tab host each time.
        mTabHost = null;
    }
}
