/*
 * Gson type token that yields WorkPaper as a request's result type.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.WorkPaper;
import com.google.gson.reflect.TypeToken;

class WorkPaperTypeToken extends TypeToken<WorkPaper> {
	final LookOverSyncListening activity;

	WorkPaperTypeToken(LookOverSyncListening activity) {
		this.activity = activity;
	}
}
