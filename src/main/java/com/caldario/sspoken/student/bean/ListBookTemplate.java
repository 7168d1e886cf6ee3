/*
 * Plain data holder for a template: its name and topic, counts of summaries, questions and plays,
 * scores, four HTML strings, type and timing values, a nested BookTemplate and a list of
 * ListQuesSummary entries. Every field is reached through a matching getter and setter with no
 * checks, so any value, including null, is stored as given. toString prints all fields and calls
 * toString on the nested template and on the list, which in turn prints each summary.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

public class ListBookTemplate {
	private int id;
	private String name;
	private String topic;
	private int summaryNumber;
	private int questionNumber;
	private int playNumber;
	private int scores;
	private String summaryHtml;
	private String summaryViewHtml;
	private String questionHtml;
	private String questionViewHtml;
	private int types;
	private int useTime;
	/**
	 * createTime is a long while useTime is an int, and the setters take the same types, so a long
	 * passed to setUseTime needs an explicit cast.
	 */
	private long createTime;
	private BookTemplate bookTemplate;
	
	/**
	 * The getter hands back this same list object, so changes the caller makes to it show up here.
	 */
	private List<ListQuesSummary> listQuesSummary;
	
	/**
	 * Inner class holding only compile-time constants, so they are read as
	 * ListBookTemplate.TemplateType.CHOICE without creating any instance.
	 */
	public class TemplateType {
		// 1-选择 2-场景 3-问答 4-写作
		public static final int CHOICE = 1;
		public static final int SCENE = 2;
		public static final int ESSAY = 3;
		public static final int WRITING = 4;
	}
	
	public List<ListQuesSummary> getListQuesSummary() {
		return listQuesSummary;
	}

	public void setListQuesSummary(List<ListQuesSummary> listQuesSummary) {
		this.listQuesSummary = listQuesSummary;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public int getSummaryNumber() {
		return summaryNumber;
	}

	public void setSummaryNumber(int summaryNumber) {
		this.summaryNumber = summaryNumber;
	}

	public int getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}

	public int getPlayNumber() {
		return playNumber;
	}

	public void setPlayNumber(int playNumber) {
		this.playNumber = playNumber;
	}

	public int getScores() {
		return scores;
	}

	public void setScores(int scores) {
		this.scores = scores;
	}

	public String getSummaryHtml() {
		return summaryHtml;
	}

	public void setSummaryHtml(String summaryHtml) {
		this.summaryHtml = summaryHtml;
	}

	public String getSummaryViewHtml() {
		return summaryViewHtml;
	}

	public void setSummaryViewHtml(String summaryViewHtml) {
		this.summaryViewHtml = summaryViewHtml;
	}

	public String getQuestionHtml() {
		return questionHtml;
	}

	public void setQuestionHtml(String questionHtml) {
		this.questionHtml = questionHtml;
	}

	public String getQuestionViewHtml() {
		return questionViewHtml;
	}

	public void setQuestionViewHtml(String questionViewHtml) {
		this.questionViewHtml = questionViewHtml;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public BookTemplate getBookTemplate() {
		return bookTemplate;
	}

	public void setBookTemplate(BookTemplate bookTemplate) {
		this.bookTemplate = bookTemplate;
	}

	@Override
	public String toString() {
		// A null name, topic, HTML string, template or list prints as the text null, and no field
		// is escaped.
		return "ListBookTemplate [id=" + id + ", name=" + name + ", topic="
				+ topic + ", summaryNumber=" + summaryNumber
				+ ", questionNumber=" + questionNumber + ", playNumber="
				+ playNumber + ", scores=" + scores + ", summaryHtml="
				+ summaryHtml + ", summaryViewHtml=" + summaryViewHtml
				+ ", questionHtml=" + questionHtml + ", questionViewHtml="
				+ questionViewHtml + ", types=" + types + ", useTime="
				+ useTime + ", createTime=" + createTime + ", bookTemplate="
				+ bookTemplate + ", listQuesSummary=" + listQuesSummary + "]";
	}


	
	
}
