/*
 * Builds a three-level tree from the more-apps XML with DomParser's helpers. Each set element
 * becomes an EduSetItem, each category inside it becomes a CategoryItem, and each app inside that
 * becomes an EduItem, all in document order.
 */
package com.vellanex.tsunami;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads res/raw/moreapps.xml: sets of categories, each category with its apps.
 */
public class MoreEduParser {

	public List<EduSetItem> parseEduItems(InputStream is) throws Exception {
		List<EduSetItem> sets = new ArrayList<EduSetItem>();
		// parseRoot has already closed the stream before these loops run, so all later work uses
		// only the DOM held in memory.
		for (Element set : DomParser.children(DomParser.parseRoot(is), "set")) {
			List<CategoryItem> categories = new ArrayList<CategoryItem>();
			for (Element category : DomParser.children(set, "category")) {
				List<EduItem> apps = new ArrayList<EduItem>();
				for (Element app : DomParser.children(category, "app"))
					apps.add(new EduItem(app.getAttribute("name"), app.getAttribute("type"),
							app.getAttribute("logo"), app.getAttribute("appid")));
				categories.add(new CategoryItem(category.getAttribute("title"), category.getAttribute("icon"), apps));
			}
			sets.add(new EduSetItem(set.getAttribute("title"), categories));
		}
		return sets;
	}
}
