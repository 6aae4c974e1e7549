/*
 * A task pane with three back number card print links and the card print settings: paper format A5
 * or A4, and an optional alternative XSL template. The links start different paths. By club opens
 * a new SelectionFrame, by person starts a ReportLauncher with the pane's title, and the template
 * link calls NumberCardReport.printAllCards(). Settings are read from AppSettings when the pane is
 * built and saved as soon as they change. When MainFrame reports Italian labels, the translated
 * link texts are replaced by fixed Italian strings.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.report.NumberCardReport;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.selection.SelectionFrame;

/**
 * Task pane for printing back number cards
 * 
 */
public class BackNumberCardPane extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	private String title;
	/**
	 * Both radio buttons are put into sizeGroup, so at most one format is selected at a time.
	 */
	private JRadioButton radioA5 = new JRadioButton("A5");
	private JRadioButton radioA4 = new JRadioButton("A4");
	private ButtonGroup sizeGroup = new ButtonGroup();
	private JTextField templatePathField;

	public BackNumberCardPane(String Titel) {
		// The title is kept because the by-person link passes it to ReportLauncher when clicked.
		title = Titel;
		buildUi();
	}

	/**
	 * Builds the ui.
	 */
	private void buildUi() {

		setTitle(Translator.translate("accreditation.backnumbercard"));
		setSpecial(false);
		setCollapsed(false);

		// This label is never added to the pane. It only supplies the default label foreground
		// colour, so every link matches plain text whether clicked or not.
		JLabel reflabel = new JLabel();
		final JXHyperlink jbSDNK = new JXHyperlink();
		jbSDNK.setOverrulesActionOnClick(true);
		jbSDNK.setUnclickedColor(reflabel.getForeground());
		jbSDNK.setClickedColor(reflabel.getForeground());
		jbSDNK.setIcon(new ImageIcon("images/backnumber.png"));
		jbSDNK.setText(Translator.translate("accreditation.competitor.backnumbercard") + " ("
				+ Translator.translate("general.by.club") + ")");
		jbSDNK.setToolTipText(Translator.translate("accreditation.competitor.backnumbercard"));
		jbSDNK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new SelectionFrame(34);
			}
		});
		// The Italian text replaces the translated text set above, so it has to come after that
		// setText call.
		if (MainFrame.getInstance().useItalianLabels()) {
			jbSDNK.setText("Stampa pettorale Binomio (per Società Sportiva)");
		}

		final JXHyperlink jbSDNKp = new JXHyperlink();
		jbSDNKp.setOverrulesActionOnClick(true);
		jbSDNKp.setUnclickedColor(reflabel.getForeground());
		jbSDNKp.setClickedColor(reflabel.getForeground());
		jbSDNKp.setIcon(new ImageIcon("images/backnumber.png"));
		jbSDNKp.setText(Translator.translate("accreditation.competitor.backnumbercard")
				+ " (" + Translator.translate("general.by.person") + ")");
		jbSDNKp.setToolTipText(Translator.translate("accreditation.competitor.backnumbercard"));
		jbSDNKp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new ReportLauncher(title,
						Translator.translate("report.nom.all"));
			}
		});
		if (MainFrame.getInstance().useItalianLabels()) {
			jbSDNKp.setText("Stampa pettorale Binomio (per Binomio)");
		}

		final JXHyperlink jbVorlageNK = new JXHyperlink();
		jbVorlageNK.setOverrulesActionOnClick(true);
		jbVorlageNK.setUnclickedColor(reflabel.getForeground());
		jbVorlageNK.setClickedColor(reflabel.getForeground());
		jbVorlageNK.setIcon(new ImageIcon("images/backnumber.png"));
		jbVorlageNK.setText(Translator.translate("accreditation.template.backnumbercard"));
		jbVorlageNK.setToolTipText(Translator.translate("accreditation.template.backnumbercard"));
		jbVorlageNK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				NumberCardReport.printAllCards();
			}
		});
		if (MainFrame.getInstance().useItalianLabels()) {
			jbVorlageNK.setText("Modello Pettorale");
		}

		// Back number Printing format
		sizeGroup.add(radioA5);
		sizeGroup.add(radioA4);
		radioA5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// An ActionEvent also fires when the user clicks an already selected radio button,
				// so the check keeps the stored value matching the selection before saving.
				if (radioA5.isSelected()) {
					AppSettings.setBackCardFormat("A5");
					AppSettings.saveSettings();
				}
			}
		});
		// If the stored format is neither "A5" nor "A4", both radio buttons start unselected until
		// the user picks one.
		if (AppSettings.getBackCardFormat().equals("A5")) {
			radioA5.setSelected(true);
		}
		radioA4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (radioA4.isSelected()) {
					AppSettings.setBackCardFormat("A4");
					AppSettings.saveSettings();
				}
			}
		});
		if (AppSettings.getBackCardFormat().equals("A4")) {
			radioA4.setSelected(true);
		}

		// template selection
		templatePathField = new JTextField(20);
		templatePathField.setEditable(false);
		templatePathField.setText(AppSettings.getBackCardTemplates());

		JButton bbackpctemplatelogosearch = new JButton(
				Translator.translate("registration.regind.search"));
		bbackpctemplatelogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		bbackpctemplatelogosearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The shared chooser is reset on each click: open dialog, files only, single
				// selection, starting in the templates/backnumber folder.
				MainFrame.getInstance().getFileChooser().setDialogType(0);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser()
						.setCurrentDirectory(new File("templates/backnumber")); // NOI18N
				MainFrame.getInstance().getFileChooser()
						.removeChoosableFileFilter(MainFrame.getInstance().getFileChooser().getAcceptAllFileFilter());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
					@Override
					public boolean accept(File f) {
						// Only files ending in .xsl (any letter case) are shown, plus directories
						// so the user can browse.
						if (f.getName().toLowerCase().endsWith(".xsl") || f.isDirectory()) {
							return true;
						}
						return false;
					}

					@Override
					public String getDescription() {
						return "XSL Template Files";// NOI18N
					}
				});
				int iret = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
				if (iret == JFileChooser.APPROVE_OPTION) {
					try {
						// Backslashes are turned into forward slashes before the path is shown,
						// then the trimmed text is stored and saved.
						templatePathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile()
								.toString().replace('\\', '/'));
						AppSettings.setBackCardTemplates(templatePathField.getText().trim());
						AppSettings.saveSettings();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});

		JButton bbackpctemplatereset = new JButton(
				Translator.translate("activity_monitor_tatami_button_remove"));
		bbackpctemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bbackpctemplatereset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// The remove button clears the stored template to an empty string and saves
					// before emptying the field.
					AppSettings.setBackCardTemplates("");
					AppSettings.saveSettings();
					templatePathField.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JPanel pbackpctemplate = new JPanel();
		pbackpctemplate.add(new JLabel(Translator.translate("accreditation.template.alternative")));
		pbackpctemplate.add(templatePathField);
		pbackpctemplate.add(bbackpctemplatelogosearch);
		pbackpctemplate.add(bbackpctemplatereset);

		JPanel pbnacard = new JPanel();
		// Three links in a two-by-two grid leave the fourth cell empty.
		pbnacard.setLayout(new GridLayout(2, 2));
		pbnacard.add(jbSDNK);
		pbnacard.add(jbSDNKp);
		pbnacard.add(jbVorlageNK);

		add(pbnacard);

		JPanel pcardformat = new JPanel();
		pcardformat.add(radioA5);
		pcardformat.add(radioA4);
		add(pcardformat);

		add(pbackpctemplate);

		// This label only adds text in a small bold font below the template row; no action is
		// attached to it.
		JLabel lsinglebackcards = new JLabel(
				Translator.translate("accrediation.print.single"));
		lsinglebackcards.setFont(new Font("Dialog", 1, 10));
		add(lsinglebackcards);
	}
}
