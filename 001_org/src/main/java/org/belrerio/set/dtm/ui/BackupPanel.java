/*
 * Builds a side panel with two task panes. The first starts a database backup at once and, in
 * integrated mode, also offers a MySQL script export. The second edits and saves the automatic
 * backup settings and starts or stops a scheduler. The database mode is read from MainFrame once,
 * while the panel is built, and it decides the pane title, whether the script link exists and
 * whether the import box can be changed. Settings reach AppSettings only through Save, and the
 * scheduler field is the one piece of state that Start and Stop share.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.backup.BackupScheduler;
import org.belrerio.set.backup.H2BackupTask;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Side panel of the database backup tasks: a backup now (for the current database mode), the
 * integrated database as a MySQL-style script, and the automatic backup with its folder, interval
 * and import setting.
 */
public class BackupPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;
	/**
	 * The automatic backup scheduler started from this panel, or null when none has been started
	 * or Stop was pressed.
	 */
	private org.belrerio.set.backup.scheduler.BackupScheduler scheduler;

	public BackupPanel() {
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		// reflabel is never shown; its default foreground is used for both link colours, so a
		// clicked link looks the same as an unclicked one.
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpbackup = new JXTaskPane();
		tpbackup.setTitle("Backup Database (" + MainFrame.getInstance().getDbMode() + ")");
		tpbackup.setSpecial(false);
		tpbackup.setCollapsed(false);

		JXHyperlink jbBackup = new JXHyperlink();
		jbBackup.setOverrulesActionOnClick(true);
		jbBackup.setUnclickedColor(reflabel.getForeground());
		jbBackup.setClickedColor(reflabel.getForeground());
		jbBackup.setIcon(new ImageIcon("images/upload.gif"));
		jbBackup.setText("Backup Database");
		jbBackup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				BackupScheduler.startBackups();
			}
		});
		tpbackup.add(jbBackup);

		// The script export is offered only when the mode string matches "integrated" exactly.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			JXHyperlink jbSqlScript = new JXHyperlink();
			jbSqlScript.setOverrulesActionOnClick(true);
			jbSqlScript.setUnclickedColor(reflabel.getForeground());
			jbSqlScript.setClickedColor(reflabel.getForeground());
			jbSqlScript.setIcon(new ImageIcon("images/database_import.gif"));
			jbSqlScript.setText("Backup Database as MySQL script (.sql)");
			jbSqlScript.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The export runs on its own named thread, so the click handler returns at
					// once instead of waiting for the export to finish.
					new Thread(new H2BackupTask(null, null), "Backup integrated database to MySQL script").start();
				}
			});
			tpbackup.add(jbSqlScript);
		}
		taskPaneContainer.add(tpbackup);

		JXTaskPane tpauto = new JXTaskPane();
		tpauto.setTitle("Automatic DB Backup");
		tpauto.setSpecial(false);
		tpauto.setCollapsed(false);

		JPanel pauto = new JPanel();
		// Two columns filled row by row: each caption sits left of its control, and the empty
		// label places the folder button under the text field.
		pauto.setLayout(new GridLayout(0, 2));

		pauto.add(new JLabel("Backup folder"));
		final JTextField directoryField = new JTextField(AppSettings.getSetDbBackupDirectory());
		pauto.add(directoryField);
		pauto.add(new JLabel(""));
		JButton bdirectory = new JButton(Translator.translate("filechooser_save_to_directory"));
		bdirectory.setIcon(new ImageIcon("images/Folder.gif"));
		bdirectory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
				if (MainFrame.getInstance().getFileChooser().showSaveDialog(BackupPanel.this) == JFileChooser.APPROVE_OPTION) {
					// Only the text field changes here; the folder is stored when Save is pressed.
					// Backslashes become forward slashes, e.g. C:\db\bak becomes C:/db/bak.
					directoryField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
				}
			}
		});
		pauto.add(bdirectory);

		pauto.add(new JLabel("Interval (min)"));
		// The interval is held and saved as text, and nothing in this panel checks that it is a
		// number.
		final JTextField intervalField = new JTextField(AppSettings.getSetDbBackupInterval());
		pauto.add(intervalField);

		final JCheckBox autoImportCheck = new JCheckBox("Automatic DB Import");
		// The box is checked only when the stored value is exactly "true", so "TRUE" or an empty
		// value leaves it unchecked. In integrated mode the box is shown but cannot be changed.
		autoImportCheck.setSelected(AppSettings.getSetEnableAutoImport().equals("true"));
		autoImportCheck.setEnabled(!MainFrame.getInstance().getDbMode().equals("integrated"));
		pauto.add(autoImportCheck);

		JButton bsave = new JButton(Translator.translate("general.save"));
		bsave.setIcon(new ImageIcon("images/save.gif"));
		bsave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each value is trimmed before it is stored, and saveSettings then persists all
				// three together.
				AppSettings.setSetDbBackupDirectory(directoryField.getText().trim());
				AppSettings.setSetDbBackupInterval(intervalField.getText().trim());
				AppSettings.setSetEnableAutoImport(autoImportCheck.isSelected() ? "true" : "false");
				AppSettings.saveSettings();
			}
		});
		pauto.add(bsave);

		JButton bstart = new JButton("Start");
		bstart.setIcon(new ImageIcon("images/server_add.png"));
		bstart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// One automatic backup at a time; its window shows the log, and closing it ends the
				// schedule at the next interval.
				if (scheduler != null) {
					scheduler.stop();
					scheduler.close();
				}
				// A fresh scheduler is made for every Start and runs on its own named thread.
				scheduler = new org.belrerio.set.backup.scheduler.BackupScheduler();
				new Thread(scheduler, "Automatic DB Backup").start();
			}
		});
		pauto.add(bstart);

		JButton bstop = new JButton("Stop");
		bstop.setIcon(new ImageIcon("images/server_delete.png"));
		bstop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (scheduler != null) {
					// Stop does not call close. Because the field is cleared, the next Start
					// builds a new scheduler without stopping or closing this one again.
					scheduler.stop();
					scheduler = null;
				}
			}
		});
		pauto.add(bstop);

		tpauto.add(pauto);
		taskPaneContainer.add(tpauto);
	}
}
