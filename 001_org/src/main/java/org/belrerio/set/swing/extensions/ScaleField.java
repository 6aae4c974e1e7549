package org.belrerio.set.swing.extensions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTextField;

/**
 * Text field for the value of a scale: its bold font grows with the field, as large as the height
 * allows while the text still fits the width.
 */
public class ScaleField extends JTextField {

	private static final long serialVersionUID = 1L;

	public ScaleField(String text) {
		super(text);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				fitFont();
			}
		});
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		fitFont();
	}

	private void fitFont() {
		int height = getHeight();
		int width = getWidth();
		// Before layout the size is 0, so fitting waits for the first resize event.
		if (height <= 0 || width <= 0) {
			return;
		}
		Font base = getFont().deriveFont(Font.BOLD);
		// Start at 70% of the height and shrink in proportion if the text is wider than 90% of the
		// field. Example: height 100 and width 200 give 70pt; text 300 wide at that size gives
		// 70*180/300 = 42pt.
		float size = height * 0.7f;
		FontMetrics fm = getFontMetrics(base.deriveFont(size));
		// Empty or null text is measured as "0", so the width is never 0 in the division.
		int textWidth = fm.stringWidth(getText() == null || getText().equals("") ? "0" : getText());
		if (textWidth > width * 0.9f) {
			size = size * (width * 0.9f) / textWidth;
		}
		// The font is never smaller than 8 points, even in a tiny field.
		setFont(base.deriveFont(Math.max(size, 8f)));
	}
}
