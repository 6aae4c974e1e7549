/*
 * Drives the end-of-day estimate window. The FXML loader injects the controls and calls
 * initialize, which localizes the texts, sizes the pane from the screen and attaches listeners.
 * Any change to the category selection, start time, area count or either pause slider then
 * recomputes the end-time label. Before the user selects categories, the caller must fill the list
 * with setupCategoryList and load per-category match times with loadMatchtimeDefaults or the
 * setters, because calculateCategoryDuration reads defaultsController and defaults. The match and
 * pool-pause durations of the selected categories are summed, divided across the match areas,
 * extended by the per-area pause and added to the start time.
 */
package org.belrerio.set.extension.dtm.view;

import java.awt.Dimension;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableMap;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Separator;
import javafx.scene.control.Slider;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;

import jfxtras.scene.control.LocalTimePicker;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.controller.DTMController;
import org.belrerio.set.extension.dtm.controller.DefaultsController;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;

/**
 * The controller for the match duration view.
 */
public class EndOfDayCalculatorController extends DTMController {

    /** Reference to the corresponding view. */
    public EndOfDayCalculator view;

    /** The controller responsible for loading and saving all default values (match and pause duration etc.) from
     * the database. */
    public DefaultsController defaultsController;
    /** The default values (match and pause duration etc.)  from the database. */
    public ObservableMap<String, DefaultBean> defaults;

    /**
     * Controls injected by the FXMLLoader by matching field names; they are null until loading
     * finishes, so only initialize and later calls may touch them.
     */
    @FXML private FlowPane flowPane;
    @FXML private VBox vBox;
    @FXML private Slider sliderAreas;
    @FXML private TitledPane titledPanePauses;
    @FXML private VBox vBoxCategories;
    @FXML private TitledPane titledPaneCategories;
    @FXML private Label labelEndOfDayTime;
    @FXML private TitledPane titledPaneMatchAreas;
    @FXML private Slider sliderPauses1;
    @FXML private Slider sliderPauses2;
    @FXML private Separator separator;
    @FXML private BorderPane borderPane;
    @FXML private Label labelEndOfDayTitle;
    @FXML private Label labelSelectedCategories;
    @FXML private Label labelSelectedCategoriesLabel;
    @FXML private Label labelPausesBetweenCats;
    @FXML private Label labelFullPauses;
    @FXML private ListView<CategoryTreeBean> listView;
    @FXML private LocalTimePicker localTimeStartTime;
    @FXML private TitledPane titledPaneStartTime;

    //==============================================================================================
    /**
     * Initialize the view components with resource and compute values.
     */
    @FXML
    void initialize() {
        // The preferred size follows the screen: a 1920x1080 screen gives a pane 810 px high (0.75
        // × 1080) and about 634 px wide (0.33 × 1920).
        final Dimension screenSize = ScreenUtils.getScreenSize2();
        borderPane.setPrefHeight(screenSize.height * 0.75);
        borderPane.setPrefWidth(screenSize.width * 0.33);
        titledPaneCategories.setText(DTMResource.getResourceString("calculator.title.categories"));
        titledPaneMatchAreas.setText(DTMResource.getResourceString("calculator.title.areas"));
        titledPanePauses.setText(DTMResource.getResourceString("calculator.title.pauses"));
        titledPaneStartTime.setText(DTMResource.getResourceString("calculator.title.starttime"));
        labelEndOfDayTitle.setText(DTMResource.getResourceString("calculator.label.endofday"));
        labelSelectedCategoriesLabel.setText(DTMResource.getResourceString("calculator.label.selectedcategories"));
        labelPausesBetweenCats.setText(DTMResource.getResourceString("calculator.label.pausesbetween"));
        labelFullPauses.setText(DTMResource.getResourceString("calculator.label.fullpauses"));

        // Multiple selection lets several categories be summed at once; on every change the count
        // label is updated first and the end time recomputed after it, so both stay in step with
        // the selection.
        listView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        listView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<CategoryTreeBean>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends CategoryTreeBean> c) {
                labelSelectedCategories.setText(String.valueOf(listView.getSelectionModel().getSelectedItems().size()));
                calculateEndOfDayTime();
            }
        });

        // initialize start time with midnight
        localTimeStartTime.setLocalTime(localTimeStartTime.getLocalTime().withHour(0).withMinute(0).withSecond(0));
        // Because this listener is attached after the reset to midnight above, that reset triggers
        // no calculation.
        localTimeStartTime.localTimeProperty().addListener(new ChangeListener<LocalTime>() {
            @Override
            public void changed(ObservableValue<? extends LocalTime> observable, LocalTime oldValue, LocalTime newValue) {
                calculateEndOfDayTime();
            }
        });

        // Each of the three sliders recalculates on every value change, including intermediate
        // values while the thumb is dragged.
        sliderAreas.valueProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable,
                                Number oldValue, Number newValue) {
                calculateEndOfDayTime();
            }
        });

        sliderPauses1.valueProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable,
                                Number oldValue, Number newValue) {
                calculateEndOfDayTime();
            }
        });

        sliderPauses2.valueProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable,
                                Number oldValue, Number newValue) {
                calculateEndOfDayTime();
            }
        });
    }

    /**
     * Load from database all default values e.g., match and pause times etc.
     */
    public void loadMatchtimeDefaults() {
        // Creates a new DefaultsController on each call and replaces any earlier defaults; the map
        // is read for the current event number and later searched per category.
        defaultsController = new DefaultsController();
        defaultsController.connectDB(DatabaseManager.getConnection());
        defaults = defaultsController.getFighttimeDefaults(EventData.getInstance().getNumber());
    }

    /**
     * Fill the list with all selectable categories.
     *
     * @param data1 the visible categories.
     */
    public void setupCategoryList(ArrayList<CategoryTreeBean> data1) {
        // Null input leaves the list unchanged; only beans of type 0 are added, and items are
        // appended, so a second call lists the categories twice.
        if(data1 != null) {
            for(CategoryTreeBean i : data1) {
                if(i.getType() != 0) continue;
                listView.getItems().add(i);
            }
        }
    }

    /**
     * Compute the end of day by provided categories and customized setting values e.g. match and pause times.
     */
    private void calculateEndOfDayTime() {
        // Example: a start of 08:00 gives maxSeconds 86400 - 28800 = 57600. With 36000 s of
        // matches on 2 areas each area gets 18000 s, and sliderPauses1 at 1.0 hour adds 3600 s, so
        // durationPerArea is 21600 and the label shows 14:00.
        LocalTime startTime = localTimeStartTime.getLocalTime();
        // seconds left until midnight
        final int maxSeconds = (int) (86400L - startTime.toNanoOfDay() / 1000000000L);
        // duration of all matches
        long matchesDuration = calculateCategoryDuration();
        // equally distribute matches to all match areas and add all pause
        long durationPerArea = (long) ((matchesDuration / sliderAreas.getValue()) + (sliderPauses1.getValue() * 3600.0));
        // LocalTime wraps past midnight, so an overlong day still yields a clock time; the
        // comparison below decides whether to flag it.
        LocalTime endOfDayTime = startTime.plusSeconds(durationPerArea);

        // A duration exactly equal to maxSeconds counts as after midnight: a 20:00 start with
        // 14400 s shows the after-midnight text followed by (00:00).
        if (durationPerArea < maxSeconds) {
            labelEndOfDayTime.setText(endOfDayTime.format(DateTimeFormatter.ofPattern("HH:mm")));
        } else {
            labelEndOfDayTime.setText(DTMResource.getResourceString("calculator.aftermidnight") + " (" + endOfDayTime.format(DateTimeFormatter.ofPattern("HH:mm")) + ")");
        }
    }

    /**
     * Calculate the categories duration by computing for each selected category the number of matches and pools.
     * Add the matches' duration and pauses.
     *
     * @return the duration for all selected categories.
     */
    private long calculateCategoryDuration() {
        // Sums over the current selection: each category adds its looked-up match time times its
        // match count, plus its pool count times sliderPauses2 minutes times 60. For example, 180
        // × 10 + 2 × 5 × 60 = 2400. The compound assignment truncates each double step to long, an
        // empty selection returns 0, and the caller treats the result as seconds.
        long dur = 0;
        for(CategoryTreeBean ctb : listView.getSelectionModel().getSelectedItems()) {
            // Needs defaultsController and defaults to be set beforehand, either by
            // loadMatchtimeDefaults or by the setters.
            int fighttime = defaultsController.findFighttimeForCategoryTreeBean(defaults, ctb);
            dur += (fighttime * ctb.getMatches() +
                    (ctb.getPools() * sliderPauses2.getValue() * 60.0));
        }
        return dur;
    }

    /**
     * Plain accessors for the view link and the defaults used by calculateCategoryDuration; none
     * of the setters triggers a recalculation.
     */
    public EndOfDayCalculator getView() {
        return view;
    }

    public void setView(EndOfDayCalculator view) {
        this.view = view;
    }

    public DefaultsController getDefaultsController() {
        return defaultsController;
    }

    public void setDefaultsController(DefaultsController controller) {
        this.defaultsController = controller;
    }

    public ObservableMap<String, DefaultBean> getDefaults() {
        return defaults;
    }
    public void setDefaults(ObservableMap<String, DefaultBean> defaults) {
        this.defaults = defaults;
    }
}
