/*
 * Opens a centred 900 by 650 window showing the lines of changelog.txt from the version folder in
 * a read-only, word-wrapping text area. The constructor loads the text, configures the area and
 * shows the window itself, so creating an instance displays it; closing hides and disposes it.
 */
package org.belrerio.set.update;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.utils.ScreenUtils;

public class ChangelogFrame extends JFrame {

	private static final long serialVersionUID = 270903571972204253L;

	public ChangelogFrame() {
		super("Changelog");

		// Window Location/size
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width-900)/2, (screenSize.height-650)/2, 900, 650);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {}
		setIconImage(img);

		Container cp = getContentPane();

		JTextArea ta= new JTextArea(50,50);

		loadChangelog(ta);
		ta.setTabSize(4);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		ta.setEditable(false);
		// Moves the view back to the first line after loading left the caret at the end.
		ta.setCaretPosition(0);
		cp.add(new JScrollPane (ta));

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent event){ 
				setVisible(false);
				dispose();
			};
		});
		setVisible(true);
	}

	private void loadChangelog(JTextArea ta) {
		String EinKat = null;
		String path = "version";
        TextFileReader file = new TextFileReader(path, "changelog.txt");

		// Reads until readLine returns null and appends a newline to each line.
		while((EinKat = file.readLine()) != null) {
            ta.append(EinKat + "\n");
        }
	}
}
