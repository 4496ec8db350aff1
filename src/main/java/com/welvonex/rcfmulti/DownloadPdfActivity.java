/*
 * Lists the downloadable files of the current event and opens a tapped file in PdfWebView.
 * onCreate reads the access token and event id from the session, logs a page-load event to
 * Mixpanel and sets the header branding from the stored event id. Only when online, it starts
 * GetDownloadDetails, which posts the token and event id, parses the reply into downloadList and
 * binds that list to the ListView through DownloadListAdapter. A row tap records pdfName and
 * passes downloadPdfUrl plus the row's file name to the viewer. A granted permission result starts
 * DownloadFileFromURL, which saves downloadPdfUrl plus pdfName to a Downloads folder on external
 * storage while pDialogDownload shows the progress.
 */
package com.welvonex.rcfmulti;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.DownloadListAdapter;
import com.welvonex.rcfmulti.data.Downloads;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.DownloadsParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists the files for the current event and opens a chosen one in PdfWebView;
 * the list is fetched from the server only when a connection is available.
 */
public class DownloadPdfActivity extends Activity implements View.OnClickListener {

    /**
     * Created in onCreate and flushed in onDestroy, so events queued on this screen are sent
     * before it goes away.
     */
    MixpanelAPI mixpanel;
    /**
     * File name of the row tapped last; onRequestPermissionsResult builds its download URL from
     * it, and DownloadFileFromURL uses it as the local file name. It is null until a row is
     * tapped.
     */
    private String pdfName;

    private ListView download_list;
    private DownloadsParser downloadParser;
    /**
     * Replaced as a whole by GetDownloadDetails on its background thread. The adapter and the
     * item-click handler both read the replacement, so a list position always indexes this same
     * list.
     */
    private ArrayList<Downloads> downloadList = new ArrayList<Downloads>();
    private DownloadListAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * Shared by every DownloadFileFromURL; a second task started before the first ends replaces
     * this reference with its own dialog.
     */
    ProgressDialog pDialogDownload;

    private ConnectionDetector cd;
    /**
     * getDownloadUrl stays empty until onCreate builds it. The token and event id are read from
     * the session once, in onCreate, and are sent with the list request.
     */
    private String getDownloadUrl = "", api_access_token, EventId;
    Constants constant;
    private SessionManagement session;
    private DBHelper dbHelper;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;

    // Download file URL
    String downloadPdfUrl = Constants.WEBSERVICE_URL + "uploads/events/floorplan/";

    private ImageView imgBack;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pdf);

        cd = new ConnectionDetector(getApplicationContext());
        welvonexDB = new DBHelper(this);
        // Opens the database, creating it if needed; the connection stays open until onDestroy
        // closes the helper.
        db = welvonexDB.getWritableDatabase();
        session = new SessionManagement(getApplicationContext());
        api_access_token = session.getAccessToken();
        EventId = session.getEventId();

        constant = new Constants();

        // The list endpoint is the base URL, then the service folder, then the list path, all
        // static constants read through an instance.
        getDownloadUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                + constant.DOWNLOAD_LIST_URL;

        // Mixpanel code Start
        String projectToken = Constants.PROJECT_TOKEN;
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

        // If building the properties throws, the page-load event is not tracked; the failure is
        // only logged.
        try {
            JSONObject props = new JSONObject();

            // These values come from static fields of MainActivity, so they hold whatever was last
            // stored there; JSONObject.put with a null value leaves that key out of the event.
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);
            props.put("EventId", EventId);

            mixpanel.track("Download Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        // Mixpanel Code End

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

        // Event "32" and event "33" each get their own logo, header image and back arrow. Any
        // other stored value, or a missing entry, gets the default logo with post_btn hidden.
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

        download_list = (ListView) findViewById(R.id.download_list);
        download_list.setScrollingCacheEnabled(false);
        download_list.setAnimationCacheEnabled(false);


        // When offline, no request runs and no adapter is set, so the list shows no rows and no
        // tap can reach the click handler.
        if (cd.isConnectingToInternet()) {
            // Fetch the list of downloadable files
            new GetDownloadDetails().execute();
        }

        // Because the adapter is built from downloadList, the position maps straight into that
        // list.
        download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent ToFacultyProfile = new Intent(DownloadPdfActivity.this, PdfWebView.class);
                // Kept so that a later permission result downloads this same file.
                pdfName = downloadList.get(position).getFile_name();
                // For a row whose file name is "plan.pdf", the extra "path" is WEBSERVICE_URL +
                // "uploads/events/floorplan/plan.pdf".
                ToFacultyProfile.putExtra("path", downloadPdfUrl + downloadList.get(position).getFile_name());
                startActivity(ToFacultyProfile);
            }

            private int checkSelfPermission(String string) {
                return 0;
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only the first result is read, so this assumes a single permission per request. On grant
        // the file at downloadPdfUrl + pdfName is downloaded, pdfName being the file of the row
        // tapped last.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission was granted

            Log.v("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);

            // Each grant starts a new task, which copies pdfName when it is constructed.
            new DownloadFileFromURL().execute(downloadPdfUrl + pdfName);

        }

    }

    @Override
    public void onClick(View v) {

        // Compared by reference; imgBack is the only view registered with this listener.
        if (v == imgBack) {
            finish();
        }
    }

    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Captured when the task object is constructed, so a row tapped later does not change the
         * local name of a download that is already running.
         */
        String name = pdfName;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread; setMax(100) matches the percentages that doInBackground
            // publishes.
            pDialogDownload = new ProgressDialog(DownloadPdfActivity.this);
            pDialogDownload.setMessage("Downloading file. Please wait...");
            pDialogDownload.setIndeterminate(false);
            pDialogDownload.setMax(100);
            pDialogDownload.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            pDialogDownload.dismiss();
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                // Only the first argument is used.
                URL url = new URL(f_url[0]);
                // The connection supplies the content length for the percentage; the bytes
                // themselves come from a second stream that url.openStream() opens.
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Creates the folder on first use. If it cannot be created, the FileOutputStream
                // below throws and the catch reports the download as failed.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/AcmeEvents/Downloads");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Output stream
                output = new FileOutputStream(Environment
                        .getExternalStorageDirectory().toString()
                        + "/AcmeEvents/Downloads/" + name);

                // Reads up to 1 KB per call from an input stream buffered in 8 KB blocks.
                byte data[] = new byte[1024];

                long total = 0;

                // For a 4096-byte file, the first 1024-byte read publishes 1024*100/4096 = 25, and
                // the last read publishes 100. Because total is a long, total*100 does not
                // overflow for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // The URL is returned only as a success marker; onPostExecute only checks it for
                // null.
                return f_url[0];

            } catch (Exception e) {
                // Every failure ends up here, is logged and returns null, so onPostExecute shows
                // that the download failed.
                Log.e("Error: ", e.getMessage());
            } finally {
                // Closes the streams a failure left open; closing a closed stream does nothing.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                }
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialogDownload.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialogDownload.setProgress(0);
            pDialogDownload.dismiss();
            // A null result, meaning an exception was caught, selects the failure message.
            Toast.makeText(DownloadPdfActivity.this, file_url != null ? "Download completed- check folder AcmeEvents/Downloads" : "Download failed", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Flushes queued analytics and closes the helper, which releases the database opened in
        // onCreate.
        mixpanel.flush();
        welvonexDB.close();
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(DownloadPdfActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Sent as form fields; the server selects the event's files by these two values.
            nameValuePair.add(new BasicNameValuePair("api_access_token", api_access_token));
            nameValuePair.add(new BasicNameValuePair("event_id", EventId));

            // Posts the token and event id.
            String jsonStr =
                    sh.makeServiceCall(getDownloadUrl, ServiceHandler.POST, nameValuePair);

            Log.d("Response: ", "> " + jsonStr);
            downloadParser = new DownloadsParser();
            // The parsed list replaces downloadList; onPostExecute then binds whatever this
            // returns.
            downloadList = downloadParser.DownloadsList_Parser(jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog != null) {
                pDialog.dismiss();
                // Nulling the field lets the null check above skip a dialog that has already been
                // dismissed.
                pDialog = null;
            }

            /**
             * Updating parsed JSON data into ListView
             * */
            adapter = new DownloadListAdapter(DownloadPdfActivity.this, downloadList);
            download_list.setAdapter(adapter);
            // When the adapter has no rows, the view with id android.R.id.empty from the layout is
            // shown in place of the list.
            download_list.setEmptyView(findViewById(android.R.id.empty));

            Log.d("Created URL : ", ">>>>> " + getDownloadUrl);


        }


    }
}
