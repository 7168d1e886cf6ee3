/*
 * Lists each section of a scored paper with its topic label and score. The label is built by the
 * hosting activity, so the adapter must be given a LookOverExamActivity or the cast fails. A
 * type-1 section always shows its sum score with a 分 suffix. Other types show the sum score only
 * when scores.isMarking() is true and a fixed unmarked label otherwise.
 */
package com.caldario.sspoken.student.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.SubjectScores;
import com.caldario.sspoken.student.ui.LookOverExamActivity;

public class SubjectScoresAdapter extends BaseAdapter {
	
	private Activity activity;

	private LayoutInflater inflater;
	
	private SubjectScores scores;
	

	public SubjectScoresAdapter(Activity activity, SubjectScores scores) {
		this.activity = activity;
		this.scores = scores;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// scores and its info list must both be non-null.
		return scores.getListInfo().size();
	}

	@Override
	public Object getItem(int position) {
		return scores.getListInfo().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ScoreViewHolder holder;
		if(convertView == null){
			holder = new ScoreViewHolder();
			convertView = inflater.inflate(R.layout.subject_scores_item, null);
			holder.numberText = (TextView) convertView.findViewById(R.id.number_subject_item);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_subject_item);
			convertView.setTag(holder);
		}else{
			holder = (ScoreViewHolder) convertView.getTag();
		}
		
		// The activity formats the topic text from the row position.
		holder.numberText.setText(((LookOverExamActivity)activity).formatPaperTopic(position));
		// For example, a type-2 section with isMarking false shows the unmarked label, while a
		// type-1 section shows its score either way.
		if(scores.getListInfo().get(position).getType() == 1){
			holder.scoreText.setText(scores.getListInfo().get(position).getSumScore()+"分");
		}else if(scores.isMarking()){
			holder.scoreText.setText(scores.getListInfo().get(position).getSumScore()+"分");
		}else{
			holder.scoreText.setText("未批改");
		}
		
		return convertView;
	}

}
