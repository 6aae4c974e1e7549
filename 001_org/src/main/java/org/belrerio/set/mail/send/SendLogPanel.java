/*
 * Shows how far sending has got for a list of clubs, as a styled text log with a one-line summary
 * beneath it. The panel keeps the four lists passed to its constructor as they are, so the caller
 * and the getters share them with it, and index c in each list describes the same club. A sender
 * can call findNextUnsent to pick the next club, change that club's status in the shared list, and
 * then call refreshLog to redraw every row and the counts.
 */
package org.belrerio.set.mail.send;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.imports.data.ui.messages.ImportMessages;

public class SendLogPanel extends JPanel {
    
	private static final long serialVersionUID = 1203349597357941081L;
        int currentIndex=0;
        JPanel textPanel=new JPanel();
        JPanel statusPanel=new JPanel();
        
        private ArrayList<String> clubNames = new ArrayList<String>();
        private ArrayList<String> clubEmails = new ArrayList<String>();
        private ArrayList<String> clubFiles = new ArrayList<String>();
    	private ArrayList<Integer> sendStatuses = new ArrayList<Integer>();
        private JLabel summaryLabel=new JLabel();
        private JTextPane logPane;
        
    /**
     * Every list must be at least as long as clubname, because the loops index all four by the
     * club positions.
     */
    public SendLogPanel(ArrayList<String> clubname, ArrayList<String> clubemail, ArrayList<String> clubfile, ArrayList<Integer> sendstatus) {
        clubNames = clubname;
        clubEmails = clubemail;
        clubFiles = clubfile;
        sendStatuses = sendstatus;
        
        BorderLayout grid=new BorderLayout();
        this.setLayout(grid);        
        JScrollPane scrollPane=new JScrollPane();
        logPane=new JTextPane();
        logPane.setEditable(false);
        logPane.setFont(new Font("Dialog",Font.PLAIN,11));
        scrollPane.setViewportView(logPane);        
        textPanel.setLayout(new GridLayout(1,1));
        textPanel.add(scrollPane);
        statusPanel.add(summaryLabel);
        add(textPanel,BorderLayout.CENTER);
        add(statusPanel,BorderLayout.SOUTH);
    }

    // status 0 = not sent yet, 1 = sent, 2 = no email / error
    public int findNextUnsent() {
        for (int c=0; c<clubNames.size(); c++) {
            // A club whose email is blank or only spaces is skipped even while its status is 0, so
            // statuses [1, 0, 0] with emails [a, " ", b] give 2.
            if (sendStatuses.get(c)==0 && !clubEmails.get(c).trim().equals("")) {
                return c;
            }
        }
        return -1;
    }
    
    public void refreshLog() {
        // The log is rebuilt from the lists on each call, so repeated calls never duplicate rows.
        clearLog();
        int sentcount=0,errorcount=0;
        for (int c=0; c<clubNames.size(); c++) {
            if (sendStatuses.get(c)==1) {
                appendIcon(ImportMessages.sentIcon);
                sentcount++;
            }
            if (sendStatuses.get(c)==2) {
                appendIcon(ImportMessages.errorIcon);
                errorcount++;
            }
            // Rows are numbered from 1, as in " 3 | name | email | file", and follow an icon for
            // status 1 or 2; a status 0 row gets no icon.
            appendText(" "+(c+1)+" | "+clubNames.get(c)+" | "+clubEmails.get(c)+" | "+clubFiles.get(c)+"\n",Color.BLACK);
        }
        // Only status 2 counts as no email, so while rows are still at 0 the sent and no email
        // counts add up to less than the club total.
        summaryLabel.setText("Clubs: "+clubNames.size()+" | Sent: "+sentcount+" | No Email: "+errorcount);
        summaryLabel.repaint();
    }

    public void appendText(String text,Color color) {
        StyledDocument doc=(StyledDocument) logPane.getDocument();
        Style style=doc.addStyle("SportsIDProcessingRequest",null);
        StyleConstants.setFontSize(style, 11);
        if (color!=Color.BLACK && color!=Color.black) {
            StyleConstants.setForeground(style,color);
        }
        try {
            doc.insertString(doc.getLength(), text, style);
        }
        catch (BadLocationException _e) {
            _e.printStackTrace();
        }
        // Moving the caret to the end keeps the newest text in view inside the scroll pane.
        logPane.setCaretPosition(logPane.getDocument().getLength());
    }

    public void appendIcon(Icon icon) {
        StyledDocument doc=(StyledDocument) logPane.getDocument();
        Style style=doc.addStyle("SportsIDProcessingRequestIcon",null);
        JLabel label=new JLabel(icon);
        StyleConstants.setComponent(style, label);
        try {
            // The single space carries the component attribute, so the text pane draws the icon
            // label in its place.
            doc.insertString(doc.getLength(), " ", style);
        }
        catch (BadLocationException _e) {
            _e.printStackTrace();
        }
        logPane.setCaretPosition(logPane.getDocument().getLength());
    }

    public void clearLog() {
        logPane.setText("");
    }
    
    public ArrayList<String> getClubNames() {
    	return clubNames;
    }

    public ArrayList<String> getClubEmails() {
    	return clubEmails;
    }

    public ArrayList<String> getClubFiles() {
    	return clubFiles;
    }

    public ArrayList<Integer> getSendStatuses() {
    	return sendStatuses;
    }
    
    public void scrollToClub(int clubpos) {
        try {
            // Jumps to the first place the club's name appears anywhere in the log; if it is not
            // found, indexOf gives -1 and the caret call throws, which is swallowed like an
            // out-of-range clubpos, so the caret stays where it was.
            logPane.setCaretPosition(logPane.getText().indexOf(clubNames.get(clubpos)));
        } catch (Exception _ef) {
            //ignore
        }
    }
    
}
