/*
 * Builds a collapsible side panel of certificate actions and three stored certificate settings.
 * Link clicks open one of four things: selection frames with fixed action codes, a category
 * selector, report launchers keyed by translated report names, or a header export. None of the
 * links read this panel's state. The template path, background image path and organizer name are
 * loaded from AppSettings when the panel is built, and each change made through its buttons is
 * written back at once with AppSettings.saveSettings. Choosing a path borrows the single file
 * chooser owned by MainFrame and sets it up again on every use.
 */
package org.belrerio.set.taskpanes;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.certificate.FileReport;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class CertificateTaskPane extends JXTaskPane {	

	private static final long serialVersionUID = 7943843465802305323L;
	
	/**
	 * Used only as the first argument handed to ReportLauncher by the per-person links. The pane's
	 * visible title comes from a translation key in buildUi instead.
	 */
	private String title = "";
	
	/**
	 * These fields are read-only, so only the search and remove handlers change their text, and
	 * those handlers keep it in step with the stored setting.
	 */
	private JTextField templatePathField;
	private JTextField bgImagePathField;
	/**
	 * Unlike the two path fields, this one is editable, but typing stores nothing until the save
	 * button is pressed.
	 */
	private JTextField organizerNameField;

	/**
	 * Builds the whole UI eagerly, so Translator, AppSettings and MainFrame must be usable before
	 * construction. The three fields are filled from the settings at this point, and this class
	 * never reloads them afterwards.
	 */
	public CertificateTaskPane(String title) {
		this.title = title;
        buildUi();
    }

    /**
     * Creates each link and control and wires its handler before placing anything. Components
     * reach the pane in the order listed in the final block, not in the order they are created.
     */
    private void buildUi() {
    	setTitle(Translator.translate("certificate"));
    	setSpecial(false);
		setCollapsed(false);

		// This label is never shown. It only supplies the look-and-feel's default label colour, so
		// every link keeps that colour before and after a click and reads like plain text rather
		// than a visited hyperlink.
		JLabel reflabel = new JLabel();
		
		// the numbers passed to the selection frames are report action codes
		JXHyperlink jbPartCert = new JXHyperlink();
		jbPartCert.setOverrulesActionOnClick(true);
		jbPartCert.setUnclickedColor(reflabel.getForeground());
		jbPartCert.setClickedColor(reflabel.getForeground());
		jbPartCert.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCert.setText(Translator.translate("certificate.participants") + " (" + Translator.translate("general.by.club") + ")");
		jbPartCert.setToolTipText(Translator.translate("certificate.participants"));
        jbPartCert.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(37);
      			}
         	});
        
        JXHyperlink jbPartCertCoach = new JXHyperlink();
		jbPartCertCoach.setOverrulesActionOnClick(true);
		jbPartCertCoach.setUnclickedColor(reflabel.getForeground());
		jbPartCertCoach.setClickedColor(reflabel.getForeground());
		jbPartCertCoach.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertCoach.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.coaches") + " (" + Translator.translate("general.by.club") + ")");
		jbPartCertCoach.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertCoach.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(73);
      			}
        });
		
		JXHyperlink jbPartCertReferee = new JXHyperlink();
		jbPartCertReferee.setOverrulesActionOnClick(true);
		jbPartCertReferee.setUnclickedColor(reflabel.getForeground());
		jbPartCertReferee.setClickedColor(reflabel.getForeground());
		jbPartCertReferee.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertReferee.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.referees") + " (" + Translator.translate("general.by.club") + ")");
		jbPartCertReferee.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertReferee.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(74);
      			}
        });
		
		JXHyperlink jbPartCertOfficial = new JXHyperlink();
		jbPartCertOfficial.setOverrulesActionOnClick(true);
		jbPartCertOfficial.setUnclickedColor(reflabel.getForeground());
		jbPartCertOfficial.setClickedColor(reflabel.getForeground());
		jbPartCertOfficial.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertOfficial.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.officials") + " (" + Translator.translate("general.by.club") + ")");
		jbPartCertOfficial.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertOfficial.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(75);
      			}
        });
		
		JXHyperlink jbPartCertp = new JXHyperlink();
		jbPartCertp.setOverrulesActionOnClick(true);
		jbPartCertp.setUnclickedColor(reflabel.getForeground());
		jbPartCertp.setClickedColor(reflabel.getForeground());
		jbPartCertp.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertp.setText(Translator.translate("certificate.participants") + " (" + Translator.translate("general.by.person") + ")");
		jbPartCertp.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertp.addActionListener(new ActionListener() 
		{
				public void actionPerformed(ActionEvent evt) 
				{
					// The per-person links skip the selection frame and start a report launcher
					// directly. They pass the constructor's title and a translated report name, so
					// editing that translation value changes what the launcher receives.
					new ReportLauncher(title, Translator.translate("report.nom.all"));
				}
		});
		
		JXHyperlink jbPartCertpCoach = new JXHyperlink();
		jbPartCertpCoach.setOverrulesActionOnClick(true);
		jbPartCertpCoach.setUnclickedColor(reflabel.getForeground());
		jbPartCertpCoach.setClickedColor(reflabel.getForeground());
		jbPartCertpCoach.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertpCoach.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.coaches") + " (" + Translator.translate("general.by.person") + ")");
		jbPartCertpCoach.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertpCoach.addActionListener(new ActionListener() 
		{
				public void actionPerformed(ActionEvent evt) 
				{
					new ReportLauncher(title, Translator.translate("report.nom.all.coaches"));
				}
		});
		
		JXHyperlink jbPartCertpReferee = new JXHyperlink();
		jbPartCertpReferee.setOverrulesActionOnClick(true);
		jbPartCertpReferee.setUnclickedColor(reflabel.getForeground());
		jbPartCertpReferee.setClickedColor(reflabel.getForeground());
		jbPartCertpReferee.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertpReferee.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.referees") + " (" + Translator.translate("general.by.person") + ")");
		jbPartCertpReferee.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertpReferee.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new ReportLauncher(title, Translator.translate("report.nom.all.referees"));
      			}
        });
		
		JXHyperlink jbPartCertpOfficial = new JXHyperlink();
		jbPartCertpOfficial.setOverrulesActionOnClick(true);
		jbPartCertpOfficial.setUnclickedColor(reflabel.getForeground());
		jbPartCertpOfficial.setClickedColor(reflabel.getForeground());
		jbPartCertpOfficial.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbPartCertpOfficial.setText(Translator.translate("certificate.participants") + " " + Translator.translate("statitistic.officials") + " (" + Translator.translate("general.by.person") + ")");
		jbPartCertpOfficial.setToolTipText(Translator.translate("certificate.participants"));
		jbPartCertpOfficial.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new ReportLauncher(title, Translator.translate("report.nom.all.officials"));
      			}
        });
		
		JXHyperlink jbTemplCert = new JXHyperlink();
		jbTemplCert.setOverrulesActionOnClick(true);
		jbTemplCert.setUnclickedColor(reflabel.getForeground());
		jbTemplCert.setClickedColor(reflabel.getForeground());
		jbTemplCert.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbTemplCert.setText(Translator.translate("certificate.template"));
		jbTemplCert.setToolTipText(Translator.translate("certificate.template"));
		jbTemplCert.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				// Runs the static export directly on the event thread, with no confirmation
      				// step in this class.
      				FileReport.exportEventHeader();
      			}
        });
		
		JXHyperlink jbCertResults = new JXHyperlink();
		jbCertResults.setOverrulesActionOnClick(true);
		jbCertResults.setUnclickedColor(reflabel.getForeground());
		jbCertResults.setClickedColor(reflabel.getForeground());
		jbCertResults.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbCertResults.setText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " (" + Translator.translate("order.by.category") + ")");
		jbCertResults.setToolTipText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " (" + Translator.translate("order.by.category") + ")");
		jbCertResults.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				// Results by category go through a category selector, whereas the two result
      				// links below use the club selection frame.
      				new CategorySelectFrame(61);
      			}
        });
		
		
		JXHyperlink jbCertResultsByClub = new JXHyperlink();
		jbCertResultsByClub.setOverrulesActionOnClick(true);
		jbCertResultsByClub.setUnclickedColor(reflabel.getForeground());
		jbCertResultsByClub.setClickedColor(reflabel.getForeground());
		jbCertResultsByClub.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbCertResultsByClub.setText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " (" + Translator.translate("general.by.club") + ")");
		jbCertResultsByClub.setToolTipText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " (" + Translator.translate("general.by.club") + ")");
		jbCertResultsByClub.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(79);
      			}
        });
		
		
		JXHyperlink jbCertResultsByClubtop3 = new JXHyperlink();
		jbCertResultsByClubtop3.setOverrulesActionOnClick(true);
		jbCertResultsByClubtop3.setUnclickedColor(reflabel.getForeground());
		jbCertResultsByClubtop3.setClickedColor(reflabel.getForeground());
		jbCertResultsByClubtop3.setIcon(new ImageIcon("images/page_white_medal.png"));
		jbCertResultsByClubtop3.setText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " - TOP 3 - (" + Translator.translate("general.by.club") + ")");
		jbCertResultsByClubtop3.setToolTipText(Translator.translate("general.listof.result") + " " + Translator.translate("certificate") + " - TOP 3 - (" + Translator.translate("general.by.club") + ")");
		jbCertResultsByClubtop3.addActionListener(new ActionListener() 
        {
      			public void actionPerformed(ActionEvent evt) 
      			{
      				new SelectionFrame(82);
      			}
        });
		
		
		
		// Shows the stored template path as loaded at build time. The value twenty only sets the
		// preferred width, so a longer path scrolls inside the field.
		templatePathField = new JTextField(20);
		templatePathField.setEditable(false);
		templatePathField.setText(AppSettings.getCertificateTemplates());
		
		JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));		
		bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
		// Lets the user pick a .prpt template and stores its path as the certificate template
		// setting.
		bcertlogosearch.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				
   				// The chooser is shared through MainFrame, so this handler sets every property it
   				// relies on again on each click: mode, title, dialog type, single selection,
   				// filter and start folder. Without this, whatever another screen left on the
   				// chooser would carry over into this dialog.
   				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
   				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
   				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
   				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
   				// Dropping the accept-all filter leaves the custom filter set below as the only
   				// choice, so the user cannot switch to a view showing every file.
   				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
   				// This is a relative path, resolved against the process working directory. If that
   				// folder does not exist there, the chooser settles on another starting folder by
   				// itself.
   				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/certificate"));
   				MainFrame.getInstance().getFileChooser().ensureFileIsVisible(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
   				
   				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
   				     @Override
   				     public boolean accept(File f) {
   				         // Directories must pass, or the user could not navigate into subfolders.
   				         // The extension test ignores case, so "Award.PRPT" is accepted while
   				         // "award.prpt.bak" is not.
   				         return f.getName().toLowerCase().endsWith(".prpt") || f.isDirectory();
   				     }
   				     @Override
   				     public String getDescription() {
   				         return "PRPT Template Files";
   				     }
   				 });
   				// Blocks until the dialog closes. Cancel or an error returns something other than
   				// APPROVE_OPTION, which leaves both the field and the setting unchanged.
   				int returnVal = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
   				if (returnVal == JFileChooser.APPROVE_OPTION) 
   				{
   					try 
   					{
   						// Backslashes become forward slashes before storing. For example, a
   						// Windows selection C:\set\reports\certificate\club.prpt is stored as
   						// C:/set/reports/certificate/club.prpt.
   						templatePathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
   						// The setting is read back from the field after the field is updated. If
   						// setting or saving throws, the field already shows the new path while the
   						// stored value may still be the old one.
   						AppSettings.setCertificateTemplates(templatePathField.getText().trim());
	   					AppSettings.saveSettings();
   					}
   					catch (Exception e) 
   					{
   						// Failures are only printed to standard error, and the user sees no
   						// message.
   						e.printStackTrace();
   					}
   				}
   			}
   		});
		
		JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
		bcerttemplatereset.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				try 
   				{
   					// Removal stores and saves an empty string before clearing the field, so if
   					// saving throws, the old path stays visible.
   					AppSettings.setCertificateTemplates("");
   					AppSettings.saveSettings();
					
	   				templatePathField.setText("");
	   				
	   			}
   				catch (Exception e) 
   				{
   					e.printStackTrace();
   				}
   			}
   		});
		
		// JPanel's default FlowLayout places the label, path, search button and remove button side
		// by side in that order.
		JPanel pcerttemplate = new JPanel();
    	pcerttemplate.add(new JLabel(Translator.translate("accreditation.template.alternative")));
    	pcerttemplate.add(templatePathField);
    	pcerttemplate.add(bcertlogosearch);
    	pcerttemplate.add(bcerttemplatereset);
    	
    	
    	
		
		// Follows the same read-only pattern as the template field, backed by the background image
		// setting instead.
		bgImagePathField = new JTextField(20);
		bgImagePathField.setEditable(false);
		bgImagePathField.setText(AppSettings.getCertificateTemplatesBg());
		
		JButton bcertlogosearchbg = new JButton(Translator.translate("registration.regind.search"));		
		bcertlogosearchbg.setIcon(new ImageIcon("images/zoom.gif"));
		// Mirrors the template search step for step, including resetting the shared chooser and
		// normalizing slashes, but it starts in images/certificate and filters for images.
		bcertlogosearchbg.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				
   				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
   				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
   				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
   				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
   				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
   				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("images/certificate"));
   				MainFrame.getInstance().getFileChooser().ensureFileIsVisible(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
   				
   				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
   				     @Override
   				     public boolean accept(File f) {
   				         // Only names ending in .jpg, .gif or .png pass, compared without regard
   				         // to case, plus directories for navigation, so a file named photo.jpeg is
   				         // not listed.
   				         return f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif") || f.getName().toLowerCase().endsWith(".png") || f.isDirectory();
   				     }
   				     @Override
   				     public String getDescription() {
   				         return "Image Files";
   				     }
   				 });
   				int returnVal = MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame());
   				if (returnVal == JFileChooser.APPROVE_OPTION) 
   				{
   					try 
   					{
   						bgImagePathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
   						AppSettings.setCertificateTemplatesBg(bgImagePathField.getText().trim());
   						AppSettings.saveSettings();
   					}
   					catch (Exception e) 
   					{
   						e.printStackTrace();
   					}
   				}
   			}
   		});
		
		JButton bcerttemplateresetbg = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		bcerttemplateresetbg.setIcon(new ImageIcon("images/delete.png"));
		bcerttemplateresetbg.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				try 
   				{
   					// Uses the same order as template removal: the empty value is saved first, and
   					// only then is the field cleared.
   					AppSettings.setCertificateTemplatesBg("");
   					AppSettings.saveSettings();
	   				
	   				bgImagePathField.setText("");
	   				
	   			}
   				catch (Exception e) 
   				{
   					e.printStackTrace();
   				}
   			}
   		});
		
		JPanel pcerttemplatebg = new JPanel();
    	pcerttemplatebg.add(new JLabel(Translator.translate("certificate.template.bgimage")));
    	pcerttemplatebg.add(bgImagePathField);
    	pcerttemplatebg.add(bcertlogosearchbg);
    	pcerttemplatebg.add(bcerttemplateresetbg);
		
		
		
		
		
		
		organizerNameField = new JTextField(20);
		organizerNameField.setText(AppSettings.getOrganizerName());
		
		JButton btforganizernamesaveb = new JButton(Translator.translate("general.save"));
   		btforganizernamesaveb.setIcon(new ImageIcon("images/save.gif"));
   		btforganizernamesaveb.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				try 
   				{
   					// The stored name is trimmed, but the field keeps the typed text. For example,
   					// "  Club  " is stored as "Club" while the field still shows the spaces.
   					AppSettings.setOrganizerName(organizerNameField.getText().trim());
   					AppSettings.saveSettings();
   				}
   				catch (Exception e) 
   				{
   					e.printStackTrace();
   				}
   			}
   		});
		
		JButton borganizernamereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
		borganizernamereset.setIcon(new ImageIcon("images/delete.png"));
		borganizernamereset.addActionListener(new java.awt.event.ActionListener() {
   			public void actionPerformed(ActionEvent evt) 
   			{
   				try 
   				{
   					// Clearing does not depend on the save button: it stores and saves an empty
   					// name at once and discards any unsaved typing.
   					AppSettings.setOrganizerName("");
   					AppSettings.saveSettings();
	   				
	   				organizerNameField.setText("");
	   				
	   			}
   				catch (Exception e) 
   				{
   					e.printStackTrace();
   				}
   			}
   		});
		
		
    	JPanel porganizername = new JPanel();
    	porganizername.add(new JLabel(Translator.translate("general.organizername")));
    	porganizername.add(organizerNameField);
    	porganizername.add(btforganizernamesaveb);
    	porganizername.add(borganizernamereset);
	
		
    	JPanel pcert = new JPanel();
    	// Seven rows by two columns gives fourteen cells for thirteen components. GridLayout fills
    	// row by row, so in rows one to four each by-club link sits to the left of its by-person
    	// twin.
    	pcert.setLayout(new GridLayout(7,2));
    	
    	pcert.add(jbPartCert);
    	pcert.add(jbPartCertp);
    	pcert.add(jbPartCertCoach);
    	pcert.add(jbPartCertpCoach);
    	pcert.add(jbPartCertReferee);
    	pcert.add(jbPartCertpReferee);
    	pcert.add(jbPartCertOfficial);
    	pcert.add(jbPartCertpOfficial);
    	pcert.add(jbTemplCert);
    	pcert.add(jbCertResults);
    	pcert.add(jbCertResultsByClub);
    	// This blank label fills the right cell of row six, so the top-3 link starts row seven on
    	// the left. Without it, the top-3 link would move up into that right cell.
    	pcert.add(new JLabel(""));
    	pcert.add(jbCertResultsByClubtop3);
    	add(pcert);
    	
    	// The background image row is added above the template row, the reverse of their creation
    	// order.
    	add(pcerttemplatebg);
    	add(pcerttemplate);
    	add(porganizername);
    	
    	
    	// A bold ten-point heading, added last; the pane adds no component after it.
    	JLabel lsinglecerts = new JLabel(Translator.translate("certificate.print.single"));
    	lsinglecerts.setFont(new Font("Dialog", Font.BOLD, 10));
    	add(lsinglecerts);
	}
}
