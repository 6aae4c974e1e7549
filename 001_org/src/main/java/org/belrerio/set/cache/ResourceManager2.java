/*
 * Tracks JDBC connections, statements and result sets through one shared instance so they can be
 * closed in bulk later. Callers register each resource as they open it and later call the close
 * methods. Each close method works through its list in registration order, prints any
 * SQLException, carries on with the rest, then empties the list.
 */
package org.belrerio.set.cache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceManager2 {

	private static ResourceManager2 instance;
	
	private List<Connection> connections=new ArrayList<Connection>();
	private List<Statement> statements=new ArrayList<Statement>();
	private List<ResultSet> resultSets=new ArrayList<ResultSet>();
	
	/**
	 * Each construction replaces the shared instance; getInstance builds the first one.
	 */
	public ResourceManager2() {
		instance=this;
	}

	/**
	 * Creates the shared instance lazily; the constructor stores itself, so the result of new is
	 * not needed here.
	 */
	public static ResourceManager2 getInstance() {
		if (instance == null) {
			new ResourceManager2();
		}
		return instance;
	}
	
	public void registerConnection(Connection con) {
		connections.add(con);
	}
	public void registerStatement(Statement stmt) {
		statements.add(stmt);
	}
	public void registerResultSet(ResultSet rs) {
		resultSets.add(rs);
	}


	public void closeConnections() {
		for (Iterator<Connection> it=connections.iterator(); it.hasNext();) {
			Connection con = it.next();
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Clearing after the loop means a second call finds nothing left to close.
		connections.clear();
	}

	public void closeStatements() {
		for (Iterator<Statement> it=statements.iterator(); it.hasNext();) {
			Statement stmt = it.next();
			try {
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		statements.clear();
	}

	public void closeResultSets() {
		for (Iterator<ResultSet> it=resultSets.iterator(); it.hasNext();) {
			ResultSet rs = it.next();
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		resultSets.clear();
	}
	
	/**
	 * Result sets are closed before their statements; registered connections stay open until
	 * closeConnections is called.
	 */
	public void closeAll() {
		this.closeResultSets();
		this.closeStatements();
	}

	
}
