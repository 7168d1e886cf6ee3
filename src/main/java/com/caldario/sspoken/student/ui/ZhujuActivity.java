/*
 * Listening-work screen that runs the base activity in read mode 1.
 */
package com.caldario.sspoken.student.ui;

public class ZhujuActivity extends BaseListenerWorkActivity {

    @Override
    public int getReadMode() {
        return 1;
    }
}
