/*
 * Opens the settings window as a separate application-modal stage built from an FXML layout, and
 * links the loaded controller back to this view so the controller can reach it. The public static
 * fields hold default colors and a default match time that other code can read.
 */
package org.belrerio.set.extension.dtm.view;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.belrerio.set.extension.dtm.controller.DTMSettingsController;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.utils.LookAndFeelManager;

public class DTMSettings extends Application {

	public static String COLOR_MALE = "#33CCFF";
	public static String COLOR_FEMALE = "#FF6666";
	public static String COLOR_MIXED = "#66FF99";
	public static String COLOR_COMMENT = "#FFFF66";
	public static String COLOR_BACKGROUND = "#F0F0F0";
	public static int FIGHTTIME_ALLCATEGORIES = 300;
	

	public Stage stageRef;
	public DTMSettingsController controller;
	
	@Override
	public void start(Stage primaryStage) {
		// A new stage is created here; the primaryStage passed in by JavaFX is not used.
		stageRef = new Stage();
		FXMLLoader loader = new FXMLLoader(getClass().getResource("dtm2_settings.fxml"));
		Pane myPane = null;
		// If loading fails the error is printed and myPane stays null, and the Scene constructor
		// below then throws on the null root.
		try {myPane = (Pane) loader.load();} 
		catch (IOException e) {e.printStackTrace();}
		
		controller = loader.<DTMSettingsController>getController();
		controller.view = this;
		Scene myScene = new Scene(myPane);		
		
		// The special theme is checked first, so it wins when both checks report true; clearing
		// the list drops earlier sheets before the theme sheet is added.
		if (LookAndFeelManager.isSpecialTheme()) {
			myScene.getStylesheets().clear();
			myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtmCobalt.css").toExternalForm());
		} else if (LookAndFeelManager.isDarkTheme()) {
			myScene.getStylesheets().clear();
			myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/view/dtm.css").toExternalForm());
		}	
		// The agenda stylesheet is added after any theme sheet in every case, so its rules come
		// last in the list.
		myScene.getStylesheets().add(getClass().getResource("/org/belrerio/set/extension/dtm/jfxtras/internal/scene/control/skin/agenda/Agenda.css").toExternalForm());		
		
		stageRef.setScene(myScene);
		stageRef.setTitle(DTMResource.getResourceString("settings.title"));
		stageRef.getIcons().add(new Image(getClass().getResourceAsStream("/org/belrerio/set/extension/dtm/view/images/setlogo.png")));
		// Modality must be set before show(); with no owner the window blocks all other windows of
		// the application.
		stageRef.initModality(Modality.APPLICATION_MODAL);
		stageRef.initOwner(null);
		stageRef.show();
	}
	
}
