/*
 * Builds the static information panel shown in the remote database user wizard step. The
 * constructor first builds the content panel, which also creates the label fields, then places a
 * logo with a raised etched border on the west side and the content in the center. The content
 * holds a translated bold title above a single-column grid of HTML labels. These labels give the
 * host, rights and network requirements.
 */
package org.belrerio.set.wizard.dbuser;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;

public class RemoteUserInfoPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JLabel logoLabel = new JLabel();
	private ImageIcon logoIcon;
	private JLabel titleLabel;
	private JLabel spacerLabel;
	private JLabel infoLabel;
	private JLabel hostLabel;
	private JLabel rightsLabel;
	private JLabel accessLabel;
	private JPanel contentPanel;

	public RemoteUserInfoPanel() {
		contentPanel = createContentPanel();
        // Ten pixels of empty space on every side of the content.
        contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        logoIcon = createLogoIcon();
       
        setLayout(new BorderLayout());

        if(logoIcon != null)
        	logoLabel.setIcon(logoIcon);
        
        logoLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        add(logoLabel, BorderLayout.WEST);
        
        // Add content panel to center position
        JPanel secondaryPanel = new JPanel();
        // secondaryPanel uses JPanel's default FlowLayout, so contentPanel keeps its preferred
        // size instead of stretching to fill the center area.
        secondaryPanel.add(contentPanel, BorderLayout.NORTH);
        add(secondaryPanel, BorderLayout.CENTER);
	}
	
	
	/**
	 * Create panel for all UI elements of this wizard step 
	 * @return the content panel
	 */
	@SuppressWarnings("deprecation")
	private JPanel createContentPanel() {
        JPanel content = new JPanel();
        JPanel infoPanel = new JPanel();
        
        titleLabel = new JLabel();
        spacerLabel = new JLabel();
        infoLabel = new JLabel();
        hostLabel = new JLabel();
        rightsLabel = new JLabel();
        accessLabel = new JLabel();
        
        content.setLayout(new BorderLayout());
        
        // layout title       
        titleLabel.setFont(new Font("Dialog", 1, 11));
        titleLabel.setText(Translator.translate("db.remote.user.create"));
        content.add(titleLabel, BorderLayout.NORTH);
        
        // layout info panel
        infoPanel.setLayout(new GridLayout(0,1));
        
        // Empty label left as a blank first row separating the title from the text.
        infoPanel.add(spacerLabel);
        
        // The html wrapper makes JLabel render the b tags, line breaks and non-breaking-space
        // indents.
        infoLabel.setText("<html><b>Important informatin for creating a new database user with remote access:</b><br></html>");
        infoPanel.add(infoLabel);
        
        hostLabel.setText("<html>- Make sure this client runs on the same host as the local database:<br>&nbsp;&nbsp;- Server must be accessible at <b>localhost</b> or IP address <b>127.0.0.1</b></html>");
        infoPanel.add(hostLabel);
        
        rightsLabel.setText("<html>- Make sure you use a DB user with appropriate rights to create a new user and privileges:<br>"
        							+ "&nbsp;&nbsp;- By default this is the DB user <b>root</b></html>");
        infoPanel.add(rightsLabel);
        
        accessLabel.setText("<html>- After successfully creation of the new DB user with remote access,<br>"
        							+ "&nbsp;&nbsp;make sure the database can accessed from the remote hosts:<br>"
        							+ "&nbsp;&nbsp;- The DB server must be <b>accessible within the network</b><br>"
        							+ "&nbsp;&nbsp;- <b>Firewall</b> settings may <b>block access</b> to the DB server</html>");
        infoPanel.add(accessLabel);
        
        content.add(infoPanel, BorderLayout.CENTER);

        return content;
    }

    /** create logo icon on the left side **/
	private ImageIcon createLogoIcon() {
		// The path is relative to the working directory; a missing file gives an icon without a
		// loaded image, not null.
		return new ImageIcon("images/db-logo.png");
	}

}
