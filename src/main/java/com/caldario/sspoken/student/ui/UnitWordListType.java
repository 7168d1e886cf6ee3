/*
 * Gson TypeToken subclass whose getType yields List of UnitWord for parsing a list of unit words.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.bean.UnitWord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UnitWordListType extends TypeToken<List<UnitWord>> {
	final NewWordActivity activity;

	UnitWordListType(NewWordActivity activity) {
		this.activity = activity;
	}
}
