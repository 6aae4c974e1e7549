/*
 * Builds an expanded task pane of hyperlinks for accreditation output in a two-column grid. The
 * first four rows pair a by-club link with a by-person link for competitors, coaches, referees and
 * officials. Below them are a combined by-club link and a row holding the template and press
 * links. The constructor stores the event title before building every link in one pass, and all
 * labels are translated once at that time. By-club links construct a SelectionFrame with a fixed
 * numeric code, by-person links construct a ReportLauncher with the stored title and a translated
 * report name, and the template and press links call static methods.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.clubreport.ReportLauncher;

/**
 * All content lives in one grid panel added at the end of buildControls; nothing is rebuilt later,
 * so a change of language after construction leaves the labels as they were.
 */
public class AccreditationTaskPane extends JXTaskPane {
	private static final long serialVersionUID = 7943843465802305323L;
	/**
	 * Read by the by-person listeners when a link is clicked, not when it is built; it is assigned
	 * only in the constructor.
	 */
	private String eventTitle;
	
	
	/**
	 * The title is assigned before buildControls runs; a null title is stored as is and only
	 * reaches ReportLauncher when a by-person link is clicked.
	 */
	public AccreditationTaskPane(String title) {
		eventTitle=title;
		buildControls();
	}



	/**
	 * Every link follows one recipe: the same colour whether clicked or not, the same icon, a
	 * translated label and tooltip, and an action listener. The links are then placed in the grid
	 * in the order they are added.
	 */
	private void buildControls() {
		setTitle(org.belrerio.set.i18n2.Translator.translate("accreditation"));
		setSpecial(false);
		setCollapsed(false);

		// only used to give the links the default label foreground colour
		JLabel reflabel=new JLabel();

		final JXHyperlink jbSD=new JXHyperlink();
		jbSD.setOverrulesActionOnClick(true);
		// Setting the unclicked and clicked colours to the same label foreground means a visited
		// link looks exactly like a fresh one.
		jbSD.setUnclickedColor(reflabel.getForeground());
		jbSD.setClickedColor(reflabel.getForeground());
		// The string constructor treats this as a file path, so it resolves against the working
		// directory and only finds the image when the program starts from the folder that holds
		// images.
		jbSD.setIcon(new ImageIcon("images/sd.png"));
		// The label joins two translations, for example the competitor text followed by " (", the
		// by-club text and ")". The matching by-person link differs only in its second key.
		jbSD.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbSD.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor"));
		jbSD.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// Each click constructs a new SelectionFrame with this code and keeps no reference
				// to it. The other by-club links do the same with 28, 29, 33 and 101.
				new org.belrerio.set.selection.SelectionFrame(27);
			}
		});
		final JXHyperlink jbSDp=new JXHyperlink();
		jbSDp.setOverrulesActionOnClick(true);
		jbSDp.setUnclickedColor(reflabel.getForeground());
		jbSDp.setClickedColor(reflabel.getForeground());
		jbSDp.setIcon(new ImageIcon("images/sd.png"));
		jbSDp.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbSDp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor"));
		jbSDp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// The report name is translated at click time, unlike the label, and is passed
				// with the event title to a fresh ReportLauncher.
				new ReportLauncher (eventTitle, org.belrerio.set.i18n2.Translator.translate("report.nom.all"));
			}
		});
		final JXHyperlink jbCD=new JXHyperlink();
		jbCD.setOverrulesActionOnClick(true);
		jbCD.setUnclickedColor(reflabel.getForeground());
		jbCD.setClickedColor(reflabel.getForeground());
		jbCD.setIcon(new ImageIcon("images/sd.png"));
		jbCD.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.coach")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbCD.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.coach"));
		jbCD.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.selection.SelectionFrame(28);	
			}
		});
		final JXHyperlink jbCDp=new JXHyperlink();
		jbCDp.setOverrulesActionOnClick(true);
		jbCDp.setUnclickedColor(reflabel.getForeground());
		jbCDp.setClickedColor(reflabel.getForeground());
		jbCDp.setIcon(new ImageIcon("images/sd.png"));
		jbCDp.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.coach")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbCDp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.coach"));
		jbCDp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher (eventTitle, org.belrerio.set.i18n2.Translator.translate("report.nom.all.coaches"));	
			}
		});
		final JXHyperlink jbRD=new JXHyperlink();
		jbRD.setOverrulesActionOnClick(true);
		jbRD.setUnclickedColor(reflabel.getForeground());
		jbRD.setClickedColor(reflabel.getForeground());
		jbRD.setIcon(new ImageIcon("images/sd.png"));
		jbRD.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.referee")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbRD.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.referee"));

		jbRD.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.selection.SelectionFrame(29);	
			}
		});
		final JXHyperlink jbRDp=new JXHyperlink();
		jbRDp.setOverrulesActionOnClick(true);
		jbRDp.setUnclickedColor(reflabel.getForeground());
		jbRDp.setClickedColor(reflabel.getForeground());
		jbRDp.setIcon(new ImageIcon("images/sd.png"));
		jbRDp.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.referee")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbRDp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.referee"));

		jbRDp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
					new ReportLauncher (eventTitle, org.belrerio.set.i18n2.Translator.translate("report.nom.all.referees"));	
			}
		});
		
		
		final JXHyperlink jbOD=new JXHyperlink();
		jbOD.setOverrulesActionOnClick(true);
		jbOD.setUnclickedColor(reflabel.getForeground());
		jbOD.setClickedColor(reflabel.getForeground());
		jbOD.setIcon(new ImageIcon("images/sd.png"));
		jbOD.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.official")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbOD.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.official"));

		jbOD.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.selection.SelectionFrame(33);	
			}
		});
		final JXHyperlink jbODp=new JXHyperlink();
		jbODp.setOverrulesActionOnClick(true);
		jbODp.setUnclickedColor(reflabel.getForeground());
		jbODp.setClickedColor(reflabel.getForeground());
		jbODp.setIcon(new ImageIcon("images/sd.png"));
		jbODp.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.official")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbODp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.official"));

		jbODp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
					new ReportLauncher (eventTitle, org.belrerio.set.i18n2.Translator.translate("report.nom.all.officials"));

			}
		});
		final JXHyperlink jbPressp=new JXHyperlink();
		jbPressp.setOverrulesActionOnClick(true);
		jbPressp.setUnclickedColor(reflabel.getForeground());
		jbPressp.setClickedColor(reflabel.getForeground());
		jbPressp.setIcon(new ImageIcon("images/sd.png"));
		// Joins three translations: the press title, a hyphen, and the accreditation text, with
		// the by-person text in brackets after them.
		jbPressp.setText(org.belrerio.set.i18n2.Translator.translate("press.title")+"-"+
			org.belrerio.set.i18n2.Translator.translate("accreditation")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbPressp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("press.title"));
		
		jbPressp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// A static call with an empty string and the fixed values 10 and 4; unlike the
				// other by-person links, it does not use eventTitle.
				ReportLauncher.showBasicList("", 10, 4);
			}
		});

		final JXHyperlink jbVorlage=new JXHyperlink();
		jbVorlage.setOverrulesActionOnClick(true);
		jbVorlage.setUnclickedColor(reflabel.getForeground());
		jbVorlage.setClickedColor(reflabel.getForeground());
		jbVorlage.setIcon(new ImageIcon("images/sd.png"));
		jbVorlage.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.template"));
		jbVorlage.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.template"));


		jbVorlage.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// A static call that reads no state from this pane.
				org.belrerio.set.accreditation4.AccreditationExport.exportBlankReport();
			}
		});
		
		// The combined by-club link takes the left cell of row five, beside the blank label.
		final JXHyperlink jbaccall=new JXHyperlink();
		jbaccall.setOverrulesActionOnClick(true);
		jbaccall.setUnclickedColor(reflabel.getForeground());
		jbaccall.setClickedColor(reflabel.getForeground());
		jbaccall.setIcon(new ImageIcon("images/sd.png"));
		jbaccall.setText(org.belrerio.set.i18n2.Translator.translate("accreditation")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbaccall.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.official"));

		jbaccall.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				new org.belrerio.set.selection.SelectionFrame(101);	
			}
		});
		
		
		JPanel paccred=new JPanel();
		// Six rows give twelve cells, which hold eleven links plus one blank. The cells fill row
		// by row, so each pair added in sequence shares a row, with the by-club link on the left.
		paccred.setLayout(new GridLayout(6,2));
		paccred.add(jbSD);
		paccred.add(jbSDp);
		paccred.add(jbCD);
		paccred.add(jbCDp);	
		paccred.add(jbRD);
		paccred.add(jbRDp);
		paccred.add(jbOD);
		paccred.add(jbODp);
		paccred.add(jbaccall);
		// empty cell keeps the two-column grid aligned
		paccred.add(new JLabel(""));
		// Without the blank before it, the eleven components would still give two columns ((11 + 6
		// - 1) / 6 = 2). This link would then move to the right cell of row five, and the press
		// link to the left of row six.
		paccred.add(jbVorlage);
		paccred.add(jbPressp);
		// The grid panel is the only component added to the task pane.
		add(paccred);


	}

}
