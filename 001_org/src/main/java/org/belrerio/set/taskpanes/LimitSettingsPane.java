/*
 * Builds a task pane where the current event's limits for coaches, referees and officials are
 * edited, one row each with an icon label, a caption, a narrow text field and a save button. The
 * constructor first builds the rows and then starts loadLimits. loadLimits reads the three limits
 * from EventRepository on a SwingWorker thread and puts them into the fields. Nothing is stored
 * while the user types; each save button validates only its own field and writes that one limit to
 * EventRepository. Which rows are shown depends on three mode checks on the MainFrame singleton,
 * but the rows are always built.
 */
package org.belrerio.set.taskpanes;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.validation.InputValidator;

public class LimitSettingsPane extends JXTaskPane {
        
    private static final long serialVersionUID = 7943843465802305323L;    
    private JLabel officialsLabel;
    private JPanel officialsPanel;
    private JLabel coachesLabel;
    private JPanel coachesPanel;
    private JLabel refereesLabel;
    private JPanel refereesPanel;
    private JTextField officialsLimitField;
    private JTextField coachesLimitField;
    private JTextField refereesLimitField;    
    private JButton officialsSaveButton;
    private JButton coachesSaveButton;
    private JButton refereesSaveButton;    
    
    public LimitSettingsPane() {
        super();
        
        buildLayout();        
        // loadLimits fills the fields that buildLayout creates, so it has to run second; in the
        // reverse order the worker would find the fields still null.
        loadLimits();
    }
    
    private void buildLayout() {
        
        setTitle(Translator.translate("general.limit") + " - " + 
                 Translator.translate("report.nom.all.coaches") + ", " + 
                 Translator.translate("report.nom.all.referees") + ", " + 
                 Translator.translate("report.nom.all.officials"));
        setSpecial(false);
        setCollapsed(false);              
        
        // coach
        this.coachesPanel = new JPanel();
        // X_AXIS lays each row out left to right, in the order the components are added below.
        this.coachesPanel.setLayout(new BoxLayout(this.coachesPanel,BoxLayout.X_AXIS));
                
        this.coachesLabel = new JLabel();
        this.coachesLabel.setIcon(new ImageIcon("images/coach.gif"));
        this.coachesLabel.setText(Translator.translate("report.nom.all.coaches") + " ");
        this.coachesPanel.add(this.coachesLabel);
        
        // All three rows use the same caption, the translated limit and team terms joined by " / "
        // and ending in a colon.
        JLabel coachesLimitLabel = new JLabel(Translator.translate("general.limit") + " / " + 
                                             Translator.translate("main.menu.draw.team") + ":");
        this.coachesPanel.add(coachesLimitLabel);
        
        // The rigid area puts a fixed 5-pixel gap between the caption and the field; a matching
        // one follows the field.
        this.coachesPanel.add(Box.createRigidArea(new Dimension(5,0)));
                
        this.coachesLimitField = new JTextField(5);                       
        // BoxLayout stretches a component up to its maximum size, so fixing both maximum and
        // minimum at 50 pixels wide and at the preferred height keeps the field from widening to
        // fill the row or growing taller than one line.
        this.coachesLimitField.setMaximumSize(new Dimension(50 , (int) (this.coachesLimitField.getPreferredSize().getHeight())));        
        this.coachesLimitField.setMinimumSize(new Dimension(50 , (int) (this.coachesLimitField.getPreferredSize().getHeight())));
        this.coachesPanel.add(this.coachesLimitField);
      
        this.coachesPanel.add(Box.createRigidArea(new Dimension(5,0)));
        
        this.coachesSaveButton = new JButton();        
        this.coachesSaveButton.setIcon(new ImageIcon("images/save.gif"));
        this.coachesSaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Surrounding spaces are removed before validation, so "  7 " is checked and
                // stored as "7".
                String limit = coachesLimitField.getText().trim();
                boolean isvalidlimit = InputValidator.checkInteger(limit);

                // Input that InputValidator.checkInteger rejects, such as "abc", is replaced by
                // "0" both in the field and in the stored limit, so the field shows what was
                // saved.
                if (!isvalidlimit) {
                    limit = "0";
                    coachesLimitField.setText(limit);
                }

                // The limit is handed over as a string; nothing in this pane converts it to a
                // number.
                EventRepository.setCoachesLimit(limit);
            }
        });
        
        this.coachesPanel.add(this.coachesSaveButton);
        
        // referee
        this.refereesPanel = new JPanel();
        this.refereesPanel.setLayout(new BoxLayout(this.refereesPanel,BoxLayout.X_AXIS));
        
        this.refereesLabel = new JLabel();
        this.refereesLabel.setIcon(new ImageIcon("images/referee.gif"));
        this.refereesLabel.setText(Translator.translate("report.nom.all.referees") + " ");
        this.refereesPanel.add(this.refereesLabel);
        
        JLabel refereesLimitLabel = new JLabel(Translator.translate("general.limit") + " / " + 
                                             Translator.translate("main.menu.draw.team") + ":");
        this.refereesPanel.add(refereesLimitLabel);
        
        this.refereesPanel.add(Box.createRigidArea(new Dimension(5,0)));
                
        this.refereesLimitField = new JTextField(5);                       
        this.refereesLimitField.setMaximumSize(new Dimension(50 , (int) (this.refereesLimitField.getPreferredSize().getHeight())));        
        this.refereesLimitField.setMinimumSize(new Dimension(50 , (int) (this.refereesLimitField.getPreferredSize().getHeight())));
        this.refereesPanel.add(this.refereesLimitField);
      
        this.refereesPanel.add(Box.createRigidArea(new Dimension(5,0)));
        
        this.refereesSaveButton = new JButton();        
        this.refereesSaveButton.setIcon(new ImageIcon("images/save.gif"));
        this.refereesSaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Same steps as the coach button: trim, check, fall back to "0", then store
                // through setRefereesLimit.
                String limit = refereesLimitField.getText().trim();
                boolean isvalidlimit = InputValidator.checkInteger(limit);

                if (!isvalidlimit) {
                    limit = "0";
                    refereesLimitField.setText(limit);
                }

                EventRepository.setRefereesLimit(limit);
            }
        });        
        this.refereesPanel.add(this.refereesSaveButton);
        
        
        // officials
        this.officialsPanel = new JPanel();
        this.officialsPanel.setLayout(new BoxLayout(this.officialsPanel,BoxLayout.X_AXIS));
                
        this.officialsLabel = new JLabel();
        this.officialsLabel.setIcon(new ImageIcon("images/official.gif"));
        this.officialsLabel.setText(Translator.translate("report.nom.all.officials") + " ");
        this.officialsPanel.add(this.officialsLabel);
        
        JLabel officialsLimitLabel = new JLabel(Translator.translate("general.limit") + " / " + 
                                             Translator.translate("main.menu.draw.team") + ":");
        this.officialsPanel.add(officialsLimitLabel);
        
        this.officialsPanel.add(Box.createRigidArea(new Dimension(5,0)));
                
        this.officialsLimitField = new JTextField(5);                       
        this.officialsLimitField.setMaximumSize(new Dimension(50 , (int) (this.officialsLimitField.getPreferredSize().getHeight())));        
        this.officialsLimitField.setMinimumSize(new Dimension(50 , (int) (this.officialsLimitField.getPreferredSize().getHeight())));
        this.officialsPanel.add(this.officialsLimitField);
      
        this.officialsPanel.add(Box.createRigidArea(new Dimension(5,0)));
        
        this.officialsSaveButton = new JButton();        
        this.officialsSaveButton.setIcon(new ImageIcon("images/save.gif"));
        this.officialsSaveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Same steps as the coach button, storing the result through setOfficialsLimit.
                String limit = officialsLimitField.getText().trim();
                boolean isvalidlimit = InputValidator.checkInteger(limit);

                if (!isvalidlimit) {
                    limit = "0";
                    officialsLimitField.setText(limit);
                }

                EventRepository.setOfficialsLimit(limit);
            }
        });        
        this.officialsPanel.add(this.officialsSaveButton);        
        
        /**
         * Limits for coaches and referees are hidden in these modes;
         * the limit for officials is always shown
         */
        if (!MainFrame.getInstance().isLeagueBranding() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone()) {            
            // All three rows exist whatever the mode, and loadLimits fills every field, so hidden
            // coach and referee fields still receive their loaded values.
            add(this.coachesPanel);
            add(this.refereesPanel);
        }        
        // The officials row is added after the others, so it sits at the bottom whenever the other
        // two rows are shown.
        add(this.officialsPanel);
    }
    
    /**
     * Load limit values
     */
    private void loadLimits() {
        // The try/catch covers only creating and starting the worker. An exception inside
        // doInBackground is kept by SwingWorker and surfaces only through get(), which is never
        // called, and done() is empty, so a failed repository read leaves the remaining fields
        // unfilled with no message.
        try {
            SwingWorker qs = new SwingWorker() {                                        
            
            // Reads the coach, referee and official limits in that order, setting each field's
            // text as soon as its value arrives; the returned "" is not used.
            protected String loadValues() {                
                     coachesLimitField.setText(EventRepository.getCoachesLimit());
                     refereesLimitField.setText(EventRepository.getRefereesLimit());                     
                     officialsLimitField.setText(EventRepository.getOfficialsLimit());
                     return "";
                }
                
                @Override
                protected void done() {}
                 
                @Override
                protected Object doInBackground() throws Exception {
                                       
                    // doInBackground runs on a worker thread, so the constructor returns before
                    // the repository reads finish and the fields may briefly be empty.
                    return loadValues();
                }                    
            };
                                        
            // execute starts the worker once; a SwingWorker cannot be run a second time, so
            // reloading would need a new instance.
            qs.execute();
        } catch (Exception e) {}
    }    
    
} // end of class
