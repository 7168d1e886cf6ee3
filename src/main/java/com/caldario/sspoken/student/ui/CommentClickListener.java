/*
 * Opens CommentActivity for one work list row when its comment button is pressed. It passes the
 * row item and the fragment's workType as ssType, and the ListItemBinder supplies both the
 * fragment and its host activity.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.view.View;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;

class CommentClickListener implements View.OnClickListener
{
    final ListItemBinder binder;
    private final BaseListItem item;

    CommentClickListener(ListItemBinder binder, BaseListItem item) {
        this.binder = binder;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        Logger.debug("debug", "查看点评");
        Intent intent = new Intent();
        intent.setClass(binder.fragment.mainActivity, CommentActivity.class);
        intent.putExtra("ssType", binder.fragment.workType);
        intent.putExtra("workItem", item);
        binder.fragment.startActivityWithBack(intent, -1);
    }
}
