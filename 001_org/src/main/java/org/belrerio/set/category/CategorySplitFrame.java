/*
 * Lets the user split one registered category into two by a chosen criterion, or into several
 * equal groups, and moves the participants to the new categories. Choosing a category in the combo
 * box loads its entrant rows into the source table and rescales the five sliders to the data. It
 * then sorts every row into two destination tables by the selected radio button and the active
 * slider value, and while a category is selected every radio or slider change sorts the rows
 * again. The action button checks the two destination names, creates missing categories and
 * competition settings from the source, and reassigns each participant listed in the destination
 * tables. The simple split button instead loads the participants, runs a draw over them and cuts
 * them into generated categories named after the source.
 */
package org.belrerio.set.category;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SingleEntryDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.ClubSeparationDraw;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;

/**
 * The frame is its own listener for the buttons, the combo box and every radio and slider, so each
 * handler first checks which component fired the event.
 */
public class CategorySplitFrame extends JFrame implements ActionListener, ItemListener,
  ChangeListener {

  private static final long serialVersionUID = -3362840817314874724L;

  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JButton actionButton;
  private JButton cancelButton;
  private JPanel settingsPanel;
  private JPanel sourcePanel;
  private JPanel dest1Panel;
  private JPanel dest2Panel;
  private JPanel sliderPanel;
  private JPanel optionsPanel;
  private JPanel destFieldPanel;
  private JPanel topPanel;
  /**
   * The source table holds every entrant of the selected category. dest1Table collects rows at or
   * below the divider (or male rows), and dest2Table collects rows above it (or female rows).
   */
  private JXTable sourceTable;
  private JXTable dest1Table;
  private JXTable dest2Table;
  /**
   * Arrays handed to the table models. loadSourceTable fills sourceData straight from the data
   * layer before giving it to the model.
   */
  private Object[][] sourceData;
  private Object[][] dest1Data;
  private Object[][] dest2Data;
  /**
   * There is one slider per numeric criterion. Only the slider for the selected radio sits in
   * sliderPanel, and its value is the divider that distributeRows uses and that the destination
   * names show.
   */
  private JSlider sizeSlider;
  private JSlider weightSlider;
  private JSlider kyuSlider;
  private JSlider dateSlider;
  private JSlider measurementSlider;
  /**
   * The group allows at most one criterion at a time. Each radio also reports to stateChanged,
   * which sorts the rows again and swaps the shown slider.
   */
  private ButtonGroup radioGroup;
  private JRadioButton weightRadio;
  private JRadioButton sizeRadio;
  private JRadioButton kyuRadio;
  private JRadioButton dateRadio;
  private JRadioButton measurementRadio;
  private JRadioButton sexRadio;
  private JLabel infoLabel;
  /**
   * Destination category names. updateDestinationFields fills them in, but the user can edit them,
   * and the action button looks up or creates categories from their trimmed text.
   */
  private JTextField destField1;
  private JTextField destField2;
  private DefaultTableModel sourceModel;
  private DefaultTableModel dest1Model;
  private DefaultTableModel dest2Model;
  private JButton splitButton;

  /**
   * All three tables share this column order, and other methods read cells by index: 0 is the NNR
   * value that the move steps parse as the participant number, 2 weight, 3 size, 4 birthday, 5 the
   * dan/kyu value, 6 measurement, and 7 sex, which is compared with "m" and "f".
   */
  private String[] columnNames      =
      {
          "NNR",
          Translator.translate("maindata.name.name.simple"),
          Translator.translate("maindata.name.weight.simple"),
          Translator.translate("maindata.name.size.simple"),
          Translator.translate("maindata.name.birthday.simple"),
          Translator.translate("general.dan") + "(-) / "
              + Translator.translate("general.kyu") + "(+)",
          Translator.translate("general.measurement"),
          Translator.translate("registration.reging.sex")

      };

  /**
   * Index 0 is the blank entry added by loadCategories. Loading, sorting and the action button all
   * treat an index above 0 as a chosen category.
   */
  private JComboBox categoryCombo;

  /**
   * Builds the window in a fixed order. The sliders and tables must exist before loadCategories
   * runs, because adding the blank first entry selects it and fires itemStateChanged, which
   * already reads the sliders, the tables and the info label.
   */
  public CategorySplitFrame() {

    MacOsUtils.bindCloseWindowShortcut(this);

    final Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centres a 1000 by 700 window. On a 1920 by 1080 screen the window's top-left corner is at
    // (460, 190).
    setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
    final Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    // Waits until the icon image has loaded so setIconImage gets a complete image. An interrupt
    // only ends the wait early.
    final MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();

    } catch (final InterruptedException e1) {}
    setIconImage(img);
    setTitle(Translator.translate("category.part.title"));

    initControls();
    createSliders();
    createTables();
    loadCategories();
    layoutComponents();
    // Runs before any radio is selected, so the first label shows a divider of 0.
    updateInfoLabel();
    // Selecting the size radio fires stateChanged, but that handler does nothing while the blank
    // entry is selected. The size slider placed by layoutComponents therefore stays the one shown.
    sizeRadio.setSelected(true);
    // Controls stay disabled until a real category is chosen, at which point itemStateChanged
    // enables them.
    disableControls();
    setVisible(true);

  }

  /**
   * Creates the controls and registers this frame as their listener, but does not place them;
   * layoutComponents does that. It must run first because every later step uses these fields.
   */
  public void initControls() {

    mainPanel = new JPanel();
    settingsPanel = new JPanel();
    sourcePanel = new JPanel();
    dest1Panel = new JPanel();
    dest2Panel = new JPanel();
    buttonPanel = new JPanel();
    sliderPanel = new JPanel();
    optionsPanel = new JPanel();
    destFieldPanel = new JPanel();
    topPanel = new JPanel();
    destField1 = new JTextField();
    destField2 = new JTextField();
    // This button has a fixed label, not a translated one. The last branch of actionPerformed
    // handles it.
    splitButton = new JButton("Simple Split");
    splitButton.addActionListener(this);

    categoryCombo = new JComboBox<>();
    actionButton = new JButton(Translator.translate("category.part.action"));
    cancelButton = new JButton(Translator.translate("logon.button.cancel"));
    actionButton.addActionListener(this);
    cancelButton.addActionListener(this);
    // The combo listener is added before loadCategories fills the list, so filling the list
    // already triggers a reload through itemStateChanged.
    categoryCombo.addItemListener(this);
    radioGroup = new ButtonGroup();
    weightRadio = new JRadioButton(Translator.translate("maindata.name.weight.simple"));
    sizeRadio = new JRadioButton(Translator.translate("maindata.name.size.simple"));
    kyuRadio =
        new JRadioButton(Translator.translate("general.dan") + "(-) / "
            + Translator.translate("general.kyu") + "(+)");
    dateRadio = new JRadioButton(Translator.translate("maindata.name.birthday.simple"));
    measurementRadio = new JRadioButton(Translator.translate("general.measurement"));
    sexRadio = new JRadioButton(Translator.translate("registration.reging.sex"));

    // With rollover turned off, hovering the mouse over a radio does not change its button model
    // and fire stateChanged, which would sort all rows again on every hover.
    weightRadio.setRolloverEnabled(false);
    sizeRadio.setRolloverEnabled(false);
    kyuRadio.setRolloverEnabled(false);
    dateRadio.setRolloverEnabled(false);
    measurementRadio.setRolloverEnabled(false);

    // distributeRows tests each radio in turn, so a single selected radio means each row is placed
    // at most once.
    radioGroup.add(weightRadio);
    radioGroup.add(sizeRadio);
    radioGroup.add(kyuRadio);
    radioGroup.add(dateRadio);
    radioGroup.add(measurementRadio);
    radioGroup.add(sexRadio);
    // Radios report through ChangeListener, so stateChanged also runs on press and arm changes and
    // when the previous radio is deselected. distributeRows clears both destination tables first,
    // so repeated calls give the same result.
    sizeRadio.addChangeListener(this);
    weightRadio.addChangeListener(this);
    kyuRadio.addChangeListener(this);
    dateRadio.addChangeListener(this);
    measurementRadio.addChangeListener(this);
    sexRadio.addChangeListener(this);

    infoLabel = new JLabel();

    infoLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    // Adds completion of typed text over the items in the combo box.
    AutoCompleteDecorator.decorate(categoryCombo);
  }

  /**
   * Suggests the two destination names as the source name plus the divider, its unit and a sign.
   * It writes nothing while the blank entry is selected.
   */
  public void updateDestinationFields() {
    if (categoryCombo.getSelectedIndex() > 0) {
      String addstr = "";
      if (sizeRadio.isSelected()) {
        // With source "U12" and the size slider at 140, the fields become "U12 -140 cm" and "U12
        // +140 cm".
        addstr = sizeSlider.getValue() + " cm";
        destField1.setText(categoryCombo.getSelectedItem() + " -" + addstr);
        destField2.setText(categoryCombo.getSelectedItem() + " +" + addstr);
      }
      if (weightRadio.isSelected()) {
        addstr = weightSlider.getValue() + " kg";
        destField1.setText(categoryCombo.getSelectedItem() + " -" + addstr);
        destField2.setText(categoryCombo.getSelectedItem() + " +" + addstr);

      }
      if (kyuRadio.isSelected()) {
        // negative values are dan grades, positive values kyu grades
        int value = kyuSlider.getValue();
        // The grade shown is the slider value plus one, skipping 0. Slider 2 gives "3 kyu". Slider
        // -1 gives 0, which is bumped to 1, so "1 kyu". Slider -3 gives -2, so "2 dan".
        value++;
        if (value == 0) {
          value++;
        }
        if (value < 0) {
          addstr = -value + " dan";
        } else {
          addstr = value + " kyu";
        }
        // For grades the signs are swapped compared with the other criteria: destination 1 gets
        // "+" and destination 2 gets "-". distributeRows still sends values above the slider to
        // destination 2.
        destField1.setText(categoryCombo.getSelectedItem() + " +" + addstr);
        destField2.setText(categoryCombo.getSelectedItem() + " -" + addstr);
      }
      if (dateRadio.isSelected()) {
        // For birthday, the raw slider value is followed by the year and month words. That value
        // lies in the range set from the integers DateUtils.toYearMonthInt returned in
        // loadSourceTable.
        addstr =
            dateSlider.getValue() + " " + Translator.translate("general.year")
                + Translator.translate("general.month");
        destField1.setText(categoryCombo.getSelectedItem() + " -" + addstr);
        destField2.setText(categoryCombo.getSelectedItem() + " +" + addstr);

      }
      if (measurementRadio.isSelected()) {
        addstr = measurementSlider.getValue() + "";
        destField1.setText(categoryCombo.getSelectedItem() + " -" + addstr);
        destField2.setText(categoryCombo.getSelectedItem() + " +" + addstr);

      }
      // Splitting by sex needs no slider value. Destination 1 gets the male label and destination
      // 2 the female label, matching the "m" and "f" tests in distributeRows.
      if (sexRadio.isSelected()) {
        destField1.setText(categoryCombo.getSelectedItem() + " - "
            + Translator.translate("general.male"));
        destField2.setText(categoryCombo.getSelectedItem() + " - "
            + Translator.translate("general.female"));

      }
    }
  }

  /**
   * Shows the current divider and the row counts as dest1+dest2=source, for example 12+9=21. Rows
   * that land in neither table, such as those whose sex is neither "m" nor "f", make the sum fall
   * short of the total.
   */
  public void updateInfoLabel() {

    // With birthday or sex selected no branch matches, so the label shows 0 as the divider.
    int divider = 0;
    if (sizeRadio.isSelected()) {
      divider = sizeSlider.getValue();

    }
    if (weightRadio.isSelected()) {
      divider = weightSlider.getValue();

    }
    if (kyuRadio.isSelected()) {
      divider = kyuSlider.getValue();

    }
    if (measurementRadio.isSelected()) {
      divider = measurementSlider.getValue();

    }

    infoLabel.setText(Translator.translate("category.part.action.seperator") + ": " + divider
        + "   " + Translator.translate("general.seperation") + ": " + dest1Table.getRowCount()
        + "+" + dest2Table.getRowCount() + "=" + sourceTable.getRowCount());
    infoLabel.repaint();
  }

  /**
   * Places the combo box at the top and the buttons at the bottom. The centre is a two by two grid
   * holding settings, source and both destinations. The settings cell stacks the radios and info
   * label, the slider panel, and the two name fields.
   */
  public void layoutComponents() {

    final Container cp = this.getContentPane();

    settingsPanel.setLayout(new GridLayout(3, 1));
    optionsPanel.setBorder(new TitledBorder(null, Translator.translate("category.part.action"), 0,
        0, new Font("Dialog", 1, 10)));
    destFieldPanel.setBorder(new TitledBorder(null, Translator.translate("general.name") + " "
        + Translator.translate("category.part.dest.cat"), 0, 0, new Font("Dialog", 1, 10)));
    sliderPanel.setLayout(new GridLayout(1, 1));
    // WrapLayout moves the six radios and the info label onto further rows when the settings cell
    // is too narrow.
    optionsPanel.setLayout(new WrapLayout());
    destFieldPanel.setLayout(new GridLayout(1, 2));
    // Only one slider is shown at a time; stateChanged replaces this size slider when another
    // criterion is picked.
    sliderPanel.add(sizeSlider);
    optionsPanel.add(weightRadio);
    optionsPanel.add(sizeRadio);
    optionsPanel.add(kyuRadio);
    optionsPanel.add(dateRadio);
    optionsPanel.add(measurementRadio);
    optionsPanel.add(sexRadio);
    optionsPanel.add(infoLabel);

    destFieldPanel.add(destField1);
    destFieldPanel.add(destField2);

    settingsPanel.add(optionsPanel);
    settingsPanel.add(sliderPanel);
    settingsPanel.add(destFieldPanel);

    sourcePanel.setLayout(new GridLayout(1, 1));
    dest1Panel.setLayout(new GridLayout(1, 1));
    dest2Panel.setLayout(new GridLayout(1, 1));

    mainPanel.setLayout(new GridLayout(2, 2));

    settingsPanel.setBorder(new TitledBorder(null,
        Translator.translate("system.settings"),
        0,
        0,
        new Font("Dialog", 1, 10)));

    sourcePanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.cat"), 0, 0,
        new Font("Dialog", 1, 10)));
    dest1Panel.setBorder(new TitledBorder(null, Translator.translate("category.part.dest.cat")
        + " " + Translator.translate("general.1"), 0, 0, new Font("Dialog", 1, 10)));
    dest2Panel.setBorder(new TitledBorder(null, Translator.translate("category.part.dest.cat")
        + " " + Translator.translate("general.2"), 0, 0, new Font("Dialog", 1, 10)));

    sourcePanel.add(new JScrollPane(sourceTable));
    dest1Panel.add(new JScrollPane(dest1Table));
    dest2Panel.add(new JScrollPane(dest2Table));

    mainPanel.add(settingsPanel);
    mainPanel.add(sourcePanel);
    mainPanel.add(dest1Panel);
    mainPanel.add(dest2Panel);

    buttonPanel.add(actionButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(splitButton);

    topPanel.add(categoryCombo);
    cp.add(topPanel, BorderLayout.NORTH);
    cp.add(mainPanel, BorderLayout.CENTER);
    cp.add(buttonPanel, BorderLayout.SOUTH);

  }

  /**
   * Creates the five sliders with a starting range of 0 to 10 at value 5, snapping to whole ticks.
   * setSliderRanges replaces range and value once a category is loaded. Every slider reports to
   * stateChanged, so moving one sorts the rows again at once.
   */
  public void createSliders() {

    weightSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 10, 5);
    weightSlider.setMinorTickSpacing(1);
    weightSlider.setMajorTickSpacing(5);
    weightSlider.setPaintTicks(true);
    weightSlider.setSnapToTicks(true);
    weightSlider.setPaintTrack(true);
    weightSlider.setPaintLabels(true);
    weightSlider.addChangeListener(this);

    sizeSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 10, 5);
    sizeSlider.setMinorTickSpacing(1);
    sizeSlider.setMajorTickSpacing(5);
    sizeSlider.setPaintTicks(true);
    sizeSlider.setSnapToTicks(true);
    sizeSlider.setPaintTrack(true);
    sizeSlider.setPaintLabels(true);
    sizeSlider.addChangeListener(this);

    kyuSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 10, 5);
    kyuSlider.setMinorTickSpacing(1);
    // Labels every whole value instead of every fifth.
    kyuSlider.setMajorTickSpacing(1);
    kyuSlider.setPaintTicks(true);
    kyuSlider.setSnapToTicks(true);
    kyuSlider.setPaintTrack(true);
    kyuSlider.setPaintLabels(true);
    kyuSlider.addChangeListener(this);

    dateSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 10, 5);
    dateSlider.setMinorTickSpacing(1);
    dateSlider.setMajorTickSpacing(100);
    dateSlider.setPaintTicks(true);
    dateSlider.setSnapToTicks(true);
    dateSlider.setPaintTrack(true);
    dateSlider.setPaintLabels(true);
    dateSlider.addChangeListener(this);

    measurementSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 10, 5);
    measurementSlider.setMinorTickSpacing(1);
    measurementSlider.setMajorTickSpacing(5);
    measurementSlider.setPaintTicks(true);
    measurementSlider.setSnapToTicks(true);
    measurementSlider.setPaintTrack(true);
    measurementSlider.setPaintLabels(true);
    measurementSlider.addChangeListener(this);

  }

  /**
   * Builds three read-only tables over eight string columns; the destination tables also highlight
   * the row under the mouse. All three models start empty and are later refilled through
   * setDataVector.
   */
  public void createTables() {
    sourceData = new Object[0][0];

    dest1Data = new Object[0][0];
    dest2Data = new Object[0][0];
    sourceModel = new DefaultTableModel(sourceData, columnNames)

    {

      // Every column reports String, so the table renders and sorts all values as text, which puts
      // "10" before "9".
      Class[]   columnClasses  =
        {
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
        };
      // A new boolean array is all false, so no cell can be edited and rows change only through
      // reloading.
      boolean[] columnEditable = new boolean[8];

      @Override
      public Class getColumnClass(final int columnIndex) {
        return columnClasses[columnIndex];
      }

      @Override
      public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return columnEditable[columnIndex];
      }

    };

    sourceTable = new JXTable(sourceModel);
    sourceTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    sourceTable.getTableHeader().setReorderingAllowed(false);
    sourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    sourceTable.setVisibleRowCount(13);
    
    // Created from sourceData while it is still the empty array, so this model also starts with no
    // rows.
    dest1Model = new DefaultTableModel(sourceData, columnNames)

    {

      Class[]   columnClasses  =
        {
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
        };
      boolean[] columnEditable = new boolean[8];

      @Override
      public Class getColumnClass(final int columnIndex) {
        return columnClasses[columnIndex];
      }

      @Override
      public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return columnEditable[columnIndex];
      }

    };


    dest1Table = new JXTable(dest1Model);
    dest1Table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    dest1Table.getTableHeader().setReorderingAllowed(false);
    dest1Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The ROLLOVER_ROW highlighter needs rollover enabled to know which row the mouse is over.
    dest1Table.setRolloverEnabled(true);
	   
    dest1Table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
        Color.GRAY, Color.WHITE));
    dest2Model = new DefaultTableModel(sourceData, columnNames)

    {

      Class[]   columnClasses  =
        {
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
            String.class,
        };
      boolean[] columnEditable = new boolean[8];

      @Override
      public Class getColumnClass(final int columnIndex) {
        return columnClasses[columnIndex];
      }

      @Override
      public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return columnEditable[columnIndex];
      }

    };
    dest2Table = new JXTable(dest2Model);
    dest2Table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    dest2Table.getTableHeader().setReorderingAllowed(false);
    dest2Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dest2Table.setRolloverEnabled(true);
    dest2Table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
        Color.GRAY, Color.WHITE));

    // Also called after each setDataVector, because replacing the data vector rebuilds the table
    // columns and drops their preferred widths.
    setColumnWidths();

  }

  /**
   * Applies each minimum and maximum and moves the knob to the integer midpoint, so 38 and 75 give
   * 56. Each changed value fires stateChanged, which sorts the rows again if a category is
   * selected.
   */
  public void setSliderRanges(final int minweight, final int maxweight, final int minsize,
      final int maxsize,
      final int minkyu, final int maxkyu, final int mindate, final int maxdate,
      final int minmesurement, final int maxmeasurement) {

    sizeSlider.setMinimum(minsize);
    sizeSlider.setMaximum(maxsize);
    sizeSlider.setValue((minsize + maxsize) / 2);
    weightSlider.setMinimum(minweight);
    weightSlider.setMaximum(maxweight);
    weightSlider.setValue((minweight + maxweight) / 2);
    kyuSlider.setMinimum(minkyu);
    kyuSlider.setMaximum(maxkyu);
    kyuSlider.setValue((minkyu + maxkyu) / 2);
    dateSlider.setMinimum(mindate);
    dateSlider.setMaximum(maxdate);
    dateSlider.setValue((mindate + maxdate) / 2);

    measurementSlider.setMinimum(minmesurement);
    measurementSlider.setMaximum(maxmeasurement);
    measurementSlider.setValue((minmesurement + maxmeasurement) / 2);
  }

  /**
   * Loads every entrant of the selected category into the source table and sets the slider ranges
   * from the data. Weight, size, birthday and measurement use only positive values for their
   * bounds, so entries that are missing or become 0 do not pull the range down. The grade bounds
   * both start at 0, so grades 3 and 5 give 0 to 5, and grades -2 and 4 give -2 to 4.
   */
  public void loadSourceTable() {

    if (categoryCombo.getSelectedIndex() > 0) {
      int minsize = 0;
      int maxsize = 0;
      int minweight = 0;
      int maxweight = 0;
      int minkyu = 0;
      int maxkyu = 0;
      int mindate = 0;
      int maxdate = 0;
      int minmeasurement = 0;
      int maxmeasurement = 0;
      CategoryInfo cat = CategoryDao3.findByName(categoryCombo.getSelectedItem().toString());
      // Counts the rows first so the array can be sized exactly before fillEntrantRows writes into
      // it.
      final int catsize = SingleEntryDao.countEntrants(cat);

      sourceData = new Object[catsize][columnNames.length];
      SingleEntryDao.fillEntrantRows(sourceData, cat);

      try {
        for (int i1 = 0; i1 < catsize; i1++) {
          // The birthday conversion has no try block of its own. A failure there goes to the outer
          // catch and skips setSliderRanges, so the sliders keep their old ranges, yet the rows
          // are still shown below.
          int datetemp = DateUtils.toYearMonthInt((String) sourceData[i1][4]);

          int weight = 0;
          try {

            final float weighttf = Float.parseFloat((String) sourceData[i1][2]);
            // Weights are rounded to whole numbers to fit the integer slider: "62.5" becomes 63
            // and "62.4" becomes 62.
            weight = Math.round(weighttf);

          } catch (final Exception e1) {

          }
          // A size or dan/kyu value that cannot be parsed stays 0, as in distributeRows.
          int size = 0;
          try {
            size = Integer.parseInt((String) sourceData[i1][3]);
          } catch (final Exception e1) {
          }
          int kyu = 0;
          try {
            kyu = Integer.parseInt((String) sourceData[i1][5]);
          } catch (final Exception e1) {
          }
          int measurement = 0;
          try {

            final float measurementf = Float.parseFloat((String) sourceData[i1][6]);
            measurement = Math.round(measurementf);

          } catch (final Exception e1) {

          }
          // A minimum of 0 means none has been found yet, so the first positive value is taken as
          // it is and later ones only if smaller.
          if (minweight == 0 && weight > 0) {
            minweight = weight;
          } else if (weight > 0 && weight < minweight) {
            minweight = weight;
          }
          if (minsize == 0 && size > 0) {
            minsize = size;
          } else if (size > 0 && size < minsize) {
            minsize = size;
          }
          // Grades skip the positive-only filter because negative values are valid grades, so the
          // starting 0 stays the minimum unless a negative value appears.
          if (minkyu > kyu) {
            minkyu = kyu;
          }
          if (mindate == 0 && datetemp > 0) {
            mindate = datetemp;
          } else if (datetemp > 0 && datetemp < mindate) {
            mindate = datetemp;
          }

          if (minmeasurement == 0 && measurement > 0) {
            minmeasurement = measurement;
          } else if (measurement > 0 && measurement < minmeasurement) {
            minmeasurement = measurement;
          }

          if (maxweight == 0 && weight > 0) {
            maxweight = weight;
          } else if (weight > 0 && weight > maxweight) {
            maxweight = weight;
          }
          if (maxsize == 0 && size > 0) {
            maxsize = size;
          } else if (size > 0 && size > maxsize) {
            maxsize = size;
          }
          if (maxkyu < kyu) {
            maxkyu = kyu;
          }
          if (maxdate == 0 && datetemp > 0) {
            maxdate = datetemp;
          } else if (datetemp > 0 && datetemp > maxdate) {
            maxdate = datetemp;
          }
          if (minweight == 0 && weight > 0) {
            minweight = weight;
          } else if (weight > 0 && weight < minweight) {
            minweight = weight;
          }
          if (maxmeasurement == 0 && measurement > 0) {
            maxmeasurement = measurement;
          } else if (measurement > 0 && measurement > maxmeasurement) {
            maxmeasurement = measurement;
          }

        }

        // Setting the ranges fires stateChanged while the source model still holds the previous
        // category's rows. itemStateChanged therefore sorts the rows again after the new rows are
        // in place.
        setSliderRanges(minweight, maxweight, minsize, maxsize, minkyu, maxkyu, mindate, maxdate,
            minmeasurement, maxmeasurement);

      } catch (final Exception e1) {
        e1.printStackTrace();
      }

      // setDataVector replaces the model's rows and columns in one step, which is why callers
      // reapply the column widths afterwards.
      sourceModel.setDataVector(sourceData, columnNames);

      sourceTable.repaint();
    } else {
      // With the blank entry selected, the sliders return to 0 to 10 at 5 and the source table is
      // emptied.
      setSliderRanges(0, 10, 0, 10, 0, 10, 0, 10, 0, 10);
      sourceData = new Object[0][0];
      sourceModel.setDataVector(sourceData, columnNames);
      sourceTable.repaint();

    }
  }

  /**
   * Refills the combo box with a blank first entry followed by the distinct category names from
   * the registrations. Adding the blank entry to the empty list selects it, so the item listener
   * resets the tables and disables the controls. If loading fails, only the blank entry remains
   * and an error message is shown.
   */
  public void loadCategories() {
    if (categoryCombo.getItemCount() > 0) {
      categoryCombo.removeAllItems();
    }
    categoryCombo.addItem("");
    try {
      final Vector<String> cats = new Vector<String>();
      RegistrationQueries.loadDistinctCategoryNames(cats);
      for (int i1 = 0; i1 < cats.size(); i1++) {
        categoryCombo.addItem(cats.get(i1));
      }
    } catch (final Exception e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.get.cats"));
    }

  }

  /**
   * Rebuilds both destination tables from the source model. Each row goes to destination 2 if its
   * value for the chosen criterion is above the slider value, and otherwise to destination 1;
   * values that cannot be read count as 0. With the weight slider at 60, "60.4" rounds to 60 and
   * goes to destination 1, while "60.5" rounds to 61 and goes to destination 2.
   */
  public void distributeRows() {
    if (categoryCombo.getSelectedIndex() > 0 && sourceTable.getRowCount() > 0) {

      dest1Data = new Object[0][columnNames.length];

      dest1Model.setDataVector(dest1Data, columnNames);
      dest2Data = new Object[0][columnNames.length];

      dest2Model.setDataVector(dest2Data, columnNames);

      // Reads from the model, not the view, so sorting the source table does not change which rows
      // are copied or the order they are added in.
      final int rowcount = sourceTable.getModel().getRowCount();
      for (int i = 0; i < rowcount; i++) {

        // Only "m" and "f" rows are placed; any other value, including an empty string, leaves the
        // row in neither table.
        if (sexRadio.isSelected()) {
          String sex = "";
          try {
            sex = (String) sourceTable.getModel().getValueAt(i, 7);
          } catch (final Exception e1) {

          }
          if (sex.equals("f")) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          }
          if (sex.equals("m")) {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),
              });
          }

        }

        if (weightRadio.isSelected()) {
          int weight = 0;
          try {

            final float weighttf =
                Float.parseFloat((String) sourceTable.getModel().getValueAt(i, 2));
            weight = Math.round(weighttf);

          } catch (final Exception e1) {

          }
          // The comparison is strict, so a value equal to the slider stays in destination 1, which
          // gets the "-" name from updateDestinationFields.
          if (weight > weightSlider.getValue()) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          } else {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),

              });
          }

        }
        if (sizeRadio.isSelected()) {
          int size = 0;
          try {
            size = Integer.parseInt((String) sourceTable.getModel().getValueAt(i, 3));
          } catch (final Exception e1) {
          }
          if (size > sizeSlider.getValue()) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          } else {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),

              });
          }

        }
        if (kyuRadio.isSelected()) {
          int kyu = 0;
          try {
            kyu = Integer.parseInt((String) sourceTable.getModel().getValueAt(i, 5));
          } catch (final Exception e1) {
          }

          // An unreadable grade becomes 0, which lands in destination 2 whenever the slider is
          // negative.
          if (kyu > kyuSlider.getValue()) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          } else {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),
              });
          }

        }
        if (dateRadio.isSelected()) {
          int date = 0;
          try {

            // Birthdays go through the same conversion as in loadSourceTable, so they are on the
            // same scale as the slider range.
            date = DateUtils.toYearMonthInt((String) sourceTable.getModel().getValueAt(i, 4));

          } catch (final Exception e1) {
          }
          if (date > dateSlider.getValue()) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          } else {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),

              });
          }

        }
        if (measurementRadio.isSelected()) {
          int measurement = 0;
          try {

            final float measurementf =
                Float.parseFloat((String) sourceTable.getModel().getValueAt(i, 6));
            measurement = Math.round(measurementf);

          } catch (final Exception e1) {

          }
          if (measurement > measurementSlider.getValue()) {
            dest2Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7)

              });
          } else {
            dest1Model.addRow(new Object[]
              {
                  sourceTable.getModel().getValueAt(i, 0),
                  sourceTable.getModel().getValueAt(i, 1),
                  sourceTable.getModel().getValueAt(i, 2),
                  sourceTable.getModel().getValueAt(i, 3),
                  sourceTable.getModel().getValueAt(i, 4),
                  sourceTable.getModel().getValueAt(i, 5),
                  sourceTable.getModel().getValueAt(i, 6),
                  sourceTable.getModel().getValueAt(i, 7),

              });
          }

        }
      }
      dest1Table.repaint();
      dest2Table.repaint();
    } else {

      // Without a category or without source rows, both destination tables are emptied.
      dest1Data = new Object[0][0];
      dest2Data = new Object[0][0];
      dest1Model.setDataVector(dest1Data, columnNames);
      dest2Model.setDataVector(dest2Data, columnNames);
      dest1Table.repaint();
      dest2Table.repaint();

    }
  }

  /**
   * Needed before a reload because updateDestinationFields writes nothing while the blank entry is
   * selected, so old names would otherwise stay.
   */
  private void clearDestinationFields() {
    destField1.setText("");
    destField2.setText("");
  }

  /**
   * Sets the name column to 250 and the first column to 50 in all three tables. Under
   * AUTO_RESIZE_ALL_COLUMNS these act as starting proportions, not fixed pixel widths.
   */
  private void setColumnWidths() {

    TableColumn column = null;
    column = sourceTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(250);
    column = dest1Table.getColumnModel().getColumn(1);
    column.setPreferredWidth(250);
    column = dest2Table.getColumnModel().getColumn(1);
    column.setPreferredWidth(250);

    column = sourceTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(50);
    column = dest1Table.getColumnModel().getColumn(0);
    column.setPreferredWidth(50);
    column = dest2Table.getColumnModel().getColumn(0);
    column.setPreferredWidth(50);

  }

  /**
   * Acts only on SELECTED, because a selection change also sends DESELECTED for the old item and
   * handling both would reload twice. Rows must load before they are sorted, and sorting must
   * finish before the label counts rows. Widths are set after the models are replaced.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void itemStateChanged(final ItemEvent ie) {

    final Object source = ie.getSource();
    if (source.equals(categoryCombo)) {
      if (ie.getStateChange() == ItemEvent.SELECTED) {
        clearDestinationFields();
        loadSourceTable();
        distributeRows();
        setColumnWidths();
        updateInfoLabel();
        updateDestinationFields();
        if (categoryCombo.getSelectedIndex() > 0) {
          enableControls();
        } else {
          disableControls();
        }
      }
    }
  }

  /**
   * Runs on every radio and slider event while a category is selected. It sorts the rows again and
   * refreshes the label and names. When the event comes from a radio that became selected, it puts
   * that criterion's slider into sliderPanel under a matching title.
   */
  @Override
  public void stateChanged(final ChangeEvent ce) {

    final Object source = ce.getSource();
    if (categoryCombo.getSelectedIndex() > 0) {
      distributeRows();
      setColumnWidths();
      updateInfoLabel();
      updateDestinationFields();

      if (source.equals(sizeRadio)) {
        if (sizeRadio.isSelected()) {

          sizeSlider.setEnabled(true);
          // removeAll before add keeps exactly one slider in the single-cell grid.
          sliderPanel.removeAll();
          sliderPanel.setBorder(new TitledBorder(null,
              Translator.translate("maindata.name.size.simple"),
              0,
              0,
              new Font("Dialog", 1, 10)));
          sliderPanel.add(sizeSlider);
          sliderPanel.repaint();

        } else {
          // The radio that was just deselected also fires and takes this branch.
          sizeSlider.setEnabled(false);

        }

      }

      if (source.equals(weightRadio)) {

        if (weightRadio.isSelected()) {
          weightSlider.setEnabled(true);
          sliderPanel.removeAll();
          sliderPanel.setBorder(new TitledBorder(null,
              Translator.translate("maindata.name.weight.simple"),
              0,
              0,
              new Font("Dialog", 1, 10)));
          sliderPanel.add(weightSlider);
          sliderPanel.repaint();
        } else {
          weightSlider.setEnabled(false);

        }

      }
      if (source.equals(kyuRadio)) {

        if (kyuRadio.isSelected()) {
          kyuSlider.setEnabled(true);
          sliderPanel.removeAll();
          sliderPanel
          .setBorder(new TitledBorder(
              null,
              Translator.translate("general.dan") + "(-) / "
              + Translator.translate("general.kyu") + "(+)",
              0,
              0,
              new Font("Dialog", 1, 10)));
          sliderPanel.add(kyuSlider);
          sliderPanel.repaint();
        } else {
          kyuSlider.setEnabled(false);
        }
      }

      if (source.equals(dateRadio)) {

        if (dateRadio.isSelected()) {
          dateSlider.setEnabled(true);
          sliderPanel.removeAll();
          sliderPanel.setBorder(new TitledBorder(null,
              Translator.translate("maindata.name.birthday.simple"),
              0,
              0,
              new Font("Dialog", 1, 10)));
          sliderPanel.add(dateSlider);
          sliderPanel.repaint();
        } else {
          kyuSlider.setEnabled(false);

        }
      }
      if (source.equals(measurementRadio)) {

        if (measurementRadio.isSelected()) {
          measurementSlider.setEnabled(true);
          sliderPanel.removeAll();
          sliderPanel.setBorder(new TitledBorder(null,
              Translator.translate("general.measurement"),
              0,
              0,
              new Font("Dialog", 1, 10)));
          sliderPanel.add(measurementSlider);
          sliderPanel.repaint();
        } else {
          measurementSlider.setEnabled(false);

        }
      }
    }
  }

  /**
   * Resets the window after a finished split. Reloading the names selects the blank entry, which
   * empties the tables, so moved participants are no longer listed.
   */
  public void reloadTables() {
    loadCategories();
    sourceData = new Object[0][columnNames.length];
    sourceModel.setDataVector(dest1Data, columnNames);
    dest1Data = new Object[0][columnNames.length];
    dest1Model.setDataVector(dest1Data, columnNames);
    dest2Data = new Object[0][columnNames.length];
    dest2Model.setDataVector(dest2Data, columnNames);
    sourceTable.repaint();
    dest1Table.repaint();
    dest2Table.repaint();

  }

  /**
   * Disables the name fields, the five sliders, the radios for the numeric criteria and the action
   * button while no category is chosen. Cancel and simple split stay usable.
   */
  private void disableControls() {
    destField1.setEnabled(false);
    destField2.setEnabled(false);
    sizeSlider.setEnabled(false);
    weightSlider.setEnabled(false);
    kyuSlider.setEnabled(false);
    dateSlider.setEnabled(false);
    sizeRadio.setEnabled(false);
    weightRadio.setEnabled(false);
    kyuRadio.setEnabled(false);
    dateRadio.setEnabled(false);
    actionButton.setEnabled(false);
    measurementRadio.setEnabled(false);
    measurementSlider.setEnabled(false);
  }

  /**
   * Enables the same controls again, but only the slider of the selected criterion, so sliders not
   * shown in sliderPanel stay disabled.
   */
  private void enableControls() {
    destField1.setEnabled(true);
    destField2.setEnabled(true);

    sizeRadio.setEnabled(true);
    weightRadio.setEnabled(true);
    kyuRadio.setEnabled(true);
    dateRadio.setEnabled(true);
    measurementRadio.setEnabled(true);

    if (sizeRadio.isSelected()) {
      sizeSlider.setEnabled(true);
    }
    if (weightRadio.isSelected()) {
      weightSlider.setEnabled(true);
    }
    if (kyuRadio.isSelected()) {
      kyuSlider.setEnabled(true);
    }
    if (dateRadio.isSelected()) {
      dateSlider.setEnabled(true);
    }
    if (measurementRadio.isSelected()) {
      measurementSlider.setEnabled(true);
    }

    actionButton.setEnabled(true);

  }

  /**
   * Lets other code preselect a category by name; the item listener then loads it as if the user
   * had chosen it. Any exception from the selection is ignored.
   */
  public void selectCategory(final String catname) {

    try {
      categoryCombo.setSelectedItem(catname);
    } catch (final Exception e1) {}
  }

  /**
   * Dispatches on the button. Cancel hides and disposes the window. The action button performs the
   * two-way split from the destination tables. The simple split button divides the category into
   * several generated categories.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void actionPerformed(final ActionEvent ae) {

    final Object source = ae.getSource();
   
    if (source.equals(cancelButton)) {

      setVisible(false);
      dispose();

    }
    if (source.equals(actionButton)) {
      // Both destination names must be non-blank after trimming; otherwise only a message is
      // shown.
      if (!destField1.getText().trim().equals("") && !destField2.getText().trim().equals("")) {
        // split starts true, and any failed check or declined question sets it to false, which
        // skips every later check and the writes. The exists flags record whether each destination
        // category, and its record for the current event, are already stored.
        boolean split = true;
        boolean existsdest1 = false;
        boolean existsdest2 = false;
        boolean existsdest1ver = false;
        boolean existsdest2ver = false;
        try {
          CategoryInfo catsource = null;
          catsource = CategoryDao3.findByName(categoryCombo.getSelectedItem().toString());
          // The source settings are read now so that newly created destination settings can copy
          // round robin, rounds and draw mode from them.
          final CompetitionSettings catsourceev = CategoryDao2.loadCategory(catsource.getId());
          CategoryInfo catdest1 = CategoryDao3.findByName(destField1.getText().trim());
          CategoryInfo catdest2 = CategoryDao3.findByName(destField2.getText().trim());

          // the destination names must differ from the source category name
          if (destField1.getText().trim().equals(catsource.getName())
              || destField2.getText().trim().equals(catsource.getName())) {
            split = false;
            new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));

          }
          if (split) {

            // An id above 0 counts as an existing category. Otherwise the returned object is
            // filled in and inserted further down.
            if (catdest1.getId() > 0) {
              existsdest1 = true;
              // Looks up the destination for the current event number. A hit means data for this
              // event already exists, and the user is asked before more is added to it.
              final CategoryInfo catdest1ver =
                  CategoryDao3.findByNumberAndEvent(catdest1.getId(), EventData.getInstance()
                      .getNumber());
                  if (catdest1ver.getId() > 0) {
                    existsdest1ver = true;
                  }
            }
          }
          if (split) {

            if (catdest2.getId() > 0) {
              existsdest2 = true;
              final CategoryInfo catdest2ver =
                  CategoryDao3.findByNumberAndEvent(catdest2.getId(), EventData.getInstance()
                      .getNumber());
                  if (catdest2ver.getId() > 0) {
                    existsdest2ver = true;
                  }
            }
          }

          // existing destination categories must have the type of the source category
          if (split) {

            // Checked only for existing destinations, because new ones get the source type copied
            // below.
            if (existsdest1 && !catdest1.getType().equals(catsource.getType())) {
              split = false;
              new MessageDialog(catdest1.getName() + ": "
                  + Translator.translate("cat.merge.split.error.notsametype"));

            }

          }
          if (split) {

            if (existsdest2 && !catdest2.getType().equals(catsource.getType())) {
              split = false;
              new MessageDialog(catdest2.getName() + ": "
                  + Translator.translate("cat.merge.split.error.notsametype"));

            }

          }

          if (split) {

            if (existsdest1ver) {
              // Any answer other than 0 from the dialog cancels the split.
              if (ConfirmDialog.confirm(Translator.translate("category.part.dest.cat") + " "
                  + catdest1.getName()
                  + " "
                + Translator.translate("category.part.action.qusetion.cat"), Translator
          .translate("general.attention"), this) != 0) {
                split = false;
              }

            }

          }
          if (split) {

            if (existsdest2ver) {
              if (ConfirmDialog.confirm(Translator.translate("category.part.dest.cat") + " "
                  + catdest2.getName()
                  + " "
                  + Translator.translate("category.part.action.qusetion.cat"),
                  Translator.translate("general.attention"),
                  this) != 0) {
                split = false;
              }

            }
          }

          if (split) {
            // A final confirmation. Only answer 0 writes anything, and declining here ends
            // silently without the canceled message.
            if (ConfirmDialog.confirm(Translator.translate("question.part.cat.really"), Translator
          .translate("general.attention"), this) == 0) {

              // A new destination copies gender, age range, sport type and type from the source
              // before it is inserted.
              if (!existsdest1) {
                catdest1.setName(destField1.getText().trim());
                catdest1.setGender(catsource.getGender());
                catdest1.setAgeFrom(catsource.getAgeFrom());
                catdest1.setAgeTo(catsource.getAgeTo());
                catdest1.setSportType(catsource.getSportType());
                catdest1.setType(catsource.getType());
                // Read back by name after the insert, so the settings and moves below use the id
                // of the stored record.
                CategoryDao3.insertCategory(catdest1);
                catdest1 = CategoryDao3.findByName(destField1.getText().trim());

              }
              if (!existsdest2) {
                catdest2.setName(destField2.getText().trim());
                catdest2.setGender(catsource.getGender());
                catdest2.setAgeFrom(catsource.getAgeFrom());
                catdest2.setAgeTo(catsource.getAgeTo());
                catdest2.setSportType(catsource.getSportType());
                catdest2.setType(catsource.getType());
                CategoryDao3.insertCategory(catdest2);
                catdest2 = CategoryDao3.findByName(destField2.getText().trim());

              }

              if (!existsdest1ver) {
                // New competition settings are created only where none exist for this event;
                // existing settings are left unchanged.
                final CompetitionSettings catevdest1 = new CompetitionSettings();
                catevdest1.setCategoryId(catdest1.getId());

                catevdest1.setRoundRobin(catsourceev.getRoundRobin());
                catevdest1.setRounds(catsourceev.getRounds());
                catevdest1.setDrawMode(catsourceev.getDrawMode());
                CategoryDao2.insertCategory(catevdest1);

              }
              if (!existsdest2ver) {
                final CompetitionSettings catevdest2 = new CompetitionSettings();
                catevdest2.setCategoryId(catdest2.getId());

                catevdest2.setRoundRobin(catsourceev.getRoundRobin());
                catevdest2.setRounds(catsourceev.getRounds());
                catevdest2.setDrawMode(catsourceev.getDrawMode());
                CategoryDao2.insertCategory(catevdest2);
              }

              // move the participants into the destination categories
              final int rowcount1 = dest1Table.getModel().getRowCount();

              // The first column of each row is parsed as the participant number to move from the
              // source to destination 1. A non-numeric value throws into the outer catch, which
              // ends the moves and leaves the earlier ones in place.
              for (int i1 = 0; i1 < rowcount1; i1++) {
                RegistrationQueries.changeIndividualCategory(
                    catsource.getId(),
                    catdest1.getId(),
                    EventData.getInstance().getNumber(),
                    Integer.parseInt(dest1Table.getModel().getValueAt(i1, 0).toString()));

              }
              final int rowcount2 = dest2Table.getModel().getRowCount();
              for (int i1 = 0; i1 < rowcount2; i1++) {
                RegistrationQueries.changeIndividualCategory(
                    catsource.getId(),
                    catdest2.getId(),
                    EventData.getInstance().getNumber(),
                    Integer.parseInt(dest2Table.getModel().getValueAt(i1, 0).toString()));

              }

              new MessageDialog(Translator.translate("general.process.finished"));
              // reloadTables clears the window so moved participants no longer show under the old
              // category.
              reloadTables();

            }
          } else {
            // Reached when a check failed or a question was declined before the final
            // confirmation.
            new MessageDialog(Translator.translate("general.process.canceled"));
          }

        } catch (final Exception e1) {
          e1.printStackTrace();
        }

      } else {
        new MessageDialog(Translator.translate("error.connection.start.fields.empty") + " "
            + Translator.translate("general.name") + " "
            + Translator.translate("category.part.dest.cat"));
      }
    }
    
    // Simple split: the choice of category counts comes from the entry count through
    // CompetitionValidator.getAllowedPools. The loaded participants are then cut into consecutive
    // blocks, one new category per block.
    if (source.equals(splitButton)) {
    	if (categoryCombo.getSelectedIndex() > -1) {
		        try {
		          int anzahl = 0;
		          CategoryInfo catsource = null;
		          catsource =
		              CategoryDao3.findByName(categoryCombo.getSelectedItem().toString());
		          CompetitionSettings catsourceev = null;

	              catsourceev = CategoryDao2.loadCategory(catsource.getId());

		          anzahl = RegistrationQueries.countEntriesForCategory(catsource);
		          ArrayList<Integer> allowedpools =
		              CompetitionValidator.getAllowedPools(5, anzahl);

		          final JComboBox<String> can = new JComboBox<String>();
		          // Offers every count from 2 up to one less than the last allowed value, so a
		          // last value of 6 gives the choices 2, 3, 4 and 5. A last value of 2 or less
		          // gives an empty list.
		          for (int i1 = 2; i1 < allowedpools.get(allowedpools.size() - 1); i1++) {
		            can.addItem("" + i1);
		          }
		          final int result =
		              JOptionPane.showConfirmDialog(null,
		                  can,
		                  "Split into this number of categories",
		                  JOptionPane.OK_CANCEL_OPTION);

		          // Goes on only after OK with a chosen count. An empty list has no selection, so
		          // that case ends with the canceled message.
		          if (result == JOptionPane.OK_OPTION && can.getSelectedIndex() > -1) {

		            // Loads first names, last names and clubs as parallel arrays for the source
		            // category under the current draw option.
		            final CategoryNames nomcat =
		                ParticipantLoader
		                    .loadParticipants(catsource, DrawOptionFormatter.currentDrawOption(), false, false, "DESC", "");
		            // The count is taken again from the loaded names, so the slicing below matches
		            // the array lengths.
		            anzahl = nomcat.getFirstNames().length;
		            String[] Vorname = nomcat.getFirstNames();
		            String[] NachName = nomcat.getLastNames();
		            String[] Verein = nomcat.getClubs();

		            // The arrays are sliced only after this call, in whatever order they hold once
		            // it returns.
		            ClubSeparationDraw.runControlledDrawAuto(DrawOptionFormatter.currentDrawOption(),
		                Vorname,
		                NachName,
		                Verein,
		                anzahl,
		                catsource,
		                true,
		                true);

		            try {

		              // Each last name gets the suffix from DrawOptionFormatter.clubOptionSuffix
		              // for its club, and resolveCompetitor receives these combined names below. A
		              // failure silently stops the appending.
		              for (int i1 = 0; i1 < NachName.length; i1++) {
		                NachName[i1] =
		                    NachName[i1]
		                        + DrawOptionFormatter.clubOptionSuffix(DrawOptionFormatter.currentDrawOption(),
		                            Verein[i1]);
		              }
		            } catch (final Exception e1) {}
		            int rest = 0;
		            int nextindex = 0;
		            int pools = Integer.parseInt((String) can.getSelectedItem());
		            int countpool = 0;
		            // For example, 11 participants split into 3 categories give a base of 3 and a
		            // remainder of 2. The blocks then hold 4, 4 and 3 names, taken from indexes 0
		            // to 3, 4 to 7 and 8 to 10.
		            if (anzahl % pools == 0) {
		              countpool = anzahl / pools;

		            } else {
		              countpool = anzahl / pools;
		              rest = (anzahl % pools);

		            }

		            // the first categories take one extra participant each until the remainder is used up
		            for (int i1 = 1; i1 <= pools; i1++) {
		              int countpoolakt = countpool;
		              if (rest > 0) {
		                countpoolakt++;
		                rest--;

		              }

		              final String[] vorneu = new String[countpoolakt];
		              final String[] nachneu = new String[countpoolakt];
		              final String[] verneu = new String[countpoolakt];
		              int a1 = 0;

		              for (int j = nextindex; j < (nextindex + countpoolakt); j++) {

		                vorneu[a1] = Vorname[j];
		                nachneu[a1] = NachName[j];
		                verneu[a1] = Verein[j];
		                a1++;
		              }
		              // Generated names are the source name plus " G" and the block number, such
		              // as "U12 G1". A category that already has that name is reused rather than
		              // copied again.
		              final String catnewname = catsource.getName() + " G" + i1;
		              CategoryInfo catnew = new CategoryInfo();
		              if (CategoryCopier.hasCategoryNamed(catnewname)) {
		            	  
		                // BEREITS VORHANDEN
		            	  
		              } else {
		                CategoryCopier.copyCategorySaved(catsource, catnew, catnewname);
		              }
		              // Read back by name so catnew carries the stored id, whether it was just
		              // copied or already existed.
		              catnew = CategoryDao3.findByName(catnewname);

		              // Evaluation settings are copied only when
		              // CategoryCopier.hasCategoryInVersion reports none for the new category.
		              if (CategoryCopier.hasCategoryInVersion(catnew)) {
		                // BEREITS VORHANDEN
		              } else {
		                CategoryCopier.copyEvaluationSaved(catsource, catnew);
		              }

		              if (catnew.getId() > 0) {

		                  for (int j = 0; j < vorneu.length; j++) {
		                    Athlete ath;

		                    // Each participant is looked up in the source category by first name,
		                    // a space and the suffixed last name. Only a participant with a
		                    // positive number is moved into the new category.
		                    ath =
		                        CompetitorFactory.resolveCompetitor(catsource, vorneu[j]
		                            + " "
		                            + nachneu[j], true);
		                    if (ath.getNumber() > 0 && catnew.getId() > 0) {

		                      RegistrationQueries.changeIndividualCategory(
		                          catsource.getId(),
		                          catnew.getId(),
		                          EventData.getInstance().getNumber(),
		                          ath.getNumber());

		                    }

		                  }

		              }
		              // Moves to the first index of the next block.
		              nextindex += countpoolakt;
		            }

		            new MessageDialog(Translator.translate("general.process.finished"));
		            reloadTables();
		          } else {
		            new MessageDialog(Translator.translate("general.process.canceled"));
		          }
		        } catch (final Exception e1) {
		          e1.printStackTrace();
		        }
		      }
    	   }
    	
    }
   


}
