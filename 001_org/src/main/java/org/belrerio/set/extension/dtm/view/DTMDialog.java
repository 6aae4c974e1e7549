/*
 * Shows modal JavaFX alerts owned by a given stage and reports the user's choice as a Boolean.
 * Each public method builds an Alert through createAlert, sets the title and text in
 * configureSampleDialog, then hands it to showDialog, which either blocks and maps the pressed
 * button to true or false, or shows the alert without waiting. Overloads without a title use the
 * localized "general.attention" string as the title.
 */
package org.belrerio.set.extension.dtm.view;

import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.image.ImageView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;

public class DTMDialog {

	public Boolean question(Stage stage, String question) {
		return question(stage, DTMResource.getResourceString("general.attention"), question);
	}
	
	/**
	 * Replaces the default buttons with Yes and No, so the result is true only for Yes and false
	 * for No or when the dialog is closed without a button.
	 */
	public Boolean question(Stage stage, String title, String question) {
		Alert dlg = createAlert(stage, Alert.AlertType.CONFIRMATION,Modality.APPLICATION_MODAL );
		configureSampleDialog(dlg, title, null, question, null, StageStyle.DECORATED);
		dlg.getDialogPane().getButtonTypes().clear();
		dlg.getDialogPane().getButtonTypes().add(ButtonType.YES);
		dlg.getDialogPane().getButtonTypes().add(ButtonType.NO);
		return showDialog(dlg, false, true);
	}

	public static void inform(Stage stage, String information) {
		inform(stage, DTMResource.getResourceString("general.attention"), information);
	}

	/**
	 * Shown without blocking, so the call returns as soon as the alert is on screen.
	 */
	public static void inform(Stage stage, String title, String information) {
		Alert dlg = createAlert(stage, Alert.AlertType.INFORMATION,Modality.APPLICATION_MODAL );
		configureSampleDialog(dlg, title, null, information, null, StageStyle.DECORATED);
		showDialog(dlg, false, false);
	}

	public static Boolean confirm(Stage stage, String confirm) {
		return confirm(stage, DTMResource.getResourceString("general.attention"), confirm);
	}

	/**
	 * Keeps the confirmation type's default buttons; the result is true for OK and false
	 * otherwise.
	 */
	public static Boolean confirm(Stage stage, String title, String confirm) {
		Alert dlg = createAlert(stage, Alert.AlertType.CONFIRMATION,Modality.APPLICATION_MODAL );
		configureSampleDialog(dlg, title, null, confirm, null, StageStyle.DECORATED);
		return showDialog(dlg, false, true);
	}

	/**
	 * The empty button array leaves the alert type's default buttons in place; modality and owner
	 * must be set before the dialog is first shown.
	 */
	private static Alert createAlert(Stage stage, Alert.AlertType alertType, Modality modality) {
		Alert dlg = new Alert(alertType, "", new ButtonType[0]);
		dlg.initModality(modality);
		dlg.initOwner(stage);
		return dlg;
	}

	private static void configureSampleDialog(final Dialog<?> dlg, final String title, final String headerText,
			final String contentText, final String headerTextIcon, final StageStyle stageStyle) {
		dlg.setTitle(title);
		dlg.getDialogPane().setContentText(contentText);

		// Null or empty header text and icon are skipped, so the dialog pane keeps its defaults
		// for them.
		if (! (headerText == null || headerText.equals("")) )
			dlg.getDialogPane().setHeaderText(headerText);
		if (! (headerTextIcon == null || headerTextIcon.equals("")) )
			dlg.getDialogPane().setGraphic(new ImageView(headerTextIcon));

		dlg.initStyle(stageStyle);
	}

	private static Boolean showDialog(final Dialog<?> dlg, final Boolean autoClose, final Boolean useBlocking) {

		// With autoClose a background thread waits 2000 ms and then closes the dialog through
		// Platform.runLater, because UI objects may only be touched on the JavaFX thread.
		if (autoClose) {
			new Thread(() -> {
				try { Thread.sleep(2000);
				} catch (InterruptedException e) { e.printStackTrace(); }
				Platform.runLater(() -> {
					dlg.close();
				});
			}).start();
		}

		// In blocking mode only OK or YES gives true; non-blocking mode always returns true at
		// once.
		if (useBlocking) {
			final Optional<?> result = dlg.showAndWait();
			if (result.isPresent())
				if (result.get() == ButtonType.OK || result.get() == ButtonType.YES) 
					return true;
		}
		else {
			dlg.show();
			return true;
		}

		return false;
	}
}
