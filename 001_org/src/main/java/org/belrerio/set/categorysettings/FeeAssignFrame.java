/*
 * Swing window that assigns one fee to the categories a user selects in two lists, one for
 * individual categories and one for team categories. The constructor loads both row sets, fills
 * the list models from them, builds the layout and shows the window. Rows can be selected by hand,
 * by a text filter or by a match category from a combo box. Save runs in a SwingWorker: it
 * validates the fee, collects ids from the selected rows, writes them and reloads the rows, and
 * done() then rebuilds the lists. The cancelRequested flag is shared by the cancel button, the
 * window close handler and the worker loop.
 */
package org.belrerio.set.categorysettings;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class FeeAssignFrame extends JFrame {

	private JList<String> individualList;
	private JList<String> teamList;
	/**
	 * Each row is a vector where index 0 is the category name, index 1 is its numeric id as text
	 * and index 2 is the text shown in the list; list index i always refers to row i.
	 */
	private Vector<Vector<String>> individualRows;
	private Vector<Vector<String>> teamRows;
	private JTextField feeField;
	private JButton saveButton;
	private DefaultListModel<String> individualModel;
	private DefaultListModel<String> teamModel;
	
	private JLabel statusLabel;
	private JProgressBar progressBar;
	/**
	 * Set by the cancel button or by closing the window, read by the save loop, and reset to false
	 * in done().
	 */
	private boolean cancelRequested = false;
	private JButton cancelButton;
	
	private JTextField filterField = new JTextField(30);
	
	private JSplitPane splitPane;

	public FeeAssignFrame() {
		MacOsUtils.bindCloseWindowShortcut(this);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres an 800x600 window; on a 1920x1080 screen this gives x=560, y=240.
		setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);
		setTitle(Translator.translate("main.menu.cat") + " " +
				Translator.translate("main.fee"));

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the small logo has loaded so that setIconImage gets a complete image; an
		// interruption just proceeds with whatever has loaded.
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
			//nothing
		}
		setIconImage(img);

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent event){
				// Stops any running save loop from taking further rows before the window is
				// disposed.
				cancelRequested = true;
				setVisible(false);
				dispose();
			}
		});

		// The lists must exist before buildLayout wraps them in scroll panes.
		initLists();
		buildLayout();

		setVisible(true);
	}

	private void buildLayout() {
		JPanel pmain = new JPanel();
		pmain.setLayout(new BorderLayout());

		JPanel panel_1 = new JPanel(); //north
		panel_1.setBorder(new TitledBorder(null, Translator.translate("main.fee"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		feeField = new JTextField(20);
		panel_1.add(feeField);
		pmain.add(panel_1, BorderLayout.NORTH);
		
		//filter
		JPanel pfilter = new JPanel();
		pfilter.setLayout(new GridLayout(2,1));
		pfilter.add(filterField);
		// Every edit to the filter text re-runs the selection, so typing selects the matching rows
		// live.
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				filterByText(filterField.getText(), false);
				
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				filterByText(filterField.getText(), false);
				
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				filterByText(filterField.getText(), false);
				
			}
		});
		//select category by match category
		JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// A blank placeholder at index 0 lets the combo start with no match category chosen.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);
		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for(int i = 0;i < pm.size();i++){
			cbcatfilter.addItem(pm.get(i));
		}
		cbcatfilter.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Index 0 is the placeholder, so only a real match category triggers a selection.
				if(cbcatfilter.getSelectedIndex() > 0){
					CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
					ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
					selectCategories(catnames, false);
					catnames.clear();
				}
				
			}
		});
		pfilter.setBorder(new TitledBorder(null, Translator.translate("Category Filter"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		pfilter.add(cbcatfilter);
		
		JPanel panel_2_main = new JPanel();
		panel_2_main.setLayout(new BorderLayout());
		panel_2_main.add(pfilter, BorderLayout.NORTH);
		
		JPanel panel = new JPanel(); //center
		panel.setLayout(new GridLayout(2,1));
		JPanel panel_2 = new JPanel(); //center - top
		panel_2.setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.ind"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		panel_2.setLayout(new GridLayout(1,1));
		panel_2.add(new JScrollPane(individualList));
		JPanel panel_3 = new JPanel(); //center - bottom
		panel_3.setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.team"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		panel_3.setLayout(new GridLayout(1,1));
		panel_3.add(new JScrollPane(teamList));

		//show split pane
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panel_2, panel_3);
		splitPane.setResizeWeight(.5);
		splitPane.setDividerLocation(.5);
		panel_2_main.add(splitPane, BorderLayout.CENTER);
		pmain.add(panel_2_main, BorderLayout.CENTER);

		saveButton = new JButton(Translator.translate("general.save"));
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				startSave();
			}
		});

		cancelButton = new JButton(Translator.translate("event.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelRequested = true;
				System.out.println("Stop process...");
			}
		});
		// Cancel is only enabled while a save is running; startSave turns it on and done() turns
		// it off.
		cancelButton.setEnabled(false);
		
		JPanel pbutton = new JPanel();
		pbutton.add(saveButton);
		pbutton.add(cancelButton);
		
		JPanel pprogress = new JPanel();
		progressBar = new JProgressBar();
		statusLabel = new JLabel();
		pprogress.setLayout(new BorderLayout());
		progressBar.setStringPainted(true);
		pprogress.add(progressBar, BorderLayout.CENTER);
		statusLabel.setText("");
		pprogress.add(statusLabel, BorderLayout.SOUTH);
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		psouth.add(pprogress, BorderLayout.CENTER);
		psouth.add(pbutton, BorderLayout.SOUTH);

		pmain.add(psouth, BorderLayout.SOUTH);
		
		add(pmain);
	}

	private void initLists() {
		individualModel = new DefaultListModel<>();
		teamModel = new DefaultListModel<>();
		
		individualRows = CategoryDao2.getTeamlessCategoryRows();
		teamRows = CategoryDao2.getTeamCategoryRows();

		// Fills the models in row order, which keeps each list index aligned with the same index
		// in the row vectors.
		refreshLists();

		individualList = new JList<>(individualModel);
		individualList.setVisibleRowCount(10);
		teamList = new JList<>(teamModel);
		teamList.setVisibleRowCount(10);
		
	}

	/**
	 * Rebuilds both models from the current row vectors, showing column 2 of each row.
	 */
	private void refreshLists() {
		individualModel.removeAllElements();
		teamModel.removeAllElements();
		
		for(int i = 0; i < individualRows.size(); i++) {
			individualModel.addElement(individualRows.get(i).get(2));
		}
		for(int i = 0; i < teamRows.size(); i++) {
			teamModel.addElement(teamRows.get(i).get(2));
		}
	}

	private void startSave() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		saveButton.setEnabled(false);
		cancelButton.setEnabled(true);
		cancelButton.requestFocus();
		
		// doInBackground runs saveFees off the event thread, and done() restores the UI on the
		// event thread once saving ends.
		SwingWorker sw = new SwingWorker() {
			@Override
			protected Object doInBackground() throws Exception {
				return saveFees();
			}

			protected String saveFees() {
				try {
					// The fee must first pass the float check and then lie in 0 to 10000000;
					// otherwise ok stays false and nothing is written.
					boolean ok = InputValidator.checkFloatReport(feeField.getText().trim(), true);
					float fee = 0;
					if(ok) {
						fee = Float.parseFloat(feeField.getText().trim());
						ok = InputValidator.checkFloatInRange(0, 10000000, fee);
					}
					// A valid fee with no selection in either list shows an error and skips
					// saving.
					if(ok && 
							individualList.getSelectedIndices().length == 0 && 
							teamList.getSelectedIndices().length == 0) {
						ok = false;
						new MessageDialog(Translator.translate("error.cat.noset"));
					}
					if(ok) {
						int todolength = individualList.getSelectedIndices().length + 
								teamList.getSelectedIndices().length;
						int count = 0;

						if(individualList.getSelectedIndices().length > 0) {
							ArrayList<Integer> ids = new ArrayList<Integer>();
							for(int i = 0; i < individualList.getSelectedIndices().length; i++) {
								// Once cancel is requested, the remaining selected rows are
								// skipped, but the ids already collected are still written by the
								// update below.
								if(!cancelRequested) {
									// The percentage is based on rows processed so far: with 3
									// rows selected it shows 0, 33 and 66, and the final 100 is
									// set after both loops.
									FeeAssignFrame.this.setProgress((int)(100d*((double)count/todolength)));
									setStatus(Translator.translate("general.running.process") + (count+1) + "/" + todolength + " " + individualRows.get(individualList.getSelectedIndices()[i]).get(0));
									ids.add(Integer.parseInt(individualRows.get(individualList.getSelectedIndices()[i]).get(1)));
									count++;
								}
							}
							// Reloads the individual rows so their data matches the database; the
							// list model itself is rebuilt later in done().
							CategoryDao2.updateFeeByIds(fee, ids);
							individualRows = CategoryDao2.getTeamlessCategoryRows();
						}

						if(teamList.getSelectedIndices().length > 0) {
							ArrayList<Integer> ids = new ArrayList<Integer>();
							for(int i = 0; i < teamList.getSelectedIndices().length; i++) {
								if(!cancelRequested) {
									FeeAssignFrame.this.setProgress((int)(100d*((double)count/todolength)));
										setStatus(Translator.translate("general.running.process") + (count+1) + "/" + todolength + " " + teamRows.get(teamList.getSelectedIndices()[i]).get(0));
									ids.add(Integer.parseInt(teamRows.get(teamList.getSelectedIndices()[i]).get(1)));
									count++;
								}
							}
							CategoryDao2.updateFeeByIds(fee, ids);
							teamRows = CategoryDao2.getTeamCategoryRows();
						}
						
						if(!cancelRequested) { 
							FeeAssignFrame.this.setProgress(100);
						}
						
						// Runs only when the input was valid, after both fee updates.
						EventRepository.refresh();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				return "";
			}

			@Override
			protected void done() {
				try {
					setStatus(Translator.translate("general.process.finished"));
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					saveButton.setEnabled(true);
					// Rebuilds the list models from the rows that saveFees reloaded.
					refreshLists();
					MainFrame.getInstance().notifyListeners(6, "");
					// Clearing the flag lets the next save run all rows.
					cancelRequested = false;
					cancelButton.setEnabled(false);
				} catch (Exception e) {
					saveButton.setEnabled(true);
					cancelRequested = false;
					cancelButton.setEnabled(false);
				}
			}
		};

		sw.execute();
	}

	public void setStatus(String s) {
		statusLabel.setText(s);
	}

	public void setProgress(int i) {
		progressBar.setValue(i);
	}
	
	/**
	 * Selects every row whose display text contains the trimmed filter text, ignoring case; the
	 * arguments are not read. Because an empty string is contained in every entry, clearing the
	 * filter selects all rows.
	 */
	private void filterByText(String text, boolean caseSensitive) {
		individualList.clearSelection();
		teamList.clearSelection();
		
		
		for(int i = 0; i < individualList.getModel().getSize(); i++) {
			if(individualList.getModel().getElementAt(i).toLowerCase().contains(filterField.getText().trim().toLowerCase())) {
				individualList.addSelectionInterval(i, i);
			}
		}
		for(int i = 0; i < teamList.getModel().getSize(); i++) {
			if(teamList.getModel().getElementAt(i).toLowerCase().contains(filterField.getText().trim().toLowerCase())) {
				teamList.addSelectionInterval(i, i);
			}
		}
		// Scrolls each list to its first selected row.
		individualList.ensureIndexIsVisible(individualList.getSelectedIndex());
		teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
	}
	
	/**
	 * Selects the rows whose name in column 0 appears in the given list, unlike the text filter,
	 * which matches the display text in column 2.
	 */
	private void selectCategories(ArrayList<String> text, boolean caseSensitive) {
		individualList.clearSelection();
		teamList.clearSelection();
		
		
		for(int i = 0; i < individualRows.size(); i++) {
			if(text.contains(individualRows.get(i).get(0))) {
				individualList.addSelectionInterval(i, i);
			}
		}
		for(int i = 0; i < teamRows.size(); i++) {
			if(text.contains(teamRows.get(i).get(0))) {
				teamList.addSelectionInterval(i, i);
			}
		}
		individualList.ensureIndexIsVisible(individualList.getSelectedIndex());
		teamList.ensureIndexIsVisible(teamList.getSelectedIndex());
	}
}
