/*
 * Shows a PDF file either through the macOS preview helper or in a Swing frame built around the
 * ICEpdf viewer. The constructor tries the preview path first and calls openViewer only when that
 * path is off or fails. openViewer creates a controller, sets up ICEpdf properties, and builds
 * menus, toolbars and the viewer panel from a SwingViewBuilder. It adds an upload button when the
 * file exists, then opens the document and shows the frame. The menu bar and both toolbars live in
 * static fields, so each new viewer replaces the references left by the previous one.
 */
package org.belrerio.set.pdf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.util.PropertiesManager;
import org.belrerio.set.etournament.FileUploader2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.utils.os.OsDetector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;

public class PdfViewerWindow {
	/**
	 * Static and reassigned by every openViewer call, so these refer to the most recently built
	 * window rather than one set per viewer.
	 */
	public static JToolBar topToolBar;
	public static JToolBar bottomToolBar;
	public static JMenuBar menuBar;

	public PdfViewerWindow(final File file) {

		// Stays false unless the preview call returns normally. An exception from the OS check,
		// the settings lookup or the preview itself is printed and leads to the built-in viewer
		// instead.
		boolean success = false;
			try {
				if (OsDetector.isMacOs() && AppSettings.getMacosUsePreview().equals("true")){
					MacOsUtils.previewFile(file);
					success = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!success) {
				openViewer(file);
			}

	}

	public void openViewer(final File file){
	    final DocumentViewController controller = new DocumentViewController(); 
	    
	    PropertiesManager properties =
	      new PropertiesManager(System.getProperties(),
	                            new OdfProperties(),
	                            controller.getMessageBundle());
	    
	    // These flags switch off ICEpdf's own toolbar sections. The toolbars are still built
	    // further down and added by hand to topToolBar and bottomToolBar.
	    properties.setBoolean("application.toolbar.show.annotation", false);
	    properties.setBoolean("application.toolbar.show.pagenav", false);
	    properties.setBoolean("application.toolbar.show.fit", false);
	    properties.setBoolean("application.toolbar.show.rotate", false);
	    properties.setBoolean("application.toolbar.show.utility", false);
	    properties.setBoolean("application.toolbar.show.tool", false);
	    properties.setBoolean("application.toolbar.show.zoom", false);
	    properties.setBoolean("application.viewerpreferences.fitwindow", true);
	    
	    final SwingViewBuilder factory = new SwingViewBuilder(controller, properties);
	    
	    // Build the main ICEpdf menu's
	    
	    // File, Edit, View, Document, Window and Help
	    final JMenu pdfmenufile        = factory.buildFileMenu();
	    final JMenu pdfeditfile        = factory.buildEditMenu();
	    final JMenu pdfviewfile        = factory.buildViewMenu();
	    final JMenu pdfdocfile        = factory.buildDocumentMenu();
	    final JMenu pdfwinfile        = factory.buildWindowMenu();
	    final JMenu pdfhelpfile        = factory.buildViewMenu();
	     
	    // The main panel with the PDF viewer.
	    final JPanel viewerComponentPanel = factory.buildViewerPanel(); 
    
	    menuBar = new JMenuBar();
	    menuBar.add(pdfmenufile);
	    menuBar.add(pdfeditfile);
	    menuBar.add(pdfviewfile);
	    menuBar.add(pdfdocfile);
	    menuBar.add(pdfwinfile);
	    menuBar.add(pdfhelpfile);
	    
	    // Any toolbar
	    final JButton openpdf = factory.buildOpenFileButton();
	    final JToolBar pagenav = factory.buildPageNavigationToolBar();
	    final JToolBar pagefit = factory.buildFitToolBar();
	    final JToolBar pagerotate = factory.buildRotateToolBar();
	    final JToolBar utility = factory.buildUtilityToolBar(true);
	    final JToolBar tool = factory.buildToolToolBar();
	    final JToolBar zoom = factory.buildZoomToolBar();
	    
	    topToolBar = new JToolBar();
	    bottomToolBar = new JToolBar();
	    topToolBar.add(openpdf);

		// The upload button is offered only when the file exists while the window is built. The
		// click handler checks again, since the file may be gone by then, and sends the absolute
		// path with backslashes turned into forward slashes.
		if (file != null && file.exists()) {
			JButton bdownloads = new JButton();
			bdownloads.setIcon(new ImageIcon("images/upload_to_setonline.png"));
			bdownloads.setToolTipText("Upload document to the Online Event Download section");
			bdownloads.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (file != null && file.exists()) {
						String filename = file.getAbsolutePath().replace('\\','/');
						FileUploader2.uploadFile(filename);
					}
				}
			});
			topToolBar.add(bdownloads);
		}

	    topToolBar.add(utility);
	    bottomToolBar.add(pagenav);
	    topToolBar.add(zoom);
	    bottomToolBar.add(pagefit);
	    bottomToolBar.add(pagerotate);
	    topToolBar.add(tool);
	    
	    // add interactive mouse link annotation support via callback
	    controller.getDocumentViewController().setAnnotationCallback(
	    	    new MyAnnotationCallback(
	    	      controller.getDocumentViewController()));

	    		final JFrame applicationFrame = new JFrame();
	    	    Dimension sp = ScreenUtils.getScreenSize2();
				// Centres an 800 by 700 frame on the reported screen size; for example, 1920 by
				// 1080 gives x 560 and y 190. The window listener below maximizes it once it
				// opens.
				applicationFrame.setBounds((sp.width - 800)/2, (sp.height - 700)/2, 800, 700);
				Image img=applicationFrame.getToolkit().getImage(Translator.translate("window.logo.small"));
				// Blocks until the icon image has loaded so setIconImage gets a complete image. An
				// interruption is ignored and the image is set as it stands.
				MediaTracker mt=new MediaTracker(applicationFrame);
				mt.addImage(img,0);
				try {
					mt.waitForAll();
				} catch (InterruptedException e1) {
				}
				applicationFrame.setIconImage(img);
	    	    // Closing the viewer disposes only this frame instead of ending the application.
	    	    applicationFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    	    applicationFrame.setTitle("PDFViewer");
	    	    applicationFrame.getContentPane().add(viewerComponentPanel);
	    	    applicationFrame.setJMenuBar(menuBar);
	    	    applicationFrame.getContentPane().add(topToolBar, BorderLayout.NORTH);
	    	    applicationFrame.getContentPane().add(bottomToolBar, BorderLayout.SOUTH);
	    
	    controller.closeDocument(); 
	    
	    applicationFrame.addWindowListener( 
	      new WindowAdapter() {
	        public void windowOpened(WindowEvent e) {
	          applicationFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
	        }
	      });	   
	    
	    // Now that the GUI is all in place, we can try openning a PDF
	    try {
				// A null file leaves the viewer empty. A failure while opening is printed, and the
				// frame is still shown.
				if (file != null) {
					controller.openDocument(file.getAbsolutePath());
				}
	    } catch (Exception e1) {
			e1.printStackTrace();
	    }

	    // show the component
	    controller.setPageFitMode(2, true);
	    applicationFrame.setVisible(true);
	    
	}

	
}
