/*
 * Renders an HTML page showing one category's draw as images, for the event that is currently
 * loaded. doGet writes the head, the styles and a logo. If an event is loaded, it then writes an
 * event card and, when a positive catid parameter is given, a card for each generated image. The
 * exporters chosen for the category all receive the same imageUrls list, and the page reads each
 * entry as a pair of title and file path. doPost only sets the content type and status and writes
 * no body.
 */
package org.belrerio.set.server.servlet.display;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawSheetExporter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.mode.punkte.auslosung.export.TableExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

public class DrawHtmlServlet extends HttpServlet {

	public static final String INFO_DRAW_HTML_PATH = "info_draw_html";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);

		writeDrawHtml(response, request);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		response.setContentType("text/html");
		response.setStatus(HttpServletResponse.SC_OK);
	}

	/**
	 * Builds the whole page by writing to the response line by line; an IOException from the
	 * writer is caught and printed, which can end the page early without reaching the caller.
	 */
	private void writeDrawHtml(HttpServletResponse response, HttpServletRequest request) {

		try {
			response.getWriter().println("<html>");
			response.getWriter().println("<head>");
			response.getWriter().println("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			// The refresh tag makes the browser reload every 5 seconds, and each reload runs the
			// image generation below again.
			response.getWriter().println("<meta http-equiv=\"refresh\" content=\"5\">");
			response.getWriter().println("<title>Intranet</title>");
			response.getWriter().println("<style type=\"text/css\">");

			response.getWriter().println("body { background:#000000; color:#ffffff; font-family: Helvetica,Arial,sans-serif;font-size: 14px;margin: 10px;padding: 0;text-align: center;background-image: url(images/award-cermony/award-bg-9.jpg);background-repeat: no-repeat;background-position: center center;background-attachment: fixed;background-size: cover;}");
			response.getWriter().println(".card { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: left; margin-left: auto; margin-right: auto; margin-bottom: 30px;}");
			response.getWriter().println(".card:hover { box-shadow: 0 8px 16px 0 rgba(209,210,255,0.7);}");
			response.getWriter().println(".container {  padding: 2px 16px;}");
			response.getWriter().println(".card2 { color:#ffffff; box-shadow: 0 4px 8px 0 rgba(0,0,0,0.2); transition: 0.3s;  background:rgba(255,255,255,0.1);text-align: center; margin-left: auto; margin-right: auto; margin-bottom: 30px; overflow:atuo;}");
			response.getWriter().println("img {  max-width:100%;height: auto;}");
			// Images inside imageContainer are capped at 1024px wide, while the general img rule
			// keeps them within their container's width.
			response.getWriter().println(".imageContainer > img { max-width: 1024px; height: auto;}");
			response.getWriter().println(".centered {margin: auto;width: 100%;}");
			response.getWriter().println("a { color:#ffffff;text-decoration:none}");
			response.getWriter().println("a:hover { color: rgba(168,170,255,1); }");
			response.getWriter().println("</style>");
			response.getWriter().println("</head>");
			response.getWriter().println("<body>");
			response.getWriter().println("<div class=\"centered\">");
			response.getWriter().println("<img src=\"images/sportdata-logo-klein.png\" border=\"0\">");
			response.getWriter().println("</div>");

			// Without a loaded event with a positive number, only the logo and the closing tags
			// are written.
			if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
				response.getWriter().println("<div class=\"card2\">");
				response.getWriter().println("<div class=\"container\">");
				response.getWriter().println("<h2>" + EventData.getInstance().getDesignation() + "</h2>");
				response.getWriter().println("<p>" + EventData.getInstance().getStartDate() + "</p>");
				// The event card shows the designation, the start date and the license holder
				// taken from LicenseUtils.
				response.getWriter().println("<p>" + LicenseUtils.getLicenseHolder() + "</p>");
				response.getWriter().println("</div>");
				response.getWriter().println("</div>");

				// catid stays 0 when the parameter is missing or is not a number, because parseInt
				// throws NumberFormatException in both cases (null included) and the catch only
				// prints it; 0 then skips the category section.
				int catid = 0;
				try {
					catid = Integer.parseInt(request.getParameter("catid"));
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}

				if (catid > 0) {
					// The category is found by number through CategoryDao3, and its settings are
					// then loaded through CategoryDao2 using the number that lookup returns.
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
					ArrayList<ArrayList<String>> imageUrls = new ArrayList<>();
					// A getRoundRobin() of exactly 5 takes the TableExporter branch below; every
					// other value goes through the draw exporters.
					if (catev.getRoundRobin() != 5) {
						// If ResultQueries2 reports data for the category, pool images are
						// generated first, followed by optional images for saved pool results,
						// consolation pools and double-elimination entries, each gated by its own
						// check; otherwise only draw sheets are exported.
						if (ResultQueries2.hasCategoryData(cat)) {
							// Each exporter receives the event's designation and start date, a
							// count of 1 matching a one-element array with the category name, the
							// current draw option, the format "png" and the folder "temp".
							CategoryImageGenerator.generateImages(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{cat.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);

							if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
								PoolWinnerImages.generatePoolWinners(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{cat.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);
							}

							if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
								// Consolation pool ids are converted to strings for
								// RepechageExporter, and an empty id list skips that export.
								ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
								if (trostids.size() > 0) {
									String[] ids = new String[trostids.size()];
									for (int i1 = 0; i1 < trostids.size(); i1++) {
										// The id's decimal text is stored, so 42 becomes "42".
										ids[i1] = "" + String.valueOf(trostids.get(i1));
									}
									RepechageExporter.exportAllDraws(ids, DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);
								}
							}

							if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
								DoubleEliminationDrawExporter.exportDoubleElimination(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{cat.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);
							}

						} else {
							DrawSheetExporter.exportDrawSheets(EventData.getInstance().getDesignationAndStartDate(), 1, new String[]{cat.getCategoryName()}, DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);
						}
					} else {
						TableExporter.exportCategory(EventData.getInstance().getDesignationAndStartDate(), 1, cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), "png", "temp",imageUrls);
					}

					// The category name card is written before the image cards, whichever
					// exporters ran.
					response.getWriter().println("<div class=\"card2\">");
					response.getWriter().println("<div class=\"container\">");
					response.getWriter().println("<h3>" + cat.getCategoryName() + "</h3>");
					response.getWriter().println("</div>");
					response.getWriter().println("</div>");

					// Cards follow the order of the entries in imageUrls; element 0 of each entry
					// is used as the heading and element 1 as the file path.
					for (int idx = 0; idx < imageUrls.size(); idx++) {
						response.getWriter().println("<div class=\"card2\">");
						response.getWriter().println("<div class=\"container\">");
						response.getWriter().println("<h4>" + imageUrls.get(idx).get(0) + "</h4>");
						response.getWriter().println("<div class=\"centered\">");
						response.getWriter().println("<div class=\"imageContainer\">");
						// The src keeps only the part of the path from the first "temp" onward, so
						// /data/app/temp/pool1.png becomes temp/pool1.png, a URL relative to this
						// page.
						response.getWriter().println("<img src=\"" + imageUrls.get(idx).get(1).substring(imageUrls.get(idx).get(1).indexOf("temp"), imageUrls.get(idx).get(1).length()) + "\" border=\"0\" >");
						response.getWriter().println("</div>");
						response.getWriter().println("</div>");
						response.getWriter().println("</div>");
						response.getWriter().println("</div>");
					}
				}
			}

			// The closing tags are written in every case, including when no event or no category
			// was shown.
			response.getWriter().println("</body>");
			response.getWriter().println("</html>");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
