/*
 * Shows one seat of a seat grid as a toggle button that paints its own background colour, fits its
 * label font to the button's size and offers a right-click menu. The row, column, seat id and area
 * id set by the caller are what the menu actions pass to SeatAreaDao, which disables or enables a
 * seat, a whole row or a whole column, or stores a custom seat name. After each change it calls
 * MainFrame's notifyListeners with code 16, so registered listeners learn of the change. Every id
 * defaults to 0, so the setters should run before the menu is used.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.belrerio.set.db.category.SeatAreaDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

/**
 * Schaltfläche für einen Sitzplatz.
 *  
 */
public class SeatButton extends JToggleButton implements ActionListener {
  
  /** Serial */
  private static final long serialVersionUID = 8642870745555129506L;
  
  /** Mindestgröße für Text */
  public static final int MIN_FONT_SIZE = 1;
  
  /** Maximale Groesse fuer Text */
  public static final int MAX_FONT_SIZE = 30;
  
  /** Reihe */
  private int row = 0;
  /** Spalte */
  private int col = 0;
  /** Sitzplatz-ID */
  private int seatId = 0;
  /** Gruppen-ID */
  private int areaId = 0;
  /** Bezeichnung der Gruppe */
  private String areaName = "";
  /** Hintergrundfarbe */
  private Color bgColor;
  /** Popup-Menü */
  private JPopupMenu popupMenu;
  /** Individueller Name */
  private String customName = "";  
  
  /**
   * Konstruktor.
   * @param text Beschriftung
   */
  public SeatButton(String text) {
    super(text);
    // configure installs the resize listener. buildPopupMenu has to run before
    // setComponentPopupMenu, because until then the popupMenu field is null and no menu would be
    // attached.
    configure();
    buildPopupMenu();
    setComponentPopupMenu(popupMenu);
  }
  /**
   * Konfiguration.
   */
  protected void configure() {
    // Content-area filling is turned off so the look-and-feel does not paint over the colour that
    // paintComponent fills from bgColor.
    Border thickBorder = new LineBorder(Color.WHITE, 1);
    setBorder(thickBorder);
    setContentAreaFilled(false);
    setOpaque(true);
    
    //Listener für das Anpassen der Schrift an die Größe des Buttons
    this.addComponentListener(new ComponentAdapter() {
      // Each resize recomputes the font, so the label scales with the button.
      public void componentResized(ComponentEvent e) {
        fitFont(SeatButton.this);
      }
    });
  }
  /**
   * Passt Schriftgröße an.
   * @param button Schaltfläche
   */
  protected void fitFont(JToggleButton button) {
    // The size grows from MIN_FONT_SIZE one step at a time, and each step measures the line height
    // and the text width. The loop stops when the height reaches half the button height, the width
    // reaches half the button width, or the size reaches MAX_FONT_SIZE.
    Font originalFont = button.getFont();
    int maxHeight = button.getHeight() / 2;
    int maxWidth = button.getWidth() / 2;
    int fontHeight = MIN_FONT_SIZE;
    int fontWidth = MIN_FONT_SIZE;
    int fontSize = MIN_FONT_SIZE;

    // If the button is under 4 pixels high or wide, half of it is at most 1, so the loop never
    // runs and the size stays 1. This is also the result before the first layout, when both sizes
    // are 0.
    while ((fontHeight < maxHeight) && (fontWidth < maxWidth) && (fontSize < MAX_FONT_SIZE)) {
      button.setFont(button.getFont().deriveFont((float) fontSize));
      fontHeight = button.getFontMetrics(button.getFont()).getHeight();
      fontWidth = button.getFontMetrics(button.getFont()).stringWidth(button.getText());
      fontSize++;
    }
    // fontSize has already been incremented past the last measured size, so the applied size is
    // one larger than the last one tested. For example, on a 40x200 button, if size 15 first gives
    // a line height of 20, the loop ends with fontSize 16 and the label gets 16 in the original
    // style.
    setFont(originalFont.deriveFont(originalFont.getStyle(), fontSize));
    repaint();
  }
  /**
   * Zeichnet den Hintergrund.
   */
  @Override
  protected void paintComponent(Graphics g) {
    // The fill comes before super.paintComponent so that text and icon are drawn over the colour.
    // When bgColor is null, nothing is filled.
    if (bgColor != null) {
      g.setColor(bgColor);
      g.fillRect(0, 0, getSize().width, getSize().height);
    }
    super.paintComponent(g);
  }
  /**
   * Liefert die Reihe.
   * @return Reihe
   */
  public int getRow() {
    return row;
  }
  /**
   * Legt die Reihe fest.
   * @param row Reihe
   */
  public void setRow(int row) {
    this.row = row;
  }
  /**
   * Liefert die Spalte.
   * @return Spalte
   */
  public int getCol() {
    return col;
  }
  /**
   * Legt die Spalte fest.
   * @param col Spalte
   */
  public void setCol(int col) {
    this.col = col;
  }
  /**
   * Liefert die Sitzplatz-ID.
   * @return Sitzplatz-ID
   */
  public int getSeatId() {
    return seatId;
  }
  /**
   * Legt die Sitzplatz-ID fest.
   * @param seatId Sitzplatz-ID
   */
  public void setSeatId(int seatId) {
    this.seatId = seatId;
  }
  /**
   * Liefert die Gruppen-ID.
   * @return Gruppen-ID
   */
  public int getAreaId() {
    return areaId;
  }
  /**
   * Legt die Gruppen-ID fest.
   * @param areaId Gruppen-ID
   */
  public void setAreaId(int areaId) {
    this.areaId = areaId;
  }
  /**
   * Liefert die Bezeichnung der Gruppe.
   * @return Gruppen-Bezeichnung
   */
  public String getAreaName() {
    return areaName;
  }
  /**
   * Legt die Bezeichnung der Gruppe fest.
   * @param areaName Bezeichnung der Gruppe
   */
  public void setAreaName(String areaName) {
    this.areaName = areaName;
  }
  /**
   * Liefert den individuellen Namen.
   * @return Individueller Name
   */
  public String getCustomName() {
    return customName;
  }
  /**
   * Legt den individuellen Namen fest.
   * @param customName Individueller Name
   */
  public void setCustomName(String customName) {
    this.customName = customName;
  }
  /**
   * Legt die Hintergrundfarbe fest.
   * @param bgColor Hintergrundfarbe
   */
  public void setBgColor(Color bgColor) {
    // Stores the colour for paintComponent and also sets the Swing background, then repaints so
    // the change shows at once.
    this.bgColor = bgColor;
    setBackground(this.bgColor);
    repaint();
  }  
  /**
   * Popup-Menü erzeugen.
   */
  public void buildPopupMenu() {
    // Each item's action command is the same translated text as its label, and actionPerformed
    // matches on those strings, so a key changed here must be changed there too. The items form
    // three groups split by separators: disable seat, row and column; enable seat, row and column;
    // edit name.
    popupMenu = new JPopupMenu();
    JMenuItem mi;
    mi = new JMenuItem(Translator.translate("general.seat.disable"));
    mi.setActionCommand(Translator.translate("general.seat.disable"));
    mi.setIcon(new ImageIcon("images/cancel.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    mi = new JMenuItem(Translator.translate("general.row.disable"));
    mi.setActionCommand(Translator.translate("general.row.disable")); 
    mi.setIcon(new ImageIcon("images/cancel.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    mi = new JMenuItem(Translator.translate("general.column.disable"));
    mi.setActionCommand(Translator.translate("general.column.disable"));
    mi.setIcon(new ImageIcon("images/cancel.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    popupMenu.addSeparator();
    mi = new JMenuItem(Translator.translate("general.seat.enable"));
    mi.setActionCommand(Translator.translate("general.seat.enable"));
    mi.setIcon(new ImageIcon("images/add.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    mi = new JMenuItem(Translator.translate("general.row.enable")); 
    mi.setActionCommand(Translator.translate("general.row.enable")); 
    mi.setIcon(new ImageIcon("images/add.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    mi = new JMenuItem(Translator.translate("general.column.enable"));
    mi.setActionCommand(Translator.translate("general.column.enable")); 
    mi.setIcon(new ImageIcon("images/add.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);
    popupMenu.addSeparator();    
    mi = new JMenuItem(Translator.translate("maindata.name.name.simple") + " " + Translator.translate("main.menu.edit"));
    mi.setActionCommand(Translator.translate("maindata.name.name.simple") + " " + Translator.translate("main.menu.edit"));
    mi.setIcon(new ImageIcon("images/bg_edit.png"));
    mi.addActionListener(this);
    popupMenu.add(mi);    
  }
  /**
   * Listener für Aktionen.
   */
  public void actionPerformed(ActionEvent ae) {
    // Each command is compared against freshly translated text. A branch therefore matches only
    // while the translator returns the same strings it returned when buildPopupMenu ran.
    if (ae.getActionCommand().equals(Translator.translate("general.seat.disable"))) {
      // The "disable" menu entries call the make…Unavailable methods, and the "enable" entries call
      // make…Available.
      SeatAreaDao.makeSeatUnavailable(seatId);
      // Code 16 with an empty payload is sent after every change; the same call follows each
      // branch below.
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("general.row.disable"))) {
      // Row and column actions act on the whole area. They pass areaId plus this button's row or
      // column, not the seat id.
      SeatAreaDao.makeRowUnavailable(areaId, row);
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("general.column.disable"))) {
      SeatAreaDao.makeColumnUnavailable(areaId, col);
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("general.seat.enable"))) {
      SeatAreaDao.makeSeatAvailable(seatId);
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("general.row.enable"))) { 
      SeatAreaDao.makeRowAvailable(areaId, row);
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("general.column.enable"))) { 
      SeatAreaDao.makeColumnAvailable(areaId, col);
      MainFrame.getInstance().notifyListeners(16, "");
    }
    if (ae.getActionCommand().equals(Translator.translate("maindata.name.name.simple") + " " + Translator.translate("main.menu.edit"))) {    
      // The dialog shows an empty 30-column field and puts the seat's current label in its title.
      JTextField tfcustomname = new JTextField(30);            
      int response = JOptionPane.showConfirmDialog(
          null,
          tfcustomname,          
          Translator.translate("maindata.name.name.simple") + " " + Translator.translate("main.menu.edite") + ": " + getText(),
          JOptionPane.OK_CANCEL_OPTION);
      // Only OK with non-blank input saves, and the name is trimmed before it is stored. Cancel,
      // closing the dialog or whitespace-only input change nothing and send no notification.
      if(response == JOptionPane.OK_OPTION && !tfcustomname.getText().trim().equals("")){ 
        SeatAreaDao.setSeatCustomName(seatId, tfcustomname.getText().trim());       
        MainFrame.getInstance().notifyListeners(16, "");
      }       
    }
  }
}
