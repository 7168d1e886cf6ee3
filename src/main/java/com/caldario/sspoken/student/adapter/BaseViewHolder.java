/*
 * Empty base type that lets WorkListAdapter hold any row holder.
 */
package com.caldario.sspoken.student.adapter;

public class BaseViewHolder {
}
