/*
 * Offers five fixed buttons, each downloading a PDF from the web service into a Downloads folder
 * on external storage. onCreate logs a page-load event to Mixpanel, then initializeGUI sets the
 * branding from the stored event id, wires the buttons and builds the five file URLs. onClick sets
 * pdfName to the button's local file name and starts a DownloadFileFromURL, which copies the file
 * while a horizontal progress dialog shows the percentage, then shows a toast for success or
 * failure. onDestroy flushes Mixpanel and dismisses any open dialog; the task's UI callbacks check
 * the dialog for null so they can still run afterward.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back image and all five download buttons send their clicks to this activity's onClick.
 */
public class DownloadsActivity extends Activity implements View.OnClickListener {

    MixpanelAPI mixpanel;
    private ImageView imgBack;
    private DBHelper dbHelper;
    public static final int progress_bar_type = 0;
    Button btn_pdf1, btn_pdf2, btn_pdf3, btn_pdf4, btn_pdf5, btn_pdf6, btn_pdf7;
    // Download URLs
    String file_url1 = "";
    String file_url2 = "";
    String file_url3 = "";
    String file_url4 = "";
    String file_url5 = "";
    /**
     * pdfName is shared by all buttons; each download task keeps the value it had when the task
     * was created, so a later click does not change the target name of a running download.
     */
    String pdfName = "";

    String access_token = "";

    /**
     * Shared by every task. onDestroy dismisses it and sets it to null, which is why the task
     * callbacks check it first.
     */
    ProgressDialog pDialogDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // Mixpanel code Start
        String projectToken = Constants.PROJECT_TOKEN;
        // The instance is looked up by project token and flushed in onDestroy.
        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

        try {
            JSONObject props = new JSONObject();

            // Read from static fields of MainActivity; a null value leaves that key out of the
            // event.
            props.put("Name", MainActivity.sname);
            props.put("Designation", MainActivity.sdesig);
            props.put("Email", MainActivity.semail);
            props.put("City", MainActivity.scity);

            mixpanel.track("Download Page Loaded", props);
        } catch (JSONException e) {
            Log.e("MYAPP", "Unable to add properties to JSONObject", e);
        }
        // Mixpanel Code End

        initializeGUI();
        Toast.makeText(this, "TODO", Toast.LENGTH_SHORT).show();


    }


    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     */
    private void initializeGUI() {

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
        ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

        btn_pdf1 = (Button) findViewById(R.id.btn_pdf1);
        btn_pdf2 = (Button) findViewById(R.id.btn_pdf2);
        btn_pdf3 = (Button) findViewById(R.id.btn_pdf3);
        btn_pdf4 = (Button) findViewById(R.id.btn_pdf4);
        btn_pdf5 = (Button) findViewById(R.id.btn_pdf5);

        // Event "32" and event "33" each give all five buttons their own background and set their
        // own header images. Any other value, or a missing entry, uses the default button
        // background and hides post_btn.
        if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){

            btn_pdf1.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            btn_pdf2.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            btn_pdf3.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            btn_pdf4.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
            btn_pdf5.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));

            imgLogo.setImageResource(R.drawable.circle_logo);
            post_btn.setVisibility(View.VISIBLE);
            post_btn.setImageResource(R.drawable.rcf_top);
            imgBack.setImageResource(R.drawable.back_rcf);
        }else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){

            btn_pdf1.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            btn_pdf2.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            btn_pdf3.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            btn_pdf4.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
            btn_pdf5.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));

            imgLogo.setImageResource(R.drawable.home_finance);
            post_btn.setVisibility(View.VISIBLE);
            post_btn.setImageResource(R.drawable.rhf_top);
            imgBack.setImageResource(R.drawable.back_rhf);
        }else {
            imgLogo.setImageResource(R.drawable.cfo);
            post_btn.setVisibility(View.INVISIBLE);
            imgBack.setImageResource(R.drawable.back);

            btn_pdf1.setBackground(getResources().getDrawable(R.drawable.download_btn));
            btn_pdf2.setBackground(getResources().getDrawable(R.drawable.download_btn));
            btn_pdf3.setBackground(getResources().getDrawable(R.drawable.download_btn));
            btn_pdf4.setBackground(getResources().getDrawable(R.drawable.download_btn));
            btn_pdf5.setBackground(getResources().getDrawable(R.drawable.download_btn));
        }

        // All five buttons share one listener; onClick tells them apart by reference.
        btn_pdf1.setOnClickListener(this);
        btn_pdf2.setOnClickListener(this);
        btn_pdf3.setOnClickListener(this);
        btn_pdf4.setOnClickListener(this);
        btn_pdf5.setOnClickListener(this);


        // The URLs are fixed. The first two are identical, so btn_pdf1 and btn_pdf2 fetch the same
        // file and save it as test1 and test2.
        file_url1 = Constants.WEBSERVICE_URL + "client/event/download_session/11/er.pdf";
        file_url2 = Constants.WEBSERVICE_URL + "client/event/download_session/11/er.pdf";
        file_url3 = Constants.WEBSERVICE_URL + "client/event/download_session/11/learning.pdf";
        file_url4 = Constants.WEBSERVICE_URL + "client/event/download_session/11/labor_laws.pdf";
        file_url5 = Constants.WEBSERVICE_URL + "client/event/download_session/11/others.pdf";

    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition is called right after finish, so this activity's exit uses the
        // given slide animations.
        if (v == imgBack) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == btn_pdf1) {
            // Set before the task is constructed, because the task copies pdfName into name at
            // construction. The file is saved as "test1", without an extension.
            pdfName = "test1";
            new DownloadFileFromURL().execute(file_url1);
        } else if (v == btn_pdf2) {
            pdfName = "test2";
            new DownloadFileFromURL().execute(file_url2);
        } else if (v == btn_pdf3) {
            pdfName = "test3";
            new DownloadFileFromURL().execute(file_url3);
        } else if (v == btn_pdf4) {
            pdfName = "test4";
            new DownloadFileFromURL().execute(file_url4);
        } else if (v == btn_pdf5) {
            pdfName = "test5";
            new DownloadFileFromURL().execute(file_url5);
        }
    }




    @Override
    public void onDestroy() {
        mixpanel.flush();
        // Dismisses the dialog before the window is destroyed; setting the field to null tells any
        // running task's callbacks to skip it.
        if (pDialogDownload != null) {
            pDialogDownload.dismiss();
            pDialogDownload = null;
        }

        super.onDestroy();
    }

    /**
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Copied at construction, so a later click cannot rename this download.
         */
        String name = pdfName;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With a horizontal style and a maximum of 100, the bar shows the published
            // percentage. Because it is cancelable, Back closes the dialog, but the download keeps
            // running since nothing cancels the task.
            pDialogDownload = new ProgressDialog(DownloadsActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialogDownload.setMessage("Downloading file. Please wait...");
            pDialogDownload.setIndeterminate(false);
            pDialogDownload.setMax(100);
            pDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialogDownload.setCancelable(true);
            pDialogDownload.show();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;

            try {
                // Only the first argument is used.
                URL url = new URL(f_url[0]);
                // The connection supplies the length for the percentage; the bytes themselves come
                // from a separate stream that url.openStream() opens.
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // If the folder cannot be created, the FileOutputStream below throws and the task
                // reports the download as failed.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/Contoso/Downloads");
                if(!file.exists()) {
                    file.mkdirs();
                }
                // Output stream
                output = new FileOutputStream(Environment
                        .getExternalStorageDirectory().toString()
                        + "/" +"Contoso/Downloads/" + name);

                byte data[] = new byte[1024];

                long total = 0;

                // For a 2048-byte file read in 1024-byte chunks, this publishes 50 and then 100.
                // Because total is a long, total*100 does not overflow.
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
                // The URL is returned only as a success marker for onPostExecute.
                return f_url[0];

            } catch (Exception e) {
                // Failures are logged and return null, so onPostExecute reports that the download
                // failed.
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
         * */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage; onDestroy nulls the dialog
            if (pDialogDownload != null) {
                // The progress value arrives as a string, because the task's progress type is
                // String.
                pDialogDownload.setProgress(Integer.parseInt(progress[0]));
            }
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded, unless onDestroy already did
            if (pDialogDownload != null && pDialogDownload.isShowing()) {
                // Skipped when Back has already cancelled the dialog or onDestroy has cleared it.
                pDialogDownload.setProgress(0);
                pDialogDownload.dismiss();
            }
            // The result alone decides the message; null means an exception was caught in
            // doInBackground.
            Toast.makeText(DownloadsActivity.this, file_url != null ? "Download completed- check folder Contoso/Downloads" : "Download failed", Toast.LENGTH_SHORT).show();
        }

    }
}
