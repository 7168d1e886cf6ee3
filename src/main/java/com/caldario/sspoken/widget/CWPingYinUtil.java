/*
 * Converts Chinese text to pinyin with pinyin4j to sort and group City entries. getPingYin spells
 * out each Chinese character with its first reading, and compare orders cities by that string.
 * converterToFirstSpell reduces a name to a one-letter key, passing it through format to drop
 * punctuation first.
 */
package com.caldario.sspoken.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.caldario.sspoken.bean.City;

import java.util.Comparator;

public class CWPingYinUtil implements Comparator {

	public static String getPingYin(String inputString) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// Leading and trailing spaces are trimmed. Characters in U+4E00–U+9FA5 become their first
		// toneless lowercase reading, with ü written as v, and all others are kept, so "北京" gives
		// "beijing". A format error ends the loop, and the text built so far is returned.
		char[] input = inputString.trim().toCharArray();
		String output = "";

		try {
			for (char curchar : input) {
				if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
					output += readings[0];
				} else
					output += Character.toString(curchar);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return output;
	}

	public static String converterToFirstSpell(String chines, boolean isHotCity) {
		if (!isHotCity) {
			String pinyinName = "";
			char[] nameChar = chines.toCharArray();
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			for (int i = 0; i < nameChar.length; i++) {
				// Characters above 128 go through pinyin and add the first letter of their first
				// reading; ASCII, and a character without a reading (an accented letter, a full-width
				// symbol), is kept as is.
				if (nameChar[i] > 128) {
					try {
						String[] readings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
						pinyinName += readings.length == 0 ? nameChar[i] : readings[0].charAt(0);
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
				} else {
					pinyinName += nameChar[i];
				}
			}
			// The name must keep at least one character after punctuation removal, or substring
			// throws. "北京" builds "BJ" and returns "B", while ASCII letters keep their case.
			return format(pinyinName).substring(0, 1);
		} else {
			// Every hot city gets this same fixed key instead of a letter.
			return "热门城市";
		}
	}

	public static String format(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		str = str.replaceAll(regEx, "");
		return str;
	}

	@Override
	public int compare(Object city1, Object city2) {
		City m1 = (City) city1;
		City m2 = (City) city2;
		String py1 = getPingYin(m1.getZoneStr());
		String py2 = getPingYin(m2.getZoneStr());
		return py1.compareTo(py2);
	}
}
