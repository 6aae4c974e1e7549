/*
 * Shows the license terms as HTML in a modal, always-on-top option dialog built around an editor
 * pane, with an image beside the text. Everything happens in the constructor; setVisible on the
 * modal dialog blocks until the user closes it, so the lines after it run only afterwards. A
 * hierarchy listener makes the dialog resizable once the pane sits inside it. A hyperlink listener
 * switches cursor and tooltip while hovering and opens clicked links in the desktop browser.
 */
package org.belrerio.set.update;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

/**
 * Modal dialog showing the license terms.
 */
public class LicenseDialog {

	public LicenseDialog(Component parent) {
		final JEditorPane editorPane = new JEditorPane();
    Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		editorPane.setBounds((screenSize.width - 900) / 2, (screenSize.height - 600) / 2, 900, 600);
		// createDialog packs the dialog, so the preferred size of 900 by 600 sets the dialog size;
		// the bounds above only give an initial position.
		editorPane.setPreferredSize(new Dimension(900, 600));
		editorPane.setEditable(false);
		editorPane.setContentType("text/html");
		
		// The path is relative to the working directory and is embedded as a file URL in the img
		// tag.
		File img = new File("images/db-logo-small.jpg");
		String text = "<html><body>"
				+ "<table border='0px' cxellpadding='10px' height='550px'><tr>"
				+ "<td valign='center'><img src='file:" +img.getPath() +"' height='550px'></td>"
				+ "<td>"
				+ "<h1>" + "SET OVR LICENSE<br>" + "</h1>"
				+ "<h2>"
				+ "<b>" + "License Grant and Restriction." + "</b><br><br>"
				+ "The license is granted solely for use in connection with events that are officially organized, hosted, "
				+ "or operated by the license owner. Use of the software for any other event, including events organized by third parties or "
				+ "for personal, commercial, or promotional purposes unrelated to the license owner’s official events, is strictly prohibited. "
				+ "All rights not expressly granted are reserved by EXAMPLESOFT (specially but not only for Multi Sport Events, Games Events "
				+ "or any other event where Examplesoft is involved or contracted), who retains full ownership of the software and may "
				+ "terminate this license immediately upon any unauthorized use. " + "<br><br>"
				+ "By using this software you agree to this terms and conditions." + "</h2>"
				+ "<br><br>"
				+ "Please do not hesitate to contact us if you have any question."
				+ " Contact: " + "support@examplesoft.example." + "<br>"
				+ "<br>"
				+ "Thanks for using our software and services!"  + "<br>"
				+ "<a href='http://set.examplesoft.example'><b>" + "http://set.examplesoft.example" + "</b></a><br>"
				+ "</td></tr></table>"
				+ "</body></html>";
		// Upper-casing covers the whole string, markup included, so the image path and link target
		// pass through it as well.
		editorPane.setText(text.toUpperCase());
		/*
		 * Ensure dialog to be re-sizable.
		 */
		editorPane.addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				// Option-pane dialogs start out fixed in size; this fires when the pane is placed
				// in its dialog and switches resizing on once.
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if (window instanceof Dialog) {
					Dialog dialog = (Dialog)window;
					if (!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Cursor and tooltip changes are queued with invokeLater and look up the window
				// when they run.
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
	                EventQueue.invokeLater(new Runnable() {
	                    public void run() {
	                        SwingUtilities.getWindowAncestor(editorPane).setCursor(
	                                Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	                        editorPane.setToolTipText(e.getURL().toExternalForm());
	                    }
	                });
	            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
	                EventQueue.invokeLater(new Runnable() {
	                    public void run() {
	                        SwingUtilities.getWindowAncestor(editorPane).setCursor(Cursor.getDefaultCursor());
	                        editorPane.setToolTipText(null);
	                    }
	                });
	            } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	                // Opening the link is tried only where Desktop is supported, and any failure
	                // is ignored so the dialog stays open.
	                if (Desktop.isDesktopSupported()) {
	                	try {
	                		Desktop.getDesktop().browse(e.getURL().toURI());
	                	} catch (Exception ex) {
	                	}
	                }
	            }
	        }
	    });
		
		JOptionPane pane = new JOptionPane(editorPane);
		JDialog jdnetwork = pane.createDialog("SET OVR License Grant and Restriction");
		// Because the dialog is modal, setVisible does not return until it is closed.
		jdnetwork.setModal(true);
		jdnetwork.setAlwaysOnTop(true);
		jdnetwork.setVisible(true);
		// These calls run only after the dialog has been closed.
		jdnetwork.repaint();
		editorPane.revalidate();
	}
}
