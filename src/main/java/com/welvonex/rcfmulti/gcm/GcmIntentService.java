package com.welvonex.rcfmulti.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.welvonex.rcfmulti.LivePollActivity;
import com.welvonex.rcfmulti.NotificationActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.Random;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
    /**
     * Every notification this service posts uses this same id, so each new one replaces the
     * previous one in the tray instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    NotificationCompat.Builder mBuilder;
    MyApplication appDelegate;

    SessionManagement session;

    private DBHelper welvonexDB1;
    private SQLiteDatabase db1;

    private UserProfile userData;
    private String usergroup;
    Intent notificationIntent;

    public static final String TAG = "GCM Demo";
    String msg;
    String event_id;
    String EventName;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("Inside OnHandle Intent");
        Bundle extras = intent.getExtras();
        extras.toString();

        msg = intent.getStringExtra("message");
        GoogleCloudMessaging.getInstance(this);
        appDelegate = (MyApplication) getApplicationContext();

        welvonexDB1 = new DBHelper(this);
        db1 = welvonexDB1.getReadableDatabase();

        userData = welvonexDB1.getUserProfile();
        usergroup = userData.getUsr_group();

        // messageType is fixed to MESSAGE_TYPE_MESSAGE and never read from the intent, so every
        // push takes the message branch below.
        String messageType = GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE;
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that GCM
			 * will be extended in the future with new message types, just ignore
			 * any message types you're not interested in, or that you don't
			 * recognize. For example, if you were to extend the GCM service to
			 * send messages that receive responses (e.g., a ping back mechanism
			 * to broadcast to let devices know which applications were
			 * installed), you would simply implement this conditional to ignore
			 * these responses.
			 */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
				/*
				 * Send error - Applications can resend the message, as
				 * appropriate.
				 */

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
				/*
				 * Deleted messages - Provider has a Google Cloud Message store;
				 * send error - Applications can resend the message, as
				 * appropriate. <br>
				 * Note: Applications can retrieve the number of undeliverable
				 * messages from which they should perform full message syncs to
				 * recover any messages. Server-side message triggering may be
				 * used to trigger device-side full message syncs.
				 */

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {

				/*
				 * Application-specific implementation in response to messages
				 * being sent from one connected device to another. Given that
				 * an objective of GCM for Android is to reduce idle device
				 * overhead, minimize any traffic sent to other devices. The
				 * preferred method would be to send a message to a server, and
				 * let the server notify interested devices. The server might
				 * choose to try to limit the rate at which messages are sent.
				 */
                for (int i = 0; i < 5; i++) {
                    Log.i(TAG, "Working... " + (i + 1) + "/5 @ "
                            + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                              
                // Post notification of received message.
                session=new SessionManagement(getApplicationContext());
                if(session.isLoggedIn())
                {

                    // The message is expected to hold the literal "event_id": the text before it
                    // becomes event_id and the text after it goes to the organiser notification.
                    // Without the marker, tmp1 has one element and reading tmp1[1] throws.
                    String[] tmp1 = msg.split("event_id");
                    event_id = tmp1[0];
                    String tempString2 = tmp1[1];
                    String tempString;
                    // The four-character type tag is taken at a fixed offset that depends on the
                    // width of event_id: a 1-digit id reads chars 10 to 13, a 2-digit id reads 11
                    // to 14, and any other width reads 12 to 15. A message shorter than the end
                    // offset throws.
                    if (event_id.length() == 2) {
                        tempString = msg.substring(11, 15);
                    } else if (event_id.length() == 1) {
                        tempString = msg.substring(10, 14);
                    } else {
                        tempString = msg.substring(12, 16);
                    }
                    // This must be stored before either notification method runs, since both
                    // compare it with the session's current event.
                    appDelegate.setGcmEvent_id(event_id);

                    Toast.makeText(getBaseContext(), tempString, Toast.LENGTH_SHORT).show();
                    System.out.println(tempString);
                    System.out.println(tempString2);

                    // Poll messages have their four-character tag removed and go to the poll path.
                    // Every other message sends only the text after "event_id".
                    if (tempString.equalsIgnoreCase("poll")) {
                        String tmpMsg;
                        // This repeats the offsets used for tempString, so tmpMsg always equals
                        // tempString here.
                        if (event_id.length() == 2) {
                            tmpMsg = msg.substring(11, 15);
                        } else if (event_id.length() == 1) {
                            tmpMsg = msg.substring(10, 14);
                        } else {
                            tmpMsg = msg.substring(12, 16);
                        }
                        // Only the tag goes: its first occurrence, as the event id before it holds
                        // no letters.
                        msg = msg.replaceFirst(tmpMsg, "");
                        sendPollNotification(msg);

                    } else {
                        sendOrgNotificationId(tempString2);
                    }
                    }
                    Log.i(TAG, "Received: " + extras.toString());
			}
		}
        welvonexDB1.close();
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    
  
    
    
    /**
     * Builds a general notification. It opens NotificationActivity only when the pushed event id
     * matches the session's event; otherwise it posts with no content intent, so tapping it opens
     * nothing.
     */
    private void sendOrgNotificationId(String msg) {
        System.out.print("Inside Gcm Service Service Service");
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.print("Inside Gcm Service");

        // substring(0, 3) throws when msg has fewer than three characters. The result is three
        // characters long, so it can never equal "poll".
        String tempString = msg.substring(0, 3);
        Toast.makeText(getBaseContext(), tempString, Toast.LENGTH_SHORT).show();
        System.out.println(tempString);

        if (tempString.equalsIgnoreCase("poll")) {
        }
        if(appDelegate.getGcmEvent_id().equalsIgnoreCase(session.getEventId())) {
            EventName = welvonexDB1.getEventName(event_id);

            notificationIntent = new Intent(getApplicationContext(), NotificationActivity.class);
            notificationIntent.putExtra("fromNotification", "fromNotification");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A random request code gives each PendingIntent its own slot, so FLAG_UPDATE_CURRENT
            // does not overwrite the extras of an earlier pending notification.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("People Connect")
                    .setSubText(EventName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg).setSound(alarmSound);


            mBuilder.setContentIntent(contentIntent);
        }

        else
        {
            EventName=welvonexDB1.getEventName(event_id);
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("People Connect")
                    .setSubText(EventName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg).setSound(alarmSound);

        }

        mBuilder.setAutoCancel(true);
        // msg was already dereferenced above, so it cannot be null at this point and this check is
        // always true.
        if (msg != null) {
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            // The local broadcast lets any screen listening for "myBroadcastIntent" refresh its
            // notification count.
            Intent countIntent = new Intent("myBroadcastIntent");
            countIntent.putExtra("countBroadCast", "countBroadCast");

            LocalBroadcastManager.getInstance(this).sendBroadcast(countIntent);
        }

    }

    /**
     * This is the same as sendOrgNotificationId except that it always sets a content intent and
     * sets no subtext.
     */
    private void sendOrgNotification(String msg) {
        System.out.print("Inside Gcm Service Service Service");
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.print("Inside Gcm Service");

        String tempString=msg.substring(0, 3);
        Toast.makeText(getBaseContext(), tempString, Toast.LENGTH_SHORT).show();
        System.out.println(tempString);

        if(tempString.equalsIgnoreCase("poll"))
        {
        }

        Intent notificationIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        notificationIntent.putExtra("fromNotification", "fromNotification");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("People Connect")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg).setSound(alarmSound);
        mBuilder.setContentIntent(contentIntent);

        mBuilder.setAutoCancel(true);
        if (msg != null) {
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            Intent countIntent = new Intent("myBroadcastIntent");
            countIntent.putExtra("countBroadCast", "countBroadCast");

            LocalBroadcastManager.getInstance(this).sendBroadcast(countIntent);
        }


    }

		private void sendPollNotification(String msg) {
        System.out.print("Inside Gcm Service Service Service");
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.print("Inside Gcm Service");

        String url=msg.substring(msg.lastIndexOf("#") + 1);
        String tempmsg="Please poll for ";
        String [] tempString1 =msg.substring(msg.lastIndexOf("^") + 1).split("\\#");
        msg=tempmsg+tempString1[0];

        if(appDelegate.getGcmEvent_id().equalsIgnoreCase(session.getEventId())) {
            EventName = welvonexDB1.getEventName(event_id);

            // Only the path where the event matches opens LivePollActivity with the URL. Otherwise
            // the notification has no tap action.
            Intent notificationIntent = new Intent(getApplicationContext(), LivePollActivity.class);
            notificationIntent.putExtra("pollUrl", url);
            notificationIntent.putExtra("form", "");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder = new NotificationCompat.Builder(
                    this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("People Connect")
                    .setSubText(EventName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg).setSound(alarmSound);
            mBuilder.setContentIntent(contentIntent);
        }

        else
        {
            EventName=welvonexDB1.getEventName(event_id);
            Uri alarmSound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("People Connect")
                    .setSubText(EventName)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg).setSound(alarmSound);
        }

        mBuilder.setAutoCancel(true);
        if (msg != null) {
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            Intent countIntent = new Intent("myBroadcastIntent");
            countIntent.putExtra("countBroadCast", "countBroadCast");

            LocalBroadcastManager.getInstance(this).sendBroadcast(countIntent);
        }

    }
}
