/*
 * Student welcome screen built on the shared welcome activity. It selects welcome mode 0 after the
 * base pre-create step. It names the student login and main screens and the shared guide screen as
 * its targets.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;

import com.caldario.sspoken.ui.GuideActivity;

/**
 * 启动欢迎页面
 */
public class WelcomeActivity extends com.caldario.sspoken.ui.WelcomeActivity {
    private String packageName = "com.caldario.sspoken.student";
    @Override
    public void preCreate() {
        super.preCreate();
        setWelcomeMode(0);
    }

    @Override
    public Intent getLoginIntent() {
        return new Intent(this, LoginActivity.class);
    }

    @Override
    public Intent getMainIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Intent getGuideIntent() {
        return new Intent(this, GuideActivity.class);
    }
}
