/*
 * Pairs one grid cell's label with the resource id that StudyContentAdapter.getView sets as its
 * checkbox background. Both values are fixed at construction.
 */
package com.galretix.dscp.ui.coach.adapter;

/**
 * 值类
 */
final class StudyContentItem {
	final StudyContentAdapter adapter;
	private String name;
	private int imageResId;

	public StudyContentItem(StudyContentAdapter studyContentAdapter,
			String name, int imageResId) {
		this.adapter = studyContentAdapter;
		this.name = name;
		this.imageResId = imageResId;
	}

	public String getName() {
		return name;
	}

	public int getImageResId() {
		return imageResId;
	}
}
