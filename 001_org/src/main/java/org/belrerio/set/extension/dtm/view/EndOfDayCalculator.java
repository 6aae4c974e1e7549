package org.belrerio.set.extension.dtm.view;

import java.io.IOException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * This class implements the match duration calculator view and initializes general settings such as look and feel,
 * languages, sizes and concerning the calculator view.
 */
public class EndOfDayCalculator extends Application {

    /** The stage that holds the match duration calculator. */
    public Stage stageRef;
    /** Reference to the corresponding controller. */
    public EndOfDayCalculatorController controller;

    public EndOfDayCalculator() {
    }

    /**
     * Setup the match duration calculator window.
     *
     * @param primaryStage the parent stage (not used)
     */
    public void start(Stage primaryStage) {
        // A new stage is created instead of using the passed stage, so the calculator opens as its
        // own window.
        stageRef = new Stage();
        Scene myScene = getScene();
        stageRef.setScene(myScene);
        stageRef.setTitle(DTMResource.getResourceString("calculator.title.windowname"));
        stageRef.getIcons().add(new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/setlogo.png")));
        // Modality must be set before show(); calling initModality on a stage that is already
        // showing throws.
        stageRef.initModality(Modality.APPLICATION_MODAL);
        stageRef.initOwner(null);
        stageRef.show();
    }

    /**
     * Build the scene in this method and initialize the controller.
     *
     * @return  the scene to display.
     */
    public Scene getScene() {
        // don't close application after closing match duration calculator
        Platform.setImplicitExit(false);
        // The FXML path is relative to this class's package, so the file has to stay beside
        // EndOfDayCalculator.
        FXMLLoader loader = new FXMLLoader(getClass().getResource("EndOfDayCalculator.fxml"));
        Pane myPane = null;
        try {
            // If loading fails, myPane stays null and the controller is null too, so the lines
            // below fail instead of showing an empty window.
            myPane = (Pane) loader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        controller = loader.getController();
        // The controller gets its view reference only after load(), so initialize() in the
        // controller cannot use view.
        controller.view = this;
        Scene myScene = new Scene(myPane);
        if (LookAndFeelManager.isSpecialTheme()) {
            // The stylesheets are cleared before a theme sheet is added, so only one theme sheet
            // is active; the default theme adds none.
            myScene.getStylesheets().clear();
            // cobalt theme
            myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtmCobalt.css").toExternalForm());
        } else if(LookAndFeelManager.isDarkTheme()) {
            myScene.getStylesheets().clear();
            myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtm.css").toExternalForm());
        }
        // The Agenda sheet is added after the theme branch, so it applies with every theme.
        myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/jfxtras/internal/scene/control/skin/agenda/Agenda.css").toExternalForm());
        return myScene;
    }
}
