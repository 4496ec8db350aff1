/*
 * Shows the selected speaker's description and records a page-load analytics event. onCreateView
 * reads the speaker id from the application object, scans the stored speaker rows for a matching
 * attendee id, and keeps that row's description in a field. onActivityCreated writes the field
 * into the text view once the layout is attached, and onDestroyView flushes the queued analytics
 * events.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.SpeakerDetailActivity;
import com.welvonex.rcfmulti.adapters.PollListAdapter;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerAboutFragment extends Fragment {

    private ProgressDialog pDialog;
    private ListView pollList;
    private PollListAdapter adapter;
    private ArrayList<LivePoll> pollsList = new ArrayList<LivePoll>();

    MixpanelAPI mixpanel;
    MyApplication appDelegate;

    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private String speakerId;
    private String speakerDesc;
    private DBHelper welvonexDB;
    private List<LivePoll> pollDBList;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //--------------MIX PANEL----------------------------------------------------
        String projectToken = Constants.PROJECT_TOKEN;
        // Mixpanel hands back a shared instance for this context and token, so each page load
        // reuses it; events tracked here are sent by the flush in onDestroyView.
        mixpanel =
                MixpanelAPI.getInstance(getActivity(), projectToken);
        welvonexDB = new DBHelper(getActivity());
        db = welvonexDB.getReadableDatabase();

        appDelegate = (MyApplication) getActivity().getApplicationContext();
        speakerId = appDelegate.getSpeakerId();
        // The id match ignores case. If several rows match, the last one wins; if none match,
        // speakerDesc stays null.
        for (int i = 0; i < welvonexDB.getSpeakerDetails().size(); i++) {
            if (welvonexDB.getSpeakerDetails().get(i).getAttendee_id().equalsIgnoreCase(speakerId)) {
                speakerDesc = welvonexDB.getSpeakerDetails().get(i).getAttendee_description();
            }
        }

        try
        {
            JSONObject props = new JSONObject();
            // Values come from static fields on the activities; when one is null, JSONObject.put
            // drops that key instead of storing it.
            props.put("Name", MainActivity.sname);
            props.put("Designation",MainActivity.sdesig);
            props.put("Email",MainActivity.semail);
            props.put("City",MainActivity.scity);
            props.put("SpeakerName",SpeakerDetailActivity.speakerName);
            mixpanel.track("Speaker About Fragment Page Loaded", props);
        }
        catch(JSONException e)
        {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        View rootView = inflater.inflate(R.layout.about_speaker_layout, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is found through the activity, not through the inflated root. This works
        // because by onActivityCreated the fragment's layout is part of the activity's view tree.
        TextView about_spk_txt = (TextView) getActivity().findViewById(R.id.about_spk_txt);

        about_spk_txt.setText(speakerDesc);

    }

    @Override
    public void onDestroyView() {
        mixpanel.flush();
        super.onDestroyView();
    }


}
