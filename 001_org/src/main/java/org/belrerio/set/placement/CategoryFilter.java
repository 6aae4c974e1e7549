package org.belrerio.set.placement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Narrows a result list document (List_of_results / Results / Result with its Category) to the
 * results of some categories, e.g. before it is uploaded.
 */
public class CategoryFilter {

	/** Removes every Result whose Category is not one of the given category names. */
	public static void filterDocumentByCategories(Document document, ArrayList<String> categories) {
		Element root = document.getRootElement();
		if (root == null) {
			return;
		}
		List<?> lists = root.getChildren("Results");
		for (Object list : lists) {
			// Removing through the iterator lets results be dropped while walking the live child
			// list. Only Results elements directly under the root are visited.
			Iterator<?> it = ((Element) list).getChildren("Result").iterator();
			while (it.hasNext()) {
				Element result = (Element) it.next();
				String category = result.getChildTextTrim("Category");
				// A Result with no Category element is always removed. Names are compared exactly
				// after trimming, and the comparison is case-sensitive.
				if (category == null || !categories.contains(category)) {
					it.remove();
				}
			}
		}
	}
}
