/*
 * Lists questions with a one-based index, the original text and, depending on mode, the reference
 * answer. Each row has two play buttons, one for the question audio and one for the student's
 * recording. mode 2 hides the answer and mode 3 shows it with a label. Any other mode leaves the
 * answer view as it was last set. Both buttons get a QuestionClickListener that reads questions,
 * answers, audioPlayer and playingButton from this adapter's package-private fields.
 */
package com.caldario.sspoken.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.student.bean.ListWorkAnswer;
import com.caldario.sspoken.widget.ProgressButton;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
	
	List<ListQues> questions ;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The -1 default is always overwritten, since both constructors set mode.
	 */
	private int mode = -1;
	List<ListWorkAnswer> answers;
	AudioPlayer audioPlayer;
	ProgressButton playingButton;

	public QuestionListAdapter(Context context, List<ListQues> questions,List<ListWorkAnswer> answers,int mode) {
		this.context = context;
		this.questions = questions;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		this.answers = answers;
		audioPlayer = AudioPlayer.getInstance();
	}

	/**
	 * Like the four-argument form but also seeds playingButton; answers must be non-null here
	 * because its size is printed.
	 */
	public QuestionListAdapter(Context context,List<ListQues> questions,List<ListWorkAnswer> answers,int mode,ProgressButton button){
		this.context = context;
		this.questions = questions;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		this.answers = answers;
		System.out.println("mList ="+ this.answers.size());
		audioPlayer = AudioPlayer.getInstance();
		this.playingButton = button;
	}
	@Override
	public int getCount() {
		// No null guard, so questions must be non-null.
		return questions.size();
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
		ListQues question = questions.get(position);
		QuestionViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.aitution_itmes_list, null);
			holder = new QuestionViewHolder(this);
			holder.original = (TextView) convertView.findViewById(R.id.ai_original);
			holder.answer = (TextView) convertView.findViewById(R.id.ai_answer);
			holder.index = (TextView) convertView.findViewById(R.id.count_index);
			holder.problemButton = (ProgressButton) convertView.findViewById(R.id.problem_recording);
			holder.myButton = (ProgressButton) convertView.findViewById(R.id.my_recording);
			convertView.setTag(holder);
		}else{
			holder = (QuestionViewHolder) convertView.getTag();
		}
		
		// Position 0 is shown as 1.
		holder.index.setText(""+(position+1));
		holder.original.setText(context.getString(R.string.ai_original, question.getOriginal()));
		if (mode == 2) {
			holder.answer.setVisibility(View.GONE);
		} else if (mode == 3) {
			holder.answer.setVisibility(View.VISIBLE);
			holder.answer.setText("参考答案 ："+question.getAnswer());
		}
		// Two listener instances per bind; each branches on the clicked view's id to pick question
		// or recording audio.
		holder.problemButton.setOnClickListener(new QuestionClickListener(this,position));
		holder.myButton.setOnClickListener(new QuestionClickListener(this,position));
		
		return convertView;
	}
}
