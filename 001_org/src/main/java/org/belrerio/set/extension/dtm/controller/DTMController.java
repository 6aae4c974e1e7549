/*
 * Routes persistence of DTMBean objects through a DTMModel held in db. One of the connectDB
 * overloads or setDb must create that model before any DB call runs. Single beans are written with
 * a statement the bean builds on the model's connection, and its SQL text is kept for the log.
 * updateDay and updateBeans instead collect update strings and send them as one batch. Failures
 * never propagate: they are logged through log, and the batch methods write nothing once the view
 * reports itself closed.
 */
package org.belrerio.set.extension.dtm.controller;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.belrerio.set.extension.dtm.beans.DTMBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.model.DTMModel;
import org.belrerio.set.extension.dtm.view.DTMView;

public class DTMController {

	protected FileHandler fileHandler;
	protected ConsoleHandler consoleHandler;
	protected Logger log = Logger.getLogger(DTMController.class.getName());
	/**
	 * Null until connectDB or setDb runs; every DB call here and in subclasses dereferences it.
	 */
	public DTMModel db;
	/**
	 * Must be set before connectDB, which hands it to the model, and before the batch methods,
	 * which read viewIsClosed.
	 */
	public DTMView view;
	
	public Event  event = new Event();

	/**
	 * Adds a console handler that passes records of every level; which records reach it still
	 * depends on the logger's own level.
	 */
	public DTMController() {
		ConsoleHandler handler = new ConsoleHandler();
		handler.setFormatter(new SimpleFormatter());
		handler.setLevel(Level.ALL);
		log.addHandler(handler);
	}

	// ***************************** DB-CALLS ****************************
	public void updateBean(DTMBean bean) {
		// Exceptions are logged, so a failed update leaves a trace in the log.
		try {
			// The bean builds its statement against the model's current connection; its update
			// string is passed along and reused in the log message.
			db.executeStatement(bean.updateStmt(db.getConnection()), bean.getUpdateString());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Update failed: " + bean.getUpdateString(), e);
		}
	}

	public void insertBean(DTMBean bean) {
		try {
			db.executeStatement(bean.insertStmt(db.getConnection()), bean.getInsertString());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Insert failed: " + bean.getInsertString(), e);
		}
	}

	public void deleteBean(DTMBean bean) {
		try {
			db.executeStatement(bean.deleteStmt(db.getConnection()), bean.getDeleteString());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Delete failed: " + bean.getDeleteString(), e);
		}
	}

	public void updateDay(TreeMap day) {
		if (view.viewIsClosed) {
			return;
		}
		// using the Batch Update Mechanism
		ArrayList<String> batchSequence = new ArrayList<String>();
		DTMBean currentBean = null;
		DTMBean oldBean = null;
		Statement batchStmt = null;
		Boolean isComplete = false;

		// Keys come in the TreeMap's sorted order and the map's values are ignored; a key equal to
		// the one just before it is skipped, so keys A, A, B give two update strings.
		for (Object key : day.keySet()) {
			currentBean = (DTMBean) key;
			if (!currentBean.equals(oldBean)) {
				if (currentBean != null) {
					batchSequence.add(currentBean.getUpdateString());
				}
				oldBean = currentBean;
			}
		}
		try {
			// Any failure of the batch is logged here.
			if (!db.executeBatch(batchSequence.toArray(new String[0]))) {
				log.log(Level.SEVERE, "Batch update of day failed");
			}
		} catch (Exception e) {
			log.log(Level.SEVERE, "Batch update of day failed", e);
		}
	}

	public void updateBeans(DTMBean[] beans) {
		if (view.viewIsClosed) {
			return;
		}
		// using the Batch Update Mechanism
		ArrayList<String> batchSequence = new ArrayList<String>();
		DTMBean oldBean = null;
		// Same de-duplication as updateDay but in the array's given order, so only equal
		// neighbours collapse: A, B, A still gives three updates.
		for (DTMBean bean:beans) {
			if (!bean.equals(oldBean)) {
				if (bean != null) {
					batchSequence.add(bean.getUpdateString());
				}
				oldBean = bean;
			}
		}
		try {
			if (!db.executeBatch(batchSequence.toArray(new String[0]))) {
				log.log(Level.SEVERE, "Batch update of beans failed");
			}
		} catch (Exception e) {
			log.log(Level.SEVERE, "Batch update of beans failed", e);
		}
	}

	// ***************************** DB-FUNCTIONS ****************************

	public void connectDB(String url, String user, String psw) {
		db = new DTMModel(this.view);
		db.connect(url, user, psw);
	}

	public void connectDB() {
		db = new DTMModel(this.view);
		db.connect();
	}

	public void connectDB(Connection conn) {
		db = new DTMModel(conn, this.view);
	}

	/**
	 * Shares the other controller's connection instead of opening a new one, while keeping this
	 * controller's view.
	 */
	public void connectDB(DTMController controller) {
		db = new DTMModel(controller.db.connection, this.view);
	}

	protected void initLogger(String filename, String classname) {
		// The filename and classname arguments are not used; the logger is replaced by the one
		// DTMMaster supplies.
		log = DTMMaster.getInstance().getLogger();
	}

	// ***************************** GETTERS AND SETTERS
	// ****************************

	public DTMController getInstance() {
		return this;
	}

	public DTMModel getDb() {
		return db;
	}

	public void setDb(DTMModel db) {
		this.db = db;
	}

}
