/*
 * Click handler for a row's make-up button. It passes the row's item to the fragment's openWork,
 * so this button and a row tap open the work in the same way.
 */
package com.caldario.sspoken.student.ui;

import android.view.View;

import com.caldario.libs.utils.Logger;
import com.caldario.sspoken.bean.BaseListItem;

class MakeUpClickListener implements View.OnClickListener {
    final ListItemBinder binder;
    /**
     * The item is fixed when the listener is built, so the listener must be recreated when a
     * recycled row binds a new item.
     */
    private final BaseListItem item;

    MakeUpClickListener(ListItemBinder binder, BaseListItem item) {
        this.binder = binder;
        this.item = item;
    }

    /**
     * The make-up button takes the same path as tapping the row, including the isNeedSubmit extra on
     * the deadline tab.
     */
    @Override
    public void onClick(View v) {
        Logger.debug("debug", "补做");
        binder.fragment.openWork(item);
    }
}
