/*
 * Holds a student's per-section scores together with whether the teacher has finished marking.
 */
package com.caldario.sspoken.student.bean;

import java.util.List;

/**
 * A student's scores per paper section (Listening/get_student_info); marking is whether the
 * teacher has marked the sections that are not choices (type 1).
 */
public class SubjectScores {
	private List<SubjectScore> listInfo;
	private boolean marking;

	public List<SubjectScore> getListInfo() {
		return listInfo;
	}

	public boolean isMarking() {
		return marking;
	}

	/**
	 * Pairs one section type with that section's summed score. Both values are read-only after
	 * parsing.
	 */
	public static class SubjectScore {
		private int type;
		private float sumScore;

		public int getType() {
			return type;
		}

		public float getSumScore() {
			return sumScore;
		}
	}
}
