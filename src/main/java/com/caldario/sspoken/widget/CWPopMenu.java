/*
 * Shows a list of PopInfo items in a PopupWindow that drops down under an anchor view. PopAdapter
 * reads this object's itemList and context fields directly, so changes to itemList appear once the
 * adapter is notified. Callers set a click listener and items, then call showAsDropDown and later
 * dismiss.
 */
package com.caldario.sspoken.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldario.sspoken.student.R;
import com.caldario.sspoken.bean.PopInfo;

import java.util.List;

/**
 * 自定义弹出菜单
 * 
 * 
 */

public class CWPopMenu {
	List<PopInfo> itemList = null;// 存放菜单项
	Context context;
	private ListView listView;// 用于显示菜单项
	private PopAdapter adapter;
	private PopupWindow popupWindow;
	private View view;

	private LinearLayout linear01 = null;

	public CWPopMenu(final Context context, List<PopInfo> itemList) {
		// 设置了布局
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		// The list is kept by reference, not copied, so addItems and addItem also change the
		// caller's list.
		this.itemList = itemList;
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new PopAdapter(this);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置空的背景，否则点击外面区域不会让PopupWindow退出
		popupWindow.setFocusable(true);// 覆盖了back键的设置
		popupWindow.setOutsideTouchable(true);// 这样其他地方区域点击 也会让它消失

	}

	public void setBg(int resid) {
		popupWindow.setBackgroundDrawable(listView.getContext().getResources()
				.getDrawable(resid));
	}

	public void setListSelector(int id) {
		listView.setSelector(id);
	}

	public TextView getTextView() {
		// PopAdapter tags every row title "getView", so this returns the first such title in the
		// list's view tree, or null when no row exists.
		return (TextView) listView.findViewWithTag("getView");
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void refreshUI(List<PopInfo> list) {
		if (list == null || adapter == null) {
			return;
		}
		itemList = list;
		adapter.notifyDataSetChanged();
	}

	public void addItems(List<PopInfo> items) {
		if (!itemList.isEmpty()) {
			itemList.clear();
		}
		for (PopInfo item : items) {
			itemList.add(item);
		}
	}

	public void addItem(PopInfo item) {
		itemList.add(item);
	}

	public Object getItem(int position) {
		return itemList.get(position);
	}

	public void showAsDropDown(View anchor) {
		// The popup is a quarter wider than the anchor and shifted left by half the extra width to
		// stay centered. A 200-pixel anchor gives width 250 and xoff -25, and yoff -5 overlaps the
		// anchor slightly.
		int width = (anchor.getWidth() * 5) / 4;

		int xoff = (anchor.getWidth() - width) / 2;
		int yoff = -5;
		popupWindow.showAsDropDown(anchor, xoff, yoff);
		int height = LayoutParams.WRAP_CONTENT;

		// With more than seven items the height is capped at six anchor heights, for example 240
		// for a 40-pixel anchor.
		if (itemList.size() > 7) {
			height = (anchor.getHeight() * 6);
		}

		popupWindow.update(width, height);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
