/*
 * Turns XML streams into plain lists. parseRoot builds a DOM and returns its root element, and
 * children collects the matching elements. The three public parsers then map those elements to
 * ContentItem, Item or SearchItem objects in document order. MoreEduParser and QuizXmlParser reuse
 * the two static helpers, and every parse closes the stream it is given.
 */
package com.vellanex.tsunami;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the menu file (res/raw/ui.xml: groups of topics) and the search file (res/raw/search.xml:
 * words with the view and y position they appear at).
 */
public class DomParser {

	public static Element parseRoot(InputStream is) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		} finally {
			is.close();
		}
	}

	public static List<Element> children(Element parent, String tag) {
		// getElementsByTagName searches all descendants, not only direct children. That is why
		// topics called on the root collects the topic elements inside every group.
		NodeList nodes = parent.getElementsByTagName(tag);
		List<Element> list = new ArrayList<Element>(nodes.getLength());
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		return list;
	}

	private static List<ContentItem> topics(Element parent) {
		List<ContentItem> contents = new ArrayList<ContentItem>();
		for (Element topic : children(parent, "topic"))
			contents.add(new ContentItem(topic.getAttribute("title"), topic.getAttribute("view")));
		return contents;
	}

	/** All topics of the menu file, in file order. */
	public List<ContentItem> parseContents(InputStream is) throws Exception {
		return topics(parseRoot(is));
	}

	/** The groups of the menu file, each with its topics. */
	public List<Item> parseItems(InputStream is) throws Exception {
		List<Item> items = new ArrayList<Item>();
		for (Element group : children(parseRoot(is), "group"))
			items.add(new Item(group.getAttribute("title"), topics(group)));
		return items;
	}

	public List<SearchItem> parse_search(InputStream is) throws Exception {
		List<SearchItem> items = new ArrayList<SearchItem>();
		for (Element word : children(parseRoot(is), "word"))
			items.add(new SearchItem(word.getAttribute("title"), word.getAttribute("image"), word.getAttribute("yloc")));
		return items;
	}
}
