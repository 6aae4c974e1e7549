/*
 * Loads every competitor entry of the current event from the database into a list of Competitor
 * beans. load runs one SQL query that joins individual entries with team entries for the event
 * number held by EventData. It turns each row into a Competitor with name variants, country, rank
 * and seed, plus organization, participant and event relationships. A non-empty id keeps only rows
 * whose wkfid equals it. Database resources are released through ResourceManager2 after reading,
 * and every exception is swallowed, so data may hold only the rows read before a failure.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.NameCleaner;

public class Competitors {

	/**
	 * load appends to this list without clearing it, so a second call adds the same rows again.
	 */
	Collection<Competitor> data = new ArrayList<>();

	public Collection<Competitor> getData() {
		return data;
	}
	public void setData(Collection<Competitor> data) {
		this.data = data;
	}

	/**
	 * A null id throws at the first equals check; the outer catch swallows it and data is left
	 * unchanged.
	 */
	public void load(String id) {

		ResultSet rs = null;

		try {
			// Two SELECTs with identical column aliases are joined by UNION ALL: the first reads
			// individual entries with knr from kategorie, the second reads team entries with knr
			// taken from t.teamid, catteam from nenn.mannschaft and regdob NULL. The event number
			// is placed inside quotes in the text. The aliases must match the getString names used
			// in the loop.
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


			// The id is not put into the SQL; rows are matched to it one by one in the loop.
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

				// beforeFirst needs a scrollable result set; if it throws, the catch below ends
				// the load with nothing added.
				rs = DatabaseManager.queryResultSet(rs, stmtexport);
				rs.beforeFirst();
				while (rs.next()) {

					// A null first column (the name) stops reading all remaining rows, not just
					// this one, which also guarantees a non-null name further down.
					if (rs.getString(1)==null) break;

					// The WKF id, when present, is used as licence number instead of nnr
					String licensenumber = rs.getString("nnr");
					if (rs.getString("wkfid")!=null) licensenumber = rs.getString("wkfid");
					// The filter compares id with wkfid, not with the licence number chosen above,
					// so a row with a null wkfid never matches. For id "123" only rows whose wkfid
					// is "123" go on.
					if ((id!=null) && (!id.equals(""))) {
						if ((id!=null) && (!id.equals("")) && (!id.equals(rs.getString("wkfid")))) continue;
					}

					// One Competitor per row, so a person entered in several categories or teams
					// appears several times with the same id.
					Competitor competitor = new Competitor();
					competitor.setId(licensenumber);

					//Attributes
					competitor.getAttributes().setCompetitorType('A');
					// Each variant formats the raw name through Athlete, then NameCleaner, then
					// trims; TV and scoreboard names share formatFirstNameSurname, and
					// print-initial and scoreboard-initial names share formatSurnameInitial.
					competitor.getAttributes().setPrintName(NameCleaner.cleanSpacedName(rs.getString("name") ).trim());
					competitor.getAttributes().setPrintInitialName( NameCleaner.cleanSpacedName(  Athlete.formatSurnameInitial(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setTvName( NameCleaner.cleanSpacedName(  Athlete.formatFirstNameSurname(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setTvInitialName( NameCleaner.cleanSpacedName(  Athlete.formatInitialSurname(rs.getString("name")) ).trim() ); 
					competitor.getAttributes().setScoreboardName( NameCleaner.cleanSpacedName(  Athlete.formatFirstNameSurname(rs.getString("name")) ).trim() );

					competitor.getAttributes().setScoreboardInitialName( NameCleaner.cleanSpacedName(  Athlete.formatSurnameInitial(rs.getString("name")) ).trim() );
					
					competitor.getAttributes().setCountry(rs.getString("natkurz"));
					// Rank comes from sonstiges: "3" sets 3, while "0", a negative value, null or
					// non-numeric text leaves rank null, because parseInt throws
					// NumberFormatException and it is ignored.
					try {
						int rank = 0;
						rank = Integer.parseInt(rs.getString("sonstiges"));
						if (rank>0) competitor.getAttributes().setRank(rank);
					} catch (Exception e) {	}
					// Seed follows the same rule, read from gesetzt.
					try {
						int seeded = 0;
						seeded = Integer.parseInt(rs.getString("gesetzt"));
						if (seeded>0) competitor.getAttributes().setSeed(seeded);
					} catch (Exception e) {	}

					//Relationship: Organization
					Organizations orgs = new Organizations();
					Organization org1 = new Organization();
					org1.setId(rs.getString("vereinnr"));
					// The club name is cut at its first "(". For "Club A (X)" the name is "Club
					// A". With no "(" the whole name is kept.
					String verein = rs.getString("verein");
					// A null club name throws here; the catch below then ends the whole load and
					// keeps the competitors already added.
					int paren = verein.indexOf("(");
					org1.getAttributes().setName((paren >= 0 ? verein.substring(0, paren) : verein).trim());
					org1.getAttributes().setCountry(rs.getString("natkurz"));
					orgs.setData(org1);
					competitor.getRelationships().put("organization",orgs);

					//Relationship: Participants
					Participants participants = new Participants();
					Participant pp = new Participant();
					// The only participant has the competitor's own licence number, for team rows
					// too, since each team row carries one person.
					pp.setId(competitor.getId());
					participants.getData().add(pp);
					competitor.getRelationships().put("participants",participants);

					//Relationship: Event
					EventsSingle events = new EventsSingle();
					Event event = new Event();
					// For individual rows this is the category number; for team rows it is the
					// team id, aliased knr in the second SELECT.
					event.setId(rs.getString("knr"));
					events.setData(event);
					competitor.getRelationships().put("event",events);

					//Add to data
					this.getData().add(competitor);

				}

			}catch(Exception e1) {
			} finally {
				// Runs whether or not the loop throws.
				ResourceManager2.getInstance().closeAll();
			}

		}catch(Exception e) {}
	}
}
