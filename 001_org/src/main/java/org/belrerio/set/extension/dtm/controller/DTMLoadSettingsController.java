/*
 * Shows the fight-time defaults stored for an event as a tree in a TreeTableView, lets the user
 * tick which ones to load, and hands the ticked beans back to the settings controller that opened
 * this dialog. The FXML loader fills the annotated fields and then calls initialize, which only
 * sets icons and translated texts. The caller then sets sourceController, event and sourceEvent,
 * calls setup to fetch the defaults map, and calls setupCatTreeView to build the rows. The
 * defaults, defaultsReverse and defaultsToLoad maps are shared by those steps and by load. Each
 * row's checkbox, time field, colour picker and delete button belong to its DefaultBean, and the
 * cell factories only place them in the cells.
 */
package org.belrerio.set.extension.dtm.controller;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.util.Callback;

import jfxtras.scene.control.LocalTimeTextField;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.view.DTMDialog;
import org.belrerio.set.extension.dtm.view.DTMSettings;

public class DTMLoadSettingsController extends DTMController {

    /**
     * Supplies the stage that close and the nothing-selected dialog use; stageRef below is the
     * stage that load closes after a successful update, so both must be set before the dialog is
     * used.
     */
    public DTMSettings view = null;
    public Stage stageRef;

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private Button btnClose;

    @FXML
    private TreeTableView<DefaultBean> treeView;

    @FXML
    private LocalTimeTextField matchtimeSelector;

    @FXML
    private Label lbColor;

    @FXML
    private MenuItem miCollapseAll;

    @FXML
    private Label lbMatchtime;

    @FXML
    private MenuItem miExpandAll;

    @FXML
    private Button btnLoad;

    @FXML
    private Button btnSelectAll;

    @FXML
    private Button btnDeselectAll;

    @FXML
    private HBox hBox;

    @FXML
    private ContextMenu contextMenu;

    @FXML
    private ColorPicker colorPicker;

    @FXML
    private GridPane gridPane;

    @FXML
    private Button btnReset;

    @FXML
    private TreeTableColumn<DefaultBean, String> colCategory;

    @FXML
    private TreeTableColumn<DefaultBean, String> colMatchtime;

    @FXML
    private TreeTableColumn<DefaultBean, String> colColor;

    @FXML
    private TreeTableColumn<DefaultBean, String> colDelete;

    @FXML
    private TreeTableColumn<DefaultBean, String> colLoadCheckbox;

    boolean changesPending = false;

    /**
     * The same instance is given to every placeholder bean built in setupCatTreeView. The category
     * column reads this field each time a cell is rendered, so replacing it through
     * setFighttimeController also changes the group labels.
     */
    private DefaultsController defaultsController = new DefaultsController();
    /**
     * Keys are group names such as "allcategories" or "individualmale", or a category's katbez.
     * setup replaces the whole map, so the empty map created here only lasts until then.
     */
    private ObservableMap<String, DefaultBean> defaults = FXCollections.observableMap(new HashMap<String, DefaultBean>());
    /**
     * Maps each bean shown in the tree back to its key in defaults, so that load can key its
     * result the same way; it is filled only by setupCatTreeView.
     */
    private HashMap<DefaultBean, String> defaultsReverse = new HashMap<DefaultBean, String>();
    /**
     * Refilled with key-to-bean pairs for the ticked rows on each press of load.
     */
    private HashMap<String, DefaultBean> defaultsToLoad = new HashMap<String, DefaultBean>();

    /**
     * Its number is given to placeholder beans for groups that have no stored default.
     */
    private Event sourceEvent;
    /**
     * Its number selects which stored defaults setup fetches.
     */
    private Event event;

    /**
     * Must be a DTMSettingsController by the time load runs, because load casts it to that type;
     * setup also passes it to connectDB.
     */
    public DTMController sourceController;

    /**
     * Walks the tree down to category rows and collects every row whose load checkbox is both
     * visible and ticked. For example, with the "individualmale" group and one category below it
     * ticked, defaultsToLoad holds two entries: "individualmale" and that category's katbez.
     */
    @FXML
    void load(ActionEvent event) {

        // build defaultsToLoad
        TreeItem<DefaultBean> root = treeView.getRoot();
        // The root is checked on its own because the loops below visit only its descendants. A
        // hidden checkbox counts as not ticked even if its selected flag is set.
        if(root.getValue().getCbLoad().get().isVisible() && root.getValue().getCbLoad().get().isSelected()) {
            defaultsToLoad.put(defaultsReverse.get(root.getValue()), root.getValue());
        }

        // The three nested loops match the depth that setupCatTreeView builds: individual/team,
        // then sex subgroup, then category. Rows nested any deeper would not be read.
        for(TreeItem<DefaultBean> item : treeView.getRoot().getChildren()) {
            if(item.getValue().getCbLoad().get().isVisible() && item.getValue().getCbLoad().get().isSelected()) {
                defaultsToLoad.put(defaultsReverse.get(item.getValue()), item.getValue());
            }
            for(TreeItem<DefaultBean> child : item.getChildren()) {
                if(child.getValue().getCbLoad().get().isVisible() && child.getValue().getCbLoad().get().isSelected()) {
                    defaultsToLoad.put(defaultsReverse.get(child.getValue()), child.getValue());
                }
                for(TreeItem<DefaultBean> grandchild : child.getChildren()) {
                    if(grandchild.getValue().getCbLoad().get().isVisible() && grandchild.getValue().getCbLoad().get().isSelected()) {
                        defaultsToLoad.put(defaultsReverse.get(grandchild.getValue()), grandchild.getValue());
                    }
                }
            }
        }

        // check if nothing is to be imported
        if(defaultsToLoad.isEmpty()) {
            // With nothing ticked the user is told so, and the dialog stays open with all of its
            // state unchanged.
            DTMDialog.inform(view.stageRef, DTMResource.getResourceString("settings.dialog.load.nothingselected"));
        } else {
             // hand defaultsToLoad to settingscontroller to continue operation
            if(((DTMSettingsController)sourceController).updateDefaultsFromLoad(defaultsToLoad)) {
                // clear data structures
                defaults.clear();
                // All three maps are cleared only after a successful update; after a failed load
                // only defaultsToLoad is cleared, so the tree and defaultsReverse stay usable for
                // a second press of load. The window closes only on success.
                defaultsReverse.clear();
                defaultsToLoad.clear();

                // The window is closed only after updateDefaultsFromLoad reports success.
                stageRef.close();
            } else {
                // clear data structures
                defaultsToLoad.clear();
            }
        }
     }

    @FXML
    void close(ActionEvent event) {
        // Closes the stage held by view rather than stageRef, so view must be set before the close
        // button is used.
        view.stageRef.close();
    }

    @FXML
    void reset(ActionEvent event) {

    }

    @FXML
    void expandAll(ActionEvent event) {
        // Expands individual, team and their sex subgroups. The root was already expanded in
        // setupCatTreeView, and category rows have no children, so no deeper level needs touching.
        for(TreeItem<DefaultBean> item : treeView.getRoot().getChildren()) {
            item.setExpanded(true);
            for(TreeItem child : item.getChildren()) {
                child.setExpanded(true);
            }
        }

    }

    @FXML
    void collapseAll(ActionEvent event) {
        // Collapses the same two levels as expandAll but leaves the root alone, so the individual
        // and team rows remain in view.
        for(TreeItem<DefaultBean> item : treeView.getRoot().getChildren()) {
            item.setExpanded(false);
            for(TreeItem child : item.getChildren()) {
                child.setExpanded(false);
            }
        }
    }

    @FXML
    void selectAll(ActionEvent event) {
        // Ticks every visible load checkbox on the same four levels that load reads. Hidden
        // checkboxes are left as they are, so they still stay out of a later load.
        if(treeView.getRoot().getValue().getCbLoad().get().isVisible())
            treeView.getRoot().getValue().getCbLoad().get().selectedProperty().set(true);
        for(TreeItem<DefaultBean> item : treeView.getRoot().getChildren()) {
            if(item.getValue().getCbLoad().get().isVisible())
                item.getValue().getCbLoad().get().selectedProperty().set(true);
            for(TreeItem<DefaultBean> child : item.getChildren()) {
                if(child.getValue().getCbLoad().get().isVisible())
                    child.getValue().getCbLoad().get().selectedProperty().set(true);
                for(TreeItem<DefaultBean> grandchild : child.getChildren()) {
                    if(grandchild.getValue().getCbLoad().get().isVisible())
                        grandchild.getValue().getCbLoad().get().selectedProperty().set(true);
                }
            }
        }
    }

    @FXML
    void deselectAll(ActionEvent event) {
        // Mirror of selectAll: it unticks only the visible checkboxes on the same four levels.
        if(treeView.getRoot().getValue().getCbLoad().get().isVisible())
            treeView.getRoot().getValue().getCbLoad().get().selectedProperty().set(false);
        for(TreeItem<DefaultBean> item : treeView.getRoot().getChildren()) {
            if(item.getValue().getCbLoad().get().isVisible())
                item.getValue().getCbLoad().get().selectedProperty().set(false);
            for(TreeItem<DefaultBean> child : item.getChildren()) {
                if(child.getValue().getCbLoad().get().isVisible())
                    child.getValue().getCbLoad().get().selectedProperty().set(false);
                for(TreeItem<DefaultBean> grandchild : child.getChildren()) {
                    if(grandchild.getValue().getCbLoad().get().isVisible())
                        grandchild.getValue().getCbLoad().get().selectedProperty().set(false);
                }
            }
        }
    }

    @FXML
    void initialize() {
        // These checks run only when the JVM has assertions enabled; without them, a missing fx:id
        // shows up later as a NullPointerException in the code below.
        assert btnClose != null : "fx:id=\"btnClose\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert treeView != null : "fx:id=\"treeView\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert matchtimeSelector != null : "fx:id=\"matchtimeSelector\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert lbColor != null : "fx:id=\"lbColor\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert miCollapseAll != null : "fx:id=\"miCollapseAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert lbMatchtime != null : "fx:id=\"lbMatchtime\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert miExpandAll != null : "fx:id=\"miExpandAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert btnLoad != null : "fx:id=\"btnLoad\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert btnSelectAll != null : "fx:id=\"btnSelectAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert btnDeselectAll != null : "fx:id=\"btnSelectAll\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert hBox != null : "fx:id=\"hBox\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert contextMenu != null : "fx:id=\"contextMenu\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert colorPicker != null : "fx:id=\"colorPicker\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert gridPane != null : "fx:id=\"gridPane\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert btnReset != null : "fx:id=\"btnReset\" was not injected: check your FXML file 'dtm2_settings.fxml'.";
        assert colLoadCheckbox != null : "fx:id=\"colLoadCheckbox\" was not injected: check your FXML file 'dtm2_settings.fxml'.";

        // render images into buttons/menuitems
        miExpandAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/expandall.png"));
        // An ImageView given a path without a scheme resolves it against the classpath, so these
        // icons must be packaged under exactly these paths.
        miCollapseAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/collapseall.png"));
        btnSelectAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/checked.png"));
        btnDeselectAll.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/unchecked.png"));
        btnLoad.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/load.png"));

        // internationalize data view
        miExpandAll.setText(DTMResource.getResourceString("settings.menubutton.expandall"));
        miCollapseAll.setText(DTMResource.getResourceString("settings.menubutton.collapseall"));
        // Every label is fetched from DTMResource by key, so the texts follow the active bundle
        // without any change to this code.
        btnLoad.setText(DTMResource.getResourceString("general.load"));
        btnSelectAll.setText(DTMResource.getResourceString("settings.menubutton.selectall"));
        btnDeselectAll.setText(DTMResource.getResourceString("settings.menubutton.deselectall"));
        colCategory.setText(DTMResource.getResourceString("settings.colhead.category"));
        colDelete.setText(DTMResource.getResourceString("settings.colhead.delete"));
        colMatchtime.setText(DTMResource.getResourceString("settings.colhead.matchtime"));
        colColor.setText(DTMResource.getResourceString("settings.colhead.color"));
        colLoadCheckbox.setText(DTMResource.getResourceString("settings.colhead.load"));
    }

    /**
     * Must run after setSourceController and setEvent and before setupCatTreeView, since the tree
     * reads only the map fetched here. The database connection is opened through sourceController.
     */
    public void setup() {
        defaultsController.connectDB(sourceController);
        // Stored defaults are chosen by event's number, while placeholder rows built later carry
        // sourceEvent's number; the two events need not be the same.
        defaults = defaultsController.getFighttimeDefaultsForLoadSettings(event.getVernr()); // event vernr here!
    }

    /**
     * Builds a fixed frame of nine group rows: root, individual and team, and under each of those
     * male, female and mixed. For each group key, the bean stored in defaults is used if there is
     * one. Otherwise a placeholder bean with id 0 is created, so every group row exists even when
     * nothing is stored. Category rows are then hung under the matching subgroup. Every bean shown
     * is also registered in defaultsReverse under its key.
     */
    public void setupCatTreeView(ArrayList<CategoryTreeBean> cats) {
        setupCatTreeViewColumns();
        TreeItem<DefaultBean> root = new TreeItem<DefaultBean>();
        DefaultBean defBean = defaults.get("allcategories");
        if(defBean!=null) {
            root.setValue(defBean);
        } else {
            // The placeholder for the root has empty type and sex. Those built below use "i" or
            // "t" for the type and "m", "f" or "x" for the sex; for example, a missing
            // "teamfemale" default becomes a bean with type "t" and sex "f".
            DefaultBean defBeanNew = new DefaultBean(0, sourceEvent.getVernr(), "", "", "", 0, "", defaultsController, true);
            root.setValue(defBeanNew);
        }
        defaultsReverse.put(root.getValue(), "allcategories");
        root.setExpanded(true);
        // The root goes into the tree before its children are attached. The rows added at the end
        // still appear because TreeItem child lists are observable.
        treeView.setRoot(root);
        TreeItem<DefaultBean> individual = new TreeItem<DefaultBean>();
        DefaultBean individualDef = defaults.get("individual");
        if(individualDef==null) {
            individualDef = new DefaultBean(0, sourceEvent.getVernr(), "i", "", "", 0, "", defaultsController, true);
        }
        individual.setValue(individualDef);
        defaultsReverse.put(individual.getValue(), "individual");
        individual.setExpanded(false);

        TreeItem<DefaultBean> team = new TreeItem<DefaultBean>();
        DefaultBean teamDef = defaults.get("team");
        if(teamDef==null) {
            teamDef = new DefaultBean(0, sourceEvent.getVernr(), "t", "", "", 0, "", defaultsController, true);
        }
        team.setValue(teamDef);
        defaultsReverse.put(teamDef, "team");
        team.setExpanded(false);

        TreeItem<DefaultBean> individualmale = new TreeItem<DefaultBean>();
        DefaultBean individualmaleDef = defaults.get("individualmale");
        if(individualmaleDef==null) {
            individualmaleDef = new DefaultBean(0, sourceEvent.getVernr(), "i", "m", "", 0, "", defaultsController, true);
        }
        individualmale.setValue(individualmaleDef);
        defaultsReverse.put(individualmaleDef, "individualmale");
        individualmale.setExpanded(false);

        TreeItem<DefaultBean> individualfemale = new TreeItem<DefaultBean>();
        DefaultBean individualfemaleDef = defaults.get("individualfemale");
        if(individualfemaleDef==null) {
            individualfemaleDef = new DefaultBean(0, sourceEvent.getVernr(), "i", "f", "", 0, "", defaultsController, true);
        }
        individualfemale.setValue(individualfemaleDef);
        defaultsReverse.put(individualfemaleDef, "individualfemale");
        individualfemale.setExpanded(false);

        TreeItem<DefaultBean> individualmixed = new TreeItem<DefaultBean>();
        DefaultBean individualmixedDef = defaults.get("individualmixed");
        if(individualmixedDef==null) {
            individualmixedDef = new DefaultBean(0, sourceEvent.getVernr(), "i", "x", "", 0, "", defaultsController, true);
        }
        individualmixed.setValue(individualmixedDef);
        defaultsReverse.put(individualmixedDef, "individualmixed");
        individualmixed.setExpanded(false);

        TreeItem<DefaultBean> teammale = new TreeItem<DefaultBean>();
        DefaultBean teammaleDef = defaults.get("teammale");
        if(teammaleDef==null) {
            teammaleDef = new DefaultBean(0, sourceEvent.getVernr(), "t", "m", "", 0, "", defaultsController, true);
        }
        teammale.setValue(teammaleDef);
        defaultsReverse.put(teammaleDef, "teammale");
        teammale.setExpanded(false);

        TreeItem<DefaultBean> teamfemale = new TreeItem<DefaultBean>();
        DefaultBean teamfemaleDef = defaults.get("teamfemale");
        if(teamfemaleDef==null) {
            teamfemaleDef = new DefaultBean(0, sourceEvent.getVernr(), "t", "f", "", 0, "", defaultsController, true);
        }
        teamfemale.setValue(teamfemaleDef);
        defaultsReverse.put(teamfemaleDef, "teamfemale");
        teamfemale.setExpanded(false);

        TreeItem<DefaultBean> teammixed = new TreeItem<DefaultBean>();
        DefaultBean teammixedDef = defaults.get("teammixed");
        if(teammixedDef==null) {
            teammixedDef = new DefaultBean(0, sourceEvent.getVernr(), "t", "x", "", 0, "", defaultsController, true);
        }
        teammixed.setValue(teammixedDef);
        defaultsReverse.put(teammixedDef, "teammixed");
        teammixed.setExpanded(false);

        // Only categories whose type is 0 are considered; all others are skipped.
        for(CategoryTreeBean cat : cats) {
            if(cat.getType()!=0)
                continue;
            TreeItem<DefaultBean> item = null;
            // A category with no stored default under its katbez gets no row, so nothing can be
            // loaded for it from this dialog.
            if(defaults.get(cat.getKatbez())!=null) { // default/zeile exists!

                // setup and populate in correct branch
                item = new TreeItem<DefaultBean>();
                DefaultBean dBean = defaults.get(cat.getKatbez());
                item.setValue(dBean);
                defaultsReverse.put(dBean,cat.getKatbez());
                // The branch is chosen by sex "m", "f" or empty together with team empty or "t",
                // ignoring case; for example, sex "F" with team "T" lands under teamfemale. A
                // category matching none of the six pairs is still registered in defaultsReverse
                // but gets no row.
                if(cat.getSex().toLowerCase().equals("m") && cat.getTeam().toLowerCase().equals("")) {
                    individualmale.getChildren().add(item);
                } else if(cat.getSex().toLowerCase().equals("f") && cat.getTeam().toLowerCase().equals("")) {
                    individualfemale.getChildren().add(item);
                } else if((cat.getSex().toLowerCase().equals("") || cat.getSex().toLowerCase()==null) && cat.getTeam().toLowerCase().equals("")) {
                    individualmixed.getChildren().add(item);
                } else if(cat.getSex().toLowerCase().equals("m") && cat.getTeam().toLowerCase().equals("t")) {
                    teammale.getChildren().add(item);
                } else if(cat.getSex().toLowerCase().equals("f") && cat.getTeam().toLowerCase().equals("t")) {
                    teamfemale.getChildren().add(item);
                } else if((cat.getSex().toLowerCase().equals("") || cat.getSex().toLowerCase()==null) && cat.getTeam().toLowerCase().equals("t")) {
                    teammixed.getChildren().add(item);
                }
            }
        }
        // The subgroups are attached after the loop, and this order sets the display order: male,
        // female, then mixed.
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
     * Only the category column gets a cell value factory. The other four columns render no value;
     * their cells show the row bean's own controls instead.
     */
    private void setupCatTreeViewColumns() {
        colCategory.setCellValueFactory(new Callback<TreeTableColumn.CellDataFeatures<DefaultBean, String>, ObservableValue<String>>() {
           @Override
           public ObservableValue<String> call(TreeTableColumn.CellDataFeatures<DefaultBean, String> param) {
               String text = "";
                   DefaultBean bean = param.getValue().getValue();
                   // The label depends on the bean's priority: 1 gives the category name, 3 the
                   // full strings for type and sex joined together, 4 the type alone, and 5 the
                   // fixed key "allcategories". Any other priority leaves the cell blank.
                   switch(bean.priority()) {
                       case 1:
                               text = bean.getCatname();
                               break;
                       case 3:
                               text = defaultsController.getFullString(bean.getType()) + defaultsController.getFullString(bean.getSex());
                               break;
                       case 4:
                               text = defaultsController.getFullString(bean.getType());
                               break;
                       case 5:
                               text = "allcategories";
                               break;
                       default:
                               break;
                   }

               return new ReadOnlyStringWrapper(text);
           }
       });
        colCategory.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {
            @Override
                public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
                    TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
                        @Override
                        protected void updateItem(String item, boolean empty) {
                            super.updateItem(item, empty);
                            // An empty cell has its text and style reset, so nothing from its
                            // previous reuse remains.
                            if(!empty) {
                                // Text equal to one of the nine group keys is looked up as
                                // "settings.tree." plus the key and shown in bold; for example,
                                // "teammale" uses "settings.tree.teammale". Any other text is
                                // shown as it is in normal weight.
                                if(    item.equals("individual")
                                        || item.equals("team")
                                        || item.equals("individualmale")
                                        || item.equals("individualfemale")
                                        || item.equals("individualmixed")
                                        || item.equals("teammale")
                                        || item.equals("teamfemale")
                                        || item.equals("teammixed")
                                        || item.equals("allcategories")) {
                                    setText(DTMResource.getResourceString("settings.tree."+item));
                                    setStyle("-fx-font-weight: bold;");
                                } else {
                                    setText(item);
                                    setStyle("-fx-font-weight: normal;");
                                }
                            } else {
                                setText(null);
                                setStyle("");
                            }
                        }
                    };
                    return cell;
                }
        });
       // Cells are reused while scrolling and expanding, so an empty cell must drop its graphic or
       // the time field of an earlier row would remain. When the row has no item, the graphic is
       // left unchanged.
       colMatchtime.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {
        @Override
            public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
                TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
                    @Override
                    protected void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (empty) {
                            setGraphic(null);
                        } else {
                            if(getTreeTableRow().getItem()!=null)
                                setGraphic(getTreeTableRow().getItem().getLocalTimeTextField().get());
                        }
                    }
                };
                return cell;
            }
        });
       // Same pattern as the match time column, showing the row bean's colour picker.
       colColor.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {
        @Override
            public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
                TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
                    @Override
                    protected void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (empty) {
                            setGraphic(null);
                        } else {
                            if(getTreeTableRow().getItem()!=null)
                                setGraphic(getTreeTableRow().getItem().getColorPicker().get());
                        }
                    }
                };
                return cell;
            }
        });
       // Same pattern again, with the row bean's delete button as the graphic.
       colDelete.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {
        @Override
            public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
                TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
                    @Override
                    protected void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (empty) {
                            setGraphic(null);
                        } else {
                            if(getTreeTableRow().getItem()!=null)
                                setGraphic(getTreeTableRow().getItem().getDeleteImageViewButton().get());
                        }
                    }
                };
                return cell;
            }
        });
       // Shows the same checkbox that load, selectAll and deselectAll read, so ticking it in the
       // cell is exactly what those methods see.
       colLoadCheckbox.setCellFactory(new Callback<TreeTableColumn<DefaultBean, String>, TreeTableCell<DefaultBean, String>>() {
        @Override
            public TreeTableCell<DefaultBean, String> call(TreeTableColumn<DefaultBean, String> param) {
                TreeTableCell<DefaultBean, String> cell = new TreeTableCell<DefaultBean, String>() {
                    @Override
                    protected void updateItem(String t, boolean empty) {
                        super.updateItem(t, empty);
                        if (empty) {
                            setGraphic(null);
                        } else {
                            if(getTreeTableRow().getItem()!=null)
                                setGraphic(getTreeTableRow().getItem().getCbLoad().get());
                        }
                    }
                };
                return cell;
            }
        });
    }

    /**
     * In this class the flag is only read and written through this getter and the setter below.
     */
    public boolean isChangesPending() {
        return changesPending;
    }

    public void setChangesPending(boolean changesPending) {
        this.changesPending = changesPending;
    }

    /**
     * Returns the controller that setup connects and that placeholder beans receive.
     */
    public DefaultsController getFighttimeController() {
        return defaultsController;
    }

    public void setFighttimeController(DefaultsController fighttimeController) {
        this.defaultsController = fighttimeController;
    }

    /**
     * Replacing the map after setupCatTreeView does not rebuild the tree, and defaultsReverse
     * still refers to the beans already shown.
     */
    public ObservableMap<String, DefaultBean> getFighttimeDefaults() {
        return defaults;
    }

    public void setFighttimeDefaults(ObservableMap<String, DefaultBean> fighttimeDefaults) {
        this.defaults = fighttimeDefaults;
    }

    public Event getSourceEvent() {
        return sourceEvent;
    }

    /**
     * Must be set before setupCatTreeView runs whenever any group default is missing, since the
     * placeholders read its number.
     */
    public void setSourceEvent(Event event) {
        this.sourceEvent = event;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * Must be set before setup, which reads this event's number.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    public DTMController getSourceController() {
        return sourceController;
    }

    /**
     * The value set here must be a DTMSettingsController for load to work.
     */
    public void setSourceController(DTMController sourceController) {
        this.sourceController = sourceController;
    }

}
