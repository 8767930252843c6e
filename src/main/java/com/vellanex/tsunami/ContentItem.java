/*
 * Immutable pair that DomParser builds from each topic element's title and view attributes.
 * getview returns the view as it was stored.
 */
package com.vellanex.tsunami;

/**
 * One topic of the menu: the title shown in the list and the view (an image under assets/) that
 * the topic screen shows.
 */
public class ContentItem {

	private final String mTitle;
	private final String mView;

	public ContentItem(String title, String view) {
		mTitle = title;
		mView = view;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getview() {
		return mView;
	}
}
