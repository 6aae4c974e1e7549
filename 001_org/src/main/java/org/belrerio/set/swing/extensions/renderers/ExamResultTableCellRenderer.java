package org.belrerio.set.swing.extensions.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.belrerio.set.exam.importing.ui.RefereeExamPanel;
import org.belrerio.set.utils.LookAndFeelManager;

/**
 * Darstellung der Pruefungsergebnisse in der Tabelle.
 * Die Zellen werden andersfarbig dargestellt, wenn die maximale Anzahl von
 * erlaubten falschen Antworten überschritten wurde oder die erforderliche
 * Prozentzahl nicht erreicht wurde 
 */
public class ExamResultTableCellRenderer extends JLabel implements TableCellRenderer {

  /** serial */
	private static final long serialVersionUID = -7054283657682481291L;

	private RefereeExamPanel refereeExamResultPanel;
	
  /**
   * Konstruktor.
   * @param refereeExamResultPanel Referenz auf Prüfungsergebnis-Panel
   */  	
	public ExamResultTableCellRenderer(RefereeExamPanel refereeExamResultPanel) {
		//Hintergrund der Zelle muss bei Farbwechsel geändert werden
		setOpaque(true); 
		this.refereeExamResultPanel = refereeExamResultPanel;
	}

  /**
   * Erzeuge die Labelzelle
   */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int rowIndex, int vColIndex) {
		try { 
			if (value!=null){
				// The value must be a Float, and it is rounded to a whole percent. Example: 74.6
				// shows as "75%". Any other type shows as empty.
				setText(Math.round((Float)value) + "%");
			} else {
				setText("");
			}  
		} catch (Exception e) {  
			setText("");
		} 
		Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		setBorder(border);
		setFont(table.getFont());
		// Base colours are applied first, and the red warnings below override even the selection
		// colour.
		setForeground(table.getForeground());
        //Alternierende Farben
		if (rowIndex % 2==1) {
			setBackground(LookAndFeelManager.getRowColor());
		} else {
			setBackground(LookAndFeelManager.getTableBackground());
		}          
		if  (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());   
		}
		if  (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());  
		}
		//Die Zelle wird rot dargestellt, wenn die falsch beantworteten Fragen über der erlaubten
		//Anzahl liegen oder das %-Ergebnis unter dem geforderten Wert liegt
		if(refereeExamResultPanel.getCurrentExam()!=null) {
		    // Model column 11 is checked against the wrong-answer count in model column 15. The
		    // maximum depends on the license in model column 8.
		    if(table.convertColumnIndexToModel(vColIndex) == 11) {
		        try {
		          String license = (String)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), 8);		        	
		          Integer wronganswers =  (Integer)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), 15);
		          		           
		          int wronganswersmax = refereeExamResultPanel.getCurrentExam().getWrongAnswerScore(license);
		          // Red appears only when the count exceeds the maximum. Equal to the maximum is
		          // still accepted.
		          if (wronganswers != null && wronganswers > wronganswersmax) {
		            setBackground(Color.RED);
		          }    

		        } catch (Exception e){
		          
		        }    
		      }			
		    // Model column 12 holds the percentage. A value of 0 is not flagged, so rows without a
		    // result stay uncoloured.
		    if(table.convertColumnIndexToModel(vColIndex) == 12) {
		        try {
		          float pexamresult = (Float)table.getModel().getValueAt(table.convertRowIndexToModel(rowIndex), 12);
		          if (pexamresult > 0 && pexamresult < refereeExamResultPanel.getCurrentExam().getPassMark()) {
		            setBackground(Color.RED);
		          }    

		        } catch (Exception e){
		          
		        }    
		      }
		}

		return this;
	}
	/**
	 * Empty overrides keep renderer stamping cheap.
	 */
	public void validate() {}
	public void revalidate() {}
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {} 
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}  
 }
