/*
 * Data holder for one stored answer: record, summary and question ids, a kind, the answer text, a
 * file type and URL, a score, a correctness flag, a creation time and a types value. It carries
 * the fields of WorkAnswerEntity plus id, createTime and types, with narrower types for fileType
 * and types.
 */
package com.caldario.sspoken.student.bean;

public class ListWorkAnswer {
	private int id;
	private int workRecordID;
	private int kind;
	private int summaryId;
	private int publishQuestionID;
	private String questionAnswer;
	/**
	 * fileType is a short here but an int in WorkAnswerEntity; copying from that class needs a
	 * cast, which keeps only the low 16 bits, so 70000 becomes 4464.
	 */
	private short fileType;
	private String fileUrl;
	private double questionScore;
	private boolean isCorrect;
	private long createTime;
	/**
	 * A byte holds -128 to 127, so passing 200 through a cast stores -56.
	 */
	private byte types;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public short getFileType() {
		return fileType;
	}

	public void setFileType(short fileType) {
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
	 * With the is/set pair on isCorrect, JavaBeans introspection sees a property named correct,
	 * not isCorrect.
	 */
	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}


	public byte getTypes() {
		return types;
	}

	public void setTypes(byte types) {
		this.types = types;
	}

	@Override
	public String toString() {
		return "ListWorkAnswer [id=" + id + ", workRecordID=" + workRecordID
				+ ", kind=" + kind + ", summaryId=" + summaryId
				+ ", publishQuestionID=" + publishQuestionID
				+ ", questionAnswer=" + questionAnswer + ", fileType="
				+ fileType + ", fileUrl=" + fileUrl + ", questionScore="
				+ questionScore + ", isCorrect=" + isCorrect + ", createTime="
				+ createTime + ", types=" + types + "]";
	}

}
