package com.caldario.sspoken.student.api;

import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OptionParser extends UiUtils {

	/**
	 * Reads keys "A", "B" and "C" of a JSON object into three options with ids 1, 2 and 3, in that
	 * order.
	 */
	public static List<Option> parseOptions(String str) {
		List<Option> optionList = new ArrayList<Option>();
		Option option = new Option();
		JSONObject jsonObject;
		try {
			jsonObject = (JSONObject) new JSONTokener(str).nextValue();
			option.setId(1);
			option.setAnswer(jsonObject.getString("A"));
			option.setOptionStr("A");
			optionList.add(option);

			Option option1 = new Option();
			option1.setId(2);
			option1.setAnswer(jsonObject.getString("B"));
			option1.setOptionStr("B");
			optionList.add(option1);

			Option option2 = new Option();
			option2.setId(3);
			option2.setAnswer(jsonObject.getString("C"));
			option2.setOptionStr("C");
			optionList.add(option2);

		} catch (JSONException e) {
			e.printStackTrace();
			// Discards any options already added, so callers get all three or null, never a
			// partial list.
			optionList = null;
		}

		return optionList;
	}
}
