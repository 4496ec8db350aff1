/*
 * Runs SharedPrefsManager.init when the process starts, before any activity. Keeps in-memory
 * values that the screens read and write through getters and setters. Nothing here is saved, so
 * all of it starts over when the process restarts.
 */
package com.welvonex.rcfmulti.global;

import android.app.Application;

import com.welvonex.rcfmulti.data.PollOptionList;
import com.welvonex.rcfmulti.data.QuizOptionList;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;

/**
 * The application: initialises SharedPrefsManager and holds the state the screens share.
 */
public class MyApplication extends Application {

	private String feedbackComment = "";
	private int totalStar;
	private String gcmEvent_id = "";
	private String speakerId;
	private String speakerName;
	private String attendeeId;
	/**
	 * Replaced as a whole by setQuizOptionList. The getter returns this same list object, so
	 * changes a caller makes to it are seen by every other reader.
	 */
	private ArrayList<QuizOptionList> quizOptionList = new ArrayList<QuizOptionList>();
	/**
	 * Shared the same way as quizOptionList: held per process and swapped whole by its setter.
	 */
	private ArrayList<PollOptionList> pollOptionList = new ArrayList<PollOptionList>();
	private ArrayList<Integer> likeList = new ArrayList<Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Done in onCreate so the preferences manager is ready before any screen uses it.
		SharedPrefsManager.init(this);
	}

	public String getFeedbackComment() {
		return feedbackComment;
	}

	public void setFeedbackComment(String feedbackComment) {
		this.feedbackComment = feedbackComment;
	}

	public int getTotalStar() {
		return totalStar;
	}

	public String getGcmEvent_id() {
		return gcmEvent_id;
	}

	public void setGcmEvent_id(String gcmEvent_id) {
		this.gcmEvent_id = gcmEvent_id;
	}

	public String getSpeakerId() {
		return speakerId;
	}

	public String getSpeakerName() {
		return speakerName;
	}

	public void setSpeakerId(String speakerId) {
		this.speakerId = speakerId;
	}

	public void setSpeakerName(String speakerName) {
		this.speakerName = speakerName;
	}

	public String getAttendeeId() {
		return attendeeId;
	}

	public ArrayList<QuizOptionList> getQuizOptionList() {
		return quizOptionList;
	}

	public void setQuizOptionList(ArrayList<QuizOptionList> quizOptionList) {
		this.quizOptionList = quizOptionList;
	}

	public ArrayList<PollOptionList> getPollOptionList() {
		return pollOptionList;
	}

	public void setPollOptionList(ArrayList<PollOptionList> pollOptionList) {
		this.pollOptionList = pollOptionList;
	}

	public void setLikeList(ArrayList<Integer> likeList) {
		this.likeList = likeList;
	}
}
