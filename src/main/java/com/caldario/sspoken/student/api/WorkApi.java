/*
 * Defines endpoint URLs for homework, simulation exam and listening features by appending paths to
 * graphV2Host from ServerConfig, and overrides resolve to recognise them. Each constant ends in
 * '?' so callers can append query parameters directly. resolve compares the given string against
 * each constant and, on a match, returns that same constant, so for these URLs it acts as an
 * identity check. Any other string is handed to the superclass resolve.
 */
package com.caldario.sspoken.student.api;

import com.caldario.sspoken.util.ServerConfig;

public class WorkApi extends ServerConfig {

	/**
	 * The value is fixed once the class initialises, so a later change to graphV2Host does not
	 * reach these strings.
	 */
	public static final String listStudentWorkByUid = graphV2Host
			+ "speeking/get_list_studentwork_by_uid?";

	public static final String countStudentWorkByUid = graphV2Host
			+ "speeking/get_count_studentwork_by_uid?";

	public static final String listStudentHistoryWork = graphV2Host
			+ "speeking/get_list_student_history_work?";

	public static final String listSimulationWork = graphV2Host
			+ "simulation/get_list_work?";
	public static final String listSimulationEndWork = graphV2Host
			+ "simulation/get_list_endwork?";
	
	public static final String getSimulationPaper = graphV2Host
			+ "simulation/get_paper?";

	public static final String submitSimulationAnswer = graphV2Host
			+ "simulation/sumbit_answer?";

	public static final String getWorkDetailByDetId = graphV2Host
			+ "speeking/get_work_detail_by_detid?";

	public static final String listWordByUnitId = graphV2Host
			+ "speeking/get_list_word_by_unitid?";
	
	public static final String getWordsByWorkId = graphV2Host
			+ "speeking/get_words_by_workid?";

	public static final String saveStudentWorkExcerpt = graphV2Host
			+ "speeking/save_student_work_excerpt?";

	public static final String saveWorkWord = graphV2Host
			+ "speeking/save_work_word?";
	
	public static final String countSimulationWork = graphV2Host
			+ "simulation/get_count_work?";
	
	public static final String buyBook = graphV2Host
			+ "simulation/buy_Book?";
	
	public static final String countListeningWork = graphV2Host
			+ "Listening/get_count_work?";
	
	public static final String listListeningWork = graphV2Host
			+ "Listening/get_list_work?";
	
	public static final String listListeningEndWork = graphV2Host
			+ "Listening/get_list_endwork?";
	
	public static final String getListeningStudentInfo = graphV2Host
			+ "Listening/get_student_info?";
	

	/**
	 * Matching is exact and case-sensitive, so a URL that already has query parameters appended
	 * will not match and falls through to super.resolve.
	 */
	@Override
	public String resolve(String api) {
		// Calling equals on the constant means a null api does not throw here and instead reaches
		// super.resolve.
		if (listStudentWorkByUid.equals(api)) {

			return listStudentWorkByUid;

		} else if (getWordsByWorkId.equals(api)) {

			return getWordsByWorkId;

		} else if (countSimulationWork.equals(api)) {

			return countSimulationWork;

		} else if (countStudentWorkByUid.equals(api)) {

			return countStudentWorkByUid;

		} else if (saveWorkWord.equals(api)) {

			return saveWorkWord;

		} else if (saveStudentWorkExcerpt.equals(api)) {

			return saveStudentWorkExcerpt;

		} else if (getWorkDetailByDetId.equals(api)) {

			return getWorkDetailByDetId;

		} else if (listWordByUnitId.equals(api)) {

			return listWordByUnitId;

		} else if (listStudentHistoryWork.equals(api)) {

			return listStudentHistoryWork;

		} else if (listSimulationWork.equals(api)) {

			return listSimulationWork;

		} else if (listSimulationEndWork.equals(api)) {

			return listSimulationEndWork;

		} else if (getSimulationPaper.equals(api)) {

			return getSimulationPaper;

		} else if (submitSimulationAnswer.equals(api)) {

			return submitSimulationAnswer;

		} else if (buyBook.equals(api)) {

			return buyBook;

		} else if (countListeningWork.equals(api)) {
			
			return countListeningWork;
			
		} else if (listListeningWork.equals(api)) {

			return listListeningWork;
			
		} else if (listListeningEndWork.equals(api)) {
			
			return listListeningEndWork;
			
		} else if (getListeningStudentInfo.equals(api)) {

			return getListeningStudentInfo;
			
		} else {

			// Unmatched strings, including null, are delegated, so the base class decides the
			// result for unknown input.
			return super.resolve(api);
		}
	}
}
