/*
 * Builds the static introduction page of the configuration wizard: a bold title above one column
 * of translated HTML text rows, a documentation link and spacer rows, with a logo on the left. All
 * text comes from Translator while the panel is built, and none of it changes afterwards.
 */
package org.belrerio.set.wizard.intro;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class IntroPanel extends JPanel {

  /**
   * Empty label that forms the top spacer row of the column.
   */
  private JLabel blankLabel;

  private JPanel contentPanel;

  /**
   * Label holding empty HTML, a second spacer row under blankLabel.
   */
  private JLabel emptyLabel;

  private JLabel info2Label;

  private JLabel info3Label;

  private JLabel info4Label;

  private JLabel info5Label;

  private JLabel info6Label;

  private JLabel info7Label;

  private JLabel info8Label;

  private JLabel info9Label;

  private ImageIcon logoIcon;

  private JLabel logoLabel = new JLabel();

  private JLabel titleLabel;

  public IntroPanel() {
    super();
  
    
    // build display panel that defines custom layout
    contentPanel = buildContent();
    contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

    // prepare logo icon
    logoIcon = loadLogo();

    // configure layout
    setLayout(new BorderLayout());
    // add logo label on the left side, if logo was loaded
    if (logoIcon != null) {
      logoLabel.setIcon(logoIcon);
    }
    logoLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    add(logoLabel, BorderLayout.WEST);

    // add content to a secondary panel
    JPanel secondaryPanel = new JPanel();
    // secondaryPanel's default FlowLayout keeps contentPanel at its preferred size at the top
    // instead of stretching it.
    secondaryPanel.add(contentPanel, BorderLayout.NORTH);
    add(secondaryPanel, BorderLayout.CENTER);
  }

  //
  // private
  //

  private JPanel buildContent() {
    JPanel panel = new JPanel();
    JPanel itemsPanel = new JPanel();
    titleLabel = new JLabel();
    blankLabel = new JLabel();
    emptyLabel = new JLabel();
    info2Label = new JLabel();
    info3Label = new JLabel();
    info4Label = new JLabel();
    info5Label = new JLabel();
    // info7Label is created before info6Label, but rows follow the order of the add calls, so
    // info6 still comes first.
    info7Label = new JLabel();
    info6Label = new JLabel();
    info8Label = new JLabel();
    info9Label = new JLabel();

    panel.setLayout(new BorderLayout());
    // Style 1 is Font.BOLD, so the title is drawn in 11-point bold Dialog.
    titleLabel.setFont(new java.awt.Font("Dialog", 1, 11));
    titleLabel.setText(Translator.translate("wizard.configuration.title"));
    panel.add(titleLabel, BorderLayout.NORTH);

    // With zero rows and one column, GridLayout adds a row for each component and gives every row
    // the same height, so the rows appear in the order they are added.
    itemsPanel.setLayout(new GridLayout(0, 1));

    // top: blank label
    itemsPanel.add(blankLabel);

    // Empty HTML leaves this row blank as a second spacer.
    emptyLabel.setText("<html></html>");
    itemsPanel.add(emptyLabel);

    // Wrapping the text in <html> lets the JLabel render markup such as the <b> tags used in the
    // rows below.
    info2Label.setText("<html>" + Translator.translate("wizard.configuration.category.info2") + "</html>");
    itemsPanel.add(info2Label);

    // Appends the translation of report.cat.of.event in bold single quotes, followed by a full
    // stop.
    info3Label.setText("<html>" + Translator.translate("wizard.configuration.category.info3") + 
            " <b>'"+Translator.translate("report.cat.of.event")+"'</b>.</html>");
    itemsPanel.add(info3Label);

    // Same pattern as the row above, with the translation of report.cat.of.event.active.
    info4Label.setText("<html>" + Translator.translate("wizard.configuration.category.info4") + 
            " <b>'"+Translator.translate("report.cat.of.event.active")+"'</b>.</html>");
    itemsPanel.add(info4Label);

    info5Label.setText("<html>" + Translator.translate("wizard.configuration.category.info5") + "</html>");
    itemsPanel.add(info5Label);

    info6Label.setText("<html>" + Translator.translate("wizard.configuration.category.info6") + "</html>");
    itemsPanel.add(info6Label);

    // One row made of the info7 text, the bold quoted translation of main.menu.cat.edit, and the
    // info72 text.
    info7Label.setText("<html>" + Translator.translate("wizard.configuration.category.info7") + 
            " <b>'"+Translator.translate("main.menu.cat.edit")+"'</b> "+
            Translator.translate("wizard.configuration.category.info72") + "</html>");
    itemsPanel.add(info7Label);

    info8Label.setText("<html>" + Translator.translate("wizard.configuration.category.info8") + "</html>");
    itemsPanel.add(info8Label);
    
    // doc link
    HyperlinkLabel docs = new HyperlinkLabel("Documentation", "http://docs.example");
    // The link row shows an icon loaded from images/doku2.gif.
    docs.setIcon(new ImageIcon("images/doku2.gif"));
    itemsPanel.add(docs);
    // An empty label adds a blank row between the link and the closing text.
    itemsPanel.add(new JLabel(""));
    
    info9Label.setText("<html>" + Translator.translate("wizard.configuration.category.info9") + "</html>");
    itemsPanel.add(info9Label);
    
    panel.add(itemsPanel, BorderLayout.CENTER);

    return panel;
  }

  private ImageIcon loadLogo() {
    // The image path is relative to the working directory of the running program.
    return new ImageIcon("images/db-logo.png");
  }
}
