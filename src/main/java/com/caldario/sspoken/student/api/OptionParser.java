/*
 * Turns a JSON object with keys A, B and C into a list of exactly three Option beans in that
 * order, with ids 1 to 3 and the key letter as the label. Any JSONException throws away the
 * partial list and returns null, so callers must check for null rather than empty.
 */
package com.caldario.sspoken.student.api;

import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OptionParser extends UiUtils {

	public static List<Option> parseOptions(String optionsJson) {
		List<Option> optionList = new ArrayList<Option>();
		Option optionA = new Option();
		JSONObject jsonObject;
		try {
			// The cast assumes the top-level JSON value is an object.
			jsonObject = (JSONObject) new JSONTokener(optionsJson).nextValue();
			optionA.setId(1);
			optionA.setAnswer(jsonObject.getString("A"));
			optionA.setOptionStr("A");
			optionList.add(optionA);

			Option optionB = new Option();
			optionB.setId(2);
			optionB.setAnswer(jsonObject.getString("B"));
			optionB.setOptionStr("B");
			optionList.add(optionB);

			Option optionC = new Option();
			optionC.setId(3);
			optionC.setAnswer(jsonObject.getString("C"));
			optionC.setOptionStr("C");
			optionList.add(optionC);

		} catch (JSONException e) {
			e.printStackTrace();
			optionList = null;
		}

		return optionList;
	}
}
