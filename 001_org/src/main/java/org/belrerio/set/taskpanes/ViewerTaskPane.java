/*
 * Adds one hyperlink to a task pane. When clicked, the link sets up the main window's shared file
 * chooser to pick a single image file and opens the chosen file in ImageViewer. The chooser comes
 * from MainFrame, so the settings made here (files only, no accept-all filter, image filter)
 * remain set on that instance after the dialog closes.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.image.ImageViewer;

/**
 * Task pane with a single link that opens an image file (e.g. a photo) in the full-screen image
 * viewer.
 */
public class ViewerTaskPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	/** The given link is used only as a colour source, as in the other tool panes. */
	public ViewerTaskPane(JXHyperlink colorSource) {
		setTitle(Translator.translate("general.photo"));
		setSpecial(false);
		setCollapsed(false);

		JXHyperlink viewer = new JXHyperlink();
		viewer.setOverrulesActionOnClick(true);
		viewer.setUnclickedColor(colorSource.getUnclickedColor());
		// Both states use the unclicked colour of the source link, so the link keeps the same
		// colour after it has been clicked.
		viewer.setClickedColor(colorSource.getUnclickedColor());
		viewer.setIcon(new ImageIcon("images/image.gif"));
		viewer.setText("Image Viewer");
		viewer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser chooser = MainFrame.getInstance().getFileChooser();
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setDialogTitle(Translator.translate("main.menu.load"));
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setMultiSelectionEnabled(false);
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setFileFilter(new FileFilter() {
					public boolean accept(File f) {
						String name = f.getName().toLowerCase();
						// Directories pass so the user can navigate; the match ignores case, so
						// "PHOTO.JPG" is listed.
						return f.isDirectory() || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
								|| name.endsWith(".gif");
					}

					public String getDescription() {
						return "Images";
					}
				});
				if (chooser.showOpenDialog(ViewerTaskPane.this) == JFileChooser.APPROVE_OPTION) {
					// Backslashes become forward slashes, so C:\pics\a.png is passed as
					// C:/pics/a.png.
					new ImageViewer(chooser.getSelectedFile().toString().replace('\\', '/'));
				}
			}
		});
		add(viewer);
	}
}
