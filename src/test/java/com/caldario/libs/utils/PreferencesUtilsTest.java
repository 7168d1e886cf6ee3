/*
 * Round-trips one long through PreferencesUtils. Before it is written, the key yields the default
 * 0, and afterwards the stored 4242. The key has the shape the app builds: package name plus a
 * suffix.
 */
package com.caldario.libs.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved user id is read back under the same key; a missing key gives the default. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

	@Test
	public void keepsALongUnderItsKey() {
		String key = "com.caldario.sspoken.student_USER_ID";
		assertEquals(0L, PreferencesUtils.getLong(key, 0L));
		PreferencesUtils.putLong(key, 4242L);
		assertEquals(4242L, PreferencesUtils.getLong(key, 0L));
	}
}
