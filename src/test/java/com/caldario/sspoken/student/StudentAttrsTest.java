/*
 * Checks that the attribute arrays hard-coded in StudentAttrs equal the ones generated in
 * R.styleable, entry for entry and in order, for each widget. It then resolves two entries through
 * their index constants to the attribute names stroke and record_drawable. That way an index
 * pointing at the wrong slot is caught, not just a changed array.
 */
package com.caldario.sspoken.student;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widgets read their attributes through the ids StudentAttrs hard-codes: the resources must match. */
@RunWith(RobolectricTestRunner.class)
public class StudentAttrsTest {

	@Test
	public void hardCodedAttributeIdsAreTheResourcesOnes() {
		// assertArrayEquals compares element by element, so a reordered or resized styleable fails
		// even when the same ids are present.
		assertArrayEquals(R.styleable.SlidingMenu, StudentAttrs.SlidingMenu);
		assertArrayEquals(R.styleable.click_text_view, StudentAttrs.click_text_view);
		assertArrayEquals(R.styleable.progress_button, StudentAttrs.progress_button);
		assertArrayEquals(R.styleable.flow_indicator, StudentAttrs.flow_indicator);
		assertArrayEquals(R.styleable.microphone, StudentAttrs.microphone);
		assertArrayEquals(R.styleable.speech_text_view, StudentAttrs.speech_text_view);
		assertArrayEquals(R.styleable.speech_text, StudentAttrs.speech_text);
		assertArrayEquals(R.styleable.slide_menu, StudentAttrs.slide_menu);
		assertArrayEquals(R.styleable.sound_progress, StudentAttrs.sound_progress);
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("stroke", res.getResourceEntryName(
				StudentAttrs.progress_button[StudentAttrs.progress_button_stroke]));
		assertEquals("record_drawable", res.getResourceEntryName(
				StudentAttrs.speech_text_view[StudentAttrs.speech_text_view_record_drawable]));
	}
}
