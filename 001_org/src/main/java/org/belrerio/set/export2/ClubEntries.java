/*
 * Builds an XML document of the current event's entries, grouped by club, and writes it to a file.
 * buildDocument runs two database queries. The first covers individual and team athlete entries,
 * the second coaches, referees and officials. Rows are gathered into maps keyed by club, athlete,
 * team and official ids, and the maps are turned into elements only after both queries have
 * finished. writeXml is a separate step: it takes the built document and saves it pretty-printed
 * as UTF-8, so a caller should check for a null document before writing.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.worker.DatabaseManager;

/** Writes the entries per club which includes local and online entries. */
public class ClubEntries {

    /**
     * Builds the club entries document with athletes, teams, coaches, referees and officials
     * of the current event, grouped by club. Returns null if the event has no entries.
     */
    public static Document buildDocument() {
        Document document = null;

        try {
            // The root element "clubs" carries the event designation and event number, read from
            // the EventData singleton.
            document = new Document();

            Element clubselement = new Element("clubs");
            clubselement.setAttribute("event", EventData.getInstance().getDesignation());
            clubselement.setAttribute("eventid", "" + EventData.getInstance().getNumber());
            document.setRootElement(clubselement);

            // These flags are set by the first row of each query. The method returns null only
            // when neither query produced a row, including when both queries failed before reading
            // anything.
            boolean hasentriesathletesteam = false;
            boolean hasentriescoachrefereeofficial = false;

            // clubs maps a club id (vereinnr) to its club element, and clubmembers maps the same
            // id to that club's member elements in the order they were first seen. Both are filled
            // together, so a club id present in one is always present in the other.
            HashMap<Integer, Element> clubs = new HashMap<Integer, Element>();
            HashMap<Integer, ArrayList<Element>> clubmembers = new HashMap<Integer, ArrayList<Element>>();
            // indcompetitors maps an athlete id to the category numbers of that athlete's
            // individual entries. teams maps a team id to the athlete ids in that team.
            HashMap<Integer, ArrayList<Integer>> indcompetitors = new HashMap<Integer, ArrayList<Integer>>();
            HashMap<Integer, ArrayList<Integer>> teams = new HashMap<Integer, ArrayList<Integer>>();
            // teamcompetitors holds one athlete element per team athlete id, and
            // teamcompetitorsclub records the club that element belongs to. Both are used after
            // the row loop to list team athletes who have no individual entry.
            HashMap<Integer, Element> teamcompetitors = new HashMap<Integer, Element>();
            HashMap<Integer, Integer> teamcompetitorsclub = new HashMap<Integer, Integer>();
            // offcats maps an official id to the labels shown as that official's categories. Each
            // label is either a category name or a translated role name.
            HashMap<Integer, ArrayList<String>> offcats = new HashMap<Integer, ArrayList<String>>();

            // A scroll-insensitive result set is requested because the cursor is moved with
            // beforeFirst before iterating.
            Statement stmt =  DatabaseManager.getConnection().createStatement
                    (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Both halves of the UNION ALL return the same column list, filling unused columns
            // with constants so one loop can read every row; the type column says which half a row
            // came from. A team half yields one row per athlete in each entered team, so a team
            // appears as several rows. The event number is inserted directly into the SQL text.
            String queryathlete =
                    " select nam.name as name, '' as vorname, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, " +
                    "ver.bezeichnung as verein, ver.vereinnr as vereinnr, nat.kurz as nation, nat.iso as natiso, nat.bezeichnung as natname " +
                    " , '' as catteam, 'athlete' as type, 0 as teamid, 0 as officialknr, '' as officialkategorie, '' as role, nam.puuid as puuid  "+
                    "FROM nennungeneinzel nenn, verein ver, names nam, nation nat, kategorie kat  " +
                    "WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' "+
                    "AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id "+
                    "AND nenn.katnr=kat.knr  " +
                    "UNION ALL "+
                    " select nam.name as name, '' as vorname, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, " +
                    "ver.bezeichnung as verein, ver.vereinnr as vereinnr, nat.kurz as nation, nat.iso as natiso, nat.bezeichnung as natname " +
                    " , nenn.mannschaft as catteam, 'team' as type, t.teamid as teamid, 0 as officialknr, '' as officialkategorie, '' as role, nam.puuid as puuid  "+
                    "FROM nennungenteam nenn, team t, verein ver, names nam, nation nat, kategorie kat  " +
                    "WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' "+
                    "AND nenn.teamid = t.teamid AND t.nnr = nam.nnr "+
                    "AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id "+
                    "AND nenn.knr=kat.knr  " +
                    "ORDER by nation, verein, nnr, knr ";
            try {
                stmt.executeQuery(queryathlete);
                ResultSet rs = stmt.getResultSet();
                // Places the cursor before the first row so the while loop reads every row from
                // the beginning.
                rs.beforeFirst();
                while (rs.next()) {

                    hasentriesathletesteam = true;

                    int clubid = rs.getInt("vereinnr");
                    String type = rs.getString("type");

                    // A club element is created the first time its id appears in any row. The name
                    // and short name come from the club designation, and the country data comes
                    // from the joined nation row. The same block is repeated for the second query,
                    // so clubs that only have officials are created there.
                    if (!clubs.containsKey(clubid)) {
                        Element club = new Element("club");
                        club.setAttribute("name", NameCleaner.cleanUpperCase(Club.extractClubName(rs.getString("verein"))));
                        club.setAttribute("short", NameCleaner.cleanUpperCase(Club.extractClubShortName(rs.getString("verein"))));
                        club.setAttribute("country", rs.getString("nation"));
                        club.setAttribute("country_name", rs.getString("natname"));
                        // The flag URL combines the host selected by the current sport index in
                        // MainFrame with the lowercased ISO code of the nation.
                        club.setAttribute("flag", "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]
                                + "/setglimg/flags/flags_iso/48/" + rs.getString("natiso").toLowerCase() + ".png");

                        club.setAttribute("id", "" + clubid);

                        clubs.put(clubid, club);
                        // The member list is created together with the club, so the
                        // clubmembers.get(clubid) calls below never return null for a club that
                        // has been seen.
                        clubmembers.put(clubid, new ArrayList<Element>());
                    }

                    if (type.equals("athlete")) {
                        int athid = rs.getInt("nnr");
                        // The category list is keyed by athlete id alone, not by club. An
                        // athlete's club comes from the names table, so all of one athlete's rows
                        // fall into the same club.
                        if (!indcompetitors.containsKey(athid)) {
                            indcompetitors.put(athid, new ArrayList<Integer>());
                        }

                        boolean hasmember = false;
                        // Linear search for an athlete member with this id. Comparing the type as
                        // well keeps a team or official with the same numeric id from matching.
                        for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                            if (clubmembers.get(clubid).get(i).getAttribute("type").getValue().equals("athlete")
                                    && clubmembers.get(clubid).get(i).getAttribute("id").getIntValue() == athid) {
                                hasmember = true;

                                // An athlete already listed only gets the row's category number
                                // added, and duplicates are skipped. Example: rows (athlete 17,
                                // category 3) and (17, 5) produce one member with categories [3,
                                // 5].
                                if (!indcompetitors.get(athid).contains(rs.getInt("knr"))) {
                                    indcompetitors.get(athid).add(rs.getInt("knr"));
                                }

                                break;
                            }
                        }

                        if (!hasmember) {
                            Element member = new Element("member");
                            member.setAttribute("id", "" + athid);
                            member.setAttribute("first", NameCleaner.cleanUpperCase(Athlete.extractFirstName(rs.getString("name"))));
                            member.setAttribute("last", NameCleaner.cleanUpperCase(Athlete.extractLastName(rs.getString("name"))));

                            // isonline is "0" when the row has a non-empty puuid and "1" when the
                            // puuid is null or empty. The same rule is used for every member type
                            // below.
                            if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                member.setAttribute("isonline", "0");
                            }else{
                                member.setAttribute("isonline", "1");
                            }

                            member.setAttribute("type", "athlete");

                            // The new athlete's first category is recorded here. Later rows for
                            // the same athlete add theirs through the branch above.
                            if (!indcompetitors.get(athid).contains(rs.getInt("knr"))) {
                                indcompetitors.get(athid).add(rs.getInt("knr"));
                            }

                            clubmembers.get(clubid).add(member);
                        }
                    }

                    if (type.equals("team")) {
                        // Each team row describes one athlete of the team. The club used is that
                        // athlete's club, taken from the names join.
                        int teamid = rs.getInt("teamid");
                        boolean hasmember = false;

                        if (!teams.containsKey(teamid)) {
                            teams.put(teamid, new ArrayList<Integer>());
                        }
                        // Searches the club's members for the team element. When it is found, the
                        // row only adds this athlete to the team's athlete list.
                        for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                            if (clubmembers.get(clubid).get(i).getAttribute("type").getValue().equals("team")
                                    && clubmembers.get(clubid).get(i).getAttribute("id").getIntValue() == teamid) {
                                hasmember = true;

                                if (!teams.get(teamid).contains(rs.getInt("nnr"))) {
                                    teams.get(teamid).add(rs.getInt("nnr"));
                                }

                                // A team athlete gets exactly one element, no matter how many team
                                // rows or teams include them. The club is recorded so the element
                                // can be placed after the loop.
                                if (!teamcompetitors.containsKey(rs.getInt("nnr"))) {
                                    Element teammember = new Element("member");
                                    teammember.setAttribute("id", rs.getString("nnr"));
                                    teammember.setAttribute("first", NameCleaner.cleanUpperCase(Athlete.extractFirstName(rs.getString("name"))));
                                    teammember.setAttribute("last", NameCleaner.cleanUpperCase(Athlete.extractLastName(rs.getString("name"))));
                                    if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                        teammember.setAttribute("isonline", "0");
                                    }else{
                                        teammember.setAttribute("isonline", "1");
                                    }
                                    teammember.setAttribute("type", "athlete");

                                    teamcompetitors.put(rs.getInt("nnr"), teammember);
                                    teamcompetitorsclub.put(rs.getInt("nnr"), clubid);
                                }

                                break;
                            }
                        }

                        if (!hasmember) {
                            // A team member has no names. Its display name is the team name column
                            // (catteam), and its category attribute holds the entry's category
                            // number (knr).
                            Element member = new Element("member");
                            member.setAttribute("id", "" + teamid);
                            member.setAttribute("name", rs.getString("catteam"));
                            member.setAttribute("type", "team");
                            member.setAttribute("category", rs.getString("knr"));

                            if (!teams.get(teamid).contains(rs.getInt("nnr"))) {
                                teams.get(teamid).add(rs.getInt("nnr"));
                            }

                            clubmembers.get(clubid).add(member);

                            // The same per-athlete element is built here as in the found-team
                            // branch above, so the first team row for an athlete also registers
                            // them.
                            if (!teamcompetitors.containsKey(rs.getInt("nnr"))) {
                                Element teammember = new Element("member");
                                teammember.setAttribute("id", rs.getString("nnr"));
                                teammember.setAttribute("first", NameCleaner.cleanUpperCase(Athlete.extractFirstName(rs.getString("name"))));
                                teammember.setAttribute("last", NameCleaner.cleanUpperCase(Athlete.extractLastName(rs.getString("name"))));
                                if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                    teammember.setAttribute("isonline", "0");
                                }else{
                                    teammember.setAttribute("isonline", "1");
                                }
                                teammember.setAttribute("type", "athlete");

                                teamcompetitors.put(rs.getInt("nnr"), teammember);
                                teamcompetitorsclub.put(rs.getInt("nnr"), clubid);
                            }
                        }
                    }
                }

                // team athletes without an individual entry are listed as club members too
                ArrayList<Integer> teammemberprocessed = new ArrayList<Integer>();
                // This pass runs after all rows because indcompetitors is only complete at that
                // point. Example: team 40 has athletes 17 and 22, and only 17 has an individual
                // entry. Then 22 is added as an athlete member of its recorded club, while 17
                // already appears through the athlete branch.
                Iterator<Integer> it = teamcompetitors.keySet().iterator();
                while (it.hasNext()) {
                    int nnr = it.next();
                    if (!indcompetitors.containsKey(nnr)) {
                        // teammemberprocessed makes sure each team athlete element is appended to
                        // a club list at most once.
                        if (!teammemberprocessed.contains(nnr)) {
                            clubmembers.get(teamcompetitorsclub.get(nnr)).add(teamcompetitors.get(nnr));
                            teammemberprocessed.add(nnr);
                        }
                    }
                }

                rs.close();
                stmt.close();
            } catch (Exception e) {
                // A failure in the first query is printed, and processing continues with whatever
                // rows were collected before the failure.
                e.printStackTrace();
            }

            // A fresh statement is used for the second query, because the first one was closed
            // when its rows were finished.
            stmt =  DatabaseManager.getConnection().createStatement
                    (ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Three SELECTs share the athlete query's column layout: coaches, then referees, then
            // officials. Only the official part fills officialknr, officialkategorie and role. Its
            // left outer join with the category table leaves officialknr null when the entry has
            // no category.
            String queryofficial =
                    " SELECT r.nachname as name, r.vorname as vorname, r.id as nnr, '' as kategorie, 0 as knr,  "+
                    "v.bezeichnung as verein, v.vereinnr as vereinnr ,nat.kurz as nation, nat.iso as natiso, nat.bezeichnung as natname "+
                    " , '' as catteam, 'coach' as type, 0 as teamid, 0 as officialknr, '' as officialkategorie, '' as role, r.puuid as puuid  "+
                    "FROM coach r, verein v, nennungencoach i, nation nat   "+
                    "WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
                    "AND v.nation = nat.id   "+
                    "UNION ALL  "+
                    "SELECT r.nachname as name, r.vorname as vorname, r.id as nnr, '' as kategorie, 0 as knr,  "+
                    "v.bezeichnung as verein, v.vereinnr as vereinnr , nat.kurz as nation, nat.iso as natiso, nat.bezeichnung as natname "+
                    " , '' as catteam, 'referee' as type, 0 as teamid, 0 as officialknr, '' as officialkategorie, '' as role, r.puuid as puuid  "+
                    "FROM referee r, verein v, nennungenreferee i, nation nat   "+
                    "WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
                    "AND v.nation = nat.id   "+
                    "UNION ALL  "+
                    "SELECT r.nachname as name, r.vorname as vorname, r.id as nnr, '' as kategorie, 0 as knr,  "+
                    "v.bezeichnung as verein, v.vereinnr as vereinnr , nat.kurz as nation, nat.iso as natiso, nat.bezeichnung as natname "+
                    " , '' as catteam, 'official' as type, 0 as teamid, oc.id as officialknr, oc.bezeichnung as officialkategorie, rt.bezeichnung as role, r.puuid as puuid   "+
                    "FROM official r, verein v, nennungenofficial i left outer join official_category oc on i.catid=oc.id, role_typ rt, nation nat  "+
                    "WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND r.roleid=rt.id  "+
                    "AND i.vernr='" + EventData.getInstance().getNumber() + "' "+
                            "AND v.nation = nat.id   "+
                    "ORDER by nation, verein, nnr, knr "
                    ;
            try {
                stmt.executeQuery(queryofficial);
                ResultSet rs = stmt.getResultSet();
                rs.beforeFirst();
                while (rs.next()) {

                    // This flag records that the second query returned at least one row.
                    hasentriescoachrefereeofficial = true;
                    int clubid = rs.getInt("vereinnr");
                    String type = rs.getString("type");

                    if (!clubs.containsKey(clubid)) {
                        Element club = new Element("club");
                        club.setAttribute("name", NameCleaner.cleanUpperCase(Club.extractClubName(rs.getString("verein"))));
                        club.setAttribute("short", NameCleaner.cleanUpperCase(Club.extractClubShortName(rs.getString("verein"))));
                        club.setAttribute("country", rs.getString("nation"));
                        club.setAttribute("country_name", rs.getString("natname"));
                        club.setAttribute("flag", "https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]
                                + "/setglimg/flags/flags_iso/48/" + rs.getString("natiso").toLowerCase() + ".png");

                        club.setAttribute("id", "" + clubid);

                        clubs.put(clubid, club);
                        clubmembers.put(clubid, new ArrayList<Element>());
                    }

                    // Coaches, like referees and officials, are deduplicated per club by both type
                    // and id. Ids from the different person tables can coincide without merging.
                    if (type.equals("coach")) {
                        int athid = rs.getInt("nnr");

                        boolean hasmember = false;
                        for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                            if (clubmembers.get(clubid).get(i).getAttribute("type").getValue().equals("coach")
                                    && clubmembers.get(clubid).get(i).getAttribute("id").getIntValue() == athid) {
                                hasmember = true;

                                break;
                            }
                        }

                        if (!hasmember) {
                            Element member = new Element("member");
                            member.setAttribute("id", "" + athid);
                            // Names are taken straight from the vorname and nachname columns.
                            // Unlike athletes, they are not split from one name column or cleaned.
                            member.setAttribute("first", rs.getString("vorname"));
                            member.setAttribute("last", rs.getString("name"));
                            if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                member.setAttribute("isonline", "0");
                            }else{
                                member.setAttribute("isonline", "1");
                            }
                            member.setAttribute("type", "coach");

                            clubmembers.get(clubid).add(member);
                        }
                    }

                    if (type.equals("referee")) {
                        // Referees follow the same rules as coaches. A repeated row for the same
                        // referee in the same club is ignored.
                        int athid = rs.getInt("nnr");

                        boolean hasmember = false;
                        for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                            if (clubmembers.get(clubid).get(i).getAttribute("type").getValue().equals("referee")
                                    && clubmembers.get(clubid).get(i).getAttribute("id").getIntValue() == athid) {
                                hasmember = true;

                                break;
                            }
                        }

                        if (!hasmember) {
                            Element member = new Element("member");
                            member.setAttribute("id", "" + athid);
                            member.setAttribute("first", rs.getString("vorname"));
                            member.setAttribute("last", rs.getString("name"));
                            if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                member.setAttribute("isonline", "0");
                            }else{
                                member.setAttribute("isonline", "1");
                            }
                            member.setAttribute("type", "referee");

                            clubmembers.get(clubid).add(member);
                        }
                    }

                    if (type.equals("official")) {
                        int athid = rs.getInt("nnr");

                        boolean hasmember = false;

                        // The label list is created on first sight of an official id. Every
                        // official row then adds one label, whether or not the member element
                        // already exists.
                        if (!offcats.containsKey(athid)) {
                            offcats.put(athid, new ArrayList<String>());
                        }

                        for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                            if (clubmembers.get(clubid).get(i).getAttribute("type").getValue().equals("official")
                                    && clubmembers.get(clubid).get(i).getAttribute("id").getIntValue() == athid) {
                                hasmember = true;

                                // A row whose category id is above zero adds the category name.
                                // Otherwise it adds the translated role name. A SQL NULL category
                                // id passes the null check in the first test and reads as 0
                                // through getInt under JDBC, so it falls through to the role.
                                if (rs.getString("officialknr") != null && rs.getInt("officialknr") > 0) {
                                    offcats.get(athid).add(rs.getString("officialkategorie"));
                                } else {
                                    offcats.get(athid).add(Translator.translate(rs.getString("role")));
                                }

                                break;
                            }
                        }

                        // A new official element gets its first label at the same time it is added
                        // to the club, so the later rows for that official add further labels.
                        if (!hasmember) {
                            Element member = new Element("member");
                            member.setAttribute("id", "" + athid);
                            member.setAttribute("first", rs.getString("vorname"));
                            member.setAttribute("last", rs.getString("name"));
                            if(rs.getString("puuid") != null && !rs.getString("puuid").isEmpty()){
                                member.setAttribute("isonline", "0");
                            }else{
                                member.setAttribute("isonline", "1");
                            }
                            member.setAttribute("type", "official");

                            if (rs.getString("officialknr") != null && rs.getInt("officialknr") > 0) {
                                offcats.get(athid).add(rs.getString("officialkategorie"));
                            } else {
                                offcats.get(athid).add(Translator.translate(rs.getString("role")));
                            }
                            clubmembers.get(clubid).add(member);
                        }
                    }
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning null tells the caller there is nothing to export. When some rows exist,
            // the document is always returned, even if one of the queries failed.
            if (!hasentriesathletesteam && !hasentriescoachrefereeofficial) {
                return null;
            }

            // Clubs are appended in HashMap iteration order, so their order in the output does not
            // follow the SQL ORDER BY. Members within a club keep the order in which they were
            // first seen.
            Iterator<Integer> clubsit = clubs.keySet().iterator();
            while (clubsit.hasNext()) {
                int clubid = clubsit.next();
                Element clubelement = clubs.get(clubid);
                for (int i = 0; i < clubmembers.get(clubid).size(); i++) {
                    Element member = clubmembers.get(clubid).get(i);
                    // Every member id was written from an integer, so parsing it back is expected
                    // to succeed. The id is looked up in the map that matches the member's type.
                    int nnr = member.getAttribute("id").getIntValue();
                    String type = member.getAttribute("type").getValue();
                    // Athlete members get one category child per recorded category number. Team
                    // athletes without individual entries are not in indcompetitors, so they get
                    // no category children.
                    if (type.equals("athlete")) {
                        if (indcompetitors.containsKey(nnr)) {
                            for (int a1 = 0; a1 < indcompetitors.get(nnr).size(); a1++) {
                                Element category = new Element("category");
                                category.addContent("" + indcompetitors.get(nnr).get(a1));
                                member.addContent(category);
                            }
                        }
                    }
                    // Team members get one member_team child per athlete id. These ids match the
                    // id attributes of the athlete member elements.
                    if (type.equals("team")) {
                        if (teams.containsKey(nnr)) {
                            for (int a1 = 0; a1 < teams.get(nnr).size(); a1++) {
                                Element category = new Element("member_team");
                                category.addContent("" + teams.get(nnr).get(a1));
                                member.addContent(category);
                            }
                        }
                    }
                    // Official members get one category child per collected label, in row order.
                    if (type.equals("official")) {
                        if (offcats.containsKey(nnr)) {
                            for (int a1 = 0; a1 < offcats.get(nnr).size(); a1++) {
                                Element category = new Element("category");
                                category.addContent("" + offcats.get(nnr).get(a1));
                                member.addContent(category);
                            }
                        }
                    }
                    // The member is appended to its club element only after its child elements
                    // have been added.
                    clubelement.addContent(member);
                }
                // The club element is added to the root after all of its members.
                clubselement.addContent(clubelement);
            }
        } catch (Exception e) {
            // Any other failure is printed, and the document is returned as far as it had been
            // built.
            e.printStackTrace();
        }
        return document;
    }

    /**
     * Writes the given document to xml/clubs_entries.xml, with the path resolved against the
     * process working directory. Any IOException is printed instead of being thrown.
     */
    public static void writeXml(Document document) {
        try {
            File baseDir = new File(".");
            File xmlDir = new File(baseDir, "xml");
            File xmlfile = new File(xmlDir, "clubs_entries.xml");

            // The xml directory is created, including any missing parents, when it does not exist
            // yet.
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            // Opening the file this way replaces the contents of any earlier export.
            FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
            // The writer encodes in UTF-8, matching the encoding that XMLOutputter declares by
            // default in the XML header.
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
            // Pretty format indents nested elements and puts each element on its own line.
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(document, writer);
            // Closing the writer flushes the buffered output and also closes the underlying file
            // stream.
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
