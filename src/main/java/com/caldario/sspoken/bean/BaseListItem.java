/*
 * Base of the row types, so a list of mixed rows can go into an Intent as one Serializable type.
 */
package com.caldario.sspoken.bean;

import java.io.Serializable;

/**
 * One row of a work list, holding the work it shows; travels as the "workItem" extra.
 */
public class BaseListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private BaseWork work;

	public BaseWork getWork() {
		return work;
	}

	public void setWork(BaseWork work) {
		this.work = work;
	}
}
