package com.welvonex.rcfmulti.data;

/**
 * One option of a live poll, with the poll's id and the number of users who chose it.
 */
public class PollOptionList {

	private String live_poll_id;
	private String option_id;
	private String option;
	private String total_user;

	public String getLive_poll_id() {
		return live_poll_id;
	}
	public void setLive_poll_id(String live_poll_id) {
		this.live_poll_id = live_poll_id;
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

	public String getTotal_user() {
		return total_user;
	}
	public void setTotal_user(String total_user) {
		this.total_user = total_user;
	}
}
