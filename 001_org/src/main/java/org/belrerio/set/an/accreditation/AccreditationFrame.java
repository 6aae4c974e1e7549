/*
 * Shows a delimited file as a table in a 1000×700 window and lets the user start generation from
 * its rows. The frame serves as the CsvTablePanel's callback. buildLayout creates the panel with
 * this frame passed in, loadPreview refreshes the row-count label through a SwingWorker, and the
 * generate button hands the panel's table model to PrebuiltTableModel along with a new jdom
 * Document. The constructor stores the file path, delimiter and title before calling buildLayout,
 * because the panel is built from those fields.
 */
package org.belrerio.set.an.accreditation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdom.Document;
import org.belrerio.set.accreditation4.PrebuiltTableModel;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.csv.CsvTablePanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

@SuppressWarnings("serial")
public class AccreditationFrame extends JFrame implements CsvPanelCallback {

	private CsvTablePanel dataPanel;
	private char delimiter;
	private JLabel countLabel;
	private String filePath;
	private String title;
	private JButton generateButton;

	public AccreditationFrame(String filePath, char delemiter, String title) {

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the window: on a 1920×1080 screen x = (1920−1000)/2 = 460 and y = (1080−700)/2 =
		// 190.
		this.setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage gets a ready image; if the wait
		// is interrupted it ends and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		}
		catch (InterruptedException e) {
		}
		this.setIconImage(img);
		this.setTitle(title);

		this.delimiter = delemiter;
		this.filePath = filePath;
		this.title = title;

		buildLayout();
		this.setVisible(true);
	}

	private void buildLayout() {

		countLabel = new JLabel("");

		dataPanel = new CsvTablePanel(filePath, delimiter, title, this, null);
		this.setLayout(new BorderLayout());
		this.add(dataPanel,BorderLayout.CENTER);

		generateButton = new JButton(Translator.translate("accreditation.generate"));
		generateButton.setIcon(new ImageIcon("images/sd.png"));
		generateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Generation starts only when the table holds at least one row; with an empty
				// table the click does nothing.
				if (dataPanel.getModel().getRowCount()>0) {
					new PrebuiltTableModel(new Document(), dataPanel.getModel());
				}
			}
		});
		final JPanel psouth = new JPanel();
		psouth.add(countLabel);
		psouth.add(generateButton);
		add(psouth,BorderLayout.SOUTH);
	}

	@Override
	public void loadPreview() {
		final SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {


			// Builds the text "translated prefix: N" from the panel model's current row count and
			// returns an empty string as the worker's result.
			protected String updateCountLabel() {

		    	// update count label
		    	countLabel.setText(Translator.translate("query.found.data.count") + ": " + dataPanel.getModel().getRowCount());

		    	return "";
		    }

			@Override
			protected void done() {
			}

			@Override
			protected String doInBackground() throws Exception {
				return updateCountLabel();
			}
		};
		// started after the current event: the preview panel calls this from its constructor,
		// before dataPanel is set
		SwingUtilities.invokeLater(worker::execute);
	}

	@Override
	public void showPreview() {
		// setCellsEditable has an empty body here, so showing the preview changes nothing about
		// editing.
		setCellsEditable(true);
	}

	@Override
	public boolean hasErrors() {
		return false;
	}

	@Override
	public void setCellsEditable(boolean enableprocess) {
	}

	@Override
	public void setStatus(String ltext) {
	}
}
