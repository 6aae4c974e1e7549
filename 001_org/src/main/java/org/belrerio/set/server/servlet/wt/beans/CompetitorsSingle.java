/*
 * Loads one competitor of the current event from the database into a single Competitor bean. load
 * runs the same two-part entry query as Competitors, builds a Competitor from the first row that
 * passes the id filter, stores it in data, and stops. With an empty id that is simply the first
 * row in query order. Resources are released through ResourceManager2, and all exceptions are
 * swallowed, so on any failure or no match data keeps its previous value, initially an empty
 * Competitor.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.sql.ResultSet;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.NameCleaner;

public class CompetitorsSingle {

	/**
	 * Starts as an empty Competitor, so a caller gets an empty bean, not null, when nothing
	 * matches.
	 */
	Competitor data = new Competitor();

	public Competitor getData() {
		return data;
	}
	public void setData(Competitor data) {
		this.data = data;
	}

	/**
	 * A null id throws at the first equals check, and the outer catch leaves data as it was.
	 */
	public void load(String id) {

		ResultSet rs = null;

		try {
			// Individual and team entries are joined with UNION ALL under shared aliases; team
			// rows give t.teamid as knr and the team name as catteam. The ORDER BY decides which
			// row counts as first when no id is given.
			String stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.checkokentry as checkokentry, nenn.checkcomentry as checkcomentry " 
					+ " , nam.wkfid as wkfid, '' as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, nenn.accprinted as accprinted, nenn.accprintedtime as accprintedtime, nenn.acccustom as acccustom, nenn.regdob as regdob, nenn.checkok as checkok, nenn.checkokmedical as checkokmedical " 
					+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, nam.sonstiges as sonstiges, nenn.gesetzt as gesetzt, ver.vereinnr as vereinnr  "
					+ " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
					+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr "

					+ " UNION ALL "

					+ " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkokentry as checkokentry, t.checkcomentry as checkcomentry " 
					+ " , nam.wkfid as wkfid, nenn.mannschaft as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, t.accprinted as accprinted, t.accprintedtime as accprintedtime, t.acccustom as acccustom, NULL as regdob, t.checkok as checkok, t.checkokmedical as checkokmedical "
					+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, nam.sonstiges as sonstiges, nenn.gesetzt as gesetzt, ver.vereinnr as vereinnr  "
					+ " FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
					+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr "

					+ " ORDER by kategorie, nation, verein, catteam, name  "; 


			// The id never reaches the SQL; the loop compares it with each row's wkfid.
			if (!id.equals("")) {
				stmtexport = " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.checkokentry as checkokentry, nenn.checkcomentry as checkcomentry " 
						+ " , nam.wkfid as wkfid, '' as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, nenn.accprinted as accprinted, nenn.accprintedtime as accprintedtime, nenn.acccustom as acccustom, nenn.regdob as regdob, nenn.checkok as checkok, nenn.checkokmedical as checkokmedical "
						+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, nam.sonstiges as sonstiges, nenn.gesetzt as gesetzt, ver.vereinnr as vereinnr  "
						+ " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
						+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr "
						+ " UNION ALL "
						+ " select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkokentry as checkokentry, t.checkcomentry as checkcomentry " 
						+ " , nam.wkfid as wkfid, nenn.mannschaft as catteam, lv.kurz as lvkurz, nenn.time as nenntime, nam.passportid as passportid, nam.geburt as geburt, t.accprinted as accprinted, t.accprintedtime as accprintedtime, t.acccustom as acccustom, NULL as regdob, t.checkok as checkok, t.checkokmedical as checkokmedical "
						+ " , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam, nam.sonstiges as sonstiges, nenn.gesetzt as gesetzt, ver.vereinnr as vereinnr  "
						+ " FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat "
						+ " WHERE nenn.vernr='"+EventData.getInstance().getNumber() + "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr"
						+ " ORDER by kategorie, nation, verein, catteam, name  "; 
			}

			try {

				// If the result set is not scrollable, beforeFirst throws and data stays
				// unchanged.
				rs = DatabaseManager.queryResultSet(rs, stmtexport);
				rs.beforeFirst();
				while (rs.next()) {

					// A null name in column 1 ends the search, so later rows are never checked.
					if (rs.getString(1)==null) break;

					// The WKF id, when present, is used as licence number instead of nnr
					String licensenumber = rs.getString("nnr");
					if (rs.getString("wkfid")!=null) licensenumber = rs.getString("wkfid");
					// Matching uses wkfid only: a person whose wkfid is null cannot be found by
					// id, even though nnr then becomes the competitor id.
					if ((id!=null) && (!id.equals(""))) {
						if ((id!=null) && (!id.equals("")) && (!id.equals(rs.getString("wkfid")))) continue;
					}

					// Built only for the row that is kept, since the loop breaks right after
					// storing it.
					Competitor competitor = new Competitor();
					competitor.setId(licensenumber);

					//Attributes
					competitor.getAttributes().setCompetitorType('A');
					// Name variants run through Athlete formatting, NameCleaner and trim; TV and
					// scoreboard reuse first-name-surname, and print-initial and
					// scoreboard-initial reuse surname-initial.
					competitor.getAttributes().setPrintName(NameCleaner.cleanSpacedName(rs.getString("name") ).trim());
					competitor.getAttributes().setPrintInitialName( NameCleaner.cleanSpacedName(  Athlete.formatSurnameInitial(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setTvName( NameCleaner.cleanSpacedName(  Athlete.formatFirstNameSurname(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setTvInitialName( NameCleaner.cleanSpacedName(  Athlete.formatInitialSurname(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setScoreboardName( NameCleaner.cleanSpacedName(  Athlete.formatFirstNameSurname(rs.getString("name")) ).trim() );

					competitor.getAttributes().setScoreboardInitialName( NameCleaner.cleanSpacedName(  Athlete.formatSurnameInitial(rs.getString("name")) ).trim() );					

					competitor.getAttributes().setCountry(rs.getString("natkurz"));
					// sonstiges "5" gives rank 5; zero, negative, null or non-numeric values leave
					// rank null and the exception is ignored.
					try {
						int rank = 0;
						rank = Integer.parseInt(rs.getString("sonstiges"));
						if (rank>0) competitor.getAttributes().setRank(rank);
					} catch (Exception e) {	}
					// The same rule applies to seed from gesetzt.
					try {
						int seeded = 0;
						seeded = Integer.parseInt(rs.getString("gesetzt"));
						if (seeded>0) competitor.getAttributes().setSeed(seeded);
					} catch (Exception e) {	}

					//Relationship: Organization
					Organizations orgs = new Organizations();
					Organization org1 = new Organization();
					org1.setId(rs.getString("vereinnr"));
					// Text before the first "(" of the club name. With no "(" the whole name is
					// kept.
					String verein = rs.getString("verein");
					// A null club name throws here; the catch ends the load before data is set, so
					// data keeps its old value.
					int paren = verein.indexOf("(");
					org1.getAttributes().setName((paren >= 0 ? verein.substring(0, paren) : verein).trim());
					org1.getAttributes().setCountry(rs.getString("natkurz"));
					orgs.setData(org1);
					competitor.getRelationships().put("organization",orgs);

					//Relationship: Participants
					Participants participants = new Participants();
					Participant pp = new Participant();
					// The competitor's licence number doubles as its single participant id.
					pp.setId(competitor.getId());
					participants.getData().add(pp);
					competitor.getRelationships().put("participants",participants);

					//Relationship: Event
					EventsSingle events = new EventsSingle();
					Event event = new Event();
					// Category number for individual rows, team id for team rows.
					event.setId(rs.getString("knr"));
					events.setData(event);
					// Relationships are stored by string key, so anything that reads them depends
					// on "organization", "participants" and "events".
					competitor.getRelationships().put("events",events);

					//Add to data
					this.setData(competitor);

					// Stops at the first accepted row. With an empty id that is the first row by
					// category, nation, club, team and name; with an id it is the first of
					// possibly several entries sharing that wkfid.
					break;
				}

			}catch(Exception e1) {
			} finally {
				// Runs whether or not the loop throws.
				ResourceManager2.getInstance().closeAll();
			}

		}catch(Exception e) {}
	}
}
