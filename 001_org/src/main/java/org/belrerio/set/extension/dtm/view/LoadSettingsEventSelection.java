/*
 * Shows a modal window listing the given events, with a text field that filters them by name. A
 * double click or the OK button takes the selected event and opens a second modal window built
 * from dtm2_loadSettings.fxml. Its DTMLoadSettingsController is wired with the DTMSettings view,
 * that view's controller and current event as the source, the chosen event as the target, and the
 * categories passed to the constructor. The selection stage and the load stage are kept in fields,
 * so that closing the load window through its frame also closes the selection window.
 */
package org.belrerio.set.extension.dtm.view;

import java.io.IOException;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import jfxtras.scene.layout.HBox;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.controller.DTMLoadSettingsController;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * This class holds the scene that allow an event selection, e.g., /from which event settings shall be loaded from.
 */
public class LoadSettingsEventSelection extends Application {

    /** Reference to the DTM View. */
    private DTMSettings dtmSettingsView;
    /** Reference to the events container from which the user has to select an event. */
    private ArrayList events;
    /** The stage that holds the event selection. */
    private Stage stageRef;

    /** Reference to the controller responsible for loading settings from a selected event.*/
    private DTMLoadSettingsController loadSettingsController;
    /** The categories handed on to the load settings view. */
    private ArrayList<CategoryTreeBean> categories;

    /**
     * @param events the currently available events
     * @param view DTMSettings view which has constructed and calls this event selection.
     */
    public LoadSettingsEventSelection(ArrayList events, DTMSettings view, ArrayList<CategoryTreeBean> categoriesVisible) {
        // Only stores the references; nothing is built until start runs. The events list must hold
        // Event instances, because start treats its items as Event for filtering and selection.
        this.events = events;
        this.dtmSettingsView = view;
        this.categories = categoriesVisible;
    }

    /**
     * Load all events into a scrollable list view.
     *
     * @param primaryStage the parent stage from which this scene is called from.
     */
    @Override
    public void start(Stage primaryStage) {
        // The events are copied into an observable list and wrapped by a FilteredList whose
        // initial predicate accepts every item, so the list starts unfiltered.
        ObservableList<Event> data = FXCollections.observableArrayList(events);
        FilteredList<Event> filteredData = new FilteredList<>(data, s -> true);

        TextField filterInput = new TextField();
        filterInput.getStyleClass().add("SearchTextField");
        filterInput.setPromptText(DTMResource.getResourceString("settings.dialog.selectevent.filterprompt"));

        // filter the list view when the user enters text
        filterInput.textProperty().addListener(obs->{
            // Each text change replaces the predicate; empty or null text restores the full list.
            String filter = filterInput.getText();
            if(filter == null || filter.length() == 0) {
                filteredData.setPredicate(s -> true);
            }
            else {
                // Case-insensitive substring test on the event name: typing "CUP" keeps an event
                // named "Spring Cup".
                filteredData.setPredicate(s -> s.getBezeichnung().toLowerCase().contains(filter.toLowerCase()));
            }
        });

        // The list shows only the events that currently pass the filter, so a selection always
        // names one of the visible events.
        final ListView listView = new ListView(filteredData);
        listView.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent click) {
                // Only a double click acts, while single clicks just change the selection; a
                // double click with nothing selected shows a notice instead of opening the load
                // window.
                if (click.getClickCount() == 2) {
                    // check if any item was selected
                    if(((Event) listView.getSelectionModel().getSelectedItem()) == null) {
                        DTMDialog.inform(primaryStage, DTMResource.getResourceString("settings.dialog.selectevent.noselect"));
                    } else {
                        openLoadSettingsStage((Event) listView.getSelectionModel().getSelectedItem());
                    }
                }
            }
        });

        HBox hBox = new HBox();
        hBox.setPrefHeight(50);
        hBox.setAlignment(Pos.CENTER);
        BorderPane.setAlignment(hBox, Pos.CENTER);
        Button btnLoad = new Button(DTMResource.getResourceString("general.ok"));
        // The OK button takes the same path as a double click: a notice when nothing is selected,
        // otherwise the load window for the selected event.
        btnLoad.onActionProperty().set(actionEvent -> {
            if(((Event) listView.getSelectionModel().getSelectedItem()) == null) {
                DTMDialog.inform(primaryStage, DTMResource.getResourceString("settings.dialog.selectevent.noselect"));
            } else {
                openLoadSettingsStage((Event) listView.getSelectionModel().getSelectedItem());
            }
        });
        hBox.add(btnLoad);

        BorderPane content = new BorderPane(listView);
        content.setTop(filterInput);
        content.setBottom(hBox);
        BorderPane.setAlignment(btnLoad, Pos.CENTER);
        // The initial size is 500 by 500, with the filter field on top, the list in the centre and
        // the button bar at the bottom.
        Scene scene = new Scene(content, 500, 500);
        // The cobalt theme takes priority over the dark theme; either one replaces the existing
        // stylesheets, and Agenda.css is then added in every case, after any theme sheet.
        if (LookAndFeelManager.isSpecialTheme()) {
            scene.getStylesheets().clear();
            // cobalt theme
            scene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtmCobalt.css").toExternalForm());
        } else if(LookAndFeelManager.isDarkTheme()) {
            scene.getStylesheets().clear();
            scene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtm.css").toExternalForm());
        }
        scene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/jfxtras/internal/scene/control/skin/agenda/Agenda.css").toExternalForm());

        // primaryStage is not used as owner and only anchors the no-selection notice; the new
        // stage has no owner and is application modal, so while it is open it blocks input to the
        // application's other windows.
        stageRef = new Stage();
        stageRef.setTitle(DTMResource.getResourceString("settings.dialog.load.title"));
        stageRef.getIcons().add(new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/setlogo.png")));
        stageRef.setScene(scene);
        stageRef.initOwner(null) ;
        stageRef.initModality(Modality.APPLICATION_MODAL);
        stageRef.show();
    }

    /**
     * Load and initialize the loading of settings scene.
     *
     * @param event the currently selected event
     */
    private void openLoadSettingsStage(Event event) {
        // Each call builds a new stage and a new controller from the FXML and overwrites the
        // stored references.
        stageLoadSettingsRef = new Stage();
        FXMLLoader loader = new FXMLLoader(getClass().getResource("dtm2_loadSettings.fxml"));
        Pane myPane = null;
        try {
            myPane = (Pane) loader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadSettingsController = loader.getController();
        // The controller receives the settings view and, as source, the event currently edited
        // there, the event picked here as target and the view's controller; all of these are set
        // before setup and setupCatTreeView run with the visible categories.
        loadSettingsController.view = dtmSettingsView;
        loadSettingsController.setSourceEvent(dtmSettingsView.controller.getEvent());
        loadSettingsController.setEvent(event);
        loadSettingsController.setSourceController(dtmSettingsView.controller);
        loadSettingsController.setup();
        loadSettingsController.setupCatTreeView(categories);
        Scene myScene = new Scene(myPane);
        // Same theme rules as the selection window: a theme sheet replaces any existing ones, and
        // Agenda.css is always appended last.
        if (LookAndFeelManager.isSpecialTheme()) {
            myScene.getStylesheets().clear();
            // cobalt theme
            myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtmCobalt.css").toExternalForm());
        } else if(LookAndFeelManager.isDarkTheme()) {
            myScene.getStylesheets().clear();
            myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtm.css").toExternalForm());
        }
        myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/jfxtras/internal/scene/control/skin/agenda/Agenda.css").toExternalForm());

        stageLoadSettingsRef.setScene(myScene);
        stageLoadSettingsRef.setTitle(DTMResource.getResourceString("settings.dialog.load.title"));
        stageLoadSettingsRef.getIcons().add(new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/setlogo.png")));
        stageLoadSettingsRef.initModality(Modality.APPLICATION_MODAL);
        stageLoadSettingsRef.initOwner(null);
        // The controller gets its own stage reference before the stage is shown.
        loadSettingsController.stageRef = stageLoadSettingsRef;
        // Closing the load window through the window frame also closes the selection window;
        // onCloseRequest does not fire for a close() made from code, so such a close leaves the
        // selection window open.
        stageLoadSettingsRef.setOnCloseRequest(windowEvent -> {
            System.out.println("Load Settings stage is closing");
            stageRef.close();
        });
        stageLoadSettingsRef.show();
    }

    /** The stage for loading the settings. */
    private Stage stageLoadSettingsRef;
}
