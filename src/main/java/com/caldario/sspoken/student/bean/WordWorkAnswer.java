/*
 * Collects a whole word assignment: user and work identifiers, word counts, end time, total score,
 * use time, a video file and the per-word WordAnswerEntity list. toString builds a JSON object by
 * hand with every value quoted as a string. It packs the details into a single string value whose
 * entries use escaped quotes, so the inner objects nest inside it.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

public class WordWorkAnswer extends WorkAnswer {
	private String userName;
	private int detId;
	private int workId;
	private int wordNum;
	private String endTime;

	private int useTime;
	private int wordCount;
	private float allScore;
	private String videoFile;
	private List<WordAnswerEntity> details;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getWordCount() {
		return wordCount;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public int getDetId() {
		return detId;
	}

	public void setDetId(int detId) {
		this.detId = detId;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	/**
	 * uid is a long, unlike the int ids above, and is declared here among the accessors rather
	 * than with the other fields.
	 */
	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getWordNum() {
		return wordNum;
	}

	public void setWordNum(int wordNum) {
		this.wordNum = wordNum;
	}

	public float getAllScore() {
		return allScore;
	}

	public void setAllScore(float allScore) {
		this.allScore = allScore;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public List<WordAnswerEntity> getDetails() {
		return details;
	}

	public void setDetails(List<WordAnswerEntity> details) {
		this.details = details;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Values are copied in as they are, so a null userName, endTime or videoFile becomes the
		// text null inside quotes.
		sb.append("\"uid\":\"" + uid + "\",");
		sb.append("\"userName\":\"" + userName + "\",");
		sb.append("\"detid\":\"" + detId + "\",");
		sb.append("\"wordcount\":\"" + wordCount + "\",");
		sb.append("\"workid\":\"" + workId + "\",");
		sb.append("\"wordnum\":\"" + wordNum + "\",");
		sb.append("\"endtime\":\"" + endTime + "\",");
		sb.append("\"allscore\":\"" + allScore + "\",");
		sb.append("\"usetime\":\"" + useTime + "\",");
		sb.append("\"videofile\":\"" + videoFile + "\",");
		// details is a string, not an array: with entries A and B, where B has no video, the
		// output ends \"details\":\"[A]\"}, and with no entries it is \"[]\".
		sb.append("\"details\":\"[");


		if (details != null && !details.isEmpty()) {
			int len = details.size();
			int i = 0;
			for (int j = 0; j < len; j++) {
				// An entry whose toString returns null, meaning it has no video file, is left out.
				String detail = details.get(j).toString();
				if (detail == null) {
					continue;
				}
				// i counts appended entries so a comma precedes every entry but the first.
				if (i != 0) {
					sb.append(",");
				}
				sb.append(detail);
				i++;
			}
		}

		sb.append("]\"");
		sb.append("}");
		return sb.toString();
	}
}
