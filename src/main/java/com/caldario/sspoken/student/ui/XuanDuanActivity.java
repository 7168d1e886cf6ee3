/*
 * Listening-work screen that runs the base activity in read mode 21.
 */
package com.caldario.sspoken.student.ui;

public class XuanDuanActivity extends BaseListenerWorkActivity {

    @Override
    public int getReadMode() {
        return 21;
    }

}
