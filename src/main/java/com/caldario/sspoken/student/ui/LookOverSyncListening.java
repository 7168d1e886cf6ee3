/*
 * Shows a finished synchronous listening paper, read-only, in a ViewPager. The pages are a
 * directory page with the teacher's remark and the section scores, one page per choice question in
 * the first two sections, then a situation-dialogue page and a short-conversation page. loadScores
 * and loadPaper request the scores and the paper and pass each result to a callback object.
 * buildPages builds every page from workPaper and the scores field, adds them to pageViews, which
 * is the list the pager adapter received in initViews, and then notifies the adapter. Two shared
 * counters drive page building: currentIndex walks the paper's templates and answerIndex walks the
 * student's answers, so the add methods only work in the order buildPages calls them.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.libs.http.HttpRequest;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.adapter.ChoiceQuestionAdapter;
import com.caldario.sspoken.student.adapter.SubjectScoresAdapter;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.ListBookTemplate;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.student.bean.ListWorkAnswer;
import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.student.bean.SubjectScores;
import com.caldario.sspoken.student.bean.WorkPaper;
import com.caldario.sspoken.widget.ProgressButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看同步听说试卷
 */
public class LookOverSyncListening extends LookOverExamActivity{
	ViewPager pager;
	AudioPlayer audioPlayer;
	TextView subjectName;
	ProgressButton recordButton;
	SubjectScores scores;
	private BaseListItem workItem;
	private int ssType = 1;
	/**
	 * Starts as an empty paper; buildPages reads its templates and answers, so it must hold the
	 * loaded paper before buildPages runs.
	 */
	WorkPaper workPaper = new WorkPaper();
	private FrameLayout loadContainer;
	private SubjectScoresAdapter scoreAdapter;
	private HttpRequest request = null;
	private List<Option> options = new ArrayList<Option>();
	/**
	 * This list is shared with the ExamPagerAdapter; pages appended to it appear only after
	 * notifyDataSetChanged.
	 */
	private List<View> pageViews;
	private View directoryView;
	/**
	 * Holds the page most recently inflated by addQuestionPage; showQuestion reads its views from
	 * here.
	 */
	private View questionView;
	private View situationView;
	private View shortView;
	private ChoiceQuestionAdapter adapter;
	/**
	 * Maps a section number, starting at 1, to the question count of template number minus 1.
	 */
	Map<Integer, Integer> questionNumbers = null;
	private LayoutInflater inflater = null;
	/**
	 * Index into the paper's template list for the page being built; buildPages and the add
	 * methods move it forward from 0 to 3.
	 */
	private int currentIndex = 0;
	private ListBookTemplate currentTemplate = null;
	/**
	 * The student's answers for the whole paper, in order; choice pages take theirs by
	 * answerIndex, and the later pages filter them by kind.
	 */
	private List<ListWorkAnswer> workAnswers = null;
	/**
	 * Running position in workAnswers across both choice sections; it is not reset between the two
	 * sections.
	 */
	private int answerIndex = 0;
	
	@Override
	public void onResumeData() {
		super.onResumeData();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.see_work;
	}

	@Override
	protected void initViews() {
		loadContainer = (FrameLayout) findViewById(R.id.dialog_see_work_layout);
		subjectName = (TextView) findViewById(R.id.subject_name);
		pager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		inflater = getLayoutInflater();
		pager.setAdapter(new ExamPagerAdapter(this, pageViews));
		pager.setOnPageChangeListener(new QuestionPageChangeListener(this));
	}

	@Override
	protected void initData() {
		
	}
	@Override
	protected void readIntentData() {
		workItem = (BaseListItem) getIntent().getSerializableExtra("workItem");
		ssType = getIntent().getIntExtra("ssType", 1);
		audioPlayer = AudioPlayer.getInstance();
	}
	/**
	 * 显示听力选择题的内容
	 */
	private void showQuestion(final int topic, final int index){
		// The template is picked by currentIndex, not by topic, so buildPages must move
		// currentIndex to the matching section first.
		currentTemplate = workPaper.getListBookTemplate().get(currentIndex);
		TextView subjectName0 = (TextView) questionView.findViewById(R.id.subject_name_radio_one);
		TextView qus_one1 = (TextView) questionView.findViewById(R.id.qus_one_1);
		TextView qus_two1 = (TextView) questionView.findViewById(R.id.qus_two_1);
		TextView qus_third1 = (TextView) questionView.findViewById(R.id.qus_third_1);
		TextView sub_answer = (TextView) questionView.findViewById(R.id.sub_answer);
		TextView my_answer = (TextView) questionView.findViewById(R.id.my_answer);
		TextView qus_one_option = (TextView) questionView.findViewById(R.id.qus_one_option);
		TextView qus_two_option = (TextView) questionView.findViewById(R.id.qus_two_option);
		TextView qus_third_option = (TextView) questionView.findViewById(R.id.qus_third_option);
		ProgressButton test_media = (ProgressButton) questionView.findViewById(R.id.test_media);
		// Questions are numbered from 1 in the title, hence index+1.
		subjectName0.setText(formatPaperTopic(topic)+ "、 " + currentTemplate.getTopic()+formatQuestionTitle(index+1, currentTemplate.getQuestionNumber(), currentTemplate.getScores()));
		// Only the first question summary of a choice template is read.
		List<ListQues> currentListQues = currentTemplate.getListQuesSummary().get(0).getListQues();
		options = OptionParser.parseOptions(currentListQues.get(index).getOptions());
		// A null or empty option list leaves the layout's default text and sets no audio listener;
		// otherwise options 0 to 2 are read, so the parsed list is expected to hold at least
		// three.
		if(options != null && !options.isEmpty()){
			qus_one_option.setText(Html.fromHtml(options.get(0).getOptionStr()));
			qus_one1.setText(Html.fromHtml(options.get(0).getAnswer()));
			qus_two_option.setText(Html.fromHtml(options.get(1).getOptionStr()));
			qus_two1.setText(Html.fromHtml(options.get(1).getAnswer()));
			qus_third_option.setText(Html.fromHtml(options.get(2).getOptionStr()));
			qus_third1.setText(Html.fromHtml(options.get(2).getAnswer()));
			// The answer is chosen by answerIndex, not by index: with three questions in section
			// one, the first page of section two reads answer 3.
			String studentAnswer = workAnswers.get(answerIndex).getQuestionAnswer();
			// An empty answer is shown with the unanswered label.
			if(studentAnswer.length() < 1){
				studentAnswer = "未作答";
			}
			test_media.setOnClickListener(new QuestionAudioClickListener(this, currentListQues, index));
			my_answer.setText(getString(R.string.my_answer,studentAnswer));
			sub_answer.setText(getString(R.string.sub_answer,currentListQues.get(index).getAnswer()));
		}
	}
	
	/**
	 * 增加情景对话页
	 */
	private void addSituationPage(){
		// Moves from the second choice template to the third template, which holds the dialogue.
		currentIndex ++;
		currentTemplate = workPaper.getListBookTemplate().get(currentIndex);
		situationView = inflater.inflate(R.layout.subject_3, null);
		pageViews.add(situationView);
		ListView situationListView = (ListView) situationView.findViewById(R.id.situationListView);
		View situationTdm = inflater.inflate(R.layout.subject_1_2, null);
		TextView subject3Name = (TextView) situationTdm.findViewById(R.id.subject3_name);
		TextView subject3Scence = (TextView) situationTdm.findViewById(R.id.subject3_scene);
		// The section number is fixed at 2 here rather than derived from currentIndex.
		subject3Name.setText(formatPaperTopic(2)+ "、 " + currentTemplate.getTopic()+formatQuestionCount(currentTemplate.getQuestionNumber(), currentTemplate.getScores()));
		subject3Scence.setText("情景对话:" + currentTemplate.getListQuesSummary().get(0).getScene());
		List<ListQues> currentListQues = workPaper.getListBookTemplate().get(currentIndex).getListQuesSummary().get(0).getListQues();
		List<ListWorkAnswer> tempWorkAnswers = new ArrayList<ListWorkAnswer>();
		// Keeps only the answers whose kind equals the kind of this template's first summary;
		// their order follows workAnswers.
		for(int i=0; i<workAnswers.size(); i++){
			if(workAnswers.get(i).getKind() == workPaper.getListBookTemplate().get(currentIndex).getListQuesSummary().get(0).getKind()){
				tempWorkAnswers.add(workAnswers.get(i));
			}
		}
		// The header is added before setAdapter, which older ListView versions require.
		situationListView.addHeaderView(situationTdm);
		adapter = new ChoiceQuestionAdapter(this,currentListQues, tempWorkAnswers, null);
		situationListView.setAdapter(adapter);
	}
	/**
	 * 增加简短会话页
	 */
	private void addShortPage(){
		// Moves on to the fourth template, the short-conversation section.
		currentIndex ++;
		currentTemplate = workPaper.getListBookTemplate().get(currentIndex);
		shortView = inflater.inflate(R.layout.subject_4, null);
		pageViews.add(shortView);
		View shotQuesTdm = inflater.inflate(R.layout.subject_1_3, null);
		TextView subject3Name = (TextView) shotQuesTdm.findViewById(R.id.subject3_name);
		TextView subject3Scence = (TextView) shotQuesTdm.findViewById(R.id.subject3_scene);
		TextView shortEssay = (TextView) shotQuesTdm.findViewById(R.id.short_essay);
		ProgressButton shortProblemRecording = (ProgressButton) shotQuesTdm.findViewById(R.id.short_problem_recording);
		// The attachment of the first summary is handed to the button's AudioUrlClickListener.
		final String videoPath = workPaper.getListBookTemplate().get(currentIndex).getListQuesSummary().get(0).getAttachment();
		shortProblemRecording.setOnClickListener(new AudioUrlClickListener(this, videoPath));
		subject3Name.setText(formatPaperTopic(3)+ "、 " + currentTemplate.getTopic()+formatQuestionCount(currentTemplate.getQuestionNumber(), currentTemplate.getScores()));
		subject3Scence.setText(currentTemplate.getName());
		shortEssay.setText(getString(R.string.dwlyyw)+currentTemplate.getListQuesSummary().get(0).getHearing());
		ListView shortListView = (ListView) shortView.findViewById(R.id.shortListView);
		shortListView.addHeaderView(shotQuesTdm);
		List<ListQues> currentListQues = workPaper.getListBookTemplate().get(currentIndex).getListQuesSummary().get(0).getListQues();
		// Reloads workAnswers from the paper before filtering; this is the same source buildPages
		// uses.
		workAnswers = workPaper.getListWorkAnswer();
		List<ListWorkAnswer> tempWorkAnswers = new ArrayList<ListWorkAnswer>();
		for(int i=0; i<workAnswers.size(); i++){
			if(workAnswers.get(i).getKind() == workPaper.getListBookTemplate().get(currentIndex).getListQuesSummary().get(0).getKind()){
				tempWorkAnswers.add(workAnswers.get(i));
			}
		}
		// Unlike the situation page, this adapter also receives the recording button.
		adapter = new ChoiceQuestionAdapter(this,currentListQues, tempWorkAnswers, shortProblemRecording);
		shortListView.setAdapter(adapter);
		recordButton = shortProblemRecording;
	}
	@Override
	protected void reloadData() {
		loadScores();
	}
	/**
	 * Builds all pages in a fixed order and expects at least four templates: sections 1 and 2 get
	 * one page per question, template 2 becomes the dialogue page and template 3 the
	 * short-conversation page. Example: with question counts 3 and 2, the directory is page 0,
	 * section one is pages 1-3 with answers 0-2, section two is pages 4-5 with answers 3-4, the
	 * dialogue is page 6 and the short conversation is page 7.
	 */
	final void buildPages() {
		addDirectoryPage();
		workAnswers = workPaper.getListWorkAnswer();
		questionNumbers = new HashMap<Integer, Integer>();
		List<ListBookTemplate> listBookTemplates = workPaper.getListBookTemplate();
		// Keys start at 1, so get(1) and get(2) below name the first and second sections.
		for(int i=1; i<=listBookTemplates.size(); i++){
			questionNumbers.put(i, listBookTemplates.get(i-1).getQuestionNumber());
			Logger.info("LookOverSyncListening", "number=" + listBookTemplates.get(i-1).getQuestionNumber());
		}
		for(int i=0; i<questionNumbers.get(1); i++){
			addQuestionPage(0, i);
			answerIndex ++;
		}
		// Moves from template 0 to template 1 before the second section, because showQuestion
		// picks its template by currentIndex.
		currentIndex++;
		for(int i=0; i<questionNumbers.get(2); i++){
			addQuestionPage(1, i);
			answerIndex ++;
		}
		addSituationPage();
		addShortPage();
		// The adapter sees the appended pages only after this notify; the pager then opens on the
		// directory page.
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0);
	}
	public void addQuestionPage(int topic, int index){
		// questionView must be replaced before showQuestion runs, because showQuestion reads the
		// new page's views from it.
		questionView = inflater.inflate(R.layout.subject_1_1, null);
		pageViews.add(questionView);
		showQuestion(topic, index);
	}
	
	/**
	 * 做题的目录页
	 */
	private void addDirectoryPage() {
		directoryView  = inflater.inflate(R.layout.exam_detail_directory, null);
		pageViews.add(directoryView);
		TextView teacherRemark = (TextView) directoryView.findViewById(R.id.teacher_remark);
		TextView remarkDirectory = (TextView) directoryView.findViewById(R.id.remark_directory);
		ProgressButton teacherRemarkButton = (ProgressButton) directoryView.findViewById(R.id.teacher_remark_button);
		ListView subjectScores = (ListView) directoryView.findViewById(R.id.subject_scores);
		DeadlineSimulation deadlineSimulation = (DeadlineSimulation) workItem.getWork();
		//老师批语
		if(deadlineSimulation.getCommentType() == -1){
			remarkDirectory.setVisibility(View.VISIBLE);
			remarkDirectory.setText(getString(R.string.no_comment));
			teacherRemarkButton.setVisibility(View.GONE);
		}else if(deadlineSimulation.getCommentType() == 0){
			remarkDirectory.setVisibility(View.VISIBLE);
			remarkDirectory.setText(deadlineSimulation.getComment());
			teacherRemarkButton.setVisibility(View.GONE);
		}else if(deadlineSimulation.getCommentType() == 1){
			remarkDirectory.setVisibility(View.GONE);
			teacherRemarkButton.setVisibility(View.VISIBLE);
			teacherRemarkButton.setOnClickListener(new CommentAudioClickListener(this, deadlineSimulation));
		}
		//学生成绩
		scoreAdapter = new SubjectScoresAdapter(this, scores);
		subjectScores.setAdapter(scoreAdapter);
		subjectScores.setOnItemClickListener(new PageIndexItemClickListener(this));
	}
	/**
	 * 获取成绩
	 */
	final void loadScores() {
		// Both requests send the work's id as doWorkID with hasAnswer true; they differ only in
		// action, result type and callbacks.
		Map<String, String> params = new HashMap<String, String>();
		DeadlineSimulation deadlineSimulation = (DeadlineSimulation) workItem.getWork();
		params.put("doWorkID", deadlineSimulation.getId() + "");
		params.put("hasAnswer", "true");
		params.put("action", WorkApi.getListeningStudentInfo);
		// The loading view is shown inside loadContainer, failures go to the retry callback with
		// up to three retries, and each call replaces the request field.
		request = new HttpRequest(this, params, new SubjectScoresCallback(this), loadContainer, new SubjectScoresRetryCallback(this));
		request.setResultType(SubjectScores.class);
		request.setRetryCount(3);
		request.showLoading();
		request.enableRetry();
		request.execute();
	}
	final void loadPaper() {
		Map<String, String> params = new HashMap<String, String>();
		DeadlineSimulation deadlineSimulation = (DeadlineSimulation) workItem.getWork();
		params.put("doWorkID", deadlineSimulation.getId() + "");
		params.put("hasAnswer", "true");
		params.put("action", WorkApi.getSimulationPaper);
		request = new HttpRequest(this, params, new SyncListeningPaperCallback(this), loadContainer, new WorkPaperRetryCallback(this));
		// The paper's result type is generic, so it comes from a type token instead of a class
		// literal.
		Type type = new WorkPaperTypeToken(this).getType();

		request.setResultType(type);
		request.setRetryCount(3);
		request.showLoading();
		request.enableRetry();
		request.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is a shared instance and is released here only while it is still playing.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.release();
		}
	}
}
