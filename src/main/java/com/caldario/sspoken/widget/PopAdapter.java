/*
 * Feeds a CWPopMenu's items to its ListView, reading the menu's itemList at each call, so the list
 * that refreshUI swaps in is used once the adapter is notified. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.caldario.sspoken.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.sspoken.student.R;

final class PopAdapter extends BaseAdapter {
	PopAdapter(CWPopMenu menu) {
		this.menu = menu;
	}

	final CWPopMenu menu;

	@Override
	public int getCount() {

		// A null list shows an empty menu instead of throwing.
		return menu.itemList != null ? menu.itemList.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return menu.itemList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(menu.context)
					.inflate(R.layout.popmenu_item1,
							null);
			holder.checkState = (ImageView) view
					.findViewById(R.id.checked_image_pop);
			holder.text = (TextView) view.findViewById(R.id.text_pop);
			holder.number = (TextView) view.findViewById(R.id.number_pop);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// This tag is what CWPopMenu.getTextView looks for through findViewWithTag.
		holder.text.setTag("getView");
		holder.text.setText(menu.itemList.get(pos).getTitle());
		if (menu.itemList.get(pos).isCheck()) {
			holder.checkState.setVisibility(View.VISIBLE);
		} else {
			holder.checkState.setVisibility(View.GONE);
		}
		// The count badge shows only for positive numbers, so zero or a negative number hides it.
		if (menu.itemList.get(pos).getNumber() > 0) {
			holder.number.setVisibility(View.VISIBLE);
			holder.number.setText(new StringBuilder().append(
					menu.itemList.get(pos).getNumber()).toString());
		} else {
			holder.number.setVisibility(View.GONE);
		}
		return view;
	}
}
