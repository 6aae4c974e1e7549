/*
 * JavaFX controller for a settings window that edits per-category defaults (match time, color,
 * reset) in a tree table and pushes them back into the timetable. setupCatTreeView builds a tree
 * from the shared defaults map. The root is the all-categories row, with individual and team
 * branches. Each branch holds male, female and mixed groups, and each group holds one row per
 * category. Each row shows widgets owned by its DefaultBean. When two or more rows are selected,
 * the shared editors copy a time, color or reset to every selected row. The defaults map, event
 * and DefaultsController must be set before the tree is built, and the main controller before any
 * button is used.
 */
package org.belrerio.set.extension.dtm.controller;

import java.net.URL;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.util.Callback;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.DTMLocalTimeTextField;
import org.belrerio.set.extension.dtm.jfxtras.scene.control.agenda.Agenda;
import org.belrerio.set.extension.dtm.view.DTMDialog;
import org.belrerio.set.extension.dtm.view.DTMSettings;
import org.belrerio.set.extension.dtm.view.FXMLDTM2Controller;
import org.belrerio.set.extension.dtm.view.LoadSettingsEventSelection;

/**
 * Wires the FXML-injected controls to DefaultBean rows and to the main window's controller, which
 * receives every change through updateMatchtimeDefaults.
 */
public class DTMSettingsController extends DTMController {

	/**
	 * Window wrapper whose stageRef is closed by close and is the owner of the load dialog and the
	 * override confirmation. It must be assigned before those actions run.
	 */
	public DTMSettings view = null;

	@FXML // ResourceBundle that was given to the FXMLLoader
	private ResourceBundle resources;

	@FXML // URL location of the FXML file that was given to the FXMLLoader
	private URL location;

	@FXML // fx:id="btnClose"
	private Button btnClose; // Value injected by FXMLLoader

	@FXML // fx:id="treeView"
	private TreeTableView<DefaultBean> treeView; // Value injected by FXMLLoader

	@FXML // fx:id="matchtimeSelector"
	private DTMLocalTimeTextField matchtimeSelector; // Value injected by FXMLLoader

	@FXML // fx:id="lbColor"
	private Label lbColor; // Value injected by FXMLLoader

	@FXML // fx:id="miCollapseAll"
	private MenuItem miCollapseAll; // Value injected by FXMLLoader

	@FXML // fx:id="lbMatchtime"
	private Label lbMatchtime; // Value injected by FXMLLoader

	@FXML // fx:id="miExpandAll"
	private MenuItem miExpandAll; // Value injected by FXMLLoader

	@FXML // fx:id="btnUpdateColors"
	private Button btnUpdateColors; // Value injected by FXMLLoader

	@FXML // fx:id="btnLoadSettings"
	private Button btnLoadSettings; // Value injected by FXMLLoader

	@FXML // fx:id="hBox"
	private HBox hBox; // Value injected by FXMLLoader

	@FXML // fx:id="contextMenu"
	private ContextMenu contextMenu; // Value injected by FXMLLoader

	@FXML // fx:id="miLoadSettings"
	private MenuItem miLoadSettings; // Value injected by FXMLLoader

	@FXML // fx:id="colorPicker"
	private ColorPicker colorPicker; // Value injected by FXMLLoader

	@FXML // fx:id="gridPane"
	private GridPane gridPane; // Value injected by FXMLLoader

	@FXML // fx:id="titledPane"
	private TitledPane titledPane; // Value injected by FXMLLoader

	@FXML // fx:id="btnReset"
	private Button btnReset; // Value injected by FXMLLoader

	@FXML // fx:id="colCategory"
	private TreeTableColumn<DefaultBean, String> colCategory; // Value injected by FXMLLoader

	@FXML // fx:id="colMatchtime"
	private TreeTableColumn<DefaultBean, String> colMatchtime; // Value injected by FXMLLoader

	@FXML // fx:id="colColor"
	private TreeTableColumn<DefaultBean, String> colColor; // Value injected by FXMLLoader

	@FXML // fx:id="colDelete"
	private TreeTableColumn<DefaultBean, String> colDelete; // Value injected by FXMLLoader

	/**
	 * Only read and written through its accessors in this class.
	 */
	boolean changesPending = false;

	/**
	 * Resolves category colors, supplies display strings for type and sex codes, and is passed
	 * into every DefaultBean created here.
	 */
	private DefaultsController fighttimeController;
	/**
	 * Keyed by the fixed group names ("allcategories", "individual", "teammale", ...) or by a
	 * category's katbez. Rows reuse beans from this map. Fallback beans created in
	 * setupCatTreeView are not put back into it.
	 */
	private ObservableMap<String, DefaultBean> defaults;
	private Event event;
	/**
	 * Timetable entries per category, recolored by updateColors.
	 */
	private ObservableMap<CategoryTreeBean, TimetableBean> timetableMap;
	private Agenda agenda;
	/**
	 * Handed unchanged to LoadSettingsEventSelection.
	 */
	private ArrayList eventsData;
	public FXMLDTM2Controller fXMLDTM2Controller;
	/**
	 * Stored by setupCatTreeView so loadSettings can pass the same list to the load dialog.
	 */
	private ArrayList<CategoryTreeBean> categories;

	@FXML
	void updateColors(ActionEvent event) {
		// Flushes the current match time defaults to the main controller before colors are
		// recomputed.
		fXMLDTM2Controller.updateMatchtimeDefaults();
		for(CategoryTreeBean c : timetableMap.keySet()) {
			TimetableBean currentBean = timetableMap.get(c);
			// Entries of type 5 keep their current color and are not updated.
			if(currentBean.getType() == 5) {
				continue;
			}
			// The color comes from the defaults map, so it reflects the edits made in this window.
			// It is written to the bean, to its appointment group's style class, and then applied
			// through update().
			String color = fighttimeController.findColorForCategoryTreeBean(defaults, c);
			currentBean.setColor(color);
			currentBean.getAppointmentGroup().setStyleClass(color);
			currentBean.update();
		}

		// Repaints the agenda once after all entries changed, rather than once per entry.
		fXMLDTM2Controller.refreshCurrentSkin();
	}

	@FXML
	void close(ActionEvent event) {
		// Pushes the defaults to the main controller before closing, as updateColors and
		// loadSettings also do.
		fXMLDTM2Controller.updateMatchtimeDefaults();
		view.stageRef.close();
	}

	@FXML
	void reset(ActionEvent event) {

	}

	@FXML
	void expandAll(ActionEvent event) {
		// Expand whole tree
		for(TreeItem<DefaultBean> ti : treeView.getRoot().getChildren()){
			// Expands only the two levels under the root (individual/team and their gender
			// groups). Category rows are leaves, and the root is already expanded by
			// setupCatTreeView.
			ti.setExpanded(true);
			for(TreeItem ti2 : ti.getChildren()){
				ti2.setExpanded(true);
			}
		}
	}

	@FXML
	void collapseAll(ActionEvent event) {
		// Collapse whole tree
		for(TreeItem<DefaultBean> ti : treeView.getRoot().getChildren()){
			// Collapses the same two levels. The root stays expanded, so the individual and team
			// rows remain visible.
			ti.setExpanded(false);
			for(TreeItem ti2 : ti.getChildren()){
				ti2.setExpanded(false);
			}
		}
	}

	@FXML
	void resetAll(ActionEvent event) {

	}

	@FXML
	void loadSettings(ActionEvent event) {
		// Flushes defaults first, then opens the event selection dialog over this stage with the
		// stored events and categories.
		fXMLDTM2Controller.updateMatchtimeDefaults();
		new LoadSettingsEventSelection(eventsData, view, categories).start(view.stageRef);
	}

	@FXML
	void initialize() {
		// These assertions run only when the JVM has assertions enabled. Without that, a missing
		// fx:id surfaces later as a NullPointerException.
		assert btnClose != null : "fx:id=\"btnClose\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert treeView != null : "fx:id=\"treeView\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert matchtimeSelector != null : "fx:id=\"matchtimeSelector\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert lbColor != null : "fx:id=\"lbColor\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert miCollapseAll != null : "fx:id=\"miCollapseAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert lbMatchtime != null : "fx:id=\"lbMatchtime\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert miExpandAll != null : "fx:id=\"miExpandAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert btnUpdateColors != null : "fx:id=\"btnUpdateColors\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert btnLoadSettings != null : "fx:id=\"btnLoadSettings\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert hBox != null : "fx:id=\"hBox\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert contextMenu != null : "fx:id=\"contextMenu\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert miLoadSettings != null : "fx:id=\"miLoadSettings\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert colorPicker != null : "fx:id=\"colorPicker\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert gridPane != null : "fx:id=\"gridPane\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert titledPane != null : "fx:id=\"titledPane\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
		assert btnReset != null : "fx:id=\"btnReset\" was not injected: check your FXML file 'dtm2_settings.fxml'.";

		Image imageDelete = new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/mop0b.gif"));
		ImageView imgViewDelete = new ImageView(imageDelete);
		// The reset button shows the same delete image as the per-row delete control.
		btnReset.setGraphic(imgViewDelete);

		titledPane.setText(DTMResource.getResourceString("settings.multiedit.title"));
		lbMatchtime.setText(DTMResource.getResourceString("settings.colhead.matchtime"));
		lbColor.setText(DTMResource.getResourceString("settings.colhead.color"));
		// The reset button reuses the delete column header text.
		btnReset.setText(DTMResource.getResourceString("settings.colhead.delete"));

		//Add images
		miExpandAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/expandall.png"));
		miCollapseAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/collapseall.png"));
		miLoadSettings.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/load.png"));

		//Set texts
		miLoadSettings.setText(DTMResource.getResourceString("settings.menubutton.loadprevevents"));
		miExpandAll.setText(DTMResource.getResourceString("settings.menubutton.expandall"));
		miCollapseAll.setText(DTMResource.getResourceString("settings.menubutton.collapseall"));
		btnUpdateColors.setText(DTMResource.getResourceString("settings.updatecolors"));
		btnLoadSettings.setText(DTMResource.getResourceString("settings.menubutton.loadprevevents"));
		colCategory.setText(DTMResource.getResourceString("settings.colhead.category"));
		colDelete.setText(DTMResource.getResourceString("settings.colhead.delete"));
		colMatchtime.setText(DTMResource.getResourceString("settings.colhead.matchtime"));
		colColor.setText(DTMResource.getResourceString("settings.colhead.color"));

		// Shows and parses times with hours, minutes and seconds, e.g. a time of three and a half
		// minutes appears as 00:03:30.
		matchtimeSelector.setDateTimeFormatter(DateTimeFormatter.ofPattern("HH:mm:ss"));
		// The shared editors start disabled and are enabled only while two or more rows are
		// selected. A single row is edited through the widgets in its own cells.
		matchtimeSelector.setDisable(true);
		colorPicker.setDisable(true);
		btnReset.setDisable(true);

		// Multiple selection is what makes the shared editors useful. Every listener below
		// iterates over the whole selection.
		treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		treeView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<TreeItem<DefaultBean>>() {

			@Override
			public void onChanged(Change<? extends TreeItem<DefaultBean>> c) {
				// With zero or one selected row, the three shared editors are disabled again. With
				// two or more, they are enabled and each selected category name is printed to
				// standard output.
				if(treeView.getSelectionModel().getSelectedItems().isEmpty() || treeView.getSelectionModel().getSelectedItems().size() == 1) {
					matchtimeSelector.setDisable(true);
					colorPicker.setDisable(true);
					btnReset.setDisable(true);
				} else {
					matchtimeSelector.setDisable(false);
					colorPicker.setDisable(false);
					btnReset.setDisable(false);
					for(TreeItem<DefaultBean> treeItem : treeView.getSelectionModel().getSelectedItems()) {
						DefaultBean d = treeItem.getValue();
						System.out.println(d.getCatname());
					}
				}
			}
		});

		// Copies each new shared time into every selected row's own time field. The listener fires
		// only on an actual value change. Selecting different rows pushes nothing until the time
		// is changed again, and re-entering the same time does nothing.
		matchtimeSelector.localTimeProperty().addListener(new ChangeListener<LocalTime>() {

			@Override
			public void changed(ObservableValue<? extends LocalTime> observable, LocalTime oldValue,
					LocalTime newValue) {
				for(TreeItem<DefaultBean> treeItem : treeView.getSelectionModel().getSelectedItems()) {
					DefaultBean d = treeItem.getValue();
					d.getLocalTimeTextField().get().setLocalTime(newValue);
				}
			}
		});

		// Same pattern for color. Each selected row's picker gets the new value, then
		// handleColorChange lets the bean react to it.
		colorPicker.valueProperty().addListener(new ChangeListener<Color>() {

			@Override
			public void changed(ObservableValue<? extends Color> observable, Color oldValue,
					Color newValue) {
				for(TreeItem<DefaultBean> treeItem : treeView.getSelectionModel().getSelectedItems()) {
					DefaultBean d = treeItem.getValue();
					d.getColorPicker().get().setValue(newValue);
					d.handleColorChange();
				}
			}
		});

		// Registered as a mouse-click handler rather than an action handler. It applies the bean's
		// delete-button behavior to every selected row in one click.
		btnReset.setOnMouseClicked(mouseEvent -> {
			for(TreeItem<DefaultBean> treeItem : treeView.getSelectionModel().getSelectedItems()) {
				DefaultBean d = treeItem.getValue();
				d.handleDeleteButtonClick();
			}
		});

	}

	/**
	 * Replaces the whole tree on each call. It configures the columns first, so it must run after
	 * FXML injection. It reads defaults, event and fighttimeController, which must already be set.
	 */
	public void setupCatTreeView(ArrayList<CategoryTreeBean> cats) {
		this.categories = cats;
		setupCatTreeViewColumns();

		//Create rootItem
		TreeItem<DefaultBean> root = new TreeItem<DefaultBean>();
		//Set Value
		DefaultBean defBean = defaults.get("allcategories");
		// Uses the stored all-categories bean when present. Otherwise it creates a blank bean for
		// the event's vernr, so the root always has a value for the cell factories.
		if(defBean != null) {
			root.setValue(defBean);
		} else {
			DefaultBean defBeanNew = new DefaultBean(0, event.getVernr(), "", "", "", 0, "", fighttimeController);
			root.setValue(defBeanNew);
		}
		//Set expanded by default
		root.setExpanded(true);
		treeView.setRoot(root);

		//Add subitems
		TreeItem<DefaultBean> individual = new TreeItem<DefaultBean>();
		DefaultBean individualDef = defaults.get("individual");
		if(individualDef == null) {
			individualDef = new DefaultBean(0, event.getVernr(), "i", "", "", 0, "", fighttimeController);
		}
		individual.setValue(individualDef);
		individual.setExpanded(false);

		TreeItem<DefaultBean> team = new TreeItem<DefaultBean>();
		DefaultBean teamDef = defaults.get("team");
		if(teamDef == null) {
			teamDef = new DefaultBean(0, event.getVernr(), "t", "", "", 0, "", fighttimeController);
		}
		team.setValue(teamDef);
		team.setExpanded(false);

		TreeItem<DefaultBean> individualmale = new TreeItem<DefaultBean>();
		DefaultBean individualmaleDef = defaults.get("individualmale");
		if(individualmaleDef == null) {
			individualmaleDef = new DefaultBean(0, event.getVernr(), "i", "m", "", 0, "", fighttimeController);
		}
		individualmale.setValue(individualmaleDef);
		individualmale.setExpanded(false);

		TreeItem<DefaultBean> individualfemale = new TreeItem<DefaultBean>();
		DefaultBean individualfemaleDef = defaults.get("individualfemale");
		if(individualfemaleDef == null) {
			individualfemaleDef = new DefaultBean(0, event.getVernr(), "i", "f", "", 0, "", fighttimeController);
		}
		individualfemale.setValue(individualfemaleDef);
		individualfemale.setExpanded(false);

		TreeItem<DefaultBean> individualmixed = new TreeItem<DefaultBean>();
		DefaultBean individualmixedDef = defaults.get("individualmixed");
		if(individualmixedDef == null) {
			individualmixedDef = new DefaultBean(0, event.getVernr(), "i", "x", "", 0, "", fighttimeController);
		}
		individualmixed.setValue(individualmixedDef);
		individualmixed.setExpanded(false);

		TreeItem<DefaultBean> teammale = new TreeItem<DefaultBean>();
		DefaultBean teammaleDef = defaults.get("teammale");
		if(teammaleDef == null) {
			teammaleDef = new DefaultBean(0, event.getVernr(), "t", "m", "", 0, "", fighttimeController);
		}
		teammale.setValue(teammaleDef);
		teammale.setExpanded(false);

		TreeItem<DefaultBean> teamfemale = new TreeItem<DefaultBean>();
		DefaultBean teamfemaleDef = defaults.get("teamfemale");
		if(teamfemaleDef == null) {
			teamfemaleDef = new DefaultBean(0, event.getVernr(), "t", "f", "", 0, "", fighttimeController);
		}
		teamfemale.setValue(teamfemaleDef);
		teamfemale.setExpanded(false);

		TreeItem<DefaultBean> teammixed = new TreeItem<DefaultBean>();
		DefaultBean teammixedDef = defaults.get("teammixed");
		if(teammixedDef == null) {
			teammixedDef = new DefaultBean(0, event.getVernr(), "t", "x", "", 0, "", fighttimeController);
		}
		teammixed.setValue(teammixedDef);
		teammixed.setExpanded(false);

		// Only categories of type 0 become rows. A row reuses the bean stored under the category's
		// katbez or gets a new one carrying that name.
		for(CategoryTreeBean i : cats) {
			if(i.getType() != 0) {
				continue;
			}
			TreeItem<DefaultBean> ti = new TreeItem<DefaultBean>();
			DefaultBean dBean;
			if(defaults.get(i.getKatbez()) == null) {
				dBean = new DefaultBean(0, event.getVernr(), "", "", i.getKatbez(), 0, "", fighttimeController);
			} else {
				dBean = defaults.get(i.getKatbez());
			}
			ti.setValue(dBean);
			// Sorting is case-insensitive. For example, sex "M" with team "" goes to individual
			// male, and sex "" with team "T" goes to team mixed. A category whose team is neither
			// "" nor "t", or whose sex is not m, f or empty, is not added to any group.
			if(i.getSex().toLowerCase().equals("m") && i.getTeam().toLowerCase().equals("")) {
				individualmale.getChildren().add(ti);
			} else if(i.getSex().toLowerCase().equals("f") && i.getTeam().toLowerCase().equals("")) {
				individualfemale.getChildren().add(ti);
			} else if((i.getSex().toLowerCase().equals("") || i.getSex().toLowerCase() == null) && i.getTeam().toLowerCase().equals("")) {
				individualmixed.getChildren().add(ti);
			} else if(i.getSex().toLowerCase().equals("m") && i.getTeam().toLowerCase().equals("t")) {
				teammale.getChildren().add(ti);
			} else if(i.getSex().toLowerCase().equals("f") && i.getTeam().toLowerCase().equals("t")) {
				teamfemale.getChildren().add(ti);
			} else if((i.getSex().toLowerCase().equals("") || i.getSex().toLowerCase() == null) && i.getTeam().toLowerCase().equals("t")) {
				teammixed.getChildren().add(ti);
			}
		}

		// Groups are attached after their categories are added. The child order is always male,
		// female, mixed, and then individual before team.
		individual.getChildren().add(individualmale);
		individual.getChildren().add(individualfemale);
		individual.getChildren().add(individualmixed);

		team.getChildren().add(teammale);
		team.getChildren().add(teamfemale);
		team.getChildren().add(teammixed);

		root.getChildren().add(individual);
		root.getChildren().add(team);
	}

	/**
	 * Asks the user first. On refusal nothing changes and false is returned. Otherwise each loaded
	 * bean is compared with matches() against the root, then the branch rows, group rows and
	 * category rows.
	 */
	public boolean updateDefaultsFromLoad(HashMap<String, DefaultBean> defaultsFromLoad) {
		if(DTMDialog.confirm(view.stageRef, DTMResource.getResourceString("settings.dialog.load.override"))) {
			for(String key : defaultsFromLoad.keySet()) {
				DefaultBean loadedDefault = defaultsFromLoad.get(key);
				//Find DefaultBean in treeView and update it
				TreeItem<DefaultBean> r = this.treeView.getRoot();
				// A root match ends the search for this loaded bean; continue moves on to the next
				// key.
				if(r.getValue().matches(loadedDefault)) {
					updateSingleDefaultbean(r.getValue(),loadedDefault);
					continue;
				}
				for(TreeItem<DefaultBean> ti : this.treeView.getRoot().getChildren()){
					if(ti.getValue().matches(loadedDefault)) {
						updateSingleDefaultbean(ti.getValue(), loadedDefault);
						// This break ends the search for this bean across the whole tree, since it
						// leaves the branch loop.
						break;
					}
					for(TreeItem<DefaultBean> child : ti.getChildren()){
						if(child.getValue().matches(loadedDefault)) {
							updateSingleDefaultbean(child.getValue(), loadedDefault);
							// This break leaves only the group loop of the current branch, so the
							// other branch is still scanned.
							break;
						}
						for(TreeItem<DefaultBean> grandchild : child.getChildren()){
							if(grandchild.getValue().matches(loadedDefault)) {
								updateSingleDefaultbean(grandchild.getValue(), loadedDefault);
								// This break leaves only the current group's category loop.
								// Scanning goes on with the remaining groups and branches, so
								// every row for which matches() is true can be updated.
								break;
							}
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies only color and match time from the loaded bean. Other fields of the original bean
	 * stay as they were.
	 */
	private void updateSingleDefaultbean(DefaultBean origDefault, DefaultBean newDefault) {
		//set all the regarding attributes to the ones in newDefault
		origDefault.manualColorUpdate(newDefault.getColorPicker().get().getValue());
		// manualColorUpdate receives the loaded color before the original picker is set to the
		// same value.
		origDefault.getColorPicker().get().setValue(newDefault.getColorPicker().get().getValue());
		origDefault.getLocalTimeTextField().get().setLocalTime(newDefault.getLocalTimeTextField().get().getLocalTime());
	}

	private void setupCatTreeViewColumns() {



		// Builds the text for each row from the bean's priority. Category rows (1) show their name
		// and group rows (3, 4) show full type and sex strings. The all-categories row (5) shows
		// its key, and priority 2 and others show an empty string, never null.
		colCategory.setCellValueFactory(new Callback<TreeTableColumn.CellDataFeatures<DefaultBean, String>, ObservableValue<String>>() {

			@Override
			public ObservableValue<String> call(TreeTableColumn.CellDataFeatures<DefaultBean, String> param) {
				String label = "";
				DefaultBean bean = param.getValue().getValue();

				switch(bean.priority()) {
				//Category case
				case 1:
					label = bean.getCatname();
					break;
				case 2:
					//Default
					break;
				case 3:
					//Gender and type
					label = fighttimeController.getFullString(bean.getType()) + fighttimeController.getFullString(bean.getSex());
					break;
				case 4:
					//Only type
					label = fighttimeController.getFullString(bean.getType());
					break;
				case 5:
					//all categories
					label = "allcategories";
					break;
				default:
					break;
				}
				return new ReadOnlyStringWrapper(label);
			}
		});

		// Non-empty cells always get a string from the value factory above, so equals is not
		// called on null. Fixed group keys are replaced by the localized "settings.tree." text and
		// shown bold. Category names are shown as they are.
		colCategory.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {

			@Override
			public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
				TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
					@Override
					protected void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if(!empty) {
							if(t.equals("individual") || t.equals("team") || t.equals("individualmale") ||
									t.equals("individualfemale") || t.equals("individualmixed") || t.equals("teammale") ||
									t.equals("teamfemale") || t.equals("teammixed") || t.equals("allcategories")){
								setText(DTMResource.getResourceString("settings.tree." + (t)));
								setStyle("-fx-font-weight: bold;");
							} else {
								setText((t));
								setStyle("-fx-font-weight: normal;");
							}
						} else {
							// Cells are reused while scrolling and expanding, so empty cells must
							// clear both text and style.
							setText(null);
							setStyle("");
						}
					}
				};

				return cell;
			}

		});

		// This column has no value factory. Each cell shows the row bean's own time field as its
		// graphic, so every row edits the field held by its bean.
		colMatchtime.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {

			@Override
			public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
				TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
					@Override
					protected void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if(empty) {
							// A reused cell that becomes empty drops the graphic, so the widget
							// does not stay on the wrong row.
							setGraphic(null);
						} else if(getTreeTableRow().getItem() != null) {
							setGraphic( getTreeTableRow().getItem().getLocalTimeTextField().get() );
						}
					}
				};

				return cell;
			}

		});

		// Same approach for the bean's own color picker.
		colColor.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {

			@Override
			public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
				TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
					@Override
					protected void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if(empty) {
							setGraphic(null);
						} else if(getTreeTableRow().getItem() != null) {
							setGraphic( getTreeTableRow().getItem().getColorPicker().get());
						}
					}
				};

				return cell;
			}

		});

		// Same approach for the bean's delete image button, whose click behavior is also triggered
		// for all selected rows by the reset button.
		colDelete.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {

			@Override
			public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
				TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
					@Override
					protected void updateItem(String t, boolean empty) {
						super.updateItem(t, empty);
						if(empty) {
							setGraphic(null);
						} else if(getTreeTableRow().getItem() != null) {
							setGraphic( getTreeTableRow().getItem().getDeleteImageViewButton().get());
						}
					}
				};

				return cell;
			}

		});


	}

	/*
	 * ==========================================================
	 * GETTER & SETTER
	 * ==========================================================
	 */

	public Agenda getAgenda() {
		return agenda;
	}

	public void setAgenda(Agenda agenda) {
		this.agenda = agenda;
	}

	public ObservableMap<CategoryTreeBean, TimetableBean> getTimetableMap() {
		return timetableMap;
	}

	public void setTimetableMap(ObservableMap<CategoryTreeBean, TimetableBean> timetableMap) {
		this.timetableMap = timetableMap;
	}

	public boolean isChangesPending() {
		return changesPending;
	}

	public void setChangesPending(boolean changesPending) {
		this.changesPending = changesPending;
	}

	public DefaultsController getFighttimeController() {
		return fighttimeController;
	}

	public void setFighttimeController(DefaultsController fighttimeController) {
		this.fighttimeController = fighttimeController;
	}

	public ObservableMap<String, DefaultBean> getDefaults() {
		return defaults;
	}

	/**
	 * Stores the given map reference as is. Calling it after setupCatTreeView does not rebuild the
	 * tree.
	 */
	public void setDefaults(ObservableMap<String, DefaultBean> fighttimeDefaults) {
		this.defaults = fighttimeDefaults;
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public ArrayList getEventsData() {
		return eventsData;
	}

	public void setEventsData(ArrayList eventsData) {
		this.eventsData = eventsData;
	}

	public FXMLDTM2Controller getfXMLDTM2Controller() {
		return fXMLDTM2Controller;
	}

	public void setfXMLDTM2Controller(FXMLDTM2Controller fXMLDTM2Controller) {
		// Needed by updateColors, close and loadSettings, which all call updateMatchtimeDefaults
		// on it first.
		this.fXMLDTM2Controller = fXMLDTM2Controller;
	}

}
