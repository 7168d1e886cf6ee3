/*
 * Shows a list of UnitWord entries one per page in an LSSViewPager that starts unswipeable. Each
 * entry becomes a Sentence whose Words are the space-separated parts of its syllable string.
 * ViewPageAdapter builds pages from wordDatas and tags each page root with its Integer position
 * and a UnitSpeechHolder. The methods here use those tags to reach a page's SpeechTextView to
 * colour words, show results, pass RMS levels and toggle clicking. Grades and colours live on the
 * Sentence and Word objects in wordDatas, so a page rebuilt later shows them again.
 */
package com.caldario.sspoken.student.evaluate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.UnitWord;
import com.caldario.sspoken.student.evaluate.ent.EvaluateResult;
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.SpeechColor;
import com.caldario.sspoken.student.evaluate.ent.Word;
import com.caldario.sspoken.student.widget.LSSViewPager;

import java.util.ArrayList;
import java.util.List;

public class UnitSpeechView extends Speech implements ViewPager.OnPageChangeListener {
	/**
	 * Changed only by next, prev, animTo and smoothTo, not by onPageSelected; setRms uses it,
	 * while getCurrentSpeech asks the pager.
	 */
	private int currentPageIndex;
	/**
	 * One Sentence per UnitWord, read directly by ViewPageAdapter.
	 */
	List<Sentence> wordDatas;
	LayoutInflater inflater;
	private LSSViewPager viewPager;
	private int wordDefTextSize;
	int scoreDefColor;
	private int defaultWordColor;

	/**
	 * When enableClick is set, pages whose position is below this get an enabled speech view.
	 */
	int clickLimit;
	boolean enableClick;

	public UnitSpeechView(Context context) {
		super(context);
		init();
	}

	public UnitSpeechView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnitSpeechView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		viewPager = new LSSViewPager(getContext());
		addView(viewPager);
		ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(lp);
		inflater = LayoutInflater.from(getContext());
		viewPager.setCanScroll(false);
		viewPager.setOnPageChangeListener(this);
		defaultWordColor = getContext().getResources().getColor(R.color.word_speech_text_color);
		scoreDefColor = SpeechColor.COLOR_GRAY;
		wordDefTextSize = 26;
	}

	public void setClickLimit(int clickLimit) {
		enableClick = true;
		this.clickLimit = clickLimit;
		int size = viewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			View v = viewPager.getChildAt(i);
			// The plain tag is the Integer position set by the adapter, so parsing its string
			// recovers it. Pages at or above the limit are left as they are.
			if (Integer.parseInt(v.getTag().toString()) < clickLimit) {
				((UnitSpeechHolder) v.getTag(R.string.speech_tag_holder)).speech.enable();
			}
		}
	}

	public void setCanScroll(boolean canScroll) {
		viewPager.setCanScroll(canScroll);
	}

	/**
	 * Syllable "ap ple" yields Words "ap" and "ple", each copying every UnitWord field, with
	 * sentence text "ap ple". A null list gives no pages; each syllable must be non-null.
	 */
	public void setData(List<UnitWord> words) {
		int size = words == null ? 0 : words.size(), len = 0;
		wordDatas = new ArrayList<Sentence>();
		for (int i = 0; i < size; i++) {
			UnitWord word = words.get(i);
			List<Word> wl;
			String syl = word.getSyllable();
			String[] sa = syl.split(" ");
			len = sa.length;
			wl = new ArrayList<Word>();
			Sentence sentence = new Sentence();
			for (int j = 0; j < len; j++) {
				Word w = new Word();
				w.setBookId(word.getBookId());
				w.setOrd(word.getOrd());
				w.setPretations(word.getPretations());
				w.setSentences(word.getSentences());
				w.setSentFile(word.getSentFile());
				w.setWord(sa[j]);
				w.setSyllable(word.getSyllable());
				w.setSymbol(word.getSymbol());
				w.setUnitId(word.getUnitId());
				w.setWId(word.getWId());
				w.setWordFile(word.getWordFile());
				sentence.setSentenceMp3(w.getWordFile());
				w.setWordPic(word.getWordPic());
				w.setWordType(word.getWordType());
				w.setColor(defaultWordColor);
				wl.add(w);
			}
			sentence.setWords(wl);
			sentence.setText(syl);
			wordDatas.add(sentence);
		}
		// A fresh adapter each call makes the pager rebuild every page from the new wordDatas.
		viewPager.setAdapter(new ViewPageAdapter(this));
	}

	private int pageSize() {
		return wordDatas == null ? 0 : wordDatas.size();
	}

	/**
	 * Clamps at the last page without animating: with three pages, index 2 becomes 3 and then back
	 * to 2. With no pages the index becomes -1.
	 */
	public void next() {
		currentPageIndex++;
		if (currentPageIndex >= pageSize()) {
			currentPageIndex = pageSize() - 1;
		}
		else {
			animTo(currentPageIndex);
		}
	}

	/**
	 * Clamps at 0 without animating.
	 */
	public void prev() {
		currentPageIndex--;
		if (currentPageIndex < 0) {
			currentPageIndex = 0;
		}
		else {
			animTo(currentPageIndex);
		}
	}

	public void animTo(int position) {
		currentPageIndex = position;
		viewPager.setCurrentItem(position, true);
	}

	/**
	 * 直接跳转，不出现滑动效果
	 */
	public void smoothTo(int position) {
		currentPageIndex = position;
		viewPager.setCurrentItem(position, false);
	}

	public void resetCurrentWordColor() {
		setCurrentWordColor(defaultWordColor);
	}

	/**
	 * For each result word, the page's words are scanned from just after the last match and the
	 * first match gets the adjusted score and grade color, so repeated words color each occurrence
	 * in turn. The scan stops at the page's last word, or once j+1 reaches the result's size. These
	 * Word objects live in wordDatas, so grades survive page recreation.
	 */
	public void showResult(EvaluateResult result) {
		SpeechTextView speechView = getCurrentSpeech();
		if (speechView != null) {
			Sentence sentence = speechView.getSentence();
			// The total score is shown by setSentence as a suffix once hasGrade is set below.
			sentence.setScore(result.getTotalScore());
			List<Word> words = sentence.getWords();
			List<Word> rwords = result.getWords();
			int size = rwords.size();
			int next = 0;
			for (int i = 0; i < size; i++) {
				Word rw = rwords.get(i);
				for (int j = next; j < words.size(); j++) {
					Word w = words.get(j);
					// A page word, after stripPunctuation, must equal the result word exactly.
					// Page words "ap", "ple" and result words "ap", "ple" match j 0, then j 1.
					if (stripPunctuation(w.getWord()).equals(rw.getWord())) {
						w.setScore(EvaluateUtils.adjustScore(rw.getScore()));
						int colorIndex = getGradeColorIndex(w.getScore());
						w.setColor(getGradeColors()[colorIndex]);
						next = j + 1;
						break;
					}
					else if ((j + 1) >= size) {
						break;
					}
				}
			}
			sentence.setHasGrade(true);
			speechView.setSentence(sentence);
		}
		else {
			// No page exists yet for the current item, so the result is dropped.
			Log.e("debug", "showResult speechView nnull");
		}
	}

	/**
	 * Clears the grade on every sentence, not just the current one. Scores stay stored but are
	 * hidden because hasGrade is false. Each attached page is then rebound by its position tag.
	 */
	public void resetWordColor() {
		for (Sentence sentence : wordDatas) {
			sentence.setHasGrade(false);
			List<Word> words = sentence.getWords();
			for (Word word : words) {
				word.setColor(defaultWordColor);
			}
		}
		int size = viewPager.getChildCount();
		View v;
		UnitSpeechHolder holder = null;
		for (int i = 0; i < size; i++) {
			v = viewPager.getChildAt(i);
			holder = (UnitSpeechHolder) v.getTag(R.string.speech_tag_holder);
			int position = Integer.parseInt(v.getTag().toString());
			holder.speech.setSentence(wordDatas.get(position));
		}
	}

	/**
	 * 设置当前页中所有词语的颜色
	 */
	public void setCurrentWordColor(int wordColor) {
		SpeechTextView speechView = getCurrentSpeech();
		if (speechView != null) {
			Sentence sentence = speechView.getSentence();
			List<Word> words = sentence.getWords();
			for (Word word : words) {
				word.setColor(wordColor);
			}
			speechView.setSentence(sentence);
		}
	}

	public void enableClick() {
		enableClick = true;
		// Raising the limit to the page count makes pages created later enabled too; setData must
		// have run first.
		clickLimit = wordDatas.size();
		int size = viewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			View v = viewPager.getChildAt(i);
			((UnitSpeechHolder) v.getTag(R.string.speech_tag_holder)).speech.enable();
		}
	}

	public void disableClick() {
		// Pages created later are also disabled, because instantiateItem checks this flag.
		enableClick = false;
		int size = viewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			View v = viewPager.getChildAt(i);
			((UnitSpeechHolder) v.getTag(R.string.speech_tag_holder)).speech.disable();
		}
	}

	public SpeechTextView getCurrentSpeech() {
		return getSpeechTextView(viewPager.getCurrentItem());
	}

	private UnitSpeechHolder getUnitSpeechHolder(int position) {
		// Matches the Integer position tag; null when the pager has not attached that page.
		View itemView = viewPager.findViewWithTag(position);
		return itemView == null ? null : (UnitSpeechHolder) itemView.getTag(R.string.speech_tag_holder);
	}

	public SpeechTextView getSpeechTextView(int position) {
		UnitSpeechHolder holder = getUnitSpeechHolder(position);
		return holder == null ? null : holder.speech;
	}

	OnWordClickListener mOnWordClickListener;
	private OnPageSelectChangeListener mSelelectChangeListener;

	public void setOnWordClickListener(OnWordClickListener mOnWordClickListener) {
		this.mOnWordClickListener = mOnWordClickListener;
	}

	public void setOnPageSelectChangeListener(OnPageSelectChangeListener mSelelectChangeListener) {
		this.mSelelectChangeListener = mSelelectChangeListener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (mSelelectChangeListener != null) {
			mSelelectChangeListener.onPageSelected(position);
		}
	}

	
	public void setRms(double level) {
		// Does nothing if the page at currentPageIndex is not attached.
		UnitSpeechHolder holder = getUnitSpeechHolder(currentPageIndex);
		if (holder != null) {
			holder.speech.setRmsLevel(level);
		}
	}
}
