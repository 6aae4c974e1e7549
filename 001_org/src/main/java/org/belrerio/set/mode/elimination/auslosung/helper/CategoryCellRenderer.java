/*
 * Renders a list entry as a bold label whose font size comes from the settings, with the flag of
 * the athlete's or team's nation as its icon. Depending on a setting, the text is the flag code
 * alone or the code followed by the formatted name.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.NameCleaner;

/**
 * Listenelement-Renderer, der zum Eintrag das Nationen-Flag des Athleten
 * bzw. der Mannschaft laedt und je nach Einstellung nur das Flag oder
 * Flag + Name darstellt.
 */
class CategoryCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * The category decides between team and athlete flag lookup and is used to shorten display
     * names.
     */
    private CategoryInfo category;	

	public CategoryCellRenderer(CategoryInfo cat) {
		// mit Farbe
		setOpaque(true);
		category = cat;
	}

	/*
	 * Setzt Flag-Icon und Text zum Wert und faerbt das Label je nach Auswahl.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean hasFocus) {

        // A font-size setting that is not a number falls back to 11.
        int fontsize = 11; // Default
		try {
			fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
		}catch (NumberFormatException e){
			fontsize = 11;
		}
		setFont (new Font("Dialog", Font.BOLD, fontsize));		
		
		// Flag und Anzeigename ermitteln
		String flag = "";
		String withoutclub = "";
		Image img = null;
		// Any failure here leaves the flag empty and the icon unset, so only the cleaned name is
		// shown.
		try {
            if (!category.getTeam().equals("t")) {
                withoutclub = DisplayNameUtil.abbreviatedName(category, value.toString(), true);
                flag = FlagImageLoader.athleteCountry(withoutclub);
            }
            else {
				withoutclub = DisplayNameUtil.abbreviatedName(category, value.toString(), true);
				flag = FlagImageLoader.teamCountry(withoutclub, category);
			}			
			// The flag code is the key into the main frame's image map; an unknown code gives no
			// icon.
			img = MainFrame.getCompFlagsImg().get(flag);

		}
		catch (Exception e){
		}
		if (img != null) {
			setIcon(new ImageIcon(img));
		} else {
			setIcon(null);
		}

		// Name formatting is applied only when a flag was found; otherwise the shortened name is
		// cleaned and shown as is.
		if (flag != null && !flag.trim().equals("")){
			if (AppSettings.getSetDrawAnimationCountryOnly().equals("true")){
				setText(flag);
			}
			else {
				setText(flag + " - " + NameCleaner.cleanSpacedNameUpper(Athlete.formatSurnameInitialCopy(withoutclub)));
			}
		} else { 
			setText(NameCleaner.cleanSpacedNameUpper(withoutclub));
		};

		// Selected rows are yellow on black; others take the list's own colours, because the same
		// label is reused for every row.
		if (isSelected) {
			setBackground(Color.YELLOW);
			setForeground(Color.BLACK);
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		
		return this;
	}
		
}
