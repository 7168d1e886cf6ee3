/*
 * Holds the check image, title and count views that PopAdapter refills when a row is reused.
 */
package com.caldario.sspoken.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹出菜单列表项的视图缓存
 * 
 * 
 */
public class ViewHolder {
	public ImageView checkState;
	public TextView text;
	public TextView number;
}
