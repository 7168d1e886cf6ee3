/*
 * Callback run after WorkListAdapter binds a row, receiving its holder, item and position.
 */
package com.caldario.sspoken.student.adapter;

import com.caldario.sspoken.bean.BaseListItem;

public interface ItemActionListener{
	public void onItemBound(BaseViewHolder holder,BaseListItem item,int position);
}
