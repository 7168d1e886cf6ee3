/*
 * Keeps the menu fragment in menuFrame and the screen content in contentFrame. Content starts
 * hidden, and menuOpen starts true. Each toggleMenu call makes the content visible and moves it
 * right by the menu's width when the menu is open, or to 0 when it is closed.
 */
package com.caldario.sspoken.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldario.sspoken.student.R;

/**
 * The main screen: the menu from createFirstFragment() behind, the content from switchContent above
 * it. toggleMenu() slides the content aside to show the menu, or back over it. Until the first
 * content is shown the menu is open, so the menu's first row click (switchContent, then toggleMenu)
 * leaves the content shown. Without a logged-in user it opens createLoginIntent() instead.
 */
public abstract class MainActivity extends CWBaseActivity {

	/** The menu row opened first (LeftMenuFragment reads it). */
	int startTab;

	private View contentView;

	private boolean menuOpen = true;

	public abstract Fragment createFirstFragment();

	public abstract Intent createLoginIntent();

	public void setStartTab(int startTab) {
		this.startTab = startTab;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main;
	}

	@Override
	protected void findViews() {
		contentView = findViewById(R.id.contentFrame);
		// The content stays hidden until the first toggleMenu.
		contentView.setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {
		// With no logged-in user the screen hands over to the login Intent and closes itself.
		if (getUserInfo() == null) {
			startActivity(createLoginIntent());
			finish();
		} else if (getSupportFragmentManager().findFragmentById(R.id.menuFrame) == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menuFrame, createFirstFragment()).commit();
		}
	}

	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentFrame, fragment).commit();
	}

	public void toggleMenu() {
		menuOpen = !menuOpen;
		contentView.setVisibility(View.VISIBLE);
		int menuWidth = findViewById(R.id.menuFrame).getWidth();
		// Example: with a menu 300 px wide, opening moves the content to x = 300 and closing moves
		// it back to 0, where it covers the menu.
		contentView.setTranslationX(menuOpen ? menuWidth : 0);
	}
}
