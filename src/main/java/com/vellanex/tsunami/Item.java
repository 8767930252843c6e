/*
 * Immutable group that DomParser.parseItems builds from a group element's title and the topic
 * elements beneath it.
 */
package com.vellanex.tsunami;

import java.util.List;

/**
 * A group of the two-level menu: its title and its topics.
 */
public class Item {

	private final String mTitle;
	private final List<ContentItem> mContents;

	public Item(String title, List<ContentItem> contents) {
		mTitle = title;
		mContents = contents;
	}

	public String getTitle() {
		return mTitle;
	}

	public List<ContentItem> getContents() {
		return mContents;
	}
}
