package com.welvonex.rcfmulti.data;

/**
 * One audio entry of an event: an id, a name and the address of the audio.
 */
public class AudioList {

	/**
	 * id has a setter but no getter; only name and audio_url can be read back.
	 */
	private String id;
	private String name;
	private String audio_url;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAudio_url() {
		return audio_url;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
}
