/*
 * Shows an image file full screen as HTML in a read-only editor pane. A REFRESH button sits in an
 * always-on-top window at the bottom right, and a PRINT button at the bottom left appears only
 * when the allow-print setting is "true". A press on the image hides all three windows. Printing
 * and refreshing each run in a SwingWorker behind an info dialog. Refresh reloads imageList from
 * the collector that matches the category and type last stored on MainFrame, then shows
 * currentPath again. run() loops on its own thread, may move currentPath to a sibling entry, then
 * clicks REFRESH.
 */
package org.belrerio.set.extension.display2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingWorker;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.draws.DrawImageCollector;
import org.belrerio.set.extension.pools.PoolImageCollector;
import org.belrerio.set.extension.records.RecordImageCollector;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.image.ImageUtils3;

public class SlideshowPanel extends JComponent implements Printable,Runnable {
	private static final long serialVersionUID = -8985896352324745936L;
	private final JFrame frame = new JFrame();
	private final JEditorPane editorPane = new JEditorPane();
	private JWindow printWindow;
	private JWindow refreshWindow;
	/**
	 * Set by loadImage and read again by print(), so a print uses the file last shown.
	 */
	private File imageFile;
	private String currentPath;
	public static final int POINTS_PER_INCH = 72;
	boolean stopped = false;
	private JButton refreshButton;
	/**
	 * Null until the first refresh; each entry holds a label at index 0 and a path at index 1.
	 */
	private ArrayList<ArrayList<String>> imageList;

	public SlideshowPanel () {
		buildUi();
	}


	private void buildUi() {
		printWindow= new JWindow();
		refreshWindow=new JWindow();
		JButton bprint = new JButton("PRINT");
		bprint.setIcon(new ImageIcon("images/printer.png"));
		bprint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MainFrame.getInstance().showInfoDialog("Printing"," Printing, please wait...").display();
				try {
					@SuppressWarnings("rawtypes")
					SwingWorker worker = new SwingWorker() {
						protected String work() {
							printImage();
							return "";
						}
						protected void done() {
							MainFrame.getInstance().showInfoDialog("Printing"," Printing, please wait...").conceal();
							printWindow.setVisible(false);
							refreshWindow.setVisible(false);
							frame.setVisible(false);
						}
						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}
					};
					worker.execute();
				} catch (Exception e){
					MainFrame.getInstance().showInfoDialog("Printing"," Printing, please wait...").conceal();
				}
			}
		});
		refreshButton = new JButton("REFRESH");
		refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));
		refreshButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {

				MainFrame.getInstance().showInfoDialog("Refreshing"," Refreshing, please wait...").display();
				try {
					@SuppressWarnings("rawtypes")
					SwingWorker worker = new SwingWorker() {
						protected String work() {
							refreshList();
							return "";
						}

						protected void done() {
							MainFrame.getInstance().showInfoDialog("Refreshing"," Refreshing, please wait...").conceal();
							// Showing currentPath again after the reload is how a path chosen by
							// run() reaches the screen.
							show(currentPath);
						}
						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}
					};
					worker.execute();
				} catch (Exception e) {
					MainFrame.getInstance().showInfoDialog("Refreshing"," Refreshing, please wait...").conceal();
				}
			}
		});

		printWindow.setSize(150,30);
		refreshWindow.setSize(150,30);
		refreshButton.setFont(new Font("Dialog", Font.PLAIN, 35));
		bprint.setFont(new Font("Dialog", Font.PLAIN, 35));
		printWindow.getContentPane().add(bprint);
		printWindow.pack();
		refreshWindow.getContentPane().add(refreshButton);
		refreshWindow.pack();

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice defaultScreen = ge.getDefaultScreenDevice();
		Rectangle rect = defaultScreen.getDefaultConfiguration().getBounds();

		int x = (int)rect.getMaxX() - printWindow.getWidth();
		int y = (int)rect.getMaxY() - printWindow.getHeight();
		// Both windows use the same y, computed from the print window's height, so the two buttons
		// sit on the bottom edge of the default screen, one at each side.
		printWindow.setLocation(0, y);
		printWindow.setAlwaysOnTop(true);
		int x2 = (int)rect.getMaxX() - refreshWindow.getWidth();
		refreshWindow.setLocation(x2, y);
		refreshWindow.setAlwaysOnTop(true);

		editorPane.setBounds(0, 0,Toolkit.getDefaultToolkit().getScreenSize().width,Toolkit.getDefaultToolkit().getScreenSize().height);
		editorPane.setEditable(false);
		editorPane.addMouseListener(
				new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						printWindow.setVisible(false);
						refreshWindow.setVisible(false);
						frame.setVisible(false);
					}
				}
				);
		frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		frame.setUndecorated(true);
		frame.setContentPane(new JScrollPane(editorPane));
		frame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width,Toolkit.getDefaultToolkit().getScreenSize().height);
	}

	public void show(final String path) {
		this.currentPath = path;
		// Hiding the frame before loading and showing it afterwards brings it back to the front
		// with the new content.
		frame.setVisible(false);
		loadImage(path);
		frame.setVisible(true);
		if(AppSettings.getSetTerminalAllowPrint().equals("true")){
			printWindow.setVisible(true);
		}
		refreshWindow.setVisible(true);
	}

	private void loadImage(String path) {
		editorPane.setContentType("text/html");
		imageFile = new File(path);
		String text ="";
		if(AppSettings.getSetTerminalImageViewerScale().equals("true")){
			BufferedImage buffimg = null;
			try {
				// A read failure leaves buffimg null and the image is then shown
				// unscaled.
				buffimg = ImageIO.read(imageFile);
			} catch (IOException e2) {
			}
			if (buffimg == null) {
				text = "<html><body align=center valign=middle><img src='file:"+imageFile.getPath()+"'></body></html>";
			} else {
			// The smaller of the two screen-to-image ratios is used so the whole image fits. For a
			// 960x720 image on a 1920x1080 screen the ratios are 2.0 and 1.5, so 1.5 gives
			// 1440x1080.
			double widthFactor = Toolkit.getDefaultToolkit().getScreenSize().width/(double)buffimg.getWidth();
			double heightFactor = Toolkit.getDefaultToolkit().getScreenSize().height/(double)buffimg.getHeight();
			double usefactor = heightFactor;
			if(heightFactor>widthFactor){
				usefactor = widthFactor;
			}
			int widthNew = (int) (usefactor*buffimg.getWidth());
			int heightNew = (int) (usefactor*buffimg.getHeight());
			text = "<html><body align=center valign=middle><img src='file:"+imageFile.getPath()+"' width='"+widthNew+"' height='"+heightNew+"' ></body></html>";
			}
		} else {
			text = "<html><body align=center valign=middle><img src='file:"+imageFile.getPath()+"'></body></html>";  
		}
		editorPane.setText(text);
		editorPane.revalidate();
		editorPane.repaint();	
	}

	@Override
	public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
		// Only page 0 exists, so each job prints a single page.
		if (page>0){
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d=(Graphics2D)g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		@SuppressWarnings("deprecation")
		MediaTracker mt = new MediaTracker(this);
		Image image = ImageUtils3.loadImage(imageFile.getPath());
		mt.addImage(image,0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			System.out.println(Translator.translate("image.loading.interrupted"));
		}
		int imgwidth = image.getWidth(this);
		int imgheight = image.getHeight(this);
		double pageWidth = pf.getImageableWidth();
		double pageHeight = pf.getImageableHeight();

		// Each scale step also divides the page size by the factor, keeping it in image units for
		// the next check and for centring. With a 720x540 area and a 1440x720 image, the factor
		// 0.5 makes the page 1440x1080, the height then fits, and the offset is (0, 180).
		if (imgwidth>pageWidth){
			double factor = pageWidth/imgwidth;
			g2d.scale(factor,factor);
			pageWidth/=factor;
			pageHeight/=factor;
		}
		if (imgheight>pageHeight){
			double factor = pageHeight/imgheight;
			g2d.scale(factor,factor);
			pageWidth/=factor;
			pageHeight/=factor;
		}
		g2d.translate((pageWidth-imgwidth)/2, (pageHeight-imgheight)/2);
		g2d.setClip(0, 0, imgwidth, imgheight);
		g2d.drawImage(image, 0, 0, this);
		return PAGE_EXISTS;
	}

	private void printImage() {
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pf = job.defaultPage();
		// Landscape, with the imageable area reaching from the paper's top-left corner over the
		// whole sheet.
		pf.setOrientation(PageFormat.LANDSCAPE);
		Paper paper=pf.getPaper();
		double margin=0;
		paper.setImageableArea(margin,margin,paper.getWidth()-margin*2,paper.getHeight());
		pf.setPaper(paper);
		job.setPrintable(this, pf);
		try{
			job.print();
		} catch (PrinterException pe){
		}
	}
	private void refreshList() {
		// Only types 1, 2 and 5 reload the list; any other type leaves imageList unchanged.
		if (MainFrame.getInstance().getTerminalLastClickType() == CategoryButton.DRAW_TYPE_ONE ){
			imageList = DrawImageCollector.collectDrawImages(MainFrame.getInstance().getTerminalLastClickCategory());
		}
		if (CategoryButton.DRAW_TYPE_FIVE == MainFrame.getInstance().getTerminalLastClickType()) {
			imageList = PoolImageCollector.collectPoolImages(MainFrame.getInstance().getTerminalLastClickCategory());
		}
		if (MainFrame.getInstance().getTerminalLastClickType() == CategoryButton.DRAW_TYPE_TWO ){
			imageList = RecordImageCollector.collectRecordImages(MainFrame.getInstance().getTerminalLastClickCategory());
		}
	}

	/**
	 * The loop checks this flag only after each sleep, so it may run up to one more interval.
	 */
	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		// Seconds between cycles; 5 stays in place when the setting cannot be parsed.
		int interval = 5;
		try {
			interval = Integer.parseInt(AppSettings.getSetTerminalImageViewerRefreshInterval());
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (!stopped) {
			try {
				Thread.sleep(interval*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (frame.isShowing()){
				if(AppSettings.getSetTerminalImageViewerSwitchType().equals("true")){
					// move on to the next entry whose label differs from the current one only in its last character
					System.out.println("Check for next image...");
					boolean foundurl = false;
					String urlheader = "";
					int foundindex = -1;
					// A switch needs a list of at least two entries that contains the current
					// path; the first entry with that path is used.
					if (imageList !=null && imageList.size()>1){
						for (int i= 0;i<imageList.size();i++){
							if (imageList.get(i).get(1).equals(currentPath)){
								urlheader = imageList.get(i).get(0);
								foundurl = true;
								foundindex = i;
								break;
							}
						}
					}
					if (foundurl){
						System.out.println("Actual image path found! -> Check for next");
						boolean foundnextpath = false;
						// A sibling matches every label character but the last and has the same
						// length. From "Pool A1" the prefix is "Pool A", so "Pool A2" matches, but
						// "Pool A10" and "Pool B1" do not.
						String starttext = urlheader.substring(0,urlheader.length()-1);
						System.out.println("Search for "+starttext);
						System.out.println("Check at the end....");
						// The search runs forward from the current entry and then wraps to the
						// start, so the last sibling leads back to the first. With no sibling,
						// currentPath stays the same.
						for (int i= foundindex+1;i<imageList.size();i++){
							if( imageList.get(i).get(0).startsWith(starttext) && urlheader.length()==imageList.get(i).get(0).length()) {
								foundnextpath=true;
								this.currentPath = imageList.get(i).get(1);
								System.out.println("Found new path...."+imageList.get(i).get(0));
								break;
							}
						}
						if (!foundnextpath){
							System.out.println("Check at the beginning....");
							for (int i= 0;i<foundindex;i++){
								if( imageList.get(i).get(0).startsWith(starttext) && urlheader.length()==imageList.get(i).get(0).length()) {
									foundnextpath=true;
									this.currentPath = imageList.get(i).get(1);
									System.out.println("Found new path...."+imageList.get(i).get(0));
									break;
								}
							}
						}
					}else {
						System.out.println("Actual image path not found! -> Do nothing");
					}
				}
					// The refresh runs whether or not a switch happened. If no refresh has run
					// since start, this click is what first fills imageList, so switching can
					// begin only on a later cycle.
					this.refreshButton.doClick();
			}
		}
	}
}
