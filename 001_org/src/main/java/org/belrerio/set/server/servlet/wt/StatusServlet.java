/*
 * Reports whether the service can take data yet. It is ready only when an EventData instance
 * exists and its event number is above zero, which answers 204 with no body. Otherwise it answers
 * 503 with a JSON:API error object explaining that the service is not ready.
 */
package org.belrerio.set.server.servlet.wt;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.model2.EventData;

public class StatusServlet extends HttpServlet{
	
	public static final String SERVLET_URL = "status";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// The null check comes first, so getNumber is never called on a missing instance.
		if(EventData.getInstance()!=null && EventData.getInstance().getNumber()>0) {
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_NO_CONTENT);
		} else {
		    response.setContentType("application/vnd.api+json ");
			response.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			// The error body is a fixed string, so it reads the same for a missing event and for a
			// non-positive event number.
			response.getWriter().println("{\"errors\": [{\"status\": \"503\",\"title\": \"Service Unavailable\",\"detail\": \"Service is not yet ready to process data\"}]}");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
