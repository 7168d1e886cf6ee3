/*
 * One lettered choice of a question. The toString output lists the id, letter and text.
 */
package com.caldario.sspoken.student.bean;

/**
 * One choice of a question: its letter (optionStr) and its text (answer).
 */
public class Option {
	/**
	 * The id can only be set. Its value is seen only through toString.
	 */
	private int id;
	private String answer;
	private String optionStr;

	public void setId(int id) {
		this.id = id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOptionStr() {
		return optionStr;
	}

	public void setOptionStr(String optionStr) {
		this.optionStr = optionStr;
	}

	@Override
	public String toString() {
		return "Option [id=" + id + ", optionStr=" + optionStr + ", answer=" + answer + "]";
	}
}
