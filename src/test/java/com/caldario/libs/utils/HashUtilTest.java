/*
 * Checks HashUtil.hash: equal input gives equal output and a suffix changes it. The result is
 * always 32 lowercase hex characters, whatever spaces, query marks or non-Latin text the input
 * holds, so it can serve as a file name.
 */
package com.caldario.libs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** hash names the downloaded audio and the recording folders: the same text must give the same safe file name. */
public class HashUtilTest {

	@Test
	public void hashIsStableDistinctAndFileNameSafe() {
		String url = "http://file.audio.example/xixi/UploadFile/a b?c=1&d=/e.mp3";
		assertEquals(HashUtil.hash(url), HashUtil.hash(url));
		assertNotEquals(HashUtil.hash(url), HashUtil.hash(url + "_complete"));
		assertTrue(HashUtil.hash(url).matches("[0-9a-f]{32}"));
		assertTrue(HashUtil.hash("中文句子").matches("[0-9a-f]{32}"));
	}
}
