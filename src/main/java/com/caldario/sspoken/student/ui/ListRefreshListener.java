/*
 * Pull-to-refresh and load-more handler for WorkListFragment. onRefresh restarts at page 1 and
 * onLoadMore advances the page number; both then re-request whichever tab popMenuSelection names.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.widget.OnRefreshListener;
import com.caldario.sspoken.student.callback.CallbackDispatcher;

class ListRefreshListener implements OnRefreshListener {
    final WorkListFragment fragment;

    ListRefreshListener(WorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadingButton.setVisibility(View.GONE);
        // Load-more stays off until showWorks receives a full page again.
        fragment.listView.setPullLoadEnable(false);
        fragment.pageNum = 1;
        // Any playing or loading clip is stopped, because the rows it belongs to are about to be
        // replaced.
        if (fragment.audioPlayer != null &&
                (fragment.audioPlayer.isPlaying() || fragment.audioPlayer.isLoading())) {
            fragment.audioPlayer.stop();
        }

        if (fragment.popMenuSelection == 0) {
            // true is forwarded as the clearable flag, while onLoadMore passes false.
            fragment.onPopItemFirst(true);
        } else if (fragment.popMenuSelection == 1) {
            fragment.onPopItemSecond(true);
        }
        CallbackDispatcher dispatcher=new CallbackDispatcher();
        if (fragment.workType == 0) {
            dispatcher.start();
        } else if (fragment.workType == 1) {
            dispatcher.pause();
        } else if (fragment.workType == 2) {
            dispatcher.stop();
        }
    }

    @Override
    public void onLoadMore() {
        fragment.loadingButton.setVisibility(View.GONE);
        // Example: after page 1 is shown, a pull-up requests page 2 of the same tab without
        // clearing the list.
        fragment.pageNum += 1;
        if (fragment.popMenuSelection == 0) {
            fragment.onPopItemFirst(false);
        } else if (fragment.popMenuSelection == 1) {
            fragment.onPopItemSecond(false);
        }
    }

}
