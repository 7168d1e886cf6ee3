/*
 * PagerAdapter for UnitSpeechView with one page per Sentence in wordDatas, inflated fresh on each
 * instantiateItem. Each page root carries its Integer position as its plain tag and its holder
 * under R.string.speech_tag_holder; UnitSpeechView finds pages through both. The adapter is also
 * the click listener of every speech view and forwards clicks to the view's OnWordClickListener
 * when one is set.
 */
package com.caldario.sspoken.student.evaluate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.evaluate.ent.Sentence;
import com.caldario.sspoken.student.evaluate.ent.Word;
import com.caldario.sspoken.util.UiUtils;

class ViewPageAdapter extends PagerAdapter implements View.OnClickListener {
	final UnitSpeechView unitSpeechView;

	ViewPageAdapter(UnitSpeechView unitSpeechView) {
		this.unitSpeechView = unitSpeechView;
	}

	@Override
	public int getCount() {
		return unitSpeechView.wordDatas == null ? 0 : unitSpeechView.wordDatas.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.info("debug", "destroyItem:" + object);
		// The object is the page root returned by instantiateItem, cast to ScrollView, so the
		// layout's root must be one.
		container.removeView((ScrollView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Logger.info("debug", "instantiateItem");
		UnitSpeechHolder holder = new UnitSpeechHolder();
		holder.spokenContainer = unitSpeechView.inflater.inflate(R.layout.new_unit_speech, null);
		container.addView(holder.spokenContainer);
		holder.unitPic = (ImageView) holder.spokenContainer.findViewById(R.id.unitPic);
		holder.speech = (SpeechTextView) holder.spokenContainer.findViewById(R.id.speech);
		holder.speech.setOnClickListener(this);
		holder.symbol = (TextView) holder.spokenContainer.findViewById(R.id.symbol);
		holder.pretations = (TextView) holder.spokenContainer.findViewById(R.id.pretations);
		holder.sentences = (TextView) holder.spokenContainer.findViewById(R.id.sentences);
		// Both tags must be set; UnitSpeechView looks pages up by position and reads the holder
		// from them.
		holder.spokenContainer.setTag(position);
		holder.spokenContainer.setTag(R.string.speech_tag_holder, holder);
		Sentence sentence = unitSpeechView.wordDatas.get(position);
		Word word = sentence.getWords().get(0);
		// Enabled only while clicking is on and the position is below clickLimit.
		if (unitSpeechView.enableClick && position < unitSpeechView.clickLimit) {
			holder.speech.enable();
		}
		else {
			holder.speech.disable();
		}
		String symbol = word.getSymbol();
		if (symbol != null) {
			// Wraps the symbol in brackets: "abc" becomes "[abc]", "[abc]" stays as is. It is
			// stored back on the Word, so later rebuilds find it already wrapped.
			if (!symbol.startsWith("[")) {
				symbol = "[" + symbol;
			}
			if (!symbol.endsWith("]")) {
				symbol += "]";
			}
			word.setSymbol(symbol);
		}
		holder.symbol.setText(word.getSymbol());
		holder.pretations.setText(word.getPretations());
		holder.sentences.setText(unitSpeechView.getResources().getString(R.string.sentence, word.getSentences()));
		// Must come before setSentence, which reads scoreColor when styling the score.
		holder.speech.setScoreColor(unitSpeechView.scoreDefColor);
		holder.speech.setSentence(sentence);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(word.getWordPic(), holder.unitPic,
				UiUtils.getDefaultImageOptions(), null);
		return holder.spokenContainer;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page object is the root view itself.
		return view == obj;
	}

	@Override
	public void onClick(View v) {
		if (unitSpeechView.mOnWordClickListener != null) {
			unitSpeechView.mOnWordClickListener.onClick(v);
		}
	}
}
