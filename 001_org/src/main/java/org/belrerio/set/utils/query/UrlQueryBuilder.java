/*
 * Builds a URL query string from a list of parameters. Each parameter is written by its own
 * toString, the first prefixed with ? and later ones with &, so two parameters give ?a=1&b=2.
 */
package org.belrerio.set.utils.query;

import java.util.ArrayList;

import org.belrerio.set.utils.query.model.UrlParameter;

public class UrlQueryBuilder {

	public static String buildQueryString(ArrayList<UrlParameter> params) {
		StringBuilder ret = new StringBuilder("");
		try {
			for (int i = 0; i < params.size(); i++) {
				UrlParameter param = params.get(i);
				if (i == 0) {
					ret.append("?");
				} else {
					ret.append("&");
				}
				ret.append(param.toString());
			}
		} catch (Exception e) {
			// A null list or element stops the loop here, and the text built so far is returned,
			// which is empty for a null list.
			e.printStackTrace();
		}
		return ret.toString();
	}

}
