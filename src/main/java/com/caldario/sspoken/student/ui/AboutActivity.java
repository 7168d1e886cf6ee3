/*
 * Supplies the student-app about layout to the shared about screen.
 */
package com.caldario.sspoken.student.ui;

import com.caldario.sspoken.student.R;

public class AboutActivity extends com.caldario.sspoken.ui.AboutActivity
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.about;
    }
}
