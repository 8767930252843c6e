/*
 * Immutable holder that pairs a category title and icon name with its apps. MoreEduParser builds
 * one from each category element, and the app list is stored as passed.
 */
package com.vellanex.tsunami;

import java.util.List;

/**
 * A category of other educational apps, with its icon name and its apps.
 */
public class CategoryItem {

	private final String mTitle;
	private final String mIcon;
	private final List<EduItem> mEduItems;

	public CategoryItem(String title, String icon, List<EduItem> eduItems) {
		mTitle = title;
		mIcon = icon;
		mEduItems = eduItems;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getIcon() {
		return mIcon;
	}

	public List<EduItem> getEduItems() {
		return mEduItems;
	}
}
