/*
 * Builds a scrollable settings panel from a stack of collapsible SwingX task panes. These hold
 * links to the built-in web server's pages, buttons that open QR-code windows, and panels for
 * serial, JSON and TCP interfaces. The constructor calls buildTaskPanes, which creates the shared
 * taskPaneContainer field, fills it in a fixed top-to-bottom order, and leaves it for the
 * constructor to wrap in a scroll pane. Link addresses are joined from the configured host
 * address, a port constant and a path once, while the panel is being built. The button handlers
 * check MainFrame's server state only when they are clicked.
 */
package org.belrerio.set.dtm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.serialinterface.serialport.BarcodeScannerSerialPanel;
import org.belrerio.set.extension.serialinterface.clicker.ContentPanel;
import org.belrerio.set.extension.serialinterface.port.SerialPanelHost;
import org.belrerio.set.extension.serialinterface.port2.VScoringClickerSerialPanel;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.server.intranet.IntranetWindow;
import org.belrerio.set.server.webui.WebserviceFrame;
import org.belrerio.set.server.servlet.accesscontrol.AccessControlFrame;
import org.belrerio.set.server.servlet.accesscontrol.CoachTrackingFrame;
import org.belrerio.set.server.csvmatch.MatchListFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ui.panels.CloitTcpPanel;
import org.belrerio.set.ui.panels.JsonInterfacePanel;
import org.belrerio.set.ui.panels.KpnpTcpPanel;
import org.belrerio.set.ui.panels.PssSenderPanel;
import org.belrerio.set.ui.panels.RequestMatchPanel;
import org.belrerio.set.ui.panels.ServerInterfacePane;
import org.belrerio.set.ui.panels.TcpClientPanel;
import org.belrerio.set.ui.panels.TvGraphicsPane;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

/**
 * Offers a panel for configuration of server settings
 */


public class WebServicesPanel extends JPanel 
{
	private static final long serialVersionUID = -3373444617124724716L;
	/**
	 * Parent of every task pane on this panel. It stays null until buildTaskPanes assigns it, and
	 * the constructor reads it right after that call.
	 */
	private JXTaskPaneContainer taskPaneContainer;	

	/**
	 * Builds the content first and sets the layout second, because the JScrollPane below wraps
	 * whatever taskPaneContainer holds when it is created. Wrapping before buildTaskPanes runs
	 * would wrap null and show an empty view.
	 */
	public WebServicesPanel()
	{
		buildTaskPanes();
		
		// A 1x1 GridLayout stretches the single scroll pane over the whole panel, so the task
		// panes scroll rather than push the panel's size.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));	
	}
	
	/**
	 * Fills taskPaneContainer with every section in the order of the add calls, which is also the
	 * order shown on screen. A second call would replace the field with a new container, but the
	 * scroll pane made by the constructor would keep showing the first one.
	 */
	private void buildTaskPanes()
	{
		JLabel lLabel = new JLabel();
		
		// Replaces any earlier container. Opaque makes the container paint its own background
		// behind the collapsed panes.
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		
		// ------------------  Intranet ---------------------------
        JXTaskPane tpchathead = new JXTaskPane();
        // Intranet section: a button that opens the intranet page in the system browser and a
        // button that opens the intranet QR-code window. Every pane in this method starts
        // collapsed and with setSpecial(false), so the user opens only the sections they need.
        tpchathead.setTitle("Intranet");
        tpchathead.setSpecial(false);
        tpchathead.setCollapsed(true);
        JPanel pdtm1 = new JPanel();
        JPanel pdtm2 = new JPanel();
        pdtm1.setLayout(new BorderLayout());
        // ImageIcon(String) loads the image from a file path relative to the process working
        // directory, not from the classpath. If the file is absent, the button shows no image and
        // no exception is thrown.
        JButton jbSDclient = new JButton(new ImageIcon("images/webservice.png"));
        jbSDclient.setToolTipText("Check if server is running");
        // The handler reads the server state from the MainFrame singleton on every click, so the
        // check reflects the state at click time rather than when the panel was built.
        jbSDclient.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	if(MainFrame.getInstance().isWebServerRunning())
		    	{
		    		// If the platform has no Desktop support, the click does nothing and shows no
		    		// message.
		    		if(Desktop.isDesktopSupported())
		    		{
						try 
						{
							Desktop.getDesktop().browse(new URI("http://"+NetworkUtils.getConfiguredHostAddress()+":"+AppConstants.HTTP_PORT+"/set/intranet"));
						} catch (Throwable t1) {}	    		
		    		}	    		
		    	}else{
		    		// Only the MessageDialog constructor is called; no further method is invoked
		    		// on the dialog here.
		    		new MessageDialog("Webserver not running! Please restart SET.");
		    	}
		    }
		});
        // pdtm1 has a BorderLayout, so the CENTER constraint stretches the icon button over the
        // panel's full width.
        pdtm1.add(jbSDclient, BorderLayout.CENTER);
        tpchathead.add(pdtm1);
        
        // QR code for the intranet
        JButton bqrcodeintranet = new JButton("QR-Code Intranet");
        bqrcodeintranet.setIcon(new ImageIcon("images/qrcode.jpg"));
        bqrcodeintranet.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// The QR window opens only while MainFrame reports the web server running;
		    	// otherwise the user gets a dialog instead.
		    	if(MainFrame.getInstance().isWebServerRunning())
		    	{
		    		new IntranetWindow().setVisible(true);
		    	}else{
		    		new MessageDialog("Server is NOT running!");
		    	}
		    }
		});
        // pdtm2 keeps JPanel's default FlowLayout, so the CENTER constraint has no effect. The
        // button keeps its preferred size and sits centered in its row.
        pdtm2.add(bqrcodeintranet, BorderLayout.CENTER);
        tpchathead.add(pdtm2);
        
		taskPaneContainer.add(tpchathead);
		
		
		// ------------------  webservices ---------------------------
        JXTaskPane tpwebservices = new JXTaskPane();
        // Webservices section: a two-column table of labels and hyperlinks to the server's info
        // pages, with QR-code buttons placed in extra rows below some of the links.
        tpwebservices.setTitle("Webservices");
        tpwebservices.setSpecial(false);
        tpwebservices.setCollapsed(true);
        JPanel pwebservices = new JPanel();
        // Zero rows with two columns makes the grid grow one row for every two components, filled
        // left to right. Every label must therefore be followed by exactly one link or filler, or
        // all later rows shift by one cell.
        pwebservices.setLayout(new GridLayout(0, 2));
        
		JLabel linfo = new JLabel("SET Info"); //$NON-NLS-1$
        HyperlinkLabel llinfo = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info",
        										   "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info");
        pwebservices.add(linfo);
        pwebservices.add(llinfo);

        // Label texts that go through Translator.translate come from the translation keys; the
        // rest are fixed English strings.
        JLabel lcategory = new JLabel(Translator.translate("main.menu.cats")); //$NON-NLS-1$
        HyperlinkLabel llcategory = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_categories",
        										       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_categories");
        pwebservices.add(lcategory);
        pwebservices.add(llcategory);

        JLabel lentries = new JLabel(Translator.translate("main.menu.nominations")); //$NON-NLS-1$
        HyperlinkLabel llentries = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_clubentries",
        										       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_clubentries");
        pwebservices.add(lentries);
        pwebservices.add(llentries);
        
        JLabel ldrawsxml = new JLabel(Translator.translate("main.menu.draw")+" - XML"); //$NON-NLS-1$
        // The XML and JSON draw links point at the same endpoint. The JSON variant differs only by
        // the extra json=true parameter, and both leave catid without a value.
        HyperlinkLabel lldrawsxml = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_draw_xml_json?catid=",
        										       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_draw_xml_json?catid=");
        pwebservices.add(ldrawsxml);
        pwebservices.add(lldrawsxml);
        
        JLabel ldrawsjson = new JLabel(Translator.translate("main.menu.draw")+" - JSON"); //$NON-NLS-1$
        HyperlinkLabel lldrawsjson = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_draw_xml_json?catid=&json=true",
        										        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_draw_xml_json?catid=&json=true");
        pwebservices.add(ldrawsjson);
        pwebservices.add(lldrawsjson);      
        
        
        JLabel ldrawrecordsxml = new JLabel(Translator.translate("main.menu.writedraw")+" - XML"); //$NON-NLS-1$
        // The draw-record pair follows the same XML/JSON pattern as the draw pair above, on its
        // own endpoint.
        HyperlinkLabel lldrawrecordssxml = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_drawrecord_xml_json?catid=",
        										              "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_drawrecord_xml_json?catid=");
        pwebservices.add(ldrawrecordsxml);
        pwebservices.add(lldrawrecordssxml);
        
        JLabel ldrawrecordsjson = new JLabel(Translator.translate("main.menu.writedraw")+" - JSON"); //$NON-NLS-1$
        HyperlinkLabel lldrawrecordsjson = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_drawrecord_xml_json?catid=&json=true",
        										        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_drawrecord_xml_json?catid=&json=true");
        pwebservices.add(ldrawrecordsjson);
        pwebservices.add(lldrawrecordsjson);
         
        
        JLabel lresult = new JLabel(Translator.translate("main.menu.results.list")); //$NON-NLS-1$
        HyperlinkLabel llresult = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_results",
												      "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_results");
        pwebservices.add(lresult);
        pwebservices.add(llresult);
        
        // This label reuses the results translation key with a fixed "(HTML)" suffix, so it
        // differs from the row above only by that suffix and the _html endpoint.
        JLabel lresulthtml = new JLabel(Translator.translate("main.menu.results.list") + " (HTML)"); //$NON-NLS-1$
        HyperlinkLabel llresulthtml = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_results_html",
				      									  "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_results_html");
        pwebservices.add(lresulthtml);
        pwebservices.add(llresulthtml);
        
        JLabel ldtm = new JLabel("SET DTM"); //$NON-NLS-1$
        HyperlinkLabel lldtm = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_dtm", 
			    								  "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_dtm");
        pwebservices.add(ldtm);
        pwebservices.add(lldtm);
        
        JLabel ldtmlive = new JLabel("SET DTM Live"); //$NON-NLS-1$
        HyperlinkLabel lldtmlive = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_dtmlive", 
			    								      "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_dtmlive");
        pwebservices.add(ldtmlive);
        pwebservices.add(lldtmlive);

        JLabel lproperties = new JLabel("SET Properties"); //$NON-NLS-1$
        HyperlinkLabel llproperties = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/properties",
										       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/properties");
        pwebservices.add(lproperties);
        pwebservices.add(llproperties);
        
        JLabel llog = new JLabel("SET Log"); //$NON-NLS-1$
        HyperlinkLabel lllog = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/log",
										       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/log");
        pwebservices.add(llog);
        pwebservices.add(lllog);

        // This label and link pair is first added at the end of this block. It is added again
        // below, and the second add moves it.
        JLabel lnextmacht = new JLabel(Translator.translate("nextmatch.title")); //$NON-NLS-1$
        HyperlinkLabel llnextmacht = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights", 
			    									     "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights");
        pwebservices.add(lnextmacht);
        pwebservices.add(llnextmacht);
        
        JPanel pqrcode = new JPanel();
        // The button text joins a fixed prefix with the same translated title that the next-match
        // label uses.
        JButton bqrcode = new JButton("QR-Code "+Translator.translate("nextmatch.title")); //$NON-NLS-1$
        bqrcode.setIcon(new ImageIcon("images/qrcode.jpg")); //$NON-NLS-1$
        bqrcode.addActionListener(new ActionListener()
		{
		    // Opens the next-match QR window only while the web server runs, using the same check
		    // as the intranet buttons.
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	if(MainFrame.getInstance().isWebServerRunning())
		    	{
		    		new WebserviceFrame().setVisible(true);
		    	}else{
		    		new MessageDialog("Server is NOT running!");
		    	}
		    }
		});
        pqrcode.setLayout(new BorderLayout());
        // WEST keeps the button at its preferred width on the left of its grid cell instead of
        // stretching it over the cell.
        pqrcode.add(bqrcode, BorderLayout.WEST);
        
        // Swing removes a component from its current parent before adding it, so adding the
        // already added label and link again moves them from their earlier slot to this point. As
        // a result the pair appears once, in the row directly above the QR button.
        pwebservices.add(lnextmacht);
        pwebservices.add(llnextmacht);
        // The empty label fills the left column so that the QR button panel lands in the right
        // column, under its link.
        pwebservices.add(new JLabel(""));
        pwebservices.add(pqrcode);
        
        
        JLabel lnextmachttxt = new JLabel(Translator.translate("nextmatch.title") + " (TXT)"); //$NON-NLS-1$
        HyperlinkLabel llnextmachttxt = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights_txt", 
			    									       "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights_txt");
        pwebservices.add(lnextmachttxt);
        pwebservices.add(llnextmachttxt);
        
        JLabel lnextmachthtml = new JLabel(Translator.translate("nextmatch.title") + " (HTML)"); //$NON-NLS-1$
        HyperlinkLabel llnextmachthtml = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights_html", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_nextfights_html");
        pwebservices.add(lnextmachthtml);
        pwebservices.add(llnextmachthtml);
        
        JLabel lactivitymonitor = new JLabel("Activity Monitor"); //$NON-NLS-1$
        HyperlinkLabel llactivitymonitor = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/activitymonitor", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/activitymonitor");
        pwebservices.add(lactivitymonitor);
        pwebservices.add(llactivitymonitor);

        JLabel ldtmmonitor = new JLabel("DTM Monitor"); //$NON-NLS-1$
        HyperlinkLabel lldtmmonitor = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/dtmmonitor",
										      					  "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/dtmmonitor");
        pwebservices.add(ldtmmonitor);
        pwebservices.add(lldtmmonitor);
        
        JLabel lmatchcaller = new JLabel("Match Caller Monitor"); //$NON-NLS-1$
        HyperlinkLabel llmatchcaller = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcaller",
										      					  "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcaller");
        pwebservices.add(lmatchcaller);
        pwebservices.add(llmatchcaller);
        
        JLabel lmatchcallertatami = new JLabel("Match Caller Area Monitor"); //$NON-NLS-1$
        HyperlinkLabel llmatchcallertatami = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcallertatami",
										      					  "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcallertatami");
        pwebservices.add(lmatchcallertatami);
        pwebservices.add(llmatchcallertatami);
          
        JLabel lpsslive = new JLabel("PSS Live Information"); //$NON-NLS-1$
        HyperlinkLabel llivepss = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/livematchinfo", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/livematchinfo");
        pwebservices.add(lpsslive);
        pwebservices.add(llivepss);
        
        JLabel laccess = new JLabel("Access Control"); //$NON-NLS-1$
        // The access-control link, and the custom and coach-tracking links below, use https with
        // HTTPS_PORT, while the other links in this section use http with HTTP_PORT.
        HyperlinkLabel llaccess = new HyperlinkLabel("https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/accesscontrol", 
			    									        "https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/accesscontrol");
        
        JPanel pqrcodeaccess = new JPanel();
        JButton baccess = new JButton("QR-Code Access Control");
        baccess.setIcon(new ImageIcon("images/qrcode.jpg")); //$NON-NLS-1$
        baccess.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// Opens the access-control QR window only if the web server is running; the check
		    	// happens on each click.
		    	if(MainFrame.getInstance().isWebServerRunning())
		    	{
		    		new AccessControlFrame().setVisible(true);
		    	}else{
		    		new MessageDialog("Server is NOT running!");
		    	}
		    }
		});
        pqrcodeaccess.setLayout(new BorderLayout());
        pqrcodeaccess.add(baccess, BorderLayout.WEST);
        
        // The label and link are added only after the button is set up, followed by a filler and
        // the button panel. This keeps the button in the right column beneath the link.
        pwebservices.add(laccess);
        pwebservices.add(llaccess);
        pwebservices.add(new JLabel(""));
        pwebservices.add(pqrcodeaccess);
		
        
        // Unlike the plain access-control row, this one has no QR button, so it takes a single
        // grid row.
        JLabel laccesscutom = new JLabel("Access Control Custom"); //$NON-NLS-1$
        HyperlinkLabel lsaccesscutom = new HyperlinkLabel("https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/accesscontrol_custom", 
			    									        "https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/accesscontrol_custom");
        pwebservices.add(laccesscutom);
        pwebservices.add(lsaccesscutom);
        
        JLabel lcoachtracking = new JLabel("Coach Tracking"); //$NON-NLS-1$
        HyperlinkLabel llcoachtracking = new HyperlinkLabel("https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/coachtracking", 
			    									        "https://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTPS_PORT+"/set/coachtracking");
        
        JPanel pqrcodecoachtracking = new JPanel();
        JButton bcoachtracking= new JButton("QR-Code Coach Tracking");
        bcoachtracking.setIcon(new ImageIcon("images/qrcode.jpg")); //$NON-NLS-1$
        bcoachtracking.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// Same click-time server check as the other QR buttons, here opening the
		    	// coach-tracking QR window.
		    	if(MainFrame.getInstance().isWebServerRunning())
		    	{
		    		new CoachTrackingFrame().setVisible(true);
		    	}else{
		    		new MessageDialog("Server is NOT running!");
		    	}
		    }
		});
        pqrcodecoachtracking.setLayout(new BorderLayout());
        pqrcodecoachtracking.add(bcoachtracking, BorderLayout.WEST);
        
        // Same four-cell pattern as the access-control block: a label and link row, then a filler
        // and the button row.
        pwebservices.add(lcoachtracking);
        pwebservices.add(llcoachtracking);
        pwebservices.add(new JLabel(""));
        pwebservices.add(pqrcodecoachtracking);
        
        
        
        JLabel lpintscoreobserver = new JLabel("Point Score Deviation Observer"); //$NON-NLS-1$
        HyperlinkLabel lpintscoreobservers = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_pointscoreobserver_html", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/info_pointscoreobserver_html");
        pwebservices.add(lpintscoreobserver);
        pwebservices.add(lpintscoreobservers);
        
        
        JLabel ltvserial = new JLabel("Serial Interface Observer - TV/Scale/BarcodeScanner"); //$NON-NLS-1$
        HyperlinkLabel jltvserial = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/serialinterface", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/serialinterface");
        pwebservices.add(ltvserial);
        pwebservices.add(jltvserial);
        
        JLabel laccprintscanned = new JLabel("Accredidtation Print and AC Status"); //$NON-NLS-1$
        HyperlinkLabel llaccprintscanned = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/accprint_accesscontrol_dashboard", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/accprint_accesscontrol_dashboard");
        pwebservices.add(laccprintscanned);
        pwebservices.add(llaccprintscanned);
        
        JLabel lclock = new JLabel("Point Panel Clock"); //$NON-NLS-1$
        // This link's address is not built here but taken as given from MainFrame.getClockUrl.
        // Both arguments come from separate calls, made once while the panel is built.
        HyperlinkLabel llclock = new HyperlinkLabel(MainFrame.getInstance().getClockUrl(), 
			    									        MainFrame.getInstance().getClockUrl());
        pwebservices.add(lclock);
        pwebservices.add(llclock);
        
        
        JLabel ltvserialwb = new JLabel("Serial Interface Observer - WB Clicker"); //$NON-NLS-1$
        HyperlinkLabel llvserialwb = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/wbclicker", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/wbclicker");
        pwebservices.add(ltvserialwb);
        pwebservices.add(llvserialwb);
           
        
        JLabel lpss = new JLabel("SET PSS UDP Sender Observer"); //$NON-NLS-1$
        HyperlinkLabel llpss = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/pss", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/pss");
        pwebservices.add(lpss);
        pwebservices.add(llpss);
        
        
        JLabel lth2bacup = new JLabel("H2 Remote backup");
        // This link uses AppSettings.getServer() and a fixed port 8080 instead of the configured
        // host address and the HTTP_PORT constant used by the other links.
        HyperlinkLabel llh2backup = new HyperlinkLabel("http://" +  AppSettings.getServer() + ":8080/set/h2backup", 
				    							         "http://" +  AppSettings.getServer() + ":8080/set/h2backup");
		
        // The label and link are always created, but they are added only when the database mode
        // equals "local" and the database type setting is not "1". Both compare strings exactly.
        // Because the pair is added or skipped together, the two-column grid stays aligned either
        // way.
        if(MainFrame.getInstance().getDbMode().equals("local") && 
        		!AppSettings.getDbType().equals("1"))
        {
            pwebservices.add(lth2bacup);
            pwebservices.add(llh2backup);
        }
        
        
        JLabel ltsystemonitor = new JLabel("System monitor (CPU and RAM)"); //$NON-NLS-1$
        HyperlinkLabel lltsystemonitor = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/systemmonitor", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/systemmonitor");
        pwebservices.add(ltsystemonitor);
        pwebservices.add(lltsystemonitor);
        
        
		// The grid panel goes into its task pane only after all rows are filled, and the pane is
		// then added after the Intranet pane.
		tpwebservices.add(pwebservices);
		taskPaneContainer.add(tpwebservices);		
	
		// The cast to Component selects the Container.add(Component) overload. The pane is added
		// directly, without wrapping it in a new JXTaskPane here.
		TvGraphicsPane o1 = new TvGraphicsPane();
		taskPaneContainer.add((Component) o1);
		
		
		// ------------------  Scoring Web App ---------------------------
        JXTaskPane tpscorings = new JXTaskPane();
        // Scoring Web Apps section: another two-column link table, grouped by pairs of blank
        // labels.
        tpscorings.setTitle("Scoring Web Apps");
        tpscorings.setSpecial(false);
        tpscorings.setCollapsed(true);
        JPanel pscorings = new JPanel();
        pscorings.setLayout(new GridLayout(0, 2));
        
		JLabel lscorings = new JLabel("Scoring Web Apps Overview"); //$NON-NLS-1$
        HyperlinkLabel jlscorings = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/scoring", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/scoring");
        pscorings.add(lscorings);
        pscorings.add(jlscorings);   
        
        // Two blank labels fill exactly one grid row and act as a spacer between the overview link
        // and the timekeeper links. A single blank label would shift all later pairs by one cell.
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
         
        
        
		JLabel lpptimekeeper_boxing = new JLabel("Timekeeper - PP Boxing"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_boxing = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_boxing", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_boxing");
        pscorings.add(lpptimekeeper_boxing);
        pscorings.add(jlpptimekeeper_boxing);        
                    

        JLabel lpptimekeeper_wakolc = new JLabel("Timekeeper - PP WAKO LC"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_wakolc = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wakolc", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wakolc");
        pscorings.add(lpptimekeeper_wakolc);
        pscorings.add(jlpptimekeeper_wakolc);  
        
        
        JLabel lpptimekeeper_sanda = new JLabel("Timekeeper - Sanda"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_sanda = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_sanda", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_sanda");
        pscorings.add(lpptimekeeper_sanda);
        pscorings.add(jlpptimekeeper_sanda);  
        
        
        JLabel lpptimekeeper_sanda10sec = new JLabel("Timekeeper - Sanda 10 sec counter"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_sanda10sec = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper10sec_sanda", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper10sec_sanda");
        pscorings.add(lpptimekeeper_sanda10sec);
        pscorings.add(jlpptimekeeper_sanda10sec);  
 
        
        JLabel lpptimekeeper_sanda_statistic = new JLabel("Statistics - Sanda"); //$NON-NLS-1$
        // The variable names say timekeeper, but this row links to the Sanda statistics endpoint.
        HyperlinkLabel jlpptimekeeper_sanda_statistic = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/statistics_sanda", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/statistics_sanda");
        pscorings.add(lpptimekeeper_sanda_statistic);
        pscorings.add(jlpptimekeeper_sanda_statistic);  
       
        
        
        
        JLabel lpptimekeeper_wkf = new JLabel("Timekeeper - WKF"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_wkf = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wkf", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wkf");
        pscorings.add(lpptimekeeper_wkf);
        pscorings.add(jlpptimekeeper_wkf);  
        
        
        JLabel lpptimekeeper_wako = new JLabel("Timekeeper - WAKO"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_wako = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wako", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_wako");
        pscorings.add(lpptimekeeper_wako);
        pscorings.add(jlpptimekeeper_wako);                  
        
        
        JLabel lpptimekeeper_is = new JLabel("Timekeeper - IS"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_is = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_is", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_is");
        pscorings.add(lpptimekeeper_is);
        pscorings.add(jlpptimekeeper_is);       
        
        
        JLabel lpptimekeeper_generic = new JLabel("Timekeeper - Generic"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_generic = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_generic", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_generic");
        pscorings.add(lpptimekeeper_generic);
        pscorings.add(jlpptimekeeper_generic);           
        
        
        
        JLabel lpptimekeeper_itf = new JLabel("Timekeeper - ITF"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_itf = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_itf", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_itf");
        pscorings.add(lpptimekeeper_itf);
        pscorings.add(jlpptimekeeper_itf);           
        
        
        JLabel lpptimekeeper_itfps = new JLabel("Timekeeper - ITF PS"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_itfps = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_itfps", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_itfps");
        pscorings.add(lpptimekeeper_itfps);
        pscorings.add(jlpptimekeeper_itfps);           
        
        
        JLabel lpptimekeeper_file= new JLabel("Timekeeper - FILA"); //$NON-NLS-1$
        // The label reads FILA while the endpoint path is timekeeper_uww. Anyone searching the
        // server code should look under the path, not under the label text.
        HyperlinkLabel jlpptimekeeper_file = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_uww", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_uww");
        pscorings.add(lpptimekeeper_file);
        pscorings.add(jlpptimekeeper_file);        
        
        
        JLabel lpptimekeeper_ksisas= new JLabel("Timekeeper - KSISAS"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_ksisas = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_ksisas", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_ksisas");
        pscorings.add(lpptimekeeper_ksisas);
        pscorings.add(jlpptimekeeper_ksisas);         
        
        
        JLabel lpptimekeeper_kyokushin = new JLabel("Timekeeper - Kyokushin"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_kyokushin = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kyokushin", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kyokushin");
        pscorings.add(lpptimekeeper_kyokushin);
        pscorings.add(jlpptimekeeper_kyokushin);         
        
        
        
        JLabel lpptimekeeper_bjj = new JLabel("Timekeeper - BJJ"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_bjj = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_bjj", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_bjj");
        pscorings.add(lpptimekeeper_bjj);
        pscorings.add(jlpptimekeeper_bjj);           
        
        
        JLabel lpptimekeeper_judo = new JLabel("Timekeeper - Judo"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_judo = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_judo", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_judo");
        pscorings.add(lpptimekeeper_judo);
        pscorings.add(jlpptimekeeper_judo);        
        
        
        JLabel lpptimekeeper_jjfs = new JLabel("Timekeeper - JJ FS"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_jjfs = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_jjfs", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_jjfs");
        pscorings.add(lpptimekeeper_jjfs);
        pscorings.add(jlpptimekeeper_jjfs);        
             
        
        JLabel lpptimekeeper_contactjj = new JLabel("Timekeeper - Contact JJ"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_contactjj = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_contactjj", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_contactjj");
        pscorings.add(lpptimekeeper_contactjj);
        pscorings.add(jlpptimekeeper_contactjj);        
        
              
        JLabel lpptimekeeper_sambo = new JLabel("Timekeeper - Sambo"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_sambo = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_sambo", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_sambo");
        pscorings.add(lpptimekeeper_sambo);
        pscorings.add(jlpptimekeeper_sambo);        
        
        
        JLabel lpptimekeeper_kabaddi = new JLabel("Timekeeper - Kabaddi"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_kabaddi = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kabaddi", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kabaddi");
        pscorings.add(lpptimekeeper_kabaddi);
        pscorings.add(jlpptimekeeper_kabaddi);        
        
        
        JLabel lpptimekeeper_kabaddi_raid = new JLabel("Timekeeper - Kabaddi RAID"); //$NON-NLS-1$
        // The RAID row points at timekeeper2_kabaddi, a different path from the plain Kabaddi row
        // above.
        HyperlinkLabel jlpptimekeeper_kabaddi_raid= new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper2_kabaddi", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper2_kabaddi");
        pscorings.add(lpptimekeeper_kabaddi_raid);
        pscorings.add(jlpptimekeeper_kabaddi_raid);         
   
        
        JLabel lpptimekeeper_kurash = new JLabel("Timekeeper - Kurash"); //$NON-NLS-1$
        HyperlinkLabel jlpptimekeeper_kurash = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kurash", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/timekeeper_kurash");
        pscorings.add(lpptimekeeper_kurash);
        pscorings.add(jlpptimekeeper_kurash);         
        
				
        // Another blank row separates the timekeeper links from the general tools below.
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
        
        JLabel ltimer = new JLabel("Timer / Stop Watch"); //$NON-NLS-1$
        // The timer, randomizer and generic scoreboard pages are served under the /set/js/ path
        // rather than directly under /set/.
        HyperlinkLabel jltimer = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/timer", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/timer");
        pscorings.add(ltimer);
        pscorings.add(jltimer);   
        
        JLabel lrandomizer = new JLabel("Random Selection Tool"); //$NON-NLS-1$
        HyperlinkLabel jlrandomizer = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/randomizer", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/randomizer");
        pscorings.add(lrandomizer);
        pscorings.add(jlrandomizer);           
        
        JLabel lsbgeneric = new JLabel("Scoreboard - Generic"); //$NON-NLS-1$
        HyperlinkLabel jlsbgeneric = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/scoreboard/scoreboard_generic.html", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/js/scoreboard/scoreboard_generic.html");
        pscorings.add(lsbgeneric);
        pscorings.add(jlsbgeneric);             
        
        // A blank row before the match-comment link, again as a pair so the grid stays aligned.
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
        pscorings.add(new JLabel(" ")); //$NON-NLS-1$
        
        JLabel lmatchhistorycommentjudo = new JLabel("Match History Comments - Judo"); //$NON-NLS-1$
        // The sport is passed as the pptype query parameter, so a page for another sport would
        // reuse this endpoint with a different value.
        HyperlinkLabel jlmatchhistorycommentjudo = new HyperlinkLabel("http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcomment?pptype=judo", 
			    									        "http://" +  NetworkUtils.getConfiguredHostAddress() + ":"+ AppConstants.HTTP_PORT+"/set/matchcomment?pptype=judo");
        pscorings.add(lmatchhistorycommentjudo);
        pscorings.add(jlmatchhistorycommentjudo);         
        
        tpscorings.add(pscorings);
        taskPaneContainer.add(tpscorings);
        
        
	
		// ------------------  Serial Interface - TV,Scale, OVR, Horn ---------------------------
        JXTaskPane tpserial = new JXTaskPane();
        // Serial section for TV, scale, OVR and horn: the serial host panel followed by the
        // scale-filter checkbox, in that order.
        tpserial.setTitle("Serial interface (TV, Scale, OVR, Horn)");
        tpserial.setSpecial(false);
        tpserial.setCollapsed(true);
        
		final JPanel jSSCPanel = new SerialPanelHost();
		
		JCheckBox cbscaleskip = new JCheckBox("Scale: Ignore values below 1.0 kg");
		// The box starts checked only when the stored setting equals exactly "true"; any other
		// stored string leaves it unchecked.
		cbscaleskip.setSelected(AppSettings.getScaleSkipValuesBelow1Kg().equals("true"));
		cbscaleskip.addActionListener(new ActionListener()
		{
		    // Reads the box's own state at click time, stores it as the string "true" or "false",
		    // and saves all settings right away. Each click therefore persists the setting without
		    // a separate save step.
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	String value = "false";
		    	// The listener uses the local cbscaleskip variable, which stays effectively final
		    	// so the anonymous class can capture it.
		    	if(cbscaleskip.isSelected())
		    	{
		    		value = "true";
		    	}
		    	
		    	AppSettings.setScaleSkipValuesBelow1Kg(value);
		    	AppSettings.saveSettings();
		    }
		});
		
		tpserial.add(jSSCPanel);
		tpserial.add(cbscaleskip);
		taskPaneContainer.add(tpserial);

		// ------------------  Serial Interface for Barcode Scanner---------------------------
        JXTaskPane tpseria2 = new JXTaskPane();
        // This barcode-scanner-only section holds one panel of its own, separate from the combined
        // serial host above.
        tpseria2.setTitle("Serial interface (Barcode Scanner only)");
        tpseria2.setSpecial(false);
        tpseria2.setCollapsed(true);
        
		final JPanel jSSCPanel2 = new BarcodeScannerSerialPanel();
		
		tpseria2.add(jSSCPanel2);
		taskPaneContainer.add(tpseria2);
		

		// ------------------  Serial Interface for Clicker---------------------------
        JXTaskPane tpseria3 = new JXTaskPane();
        // This section holds the WeissBrand clicker serial panel.
        tpseria3.setTitle("Serial interface (Clicker - WeissBrand)");
        tpseria3.setSpecial(false);
        tpseria3.setCollapsed(true);
        
		final JPanel jSSCPanel3 = new ContentPanel();
		
		tpseria3.add(jSSCPanel3);
		taskPaneContainer.add(tpseria3);
				

		// ------------------ Serial Interface 2 for Clicker (v-scoring)---------------------------
        JXTaskPane tpseria4 = new JXTaskPane();
        // This section holds the v-scoring clicker panel, separate from the WeissBrand clicker
        // section above.
        tpseria4.setTitle("Serial interface (Clicker v-scoring)");
        tpseria4.setSpecial(false);
        tpseria4.setCollapsed(true);
        
		final JPanel jSSCPanel4 = new VScoringClickerSerialPanel();
		
		tpseria4.add(jSSCPanel4);
		taskPaneContainer.add(tpseria4);
				
		// ------------------  Json ---------------------------
        JsonInterfacePanel pjson = new JsonInterfacePanel();
		taskPaneContainer.add(pjson);

		// ------------------  Request Match ---------------------------
        RequestMatchPanel prd = new RequestMatchPanel();
		taskPaneContainer.add(prd);
		
		// ------------------  PSS Sender ---------------------------
        PssSenderPanel psss = new PssSenderPanel();
		taskPaneContainer.add(psss);
		
		
		// ------------------  TCP  ---------------------------
        CloitTcpPanel ptcpcloit = new CloitTcpPanel();
		taskPaneContainer.add(ptcpcloit);
		
		
		// ------------------  TCP Server ---------------------------
        ServerInterfacePane ptcpserver = new ServerInterfacePane();
		taskPaneContainer.add(ptcpserver);
		
		// ------------------  TCP Client  ---------------------------
        TcpClientPanel ptcpclient = new TcpClientPanel();
		taskPaneContainer.add(ptcpclient);

		// ------------------ KPNP TCP Client ---------------------------
        KpnpTcpPanel kpnpTcpClient = new KpnpTcpPanel();
        taskPaneContainer.add(kpnpTcpClient);
				
		// ------------------  TCP Matchlist Request UDP (GAM)  ---------------------------
        JXTaskPane tcpcmatchlist = new JXTaskPane();
        // The GAM match-list section: one icon button whose handler decides, from MainFrame's TCP
        // state, whether the match-list window may open.
        tcpcmatchlist.setTitle("TCP/UDP Matchlist (GAM)");
        tcpcmatchlist.setSpecial(false);
        tcpcmatchlist.setCollapsed(true);
        JPanel pmatchist = new JPanel();
        pmatchist.setLayout(new BorderLayout());
        JButton bmatchlist = new JButton(new ImageIcon("images/matchlist.png"));
        bmatchlist.addActionListener(new ActionListener()
		{
		    public void actionPerformed(ActionEvent evt) 
		    {
				// The conditions are tried in order. The frame opens when the TCP client is not
				// stopped; otherwise it opens when the server is reported as not running. The
				// dialog appears only when the client is stopped and the server is running.
				if(!MainFrame.getInstance().isTcpClientStopped())
				{
					// Only the MatchListFrame constructor is called here; unlike the other frames
					// in this panel, setVisible is not called on it.
					new MatchListFrame();
				}else if(!MainFrame.getInstance().isTcpServerRunning())
				{
					new MatchListFrame();
				}else{
					new MessageDialog("No TCP Server running or no TCP Client connected!");
				}
		    }
		});
        // pmatchist has a BorderLayout, so the icon button fills the pane's width, like the
        // intranet button at the top.
        pmatchist.add(bmatchlist, BorderLayout.CENTER);
        tcpcmatchlist.add(pmatchist);
		taskPaneContainer.add(tcpcmatchlist);

	}
}
