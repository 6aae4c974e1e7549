/*
 * Shows a small dialog with three mutually exclusive radio buttons for the kind of result list. OK
 * stores the chosen option on the main frame as 0, 1 or 2; when the dialog was created with type 2
 * it also publishes the results through ResultListExporter, then closes. Cancel and the window
 * close button dispose the dialog without changing anything.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class ResultOptionFrame extends JFrame implements ActionListener {
       
	private static final long serialVersionUID = 170465589264083017L;
	
	JLabel resultTypeLabel = new JLabel (Translator.translate("result.option.type.head"));
	
	JPanel headerPanel = new JPanel();
    JPanel westPanel = new JPanel();
    JPanel eastPanel = new JPanel();
    JPanel northSpacer = new JPanel(); 
    JPanel westSpacer = new JPanel();
    JPanel eastSpacer = new JPanel();
    JPanel buttonPanel = new JPanel(); // Buttonpanel 
    
    /**
     * Groups the three options so only one can be selected; the first starts selected, so
     * getSelection never returns null here.
     */
    private ButtonGroup typeGroup = new ButtonGroup();
    
    JButton okButton = new JButton (Translator.translate("event.button.ok"));
    JButton cancelButton = new JButton (Translator.translate("event.button.cancel"));
    
    int selection; 
    /**
     * Keeps the constructor argument; only the value 2 leads to publishing after OK.
     */
    int dialogType;
    
    public ResultOptionFrame(int type) {
        MacOsUtils.bindCloseWindowShortcut(this);
        
        Container cp = getContentPane();
    	
        BorderLayout bord = new BorderLayout();
        cp.setLayout(bord);        
           
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 550 by 350 window on the screen.
        setBounds((screenSize.width - 550)/2, ( screenSize.height-350)/2, 550, 350);  
        
        setTitle("Results-Option");        
        setBackground(Color.lightGray);
        
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));        
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch(InterruptedException e) { }
        setIconImage(img);
        
        dialogType = type;
        
        // Mittelpanel erzeugen
        JPanel pcenter = new JPanel();
        JPanel optionsHolder = new JPanel();
        optionsHolder.setLayout(new GridLayout(1,1));
        optionsHolder.setBorder(new TitledBorder(null,Translator.translate("system.option"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
        JPanel poptions = new JPanel();
      
        poptions.setLayout(new GridLayout(3,1));
        
        JRadioButton rbvor = new JRadioButton (Translator.translate("result.option.type.all"), true);
        // The action command is the translated label, and actionPerformed identifies the choice by
        // comparing against the same translation keys, so labels and comparisons must use matching
        // keys.
        rbvor.setActionCommand(rbvor.getText());         
        poptions.add(rbvor);
        typeGroup.add(rbvor);        
        
        JRadioButton rbpdf = new JRadioButton (Translator.translate("result.option.type.new"),false);
        rbpdf.setActionCommand(rbpdf.getText());
        poptions.add(rbpdf);
        typeGroup.add(rbpdf);        
        
        JRadioButton rbrtf = new JRadioButton (Translator.translate("result.option.type.old"),false);
        rbrtf.setActionCommand(rbrtf.getText());
        poptions.add(rbrtf);
        typeGroup.add(rbrtf);
        
        optionsHolder.add(poptions);
        pcenter.add(optionsHolder);
       
        cp.add(pcenter,"Center");
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        cp.add(buttonPanel,"South");
        
        Font font = new Font ("Dialog", Font.BOLD, 16);        
        resultTypeLabel.setFont(font);        
        headerPanel.add(resultTypeLabel);
        
        cp.add(headerPanel,"North");
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {               	
                setVisible(false);
                dispose();                
            }
        });  
        
        setVisible(true);
    }

     public void actionPerformed(ActionEvent ae) {
          Object source=ae.getSource();

          ButtonModel selected = typeGroup.getSelection();
          
        if (source.equals(okButton)) {
             // Gewählte Option übernehmen
             if (selected.getActionCommand().equals(Translator.translate("result.option.type.all"))) {
                  MainFrame.getInstance().setResultListType(0);
             }
             if (selected.getActionCommand().equals(Translator.translate("result.option.type.new"))) {
                  MainFrame.getInstance().setResultListType(1);
             }
             if (selected.getActionCommand().equals(Translator.translate("result.option.type.old"))) {
                  MainFrame.getInstance().setResultListType(2);
             }
             
             // Publishing happens only after the chosen type has been stored on the main frame.
             if (dialogType==2){
                  ResultListExporter.publishResults();
             }                 
             setVisible(false);
             dispose();
          }
          
          // Cancel closes without touching the main frame's setting.
          if (source.equals(cancelButton)) {
               setVisible(false); 
               dispose();
          }    	  
      }
}
