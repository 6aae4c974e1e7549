/*
 * Answers a category-list request with a CategoryListMessage built from the visible categories of
 * the current event, looked up by EventData's event number. The request payload is not read.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.CategoryListMessage;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class CategoryListRequest extends SerialMessage 
{

	public CategoryListRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() 
	{
		ArrayList<CompetitionSettings> cats = CategoryDao2.getVisibleCategories(EventData.getInstance().getNumber());
		return new CategoryListMessage(cats);
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}
}
