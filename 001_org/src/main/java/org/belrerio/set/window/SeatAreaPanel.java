/*
 * Draws one seat area as a grid of SeatButtons, one per row and column, colored by reservation and
 * disabled state. Selecting a seat turns it green, locks it and sends MainFrame listeners a seat
 * key such as "Hall A;areaid:3;seatid:42;row:2;seat:5". It then sends the previously selected key
 * for release, which MainWindow routes back to releaseSeat on the matching panel. The static parse
 * methods read single fields back out of such keys.
 */
package org.belrerio.set.window;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.SeatArea;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.SeatButton;

public class SeatAreaPanel extends JPanel {
	
	private static final long serialVersionUID = -6508506238974025508L;

	private int rowCount = 0;
	private int columnCount = 0;
	
	private SeatArea seatArea;
	private ArrayList<SeatButton> seatButtons = new ArrayList<SeatButton>();
	
	
	public SeatAreaPanel(SeatArea sa) {
		
		seatArea = sa;

		rowCount = sa.getRowCount();
		columnCount = sa.getColumnCount();
		
		
		buildSeats();
		
	}
	
	
	private void buildSeats() {

		// Rows fill first: a 3 by 4 area adds twelve buttons, 1-1 through 1-4 on the first grid
		// row.
		setLayout(new GridLayout(rowCount, columnCount));

		setBorder(new TitledBorder(seatArea.getName() + " - " + Translator.translate("general.seats.available")));
		
		for (int row = 1; row < (rowCount + 1); row++) {
		    for (int column = 1; column < (columnCount + 1); column++) {

		    	// Rows and columns count from 1; the label shows "row-column", e.g. "2-5", unless
		    	// a non-blank custom name replaces it.
		    	SeatButton button = new SeatButton(row + "-" + column);
		    	button.setToolTipText(Translator.translate("general.row") + " " + row + " " + Translator.translate("general.seat") + " " + column);
		    	button.setRow(row);
		    	button.setCol(column);
		    	
		    	int seatid = seatArea.getSeatId(row, column);
		    	
		    	button.setSeatId(seatid);
		    	button.setAreaId(seatArea.getId());
		    	button.setAreaName(seatArea.getName());
		    	
		    	button.setCustomName(seatArea.getCustomName(seatid));
		    	
                        if (button.getCustomName() != null && !button.getCustomName().trim().equals("")) {
                            button.setText(button.getCustomName());
                        }
		    	
		    	button.addActionListener(new ActionListener() {
                    
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        
                        AbstractButton abstractButton = (AbstractButton) actionEvent
                                .getSource();
                        // The handler reads the button model's selected state; when it is false
                        // only the background is cleared.
                        boolean selected = abstractButton.getModel()
                                        .isSelected();
                        
                        if (selected) {
                        
                            setCursor(new Cursor(Cursor.WAIT_CURSOR));
                            
                            button.setBgColor(Color.GREEN);
                            button.setEnabled(false);
                            
                            // remember the previous one
                            String oldseat = MainFrame.getInstance().getLastSelectedSeat();
                            
                            // set the new one
                            MainFrame.getInstance().notifyListeners(14, seatKey(button));
                            
                            // inform the old one
                            MainFrame.getInstance().notifyListeners(17, oldseat);
                            
                            // memorize the new one
                            MainFrame.getInstance().setLastSelectedSeat(seatKey(button));
                            
                            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        } else {
                            button.setBgColor((Color) null);
                        }

                    }
                });

		    	add(button);
		    	seatButtons.add(button);

		    	// set color in case of reservation
		    	if (seatArea.getReserved(seatid) == 1) {
		    		
		    	    // set green if selected otherwise yellow
		    	    if (!(MainFrame.getInstance().getLastSelectedSeat() == null || (MainFrame.getInstance().getLastSelectedSeat().equals(""))) ) {
		    	        
		    	        if (    parseAreaId(MainFrame.getInstance().getLastSelectedSeat()) == seatArea.getId() &&
		    	                parseSeatId(MainFrame.getInstance().getLastSelectedSeat()) == seatid
		    	            ) {

		    	            // it is the same seat
		    	            button.setEnabled(false);
		    	            button.setBgColor(Color.GREEN);
		    	        } else {
                                    button.setEnabled(false);
                                    button.setBgColor(Color.YELLOW);
		    	        }

                                } else {
                                    button.setEnabled(false);
                                    button.setBgColor(Color.YELLOW);
                                }
		    	}

		    	// deactivate the seat
		    	if (seatArea.getDisabled(seatid) == 1) {
                            button.setEnabled(false);
                            button.setBgColor(Color.WHITE);
		    	}
		    }
		}


	}
	
	/**
	 * A custom name, when present, is inserted as a second field; "seat:" always comes last
	 * because parseSeatNumber reads to the end of the string.
	 */
	private String seatKey(SeatButton button) {
	    if (button.getCustomName() != null && !button.getCustomName().trim().equals("")) {
                return button.getAreaName() + ";customname:" + button.getCustomName() + ";areaid:" + button.getAreaId() + ";seatid:" + button.getSeatId() + ";row:" + button.getRow() + ";seat:" + button.getCol();
            }
            return button.getAreaName() + ";areaid:" + button.getAreaId() + ";seatid:" + button.getSeatId() + ";row:" + button.getRow() + ";seat:" + button.getCol();
	}

	
	/**
	 * Every button of a panel carries the panel's area id, so a key for another area stops the
	 * loop at the first button; otherwise the loop stops at the first button whose seat id
	 * matches, re-enabling it and clearing its color.
	 */
	public void releaseSeat(String message) {
	    
	    for (int i = 0; i < seatButtons.size(); i++) {
	        
	        if (parseAreaId(message) != seatButtons.get(i).getAreaId()) {
	            break;
	        }
	        
	        if (parseSeatId(message) == seatButtons.get(i).getSeatId()) {
	            
	            seatButtons.get(i).setBgColor((Color) null);
	            seatButtons.get(i).setEnabled(true);
	            
	            break;
	        }
	    }
	}
	
	/**
	 * The value runs from after "seatid:" to the next ';', so "...;seatid:42;row:2..." yields 42;
	 * a missing marker or a non-numeric value yields 0, and the value must be followed by a ';'.
	 */
	public static int parseSeatId(String message) {
	    
	    if (message.indexOf("seatid:") > -1) {
	        
	      int seatid = 0;

	      try {
	          seatid = Integer.parseInt(message.substring(message.indexOf("seatid:") + "seatid:".length(), message.indexOf(";", message.indexOf("seatid:") + "seatid:".length())));
	      } catch (NumberFormatException e) {
	      }

	      return seatid;
	    }
	    
	    return 0;
	}
	

    /**
     * Same scheme as parseSeatId for "areaid:"; 0 when the marker is absent or the value is not
     * numeric.
     */
    public static int parseAreaId(String message) {
        
        if (message.indexOf("areaid:") > -1) {
            
          int seatid = 0;

          try {
              seatid = Integer.parseInt(message.substring(message.indexOf("areaid:") + "areaid:".length(), message.indexOf(";", message.indexOf("areaid:") + "areaid:".length())));
          } catch (NumberFormatException e) {
          }

          return seatid;
        }
        
        return 0;
    }

    public static int parseRowId(String message) {
        
        if (message.indexOf("row:") > -1) {
            
          int seatid = 0;

          try {
              seatid = Integer.parseInt(message.substring(message.indexOf("row:") + "row:".length(), message.indexOf(";", message.indexOf("row:") + "row:".length())));
          } catch (NumberFormatException e) {
          }

          return seatid;
        }
        
        return 0;
    }

    /**
     * Reads from "seat:" to the end of the key, e.g. 5 from "...;row:2;seat:5"; this depends on
     * "seat:" being the last field.
     */
    public static int parseSeatNumber(String message) {
        
        if (message.indexOf("seat:") > -1) {
            
          int seatid = 0;

          try {
              seatid = Integer.parseInt(message.substring(message.indexOf("seat:") + "seat:".length(), message.length()));
          } catch (NumberFormatException e) {
          }

          return seatid;
        }
        
        return 0;
    }

    /**
     * Returns the text before the first ';', which in a seat key is the area name, e.g. "Hall A";
     * keys without "seat:" give "".
     */
    public static String parseSeatName(String message) {
        
        if (message.indexOf("seat:") > -1) {
          
            String name = "";
            
            try {
                name = message.substring(0, message.indexOf(";"));
            } catch (Exception e) {
            }
            
            return name;
        }
        
        return "";
    }

    /** The area name of a seat key (the accreditation export's name for parseSeatName). */
    public static String parseAreaName(String message) {
        return parseSeatName(message);
    }

    /**
     * Returns the trimmed custom name, e.g. "VIP 1" from "Hall A;customname:VIP 1;areaid:3;...",
     * or "" for keys built without one.
     */
    public static String parseCustomName(String message) {
        
        if (message.indexOf("customname:") > -1) {
          
            String name = "";
            
            try {
                name = message.substring(message.indexOf("customname:") + "customname:".length(), message.indexOf(";", message.indexOf("customname:") + "customname:".length())).trim();
            } catch (Exception e) {
            }
            
            return name;
        }
        
        return "";
    }


}
