/*
 * Base screen for a paged work list with two tabs: current works (popMenuSelection 0) and deadline
 * works (1). Subclasses implement loading through requestWorkList and requestEndWorkList. Tab
 * changes, pull-to-refresh and the reload button all go through ListRefreshListener, which sets
 * pageNum and calls onPopItemFirst or onPopItemSecond. showWorks then builds or appends the rows,
 * and onSyncFinished stops the loading indicators. openWork and openWorkNoSubmit start exercises
 * under request code 1000, and onActivityResult writes the returned completion, score or purchase
 * back into the remembered item.
 */
package com.caldario.sspoken.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.caldario.libs.utils.Logger;
import com.caldario.libs.widget.CWListView;
import com.caldario.libs.widget.MarqueeTextView;
import com.caldario.libs.widget.OnRefreshListener;
import com.caldario.sspoken.bean.BaseListItem;
import com.caldario.sspoken.bean.BaseWork;
import com.caldario.sspoken.bean.ListItemSyncWorkContent;
import com.caldario.sspoken.download.AudioPlayer;
import com.caldario.sspoken.student.R;
import com.caldario.sspoken.student.adapter.ItemActionListener;
import com.caldario.sspoken.student.adapter.WorkListAdapter;
import com.caldario.sspoken.student.api.OptionParser;
import com.caldario.sspoken.student.bean.DeadlineSimulation;
import com.caldario.sspoken.student.bean.DeadlineSync;
import com.caldario.sspoken.ui.BaseFragment;
import com.caldario.sspoken.util.WorkListBuilder;
import com.caldario.sspoken.widget.ProgressButton;

import java.util.List;

/**
 * 列表基类
 *
 */
public abstract class WorkListFragment extends BaseFragment implements OnCheckedChangeListener {

    /**
     * The row play button currently tied to audioPlayer. GossipPlayClickListener sets it and
     * compares it with the clicked view to choose between stopping and switching clips.
     */
    ProgressButton playingButton;

    public MainActivity mainActivity;
    public ViewGroup container;
    public ViewGroup contentLayout;

    public List<BaseWork> works;

    public Button menuButton;
    public ImageView loadingButton;
    public MarqueeTextView titleView;
    public ProgressBar loadingBar;

    public CWListView listView;

    public RadioGroup deadlineGroup;
    public WorkListAdapter adapter;
    /**
     * The shared AudioPlayer instance, taken in findViews. It is stopped on tab change, refresh
     * and pause, and prepared again in onStart.
     */
    AudioPlayer audioPlayer;
    /**
     * 0 opens per-type practice screens and reads items as DeadlineSync. 1 and 2 read items as
     * DeadlineSimulation and check the purchase first. It is set through setWorkType.
     */
    int workType;
    public TextView emptyView;
    /**
     * 上次选中的条目
     */
    private BaseListItem selectedItem;

    /**
     * setupMenu shows this text in the title view.
     */
    public abstract String getTitle();

    /** Loads a page of the current works (tab 0). */
    protected abstract void requestWorkList(boolean clearable);

    /** Loads a page of the ended works (tab 1). */
    protected abstract void requestEndWorkList(boolean clearable);

    /**
     * ListRefreshListener passes true when restarting at page 1 and false when loading more; the
     * flag is forwarded unchanged as clearable.
     */
    @Override
    public void onPopItemFirst(boolean close) {
        requestWorkList(close);
    }

    @Override
    public void onPopItemSecond(boolean close) {
        requestEndWorkList(close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.async_work;
    }

    @Override
    public void initVariables() {
        // NO OP
    }

    @Override
    public void findViews() {

        Logger.info("ListFragment", "findViews");

        // The host must be a MainActivity, because the cast fails otherwise; it is the context for
        // every screen this fragment starts.
        mainActivity = (MainActivity) getActivity();
        container = (FrameLayout) findView(R.id.container);
        menuButton = (Button) findView(R.id.menu_title);
        titleView = (MarqueeTextView) findView(R.id.title_menu);
        loadingBar = (ProgressBar) findView(R.id.loading_but);
        deadlineGroup = (RadioGroup) findView(R.id.deadlineGroup);
        listView = (CWListView) findView(R.id.syncListener);
        loadingButton = (ImageView) findView(R.id.loading_but_sel);
        // The reload button stays hidden until onSyncFinished shows it after a load.
        loadingButton.setVisibility(View.GONE);
        audioPlayer = AudioPlayer.getInstance();
        emptyView = (TextView) findView(R.id.no_work);
    }

    @Override
    public void setupMenu() {
        titleView.setText(getTitle());
    }

    @Override
    public void setupViews() {
        loadingButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        deadlineGroup.setOnCheckedChangeListener(this);
        // Load-more starts enabled, and showWorks turns it off whenever a page comes back short.
        // refreshListener and itemActionListener are field initializers, so both already exist
        // when this runs.
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new WorkListItemClickListener(this));
        listView.setOnRefreshListener(refreshListener);
    }

    /**
     * 刷新列表条目监听器
     */
    private OnRefreshListener refreshListener = new ListRefreshListener(this);

    /**
     * 打开做练习界面
     *
     * @param item
     */
    void openWork(BaseListItem item) {
        // The item is remembered so onActivityResult can update it when the exercise returns.
        selectedItem = item;
        BaseWork work = ((ListItemSyncWorkContent) item).getWork();
        Intent intent = new Intent();
        // The BaseWork type picks the screen; for example, type 4 opens DoWorkSimulationActivity
        // and type 1 opens ZhujuActivity.
        if (workType == 0) {
            // 同步练习

            switch (work.getType()) {
                case 1:
                    // 逐句听读
                    intent.setClass(mainActivity, ZhujuActivity.class);
                    break;

                case 3:
                    // 选段答题
                    intent.setClass(mainActivity, XuanDuanActivity.class);
                    break;

                case 4:
                    intent.setClass(mainActivity, DoWorkSimulationActivity.class);

                    break;

                case 2:
                    intent.setClass(mainActivity, DuLiActivity.class);
                    break;

                case 0:
                    // 生词预习
                    intent.setClass(mainActivity, NewWordActivity.class);

                    break;
            }
        } else if (workType == 1 || workType == 2) {
            // A bought simulation opens directly with workType attached. An unbought one opens the
            // purchase screen, whose isBuy result onActivityResult uses to reopen the work.
            if (((DeadlineSimulation) item.getWork()).isBuy()) {
                intent.setClass(mainActivity, DoWorkSimulationActivity.class);
                intent.putExtra("workType", workType);
            } else {
                intent.setClass(mainActivity, BuySimulationActivity.class);
            }
        }
        // isNeedSubmit is only sent on the deadline tab. It is false for sync work that already has a
        // score of 0 or more, and for simulation work with status 1.
        if (popMenuSelection == 1) {
            BaseWork temp = item.getWork();
            boolean isSubmit = true;
            // Any other BaseWork type keeps the default of true.
            if (temp instanceof DeadlineSync) {
                if (((DeadlineSync) temp).getScore() >= 0) {
                    isSubmit = false;
                } else {
                    isSubmit = true;
                }

            } else if (temp instanceof DeadlineSimulation) {
                if (((DeadlineSimulation) temp).getStatus() == 1) {
                    isSubmit = false;
                } else {
                    isSubmit = true;
                }
            }
            intent.putExtra("isNeedSubmit", isSubmit);
        }
        intent.putExtra("workItem", item);
        // Request code 1000 is the only one onActivityResult handles.
        startActivityForResultWithBack(intent, 1000, -1);
    }

    /**
     * 打开练习
     *
     * @param item
     */
    void openWorkNoSubmit(BaseListItem item) {
        // Unlike openWork, isNeedSubmit is always false and only workType 0 sets a target screen.
        selectedItem = item;
        BaseWork work = ((ListItemSyncWorkContent) item).getWork();
        Intent intent = new Intent();
        intent.putExtra("isNeedSubmit", false);
        if (workType == 0) {
            // 同步练习
            switch (work.getType()) {
                case 1:
                    // 逐句听读
                    intent.setClass(mainActivity, ZhujuActivity.class);
                    break;

                case 3:
                    // 选段答题
                    intent.setClass(mainActivity, XuanDuanActivity.class);
                    break;

                case 2:
                    intent.setClass(mainActivity, DuLiActivity.class);
                    break;

                case 0:
                    // 生词预习
                    intent.setClass(mainActivity, NewWordActivity.class);
                    break;
            }
        }
        intent.putExtra("workItem", item);
        startActivityForResultWithBack(intent, 1000, -1);
    }

    @Override
    public void loadData() {
        // The first load requests tab 0 with the clearable flag set.
        onPopItemFirst(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Playback, the old adapter and any running refresh or load-more are stopped before the
        // switch, so rows of the previous tab are not shown while the new one loads.
        if (audioPlayer != null
                && (audioPlayer.isPlaying() || audioPlayer.isLoading())) {
            audioPlayer.stop();
        }
        listView.setAdapter(null);
        listView.stopRefresh();
        listView.setPullLoadEnable(false);
        listView.stopLoadMore();
        switch (checkedId) {
            case R.id.noDeadline:
                popMenuSelection = 0;
                break;

            case R.id.deadline:
                popMenuSelection = 1;
                break;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Example: checking R.id.deadline sets popMenuSelection to 1. onRefresh then resets
        // pageNum to 1 and calls onPopItemSecond(true), which is requestEndWorkList(true).
        refreshListener.onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_title:
                toggleMainMenu();
                break;

            case R.id.title_menu:
                showPopMenu(titleView, null);
                break;
            case R.id.loading_but_sel:
                // Takes the same path as pull-to-refresh: page 1 of the current tab.
                refreshListener.onRefresh();
                break;
        }
    }

    /**
     * 设置练习列表的类型
     *
     * @param type
     */
    public void setWorkType(int type) {
        workType = type;
    }

    public void showWorks(List<BaseWork> works) {
        // 返回满页数据时允许加载更多，否则关闭加载更多
        if (works != null && works.size() >= pageSize) {
            // Example: with a pageSize of 10, a page of 10 works enables load-more and a page of 7
            // disables it; a null list counts as short.
            refreshing = false;
            listView.setPullLoadEnable(true);
        } else {
            refreshing = true;
            listView.setPullLoadEnable(false);
        }
        List<BaseListItem> temp = WorkListBuilder.buildListItems(works);
        // Only page 1 decides between the list and the empty view, and the no-data toast is
        // skipped on the deadline tab. An empty later page leaves both as they are.
        if (pageNum == 1) {
            if (temp == null || temp.isEmpty()) {
                if (popMenuSelection != 1) {
                    OptionParser.showToastById(mainActivity, R.string.no_data);
                }
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        }
        if (temp != null && !temp.isEmpty()) {
            if (pageNum == 1) {
                // Page 1 replaces the adapter with one built for the current tab and workType.
                // Later pages append to the adapter made for page 1.
                adapter = new WorkListAdapter(mainActivity, temp, popMenuSelection, workType, itemActionListener);
                listView.setAdapter(adapter);
            } else {
                adapter.addItems(temp);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 同步获取数据结束
     */
    public void onSyncFinished() {
        Logger.info("debug", "getSyncData stop" + System.currentTimeMillis());
        // Reveals the reload button, hides the spinner and stops both pull indicators, whichever
        // kind of load just ended.
        loadingButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("ListFragment", "resultCode=" + resultCode + " requestCode=" + requestCode);
        // Only a successful return from request 1000 with data and a remembered item is applied;
        // other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null && selectedItem != null) {
            BaseWork work = ((ListItemSyncWorkContent) selectedItem).getWork();
            if (data.getBooleanExtra("is_complete", false)) {
                work.setStatus(1);
                // A missing score reads as -1. Example for workType 0: a stored 70 with a returned
                // 85 gives 85, while a returned 60 keeps 70. The simulation types overwrite the
                // total score instead.
                float score = data.getFloatExtra("score", -1);
                Logger.info("ListFragment", "score2=" + score);
                if (workType == 0) {
                    if (((DeadlineSync) work).getScore() < score) {
                        ((DeadlineSync) work).setScore(score);
                    }
                } else if (workType == 1 || workType == 2) {
                    ((DeadlineSimulation) work).setTotalScore(score);
                    ((DeadlineSimulation) work).setStatus(1);
                }
            } else {
                // An incomplete return can still carry a purchase. Marking the simulation bought
                // and calling openWork again now reaches DoWorkSimulationActivity instead of the
                // purchase screen.
                if (work instanceof DeadlineSimulation) {
                    boolean isBuy = data.getBooleanExtra("isBuy", false);
                    if (isBuy) {
                        ((DeadlineSimulation) work).setBuy(isBuy);
                        openWork(selectedItem);
                    }
                }

            }
            // Redraws the rows so the new status, score or purchase shows.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 条目中的按钮事件监听
     */
    private ItemActionListener itemActionListener = new ListItemBinder(this);

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses.
        if (audioPlayer != null
                && (audioPlayer.isPlaying() || audioPlayer.isLoading())) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (audioPlayer != null) {
            // The shared player is prepared again each time the fragment starts.
            audioPlayer.prepare();
        }
    }

}
