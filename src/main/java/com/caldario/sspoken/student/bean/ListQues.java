/*
 * One paper question as parsed from the server. It carries the answer, options, media, score and
 * original text, and offers only getters.
 */
package com.caldario.sspoken.student.bean;

/**
 * One question of a paper. options is the text of a JSON object with keys "A", "B", "C"; audio
 * and picture are paths or URLs.
 */
public class ListQues {
	private int id;
	private String answer;
	private int playNumber;
	/**
	 * This is raw text, so a caller must parse it as JSON before it can read a choice.
	 */
	private String options;
	private String audio;
	private int scores;
	private String picture;
	private String original;

	public int getId() {
		return id;
	}

	public String getAnswer() {
		return answer;
	}

	public int getPlayNumber() {
		return playNumber;
	}

	public String getOptions() {
		return options;
	}

	/**
	 * The value may be a path rather than a full URL, so callers pass it through
	 * UiUtils.toAudioUrl before playing it.
	 */
	public String getAudio() {
		return audio;
	}

	public int getScores() {
		return scores;
	}

	public String getPicture() {
		return picture;
	}

	public String getOriginal() {
		return original;
	}
}
