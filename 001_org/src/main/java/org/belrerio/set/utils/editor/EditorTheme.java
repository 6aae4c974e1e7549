package org.belrerio.set.utils.editor;

import java.io.InputStream;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * Gives the code editors the colours of the look and feel: RSyntaxTextArea's dark theme with a
 * dark look and feel, its default theme otherwise.
 */
public class EditorTheme {

	public static void apply(RSyntaxTextArea textArea) {
		// The theme is chosen at each call, so applying it again after a look and feel change
		// picks the matching theme.
		String name = LookAndFeelManager.isDarkTheme() ? "dark.xml" : "default.xml";
		try (InputStream in = RSyntaxTextArea.class.getResourceAsStream("/org/fife/ui/rsyntaxtextarea/themes/" + name)) {
			// Without the resource the editor keeps its current colours.
			if (in != null) {
				Theme.load(in).apply(textArea);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
