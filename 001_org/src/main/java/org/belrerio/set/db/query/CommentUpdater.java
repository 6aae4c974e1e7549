package org.belrerio.set.db.query;

import org.belrerio.set.db.category.EntryCheckWriter;

/**
 * Writes the entry comment that carries the ranking tags (nennungeneinzel.checkcomentry); the
 * queries are those of EntryCheckWriter.
 */
public class CommentUpdater {

	/**
	 * Stores the comment given for the entry in that category and event.
	 */
	public static void updateComment(int catid, int vernr, int nnr, String comment) {
		EntryCheckWriter.setEntryCommentByCat(catid, vernr, nnr, comment);
	}

	/**
	 * This makes the same call with the same arguments as updateComment; both write the same
	 * column.
	 */
	public static void updateRankingComment(int catid, int vernr, int nnr, String comment) {
		EntryCheckWriter.setEntryCommentByCat(catid, vernr, nnr, comment);
	}
}
