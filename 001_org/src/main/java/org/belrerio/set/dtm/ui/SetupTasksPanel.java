/*
 * Builds a side panel with two task panes. The first has links that produce labels, either for the
 * results of all categories or by club through a selection window. The second shows and edits the
 * paths of the result and participation label templates. The template fields are read-only; each
 * gets a search and a remove button from templateButtons, and both buttons pass the new path to
 * saveTemplate, which writes it to AppSettings and saves at once. The template paths are read from
 * AppSettings only once, when the panel is built.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.accreditation.FileReportBuilder;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.selection.SelectionFrame;

/**
 * Side panel of the label tasks: result labels of all categories, participation labels by club,
 * and the two label templates (an empty template uses the default one).
 */
public class SetupTasksPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public SetupTasksPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tplabel = new JXTaskPane();
		tplabel.setTitle(Translator.translate("label"));
		tplabel.setSpecial(false);
		tplabel.setCollapsed(false);

		JXHyperlink jbResultLabels = new JXHyperlink();
		jbResultLabels.setOverrulesActionOnClick(true);
		jbResultLabels.setUnclickedColor(reflabel.getForeground());
		jbResultLabels.setClickedColor(reflabel.getForeground());
		jbResultLabels.setIcon(new ImageIcon("images/orientation_landscape.png"));
		jbResultLabels.setText(Translator.translate("label") + " (" + Translator.translate("main.results.tab") + ")");
		jbResultLabels.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Same as the label command on the result tables node of the event tree.
				MainFrame.getInstance().setResultType(100);
				FileReportBuilder.writeAllCategoriesReport();
			}
		});
		tplabel.add(jbResultLabels);

		JXHyperlink jbClubLabels = new JXHyperlink();
		jbClubLabels.setOverrulesActionOnClick(true);
		jbClubLabels.setUnclickedColor(reflabel.getForeground());
		jbClubLabels.setClickedColor(reflabel.getForeground());
		jbClubLabels.setIcon(new ImageIcon("images/orientation_landscape.png"));
		jbClubLabels.setText(Translator.translate("label") + " (" + Translator.translate("general.by.club") + ")");
		jbClubLabels.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// SelectionFrame gets 64 as its only argument, and this panel does not keep the
				// frame.
				new SelectionFrame(64);
			}
		});
		tplabel.add(jbClubLabels);
		taskPaneContainer.add(tplabel);

		JXTaskPane tptemplates = new JXTaskPane();
		tptemplates.setTitle(Translator.translate("label") + " " + Translator.translate("system.settings"));
		tptemplates.setSpecial(false);
		tptemplates.setCollapsed(false);
		// One column with rows added as needed: for each template a caption, its path field and
		// its button row, six rows in all.
		JPanel ptemplates = new JPanel(new GridLayout(0, 1));

		// The 20 columns set the preferred width. The field is read-only, so a path changes only
		// through the search or remove button.
		final JTextField resultTemplateField = new JTextField(AppSettings.getSetLabelResultTemplate(), 20);
		resultTemplateField.setEditable(false);
		ptemplates.add(new JLabel(Translator.translate("label") + " (" + Translator.translate("main.results.tab") + ")"));
		ptemplates.add(resultTemplateField);
		// true marks the result template, so these buttons write the result setting; the false
		// below writes the participation setting.
		ptemplates.add(templateButtons(resultTemplateField, true));

		final JTextField participationTemplateField = new JTextField(AppSettings.getSetLabelParticipationTemplate(), 20);
		participationTemplateField.setEditable(false);
		ptemplates.add(new JLabel(Translator.translate("label") + " (" + Translator.translate("general.by.club") + ")"));
		ptemplates.add(participationTemplateField);
		ptemplates.add(templateButtons(participationTemplateField, false));

		tptemplates.add(ptemplates);
		taskPaneContainer.add(tptemplates);
	}

	/** Search and remove buttons for one template; the choice is saved at once. */
	private JPanel templateButtons(final JTextField field, final boolean resultTemplate) {
		// One row with two equal cells: search on the left, remove on the right.
		JPanel buttons = new JPanel(new GridLayout(1, 2));

		JButton bsearch = new JButton(Translator.translate("registration.regind.search"));
		bsearch.setIcon(new ImageIcon("images/zoom.gif"));
		bsearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser chooser = MainFrame.getInstance().getFileChooser();
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setDialogTitle(Translator.translate("main.menu.load"));
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setMultiSelectionEnabled(false);
				chooser.setAcceptAllFileFilterUsed(false);
				// Browsing starts in reports/label, resolved against the working directory. The
				// chooser is shared with the rest of the application, so every option it needs is
				// set again here.
				chooser.setCurrentDirectory(new File("reports/label"));
				chooser.setFileFilter(new FileFilter() {
					@Override
					public boolean accept(File f) {
						// Only folders and .prpt files are shown, compared without case, so
						// Label.PRPT is offered too.
						return f.isDirectory() || f.getName().toLowerCase().endsWith(".prpt");
					}

					@Override
					public String getDescription() {
						return "Report Templates (*.prpt)";
					}
				});
				if (chooser.showOpenDialog(SetupTasksPanel.this) == JFileChooser.APPROVE_OPTION) {
					// Backslashes become forward slashes before the path is shown and saved, e.g.
					// C:\t\a.prpt becomes C:/t/a.prpt. A cancelled dialog changes nothing.
					field.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
					saveTemplate(field.getText().trim(), resultTemplate);
				}
			}
		});
		buttons.add(bsearch);

		JButton bremove = new JButton(Translator.translate("system.delete"));
		bremove.setIcon(new ImageIcon("images/delete.gif"));
		bremove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Removing stores an empty path right away, without asking for confirmation.
				field.setText("");
				saveTemplate("", resultTemplate);
			}
		});
		buttons.add(bremove);
		return buttons;
	}

	/**
	 * Picks the result or participation setting by the flag, then calls saveSettings at once, so
	 * no separate save step is needed.
	 */
	private static void saveTemplate(String path, boolean resultTemplate) {
		if (resultTemplate) {
			AppSettings.setSetLabelResultTemplate(path);
		} else {
			AppSettings.setSetLabelParticipationTemplate(path);
		}
		AppSettings.saveSettings();
	}
}
