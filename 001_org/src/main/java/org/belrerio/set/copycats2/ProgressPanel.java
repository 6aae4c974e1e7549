/*
 * Shows a progress bar with a status line beneath it and a logo on the left; callers change what
 * it shows only through setProgress and setStatus.
 */
package org.belrerio.set.copycats2;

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

public class ProgressPanel  extends JPanel {

  private static final long serialVersionUID = 5734108309854916292L;
  private JLabel statusLabel;
  private JProgressBar progressBar;
  /**
   * This initializer runs before the constructor body and assigns progressBar and statusLabel as a
   * side effect. Those fields have no initializers of their own, so the values assigned here are
   * not overwritten.
   */
  private JPanel progressRow = buildProgressRow();
  private JLabel iconLabel;

  public ProgressPanel () {
    progressRow.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
    ImageIcon icon = loadLogo();
    iconLabel = new JLabel();
    setLayout(new BorderLayout());

    iconLabel.setBackground(Color.gray);
    if (icon != null) {
      iconLabel.setIcon(icon);
    }
    iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    add(iconLabel, BorderLayout.WEST);


    JPanel secondaryPanel = new JPanel();
    secondaryPanel.add(progressRow, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);

  } 

  public void setStatus(String s) {
    statusLabel.setText(s);
  }
  
  /**
   * JProgressBar's default range is 0 to 100, so the percentages computed by CopyCatsPanel map
   * directly onto the bar.
   */
  public void setProgress(int  i) {
    progressBar.setValue(i);
  }    

    private JPanel buildProgressRow() {

      JPanel contentPanel = new JPanel();
      progressBar = new JProgressBar();
      statusLabel = new JLabel();
      contentPanel.setLayout(new BorderLayout());
      // Draws the percentage text on the bar itself.
      progressBar.setStringPainted(true);  
      contentPanel.add(progressBar, BorderLayout.CENTER);
      // This waiting text shows until the first setStatus call replaces it.
      statusLabel.setText(Translator.translate("general.process.running.wait") + "...");
      contentPanel.add(statusLabel, BorderLayout.SOUTH);
      return contentPanel;
    }

    private ImageIcon loadLogo() {
      return new ImageIcon("images/db-logo.png");
    }
}
