/*
 * Static text and display helpers: an MD5 hex digest, two-digit number padding, and screen metrics
 * from a Context's resources.
 */
package com.caldario.libs.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and display helpers that util/UiUtils inherits.
 */
public class HashUtil {

	/** The MD5 digest of text in lower-case hex: the same for the same text, and safe as a file name. */
	public static String hash(String text) {
		try {
			// String.valueOf turns null into "null", so hash(null) equals hash("null") instead of
			// throwing.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
				// sign bits that shifting a negative byte carries, so byte 0xA5 gives "a5". The 16
				// bytes always make 32 characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The number with at least two digits: 5 gives "05". */
	public static String formatNumber(int number) {
		// Negative numbers are left as they are: -5 gives "-5", and 12 gives "12".
		return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		// widthPixels is the width in the current orientation.
		return getDisplayMetrics(context).widthPixels;
	}
}
