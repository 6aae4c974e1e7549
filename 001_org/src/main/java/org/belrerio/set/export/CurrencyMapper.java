/*
 * Copies the id and bezeichnung columns of the result set's first row into the given Currency,
 * skipping null columns, printing any SQLException and returning the same object.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.model2.Currency;

public class CurrencyMapper 
{

	public static Currency fillCurrency(Currency currency, ResultSet rs) {
		try {
			
			rs.first();
		
				if(rs.getString("id") != null)
					currency.setId( rs.getInt("id"));
				if(rs.getString("bezeichnung") != null)
					currency.setName( rs.getString("bezeichnung"));
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return currency;
	}


}
