package org.belrerio.set.export2;

import java.io.File;
import java.sql.ResultSet;

import org.jdom.Document;
import org.jdom.Element;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;

/**
 * The back number cards of the participants (xml/participiants_number_cards.xml): one row/person
 * per competitor and category with number, name, club, nation, category and ranking id.
 */
public class ParticipantCardsXml {

	/** Blank cards written by addBlankRows, to be filled in by hand. */
	public static final int BLANK_CARDS = 10;

	/**
	 * Adds one row per result row. Columns: number, name, club, nation, nation code, association
	 * code, category, ranking id.
	 */
	public static void addPersonRows(ResultSet rs, Element dataRoot) {
		try {
			while (rs.next()) {
				// Rows without a number produce no card.
				if (rs.getString(1) == null) {
					continue;
				}
				String club = NameCleaner.cleanUpperCase(rs.getString(3));
				// Column 6 is appended only when it is not null, not the text "NULL" and not
				// empty. E.g. "CLUB" and "X" give "CLUB - X".
				if (rs.getString(6) != null && !rs.getString(6).equals("NULL") && !rs.getString(6).equals("")) {
					club = club + " - " + rs.getString(6);
				}
				// Columns: 1 number, 2 name, 3 club (plus 6), 4 nation, 5 nation code, 7 category,
				// 8 ranking id.
				addRow(dataRoot, rs.getString(1), NameCleaner.cleanSpacedName(rs.getString(2)), club, rs.getString(4),
						rs.getString(5), NameCleaner.cleanUpperCase(rs.getString(7)), rs.getString(8));
			}
		} catch (Exception e) {
			// An error ends the loop; rows added before it stay in the document.
			e.printStackTrace();
		}
	}

	/** Adds BLANK_CARDS rows whose person carries only the event data. */
	public static void addBlankRows(Element dataRoot) {
		for (int i = 0; i < BLANK_CARDS; i++) {
			// Blank rows still get role, event and event date, because addRow always adds those.
			addRow(dataRoot, "", "", "", "", "", "", "");
		}
	}

	/**
	 * The order of the children is the element order in the file; null values become empty text.
	 */
	private static void addRow(Element dataRoot, String id, String name, String club, String nation, String natid,
			String category, String wkfid) {
		Element row = new Element("row");
		dataRoot.addContent(row);
		Element person = new Element("person");
		row.addContent(person);
		person.addContent(new Element("id").setText(value(id)));
		person.addContent(new Element("name").setText(value(name)));
		person.addContent(new Element("club").setText(value(club)));
		person.addContent(new Element("nation").setText(value(nation)));
		person.addContent(new Element("natid").setText(value(natid)));
		person.addContent(new Element("category").setText(value(category)));
		person.addContent(new Element("wkfid").setText(value(wkfid)));
		person.addContent(new Element("role").setText(Translator.translate("accreditation.competitor.title")));
		person.addContent(new Element("event").setText(value(EventData.getInstance().getDesignation())));
		// Every "." in the start date becomes "-".
		person.addContent(new Element("eventdate").setText(value(EventData.getInstance().getStartDate()).replace('.', '-')));
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	/** Writes the document to xml/participiants_number_cards.xml. */
	public static void saveParticipantCards(Document document) {
		File xmlDir = new File("xml");
		// Creates ./xml if it is missing, so the save does not fail for want of the folder.
		xmlDir.mkdirs();
		XmlSerializer.saveDocument(document, new File(xmlDir, "participiants_number_cards.xml"));
	}
}
