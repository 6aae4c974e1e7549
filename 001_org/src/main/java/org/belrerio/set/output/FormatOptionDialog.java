/*
 * Shows a Swing window where the user picks an output format (preview, PDF, RTF, text, and CSV for
 * output type 3) and per-report options, then builds and renders the report selected by the
 * integer output type. The constructor lays out only the controls that fit the type and the given
 * object numbers, then replaces the XSL name with a template path from the settings when one is
 * configured. When OK is pressed, actionPerformed stores the options in MainFrame, calls a report
 * builder, and hands off to exportSingle or to a per-item method. The per-item methods regenerate
 * the report data for each club or category, render each item, and can merge the PDFs. They all
 * share xmlFile, xslFile, reportName, pdfMergeFiles and MainFrame's file chooser.
 */
package org.belrerio.set.output;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.entryfee.report.EntryFeeReport;
import org.belrerio.set.export2.CsvExporter;
import org.belrerio.set.export2.PdfRenderer;
import org.belrerio.set.export2.RtfRenderer;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.export2.TextRenderer;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.placement.PlaceListBuilder;
import org.belrerio.set.placement.PlacementBuilder;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.mode.punkte.auslosung.export.PointTablePrinter;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.pdf.PdfMerger;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.ranking.RankingReport;
import org.belrerio.set.entryfee.EntryFeeMailProgressFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Export
 */
public class FormatOptionDialog extends JFrame implements ActionListener {
  private static final long serialVersionUID = 170465589264083017L;
  JLabel saveLabel = new JLabel(Translator.translate("draw.option.format.save.show"));
  JPanel northPanel = new JPanel();
  JPanel reservePanel = new JPanel();
  JPanel spacerPanel = new JPanel();
  JPanel paddingPanel = new JPanel();
  JPanel fillerPanel = new JPanel();
  JPanel blankPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JPanel optionsPanel = new JPanel();
  JLabel messageLabel = new JLabel("");
  /**
   * Holds the output-format radios; each radio's action command is set to its own label text, so
   * the export methods recognise the chosen format by comparing getActionCommand() with the same
   * translated label (or the literal "CSV").
   */
  private ButtonGroup formatGroup = new ButtonGroup();
  private ButtonGroup secondaryGroup = new ButtonGroup();
  JButton okButton = new JButton(Translator.translate("event.button.ok"));
  JButton cancelButton = new JButton(Translator.translate("event.button.cancel"));
  /**
   * Kept as a field because the merge checkbox listener reads its state and output type 21 selects
   * it by code before hiding the format row.
   */
  private JRadioButton pdfRadio;
  @SuppressWarnings("unused") int counter;
  /**
   * Integer report kind passed by the caller; it decides which controls the constructor adds,
   * which template applyCustomTemplates may swap in, and which branch actionPerformed takes.
   */
  int outputType;
  /**
   * Items the report is limited to; the code looks them up as club names, as category names, or
   * parses them as integers (types 5 and 14), depending on the output type; null or empty means
   * the whole report.
   */
  String[] objectNumbers;
  @SuppressWarnings("unused") ResultSet resultSet;
  @SuppressWarnings("unused") ResultSet auxResultSet;
  @SuppressWarnings("unused") ResultSet extraResultSet;
  /**
   * File name resolved under "xml/" relative to the working directory in exportSingle, and passed
   * unchanged to every renderer.
   */
  String xmlFile;
  /**
   * Template name handed to the renderers; applyCustomTemplates may replace it with a configured
   * file path, and useCustomTemplate then records that a path is held instead of a plain name.
   */
  String xslFile;
  /**
   * Base output name; the per-item exports prefix it with the sanitized club or category name, so
   * each item renders to a distinct file.
   */
  String reportName;
  /**
   * Passed to every renderer call; set to true whenever xslFile holds a configured template path,
   * either from the settings or from a generatePointLists argument that contains a slash.
   */
  private boolean useCustomTemplate = false;
  private JRadioButton rtfRadio;
  private JRadioButton csvRadio;
  private JRadioButton previewRadio;
  /**
   * Offered only for output types whose export can produce several PDFs; its listener unticks it
   * again unless PDF is the chosen format.
   */
  private JCheckBox mergePdfCheck = new JCheckBox(Translator.translate("report.pdf.merge"));
  /**
   * Collects the paths of PDFs rendered one by one, so mergePdfs can combine them; preview mode
   * always merges, and save mode merges only when the checkbox is ticked.
   */
  private ArrayList<String> pdfMergeFiles = new ArrayList<>();
  /**
   * Place filter for output types 1, 5 and 13; item index n stands for "up to place n", and index
   * 0 means all places.
   */
  private JComboBox<String> placeCombo = new JComboBox<>();
  /**
   * Read only on the type 1 path, where a value above zero makes the result list be built for that
   * version instead of with the default options.
   */
  private int version;
  private JLabel feeLabel;
  /**
   * Created only for output types 4 and 21, so it stays null otherwise; actionPerformed reads it
   * only on those two branches.
   */
  private JTextField feeField;
  /**
   * For output types 10 and 22, choosing between generatePointLists (ticked) and exportPointLists
   * (unticked) on OK.
   */
  private JCheckBox pointListCheck = new JCheckBox(Translator.translate("format.option.pointlist.addgenerated"));
  /**
   * Prefilled from MainFrame and written back on OK; exportSingle then puts a non-blank value into
   * the XML root as its title attribute.
   */
  private JTextField reportNameField = new JTextField(30);
  /**
   * Added to the layout only for output type 1, but always read on that path, so for other types
   * it reports false.
   */
  private JCheckBox completeResultsCheck = new JCheckBox();
  private JCheckBox awardDoneCheck = new JCheckBox();

  /**
   * Builds the whole layout, chooses the templates and shows the frame before returning, so
   * callers may call setters or triggerOk on a visible window.
   */
  public FormatOptionDialog(String xml, String xsl, int type, String filename, String[] objectnr) {
    MacOsUtils.bindCloseWindowShortcut(this);
    Container cp = getContentPane();
    BorderLayout bord = new BorderLayout();
    cp.setLayout(bord);
    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centres a fixed 700 by 550 window; on a 1920 by 1080 screen the origin is (1920-700)/2 = 610
    // and (1080-550)/2 = 265.
    this.setBounds((screenSize.width - 700) / 2, (screenSize.height - 550) / 2, 700, 550);
    this.setTitle("Format-Option");
    this.setBackground(Color.lightGray);
    Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
    // Blocks until the icon image has loaded so setIconImage gets a complete image; an interrupt
    // just ends the wait and the icon is set anyway.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();
    } catch (InterruptedException e) {}
    this.setIconImage(img);
    this.xmlFile = xml;
    this.xslFile = xsl;
    this.outputType = type;
    // Only the constructor sanitizes the name; setReportName stores its argument as given.
    this.reportName = InputValidator.sanitizeFileName(filename);
    this.objectNumbers = objectnr;
    JPanel pcenter = new JPanel();
    JPanel panel2_1 = new JPanel();
    panel2_1.setLayout(new GridLayout(2, 1));
    // Zero justification and zero position are TitledBorder's default title placement.
    panel2_1.setBorder(new TitledBorder(null, Translator.translate("system.option"), 0, 0, new Font("Dialog", Font.BOLD, 10)));
    JPanel poptions = new JPanel();
    // With the row count fixed at seven, GridLayout derives the columns from the component count,
    // so the 15 to 20 cells added below always give three columns, and the empty labels keep each
    // option in its own column.
    poptions.setLayout(new GridLayout(7, 3));
    poptions.add(new JLabel(Translator.translate("draw.option.format.file.show") + ":"));
    this.previewRadio = new JRadioButton(Translator.translate("format.preview"), true);
    this.previewRadio.setActionCommand(this.previewRadio.getText());
    poptions.add(this.previewRadio);
    this.formatGroup.add(this.previewRadio);

    this.pdfRadio = new JRadioButton(Translator.translate("format.pdf"), false);
    this.pdfRadio.setActionCommand(this.pdfRadio.getText());
    poptions.add(this.pdfRadio);
    this.formatGroup.add(this.pdfRadio);
    poptions.add(new JLabel(""));
    this.rtfRadio = new JRadioButton(Translator.translate("format.rtf"), false);
    this.rtfRadio.setActionCommand(this.rtfRadio.getText());
    poptions.add(this.rtfRadio);
    this.formatGroup.add(this.rtfRadio);
    JRadioButton rbtext = new JRadioButton(Translator.translate("format.text"), false);
    rbtext.setActionCommand(rbtext.getText());
    poptions.add(rbtext);
    this.formatGroup.add(rbtext);
    // The CSV label is not translated, and exportSingle matches it by the same literal "CSV".
    if (type == 3) {
      poptions.add(new JLabel(""));
      this.csvRadio = new JRadioButton("CSV", false);
      this.csvRadio.setActionCommand(this.csvRadio.getText());
      poptions.add(this.csvRadio);
      this.formatGroup.add(this.csvRadio);
      poptions.add(new JLabel(""));
    }
    if ((type == 1) || (type == 5) || (type == 13)) {
      poptions.add(new JLabel(Translator.translate("format.places.show") + ":"));
      this.placeCombo.addItem(Translator.translate("result.option.type.all"));
      // Adds 100 place entries after "all": loop index 0 gives item 1 labelled "1" plus the place
      // word, and loop index 4 gives item 5 labelled "<= 5", so the item index equals the place
      // limit.
      for (int i = 0; i < 100; i++) {
        if (i == 0) {
          this.placeCombo.addItem((i + 1) + Translator.translate("general.place"));
        } else {
          this.placeCombo.addItem("<= " + (i + 1) + Translator.translate("general.place"));
        }
      }
      poptions.add(placeCombo);
      poptions.add(new JLabel(""));
      if (type == 1) {
        poptions.add(new JLabel("Complete Results (has 1st Place)"));
        poptions.add(completeResultsCheck);
        poptions.add(new JLabel(""));
        // The award checkbox is not shown when the main frame's result list type is 2; it then
        // stays unticked, and false is passed on OK.
        if (MainFrame.getInstance().getResultListType() != 2) {
          poptions.add(new JLabel("Mark as award ceremony done"));
          poptions.add(awardDoneCheck);
          poptions.add(new JLabel(""));
        }
      } else {
        poptions.add(new JLabel(""));
        poptions.add(new JLabel(""));
        poptions.add(new JLabel(""));
      }
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      // Restores the last filter. A stored value above 100, such as the 1000000000 written when
      // "all" was chosen, makes setSelectedIndex throw IllegalArgumentException; the exception is
      // swallowed, so the combo stays on item 0, "all".
      try {
        placeCombo.setSelectedIndex(MainFrame.getInstance().getResultType());
      } catch (Exception e) {}
    } else {
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
      poptions.add(new JLabel(""));
    }
    // Four rows: the optional merge checkbox, the fee or point-list row, the report name and the
    // status label, in the order they are added.
    optionsPanel.setLayout(new GridLayout(4, 1));
    panel2_1.add(poptions);
    setStatus("");
    // Extra options appear for types 4, 7, 10, 21 and 22 always, and for types 1, 8, 12, 17, 19
    // and 20 only when specific items were passed, because only those cases render several files
    // that can be merged or need a fee.
    if ((type == 4) || (type == 21) || (type == 10) || (type == 22)
        || ((type == 7))
        || ((type == 1) && (objectnr != null)
            && (objectnr.length > 0))
        || ((type == 8) && (objectnr != null)
            && (objectnr.length > 0))
        || ((type == 12) && (objectnr != null)
            && (objectnr.length > 0))
        || ((type == 17) && (objectnr != null)
            && (objectnr.length > 0))
        || ((type == 19) && (objectnr != null)
            && (objectnr.length > 0))
        || ((type == 20) && (objectnr != null)
            && (objectnr.length > 0))) {

      // Type 21 sends reports by mail instead of writing files, so it gets no merge option.
      if (type != 21) {
        JPanel pchpdfmerge = new JPanel();
        pchpdfmerge.add(this.mergePdfCheck);
        optionsPanel.add(pchpdfmerge);
        // Reacts to every click on the checkbox: whenever PDF is not the chosen format it explains
        // that merging needs PDF and clears the tick.
        this.mergePdfCheck.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent evt) {
            if (!pdfRadio.isSelected()) {
              new MessageDialog(
                  Translator.translate("report.pdf.merge") + ": " + Translator.translate("report.pdf.merge.unselected"));
              mergePdfCheck.setSelected(false);
            }
          }
        });
      }
      // The fee field starts with the event's current change fee; actionPerformed parses it back
      // and stores it before building the fee reports.
      if ((type == 4) || (type == 21)) {
        JPanel ptfchangefee = new JPanel();
        feeLabel = new JLabel(Translator.translate("entryfee.clubs.changes") + " "
            + Translator.translate("main.fee") + ":");
        ptfchangefee.add(feeLabel);
        feeField = new JTextField(10);
        feeField.setText("" + EventData.getInstance().getChangeFee());
        ptfchangefee.add(feeField);
        optionsPanel.add(ptfchangefee);
        // Type 21 always works on PDF, so the PDF radio is clicked and the whole format grid is
        // hidden so it cannot be changed.
        if (type == 21) {
          pdfRadio.doClick();
          poptions.setVisible(false);
        }
      }
      if ((type == 10) || (type == 22)) {
        JPanel ptfchangefee = new JPanel();
        ptfchangefee.add(this.pointListCheck);
        optionsPanel.add(ptfchangefee);
      }
    }
    JPanel pcustomtitle = new JPanel();
    pcustomtitle.add(new JLabel("Report Name"));
    pcustomtitle.add(this.reportNameField);
    // Prefills the name from the last run, because OK writes the field back to MainFrame.
    this.reportNameField.setText(MainFrame.getInstance().getCustomReportName());
    optionsPanel.add(pcustomtitle);
    messageLabel.setFont(new Font("Dialog", Font.BOLD, 20));
    // Alignment value 0 is SwingConstants.CENTER.
    messageLabel.setHorizontalAlignment(0);
    optionsPanel.add(messageLabel);
    panel2_1.add(optionsPanel);
    pcenter.add(panel2_1);
    cp.add(pcenter, "Center");
    this.okButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    buttonPanel.add(this.okButton);
    buttonPanel.add(this.cancelButton);
    cp.add(buttonPanel, "South");
    Font font = new Font("Dialog", Font.BOLD, 16);
    saveLabel.setFont(font);
    northPanel.add(saveLabel);
    cp.add(northPanel, "North");

    // Must run after xslFile and outputType are assigned, because every rule it applies tests
    // those fields.
    applyCustomTemplates();

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {}
    });
    // Showing the frame is the last step, so every control exists before the user can press a
    // button.
    this.setVisible(true);
  }

  /**
   * Close and dispose immediately
   */
  public void close() {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * initiate alternate templates, if they were set
   */
  private void applyCustomTemplates() {
    // For output type 3, a configured medals template that exists on disk replaces the XSL; the
    // setting is then cleared, so it applies to this one export only.
    if ((this.outputType == 3)
        && (!AppSettings.getMedalsOtherTemplate().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getMedalsOtherTemplate().trim()))) {
      this.xslFile = AppSettings.getMedalsOtherTemplate().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
      AppSettings.setMedalsOtherTemplate("");
    }
    // Each rule below compares the current xslFile, so after one rule swaps in a path the later
    // name comparisons fail; the rules keep their settings, so they apply again on the next
    // dialog.
    if (((this.xslFile.equals("participiants_cards.xsl"))
        || (this.xslFile.equals("participiants_cards_qrcode.xsl")))
        && (!AppSettings.getParticipantsCardTemplates().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getParticipantsCardTemplates().trim()))) {
      this.xslFile = AppSettings.getParticipantsCardTemplates().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
    if (((this.xslFile.equals("participiants_number_cards.xsl"))
        || (this.xslFile.equals("participiants_number_cards_A4.xsl")))
        && (!AppSettings.getBackCardTemplates().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getBackCardTemplates().trim()))) {
      this.xslFile = AppSettings.getBackCardTemplates().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
    if (((this.xslFile.equals("results_lv.xsl"))
        || (this.xslFile.equals("results.xsl")))
        && (!AppSettings.getResultsOtherTemplate().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getResultsOtherTemplate().trim()))) {
      this.xslFile = AppSettings.getResultsOtherTemplate().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
    // Both certificate template names are replaced from the same certificate setting.
    if ((this.xslFile.equals("certificates.xsl"))
        && (!AppSettings.getCertificateTemplates().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getCertificateTemplates().trim()))) {
      this.xslFile = AppSettings.getCertificateTemplates().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
    if ((this.xslFile.equals("certificates_results.xsl"))
        && (!AppSettings.getCertificateTemplates().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getCertificateTemplates().trim()))) {
      this.xslFile = AppSettings.getCertificateTemplates().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
    if ((this.xslFile.equals("matchlist.xsl"))
        && (!AppSettings.getMatchListTemplates().trim().equals(""))
        && (FileUtils2.fileExists(AppSettings.getMatchListTemplates().trim()))) {
      this.xslFile = AppSettings.getMatchListTemplates().trim();
      this.useCustomTemplate = true;
      MainFrame.getInstance().getLogger().info("Use other template: " + this.xslFile);
    }
  }

  /**
   * Update status string
   *
   * @param setString Status
   */
  private void setStatus(String setString) {
    // Repaints at once so the status text shows before a long export starts.
    messageLabel.setText(setString);
    messageLabel.repaint();
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // Handles both buttons: OK stores the options, builds the data and exports, then disposes the
    // window; Cancel disposes it without exporting.
    Object source = ae.getSource();
    // The chosen format model is read once and passed to every export method, which compares its
    // action command with the button labels.
    ButtonModel selected = this.formatGroup.getSelection();
    this.secondaryGroup.getSelection();
    if (source.equals(this.okButton)) {
      // Stored before any export, because exportSingle reads the custom name back from MainFrame
      // and not from the field.
      MainFrame.getInstance().setCustomReportName(this.reportNameField.getText().trim());
      setStatus(Translator.translate("format.process.run"));
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Types 1, 5, 13 and 14 first store the place filter in MainFrame, where the report builders
      // can read it.
      if ((this.outputType == 1) || (this.outputType == 5) || (this.outputType == 13)
          || (this.outputType == 14)) {
        // Index 0 ("all") or -1 (nothing selected) stores 1000000000; any other index is stored as
        // is, so the item "<= 3" stores 3.
        if ((this.placeCombo.getSelectedIndex() == 0) || (this.placeCombo.getSelectedIndex() == -1)) {
          MainFrame.getInstance().setResultType(1000000000);
        } else {
          MainFrame.getInstance().setResultType(this.placeCombo.getSelectedIndex());
        }
        // With items given, each club gets its own list through exportClubs; without items, one
        // list is built for all and exported as a single document.
        if (this.outputType == 1) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            exportClubs(selected, this.objectNumbers);
          } else {
            // A version set through setVersion wins over the default options for the full result
            // list.
            if (this.version > 0) {
              ResultListExporter.createResultListForVersion(this.version, this.completeResultsCheck.isSelected(), this.awardDoneCheck.isSelected());
            } else {
              ResultListExporter.createResultListWithOptions(this.completeResultsCheck.isSelected(), this.awardDoneCheck.isSelected(), false);
            }
            exportSingle(selected);
          }
        }
        if (this.outputType == 13) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            ResultListExporter.createResultListForCategories(this.objectNumbers, true);
          } else {
            ResultListExporter.createResultListWithOptions(false, false, false);
          }
          exportSingle(selected);
        }
        // One item is parsed as a single number; several are passed as a whole array; no items
        // builds the ranking for everything.
        if (this.outputType == 5) {

          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            if (this.objectNumbers.length == 1) {
              RankingReport.create(
                  Integer.parseInt(this.objectNumbers[0]), "");
            } else {
              RankingReport.create(this.objectNumbers, "");
            }
            exportSingle(selected);
          } else {
            RankingReport.createAll();
            exportSingle(selected);
          }
        }
        // Unlike type 5, two or more items are read as one number plus a second string argument,
        // and any items after the second are ignored; the first item must parse as an int or
        // parseInt throws.
        if (this.outputType == 14) {

          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            if (this.objectNumbers.length == 1) {
              RankingReport.create(
                  Integer.parseInt(this.objectNumbers[0]), "");
            } else {
              RankingReport.create(Integer.parseInt(this.objectNumbers[0]),
                  (this.objectNumbers[1]));
            }
            exportSingle(selected);
          } else {
            RankingReport.createAll();
            exportSingle(selected);
          }
        }
      } else {
        // Stays true only when no branch below handles the type, and the plain single-document
        // export is then the fallback, as for type 3.
        boolean othertype = true;
        // An unparsable fee such as "12,50" (Float.parseFloat does not accept the comma) shows an
        // error and stores a fee of 0, and the export then goes ahead with that value.
        if (this.outputType == 4) {
          try {
            float changefee = Float.parseFloat(this.feeField.getText().trim());
            EventData.getInstance().setChangeFee(changefee);
          } catch (NumberFormatException nex) {
            new MessageDialog(
                Translator.translate("valid.input.wrong") + " \""
                    + this.feeField.getText()
                    + "\"!");
            EventData.getInstance().setChangeFee(0);
          }
          exportEntryFees(selected, this.objectNumbers);
          othertype = false;
        }
        // Same fee handling as type 4, but the per-club reports are handed to the mail sender and
        // not written to a directory.
        if (this.outputType == 21) {
          try {
            float changefee = Float.parseFloat(this.feeField.getText().trim());
            EventData.getInstance().setChangeFee(changefee);
          } catch (NumberFormatException nex) {
            new MessageDialog(
                Translator.translate("valid.input.wrong") + " \""
                    + this.feeField.getText()
                    + "\"!");
            EventData.getInstance().setChangeFee(0);
          }
          sendEntryFeeReports(selected, this.objectNumbers);
          othertype = false;
        }
        if (this.outputType == 7) {
          exportDtmClubs(selected, this.objectNumbers);
          othertype = false;
        }
        // Items route to per-club exports from one shared result set; no items builds the
        // commented result list as a single document.
        if (this.outputType == 8) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            exportClubResults(selected, this.objectNumbers);
            othertype = false;
          } else {
            ResultListExporter.createResultListWithComments();
            exportSingle(selected);
            othertype = false;
          }
        }
        // Types 12 and 17 differ only in the boolean passed to the place list and judo list
        // builders.
        if (this.outputType == 12) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            exportResults(selected, this.objectNumbers, false);
            othertype = false;
          } else {
            ResultListExporter.createJudoResultList(false);
            exportSingle(selected);
            othertype = false;
          }
        }
        if (this.outputType == 17) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            exportResults(selected, this.objectNumbers, true);
            othertype = false;
          } else {
            ResultListExporter.createJudoResultList(true);
            exportSingle(selected);
            othertype = false;
          }
        }
        // Types 15 and 18 always export one document; items only filter the list, and the boolean
        // differs between the two.
        if (this.outputType == 15) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            ResultListExporter.createFilteredJudoResultList(this.objectNumbers, false);
            othertype = false;
          } else {
            ResultListExporter.createJudoResultList(false);
            othertype = false;
          }
          exportSingle(selected);
        }
        if (this.outputType == 18) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            ResultListExporter.createFilteredJudoResultList(this.objectNumbers, true);
            othertype = false;
          } else {
            ResultListExporter.createJudoResultList(true);
            othertype = false;
          }
          exportSingle(selected);
        }
        if (this.outputType == 16) {
          ResultListExporter.createEventResultList();
          exportSingle(selected);
          othertype = false;
        }
        if (this.outputType == 19) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            ResultListExporter.createFilteredResultList(this.objectNumbers);
          } else {
            ResultListExporter.createSortedResultList();
          }
          exportSingle(selected);
          othertype = false;
        }
        if (this.outputType == 20) {
          if ((this.objectNumbers != null)
              && (this.objectNumbers.length > 0)) {
            ResultListExporter.createFilteredResultList(this.objectNumbers);
          } else {
            ResultListExporter.createSortedResultList();
          }
          exportSingle(selected);
          othertype = false;
        }
        // Whichever path is taken, the text override in MainFrame is cleared afterwards.
        if ((this.outputType == 10) || (this.outputType == 22)) {
          if (this.pointListCheck.isSelected()) {
            generatePointLists(selected, this.objectNumbers, "", "");
          } else {
            exportPointLists(selected, this.objectNumbers);
          }
          othertype = false;
          MainFrame.getInstance().setTextOverride("");
        }
        if (othertype) {
          exportSingle(selected);
        }
      }
      // Reached after any export branch; the window is closed even if an export showed an error
      // dialog.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      setVisible(false);
      dispose();
    }
    if (source.equals(this.cancelButton)) {
      setVisible(false);
      dispose();
    }
  }

  /**
   * Exports the one prepared XML document: it optionally stamps the custom title into it, then
   * previews or writes it in the chosen format.
   */
  public void exportSingle(ButtonModel selected) {
    File baseDir = new File(".");
    File xmlfile = new File(baseDir, "xml/" + this.xmlFile);
    if (xmlfile.exists()) {
      // The title is saved back into the XML file only when a custom name is set; any parse or
      // save error is ignored, and the render still uses the file as it stands.
      try {
        SAXBuilder builder = new SAXBuilder();
        Document document = builder.build(xmlfile);
        Element root = document.getRootElement();
        if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
          root.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
          XmlSerializer.saveDocument(document, xmlfile);
        }
      } catch (Exception ex) {}
    }
    // Preview renders with an empty target directory, which the other callers of PdfRenderer in
    // this file also use for preview.
    if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
      PdfRenderer.convert(this.xmlFile, this.xslFile, "", this.reportName, this.useCustomTemplate, false, null,
          true);
    } else {
      // File selection mode 1 is DIRECTORIES_ONLY and dialog type 1 is SAVE_DIALOG, so the user
      // picks a target folder; the renderers write their own file names inside it.
      MainFrame.getInstance().getFileChooser()
          .setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser()
          .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser()
          .setDialogType(1);
      // 0 is APPROVE_OPTION; if the user cancels, nothing is written and no message is shown.
      if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          // Backslashes are turned into forward slashes, so the directory passed on is in one form
          // on every platform.
          PdfRenderer.convert(this.xmlFile, this.xslFile,
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
              this.reportName, this.useCustomTemplate, true, null, false);
        }
        if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
          RtfRenderer.convert(this.xmlFile, this.xslFile,
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
              this.reportName, this.useCustomTemplate, true);
        }
        if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
          TextRenderer.convert(this.xmlFile, this.xslFile,
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
              this.reportName, this.useCustomTemplate, true);
        }
        if (selected.getActionCommand().equals("CSV")) {
          CsvExporter.export(this.xslFile, this.xmlFile,
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
              this.reportName);
        }
      }
    }
  }

  /**
   * For each club name, rebuilds the club's result list and renders it under a "club_report" name
   * before moving to the next club, since every render reads the same xmlFile.
   */
  public void exportClubs(ButtonModel selected, String[] fileprefix) {
    if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
      for (int i = 0; i < fileprefix.length; i++) {
        // Every item must be a club name that the lookup can resolve; the found club is handed
        // straight to the list builder.
        Club club = ClubQueries.findClubByName(fileprefix[i]);
        ResultListExporter.createClubResultList(club);
        PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName,
            this.useCustomTemplate, false,
            this.pdfMergeFiles, false);
      }
      // Preview always merges the rendered files into one out/ PDF named after the event
      // designation, deleting the parts, and opens it in the viewer.
      mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf",
          this.pdfMergeFiles, true, false);
      new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf"));
    } else {
      MainFrame.getInstance().getFileChooser()
          .setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser()
          .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser()
          .setDialogType(1);
      if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
        for (int i = 0; i < fileprefix.length; i++) {
          Club club = ClubQueries.findClubByName(fileprefix[i]);
          ResultListExporter.createClubResultList(club);
          if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
            PdfRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false,
                this.pdfMergeFiles,
                false);
          }
          if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
            RtfRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
          if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
            TextRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
        }
        // In save mode the parts are merged into the chosen folder only for PDF output with the
        // merge box ticked.
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          if (this.mergePdfCheck.isSelected()) {
            mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf", this.pdfMergeFiles, true, false);
          }
        }
        new MessageDialog(Translator.translate("xml.save.to") + " \""
            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
            + Translator.translate("xml.save.to2"));
      }
    }
  }

  /**
   * Works like exportClubs, but builds the placement results once and filters that one set per
   * club, instead of rebuilding from the database for each club.
   */
  public void exportClubResults(ButtonModel selected, String[] fileprefix) {
    // Only a HeadlessException is caught here; it is printed and reported as a failure to create
    // the result list.
    try {
      EventResults reslist = PlacementBuilder.buildResults();
      // Only the exact setting value "true" enables comments: a player's stored comment is copied
      // into the misc field when it is non-empty.
      if (AppSettings.getSetRusModeUseComments().equals("true")) {
        HashMap<Integer, String> comments = RegistrationQueries.loadComments();
        for (int i = 0; i < reslist.getResults().size(); i++) {
          if ((comments.containsKey(reslist.getResults().get(i).getPlayerId()))
              && (!"".equals(comments.get(reslist.getResults().get(i).getPlayerId())))) {
            reslist.getResults().get(i)
                .setMisc(comments.get(reslist.getResults().get(i).getPlayerId()));
          }
        }
      }
      if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
        for (int i = 0; i < fileprefix.length; i++) {
          Club club = ClubQueries.findClubByName(fileprefix[i]);
          ResultListExporter.createClubResultListFrom(club, reslist);
          PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName,
              this.useCustomTemplate, false,
              this.pdfMergeFiles, false);
        }
        mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf",
            this.pdfMergeFiles, true, false);
        new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf"));
      } else {
        MainFrame.getInstance().getFileChooser()
            .setFileSelectionMode(1);
        MainFrame.getInstance().getFileChooser()
            .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser()
            .setDialogType(1);
        if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
          for (int i = 0; i < fileprefix.length; i++) {
            Club club = ClubQueries.findClubByName(fileprefix[i]);
            ResultListExporter.createClubResultListFrom(club, reslist);
            if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
              PdfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false,
                  this.pdfMergeFiles,
                  false);
            }
            if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
              RtfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
            }
            if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
              TextRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
            }
          }
          if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
            if (this.mergePdfCheck.isSelected()) {
              mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                  + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf", this.pdfMergeFiles, true, false);
            }
          }
          new MessageDialog(Translator.translate("xml.save.to") + " \""
              + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
              + Translator.translate("xml.save.to2"));
        }
      }
    } catch (HeadlessException e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.result.create.list"));
    }
  }

  /**
   * Like exportClubResults, but the shared result set comes from the event's draw and ranking
   * data, turned into a place list with the judo flag.
   */
  public void exportResults(ButtonModel selected, String[] fileprefix, boolean isjudo) {
    try {
      HashMap<Integer, Athlete> eventcomp = EntryQueries2
          .loadDrawAndRankings(EventData.getInstance().getNumber());
      EventResults reslist = PlaceListBuilder.buildPlaceList(eventcomp, isjudo);
      if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
        for (int i = 0; i < fileprefix.length; i++) {
          Club club = ClubQueries.findClubByName(fileprefix[i]);
          ResultListExporter.createClubResultListFrom(club, reslist);
          PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName,
              this.useCustomTemplate, false,
              this.pdfMergeFiles, false);
        }
        mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf",
            this.pdfMergeFiles, true, false);
        new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf"));
      } else {
        MainFrame.getInstance().getFileChooser()
            .setFileSelectionMode(1);
        MainFrame.getInstance().getFileChooser()
            .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser()
            .setDialogType(1);
        if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
          for (int i = 0; i < fileprefix.length; i++) {
            Club club = ClubQueries.findClubByName(fileprefix[i]);
            ResultListExporter.createClubResultListFrom(club, reslist);
            if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
              PdfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false,
                  this.pdfMergeFiles,
                  false);
            }
            if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
              RtfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
            }
            if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
              TextRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
            }
          }
          if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
            if (this.mergePdfCheck.isSelected()) {
              mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                  + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_results_clubs.pdf", this.pdfMergeFiles, true, false);
            }
          }
          new MessageDialog(Translator.translate("xml.save.to") + " \""
              + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
              + Translator.translate("xml.save.to2"));
        }
      }
    } catch (HeadlessException e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.result.create.list"));
    }
  }

  /**
   * Builds and renders one entry-fee report for each club name, then merges the PDFs as the other
   * per-club exports do.
   */
  public void exportEntryFees(ButtonModel selected, String[] fileprefix) {
    if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
      for (int i = 0; i < fileprefix.length; i++) {
        Club club = ClubQueries.findClubByName(fileprefix[i]);
        EntryFeeReport.createClubReport(club);
        PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName,
            this.useCustomTemplate, false,
            this.pdfMergeFiles, false);
      }
      mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_"
          + Translator.translate("entryfee") + ".pdf", this.pdfMergeFiles, true, false);
      new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_"
          + Translator.translate("entryfee") + ".pdf"));
    } else {
      MainFrame.getInstance().getFileChooser()
          .setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser()
          .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser()
          .setDialogType(1);
      if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
        for (int i = 0; i < fileprefix.length; i++) {
          Club club = ClubQueries.findClubByName(fileprefix[i]);
          // In save mode each file name is prefixed with the club's nation short name, so
          // "GER_clubname_report" sorts by nation in the folder; preview names carry no nation.
          Country nat = NationDao.findNationById(club.getNationId());
          EntryFeeReport.createClubReport(club);
          if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
            // Only with merge ticked is the merge list passed, so unmerged PDFs are not collected.
            if (this.mergePdfCheck.isSelected()) {
              PdfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(nat.getShortName() + "_" + fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false,
                  this.pdfMergeFiles,
                  false);
            } else {
              PdfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(nat.getShortName() + "_" + fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false, null,
                  false);
            }
          }
          if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
            RtfRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(nat.getShortName() + "_" + fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
          if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
            TextRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(nat.getShortName() + "_" + fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
        }
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          if (this.mergePdfCheck.isSelected()) {
            mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_" + Translator.translate("entryfee") + ".pdf", this.pdfMergeFiles, true, false);
          }
        }
        new MessageDialog(Translator.translate("xml.save.to") + " \""
            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
            + Translator.translate("xml.save.to2"));
      }
    }
  }

  /**
   * Starts the mail progress window on a named thread of its own, so sending runs apart from the
   * event thread; the dialog closes right after this returns.
   */
  public void sendEntryFeeReports(ButtonModel selected, String[] fileprefix) {
    EntryFeeMailProgressFrame progress = new EntryFeeMailProgressFrame(
        Translator.translate("entry.fee.club.reports.filename"), "", fileprefix.length, fileprefix);
    Thread progressThread = new Thread(progress, "Entry Fee Report Smtp Progress");
    progressThread.start();
  }

  /**
   * Same per-club render and merge flow as exportClubs, but the data for each club comes from the
   * DTM print routine.
   */
  public void exportDtmClubs(ButtonModel selected, String[] fileprefix) {
    if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
      for (int i = 0; i < fileprefix.length; i++) {
        Club club = ClubQueries.findClubByName(fileprefix[i]);
        DTMMain.startDTMShowPrintClub(club);
        PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName,
            this.useCustomTemplate, false,
            this.pdfMergeFiles, false);
      }
      mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_dtm_clubs.pdf",
          this.pdfMergeFiles, true, false);
      new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_dtm_clubs.pdf"));
    } else {
      MainFrame.getInstance().getFileChooser()
          .setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser()
          .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser()
          .setDialogType(1);
      if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
        for (int i = 0; i < fileprefix.length; i++) {
          Club club = ClubQueries.findClubByName(fileprefix[i]);
          DTMMain.startDTMShowPrintClub(club);
          if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
            PdfRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false,
                this.pdfMergeFiles, false);
          }
          if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
            RtfRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
          if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
            TextRenderer.convert(this.xmlFile, this.xslFile,
                MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                InputValidator.sanitizeFileName(fileprefix[i]) + "_" + this.reportName, this.useCustomTemplate, false);
          }
        }
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          if (this.mergePdfCheck.isSelected()) {
            mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_dtm_clubs.pdf", this.pdfMergeFiles, true, false);
          }
        }
        new MessageDialog(Translator.translate("xml.save.to") + " \""
            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
            + Translator.translate("xml.save.to2"));
      }
    }
  }

  /**
   * For each category name, prints a report for every pool of that category and renders each one;
   * all renders use the same sanitized report name, and the merge list keeps the parts apart.
   */
  public void exportPointLists(ButtonModel selected, String[] fileprefix) {
    if (selected.getActionCommand()
        .equals(Translator.translate("format.preview"))) {
      for (int i = 0; i < fileprefix.length; i++) {
        CategoryInfo cat = CategoryDao3.findByName(fileprefix[i]);
        Vector<String> data = PointListDb.getPools(cat);
        for (int k = 0; k < data.size(); k++) {
          // The last argument is true only for output type 22, the one difference from type 10 in
          // this flow.
          PointTablePrinter.printPoolReport(cat, data.get(k), this,
              this.outputType == 22);
          PdfRenderer.convert(this.xmlFile, this.xslFile, "", InputValidator.sanitizeFileName(this.reportName),
              this.useCustomTemplate, false,
              this.pdfMergeFiles, false);
        }
      }
      // Preview merges in landscape for the default point-draw template or the one named variant;
      // save mode below checks only the default.
      if ((this.xslFile.equals(ReportConstants.pointDrawLsDefaultFile))
          || (this.xslFile.equals("pointdraw_ls_cinofilia_ob.xsl"))) {
        mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf",
            this.pdfMergeFiles, true, true);
      } else {
        mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf",
            this.pdfMergeFiles, true, false);
      }
      new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf"));
    } else {
      MainFrame.getInstance().getFileChooser()
          .setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser()
          .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser()
          .setDialogType(1);
      if (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) == 0) {
        for (int i = 0; i < fileprefix.length; i++) {
          CategoryInfo cat = CategoryDao3.findByName(fileprefix[i]);
          Vector<String> data = PointListDb.getPools(cat);
          for (int k = 0; k < data.size(); k++) {
            PointTablePrinter.printPoolReport(cat, data.get(k), this,
                this.outputType == 22);
            if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
              if (this.mergePdfCheck.isSelected()) {
                PdfRenderer.convert(this.xmlFile, this.xslFile,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(this.reportName), this.useCustomTemplate, false,
                    this.pdfMergeFiles, false);
              } else {
                PdfRenderer.convert(this.xmlFile, this.xslFile,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(this.reportName), this.useCustomTemplate, false, null, false);
              }
            }
            if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
              RtfRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(this.reportName), this.useCustomTemplate, false);
            }
            if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
              TextRenderer.convert(this.xmlFile, this.xslFile,
                  MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                  InputValidator.sanitizeFileName(this.reportName), this.useCustomTemplate, false);
            }
          }
        }
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          if (this.mergePdfCheck.isSelected()) {
            if (this.xslFile.equals(ReportConstants.pointDrawLsDefaultFile)) {
              mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                  + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf", this.pdfMergeFiles, true, true);
            } else {
              mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                  + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf", this.pdfMergeFiles, true, false);
            }
          }
        }
        new MessageDialog(Translator.translate("xml.save.to") + " \""
            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
            + Translator.translate("xml.save.to2"));
      }
    }
  }

  /**
   * Lets callers outside the dialog write generated point lists straight to a directory, using the
   * currently selected format and the stored items.
   */
  public void generateToPath(String savepath) {
    ButtonModel selected = this.formatGroup.getSelection();
    generatePointLists(selected, this.objectNumbers, savepath, "");
  }

  /**
   * Same as generateToPath, but with a template chosen by the caller; a template argument that
   * contains a slash is treated as a path.
   */
  public void generateWithXsl(String savepath, String xslfile) {
    ButtonModel selected = this.formatGroup.getSelection();
    generatePointLists(selected, this.objectNumbers, savepath, xslfile);
  }

  /**
   * For each category, builds one combined XML with its pools, any linked point lists and its
   * results, saves it, and renders it with the multi template. An empty savepath asks for a
   * directory; a given savepath skips the chooser and the final message.
   */
  public void generatePointLists(ButtonModel selected, String[] fileprefix, String savepath, String xslfile) {
    try {
      // Map of generated point-list keys, each key mapped to another category number; the helper
      // checks and addPointListsRecursive read these links.
      TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();
      String xslfilemulti = "pointdraw_ls_multi.xsl";
      // An empty argument keeps the built-in multi template; only a value with a slash sets
      // useCustomTemplate, and it stays set for later renders of this dialog.
      if (!xslfile.equals("")) {
        xslfilemulti = xslfile;
        if (xslfilemulti.indexOf("/") > -1) {
          this.useCustomTemplate = true;
        }
      }
      if (selected.getActionCommand().equals(Translator.translate("format.preview"))) {
        for (int i = 0; i < fileprefix.length; i++) {
          CategoryInfo cat = CategoryDao3.findByName(fileprefix[i]);
          // Categories that the containsCategory check reports are skipped entirely, so they
          // produce no file.
          if (!PointsUtils.containsCategory(pointlists, cat.getCategoryNumber())) {
            Document docmaster = new Document();
            Element dataRoot = new Element("PointlistsMulti");
            dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
            dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            dataRoot.setAttribute("name", cat.getCategoryName());
            dataRoot.setAttribute("name2", "");
            docmaster.setRootElement(dataRoot);
            // When the category has linked point lists, they are added after its own pools by
            // addPointListsRecursive; the rest of the steps match the else branch.
            if (PointsUtils.hasCategoryValue(pointlists, cat.getCategoryNumber())) {
              Vector<String> data = PointListDb.getPools(cat);
              for (int k = 0; k < data.size(); k++) {
                Document doc = PointTablePrinter.buildPoolDocument(cat, data.get(k), this,
                    this.outputType == 22);
                Element rootelement = doc.detachRootElement();
                String name = rootelement.getAttributeValue("name");
                // Strips the category name from each pool title, since the master root already
                // carries it, for example "U12 Pool A" under category "U12" becomes "Pool A".
                if (name.indexOf(cat.getCategoryName()) > -1) {
                  name = name.replace(cat.getCategoryName(), "");
                  name = name.trim();
                  rootelement.setAttribute("name", name);
                }
                docmaster.getRootElement().addContent(rootelement);
              }
              addPointListsRecursive(cat.getCategoryNumber(), cat, pointlists, docmaster);
              // Resets MainFrame's list type and place filter so the appended results cover all
              // places; the save-mode branch below does not reset them.
              MainFrame.getInstance().setResultListType(0);
              MainFrame.getInstance().setResultType(1000000000);
              EventResults results = new EventResults();
              // Results are appended only when the category has some, so a category without
              // results gets no results element.
              results = ResultQueries.appendCategoryResults(results, (EventData.getInstance()).getNumber(), cat.getCategoryNumber());
              if (results.getResults().size() > 0) {
                Document resdoc = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(
                    results, false);
                Element eresults = resdoc.detachRootElement();
                docmaster.getRootElement().addContent(eresults);
              }
              // The master document must be saved before rendering, because the renderer reads the
              // data from xmlFile.
              SimpleDataReport.saveSimpleDataDocument(docmaster);
              PdfRenderer.convert(this.xmlFile, xslfilemulti, "",
                  InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i] + "_all"), this.useCustomTemplate,
                  false,
                  this.pdfMergeFiles, false);
            } else {
              Vector<String> data = PointListDb.getPools(cat);
              for (int k = 0; k < data.size(); k++) {
                Document doc = PointTablePrinter.buildPoolDocument(cat, data.get(k), this,
                    this.outputType == 22);
                Element rootelement = doc.detachRootElement();
                String name = rootelement.getAttributeValue("name");
                if (name.indexOf(cat.getCategoryName()) > -1) {
                  name = name.replace(cat.getCategoryName(), "");
                  name = name.trim();
                  rootelement.setAttribute("name", name);
                }
                docmaster.getRootElement().addContent(rootelement);
              }
              MainFrame.getInstance().setResultListType(0);
              MainFrame.getInstance().setResultType(1000000000);
              EventResults results = new EventResults();
              results = ResultQueries.appendCategoryResults(results, (EventData.getInstance()).getNumber(), cat.getCategoryNumber());
              if (results.getResults().size() > 0) {
                Document resdoc = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(
                    results, false);
                Element eresults = resdoc.detachRootElement();
                docmaster.getRootElement().addContent(eresults);
              }
              SimpleDataReport.saveSimpleDataDocument(docmaster);
              PdfRenderer.convert(this.xmlFile, xslfilemulti, "",
                  InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i] + "_all"), this.useCustomTemplate,
                  false,
                  this.pdfMergeFiles, false);
            }
          }
        }
        mergePdfs("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf",
            this.pdfMergeFiles, true, false);
        new PdfViewerWindow(new File("out/" + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf"));
      } else {
        MainFrame.getInstance().getFileChooser()
            .setFileSelectionMode(1);
        MainFrame.getInstance().getFileChooser()
            .setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser()
            .setDialogType(1);
        // with a given save path the directory dialog is skipped
        if ((savepath.equals("")) && (MainFrame.getInstance().getFileChooser().showDialog(FormatOptionDialog.this, null) != 0)) {
          return;
        }
        // Pointing the shared chooser at savepath makes the getSelectedFile() calls below return
        // that directory, as if the user had chosen it.
        if (!savepath.equals("")) {
          File savepathfile = new File(savepath);
          MainFrame.getInstance().getFileChooser().setCurrentDirectory(savepathfile);
          MainFrame.getInstance().getFileChooser().setSelectedFile(savepathfile);
        }
        for (int i = 0; i < fileprefix.length; i++) {
          CategoryInfo cat = CategoryDao3.findByName(fileprefix[i]);
          if (!PointsUtils.containsCategory(pointlists, cat.getCategoryNumber())) {
            Document docmaster = new Document();
            Element dataRoot = new Element("PointlistsMulti");
            dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
            dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
            dataRoot.setAttribute("name", cat.getCategoryName());
            dataRoot.setAttribute("name2", "");
            docmaster.setRootElement(dataRoot);
            if (PointsUtils.hasCategoryValue(pointlists, cat.getCategoryNumber())) {
              Vector<String> data = PointListDb.getPools(cat);
              for (int k = 0; k < data.size(); k++) {
                Document doc = PointTablePrinter.buildPoolDocument(cat, data.get(k), this,
                    this.outputType == 22);
                Element rootelement = doc.detachRootElement();
                String name = rootelement.getAttributeValue("name");
                if (name.indexOf(cat.getCategoryName()) > -1) {
                  name = name.replace(cat.getCategoryName(), "");
                  name = name.trim();
                  rootelement.setAttribute("name", name);
                }
                docmaster.getRootElement().addContent(rootelement);
              }
              addPointListsRecursive(cat.getCategoryNumber(), cat, pointlists, docmaster);
              EventResults results = new EventResults();
              results = ResultQueries.appendCategoryResults(results, (EventData.getInstance()).getNumber(), cat.getCategoryNumber());
              if (results.getResults().size() > 0) {
                Document resdoc = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(
                    results, false);
                Element eresults = resdoc.detachRootElement();
                docmaster.getRootElement().addContent(eresults);
              }
              SimpleDataReport.saveSimpleDataDocument(docmaster);
              if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
                // With merge ticked the part name has no "_all" suffix and goes into the merge
                // list; without merge the name ends in "_all" and no list is passed.
                if (this.mergePdfCheck.isSelected()) {
                  PdfRenderer.convert(this.xmlFile, xslfilemulti,
                      MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                      InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false,
                      this.pdfMergeFiles,
                      false);
                } else {
                  PdfRenderer.convert(this.xmlFile, xslfilemulti,
                      MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                      InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i] + "_all"), this.useCustomTemplate, false, null,
                      false);
                }
              }
              if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
                RtfRenderer.convert(this.xmlFile, xslfilemulti,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false);
              }
              if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
                TextRenderer.convert(this.xmlFile, xslfilemulti,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false);
              }
            } else {
              Vector<String> data = PointListDb.getPools(cat);
              for (int k = 0; k < data.size(); k++) {
                Document doc = PointTablePrinter.buildPoolDocument(cat, data.get(k), this,
                    this.outputType == 22);
                Element rootelement = doc.detachRootElement();
                String name = rootelement.getAttributeValue("name");
                if (name.indexOf(cat.getCategoryName()) > -1) {
                  name = name.replace(cat.getCategoryName(), "");
                  name = name.trim();
                  rootelement.setAttribute("name", name);
                }
                docmaster.getRootElement().addContent(rootelement);
              }
              EventResults results = new EventResults();
              results = ResultQueries.appendCategoryResults(results, (EventData.getInstance()).getNumber(), cat.getCategoryNumber());
              if (results.getResults().size() > 0) {
                Document resdoc = org.belrerio.set.export2.ResultListExporter.buildResultsDocument(
                    results, false);
                Element eresults = resdoc.detachRootElement();
                docmaster.getRootElement().addContent(eresults);
              }
              SimpleDataReport.saveSimpleDataDocument(docmaster);
              if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
                if (this.mergePdfCheck.isSelected()) {

                  PdfRenderer.convert(this.xmlFile, xslfilemulti,
                      MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                      InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false,
                      this.pdfMergeFiles,
                      false);
                } else {

                  PdfRenderer.convert(this.xmlFile, xslfilemulti,
                      MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                      InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i] + "_all"), this.useCustomTemplate, false, null,
                      false);
                }
              }
              if (selected.getActionCommand().equals(Translator.translate("format.rtf"))) {
                RtfRenderer.convert(this.xmlFile, xslfilemulti,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false);
              }
              if (selected.getActionCommand().equals(Translator.translate("format.text"))) {
                TextRenderer.convert(this.xmlFile, xslfilemulti,
                    MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
                    InputValidator.sanitizeFileName(Translator.translate("file.points.beginning") + fileprefix[i]), this.useCustomTemplate, false);
              }
            }
          }
        }
        if (selected.getActionCommand().equals(Translator.translate("format.pdf"))) {
          if (this.mergePdfCheck.isSelected()) {

            mergePdfs(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                + InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) + "_point_lists.pdf", this.pdfMergeFiles, true, false);
          }
        }
        // The confirmation is shown only when the user chose the directory, not when a path was
        // given.
        if (savepath.equals("")) {
          new MessageDialog(Translator.translate("xml.save.to") + " \""
              + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "\" "
              + Translator.translate("xml.save.to2"));
        }
      }
    } catch (Exception ex) {
      // Any failure while generating closes the dialog without a message, and files written before
      // the failure remain.
      close();
    }
  }

  /**
   * recursive point list generation
   *
   * @param searchcatid searched category id
   * @param cat current category
   * @param pointlists point lists
   * @param docmaster master document
   */
  public void addPointListsRecursive(int searchcatid, CategoryInfo cat, TreeMap<Integer, Integer> pointlists,
      Document docmaster) {
    ArrayList<Integer> todo = new ArrayList<>();
    // Appends pool "1" of every category whose mapped value equals searchcatid, then follows each
    // match in turn. With {12=5, 17=12}, starting at 5 adds category 12 and then 17. Visited keys
    // are not tracked, so the links must not form a cycle.
    for (int key : pointlists.keySet()) {
      if (searchcatid == pointlists.get(key)) {
        CategoryInfo catsearch = CategoryDao3.findByNumber(key);
        Document doc = PointTablePrinter.buildPoolDocument(catsearch, "1", this,
            this.outputType == 22);
        Element rootelement = doc.detachRootElement();
        String name = rootelement.getAttributeValue("name");
        if (name.indexOf(cat.getCategoryName()) > -1) {
          name = name.replace(cat.getCategoryName(), "");
          name = name.trim();
          rootelement.setAttribute("name", name);
        }
        docmaster.getRootElement().addContent(rootelement);
        todo.add(key);
      }
    }
    // Recursion runs only after the scan, so all direct matches come first, each followed by its
    // own chain.
    for (int i = 0; i < todo.size(); i++) {
      addPointListsRecursive(todo.get(i), cat, pointlists, docmaster);
    }
  }

  /**
   * Merge a list of PDF files into one file
   *
   * @param filename Name of new file
   * @param pdfmergefiles List of input files
   * @param deletefiles Delete original files
   * @param landscape Create landscape PDF
   */
  public void mergePdfs(String filename, ArrayList<String> pdfmergefiles, boolean deletefiles, boolean landscape) {
    // Delegates to PdfMerger with the collected parts; the per-item exports pass deletefiles true,
    // so the parts are removed after merging.
    PdfMerger.mergeFiles(pdfmergefiles, filename, deletefiles, landscape);
  }

  /**
   * Lets a caller remove RTF as a choice for reports that cannot produce it.
   */
  public void disableRtf() {
    this.rtfRadio.setEnabled(false);
    this.rtfRadio.setSelected(false);
  }

  /**
   * Queues an OK click on the event thread, so the full actionPerformed flow runs as if the user
   * pressed OK, after the current event finishes.
   */
  public void triggerOk() {
    setStatus(Translator.translate("format.process.run"));
    try {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          okButton.doClick();
        }
      });
    } catch (Exception e) {}
  }

  public String getXmlFile() {
    return this.xmlFile;
  }

  public void setXmlFile(String xml) {
    this.xmlFile = xml;
  }

  public String getXslFile() {
    return this.xslFile;
  }

  public void setXslFile(String xsl) {
    this.xslFile = xsl;
  }

  public String getReportName() {
    return this.reportName;
  }

  public void setReportName(String filename) {
    this.reportName = filename;
  }

  public int getVersion() {
    return this.version;
  }

  /**
   * Set before OK is pressed so that the type 1 path builds the result list for that version.
   */
  public void setVersion(int vernr) {
    this.version = vernr;
  }

  public JCheckBox getPointListCheck() {
    return this.pointListCheck;
  }

  public JRadioButton getPdfRadio() {
    return this.pdfRadio;
  }

  public JRadioButton getPreviewRadio() {
    return this.previewRadio;
  }

  public javax.swing.JButton getOkButton() {
    return this.okButton;
  }

  /**
   * setSelected does not fire an action event, so ticking the box this way skips the listener's
   * check that PDF is chosen.
   */
  public void selectMerge(boolean selected) {
    this.mergePdfCheck.setSelected(true);
  }
}
