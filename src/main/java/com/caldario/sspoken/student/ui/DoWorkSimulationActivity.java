/*
 * Runs a timed exam screen with audio prompts. After the start dialog it works through a loaded
 * paper template by template, showing multiple-choice, scene, topic or picture screens, and it
 * drives clips and recording through the handler. The int stage, topicIndex and questionIndex are
 * shared state: showNextQuestion dispatches on the current template's type, and each handle method
 * reads stage to pick its next step. prepareAnswer must run at the start of each question, because
 * it files the previous WorkAnswerEntity and builds a fresh one from the current indices. Once
 * topicIndex passes the last template, finished is set and the collected answers are posted as
 * JSON, but only when no uploads are pending.
 */
package com.caldario.sspoken.student.ui;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldario.libs.http.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWDialog;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.callback.RefreshCallback;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.download.AudioRecorder;
import com.caldario.sspoken.download.callback.AudioPlayCallback;
import com.caldario.sspoken.download.listener.RecordCallback;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.bean.ListBookTemplate;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.student.bean.ListQuesSummary;
import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.student.bean.WorkAnswerEntity;
import com.caldario.sspoken.student.bean.WorkPaper;
import com.caldario.sspoken.ui.CWBaseActivity;
import com.caldario.sspoken.util.AppPaths;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.Microphone;
import com.caldario.sspoken.widget.ProgressButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoWorkSimulationActivity extends CWBaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Loaded paper; showNextQuestion returns without doing anything while it is null.
	 */
	WorkPaper paper;
	/** 答案记录 */
	WorkAnswerEntity currentAnswer;
	/** 当期状态 */
	int stage = 0;
	
	/** 剩余提交数 */
	int pendingUploads;
	
	/** 要获取的答案 */
	private List<WorkAnswerEntity> answers = new ArrayList<WorkAnswerEntity>();
	
	/**
	 * Set once topicIndex reaches the template count. From then on, prepareAnswer submits instead
	 * of creating another answer.
	 */
	private boolean finished;
	
	/**
	 * Filled from R.string.look each time startAnswerTimer runs.
	 */
	String lookHint = "";
	
	/** 答题时间限制 */
	long countdownMillis;
	
	/** 正确答案，仅用于选择题 */
	private String correctAnswer = "";
	
	/** 总分 */
	float totalScore;
	
	/** 学生得分 */
	private double scoreSum = 0;
	
	/** 从服务端获取的题目列表 */
	List<ListBookTemplate> bookTemplates;
	
	/**
	 * Comes from the launch intent and may be null, in which case prepareAnswer and loadPaper fall
	 * back to a fixed id.
	 */
	private ListItemSyncWorkContent workItem;
	
	
	/**
	 * containerOne and containerTwo take turns hosting the question view by questionIndex parity.
	 * The old view animates out of one while the new one animates into the other.
	 */
	private FrameLayout containerOne;
	
	private FrameLayout containerTwo;
	
	private FrameLayout mainContent;
	
	/**
	 * Points at the title of the current intro header, so later questions of the same template can
	 * refresh the counter without rebuilding the header.
	 */
	private TextView titleView;
	
	/**
	 * The multiple-choice and topic intros go into container two; the scene and picture intros go
	 * into container one.
	 */
	private ViewGroup titleContainerOne;
	
	private ViewGroup titleContainerTwo;
	
	private ViewGroup titleContent;
	
	
	/** 是否已回答 */
	boolean hasStarted = false;
	
	/** 倒计时显示 */
	TextView timerView;
	
	/** 主题 */
	int topicIndex;
	/** 题目列表 */
	public List<ListQues> questions;
	/** 题目索引 */
	int questionIndex;
	/** 是否已销毁 */
	boolean destroyed;
	
	/** 是否要提交答案 */
	boolean submitOnFinish;
	/** 语音播放按钮 */
	ProgressButton playButton;
	/** 录音按钮 */
	Microphone microphone;
	/** 题型 */
	int questionType;
	
	/** 工作类型 */
	int workType = 1;
	/** 播放语音 */
	AudioPlayer mediaPlayer;
	
	/** 录音 */
	AudioRecorder recorder;
	
	/** 当情音频地址 */
	String audioPath;
	
	/**
	 * Read from the current question in stage 0 of the multiple-choice, scene and topic handlers.
	 */
	int playNumber;

	/**
	 * Reads launch extras before the layout exists. isNeedSubmit defaults to true, so answers are
	 * submitted unless the caller passes false. A missing workType becomes -1, which matches none
	 * of the workType checks.
	 */
	@Override
	public void preCreate() {
		super.preCreate();

		workItem = (ListItemSyncWorkContent) getIntent().getSerializableExtra("workItem");
		submitOnFinish = getIntent().getBooleanExtra("isNeedSubmit", true);
		workType = getIntent().getIntExtra("workType", -1);
		Logger.info("DoWorkSimulationActivity", "mType=" + workType);
		setRefreshCallback(sessionListener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.do_work;
	}
	
	
	@Override
	protected void findViews() {
		titleContent = (ViewGroup) findViewById(R.id.title_content);
		mainContent = (FrameLayout) findViewById(R.id.main_content);
		titleContainerOne = (ViewGroup) findViewById(R.id.titleContainer1);
		titleContainerTwo = (ViewGroup) findViewById(R.id.titleContainer2);
		containerOne = (FrameLayout) findViewById(R.id.mainContainer1);
		containerTwo = (FrameLayout) findViewById(R.id.mainContainer2);
		timerView = (TextView) findViewById(R.id.timer);
	}

	@Override
	protected void init() {
		// The dialog cannot be cancelled, so the screen only moves on through one of its two
		// buttons.
		CWDialog tipDialog = new CWDialog(DoWorkSimulationActivity.this);
		tipDialog.setTitle("操作提醒");
		tipDialog.setMessage(getString(R.string.do_word_tip));
		tipDialog.setCancelable(false);
		tipDialog.setPositiveButton("开始答题", new StartExamClickListener(this));
		tipDialog.setNegativeButton("退出答题", new FinishActivityListener(this));
		tipDialog.show();

		mediaPlayer = AudioPlayer.getInstance();
		mediaPlayer.setCallback(playerListener);
	}

	/** 活动的主监听器 */
	private RefreshCallback sessionListener = new BackPressedListener(this);

	/** 播放语音监听器 */
	AudioPlayCallback playerListener = new WorkStateListener(this);
	
	/** 录音监听器 */
	private RecordCallback recorderListener = new RecordUploadCallback(this);
	
	/** 响应链 */
	public Handler handler = new SimulationStepHandler(this);

	/**
	 * Posted by showTimer.
	 */
	Runnable timerTask = new CountdownTicker(this);

	/** 显示时间 */
	public void showTimer() {
		// For a zero countdown, no timer is shown or posted.
		if (countdownMillis > 0) {
			timerView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.right_enter));
			timerView.setVisibility(View.VISIBLE);
			handler.post(timerTask);
		}
	}

	@Override
	protected void initEvent() {
	}

	@Override
	protected void loadData() {
		
	}
	
	CWDialog giveUpDialog;

	CWDialog tipDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any clip that is still playing or loading when the activity goes away.
		if (mediaPlayer != null
				&& (mediaPlayer.isPlaying() || mediaPlayer.isLoading())) {
			mediaPlayer.stop();
		}
		destroyed = true;
	}
	
	/**
	 * The empty body swallows the back key, so the screen cannot be left by pressing back.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	/** 单选题答案监听 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to a letter; any id other than the first three becomes D. The
		// letter is compared with correctAnswer by exact string match. Example: if correctAnswer
		// is B, checking option2 gives score 1 and correct true, and any other choice gives 0 and
		// false.
		switch (checkedId) {
		case R.id.option1:
			currentAnswer.setQuestionAnswer("A");
			break;
		case R.id.option2:
			currentAnswer.setQuestionAnswer("B");
			break;
		case R.id.option3:
			currentAnswer.setQuestionAnswer("C");
			break;

		default:
			currentAnswer.setQuestionAnswer("D");
			break;
		}
		if (currentAnswer.getQuestionAnswer().equals(correctAnswer)) {
			currentAnswer.setQuestionScore(1);
			currentAnswer.setCorrect(true);
		} else {
			currentAnswer.setQuestionScore(0);
			currentAnswer.setCorrect(false);
		}
	}


	/** 开始考试 */
	final void playStartExam() {
		// Like every path in this class that sends message 1, this sets audioPath first.
		audioPath = "/UploadFile/mp3/shenzhen/startexam.mp3";
		handler.obtainMessage(1).sendToTarget();
	}



	/** 显示下一题 */
	final void showNextQuestion() {
		if(paper == null){
			return;
		}
		bookTemplates = paper.getListBookTemplate();
		// Equality with the template count ends the exam. For example, with 4 templates,
		// topicIndex 4 files the last answer, may submit, and queues the end clip.
		if (topicIndex == bookTemplates.size()) {
			finished = true;
			prepareAnswer();
			audioPath = "/UploadFile/mp3/shenzhen/examend.mp3";
			handler.obtainMessage(1).sendToTarget();
			return;
		}
		questionType = bookTemplates.get(topicIndex).getTypes();
		// Only the first summary of each template supplies its questions, and its types value
		// picks the handler. Types outside 1 to 4 do nothing.
		questions = bookTemplates.get(topicIndex).getListQuesSummary().get(0).getListQues();
		correctAnswer = questions.get(questionIndex).getAnswer();
		switch (questionType) {
		case 1:
			handleListenQuestion();
			break;
		case 2:
			handleSceneQuestion();
			break;
			
		case 3:
			handleTopicQuestion();
			break;
			
		case 4:
			handleWritingQuestion();
			break;
		default:
			break;
		}
	}
	
	public void handleListenQuestion() {
		if (bookTemplates == null || bookTemplates.isEmpty())
			return;

		// Stage 0 files the previous answer and sets up the question. Only the first question of a
		// template shows the header and queues an intro clip picked by topicIndex (L1 by default,
		// L2 to L4 for indexes 1 to 3). Later questions jump to stage 2 and send message 0.
		if (stage == 0) {
			prepareAnswer();
			playNumber = questions.get(questionIndex).getPlayNumber();
			if (questionIndex == 0) {
				showListenTitle();
				stage = 1;
				audioPath = "/UploadFile/mp3/shenzhen/L1.mp3";
				if (topicIndex == 1) {
					audioPath = "/UploadFile/mp3/shenzhen/L2.mp3";
				} else if (topicIndex == 2) {
					audioPath = "/UploadFile/mp3/shenzhen/L3.mp3";
				} else if (topicIndex == 3) {
					audioPath = "/UploadFile/mp3/shenzhen/L4.mp3";
				}
				handler.obtainMessage(1).sendToTarget();
			}else {
				stage = 2;
				handler.obtainMessage(0).sendToTarget();
			}
			showRadioQuestion(questions);
		} else if (stage == 2) {
			// Stage 2 rebuilds the choice view and then starts the countdown.
			showRadioQuestion(questions);
			startAnswerTimer();
		} else if (stage == 4) {
			playPrompt();
		} else if (stage == 5) {
			// Stage 5 replays the summary attachment and returns to stage 2.
			stage = 2;
			audioPath = bookTemplates.get(topicIndex).getListQuesSummary()
					.get(0).getAttachment();
			handler.obtainMessage(1).sendToTarget();
		}

	}
	
	/**
	 * Example: index 2, totalCount 5, score 1 gives "。  (第2/5题，每题1分)".
	 */
	private String formatQuestionTitle(int index,int totalCount, int score){
		return 
				  "。 " + " (第" + index + "/" + totalCount + "题，"
				+ "每题" + score + "分" + ")";
	}
	
	/**
	 * Swaps in a fresh header and clears both question containers.
	 */
	public void showListenTitle(){
		titleContainerTwo.removeAllViews();
		titleContainerOne.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.left_exit));
		View titleLayout = getLayoutInflater().inflate(
				R.layout.work_title_layou, null);
		TextView paperTopic = (TextView) titleLayout
				.findViewById(R.id.paperTopic);
		TextView paperTitle = (TextView) titleLayout
				.findViewById(R.id.paperTitle);
		TextView mSituationTopic = (TextView) titleLayout
				.findViewById(R.id.title_sync_heart);
		titleView = paperTitle;
		paperTopic.setText(formatPaperTopic(topicIndex));
		paperTitle.setText(bookTemplates.get(topicIndex).getTopic()
				+ formatQuestionTitle(
						questionIndex + 1,
						bookTemplates.get(topicIndex).getQuestionNumber(),
						bookTemplates.get(topicIndex)
								.getListQuesSummary().get(0).getListQues()
								.get(questionIndex).getScores()));
		// The scene line appears only when workType is 2 and this is the third template.
		if (workType == 2 && topicIndex == 2) {
			mSituationTopic.setVisibility(View.VISIBLE);
			mSituationTopic.setText("情  景： "
					+ bookTemplates.get(topicIndex).getListQuesSummary().get(0).getScene());
		}
		titleContainerTwo.startAnimation(AnimationUtils.loadAnimation(
				this, R.anim.right_enter));
		titleContainerTwo.addView(titleLayout);
		containerOne.removeAllViews();
		containerTwo.removeAllViews();
	}
	
	/** 显示文本题 */
	private void showRadioQuestion(List<ListQues> listQues) {
		View radioTestView = getLayoutInflater().inflate(R.layout.radio_type_view,
				null);
		// Even indexes use containerTwo and odd indexes use containerOne. For example, question 0
		// enters containerTwo, and question 1 then enters containerOne while containerTwo slides
		// out.
		if (questionIndex % 2 == 0) {
			containerTwo.removeAllViews();
			containerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			containerTwo.addView(radioTestView);
			containerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			containerOne.removeAllViews();
		} else {
			containerOne.removeAllViews();
			containerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			containerOne.addView(radioTestView);
			containerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			containerTwo.removeAllViews();
		}
		
		if (titleView != null) {
			titleView.setText(bookTemplates.get(topicIndex).getTopic()
					+ formatQuestionTitle(
							questionIndex + 1,
							bookTemplates.get(topicIndex).getQuestionNumber(),
							bookTemplates.get(topicIndex)
									.getListQuesSummary().get(0).getListQues()
									.get(questionIndex).getScores()));
		}
		RadioGroup radioGroup = (RadioGroup) radioTestView
				.findViewById(R.id.choice);
		RadioButton optionOne = (RadioButton) radioTestView
				.findViewById(R.id.option1);
		RadioButton optionTwo = (RadioButton) radioTestView
				.findViewById(R.id.option2);
		RadioButton optionThree = (RadioButton) radioTestView
				.findViewById(R.id.option3);

		radioGroup.setOnCheckedChangeListener(this);

		// The three buttons read options 0 to 2, so the parsed list must hold all three entries.
		List<Option> curTopicOptions = parseOptions(questions.get(questionIndex).getOptions());
		

		optionOne.setText(Html.fromHtml(getString(R.string.radio_work, curTopicOptions.get(0).getOptionStr(), curTopicOptions.get(0).getAnswer())));
		optionTwo.setText(Html.fromHtml(getString(R.string.radio_work, curTopicOptions.get(1).getOptionStr(), curTopicOptions.get(1).getAnswer())));
		optionThree.setText(Html.fromHtml(getString(R.string.radio_work, curTopicOptions.get(2).getOptionStr(), curTopicOptions.get(2).getAnswer())));
	}
	
	private void handleSceneQuestion() {
		// Same stage flow as the multiple-choice handler, except that the header also shows the
		// scene text, the intro clip is always L3, and stage 2 starts the countdown without
		// rebuilding the view.
		if (stage == 0) {
			prepareAnswer();
			playNumber = questions.get(questionIndex).getPlayNumber();
			if (questionIndex == 0) {
				titleContainerOne.removeAllViews();
				titleContainerTwo.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.left_exit));
				View titleLayout = getLayoutInflater().inflate(
						R.layout.situation_title_layou, null);
				titleContainerOne.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.right_enter));
				TextView paperTopic = (TextView) titleLayout
						.findViewById(R.id.paperTopic);
				TextView paperTitle = (TextView) titleLayout
						.findViewById(R.id.paperTitle);
				TextView mSituationTopic = (TextView) titleLayout
						.findViewById(R.id.situationTipc);
				titleView = paperTitle;
				paperTopic.setText(formatPaperTopic(topicIndex));
				paperTitle.setText(bookTemplates.get(topicIndex).getTopic()
						+ formatQuestionTitle(
								questionIndex + 1,
								bookTemplates.get(topicIndex).getQuestionNumber(),
								bookTemplates.get(topicIndex)
										.getListQuesSummary().get(0)
										.getListQues().get(questionIndex)
										.getScores()));
				mSituationTopic.setText(bookTemplates.get(topicIndex)
						.getListQuesSummary().get(0).getScene());
				titleContainerOne.addView(titleLayout);
				containerOne.removeAllViews();
				containerTwo.removeAllViews();
				stage = 1;
				audioPath = "/UploadFile/mp3/shenzhen/L3.mp3";
				handler.obtainMessage(1).sendToTarget();
			} else {
				stage = 2;
				handler.obtainMessage(0).sendToTarget();
			}
			showSituationalView();
		} else if (stage == 2) {
			startAnswerTimer();
		} else if (stage == 5) {
			stage = 2;
			audioPath = bookTemplates.get(topicIndex).getListQuesSummary()
					.get(0).getAttachment();
			handler.obtainMessage(1).sendToTarget();
		} else if (stage == 4) {
			playPrompt();
		}
	}
	
	/**
	 * Each call repoints playButton and microphone at the widgets of the new view.
	 */
	private void showSituationalView(){
		View situationalView = getLayoutInflater().inflate(
				R.layout.situational_layou, null);
		if (questionIndex % 2 == 0) {
			containerTwo.removeAllViews();
			containerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			containerTwo.addView(situationalView);
			containerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			containerOne.removeAllViews();
		} else {
			containerOne.removeAllViews();
			containerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			containerOne.addView(situationalView);
			containerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			containerTwo.removeAllViews();
		}
		
		if (titleView != null) {
			titleView.setText(bookTemplates.get(topicIndex).getTopic()
					+ formatQuestionTitle(
							questionIndex + 1,
							bookTemplates.get(topicIndex).getQuestionNumber(),
							bookTemplates.get(topicIndex)
									.getListQuesSummary().get(0).getListQues()
									.get(questionIndex).getScores()));
		}
		TextView questionIndexTxt = (TextView) situationalView.findViewById(R.id.index);
		questionIndexTxt.setText(formatSubTopic(questionIndex));
		// Later code reaches these widgets through the fields, so they always refer to the latest
		// question.
		playButton = (ProgressButton) situationalView.findViewById(R.id.problemPlay);
		microphone = (Microphone) situationalView.findViewById(R.id.microRecording);
	}
	
	
	private void handleTopicQuestion() {
		// The topic header shows only the topic, with no question counter, and its intro clip is
		// L4.
		if (stage == 0) {
			prepareAnswer();
			playNumber = questions.get(questionIndex).getPlayNumber();
			if (questionIndex == 0) {
				titleContainerTwo.removeAllViews();
				titleContainerOne.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.left_exit));
				View titleLayout = getLayoutInflater().inflate(
						R.layout.situation_title_layou, null);
				titleContainerTwo.startAnimation(AnimationUtils.loadAnimation(
						this, R.anim.right_enter));
				TextView paperTopic = (TextView) titleLayout
						.findViewById(R.id.paperTopic);
				TextView paperTitle = (TextView) titleLayout
						.findViewById(R.id.paperTitle);
				titleView = paperTitle;
				paperTopic.setText(formatPaperTopic(topicIndex));
				paperTitle.setText(bookTemplates.get(topicIndex).getTopic());
				titleContainerTwo.addView(titleLayout);
				containerTwo.removeAllViews();
				stage = 1;
				audioPath = "/UploadFile/mp3/shenzhen/L4.mp3";
				handler.obtainMessage(1).sendToTarget();
			} else {
				stage = 2;
				handler.obtainMessage(0).sendToTarget();
			}
			showSituationalView();
		} else if (stage == 2) {
			startAnswerTimer();
		} else if (stage == 5) {
			stage = 2;
			audioPath = bookTemplates.get(topicIndex).getListQuesSummary()
					.get(0).getAttachment();
			handler.obtainMessage(1).sendToTarget();
		} else if(stage == 4){
			playPrompt();
		}
	}
	
	private void handleWritingQuestion() {
		// Stage 0 builds the header and queues the L5 clip for every question, not only the first.
		if (stage == 0) {
			prepareAnswer();
			titleContainerOne.removeAllViews();
			titleContainerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			View titleLayout = getLayoutInflater().inflate(
					R.layout.writing_title_layou, null);
			TextView paperTopic = (TextView) titleLayout
					.findViewById(R.id.paperTopic);
			TextView paperTitle = (TextView) titleLayout
					.findViewById(R.id.paperTitle);
			paperTopic.setText(formatPaperTopic(topicIndex));
			paperTitle.setText(bookTemplates.get(topicIndex).getTopic()
					+ formatQuestionTitle(
							questionIndex + 1,
							bookTemplates.get(topicIndex).getQuestionNumber(),
							bookTemplates.get(topicIndex)
									.getListQuesSummary().get(0).getListQues()
									.get(questionIndex).getScores()));
			titleContainerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			titleContainerOne.addView(titleLayout);
			containerTwo.removeAllViews();
			stage = 1;
			audioPath = "/UploadFile/mp3/shenzhen/L5.mp3";
			handler.obtainMessage(1).sendToTarget();
		} else if (stage == 2) {
			containerOne.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.left_exit));
			View writingView = getLayoutInflater().inflate(
					R.layout.writing_layou, null);
			ImageView imageView = (ImageView) writingView
					.findViewById(R.id.workImg);
			// 按屏幕宽度调整图片高度
			int screenWidth = UiUtils.getScreenWidth(this);
			// Picks the picture height from the screen width. A width of 720 gives 180 dp, 1280
			// gives 330 dp, and 1290 gets 330 from the middle branch and then 370 from the last
			// one, so 370 wins.
			if (screenWidth < 970) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						AppPaths.dpToPx(this,
										UiUtils.getScreenWidth(this) / 4));
				imageView.setLayoutParams(layoutParams);

			}
			if (970 <= screenWidth
					&& screenWidth < 1300) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, AppPaths
								.dpToPx(this, 330));
				imageView.setLayoutParams(layoutParams);

			}

			if (screenWidth > 1280) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, AppPaths
								.dpToPx(this, 370));
				imageView.setLayoutParams(layoutParams);
			}
			microphone = (Microphone) writingView
					.findViewById(R.id.microRecording);
			// Stays hidden until startRecording shows it.
			microphone.setVisibility(View.GONE);
			DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
			displayOptions.cacheInMemory(true).preProcessor(
					new BlurBitmapProcessor(DoWorkSimulationActivity.this));
			// The picture always comes from the first question of the template.
			ImageLoader.getInstance().displayImage(
					bookTemplates.get(topicIndex).getListQuesSummary().get(0)
							.getListQues().get(0).getPicture(), imageView,
					UiUtils.getDefaultImageOptions(), new ImageLoadCallback(
							this));

			containerTwo.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.right_enter));
			containerTwo.addView(writingView);

		} else if (stage == 4) {
			playPrompt();
		}
	}

	/** 开始倒计时 */
	final void startAnswerTimer() {
		// Stage 3 marks the countdown. The question's own audio is queued for when message 1
		// arrives after the countdown. The default is 5 s; scene and topic questions get 2 s and
		// the picture question 30 s.
		stage = 3;
		audioPath = questions.get(questionIndex).getAudio();
		lookHint = getString(R.string.look);
		countdownMillis = 5 * 1000;
		switch (questionType) {
		case 3: // 话题性问答
		case 2: // 情景应对题
			countdownMillis = 2 * 1000;
			break;
		case 4: // 作文
			countdownMillis = 30 * 1000;
			break;
		default:
			break;
		}
		showTimer();
		// For example, a scene question delivers message 1 two seconds from now.
		handler.sendEmptyMessageDelayed(1, countdownMillis);
	}

	/** 播放提示 */
	private void playPrompt() {
		audioPath = "/UploadFile/mp3/shenzhen/ksdt.mp3";
		handler.obtainMessage(1).sendToTarget();
	}

	/** 开始录音 */
	final void startRecording() {
		// Each call builds a new recorder wired to recorderListener and reveals the microphone if
		// one is bound.
		recorder = new AudioRecorder(false);
		recorder.setCallback(recorderListener);
		if (microphone != null)
		{
			microphone.setVisibility(View.VISIBLE);
		}
		OptionParser.showShortToast(this, R.string.recorder_start);
		recorder.start();
	}
	
	/**
	 * Indexes 0 to 2 map to Chinese numerals. Any other index passes null into the format.
	 */
	private String formatSubTopic(int topicIndex){
		String topicTitle = null;
		switch (topicIndex) {
		case 0:
			topicTitle = "一";
			break;
		case 1:
			topicTitle = "二";
			break;
		case 2:
			topicTitle = "三";
			break;
			
		default:
			break;
		}
		return getString(R.string.paper_xiao_topic, topicTitle);
	}
	
	
	/**
	 * Indexes 0 to 4 map to Chinese numerals, and anything else uses 零.
	 */
	private String formatPaperTopic(int index){
		String title = null;
		switch (index) {
		case 0:
			title = "一";
			break;
		case 1:
			title = "二";
			break;
		case 2:
			title = "三";
			break;
		case 3:
			title = "四";
			break;
			
		case 4:
			title = "五";
			break;
			
			

		default:
			title = "零";
			break;
		}
		return getString(R.string.paper_topic,title);
	}
	

	/**
	 * 解释选项
	 * 
	 * @param text
	 */
	public List<Option> parseOptions(String text) {
		// Reads keys A, B and C from a JSON object into options with ids 1 to 3. If a key is
		// missing or the text is not JSON, the exception is printed and the list keeps only the
		// options built so far.
		Logger.info("DoWorkSimulationActivity", "debug json = " + text);
		List<Option> options = new ArrayList<Option>();
		Option optionA = new Option();
		try {
			JSONObject jsonObject = new JSONObject(text);
			optionA.setId(1);
			optionA.setAnswer(jsonObject.getString("A"));
			optionA.setOptionStr("A");
			options.add(optionA);
			
			Option optionB = new Option();
			optionB.setId(2);
			optionB.setAnswer(jsonObject.getString("B"));
			optionB.setOptionStr("B");
			options.add(optionB);
			
			Option optionC = new Option();
			optionC.setId(3);
			optionC.setAnswer(jsonObject.getString("C"));
			optionC.setOptionStr("C");
			options.add(optionC);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return options;
	}

	/** 准备答案，保存已经填写的答案 */
	private void prepareAnswer() {
		// Files the previous answer and adds its score to totalScore. This must run after
		// topicIndex and questionIndex already point at the new question.
		if (currentAnswer != null) {
			Logger.debug("debug", "" + currentAnswer);
			totalScore += currentAnswer.getQuestionScore();
			answers.add(currentAnswer);
		}
		if (finished) {
			submitIfFinished();
		} else {
			currentAnswer = new WorkAnswerEntity();
			// The ids below come from the first summary of the current template and from the
			// current question.
			currentAnswer.setWorkRecordID(workItem == null ? 4530 : workItem.getId());
			currentAnswer.setKind(bookTemplates.get(topicIndex)
					.getListQuesSummary().get(0).getKind());
			currentAnswer.setSummaryId(bookTemplates.get(topicIndex)
					.getListQuesSummary().get(0).getId());
			currentAnswer.setPublishQuestionID(bookTemplates.get(topicIndex)
					.getListQuesSummary().get(0).getListQues()
					.get(questionIndex).getId());
			currentAnswer.setFileType(3);
			currentAnswer.setQuestionAnswer("");
			currentAnswer.setFileUrl("");
			currentAnswer.setCorrect(false);
			currentAnswer.setQuestionScore(0);
		}
	}

	/** 提交剩余的答案 */
	final void submitIfFinished() {
		// All three conditions are required: no uploads pending, the exam finished, and submission
		// requested at launch.
		if (pendingUploads == 0 && finished && submitOnFinish) {
			submitAnswers();
		}	
	}

	/** 提交答案 */
	final void submitAnswers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.submitSimulationAnswer);
		// Gson serializes the whole answers list into the single S_WorkAnswerEntity form field.
		String json = new com.google.gson.Gson().toJson(answers);
		Logger.info("DoWorkSimulationActivity", "json =" + json);
		params.put("S_WorkAnswerEntity", json);

		// Each request replaces the request field, and up to 3 retries are allowed.
		request = new HttpRequest(this, params, new SubmitCallback(this), 2, mainContent, new SubmitRetryCallback(this));
		Type type = new WorkAnswerListType(this).getType();
		request.setResultType(type);
		request.setRetryCount(3);
		request.enableFormSubmit();
		request.showLoading();
		request.enableCancel();
		request.execute();
	}

	private HttpRequest request;

	public void showGiveUpDialog(){
		giveUpDialog = new CWDialog(this);
		giveUpDialog.setTitle("操作提醒");
		giveUpDialog.setMessage("确定放弃提交吗？");
		giveUpDialog.setPositiveButton("确定", new FinishDialogClickListener(this));
		giveUpDialog.setNegativeButton("取消", new DismissDialogClickListener(this));
		giveUpDialog.show();
	}
	
	/** 获取试卷 */
	final void loadPaper() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", WorkApi.getSimulationPaper);
		// A missing workItem falls back to the fixed id. hasAnswer false asks for the paper
		// without answers.
		params.put("doWorkID", workItem == null ? "4530" : workItem.getId() + "");
		params.put("hasAnswer", "false");
		request = new HttpRequest(this, params, new WorkPaperCallback(this),
				mainContent, new ExamPaperRetryCallback(this));
		Type type = new WorkPaperType(this).getType();
		request.setResultType(type);
		request.setRetryCount(3);
		request.showLoading();
		request.enableCancel();
		request.execute();
	}
}
