package com.caldario.sspoken.student.bean;

import java.io.Serializable;

/**
 * Description:单词bean
 * 
 */

public class UnitWord implements Serializable {

	/**
	 * Serialized instances deserialize only while this value matches. Change it only when a field
	 * change breaks compatibility with old data.
	 */
	private static final long serialVersionUID = 1L;
	//ID	WORDS	WORDTYPE	PRETATIONS	SYMBOL	SYLLABLE	WORDFILE	SENTENCES	SENTFILE	WORDPIC
	private int wId;//ID
	/**
	 * bookId, unitId and ord have no column in the list above. Unset String fields stay null and
	 * serialize as null.
	 */
	private int bookId;
	private int unitId;
	private int wordType;
	private String words;
	private String symbol;
	private String wordFile;
	private String syllable;
	private String pretations;
	private String sentences;
	private String sentFile;
	private String wordPic;
	private int ord;




	/**
	 * @param wId
	 *            the wId to set
	 */
	public void setWId(int wId) {
		// The accessors are named setWId/getWId, so bean introspection sees the property as WId
		// (two leading capitals keep their case), not wId.
		this.wId = wId;
	}

	/**
	 * @return the wId
	 */
	public int getWId() {
		return wId;
	}

	/**
	 * @return the bookId
	 */
	public int getBookId() {
		return bookId;
	}

	/**
	 * @param bookId
	 *            the bookId to set
	 */
	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
	
	/**
	 * @return the unitId
	 */
	public int getUnitId() {
		return unitId;
	}

	/**
	 * @param unitId
	 *            the unitId to set
	 */
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * @return the wordType
	 */
	public int getWordType() {
		return wordType;
	}

	/**
	 * @param wordType
	 *            the wordType to set
	 */
	public void setWordType(int wordType) {
		this.wordType = wordType;
	}

	/**
	 * @return the words
	 */
	public String getWords() {
		return words;
	}

	/**
	 * @param words
	 *            the words to set
	 */
	public void setWords(String words) {
		this.words = words;
	}

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * @param symbol
	 *            the symbol to set
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * @return the wordFile
	 */
	public String getWordFile() {
		return wordFile;
	}

	/**
	 * @param wordFile
	 *            the wordFile to set
	 */
	public void setWordFile(String wordFile) {
		this.wordFile = wordFile;
	}

	/**
	 * @return the syllable
	 */
	public String getSyllable() {
		return syllable;
	}

	/**
	 * @param syllable
	 *            the syllable to set
	 */
	public void setSyllable(String syllable) {
		this.syllable = syllable;
	}

	/**
	 * @return the pretations
	 */
	public String getPretations() {
		return pretations;
	}

	/**
	 * @param pretations
	 *            the pretations to set
	 */
	public void setPretations(String pretations) {
		this.pretations = pretations;
	}

	/**
	 * @return the sentences
	 */
	public String getSentences() {
		return sentences;
	}

	/**
	 * @param sentences
	 *            the sentences to set
	 */
	public void setSentences(String sentences) {
		this.sentences = sentences;
	}

	/**
	 * @return the sentFile
	 */
	public String getSentFile() {
		return sentFile;
	}

	/**
	 * @param sentFile
	 *            the sentFile to set
	 */
	public void setSentFile(String sentFile) {
		this.sentFile = sentFile;
	}

	/**
	 * Unlike the other accessors this pair has no doc comment, but it behaves the same way.
	 */
	public String getWordPic() {
		return wordPic;
	}

	public void setWordPic(String wordPic) {
		this.wordPic = wordPic;
	}

	/**
	 * @return the ord
	 */
	public int getOrd() {
		return ord;
	}

	/**
	 * @param ord
	 *            the ord to set
	 */
	public void setOrd(int ord) {
		this.ord = ord;
	}

}
