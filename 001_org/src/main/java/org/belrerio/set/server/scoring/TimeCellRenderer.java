/*
 * Renders score table cells as striped, right-aligned labels. For view column 1 it adds a green
 * border on a row chosen by the competition's difficulty type, and it rewrites timestamped entries
 * into readable times. The competition settings passed to the constructor are read on every call.
 * Times are rewritten only in rows whose model column 0 names one of the first three referees.
 */
package org.belrerio.set.server.scoring;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * The Class TimeCellRenderer.
 */
public class TimeCellRenderer extends JLabel implements
	TableCellRenderer {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -3613910485340916472L;
	
	/**
	 * Decides which row gets the green border: row 17, 14 or 11 for the three difficulty types.
	 * Any other type gives no border.
	 */
	private CompetitionSettings categoryEvent;
	
	/**
	 * Instantiates a new time cell renderer.
	 * 
	 * @param catevent
	 *            the category event
	 */
	public TimeCellRenderer(CompetitionSettings catevent) {
		setOpaque(true);
		categoryEvent = catevent;
		
	}

	/**
	 * The shared label is cleared when value is null.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
		int column) {
		
		try {
			if (value != null) {
				setText(value.toString());
			} else {
				setText("");
			}
		} catch (Exception e) {
		
		}
		
		Border b = BorderFactory.createEmptyBorder(1,1,1,1);
		
		setBorder(b);
		
		setFont(table.getFont());
		setForeground(table.getForeground());
		
		if ((row % 2) == 1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}
		
		if (isSelected) {	
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		
		if (hasFocus) {	
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		
		setHorizontalAlignment(SwingConstants.RIGHT);
		
		try {
			if (value != null) {
				if((column == 1)) {
					if( ( (categoryEvent.getIwufDifficulty() == IWUFHelper.SM_TYPE_1) && (row == 17) )  ||
					( (categoryEvent.getIwufDifficulty() == IWUFHelper.SM_TYPE_2) && (row == 14) ) ||
				   	( (categoryEvent.getIwufDifficulty() == IWUFHelper.SM_TYPE_3) && (row == 11) ) ) {
						setBorder(new MatteBorder(2,2,2,2, Color.GREEN));
					}
					
					
					String values = "";
					if(value != null) {
						values = value.toString();

					}
				
					
					if(!values.equals("")) {
						//okay.. we have a value... now lets check the referee...
						
						String judgename = (String) table.getModel().getValueAt(table.convertRowIndexToModel(row), 0);
											
						// The judge name is read from model column 0 after mapping the view row,
						// so sorting or filtering the table cannot pick the wrong judge. A null or
						// non-String name ends in the outer catch, and the raw text stays.
						if(judgename.equals(IWUFHelper.getRefereeShortName(1)) || judgename.equals(IWUFHelper.getRefereeShortName(2)) || judgename.equals(IWUFHelper.getRefereeShortName(3))) {
							
							
							// Formats times in the default time zone. For example, under UTC
							// "3600000:8.5" becomes "01:00:00#8.5".
							DateFormat obj = new SimpleDateFormat("HH:mm:ss"); 
	       					 							
							// entries are "millis:value"; show the millis as a time of day
							if(getText().indexOf(":") > -1) {
								// Comma-separated entries are handled one at a time. An entry is
								// skipped and left raw if it does not split into exactly two parts
								// on ":" or its first part is not a long.
								ArrayList<String> valuesarr = new ArrayList<String>(Arrays.asList(values.split(",")));
								for(int i=0;i<valuesarr.size();i++) {
									try {
										String valuestr = valuesarr.get(i);
										String[] valuesstr = valuestr.split(":");
										if(valuesstr.length==2) {
											Date date = new Date( Long.parseLong(valuesstr[0]) );
											
											// String.replace rewrites every occurrence of the
											// entry, so duplicate entries change together. The
											// label text is updated after each entry.
											values = values.replace(valuesstr[0] + ":" + valuesstr[1], obj.format(date) + "#" + valuesstr[1]);		
											
											setText(values);	
										}
										
									} catch(Exception e) {
										
									}
								}	
							}		
						}	
						
					}
				}
			}
		} catch (Exception e) {
		
		}
		
		return this;
	}
}
