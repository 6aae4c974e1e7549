/*
 * Builds a collapsible task pane that starts competitor-number generation or deletion, opens the
 * list report, and toggles two persisted flags. Each checkbox mirrors a string setting in
 * AppSettings. It reads "true" once at build time and, on every click, writes "true" or "false"
 * and saves settings at once. Generation and deletion each run on a freshly started thread, so the
 * click handler returns without waiting for them. When the system mode setting is "1", the report
 * checkbox is the only component added.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitornumber.CompetitorNumberDeleter;
import org.belrerio.set.competitornumber.CompetitorNumberGenerator;
import org.belrerio.set.clubreport.ReportLauncher;

/**
 * Task pane for generating, deleting and listing competitor numbers.
 */
public class CompetitorNumbersPane extends JXTaskPane {
    
	private static final long serialVersionUID = 7943843465802305323L;
	/**
	 * Kept as a field because its own listener reads its selection state after the constructor has
	 * finished.
	 */
	private JCheckBox showReportBox;
    public CompetitorNumbersPane() {
        buildUi();
    }
    
    /**
     * Build and set up the UI components.
     */
    private void buildUi() {
    	
        setTitle(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title"));
        setSpecial(false); // if this were 'true' it would use a special (background) color or effect
        setCollapsed(false); // we default to 'not collapsed'
        
    	JCheckBox jbrandom = new JCheckBox();
    	jbrandom.setText(org.belrerio.set.i18n2.Translator.translate("sort.random"));
    	// Only the exact stored string "true" pre-checks the box; any other value, such as "false"
    	// or "yes", leaves it unchecked.
    	if(org.belrerio.set.W.settings.AppSettings.getSetCompetitorNumberRandom().equals("true"))
    		jbrandom.setSelected(true);
    	
    	jbrandom.addActionListener(new ActionListener() {

        	@Override
            public void actionPerformed(ActionEvent evt) {
                // By the time the handler runs, the box already shows its new state, so the source
                // tells which value to store.
                JCheckBox source = (JCheckBox)evt.getSource();
                
                if(source.isSelected())
                	org.belrerio.set.W.settings.AppSettings.setSetCompetitorNumberRandom("true");
                else
                	org.belrerio.set.W.settings.AppSettings.setSetCompetitorNumberRandom("false");
            	// Written back through saveSettings on every toggle, not deferred to a later save.
            	org.belrerio.set.W.settings.AppSettings.saveSettings();
            }
        });
        
        final JXHyperlink jbGencompNum = new JXHyperlink();
        jbGencompNum.setOverrulesActionOnClick(true);
        // Clicked and unclicked colours are both the status label's foreground, so the link keeps
        // the same colour after use. The other two links repeat this setup.
        jbGencompNum.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbGencompNum.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbGencompNum.setIcon(new ImageIcon("images/compnum.png"));
        jbGencompNum.setText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.generate"));
        jbGencompNum.setToolTipText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.generate"));
        // The Italian override replaces only the visible text; the tooltip set just above keeps
        // the translated string.
        if(MainFrame.getInstance().useItalianLabels()) jbGencompNum.setText("Genera pettorale Binomio");
        jbGencompNum.addActionListener(new ActionListener() {
        	
        	@Override
            public void actionPerformed(ActionEvent evt) {
        		CompetitorNumberGenerator generator = new CompetitorNumberGenerator();
        		// A new thread is started per click, so two quick clicks start two generators
        		// running side by side while the handler returns immediately.
        		Thread progressThread = new Thread(generator);
        		progressThread.start();          
            }
        });
        
        final JXHyperlink jbDelcompNum = new JXHyperlink();
        jbDelcompNum.setOverrulesActionOnClick(true);
        jbDelcompNum.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbDelcompNum.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbDelcompNum.setIcon(new ImageIcon("images/compnumdel.png"));
        jbDelcompNum.setText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.delete"));
        jbDelcompNum.setToolTipText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.delete"));
        if(MainFrame.getInstance().useItalianLabels()) jbDelcompNum.setText("Cancellare pettorali");
        jbDelcompNum.addActionListener(new ActionListener() {
        	
        	@Override
            public void actionPerformed(ActionEvent evt) {
        		CompetitorNumberDeleter generator = new CompetitorNumberDeleter();
        		// Same pattern as generation: each click starts its own deleter thread and returns
        		// at once.
        		Thread progressThread = new Thread(generator);
        		progressThread.start();          
            }
        });
        
        final JXHyperlink jbReportcompNum = new JXHyperlink();
        jbReportcompNum.setOverrulesActionOnClick(true);
        jbReportcompNum.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbReportcompNum.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jbReportcompNum.setIcon(new ImageIcon("images/Clipboard.gif"));
        jbReportcompNum.setText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.list"));
        jbReportcompNum.setToolTipText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.title.list"));
        if(MainFrame.getInstance().useItalianLabels()) jbReportcompNum.setText("Lista dei pettorali generati");
        jbReportcompNum.addActionListener(new ActionListener() {

        	@Override
            public void actionPerformed(ActionEvent evt) {
                // The name passed on is the translated text for the report key, not the key
                // itself.
                ReportLauncher.showReport(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.report"));
            }
        });
        
        showReportBox = new JCheckBox();
    	// The initial state is read only here; the box is not updated if the setting changes later
    	// by other means.
    	if (org.belrerio.set.W.settings.AppSettings.getShowCompNumbers().equals("true"))
    		showReportBox.setSelected(true);
    	else
    		showReportBox.setSelected(false);
        showReportBox.setText(org.belrerio.set.i18n2.Translator.translate("competitor.numbers.report.show"));
        
        showReportBox.addActionListener(new ActionListener() {
        	
        	@Override
            public void actionPerformed(ActionEvent evt) {
        		if (showReportBox.isSelected())
        			org.belrerio.set.W.settings.AppSettings.setShowCompNumbers("true");
        		else
        			org.belrerio.set.W.settings.AppSettings.setShowCompNumbers("false");
        		org.belrerio.set.W.settings.AppSettings.saveSettings();
            }
        });

        // in system mode "1" only the report checkbox is offered
        if(!org.belrerio.set.W.settings.AppSettings.getSystemMode().equals("1")) {
        	// Components appear top to bottom in the order they are added.
        	add(jbrandom);
        	add(jbGencompNum);
        	add(jbDelcompNum);
        	add(jbReportcompNum);
        }

        // Added in every system mode, and always as the last item.
        add(showReportBox);
    }
}
