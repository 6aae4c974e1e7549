/*
 * Turns one Athlete into a URCompetitor for unit results. It looks up the athlete's club and then
 * the club's nation, builds print and TV name variants, and derives the rank position, medal,
 * start order and a reformatted date from the arguments. Each call repeats the club and nation
 * lookups.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.helper;

import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.extension.jsoninterfacemedgames.general.GeneralDescOrg;
import org.belrerio.set.extension.jsoninterfacemedgames.medallistsbyevent.MBEMedalDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersPrintName;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersTVName;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URCompetitor;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class CompetitorHelper {

    /**
     * Expects rank as "" or a decimal integer string and date in yyyyMMdd form; redblue becomes
     * the start order, and count becomes the output order.
     */
    public static URCompetitor mapCompetitor(Athlete ath, String result, String rank, int redblue, String date,
                                             int count) {
        URCompetitor competitor = new URCompetitor();

        // The nation comes through the club, not the athlete; both its short name and its
        // description are upper-cased.
        Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
        Country nat = NationDao.findNationById(club.getNationId());
        competitor.setOrg(nat.getShortName().toUpperCase());
        GeneralDescOrg orgdesc = new GeneralDescOrg();
        orgdesc.set_1L(nat.getDescription().toUpperCase());
        orgdesc.set_1S(nat.getDescription().toUpperCase());
        competitor.setOrgDesc(orgdesc);

        RegistersPrintName printname = new RegistersPrintName();
        // Print names put the last name first: 1L is the last name, a space and the first name,
        // while 1S is the last name, a space and only the first character of the cleaned first
        // name.
        printname.set_1L(NameCleaner.cleanSpacedNameUpper(Athlete.extractLastName(ath.getName())) + " "
                + NameCleaner.cleanSpacedName(CompetitorFactory.capitalizeWords(Athlete.extractFirstName(ath.getName()))));
        // An empty cleaned first name makes substring(0, 1) throw StringIndexOutOfBoundsException,
        // both here and in the TV short name.
        printname.set_1S(NameCleaner.cleanSpacedNameUpper(Athlete.extractLastName(ath.getName())) + " "
                + NameCleaner.cleanSpacedName(CompetitorFactory.capitalizeWords(Athlete.extractFirstName(ath.getName())))
                .substring(0, 1));
        competitor.setPrintName(printname);

        RegistersTVName tvname = new RegistersTVName();
        // TV names reverse the order: 1L is the first name and then the last name, while 1S is the
        // first initial, a dot and a space, and then the last name.
        tvname.set_1L(NameCleaner.cleanSpacedName(CompetitorFactory.capitalizeWords(Athlete.extractFirstName(ath.getName())))
                + " " + NameCleaner.cleanSpacedNameUpper(Athlete.extractLastName(ath.getName())));
        tvname.set_1S(NameCleaner.cleanSpacedName(CompetitorFactory.capitalizeWords(Athlete.extractFirstName(ath.getName())))
                .substring(0, 1) + ". "
                + NameCleaner.cleanSpacedNameUpper(Athlete.extractLastName(ath.getName())));
        competitor.setTVName(tvname);

        competitor.setResult(result);
        competitor.setRk(rank);
        // An empty rank sets no rank position and no medal, and any other rank must parse as an
        // int. For rank "2" the position is 2 and the medal is ME_SILVER with Silver and S; ranks
        // above 3 get a position but no medal.
        if (!rank.equals("")) {
            competitor.setRkPo(Integer.parseInt(rank));
            if (rank.equals("1")) {
                competitor.setMedal("ME_GOLD");
                MBEMedalDesc meddesc = new MBEMedalDesc();
                meddesc.set_1L("Gold");
                meddesc.set_1S("G");
                competitor.setMedalDesc(meddesc);
            }
            if (rank.equals("2")) {
                competitor.setMedal("ME_SILVER");
                MBEMedalDesc meddesc = new MBEMedalDesc();
                meddesc.set_1L("Silver");
                meddesc.set_1S("S");
                competitor.setMedalDesc(meddesc);
            }
            if (rank.equals("3")) {
                competitor.setMedal("ME_BRONZE");
                MBEMedalDesc meddesc = new MBEMedalDesc();
                meddesc.set_1L("Bronze");
                meddesc.set_1S("B");
                competitor.setMedalDesc(meddesc);
            }
        }
        competitor.setStartOrder("" + redblue);
        competitor.setStartSortOrder(redblue);
        competitor.setTypeRes("POINTS");
        competitor.setReg(ath.getRegistrationId());
        competitor.setOrder(count);
        // The input pattern holds only a day, so the time and zone fields of the output pattern
        // carry no information from date.
        competitor.setDate(DateUtils.reformatDate("yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ssZ", date));
        return competitor;
    }

}
