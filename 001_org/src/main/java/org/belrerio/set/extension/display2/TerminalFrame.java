/*
 * Full-screen, undecorated kiosk frame that lists five kinds of entries (draws, point lists, draw
 * records, live activities, live schedule) as single-column grids of CategoryButtons on left-side
 * tabs. The constructor first fetches the name lists from the collectors into cache fields
 * (refreshCaches), turns each list into buttons (reloadButtons), and lays them out (buildUi via
 * populatePanel). It then shows the frame, starts the clock and installs an application-wide key
 * dispatcher. The refresh button rebuilds all caches and buttons on a SwingWorker thread and
 * repopulates the panels in done() on the event thread, with both steps synchronized on the frame.
 * launch() asks the setup questions, saves the answers to AppSettings and then creates the frame
 * on the event thread.
 */
package org.belrerio.set.extension.display2;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.draws.DrawImageCollector;
import org.belrerio.set.extension.dtm.DtmTatamiMonitor;
import org.belrerio.set.extension.pools.PoolImageCollector;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.extension.tatami.TatamiMonitor;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.monitor.display.clock.ClockPanel;
import org.belrerio.set.monitor.display.clock.ClockTimer;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;

/**
 * Description : The Terminal Frame to display the live information of your
 * tatami whitin an event / competition. <br>
 */
public class TerminalFrame extends javax.swing.JFrame {


	private static final long serialVersionUID = -8237412953547797480L;

	/**
	 * Filled by loadImage; imageHeight is later used as the divisor for the header logo's scale
	 * factor.
	 */
	private BufferedImage logoImage;
    private int imageWidth,  imageHeight;
    private double aspectRatio;
    
    
    /**
     * Cached name lists from the collectors, one per tab. Each list is cleared and replaced when
     * its category is refreshed.
     */
    private ArrayList<String> draws;
    private ArrayList<String> drawRecords;
    private ArrayList<String> pointDraws;
    private ArrayList<String> amTatamis;
    private ArrayList<String> liveTatamis;
    
    /**
     * Button lists built one-to-one from the caches above; populatePanel places exactly these
     * buttons into the tab panels.
     */
    private ArrayList<CategoryButton> drawButtons;
    private ArrayList<CategoryButton> recordButtons;
    private ArrayList<CategoryButton> pointButtons;
    private ArrayList<CategoryButton> tatamiButtons;
    private ArrayList<CategoryButton> liveButtons;

	/**
	 * With a single column, populatePanel makes one grid row per button.
	 */
	private static int columns = 1;

    public final static int ICON_SIZE = 20;
    /**
     * Width in pixels given to every tab's vertical scroll bar.
     */
    public final static int SCROLL_WIDTH = 70;
    
    private ClockPanel clockPanel;
    private JButton actualizeButton;
    private JLabel logoLabel;
    private JPanel mainPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    private JPanel drawsPanel;
    private JPanel recordsPanel;
    private JPanel liveActivitiesPanel;
    private JPanel liveSchedulePanel;
    private JPanel pointsPanel;
    private JSeparator separator;
    private JTabbedPane tabs;
    
	    public TerminalFrame() {
	
	        Image img = getToolkit().getImage("images/setlogo.png");
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e1) {
			}
	        setIconImage(img);
    
	        // loadImage also sets imageWidth and imageHeight, which buildUi needs in order to
	        // scale the logo.
	        logoImage = loadImage("images/setlogo-terminal.png");
	        // Must run before buildUi, because buildUi passes the button lists to populatePanel
	        // and those lists must already exist.
	        reloadButtons(true,true,true,true, true);
	        
	        buildUi();
	
	        // launch() sets the frame visible again after construction, so the frame appears at
	        // this point.
	        setVisible(true);
	
	        startClock();
	        
	        installKeyDispatcher();
	    }
    
	    private void buildUi() {
	
	        mainPanel = new javax.swing.JPanel();
	        headerPanel = new javax.swing.JPanel();
	        logoLabel = new javax.swing.JLabel();
	        footerPanel = new javax.swing.JPanel();
	        separator = new javax.swing.JSeparator();
	        actualizeButton = new javax.swing.JButton(Translator.translate("system.actualize"));
	        actualizeButton.setFont(new java.awt.Font("Dialog", 1, 14));
	        tabs = new javax.swing.JTabbedPane();
	        tabs.setTabPlacement(javax.swing.JTabbedPane.LEFT);
	        drawsPanel = new JPanel();
	        recordsPanel = new JPanel();
	        liveActivitiesPanel = new JPanel();
	        liveSchedulePanel = new JPanel();
	        pointsPanel = new JPanel();
	        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	        // Preferred size equals the whole screen; pack() at the end of buildUi sizes the frame
	        // from it.
	        setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
	        setResizable(false);
	        // Must happen before pack(), which makes the frame displayable; after that
	        // setUndecorated would be refused.
	        setUndecorated(true);
	
	        mainPanel.setAlignmentX(0.0F);
	        mainPanel.setAlignmentY(0.0F);
	        mainPanel.setPreferredSize(new java.awt.Dimension(0, 0));
	
	        headerPanel.setBackground(new java.awt.Color(0, 0, 0));
	        headerPanel.setAlignmentX(0.0F);
	        headerPanel.setAlignmentY(0.0F);
	        // The header height is one tenth of the screen, for example 108 px on a 1080 px tall
	        // screen.
	        headerPanel.setPreferredSize(new java.awt.Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height / 10));
	
	        logoLabel.setBackground(new java.awt.Color(0, 0, 0));
	        if(logoImage != null){
	            // Scales both axes by (screenHeight/10)/imageHeight, so the logo fits the header
	            // height and keeps its proportions. For example, with a 1080 px screen and a
	            // 400x216 logo the factor is 108/216 = 0.5, giving 200x108. loadImage returns null
	            // when the height is 0, so this division is reached only with a nonzero height.
	            logoLabel.setIcon(new javax.swing.ImageIcon(scaleImage(logoImage,Toolkit.getDefaultToolkit().getScreenSize().height/10.0/imageHeight, Toolkit.getDefaultToolkit().getScreenSize().height/10.0/imageHeight)));
	        }
	        logoLabel.setAlignmentY(0.0F);
	        logoLabel.setPreferredSize(new java.awt.Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height / 10));
	        headerPanel.setLayout(new java.awt.GridLayout(1,2));
	        headerPanel.add(logoLabel);

	        javax.swing.JLabel jLabel2 = new javax.swing.JLabel("INFO - TERMINAL");
	        jLabel2.setBackground(new java.awt.Color(0, 0, 0));
	        jLabel2.setForeground(java.awt.Color.LIGHT_GRAY);
	        // Style 2 is Font.ITALIC; the text is drawn at 50 pt.
	        jLabel2.setFont(new java.awt.Font("Dialog", 2, 50));
	        headerPanel.add(jLabel2);
        
	        // This preferred height is overridden by the main layout below, which fixes the footer
	        // at a thirteenth of the screen height.
	        footerPanel.setPreferredSize(new java.awt.Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height / 8));
	        separator.setPreferredSize(new java.awt.Dimension(0, 0));
	        clockPanel = new ClockPanel();
	        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(footerPanel);
	        footerPanel.setLayout(jPanel3Layout);
	        // Horizontally, the clock (320 px) sits at the left and the refresh button (160 px) at
	        // the right. The gap between them can shrink to 0 or grow without limit, which pushes
	        // the button to the right edge, and the separator spans the full width in parallel.
	        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup().addGap(2, 2, 2).addComponent(clockPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 1512, Short.MAX_VALUE).addComponent(actualizeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()).addComponent(separator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	        javax.swing.GroupLayout.SequentialGroup vGroup = jPanel3Layout.createSequentialGroup();
	        // Vertically, the 10 px separator comes first, then a row holding the 40 px tall clock
	        // and button aligned on their baselines.
	        vGroup.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE));
	        vGroup.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addGap(2, 2, 2).addComponent(clockPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(actualizeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE));
	        jPanel3Layout.setVerticalGroup(vGroup);
	
	        // A zero preferred size leaves the tab area's real size entirely to the main
	        // GroupLayout, which stretches it.
	        tabs.setPreferredSize(new java.awt.Dimension(0, 0));
	        // DRAWS  --------------------------------------------
	        populatePanel(drawsPanel, drawButtons);
	        javax.swing.JScrollPane sptab1 = new javax.swing.JScrollPane(drawsPanel);
	        sptab1.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH, 100));
	        sptab1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        // The vertical bar is always shown and horizontal scrolling is never offered; every
	        // tab's scroll pane is set up the same way.
	        sptab1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	        final File img = new File("images/draw.png");
	        // The tab title is HTML that embeds the icon through a file: URL built from the
	        // relative image path, followed by the tab name.
	        tabs.addTab("<html><body leftmargin=5 topmargin=8 marginwidth=5 marginheight=30 style=\"font-size:14px;\"><img src='file:"+img.getPath()+"'>&nbsp;Draws</body></html>", sptab1);
	        //		Drawpointslist		------------------------------------------------
	        populatePanel(pointsPanel,pointButtons);
	        javax.swing.JScrollPane sptab5 = new javax.swing.JScrollPane(pointsPanel);
	        sptab5.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH, 100));
	        sptab5.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        sptab5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	        final File img6 = new File("images/compnum.png");
	        tabs.addTab("<html><body leftmargin=5 topmargin=8 marginwidth=5 marginheight=30 style=\"font-size:14px;text-aling:center\"><img src='file:"+img6.getPath()+"'>&nbsp;Point Lists</body></html>", sptab5);
	        populatePanel(recordsPanel,recordButtons);
	        javax.swing.JScrollPane sptab2 = new javax.swing.JScrollPane(recordsPanel);
	        sptab2.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH, 100));
	        sptab2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        sptab2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	        final File img2 = new File("images/draw_record.png");
	        tabs.addTab("<html><body leftmargin=5 topmargin=8 marginwidth=5 marginheight=30 style=\"font-size:14px;text-aling:center\"><img src='file:"+img2.getPath()+"'>&nbsp;Draw Records</body></html>", sptab2);
	
	        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(mainPanel);
	        mainPanel.setLayout(jPanel1Layout);
	        // Header, tabs and footer share the full width. Vertically, the header keeps its
	        // preferred height, the tabs absorb all remaining space, a 5 px gap follows, and the
	        // footer is fixed at screenHeight/13 (83 px for 1080).
	        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(headerPanel,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.PREFERRED_SIZE).
	                addComponent(tabs,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                Short.MAX_VALUE).
	                addComponent(footerPanel,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                Short.MAX_VALUE));
	    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
	    		addGroup(jPanel1Layout.createSequentialGroup().
	            addComponent(headerPanel,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.PREFERRED_SIZE).
	                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
	                addComponent(tabs,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                299,
	                Short.MAX_VALUE).addGap(5, 5, 5).addComponent(footerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, Toolkit.getDefaultToolkit().getScreenSize().height / 13, javax.swing.GroupLayout.PREFERRED_SIZE)));
	        // These last two tabs are added after the main layout is set on the same JTabbedPane,
	        // and tab order follows the addTab calls: Draws, Point Lists, Draw Records, Live
	        // Activities, Live Schedule.
	        populatePanel(liveActivitiesPanel,tatamiButtons);
	        javax.swing.JScrollPane sptab3 = new javax.swing.JScrollPane(liveActivitiesPanel);
	        sptab3.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH, 100));
	        sptab3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        sptab3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	        final File img3 = new File("images/fighttime.gif");
	        tabs.addTab("<html><body leftmargin=5 topmargin=8 marginwidth=5 marginheight=30 style=\"font-size:14px;text-aling:center\"><img src='file:"+img3.getPath()+"'>&nbsp;Live Activities</body></html>", sptab3);
	        populatePanel(liveSchedulePanel,liveButtons);
	        javax.swing.JScrollPane sptab4 = new javax.swing.JScrollPane(liveSchedulePanel);
	        sptab4.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH, 100));
	        sptab4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	        sptab4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	        final File img4 = new File("images/time.png");
	        tabs.addTab("<html><body leftmargin=5 topmargin=8 marginwidth=5 marginheight=30 style=\"font-size:14px;text-aling:center\"><img src='file:"+img4.getPath()+"'>&nbsp;Live Schedule</body></html>", sptab4);
	        actualizeButton.setIcon(new javax.swing.ImageIcon("images/Re1.gif"));
	        // Uses mousePressed, so the refresh starts on press from any mouse button, not on a
	        // completed click.
	        actualizeButton.addMouseListener(new java.awt.event.MouseAdapter() {

	            public void mousePressed(java.awt.event.MouseEvent e) {
	                // The wait message is shown on the event thread before the worker starts;
	                // done() conceals it again through the same call.
	                MainFrame.getInstance().showInfoDialog("Refreshing",  " Refreshing, please wait...").display();
	                try {
	                	SwingWorker bd = new SwingWorker(){
	                		protected String refreshAll() {
	                			// The frame's monitor keeps this rebuild and the repopulation in
	                			// done() of any other refresh from running at the same time.
	                			synchronized (TerminalFrame.this) {
	                				reloadButtons(true,true,true,true,true);
	                			}
	                			return "";
	                		}

							@Override
							protected void done() {
								synchronized (TerminalFrame.this) {
									populatePanel(recordsPanel,recordButtons);
									populatePanel(pointsPanel,pointButtons);
									populatePanel(drawsPanel,drawButtons);
									populatePanel(liveActivitiesPanel,tatamiButtons);
									populatePanel(liveSchedulePanel,liveButtons);
								}
								MainFrame.getInstance().showInfoDialog("Refreshing",  " Refreshing, please wait...").conceal();
							}
							@Override
							protected Object doInBackground() throws Exception {
								return refreshAll();
							}
	                	};
	                	// execute() returns at once, so the mouse handler finishes while the
	                	// reload runs in the background.
	                	bd.execute();
	                	
	                } catch (Exception ex) {
	                	MainFrame.getInstance().showInfoDialog("Refreshing",  " Refreshing, please wait...").conceal();
	                }
	            }
	        });
	
	        tabs.getAccessibleContext().setAccessibleName("Draws");
	        
	        GridLayout layout = new GridLayout(1,1);
	        this.getContentPane().setLayout(layout);
	        this.getContentPane().add(mainPanel);
	
	        // Sizes the frame from the screen-sized preferred size and makes it displayable.
	        this.pack();
	    }

	/**
	 * Empties the panel and lays the buttons out in a grid with `columns` columns and just enough
	 * rows: rows = size/columns, at least 1, plus one when a remainder is left. For example, 7
	 * buttons with 1 column give 7 rows; with 3 columns, 7/3 = 2 and 2*3 < 7, so 3 rows. An empty
	 * list gives a single empty row. A null panel is replaced only by a local one that the caller
	 * never sees.
	 */
	public void populatePanel(JPanel panel, ArrayList<CategoryButton> menubutton){
		if(panel == null){
			panel = new JPanel();
		}
		panel.removeAll();
		try{
			int rows = menubutton.size()/columns;
			if(rows < 1){
				rows = 1;
			}
			if ((rows*columns)<menubutton.size()){
				rows=rows +1;
			}
			panel.setLayout(new GridLayout(rows,columns));
			for(int i = 0; i < menubutton.size(); i++){
				panel.add(menubutton.get(i));
			}
		}catch (Exception e){
			int rows = menubutton.size()/columns;
			if(rows < 1){
				rows = 1;
			}
			if ((rows*columns)<menubutton.size()){
				rows=rows +1;
			}
			panel.setLayout(new GridLayout(rows,columns));
			for(int i = 0; i < menubutton.size(); i++){
				panel.add(menubutton.get(i));
			}
		}
		// Needed because the panel may already be on screen after a refresh; without it, the
		// removed and added buttons would not be laid out or redrawn.
		panel.repaint();
		panel.revalidate();
	}
    /**
     * Runs the setup questions in order (printing, full-screen image scaling, refresh interval,
     * and automatic switching only when the interval is positive), stores each answer in
     * AppSettings, saves the settings, and only then schedules creation of the frame.
     */
    public static void launch() {
    	new MessageDialog("Press Key \"E\" to exit Terminal Mode\nPress Key \"G\" to run the Garbage Collector");
    	int enableprint = QuestionDialog.confirm("Enable PRINT function?",null);
    	// An answer of 0 is stored as "true"; any other result, including a closed dialog, as
    	// "false".
    	if(enableprint == 0){
    		AppSettings.setSetTerminalAllowPrint("true");    		
    	}else{
    		AppSettings.setSetTerminalAllowPrint("false");    		    		
    	}
    	int fullscreenimageviewerscale = QuestionDialog.confirm("Scale Images to fullscreen in Image Viewer?",null);
    	if(fullscreenimageviewerscale == 0){
    		AppSettings.setSetTerminalImageViewerScale("true");    		
    	}else{
    		AppSettings.setSetTerminalImageViewerScale("false");    		    		
    	}
        //intervals of draws, records, ....
       
		String[] intervals = new String[TerminalSettings.MAX_INTERVALS];
		// Offers MAX_INTERVALS choices in 15-second steps: i = 0 gives "15" and i = 39 gives
		// "600".
		for(int i = 0; i < intervals.length; i++){
			intervals[i] = ""+((i+1)*15);
		}
		// The unshown, always-on-top owner keeps the selection dialog above other windows.
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
    	String interval = ((String)(JOptionPane.showInputDialog(jf,
     		           "Select the update interval in seconds of open draws, records,....(0 = no update)",
     		           "Image Viewer Update Interval",
     		           JOptionPane.QUESTION_MESSAGE,
     		           null,
     		           intervals,
     		           null)));
    	// Cancelling the selection returns null, which is stored as "0".
    	if(interval != null){
    		AppSettings.setSetTerminalImageViewerRefreshInterval(interval);
    	}else{
    		AppSettings.setSetTerminalImageViewerRefreshInterval("0");
    	}
    	int intervalsaved = 0;
    	try{
    		// If parsing fails, intervalsaved stays 0, so the switch-type question is skipped.
    		intervalsaved = Integer.parseInt(AppSettings.getSetTerminalImageViewerRefreshInterval());
    	}catch (Exception e ){
    		e.printStackTrace();
    	}
    	if(intervalsaved >0){
			int switchtype = QuestionDialog.confirm("Switch Images automatically based on Type?",null);
			if(switchtype == 0){
				AppSettings.setSetTerminalImageViewerSwitchType("true");
			}else{
				AppSettings.setSetTerminalImageViewerSwitchType("false");
			}
    	}
    	AppSettings.saveSettings();
        // The frame is built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new TerminalFrame().setVisible(true);
            }
        });
    }

	    /**
	     * Name Load Image
	     *
	     * @param path
	     */
	    private BufferedImage loadImage(String path){
	        // Returns null when the file cannot be decoded, when the image height is 0, or when
	        // reading throws an IOException (which is printed). Only a successful read updates
	        // imageWidth and imageHeight.
	        try{
	            BufferedImage img = ImageIO.read(new File(path));
	            if(img == null){
	                return null;
	            }
	            imageWidth = img.getWidth();
	            imageHeight = img.getHeight();
	            if(imageHeight == 0){
	                return null;
	            }
	            aspectRatio =  imageWidth/imageHeight;
	            return img;
	        }catch(IOException e){
	            e.printStackTrace();
	        }
	            return null;
	    }
	
	    /**
	     * Draws the image into a new ARGB buffer of its own size, then applies a bilinear scale.
	     * The filter creates a destination sized to the scaled bounds, for example 400x216 at 0.5
	     * becomes 200x108, and the result is returned as a Toolkit image built from that buffer's
	     * pixel source. The source image must already know its width and height.
	     */
	    public static Image scaleImage(Image picture, double xFactor, double yFactor) {
	        BufferedImage buffer = new BufferedImage(picture.getWidth(null), picture.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	        Graphics2D g = buffer.createGraphics();
	        g.drawImage(picture, 0, 0, null);
	
	        AffineTransform transformer = new AffineTransform();
	        transformer.scale(xFactor, yFactor);
	
	        AffineTransformOp operation = new AffineTransformOp(transformer, AffineTransformOp.TYPE_BILINEAR);
	
	        buffer = operation.filter(buffer, null);
	        return Toolkit.getDefaultToolkit().createImage(buffer.getSource());
	    }
	    
	    
	    /**
	     * For each flag set, clears the old cached list and replaces it with a fresh one from its
	     * collector. Categories whose flag is false keep their previous lists. The processing
	     * order (draws, point draws, records, tatamis, live tatamis) differs from the parameter
	     * order.
	     */
	    private void refreshCaches(boolean refreshDraws, boolean refreshDrawRecords, boolean refreshAMTatamis, boolean refreshDTMLiveTatamis, boolean refreshPointDraw){
	    	if(refreshDraws){
	    		if(draws != null){
		    		draws.clear();
	    		}
	    		draws = DrawImageCollector.loadDraws();
	    	}
	    	if(refreshPointDraw){
	    		if(pointDraws != null){
		    		pointDraws.clear();
	    		}
	    		pointDraws = PoolImageCollector.loadPoolRecords();
	    	}
	    	if(refreshDrawRecords){
	    		if(drawRecords != null){
		    		drawRecords.clear();
	    		}
	    		drawRecords = RecordImageCollector.loadRecords();
	    	}
	    	if(refreshAMTatamis){
	    		if(amTatamis != null){
		    		amTatamis.clear();
	    		}
	    		amTatamis = TatamiMonitor.loadTatamis();
	    	}
	    	if(refreshDTMLiveTatamis){
	    		if(liveTatamis != null){
		    		liveTatamis.clear();
	    		}
	    		liveTatamis = DtmTatamiMonitor.loadDtmTatamis();
	    	}
	    }
	    /**
	     * Refreshes the selected caches, then rebuilds the matching button lists. Each button
	     * shows its name in bold 20 pt with the same name as tooltip, and gets the draw type of
	     * its tab: ONE for draws, FIVE for point lists, TWO for records, THREE for tatamis and
	     * FOUR for live tatamis. The panels keep showing the old buttons until populatePanel is
	     * called.
	     */
	    private void reloadButtons(boolean refreshDraws, boolean refreshDrawRecords, boolean refreshAMTatamis, boolean refreshDTMLiveTatamis, boolean refreshPointDraw){
	    	refreshCaches(refreshDraws,refreshDrawRecords,refreshAMTatamis,refreshDTMLiveTatamis,refreshPointDraw);
	        if(refreshDraws){
		        if(drawButtons != null){
			        drawButtons.clear();
		        }
		        drawButtons = new ArrayList<CategoryButton>();
		        CategoryButton mb ;
		        for(String cat:draws){
		            mb = new CategoryButton(cat);
		            mb.setFont(new java.awt.Font("Dialog", 1, 20));
		            mb.setToolTipText(cat);
		            mb.setDrawType(CategoryButton.DRAW_TYPE_ONE);
		            drawButtons.add(mb);
		        }
	        }
	        if(refreshPointDraw){
		        if(pointButtons != null){
			        pointButtons.clear();
		        }
		        pointButtons = new ArrayList<CategoryButton>();
		        CategoryButton mb ;
		        for(String cat:pointDraws){
		            mb = new CategoryButton(cat);
		            mb.setFont(new java.awt.Font("Dialog", 1, 20));
		            mb.setToolTipText(cat);
		            mb.setDrawType(CategoryButton.DRAW_TYPE_FIVE);
		            pointButtons.add(mb);
		        }
	        }
	        if(refreshDrawRecords){
		        if(recordButtons != null){
			        recordButtons.clear();
		        }
		        recordButtons = new ArrayList<CategoryButton>();
		        CategoryButton recordButton ;
		        for(String cat:drawRecords){
		            recordButton = new CategoryButton(cat);
		            recordButton.setFont(new java.awt.Font("Dialog", 1, 20));
		            recordButton.setToolTipText(cat);
		            recordButton.setDrawType(CategoryButton.DRAW_TYPE_TWO);
		            recordButtons.add(recordButton);
		        }
	        }
	        if(refreshAMTatamis){
		        if(tatamiButtons != null){
			        tatamiButtons.clear();
		        }
		        tatamiButtons = new ArrayList<CategoryButton>();
		        CategoryButton tatamiButton ;
		        for(String cat:amTatamis){
		        	tatamiButton = new CategoryButton(cat);
		            tatamiButton.setFont(new java.awt.Font("Dialog", 1, 20));
		            tatamiButton.setToolTipText(cat);
		            tatamiButton.setDrawType(CategoryButton.DRAW_TYPE_THREE);
		            tatamiButtons.add(tatamiButton);
		        }
	        }
	        if(refreshDTMLiveTatamis){
		        if(liveButtons != null){
			        liveButtons.clear();
		        }
		        liveButtons = new ArrayList<CategoryButton>();
		        CategoryButton liveButton ;
		        for(String cat:liveTatamis){
		        	liveButton = new CategoryButton(cat);
		            liveButton.setFont(new java.awt.Font("Dialog", 1, 20));
		            liveButton.setToolTipText(cat);
		            liveButton.setDrawType(CategoryButton.DRAW_TYPE_FOUR);
		            liveButtons.add(liveButton);
		        }
	        }
	    }
	
	    /*
	     * Starts the clock timer.
	     */
	    private void startClock(){
	        new ClockTimer();
	    }
	    private void installKeyDispatcher() {
	        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	        // The dispatcher is registered with the current KeyboardFocusManager, so it sees key
	        // events before the focused component does.
	        manager.addKeyEventDispatcher(new KeyHandler());
	
	    }
	
	    /**
	     * Only KEY_PRESSED events are checked, and modifiers are not tested, so Shift+E also opens
	     * the exit confirmation. Returning false lets every key continue through normal dispatch.
	     */
	    class KeyHandler implements KeyEventDispatcher {
	
	        public boolean dispatchKeyEvent(KeyEvent e) {
	            if (e.getID() == KeyEvent.KEY_PRESSED) {
	                if (e.getKeyCode() == KeyEvent.VK_E) {
	                    ExitDialog.confirmExit(null);
	                }
	                if (e.getKeyCode() == KeyEvent.VK_G) {
	                	try{
	                		System.gc();
	                		System.out.println("*** Garbage collector invoked ***");
	                	}catch (Exception ex){
	                		ex.printStackTrace();
	                	}
	                }
	
	            }
	            return false;
	        }
	
	    }
}
