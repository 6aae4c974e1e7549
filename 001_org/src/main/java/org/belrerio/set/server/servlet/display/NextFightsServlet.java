/*
 * Serves an auto-refreshing HTML page that lists the next fights for each match area, read from
 * xml/nextfights.xml. Both GET and POST delegate to writeNextFights, which writes a fixed head and
 * then parses the file only when an event is loaded and MainFrame has a referee history. For each
 * matcharea element, it looks up the category to choose team or individual name formatting. It
 * then renders up to two of that area's match elements as lines of area, category, both
 * competitors and their nation names. Every value taken from the XML passes through escapeHtml
 * before it reaches the response.
 */
package org.belrerio.set.server.servlet.display;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NameCleaner;

@SuppressWarnings("serial")
public class NextFightsServlet extends HttpServlet {

	public static final String NEXTFIGHTS_INFO_KEY = "info_nextfights_txt";
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
        writeNextFights(response);
	}

	/**
	 * Renders the same page as doGet; neither method reads any request parameter.
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/xml");
		response.setStatus(HttpServletResponse.SC_OK);
		writeNextFights(response);
	}

	/**
	 * Builds the whole response: a fixed head, then a body holding only the text collected in
	 * bstr. When any precondition fails, nothing is appended to bstr, so the body stays empty
	 * until a later refresh finds data. An IOException from the writer is swallowed, so a client
	 * that disconnects ends the write silently.
	 */
	private void writeNextFights(HttpServletResponse response) {
		try {
			response.getWriter().println("<html>");
			// Write the head 
			response.getWriter().println("<head>");
        	response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        	// The browser reloads every 5 seconds, so the page follows changes to nextfights.xml
        	// without any push from the server.
        	response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
			response.getWriter().println("</style>");
			
			response.getWriter().println("</head>");
			// Write the body
			response.getWriter().println("<body>");
				
			Document document = new Document();
			StringBuffer bstr = new StringBuffer();
            // Three gates must all pass before the file is read: an event loaded with a positive
            // number, a referee history in MainFrame, and xml/nextfights.xml existing under the
            // process working directory.
            if (EventData.getInstance() != null && EventData.getInstance().getNumber() > 0 ) {
                if (MainFrame.getInstance().getRefereeHistory() != null) {
                    File baseDir = new File(".");
                    File xmlDir = new File(baseDir, "xml");
                    
                    File xmlfile = new File(xmlDir, "nextfights.xml");
    				if (xmlfile.exists()) {
	                    try {
                        	// Maps nation codes to display names; codes missing from the map are
                        	// printed as they appear in the file.
                        	HashMap<String, String> nations = NationDao.mapNationNames();    		
	                    	SAXBuilder builder = new SAXBuilder();
	                    	// Do not resolve external entities
	                    	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                    	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		                    document = builder.build(xmlfile);
		                    
		                    // Expected layout is a root with matcharea children, each carrying
		                    // name and category attributes and match children with name1,
		                    // country1, name2 and country2.
		                    List<Element> matchareas = document.getRootElement().getChildren("matcharea");
		                    for (int i = 0; i<matchareas.size(); i++) {
		                    	List<Element> match = matchareas.get(i).getChildren("match");
		                    	// Get Team or Individual
			    				CategoryInfo cat = CategoryDao3.findByName(matchareas.get(i).getAttribute("category").getValue().toString());
		                    	for (int j = 0; j<match.size(); j++) {
		                    		// Shows at most the first two matches per area: j = 0 and j =
		                    		// 1 pass, and j = 2 breaks. An area with five queued matches
		                    		// therefore contributes two blocks.
		                    		if (j > 1)
		                    			break;
		                    		// Each match is isolated: an exception, such as a missing
		                    		// child element or a null category, is printed and the loop
		                    		// moves on. Text already appended for that match stays in
		                    		// bstr.
		                    		try {
		                    			if (cat.getTeam().equals("t")) {
		                    				bstr.append(escapeHtml(matchareas.get(i).getAttribute("name").getValue().toString()));
		                    				bstr.append("<br>");
		                    				bstr.append(escapeHtml(matchareas.get(i).getAttribute("category").getValue().toString()));
		                    				bstr.append("<br>");
		                    				// Team names are only uppercased, so "Red Lions"
		                    				// becomes "RED LIONS".
		                    				bstr.append(escapeHtml(match.get(j).getChild("name1").getText().toUpperCase()));
		                    				bstr.append("<br>");
		       								// The nation name replaces the code when the map has
		       								// it; otherwise the raw country1 text is shown.
		       								if (nations.containsKey(match.get(j).getChild("country1").getText()))
		       									bstr.append(escapeHtml(nations.get(match.get(j).getChild("country1").getText())));
		       								else
		       									bstr.append(escapeHtml(match.get(j).getChild("country1").getText()));
		                    				bstr.append("<br>");
		                    				bstr.append(escapeHtml(match.get(j).getChild("name2").getText().toUpperCase()));
		                    				bstr.append("<br>");
		       								if (nations.containsKey(match.get(j).getChild("country2").getText()))
		       									bstr.append(escapeHtml(nations.get(match.get(j).getChild("country2").getText())));
		       								else
		       									bstr.append(escapeHtml(match.get(j).getChild("country2").getText()));
		                    				bstr.append("<br>");
			                    		    // The second break leaves a blank line between match
			                    		    // blocks.
			                    		    bstr.append("<br>");
		                    			} else {	
			                    			bstr.append(escapeHtml(matchareas.get(i).getAttribute("name").getValue().toString()));
			                    			bstr.append("<br>");
		                    				bstr.append(escapeHtml(matchareas.get(i).getAttribute("category").getValue().toString()));
		                    				bstr.append("<br>");
				        					// Individual names are rebuilt as first name, a space
				        					// and last name through Athlete. The result is cleaned
				        					// and uppercased, with underscores turned into spaces.
				        					bstr.append(escapeHtml(NameCleaner.cleanUpperCase(
				        							Athlete.extractFirstName(match.get(j).getChild("name1").getText()) + " "
				        							+ Athlete.extractLastName(match.get(j).getChild("name1").getText())).replaceAll("_", " ").toUpperCase()));
		       								bstr.append("<br>");
		       								if (nations.containsKey(match.get(j).getChild("country1").getText()))
		       									bstr.append(escapeHtml(nations.get(match.get(j).getChild("country1").getText())));
		       								else
		       									bstr.append(escapeHtml(match.get(j).getChild("country1").getText()));
		                    				bstr.append("<br>");
				        					bstr.append(escapeHtml(NameCleaner.cleanUpperCase(
				        							Athlete.extractFirstName(match.get(j).getChild("name2").getText()) + " "
				        							+ Athlete.extractLastName(match.get(j).getChild("name2").getText())).replaceAll("_", " ").toUpperCase()));
		       								bstr.append("<br>");
		       								if (nations.containsKey(match.get(j).getChild("country2").getText()))
		       									bstr.append(escapeHtml(nations.get(match.get(j).getChild("country2").getText())));
		       								else
		       									bstr.append(escapeHtml(match.get(j).getChild("country2").getText()));
		                    				bstr.append("<br>");
		                    				bstr.append("<br>");
		                    			}
		                    		}catch (Exception e) {
		                    			e.printStackTrace();
		                    		}
		                    	}
		                    }
		                } catch (JDOMException e) {
		                    // Parse errors are raised by build before anything is appended, so
		                    // bstr stays empty and the body is blank.
		                    Element info = new Element("error");
		                    info.setText("Error getting match information");
		                    document.setRootElement(info);
		                }
                    } else {
                        Element info = new Element("info");
                        info.setText("No match information available");
                        document.setRootElement(info);
                    }
                } else {
                    Element info = new Element("info");
                    info.setText("No match information available");
                    document.setRootElement(info);
                }
            } else {
                Element info = new Element("info");
                info.setText("No match information available");
                document.setRootElement(info);
            }
			response.getWriter().println(bstr.toString());
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		}
		catch (IOException e) {
		}
	}

	/**
	 * The ampersand is replaced first; doing it later would turn the "&lt;" produced for "<" into
	 * "&amp;lt;". For example, "A&B <x>" becomes "A&amp;B &lt;x&gt;". A null input is returned
	 * unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
