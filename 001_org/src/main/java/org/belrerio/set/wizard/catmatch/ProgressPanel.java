/*
 * Shows a progress bar with a status line under it, beside a logo, for the finish step of the
 * rule-copy wizard. setProgress and setStatus are its only setters; they write to the bar and the
 * label that buildContent creates, which the constructor does first.
 */
package org.belrerio.set.wizard.catmatch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;

public class ProgressPanel extends JPanel {

	private static final long serialVersionUID = 5734108309854916292L;
	private JLabel statusLabel;
  private JProgressBar progressBar;
  private JPanel contentPanel;
  private JLabel logoLabel;

  public ProgressPanel() {
    super();
    contentPanel = buildContent();
    contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

    // prepare logo icon
    ImageIcon logoIcon = loadLogo();

    // configure layout
    logoLabel = new JLabel();
    setLayout(new BorderLayout());
    logoLabel.setBackground(Color.gray);
    // add logo label on the left side, if logo was loaded
    if (logoIcon != null) {
      logoLabel.setIcon(logoIcon);
    }
    logoLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    add(logoLabel, BorderLayout.WEST);

    // add content to a secondary panel
    JPanel secondaryPanel = new JPanel();
    secondaryPanel.add(contentPanel, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);
  }

  public void setStatus(String statusText) {
    statusLabel.setText(statusText);
  }

  public void setProgress(int progress) {
    // JProgressBar defaults to a range of 0 to 100, so the value acts as a percentage; the bar's
    // model clamps values outside that range.
    progressBar.setValue(progress);
  }

  private JPanel buildContent() {
    JPanel panel = new JPanel();

    progressBar = new JProgressBar();
    statusLabel = new JLabel();

    panel.setLayout(new BorderLayout());

    // Paints the percentage text, e.g. "25%", on the bar.
    progressBar.setStringPainted(true);
    panel.add(progressBar, BorderLayout.CENTER);

    // status label
    statusLabel.setText(Translator.translate("general.process.running.wait") + "...");
    panel.add(statusLabel, BorderLayout.SOUTH);

    return panel;
  }

  private ImageIcon loadLogo() {
    return new ImageIcon("images/db-logo.png");
  }
}
