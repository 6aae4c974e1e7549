package org.belrerio.set.taskpanes;

import javax.swing.JLabel;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Parts of WT category names. The WT entry import names a category "discipline | division | name"
 * (e.g. "Kyorugi | Senior | Male -58kg") and its short name "sport class | weight category |
 * category"; the WT OVR interface and the scoreboards read the parts back from there. As a task
 * pane of the WT OVR panel it shows that naming.
 */
public class AgeGroupFormatter extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	/**
	 * split takes a regular expression, and a bare "|" would split between every character.
	 */
	private static final String SEPARATOR = "\\|";

	public AgeGroupFormatter() {
		setTitle("WT Category Names");
		setSpecial(false);
		setCollapsed(true);
		add(new JLabel("Category name: Discipline | Division | Name"));
		add(new JLabel("Short name: Sport Class | Weight Category | Category"));
	}

	/** The part at the index, trimmed; the whole name when it has no such part. */
	public static String format(String name, int index) {
		String[] parts = name.split(SEPARATOR);
		// format and getPart differ only for an index out of range. For "Kyorugi | Senior | Male
		// -58kg", index 1 gives "Senior" from both; index 3 gives the whole name from format and
		// "" from getPart.
		return index < parts.length ? parts[index].trim() : name;
	}

	/** The part at the index, trimmed, or "" when the name has no such part. */
	public static String getPart(String name, int index) {
		String[] parts = name.split(SEPARATOR);
		if (index < parts.length) {
			return parts[index].trim();
		}
		return "";
	}
}
