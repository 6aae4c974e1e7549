/*
 * A Swing panel for the categories step. The top table lists the event's individual categories
 * that the athlete's birth date and gender qualify for, with a checkbox column. The bottom part
 * lists the athlete's team categories and has buttons that open team, entry-list, accreditation
 * and entry-fee windows. Ticking or clearing a checkbox registers or unregisters the athlete at
 * once through a table model listener. After that, the checked rows are recounted and the count
 * goes to page.updateCount. The page pushes data in through reloadCategories and setTeamList.
 * hideDialog, reached as the data helper of the competitor frame, reloads the athlete and the
 * individual categories.
 */
package org.belrerio.set.registration.athletecats;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.av.dates.BirthDateValidator;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.TeamManagerFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RegistrationCategoriesPanel extends JPanel implements ActionListener, SetView {

	private static final long serialVersionUID = 8741051972300685610L;
	private JLabel titleLabel;
	private JPanel headerPanel = null;
	private JLabel iconLabel;
	private JXTable categoryTable;
	private String[] columnNames;
	private DefaultTableModel tableModel;
	private TableModelListener tableListener;

	private RegistrationCategoriesPage page;

	private JList<String> teamList;

	private JButton editTeamButton;

	private JButton newTeamButton;
	private JButton inTeamButton;

	private JButton actualizeButton;
	
	/**
	 * Parallel vectors from setTeamList: the team list's selected index picks the display name,
	 * category id and team id of the same entry.
	 */
	private Vector<String> teamCategoryNames, teamCategoryIds, teamCategoryTeamIds;

	private JButton accreditationButton;
	

	public RegistrationCategoriesPanel(RegistrationCategoriesPage page) {
		this.page = page;

		headerPanel = createHeaderPanel();
		headerPanel.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));

		ImageIcon icon = createHeaderIcon();
		iconLabel = new JLabel();
		setLayout(new BorderLayout());

		iconLabel.setBackground(Color.gray);
		if (icon != null) {
			iconLabel.setIcon(icon);
		}

		add(iconLabel, BorderLayout.WEST);
		
		
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.setLayout(new BorderLayout());
		secondaryPanel.add(headerPanel, BorderLayout.NORTH);

		initTable();
		initTableListener();
		
		resizeColumns();
		
		JPanel pcenter=new JPanel();
		pcenter.setBorder(new TitledBorder(null,Translator.translate("main.menu.cats.ind"), TitledBorder.LEADING,TitledBorder.TOP, null, null));
		pcenter.setLayout(new GridLayout(1,1));
		pcenter.add(new JScrollPane(categoryTable));
		secondaryPanel.add(pcenter,BorderLayout.CENTER);
		
		JPanel psouth=new JPanel();
		psouth.setBorder(new TitledBorder(null,Translator.translate("main.menu.cats.team"), TitledBorder.LEADING,TitledBorder.TOP, null, null));
		psouth.setLayout(new GridLayout(1,2));
		
		JPanel psouth1=new JPanel();
		psouth1.setBorder(new TitledBorder(null,Translator.translate("registration.register.isin.team"), TitledBorder.LEADING,TitledBorder.TOP, null, null));
		psouth1.setLayout(new BorderLayout());
		teamList=new JList<String>();
		teamList.setVisibleRowCount(5);
		teamList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		psouth1.add(new JScrollPane(teamList),BorderLayout.CENTER);
		
		editTeamButton=new JButton(Translator.translate("main.menu.edit"));
		editTeamButton.setIcon(new ImageIcon("images/People_011.gif"));
		editTeamButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent event) {
				// A selected index of -1 means nothing is selected, and a message is shown instead
				// of opening the team frame.
				if (teamList.getSelectedIndex() > -1)
				{
                    // The selected entry's category id and team id are parsed as ints to look up
                    // the team name for the current event; the athlete's club number scopes the
                    // frame.
                    new TeamManagerFrame(EventData.getInstance().getNumber() + "",teamCategoryIds.get(teamList.getSelectedIndex()),TeamQueries.getTeamName(Integer.parseInt(teamCategoryTeamIds.get(teamList.getSelectedIndex())), EventData.getInstance().getNumber(),(Integer.parseInt(teamCategoryIds.get(teamList.getSelectedIndex())))), page.getAthlete().getClubNumber() + "");
				}else
				{
					new MessageDialog(Translator.translate("error.cat.noset"));
				}
                
				
			}
			
		});
		
		
		actualizeButton=new JButton(Translator.translate("system.actualize"));
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		actualizeButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent event) {
				page.loadTeamCategories();
			}
			
		});
		
		JPanel psouth1_1=new JPanel();
		psouth1_1.setLayout(new GridLayout(1,2));
		psouth1_1.add(editTeamButton);
		psouth1_1.add(actualizeButton);
		psouth1.add(psouth1_1,BorderLayout.SOUTH);
		
		
		newTeamButton=new JButton(Translator.translate("registration.register.new.team"));
		newTeamButton.setIcon(new ImageIcon("images/MorePeople.gif"));
		newTeamButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent event) {
				TeamNominationFrame nt=new TeamNominationFrame(0);
				try
				{
				// The club name is cut before its first "(", so "Riverside (RSC)" gives
				// "Riverside". If the name has no "(", substring(0,-1) throws and the empty catch
				// skips the remaining setup calls.
				nt.setTeamName(page.getTeamData().getName().substring(0,page.getTeamData().getName().indexOf("(")).trim());
				nt.showMessage(page.getTeamData().getName());
				nt.setName(page.getAthlete().getName());
				nt.selectAthleteFromAdd();
				}catch (Exception ex){}
				
			}
			
		});
		inTeamButton=new JButton(Translator.translate("registration.register.in.team"));
		inTeamButton.setIcon(new ImageIcon("images/People_009.gif"));
		inTeamButton.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent event) {
				ReportLauncher.showEntryListSearch(page.getTeamData().getName(), 0);
			}
			
		});
		
		
		JPanel psouth_main=new JPanel();
		psouth_main.setLayout(new BorderLayout());
		
		JPanel psouth2=new JPanel();
		psouth2.add(newTeamButton);
		psouth2.add(inTeamButton);
		psouth.add(psouth2);
		psouth.add(psouth1);
		psouth_main.add(psouth,BorderLayout.CENTER);
		
		JPanel pextras=new JPanel();
		pextras.setBorder(new TitledBorder(null,Translator.translate("main.others"), TitledBorder.LEADING,TitledBorder.TOP, null, null));
		
		JButton butAccreditation = new JButton(Translator.translate("accreditation"));
		butAccreditation.setIcon(new ImageIcon("images/sd.png"));
		butAccreditation.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e1) {
		    	ArrayList<String> personids=new ArrayList<String>();
		    	// The export takes a list of registration numbers; here it holds only the current
		    	// athlete's.
		    	personids.add(page.getAthlete().getRegistrationNumber()+"");
		    	AccreditationExport.exportAthletesByIds(personids,true);
			}
			
		});
		pextras.add(butAccreditation);
		
		JButton butEntryFeeReport = new JButton(Translator.translate("entryfee.club.show.details"));
		butEntryFeeReport.setIcon(new ImageIcon("images/fin1.gif"));
		butEntryFeeReport.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e1) {
				String[] approvedClubNames = new String[]{page.getTeamData().getName()};
				EntryFeeReport.exportEntryFeeClubs(approvedClubNames);				
			}

		});
		pextras.add(butEntryFeeReport);
		
		accreditationButton = new JButton(Translator.translate("main.menu.edit"));
		accreditationButton.setIcon(new ImageIcon("images/page_edit.png"));
		// Only this button is wired to the panel's own actionPerformed; the other buttons use
		// anonymous listeners.
		accreditationButton.addActionListener(this);
		pextras.add(accreditationButton);		
		psouth_main.add(pextras,BorderLayout.SOUTH);
		secondaryPanel.add(psouth_main, BorderLayout.SOUTH);
		
		add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel createHeaderPanel() {
		JPanel contentPanel = new JPanel();
		// Header-Texte erstellen
		Font titlefont = new Font("Dialog", Font.PLAIN, 16);
		titleLabel = new JLabel();
		titleLabel.setFont(titlefont);
		setHeaderText();

		// Panel fuer Texte erstellen.
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(titleLabel, BorderLayout.NORTH);
		return contentPanel;
	}

	private ImageIcon createHeaderIcon() {

		return new ImageIcon("images/sportsid-header-vertical.png");
	}

	private void setHeaderText() {

		titleLabel.setText("<html><b>Register athlete into categories</b><br></html>");
		titleLabel.repaint();

	}

	
	public void setTitle(String text) {
		titleLabel.setText(text);
		titleLabel.repaint();
	}

	private void initTable() {
		columnNames = new String[] { Translator.translate("maindata.number"), Translator
				.translate("main.menu.cat"), Translator.translate("registration.regind.in.cat") };
		categoryTable = new JXTable();
		// The model has number, category and checkbox columns. Declaring column 2 as Boolean makes
		// the table render it as a checkbox, and it is the only editable column, so cell edits
		// reaching the listener come from it.
		tableModel = new DefaultTableModel(new String[][] {}, columnNames) {
			private static final long serialVersionUID = 5320637102912577478L;
			
			Class[] columnClasses = { String.class, String.class, Boolean.class };
			boolean[] editable = { false, false, true };

			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};
		categoryTable.setModel(tableModel);
		categoryTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);

		categoryTable.getTableHeader().setReorderingAllowed(false);
		categoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		categoryTable.getTableHeader().setReorderingAllowed(false);

	}

	private void initTableListener() {
		 tableListener = new TableModelListener() {
			
			@Override
			public void tableChanged(final TableModelEvent event) {
				try
				{
					// Only changes to the checkbox column are handled. Row inserts and full data
					// changes report a column other than 2, so rebuilding the table does not
					// register anything.
					if (event.getColumn()==2 && page.getAthlete()!=null) {
						
						showWaitCursor();
						
						
						int rownum=event.getFirstRow();
						
						// The row index from the event is a model index, so the values are read
						// from the model, whatever the current sort order of the view.
						String num =(String)tableModel.getValueAt(rownum,0);
						String bez =(String)tableModel.getValueAt(rownum,1);
						boolean selected =(Boolean)tableModel.getValueAt(rownum,2);
						
						try
						{
						// This strips the " (ages,gender)" suffix that loadCategories appends, so
						// "U14 (12 - 13,m)" becomes "U14". If the suffix is missing, the exception
						// is printed and bez keeps the full label.
						bez = bez.substring(0,bez.indexOf(" ("));
						}catch (Exception e){e.printStackTrace();}
						
						
						if (selected)
						{
							// Registration is written first, and then the entry is marked as
							// checked under the short category name.
							RegistrationQueries.registerParticipant(num,page.getAthlete());
							EntryCheckWriter.markEntryOk(Integer.parseInt(num),EventData.getInstance().getNumber(),page.getAthlete().getRegistrationNumber(),bez);

							AppController.getInstance().showIcon(ImportMessages.okIcon);
							
							AppController.getInstance().showStatusMessage(" Athlete registered into category: " + bez+ "\n", Color.BLACK);

						}else
						{
							unregisterCategory(num);
							AppController.getInstance().showIcon(ImportMessages.okIcon);
							AppController.getInstance().showStatusMessage(" Athlete deleted from category: " + bez+ "\n", Color.BLACK);
						}//enddelete
						
						// Recounting after each toggle keeps the Next button in step with the
						// checkboxes.
						updateCheckCount();
						
						showDefaultCursor();
						
					}//endif
				}catch (Exception e){
					e.printStackTrace();
					showDefaultCursor();
				}

		}
		};
		categoryTable.getModel().addTableModelListener(tableListener);

	}
	
	private void resizeColumns()
	{
		TableColumn column=null;
		
		column = categoryTable.getColumnModel().getColumn(1);
		// Column 1 holds the long category label with its age range, so it gets the extra width.
		column.setPreferredWidth(400);
	}
	
	private void addTableListener() {

		categoryTable.getModel().addTableModelListener(tableListener);

	}//end addTableListener
	
	private void removeTableListener() {

		categoryTable.getModel().removeTableModelListener(tableListener);
	}//end removeTableListener
	
	
	/**
	 * Nothing happens without an athlete. The listener is detached while rows are cleared and
	 * inserted, and re-attached afterwards, so those model events never reach it.
	 */
	public void reloadCategories(Vector<String> regcats) {

		if (page.getAthlete()!=null)
		{
		
			removeTableListener();

			// The sort is reset before the rows are replaced, so the view starts in model order;
			// errors from the sorter are ignored.
			resetSortOrder();

			clearTable();
			loadCategories(regcats);

			addTableListener();
		
		}
	}

	private void resetSortOrder() {

		try {
			categoryTable.resetSortOrder();
		} catch (Exception ex) {}
	}
	
	private void clearTable() {

		try {
			//Remove existing data
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			
			resizeColumns();
			categoryTable.repaint();
			
		} catch (Exception ex) {}
	}

	private void addRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception ex) {}
	}

	private void refreshTable() {
		try {
			resizeColumns();
			categoryTable.repaint();
		} catch (Exception ex) {}
	}
	
	private void loadCategories(Vector<String> regcats) {

		String birthDate = page.getAthlete().getBirthDate();		 
     
		// The birth date must be non-empty, exactly as long as "yyyy-MM-dd" and not the all-zero
		// date. Otherwise no rows are loaded, but the table is still refreshed and the count
		// updated below.
		if (!birthDate.equals("") && birthDate.length()==("yyyy-MM-dd").length() && !birthDate.equals("0000-00-00"))
		{

			String queryadd = "";
			final String gender = page.getAthlete().getGender();
			// For gender "m" or "f", only categories of that gender or with no gender are kept;
			// any other value adds no gender filter.
			if (gender.equals("m")) {
				queryadd += " AND (k.geschlecht='m' OR k.geschlecht is null OR k.geschlecht = '') ";
			}
			
			if (gender.equals("f")) {
				queryadd += " AND (k.geschlecht='f' OR k.geschlecht is null OR k.geschlecht = '') ";
			}

			CategoryInfo cat=new CategoryInfo();
			CompetitionSettings catev = new CompetitionSettings();
			
			try {



					// A scroll-insensitive result set allows the beforeFirst call below.
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
					String selstr = " SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday " +
									" FROM kategorie k, veranstaltungkat v " +
									" WHERE k.knr=v.knr and v.vernr='"+ EventData.getInstance().getNumber() + "'" +
									" AND (k.team != 't' OR k.team is null) " + queryadd +			
									" ORDER BY k.katbez";
					stmt.executeQuery(selstr);
					
					ResultSet rs = stmt.getResultSet();
					rs.beforeFirst();
					while (rs.next()) {
						// A fresh array is built for each row because the model keeps the array it
						// is given.
						Object[] row = new Object[columnNames.length];
						cat.setCategoryName(rs.getString(1));
						cat.setAgeFrom(rs.getInt(2));
						cat.setAgeTo(rs.getInt(3));

						catev.setAgeFrom(rs.getInt(2));
						catev.setAgeTo(rs.getInt(3));
						catev.setCutoffDate(rs.getString(6));
											
						boolean iscatok=false;
					
						// Eligibility is checked from the age bounds and the category's cutoff
						// day. These are set on the reused cat and catev objects for each row, so
						// no value carries over from an earlier row.
						if (BirthDateValidator.checkEligibility(cat, catev, "", false, birthDate))
						{
							iscatok=true;
							
							row[0] = rs.getString(4);
							// The label shows the upper age bound minus one. For example, bounds
							// 12 and 14 with gender m give "U14 (12 - 13,m)".
							row[1] = rs.getString(1) +" ("+ rs.getString(2)+" - "+(rs.getInt(3)-1)+","+rs.getString(5)+")";
							// The checkbox is preset from the ids already registered, and each
							// preset row is marked as checked.
							if (!regcats.contains(rs.getString(4))) {
								row[2] = false;
							}else
							{
								row[2] = true;
								EntryCheckWriter.markEntryOk(Integer.parseInt(rs.getString(4)),EventData.getInstance().getNumber(),page.getAthlete().getRegistrationNumber(),rs.getString(1));
							}
							addRow(row);
							refreshTable();
						}//endif		
						
						if (!iscatok)
						{
							
							if (EventData.getInstance().getUseBothCutoffDates() > 0)
							{	
							// retry the eligibility check without the category's own cutoff day
							catev.setCutoffDate("");
								if (BirthDateValidator.checkEligibility(cat, catev, "", false, birthDate))
								{
									
									row[0] = rs.getInt(4)+"";
									row[1] = rs.getString(1) +" ("+ rs.getString(2)+" - "+(rs.getInt(3)-1)+","+rs.getString(5)+")";
									if (!regcats.contains(rs.getString(4))) {
										row[2] = false;
									}else
									{
										row[2] = true;
										EntryCheckWriter.markEntryOk(Integer.parseInt(rs.getString(4)),EventData.getInstance().getNumber(),page.getAthlete().getRegistrationNumber(),rs.getString(1));
									}
									addRow(row);
									refreshTable();
								}		
							}	
						}//end if
					}//endwhile

					rs.close();
					stmt.close();

				} catch (Exception e) {
					e.printStackTrace();
					new MessageDialog(Translator.translate("error.get.cats"));
				}

			}//endif BirthDate check
			
			// This fires on every path, including an invalid birth date, so the view always
			// reflects the model.
			tableModel.fireTableDataChanged();
			
			updateCheckCount();
	}
	
	
	

	private void unregisterCategory(String catid) {
		
		    
		    CategoryInfo cat=CategoryDao3.findByNumberAndEvent(Integer.parseInt(catid), EventData.getInstance().getNumber());
		    RegistrationQueries.deleteRegistration(cat,page.getAthlete());
		    
	}


	/**
	 * Checked rows are counted through the view. If none are checked, the team entry count is used
	 * instead, so an athlete with 0 ticked categories and 2 team entries still gives 2 and keeps
	 * Next enabled.
	 */
	public void updateCheckCount() {
		int checkcounter = 0;
		int tablerows = categoryTable.getRowCount();
		for (int i = 0; i < tablerows; i++) {
			boolean active = (Boolean) categoryTable.getValueAt(i, 2);
			if (active) {
				checkcounter++;
			}
		}
		if (checkcounter==0 )
		{
			checkcounter=teamList.getModel().getSize();
		}
		page.updateCount(checkcounter);

	}
	
	private void showWaitCursor()
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	
	
	private void showDefaultCursor()
	{
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The vectors are stored even without an athlete, but the list is filled and entries are
	 * marked only when an athlete is set.
	 */
	public void setTeamList(Vector<String> regcatsteam,Vector<String> regcatsteamid,Vector<String> regcatsteamidteam) {
		
		teamCategoryNames=regcatsteam;
		teamCategoryIds=regcatsteamid;
		teamCategoryTeamIds=regcatsteamidteam;
		
		if (page.getAthlete()!=null)
		{
			teamList.setListData(regcatsteam);
			for(int i=0; i < regcatsteamidteam.size(); i++)
			{
				// Each team entry is marked as checked with its team id and display name at the
				// same index.
				EntryCheckWriter.markEntryOk(Integer.parseInt(regcatsteamidteam.get(i)),EventData.getInstance().getNumber(),page.getAthlete().getRegistrationNumber(),regcatsteam.get(i));
			}
		}
		
		updateCheckCount();
		
	}

	@Override
	public void showMessage(String data) {
		
	}

	@Override
	public void showError(String data) {
		
	}

	@Override
	public void showTitle(String data) {
		
	}

	/**
	 * The athlete is reloaded from the database by registration number and stored back in the find
	 * step. The individual categories are then rebuilt; the team list is left as it was.
	 */
	@Override
	public void hideDialog() {
        Athlete ath = AthleteDao.findByNnr(page.getAthlete().getRegistrationNumber()); 
		page.setAthlete(ath);
				
		page.loadRegCategories();	
	}

	@Override
	public void createScreenshot() {
				
	}

	@Override
	public void setLabels(String id, String name) {
		
	}

	@Override
	public void setStatus(String data) {
		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source.equals(accreditationButton)) {
			// The frame gets this panel as its data helper, so closing it comes back through
			// hideDialog.
			CompetitorFrame ma = new CompetitorFrame("" + page.getAthlete().getRegistrationNumber());
			ma.setDataHelper(this);
		}

	}

	@Override
	public CategoryInfo getPanel() {
		// This view never supplies a category and always returns null.
		return null;
	}

}
