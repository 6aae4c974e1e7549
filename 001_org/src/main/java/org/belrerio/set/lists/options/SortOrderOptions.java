package org.belrerio.set.lists.options;

import org.belrerio.set.i18n2.Translator;

/**
 * Running orders of a weightlifting point list. The index is what the sort-order combo of the list
 * shows and what the setting "WL sort order" stores.
 */
public class SortOrderOptions {

	/** By lot number. */
	public static final int lotSort = 0;
	/** Dynamic: by the next requested weight, re-sorted after every decision. */
	public static final int DYNAMIC_ORDER = 1;
	/** Dynamic, with the attempt number before the lot as tie-break. */
	public static final int DYNAMIC_ORDER_ALT = 2;

	/** Labels in index order. */
	public static String[] getNames() {
		// Entry i must be the label of sort order i, because the index is what the combo shows and
		// the setting stores.
		return new String[] { Translator.translate("sort.order.lot"), Translator.translate("sort.order.dynamic"),
				Translator.translate("sort.order.dynamic.attempt") };
	}
}
