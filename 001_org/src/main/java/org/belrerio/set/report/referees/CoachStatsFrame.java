/*
 * Opens a 1000 by 700 window, centred on the screen, holding only a CoachCategoryPanel built with
 * initloading.
 */
package org.belrerio.set.report.referees;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;

import org.belrerio.set.coach.category.CoachCategoryPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.utils.ScreenUtils;

/**
 * The coach categories of the event with their nominations, limits and fees (the coaches'
 * counterpart of the referee and official category reports).
 */
public class CoachStatsFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public CoachStatsFrame(boolean initloading) {
		MacOsUtils.bindCloseWindowShortcut(this);
		setTitle(Translator.translate("statitistic.coaches") + " " + Translator.translate("report.cat.of.event"));
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres the window: on a 1920x1080 screen it starts at 460, 190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Waits for the icon image to load before setting it; an interrupt ends the wait and
			// the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e) {
			// ignore
		}
		setIconImage(img);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new CoachCategoryPanel(initloading), BorderLayout.CENTER);
		// Closing disposes only this window.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
}
