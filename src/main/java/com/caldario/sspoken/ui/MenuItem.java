/*
 * Plain holder of one left-menu row's settings. Its fields are public, set by whoever builds the
 * menu, and start at Java's defaults of null, 0 and false.
 */
package com.caldario.sspoken.ui;

import android.support.v4.app.Fragment;

/**
 * One row of the left menu (LeftMenuFragment.getMenuItems): its title and icon, and the fragment
 * the row shows.
 */
public class MenuItem {
	public Fragment fragment;
	public int titleResId;
	public int iconResId;
	/** Shows the row's count badge. */
	public boolean showCount;
	/** A heading row, always in the selected colour. */
	public boolean isTitle;
	public boolean selectable;
}
