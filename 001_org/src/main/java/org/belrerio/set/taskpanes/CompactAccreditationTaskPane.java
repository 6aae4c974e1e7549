/*
 * Builds a smaller form of the accreditation task pane. It keeps the eight by-club and by-person
 * links for competitors, coaches, referees and officials and the template and press links, in a
 * five-by-two grid. It has no combined by-club link and no blank cell. The by-person listeners
 * read the stored event title when they fire, while labels are translated once during
 * construction. By-club links construct a SelectionFrame with a fixed code, by-person links
 * construct a ReportLauncher with the title and a translated report name, and the last two links
 * call static methods.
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

public class CompactAccreditationTaskPane extends JXTaskPane {
	private static final long serialVersionUID = 7943843465802305323L;
	/**
	 * Assigned only in the constructor and read later, inside the by-person listeners, when a link
	 * is clicked.
	 */
	private String eventTitle;
	
	
	/**
	 * The title must be stored before buildControls, because the listeners created there read the
	 * field; a null title is kept and passed on unchanged.
	 */
	public CompactAccreditationTaskPane(String title) {
		eventTitle=title;
		buildControls();
	}



	/**
	 * The same recipe repeats for every link: no colour change on click, one shared icon, a
	 * translated label and tooltip, then a listener. The add order at the end fixes each link's
	 * grid cell.
	 */
	private void buildControls() {
		setTitle(org.belrerio.set.i18n2.Translator.translate("accreditation"));
		setSpecial(false);
		setCollapsed(false);

		// only used to give the links the default label foreground colour
		JLabel reflabel=new JLabel();

		final JXHyperlink jbSD=new JXHyperlink();
		jbSD.setOverrulesActionOnClick(true);
		// Unclicked and clicked colours both come from a plain label's foreground, so a link does
		// not change colour after use.
		jbSD.setUnclickedColor(reflabel.getForeground());
		jbSD.setClickedColor(reflabel.getForeground());
		// The relative file path is resolved against the working directory when the icon is
		// created.
		jbSD.setIcon(new ImageIcon("images/sd.png"));
		// The label is two translations joined as "competitor ( by club )" without the inner
		// spaces. Its by-person partner swaps only the second key.
		jbSD.setText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.club")+")");
		jbSD.setToolTipText(org.belrerio.set.i18n2.Translator.translate("accreditation.competitor"));
		jbSD.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// A new frame is constructed on every click, and the pane keeps no reference to
				// it. The coach, referee and official by-club links pass 28, 29 and 33.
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
				// The report key is translated when the click happens, and eventTitle is read at
				// that moment too.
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
		// The press label is the press title, a hyphen, the accreditation text and the by-person
		// text in brackets.
		jbPressp.setText(org.belrerio.set.i18n2.Translator.translate("press.title")+"-"+
			org.belrerio.set.i18n2.Translator.translate("accreditation")+" ("+org.belrerio.set.i18n2.Translator.translate("general.by.person")+")");
		jbPressp.setToolTipText(org.belrerio.set.i18n2.Translator.translate("press.title"));
		
		jbPressp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// A static call with an empty string and fixed arguments 10 and 4; the event title
				// is not passed.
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
				// A static export call that takes nothing from this pane.
				org.belrerio.set.accreditation4.AccreditationExport.exportBlankReport();
			}
		});


		JPanel paccred=new JPanel();
		// Five rows and ten components give exactly two columns ((10 + 5 - 1) / 5 = 2), so no
		// filler cell is needed. Pairs added in sequence share a row, with the by-club link on the
		// left.
		paccred.setLayout(new GridLayout(5,2));
		paccred.add(jbSD);
		paccred.add(jbSDp);
		paccred.add(jbCD);
		paccred.add(jbCDp);	
		paccred.add(jbRD);
		paccred.add(jbRDp);
		paccred.add(jbOD);
		paccred.add(jbODp);
		// The template and press links share the last row, with the template on the left.
		paccred.add(jbVorlage);
		paccred.add(jbPressp);
		// The grid panel is the pane's only child component.
		add(paccred);


	}

}
