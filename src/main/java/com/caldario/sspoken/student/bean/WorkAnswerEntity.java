/*
 * Data holder for one answer to a question: the work record, kind, summary and question ids, the
 * answer text, an int file type and its URL, a double score and a correctness flag. It has no id
 * or creation time, which ListWorkAnswer adds. Accessors store values without checks, and toString
 * prints every field.
 */
package com.caldario.sspoken.student.bean;

public class WorkAnswerEntity {
	private int workRecordID;
	private int kind;
	private int summaryId;
	private int publishQuestionID;
	private String questionAnswer;
	/**
	 * An int here, so a value from the short fileType of ListWorkAnswer widens with no loss.
	 */
	private int fileType;
	private String fileUrl;
	private double questionScore;
	private boolean isCorrect;

	public int getWorkRecordID() {
		return workRecordID;
	}

	public void setWorkRecordID(int workRecordID) {
		this.workRecordID = workRecordID;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getSummaryId() {
		return summaryId;
	}

	public void setSummaryId(int summaryId) {
		this.summaryId = summaryId;
	}

	public int getPublishQuestionID() {
		return publishQuestionID;
	}

	public void setPublishQuestionID(int publishQuestionID) {
		this.publishQuestionID = publishQuestionID;
	}

	public String getQuestionAnswer() {
		return questionAnswer;
	}

	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public double getQuestionScore() {
		return questionScore;
	}

	public void setQuestionScore(double questionScore) {
		this.questionScore = questionScore;
	}

	/**
	 * The is/set pair makes JavaBeans introspection report a property named correct.
	 */
	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	@Override
	public String toString() {
		// A null questionAnswer or fileUrl prints as the text null.
		return "WorkAnswerEntity [workRecordID=" + workRecordID + ", kind="
				+ kind + ", summaryId=" + summaryId + ", publishQuestionID="
				+ publishQuestionID + ", questionAnswer=" + questionAnswer
				+ ", fileType=" + fileType + ", fileUrl=" + fileUrl
				+ ", questionScore=" + questionScore + ", isCorrect="
				+ isCorrect + "]";
	}

}
