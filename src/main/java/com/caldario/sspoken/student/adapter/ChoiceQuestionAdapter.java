/*
 * Fills each choice-question row with a one-based number, three parsed options with their answers,
 * the original text, the reference answer and the student's own answer. questions and answers are
 * read at the same index, so answers needs an entry for every shown position. Each bind attaches a
 * new ChoiceClickListener. That listener reads questions, audioPlayer and playingButton straight
 * from this adapter's package-private fields, so every row shares one playback state.
 */
package com.caldario.sspoken.student.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.student.bean.ListWorkAnswer;
import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.widget.ProgressButton;

import java.util.List;

public class ChoiceQuestionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so ChoiceClickListener can fetch the question audio by position.
	 */
	List<ListQues> questions;
	private List<ListWorkAnswer> answers;
	AudioPlayer audioPlayer ;
	/**
	 * The button whose audio was last started or stopped; the caller may seed it, so a button
	 * outside the list can be tracked too.
	 */
	ProgressButton playingButton;
	
	public ChoiceQuestionAdapter (Context context,List<ListQues> questions,List<ListWorkAnswer> answers,ProgressButton playingButton){
		this.context = context;
		this.questions = questions;
		this.inflater = LayoutInflater.from(context);
		this.answers = answers;
		this.audioPlayer = AudioPlayer.getInstance();
		this.playingButton = playingButton;
	}
	
	@Override
	public int getCount() {
		// A null list shows zero rows; getItem has no such guard.
		return null != questions ? questions.size():0;
	}
	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChoiceViewHolder holder;
		if(convertView == null){
			holder = new ChoiceViewHolder();
			convertView = inflater.inflate(R.layout.choice_question_item, null);
			holder.recordButton = (ProgressButton) convertView.findViewById(R.id.choice_recording);
			holder.numberText = (TextView) convertView.findViewById(R.id.choice_number);
			holder.option1Text = (TextView) convertView.findViewById(R.id.qus_one_option);
			holder.answer1Text = (TextView) convertView.findViewById(R.id.qus_one_1);
			holder.option2Text = (TextView) convertView.findViewById(R.id.qus_two_option);
			holder.answer2Text = (TextView) convertView.findViewById(R.id.qus_two_1);
			holder.option3Text = (TextView) convertView.findViewById(R.id.qus_third_option);
			holder.answer3Text = (TextView) convertView.findViewById(R.id.qus_third_1);
			holder.originalText = (TextView) convertView.findViewById(R.id.text_recording);
			holder.subAnswerText = (TextView) convertView.findViewById(R.id.sub_answer);
			holder.myAnswerText = (TextView) convertView.findViewById(R.id.my_answer);
			// The tag lets a recycled row reuse its looked-up views instead of finding them again.
			convertView.setTag(holder);
		}else{
			holder = (ChoiceViewHolder) convertView.getTag();
		}
		
		// Position 0 is shown as topic 1.
		holder.numberText.setText(context.getString(R.string.paper_xiao_topic,""+(position + 1)));
		// Each row reads parsed options 0, 1 and 2 unconditionally, so every question must parse
		// to at least three options.
		List<Option> options = OptionParser.parseOptions(questions.get(position).getOptions());
		holder.option1Text.setText(Html.fromHtml(options.get(0).getOptionStr()));
		holder.answer1Text.setText(Html.fromHtml(options.get(0).getAnswer()));
		holder.option2Text.setText(Html.fromHtml(options.get(1).getOptionStr()));
		holder.answer2Text.setText(Html.fromHtml(options.get(1).getAnswer()));
		holder.option3Text.setText(Html.fromHtml(options.get(2).getOptionStr()));
		holder.answer3Text.setText(Html.fromHtml(options.get(2).getAnswer()));
		holder.originalText.setText(questions.get(position).getOriginal());
		
		holder.subAnswerText.setText(context.getString(R.string.sub_answer, questions.get(position).getAnswer()));
		String myAnswerStr = answers.get(position).getQuestionAnswer();
		// An empty own answer is replaced by a fixed not-answered label before formatting.
		if(myAnswerStr.length() < 1){
			myAnswerStr = "未作答";
		}
		holder.myAnswerText.setText(context.getString(R.string.my_answer, myAnswerStr));
		
		// The listener is replaced on every bind, so a recycled row's button plays the question
		// now at this position.
		holder.recordButton.setOnClickListener(new ChoiceClickListener(this,position));
		
		return convertView;
	}

}
