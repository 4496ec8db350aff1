package com.welvonex.rcfmulti.data;

/**
 * One option of a quiz question, with the id of the quiz it belongs to.
 */
public class QuizOptionList {

	private String quiz_id;
	private String option_id;
	private String option;

	public String getQuiz_id() {
		return quiz_id;
	}
	public void setQuiz_id(String quiz_id) {
		this.quiz_id = quiz_id;
	}

	public String getOption_id() {
		return option_id;
	}
	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption() {
		return option;
	}
	public void setOption(String option) {
		this.option = option;
	}
}
