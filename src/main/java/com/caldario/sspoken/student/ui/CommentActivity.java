/*
 * Shows the comment on a work item in a window sized relative to the display, either as text or as
 * audio. The workItem and ssType extras come from the intent. ssType 0 reads the comment from a
 * DeadlineSync, and any other value reads it from a DeadlineSimulation. A comment type of 1
 * selects the audio button, which uses the shared AudioPlayer from loadData. onDestroy stops that
 * player if it is still active.
 */
package com.caldario.sspoken.student.ui;

import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.bean.BaseWork;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.caldario.sspoken.ui.CWBaseActivity;
import com.caldario.sspoken.widget.ProgressButton;

public class CommentActivity extends CWBaseActivity {
	private Button closeButton;
	private BaseListItem workItem;
	private TextView commentView;
	ProgressButton playButton;
	AudioPlayer audioPlayer;
	private int workType = 0;// 作业类型
	private BaseWork work = null;
	private int commentType = 0;
	String comment = null;

	@Override
	public void onInitData() {
		workItem = (BaseListItem) getIntent().getSerializableExtra("workItem");

		// A missing extra defaults to 0, so the item is treated as synchronous work.
		workType = getIntent().getIntExtra("ssType", 0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment;
	}

	@Override
	protected void findViews() {
		Display d = getWindowManager().getDefaultDisplay();// 获取屏幕对象
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// On a 1080×1920 display this gives a window 972 wide and 1152 tall.
		p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的60%
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的90%
		getWindow().setAttributes(p);
		commentView = (TextView) findViewById(R.id.textComment);
		playButton = (ProgressButton) findViewById(R.id.playComment);
		closeButton = (Button) findViewById(R.id.close_but);
	}

	@Override
	protected void bindListeners() {
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void loadData() {
		// The player is a shared instance, so the play button and onDestroy act on the same object
		// other screens may use.
		audioPlayer = AudioPlayer.getInstance();
		playButton.setAudioPlayer(audioPlayer);

	}

	@Override
	protected void onResumeData() {
		// 0 为同步作业，其余为套卷作业
		if (workType == 0) {
			// The cast must match the item's real work class; a wrong ssType throws
			// ClassCastException.
			work = (DeadlineSync) workItem.getWork();
			commentType = ((DeadlineSync) work).getRemarkType();
			comment = ((DeadlineSync) work).getRemark();
		} else {
			work = (DeadlineSimulation) workItem.getWork();
			commentType = ((DeadlineSimulation) work).getCommentType();
			comment = ((DeadlineSimulation) work).getComment();
		}
		// Type 1 hides the text and plays audio; any other type hides the play button and shows
		// text.
		if (commentType == 1) {
			commentView.setVisibility(View.GONE);
			playButton.setOnClickListener(new PlayToggleListener(this));
		} else {
			playButton.setVisibility(View.GONE);
			// A null or empty comment is replaced by the no_comment string.
			if (comment == null || comment.length() == 0) {
				comment = getString(R.string.no_comment);
			}
			commentView.setText(comment);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the player only while it is playing or loading, leaving an idle player untouched.
		if (audioPlayer != null
				&& (audioPlayer.isPlaying() || audioPlayer.isLoading())) {
			audioPlayer.stop();
		}
	}
}
