/*
 * Reads and writes the waehrung table of currencies and the veranstaltung_exchangerate table,
 * which ties an event number to a currency id and a rate. Single-currency lookups pass the result
 * set to CurrencyMapper.fillCurrency, while the list methods build Currency objects themselves.
 * Rate updates and deletes identify the currency by its bezeichnung through a subquery, whereas
 * inserts take the id from a Currency object. Apart from queryCurrencyNames, each method catches
 * SQLException, prints it and returns whatever it had built so far.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.CurrencyMapper;
import org.belrerio.set.model2.Currency;
import org.belrerio.set.model2.EventData;

public class CurrencyDao {
	
	/**
	 * If the query or the mapping throws, the new empty Currency is returned. Otherwise the result
	 * is whatever fillCurrency makes of the one row, if there is a row.
	 */
	public static Currency findCurrencyById(int id){
		Currency waehrung = new Currency();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM waehrung WHERE id='" + id + "'  LIMIT 1  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			waehrung = CurrencyMapper.fillCurrency(waehrung, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return waehrung;
	}
	
	/**
	 * Works like findCurrencyById but matches on bezeichnung. The name is bound as a parameter, so
	 * quotes in it need no escaping.
	 */
	public static Currency findCurrencyByName(String name){
		Currency waehrung = new Currency();
		try {
			String selstr = "SELECT * FROM waehrung WHERE bezeichnung=?  LIMIT 1  ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			ResultSet rs = stmt.executeQuery();
			waehrung = CurrencyMapper.fillCurrency(waehrung, rs);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return waehrung;
	}
	
	/**
	 * The names come back sorted ascending. If an error occurs mid-read, the list holds only the
	 * names read before it.
	 */
	public static ArrayList<String> getCurrencyNames(){
		ArrayList<String> all = new ArrayList<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT bezeichnung FROM waehrung order by bezeichnung asc";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			while (rs.next()){
				all.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return all;
	}
	
	/**
	 * Only id and name are filled in. The exchange rate stays at whatever a new Currency holds.
	 */
	public static ArrayList<Currency> getAllCurrencies(){
		ArrayList<Currency>  all = new  ArrayList<Currency> ();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM waehrung order by bezeichnung asc";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			while (rs.next()){
				Currency currency = new Currency();
				currency.setId(rs.getInt("id"));
				currency.setName(rs.getString("bezeichnung"));
				all.add(currency);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return all;
	}	
	
	/**
	 * Hands the caller's result set and the sorted name query to DatabaseManager.queryResultSet
	 * and returns whatever that call returns.
	 */
	public static ResultSet queryCurrencyNames(ResultSet rs){
		return DatabaseManager.queryResultSet(rs, "SELECT bezeichnung FROM waehrung ORDER BY bezeichnung ASC");
	}
	
	/**
	 * Changes the rate of the row for event vernr whose currency is oldCur. If curbez differs from
	 * oldCur, the row is also moved to curbez. A null curbez throws NullPointerException, which is
	 * not caught here.
	 */
	public static void updateExchangeRate(int vernr,  String curbez,  String oldCur, float value){
		String upd;
		try {
			PreparedStatement stmt;
			if ( curbez.equals(oldCur)){
				upd =	 "UPDATE veranstaltung_exchangerate SET rate = '" + value 
						+ "' WHERE vernr = " + vernr 
						+ " AND wid = (SELECT id FROM waehrung WHERE bezeichnung=? LIMIT 1) ";
				stmt = DatabaseManager.getConnection().prepareStatement(upd);
				stmt.setString(1, curbez);
			}else{
				// the currency itself is replaced as well
				upd =	 "UPDATE veranstaltung_exchangerate SET rate = '" + value + "', " 
					   + "wid = (SELECT id FROM waehrung WHERE bezeichnung=? LIMIT 1) "
					   + "WHERE vernr = " + vernr + " AND wid = (SELECT id FROM waehrung WHERE bezeichnung=? LIMIT 1)" ;
				stmt = DatabaseManager.getConnection().prepareStatement(upd);
				// The order of the placeholders matters: the first ? is the new currency in SET
				// and the second is the old one in WHERE. For example, curbez USD, oldCur EUR and
				// value 1.5 on event 5 turn that event's EUR row into a USD row with rate 1.5.
				stmt.setString(1, curbez);
				stmt.setString(2, oldCur);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * The values are given without column names, so they fill the table's columns in declaration
	 * order: event number, currency id, rate.
	 */
	public static void insertExchangeRate(int vernr, Currency currency, float rate){
		String upd;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			upd = "INSERT INTO veranstaltung_exchangerate values (" + vernr +"," + currency.getId()+ "," + rate +") " ;
			stmt.executeUpdate(upd);
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Removes the rate row of event vernr for the currency whose bezeichnung equals currency. If
	 * no such row exists, nothing changes.
	 */
	public static void deleteExchangeRate(int vernr, String currency){
		String upd;
		try {
			upd = "delete from veranstaltung_exchangerate where vernr = " + vernr +" AND wid = (SELECT id from waehrung where bezeichnung = ?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(upd);
			stmt.setString(1, currency);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists the currencies that have a rate for the event currently held by EventData, sorted by
	 * name. Each entry carries its id, name and rate.
	 */
	public static  ArrayList<Currency> getExchangeRates(){
		ArrayList<Currency> all = new ArrayList<Currency>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT w.id as id, w.bezeichnung as bezeichnung, ve.rate as rate FROM veranstaltung v, waehrung w, veranstaltung_exchangerate ve " + 
								"WHERE v.vernr = " + EventData.getInstance().getNumber() + " AND ve.vernr = v.vernr AND ve.wid = w.id ORDER BY w.bezeichnung";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			while(rs.next()){
				Currency currency = new Currency();
				currency.setId(rs.getInt("id"));
				currency.setName(rs.getString("bezeichnung"));
				currency.setExchangeRate(rs.getFloat("rate"));
				all.add(currency);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return all;
	}
	
}
