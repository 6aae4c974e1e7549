package org.belrerio.set.ui.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.clubreport.PdfVersionFrame;

/**
 * Task pane of the ODF PDF reports (DT_PDF): opens the version manager of the report PDFs sent as
 * DT_PDF messages for the current event.
 */
public class ReportTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public ReportTaskPane() {
		setTitle("ODF DT_PDF Reports");
		setSpecial(false);
		setCollapsed(true);

		// The label only supplies the default text colour, so the link looks like plain text
		// whether it has been clicked or not.
		JLabel reflabel = new JLabel();
		JXHyperlink versions = new JXHyperlink();
		versions.setOverrulesActionOnClick(true);
		versions.setUnclickedColor(reflabel.getForeground());
		versions.setClickedColor(reflabel.getForeground());
		// A relative file path, resolved against the working directory.
		versions.setIcon(new ImageIcon("images/pdf.gif"));
		versions.setText("PDF DT_PDF Version Manager");
		versions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Every click opens a new PdfVersionFrame.
				new PdfVersionFrame();
			}
		});
		add(versions);
	}
}
