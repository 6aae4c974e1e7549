/*
 * Builds the right-click menu for an accreditation entry. Every item uses its visible label as its
 * action command and sends clicks to the one ActionListener passed in, so the listener must
 * compare against the same translated strings. Which groups appear is decided once, in the
 * constructor, from the role flags on the MainFrame singleton. The fee item and the email and
 * parking-card items depend on opposite conditions, so a menu never shows both groups. The edit,
 * accreditation, preview, seat-reservation and medical-test items are always present.
 */
package org.belrerio.set.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class AccreditationPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * Created when the field is declared; the constructor then gives it its action command, icon
	 * and listener.
	 */
	private JMenuItem editItem = new JMenuItem(Translator
			.translate("main.menu.edit"));
	private JMenuItem feeItem;
	private JMenuItem accreditationItem;
	private JMenuItem accreditationPreviewItem;
	private JMenuItem parkcardSendItem;
	private JMenuItem parkcardPreviewItem;
	private JMenuItem seatReservationItem;
	private JMenuItem emailAccreditationItem;
	private JMenuItem medicalTestItem;

	public AccreditationPopupMenu(final ActionListener listener) {
		editItem.setActionCommand(Translator.translate("main.menu.edit"));
		editItem.setIcon(new ImageIcon("images/People_007.gif"));
		editItem.addActionListener(listener);
		add(editItem);
		// The fee entry needs both isBundesligaLogo and isJudgeRole to be false; if either is
		// true, the separator before it is skipped as well.
		if (!MainFrame.getInstance().isBundesligaLogo() && !MainFrame.getInstance().isJudgeRole()) {
			addSeparator();
			feeItem = new JMenuItem(Translator.translate("main.fee"));
			feeItem.setActionCommand(Translator.translate("main.fee"));
			feeItem.setIcon(new ImageIcon("images/nenngeld.gif"));
			feeItem.addActionListener(listener);
			add(feeItem);
		}
		
		addSeparator();
		accreditationItem = new JMenuItem(Translator.translate("accreditation"));
		accreditationItem.setActionCommand(Translator.translate("accreditation"));
		accreditationItem.setIcon(new ImageIcon("images/sd.png"));
		accreditationItem.addActionListener(listener);
		add(accreditationItem);
		
		// The label joins two translations with a space, for example "Accreditation" and "Preview"
		// give "Accreditation Preview". The action command has to be built the same way.
		accreditationPreviewItem = new JMenuItem(Translator.translate("accreditation") + " " + Translator.translate("format.preview"));
		accreditationPreviewItem.setActionCommand(Translator.translate("accreditation") + " " + Translator.translate("format.preview"));
		accreditationPreviewItem.setIcon(new ImageIcon("images/sd.png"));
		accreditationPreviewItem.addActionListener(listener);
		add(accreditationPreviewItem);
		
		
		// This is the exact opposite of the fee condition, so these items appear only when the fee
		// item does not.
		if (MainFrame.getInstance().isJudgeRole()||MainFrame.getInstance().isBundesligaLogo()) {
			
			// Only the "accreditation" part is translated; the " - send by email" suffix stays the
			// same in every language and is part of the action command.
			emailAccreditationItem = new JMenuItem(Translator.translate("accreditation") + " - send by email");
			emailAccreditationItem.setActionCommand(Translator.translate("accreditation") + " - send by email");
			emailAccreditationItem.setIcon(new ImageIcon("images/sd.png"));
			emailAccreditationItem.addActionListener(listener);
			add(emailAccreditationItem);
			
			addSeparator();
			parkcardPreviewItem = new JMenuItem(Translator.translate("format.preview") + " - " + Translator.translate("parkcard.send"));
			parkcardPreviewItem.setActionCommand(Translator.translate("format.preview") + " - " + Translator.translate("parkcard.send"));
			parkcardPreviewItem.setIcon(new ImageIcon("images/parking.png"));
			parkcardPreviewItem.addActionListener(listener);
			add(parkcardPreviewItem);
		
			parkcardSendItem = new JMenuItem(Translator.translate("parkcard.send"));
			parkcardSendItem.setActionCommand(Translator.translate("parkcard.send"));
			parkcardSendItem.setIcon(new ImageIcon("images/parking.png"));
			parkcardSendItem.addActionListener(listener);
			add(parkcardSendItem);
		}

		addSeparator();
		// Set and delete share one field; after construction it refers to the delete item.
		seatReservationItem = new JMenuItem(Translator.translate("general.seat.reservation"));
		seatReservationItem.setActionCommand(Translator.translate("general.seat.reservation"));
		seatReservationItem.setIcon(new ImageIcon("images/seat-select.png"));
		seatReservationItem.addActionListener(listener);
		add(seatReservationItem);
		seatReservationItem = new JMenuItem(Translator.translate("general.seat.reservation.delete"));
		seatReservationItem.setActionCommand(Translator.translate("general.seat.reservation.delete"));
		seatReservationItem.setIcon(new ImageIcon("images/mop0b.gif"));
		seatReservationItem.addActionListener(listener);
		add(seatReservationItem);
		
		
		addSeparator();
		
		
		// The label is a fixed English string, so the listener must match this exact text.
		medicalTestItem = new JMenuItem(
		"Medical Test Date and Validity Period");
					
		medicalTestItem.setActionCommand("Medical Test Date and Validity Period");
		medicalTestItem.setIcon(new ImageIcon("images/doctor_icon.png"));
		medicalTestItem.addActionListener(listener);
					
		add(medicalTestItem);
		
	}
}
