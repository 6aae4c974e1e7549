/*
 * Base for persisted beans. Each subclass supplies insert, update and delete SQL text and
 * PreparedStatements built from a Connection. The insert(), update() and delete() methods pass the
 * bean to the attached DTMController's insertBean, updateBean or deleteBean. A bean with no
 * controller ignores those calls. Concrete subclasses must also implement compareTo.
 */
package org.belrerio.set.extension.dtm.beans;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.belrerio.set.extension.dtm.controller.DTMController;

public abstract class DTMBean implements Comparable {
	
	protected PreparedStatement pstmt;
	private DTMController controller;

	public abstract PreparedStatement insertStmt(Connection conn);
	public abstract PreparedStatement updateStmt(Connection conn);
	public abstract PreparedStatement deleteStmt(Connection conn);
	
	public abstract String getInsertString();
	public abstract String getUpdateString();
	public abstract String getDeleteString();
	
	public void update() {
		if (this.getController() != null) {
			this.getController().updateBean(this);
		}
	}
	
	public void insert() {
		if (this.getController() != null) {
			this.getController().insertBean(this);
		}
	}
	
	public void delete() {
		if (this.getController() != null) {
			this.getController().deleteBean(this);
		}
	}
	
	public DTMController getController() {
		return controller;
	}
	public void setController(DTMController controller) {
		this.controller = controller;
	}

	
}
