/*
 * A student-app password recovery screen that supplies ProtectionActivity as the target of its
 * protection intent.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

/**
 * 忘记密码的界面
 * 
 */
public class FindPassActivity extends com.caldario.sspoken.ui.FindPassActivity
{
    @Override
    public Intent getProtectionIntent()
    {
        return new Intent(this, ProtectionActivity.class);
    }
}
