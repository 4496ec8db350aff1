package com.welvonex.rcfmulti.data;

/**
 * A video of the event: its title and address.
 */
public class Video {

	private String videoTitle;
	private String video_url;

	public String getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
}
