/*
 * Builds a task pane with one translated hyperlink; each click constructs a new WebcamFrame. The
 * link borrows its colour from a link supplied by the caller so that it matches that link.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.webcam.WebcamFrame;

public class WebcamPane extends JXTaskPane {
	private static final long serialVersionUID = 7943843465802305323L;

    /**
     * Only its unclicked colour is read, once, during buildLayout.
     */
    private JXHyperlink colorSource;
    
	/**
	 * The argument must be non-null, because buildLayout reads its colour right away.
	 */
	public WebcamPane(JXHyperlink jbNennEinz) {
		this.colorSource = jbNennEinz;
		buildLayout();
	}

	private void buildLayout() {

		this.setTitle(Translator.translate("general.webcam.capture"));
        this.setSpecial(false);
        this.setCollapsed(false);

        JXHyperlink jbSD = new JXHyperlink();
        jbSD.setOverrulesActionOnClick(true);
        jbSD.setUnclickedColor(colorSource.getUnclickedColor());
        // The unclicked colour is used for both states, so the link does not change colour after a
        // click.
        jbSD.setClickedColor(colorSource.getUnclickedColor());
        jbSD.setIcon(new ImageIcon("images/webcam.png"));
        jbSD.setText(Translator.translate("general.webcam.capture"));
        jbSD.setToolTipText(Translator.translate("general.webcam.capture"));
        jbSD.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                // No reference is kept, so every click constructs a separate frame, passing null
                // as its argument.
                new WebcamFrame(null);
            }
        });
        this.add(jbSD);

	}
	
}
