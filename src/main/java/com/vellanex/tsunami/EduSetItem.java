/*
 * Immutable pair of a set title and its categories. It is the top level of the set, category and
 * app tree that MoreEduParser builds.
 */
package com.vellanex.tsunami;

import java.util.List;

/**
 * A set of the more-apps file, such as "More EDU Apps", with its categories.
 */
public class EduSetItem {

	private final String mTitle;
	private final List<CategoryItem> mCategoryItems;

	public EduSetItem(String title, List<CategoryItem> categoryItems) {
		mTitle = title;
		mCategoryItems = categoryItems;
	}

	public String getTitle() {
		return mTitle;
	}

	public List<CategoryItem> getCategoryItems() {
		return mCategoryItems;
	}
}
