/*
 * Opaque ARGB colors for speech feedback; the alpha byte 0xFF makes each one fully opaque.
 */
package com.caldario.sspoken.student.evaluate.ent;

public class SpeechColor {
	// 绿色(>= 70)，橙色(>= 40)，红色(< 40)
	public static final int COLOR_GREEN = 0xFF00992F;
	public static final int COLOR_BLUE = 0xFF4A92EE;
	public static final int COLOR_ORANGE = 0xFFFFAE00;
	public static final int COLOR_RED = 0xFFFF0000;
	public static final int COLOR_GRAY = 0xFF999999;
}
