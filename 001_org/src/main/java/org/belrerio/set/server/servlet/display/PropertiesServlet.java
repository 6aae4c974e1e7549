/*
 * Lists the application properties held by MainFrame as key=value lines, one pair per entry; GET
 * and POST produce identical output.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;

@SuppressWarnings("serial")
public class PropertiesServlet extends HttpServlet {

	public static final String PROPERTIES_KEY = "properties";
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		
        Properties wkvprops = MainFrame.getInstance().getProperties();
        // propertyNames also yields keys that come only from the Properties defaults, and the cast
        // below assumes every key is a String.
        Enumeration<?> e = wkvprops.propertyNames();
      	while (e.hasMoreElements()) {
    		String key = (String) e.nextElement();
    		// println plus the explicit "\n" puts an empty line after each pair, so "a=b" is
    		// followed by a blank line.
    		response.getWriter().println(key + "=" + wkvprops.getProperty(key) +  "\n");
    	}
	}

	/**
	 * Duplicates doGet; no request parameter is read.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);		
        Properties wkvprops = MainFrame.getInstance().getProperties();
        Enumeration<?> e = wkvprops.propertyNames();
      	while (e.hasMoreElements()) {
    		String key = (String) e.nextElement();
    		response.getWriter().println(key + "=" + wkvprops.getProperty(key) +  "\n");
    	}
	}
}
