/*
 * Builds an embedded Jetty server from two fixed tables that pair request paths with servlet class
 * names, loading each class by reflection, so that a class that cannot be loaded costs one log
 * line instead of the whole server. start() creates the connectors, then the three contexts /set,
 * /ovr and /, puts them in one handler collection and starts Jetty. stop() and the getters work on
 * fields that only start() fills, so before start() they see null. Static files come from the
 * process's working directory through Jetty's DefaultServlet with directory listings off. Messages
 * go to the main frame's logger, or to standard output when that call fails.
 */
package org.belrerio.set.server.servlet;

import java.io.File;

import javax.servlet.Servlet;

import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

/**
 * The program's web server: Jetty with the context /set (info pages, draws, results, next fights,
 * TV graphics JSON, timekeeper pages, judges' scoring apps, access control, scoreboard store,
 * video review), the context /ovr (WT OVR JSON:API) and the static folders images/ and js/ of the
 * working directory. Each servlet stands under the path that the program's links and the
 * servlet's own redirects use. The contexts sit in a ContextHandlerCollection, so that the point
 * panels can add their own handlers to the running server (getWebServer()).
 */
public class WebServer {

	/** The keystore of the secure connector (the one the Sports-ID websocket server uses). */
	public static final String KEYSTORE = "keystore/jetty.store";

	/**
	 * Shared prefix of every class name in both tables; for example P + "servlet.wt.EventsServlet"
	 * becomes the fully qualified name org.belrerio.set.server.servlet.wt.EventsServlet, which is
	 * the string register() hands to Class.forName.
	 */
	private static final String P = "org.belrerio.set.server.";

	/** Paths of the context /set and their servlets. */
	static final String[][] SET_SERVLETS = {
		// info pages (display)
		{ "/info", P + "servlet.display.InfoServlet" },
		{ "/info_categories", P + "servlet.display.CategoriesServlet" },
		{ "/info_clubentries", P + "servlet.display.ClubEntriesServlet" },
		{ "/info_draw_xml_json", P + "servlet.display.DrawXmlJsonServlet" },
		{ "/info_drawrecord_xml_json", P + "servlet.display.DrawRecordXmlJsonServlet" },
		{ "/info_draw_html", P + "servlet.display.DrawHtmlServlet" },
		{ "/info_results", P + "servlet.display.ResultsServlet" },
		{ "/info_results_html", P + "servlet.display.ResultsPageServlet" },
		{ "/info_dtm", P + "servlet.display.DtmServlet" },
		{ "/info_dtm_html", P + "servlet.display.DtmHtmlServlet" },
		{ "/info_dtmlive", P + "servlet.display.DtmLiveServlet" },
		{ "/properties", P + "servlet.display.PropertiesServlet" },
		{ "/log", P + "servlet.display.LogServlet" },
		{ "/info_nextfights", P + "servlet.display.NextFightsXmlServlet" },
		{ "/info_nextfights_html", P + "servlet.display.NextFightsPageServlet" },
		{ "/info_nextfights_txt", P + "servlet.display.NextFightsServlet" },
		{ "/info_pointscoreobserver_html", P + "servlet.display.PointScoreObserverServlet" },
		{ "/pss", P + "servlet.display.PssSenderServlet" },
		{ "/matchcallertatami", P + "servlet.display.MatchCallerServlet2" },
		// TV graphics (JSON)
		{ "/tvgraphics/categories", P + "servlet.tvgraphics.TVCategoriesServlet" },
		{ "/tvgraphics/competitorinfo", P + "servlet.tvgraphics.TVCompetitorInfoServlet" },
		{ "/tvgraphics/eventdetails", P + "servlet.tvgraphics.TVEventsServlet" },
		{ "/tvgraphics/leagueinfo", P + "servlet.tvgraphics.TVLeagueInfoServlet" },
		{ "/tvgraphics/matchinfo", P + "servlet.tvgraphics.TVMatchesInfoServlet" },
		{ "/tvgraphics/matchscheduleofday", P + "servlet.tvgraphics.TVMatchesServlet" },
		{ "/tvgraphics/medals", P + "servlet.tvgraphics.TVMedalsServlet" },
		{ "/tvgraphics/medalsall", P + "servlet.tvgraphics.TVMedalsAllServlet" },
		{ "/tvgraphics/medaltable", P + "servlet.tvgraphics.TVMedalTableServlet" },
		{ "/tvgraphics/poolstanding", P + "servlet.tvgraphics.TVPoolstandingServlet" },
		{ "/tvgraphics/ringannouncer", P + "servlet.tvgraphics.TVRingAccouncerServlet" },
		{ "/tvgraphics/roadtofinal", P + "servlet.tvgraphics.TVRoadToFinalServlet" },
		{ "/tvgraphics/scheduleofday", P + "servlet.tvgraphics.TVScheduleOfDayServelt" },
		{ "/tvgraphics/sessionresults", P + "servlet.tvgraphics.TVSessionResultsServlet" },
		{ "/tvgraphics/teaminfo", P + "servlet.tvgraphics.TVTeamInfoServlet" },
		// timekeeper pages
		{ "/timekeeper_bjj", P + "servlet.timekeeper.TimekeeperServlet" },
		{ "/timekeeper_uww", P + "servlet.timekeeper.TimekeeperServlet2" },
		{ "/timekeeper_generic", P + "servlet.timekeeper.TimekeeperServlet3" },
		{ "/timekeeper_is", P + "servlet.timekeeper.TimekeeperServlet4" },
		{ "/timekeeper_itf", P + "servlet.timekeeper.TimekeeperServlet5" },
		{ "/timekeeper_jjfs", P + "servlet.timekeeper.TimekeeperServlet6" },
		{ "/timekeeper_judo", P + "servlet.timekeeper.TimekeeperServlet7" },
		{ "/timekeeper_ksisas", P + "servlet.timekeeper.TimekeeperServlet8" },
		{ "/timekeeper_kyokushin", P + "servlet.timekeeper.TimekeeperServlet9" },
		{ "/timekeeper_sambo", P + "servlet.timekeeper.TimekeeperServlet10" },
		{ "/timekeeper_sanda", P + "servlet.timekeeper.TimekeeperServlet11" },
		{ "/timekeeper10sec_sanda", P + "servlet.timekeeper.TimekeeperServlet12" },
		{ "/timekeeper_wako", P + "servlet.timekeeper.TimekeeperServlet13" },
		{ "/timekeeper_wkf", P + "servlet.timekeeper.TimekeeperServlet14" },
		{ "/timekeeper_kurash", P + "servlet.timekeeper.TimekeeperPageServlet" },
		{ "/timekeeper_itfps", P + "servlet.timekeeper.TimekeeperItfpsServlet" },
		{ "/timekeeper_boxing", P + "servlet.timekeeper.BoxingTimekeeperServlet" },
		{ "/timekeeper_contactjj", P + "servlet.timekeeper.ContactTimekeeperServlet" },
		{ "/timekeeper_kabaddi", P + "servlet.timekeeper.KabaddiTimekeeperServlet" },
		{ "/timekeeper2_kabaddi", P + "servlet.timekeeper.KabaddiTimekeeperServlet2" },
		{ "/timekeeper_wakolc", P + "servlet.timekeeper.WakolcTimekeeperServlet" },
		{ "/clock", P + "servlet.timekeeper.ClockServlet" },
		{ "/statistics_sanda", P + "servlet.statistics.SandaStatisticsServlet" },
		// judges' scoring apps: WKF kata
		{ "/sc_wkf_kata_pair", P + "servlet.scoring.kata.KataPairing2022Servlet" },
		{ "/sc_wkf_kata_score", P + "servlet.scoring.kata.KataScoreServlet" },
		{ "/sc_wkf_kata_pair_2023", P + "servlet.scoring.kata.KataPairing2023Servlet" },
		{ "/sc_wkf_kata_score_2023", P + "servlet.scoring.kata.KataScoreServlet2" },
		{ "/sc_wkf_kata_para_pair", P + "servlet.kata.pairing.PairingServlet" },
		{ "/sc_wkf_kata_para_score", P + "servlet.kata.pairing.ParaKataScoreServlet" },
		{ "/scoringKataapp", P + "servlet.kata.ScoringServlet2" },
		{ "/scoringCheckStatusKataapp", P + "servlet.kata.CheckStatusServlet" },
		// ITKF kata
		{ "/sc_itkf_kata_pair", P + "servlet.kata2.KataPairServlet" },
		{ "/sc_itkf_kata_score", P + "servlet.kata2.KataScoreServlet" },
		{ "/sc_itkf_synchronized_kata_pair", P + "servlet.kata2.SynchronizedKataPairServlet" },
		{ "/sc_itkf_synchronized_kata_score", P + "servlet.kata2.ItkfSynchronizedKataScoreServlet" },
		{ "/sc_itkf_synchronized_kata_application_pair", P + "servlet.kata2.SynchronizedKataPairServlet2" },
		{ "/sc_itkf_synchronized_kata_application_score", P + "servlet.kata2.SyncKataScoreServlet" },
		// WT poomsae
		{ "/sc_wtpoomsae_recognized_pair", P + "servlet.pairing.PairingCheckServlet" },
		{ "/sc_wtpoomsae_recognized_score", P + "servlet.pairing.RecognizedScoreServlet" },
		{ "/sc_wtpoomsae_recognized_score_sts", P + "servlet.pairing.RecognizedScoreServlet2" },
		{ "/sc_wtpoomsae_freestyle_pair", P + "servlet.pairing.PairingServlet" },
		{ "/sc_wtpoomsae_freestyle_score", P + "servlet.pairing.FreestyleScoringServlet" },
		// JJIF duo
		{ "/sc_jjif_duo_pair_2023", P + "servlet.jjif.DuoPairingServlet" },
		{ "/sc_jjif_duo_score_2023", P + "servlet.jjif.JjifDuoScoreServlet" },
		{ "/sc_jjif_duo_score_live_2023", P + "servlet.jjif.LiveScoreServlet" },
		{ "/sc_jjif_duo_score_observer_update_2023", P + "servlet.jjif.ObserverScoreServlet" },
		{ "/sc_jjif_duo_pair_2024", P + "servlet.jjif.scoring.PairingServlet" },
		{ "/sc_jjif_duo_score_vr_2024", P + "servlet.jjif.scoring.JjifDuoScoreServlet" },
		{ "/sc_jjif_duo_pair_2026", P + "servlet.jjifduo.PairingCheckServlet" },
		{ "/sc_jjif_duo_score_vr_2026", P + "servlet.jjifduo.JjifDuoVrScoreServlet" },
		// duo show, vote
		{ "/sc_duoshow_pair", P + "servlet.duoshow.DuoShowPairServlet" },
		{ "/sc_duoshow_score", P + "servlet.duoshow.ScoreServlet" },
		{ "/sc_vote_pair", P + "servlet.vote.VotePairServlet" },
		{ "/sc_vote_score", P + "servlet.vote.VoteScoreServlet" },
		// IWUF taolu
		{ "/sc_iwuf_taolu_pair_1", P + "servlet.taolu.score.TaoluPairServlet" },
		{ "/sc_iwuf_taolu_score_a1", P + "servlet.taolu.score.IwufTaoluScoreServlet" },
		{ "/sc_iwuf_taolu_score_b1", P + "servlet.taolu.score.TaoluScoreServlet" },
		{ "/sc_iwuf_taolu_score_c1", P + "servlet.taolu.score.TaoluScoreServlet2" },
		{ "/sc_iwuf_taolu_score_hj", P + "servlet.taolu.score.TaoluScoreServlet3" },
		{ "/sc_iwuf_taolu_score_ri", P + "servlet.taolu.score.TaoluScoringServlet" },
		{ "/sc_iwuf_taolu_score_a1_live", P + "servlet.taolu.score.IwufTaoluScoreLiveServlet" },
		{ "/sc_iwuf_taolu_score_b1_live", P + "servlet.taolu.score.TaoluB1ScoreSubmit" },
		{ "/sc_iwuf_taolu_score_c1_live", P + "servlet.taolu.score.TaoluLiveScoreServlet" },
		{ "/sc_iwuf_taolu_score_ri_live", P + "servlet.taolu.score.TaoluScoreServlet4" },
		{ "/sc_iwuf_taolu_score_a1_live_update", P + "servlet.taolu.score.TaoluAScoreLiveUpdate" },
		{ "/sc_iwuf_taolu_score_b1_live_update", P + "servlet.taolu.score.TaoluBScoreLiveUpdate" },
		{ "/sc_iwuf_taolu_score_c1_live_update", P + "servlet.taolu.score.IwufTaoluScoreC1LiveUpdateServlet" },
		{ "/sc_iwuf_taolu_score_hj_live_update", P + "servlet.taolu.score.IwufTaoluScoreHjLiveUpdateServlet" },
		{ "/sc_iwuf_taolu_score_ri_live_update", P + "servlet.taolu.score.TaoluScoreLiveServlet" },
		{ "/sc_iwuf_taolu_score_name_live_update", P + "servlet.taolu.score.IwufTaoluScoreNameLiveUpdateServlet" },
		{ "/iwuf_observer", P + "servlet.taolu.score.ObserverServlet" },
		// access control, coach tracking
		{ "/accesscontrol", P + "servlet.accesscontrol.AccessControlServlet" },
		{ "/accesscontrol_custom", P + "servlet.accesscontrol.ScanResultServlet" },
		{ "/coachtracking", P + "servlet.accesscontrol.AccessControlServlet2" },
		// match comments, owlcms, scoreboard store
		{ "/matchcomment", P + "servlet.comment.MatchCommentServlet" },
		{ "/owlcms/*", P + "servlet.owlcms.OwlcmsServlet" },
		{ "/scoreboard_backend", P + "servlet.scoreboard.ScoreboardServlet" },
		// video review
		{ "/videoreview", P + "videoreview.VideoReviewServlet" },
		{ "/videoreview_result", P + "videoreview.VideoReviewServlet2" },
		{ "/fightinfo_vr_txt", P + "videoreview.FightInfoServlet" },
	};

	/** Paths of the context /ovr (WT OVR JSON:API) and their servlets. */
	static final String[][] OVR_SERVLETS = {
		{ "/events/*", P + "servlet.wt.EventsServlet" },
		{ "/sessions/*", P + "servlet.wt.SessionsServlet" },
		{ "/competitors/*", P + "servlet.wt.CompetitorsServlet" },
		{ "/participants/*", P + "servlet.wt.ParticipantsServlet" },
		{ "/status/*", P + "servlet.wt.StatusServlet" },
		{ "/matches/*", P + "servlet.wt.MatchesServlet" },
		{ "/matches_remote_action/*", P + "servlet.wt.WTRemoteMatchInfoServlet" },
		{ "/matches_remote_result/*", P + "servlet.wt.WTRemoteMatchResultServlet" },
	};

	/**
	 * Both ports are fixed at construction and read only by start(), so serving on other ports
	 * needs a new WebServer.
	 */
	private final int httpPort;
	private final int httpsPort;
	/**
	 * Assigned by start(); stop() halts it but keeps the reference, so getServer() still returns
	 * the stopped instance afterwards.
	 */
	private Server server;
	/**
	 * Kept after start() so that callers can add servlets to /set while the server runs; null
	 * until start() has run.
	 */
	private ServletContextHandler setContext;
	private ServletContextHandler ovrContext;

	public WebServer(int httpPort, int httpsPort) {
		this.httpPort = httpPort;
		this.httpsPort = httpsPort;
	}

	/**
	 * Builds and starts the server: HTTP on httpPort, HTTPS on httpsPort when the keystore exists.
	 * A servlet whose class is not in the build is left out and logged.
	 */
	public Server start() throws Exception {
		// A fresh Server replaces the field on every call, so call stop() before calling start() a
		// second time.
		server = new Server();

		// The plain HTTP connector is added whether or not the keystore exists.
		ServerConnector http = new ServerConnector(server);
		http.setPort(httpPort);
		server.addConnector(http);

		// The relative path resolves against the working directory; when the file is missing, only
		// HTTP is served.
		if (new File(KEYSTORE).exists()) {
			// Keystore password and key manager password both come from the same AppSettings
			// value.
			SslContextFactory sslContextFactory = new SslContextFactory(KEYSTORE);
			sslContextFactory.setKeyStorePassword(AppSettings.getSetJettyKeystorePassword());
			sslContextFactory.setKeyManagerPassword(AppSettings.getSetJettyKeystorePassword());
			// Clients are never asked for a certificate.
			sslContextFactory.setNeedClientAuth(false);
			HttpConfiguration httpsConf = new HttpConfiguration();
			// Marks httpsPort as the secure port in the configuration that the HTTPS connector's
			// HTTP layer uses.
			httpsConf.setSecurePort(httpsPort);
			// Order matters: the SSL factory comes first and hands the decrypted "http/1.1" stream
			// to the HttpConnectionFactory behind it.
			ServerConnector https = new ServerConnector(server, new ConnectionFactory[] {
				new SslConnectionFactory(sslContextFactory, "http/1.1"),
				new HttpConnectionFactory(httpsConf) });
			https.setPort(httpsPort);
			server.addConnector(https);
		} else {
			// Only the missing HTTPS port is logged; startup goes on with HTTP alone.
			log("Webserver: no " + KEYSTORE + ", HTTPS port " + httpsPort + " not opened");
		}

		// The SESSIONS flag gives servlets under /set HttpSession support.
		setContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
		setContext.setContextPath("/set");
		// The absolute working directory is the base for the static servlets of this context; a
		// request for /set/js/app.js is looked up as ./js/app.js.
		setContext.setResourceBase(new File(".").getAbsolutePath());
		// Table servlets are added before the static mappings; any table entry that fails to load
		// is skipped and logged, and the rest still register.
		register(setContext, SET_SERVLETS);
		// photos of athletes, coaches, referees and officials: /set/photos/<sport>/<db mode>/…
		setContext.addServlet(staticFiles(), "/photos/*");
		// scripts and images the pages of /set link as js/… and images/… (e.g. the timekeeper pages)
		setContext.addServlet(staticFiles(), "/js/*");
		// staticFiles() builds a separate holder for each mapping, so each of the three paths gets
		// its own DefaultServlet instance.
		setContext.addServlet(staticFiles(), "/images/*");

		// /ovr also gets sessions, but it has no resource base and no static file servlets.
		ovrContext = new ServletContextHandler(ServletContextHandler.SESSIONS);
		ovrContext.setContextPath("/ovr");
		register(ovrContext, OVR_SERVLETS);

		// images and scripts the pages link as ../images/… and ../js/…
		ServletContextHandler rootContext = new ServletContextHandler();
		// Context path "/" catches requests that neither /set nor /ovr match, because the
		// collection picks the longest matching context path: /set/info goes to setContext,
		// /images/logo.png comes here.
		rootContext.setContextPath("/");
		// Same base as /set, so /images/a.png and /set/images/a.png both serve ./images/a.png.
		rootContext.setResourceBase(new File(".").getAbsolutePath());
		rootContext.addServlet(staticFiles(), "/images/*");
		rootContext.addServlet(staticFiles(), "/js/*");

		// A ContextHandlerCollection can take added handlers while the server runs.
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		contexts.addHandler(setContext);
		contexts.addHandler(ovrContext);
		contexts.addHandler(rootContext);
		// The collection becomes the server's only handler, so a request matching none of the
		// three contexts gets Jetty's default not-found reply.
		server.setHandler(contexts);

		// Failures here, such as a port already in use, propagate out of start() before the
		// success message is logged.
		server.start();
		// Only the HTTP port is named, even when HTTPS was opened as well.
		log("Webserver started on port " + httpPort);
		// The same object that getServer() returns afterwards.
		return server;
	}

	/**
	 * Safe to call before start(): with no server it does nothing and logs nothing.
	 */
	public void stop() throws Exception {
		if (server != null) {
			server.stop();
			log("Webserver stopped");
		}
	}

	/**
	 * Null until start() has run.
	 */
	public Server getServer() {
		return server;
	}

	/** The context /set, where further servlets can be added while the server runs. */
	public ServletContextHandler getSetContext() {
		return setContext;
	}

	/**
	 * Null until start() has run; like /set, it can take more servlets later.
	 */
	public ServletContextHandler getOvrContext() {
		return ovrContext;
	}

	/**
	 * Class.forName yields Class<?>, and the cast to a Servlet class is not checked when it is
	 * made.
	 */
	@SuppressWarnings("unchecked")
	private void register(ServletContextHandler context, String[][] servlets) {
		// Entries are registered in table order, each entry as a {path, class name} pair.
		for (String[] entry : servlets) {
			try {
				// Loads and initialises the class; a missing class throws ClassNotFoundException,
				// and errors from static initialisation are caught too, because the catch takes
				// any Throwable.
				Class<?> c = Class.forName(entry[1]);
				context.addServlet((Class<? extends Servlet>) c, entry[0]);
			} catch (Throwable t) {
				// The logged path joins the context path and the entry path, for example "/set" +
				// "/info" gives "/set/info".
				log("Webserver: " + context.getContextPath() + entry[0] + " not registered (" + entry[1] + " not in the build)");
			}
		}
	}

	/**
	 * Each call returns a new holder; callers must not share one holder across mappings.
	 */
	private static ServletHolder staticFiles() {
		ServletHolder holder = new ServletHolder(DefaultServlet.class);
		// Turns off directory listings, so a request for a folder under js/ or images/ lists
		// nothing.
		holder.setInitParameter("dirAllowed", "false");
		return holder;
	}

	private static void log(String text) {
		try {
			// The main frame is looked up on every call, not cached.
			MainFrame.getInstance().getLogger().info(text);
		} catch (Throwable t) {
			// Any Throwable from the lookup or the logging call, including one raised during
			// server startup, sends the text to standard output instead.
			System.out.println(text);
		}
	}
}
