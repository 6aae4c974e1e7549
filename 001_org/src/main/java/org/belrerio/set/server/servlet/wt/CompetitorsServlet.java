/*
 * Answers GET requests for competitors with a JSON:API document. The path info, with its slashes
 * stripped, becomes the id that Competitors.load uses to fill the bean. Gson then serializes the
 * bean with nulls kept, and the result is written to the response and logged with the request URI.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.wt.beans.Competitors;

public class CompetitorsServlet extends HttpServlet {

	public static final String SERVLET_URL = "competitors";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(200);
		try {
			Competitors competitors = new Competitors();
			String id = "";
			// With no path info the id stays empty. Every slash is removed, so "/42" becomes "42"
			// and "/a/b" becomes "ab".
			if (request.getPathInfo() != null) {
				id = request.getPathInfo().replace("/", "");
			}
			competitors.load(id);
			// serializeNulls writes null fields as explicit JSON nulls instead of dropping their
			// keys.
			Gson gson = new GsonBuilder().serializeNulls().create();
			String jsonstring = gson.toJson(competitors);
			response.getWriter().println(jsonstring);
            MainFrame.getInstance().getLogger3().info(request.getRequestURI());
            MainFrame.getInstance().getLogger3().info(jsonstring);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
