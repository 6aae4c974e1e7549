/*
 * Offers addCategoryBeans with the same inputs as the other mappers but no CompetitionSettings;
 * its body is empty, so the list stays unchanged.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;

public class DTMCatMapperESKA {

	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, int roundrobin ) {

	}

	
}
