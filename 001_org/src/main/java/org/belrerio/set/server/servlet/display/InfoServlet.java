/*
 * Serves a plain status page listing the application version, license holder, current date and
 * time, client name, host name, configured IP address and Java version. GET and POST write the
 * same seven lines. Each value is gathered fresh from static helpers on every request, so the page
 * reflects the moment of the call.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.utils.javaversion.JavaVersionCheck;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.utils.date.DateUtils;

public class InfoServlet extends HttpServlet {

    /**
     * Public page key for this servlet; nothing in this class reads it.
     */
    public static final String pageKey = "info";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // Each value ends with an HTML line break because the content type is HTML, where the
        // newline added by println alone would not separate the entries in a browser.
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        response.getWriter().println("SET Version: "+ AboutDialog.appVersion+"<br>");
        response.getWriter().println("License: "+ LicenseUtils.getLicenseHolder()+"<br>");
        response.getWriter().println("Date: "+ DateUtils.currentDateTimeMinutes()+"<br>");
        response.getWriter().println("SET Client Name: "+ AppSettings.getMonitorName()+"<br>");
        response.getWriter().println("Hostname: "+NetworkUtils.getHostName2()+"<br>");
        response.getWriter().println("IP: "+ NetworkUtils.getConfiguredHostAddress()+"<br>");
        response.getWriter().println("Installed Java version: "+ JavaVersionCheck.getJavaVersion()+"<br>");

    }

    /**
     * Produces exactly the same output as doGet, so clients may fetch the page with either method.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_OK);
        response.getWriter().println("SET Version: "+ AboutDialog.appVersion+"<br>");
        response.getWriter().println("License: "+ LicenseUtils.getLicenseHolder()+"<br>");
        response.getWriter().println("Date: "+ DateUtils.currentDateTimeMinutes()+"<br>");
        response.getWriter().println("SET Client Name: "+ AppSettings.getMonitorName()+"<br>");
        response.getWriter().println("Hostname: "+NetworkUtils.getHostName2()+"<br>");
        response.getWriter().println("IP: "+ NetworkUtils.getConfiguredHostAddress()+"<br>");
        response.getWriter().println("Installed Java version: "+ JavaVersionCheck.getJavaVersion()+"<br>");

    }

}
