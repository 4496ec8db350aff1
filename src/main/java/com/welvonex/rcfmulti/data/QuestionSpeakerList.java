/*
 * Pairs a speaker id with a display name; DBHelper stores each pair as one question_speakers row
 * and returns the pairs in storage order.
 */
package com.welvonex.rcfmulti.data;

/**
 * A speaker who can be asked questions.
 */
public class QuestionSpeakerList {

	private String speaker_id;
	private String speaker_name;

	public String getSpeaker_id() {
		return speaker_id;
	}
	public void setSpeaker_id(String speaker_id) {
		this.speaker_id = speaker_id;
	}

	public String getSpeaker_name() {
		return speaker_name;
	}
	public void setSpeaker_name(String speaker_name) {
		this.speaker_name = speaker_name;
	}
}
