/*
 * Data holder for one assignment entry: work and entry ids, a name, book, unit and cid numbers,
 * type and count values, paper id, ploidy, status, word numbers and course file and content
 * strings. It only stores values; it has no toString, so printing it shows the default
 * class-and-hash form.
 */
package com.caldario.sspoken.student.bean;

public class WorkDetail {
	private int workId;
	private String workName;
	private int detId;
	private int bookId;
	private int cid;
	private int ntype;
	private int workNum;
	private int paperId;
	private int ploidy;
	private int unitId;
	private int status;
	/**
	 * wnum and wId are distinct fields with separate accessors; all int fields start at 0 until
	 * set.
	 */
	private int wnum;
	private int wId;
	private String courseFile;
	private String courseCont;

	/**
	 * Accessors for wId are spelled getwId and setwId, so callers must use that exact case.
	 */
	public int getwId() {
		return wId;
	}

	public void setwId(int wId) {
		this.wId = wId;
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

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	/**
	 * getNType and setNType read and write the field ntype; the accessor names and the field name
	 * differ in case.
	 */
	public int getNType() {
		return ntype;
	}

	public void setNType(int type) {
		this.ntype = type;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getWorkNum() {
		return workNum;
	}

	public void setWorkNum(int workNum) {
		this.workNum = workNum;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public int getPloidy() {
		return ploidy;
	}

	public void setPloidy(int ploidy) {
		this.ploidy = ploidy;
	}

	public String getCourseCont() {
		return courseCont;
	}

	public void setCourseCont(String courseCont) {
		this.courseCont = courseCont;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getWnum() {
		return wnum;
	}

	public void setWnum(int wnum) {
		this.wnum = wnum;
	}

	public String getCourseFile() {
		return courseFile;
	}

	public void setCourseFile(String courseFile) {
		this.courseFile = courseFile;
	}
}
