/*
 * Per-word answer that adds a word id, record value and use time to AnswerEntity and renders
 * itself as escaped JSON-like text for the details list of WordWorkAnswer.
 */
package com.caldario.sspoken.student.bean;

public class WordAnswerEntity extends AnswerEntity {
	private int wid;
	private int record;
	private int useTime;
	
	public int getWid() {
		return wid;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	@Override
	public String toString() {
		// Returns null rather than JSON when there is no video file. WordWorkAnswer then leaves the
		// entry out.
		String videoFile = getVideoFile();
		if (videoFile == null || "".equals(videoFile)) {
			return null;
		}
		// With wid 5, record 1, video w.mp3 and useTime 3 the result is
		// {\"Wid\":\"5\",\"Record\":\"1\",\"Videofile\":\"w.mp3\",\"Usetime\":\"3\"}; the escaped
		// quotes let it sit inside the quoted details value.
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\\\"Wid\\\":\\\"" + wid + "\\\",");
		sb.append("\\\"Record\\\":\\\"" + record + "\\\",");
		sb.append("\\\"Videofile\\\":\\\"" + (getVideoFile() == null ? "" : getVideoFile()) + "\\\",");
		sb.append("\\\"Usetime\\\":\\\"" + useTime + "\\\"");
		sb.append("}");
		return sb.toString();
	}
}
