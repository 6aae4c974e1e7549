package org.belrerio.set.monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.belrerio.set.model2.CategoryInfo;

/**
 * Monitor window of the referee draw: category, deployment, both competitors and the referees
 * drawn for the match (lines "NATION|NAME"). It opens full screen on the last screen (the hall
 * monitor when one is attached); the referee mode shows a captured image of it as preview.
 */
public class RefereeDrawMonitor extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JPanel content = new JPanel(new BorderLayout());

	public RefereeDrawMonitor(CategoryInfo category, String aka, String ao, ArrayList<String> referees,
			int deployment, int fontSize, boolean frameBorder) {
		super("Referee Draw");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setUndecorated(!frameBorder);
		content.setBackground(Color.BLACK);
		JLabel label = new JLabel(buildHtml(category, aka, ao, referees, deployment, fontSize),
				SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.TOP);
		content.add(label, BorderLayout.CENTER);
		setContentPane(content);

		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		Rectangle bounds = screens[screens.length - 1].getDefaultConfiguration().getBounds();
		setBounds(bounds);
		setVisible(true);
	}

	static String buildHtml(CategoryInfo category, String aka, String ao, ArrayList<String> referees,
			int deployment, int fontSize) {
		StringBuilder html = new StringBuilder();
		html.append("<html><body style='color:white;font-family:Arial;font-size:").append(fontSize).append("px'>");
		html.append("<p align='center'>").append(category == null ? "" : category.getCategoryName());
		if (deployment > 0)
			html.append(" - DEPLOYMENT ").append(deployment);
		html.append("</p><p align='center'><font color='#ff3030'>").append(aka == null ? "" : aka)
				.append("</font> &nbsp;-&nbsp; <font color='#3090ff'>").append(ao == null ? "" : ao)
				.append("</font></p><table align='center'>");
		for (String referee : referees) {
			int bar = referee.indexOf('|');
			String nation = bar > -1 ? referee.substring(0, bar) : "";
			String name = bar > -1 ? referee.substring(bar + 1) : referee;
			html.append("<tr><td>").append(nation).append("</td><td>").append(name).append("</td></tr>");
		}
		html.append("</table></body></html>");
		return html.toString();
	}

	/** The window's current content as image, or null when it is closed. */
	public BufferedImage captureImage() {
		if (!isDisplayable() || content.getWidth() <= 0 || content.getHeight() <= 0)
			return null;
		BufferedImage image = new BufferedImage(content.getWidth(), content.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		content.paint(g2);
		g2.dispose();
		return image;
	}

	public void closeMonitor() {
		setVisible(false);
		dispose();
	}
}
