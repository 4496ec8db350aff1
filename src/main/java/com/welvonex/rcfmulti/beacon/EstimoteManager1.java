/*
 * Watches for Bluetooth beacons through the Estimote SDK. It posts a notification on each region
 * entry and exit and reports each one to the attendance web service. Create must run first: it
 * stores the context, notification manager and access token in static fields, registers the
 * monitoring listener and connects, and monitoring starts only once the service is ready. Each
 * entry or exit sets att_type and starts an UpdateAttendance task on the shared estimoteManager
 * instance, and that task posts the token and type in the background. stop disconnects the manager
 * that Create built.
 */
package com.welvonex.rcfmulti.beacon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EstimoteManager1 {
    public static final String EXTRAS_BEACON = "extrasBeacon";
    /**
     * Set just before each UpdateAttendance task is created; each task copies it, so a quick enter
     * then exit still sends "in" and then "out".
     */
    static String att_type ="";
    private static final UUID ESTIMOTE_PROXIMITY_UUID_S1 = UUID.fromString("E1141BC9-547C-2CC6-7852-2B8D8C3465B1");
    private static final UUID ESTIMOTE_PROXIMITY_UUID_S2 = UUID.fromString("93790E5C-B296-A298-9E71-27498EFD02F5");

    private static final UUID ESTIMOTE_PROXIMITY_UUID_S3 = UUID.fromString("F6E64C53-15E6-90C1-FEF4-6CAAFA5E7331");
    /**
     * All notifications share this id, so each new one replaces the one shown before it.
     */
    private static final int NOTIFICATION_ID = 123;
    private static Context currentContext;
    private static BeaconManager beaconManager;
    private static NotificationManager notificationManager;
    /**
     * UpdateAttendance is an inner class and needs an enclosing instance. This single static
     * instance supplies it, along with its attendBeaconUrl.
     */
    static EstimoteManager1 estimoteManager = new EstimoteManager1();
    static SessionManagement session;
    private static String accessToken;
    /**
     * Joins three Constants values in order, with no separator added.
     */
    String attendBeaconUrl = Constants.WEBSERVICE_URL + Constants.WEBSERVICE_FOLDER + Constants.ADD_ATTENDANCE;

    /**
     * The access token is read once here, and every later attendance post uses that value. Every
     * listener callback passes the same intent i on to its notifications.
     */
    public static void Create(final NotificationManager notificationMngr
            , Context context, final Intent i) {
        session = new SessionManagement(context);
        accessToken = session.getAccessToken();
        try {
            notificationManager = notificationMngr;
            currentContext = context;
            beaconManager = new BeaconManager(currentContext);

            // Background scans last one second with no wait between them, so scanning is
            // continuous.
            beaconManager.setBackgroundScanPeriod((TimeUnit.SECONDS.toMillis(1)), 0);
            beaconManager.setMonitoringListener(new BeaconManager.MonitoringListener() {
                @Override
                public void onEnteredRegion(com.estimote.sdk.Region arg0,
                                            List<Beacon> arg1) {
                    // Every beacon in the entry list is checked, with UUIDs compared
                    // case-insensitively. A matching UUID posts a notification naming its hall,
                    // and unmatched ones are only logged. Since all notifications share one id,
                    // only the last match stays on screen.
                    for (Beacon b : arg1) {
                        String uuid = b.getProximityUUID().toString();
                        if (uuid.equalsIgnoreCase("E1141BC9-547C-2CC6-7852-2B8D8C3465B1"))
                            postNotificationIntent("Studio 1", "Your attendance registered successfully !!!", i);

                        else if (uuid.equalsIgnoreCase("F6E64C53-15E6-90C1-FEF4-6CAAFA5E7331")) {

                            postNotificationIntent("Studio 2", "Your attendance registered successfully !!!", i);
                        } else if (uuid.equalsIgnoreCase("E08E9143-6C1E-E6AC-FD39-5D8580A8D2D1")) {

                            postNotificationIntent("Ballroom 1", "Your attendance registered successfully !!!", i);

                        } else if (uuid.equalsIgnoreCase("8CE87C30-2950-C724-74D5-A84F33780C17")) {

                            postNotificationIntent("Ballroom 2", "Your attendance registered successfully !!!", i);

                        } else if (uuid.equalsIgnoreCase("522DEBFE-CA8A-9379-ABB6-B4C6A42B0052")) {

                            postNotificationIntent("Ballroom 3", "Your attendance registered successfully !!!", i);

                        } else if (uuid.equalsIgnoreCase("93790E5C-B296-A298-9E71-27498EFD02F5")) {

                            postNotificationIntent("Attendance Beacon 1", "Your attendance registered successfully !!!", i);

                        }
                        System.out.println("Test Beacon :" + uuid);


                    }
                    // One "in" request goes out per entry event, whatever the beacons matched,
                    // even when none matched.
                    att_type = "in";
                    estimoteManager.new UpdateAttendance().execute();
                }

                @Override
                public void onExitedRegion(Region arg0) {
                    // The exit callback gives no beacon list, so the notification text is fixed
                    // and one "out" request follows.
                    postNotificationIntent("Sample Event", "Exit Registered", i);
                    att_type = "out";
                    estimoteManager.new UpdateAttendance().execute();

                }
            });
            beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
                @Override
                public void onServiceReady() {
                    // A region without identifiers matches every beacon
                    beaconManager.startMonitoring(new Region("beaconall", null, null, null));

                }
            });
        } catch (Exception e) {

        }
    }


    public static void postNotificationIntent(String header, String text,
                                              Intent intent) {
        // Nothing is posted for a null intent. setFlags replaces the intent's existing flags with
        // single-top, so an activity already on top is reused rather than stacked.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call update the same pending
            // intent with this intent's extras instead of creating a new one.
            PendingIntent pendingIntent = PendingIntent.getActivities(
                    currentContext, 0, new Intent[]{intent},
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder mNotifyBuilder = new Notification.Builder(
                    currentContext).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(header)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            Notification notification = mNotifyBuilder.build();
            // Adds the system default sound and lights on top of the builder's settings.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }
    /**
     * Disconnects the manager built by Create, which ends monitoring; any exception is swallowed.
     */
    public static void stop() {
        try {
            beaconManager.disconnect();
        }catch (Exception e)
        {

        }

    }

    ProgressDialog pDialog;
    /**
     * Runs the attendance post off the main thread. The pre-execute and post-execute steps only
     * call the superclass.
     */
    private class UpdateAttendance extends AsyncTask<Void, Void, Void> {

        /** The entry or exit that started this task, taken before the next one changes att_type. */
        private final String type = att_type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The second call sets the thread's final priority, one step more favourable than the
            // background priority set just before.
            android.os.Process
                    .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // The request carries the token from Create and this task's type, plus fixed values
            // for the time, session id and hall name.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("api_access_token",
                    accessToken));
            nameValuePair.add(new BasicNameValuePair("att_time",
                    ""));
            nameValuePair.add(new BasicNameValuePair("att_session_id",
                    "1"));
            nameValuePair.add(new BasicNameValuePair("att_hall_name",
                    "Studio 1"));
            nameValuePair.add(new BasicNameValuePair("att_type",
                    type));

            // The response is only logged. No result reaches the caller, and a failed call changes
            // nothing else.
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
