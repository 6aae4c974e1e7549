/*
 * Maps page numbers to file offsets in a growable list. ensurePage must cover a page before
 * getOffset or setOffset use it, or elementAt throws, and new pages hold -1 until set.
 */
package org.belrerio.set.io;

import java.util.Vector;

/**
 * A PageOffsetIndex stores a file offset for each page.
 */
public class PageOffsetIndex
{
	public PageOffsetIndex()
	{
		entries = new Vector<PageEntry>();
	}

	public void ensurePage(int page)
	{
		// Appends until index page exists: with size 2 and page 4, three entries are added.
		while (entries.size() <= page)
		{
			PageEntry entry = new PageEntry();
			entries.addElement(entry);
		}
	}

	public boolean hasPage(int page)
	{
		if (page < entries.size())
			return true;
		else
			return false;
	}

	public long getOffset(int page)
	{
		PageEntry entry = entries.elementAt(page);
		return entry.offset;
	}

	public void setOffset(int page, long fileoffset)
	{
		PageEntry entry = entries.elementAt(page);
		entry.offset = fileoffset;
	}

	Vector<PageEntry> entries;

	static class PageEntry
	{
		public PageEntry()
		{
		}

		public long offset = -1L;
	}
}
