package org.belrerio.set.utils.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Opens the HTML result windows of the point lists and draws (rankings, score lists, drawn
 * patterns). The context (a category or another draw object) names the window. A long list
 * (large = true) opens maximized, otherwise the window is sized to its content.
 */
public class FrameFactory {

	/** Logo line used as a spacer between HTML tables; empty if the logo file is missing. */
	public static String getSpacerHtml(int fontSize) {
		File logo = new File("images/sd_contour_transp_320_33.png");
		// Only the "black" setting uses the plain logo. Every other value takes the _black file.
		if (!AppSettings.getNfAndAmBackground().equals("black")) {
			logo = new File("images/sd_contour_transp_320_33_black.png");
		}
		if (!logo.exists()) {
			return "";
		}
		// Example: fontSize 20 gives height 20 and width 194 (194.4 cut).
		return "<img src=\"file:" + logo.getPath() + "\" border=\"0\" height=" + fontSize + " width="
				+ ((int) (fontSize * 9.72)) + ">";
	}

	private static String titleOf(Object context) {
		if (context instanceof CategoryInfo) {
			return ((CategoryInfo) context).getCategoryName();
		}
		// A null context gives an empty title.
		return context == null ? "" : context.toString();
	}

	private static JEditorPane htmlPane(String html) {
		JEditorPane pane = new JEditorPane("text/html", html);
		pane.setEditable(false);
		return pane;
	}

	/**
	 * Builds (and shows) a window with the HTML. The title is the given title, or the context's
	 * name when the title is blank.
	 */
	public static JFrame createHtmlFrame(Object context, String html, String title, String name, boolean large,
			boolean onTop) {
		// A null or blank title falls back to the context's name.
		JFrame frame = new JFrame(title == null || title.trim().isEmpty() ? titleOf(context) : title);
		frame.setName(name);
		// The icon path comes from a translation key.
		frame.setIconImage(frame.getToolkit().getImage(Translator.translate("window.logo.small")));
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new JScrollPane(htmlPane(html)), BorderLayout.CENTER);
		frame.setAlwaysOnTop(onTop);
		sizeAndShow(frame, large);
		return frame;
	}

	private static void sizeAndShow(JFrame frame, boolean large) {
		Dimension screen = ScreenUtils.getScreenSize2();
		if (large) {
			// The 3/4 size becomes the window's size when it is restored from maximized.
			frame.setSize(screen.width * 3 / 4, screen.height * 3 / 4);
			frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		} else {
			frame.pack();
			// pack sets the content's preferred size. 40 pixels of slack are added each way,
			// capped at the screen size.
			frame.setSize(Math.min(frame.getWidth() + 40, screen.width), Math.min(frame.getHeight() + 40, screen.height));
		}
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * The window's component name is the same text as its title.
	 */
	public static JFrame showHtmlFrame(Object context, String html, boolean large) {
		return createHtmlFrame(context, html, null, titleOf(context), large, false);
	}

	/**
	 * This method and the seven variants below all behave exactly like showHtmlFrame.
	 */
	public static JFrame showHtml(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame openHtmlWindow(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame showPopup(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame showFrame(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame showRanking(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame showRankingFrame(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	public static JFrame openRankingFrame(Object context, String html, boolean large) {
		return showHtmlFrame(context, html, large);
	}

	/**
	 * A window with one button per text: a click shows texts[i] in place of the current HTML (the
	 * button's action command is the animation type at the same index, if given).
	 */
	public static JFrame showPopupWithButtons(Object context, String html, boolean large, List<String> buttonTexts,
			final List<String> texts, Object listener, List<String> animationTypes) {
		// createHtmlFrame already shows the window. Its content is swapped for a pane kept here,
		// so the buttons can change the pane's text.
		final JFrame frame = createHtmlFrame(context, html, null, titleOf(context), large, false);
		final JEditorPane pane = htmlPane(html);
		frame.getContentPane().removeAll();
		frame.getContentPane().add(new JScrollPane(pane), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		for (int i = 0; i < buttonTexts.size(); i++) {
			final int index = i;
			JButton button = new JButton(buttonTexts.get(i));
			// animationTypes may be null or shorter than the buttons. Buttons past its end keep
			// their default action command.
			if (animationTypes != null && i < animationTypes.size()) {
				button.setActionCommand(animationTypes.get(i));
			}
			button.addActionListener(e -> {
				// A button without a matching text leaves the pane unchanged.
				if (index < texts.size()) {
					pane.setText(texts.get(index));
				}
			});
			buttons.add(button);
		}
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		// The content changed after the window became visible, so the layout has to be redone.
		frame.revalidate();
		return frame;
	}
}
