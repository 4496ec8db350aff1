/*
 * Shows one agenda session passed in the intent, styles the screen by a stored event id, and lets
 * the user open a question screen or rate the session. onCreate must run first, because it fills
 * specificAgenda, the endpoint URLs, ratedList and the rating cutoff m, which the click handlers
 * and both background tasks read. The rating path runs from onClick through ratingBarDialog, where
 * the spinner and rating bar fill item, ratingStar and temp, to SendRatingAgenda, which posts
 * them. On success, SendRatingAgenda marks the session in a per-date SharedPreferences list and
 * stores the comment in the application object. feedbackDialog posts free-text questions through
 * SendFeedbackAgenda, and the two tasks share one progress dialog field.
 */
package com.welvonex.rcfmulti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.Agenda;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SimpleDateFormat is built without a Locale in this class, so parsing and the month names in "dd
 * MMMM yyyy" use the device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class AgendaDetailActivity extends Activity implements OnClickListener,OnItemSelectedListener{

	private ImageView imgBack;
	/**
	 * Session token sent as api_access_token with both the question and the rating posts.
	 */
	private String accessToken;
	/**
	 * Sent as event_id only with the question post; the rating post uses the agenda's own event
	 * id.
	 */
	String eventId;

	// Creating database
	private SQLiteDatabase db;
	
	// Init Mixpanel
	MixpanelAPI mixpanel;
	
	private DBHelper welvonexDB;
	
	TextView agenda_detail_title,agenda_detail_time,agenda_detail_location,agenda_detail_desc;
	/**
	 * Rebuilt on each opening; the tasks' onPostExecute dismiss these, so a task must only run
	 * after its dialog was created.
	 */
	Dialog myDialogQuestions,myDialogRating;
	Agenda specificAgenda;
	Button feedback_agenda,rating_agenda;
	ConnectionDetector cd;
	SessionManagement session;
	Constants constant = new Constants();
	Typeface typeFace;
	/**
	 * Set by the question dialog's Send button just before SendFeedbackAgenda runs, then read by
	 * that task on its background thread.
	 */
	String sendFeedback = "";
	/**
	 * Comment prefilled into the rating dialog, then replaced in SendRatingAgenda.onPreExecute by
	 * the text box content.
	 */
	String feedbackComment="";
	private EditText sendFeedbackMsg,feedback_edt_rating_dialog;
	/**
	 * Rating as text: "1.0" when the bar is untouched, otherwise the integer part of the bar
	 * value, so 3.5 gives "3".
	 */
	String ratingStar="";
	String sendRatingUrl="",sendFeedbackUrl="";
	int star=1;
	int totalStar;
	RatingBar ratingBar;
	/**
	 * Exact bar value; the rating Send button posts only when it exceeds 0.5.
	 */
	private float temp;
	/**
	 * Shared by both tasks; each onPreExecute replaces it.
	 */
	ProgressDialog pDialog;
	/**
	 * Epoch milliseconds after which rating opens; set at the end of onCreate.
	 */
	long m;
	Date d,d1,d2;
	MyApplication appDelegate;
	/**
	 * Text of the selected spinner option; " " until the spinner reports a selection.
	 */
	private String item = " ";
	/**
	 * This session's index into ratedList, taken from the intent.
	 */
	private int ratePosition=0;
	/**
	 * One entry per session of the date in sessionDate; the entry at ratePosition is set to "1"
	 * after a successful rating.
	 */
	private ArrayList<String> ratedList = new ArrayList<String>();
	private String sessionDate="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agenda_detail);
		
		// Initialize the Mixpanel library for tracking 
		String projectToken = Constants.PROJECT_TOKEN;
		this.mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);
		
		// For mix panel
		try {
		   JSONObject props = new JSONObject();
		   props.put("Name", MainActivity.sname);
		   props.put("Designation", MainActivity.sdesig);
		   props.put("Email",MainActivity.semail);
		   props.put("City", MainActivity.scity);
		   props.put("EventId", eventId);
		   mixpanel.track("Agenda Detail Page Loaded", props);
		} catch (JSONException e) {
		   Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		
		
		//rating position
		ratePosition = Integer.parseInt(getIntent().getExtras().getString("ratePosition"));
		// sessionDate names the preferences file "RatedList"+sessionDate, so rated flags are kept
		// per session date. ratePosition above arrives as a string extra, and a non-numeric value
		// makes parseInt throw NumberFormatException.
		sessionDate = getIntent().getExtras().getString("sessionDate");
		
		
		//load the rated session list
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("RatedList"+sessionDate, Context.MODE_PRIVATE);   
		prefs.edit();
		// Reads back what SendRatingAgenda writes: "size" entries under val0..valN-1, with a
		// missing key read as "". With no file yet, size is 0 and the list stays empty, which
		// keeps rating locked for any ratePosition of zero or more.
		int size = prefs.getInt("size", 0);
		for(int j=0;j<size;j++){
			ratedList.add(prefs.getString("val"+j, ""));
		}
		
		System.out.println(ratedList);
		
		cd = new ConnectionDetector(getApplicationContext());
		session = new SessionManagement(getApplicationContext());  
		accessToken = session.getAccessToken();
		eventId = session.getEventId();
		// The cast requires the manifest's application class to be MyApplication. It carries the
		// last successful rating comment and a star total between screens.
		appDelegate = (MyApplication)this.getApplicationContext();
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getReadableDatabase();
		welvonexDB.getAgendaQuestionList();

		
		sendRatingUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.AGENDA_RATING;
		sendFeedbackUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.AGENDA_FEEDBACK;

		// Every later display value, form field and the rating cutoff come from this object;
		// without the extra the first getter call throws NullPointerException.
		specificAgenda = (Agenda) getIntent().getSerializableExtra("SpecificAgenda");
		
		imgBack = (ImageView)findViewById(R.id.imgBack);
		imgBack.setOnClickListener(AgendaDetailActivity.this);
		
		agenda_detail_title = (TextView)findViewById(R.id.agenda_detail_title);
		agenda_detail_time = (TextView)findViewById(R.id.agenda_detail_time);
		agenda_detail_location = (TextView)findViewById(R.id.agenda_detail_location);
		agenda_detail_desc = (TextView)findViewById(R.id.agenda_detail_desc);


		// Font loaded once from assets and reused for the detail texts, the dialog text boxes and
		// the rating button.
		typeFace= Typeface.createFromAsset(getAssets(),"fonts/FuturaStd-Medium.ttf");  
		agenda_detail_title.setTypeface(typeFace);
		agenda_detail_time.setTypeface(typeFace);
		agenda_detail_location.setTypeface(typeFace);
		agenda_detail_desc.setTypeface(typeFace);

		agenda_detail_title.setText(specificAgenda.getSession_name());
		
		// The session date arrives as "yyyy-MM-dd" and is shown as two-digit day, full month name
		// and four-digit year.
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
		 try {
		    d1 = f1.parse(specificAgenda.getSession_date());
		  } catch (ParseException e) {
		    e.printStackTrace();
		  }
		long millisecondsStart = d1.getTime();
		
		
		 // formatting the dateformat and display
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
		String finalStartTime = formatter.format(new Date(millisecondsStart));
		
		
		agenda_detail_time.setText(finalStartTime);
		
		String startTimeAgenda = specificAgenda.getSession_start_time();
		String endTimeAgenda = specificAgenda.getSession_end_time();
		
		
		// Start and end are full "yyyy-MM-dd HH:mm:ss" strings, of which only HH:mm is shown; a
		// value ending in "14:05:00" shows "14:05". d2 is reused, so the start milliseconds are
		// taken before the end string is parsed.
		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 try {
		    d2 = f2.parse(startTimeAgenda);
		  } catch (ParseException e) {
		    e.printStackTrace();
		  }
		 long millisecondsStartAgenda = d2.getTime();
		 try {
			    d2 = f2.parse(endTimeAgenda);
			  } catch (ParseException e) {
			    e.printStackTrace();
			  }
		 long millisecondsEndAgenda = d2.getTime();
		 
		 
		
		// formatting the time format and display
		 SimpleDateFormat formatterAgenda = new SimpleDateFormat("HH:mm");
		String finalStartTimeAgenda = formatterAgenda.format(new Date(millisecondsStartAgenda));
		String finalEndTimeAgenda = formatterAgenda.format(new Date(millisecondsEndAgenda));
		
		

		// The view named for the location receives the time range, for example "09:00 - 10:30".
		agenda_detail_location.setText(finalStartTimeAgenda+" - "+finalEndTimeAgenda);
		agenda_detail_desc.setText(specificAgenda.getSession_description());
		
		feedback_agenda = (Button)findViewById(R.id.feedback_agenda);
		feedback_agenda.setOnClickListener(AgendaDetailActivity.this);
		rating_agenda = (Button)findViewById(R.id.rating_agenda);
		
		ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView)findViewById(R.id.post_btn);
		// Three styles chosen by the stored event id, compared ignoring case; any other value,
		// including the "" default, gets the default drawables and an INVISIBLE post_btn that
		// still keeps its layout space. ratingBarDialog repeats the same choice for its buttons.
		if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
		{
			rating_agenda.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
			agenda_detail_title.setTextColor(getResources().getColor(R.color.rcf));
		}
		else if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
		{
			rating_agenda.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
			agenda_detail_title.setTextColor(getResources().getColor(R.color.rhf));
		}
		else
		{
			rating_agenda.setBackground(getResources().getDrawable(R.drawable.download_btn));
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
			agenda_detail_title.setTextColor(getResources().getColor(R.color.titlebackgroundcolor));
		}
		
		rating_agenda.setTypeface(typeFace);
		rating_agenda.setOnClickListener(AgendaDetailActivity.this);

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 try {
		    d = f.parse(specificAgenda.getSession_end_time());
		  } catch (ParseException e) {
		    e.printStackTrace();
		  }
		// The end time is parsed again and turned into epoch milliseconds in the device time zone,
		// then compared with System.currentTimeMillis in onClick. A session ending at 10:30:00
		// gives an m at 10:15:00 local time.
		long milliseconds = d.getTime();
		Calendar c = Calendar.getInstance();
		c.get(Calendar.DATE);
		
		//rating opens 15 minutes (900000 milliseconds) before the session ends
		m = milliseconds - (15 * 60 * 1000);
				
	}

	/**
	 * Builds the question dialog; setCancelable(false) means Back and outside taps leave it open,
	 * and only Close or a finished post closes it.
	 */
	public void feedbackDialog(Context activity)
	{
		myDialogQuestions = new Dialog(activity);
		myDialogQuestions.setContentView(R.layout.feedback_dialog);

		SpannableString title = new SpannableString("Post Question");

		title.setSpan(Typeface.createFromAsset(getAssets(),"fonts/FuturaStd-Medium.ttf"), 0, 12,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		myDialogQuestions.setTitle(title);
		myDialogQuestions.setCancelable(false);


		final EditText sendMessage = (EditText)myDialogQuestions.findViewById(R.id.message_edt_send__dialog);
		sendMessage.setTypeface(typeFace);	
		Button send=(Button)myDialogQuestions.findViewById(R.id.btn_send_dialog);
		send.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Connectivity is checked before the text, so offline users see only the
				// connection toast. The text goes into a field because the task reads it on its
				// background thread.
				if(cd.isConnectingToInternet())
				{
					if (sendMessage.length() == 0) 
					{	
						Toast.makeText(AgendaDetailActivity.this, "Please enter a Feedback", Toast.LENGTH_SHORT).show();
					} 
					else
					{
						sendFeedback = sendMessage.getText().toString();
						// execute() runs onPreExecute at once on the UI thread, so the progress
						// dialog covers this one while the post runs.
						new SendFeedbackAgenda().execute();
					}

				}
				else
				{
					Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
				}

			}
		});

		Button close=(Button)myDialogQuestions.findViewById(R.id.btn_close_dialog);
		close.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			  myDialogQuestions.dismiss();
			}
		});

		myDialogQuestions.show();


	}
	
	/**
	 * Builds the rating dialog each time it is opened, prefilled from the application object first
	 * and the agenda second.
	 */
	public void ratingBarDialog(Context activity)
	{
		myDialogRating = new Dialog(activity);
		myDialogRating.setContentView(R.layout.ratingbar_dialog);

		SpannableString title = new SpannableString("Send Rating");

		title.setSpan(Typeface.createFromAsset(getAssets(),"fonts/FuturaStd-Medium.ttf"), 0, 10,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		myDialogRating.setTitle(title);
		myDialogRating.setCancelable(false);

		// Selections go to this activity's onItemSelected, which sets item and shows the text box
		// only for "Others".
		final Spinner spinner = (Spinner) myDialogRating.findViewById(R.id.spinner1);
		// Spinner item selection Listener  
		spinner.setOnItemSelectedListener(AgendaDetailActivity.this);
		
		// Spinner Drop down elements
		List<String> categories = new ArrayList<String>();
		// Index 0 is a prompt; if it stays selected, its text is sent as the comment. "Others"
		// must match the string tested in onItemSelected and SendRatingAgenda, which both ignore
		// case.
		categories.add("Please select an option");
		categories.add("Content not relevant");
		categories.add("Session not started on time");
		categories.add("Speaker not engaging enough");
		categories.add("Session not crisp");
		categories.add("Others");
		 
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
		 
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		
		
		
		
		// Kept in a field because onItemSelected and SendRatingAgenda reach it outside this
		// method.
		sendFeedbackMsg = (EditText)myDialogRating.findViewById(R.id.feedback_edt_rating_dialog);
		LinearLayout layout = (LinearLayout) myDialogRating.findViewById(R.id.linSpinner);
		sendFeedbackMsg.setTypeface(typeFace);
		ratingBar=(RatingBar) myDialogRating.findViewById(R.id.ratingBar);
		// The cast requires the bar's progress drawable to be a LayerDrawable; only its layer at
		// index 2 gets the color filter.
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		stars.getDrawable(2).setColorFilter(Color.parseColor("#991C78"), PorterDuff.Mode.SRC_ATOP);
		
		// Prefill order: a non-empty comment from the application object wins. Otherwise the
		// agenda's comment is used, unless its star is the literal string "null", which gives an
		// empty box.
		if((appDelegate.getFeedbackComment().equalsIgnoreCase("")))
		{
			if(specificAgenda.getStar().equalsIgnoreCase("null"))
			{
				feedbackComment = "";
			}
			else
			{
				feedbackComment = specificAgenda.getFeedback_comment();
			}
		}
		else
		{
			feedbackComment = appDelegate.getFeedbackComment();
		}
		sendFeedbackMsg.setText(feedbackComment);
		
		
		
		// A non-zero application total wins. Otherwise the agenda star is used, with "null" giving
		// 1 and any other value parsed as an integer, which throws NumberFormatException if it is
		// not numeric. An application total of 0 with star "4" gives totalStar 4 and star 4; star
		// "0" is lifted to 1 below.
		if((appDelegate.getTotalStar() == 0))
		{
			if(specificAgenda.getStar().equalsIgnoreCase("null"))
			{
				totalStar = 1;
			}
			else
			{
				totalStar = Integer.parseInt(specificAgenda.getStar());
			}
			
			star = totalStar;
		}
		else
		{
			totalStar = appDelegate.getTotalStar();
			star = totalStar;
		}
		
		if(star<1)
	       	star = 1;
		
		// The bar opens at one star, and string concatenation of the float makes ratingStar "1.0"
		// and temp 1.0, so Send works without touching the bar.
		ratingBar.setRating(1);
		
		ratingStar = ""+ratingBar.getRating();
		temp =Float.parseFloat(ratingStar);
		
		
		// The int cast truncates: 2.5 stores "2" in ratingStar while temp keeps 2.5.
		ratingBar.setOnRatingBarChangeListener(
		        new RatingBar.OnRatingBarChangeListener() {
		            @Override
		            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		                ratingStar = String.valueOf((int) rating);
		                temp = rating;
		            }
		        }
		);
		
		Button send=(Button)myDialogRating.findViewById(R.id.btn_send_dialog);
		send.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(cd.isConnectingToInternet())
				{
					// At 0 or 0.5 stars the tap does nothing and shows no message; 1.0 and above
					// start the post.
					if (temp > 0.5) 
					{
						new SendRatingAgenda().execute();
					}

				}
				else
				{
					Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Close only dismisses; the next opening rebuilds the dialog, so unsent changes are lost.
		Button close=(Button)myDialogRating.findViewById(R.id.btn_close_dialog);
		close.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			  myDialogRating.dismiss();
			}
		});
		
		if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32"))
		{
			send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
			close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rcf));
		}
		else if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33"))
		{
			send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
			close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn_rhf));
		}
		else
		{
			send.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
			close.setBackground(activity.getResources().getDrawable(R.drawable.download_btn));
		}
		
		myDialogRating.show();
	}
	

	/**
	 * Dispatch compares view identity with the fields set in onCreate.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v==imgBack)
		{
			// overridePendingTransition after finish replaces the default exit animation with the
			// slide pair.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
		else if(v==feedback_agenda)
		{
			// The feedback button opens QuestionsActivity with the session id rather than
			// feedbackDialog.
			Intent questionIntent = new Intent(AgendaDetailActivity.this,QuestionsActivity.class);
			
			questionIntent.putExtra("sessionId", specificAgenda.getSession_id());
			startActivity(questionIntent);
		 
		}
		
		else if(v==rating_agenda)
		{
			// Rating needs an entry at ratePosition, so position 2 needs a list of size 3 or more.
			// That also keeps the set call in SendRatingAgenda within range. The current time must
			// also be past m.
			if((ratedList.size() > ratePosition))
			{
				if(m<System.currentTimeMillis())
				{
					// Full opacity is restored because an earlier early tap may have dimmed the
					// button.
					feedback_agenda.setAlpha(1);
					rating_agenda.setAlpha(1);
					ratingBarDialog(AgendaDetailActivity.this);
				}
				else
				{
					// Both failure paths dim the button to half opacity, but it stays clickable.
					Toast.makeText(this, "Rating starts 15 minutes before session ends", Toast.LENGTH_SHORT).show();
					rating_agenda.setAlpha((float)0.5);
				}
			}
			else
			{
				Toast.makeText(this, "Rating starts 15 minutes before session ends", Toast.LENGTH_SHORT).show();
				rating_agenda.setAlpha((float)0.5);
			}
		}
	}

	
	@Override
	public void onStop() {
	  super.onStop();
	  
	}
	@Override
	public void onDestroy() {
		// Sends Mixpanel's queued events, including the page-load event, before the activity goes.
		mixpanel.flush();
	  
	  // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
	  if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	  
	  super.onDestroy();
	  
	}
	
	
	
	/*********************************************************************************************************************/
	/*****************************************************SEND FEEDBACK***************************************************/
	/********************************************************************************************************************/
	private class SendFeedbackAgenda extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * Server "status" and "msg"; both stay "" when the response is null, or up to the key that
		 * is missing or unreadable.
		 */
		String error="",message="";

		/*	This will show progress dialog */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(AgendaDetailActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert );
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();}


		@Override
		protected Void doInBackground(Void... arg0)
		{
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// Four form fields posted; sendFeedback was set on the UI thread before execute().
			nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id",eventId));
			nameValuePair.add(new BasicNameValuePair("question",sendFeedback));
			nameValuePair.add(new BasicNameValuePair("session_id",specificAgenda.getSession_id()));

			String jsonStr = sh.makeServiceCall(sendFeedbackUrl, ServiceHandler.POST,nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			try
			{

				if (jsonStr != null)
				{
					// getString throws JSONException for a missing key, so a reply with "status"
					// but no "msg" leaves message as "".
					JSONObject jsonResult = new JSONObject(jsonStr);
					error = jsonResult.getString("status");
					message = jsonResult.getString("msg");
					
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);

			// pDialog is shared by both tasks; each onPreExecute replaces it, so this dismisses
			// the most recently created one. onDestroy nulls it when the user has left.
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			
			// The question dialog closes whatever the outcome; the alert then uses status as its
			// title and msg as its body, and OK only dismisses it.
			myDialogQuestions.dismiss();


			AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetailActivity.this);
			builder.setMessage(message)
			.setTitle(error);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			     
			    }
			});
			
			AlertDialog alert = builder.create();
			alert.show();

		}
	}
	/*********************************************************************************************************************/
	/************************************************EOC_SEND FEEDBACK****************************************************/
	/*********************************************************************************************************************/

	/*********************************************************************************************************************/
	/*****************************************************SEND RATING*****************************************************/
	/********************************************************************************************************************/
	private class SendRatingAgenda extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * Same status and message pair; only a status equal to "success", ignoring case, saves the
		 * rating.
		 */
		String error="",message="";

		/*	This will show progress dialog */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(AgendaDetailActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert );
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			// The text box is read here on the UI thread, because doInBackground must not touch
			// views. The value is posted when "Others" is chosen and stored in the application
			// object after success.
			feedbackComment = sendFeedbackMsg.getText().toString();}


		@Override
		protected Void doInBackground(Void... arg0)
		{
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token",accessToken));
			// target_id is the session id, rating is the ratingStar text, and event_id comes from
			// the agenda.
			nameValuePair.add(new BasicNameValuePair("target_id",specificAgenda.getSession_id()));
			nameValuePair.add(new BasicNameValuePair("rating",ratingStar));
			// item holds the spinner text; for "Others" the text typed in sendFeedbackMsg is sent
			// instead. item starts as " " until the spinner reports a selection.
			nameValuePair.add(new BasicNameValuePair("comment",item.equalsIgnoreCase("Others") ? feedbackComment : item));
			nameValuePair.add(new BasicNameValuePair("feedback_type","session"));
			nameValuePair.add(new BasicNameValuePair("event_id",specificAgenda.getEvent_id()));

			String jsonStr = sh.makeServiceCall(sendRatingUrl, ServiceHandler.POST,nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			try
			{

				if (jsonStr != null)
				{
					JSONObject jsonResult = new JSONObject(jsonStr);
					error = jsonResult.getString("status");
					message = jsonResult.getString("msg");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			
			// On any other status the rating dialog stays open for another try, and only the alert
			// appears.
			if(error.equalsIgnoreCase("success"))
				{
					myDialogRating.dismiss();
					
					SharedPreferences prefs = getApplicationContext().getSharedPreferences("RatedList"+sessionDate, Context.MODE_PRIVATE);   
					SharedPreferences.Editor edit = prefs.edit();
					ArrayList<String> ratedTempList;
					ratedTempList = new ArrayList<String>();
					
					// This assignment makes ratedTempList the same list as ratedList, so set also
					// updates the in-memory list onClick checks; the ArrayList created above is
					// dropped.
					ratedTempList = ratedList;
					ratedTempList.set(ratePosition, "1");
					
					// The list is stored as "val0".."valN-1" plus a "size" count in the file
					// "RatedList"+sessionDate, the one onCreate reads back, so any change here must
					// keep the file name, both key names and the count in step.
					for(int i=0;i<ratedTempList.size();i++){
					     edit.putString("val"+i, ratedTempList.get(i));
					}
					
				    edit.putInt("size", ratedTempList.size()); 
				    // commit writes synchronously on the UI thread, so the file is updated before
				    // the alert shows.
				    edit.commit(); 
					
					// feedbackComment is the text sendFeedbackMsg held when the rating was sent.
					appDelegate.setFeedbackComment(feedbackComment);
				}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(AgendaDetailActivity.this);
			builder.setMessage(message)
			.setTitle(error);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			     
			    }
			});
			
			AlertDialog alert = builder.create();
			alert.show();

		}
	}
	/*********************************************************************************************************************/
	/************************************************EOC_SEND RATING*****************************************************/
	/*********************************************************************************************************************/
	
	
	/*********************************************************************************************************************/	
	/*******************************************SPINNER- SELECT AN OPTION FOR FEEDBACK************************************/	
	/*********************************************************************************************************************/


	// get value comment for rating bar dialog

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// On selecting a spinner item
		item = parent.getItemAtPosition(position).toString();
		 
		// INVISIBLE hides the text box but keeps its space in the dialog layout.
		if(item.equalsIgnoreCase("Others"))
			sendFeedbackMsg.setVisibility(View.VISIBLE);
		else
			sendFeedbackMsg.setVisibility(View.INVISIBLE);

	}

	/**
	 * With nothing selected, item keeps its previous value.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	/*********************************************************************************************************************/	
	/****************************************EOC - SPINNER - SELECT AN OPTION FOR FEEDBACK********************************/	
	/*********************************************************************************************************************/

}
