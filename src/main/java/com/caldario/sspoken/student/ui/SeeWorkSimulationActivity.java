/*
 * Shows a finished simulation exam for review as ViewPager pages. The first page holds the
 * teacher's comment and the subject scores. Then come three-option question pages with the
 * student's answer and the correct answer. After those come either situation, short-essay and
 * writing pages or two more groups of option questions, depending on the scene type. loadData
 * starts the scores request. setupPages builds every page from the scores and the paper, so both
 * must be filled first. templateIndex and answerIndex are cursors that setupPages and the add
 * methods move forward together.
 */
package com.caldario.sspoken.student.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.libs.http.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.adapter.QuestionListAdapter;
import com.caldario.sspoken.student.adapter.SubjectScoresAdapter;
import com.caldario.sspoken.student.api.WorkApi;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.ListBookTemplate;
import com.caldario.sspoken.student.bean.ListQues;
import com.caldario.sspoken.student.bean.ListQuesSummary;
import com.caldario.sspoken.student.bean.ListWorkAnswer;
import com.caldario.sspoken.student.bean.Option;
import com.caldario.sspoken.student.bean.SubjectScores;
import com.caldario.sspoken.student.bean.WorkPaper;
import com.caldario.sspoken.util.AppPaths;
import com.caldario.sspoken.util.UiUtils;
import com.caldario.sspoken.widget.ProgressButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SeeWorkSimulationActivity extends LookOverExamActivity {

    ViewPager viewPager;

    /**
     * Backs the pager adapter: each add method appends a view here and setupPages notifies the
     * adapter once at the end, so a page's position is its insertion order.
     */
    private List<View> pageViews;

    TextView subjectNameView;

    private FrameLayout contentLayout;

    ProgressButton recordButton;

    AudioPlayer audioPlayer;

    String tag = "SeeWorkSimulationActivity";

    /**
     * Starts empty; setupPages reads its templates and answers, so it must hold the loaded paper
     * before that runs.
     */
    WorkPaper paper = new WorkPaper();

    /**
     * Holds the most recent request; loadScores and loadPaper each overwrite it.
     */
    private HttpRequest requestTask = null;

    private View directoryPage;

    private View radioPage;

    private View situationPage;

    private View shortPage;

    private View writePage;

    /**
     * Shared buffer that parseOptions refills for each question page; bindQuestionPage reads it
     * directly.
     */
    private List<Option> options = new ArrayList<Option>();

    private LayoutInflater inflater = null;

    /**
     * Question count per template, keyed from 1: key 1 holds template 0's count and key 3 holds
     * template 2's.
     */
    Map<Integer, Integer> questionNumbers = null;

    /**
     * Index of the template being rendered; it starts at 0 and only grows as setupPages and the
     * add methods move to the next template.
     */
    int templateIndex = 0;

    private BaseListItem workItem;

    private ListBookTemplate currentTemplate = null;

    private QuestionListAdapter answerAdapter;

    SubjectScores scores;

    private SubjectScoresAdapter scoreAdapter;

    /**
     * The student's answers from the paper as one flat list; question pages index it by
     * answerIndex, and the later pages filter it by kind.
     */
    List<ListWorkAnswer> workAnswers = null;

    /**
     * Counts the question pages built so far across all groups; if template 0 has 5 questions, the
     * first page of the second group reads answer 5.
     */
    private int answerIndex = 0;

    /**
     * Comes from the intent with default 1: type 1 adds situation, short-essay and writing pages
     * after the first two groups; type 2 adds two more option groups; any other value adds
     * neither.
     */
    private int sceneType = 1;

    @Override
    public void preCreate() {
        // The work item must carry a DeadlineSimulation, because the directory page, loadScores
        // and loadPaper all cast getWork() to it.
        this.workItem = (BaseListItem) getIntent().getSerializableExtra("workItem");
        sceneType = getIntent().getIntExtra("ssType", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_work;
    }

    @Override
    protected void findViews() {
        contentLayout = (FrameLayout) findViewById(R.id.dialog_see_work_layout);
        subjectNameView = (TextView) findViewById(R.id.subject_name);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        inflater = getLayoutInflater();
        // The adapter gets the live pageViews list, still empty here, and shows the pages added
        // later once it is notified.
        viewPager.setAdapter(new ViewPagerAdapter(this, pageViews));
        viewPager.setOnPageChangeListener(new SimulationPageChangeListener(this));

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void init() {
        audioPlayer = AudioPlayer.getInstance();
    }

    @Override
    protected void loadData() {
        loadScores();
    }

    /**
     * Runs first in setupPages, so the directory is page 0, the page setupPages selects at the
     * end.
     */
    private void addDirectoryPage() {
        directoryPage = inflater.inflate(R.layout.exam_detail_directory, null);
        pageViews.add(directoryPage);
        TextView teacherRemark = (TextView) directoryPage.findViewById(R.id.teacher_remark);
        TextView remarkDirectory = (TextView) directoryPage.findViewById(R.id.remark_directory);
        ProgressButton remarkButton = (ProgressButton) directoryPage
                .findViewById(R.id.teacher_remark_button);
        ListView scoresList = (ListView) directoryPage.findViewById(R.id.subject_scores);
        DeadlineSimulation work = (DeadlineSimulation) workItem.getWork();
        // Comment type -1 shows the no-comment text, 0 shows the text comment, and 1 hides the
        // text and plays an audio comment from the button; other values leave both views as the
        // layout sets them.
        if (work.getCommentType() == -1) {
            remarkDirectory.setVisibility(View.VISIBLE);
            remarkDirectory.setText(getString(R.string.no_comment));
            remarkButton.setVisibility(View.GONE);
        } else if (work.getCommentType() == 0) {
            remarkDirectory.setVisibility(View.VISIBLE);
            remarkDirectory.setText(work.getComment());
            remarkButton.setVisibility(View.GONE);
        } else if (work.getCommentType() == 1) {
            remarkDirectory.setVisibility(View.GONE);
            remarkButton.setVisibility(View.VISIBLE);
            remarkButton.setOnClickListener(new SimulationAudioClickListener(this, work));
        }

        // The adapter receives whatever scores holds at this point, so the scores should already
        // be loaded.
        scoreAdapter = new SubjectScoresAdapter(this, scores);
        scoresList.setAdapter(scoreAdapter);
        scoresList.setOnItemClickListener(new SimulationItemClickListener(this));
    }

    /**
     * templateIndex moves forward before the read, so after the two option groups leave it at 1,
     * this renders template 2.
     */
    private void addSituationPage() {
        templateIndex += 1;
        currentTemplate = paper.getListBookTemplate().get(templateIndex);
        situationPage = inflater.inflate(R.layout.subject_3, null);
        pageViews.add(situationPage);

        ListView situationList = (ListView) situationPage.findViewById(R.id.situationListView);
        View headerView = inflater.inflate(R.layout.subject_1_2, null);
        TextView nameView = (TextView) headerView.findViewById(R.id.subject3_name);
        TextView sceneView = (TextView) headerView.findViewById(R.id.subject3_scene);

        nameView.setText(formatPaperTopic(2) + "、 " + currentTemplate.getTopic()
                + formatQuestionCount(currentTemplate.getQuestionNumber(), currentTemplate.getScores()));
        sceneView.setText("情景对话:"
                + currentTemplate.getListQuesSummary().get(0).getScene());
        List<ListQues> listQues = paper.getListBookTemplate().get(templateIndex)
                .getListQuesSummary().get(0).getListQues();

        List<ListWorkAnswer> list = new ArrayList<ListWorkAnswer>();

        // Keeps only the answers whose kind matches the first summary's kind, using the
        // workAnswers that setupPages set earlier.
        for (int index = 0; index < workAnswers.size(); index++) {
            if (workAnswers.get(index).getKind() == paper.getListBookTemplate().get(templateIndex)
                    .getListQuesSummary().get(0).getKind()) {
                list.add(workAnswers.get(index));
            }
        }

        // The header is added before setAdapter, which older ListView versions require.
        situationList.addHeaderView(headerView);
        answerAdapter = new QuestionListAdapter(this, listQues, list, (paper.getListBookTemplate()
                .get(templateIndex).getTypes()));
        situationList.setAdapter(answerAdapter);
    }

    private void addShortEssayPage() {
        templateIndex += 1;
        currentTemplate = paper.getListBookTemplate().get(templateIndex);
        shortPage = inflater.inflate(R.layout.subject_4, null);
        pageViews.add(shortPage);

        View headerView = inflater.inflate(R.layout.subject_1_3, null);
        TextView nameView = (TextView) headerView.findViewById(R.id.subject3_name);
        TextView sceneView = (TextView) headerView.findViewById(R.id.subject3_scene);
        TextView shortEssayView = (TextView) headerView.findViewById(R.id.short_essay);
        ProgressButton recordingButton = (ProgressButton) headerView
                .findViewById(R.id.short_problem_recording);

        // The first summary's attachment audio plays from the header's recording button, and the
        // same button also goes to the adapter below.
        String attachment = currentTemplate.getListQuesSummary().get(0).getAttachment();

        recordingButton.setOnClickListener(new UrlAudioClickListener(this, attachment));

        nameView.setText(formatPaperTopic(3) + "、 " + currentTemplate.getTopic()
                + formatQuestionCount(currentTemplate.getQuestionNumber(), currentTemplate.getScores()));
        sceneView.setText(currentTemplate.getName());

        shortEssayView.setText(getString(R.string.dwlyyw)
                + currentTemplate.getListQuesSummary().get(0).getHearing());

        ListView shortListView = (ListView) shortPage.findViewById(R.id.shortListView);

        shortListView.addHeaderView(headerView);
        List<ListQues> listQues = paper.getListBookTemplate().get(templateIndex).getListQuesSummary()
                .get(0).getListQues();
        workAnswers = paper.getListWorkAnswer();

        List<ListWorkAnswer> tempList = new ArrayList<ListWorkAnswer>();

        for (int index = 0; index < workAnswers.size(); index++) {
            if (workAnswers.get(index).getKind() == paper.getListBookTemplate().get(templateIndex)
                    .getListQuesSummary().get(0).getKind()) {
                tempList.add(workAnswers.get(index));
            }
        }
        System.out.println("degug tempList =" + tempList.size());
        answerAdapter = new QuestionListAdapter(this, listQues, tempList, (paper
                .getListBookTemplate().get(templateIndex).getTypes()), recordingButton);
        shortListView.setAdapter(answerAdapter);
    }

    /**
     * Called only for scene type 1, where it renders template 4 and shows only its first question:
     * the title score, the reference answer and the picture all come from that question.
     */
    private void addWritePage() {
        templateIndex += 1;
        currentTemplate = paper.getListBookTemplate().get(templateIndex);
        writePage = inflater.inflate(R.layout.subject_5, null);
        pageViews.add(writePage);

        ProgressButton yinPlayButton = (ProgressButton) writePage.findViewById(R.id.work_yin_play);
        workAnswers = paper.getListWorkAnswer();
        yinPlayButton.setOnClickListener(new AnswerAudioClickListener(this));
        TextView answerView = (TextView) writePage.findViewById(R.id.wirte_answer);
        TextView writeNameView = (TextView) writePage.findViewById(R.id.write_name);
        ImageView workImageView = (ImageView) writePage.findViewById(R.id.work_iamge);
        // Sets the image height from the screen width in pixels. Below 970, the height is a
        // quarter of the width taken as dp, so 800 gives 200dp. From 970 to 1280 it is 330dp, and
        // above 1280 it is 370dp. Between 1281 and 1299 both later checks pass and the last one
        // wins, so a width of 1290 ends at 370dp.
        int screenWidth = UiUtils.getScreenWidth(this);

        // 控制图片的大小
        if (screenWidth < 970) {
            workImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, AppPaths.dpToPx(this,
                    UiUtils.getScreenWidth(this) / 4)));
        }
        if (970 <= screenWidth && screenWidth < 1300) {
            workImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, AppPaths.dpToPx(this, 330)));
        }
        if (screenWidth > 1280) {
            workImageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, AppPaths.dpToPx(this, 370)));
        }

        writeNameView.setText(formatPaperTopic(4)
                + "、 "
                + currentTemplate.getTopic()
                + formatQuestionCount(currentTemplate.getQuestionNumber(), currentTemplate
                .getListQuesSummary().get(0).getListQues().get(0).getScores()));
        answerView.setText(getString(R.string.wirte_answer, currentTemplate.getListQuesSummary()
                .get(0).getListQues().get(0).getAnswer()));

        Logger.debug(tag, "picture url="
                + currentTemplate.getListQuesSummary().get(0).getListQues().get(0).getPicture());

        ImageLoader.getInstance().displayImage(
                currentTemplate.getListQuesSummary().get(0).getListQues().get(0).getPicture(),
                workImageView, UiUtils.getDefaultImageOptions(), null);

    }

    /**
     * For scene type 1 the paper needs five templates (indices 0 to 4), and for type 2 it needs
     * four; each option group makes as many pages as its template's question count.
     */
    final void setupPages() {
        addDirectoryPage();

        workAnswers = paper.getListWorkAnswer();

        questionNumbers = new HashMap<Integer, Integer>();

        List<ListBookTemplate> bookTemplates = paper.getListBookTemplate();

        // i starts at 1 so the map keys match the 1-based group numbers read below.
        for (int i = 1; i <= bookTemplates.size(); i++) {
            questionNumbers.put(i, bookTemplates.get(i - 1).getQuestionNumber());
            Logger.debug(tag, "number=" + bookTemplates.get(i - 1).getQuestionNumber());
        }
        // Builds template 0's pages; answerIndex moves once per page so answers stay lined up with
        // pages across all groups.
        for (int index = 0; index < questionNumbers.get(1); index++) {
            addQuestionPage(0, index);
            answerIndex += 1;
        }
        // Moves to template 1 before its group, because bindQuestionPage reads the template at
        // templateIndex.
        templateIndex += 1;
        for (int index = 0; index < questionNumbers.get(2); index++) {
            addQuestionPage(1, index);
            answerIndex += 1;
        }

        if (sceneType == 1) {
            addSituationPage();
            addShortEssayPage();
            addWritePage();
        } else if (sceneType == 2) {
            // Same pattern for templates 2 and 3; in every group the topic argument equals the
            // template index.
            templateIndex += 1;
            for (int index = 0; index < questionNumbers.get(3); index++) {
                addQuestionPage(2, index);
                answerIndex += 1;
            }
            templateIndex += 1;
            for (int index = 0; index < questionNumbers.get(4); index++) {
                addQuestionPage(3, index);
                answerIndex += 1;
            }
        }
        // One notify after all pages are added; the pager shows them only from here.
        viewPager.getAdapter().notifyDataSetChanged();

        viewPager.setCurrentItem(0);
    }

    /**
     * Inflates a fresh page into radioPage before binding, because bindQuestionPage looks up its
     * views on that field.
     */
    public void addQuestionPage(int topic, int index) {
        radioPage = inflater.inflate(R.layout.subject_1_1, null);
        this.pageViews.add(radioPage);
        bindQuestionPage(topic, index);
    }

    private void bindQuestionPage(int topic, int index) {
        // Reads the template at templateIndex, not at topic; the two agree because setupPages
        // moves templateIndex forward before each group.
        currentTemplate = paper.getListBookTemplate().get(templateIndex);

        TextView subjectNameRadio = (TextView) radioPage.findViewById(R.id.subject_name_radio_one);
        // 选项
        TextView qusOne = (TextView) radioPage.findViewById(R.id.qus_one_1);
        TextView qusTwo = (TextView) radioPage.findViewById(R.id.qus_two_1);
        TextView qusThird = (TextView) radioPage.findViewById(R.id.qus_third_1);
        // 标准答案
        TextView subAnswerView = (TextView) radioPage.findViewById(R.id.sub_answer);
        // 考生答案
        TextView myAnswerView = (TextView) radioPage.findViewById(R.id.my_answer);

        TextView qusOneOption = (TextView) radioPage.findViewById(R.id.qus_one_option);

        TextView qusTwoOption = (TextView) radioPage.findViewById(R.id.qus_two_option);

        TextView qusThirdOption = (TextView) radioPage.findViewById(R.id.qus_third_option);

        ProgressButton testMediaButton = (ProgressButton) radioPage.findViewById(R.id.test_media);

        subjectNameRadio.setText(formatPaperTopic(topic) + "、 " + currentTemplate.getTopic()
                + formatQuestionTitle(index + 1, currentTemplate.getQuestionNumber(), currentTemplate.getScores()));

        List<ListQues> listQues = currentTemplate.getListQuesSummary().get(0).getListQues();

        // The options are read from the shared list, not from the return value, so the question's
        // option JSON must contain keys A, B and C or the reads below find too few entries.
        parseOptions(listQues.get(index).getOptions());
        qusOneOption.setText(options.get(0).getOptionStr());
        qusOne.setText(options.get(0).getAnswer());
        qusTwoOption.setText(options.get(1).getOptionStr());
        qusTwo.setText(options.get(1).getAnswer());
        qusThirdOption.setText(options.get(2).getOptionStr());
        qusThird.setText(options.get(2).getAnswer());

        String myAnswer = "";

        // With no answers at all the page shows the not-answered label; otherwise it uses the
        // answer at answerIndex, and an empty answer gets the same label.
        if (workAnswers != null && workAnswers.size() > 0) {
            myAnswer = workAnswers.get(answerIndex).getQuestionAnswer();
        }

        if (myAnswer.length() < 1) {
            myAnswer = "未作答";
        }

        testMediaButton.setOnClickListener(new SeeWorkQuestionAudioClickListener(this, listQues, index));

        myAnswerView.setText(getString(R.string.my_answer, myAnswer));

        subAnswerView.setText(getString(R.string.sub_answer, listQues.get(index).getAnswer()));
    }

    // 解析 A、B、C 三个选项
    public List<Option> parseOptions(String json) {
        // Clears the previous question's options, then adds A, B and C with ids 1 to 3 in that
        // order.
        if (options != null && !options.isEmpty()) {
            options.clear();
        }
        Option optionA = new Option();
        try {
            JSONObject object = (JSONObject) new JSONTokener(json).nextValue();
            optionA.setId(1);
            optionA.setAnswer(object.getString("A"));
            optionA.setOptionStr("A");
            options.add(optionA);
            Option optionB = new Option();
            optionB.setId(2);
            optionB.setAnswer(object.getString("B"));
            optionB.setOptionStr("B");
            options.add(optionB);
            Option optionC = new Option();
            optionC.setId(3);
            optionC.setAnswer(object.getString("C"));
            optionC.setOptionStr("C");
            options.add(optionC);
            System.out.println("options :" + options);
            return options;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests the subject scores for this work with answers included, with a retry count of 3,
     * and reports to SeeWorkScoresCallback.
     */
    final void loadScores() {
        Map<String, String> params = new HashMap<String, String>();
        DeadlineSimulation work = (DeadlineSimulation) workItem.getWork();
        params.put("doWorkID", String.valueOf(work.getId()));
        params.put("hasAnswer", "true");
        params.put("action", WorkApi.getListeningStudentInfo);
        requestTask = new HttpRequest(this, params, new SeeWorkScoresCallback(this), contentLayout,
                new SeeWorkScoresRetryListener(this));
        requestTask.setResultType(SubjectScores.class);
        requestTask.setRetryCount(3);
        requestTask.showLoading();
        requestTask.enableRetry();
        requestTask.execute();
    }

    /**
     * Same request shape as loadScores but for the paper, whose generic result type comes from the
     * SeeWorkPaperType token.
     */
    final void loadPaper() {
        Map<String, String> params = new HashMap<String, String>();
        DeadlineSimulation work = (DeadlineSimulation) workItem.getWork();
        params.put("doWorkID", String.valueOf(work.getId()));
        params.put("hasAnswer", "true");
        params.put("action", WorkApi.getSimulationPaper);
        requestTask = new HttpRequest(this, params, new SeeWorkPaperCallback(this), contentLayout,
                new SeeWorkPaperRetryListener(this));
        Type type = new SeeWorkPaperType(this).getType();
        requestTask.setResultType(type);
        requestTask.setRetryCount(3);
        requestTask.showLoading();
        requestTask.enableRetry();
        requestTask.execute();
    }

    @Override
    protected void onDestroy() {
        // The player is the shared instance from getInstance, and it is released only if it is
        // still playing at teardown.
        if (audioPlayer.isPlaying()) {
            audioPlayer.release();
        }
        super.onDestroy();
    }

}
