package com.welvonex.rcfmulti.data;

/**
 * A live poll question; replied is "1" once the user has answered it.
 */
public class LivePollNew {

	private String id;
	private String question;
	/**
	 * Held as text, so check it with "1".equals(replied), which also handles null.
	 */
	private String replied;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}

	public String getReplied() {
		return replied;
	}
	public void setReplied(String replied) {
		this.replied = replied;
	}
}
