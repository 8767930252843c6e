/*
 * Immutable record that DomParser builds from a word element's title, image and yloc attributes.
 * yloc is kept as attribute text, not as a number.
 */
package com.vellanex.tsunami;

/**
 * One searchable word: the topic view (image) it appears in and its y position there.
 */
public class SearchItem {

	private final String mTitle;
	private final String mImage;
	private final String mYloc;

	public SearchItem(String title, String image, String yloc) {
		mTitle = title;
		mImage = image;
		mYloc = yloc;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getImage() {
		return mImage;
	}

	public String getYloc() {
		return mYloc;
	}
}
