/*
 * Collects a finished listen-and-read attempt through setters and serialises it by hand into the
 * JSON text the upload sends. The fields are write-only, except videoFile, which can be read back.
 * The output is built only in toString, so any change to the sent format happens there.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

/**
 * The result of a listen-and-read work, sent as the JSON text of toString (every value a string,
 * details a string holding the entries' array), like WordWorkAnswer.
 */
public class LSWorkAnswer extends WorkAnswer {
	private long uid;
	private String userName;
	private int detId;
	private int workId;
	private int goodScore;
	private int flag;
	private String endTime;
	private int score;
	private int wavTime;
	private String videoFile;
	/**
	 * Each entry is written through its own toString, so an entry's format decides what goes
	 * inside the details string.
	 */
	private List<LSAnswerEntity> details;

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDetId(int detId) {
		this.detId = detId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public void setGoodScore(int goodScore) {
		this.goodScore = goodScore;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setWavTime(int wavTime) {
		this.wavTime = wavTime;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public void setDetails(List<LSAnswerEntity> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		// The keys are fixed lowercase names such as detid, workid and wavtime, not the field
		// names. Renaming a field leaves the output unchanged, but editing a key changes what is
		// sent.
		StringBuilder sb = new StringBuilder("{");
		// Numbers are quoted too, so uid 42 is written as "uid":"42", not as a JSON number.
		sb.append("\"uid\":\"" + uid + "\",");
		sb.append("\"userName\":\"" + userName + "\",");
		sb.append("\"detid\":\"" + detId + "\",");
		sb.append("\"workid\":\"" + workId + "\",");
		sb.append("\"goodscore\":\"" + goodScore + "\",");
		sb.append("\"flag\":\"" + flag + "\",");
		sb.append("\"endtime\":\"" + endTime + "\",");
		sb.append("\"score\":\"" + score + "\",");
		sb.append("\"wavtime\":\"" + wavTime + "\",");
		sb.append("\"videofile\":\"" + videoFile + "\",");
		// The whole array sits inside one quoted string value. For example, two entries whose
		// toString gives e1 and e2 produce "details":"[e1,e2]".
		sb.append("\"details\":\"[");
		// The null check is part of the loop condition, so null details and an empty list both
		// write "[]".
		for (int i = 0; details != null && i < details.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(details.get(i));
		}
		sb.append("]\"}");
		return sb.toString();
	}
}
