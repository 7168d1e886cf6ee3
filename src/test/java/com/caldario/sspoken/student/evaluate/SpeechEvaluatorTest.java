/*
 * Checks the speech-scoring path and the views that show its grades under Robolectric. One test
 * feeds SpeechEngine a scripted microphone and reads the listener's callbacks. Others build
 * JSentenceSpeechView and UnitSpeechView from hand-made Sentence and EvaluateResult data, and the
 * last two check a word row's text size and that SentenceResult serializes. The sentence and read
 * helpers make the input, sentenceList lays the list out at a fixed size, and scrollAfter moves
 * the main looper's clock before reading the scroll. Tests share no state: each sets up its own
 * audio source or views.
 */
package com.caldario.sspoken.student.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ScrollView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.Word;
import com.caldario.sspoken.student.speech.result.SentenceResult;
import com.caldario.sspoken.student.speech.result.WordItem;
import com.caldario.sspoken.student.ui.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The speech engine records the microphone and SpeechEvaluator turns its answer into word scores. */
@RunWith(RobolectricTestRunner.class)
public class SpeechEvaluatorTest {

	@Test
	public void recordingIsScoredWordByWord() throws Exception {
		// The microphone hears 0.5 s of voice, then 0.5 s of silence, then nothing more.
		final short[] clip = new short[16000];
		for (int k = 0; k < 8000; k++) {
			clip[k] = (short) (8000 * Math.sin(2 * Math.PI * 200 * k / 16000));
		}
		// A one-element array, so the anonymous source can move its read position across calls.
		final int[] read = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Each call copies as much of what is left as the buffer asks for; with
				// 1024-sample reads the sixteenth call gets the last 640 samples.
				int n = Math.min(size, clip.length - read[0]);
				// Once all 16000 samples are out, the source answers with an error code, which
				// ends the recording.
				if (n <= 0) {
					return AudioRecord.ERROR_INVALID_OPERATION;
				}
				System.arraycopy(clip, read[0], buffer, offset, n);
				read[0] += n;
				return n;
			}
		});
		Context context = RuntimeEnvironment.getApplication();
		// Collects the callbacks in the order they arrive: onInitStatus adds one entry and
		// onResult adds two, the code then the result; level reports are dropped.
		final List<Object> reports = new ArrayList<Object>();
		SpeechEngine engine = SpeechEngineFactory.create(context.getFilesDir(), context);
		engine.setListener(new SpeechEngineListener() {
			@Override
			public void onInputLevel(double level) {
			}

			@Override
			public void onResult(int code, EvaluateResult result) {
				reports.add(code);
				reports.add(result);
			}

			@Override
			public void onInitStatus(int initStatus) {
				reports.add(initStatus);
			}
		});
		File take = new File(context.getFilesDir(), "take.pcm");
		engine.setText("A:Hello, world.");
		// The path given here is where the raw recording lands, as the last assertion on take's
		// length shows.
		engine.setKeywords(take.getPath());
		engine.start();
		// Runs the main thread until the source has handed out every sample; stop comes only after
		// that, and idling the main looper delivers the callbacks posted there.
		MainScreen.await(() -> read[0] >= clip.length);
		engine.stop();
		shadowOf(Looper.getMainLooper()).idle();

		// Three entries mean one init status and then one result, in that order, and both codes
		// are 5000.
		assertEquals(3, reports.size());
		assertEquals(5000, reports.get(0));
		assertEquals(5000, reports.get(1));
		EvaluateResult result = (EvaluateResult) reports.get(2);
		// The speaker prefix and the punctuation give no words, so two words are scored. The
		// voiced first half scores Hello 100 and the silent half scores world 0; the total of 50
		// matches their mean.
		assertEquals(2, result.getWords().size());
		assertEquals("Hello", result.getWords().get(0).getWord());
		assertEquals(100f, result.getWords().get(0).getScore(), 0.01);
		assertEquals("world", result.getWords().get(1).getWord());
		assertEquals(0f, result.getWords().get(1).getScore(), 0.01);
		assertEquals(50f, result.getTotalScore(), 0.01);
		// Two bytes per 16-bit sample: 16000 samples make a 32000-byte file.
		assertEquals(clip.length * 2, take.length());
	}

	/** A sentence as SentenceEvaluateController makes it: its words split on spaces, all black. */
	private static Sentence sentence(String text) {
		Sentence sentence = new Sentence();
		sentence.setText(text);
		List<Word> words = new ArrayList<Word>();
		// Split on single spaces only, so punctuation stays on its word: "you." is one word.
		for (String wordText : text.split(" ")) {
			Word word = new Word();
			word.setWord(wordText);
			word.setColor(Color.BLACK);
			words.add(word);
		}
		sentence.setWords(words);
		return sentence;
	}

	/** The sentence list, 480 x 600 px, laid out with the sentences' rows. */
	private static JSentenceSpeechView sentenceList(List<Sentence> sentences) {
		JSentenceSpeechView view = new JSentenceSpeechView(RuntimeEnvironment.getApplication());
		view.setSentences(sentences);
		// Measuring and laying out at exactly 480 x 600 gives every row its top, which the scroll
		// test reads.
		view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 600);
		return view;
	}

	/** The list's scroll once the clock has gone on by millis (a frame drawn then). */
	private static int scrollAfter(JSentenceSpeechView view, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// computeScroll applies the position the scroller has reached by then; the ScrollView is
		// the view's first child.
		view.computeScroll();
		return ((ScrollView) view.getChildAt(0)).getScrollY();
	}

	/**
	 * The list scrolls from where it stands: a row played in view leaves it there; back to the top it
	 * glides; a row centred moves it from there straight to the row.
	 */
	@Test
	public void sentenceListScrollsFromWhereItStands() {
		List<Sentence> sentences = new ArrayList<Sentence>();
		for (int k = 0; k < 40; k++) {
			sentences.add(sentence("Line " + k));
		}
		JSentenceSpeechView view = sentenceList(sentences);
		ScrollView list = (ScrollView) view.getChildAt(0);
		list.scrollTo(0, 1000);
		Sentence inView = sentences.get(0);
		// Picks the first row whose top is at least 1200, inside the 1000 to 1600 band on screen.
		while (view.getSpeechTextView(inView).getTop() < 1200) {
			inView = sentences.get(sentences.indexOf(inView) + 1);
		}
		view.play(inView);
		assertEquals(1000, scrollAfter(view, 500));
		view.toTop();
		// After 100 ms the list is under way but not yet at 0, so it glides rather than jumps; 400
		// ms more bring it to the top.
		assertTrue(scrollAfter(view, 100) > 0);
		assertEquals(0, scrollAfter(view, 400));

		list.scrollTo(0, 1000);
		SpeechTextView row = view.getSpeechTextView(inView);
		// The scroll that centres the row in the 600 px view: with a top of 1200 and a height of
		// 60 it is 1200 - 270 = 930.
		int middle = row.getTop() - (600 - row.getMeasuredHeight()) / 2;
		view.scrollToMiddle(inView);
		// Had the glide restarted from the top, it would still be short of middle after 100 ms.
		assertTrue(scrollAfter(view, 100) >= middle);
		assertEquals(middle, scrollAfter(view, 400));
	}

	/** The engine's words, "word:score" each. */
	private static EvaluateResult read(String scores) {
		List<Word> words = new ArrayList<Word>();
		for (String word : scores.split(" ")) {
			Word scored = new Word();
			scored.setWord(word.split(":")[0]);
			scored.setScore(Float.parseFloat(word.split(":")[1]));
			words.add(scored);
		}
		EvaluateResult result = new EvaluateResult();
		result.setWords(words);
		return result;
	}

	/** A word read twice takes each reading's grade, in order: in the sentence list and on a new-word page. */
	@Test
	public void repeatedWordTakesEachOfItsGrades() {
		Sentence sentence = sentence("You see me and I see you.");
		JSentenceSpeechView view = sentenceList(Collections.singletonList(sentence));
		// Both readings of see get their own score in order, 90 then 10, and the last word "you."
		// takes you's 10 despite its full stop.
		view.showResult(read("You:90 see:90 me:90 and:90 I:90 see:10 you:10"), sentence, false);
		int[] grades = view.getGradeColors();
		// Grade colours are compared by index: index 2 is the colour a 90 gets here, and index 0
		// the colour a 10 gets.
		assertEquals(grades[2], sentence.getWords().get(1).getColor());
		assertEquals(grades[0], sentence.getWords().get(5).getColor());
		assertEquals(grades[0], sentence.getWords().get(6).getColor());

		UnitWord phrase = new UnitWord();
		phrase.setSyllable("step by step");
		UnitSpeechView page = new UnitSpeechView(RuntimeEnvironment.getApplication());
		page.setData(Collections.singletonList(phrase));
		// The page is made an activity's content and the looper idled before a result is shown, so
		// its current speech exists.
		Robolectric.setupActivity(Activity.class).setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();
		page.showResult(read("step:90 by:90 step:10"));
		List<Word> words = page.getCurrentSpeech().getSentence().getWords();
		assertEquals(grades[2], words.get(0).getColor());
		assertEquals(grades[0], words.get(2).getColor());
	}

	/** A word row's text size attribute is a size in pixels, on any screen. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void wordRowTextSizeIsInPixels() {
		// Fully qualified because the evaluate package has a SpeechTextView of its own.
		com.caldario.sspoken.student.speech.SpeechTextView row = new com.caldario.sspoken.student.speech.SpeechTextView(
				RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.sound_text_size, "30px").build());
		// On xxhdpi, where density is 3, a value read as dp would come out as 90; 30 shows it is
		// taken as pixels.
		assertEquals(30f, row.getTextSize(), 0.01);
	}

	/** A sentence result with its words can be passed on (serialized). */
	@Test
	public void sentenceResultWithWordsSerializes() throws Exception {
		WordItem word = new WordItem();
		word.setText("apple");
		SentenceResult result = new SentenceResult();
		result.setWords(new ArrayList<WordItem>(Collections.singletonList(word)));
		// writeObject throws NotSerializableException if anything the result reaches is not
		// Serializable, so returning normally is the pass.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(result);
	}
}
