/*
 * Student home screen built on the shared main activity: it opens on tab 0, shows MenuFragment
 * first, keeps one lazily created SpokenWorkListFragment and logs in through LoginActivity.
 */
package com.caldario.sspoken.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.caldario.sspoken.ui.BaseFragment;

public class MainActivity extends com.caldario.sspoken.ui.MainActivity {
    private BaseFragment cachedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the start tab is already in place during base creation.
        setStartTab(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFirstFragment() {
        return new MenuFragment();
    }

    public Fragment getCachedFragment() {
        if (cachedFragment == null) {
            cachedFragment = new SpokenWorkListFragment();
        }
        return cachedFragment;
    }

    @Override
    public Intent createLoginIntent() {
        return new Intent(this, LoginActivity.class);
    }
}
