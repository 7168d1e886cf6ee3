/*
 * Handles a row's practice-again button. For workType 0 it reopens the exercise through the
 * fragment. For the other types it starts a viewing screen chosen by type, passing the item and
 * the type.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.view.View;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;

class PracticeAgainClickListener implements View.OnClickListener
{
    final ListItemBinder binder;
    private final BaseListItem item;

    PracticeAgainClickListener(ListItemBinder binder, BaseListItem item)
    {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("debug", "再次练习");
        if (binder.fragment.workType == 0) {
            // Tab 0 opens the work with the submit rules of openWork. Tab 1 uses openWorkNoSubmit,
            // which always sends isNeedSubmit false.
            if (binder.fragment.popMenuSelection == 0) {
                binder.fragment.openWork(item);
            } else if (binder.fragment.popMenuSelection == 1) {
                binder.fragment.openWorkNoSubmit(item);
            }
        } else {
            Intent intent = new Intent();
            if (binder.fragment.workType == 1) {
                intent.setClass(binder.fragment.mainActivity, SeeWorkSimulationActivity.class);
            } else if (binder.fragment.workType == 2) {
                intent.setClass(binder.fragment.mainActivity, LookOverSyncListening.class);
            }
            intent.putExtra("workItem", item);
            intent.putExtra("ssType", binder.fragment.workType);
            // Unlike openWork, this starts without a request code, so onActivityResult gets no
            // update from this screen.
            binder.fragment.startActivityWithBack(intent, -1);
        }
    }
}
