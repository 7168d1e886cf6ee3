/*
 * Static helpers for displayed scores and for word text before it is evaluated.
 */
package com.caldario.sspoken.student.evaluate;

public class EvaluateUtils {

    /**
     * Raises low-middle scores for display; example: 10 stays 10, 30 becomes 50, 60 becomes 70,
     * and 85 (70 or more) is returned unchanged.
     */
    public static float adjustScore(float score) {
        if (score < 20) {
            return score;
        }
        if (score < 45) {
            return score + 20;
        }
        if (score < 70) {
            score = score + 10;

            if (score > 100) {
                score = 100;
            }
        }
        return score;
    }


    /**
     * Null or empty input is returned as given; otherwise hyphens become spaces (except for
     * exactly "T-shirt") and tokens are rejoined with single spaces, so "well-known" becomes "well
     * known".
     */
    public static String formatWords(String words) {
        if (words != null && !"".equals(words)) {
            if (!("T-shirt".equals(words))) {
                words = words.replaceAll("-", " ");
            }
            StringBuffer word = new StringBuffer();
            String arrs[] = words.split(" ");
            if (arrs != null) {
                int length = arrs.length;
                for (int i = 0; i < length; i++) {
                    // Removes every apostrophe from a token that starts with one, or ends with one
                    // with or without a trailing . , ? or !; "'hello'," becomes "hello," while
                    // "don't" is kept.
                    if (arrs[i].startsWith("'") || arrs[i].endsWith("'") || arrs[i].endsWith("'.") || arrs[i].endsWith("',")
                            || arrs[i].endsWith("'?") || arrs[i].endsWith("'!")) {
                        arrs[i] = arrs[i].replace("'", "");
                    }
                    if (i != 0) {
                        word = word.append(" ");
                    }
                    word = word.append(arrs[i]);
                }
                words = word.toString();
            }
        }
        return words;
    }

}
