/*
 * Drives a JavaFX day-planning screen in which categories from a tree are placed as timed items
 * (TimetableBean) on an Agenda, one column per match area ("tatami") and one day at a time. setup
 * builds the category tree, reads the event's timetable rows from the database into the agenda,
 * and registers the listeners and callbacks that later create, paste, move and delete items.
 * categoryTreeBeanToTimetableBeanMap ties each tree entry to its placed item, and the
 * parentInvisible and childrenInvisible flags on tree beans follow every add and delete. The
 * clipboard fields connect copy, cut and paste. skinMap holds the AgendaEventSkin built for the
 * displayed day, and that skin is rebuilt whenever the day, the area count or the cell size
 * changes. FXML injection and initialize must run before setup, and setup must run before any
 * handler, because the callbacks and listeners that handlers rely on are only registered there.
 */
package org.belrerio.set.extension.dtm.view;

import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.CacheHint;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import javax.swing.SwingUtilities;

import jfxtras.scene.control.LocalDateTextField;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.app.sync.SyncStarter;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.controller.DTMController;
import org.belrerio.set.extension.dtm.controller.DefaultsController;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.mapper.DoubleStartChecker;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.internal.upload.DTMUploader;
import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.AgendaEventSkin;
import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour.AppointmentRegularBodyPane;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda.Appointment;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda.AppointmentGroup;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda.AppointmentGroupImpl;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.model2.Match;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.OsDetector;

public class FXMLDTM2Controller extends DTMController
{

  /**
   * Looks up fight times and colours per category from fighttimeDefaults; setup connects it to the
   * database before the first updateMatchtimeDefaults call.
   */
  public DefaultsController fighttimeController = new DefaultsController();
  
  /**
   * The same map instance is handed to tree cells, the settings window and the calculator, so
   * updateMatchtimeDefaults refills it in place instead of replacing it.
   */
  public ObservableMap<String, DefaultBean> fighttimeDefaults = FXCollections
      .observableMap(new HashMap<String, DefaultBean>());

  /**
   * Set by the tree selection listener and never reset to null there, so it keeps the last
   * selected category; it stays null until the first selection, and the add callbacks and the
   * context menu read it without a null check.
   */
  public CategoryTreeBean currentSelectedCategoryTreeBean = null;

  /**
   * Set when the mouse leaves the tree while a drag started there is in progress; cleared together
   * with dragDetected when the drag is done.
   */
  public boolean dragActive = false;

  /**
   * True from the moment a drag starts on the category tree until the drag-done event.
   */
  public boolean dragDetected = false;

  public int currentArea = 0;

  /**
   * Holds the bean reference most recently passed to copy or cut; paste builds a new bean from it,
   * and add asks before replacing a related category that is still held here.
   */
  public TimetableBean clipboardBean = null;

  /**
   * "copy" or "cut"; after a successful paste, only "cut" empties the clipboard, so a copied item
   * can be pasted repeatedly.
   */
  public String clipboardAction = "";

  /**
   * One TreeItem per CategoryTreeBean of data1, built in setup and rebuilt in refreshData;
   * setupCategoryTreeStructure decides where each item is hung in the tree.
   */
  public ArrayList<TreeItem<CategoryTreeBean>> auslosungen = new ArrayList();

  public ArrayList<CategoryTreeBean> data1;

  public ArrayList data2;

  /**
   * Key present means that category is already placed in the timetable; add, initAdd and
   * refreshData fill it, delete removes from it, and tree cells and the category context menu read
   * it.
   */
  public ObservableMap<CategoryTreeBean, TimetableBean> categoryTreeBeanToTimetableBeanMap = FXCollections
      .<CategoryTreeBean, TimetableBean> observableMap(new HashMap());

  /**
   * The event's start date, taken from getVerdatum in setup.
   */
  public LocalDate initialDate;

  /**
   * Minutes per agenda cell, 1 or 5, read from the saved settings; new items' end times are
   * rounded to it and deleteEmptyCell uses it to find an item's last cell.
   */
  public int cellSizeMode = Integer.valueOf(AppSettings.getDtmCellSize());

  /**
   * Every handler that builds a new skin clears this map before storing that skin under the
   * displayed date, so getCurrentSkin finds the skin of the visible day.
   */
  public HashMap<LocalDate, AgendaEventSkin> skinMap = new HashMap<LocalDate, AgendaEventSkin>();

  public HashMap<LocalDate, Boolean> skinMapBrain = new HashMap<LocalDate, Boolean>();

  public HashMap<LocalDate, ArrayList<Agenda.Appointment>> dayMap = new HashMap<LocalDate, ArrayList<Agenda.Appointment>>();

  /**
   * Reloaded from DoubleStartChecker before each check and passed to hasDoubleStart;
   * checkDoubleStarts(bean) needs it loaded first.
   */
  public HashMap<Integer, ArrayList<Integer>> doublestarts;

  /**
   * Appointment group by description; filled in setup after the "custom" group is added, so the
   * new-appointment callback can look that group up.
   */
  final Map<String, AppointmentGroup> lAppointmentGroupMap = new TreeMap<>();

  @FXML
  void startMatchAreaCalculator()
  {
    // Opens the calculator window first and only then hands its controller the shared defaults,
    // the defaults controller and the category list.
    EndOfDayCalculator endOfDayCalculator = new EndOfDayCalculator();

    endOfDayCalculator.start(view.stageRef);
    endOfDayCalculator.controller.setDefaults(fighttimeDefaults);
    endOfDayCalculator.controller.setDefaultsController(fighttimeController);
    endOfDayCalculator.controller.setupCategoryList(data1);
  }

  @FXML
  void refreshButtonAction(ActionEvent actionEvent) {
    // Delegates reloading to the view, which calls back into refreshData.
    view.refreshData();
  }
  
  @FXML
  void rbCellSize1Action(ActionEvent actionEvent) {
    // Persists the choice so initialize preselects the one-minute button on the next start.
    AppSettings.setDtmCellSize(String.valueOf(1));
    AppSettings.saveSettings();
    
    // cellSizeMode must change before the skin is built, because new items' end times are rounded
    // with it.
    cellSizeMode = 1;
    AgendaEventSkin newSkin = null;

    // The old skin is taken from skinMap before the map is cleared, and it is disposed only after
    // the new skin is installed on the agenda.
    AgendaEventSkin oldSkin = skinMap.get(days.getLocalDate());
    newSkin = new AgendaEventSkin(agenda, event, matchAreas.getValue(), days.getLocalDate());
    agenda.setSkin(newSkin);

    skinMap.clear();
    skinMap.put(days.getLocalDate(), newSkin);

    skinMapBrain.put(days.getLocalDate(), true);

    if (oldSkin != null)
    {
      oldSkin.dispose();
      oldSkin = null;
    }
  }

  @FXML
  void rbCellSize5Action(ActionEvent actionEvent) {
    // Same sequence as rbCellSize1Action with five-minute cells: save the setting, build a new
    // skin for the displayed day, swap it in, then dispose the old one.
    AppSettings.setDtmCellSize(String.valueOf(5));
    AppSettings.saveSettings();

    cellSizeMode = 5;
    AgendaEventSkin newSkin = null;

    AgendaEventSkin oldSkin = skinMap.get(days.getLocalDate());
    newSkin = new AgendaEventSkin(agenda, event, matchAreas.getValue(), days.getLocalDate());
    agenda.setSkin(newSkin);

    skinMap.clear();
    skinMap.put(days.getLocalDate(), newSkin);

    skinMapBrain.put(days.getLocalDate(), true);

    if (oldSkin != null)
    {
      oldSkin.dispose();
      oldSkin = null;
    }
  }

  @FXML
  void checkDoubleStarts(ActionEvent actionEvent) {
    // Runs over every agenda item; each item that reports a conflict is added to detectedBeans,
    // which is passed as the exclusion list, so a pair A and B found from A is not reported a
    // second time when B is checked.
    Boolean doubleStartDetected = false;
    String result = "";
    String fullResult = "";
    ArrayList<TimetableBean> detectedBeans = new ArrayList<TimetableBean>();
    // The double-start data is loaded before the loop because checkDoubleStarts(bean) compares
    // against this field.
    doublestarts = DoubleStartChecker.getDoubleStarts();

    if (DTMDialog.confirm(view.stageRef, DTMResource.getResourceString("main.dialog.checkdoublestarts")))
    {
      for (Appointment bean : agenda.appointments())
      {
        // Passing false makes the per-item check return its text instead of showing a dialog, so
        // all lines are collected into a single message.
        result = checkDoubleStarts(detectedBeans, (TimetableBean) bean, false);
        if (!result.equals(""))
        {
          doubleStartDetected = true;
          detectedBeans.add((TimetableBean) bean);
          fullResult = fullResult + result + "\n";
        }
      }
      if (doubleStartDetected)
        DTMDialog.inform(view.stageRef, fullResult);
      else
        DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.nodoublestarts"));
    }
  }

  @FXML
  void uploadToSetOnline(ActionEvent actionEvent) {

    // Runs on the Swing event thread; the upload runs on a new thread that is started after
    // startAllSync returns.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        SyncStarter.startAllSync(null, true);

        Thread dtmuploadthread = new Thread(new DTMUploader());
        dtmuploadthread.start();
      }
    });
  }

  @FXML
  void conMenuCatListActionAdd(ActionEvent actionEvent) {

    // Rejects the action when nothing is selected, when no area is current (area 0), when the
    // category is already placed, or when it is a child whose parent category is already placed.
    if (currentSelectedCategoryTreeBean == null)
    {
      DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.permit.nocategory"));
      return;
    }

    if (agenda.getCurrentArea().intValue() == 0)
    {
      DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.permit.notatami"));
      return;
    }

    if (!currentSelectedCategoryTreeBean.visibleProperty().get())
    {
      DTMDialog.inform(view.stageRef,
          "\"" + currentSelectedCategoryTreeBean.getKatbez() + "\" "
              + DTMResource.getResourceString("main.dialog.permit.alreadyintable"));
      return;
    }
    // Type 0 marks a top-level category; for any other type the tree parent of the selected item
    // is looked up, and a mapping for it means the whole parent is already in the timetable.
    if ((currentSelectedCategoryTreeBean.getType() != 0)
        && (categoryTreeBeanToTimetableBeanMap.get((CategoryTreeBean) catTree.selectionModelProperty().get()
            .getSelectedItem().getParent().getValue()) != null))
    {
      DTMDialog
          .inform(view.stageRef,
              "\"" + currentSelectedCategoryTreeBean.getOrigkatbez() + "\" "
                  + DTMResource.getResourceString("main.dialog.permit.alreadyintable"));
      return;
    }

    ArrayList<TimetableBean> associatedItems = new ArrayList();
    // For a parent category, collects the timetable items of its children that are already placed;
    // they are replaced by the parent if the user agrees.
    if (currentSelectedCategoryTreeBean.getType() == 0)
      for (TreeItem<CategoryTreeBean> ti : catTree.selectionModelProperty().get().getSelectedItem().getChildren())
      {
        if (categoryTreeBeanToTimetableBeanMap.get(ti.getValue()) != null)
          associatedItems.add(categoryTreeBeanToTimetableBeanMap.get(ti.getValue()));
      }
    else
      categoryTreeBeanToTimetableBeanMap.get((CategoryTreeBean) catTree.selectionModelProperty().get()
          .getSelectedItem().getParent().getValue());
    TimetableBean item;
    // With placed children the user is asked first; if the answer is no, nothing is added.
    if ((!associatedItems.isEmpty()) && (agenda.newItemCallbackProperty().get() != null))
    {
      String associatedCategories = "\n";
      for (TimetableBean t : associatedItems)
      {
        associatedCategories = associatedCategories + t.getCatname() + "\n";
      }

      if (DTMDialog.confirm(view.stageRef,
          "\"" + currentSelectedCategoryTreeBean.getKatbez() + "\" "
              + DTMResource.getResourceString("main.dialog.childrenavailable") + associatedCategories))
      {
        // Duration is fight time in seconds times the number of matches; a fight time of 240 s and
        // 5 matches gives 1200 s, so an item starting at 09:00 ends at 09:20. The callback already
        // inserts the row and sets its id.
        item = (TimetableBean) agenda.newItemCallbackProperty()
            .get()
            .call(new Agenda.LocalDateTimeRange(agenda.getCurrentSelectionDateTime(),
                agenda.getCurrentSelectionDateTime().plusSeconds(
                    fighttimeController.findFighttimeForCategoryTreeBean(fighttimeDefaults,
                        currentSelectedCategoryTreeBean).intValue()
                        * currentSelectedCategoryTreeBean.getMatches())));
        // The child items are deleted before the parent is added, so their tree flags and mappings
        // are cleared first.
        delete(associatedItems);

        agenda.setCurrentArea(item.getTatami());
        // dragDroppedItem is set before add, so add can call delete() on this already inserted
        // item when the user cancels at the clipboard or overlap prompt.
        dragDroppedItem = item;
        add(item);
        return;
      }
    } else if (agenda.newItemCallbackProperty().get() != null)
    {
      // No placed children: the item is created from the current selection time with the same
      // duration rule and added straight away.
      item = (TimetableBean) agenda.newItemCallbackProperty()
          .get()
          .call(new Agenda.LocalDateTimeRange(agenda.getCurrentSelectionDateTime(),
              agenda.getCurrentSelectionDateTime().plusSeconds(
                  fighttimeController.findFighttimeForCategoryTreeBean(fighttimeDefaults,
                      currentSelectedCategoryTreeBean).intValue()
                      * currentSelectedCategoryTreeBean.getMatches())));
      dragDroppedItem = item;
      add(item);
    }
  }

  @FXML
  TimetableBean conMenuCatListActionFind(ActionEvent event) {

    // Returns the placed item for the selected category, or null after showing a "not found"
    // message.
    TimetableBean ttBean = categoryTreeBeanToTimetableBeanMap.get(currentSelectedCategoryTreeBean);

    if (ttBean != null)
    {
      agenda.selectedAppointments().clear();

      // If the item lies on another day, setting the date first fires the day listener, which
      // builds that day's skin, before the view scrolls to the item and selects it.
      if (days.getLocalDate().equals(DTMUtil.asLocalDate(ttBean.getDate())))
      {
        agenda.setDisplayedLocalDateTime(ttBean.getStartLocalDateTime());
        agenda.selectedAppointments().add(ttBean);
      } else
      {
        days.setLocalDate(DTMUtil.asLocalDate(ttBean.getDate()));

        agenda.setDisplayedLocalDateTime(ttBean.getStartLocalDateTime());
        agenda.selectedAppointments().add(ttBean);
      }
    } else
    {
      DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.notfound"));
    }

    return ttBean;
  }

  @FXML
  void conMenuCatListActionDelete(ActionEvent event) {

    TimetableBean ttBean = categoryTreeBeanToTimetableBeanMap.get(currentSelectedCategoryTreeBean);

    if (ttBean != null)
    {
      // The item's area is made current and the selection cleared before delete runs.
      agenda.setCurrentArea(ttBean.getTatami());
      agenda.selectedAppointments().clear();
      delete(ttBean);
    } else
    {
      DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.notfound"));
    }
  }

  @FXML
  void conMenuCatListActionExpand(ActionEvent event) {

    // Only top-level tree items are expanded; their children have no children of their own in this
    // tree.
    if ((catTree != null) && (catTree.getRoot() != null) && (!catTree.getRoot().isLeaf()))
    {
      for (TreeItem t : catTree.getRoot().getChildren())
      {
        t.setExpanded(true);
      }
    }
  }

  @FXML
  void conMenuCatListActionCollapse(ActionEvent event) {

    if ((catTree != null) && (catTree.getRoot() != null) && (!catTree.getRoot().isLeaf()))
    {
      for (TreeItem t : catTree.getRoot().getChildren())
      {
        t.setExpanded(false);
      }
    }
  }

  @FXML
  void openSettings(ActionEvent actionEvent) {

    // A new settings window is created on each call and receives the live shared objects
    // (defaults, timetable map, agenda), not copies.
    dtmSettings = new DTMSettings();
    dtmSettings.start(view.stageRef);
    dtmSettings.controller.connectDB(this);
    dtmSettings.controller.setEvent(event);
    dtmSettings.controller.setfXMLDTM2Controller(this);
    dtmSettings.controller.setFighttimeController(fighttimeController);
    dtmSettings.controller.setDefaults(fighttimeDefaults);
    dtmSettings.controller.setupCatTreeView(data1);
    dtmSettings.controller.setTimetableMap(categoryTreeBeanToTimetableBeanMap);
    dtmSettings.controller.setAgenda(agenda);
    dtmSettings.controller.setEventsData(data2);
    // Closing the settings window reloads the fight-time defaults, since they may have been edited
    // there.
    dtmSettings.stageRef.setOnCloseRequest(windowEvent -> {

      updateMatchtimeDefaults();
    });
  }

  @FXML
  void pasteButtonAction(ActionEvent ae) {
    paste();
  }

  @FXML
  void copyButtonAction(ActionEvent ae) {

    // Copying is limited to exactly one selected item of type 5; the clipboard then holds a
    // reference to that bean.
    if (agenda.selectedAppointments().size() < 1)
      DTMDialog.inform(view.stageRef, DTMResource.getResourceString("table.edit.dialog.noitemselected"));
    if (agenda.selectedAppointments().size() > 1)
      DTMDialog.inform(view.stageRef, "Only one item can be copied!");
    else if (((TimetableBean) agenda.selectedAppointments().get(0)).getType() != 5)
    {
      DTMDialog.inform(view.stageRef, "Only custom items can be copied!");
    } else
    {
      clipboardBean = (TimetableBean) agenda.selectedAppointments().get(0);
      clipboardAction = "copy";
    }
  }

  @FXML
  void saveButtonAction(ActionEvent ae) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        // Started on the Swing event thread with an empty list and false as arguments.
        DTMMain.startDTMShowPrint(new ArrayList(), false, null);
      }

    });
  }

  @FXML
  void cutButtonAction(ActionEvent ae) {
    // Cuts only the first selected item.
    cut((TimetableBean) agenda.selectedAppointments().get(0));
  }

  @FXML
  void deleteButtonAction(ActionEvent ae) {
    // Shows a message when nothing is selected, otherwise deletes every selected item through
    // delete(ObservableList).
    if (agenda.selectedAppointments().size() < 1)
      DTMDialog.inform(view.stageRef, "No item selected!");
    if (!agenda.selectedAppointments().isEmpty())
      delete(agenda.selectedAppointments());
  }

  @FXML
  void undoButtonAction(ActionEvent ae) {
  }

  @FXML
  // ResourceBundle that was given to the FXMLLoader
  private ResourceBundle resources;

  @FXML
  // URL location of the FXML file that was given to the FXMLLoader
  private URL location;

  @FXML
  private TreeView<CategoryTreeBean> catTree;

  @FXML
  private Tab tabInfo;

  @FXML
  private ComboBox<Integer> matchAreas;

  @FXML
  private ColorPicker color;

  @FXML
  private Menu menuFile;

  @FXML
  private Button paste;

  @FXML
  private Button delete;

  @FXML
  private MenuBar menuBar;

  @FXML
  private Button copy;

  @FXML
  private Button save;

  @FXML
  private Button cut;

  @FXML
  private Button btnCheckDoubleStarts;

  @FXML
  private Button btnUpload;

  @FXML
  private Button btnAreaCalculator;

  @FXML
  private MenuItem menuitemAbout;

  @FXML
  private Button settings;

  @FXML
  private Accordion accordion;

  @FXML
  private TextField catSearch;

  @FXML
  private Agenda agenda;

  @FXML
  private BorderPane borderPane;

  @FXML
  private SplitPane splitPane;

  @FXML
  private VBox vBox;

  @FXML
  private ToolBar toolbar2;

  @FXML
  private ToolBar toolbar1;

  @FXML
  private Menu menuEdit;

  @FXML
  public LocalDateTextField days;

  @FXML
  private MenuItem menuitemDelete;

  @FXML
  public CheckBox cbCheckDoubleStarts;

  @FXML
  private Menu menuHelp;

  @FXML
  private ToolBar toolbar3;

  @FXML
  private ContextMenu catListContextMenu;

  @FXML
  private MenuItem conMenuCatListCollapse;

  @FXML
  private MenuItem conMenuCatListAdd;

  @FXML
  private MenuItem conMenuCatListDelete;

  @FXML
  private MenuItem conMenuCatListFind;

  @FXML
  private MenuItem conMenuCatListExpand;

  @FXML
  private Tooltip tooltipSave;

  @FXML
  private Tooltip tooltipCopy;

  @FXML
  private Tooltip tooltipCut;

  @FXML
  private Tooltip tooltipPaste;

  @FXML
  private Tooltip tooltipDelete;

  @FXML
  private Tooltip tooltipCheckDoubleStartsNow;

  @FXML
  private Tooltip tooltipSettings;

  @FXML
  private Tooltip tooltipUpload;

  @FXML
  private Tooltip tooltipCalculator;

  @FXML
  private Tooltip tooltipRefresh;

  @FXML
  private Label daysLabel;

  @FXML
  private Label matchAreasLabel;

  @FXML
  private RadioButton rbCellSize1;

  @FXML
  private RadioButton rbCellSize5;

  @FXML
  private ToggleGroup cellSizeToggleGroup;
  
  @FXML
  private Button btnRefresh;

  private DTMSettings dtmSettings;

  final ContextMenu ttContextMenu = new ContextMenu();

  protected boolean dayChangeActive = false;

  protected AgendaEventSkin oldSkin;

  public TimetableBean dragDroppedItem = null;

  public TimetableBean deleteItem;

  /**
   * Routes the inherited logger to a console handler with a simple formatter and lets every level
   * through.
   */
  public FXMLDTM2Controller()
  {
    log.setLevel(Level.ALL);
    ConsoleHandler handler = new ConsoleHandler();
    handler.setFormatter(new SimpleFormatter());
    handler.setLevel(Level.ALL);
    log.addHandler(handler);
  }

  // This method is called by the FXMLLoader when initialization is
  // complete
  @FXML
  void initialize() {
    // These asserts only run when the JVM has assertions enabled; without them a missing injection
    // surfaces later as a NullPointerException.
    assert catTree != null : "fx:id=\"catList\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert tabInfo != null : "fx:id=\"tabInfo\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert matchAreas != null : "fx:id=\"matchAreas\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert color != null : "fx:id=\"color\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuFile != null : "fx:id=\"menuFile\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert paste != null : "fx:id=\"paste\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert save != null : "fx:id=\"save\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert delete != null : "fx:id=\"delete\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert conMenuCatListDelete != null : "fx:id=\"conMenuCatListDelete\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuBar != null : "fx:id=\"menuBar\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert conMenuCatListFind != null : "fx:id=\"conMenuCatListFind\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert copy != null : "fx:id=\"copy\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuitemAbout != null : "fx:id=\"menuitemAbout\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert conMenuCatListExpand != null : "fx:id=\"conMenuCatListExpand\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert catListContextMenu != null : "fx:id=\"catListContextMenu\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert settings != null : "fx:id=\"settings\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert accordion != null : "fx:id=\"accordion\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert btnCheckDoubleStarts != null : "fx:id=\"btnCheckDoubleStarts\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert btnUpload != null : "fx:id=\"btnUpload\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert catSearch != null : "fx:id=\"catSearch\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert agenda != null : "fx:id=\"agenda\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert toolbar2 != null : "fx:id=\"toolbar2\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert toolbar1 != null : "fx:id=\"toolbar1\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuEdit != null : "fx:id=\"menuEdit\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert conMenuCatListCollapse != null : "fx:id=\"conMenuCatListCollapse\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert conMenuCatListAdd != null : "fx:id=\"conMenuCatListAdd\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert days != null : "fx:id=\"days\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuitemDelete != null : "fx:id=\"menuitemDelete\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert cbCheckDoubleStarts != null : "fx:id=\"cbCheckDoubleStarts\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert menuHelp != null : "fx:id=\"menuHelp\" was not injected: check your FXML file 'DTM2View.fxml'.";
    assert toolbar3 != null : "fx:id=\"toolbar3\" was not injected: check your FXML file 'DTM2View.fxml'.";

    // Localises tooltips, labels and context-menu texts through DTMResource.
    tooltipDelete.setText(DTMResource.getResourceString("menu.popup.timetable.deleteitem"));
    tooltipSave.setText(DTMResource.getResourceString("menu.tooltip.save"));
    tooltipPaste.setText(DTMResource.getResourceString("menu.popup.timetable.pasteitem"));
    tooltipCopy.setText(DTMResource.getResourceString("menu.popup.timetable.copyitem"));
    tooltipCut.setText(DTMResource.getResourceString("menu.popup.timetable.cutitem"));
    tooltipCheckDoubleStartsNow.setText(DTMResource.getResourceString("menu.extras.doublestartsnow"));
    cbCheckDoubleStarts.setText(DTMResource.getResourceString("menu.extras.doublestarts"));
    tooltipSettings.setText(DTMResource.getResourceString("menu.extras.settings"));
    tooltipUpload.setText(DTMResource.getResourceString("menu.tooltip.upload"));
    tooltipCalculator.setText(DTMResource.getResourceString("menu.tooltip.calculator"));

    days.setPromptText(DTMResource.getResourceString("main.day"));
    daysLabel.setText(DTMResource.getResourceString("general.date"));
    matchAreasLabel.setText(DTMResource.getResourceString("main.matchareas"));

    conMenuCatListAdd.setText(DTMResource.getResourceString("menu.popup.categorylist.addcategory"));
    conMenuCatListFind.setText(DTMResource.getResourceString("menu.popup.categorylist.gotoitem"));
    conMenuCatListDelete.setText(DTMResource.getResourceString("menu.popup.categorylist.deletettbean"));
    conMenuCatListExpand.setText(DTMResource.getResourceString("settings.menubutton.expandall"));
    conMenuCatListCollapse.setText(DTMResource.getResourceString("settings.menubutton.collapseall"));
    rbCellSize1.setText(DTMResource.getResourceString("menu.cellsize.oneminute"));
    rbCellSize5.setText(DTMResource.getResourceString("menu.cellsize.fiveminute"));
    
    // Any stored cell size other than "1" selects the five-minute button, which matches how
    // cellSizeMode falls back in the handlers.
    if (AppSettings.getDtmCellSize().equals(String.valueOf(1)))
      rbCellSize1.setSelected(true);
    else
      rbCellSize5.setSelected(true);

    tooltipRefresh.setText(DTMResource.getResourceString("menu.tooltip.refresh"));
  }

  @SuppressWarnings({
      "rawtypes", "unchecked"
  })
  public void setup(ArrayList<CategoryTreeBean> data1, ArrayList data2, Connection connection,
      org.belrerio.set.extension.dtm.beans.Event event, String license)
  {

    // Further initialization of Agenda
    agenda.setCache(true);
    agenda.setCacheHint(CacheHint.SPEED);

    // static reference to this instance of this application
    agenda.controller = this;

    this.event = event;
    // The first shown day starts at the event's start date, moves up to today if that is later,
    // and is capped at the end date; for an event from the 10th to the 12th, today the 11th gives
    // the 11th, today the 15th gives the 12th, and today the 5th gives the 10th.
    initialDate = DTMUtil.asLocalDate(this.event.getVerdatum());
    LocalDate initSelectedDate = initialDate;
    LocalDate today = LocalDate.now();
    LocalDate end = DTMUtil.asLocalDate(this.event.getBisdatum());
    if (initSelectedDate.isBefore(today))
      initSelectedDate = today;
    if (initSelectedDate.isAfter(end))
      initSelectedDate = end;

    this.data1 = data1;
    for (CategoryTreeBean ctb : data1)
    {
      // Wraps every category in a TreeItem; setupCategoryTreeStructure later arranges them into
      // parents and children.
      auslosungen.add(new TreeItem(ctb));
    }

    this.data2 = data2;

    connectDB(connection);

    // The area selector offers 1 to 30 areas.
    for (int i = 1; i < 31; i++)
    {
      matchAreas.getItems().add(Integer.valueOf(i));
    }

    // Defaults must be loaded before the tree cells and callbacks that read fighttimeDefaults are
    // set up.
    fighttimeController.connectDB(db.connection);
    updateMatchtimeDefaults();

    // Edit buttons start disabled; the selection listener below enables them.
    delete.disableProperty().set(Boolean.valueOf(true));
    copy.disableProperty().set(Boolean.valueOf(true));
    cut.disableProperty().set(Boolean.valueOf(true));
    paste.disableProperty().set(Boolean.valueOf(true));

    agenda.selectedAppointments().addListener(new ListChangeListener<Agenda.Appointment>()
    {
      @Override
      public void onChanged(ListChangeListener.Change<? extends Appointment> c)
      {
        // Exactly one selected item enables delete and cut, and copy only for type 5; with none or
        // several selected, copy and cut are disabled, and delete is disabled only when nothing is
        // selected, so several selected items can still be deleted.
        if ((!agenda.selectedAppointments().isEmpty()) && (agenda.selectedAppointments().size() <= 1))
        {
          delete.disableProperty().set(Boolean.valueOf(false));
          cut.disableProperty().set(Boolean.valueOf(false));
          if (((TimetableBean) agenda.selectedAppointments().get(0)).getType() != 5)
            copy.disableProperty().set(Boolean.valueOf(true));
          else
            copy.disableProperty().set(Boolean.valueOf(false));
        } else
        {
          copy.disableProperty().set(Boolean.valueOf(true));
          cut.disableProperty().set(Boolean.valueOf(true));
          if (agenda.selectedAppointments().isEmpty())
          {
            delete.disableProperty().set(Boolean.valueOf(true));
          }
        }
        // Paste is enabled only when the clipboard holds a bean and at most one item is selected;
        // this state is recomputed only when the selection changes.
        if (clipboardBean == null)
          paste.disableProperty().set(Boolean.valueOf(true));
        else if (agenda.selectedAppointments().size() <= 1)
          paste.disableProperty().set(Boolean.valueOf(false));
        else
          paste.disableProperty().set(Boolean.valueOf(true));
      }

    });
    // The tree must exist before initAdd, because initAdd finds each item's tree entry by name.
    setupCategoryTreeStructure(catTree, auslosungen);
    addCatTreeListeners(catTree);
    setupCatListContextMenu();
    setupTimetableContextMenu(ttContextMenu, agenda);

    // Loads every timetable row of the event, for all days, into the agenda and the tree mapping.
    HashMap ttBeans = getTimetable();
    initAdd(ttBeans);

    // The area count for the first skin is taken from the first agenda item dated on the event's
    // start date; with no such item it stays 1.
    int areas = 1;
    for (Appointment a : agenda.appointments())
    {
      if (!((TimetableBean) a).getDate().equals(DTMUtil.asDate(this.event.getVerdatum())))
        continue;
      areas = ((TimetableBean) a).getTatamis();
      break;
    }
    matchAreas.setValue(Integer.valueOf(areas));
    AgendaEventSkin skin = new AgendaEventSkin(agenda, this.event, areas, initSelectedDate);
    agenda.setSkin(skin);
    skinMap.put(initSelectedDate, skin);
    skinMapBrain.put(initSelectedDate, true);

    // Opens parent entries whose placed child items show an entry count different from the tree's.
    checkCatTreeEntriesChanged();

    // The date is set before the listener below is registered, so this first assignment does not
    // trigger a skin rebuild.
    days.setLocalDate(initSelectedDate);

    days.localDateProperty().addListener(new ChangeListener<LocalDate>()
    {
      @Override
      public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
        // Marks a day switch so the area listener, if triggered from here, changes the skin
        // without deleting or renumbering items.
        dayChangeActive = true;
        if ((newValue == null) || (oldValue == newValue))
          return;
        int areas = 1;
        agenda.selectedAppointments().clear();

        // The new day's area count comes from the first item found on that day, or 1 if the day is
        // empty.
        if (!agenda.appointments().isEmpty())
        {
          for (Appointment a : agenda.appointments())
          {
            if (!((TimetableBean) a).getDate().toLocalDate().equals(newValue))
              continue;
            areas = ((TimetableBean) a).getTatamis();
            break;
          }
        }

        // If the count differs, only the old skin is removed here; setting the combo box fires the
        // area listener, which builds the new skin, disposes this one and clears dayChangeActive.
        if (matchAreas.getValue().intValue() != areas)
        {
          oldSkin = skinMap.remove(oldValue);
          matchAreas.setValue(Integer.valueOf(areas));
        }
        else
        {
          // Same area count: build the skin for the new day directly, then dispose the previous
          // day's skin.
          AgendaEventSkin newSkin = null;
          newSkin = new AgendaEventSkin(agenda, event, matchAreas.getValue().intValue(), newValue);
          agenda.setSkin(newSkin);

          oldSkin = skinMap.remove(oldValue);

          skinMap.clear();
          skinMap.put(newValue, newSkin);
          skinMapBrain.put(newValue, true);

          if (oldSkin != null)
          {
            oldSkin.dispose();
            oldSkin = null;
          }

          dayChangeActive = false;
        }
      }

    });

    matchAreas.valueProperty().addListener(new ChangeListener<Integer>()
    {
      @Override
      public void changed(ObservableValue<? extends Integer> observable, Integer oldValue, Integer newValue) {
        int highestTatami;
        // A null or unchanged value only ends any pending day switch.
        if ((oldValue == newValue) || (newValue == null))
        { 
          dayChangeActive = false;
          return;
        }

        // Counts the highest area used on the displayed day to warn about items that would be
        // removed.
        highestTatami = highestTatami();
        // Names the areas that disappear: going from 6 to 3 with area 6 in use gives "4-6"; going
        // from 6 to 5 gives "6", the highest used area.
        String tatamiString = highestTatami - newValue.intValue() > 1 ? String.valueOf(newValue.intValue() + 1) + "-"
            + oldValue : String.valueOf(highestTatami);

        // The user is asked only when items sit on an area above the new count; otherwise the
        // change proceeds as if confirmed.
        Object doIt = highestTatami > newValue.intValue() ? DTMDialog.confirm(view.stageRef,
          DTMResource.getResourceString("main.dialog.ontatamichange1")
            + " "
             + tatamiString + " "
             + DTMResource.getResourceString("main.dialog.ontatamichange2")) : Boolean.valueOf(true);
        if (((Boolean) doIt).booleanValue())
        {
          AgendaEventSkin newSkin;
          // Skipped during a day switch, where the new count only reflects the new day's data.
          if (!dayChangeActive)
          {
            // Items on removed areas are collected and deleted after the loop; items that remain
            // on this day get the new area count and are written back with update().
            ArrayList<TimetableBean> toDelete = new ArrayList();
            for (Appointment a : agenda.appointments())
            {
              if ((((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
                  && (((TimetableBean) a).getTatami() > newValue.intValue()))
              {
                toDelete.add((TimetableBean) a);
              }
              else if (((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
              {
                ((TimetableBean) a).setTatamis(newValue);
                ((TimetableBean) a).update();
              }
            }
            delete(toDelete);
            // Outside a day switch the old skin is taken here; during a day switch the day
            // listener has already stored it in oldSkin.
            oldSkin = skinMap.get(days.getLocalDate());
          }
          newSkin = null;
          newSkin = new AgendaEventSkin(agenda, event, newValue.intValue(), days.getLocalDate());
          agenda.setSkin(newSkin);

          skinMap.clear();
          skinMap.put(days.getLocalDate(), newSkin);
          skinMapBrain.put(days.getLocalDate(), true);

          if (oldSkin != null)
          {
            oldSkin.dispose();
            oldSkin = null;
          }
        } else
        {
          // On refusal the old value is restored, which fires this listener again with the old
          // count; any exception from that nested change is swallowed.
          try
          {
            matchAreas.setValue(oldValue);
          } catch (Exception e)
          {

          }
        }

        // Always ends a pending day switch, whichever branch ran.
        dayChangeActive = false;
      }

    });

    // The "custom" group is added before the map is built so the lookup by description finds it.
    agenda.appointmentGroups().add(
        new AppointmentGroupImpl().withStyleClass(DTMSettings.COLOR_COMMENT).withDescription("custom"));

    for (AppointmentGroup lAppointmentGroup : agenda.appointmentGroups())
    {
      lAppointmentGroupMap.put(lAppointmentGroup.getDescription(), lAppointmentGroup);
    }

    // Creates an item for the selected category on the displayed day and the current area count;
    // its colour comes from the defaults, or an empty string when none is found.
    agenda.newItemCallbackProperty().set(new Callback<Agenda.LocalDateTimeRange, TimetableBean>() {
      @Override
      public TimetableBean call(Agenda.LocalDateTimeRange dateTimeRange) {
        String color = fighttimeController.findColorForCategoryTreeBean(fighttimeDefaults,
            currentSelectedCategoryTreeBean);
        if (color == null)
          color = "";

        TimetableBean t = new TimetableBean(0, event.getVernr(), DTMUtil.asDate(days.getLocalDate()),
            matchAreas.getSelectionModel().getSelectedItem().intValue(),
            currentSelectedCategoryTreeBean.getKnr(), currentSelectedCategoryTreeBean.getKatbez(),
            currentSelectedCategoryTreeBean.getSex(), currentSelectedCategoryTreeBean.getType(),
            DTMUtil.getAreaNumber(days.localDateProperty().get(), dateTimeRange.getStartLocalDateTime().toLocalDate(),
                DTMMaster.getInstance().getEvent()),
            currentSelectedCategoryTreeBean.getPool(), currentSelectedCategoryTreeBean.getPools(),
            currentSelectedCategoryTreeBean.getEntries(),
            fighttimeController.findFighttimeForCategoryTreeBean(fighttimeDefaults, currentSelectedCategoryTreeBean)
                .intValue(), false, color, null, null, null, getInstance(),
            currentSelectedCategoryTreeBean.getMatchnumber());

        // The start stays as given; the end is rounded with cellSizeMode, so with 5-minute cells
        // an end such as 10:23 moves to a five-minute boundary.
        t.setStartLocalDateTime(dateTimeRange.getStartLocalDateTime());
        t.setEndLocalDateTime(agenda.layoutHelp.roundTimeToNearestMinutes(dateTimeRange.getEndLocalDateTime(),
            cellSizeMode));

        // The row is inserted at once and its id is taken as MAX(id) from the table, so insert and
        // id lookup must stay in this order.
        insertBean(t);
        int id = getLastId();
        t.setId(id);
        t.setController(getInstance());

        return t;
      }
    });

    // Builds an item from the clipboard without inserting it; paste inserts it only after add
    // accepts it.
    agenda.newPasteItemCallbackProperty().set(new Callback<Agenda.LocalDateTimeRange, TimetableBean>() {
      @Override
      public TimetableBean call(Agenda.LocalDateTimeRange dateTimeRange) {
        if (clipboardBean == null)
          return null;

        // A custom item (type 5) keeps no title and carries over its comment; any other type keeps
        // its category name and gets no comment.
        String title = clipboardBean.getType() == 5 ? "" : clipboardBean.getCatname();
        String comment = clipboardBean.getType() == 5 ? clipboardBean.getComment() : null;

        // Fight time is fixed at 5 * 60 = 300 seconds for pasted items; the time span comes from
        // the range passed in by paste.
        TimetableBean t = new TimetableBean(0, event.getVernr(), DTMUtil.asDate(days.getLocalDate()),
            matchAreas.getSelectionModel().getSelectedItem().intValue(), clipboardBean.getKnr(), title,
            clipboardBean.getSex(), clipboardBean.getType(),
            DTMUtil.getAreaNumber(days.getLocalDate(), dateTimeRange.getStartLocalDateTime().toLocalDate(),
                DTMMaster.getInstance().getEvent()),
            clipboardBean.getPool(), clipboardBean.getPools(), clipboardBean.getEntries(), 5 * 60, false,
            clipboardBean.getColor(), null, null, comment, getInstance(), clipboardBean.getMatchnumber());

        t.setStartLocalDateTime(dateTimeRange.getStartLocalDateTime());
        t.setEndLocalDateTime(dateTimeRange.getEndLocalDateTime());

        return t;
      }
    });

    // Creates a custom item (type 5) with the comment "New" in the "custom" group; like the
    // category callback, it inserts the row and fetches its id straight away.
    agenda.newAppointmentCallbackProperty().set(new Callback<Agenda.LocalDateTimeRange, Agenda.Appointment>() {
      @Override
      public Agenda.Appointment call(Agenda.LocalDateTimeRange dateTimeRange) {
        TimetableBean t;

        t = new TimetableBean(0, event.getVernr(), DTMUtil.asDate(days.getLocalDate()),
            matchAreas.getSelectionModel().getSelectedItem().intValue(), 0, "", "", 5,
            DTMUtil.getAreaNumber(days.getLocalDate(), dateTimeRange.getStartLocalDateTime().toLocalDate(),
                DTMMaster.getInstance().getEvent()),
            0, 0, 0, 0, false, DTMSettings.COLOR_COMMENT, null, null, "New", getInstance(), 0)
            .withDescription("Custom").withAppointmentGroup(lAppointmentGroupMap.get("custom"));

        t.setStartLocalDateTime(dateTimeRange.getStartLocalDateTime());
        t.setEndLocalDateTime(dateTimeRange.getEndLocalDateTime());

        insertBean(t);
        int id = getLastId();
        t.setId(id);
        t.setController(getInstance());

        return t;
      }
    });

    LocalDate lToday = LocalDate.now();
    int year = lToday.getYear();
    int month = lToday.getMonthValue(); // January = 1
    int dom = lToday.getDayOfMonth(); // first day = 1

    int idx = 0;
    String lIpsum = "Pellentesque";

    LocalDateTime lMultipleDaySpannerStartDateTime = lToday.atStartOfDay().plusHours(5);
    lMultipleDaySpannerStartDateTime = lMultipleDaySpannerStartDateTime.minusDays(lMultipleDaySpannerStartDateTime
        .getDayOfWeek().getValue() > 3
        && lMultipleDaySpannerStartDateTime.getDayOfWeek().getValue() < 7 ? 3 : -1);
    lMultipleDaySpannerStartDateTime = lMultipleDaySpannerStartDateTime.plusDays(2);
  }

  /**
   * Highest area number used on the displayed day, or 0 when the day has no items.
   */
  protected int highestTatami() {
    int highest = 0;

    for (Appointment a : agenda.appointments())
    {
      highest = (((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          && (((TimetableBean) a).getTatami() > highest) ? ((TimetableBean) a).getTatami() : highest;
    }

    return highest;
  }

  /**
   * Expands a top-level entry when any of its children is placed with an entry count different
   * from the tree's current count.
   */
  private void checkCatTreeEntriesChanged() {
    for (TreeItem<CategoryTreeBean> ti : this.catTree.getRoot().getChildren())
    {
      boolean expand = false;
      for (TreeItem<CategoryTreeBean> i : ti.getChildren())
      {
        TimetableBean tb = categoryTreeBeanToTimetableBeanMap.get(i.getValue());
        if ((tb != null) && (tb.getEntries() != i.getValue().getEntries()))
          expand = true;
      }
      if (expand)
        ti.setExpanded(true);
      // The two toggles leave the expanded state as it was after the step above, but pass through
      // the opposite state in between.
      ti.setExpanded(!ti.expandedProperty().get());
      ti.setExpanded(!ti.expandedProperty().get());
    }
  }

  public void updateMatchtimeDefaults() {
    ObservableMap<String, DefaultBean> newDefaults = null;
    // Creates and connects a defaults controller if none exists, so this method also works before
    // setup has run.
    if (fighttimeController == null)
    {
      fighttimeController = new DefaultsController();
      fighttimeController.connectDB(this.db.connection);
    }
    newDefaults = fighttimeController.getFighttimeDefaults(event.getVernr());
    // Refills the shared map in place, so every holder of the map sees the new defaults.
    fighttimeDefaults.clear();
    fighttimeDefaults.putAll(newDefaults);
  }

  private void setupCatListContextMenu() {
    conMenuCatListAdd.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/add.png"));
    conMenuCatListDelete.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));
    conMenuCatListFind.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/search.png"));

    conMenuCatListExpand.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/expandall.png"));
    conMenuCatListCollapse.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/collapseall.png"));

    // Recomputes which context-menu actions are enabled each time the menu opens, based on the
    // selected category's visible and invisibility flags.
    catListContextMenu.setOnShowing(windowEvent -> {
      if (this.currentSelectedCategoryTreeBean.visibleProperty().get())
      {
        // For a visible category, any placed item whose name equals the category's name, its
        // original name or one of its children's names disables all three actions; otherwise only
        // "add" is offered.
        for (CategoryTreeBean key : categoryTreeBeanToTimetableBeanMap.keySet())
        {
          TimetableBean tb = categoryTreeBeanToTimetableBeanMap.get(key);
          if (tb.getCatname().equals(currentSelectedCategoryTreeBean.getKatbez())
              || tb.getCatname().equals(currentSelectedCategoryTreeBean.getOrigkatbez()))
          {
            this.conMenuCatListAdd.disableProperty().set(true);
            this.conMenuCatListDelete.disableProperty().set(true);
            this.conMenuCatListFind.disableProperty().set(true);
            return;
          }
          for (TreeItem t : this.catTree.selectionModelProperty().getValue().getSelectedItem().getChildren())
            if (tb.getCatname().equals(((CategoryTreeBean) t.getValue()).getKatbez()))
            {
              this.conMenuCatListAdd.disableProperty().set(true);
              this.conMenuCatListDelete.disableProperty().set(true);
              this.conMenuCatListFind.disableProperty().set(true);
              return;
            }
        }
        this.conMenuCatListAdd.disableProperty().set(false);
        this.conMenuCatListDelete.disableProperty().set(true);
        this.conMenuCatListFind.disableProperty().set(true);
      } else if (currentSelectedCategoryTreeBean.getType() == 8) {
        this.conMenuCatListAdd.disableProperty().set(true);
        this.conMenuCatListDelete.disableProperty().set(false);
        this.conMenuCatListFind.disableProperty().set(false);
      } else if ((!currentSelectedCategoryTreeBean.childrenInvisibleProperty().get())
          && (!currentSelectedCategoryTreeBean.parentInvisibleProperty().get()))
      {
        this.conMenuCatListAdd.disableProperty().set(true);
        this.conMenuCatListDelete.disableProperty().set(false);
        this.conMenuCatListFind.disableProperty().set(false);
      } else
      {
        this.conMenuCatListAdd.disableProperty().set(true);
        this.conMenuCatListDelete.disableProperty().set(true);
        this.conMenuCatListFind.disableProperty().set(true);
      }
    });
  }

  // Context menu for Agenda
  private void setupTimetableContextMenu(ContextMenu ttContextMenu2, Agenda agenda) {

    MenuItem addCategoryMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.addcategory"));
    addCategoryMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        // Same checks and behaviour as the category-list "add" action.
        conMenuCatListActionAdd(e);
      }
    });

    addCategoryMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/add.png"));
    addCategoryMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.A));
    addCategoryMenuItem.setMnemonicParsing(false);

    MenuItem addCustomItemMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.addcustomitem"));
    addCustomItemMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        // A custom item starts at the current selection time and lasts 30 minutes.
        if (agenda.newAppointmentCallbackProperty().get() != null)
        {
          Appointment bean = agenda.newAppointmentCallbackProperty().get()
              .call(new Agenda.LocalDateTimeRange(agenda.getCurrentSelectionDateTime(),
                  agenda.getCurrentSelectionDateTime().plusMinutes(30)));
          add((TimetableBean) bean);
        }
      }
    });

    addCustomItemMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/add.png"));
    addCustomItemMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.A, KeyCombination.CONTROL_DOWN));

    MenuItem deleteTatamiMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deletetatami"));
    deleteTatamiMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        // Asks for confirmation, then deletes everything on the current area of the displayed day.
        deleteFromTatami();
      }
    });

    deleteTatamiMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));

    MenuItem deleteAllMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deleteall"));
    deleteAllMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        deleteAllItemsDay();
      }
    });

    deleteAllMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));

    MenuItem deleteEmptySpaceMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deleteemptyspace"));
    deleteEmptySpaceMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        deleteEmptySpace(null);
      }

    });

    deleteEmptySpaceMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/deleteemtpyspace.png"));

    MenuItem pasteMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.pasteitem"));
    pasteMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        paste();
      }
    });

    pasteMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/paste.png"));
    if (OsDetector.isMacOs())
      pasteMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.V, KeyCombination.SHORTCUT_DOWN));
    else
      pasteMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.V, KeyCombination.CONTROL_DOWN));
    // Bound to the toolbar button, so the selection listener's enabling rules govern both
    // controls.
    pasteMenuItem.disableProperty().bind(paste.disableProperty());

    MenuItem editMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.edititem"));
    editMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        ((TimetableBean) agenda.selectedAppointments().get(0)).regularBodyPaneProperty()
            .get().appointmentMenu.showMenu(null);
      }
    });

    editMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/People_007.gif"));
    editMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.ENTER));

    MenuItem cutMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.cutitem"));
    cutMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        // Cuts only the first selected item.
        if (!agenda.selectedAppointments().isEmpty())
          cut((TimetableBean) agenda.selectedAppointments().get(0));
      }
    });

    cutMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/cut.png"));
    if (OsDetector.isMacOs())
      cutMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.X, KeyCombination.SHORTCUT_DOWN));
    else
      cutMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.X, KeyCombination.CONTROL_DOWN));

    cutMenuItem.disableProperty().bind(cut.disableProperty());

    MenuItem copyMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.copyitem"));
    copyMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        if (!agenda.selectedAppointments().isEmpty())
          copy((TimetableBean) agenda.selectedAppointments().get(0));
      }
    });

    copyMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/copy.png"));
    if (OsDetector.isMacOs())
      copyMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
    else
      copyMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_DOWN));

    copyMenuItem.disableProperty().bind(copy.disableProperty());

    MenuItem deleteMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deleteitem"));
    deleteMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {

        if (!agenda.selectedAppointments().isEmpty())
        {
          // With several items selected, each one in turn is made the sole selection and its area
          // the current area before it is deleted.
          if (agenda.selectedAppointments().size() > 1)
          {
            ArrayList<Appointment> items = new ArrayList();

            items.addAll(agenda.selectedAppointments());
            agenda.selectedAppointments().clear();
            for (Appointment a : items)
            {
              agenda.selectedAppointments().add(a);
              agenda.currentArea().set(((TimetableBean) a).getTatami());
              delete((TimetableBean) agenda.selectedAppointments().get(0));
              agenda.selectedAppointments().clear();
            }
          } else
          {
            delete((TimetableBean) agenda.selectedAppointments().get(0));
          }
        } else
          deleteEmptyCell();
      }
    });

    deleteMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));
    if (OsDetector.isMacOs())
      deleteMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.BACK_SPACE));
    else
      deleteMenuItem.setAccelerator(new KeyCodeCombination(KeyCode.DELETE));

    deleteMenuItem.disableProperty().bind(delete.disableProperty());

    // Invisible entry with the same handler as the delete item, bound to the D key.
    MenuItem item10_2 = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deleteitem"));
    item10_2.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {

        if (!agenda.selectedAppointments().isEmpty())
        {
          if (agenda.selectedAppointments().size() > 1)
          {
            ArrayList<Appointment> items = new ArrayList();

            items.addAll(agenda.selectedAppointments());
            agenda.selectedAppointments().clear();
            for (Appointment a : items)
            {
              agenda.selectedAppointments().add(a);
              agenda.currentArea().set(((TimetableBean) a).getTatami());
              delete((TimetableBean) agenda.selectedAppointments().get(0));
              agenda.selectedAppointments().clear();
            }
          } else
            delete((TimetableBean) agenda.selectedAppointments().get(0));
        } else
          deleteEmptyCell();
      }

    });

    item10_2.setAccelerator(new KeyCodeCombination(KeyCode.D));
    item10_2.visibleProperty().set(false);

    MenuItem deleteAndCloseGapMenuItem = new MenuItem(DTMResource.getResourceString("menu.popup.timetable.deleteandclosegap"));
    deleteAndCloseGapMenuItem.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent e) {
        // Deletes the first selected item and pulls later items on its area back to close the gap.
        deleteAndCloseGap(agenda.selectedAppointments().get(0));
      }

    });

    deleteAndCloseGapMenuItem.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/deleteemtpyspace.png"));

    ttContextMenu2.getItems().addAll(addCategoryMenuItem, addCustomItemMenuItem, editMenuItem, copyMenuItem, cutMenuItem, pasteMenuItem, deleteMenuItem, deleteTatamiMenuItem, deleteAllMenuItem, deleteAndCloseGapMenuItem, deleteEmptySpaceMenuItem,
        item10_2);

    ttContextMenu2.setOnShowing(windowEvent -> {
      // No selection: only "delete empty space" applies; exactly one: editing and "delete and
      // close gap" apply; several: editing is off.
      if (agenda.selectedAppointments().isEmpty())
      {
        deleteAndCloseGapMenuItem.setDisable(true);
        deleteEmptySpaceMenuItem.setDisable(false);
        editMenuItem.setDisable(true);
      } else if (agenda.selectedAppointments().size() > 1)
      {
        deleteAndCloseGapMenuItem.setDisable(false);
        deleteEmptySpaceMenuItem.setDisable(false);
        editMenuItem.setDisable(true);
      } else
      {
        deleteAndCloseGapMenuItem.setDisable(false);
        deleteEmptySpaceMenuItem.setDisable(true);
        editMenuItem.setDisable(false);
      }
    });

    agenda.setContextMenu(ttContextMenu2);
  }

  protected void deleteEmptyCell() {

    // Does nothing when the selection time is inside an item on the current area of the displayed
    // day, at its start, or on its last cell (end minus cellSizeMode).
    LocalDateTime l = agenda.currentSelectionDateTime().get();

    ArrayList<Appointment> afterList = new ArrayList();

    for (Appointment a : agenda.appointments())
    {
      if ((!((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          || (((TimetableBean) a).getTatami() != agenda.currentArea().get().intValue()))
        continue;
      // Example with 5-minute cells: for an item 10:00–10:30, a selection at 10:25 equals end
      // minus 5 minutes and stops here.
      if (((a.getStartLocalDateTime().isBefore(l)) && (a.getEndLocalDateTime().isAfter(l)))
          || (a.getStartLocalDateTime().equals(l))
          || (a.getEndLocalDateTime().minus(cellSizeMode, ChronoUnit.MINUTES).equals(l)))
        return;
      if (a.getStartLocalDateTime().isAfter(l))
        afterList.add(a);
    }
    // Later items always move back by a fixed 300 seconds, whatever the cell size: an item at
    // 11:00–11:20 becomes 10:55–11:15.
    long difSeconds = 5 * 60;

    for (Appointment a : afterList)
    {
      a.setStartLocalDateTime(a.getStartLocalDateTime().minusSeconds(difSeconds));
      a.setEndLocalDateTime(a.getEndLocalDateTime().minusSeconds(difSeconds));
      ((TimetableBean) a).update();
    }
    refreshCurrentSkin(null);
  }

  @SuppressWarnings("unchecked")
  private void addCatTreeListeners(TreeView<CategoryTreeBean> catList2) {

    catList2.getSelectionModel().selectedItemProperty()
        .addListener(new ChangeListener<TreeItem<CategoryTreeBean>>() {
          @Override
          public void changed(ObservableValue<? extends TreeItem<CategoryTreeBean>> observable,
              TreeItem<CategoryTreeBean> oldValue, TreeItem<CategoryTreeBean> newValue) {
            // A cleared selection (null) keeps the previous category current.
            if (newValue != null)
              currentSelectedCategoryTreeBean = newValue.getValue();
          }
        });

    catList2.setOnDragDetected(new EventHandler<javafx.scene.input.MouseEvent>() {
      @Override
      public void handle(javafx.scene.input.MouseEvent event) {

        dragDetected = true;
        // The dragboard carries only the category's toString text; drop handling reads
        // currentSelectedCategoryTreeBean.
        Dragboard drb = catList2.startDragAndDrop(TransferMode.ANY);
        ClipboardContent content = new ClipboardContent();
        content.putString(currentSelectedCategoryTreeBean.toString());
        drb.setContent(content);
        event.consume();
      }
    });

    catList2.setOnMouseExited(mouseEvent -> {
      // dragActive records that a drag from the tree has left the tree area.
      if (dragDetected)
        dragActive = true;
      else
        dragActive = false;
    });
    catList2.setOnDragDone(dragEvent -> {
      dragDetected = false;
      dragActive = false;
    });

  }

  private void setupCategoryTreeStructure(TreeView<CategoryTreeBean> catList,
      ArrayList<TreeItem<CategoryTreeBean>> auslosungen) {

    // A hidden root holds the top-level entries, so the tree shows them as its first level.
    TreeItem<CategoryTreeBean> root = new TreeItem();
    jfxtras.scene.layout.VBox.setVgrow(catList, Priority.ALWAYS);
    catList.setRoot(root);
    catList.setShowRoot(false);

    catList.setCellFactory(new Callback<TreeView<CategoryTreeBean>, TreeCell<CategoryTreeBean>>() {
      public TreeCell<CategoryTreeBean> call(TreeView<CategoryTreeBean> param) {
        return new DTMTreeCell(categoryTreeBeanToTimetableBeanMap, fighttimeController, fighttimeDefaults);
      }
    });

    // First pass: only type 0 categories become top-level entries.
    for (TreeItem<CategoryTreeBean> ti : auslosungen)
    {
      if (ti.getValue().getType() != 0)
        continue;
      ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/Sign0a.gif"));
      root.getChildren().add(ti);
    }

    // Second pass: every other type except 0 and 5 is attached under each top-level entry with the
    // same knr; type 5 categories never appear in the tree.
    for (TreeItem<CategoryTreeBean> ti : auslosungen)
    {
      if ((ti.getValue().getType() == 0) || (ti.getValue().getType() == 5))
        continue;
      for (TreeItem<CategoryTreeBean> i : root.getChildren())
      {
        if (i.getValue().getKnr() != ti.getValue().getKnr())
          continue;
        // Picks an icon by category type; types without a case here are attached without an icon.
        switch (ti.getValue().getType())
        {
        case 1:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/draw.png"));
          break;

        case 2:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/poolwinner.png"));
          break;

        case 3:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/repechage.png"));
          break;

        case 4:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/finale.png"));
          break;

        case 6:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/compnum.png"));
          break;

        case 7:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/double_elimination.png"));
          break;

        case 8:
          ti.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/fight.png"));

          break;

        }

        i.getChildren().add(ti);
      }
    }

    // Each match from the match list becomes a top-level type 8 entry with 2 entries and 1 match,
    // labelled by the string that buildMatchString returns.
    Vector<Match> mcbv = MatchCallingDb.getAllMatches();
    if (mcbv.size() > 0)
    {
      Vector<String> categoryNames = new Vector();
      Vector<String> categoryIds = new Vector();
      Vector<String> categorySexes = new Vector();
      Vector<String> categoryTeamFlags = new Vector();
      RegistrationQueries.loadCategoryDetails(categoryNames, categoryIds, categorySexes, categoryTeamFlags);

      for (int i = 0; i < mcbv.size(); i++)
      {
        CategoryTreeBean ctb = new CategoryTreeBean();
        ctb.setKnr(mcbv.get(i).getCatId());

        // Category details arrive as parallel lists, with the id as a string in categoryIds. The same
        // index selects name and sex.
        if (categoryIds.contains("" + mcbv.get(i).getCatId()))
        {
          int index = categoryIds.indexOf("" + mcbv.get(i).getCatId());
          ctb.setOrigkatbez(categoryNames.get(index));
          ctb.setSex(categorySexes.get(index));
        } else
        {
          // Without category details, the original name falls back to "match" followed by the
          // match number and the sex is left empty.
          ctb.setOrigkatbez("match" + mcbv.get(i).getMatchNumber());
          ctb.setSex("");
        }
        ctb.setPools(mcbv.get(i).getPool());
        ctb.setTeam("");
        ctb.setType(8);
        ctb.setPool(mcbv.get(i).getPool());
        ctb.setEntries(2);
        ctb.setMatches(1);
        ctb.setMatchnumber(mcbv.get(i).getMatchNumber());
        ctb.setMatchnumber_show(mcbv.get(i).getMatchNumberShow());
        String matchstring = MatchCallingDb.buildMatchString(ctb.getOrigkatbez(), mcbv.get(i).getMatchNumber(),
            mcbv.get(i).getMatchNumberShow(), mcbv.get(i).getName1(), mcbv.get(i)
                .getName2());

        ctb.setKatbez(matchstring);

        TreeItem<CategoryTreeBean> tim = new TreeItem(ctb);

        tim.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/fight.png"));
        root.getChildren().add(tim);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void initAdd(HashMap ttbeanMap) {
    // All items go into the agenda first; the loop then links each to its tree entry by name.
    agenda.appointments().addAll(ttbeanMap.values());

    for (Object tt : ttbeanMap.keySet())
    {
      TimetableBean tb = (TimetableBean) ttbeanMap.get(tt);

      TreeItem<CategoryTreeBean> treeItem = getCatTreeItem(tb);
      TreeItem<CategoryTreeBean> parentTreeItem = getParentCatTreeItem(tb);
      try
      {
        if (treeItem != null)
        {
          categoryTreeBeanToTimetableBeanMap.put(treeItem.getValue(), tb);
          // A placed parent hides all its children and is collapsed.
          if (treeItem.getValue().getType() == 0)
          {
            for (TreeItem<CategoryTreeBean> t : treeItem.getChildren())
            {
              t.getValue().setParentInvisible(true);
            }
            treeItem.setExpanded(false);
          } else
          {
            // For a placed child, the parent's childrenInvisible flag is set only when every
            // sibling already has a mapping; since the map fills during this loop, later siblings
            // re-evaluate the flag.
            Boolean visibleFound = false;
            for (TreeItem<CategoryTreeBean> t : parentTreeItem.getChildren())
            {
              if (categoryTreeBeanToTimetableBeanMap.get(t.getValue()) == null)
              {
                visibleFound = true;
                break;
              }
            }
            if (!visibleFound)
            {
              parentTreeItem.getValue().childrenInvisibleProperty().set(true);
            } else
              parentTreeItem.getValue().childrenInvisibleProperty().set(false);
          }
        }
      } catch (Exception e)
      {
        // A failure for one item is reported on the console and in a dialog, and the loop
        // continues with the next item.
        e.printStackTrace();
        System.out.println("Error item: " + tb.getCatname() + " -> " + tb.getId() + " -> " + e.getMessage());
        new MessageDialog("Error item: " + tb.getCatname() + " -> " + tb.getId() + " -> " + e.getMessage());
      }
    }
  }

  @SuppressWarnings("unchecked")
  public boolean add(TimetableBean tb) {

    agenda.selectedAppointments().clear();

    // Asks only when the clipboard holds a non-custom item with the same knr where exactly one of
    // the two is a parent (type 0): for example, a cut child of knr 12 in the clipboard while its
    // parent 12 is being placed.
    if ((clipboardBean == null) || (clipboardBean.getType() == 5) || (clipboardBean.getKnr() != tb.getKnr())
        || (clipboardBean.getType() == 0 && tb.getType() == 0 || clipboardBean.getType() != 0 && tb.getType() != 0))
    {

    }
    else if (!DTMDialog.confirm(view.stageRef, "\"" + clipboardBean.getCatname() + "\" is saved to clipboard.\nDelete \""
        + clipboardBean.getCatname() + "\" and continue?"))
      {
        // Declined: the item that was already created is deleted and nothing is added.
        if (dragDroppedItem != null)
          dragDroppedItem.delete();
        dragDroppedItem = null;
        return false;
      }
      else
      {
        // Accepted: the clipboard is emptied so the related item cannot be pasted later.
        clipboardAction = "";
        clipboardBean = null;
    }

    // May shift later items on the same area after asking, or delete dragDroppedItem and stop.
    if (!overlapConfirmed(tb))
    {
      dragDroppedItem = null;
      return false;
    }

    TreeItem<CategoryTreeBean> treeItem = getCatTreeItem(tb);
    TreeItem<CategoryTreeBean> parentTreeItem = getParentCatTreeItem(tb);

    dragDroppedItem = tb;

    // From here on the item is in the agenda; the tree mapping and flags follow.
    agenda.appointments().add(tb);
    if (treeItem != null)
    {
      categoryTreeBeanToTimetableBeanMap.put(treeItem.getValue(), tb);
      if (treeItem.getValue().getType() == 0)
      {
        for (TreeItem<CategoryTreeBean> t : treeItem.getChildren())
        {
          t.getValue().setParentInvisible(true);
        }
        treeItem.setExpanded(false);
      } else
      {
        // Unlike initAdd, this checks the children's visible property rather than the map.
        Boolean visibleFound = false;
        for (TreeItem<CategoryTreeBean> t : parentTreeItem.getChildren())
        {
          if (t.getValue().visibleProperty().get())
          {
            visibleFound = true;
            break;
          }
        }
        if (!visibleFound)
        {
          parentTreeItem.setExpanded(false);
          parentTreeItem.getValue().childrenInvisibleProperty().set(true);
        } else
        {
          parentTreeItem.getValue().childrenInvisibleProperty().set(false);
          // Collapsing and re-expanding leaves the parent open while passing through the collapsed
          // state.
          parentTreeItem.setExpanded(false);
          parentTreeItem.setExpanded(true);
        }

      }
    }
    // The next add or paste starts where this item ends.
    agenda.setCurrentSelectionDateTime(tb.getEndLocalDateTime());
    // Placing a category moves the tree selection on to the next visible entry, so categories can
    // be placed one after another.
    if (tb.getType() != 5)
      selectNextCatTreeItem();

    // When the checkbox is on, the double-start data is reloaded and any conflict is shown
    // immediately.
    if ((cbCheckDoubleStarts.isSelected()) && (tb.getType() != 5))
    {
      doublestarts = DoubleStartChecker.getDoubleStarts();
      checkDoubleStarts(null, tb, true);
    }

    return true;
  }

  private void moveOverlappingCategories(TimetableBean newBean, TimetableBean overlappingBean) {
    // Collects every item on the same day and area that ends after the new item starts, excluding
    // the new item itself, identified by equal name and id.
    LocalDateTime l = newBean.getStartLocalDateTime();
    ArrayList<Appointment> afterList = new ArrayList();

    for (Appointment a : agenda.appointments())
    {
      if ((!((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          || (((TimetableBean) a).getTatami() != newBean.getTatami())
          || ((((TimetableBean) a).getCatname().equals(newBean.getCatname())) && (((TimetableBean) a).getId() == newBean
              .getId())) || (!a.getEndLocalDateTime().isAfter(l)))
        continue;
      afterList.add(a);
    }

    // Shift equals the span from the overlapping item's start to the new item's end: a new item
    // 10:00–10:30 over one starting at 10:15 gives 900 s, so each collected item moves 15 minutes
    // later.
    long difSeconds = overlappingBean.getStartLocalDateTime().until(newBean.getEndLocalDateTime(), ChronoUnit.SECONDS);

    for (Appointment a : afterList)
    {
      a.setStartLocalDateTime(a.getStartLocalDateTime().plusSeconds(difSeconds));
      a.setEndLocalDateTime(a.getEndLocalDateTime().plusSeconds(difSeconds));
      ((TimetableBean) a).update();
    }

    refreshCurrentSkin(null);
  }

  /**
   * Uses the same selection and shift as moveOverlappingCategories but only checks, returning
   * false if any shifted start or end would fall on a later day of the year than the new item's
   * start.
   */
  private boolean checkNextDayOverlappingCategories(TimetableBean newBean, TimetableBean overlappingBean) {
    LocalDateTime l = newBean.getStartLocalDateTime();
    ArrayList<Appointment> afterList = new ArrayList();

    for (Appointment a : agenda.appointments())
    {
      if ((!((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          || (((TimetableBean) a).getTatami() != newBean.getTatami())
          || ((((TimetableBean) a).getCatname().equals(newBean.getCatname())) && (((TimetableBean) a).getId() == newBean
              .getId())) || (!a.getEndLocalDateTime().isAfter(l)))
        continue;
      afterList.add(a);
    }

    long difSeconds = overlappingBean.getStartLocalDateTime().until(newBean.getEndLocalDateTime(), ChronoUnit.SECONDS);

    for (Appointment a : afterList)
    {
      if ((a.getStartLocalDateTime().plusSeconds(difSeconds).getDayOfYear() > newBean.getStartLocalDateTime()
          .getDayOfYear())
          || (a.getEndLocalDateTime().plusSeconds(difSeconds).getDayOfYear() > newBean.getStartLocalDateTime()
              .getDayOfYear()))
        return false;
    }

    return true;
  }

  @SuppressWarnings("unchecked")
  public void add(Agenda.Appointment[] a) {
    // Adds items to the agenda without any tree mapping or flag updates, then clears the
    // empty-field rectangle.
    agenda.appointments().addAll(a);
    agenda.setEmptyFieldRectangle(null);
  }

  /**
   * Reads the event's rows for one date; the date's toString form is used in the query.
   */
  public HashMap getTimetable(Date date) {
    HashMap map = new HashMap();

    String stmtString = "SELECT * FROM timetable WHERE vernr = " + this.event.getVernr() + " AND date = '"
        + date.toString() + "'";
    ResultSet rs = db.executeString(stmtString);

    TimetableBean bean;
    try
    {
      while (rs.next())
      {
        Boolean edited;
        // Any nonzero value in edited counts as true.
        if (rs.getInt("edited") == 0)
          edited = false;
        else
          edited = true;
        bean = new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"), rs.getInt("tatamis"),
            rs.getInt("knr"), rs.getString("catname"), rs.getString("sex"), rs.getInt("type"), rs.getInt("tatami"),
            rs.getInt("pool"), rs.getInt("pools"), rs.getInt("entries"), rs.getInt("fighttime"), edited,
            rs.getString("color"), rs.getTimestamp("starttime"), rs.getTimestamp("endtime"), rs.getString("comment"),
            this, rs.getInt("matchnumber"));
        // Rows whose area number exceeds their area count are skipped; the result is keyed by row
        // id.
        if (bean.getTatami() <= bean.getTatamis()) map.put(bean.getId(), bean);
      }
      return map;
    } catch (SQLException e)
    {
      // On an SQLException the rows read so far are returned.
      e.printStackTrace();
    }
    return map;
  }

  public HashMap getTimetable() {
    HashMap map = new HashMap();

    // Same mapping as getTimetable(Date), but over every date of the event.
    String stmtString = "SELECT * FROM timetable WHERE vernr = " + this.event.getVernr();
    ResultSet rs = db.executeString(stmtString);

    TimetableBean bean;
    try
    {
      while (rs.next())
      {
        Boolean edited;
        if (rs.getInt("edited") == 0)
          edited = false;
        else
          edited = true;
        bean = new TimetableBean(rs.getInt("id"), rs.getInt("vernr"), rs.getDate("date"), rs.getInt("tatamis"),
            rs.getInt("knr"), rs.getString("catname"), rs.getString("sex"), rs.getInt("type"), rs.getInt("tatami"),
            rs.getInt("pool"), rs.getInt("pools"), rs.getInt("entries"), rs.getInt("fighttime"), edited,
            rs.getString("color"), rs.getTimestamp("starttime"), rs.getTimestamp("endtime"), rs.getString("comment"),
            this, rs.getInt("matchnumber"));
        if (bean.getTatami() <= bean.getTatamis()) map.put(bean.getId(), bean);
      }
      return map;
    } catch (SQLException e)
    {
      e.printStackTrace();
    }
    return map;
  }

  /**
   * Returns the highest id in the whole table, so it must run right after the insert whose id is
   * wanted; an empty table gives SQL NULL, which getInt reads as 0.
   */
  public Integer getLastId() {

    Integer lastID = Integer.valueOf(0);
    ResultSet rs = db.executeString("SELECT MAX(id) FROM timetable");
    try
    {
      if (rs.next())
      {
        lastID = Integer.valueOf(rs.getInt(1));
        return lastID;
      }
    } catch (SQLException e)
    {
      e.printStackTrace();
    }
    log.severe("No lastID found!");

    return lastID;
  }

  public Integer calcNrOfFights(Integer entries, Integer itemType) {
    if (entries.intValue() <= 1)
      return 0;
    // For type 6 (round robin) every pair of entries is one fight, so 5 entries give 10. All other
    // types give entries minus one, so 5 entries give 4. One entry or fewer always gives 0.
    if (itemType.intValue() != 6)
      return Integer.valueOf(entries.intValue() - 1);

    return Integer.valueOf(entries.intValue() * (entries.intValue() - 1) / 2);
  }

  /**
   * The result is matches times fighttime only; 6 matches of 180 s give 1080 s.
   */
  public Integer calcItemDuration(Integer entries, Integer fighttime, Integer matches, Integer itemType) {
    Integer itemDuration = Integer.valueOf(matches.intValue() * fighttime.intValue());

    return itemDuration;
  }

  public Integer calculateRepechageFights(Integer entries) {
    // Four or fewer entries give 0; otherwise the result is 2 × ceil(log2 entries) − 4: 5 entries
    // give 2, 12 give 4, and 20 give 6.
    if (entries.intValue() <= 4) return Integer.valueOf(0);

    return Integer.valueOf((int) (2.0D * Math.ceil(Math.log(entries.intValue()) / Math.log(2.0D)) - 4.0D));
  }

  public Integer calcCatDuration(Timestamp starttime, Timestamp endtime) {
    // Whole seconds between the two timestamps; leftover milliseconds are dropped by the integer
    // division.
    return Integer.valueOf((int) ((endtime.getTime() - starttime.getTime()) / 1000L));
  }

  public LocalDateTextField getDays() {
    return days;
  }

  public void setDays(LocalDateTextField days) {
    this.days = days;
  }

  public void copy(TimetableBean appointment) {
    clipboardBean = appointment;
    clipboardAction = "copy";
  }

  public void delete(TimetableBean timetableBean) {

    TreeItem<CategoryTreeBean> treeItem = getCatTreeItem(timetableBean);
    TreeItem<CategoryTreeBean> parentTreeItem = getParentCatTreeItem(timetableBean);
    if (timetableBean != null)
    {
      // Removes the bean through its own delete, then reverses the tree flags that add set: a
      // parent makes its children visible again, a child clears its parent's childrenInvisible
      // flag.
      timetableBean.delete();
      if (treeItem != null)
      {
        if (treeItem.getValue().getType() == 0)
        {
          for (TreeItem<CategoryTreeBean> t : treeItem.getChildren())
          {
            t.getValue().setParentInvisible(false);
          }
        } else
        {
          parentTreeItem.getValue().childrenInvisibleProperty().set(false);
        }

        // The tree selection jumps back to the deleted category before its mapping is removed.
        selectCatTreeItem(timetableBean);
        categoryTreeBeanToTimetableBeanMap.remove(treeItem.getValue());
      }
      // The last deleted bean stays available in deleteItem.
      deleteItem = timetableBean;

      agenda.appointments().remove(timetableBean);
      // A following paste or add starts where the deleted item began.
      agenda.currentSelectionDateTime().set(timetableBean.getStartLocalDateTime());

    }
  }

  public void deleteFromTatami() {
    if (!DTMDialog.confirm(view.stageRef, DTMResource.getResourceString("main.dialog.deletetatami1")))
      return;

    agenda.selectedAppointments().clear();
    ArrayList<TimetableBean> list = new ArrayList();

    // Matching items are collected first and deleted afterwards, because delete removes them from
    // the list being iterated.
    for (Appointment a : agenda.appointments())
    {
      if (((TimetableBean) a).getTatami() == agenda.currentArea().get().intValue()
          && ((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
        list.add((TimetableBean) a);
    }

    for (TimetableBean t : list)
    {
      delete(t);
    }

  }

  public void deleteAllItemsDay() {
    if (DTMDialog.confirm(view.stageRef, DTMResource.getResourceString("main.dialog.deleteallitems")))
    {
      agenda.selectedAppointments().clear();
      ArrayList<TimetableBean> list = new ArrayList();

      for (Appointment a : agenda.appointments())
      {
        // Everything on the displayed day is collected, on every area.
        if (((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          list.add((TimetableBean) a);
      }

      for (TimetableBean t : list)
      {
        delete(t);
      }
    }
    // The current skin is refreshed even when the user declines.
    refreshCurrentSkin();
  }

  public void deleteEmptySpace(LocalDateTime selectedTime) {
    LocalDateTime l = agenda.currentSelectionDateTime().get();

    ArrayList<Appointment> afterList = new ArrayList();
    ArrayList<Appointment> beforeList = new ArrayList();

    // Splits the current area's items on the displayed day into those starting after the selection
    // time and those ending at or before it; items spanning the selection time land in neither
    // list.
    for (Appointment a : agenda.appointments())
    {
      if ((!((TimetableBean) a).getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          || (((TimetableBean) a).getTatami() != agenda.currentArea().get().intValue()))
        continue;
      if (a.getStartLocalDateTime().isAfter(l))
        afterList.add(a);
      else if ((a.getEndLocalDateTime().isBefore(l)) || (a.getEndLocalDateTime().equals(l)))
        beforeList.add(a);
    }

    // Nearest following item = earliest start in afterList; nearest preceding item = latest end in
    // beforeList.
    Appointment nearestAppointmentAfter = afterList.isEmpty() ? null : afterList.get(0);
    Appointment nearestAppointmentBefore = beforeList.isEmpty() ? null : beforeList.get(0);

    for (Appointment a : afterList)
    {
      if (a.getStartLocalDateTime().isBefore(nearestAppointmentAfter.getStartLocalDateTime()))
        nearestAppointmentAfter = a;
    }

    for (Appointment a : beforeList)
    {
      if (a.getEndLocalDateTime().isAfter(nearestAppointmentBefore.getEndLocalDateTime()))
        nearestAppointmentBefore = a;
    }

    // Nothing happens without a following item, or without a preceding item and an explicit start
    // time.
    if ((nearestAppointmentAfter == null) || ((nearestAppointmentBefore == null) && (selectedTime == null)))
      return;

    // Example: previous item ends 10:30, selection 10:40, next starts 11:00; the gap is 1800 s, so
    // every later item moves 30 minutes earlier and the next one starts at 10:30.
    LocalDateTime startTime = selectedTime == null ? nearestAppointmentBefore.getEndLocalDateTime() : selectedTime;
    long difSeconds = startTime.until(nearestAppointmentAfter.getStartLocalDateTime(), ChronoUnit.SECONDS);
    for (Appointment a : afterList)
    {
      a.setStartLocalDateTime(a.getStartLocalDateTime().minusSeconds(difSeconds));
      a.setEndLocalDateTime(a.getEndLocalDateTime().minusSeconds(difSeconds));
      ((TimetableBean) a).update();
    }
    refreshCurrentSkin(null);
  }

  public void deleteAndCloseGap(Agenda.Appointment a) {
    delete((TimetableBean) a);
    // After deletion the gap starts at the removed item's start, so an item 10:00–10:30 followed
    // by one at 10:30 pulls that one back to 10:00.
    agenda.setCurrentSelectionDateTime(a.getStartLocalDateTime());
    deleteEmptySpace(a.getStartLocalDateTime());
  }

  public void delete(ObservableList<Agenda.Appointment> selectedAppointments) {

    if (selectedAppointments != null)
    {
      // A single item re-selects its tree entry before deletion.
      if (selectedAppointments.size() == 1)
        selectCatTreeItem((TimetableBean) selectedAppointments.get(0));

      // Deletes from a copy, and clears the passed list at the end.
      ArrayList<Appointment> list = new ArrayList();
      for (Appointment a : selectedAppointments)
      {
        list.add(a);
      }
      for (Appointment a : list)
      {
        delete((TimetableBean) a);
      }
      selectedAppointments.clear();
    }
  }

  public void delete(ArrayList<TimetableBean> list) {
    if (list != null)
    {
      // Each item is made the sole selection and its area the current area before it is deleted;
      // the selection is cleared at the end.
      if (list.size() == 1)
        selectCatTreeItem(list.get(0));
      agenda.selectedAppointments().clear();
      for (TimetableBean a : list)
      {
        agenda.selectedAppointments().setAll(a);
        agenda.currentArea().set(a.getTatami());
        delete((TimetableBean) agenda.selectedAppointments().get(0));
      }
      agenda.selectedAppointments().clear();
    }
  }

  private void selectCatTreeItem(TimetableBean timetableBean) {
    if (timetableBean != null)
    {
      for (TreeItem<CategoryTreeBean> t : catTree.getRoot().getChildren())
      {
        // The tree entry is found by comparing its name (getKatbez) with the item's category name;
        // the first match wins.
        if (t.getValue().getKatbez().equals(timetableBean.getCatname()))
        {
          // runLater defers the selection until the current event has been handled; the 250 ms
          // sleep then runs on the JavaFX application thread before selecting.
          javafx.application.Platform.runLater(new Runnable() {
            @Override
            public void run()
            {
              try
              {
                Thread.sleep(250);
              } catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              catTree.selectionModelProperty().get().select(t);
            }
          });

          return;
        }
        for (TreeItem<CategoryTreeBean> t2 : t.getChildren())
        {
          if (!t2.getValue().getKatbez().equals(timetableBean.getCatname()))
            continue;
          // A matching child's parent is expanded first so the child row exists when it is
          // selected.
          if (!t.isExpanded())
          {
            t.setExpanded(true);
          }
          javafx.application.Platform.runLater(new Runnable() {
            @Override
            public void run()
            {
              try
              {
                Thread.sleep(250);
              } catch (InterruptedException e)
              {
                e.printStackTrace();
              }
              catTree.selectionModelProperty().get().select(t2);
            }
          });
          return;
        }
      }
    }
  }

  private TreeItem<CategoryTreeBean> getCatTreeItem(TimetableBean timetableBean) {
    // Custom items (type 5) have no tree entry; otherwise the first top-level entry or child whose
    // name equals the item's category name is returned, or null.
    if (timetableBean.getType() == 5)
      return null;

    TreeItem item = null;
    if (timetableBean != null)
    {
      for (TreeItem<CategoryTreeBean> t : catTree.getRoot().getChildren())
      {
        if (t.getValue().getKatbez().equals(timetableBean.getCatname()))
        {
          return t;
        }
        for (TreeItem<CategoryTreeBean> t2 : t.getChildren())
        {
          if (t2.getValue().getKatbez().equals(timetableBean.getCatname()))
            return t2;
        }
      }
    }
    return item;
  }


  /**
   * Same name lookup as the private variant, by plain name; returns null when the name is null or
   * not found.
   */
  public TreeItem<CategoryTreeBean> getCatTreeItem(String catName) {

    TreeItem item = null;
    if (catName != null)
    {
      for (TreeItem<CategoryTreeBean> t : catTree.getRoot().getChildren())
      {
        if (t.getValue().getKatbez().equals(catName))
        {
          return t;
        }
        for (TreeItem<CategoryTreeBean> t2 : t.getChildren())
        {
          if (t2.getValue().getKatbez().equals(catName))
            return t2;
        }
      }
    }
    return item;

  }


  /**
   * Returns the top-level entry whose own name matches or that has a matching child; type 0 and
   * type 5 items give null.
   */
  private TreeItem<CategoryTreeBean> getParentCatTreeItem(TimetableBean timetableBean) {
    if (timetableBean.getType() == 5)
      return null;

    TreeItem item = null;
    if (timetableBean.getType() == 0)
      return null;
    if (timetableBean != null)
    {
      for (TreeItem<CategoryTreeBean> t : catTree.getRoot().getChildren())
      {
        if (t.getValue().getKatbez().equals(timetableBean.getCatname()))
        {
          return t;
        }
        for (TreeItem<CategoryTreeBean> t2 : t.getChildren())
        {
          if (t2.getValue().getKatbez().equals(timetableBean.getCatname()))
            return t;
        }
      }
    }
    return item;
  }

  private void selectNextCatTreeItem() {
    int counter = 0;
    int treeViewSize = 0;
    // The step limit is the number of top-level entries plus their children; 3 parents with 2
    // children each give 9.
    for (TreeItem<CategoryTreeBean> t : catTree.getRoot().getChildren())
    {
      for (TreeItem<CategoryTreeBean> child : t.getChildren())
      {
        treeViewSize++;
      }
      treeViewSize++;
    }

    // Steps the selection forward until it lands on a visible entry or the limit is reached, so a
    // tree with no visible entry does not loop forever.
    do
    {
      catTree.selectionModelProperty().get().selectNext();
      counter++;
    } while ((!catTree.selectionModelProperty().get().getSelectedItem().getValue().visibleProperty().get())
        && (counter < treeViewSize));
  }

  public void paste() {
    // Area 0 means no area is current, so nothing can be pasted.
    if (agenda.getCurrentArea().intValue() == 0)
    {
      DTMDialog.inform(view.stageRef, "No area selected!");
      return;
    }

    if (agenda.newPasteItemCallbackProperty().get() != null)
    {
      TimetableBean item = null;
      // The pasted item starts at the selection time and keeps the clipboard item's length in
      // seconds.
      if (clipboardBean != null)
        item = (TimetableBean) agenda.newPasteItemCallbackProperty()
            .get()
            .call(new Agenda.LocalDateTimeRange(agenda.getCurrentSelectionDateTime(),
                agenda.getCurrentSelectionDateTime().plusSeconds(clipboardBean.getCatDuration())));

      if (item != null)
      {
        dragDroppedItem = item;
        // add runs before the insert, so a paste cancelled at the clipboard or overlap prompt
        // never writes a row.
        if (add(item))
        {
        // After a successful add the row is inserted and its id read back as MAX(id).
        insertBean(item);
        int id = getLastId();
        item.setId(id);
        item.setController(getInstance());

          // A cut item can be pasted once; a copied item stays in the clipboard.
          if (clipboardAction.equals("cut")) {
          clipboardBean = null;
        }
        }
        else
          dragDroppedItem = null;

        agenda.emptyFieldRectangle().set(null);
        // The next paste continues where this item ends.
        agenda.currentSelectionDateTime().set(item.getEndLocalDateTime());
      }
    }
  }

  public void cut(TimetableBean appointment) {
    // The bean stays in the clipboard after it is deleted, so paste can still read its fields.
    clipboardBean = appointment;
    clipboardAction = "cut";
    delete(appointment);
  }

  public void refreshData(ArrayList<CategoryTreeBean> data1, ArrayList data2) {
    // Rebuilds the tree and the mapping from scratch, then re-links the items that are currently
    // in the agenda; no timetable rows are read here.
    auslosungen.clear();
    categoryTreeBeanToTimetableBeanMap.clear();
    catTree.setRoot(null);
    for (CategoryTreeBean ctb : data1)
    {
      auslosungen.add(new TreeItem(ctb));
    }
    setupCategoryTreeStructure(catTree, auslosungen);
    for (Appointment a : agenda.appointments())
    {
      TimetableBean tb = (TimetableBean) a;
      TreeItem<CategoryTreeBean> treeItem = getCatTreeItem(tb);
      TreeItem<CategoryTreeBean> parentTreeItem = getParentCatTreeItem(tb);
      if (treeItem != null)
      {
        categoryTreeBeanToTimetableBeanMap.put(treeItem.getValue(), tb);
        if (treeItem.getValue().getType() == 0)
        {
          for (TreeItem<CategoryTreeBean> t : treeItem.getChildren())
          {
            t.getValue().setParentInvisible(true);
          }
          treeItem.setExpanded(false);
        } else
        {
          // The parent's childrenInvisible flag is set only when every sibling already has a
          // mapping, as in initAdd.
          Boolean visibleFound = false;
          for (TreeItem<CategoryTreeBean> t : parentTreeItem.getChildren())
          {
            if (categoryTreeBeanToTimetableBeanMap.get(t.getValue()) != null)
              continue;
            visibleFound = true;
            break;
          }
          if (!visibleFound)
          {
            parentTreeItem.getValue().childrenInvisibleProperty().set(true);
          } else
          {
            parentTreeItem.getValue().childrenInvisibleProperty().set(false);
          }

        }
      }
    }
    checkCatTreeEntriesChanged();

    this.data1 = data1;
    this.data2 = data2;
  }

  public String checkDoubleStarts(ArrayList<TimetableBean> excludedBeans, TimetableBean bean,
      boolean showDialogImmediately) {
    ArrayList<TimetableBean> doubleStartCats = new ArrayList();
    String detectedDoubleStarts = "";
    Boolean doubleStartDetected = false;
    Boolean checkNecessary = true;

    // Compares the item with every item that overlaps it in time on another area of the displayed
    // day.
    for (TimetableBean parallelBean : parallelCategories(bean))
    {
      // Pairs that are excluded or exempt skip the check; checkNecessary is reset to true after
      // each parallel item.
      if ((excludedBeans != null) && (excludedBeans.contains(parallelBean)))
        checkNecessary = false;
      else if (bean.getKnr() == parallelBean.getKnr())
      {
        if (bean.getType() == parallelBean.getType())
        {
          checkNecessary = false;
        }
        else
        {
          if (bean.getType() == 1)
          {
            switch (parallelBean.getType())
            {
            case 1:
            case 4:
            case 7:
              break;

            case 3:
              if ((bean.getPools() <= 2) && (parallelBean.getPool() != bean.getPool()))
                checkNecessary = false;
              break;

            case 5:
            case 6:
            case 8:
              break;

            case 2:
            }
          } else if (bean.getType() == 2)
          {
            switch (parallelBean.getType())
            {
            case 1:
              break;

            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
              break;

            case 4:
            }
          } else if (bean.getType() == 3)
          {
            if ((parallelBean.getType() == 1) && (parallelBean.getPools() <= 2)
                && (parallelBean.getPool() != bean.getPool()))
              checkNecessary = false;
            switch (parallelBean.getType())
            {
            case 1:
            case 2:
              break;

            case 3:
            case 4:
              checkNecessary = false;
              break;

            case 5:
            case 6:
            case 7:
            case 8:
              break;
            }

          }
          else if (bean.getType() == 4)
          {
            switch (parallelBean.getType())
            {
            case 1:
            case 2:
              break;

            case 3:
              checkNecessary = false;
              break;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
              break;
            }
          }
        }
      }

      // Different knr values are always checked against the loaded double-start data.
      if ((checkNecessary) && (DoubleStartChecker.hasDoubleStart(bean.getKnr(), parallelBean.getKnr(), doublestarts)))
      {
        doubleStartCats.add(parallelBean);
        doubleStartDetected = true;
      }
      checkNecessary = true;
    }

    if (doubleStartDetected)
    {
      String catString = "";
      for (TimetableBean cat : doubleStartCats)
      {
        // One line per conflicting pair, as "A  <->  B".
        detectedDoubleStarts = detectedDoubleStarts + bean.getCatname() + "  <->  " + cat.getCatname() + "\n";
      }
      // When asked, the dialog is shown and the same text is still returned.
      if (showDialogImmediately)
      {
        DTMDialog.inform(view.stageRef, DTMResource.getResourceString("main.dialog.doublestart")
            + detectedDoubleStarts);
        return detectedDoubleStarts;
      }
    }
    return detectedDoubleStarts;
  }

  public ArrayList<TimetableBean> parallelCategories(TimetableBean bean) {
    ArrayList<TimetableBean> parallelBeans = new ArrayList();

    for (Appointment a : agenda.appointments())
    {
      TimetableBean tb = (TimetableBean) a;
      // An item counts as parallel when it lies on the displayed day on another area and has the
      // same start, the same end, a start or end strictly inside the other item, or encloses it.
      // For an item 10:00–11:00, one at 10:30–11:30 counts, and one at 11:00–12:00 does not.
      if ((tb.getTatami() == bean.getTatami())
          || (parallelBeans.contains(tb))
          || (!tb.getDate().equals(DTMUtil.asDate(days.getLocalDate())))
          || ((!tb.getStarttime().equals(bean.getStarttime())) && (!tb.getEndtime().equals(bean.getEndtime()))
              && (((!tb.getStarttime().after(bean.getStarttime())) || (!tb.getStarttime().before(bean.getEndtime()))) && ((!tb
                  .getEndtime().after(bean.getStarttime())) || (!tb.getEndtime().before(bean.getEndtime()))) && ((!tb
                  .getStarttime().before(bean.getStarttime())) || (!tb.getEndtime().after(bean.getEndtime()))))))
        continue;
      parallelBeans.add(tb);
    }
    return parallelBeans;
  }

  public TimetableBean overlapsAnotherTimetableItem(TimetableBean bean) {

    TimetableBean tb;
    TimetableBean overlappingBean = null;

    for (Appointment a : agenda.appointments())
    {
      tb = (TimetableBean) a;
      // Uses the same overlap test on the same area and day; the item itself, identified by equal
      // name and id, is ignored.
      if ((!tb.getDate().equals(DTMUtil.asDate(days.getLocalDate()))) || (tb.getTatami() != bean.getTatami())
          || ((bean.getCatname().equals(tb.getCatname())) && (tb.getId() == bean.getId())))
        continue;
      if ((!tb.getStarttime().equals(bean.getStarttime())) && (!tb.getEndtime().equals(bean.getEndtime()))
          && (((!tb.getStarttime().after(bean.getStarttime())) || (!tb.getStarttime().before(bean.getEndtime()))) && ((!tb.getEndtime()
              .after(bean.getStarttime())) || (!tb.getEndtime().before(bean.getEndtime()))) && ((!tb
              .getStarttime().before(bean.getStarttime())) || (!tb.getEndtime().after(bean.getEndtime())))))
        continue;
      // When several items overlap, the one that starts earliest is returned, which fixes the
      // shift in moveOverlappingCategories.
      if ((overlappingBean == null) || (overlappingBean.getStarttime().after(tb.getStarttime())))
        overlappingBean = tb;
    }
    return overlappingBean;

  }

  public boolean overlapConfirmed(TimetableBean appointment) {
    TimetableBean overlappingBean = overlapsAnotherTimetableItem(appointment);
    // No overlap lets add continue at once.
    if (overlappingBean != null)
    {
      // If shifting would push items onto the next day, the dropped item is deleted and the action
      // stops.
      if (!checkNextDayOverlappingCategories(appointment, overlappingBean))
      {
        if (dragDroppedItem != null)
          dragDroppedItem.delete();
        DTMDialog.inform(view.stageRef, "Error", "Moved items are on next day. Abort action!");
        return false;
      }
      if (DTMDialog.confirm(view.stageRef, DTMResource.getResourceString("main.dialog.crossover")))
      {
        // Confirmed: dragDroppedItem is released and the following items are shifted later.
        dragDroppedItem = null;
        moveOverlappingCategories(appointment, overlappingBean);
        return true;
      } else
      {
        if (dragDroppedItem != null)
          dragDroppedItem.delete();
        return false;
      }
    } else
    {
      return true;
    }
  }

  public Button getPaste() {
    return paste;
  }

  public Button getDelete() {
    return delete;
  }

  public Button getCopy() {
    return copy;
  }

  public Button getCut() {
    return cut;
  }

  public AgendaEventSkin getCurrentSkin() {
    // Skin stored for the displayed date, or null if none was stored for it.
    return skinMap.get(days.getLocalDate());
  }

  public void refreshCurrentSkin() {
    AgendaEventSkin skin = getCurrentSkin();
    // Rebuilds the appointment panes of the current skin, if there is one.
    if (skin != null)
      skin.setupAppointments();
  }

  public void refreshCurrentSkin(TimetableBean bean) {
    AgendaEventSkin skin = getCurrentSkin();
    // Same as the method above, but passes the given bean, which may be null, to
    // setupAppointments.
    if (skin != null)
      skin.setupAppointments(bean);
  }

  public Agenda getAgenda() {
    return agenda;
  }

  public void setAgenda(Agenda agenda) {
    this.agenda = agenda;
  }

  public TreeView<CategoryTreeBean> getCatTree() {
    return catTree;
  }

  public void setCatTree(TreeView<CategoryTreeBean> catTree) {
    this.catTree = catTree;
  }
}
