package org.belrerio.set.accreditation2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.menu.AccreditationPopupMenu;
import org.belrerio.set.menu.CommentPopupMenu;
import org.belrerio.set.frames.table.TableDataExtractor;
import org.belrerio.set.R.AccreditationPhotoWorker;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.worker.AccreditationLoader2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.text.StringChecks;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.window.SeatAreaPanel;

@SuppressWarnings({ "serial", "static-access" })

public class AccreditationFrame extends JFrame implements ActionListener,ListSelectionListener,ResultListener,EntryList
{
	
	private String[] headers;
	private JXTable table;
	private TableModelListener tableListener;
	private JTextField firstFilterField, secondFilterField, searchField;
	private TableRowSorter<DefaultTableModel> rowSorter;
	private DefaultTableModel tableModel;
	private JLabel countLabel2 = new JLabel("");
	private AccreditationLoader2 controller;
	private int selectedRow=0;
	private JButton resetButton = new JButton(Translator.translate("general.reset"));
	private AccreditationPhotoWorker clubSelector;
	private JLabel countLabel3 = new JLabel("");
	private PhotoPanel leftPanel, rightPanel;
	private JCheckBox checkBox;
	private JLabel footerLabel = new JLabel(""); 
	private AccreditationPopupMenu reportBuilder;
	private ActionListener actionHandler;
	private JButton deleteButton = new JButton(Translator.translate("system.delete"));
	private JButton accreditationButton = new JButton(Translator.translate("accreditation"));
	private JButton changeStatusButton = new JButton(Translator.translate("general.status.change"));
	private JButton changeCategoryButton = new JButton(Translator.translate("general.change.category"));
	private JButton certificateButton = new JButton(Translator.translate("certificate"));
	private JLabel countLabel = new JLabel("");
	private JButton selectAreasButton = new JButton(Translator.translate("accessareas.selectmanually"));
	private CommentPopupMenu columnPopupMenu;
	private JButton editCommentButton = new JButton(Translator.translate("comment.title")+" "+Translator.translate("main.menu.edit"));
	private JButton contactButton = new JButton(Translator.translate("general.email.contact")+" "+Translator.translate("comment.title"));
	
	//------------------------------------------------------------------------------------------
	
	private boolean filtersActive=false;
	
	
	//------------------------------------------------------------------------------------------
	
	@Override
	public void onLoadStart() 
	{
		// The edit listener is attached when a load starts and removed in onLoadComplete. Model
		// changes made while it is attached start database writes.
		table.getModel().addTableModelListener(tableListener);
	}
	

	@Override
	public void onLoadComplete() 
	{
		table.getModel().removeTableModelListener(tableListener);
	}
	
	
	@Override
	public void onLoadError() 
	{
		
		
		try
		{
			// Both branches scroll to a view row. A stale index that no longer exists is caught
			// and ignored.
			if (selectedRow>0)
			{
				table.scrollRowToVisible(selectedRow);
			}
			else
			{
				table.scrollRowToVisible(0);
			}
		}
		catch (Exception e1)
		{
			
			
		} 
	}

	
	//-------------------------------------------------------------------------------------------------------

	
	@Override
	public void resetSort()
	{
			
	}
	
	
	//-------------------------------------------------------------------------------------------------------
	
	
	@Override
	public void notifyDataChanged() 
	{
		// Tells the table that all rows may have changed. While the edit listener is attached, it
		// receives this event with column -1 and writes nothing.
		tableModel.fireTableDataChanged();	
	}
	
	
	//-------------------------------------------------------------------------------------------------------

	public void notifyOwner() 
	{
		if (controller != null)
		{
			// Asks the loader to stop. There is nothing to do if no loader was created.
			controller.setStopThread(true);
		}
	}

	
	//-------------------------------------------------------------------------------------------------------
	
	public void setSearchText(String searchtext)
	{
		try
		{
			firstFilterField.setText(searchtext);
			applyFilters();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setSearchFields(String searchtext, String searchtext2, String searchtext3)
	{
		try
		{
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			searchField.setText(searchtext3);
			applyFilters();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void searchAndOpen(String searchtext, String searchtext2, String searchtext3)
	{
		try
		{
			firstFilterField.setText(searchtext);
			secondFilterField.setText(searchtext2);
			searchField.setText(searchtext3);
			applyFilters();	
			// Runs the same action as a click, using the translated command text, after the
			// filters are set so that the filtered rows are in place.
			actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("Medical Test Date and Validity Period")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//-------------------------------------------------------------------------------------------------------
	
	public void exportReport()
	{
		try
		{
			ArrayList<Integer> colstodo = new ArrayList<Integer>();
			colstodo.add(0);
			colstodo.add(1);
			colstodo.add(2);
			colstodo.add(3);
			colstodo.add(5);
			colstodo.add(6);
			colstodo.add(7);
			colstodo.add(9);
			colstodo.add(10);
			colstodo.add(12);
			colstodo.add(13);
			colstodo.add(15);
			colstodo.add(16);
			colstodo.add(17);
			colstodo.add(18);
			colstodo.add(19);
			colstodo.add(20);
			colstodo.add(21);
			colstodo.add(22);
			colstodo.add(23);
			colstodo.add(26);
			colstodo.add(27);

			// Only the listed model columns go into the report; 4, 8, 11, 14, 24 and 25 are left
			// out. The headers array is passed whole, so it has to line up with these columns.
			Document document = SimpleDataReport.buildFromVector(TableDataExtractor.extractColumns(table, colstodo), headers, Translator.translate("report.nom.all.officials"), "");

			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", "simpledata_qf.xsl", 2, Translator.translate("report.nom.all.officials"), null);	
			
			// Runs after the report document has been saved and the format dialog created.
			org.belrerio.set.cache.ResourceManager2.getInstance().closeAll();
		}	
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------------------------------------
	
	private void updateTitle()
	{
		// The check order sets the priority: either flag wins over system mode "5".
		if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole())
		{
			this.setTitle(Translator.translate("report.nom.all.officials"));
		}
		else
		{
			if (AppSettings.getSystemMode().equals("5"))
			{
				this.setTitle(Translator.translate("report.nom.all.referees"));
			}
			else
			{
				this.setTitle(Translator.translate("report.nom.all.coaches")+", "+Translator.translate("report.nom.all.referees")+", "+Translator.translate("report.nom.all.officials"));	
			}
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------

	private void openSelectedDetails(MouseEvent evt)
	{
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
		try
		{
			// Column 4 holds the entry number and column 7 the role type. Both are read from the
			// model row behind the selected view row.
			String compnum = tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),4).toString();
			String type = (String) tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
			
			// A type that matches none of the translated role titles opens no window.
			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				new CoachManagerFrame(compnum);
			}
			
			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				new RefereeWindow(compnum);
			}
			
			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				new OfficialEditor(compnum);
			}
		}
		catch (Exception e )
		{
			e.printStackTrace();
		}

		// The cursor is reset even after a failure, because the exception is caught above.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}


	//--------------------------------------------------------------------------------------------------------


	public void setMessage(String text) 
	{
		countLabel3.setText(text);	
	}

	
	//-------------------------------------------------------------------------------------------------------
	

	@Override
	public void valueChanged(ListSelectionEvent arg0)
	{
		// When the selection is cleared, selectedRow keeps its last value, so onLoadError can
		// scroll back to it.
		if (table.getSelectedRowCount()>0)
		{
			selectedRow = table.getSelectedRow();
		}
			
		updateSelectionLabel();
		updateSelectedRowRoles();	
		updateButtonStates();
	}


	//-------------------------------------------------------------------------------------------------------


	private void createTableListener()
	{
		// Columns this listener relies on: 4 is the entry number, 7 the role type text, 8 the
		// category, 10 the status text, and 11, 23 and 26 the three free-text fields. Changing the
		// column layout breaks these lookups.
		tableListener = new TableModelListener() 
		{
			@Override
			public void tableChanged(TableModelEvent arg0) 
			{
				// A TableModelEvent covering all columns reports column -1, so none of the
				// branches below runs for it.
				int colnum = arg0.getColumn();
				int rownum = arg0.getFirstRow();

				//-----------------------------------------------------------------------------------------------------

				if (colnum==10)
				{
					// The casts assume columns 8 and 4 hold Integer values. Any other type throws
					// out of the listener before a save starts.
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					final String statussel = (String) tableModel.getValueAt(rownum, 10);
					// The status text is turned into a code here, on the event thread, so the
					// worker only gets plain values.
					final int status = statusCodeOf(statussel);

					try
					{
						// The database write runs on a worker thread so the edit does not block
						// the UI. Its result and any failure are never read.
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								updateStatus(cat, nnr, status, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}

				//------------------------------------------------------------------------------------------------------------------------------------------------

				if (colnum==11)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);
					String comment2="";

					try 
					{
						// If the cell cannot be read as a String, the comment falls back to "" and
						// an empty remark is saved.
						comment2 = (String) tableModel.getValueAt(rownum, 11);
					}
					catch (Exception e1)
					{

					}

					final String comment = comment2;

					//--------------------------------------------------------------------------------------------------------

					if (!StringChecks.isLongerThan(comment, 100000))
					{
						try
						{
							new SwingWorker<String, Object>()
							{

								@Override
								protected String doInBackground() throws Exception 
								{
									saveRemark(cat, nnr, comment, type);
									return "";
								}

								@Override
								protected void done() 
								{

								}

							}
							.execute();	
						}
						catch (Exception e)
						{

						}
					}
				}

				//--------------------------

				if (colnum==23)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					String comment2="";

					try 
					{
						// Column 23 also holds the seat text written by addEntry, so a seat change
						// comes through this branch too.
						comment2 = (String) tableModel.getValueAt(rownum, 23);
					}
					catch (Exception e1)
					{

					}

					final String comment = comment2;
					
					//--------------------------------------------------------------------------------------------------------

					try
					{
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								saveNote(cat, nnr, comment, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}



				if (colnum==26)
				{
					final int cat = (Integer) tableModel.getValueAt(rownum, 8);
					final int nnr = (Integer) tableModel.getValueAt(rownum, 4);
					final String type = (String) tableModel.getValueAt(rownum, 7);

					String comment2="";

					try 
					{
						comment2 = (String) tableModel.getValueAt(rownum, 26);
					}
					catch (Exception e1)
					{

					}

					final String comment = comment2;

					//--------------------------------------------------------------------------------------------------------

					try
					{
						new SwingWorker<String, Object>()
						{

							@Override
							protected String doInBackground() throws Exception 
							{
								saveExtraComment(cat, nnr, comment, type);
								return "";
							}

							@Override
							protected void done() 
							{

							}

						}
						.execute();	
					}
					catch (Exception e)
					{

					}
				}

			}
		};

		// The listener is attached as soon as it is built. Before the first load it is not waiting
		// for onLoadStart.
		onLoadStart();
	}


	//-------------------------------------------------------------------------------------------------------


	private void saveRemark(int cat, int nnr, String comment, String type)
	{
		// Entry numbers of zero or less are not sent to any DAO. The user gets an error dialog
		// instead.
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// The DAO is chosen by comparing the row's type with the translated role titles. A
			// type that matches none of them writes nothing, and no message is shown.
			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}


	//-------------------------------------------------------------------------------------------------------


	private void saveNote(int cat, int nnr, String comment, String type)
	{
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment2(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}



	
	//-------------------------------------------------------------------------------------------------------


	private void saveExtraComment(int cat, int nnr, String comment, String type)
	{
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
				OfficialDao.updateCheckComment3(cat, EventData.getInstance().getNumber(),nnr, comment);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));	
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------


	private int statusCodeOf(String selmode)
	{
		int status = 0;

		if (selmode.equals(Translator.translate("entry.status.pending")))
		{

			status=0;
		}
		if (selmode.equals(Translator.translate("entry.status.approved")))
		{

			status=1;
		}
		if (selmode.equals(Translator.translate("entry.status.deleted")))
		{
			status=2;
		}

		if (selmode.equals(Translator.translate("entry.status.rejected")))
		{

			status=3;
		}

		// These two are compared as fixed literals, not translated, so they only match that exact
		// text.
		if (selmode.equals("Medical Test"))
		{
			status=5;
		}

		if (selmode.equals("Accreditation"))
		{
			status=6;
		}



		return status;
	}
	
	
	//-------------------------------------------------------------------------------------------------------
	
	
	private void updateStatus(int cat, int nnr, int status, String type)
	{
		if (nnr>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (type.equals(Translator.translate("accreditation.coach.title")))
			{
				CoachDao.setNominationCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			if (type.equals(Translator.translate("accreditation.referee.title")))
			{
				RefereeDao2.setEntryCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			if (type.equals(Translator.translate("accreditation.official.title")))
			{
					OfficialDao.updateCheckOk(cat, EventData.getInstance().getNumber(),nnr, status);
			}

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}
	
	
	//-------------------------------------------------------------------------------------------------------


	public void refreshStatusSummary()
	{
		// Counts rows per status text over the rows currently shown in the view, so hidden rows
		// are left out. It then builds a coloured HTML summary for the footer.
		new SwingWorker<String, Object>()
		{
			
			@Override
			protected String doInBackground() throws Exception 
			{
				TreeMap<String, Integer> statuscount = new TreeMap<String, Integer>();
		
				int tablerows = table.getRowCount();

				for (int i=0;i<tablerows;i++)
				{
					// View indexes are converted to model indexes because the sorter or filter may
					// reorder or hide rows.
					String appstr = (String) tableModel.getValueAt(table.convertRowIndexToModel(i), 10);

					// TreeMap keeps the statuses in alphabetical order, which is the order they
					// appear in the footer. A null status text throws here and ends the count.
					if (!statuscount.containsKey(appstr))
					{
						statuscount.put(appstr, 0);
					}

					statuscount.put(appstr, statuscount.get(appstr)+1);
				}

				String labeltext = "<html>";
				int count = 0;

				for(Map.Entry<String,Integer> entry : statuscount.entrySet())  
				{
					String key = entry.getKey();
					Integer value = entry.getValue();

					String background = "";
					String color = "";
					
					if (key.equals(Translator.translate("entry.status.approved")))
					{
						background = " bgcolor=\"green\" ";
						color = "#ffffff";
					}
					
					if (key.equals(Translator.translate("entry.status.pending")))
					{
						background = " bgcolor=\"yellow\" ";
						color = "#000000";
					}
					
					if (key.equals(Translator.translate("entry.status.deleted")))
					{
						background = " bgcolor=\"red\" ";
						color = "#ffffff";
					}
					
					if (key.equals(Translator.translate("entry.status.rejected")))
					{
						background = " bgcolor=\"orange\" ";
						color = "#ffffff";
					}

					if (key.equals(Translator.translate("entry.status.weighed")))
					{
						background = " bgcolor=\"blue\" ";
						color = "#ffffff";
					}
					
					if (key.equals("Medical Test"))
					{
						background = " bgcolor=\"#ea0a8e\" ";
						color = "#ffffff";
					}
					
					if (key.equals("Accreditation"))
					{
						background = " bgcolor=\"gray\" ";
						color = "#ffffff";
					}
					
					try
					{
						// Percentage of the shown rows, cut down to a whole number. For example, 3
						// of 12 rows gives 25, and 1 of 3 gives 33.
						int percentage = (int)(((float)value*(float)100)/(float)table.getRowCount());
						
						if (percentage<0)
						{
							percentage=0;
						}
						
						// A non-breaking space separates entries, but only from the second one on.
						if (count>0)
						{
							labeltext = labeltext+"&nbsp;";
						}
						
						labeltext = labeltext+"<span "+background+" style=\"color:"+color+";\" nowrap>";
						// Only the first letter of the status is shown. An empty status text
						// throws here, and that entry is left out of the label.
						labeltext = labeltext+key.substring(0,1).toUpperCase()+": "+value+" ("+percentage+"%)";
						labeltext = labeltext+"</span>";
					}
					catch (Exception e1)
					{
					}
					
					count++;
				}
				
				statuscount.clear();

				labeltext = labeltext+"</html>";
				
				// The label text is set from the worker thread. done() repaints it again once the
				// worker finishes.
				footerLabel.setText(labeltext);	
				footerLabel.repaint();	
				
				return "";
			}

			@Override
			protected void done() 
			{
				repaintSummary();
			}
		}
	
		.execute();	
	}
	
	
	//----------------------------------------------------------------------------
	
	
	private void repaintSummary()
	{
		footerLabel.repaint();
	}
	
	
	//----------------------------------------------------------------------------

	
	private void updateSelectionLabel()
	{
		countLabel.setText(Translator.translate("general.entries.selected.count")+": "+table.getSelectedRowCount());
		countLabel.repaint();
	}
	
	
	//----------------------------------------------------------------------------

	
	public void updateButtonStates()
	{
		if (table.getSelectedRowCount()>0)
		{
			deleteButton.setEnabled(true);
			accreditationButton.setEnabled(true);
			changeStatusButton.setEnabled(true);
			changeCategoryButton.setEnabled(true);
			selectAreasButton.setEnabled(true);
			editCommentButton.setEnabled(true);
			contactButton.setEnabled(true);
		}
		else
		{
			deleteButton.setEnabled(false);
			accreditationButton.setEnabled(false);	
			changeStatusButton.setEnabled(false);
			changeCategoryButton.setEnabled(false);
			selectAreasButton.setEnabled(false);
			editCommentButton.setEnabled(false);
			contactButton.setEnabled(false);
		}
	}
	
	
	//-------------------------------------------------------------------------
	
	
	public void refreshTable2()
	{
		applyFilters();	
	}
	
	
	//-------------------------------------------------------------------------


	public void clearSearch()
	{
		firstFilterField.setText("");
		secondFilterField.setText("");
		searchField.setText("");
		applyFilters();
	}


	//-------------------------------------------------------------------------


	public void selectAllRows()
	{
		table.selectAll();
	}


	//----------------------------------------------------------------------------------


	public boolean isSelectAll() 
	{
		// The select-all state is kept in filtersActive. This getter and setSelectAll are its only
		// readers and writers here.
		return filtersActive;
	}


	//----------------------------------------------------------------------------------


	public void setSelectAll(boolean selectall)
	{
		filtersActive = selectall;
	}

	
	//-----------------------------------------------------------------------------------
	
	
	@Override
	public void addEntry(int event, String message) 
	{
		// Event 14 carries new seat text for the selected row. The old seat in column 23 is
		// released first, then the new one is stored and reserved. Reversing this order would
		// release the seat that was just reserved when both texts are the same.
		if (event==14)
		{
			if (table.getSelectedRowCount()>0)
			{
				try
				{
					// An empty seat cell has nothing to release. Errors while parsing or releasing
					// are ignored, so the new seat is still set.
					if (!tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim().equals(""))
					{
						SeatAreaDao.releaseSeat(SeatAreaPanel.parseSeatId(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim()));
					}
				}
				catch (Exception e)
				{

				}

				// Writing column 23 raises a table event. While the listener is attached, that
				// also saves the text through saveNote.
				tableModel.setValueAt(message, table.convertRowIndexToModel(table.getSelectedRow()), 23);
				SeatAreaDao.reserveSeat(SeatAreaPanel.parseSeatId(message));
			}
		}

		if (event==15)
		{
			// Event 15 runs whatever the reset button's listeners do.
			resetButton.doClick();
		}
	}
	
	
	//--------------------------------------------------------------------------------


	// Registers this frame in the main frame's listener map under key 37.
	@Override
	public void clearEntries()
	{
		MainFrame.getInstance().getListeners().put(37, this);	
	}

}
