/*
 * Records a user's room attendance from nearby Bluetooth beacons. onCreate binds the application's
 * BeaconManager, and once its service connects, onBeaconServiceConnect registers this activity as
 * the range notifier and starts ranging in a region with no identifiers. Each ranging callback
 * maps every known beacon UUID to a room name in the shared room field. It then starts an
 * UpdateAttendance task that posts that room to the attendance endpoint with the session's access
 * token. onDestroy unbinds the manager bound in onCreate.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RangingActivity extends Activity implements BeaconConsumer, RangeNotifier {
    protected static final String TAG = "RangingActivity";
    /**
     * Holds the first identifier of the last beacon handled, overwritten for each beacon in every
     * callback.
     */
    String uuid = "";
    /**
     * Static, refreshed from the session on each onCreate and read by every UpdateAttendance task.
     */
    private static String accessToken;
    String attendBeaconUrl = Constants.WEBSERVICE_URL + Constants.WEBSERVICE_FOLDER + Constants.ADD_ATTENDANCE;
     /**
      * Written only by didRangeBeaconsInRegion and read once by each task when it is constructed.
      */
     String room = "";
    static SessionManagement session;
    BeaconManager beaconManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranging);
        session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // Must be paired with the unbind in onDestroy; ranging begins only after the service calls
        // back onBeaconServiceConnect.
        beaconManager.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beaconManager.unbind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.setRangeNotifier(this);
        try {
            // A Region whose three identifiers are all null matches any beacon, so every beacon in
            // range is reported. A RemoteException is only logged, and no ranging callbacks
            // follow.
            beaconManager.startRangingBeaconsInRegion(new Region("beaconall", null, null, null));
        } catch (RemoteException e) {
            Log.e(TAG, "ranging not started", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
       
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Called by the beacon library on each ranging cycle with the beacons currently seen. Every
     * beacon whose first identifier equals one of the six listed UUIDs, ignoring case, starts its
     * own request, so two known beacons in one pass post two rooms. A beacon that stays in range
     * is posted again on each later callback, and unknown beacons are ignored.
     */
    public  void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        if (beacons.size() > 0) {
            for (Beacon beacon : beacons) {
                uuid = beacon.getId1().toString();
                System.out.println("Beacon Testingggggggggggggggggg  :" + uuid);

                // Map the beacon UUID to its room and record attendance there
                if (uuid.equalsIgnoreCase("E1141BC9-547C-2CC6-7852-2B8D8C3465B1")) {
                    // room must be set before execute(), because the new task copies room in its
                    // field initializer.
                    room = "Studio 1";
                    new UpdateAttendance().execute();
                } else if (uuid.equalsIgnoreCase("F6E64C53-15E6-90C1-FEF4-6CAAFA5E7331")) {
                    room = "Studio 2";
                    new UpdateAttendance().execute();
                } else if (uuid.equalsIgnoreCase("E08E9143-6C1E-E6AC-FD39-5D8580A8D2D1")) {
                    room = "Ballroom 1";
                    new UpdateAttendance().execute();
                } else if (uuid.equalsIgnoreCase("8CE87C30-2950-C724-74D5-A84F33780C17")) {
                    room = "Ballroom 2";
                    new UpdateAttendance().execute();
                } else if (uuid.equalsIgnoreCase("522DEBFE-CA8A-9379-ABB6-B4C6A42B0052")) {
                    room = "Ballroom 3";
                    new UpdateAttendance().execute();
                } else if (uuid.equalsIgnoreCase("93790E5C-B296-A298-9E71-27498EFD02F5")) {
                    room = "Event Attendance";
                    new UpdateAttendance().execute();
                }

            }
        }
    }


    /**
     * Posts one "in" attendance record for its hall; the response is only logged and is neither
     * shown nor retried.
     */
    private class UpdateAttendance extends AsyncTask<Void, Void, Void> {

        /** The hall of the beacon that started this task, taken before the pass moves on. */
        private final String hall = room;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The second call sets the thread's final priority, one step more favourable than the
            // background priority set just before it.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            // The time is sent empty and the session id is fixed at "1", so only the hall varies
            // between requests.
            nameValuePair.add(new BasicNameValuePair("att_time", ""));
            nameValuePair.add(new BasicNameValuePair("att_session_id", "1"));
            nameValuePair.add(new BasicNameValuePair("att_hall_name", hall));
            nameValuePair.add(new BasicNameValuePair("att_type", "in"));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(attendBeaconUrl,
                    ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
}
