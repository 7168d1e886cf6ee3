/*
 * A flat row filled field by field through setters, with no constructor, so each value stays 0,
 * false or null until it is set.
 */
package com.caldario.sspoken.bean;

/**
 * One work row of a group.
 */
public class ListItemSyncWorkContent extends BaseListItem {
	private static final long serialVersionUID = 1L;
	/**
	 * The row's own id, separate from the id of the work held by BaseListItem; the two are set
	 * independently.
	 */
	private int id;
	private int index;
	/**
	 * Defaults to false, so a row marks itself as last only when this is set explicitly.
	 */
	private boolean last;
	private int countOrMinutes;
	private String unitTitle;
	private String descript;
	private int completeCount;
	private int publishCount;
	private int workType;
	private int status;
	private int ispatch;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public void setCountOrMinutes(int countOrMinutes) {
		this.countOrMinutes = countOrMinutes;
	}

	public void setUnitTitle(String unitTitle) {
		this.unitTitle = unitTitle;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public void setPublishCount(int publishCount) {
		this.publishCount = publishCount;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIspatch(int ispatch) {
		this.ispatch = ispatch;
	}
}
