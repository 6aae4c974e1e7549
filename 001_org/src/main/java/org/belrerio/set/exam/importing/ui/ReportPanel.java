/*
 * Builds a scrollable Swing panel holding two expanded task panes of hyperlinks: one launches
 * referee exam and officials reports, the other launches referee charts. The constructor calls
 * buildLayout first, which creates the container and every link and listener, and then wraps that
 * container in a scroll pane. The exam result links load all exams from ExamDao and show a modal
 * list. They pick a report template path from the chosen exam title and the event designation,
 * then pass the exam's scoring id and a numeric argument to RefereeExamResultsReport. The chart
 * links share one checkbox, read at click time. The examiner links call the chart once per
 * selected examiner, keyed by the nation of that examiner's club.
 */
package org.belrerio.set.exam.importing.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdom.Document;
import org.belrerio.set.ac.refereeexam.RefereeExamGroupsReport;
import org.belrerio.set.ac.refereeexam.RefereeExamResultsReport;
import org.belrerio.set.ac.refereeexam.RefereeExamStatisticsReport;
import org.belrerio.set.ac.refereeexam.RefereeExaminerGroupsReport;
import org.belrerio.set.chart.nomination.RefereeReports;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;
import org.belrerio.set.participation.OfficialsParticipationReport;

/**
 * Panel whose whole content is one scroll pane around the task pane container, so the list of
 * links can scroll when the panel is smaller than the panes.
 */
public class ReportPanel extends JPanel {
	
	private static final long serialVersionUID = 1409043165782161126L;
	/**
	 * Created in buildLayout and holds both task panes; it is null until buildLayout has run,
	 * which is why the constructor calls it before wrapping it.
	 */
	private JXTaskPaneContainer taskPanes;
    /**
     * Shared by all five RC analysis links; each listener calls isSelected only when clicked, so
     * the current tick state is passed on every click.
     */
    private JCheckBox avgValuesCheckBox;
	
	/**
	 * buildLayout must come first because it assigns taskPanes; adding it earlier would wrap a
	 * null component. GridLayout(1, 1) stretches the single scroll pane over the whole panel.
	 */
	public ReportPanel() {
		buildLayout();
		this.setLayout(new GridLayout(1, 1));
		this.add(new JScrollPane(taskPanes));
	}
	
	private void buildLayout() {

		// Never added to the panel; it only supplies the default label foreground colour, so every
		// hyperlink keeps the same colour before and after being clicked.
		JLabel reflabel = new JLabel();
		
		taskPanes = new JXTaskPaneContainer();
		taskPanes.setOpaque(true);
		
		JXTaskPane tpreports = new JXTaskPane();
		tpreports.setTitle(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
		tpreports.setSpecial(false);
		tpreports.setCollapsed(false);

		JXHyperlink jpdeployment = new JXHyperlink();
		jpdeployment.setOverrulesActionOnClick(true);
		jpdeployment.setUnclickedColor(reflabel.getForeground());
		jpdeployment.setClickedColor(reflabel.getForeground());
		jpdeployment.setIcon(new ImageIcon("images/report.png"));
		jpdeployment.setText("Referee Exam Assignment and Result");
		jpdeployment.setToolTipText("Referee Exam Assignment and Result");
		jpdeployment.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Constructing the report object is the entire action; each click builds a new
				// instance with a new empty JDOM Document.
				new RefereeExamGroupsReport(new Document());
			}
		});		

		JXHyperlink jpdeployment2 = new JXHyperlink();
		jpdeployment2.setOverrulesActionOnClick(true);
		jpdeployment2.setUnclickedColor(reflabel.getForeground());
		jpdeployment2.setClickedColor(reflabel.getForeground());
		jpdeployment2.setIcon(new ImageIcon("images/report.png"));
		jpdeployment2.setText("Referee Exam Assignment - Examiners");
		jpdeployment2.setToolTipText("Referee Exam Assignment - Examiners");
		jpdeployment2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Same pattern as the previous link, but for the examiner groups report.
				new RefereeExaminerGroupsReport(new Document());
			}
		});		

		JXHyperlink jpindresultspass = new JXHyperlink();
		jpindresultspass.setOverrulesActionOnClick(true);
		jpindresultspass.setUnclickedColor(reflabel.getForeground());
		jpindresultspass.setClickedColor(reflabel.getForeground());
		jpindresultspass.setIcon(new ImageIcon("images/report.png"));
		jpindresultspass.setText("Individual Result Report (Pass)");
		jpindresultspass.setToolTipText("Individual Result Report (Pass)");
		jpindresultspass.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// Exams are loaded again on every click, so the list shows the current data;
				// examnames is filled in the same order, so list index i matches exams index i,
				// which the scoring id lookup below depends on.
				Vector<Scoring> exams = ExamDao.getAllExams();
				Vector<String> examnames = new Vector<String>();
								
				for (int i = 0; i < exams.size(); i++) {
					examnames.addElement(exams.get(i).getTitle());
				}
				
				JList<String> jlist = new JList<String>(examnames); 
				// A contiguous range can be selected, but only getSelectedIndex is read, which
				// gives the lowest selected index, so just one exam is used.
				jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);		
				// The dialog is modal and uses -1, the value of JOptionPane.PLAIN_MESSAGE, so it
				// shows no icon; the list's selection is read only after the user closes it.
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select an Exam", -1);

				// An index of -1 means the dialog was closed with nothing selected, and the click
				// then does nothing.
				if (jlist.getSelectedIndex() > -1) {
					
					// Kumite is the default template; any exam title containing "kata" in any
					// letter case switches it, e.g. "Kata Exam 2" lowercases to "kata exam 2" and
					// selects result_ind_wkf_kata.prpt.
					String reportFileName = "reports/refereeexam/result_ind_wkf_kumite.prpt";
					if (jlist.getSelectedValue().toLowerCase().indexOf("kata") > -1) {
						reportFileName = "reports/refereeexam/result_ind_wkf_kata.prpt";
				    }
					
					// This check is case-sensitive on the event designation; when it contains
					// "EKF" the federation part of the path is swapped, e.g.
					// result_ind_wkf_kata.prpt becomes result_ind_ekf_kata.prpt.
					if (EventData.getInstance().getDesignationAndStartDate().indexOf("EKF") > -1) {
						reportFileName = reportFileName.replace("_wkf_","_ekf_");
					}
					
					// Uses the same template as the fail link below; the two differ only in this
					// last argument, 2 here and 1 there.
					new RefereeExamResultsReport(new Document(), exams.get(jlist.getSelectedIndex()).getScoringId(), reportFileName, 2);
				}
			}
		});
		
		JXHyperlink jpindresultspassdiploma = new JXHyperlink();
		jpindresultspassdiploma.setOverrulesActionOnClick(true);
		jpindresultspassdiploma.setUnclickedColor(reflabel.getForeground());
		jpindresultspassdiploma.setClickedColor(reflabel.getForeground());
		jpindresultspassdiploma.setIcon(new ImageIcon("images/report.png"));
		jpindresultspassdiploma.setText("Individual Result Diploma (Pass)");
		jpindresultspassdiploma.setToolTipText("Individual Result Diploma (Pass)");
		jpindresultspassdiploma.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				Vector<Scoring> exams;
				exams = ExamDao.getAllExams();
				Vector<String> examnames = new Vector<String>();
								
				for (int i = 0; i < exams.size(); i++) {
					examnames.addElement(exams.get(i).getTitle());
				}
				
				JList<String> jlist=new JList<String>(examnames); 
				jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);		        
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select an Exam", -1);  
				if (jlist.getSelectedIndex() > -1) {
					// Same selection flow and kata/EKF rules as the result report, but with
					// diploma templates, e.g. a kumite exam at an EKF event gives
					// diploma_ind_ekf_kumite.prpt.
					String reportFileName = "reports/refereeexam/diploma_ind_wkf_kumite.prpt";
					if (jlist.getSelectedValue().toLowerCase().indexOf("kata") > -1) {
						reportFileName = "reports/refereeexam/diploma_ind_wkf_kata.prpt";
					}
					
					if (EventData.getInstance().getDesignationAndStartDate().indexOf("EKF") > -1) {
						reportFileName = reportFileName.replace("_wkf_","_ekf_");
					}

					// Passes 2 as its last argument, like the pass result report.
					new RefereeExamResultsReport(new Document(), exams.get(jlist.getSelectedIndex()).getScoringId(), reportFileName, 2);
				}
			}
		});
		
		JXHyperlink jpindresultsfail = new JXHyperlink();
		jpindresultsfail.setOverrulesActionOnClick(true);
		jpindresultsfail.setUnclickedColor(reflabel.getForeground());
		jpindresultsfail.setClickedColor(reflabel.getForeground());
		jpindresultsfail.setIcon(new ImageIcon("images/report.png"));
		jpindresultsfail.setText("Individual Result Report (Fail)");
		jpindresultsfail.setToolTipText("Individual Result Report (Fail)");
		jpindresultsfail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				Vector<Scoring> exams;
				exams = ExamDao.getAllExams();
				Vector<String> examnames = new Vector<String>();
								
				for (int i = 0; i < exams.size(); i++) {
					examnames.addElement(exams.get(i).getTitle());
				}
				
				JList<String> jlist = new JList<String>(examnames); 
				jlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);		        
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select an Exam", -1);  
				if (jlist.getSelectedIndex() > -1) {
					
					String reportFileName = "reports/refereeexam/result_ind_wkf_kumite.prpt";
					if (jlist.getSelectedValue().toLowerCase().indexOf("kata") > -1) {
						reportFileName = "reports/refereeexam/result_ind_wkf_kata.prpt";
					}

					if (EventData.getInstance().getDesignationAndStartDate().indexOf("EKF") > -1) {
						reportFileName = reportFileName.replace("_wkf_","_ekf_");
					}

				    
				    // Only this last argument, 1, separates this link from the pass report, which
				    // passes 2 with the identical template path.
				    new RefereeExamResultsReport(new Document(), exams.get(jlist.getSelectedIndex()).getScoringId(), reportFileName, 1);
				}
			}
		});
		
		JXHyperlink miReport_OfficialsCat = new JXHyperlink();
		miReport_OfficialsCat.setOverrulesActionOnClick(true);
		miReport_OfficialsCat.setUnclickedColor(reflabel.getForeground());
		miReport_OfficialsCat.setClickedColor(reflabel.getForeground());
		miReport_OfficialsCat.setIcon(new ImageIcon("images/report.png"));
		miReport_OfficialsCat.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		miReport_OfficialsCat.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		miReport_OfficialsCat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each officials report gets the current event number followed by two empty
				// strings.
				new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", "");
			}
		});		

		JXHyperlink miReport_OfficialsCatClub = new JXHyperlink();
		miReport_OfficialsCatClub.setOverrulesActionOnClick(true);
		miReport_OfficialsCatClub.setUnclickedColor(reflabel.getForeground());
		miReport_OfficialsCatClub.setClickedColor(reflabel.getForeground());
		miReport_OfficialsCatClub.setIcon(new ImageIcon("images/report.png"));
		// Reuses the officials category label with a translated suffix, so the two links share
		// their first words.
		miReport_OfficialsCatClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat") + " " + Translator.translate("general.by.club"));
		miReport_OfficialsCatClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat") + " " + Translator.translate("general.by.club"));
		miReport_OfficialsCatClub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new OfficialsClubReport(EventData.getInstance().getNumber(), "", "");
			}
		});		

		JXHyperlink miReport_OfficialsCountry = new JXHyperlink();
		miReport_OfficialsCountry.setOverrulesActionOnClick(true);
		miReport_OfficialsCountry.setUnclickedColor(reflabel.getForeground());
		miReport_OfficialsCountry.setClickedColor(reflabel.getForeground());
		miReport_OfficialsCountry.setIcon(new ImageIcon("images/report.png"));
		miReport_OfficialsCountry.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		miReport_OfficialsCountry.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		miReport_OfficialsCountry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new OfficialsCountryReport(EventData.getInstance().getNumber(), "", "");
			}
		});		

		JXHyperlink miReport_OfficialsClub = new JXHyperlink();
		miReport_OfficialsClub.setOverrulesActionOnClick(true);
		miReport_OfficialsClub.setUnclickedColor(reflabel.getForeground());
		miReport_OfficialsClub.setClickedColor(reflabel.getForeground());
		miReport_OfficialsClub.setIcon(new ImageIcon("images/report.png"));
		miReport_OfficialsClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		miReport_OfficialsClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		miReport_OfficialsClub.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Despite the link name, this one constructs ClubOfficialsReport, while the link
				// above it constructs OfficialsCountryReport.
				new ClubOfficialsReport(EventData.getInstance().getNumber(), "", "");
			}
		});	

		JXHyperlink miReport_ParticipationCount_Officials = new JXHyperlink();
		miReport_ParticipationCount_Officials.setOverrulesActionOnClick(true);
		miReport_ParticipationCount_Officials.setUnclickedColor(reflabel.getForeground());
		miReport_ParticipationCount_Officials.setClickedColor(reflabel.getForeground());
		miReport_ParticipationCount_Officials.setIcon(new ImageIcon("images/report.png"));
		// Text joins two translated keys with " - ", so the shown label follows the current
		// language.
		miReport_ParticipationCount_Officials.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCount_Officials.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCount_Officials.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new OfficialsParticipationReport(EventData.getInstance().getNumber(), "", "");
			}
		});	

		JXHyperlink miReport_Stats = new JXHyperlink();
		miReport_Stats.setOverrulesActionOnClick(true);
		miReport_Stats.setUnclickedColor(reflabel.getForeground());
		miReport_Stats.setClickedColor(reflabel.getForeground());
		miReport_Stats.setIcon(new ImageIcon("images/report.png"));
		miReport_Stats.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		miReport_Stats.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		miReport_Stats.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Statistics link, also keyed by the current event number.
				new RefereeExamStatisticsReport(EventData.getInstance().getNumber(), "", "");
			}
		});	
		
		// The order of these calls sets the display order; each JLabel holding three spaces acts
		// as a blank row that separates groups of links.
		tpreports.add(jpdeployment);
		tpreports.add(jpdeployment2);
		tpreports.add(new JLabel("   "));
		tpreports.add(jpindresultspass);
		tpreports.add(jpindresultsfail);
		tpreports.add(new JLabel("   "));
		tpreports.add(jpindresultspassdiploma);
		tpreports.add(new JLabel("   "));
		tpreports.add(miReport_Stats);
		tpreports.add(new JLabel("   "));
		tpreports.add(miReport_ParticipationCount_Officials);
		tpreports.add(miReport_OfficialsCat);
		tpreports.add(miReport_OfficialsCatClub);
		tpreports.add(miReport_OfficialsCountry);
		tpreports.add(miReport_OfficialsClub);
		
		// The reports pane is added first, so it appears above the charts pane.
		taskPanes.add(tpreports);
		
		JXTaskPane tpviewchart = new JXTaskPane();
		// Title joins two translated keys, just like the participation count label.
		tpviewchart.setTitle(Translator.translate("main.border.nominations.reports") + " - " + Translator.translate("general.chart"));
		tpviewchart.setSpecial(false);
		tpviewchart.setCollapsed(false);

		JXHyperlink jbNatNennChartBar = new JXHyperlink();
		jbNatNennChartBar.setOverrulesActionOnClick(true);
		jbNatNennChartBar.setUnclickedColor(reflabel.getForeground());
		jbNatNennChartBar.setClickedColor(reflabel.getForeground());
		jbNatNennChartBar.setIcon(new ImageIcon("images/chart_bar.png"));
		jbNatNennChartBar.setText(Translator.translate("main.menu.nominations.report.nations"));
		jbNatNennChartBar.setToolTipText(Translator.translate("main.menu.nominations.report.nations"));
		jbNatNennChartBar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The bar and pie links have the same text and call the same method; they differ
				// only in the icon and in this argument, 0 here and 1 for the pie link.
				RefereeReports.refereeNationsReport(0);
			}
		});		
		JXHyperlink jbNatNennChartPie = new JXHyperlink();
		jbNatNennChartPie.setOverrulesActionOnClick(true);
		jbNatNennChartPie.setUnclickedColor(reflabel.getForeground());
		jbNatNennChartPie.setClickedColor(reflabel.getForeground());
		jbNatNennChartPie.setIcon(new ImageIcon("images/chart_pie.png"));
		jbNatNennChartPie.setText(Translator.translate("main.menu.nominations.report.nations"));
		jbNatNennChartPie.setToolTipText(Translator.translate("main.menu.nominations.report.nations"));
		jbNatNennChartPie.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				RefereeReports.refereeNationsReport(1);
			}
		});		
		
		tpviewchart.add(jbNatNennChartBar);
		tpviewchart.add(jbNatNennChartPie);
		
		JXHyperlink chartRcScoresKata = new JXHyperlink();
		chartRcScoresKata.setOverrulesActionOnClick(true);
		chartRcScoresKata.setUnclickedColor(reflabel.getForeground());
		chartRcScoresKata.setClickedColor(reflabel.getForeground());
		chartRcScoresKata.setIcon(new ImageIcon("images/chart_pie.png"));
		chartRcScoresKata.setText("RC Scores Analysis Kata");
		chartRcScoresKata.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The third argument is 0 for both plain RC score charts, while the member
				// analysis links pass a nation id in that position.
				RefereeReports.refereeAverageChart("RC Scores Analysis Kata", "kata", 0, avgValuesCheckBox.isSelected());
			}
		});		

		JXHyperlink chartRcScoresKumite = new JXHyperlink();
		chartRcScoresKumite.setOverrulesActionOnClick(true);
		chartRcScoresKumite.setUnclickedColor(reflabel.getForeground());
		chartRcScoresKumite.setClickedColor(reflabel.getForeground());
		chartRcScoresKumite.setIcon(new ImageIcon("images/chart_pie.png"));
		chartRcScoresKumite.setText("RC Scores Analysis Kumite");
		chartRcScoresKumite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				RefereeReports.refereeAverageChart("RC Scores Analysis Kumite", "kumite", 0, avgValuesCheckBox.isSelected());
			}
		});	
				
		JXHyperlink chartRcScoresCountry = new JXHyperlink();
		chartRcScoresCountry.setOverrulesActionOnClick(true);
		chartRcScoresCountry.setUnclickedColor(reflabel.getForeground());
		chartRcScoresCountry.setClickedColor(reflabel.getForeground());
		chartRcScoresCountry.setIcon(new ImageIcon("images/chart_pie.png"));
		chartRcScoresCountry.setText("RC Member Analysis All");
		chartRcScoresCountry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// Examiners for the current event are loaded on each click; listModel is filled in
				// the same order, so a selected list index maps straight back into examiners.
				ArrayList<MemberRecord> examiners = ExamDao.getExaminers(EventData.getInstance().getNumber(), 0);
				DefaultListModel<String> listModel = new DefaultListModel<String>();
				for (int i = 0; i < examiners.size(); i++) {
					MemberRecord mr = examiners.get(i);
					// Shown names are first and last name joined by a space; two examiners with
					// the same name appear as identical rows, and only their position tells them
					// apart.
					listModel.addElement(mr.getFirstName() + " " + mr.getLastName());
				}
				
				JList<String> jlist=new JList<String>(listModel); 
				// Several examiners may be picked at once, unlike the single exam choice in the
				// report links.
				jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);		        
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select Examiners", -1);

				// With no selection nothing is charted.
				if (jlist.getSelectedValuesList().size() > 0) {
					// Each selected examiner gives one chart call; e.g. picking two examiners
					// whose clubs share a nation calls the chart twice with the same nation id.
					for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
						// The selected index is mapped back to its MemberRecord, whose club number
						// is resolved to a Club; only that club's nation id reaches the chart.
						Club club = ClubQueries.findClubByNumber(examiners.get(jlist.getSelectedIndices()[i]).getClubNumber());
						// The empty category string is what separates this link from the kata and
						// kumite variants below.
						RefereeReports.refereeAverageChart("RC Member Analysis All", "", club.getNationId(), avgValuesCheckBox.isSelected());
					}					
				}
			}
		});	

		JXHyperlink chartRcScoresCountryKata = new JXHyperlink();
		chartRcScoresCountryKata.setOverrulesActionOnClick(true);
		chartRcScoresCountryKata.setUnclickedColor(reflabel.getForeground());
		chartRcScoresCountryKata.setClickedColor(reflabel.getForeground());
		chartRcScoresCountryKata.setIcon(new ImageIcon("images/chart_pie.png"));
		chartRcScoresCountryKata.setText("RC Member Analysis Kata");
		chartRcScoresCountryKata.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// Same examiner loading and index mapping as the previous link.
				ArrayList<MemberRecord> examiners = ExamDao.getExaminers(EventData.getInstance().getNumber(), 0);
				DefaultListModel<String> listModel = new DefaultListModel<String>();
				for (int i = 0; i < examiners.size(); i++) {
					MemberRecord mr = examiners.get(i);
					listModel.addElement(mr.getFirstName() + " " + mr.getLastName());
				}
				
				JList<String> jlist = new JList<String>(listModel); 
				jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);		        
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select Examiners", -1);

				if (jlist.getSelectedValuesList().size() > 0) {
					for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
						Club club = ClubQueries.findClubByNumber(examiners.get(jlist.getSelectedIndices()[i]).getClubNumber());
						// Identical flow to the previous link, with the category filter set to
						// "kata".
						RefereeReports.refereeAverageChart("RC Member Analysis Kata", "kata", club.getNationId(), avgValuesCheckBox.isSelected());
					}					
				}
			}
		});	

		JXHyperlink chartRcScoresCountryKumite = new JXHyperlink();
		chartRcScoresCountryKumite.setOverrulesActionOnClick(true);
		chartRcScoresCountryKumite.setUnclickedColor(reflabel.getForeground());
		chartRcScoresCountryKumite.setClickedColor(reflabel.getForeground());
		chartRcScoresCountryKumite.setIcon(new ImageIcon("images/chart_pie.png"));
		chartRcScoresCountryKumite.setText("RC Member Analysis Kumite");
		chartRcScoresCountryKumite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// Same examiner loading and index mapping as the previous links.
				ArrayList<MemberRecord> examiners = ExamDao.getExaminers(EventData.getInstance().getNumber(), 0);
				DefaultListModel<String> listModel = new DefaultListModel<String>();
				for (int i = 0; i < examiners.size(); i++) {
					MemberRecord mr = examiners.get(i);
					listModel.addElement(mr.getFirstName() + " " + mr.getLastName());
				}
				
				JList<String> jlist = new JList<String>(listModel); 
				jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);		        
				JOptionPane.showMessageDialog(null, new JScrollPane(jlist), "Select Examiners", -1);

				if (jlist.getSelectedValuesList().size() > 0) {
					for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
						Club club = ClubQueries.findClubByNumber(examiners.get(jlist.getSelectedIndices()[i]).getClubNumber());
						// Identical flow again, with the category filter set to "kumite".
						RefereeReports.refereeAverageChart("RC Member Analysis Kumite", "kumite", club.getNationId(), avgValuesCheckBox.isSelected());
					}					
				}
			}
		});	
		
		// Created only after the listeners that use it, which works because they dereference it
		// when clicked rather than when built; it starts unticked.
		avgValuesCheckBox = new JCheckBox("show avg scores values instead of percentage", false);
		
		tpviewchart.add(new JLabel("   "));
		// Placed before the RC chart links as their shared option.
		tpviewchart.add(avgValuesCheckBox);
		tpviewchart.add(chartRcScoresKata);
		tpviewchart.add(chartRcScoresKumite);
		tpviewchart.add(new JLabel("   "));
		tpviewchart.add(chartRcScoresCountry);
		tpviewchart.add(chartRcScoresCountryKata);
		tpviewchart.add(chartRcScoresCountryKumite);
		

		// Added second, so the charts pane sits below the reports pane in the scrollable
		// container.
		taskPanes.add(tpviewchart);
		
	}


}
