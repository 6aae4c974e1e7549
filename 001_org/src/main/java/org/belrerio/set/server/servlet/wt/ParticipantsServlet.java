/*
 * Serves the current event's registered participants as a JSON:API document, either all of them or
 * just one when an id follows the servlet path. A single SQL query joins individual and team
 * entries for the event number from EventData. Each row becomes a Participant whose many name
 * variants are derived from the one stored name, plus an organization relationship built from the
 * club. The list is serialized with Gson and written to the response. Database resources are
 * released through ResourceManager2 whether the query succeeds or fails.
 */
package org.belrerio.set.server.servlet.wt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.sql.ResultSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.server.servlet.wt.beans.Organization;
import org.belrerio.set.server.servlet.wt.beans.Organizations;
import org.belrerio.set.server.servlet.wt.beans.Participant;
import org.belrerio.set.server.servlet.wt.beans.Participants;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.worker.DatabaseManager;

public class ParticipantsServlet extends HttpServlet{
	
	public static final String SERVLET_URL = "participants";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The JSON:API media type is set before any work, so error paths keep it too.
		response.setContentType("application/vnd.api+json;charset=UTF-8");
		response.setStatus(HttpServletResponse.SC_OK);
		try{
			ResultSet rs = null;
			// The first half reads individual entries and the second half reads team entries, both
			// filtered by the current event number. In the team half, the team id is returned as
			// knr, the team name as catteam and regdob as NULL, so both halves line up column by
			// column. Rows are sorted by category, nation, club, team and then name.
			String stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.checkokentry as checkokentry, nenn.checkcomentry as checkcomentry  , nam.wkfid as wkfid, '' as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, nenn.accprinted as accprinted, nenn.accprintedtime as accprintedtime, nenn.acccustom as acccustom, nenn.regdob as regdob, nenn.checkok as checkok, nenn.checkokmedical as checkokmedical  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, ver.vereinnr as vereinnr  FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkokentry as checkokentry, t.checkcomentry as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, t.accprinted as accprinted, t.accprintedtime as accprintedtime, t.acccustom as acccustom, NULL as regdob, t.checkok as checkok, t.checkokmedical as checkokmedical  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, ver.vereinnr as vereinnr  FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr  ORDER by kategorie, nation, verein, catteam, name  ";
			Participants participants = new Participants();
			String id ="";
			// A path such as "/123" yields the id "123"; with no path info the id stays empty and
			// every participant is returned.
			if(request.getPathInfo()!=null){
				id = request.getPathInfo().replace("/", "");

			}
			try {
				rs = DatabaseManager.queryResultSet(rs, stmtexport);
				// The cursor is rewound before reading, which needs a scrollable result set from
				// queryResultSet.
				rs.beforeFirst();
				// Reading stops at the first row whose first column, the name, is null, even if
				// more rows follow.
				while (rs.next() && rs.getString(1) != null) {
					String licensenumber = rs.getString("nnr");
					// The wkfid overrides nnr as the participant id whenever it is present, and
					// the requested id is matched against this value.
					if(rs.getString("wkfid")!=null)licensenumber = rs.getString("wkfid");
					// when an id is requested, only that participant is returned
					if(!id.equals("") && !(id.equals("") || id.equals(licensenumber)))continue;
					Participant participant = new Participant();
					participant.setId(licensenumber);
					participant.getAttributes().setLicenseNumber(rs.getString("wkfid"));
					// The given name is everything after the first space. When there is no space,
					// indexOf returns -1, so the start becomes 0 and the whole name is used. For
					// example, "Aaa Bbb Ccc" gives "Bbb Ccc".
					participant.getAttributes().setGivenName(NameCleaner.cleanSpacedName(rs.getString("name").substring(rs.getString("name").indexOf(' ')+1, rs.getString("name").length())).trim());
					// The family name is the text before the first space, or the whole name when
					// there is none. For example, "Aaa Bbb Ccc" gives "Aaa". The passport and
					// preferred names below repeat these two splits.
					participant.getAttributes().setFamilyName(NameCleaner.cleanSpacedName(rs.getString("name").indexOf(' ') < 0 ? rs.getString("name") : rs.getString("name").substring(0,rs.getString("name").indexOf(' '))).trim());
					participant.getAttributes().setPassportGivenName(NameCleaner.cleanSpacedName(rs.getString("name").substring(rs.getString("name").indexOf(' ')+1, rs.getString("name").length())).trim());
					participant.getAttributes().setPassportFamilyName(NameCleaner.cleanSpacedName(rs.getString("name").indexOf(' ') < 0 ? rs.getString("name") : rs.getString("name").substring(0,rs.getString("name").indexOf(' '))).trim());
					participant.getAttributes().setPreferredGivenName(NameCleaner.cleanSpacedName(rs.getString("name").substring(rs.getString("name").indexOf(' ')+1, rs.getString("name").length())).trim());
					participant.getAttributes().setPreferredFamilyName(NameCleaner.cleanSpacedName(rs.getString("name").indexOf(' ') < 0 ? rs.getString("name") : rs.getString("name").substring(0,rs.getString("name").indexOf(' '))).trim());
					participant.getAttributes().setPrintName(NameCleaner.cleanSpacedName(rs.getString("name")).trim());
					// Print, TV and scoreboard names use Athlete's formatting helpers on the raw
					// name, each cleaned and trimmed the same way.
					participant.getAttributes().setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(rs.getString("name"))).trim());
					participant.getAttributes().setTvName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(rs.getString("name"))).trim());
					participant.getAttributes().setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(rs.getString("name"))).trim());
					participant.getAttributes().setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(rs.getString("name"))).trim());
					participant.getAttributes().setScoreboardInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(rs.getString("name"))).trim());
					// Only "f" maps to FEMALE and every other value maps to MALE. A null sex value
					// throws here, which ends in the 500 response below.
					if(rs.getString("geschlecht").equals("f")){
						participant.getAttributes().setGender("FEMALE".toUpperCase());
					} else {
						participant.getAttributes().setGender("MALE".toUpperCase());
					}
					participant.getAttributes().setBirthDate(rs.getString("geburt"));
					participant.getAttributes().setMainRole("Athlete".toUpperCase());
					participant.getAttributes().setCountry(rs.getString("natkurz"));

					Organizations orgs = new Organizations();
					Organization org1 = new Organization();
					org1.setId(rs.getString("vereinnr"));
					// The club name is cut before its first "(" and trimmed. For example, "Club
					// Name (ABC)" becomes "Club Name".
					org1.getAttributes().setName((rs.getString("verein").indexOf("(") < 0 ? rs.getString("verein") : rs.getString("verein").substring(0, rs.getString("verein").indexOf("("))).trim());
					org1.getAttributes().setCountry(rs.getString("natkurz"));
					orgs.setData(org1);
					// Each participant carries exactly one organization, stored under the
					// "organization" relationship key.
					participant.getRelationships().put("organization", orgs);

					participants.getData().add(participant);
				}
				// Resources are closed here on success and in the catch below on failure, so both
				// paths release them.
				ResourceManager2.getInstance().closeAll();	
			} catch (Exception e) {
				e.printStackTrace();
				ResourceManager2.getInstance().closeAll();
				// A query or mapping failure answers 500 with no body, and the early return skips
				// serialization.
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}

			// serializeNulls keeps null attributes such as a missing license number as explicit
			// JSON nulls.
			Gson gson = new GsonBuilder().serializeNulls().create(); 
			String jsonstring = gson.toJson(participants);
			MainFrame.getInstance().getLogger3().info(request.getRequestURI());
			MainFrame.getInstance().getLogger3().info(jsonstring);
			// The JSON is logged before it is written. Any exception from here or the logger is
			// swallowed by the outer catch, so the 200 status set earlier stays.
			response.getWriter().println(jsonstring);
		}catch(Exception e)
		{
		}		
	}

	/**
	 * POST requests get an empty response with the container's default status.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
}
