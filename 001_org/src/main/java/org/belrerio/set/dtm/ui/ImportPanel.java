/*
 * Builds a side panel with one task pane of four CSV import links that differ only in title and
 * kind. A click asks for a file through the shared file chooser. Unless the user cancels, the
 * path, a semicolon separator and the link title go to the import window that the kind selects.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.categoryimport.AthleteImportWindow;
import org.belrerio.set.categoryimport.CategoryImportFrame;
import org.belrerio.set.categoryimport.CsvImportFrame;
import org.belrerio.set.categoryimport.ImportFrame2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Side panel of the CSV imports (semicolon separated): categories, athlete entries (two formats)
 * and results. Each link asks for the file and opens the import window, which previews and checks
 * the file before importing.
 */
public class ImportPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These kinds pick the import window in createLink; their values only need to differ from one
	 * another.
	 */
	private static final int CATEGORIES = 0;
	private static final int ENTRIES = 1;
	private static final int ENTRIES_EXTENDED = 2;
	private static final int RESULTS = 3;

	private JXTaskPaneContainer taskPaneContainer;

	public ImportPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpimport = new JXTaskPane();
		tpimport.setTitle("Import (CSV)");
		tpimport.setSpecial(false);
		tpimport.setCollapsed(false);
		tpimport.add(createLink("Import Categories", CATEGORIES));
		tpimport.add(createLink("Import Athlete Entry", ENTRIES));
		tpimport.add(createLink("Import Athlete Entry (extended)", ENTRIES_EXTENDED));
		tpimport.add(createLink("Import Results", RESULTS));
		taskPaneContainer.add(tpimport);
	}

	/**
	 * title and kind are final so the listener can read them, and the title is also passed on to
	 * the import window.
	 */
	private JXHyperlink createLink(final String title, final int kind) {
		JLabel reflabel = new JLabel();
		JXHyperlink link = new JXHyperlink();
		link.setOverrulesActionOnClick(true);
		link.setUnclickedColor(reflabel.getForeground());
		link.setClickedColor(reflabel.getForeground());
		link.setIcon(new ImageIcon("images/database_import.gif"));
		link.setText(title);
		link.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String filename = chooseCsvFile();
				if (filename == null) {
					return;
				}
				// Results have no case of their own: RESULTS, and any other kind value, fall
				// through to the default branch.
				switch (kind) {
				case CATEGORIES:
					new CategoryImportFrame(filename, ';', title);
					break;
				case ENTRIES:
					new AthleteImportWindow(filename, ';', title);
					break;
				case ENTRIES_EXTENDED:
					new ImportFrame2(filename, ';', title);
					break;
				default:
					new CsvImportFrame(filename, ';', title);
					break;
				}
			}
		});
		return link;
	}

	/** The chosen CSV file with forward slashes, or null when cancelled. */
	private String chooseCsvFile() {
		// The chooser is shared through MainFrame, so its mode, title, type, selection and filter
		// are set on every call instead of being left as some earlier use set them.
		JFileChooser chooser = MainFrame.getInstance().getFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(Translator.translate("main.menu.load"));
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				// Directories pass so the user can browse into them. The extension test ignores
				// case, so DATA.CSV is accepted.
				return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
			}

			public String getDescription() {
				return "CSV Files";
			}
		});
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		// For example, a selection of C:\imports\cat.csv is returned as C:/imports/cat.csv.
		return chooser.getSelectedFile().toString().replace('\\', '/');
	}
}
