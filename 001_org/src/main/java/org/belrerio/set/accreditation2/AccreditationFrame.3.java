package org.belrerio.set.accreditation2;

import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXTable;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.menu.CommentPopupMenu;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.R.AccreditationPhotoWorker;
import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.certificate.SendProgressListFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SendLogPanel;
import org.belrerio.set.worker.AccreditationLoader2;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PassDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.category.CoachManagerFrame;
import org.belrerio.set.category.OfficialEditor;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.pass.PassBuilder;
import org.belrerio.set.pass.PassData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.window.MainWindow;
import org.belrerio.set.window.SeatAreaPanel;
import org.belrerio.set.etournament.CommentSubmitter;
import org.belrerio.set.extension.odf.participants.ParticipantOdfExporter;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;

/*
 * Frame listing the accredited coaches, referees and officials of an event,
 * with the commands for accreditations, park cards, certificates, comments,
 * seat reservations and exports.
 */
@SuppressWarnings("serial")
public class AccreditationFrame extends JFrame implements ActionListener, ListSelectionListener, ResultListener, EntryList
{
	private JXTable table;
	private TableModelListener tableListener;

	private JTextField searchField;
	private TableRowSorter<DefaultTableModel> rowSorter;

	private DefaultTableModel tableModel;
	private JLabel countLabel2=new JLabel("");

	private AccreditationLoader2 controller;

	private int selectedRow=0;

	private JButton resetButton=new JButton(Translator.translate("general.reset"));

	private AccreditationPhotoWorker clubSelector;

	private JCheckBox checkBox;
	private JLabel footerLabel=new JLabel("");
	private JButton deleteButton=new JButton(Translator.translate("system.delete"));
	private JButton accreditationButton=new JButton(Translator.translate("accreditation"));
	private JButton changeStatusButton=new JButton(Translator.translate("general.status.change"));
	private JButton changeCategoryButton=new JButton(Translator.translate("general.change.category"));
	private JButton certificateButton=new JButton(Translator.translate("certificate"));

	private JLabel countLabel=new JLabel("");

	private JButton actionButton=new JButton();

	private JButton selectAreasButton=new JButton(Translator.translate("accessareas.selectmanually"));
	
	private HashMap<String, String> areaNames = new HashMap<String, String>();

	private CommentPopupMenu columnPopupMenu;

	private JButton editCommentButton=new JButton(Translator.translate("comment.title")+" "+Translator.translate("main.menu.edit"));
	private JButton contactButton=new JButton(Translator.translate("general.email.contact")+" "+Translator.translate("comment.title"));

	private JCheckBox optionCheckBox;

	@Override
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent aevt)
	{
		Object source=aevt.getSource();
		String cmd=aevt.getActionCommand();		
		if(source.equals(resetButton))
		{
			reload();
		}
		// The owner is notified before the frame is hidden. Column order is saved before dispose.
		if(cmd.equals(Translator.translate("system.close")))
		{
			notifyOwner();
			setVisible(false);
			saveColumnOrder();
			dispose();			
		}
		
		if(cmd.equals(Translator.translate("save.as.csv")))
		{
			FileOpenDialog send=new FileOpenDialog(this);
			send.showDialog(true);
		}
		
		if(cmd.equals(Translator.translate("save.as.csv")+" (Import formated CSV file)"))
		{
			MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
			MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
			MainFrame.getInstance().getFileChooser().setDialogType(1);
			if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame()) == 0)
			{
				// The export file always goes into the chosen directory under the fixed CSV name.
				// Backslashes are turned into '/'.
				exportEntriesSimple(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')+"/"+AppConstants.getCsvExportFileName());
			}
		}

		if(cmd.equals(Translator.translate("save.as.print.as")))
		{
			exportReport();
		}

		if(cmd.equals(Translator.translate("registration.regcoach.head")))
		{
			new CoachRegistrationFrame();
		}
		if(cmd.equals(Translator.translate("registration.regreferee.head")))
		{
			new RegistrationFrame();
		}
		if(cmd.equals(Translator.translate("registration.regofficial.head")))
		{
			new OfficialRegistrationFrame();
		}
		
		if(cmd.equals(Translator.translate("main.menu.edit")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
				{
					// The editor to open is chosen from the translated type label in column 7, so
					// a label that matches no type opens nothing.
					String compnum=tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 4).toString();
					String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 7);
					if(type.equals(Translator.translate("accreditation.coach.title")))
					{
						new CoachManagerFrame(compnum);
					}
					if(type.equals(Translator.translate("accreditation.referee.title")))
					{					
						new RefereeWindow(compnum);
					}
					if(type.equals(Translator.translate("accreditation.official.title")))
					{
						new OfficialEditor(compnum);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (source.equals(accreditationButton)||cmd.equals(Translator.translate("accreditation")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						// Ids are split by type because each export handles one person type. true
						// here and false in the preview branch only differ in the flag passed to
						// the export.
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, true);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, true);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, true);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		if (cmd.equals(Translator.translate("accreditation")+" "+Translator.translate("format.preview")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, false);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, false);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, false);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		if (source.equals(certificateButton))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					if(personidscoach.size()>0)
					{
						// The numbers 2, 3 and 4 choose the staff kind for the file report.
						FileReport.exportPersonStaff(personidscoach, 2);
					}
					if(personidsreferee.size()>0)
					{
						FileReport.exportPersonStaff(personidsreferee, 3);
					}
					if(personidsofficial.size()>0)
					{
						FileReport.exportPersonStaff(personidsofficial, 4);
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if(cmd.equals("Certificates - Upload Online"))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					HashMap<String, ArrayList<String>> idclubhelpermap=new HashMap<String, ArrayList<String>>();
					int selrows[]=table.getSelectedRows();
					ArrayList<String> types=new ArrayList<String>();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String club=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 2).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						
						// Online certificates are generated for one person type per run. Ids are
						// grouped by club name in column 2, one list per club.
						if (!types.contains(type))
						{
							types.add(type);
						}
						if(!idclubhelpermap.containsKey(club))
						{
							idclubhelpermap.put(club, new ArrayList<String>());
						}
						idclubhelpermap.get(club).add(compnum);
					}
					
					if(types.size()>1)
					{
						new MessageDialog("");
					}
					
					// A selection that mixes types has more than one entry in types, so nothing is
					// uploaded.
					if(idclubhelpermap.size()>0&&types.size()==1)
					{
						ArrayList<String> clubs=new ArrayList<String>();
						ArrayList<ArrayList<String>> ids=new ArrayList<ArrayList<String>>();
						// HashMap iteration order is unspecified. clubs and ids are filled in the
						// same pass, so index i of each list refers to the same club.
						for (Map.Entry<String, ArrayList<String>> entry : idclubhelpermap.entrySet())
						{
							clubs.add(entry.getKey());
							ids.add(entry.getValue());
						}
						
						if(types.get(0).equals(Translator.translate("accreditation.coach.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							// Both lists and their size are passed to the progress frame. It runs
							// on its own thread, so this handler returns straight away.
							SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 73, ids, clubs);
							Thread progressThread = new Thread(progress,"Online Certificate Progress");
							progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if(types.get(0).equals(Translator.translate("accreditation.referee.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
								SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 74, ids, clubs);
								Thread progressThread = new Thread(progress,"Online Certificate Progress");
								progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						if(types.get(0).equals(Translator.translate("accreditation.official.title")))
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							SendProgressListFrame progress = new SendProgressListFrame(Translator.translate("certificate.participants"), "",clubs.size(), 75, ids, clubs);
							Thread progressThread = new Thread(progress,"Online Certificate Progress");
							progressThread.start();
							
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		if (cmd.equals("WKF Certificate number"))
		{
			JTextField tfstartwith=new JTextField();
			JTextField tftype=new JTextField();
			
			JCheckBox replaceain1=new JCheckBox("Replace 'AIN-1/WKF-1' with 'RUS'");
			JCheckBox replaceain2=new JCheckBox("Replace 'AIN-2/WKF-2' with 'BLR'");
			replaceain1.setSelected(true);
			replaceain2.setSelected(true);
			
			JPanel jp = new JPanel(new GridLayout(4,1));
			JPanel jptf = new JPanel(new GridLayout(2,2));
			jptf.add(new JLabel("Start with "));
			jptf.add(tfstartwith);
			jptf.add(new JLabel("Type (KUM, KAT, ACRC) "));
			jptf.add(tftype);
			
			
			jp.add(jptf);
			jp.add(replaceain1);
			jp.add(replaceain2);
			jp.add(new JLabel("This will remove comments from selected rows!"));
			
			tftype.setText("ACRC");
			
			int response = JOptionPane.showConfirmDialog(null,jp, "WKF Certificate number", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);		        	        	   
			 if (response == JOptionPane.OK_OPTION)
			 {
				 // -1 marks input that failed to parse. Negative input is rejected in the same way
				 // because of the >= 0 check.
				 int startwith=-1;
				 try
				 {
					 startwith=Integer.parseInt(tfstartwith.getText().trim());
				 }
				 catch(Exception e)
				 {	
					 new MessageDialog("Error in input!");
				 }
				 if(startwith>=0)
				 {
					 String type=tftype.getText().trim().toUpperCase();
					 String nr="";
					 HashMap<String, String>  country = NationDao.mapNationNames();
					 int selrows[]=table.getSelectedRows();
					 
					 DecimalFormatSymbols symbols = new DecimalFormatSymbols();
					 symbols.setGroupingSeparator('.');
					 // The grouping separator is forced to '.', whatever the locale. For example,
					 // a start value of 1234 with type ACRC gives "1.234/ACRC/<nation>/<current
					 // year>".
					 DecimalFormat format = new DecimalFormat("#,###", symbols);
						
					 for(int i=0; i<selrows.length; i++)
					 {	
						 // The number increases by one for each selected row, in selection order.
						 // Three rows starting at 7 get 7, 8 and 9.
						 String nrid=format.format(startwith);
						 nr=nrid+"/"+type+"/";
						 // The nation name is looked up by the value in column 1. A code missing
						 // from the map gives null, and the equals calls below then throw.
						 String nat=country.get(tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 1));
						 if(replaceain1.isSelected()&&nat.equals("AIN-1"))
						 {
							 nat="RUS";
						 }
						 if(replaceain1.isSelected()&&nat.equals("WKF-1"))
						 {
							 nat="RUS";
						 }
						 if(replaceain2.isSelected()&&nat.equals("AIN-2"))
						 {
							 nat="BLR";
						 }
						 if(replaceain2.isSelected()&&nat.equals("WKF-2"))
						 {
							 nat="BLR";
						 }
						 nr=nr+nat+"/"+LocalDate.now().getYear();

						 // Writes the generated number into the comment column, replacing any
						 // existing comment, as the dialog warns.
						 tableModel.setValueAt(nr, table.convertRowIndexToModel(selrows[i]), 11);
						 startwith++;
					 }
				 }
			 }
		}
		
		if (source.equals(deleteButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					if(QuestionDialog.confirm(Translator.translate("question.delete.selected.entries"), this)==0)
					{
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{	
							String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
							if (type.equals(Translator.translate("accreditation.coach.title")))
							{
								CoachDao.delete(compnum, offcatid);
							}
							if (type.equals(Translator.translate("accreditation.referee.title")))
							{
								RefereeDao2.delete(compnum, offcatid);
							}
							if (type.equals(Translator.translate("accreditation.official.title")))
							{
								OfficialDao.delete(compnum, offcatid);
							}
						}
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						// Deleting happens row by row, with each person type's DAO and the
						// category id from column 8. The reload only runs if every delete
						// succeeds.
						resetButton.doClick();
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (source.equals(changeStatusButton))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					String selstatus = (String) JOptionPane.showInputDialog(this,Translator.translate("question.entry.status"),Translator.translate("general.status.change")+":",JOptionPane.QUESTION_MESSAGE,null,AppConstants.getEntryStatusOptions(),null);
					if(selstatus!=null)
					{
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							// Status changes only touch column 10 of the model. Any saving relies
							// on the table model listener.
							tableModel.setValueAt(selstatus, table.convertRowIndexToModel(selrows[i]), 10);
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		
		
		if (source.equals(changeCategoryButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> types=new ArrayList<String>();
					boolean typeok=true;
					
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if (!types.contains(type))
						{
							types.add(type);
						}
						// Stops at the second distinct type. A category list belongs to one person
						// type, so mixed selections are refused.
						if(types.size()>1)
						{
							typeok=false;
							break;
						}
					}
				
					if(typeok&&types.size()>0)
					{
						Vector<Integer> catids=new Vector<Integer>();
						Vector<String> catnames=new Vector<String>();
						if(types.get(0).equals(Translator.translate("accreditation.official.title")))
						{
							OfficialCategoryDao.loadEventCategories(EventData.getInstance().getNumber(), catids, catnames);
						}
						if(types.get(0).equals(Translator.translate("accreditation.coach.title")))
						{
							CoachCategoryQueries.fillCategoryLists(EventData.getInstance().getNumber(), catids, catnames);	
						}
						if(types.get(0).equals(Translator.translate("accreditation.referee.title")))
						{
							RefereeCategoryDao.fillEventCategories(EventData.getInstance().getNumber(), catids, catnames);
						}
						// Puts a blank entry with category id 0 at the top of the list. Choosing
						// it sends category 0 to the change calls.
						catids.insertElementAt(0, 0);				
						catnames.insertElementAt("     ", 0);
						
						if(catnames.size()>0)
						{
							JPanel pmain = new JPanel();
							pmain.setLayout(new BorderLayout());
				
							JList<String> jlist = new JList<String>(catnames);
							jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							jlist.setVisibleRowCount(10);
							JScrollPane scrollPane = new JScrollPane(jlist);						
							scrollPane.setPreferredSize(new Dimension(400, 400));
				
							pmain.add(scrollPane, BorderLayout.CENTER);
							
							// The dialog only hosts the list. Whatever is selected when it closes
							// is taken as the choice, even if the user dismissed the dialog.
							JOptionPane.showMessageDialog(null, pmain, Translator.translate("error.cat.noset"), JOptionPane.PLAIN_MESSAGE);
					
							String selcat=null;
							if(jlist.getSelectedValuesList().size() > 0)
							{
								selcat=jlist.getSelectedValue();
							}
							
							if(selcat!=null)
							{
								try
								{
									// indexOf returns the first matching name, so two categories
									// with the same name both map to the first one's id.
									int catid=catids.get(catnames.indexOf(selcat));		
									for(int i=0; i<selrows.length; i++)
									{	
										String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
										String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
										if(type.equals(Translator.translate("accreditation.official.title")))
										{
											OfficialDao.changeCategory(compnum, catid);
										}
										if(type.equals(Translator.translate("accreditation.coach.title")))
										{
											CoachDao.changeCategory(compnum, catid);
										}
										if(type.equals(Translator.translate("accreditation.referee.title")))
										{
											RefereeDao2.changeCategory(compnum, catid);
										}
									}
									
									resetButton.doClick();
								}
								catch(Exception e)
								{
								}
								
							}
						}
					}
					else
					{
						new MessageDialog(Translator.translate("official.list.change.category.dontmix"));			
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e1)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		}
		
		if (source.equals(selectAreasButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> types=new ArrayList<String>();
					ArrayList<String> ids=new ArrayList<String>();
							
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{						
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						
						types.add(type);
						ids.add(compnum);
					}
					String selareas="";
					// Existing access areas are preloaded only when exactly one row is selected
					// and its flag in column 19 is true. The area string comes from column 20.
					if(selrows.length==1)
					{
						boolean hasaa=(Boolean)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 19);
						if(hasaa)
						{
							selareas=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 20);
						}
					}
					
					// The false flag and empty comment select plain area selection. The comment
					// variant further down passes true and the lead row's comment.
					AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
					resetButton.doClick();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e1)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		}
		
		if (source.equals(actionButton))
		{
			clearSearch();
		}
		
		if(cmd.equals(Translator.translate("main.fee")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				// The club name comes from column 2 of the lead selected row.
				String clubname=tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 2).toString();			
				new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(),Translator.translate("main.fee.club"), clubname).setVisible(true);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		}
		
		if(cmd.equals(Translator.translate("main.menu.edit")+" "+Translator.translate("comment.title")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{		
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(400, 150));
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("comment.title"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					if(result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: comments of all selected entries will be overwritten! Do you want to proceed?", this)==0)
					{
						 try
						 {
							if(!InputValidator.checkQuotedTextSilent(txtAddress.getText(), 250))
							{
								int selrows[]=table.getSelectedRows();			
								for(int i=0; i<selrows.length; i++)
								{
									// The same text overwrites the comment in column 11 of every
									// selected row. Text that fails the 250-character check is
									// dropped without a message.
									tableModel.setValueAt(txtAddress.getText(), table.convertRowIndexToModel(selrows[i]), 11);									
								}
							}
						 }
						 catch(Exception e){}	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(cmd.equals(Translator.translate("system.delete")+" "+Translator.translate("comment.title")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{	
					if(QuestionDialog.confirm("Attention: comments of all selected entries will be deleted! Do you want to proceed?", this)==0)
					{
						 try
						 {
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{
								tableModel.setValueAt("", table.convertRowIndexToModel(selrows[i]), 11);									
							}
						 }
						 catch(Exception e){}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if (cmd.equals(Translator.translate("main.menu.edit") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{		
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(400, 150));
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("main.menu.edit") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					if(result == JOptionPane.OK_OPTION && QuestionDialog.confirm("Attention: comments of all selected entries will be overwritten! Do you want to proceed?", this)==0)
					{
						try
						{
							if(!InputValidator.checkQuotedTextSilent(txtAddress.getText(), 250))
							{
								int selrows[]=table.getSelectedRows();
								for(int i=0; i<selrows.length; i++)
								{
									// Park card comments go to column 26, separate from the
									// general comment in column 11.
									tableModel.setValueAt(txtAddress.getText(), table.convertRowIndexToModel(selrows[i]), 26);
								}
							}
						 }
						 catch(Exception e){}	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(cmd.equals(Translator.translate("system.delete") + " " + Translator.translate("comment.title") + " " + Translator.translate("parkcard")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{			
				if(table.getSelectedRowCount()>0)
				{	
					if(QuestionDialog.confirm("Attention: parking card comments of all selected entries will be deleted! Do you want to proceed?", this) == 0)
					{
						 try
						 {
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{
								tableModel.setValueAt("", table.convertRowIndexToModel(selrows[i]), 26);									
							}
						 }
						 catch(Exception e){}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(source.equals(editCommentButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
			{		
				if(table.getSelectedRowCount()>0)
				{
					String comment2="";
					try
					{
						comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
					}
					catch(Exception e)
					{
					}
					
					JTextArea txtAddress=new JTextArea();
					txtAddress.setBorder(BorderFactory.createLineBorder(Color.black));
					txtAddress.setLineWrap(true);
					txtAddress.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane( txtAddress,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS ,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
					scrollPane.setPreferredSize(new Dimension(250, 100));
					txtAddress.setText(comment2);
					
					int result = JOptionPane.showConfirmDialog(this, scrollPane,Translator.translate("comment.title"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
					if(result == JOptionPane.OK_OPTION)
					{
						String text="";
						try
						{
							text=txtAddress.getText();
						}
						catch (Exception e){}
						// Only officials are saved through the DAO. Other types in the selection
						// keep their comment.
						if(!InputValidator.checkQuotedTextSilent(text, 250))
						{
							int selrows[]=table.getSelectedRows();			
							for(int i=0; i<selrows.length; i++)
							{	
								// Column 4 holds the person id. This path casts it to Integer,
								// while others read it with toString.
								int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
								String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
								int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
								if(type.equals(Translator.translate("accreditation.official.title")))
								{
									OfficialDao.setComment(offcatid, EventData.getInstance().getNumber(), compnum, text);
								}
							}
							resetButton.doClick();
						}						
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if(source.equals(contactButton))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));			
			try
			{
				// Sending comments needs online database mode plus either the Bundesliga logo or
				// the judge role. Otherwise the click does nothing.
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isBundesligaLogo()||MainFrame.getInstance().isJudgeRole()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending comment. Do you want to proceed?", this)==0)
					{
						int result=QuestionDialog.confirm(Translator.translate("comment.send.as.email"), this);
				
						if(result==0)
						{
							ArrayList<String> alregistrator=new ArrayList<String>();
							ArrayList<String> altex=new ArrayList<String>();
							
							int selrows[]=table.getSelectedRows();
							for(int i=0; i<selrows.length; i++)
							{
								int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
								String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
								int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 8);
								
								String comment2="";
								try
								{
									// Reads the comment of the lead selected row, not of row i, so
									// every qualifying row in the loop gets the same text.
									comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
								}
								catch(Exception e)
								{
								}
								
								// Empty comments and non-official rows are skipped. Only
								// registrators with an id above 0 are queued for sending.
								if(!comment2.trim().equals("")&&type.equals(Translator.translate("accreditation.official.title")))
								{
									int registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
									if(registrator>0)
									{
										alregistrator.add(""+registrator);
										altex.add(comment2);
									}
								}
							}
							
							if(alregistrator.size()>0)
							{
								try
								{
									// Comments are sent on a worker thread so the network calls do
									// not block the event dispatch thread. done() is empty, so the
									// user gets no result.
									new SwingWorker<String, String>()
									{
										protected String runTask()
										{
											for(int i=0; i<alregistrator.size(); i++)
											{
												CommentSubmitter.sendComment (alregistrator.get(i) , altex.get(i));
											}
										
											return "";										
										}
									
										@Override
										protected String doInBackground() throws Exception
										{
											return runTask();	
										}
					
										protected void done()
										{
										}
			
									}.execute();
								}
								catch(Exception e)
								{
								}
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
		}
		
		if(cmd.equals(Translator.translate("comment.title")+": "+Translator.translate("accessareas.selectmanually")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));		
			try
			{
				if(table.getSelectedRowCount()>0)
				{	
					String comment2="";
					try
					{
						comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
					}
					catch(Exception e)
					{
					}
					
					ArrayList<String> types=new ArrayList<String>();
					ArrayList<String> ids=new ArrayList<String>();
							
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{						
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						
						types.add(type);
						ids.add(compnum);
					}
					String selareas="";
					if(selrows.length==1)
					{
						boolean hasaa=(Boolean)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 19);
						if(hasaa)
						{
							selareas=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[0]), 20);
						}
					}
					
					// Passes true together with the lead row's comment. The area dialog then works
					// in comment mode for all selected ids.
					AreaAccessDialog.selectAreas(ids, types, selareas, true,comment2);
					resetButton.doClick();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (cmd.equals(Translator.translate("format.preview")+" - "+Translator.translate("parkcard.send")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					ArrayList<String> personidscoach=new ArrayList<String>();
					ArrayList<String> personidsreferee=new ArrayList<String>();
					ArrayList<String> personidsofficial=new ArrayList<String>();
					int selrows[]=table.getSelectedRows();
					for(int i=0; i<selrows.length; i++)
					{	
						String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
						String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
						if(type.equals(Translator.translate("accreditation.coach.title")))
						{
							personidscoach.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.referee.title")))
						{
							personidsreferee.add(compnum);
						}
						if(type.equals(Translator.translate("accreditation.official.title")))
						{
							personidsofficial.add(compnum);
						}
					}
					
					// The park card template overrides the user's participant card template only
					// for this export. The saved value is written back after the export so the
					// user setting survives. The template stays changed if an export throws before
					// the restore.
					String template = AppSettings.getParticipantsCardTemplates();

					if(MainFrame.getInstance().isJudgeRole())
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
					}
					else
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
					}
					AppSettings.saveSettings();
					
					if(personidscoach.size()>0)
					{
						AccreditationExport.exportCoachesByIds(personidscoach, false);
					}
					if(personidsreferee.size()>0)
					{
						AccreditationExport.exportRefereesByIds(personidsreferee, false);
					}
					if(personidsofficial.size()>0)
					{
						AccreditationExport.exportOfficialsByIds(personidsofficial, false);
					}
					
					// Puts back the template the user had before the park card override.
					AppSettings.setParticipantsCardTemplates(template);
					AppSettings.saveSettings();
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (cmd.equals(Translator.translate("parkcard.send")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending Park Cards. Do you want to proceed?", this)==0)
					{				
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							int selrow=selrows[i];
							int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
												
							String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
							String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
							
							int registrator=0;
							String officialemail="";
							// Only officials are handled here. Coach and referee rows in the
							// selection are passed over without notice.
							if(type.equals(Translator.translate("accreditation.official.title")))
							{
								registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
								officialemail=OfficialDao.findById(compnum).getEmail();
								// An address that fails the check is treated like a missing one.
								// The row is then skipped unless a registrator id above 0 exists.
								if(!InputValidator.checkEmail(officialemail))
								{
									officialemail="";
								}
								// Rows with neither an online registrator nor a usable email only
								// produce a message. No PDF is exported for them.
								if(registrator<=0&&officialemail.equals(""))
								{
									new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
								}
								else
								{
									// The same save, override and restore pattern as in the
									// preview branch, done once for each row that has a recipient.
									String template = AppSettings.getParticipantsCardTemplates();
									if(MainFrame.getInstance().isJudgeRole())
									{
										AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
									}
									else
									{
										AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
									}									
									AppSettings.saveSettings();
			
									// SAVE_PDF_ONLY makes the export write the temp PDF rather
									// than showing it. The mode is reset to an empty string
									// straight after, so later exports from other windows behave
									// normally again.
									MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");									
									AccreditationExport.exportOfficialById(compnum, false);									
									MainFrame.getInstance().setPdfMode("");

									AppSettings.setParticipantsCardTemplates(template);
									AppSettings.saveSettings();
									// Adding 0 forces integer arithmetic before the string
									// concatenation. The value is copied into an effectively final
									// local so the anonymous worker can capture it.
									String registraotor_final=""+(registrator+0);
									String registraotor_email_final=officialemail;
									try
									{
										new SwingWorker<String, String>()
										{
											protected String runTask()
											{
												try
												{       
										    		// Every export overwrites this same temp file. The
										    		// upload must read it before the next row is
										    		// exported, because the next export replaces its
										    		// contents.
										    		File file = new File("temp/accreditation-pdfexport.pdf");
										    		if(file.exists())
										    		{       	
										    			URL url=new URL(AppConstants.getParkingCardUploadUrl());
										    			HttpConnection con=new HttpConnection(url);
										    			
										    			// The control token is the MD5 of
										    			// "userId_eventNumber", URL-encoded. The server
										    			// receives it with every upload from this frame.
										    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
										    			
										    			// A valid official email takes priority. The
										    			// registrator id is used only when the email is
										    			// empty.
										    			if(!registraotor_email_final.equals(""))
										    			{
										    				con.uploadFile(control, file ,"parkkarte.pdf", registraotor_email_final);
										    			}
										    			else
										    			{
										    				con.uploadFile(control, file ,"parkkarte.pdf", registraotor_final);
										    			}
										    			String response=con.getResponse();
										    			
										    			new MessageDialog(clubname+": "+lastname+" -> Upload response: "+response + "\n");
																									    			
										    			con.close();
										    			con=null;
										    			url=null;
										    			
										    			// A row counts as sent only when the response text
										    			// contains "successfully". Any other reply leaves
										    			// the sent flag unset, so the row can be sent again.
										    			if(response.indexOf("successfully")>-1)
										    			{
										    				OfficialDao.markSent(EventData.getInstance().getNumber(), compnum);
										    			}
										    		}      
												}
												catch (Exception e)
												{
													new MessageDialog(e.getMessage());
												}
												
												return "";										
											}
										
											@Override
											protected String doInBackground() throws Exception
											{
												return runTask();	
											}
						
											protected void done()
											{
											}
				
										}.execute();
									}
									catch(Exception e)
									{
									}
								}
							}
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (cmd.equals(Translator.translate("parkcard")+" - "+Translator.translate("general.save")))
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
				{
					MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
					MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
					MainFrame.getInstance().getFileChooser().setDialogType(1);
					
					if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame()) == 0)
					{
						String selpath=MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
																
						int selrows[]=table.getSelectedRows();
						for(int i=0; i<selrows.length; i++)
						{
							int selrow=selrows[i];
							int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
							String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
							int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
												
							String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
							String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
							String firstname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 5).toString();
							
							String comment=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 11).toString();
							
							if (type.equals(Translator.translate("accreditation.official.title")))
							{
								String template = AppSettings.getParticipantsCardTemplates();
								if(MainFrame.getInstance().isJudgeRole())
								{
									AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
								}
								else
								{
									AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
								}									
								AppSettings.saveSettings();
		
								MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");									
								AccreditationExport.exportOfficialById(compnum, false);									
								MainFrame.getInstance().setPdfMode("");

								AppSettings.setParticipantsCardTemplates(template);
								AppSettings.saveSettings();
								
								File file = new File("temp/accreditation-pdfexport.pdf");
								if(file.exists())
								{
									// Output files are named
									// "event_comment_LASTNAME_FIRSTNAME.pdf", passed through the
									// file name sanitizer. Two rows with equal values overwrite
									// each other.
									File filenew=new File(selpath+"/"+InputValidator.sanitizeFileName(EventData.getInstance().getNumber()+"_"+comment+"_"+lastname.toUpperCase().trim()+"_"+firstname.toUpperCase().trim())+".pdf");
									FileUtils.copyFile(file, filenew);
								}
							}
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		if (cmd.equals(Translator.translate("accreditation")+" - send by email"))
		{
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online"))
				{
					int selrows[]=table.getSelectedRows();
					// At most 100 rows are accepted, and only for the judge role or the Bundesliga
					// logo. A larger selection falls through without any message.
					if(selrows.length<101&&(MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()))
					{
						// Answering anything other than the first option (index 0) takes this
						// branch, which mails the PDFs through the local SMTP sender. Answering
						// with option 0 takes the else branch, which uploads each official's PDF
						// to the server instead.
						if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending Accreditations. Do you want to proceed?", this)!=0)
						{
							setCursor(new Cursor(Cursor.WAIT_CURSOR));
							ArrayList<String> clubname=new ArrayList<String>();
							ArrayList<String> clubemail=new ArrayList<String>();
							ArrayList<String> clubfile=new ArrayList<String>();
							ArrayList<Integer> sendstatus=new ArrayList<Integer>();
							
							int noemails=0;
							for(int i=0; i<selrows.length; i++)
							{
								try
								{
									String email="";
									String name="";
									String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
									String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
									if(type.equals(Translator.translate("accreditation.official.title")))
									{
										Participant2 coach=OfficialDao.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");
											AccreditationExport.exportOfficialById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												// The shared temp PDF is copied to a per-person
												// name, with oid, cid or rid plus the id. Each mail
												// then keeps its own attachment.
												File copied = new File("temp/accreditation-oid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-oid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											// The four lists are filled in step, one entry per
											// person with an email. An empty path means there is
											// no attachment.
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
									
									if(type.equals(Translator.translate("accreditation.coach.title")))
									{
										Person coach=CoachDao.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");
											AccreditationExport.exportCoachById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												File copied = new File("temp/accreditation-cid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-cid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
									
									if(type.equals(Translator.translate("accreditation.referee.title")))
									{
										MemberRecord coach=RefereeDao2.findById(Integer.parseInt(compnum));
										email=coach.getEmail();
										name=coach.getFirstName()+" "+coach.getLastName();
										if(email!=null&&!email.equals(""))
										{
											clubname.add(NameCleaner.clean(name));
											clubemail.add(email);
											
											MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");
											AccreditationExport.exportRefereeById(Integer.parseInt(compnum), true);
											MainFrame.getInstance().setPdfMode("");
											
											File file = new File("temp/accreditation-pdfexport.pdf");
											if(file.exists())
											{
												File copied = new File("temp/accreditation-rid_"+compnum+".pdf");
												FileUtils.copyFile(file, copied);
												if(file.exists())
												{
													clubfile.add("temp/accreditation-rid_"+compnum+".pdf");
												}
												else
												{
													clubfile.add("");
												}
											}
											else
											{
												clubfile.add("");
											}
											sendstatus.add(0);
										}
										else if(email==null||email.equals(""))
										{
											noemails++;
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
							}
						
							if(clubemail.size()>0)
							{
								final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
								AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send Accreditation"));
								emailsender.open();
							}
							if(noemails>0)
							{
								new MessageDialog("Profiles without Email: "+noemails);
							}
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						else
						{
							// Collects one response line per uploaded row. It is shown once in
							// done(), so the worker thread does not open a dialog for every row.
							StringBuffer responseall=new StringBuffer();		
							new SwingWorker<String, String>()
							{
								protected String runTask()
								{
									try
									{
										setCursor(new Cursor(Cursor.WAIT_CURSOR));
										for(int i=0; i<selrows.length; i++)
										{
											int selrow=selrows[i];
											int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
											String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
											int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
																
											String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
											String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
											
											int registrator=0;
											String officialemail="";
											if(type.equals(Translator.translate("accreditation.official.title")))
											{
												registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
												officialemail=OfficialDao.findById(compnum).getEmail();
												if(!InputValidator.checkEmail(officialemail))
												{
													officialemail="";
												}
												if(registrator<=0&&officialemail.equals(""))
												{
													new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
												}
												else
												{
													MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");
													AccreditationExport.exportOfficialById(compnum, true);
													MainFrame.getInstance().setPdfMode("");
									
													String registraotor_final=""+(registrator+0);
													String registraotor_email_final=officialemail;
													
													try
													{       
											    		File file = new File("temp/accreditation-pdfexport.pdf");
											    		if(file.exists())
											    		{       	
											    			URL url=new URL(AppConstants.getAccreditationUploadUrl());
											    			HttpConnection con=new HttpConnection(url);
											    			
											    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
											    			
											    			if(!registraotor_email_final.equals(""))
											    			{
											    				con.uploadFile(control, file ,"accreditation.pdf", registraotor_email_final);
											    			}
											    			else
											    			{
											    				con.uploadFile(control, file ,"accreditation.pdf", registraotor_final);
											    			}
											    			String response=con.getResponse();
											    			
											    			responseall.append(clubname+": "+lastname+" -> "+response + "\n");
																								    			
											    			con=null;
											    			url=null;
											    			
											    			if(response.indexOf("successfully")>-1)
											    			{
											    				OfficialDao.markSent(EventData.getInstance().getNumber(), compnum);
											    			}
											    		}      
													}
													catch (Exception e)
													{
														new MessageDialog(e.getMessage());
													}
												}
											}
										}
								
										return "";	
									}
									catch(Exception e){}
									return "";					
								}
						
								@Override
								protected String doInBackground() throws Exception
								{
									return runTask();	
								}
								
								protected void done()
								{
									if(!responseall.toString().equals(""))
									{
										new MessageDialog(responseall.toString());
									}
									setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}																			
							}.execute();
						}
					}					
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (cmd.equals(Translator.translate("general.seat.reservation"))&&table.getSelectedRowCount()>0)
		{
			// Listeners are notified with code 13 before the seat window opens. The last selected
			// seat is then recorded so the new window can start from it.
			MainFrame.getInstance().notifyListeners(13,"");	
			try
			{
				// A missing or null seat value falls back to an empty string.
				MainFrame.getInstance().setLastSelectedSeat(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim());
			}
			catch (Exception e)
			{
				MainFrame.getInstance().setLastSelectedSeat("");
			}
			
			try
			{
				new MainWindow();
			}
			catch(Exception e){}				
		}
		
		if (cmd.equals(Translator.translate("general.seat.reservation.delete"))&&table.getSelectedRowCount()>0)
		{
			try
			{
				if(!tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim().equals(""))
				{
					// The seat in column 23 is parsed back into an id before the reservation is
					// deleted. An empty cell skips the database call, but the cell is cleared
					// either way.
					SeatAreaDao.deleteReservation(SeatAreaPanel.parseSeatId(tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 23).toString().trim()));
				}
			}
			catch(Exception e){}
			
			tableModel.setValueAt("", table.convertRowIndexToModel(table.getSelectedRow()), 23);
		}
		
		if (cmd.equals("Einfache Parkkarte verschicken"))
		{
			JTextField field = new JTextField("");
			JTextField field4 = new JTextField("");
			
			JTextField field1 = new JTextField("");
			
			JTextField field2 = new JTextField("");
			JTextField field3 = new JTextField("");
			
			JPanel panel=new JPanel(new GridLayout(0,1));
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 1*"));
			panel.add(field);
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 2"));
			panel.add(field4);
			
			panel.add(new JLabel(Translator.translate("general.email.contact")+"*"));
			panel.add(field1);
			
			panel.add(new JLabel(Translator.translate("registration.regind.firstname")));
			panel.add(field2);
			
			panel.add(new JLabel(Translator.translate("registration.regind.lastname")));
			panel.add(field3);
			
			int result = JOptionPane.showConfirmDialog(null, panel,Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if(result == JOptionPane.OK_OPTION)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// A comment is required and must pass the quoted-text check, and the contact email
				// must be valid. Otherwise nothing is created.
				if (!InputValidator.checkQuotedTextReport(field.getText().trim(), true, 255)&&InputValidator.checkEmail(field1.getText().trim()))
				{
					Club club=new Club();
					Participant2 off = new Participant2();
							
					// All quick park cards are filed under one club with this fixed name. The club
					// is created with type 15 on first use, then read back to obtain its id.
					club=ClubQueries.findClubByName("Parkkarte(Parkkarte)");
					if(club.getId()==0)
					{
						club.setName("Parkkarte(Parkkarte)");
						club.setType(15);
						ClubQueries.insertClub(club);
						club=ClubQueries.findClubByName("Parkkarte(Parkkarte)");
					}
					
					if(club.getId()>0)
					{
						String firstname=""+field1.getText().trim();
						firstname=firstname.replaceAll("[^a-zA-Z0-9]+", "_");
						firstname="["+firstname+"]";
						// The default last name is the current time in milliseconds in brackets,
						// which keeps quick entries apart. User-entered names replace these
						// defaults only if they pass the text check.
						String lastname="["+System.currentTimeMillis()+"]";
						 
						if (!field2.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field2.getText().trim(), false, 200))
						{
							firstname=field2.getText().trim();
						}
						if (!field3.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field3.getText().trim(), false, 200))
						{
							lastname=field3.getText().trim();
						}
						off.setFirstName(firstname);
						off.setLastName(lastname);
						off.setClubId(club.getId());				
						off.setCategoryId(5);
						off.setRemark("Parkkarte");				
						off.setRegistrationDate(DateUtils.formatNow("yyyy-MM-dd"));		
						off.setEmail(field1.getText().trim());		
							
						int id=OfficialDao.insert(off);
						off.setId(id);
						
						if (off.getId()>0)
						{
							// The new official is added with category id "0", and the first
							// comment becomes the category comment. The second comment is stored
							// only when it is not empty.
							OfficialDao.addToCategory(""+off.getId(), "0", 0, field.getText().trim());
											
							if(!field4.getText().trim().equals(""))
							{
								OfficialDao.setSecondComment(0, EventData.getInstance().getNumber(), off.getId(), field4.getText().trim());
							}
						}
					}
									
					if(off.getId()>0)
					{			
						int result2 = JOptionPane.showConfirmDialog(null,Translator.translate("parkcard.send.as.email"), Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
						if(result2 == JOptionPane.OK_OPTION)
						{
							String template = AppSettings.getParticipantsCardTemplates();
							if(MainFrame.getInstance().isJudgeRole())
							{
								AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
							}
							else
							{
								AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
							}																
							AppSettings.saveSettings();
		
							MainFrame.getInstance().setPdfMode("SAVE_PDF_ONLY");							
							AccreditationExport.exportOfficialById(off.getId(), false);						
							MainFrame.getInstance().setPdfMode("");							
							AppSettings.setParticipantsCardTemplates(template);
							AppSettings.saveSettings();
							String registraotor_final=off.getRegistrator();
							try
							{
								new SwingWorker<String, String>()
								{
									protected String runTask()
									{
										try
										{       
								    		File file = new File("temp/accreditation-pdfexport.pdf");
								    		if(file.exists())
								    		{       	
								    			URL url=new URL(AppConstants.getParkingCardUploadUrl());
								    			HttpConnection con=new HttpConnection(url);
								    			
								    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");								
								    			
								    			con.uploadFile(control, file ,"parkkarte.pdf", registraotor_final);
								    			
								    			String response=con.getResponse();
								    			
								    			new MessageDialog("Upload response: " + response + "\n");
																					    			
								    			con=null;
								    			url=null;
								    			
								    			if(response.indexOf("successfully")>-1)
								    			{
								    				OfficialDao.markSent(EventData.getInstance().getNumber(), off.getId());
								    			}
								    			// The list is reloaded only when park cards are not
								    			// hidden from it. A new entry would otherwise not
								    			// show up.
								    			if(AppSettings.getSetParkingCardHideFromList().equals("false"))
								    			{
								    				resetButton.doClick();
								    			}
								    		}      
										}
										catch (Exception e)
										{
											new MessageDialog(e.getMessage());
										}
										
										return "";										
									}
								
									@Override
									protected String doInBackground() throws Exception
									{
										return runTask();	
									}
				
									protected void done()
									{
									}
		
								}.execute();
							}
							catch(Exception e)
							{
							}
						}
					}
				}
				
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (cmd.equals("Einfache Parkkarte erstellen"))
		{
			JTextField field = new JTextField("");
			JTextField field4 = new JTextField("");
					
			JTextField field5 = new JTextField("");
			JTextField field1 = new JTextField("");
			JTextField field2 = new JTextField("");
			JTextField field3 = new JTextField("");
			
			JPanel panel=new JPanel(new GridLayout(0,1));
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 1*"));
			panel.add(field);
			
			panel.add(new JLabel(Translator.translate("parkcard.comment")+" 2"));
			panel.add(field4);
			
			panel.add(new JLabel(Translator.translate("general.count")+"*"));
			panel.add(field1);field1.setText("1");
			
			panel.add(new JLabel("Beginnend mit*"));
			panel.add(field5);field5.setText("1");
			
			panel.add(new JLabel(Translator.translate("registration.regind.firstname")));
			panel.add(field2);			
			
			panel.add(new JLabel(Translator.translate("registration.regind.lastname")));
			panel.add(field3);
			
			int result = JOptionPane.showConfirmDialog(null, panel,Translator.translate("parkcard.send"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if(result == JOptionPane.OK_OPTION)
			{
				setCursor(new Cursor(Cursor.WAIT_CURSOR));				
				
				// Count and start number must both be integers. The parse fallbacks of 1 below are
				// then only a safeguard.
				if (!InputValidator.checkQuotedTextReport(field.getText().trim(), true, 255)&&InputValidator.checkInteger(field1.getText().trim())&&InputValidator.checkInteger(field5.getText().trim()))
				{
					String club="Parkkarte";
					String firstname="";
					String lastname="";
					String comment1=field.getText().trim();
					String comment2=field4.getText().trim();
					 
					if (!field2.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field2.getText().trim(), false, 200))
					{
						firstname=field2.getText().trim();
					}
					if (!field3.getText().trim().equals("")&&!InputValidator.checkBasicTextReport(field3.getText().trim(), false, 200))
					{
						lastname=field3.getText().trim();
					}
					int count=1;
					try
					{
						count=Integer.parseInt(field1.getText().trim());
					}
					catch(NumberFormatException e){}
					int startfrom=1;
					try
					{
						startfrom=Integer.parseInt(field5.getText().trim());
					}
					catch(NumberFormatException e){}
					
					String sontiges="Parkkarte";
					String template = AppSettings.getParticipantsCardTemplates();
					
					if(MainFrame.getInstance().isJudgeRole())
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_oefb_a4.prpt");
					}
					else
					{
						AppSettings.setParticipantsCardTemplates("reports/parkingcard/parking_card_default_a4.prpt");
					}
										
					MainFrame.getInstance().setPdfMode("");
					AppSettings.saveSettings();
					
					// Prints count badges from startfrom onwards without creating any database
					// entry. Empty pdf mode means the output is shown rather than only saved.
					AccreditationExport.printOfficialBadges("0", "", firstname, lastname,EventData.getInstance().getDesignation(), "", "",  "", club, sontiges, "", "", "", "0", "", "", "",comment1,"","",comment2,"", count, startfrom);
					
					AppSettings.setParticipantsCardTemplates(template);
					AppSettings.saveSettings();
				}					
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (cmd.equals(Translator.translate("Medical Test Date and Validity Period")))
		{
			DatePickerSettings dateSettings = new DatePickerSettings();
			dateSettings.setFirstDayOfWeek(DayOfWeek.MONDAY);
			
			DateTimePicker dtp = new DateTimePicker();
			dtp.getDatePicker().setSettings(dateSettings);		
			dtp.getDatePicker().setDateToToday();		
			dtp.getTimePicker().setTimeToNow();
			dtp.getTimePicker().getSettings().setAllowEmptyTimes(false);			
			// Offers the time picker menu in 15-minute steps. A null start and end leave the menu
			// covering the whole day.
			dtp.getTimePicker().getSettings().generatePotentialMenuTimes(TimePickerSettings.TimeIncrement.FifteenMinutes,null, null);
			
			JPanel pmain=new JPanel();		
			pmain.setLayout(new BorderLayout());
			pmain.add(dtp, BorderLayout.CENTER);
			
			JComboBox<String> cbvalid=new JComboBox<String>();
			cbvalid.addItem("24");
			cbvalid.addItem("48");
			cbvalid.addItem("72");
			cbvalid.addItem("96");
			cbvalid.addItem("120");
			cbvalid.addItem("144");
			cbvalid.addItem("168");
			cbvalid.addItem("192");
			cbvalid.addItem("216");
			cbvalid.addItem("240");
			
			JPanel psouth=new JPanel();
			psouth.add(new JLabel("Validity Period:"));
			psouth.add(cbvalid);
			pmain.add(psouth, BorderLayout.SOUTH);
				
			int result = JOptionPane.showConfirmDialog(null,pmain, "Medical Test Date and Validity Period", JOptionPane.OK_CANCEL_OPTION);
			if(result == JOptionPane.OK_OPTION)
			{
				Calendar testdatetime=Calendar.getInstance();
				Calendar testdatetimeend=Calendar.getInstance();
				
				try
				{
					if(dtp.getDatePicker().getDate()!=null&&dtp.getTimePicker().getTime()!=null)
					{
						LocalTime lt=dtp.getTimePicker().getTime();
						LocalDate ld=dtp.getDatePicker().getDate();
					
						// Calendar months are 0-based, so the 1-based LocalDate month is reduced
						// by one.
						testdatetime.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), lt.getHour(), lt.getMinute());
						testdatetimeend.set(ld.getYear(), ld.getMonthValue()-1, ld.getDayOfMonth(), lt.getHour(), lt.getMinute());
						
						int validity=Integer.parseInt((String)cbvalid.getSelectedItem());
						// The validity is added in hours, so the end time can fall on a later day.
						testdatetimeend.add(Calendar.HOUR, validity);
					
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						
						String comment2="";
						try
						{
							comment2=(String)tableModel.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 11);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						// The medical test entry is prepended to the existing comment as
						// "|MT|start|hours|end|", followed by the old text. For example,
						// 2024-05-01 08:00 with 48 hours gives an end of 2024-05-03 08:00.
						tableModel.setValueAt("|MT|"+sdf.format(testdatetime.getTime())+"|"+validity+"|"+sdf.format(testdatetimeend.getTime())+"|"+comment2, table.convertRowIndexToModel(table.getSelectedRow()), 11);						
					}
					else
					{
						new MessageDialog("Please select a valid Date and Time!");
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		if (cmd.equals("Reset Accreditation Print Status")&&table.getSelectedRowCount()>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			int selrows[]=table.getSelectedRows();
			for(int i=0; i<selrows.length; i++)
			{	
				String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					CoachDao.setPrintStatus(EventData.getInstance().getNumber(), compnum, "0");
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					RefereeDao2.setPrintStatus(EventData.getInstance().getNumber(), compnum, "0");
				}
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					OfficialDao.setPrintStatus(EventData.getInstance().getNumber(), compnum,"0");
				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// The print status is reset to "0" for each type. The list then reloads to show the
			// change.
			resetButton.doClick();
		}
		
		if (cmd.equals("Send Email to selection")&&table.getSelectedRowCount()>0)
		{
			ArrayList<String> clubname=new ArrayList<String>();
			ArrayList<String> clubemail=new ArrayList<String>();
			ArrayList<String> clubfile=new ArrayList<String>();
			ArrayList<Integer> sendstatus=new ArrayList<Integer>();
			
			int selrows[]=table.getSelectedRows();
			int noemails=0;
			for(int i=0; i<selrows.length; i++)
			{
				String email="";
				String name="";
				String compnum=tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString();
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					Person coach=CoachDao.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					MemberRecord coach=RefereeDao2.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					Participant2 coach=OfficialDao.findById(Integer.parseInt(compnum));
					email=coach.getEmail();
					name=coach.getFirstName()+" "+coach.getLastName();
				}
				
				// Addresses already in the list are skipped, so each address gets one mail. A
				// repeated address is not counted as missing either.
				if(email!=null&&!email.equals("")&&(!clubemail.contains(email)))
				{
					clubname.add(NameCleaner.clean(name));
					clubemail.add(email);
					clubfile.add("");
					sendstatus.add(0);
				}
				else if (email==null||email.equals(""))
				{
					noemails++;
				}
			}
		
			if(clubemail.size()>0)
			{
				final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
				AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send Email"));
				emailsender.open();
				// Enables the sender frame after opening it. The plain email path needs no
				// attachments.
				emailsender.getFrame().enable();
			}
			if(noemails>0)
			{
				new MessageDialog("Profiles without Email: "+noemails);
			}
		}
		
		if (cmd.equals("ODF - Generate Participation Update Message") && table.getSelectedRowCount()>0)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			int selrows[]=table.getSelectedRows();
			
			ArrayList<Integer> ids_coach=new ArrayList<Integer>();
			ArrayList<Integer> ids_referees=new ArrayList<Integer>();
			ArrayList<Integer> ids_officials=new ArrayList<Integer>();

			
			for(int i=0; i<selrows.length; i++)
			{
				// ODF ids are parsed to Integer. A non-numeric id aborts the handler with an
				// exception.
				Integer compnum=Integer.parseInt(tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4).toString());
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					ids_coach.add(compnum);
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					ids_referees.add(compnum);
				}
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					ids_officials.add(compnum);
				}
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// The exporter runs only if at least one id was collected.
			if(ids_coach.size()>0||ids_referees.size()>0||ids_officials.size()>0)
			{
				final ParticipantOdfExporter participantExporter=new ParticipantOdfExporter();		
				participantExporter.generate(null, ids_coach, ids_referees, ids_officials);			
			}
		}
		
		if (cmd.equals(Translator.translate("PKPASS - send by email")))
		{
			try
			{
				if(table.getSelectedRowCount()>0&&MainFrame.getInstance().getDbMode().equals("online")&&(MainFrame.getInstance().isBundesligaLogo()))
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending PKPasses. Do you want to proceed?", this)==0)
					{
						int selrows[]=table.getSelectedRows();
						// Server sending is limited to 100 rows per run. Above that the user is
						// told to split the selection.
						if(selrows.length<101)
						{
							StringBuffer responseall=new StringBuffer();
							
							new SwingWorker<String, String>()
							{
								protected String runTask()
								{
									try
									{
										setCursor(new Cursor(Cursor.WAIT_CURSOR));
										for(int i=0; i<selrows.length; i++)
										{
											int selrow=selrows[i];
											int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
											String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
											int offcatid=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 8);
																		
											String clubname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 2).toString();
											String lastname=tableModel.getValueAt(table.convertRowIndexToModel(selrow), 6).toString();
											
											int registrator=0;
											String officialemail="";
											if(type.equals(Translator.translate("accreditation.official.title")))
											{
												registrator=RegistrationQueries.getRegistratorId(compnum, offcatid);
												officialemail=OfficialDao.findById(compnum).getEmail();
												if(!InputValidator.checkEmail(officialemail))
												{
													officialemail="";
												}
												if(registrator<=0&&officialemail.equals(""))
												{
													new MessageDialog(clubname+": "+lastname+" -> No Email or online user found!");
												}
												else
												{
													String registraotor_final=""+(registrator+0);
													String registraotor_email_final=officialemail;
													
													PassData passbean=PassBuilder.buildOfficialPass(compnum);										
													boolean isok=PassBuilder.createAndSavePass(passbean);
													
													try
													{       
											    		// The pass is read from out/ under its sanitized
											    		// pass name. The upload goes ahead only if creation
											    		// reported success and the file exists.
											    		File file = new File("out/"+InputValidator.sanitizeFileName(passbean.getPassName())+".pkpass");
											    		if(isok&&file.exists())
											    		{       	
											    			URL url=new URL(AppConstants.getPkpassUploadUrl());
											    			HttpConnection con=new HttpConnection(url);
											    			
											    			String control = URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId()+"_"+EventData.getInstance().getNumber()), "UTF-8");
											    			
											    			if(!registraotor_email_final.equals(""))
											    			{
											    				con.uploadFile(control, file ,InputValidator.sanitizeFileName(passbean.getPassName())+".pkpass", registraotor_email_final);
											    			}
											    			else
											    			{
											    				con.uploadFile(control, file ,InputValidator.sanitizeFileName(passbean.getPassName())+".pkpass", registraotor_final);
											    			}
											    			String response=con.getResponse();
											    			
											    			responseall.append(clubname+": "+lastname+" -> "+response + "\n");
																								    			
											    			con=null;
											    			url=null;
											    			
											    			// A log entry is written for every upload attempt,
											    			// whatever the server reply.
											    			PassDao.addLog(""+EventData.getInstance().getNumber(), "4", ""+compnum, ""+MainFrame.getInstance().getUserId(), "PKPASS");
											    		}
											    		else
											    		{
											    			new MessageDialog("PKPASS could not be created: "+clubname+": "+lastname+"!");
											    		}     
													}
													catch (Exception e)
													{
														new MessageDialog(e.getMessage());
													}
												}
											}
										}
								
										return "";	
									}
									catch(Exception e){}
									return "";					
								}
						
								@Override
								protected String doInBackground() throws Exception
								{
									return runTask();	
								}
								
								protected void done()
								{
									if(!responseall.toString().equals(""))
									{
										new MessageDialog(responseall.toString());
									}
									setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}	
													
							}.execute();
						}
						else
						{
							new MessageDialog("Attention: more than 100 entries selected.\nPlease select max. 100 entries to send the Emails via our server!");
						}
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (cmd.equals(Translator.translate("PKPASS - send by email (SMTP)")))
		{
			try
			{
				if(table.getSelectedRowCount()>0)
				{
					if(QuestionDialog.confirm (table.getSelectedRowCount()+" Entries selected for sending PKPasses. Do you want to proceed?", this)==0)
					{
						int selrows[]=table.getSelectedRows();
						
						StringBuffer responseall=new StringBuffer();
						
						new SwingWorker<String, String>()
						{
							protected String runTask()
							{
								try
								{
									ArrayList<String> clubname=new ArrayList<String>();
									ArrayList<String> clubemail=new ArrayList<String>();
									ArrayList<String> clubfile=new ArrayList<String>();
									ArrayList<Integer> sendstatus=new ArrayList<Integer>();
									int noemails=0;
									
									setCursor(new Cursor(Cursor.WAIT_CURSOR));
									for(int i=0; i<selrows.length; i++)
									{
										int selrow=selrows[i];
										String email="";
										String name="";
										int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 4);
										String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrow), 7);
										
										if(type.equals(Translator.translate("accreditation.official.title")))
										{
											Participant2 official=OfficialDao.findById(compnum);
											email=official.getEmail();
											name=official.getFirstName()+" "+official.getLastName();
											
											// Invalid addresses are blanked and counted as
											// missing. Only officials are processed in this SMTP
											// path.
											if(!InputValidator.checkEmail(email))
											{
												email="";
											}
											
											if(email!=null&&!email.equals(""))
											{
												clubname.add(NameCleaner.clean(name));
												clubemail.add(email);
												
												PassData passbean=PassBuilder.buildOfficialPass(compnum);										
												boolean isok=PassBuilder.createAndSavePass(passbean);
													
												File file = new File("out/"+InputValidator.sanitizeFileName(passbean.getPassName())+".pkpass");
									    		if(isok&&file.exists())
									    		{
									    			// A pass that could not be built still leaves an
									    			// entry with an empty attachment, so the lists stay
									    			// aligned.
									    			clubfile.add("out/"+InputValidator.sanitizeFileName(passbean.getPassName())+".pkpass");
									    			PassDao.addLog(""+EventData.getInstance().getNumber(), "4", ""+compnum, ""+MainFrame.getInstance().getUserId(), "PKPASS");
									    		}
									    		else
									    		{
									    			clubfile.add("");
									    		}
												
												sendstatus.add(0);													
											}
											else if(email==null||email.equals(""))
											{
												noemails++;
											}
										}																												
									}
								
									if(clubemail.size()>0)
									{
										final SendLogPanel clep = new SendLogPanel(clubname,clubemail,clubfile,sendstatus);
										AccreditationMailSender emailsender = new AccreditationMailSender(clep,Translator.translate("Send PKPASS"));
										emailsender.open();
									}
									
									if(noemails>0)
									{
										new MessageDialog("Profiles without Email: "+noemails);
									}		
															
									return "";	
								}
								catch(Exception e){}
								return "";					
							}
					
							@Override
							protected String doInBackground() throws Exception
							{
								return runTask();	
							}
							
							protected void done()
							{
								if(!responseall.toString().equals(""))
								{
									new MessageDialog(responseall.toString());
								}
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}	
												
						}.execute();
					}
				}
				else
				{
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		if (cmd.equals("Select clubs with no athletes"))
		{				
			ArrayList<String> clubsAthlete=ClubQueries.listEntryClubNames();
			
			// Walks the view rows and maps each to the model. It adds to the current selection and
			// does not replace it.
			for(int i=0; i<table.getRowCount(); i++)
			{	
				String club=tableModel.getValueAt(table.convertRowIndexToModel(i), 2).toString();
				if (!clubsAthlete.contains(club))
				{
					table.addRowSelectionInterval(i,i);
				}
			}
		}
		
		if(cmd.equals("Format Names: LASTNAME Firstname")&&table.getSelectedRowCount()>0)
		{
			int selrows[]=table.getSelectedRows();
			for(int i=0; i<selrows.length; i++)
			{	
				int compnum=(Integer)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 4);
				String type=(String)tableModel.getValueAt(table.convertRowIndexToModel(selrows[i]), 7);
				if(type.equals(Translator.translate("accreditation.official.title")))
				{
					Participant2 ath=OfficialDao.findById(compnum);
					if(ath.getId()>0)
					{
						// Last names are upper-cased after normalisation, while first names are
						// only normalised. Entries with an id of 0 or less are left alone.
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						OfficialDao.update(ath);
					}
				}
				if(type.equals(Translator.translate("accreditation.coach.title")))
				{
					Person ath=CoachDao.findById(compnum);
					if(ath.getId()>0)
					{
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						CoachDao.update(ath);
					}
				}
				if(type.equals(Translator.translate("accreditation.referee.title")))
				{
					MemberRecord ath=RefereeDao2.findById(compnum);
					if(ath.getId()>0)
					{
						String ln=Athlete.normalizeLastName(ath.getLastName()).toUpperCase();
						String fn=Athlete.normalizeFirstName(ath.getFirstName());
						ath.setLastName(ln);
						ath.setFirstName(fn);	
						RefereeDao2.update(ath);
					}
				}
			}
			resetButton.doClick();
		}
		
		if(cmd.equals("Find special characters in names"))
		{
			selectIncompleteRows();
		}
	}
}
