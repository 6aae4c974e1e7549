package org.belrerio.set.extension.dtm.interfaces;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;

import javafx.embed.swing.JFXPanel;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.Event;

/**
 * This Interface offers an easy way to start the DTM from outside.
 *
 */
public interface DTMInterface {
	
	/**
	 * Starts the DTM inside the given JavaFX panel.
	 */
	void executeMaster(JFXPanel panel) throws IOException;
	
	/**
	 * Reloads data that is already shown.
	 */
	void refreshData();
	
	/**
	 * Hands categories, fights, connection, event and privilege to the DTM.
	 */
	void addData(ArrayList<CategoryTreeBean> categories, ArrayList fights, Connection conn, Event event, String privilege);

}
