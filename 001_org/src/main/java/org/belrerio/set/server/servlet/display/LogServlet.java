/*
 * Sends the contents of an application log file from the log directory as the response body, line
 * by line. A request without parameters gets the default log. A request naming a file gets it only
 * if its canonical path lies inside the log directory; otherwise the reply is a 400. POST always
 * answers 400.
 */
package org.belrerio.set.server.servlet.display;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.io.TextFileReader;

public class LogServlet extends HttpServlet {

    public static final String pageKey = "log";

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        File file = null;

        Map<String,String[]> paramap = request.getParameterMap();

        // Any parameter at all switches off the default log; parameters without logfile leave file
        // null and lead to the 400 reply below.
        if(paramap.size()>0) {

            if (paramap.containsKey("logfile")) {
                File logDir = new File("log");
                File candidate = new File(logDir, paramap.get("logfile")[0]);
                if (isInsideFolder(logDir, candidate)) {
                    file = candidate;
                }
            }

        } else {
            file = new File("log/set.log.0");
        }

        if(file != null && file.exists()) {

            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_OK);

            String line = null;

            TextFileReader readfile = new TextFileReader("log", file.getName(), "UTF-8");

            while ((line = readfile.readLine()) != null) {
                response.getWriter().println(line+"\n");
            }

        } else {

            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            response.getWriter().println("No logfile found!");

        }


    }

    /**
     * Compares canonical paths, with a separator appended to the base, so .. segments and symbolic
     * links are resolved before the check. With base /app/log, ../conf/x becomes /app/conf/x and
     * fails. A sibling /app/log2/a fails because it does not start with /app/log/. An empty name
     * yields /app/log itself, which is also rejected. An IOException during resolution counts as
     * outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        response.getWriter().println("Log POST is not Implemented");

    }

}
