package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.main.MainFrame;

/**
 * Score-table panel for a points pool. It takes judge input through addEntry and can rebuild its
 * rows by merging the results of sibling categories.
 */
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList 
{

	private JXTable table;
	
	public Vector<String> columnNames;
	
	private Vector<Vector<Object>> rows;
	
	private DefaultTableModel tableModel;
	
	private org.belrerio.set.model2.CategoryInfo category;
	
	private String[] otherNames;
	
	private float firstScore = 0.0F;
	private float secondScore = 0.0F;
	private float thirdScore = 0.0F;
	private float currentScore = 0.0F;
	
	private ArrayList<Float> floatValues = new ArrayList<Float>();
	
	private HashMap<Integer, Integer> rowMapping = new HashMap<Integer, Integer>();
	
	private int editRow, editColumn;    

	private org.belrerio.set.server.scorechecker.ScoringChecker eventInfo;
	private org.belrerio.set.model2.CompetitionSettings competition;
	private org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel controls;
	
	
	// Codes 18-23 press the judges' buttons, 25-27 send the queued scores, 24 carries a score value
	@Override
	public void addEntry(int source, String text){
	    // Input is ignored while hidden, and also unless this panel is the listener registered
	    // under key 39. clearEntries makes that registration, so only the most recently cleared
	    // panel reacts.
	    if (this.isVisible()){
	        
			if (MainFrame.getInstance().getListeners().containsKey(39)){
				if (MainFrame.getInstance().getListeners().get(39) == this){
			        // Each judge code first turns off the fight update and then clicks the
			        // matching button. The breaking marker is sent only if the controls report
			        // they are ready afterwards.
			        if (source == 21 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getFirstRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 18 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getFirstBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 22 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getSecondRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 19 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getSecondBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 23 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getThirdRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 20 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getThirdBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        // The queue codes set one send flag each. Settings are applied and the marker
			        // is sent only when readiness holds after the flag is set.
			        if (source == 25 && controls != null){
			            controls.setQsend1(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        if (source == 26 && controls != null){
			            controls.setQsend2(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        if (source == 27 && controls != null){
			            controls.setQsend3(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        if (source == 24){
		                // The text must be a parseable float. Otherwise Float.parseFloat throws
		                // NumberFormatException out of this method.
		                float score = Float.parseFloat(text);
			            // Only score columns 3 to 7 of an existing row are editable. editRow of -1
			            // means no row is being edited.
			            if (editColumn > 2 && editColumn < 8 && editRow > -1){
			                // The received score is written only when the controls are ready and
			                // report a blue majority. In every other case, including missing
			                // controls, the cell is reset to 0.0.
			                if (controls != null && controls.isReadyToSend() && controls.isBlueMajority())
			                    table.setValueAt(score, editRow, editColumn);
			                else
			                    table.setValueAt(Float.valueOf("0.0"), editRow, editColumn);
			            }
			                
			        }
				}
			}
	    }
	}
	
	
	// Registers this panel as the active listener under key 39
	@Override
	public void clearEntries()
	{
		// This puts this panel in the slot that addEntry checks, replacing any panel registered
		// before.
		MainFrame.getInstance().getListeners().put(39, this);
	}

	public org.belrerio.set.server.scorechecker.ScoringChecker getServer()
	{
		return eventInfo;
	}
	
	/**
	 * Returns at most one entry per row, as name, place, column 11 value, scaled column 10 score
	 * and column 2. Rows come out sorted by place 1 to 4, because each pass collects one place in
	 * table order.
	 */
	public Vector<Vector<String>> buildRanking2()
	{
		Vector<Vector<String>> rankingdata = new Vector<Vector<String>>();
		ArrayList<Integer> foundindices = new ArrayList<Integer>();
		
		int foundresults = 0;
		
			int serachfor = 1;
			for (int i = 0; i < table.getRowCount(); i++){	
						
				// Column 12 holds the place. Empty cells are skipped, and a non-Integer value
				// makes the cast throw.
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						// A row whose computed score is 0 reports "0" instead of its column 11
						// text.
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						// Column 10 is multiplied by 10000 before rounding, so 0.0123 becomes
						// 123.0.
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}
			
			serachfor = 2;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}

			serachfor = 3;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}

			serachfor = 4;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}
			
			// Fill up with the remaining rows until four results are found
			if (foundresults < 4)
			{
				for (int i = 0; i < table.getRowCount(); i++)
				{
					if (!(foundindices.contains(i)))
					{
						int place = 0;
						// A missing or non-Integer place falls back to 0.
						try{place = (Integer)table.getValueAt(i, 12);}catch(Exception e){}
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
					if (foundresults == 4){
						return rankingdata;
					}
				}
				return rankingdata;
			}
		
		
		return rankingdata;
	}
	
	/**
	 * Returns the longest fraction length over columns 3 to 10 of a row. Float.toString gives
	 * "12.5" for 1 digit and "12.345" for 3. Every cell must hold a Float, or the cast throws.
	 */
	public int countDecimals(int row)
	{
		int digits = 0;
		for (int i = 3; i < 11; i++)
		{
			currentScore = (Float)table.getValueAt(row, i);
			String scorestring = ""+currentScore;
			
			String decimalsign = ".";
			if (scorestring.indexOf(".")>-1)
			{
				decimalsign = ".";
			}
			if (scorestring.indexOf(",")>-1)
			{
				decimalsign = ",";
			}
			
			// The length counts every character after the separator. A value printed as "1.0E-4"
			// therefore yields 4.
			int digitsscore = scorestring.substring(scorestring.indexOf(decimalsign)+1, scorestring.length()).length();
			if (digitsscore > digits)
				digits = digitsscore;
		}
		return digits;
	}
	
	/**
	 * Two or more decimals round to that many digits. One decimal, or a failure while counting,
	 * uses the tenth rounding.
	 */
	private Float roundScore(float score, int row)
	{
		int intdigits = 1;
		try{
			intdigits = countDecimals(row);
		}catch(Exception e){}
		if (intdigits > 1)
			score = org.belrerio.set.utils.NumberUtils.roundToDigits(score, intdigits);
		else
			score = org.belrerio.set.utils.NumberUtils.roundToTenthAlt(score);
		
		return score;
	}
	
	/**
	 * Rebuilds this table from two sibling categories. Their names come from replacing the
	 * combined label in this category's name, with different labels for draw modes 26 and 30. Any
	 * exception, including a sibling that is not found, ends the merge with no message.
	 */
	public void mergeCombinata()
	{
		String replacename1 = "AGILITY";
		String replacename2 = "JUMPING";
		if (competition.getDrawMode() == 26){
			replacename1 = "GAMBLERS";
			replacename2 = "SNOOKERS";
		}
		if (competition.getDrawMode() == 30){
			replacename1 = "1° PROVA";
			replacename2 = "2° PROVA";
		}
		String combinataname = "COMBINATA";
		if (competition.getDrawMode() == 30)
			combinataname = "FINALE";
		String cat1str = category.getCategoryName().replace(combinataname, replacename1);
		String cat2str = category.getCategoryName().replace(combinataname, replacename2);
		
		org.belrerio.set.model2.CategoryInfo cat1 = org.belrerio.set.db.category.CategoryDao3.findByName(cat1str);
		org.belrerio.set.model2.CategoryInfo cat2 = org.belrerio.set.db.category.CategoryDao3.findByName(cat2str);		
		
		try{
		if (cat1.getCategoryNumber()>0 && cat2.getCategoryNumber()>0)
		{
		// The sibling pools are built hidden only to read their values. They are closed after the
		// report has been printed.
		ScoreTablePanel pkt1 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat1, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
		pkt1.setVisible(false);
		ScoreTablePanel pkt2 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat2, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
		pkt2.setVisible(false);
		
		boolean iscomplete1 = true;
		boolean iscomplete2 = true;
		
		String name = "";
		float tempo = 0.0f;
		float velocity = 0.0f;
		float errori = 0.0f;
		float rifiuti = 0.0f;
		float total = 0.0f;
		
		
			for (int i1 = 0; i1 < table.getRowCount(); i1++)
			{
				name = table.getValueAt(i1, 1).toString();
				tempo = 0.0f;
				float tempo1 = pkt1.getValueByName(name, 3);
				float tempo2 = pkt2.getValueByName(name, 3);
				// Times are added only when both runs have a time, so one missing run leaves 0.
				// Draw mode 30 accepts either run, for example 38.2 and 0 giving 38.2.
				if (tempo1 > 0.0f && tempo2 > 0.0f)	
					tempo = tempo1+tempo2;
				if (competition.getDrawMode() == 30)
				{
					if (tempo1 > 0.0f || tempo2 > 0.0f)
						tempo = tempo1+tempo2;
				}
				// Inserting at the index and then removing the next element replaces the cell in
				// place while keeping the row length.
				rows.get(i1).insertElementAt(tempo, 3);
				rows.get(i1).remove(4);
				
				velocity = 0.0f;
				float velocity1 = pkt1.getValueByName(name, 4);
				float velocity2 = pkt2.getValueByName(name, 4);
				// Speed is the mean of the two runs, for example 4.2 and 3.8 giving 4.0. It stays
				// 0 if either run is missing.
				if (velocity1 > 0.0f && velocity2 > 0.0f)	
					velocity = (velocity1+velocity2)/2;
				rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(velocity,2), 4);
				rows.get(i1).remove(5);
				
				errori = 0.0f;
				float errori1 = pkt1.getValueByName(name, 5);
				float errori2 = pkt2.getValueByName(name, 5);
				errori = errori1+errori2;
				rows.get(i1).insertElementAt(errori, 5);
				rows.get(i1).remove(6);
				
				rifiuti = 0.0f;
				float rifiuti1 = pkt1.getValueByName(name, 6);
				float rifiuti2 = pkt2.getValueByName(name, 6);
				rifiuti = rifiuti1+rifiuti2;
				rows.get(i1).insertElementAt(rifiuti, 6);
				rows.get(i1).remove(7);
				
				total = 0.0f;
				float total1 = pkt1.getValueByName(name, 11);
				float total2 = pkt2.getValueByName(name, 11);
				// The total follows the same presence rule as the time, so a row without both
				// times keeps a total of 0.
				if (tempo1 > 0.0f && tempo2 > 0.0f)	
					total = total1+total2;	
				if (competition.getDrawMode() == 30)
				{
					if (tempo1 > 0.0f || tempo2 > 0.0f)
						total = total1+total2;
				}
				rows.get(i1).insertElementAt(total, 10);
				rows.get(i1).remove(11);
				
				// Stores both runs' remarks and both totals, comma separated, for this row. An
				// array that is too short is ignored.
				try{otherNames[i1] = pkt1.getOtherByName(name)+","+pkt2.getOtherByName(name)+","+total1+","+total2;}catch(Exception e){}
				
				// A sibling is flagged incomplete as soon as any competitor there has neither a
				// remark nor a time.
				if (iscomplete1 && (pkt1.getOtherByName(name)==null || pkt1.getOtherByName(name).trim().equals("")) && tempo1 == 0)
					iscomplete1 = false;
				if (iscomplete2 && (pkt2.getOtherByName(name)==null || pkt2.getOtherByName(name).trim().equals("")) && tempo2 == 0)
					iscomplete2 = false;
				
			}
			

			// The model is reloaded from the edited rows, and renderers are reapplied because
			// setDataVector rebuilds the columns.
			tableModel.setDataVector(rows, columnNames);
			table.repaint();
			setRenderers();
			
			printReport(false);
			
			pkt1.closeWindow();
			pkt2.closeWindow();
			
			String messagenotcomplete = "";
			if (!iscomplete1)
				messagenotcomplete += cat1.getCategoryName()+" non completo!";
			if (!iscomplete2)
				messagenotcomplete += "\n"+cat2.getCategoryName()+" non completo!";
			if (!messagenotcomplete.equals(""))
				new org.belrerio.set.utils.dialog.MessageDialog(messagenotcomplete);
		}
		}catch(Exception e){}
	}
	
	
	/**
	 * Combines five sibling runs into this table, but only when all five categories are found. Any
	 * exception, such as a missing remark in a sibling, aborts silently.
	 */
	public void mergePentathlon()
	{
		String replacename1 = "AGILITY 1";
		String replacename2 = "JUMPING 1";
		String replacename3 = "AGILITY 2";
		String replacename4 = "JUMPING 2";
		String replacename5 = "SPEEDSTAKES";
		String combinataname = "PENTATHLON";
		
		String cat1str = category.getCategoryName().replace(combinataname, replacename1);
		String cat2str = category.getCategoryName().replace(combinataname, replacename2);
		String cat3str = category.getCategoryName().replace(combinataname, replacename3);
		String cat4str = category.getCategoryName().replace(combinataname, replacename4);
		String cat5str = category.getCategoryName().replace(combinataname, replacename5);
		
		org.belrerio.set.model2.CategoryInfo cat1 = org.belrerio.set.db.category.CategoryDao3.findByName(cat1str);
		org.belrerio.set.model2.CategoryInfo cat2 = org.belrerio.set.db.category.CategoryDao3.findByName(cat2str);		
		org.belrerio.set.model2.CategoryInfo cat3 = org.belrerio.set.db.category.CategoryDao3.findByName(cat3str);		
		org.belrerio.set.model2.CategoryInfo cat4 = org.belrerio.set.db.category.CategoryDao3.findByName(cat4str);		
		org.belrerio.set.model2.CategoryInfo cat5 = org.belrerio.set.db.category.CategoryDao3.findByName(cat5str);		

		
		try{
		if (cat1.getCategoryNumber()>0 && cat2.getCategoryNumber()>0 && cat3.getCategoryNumber()>0 && cat4.getCategoryNumber()>0 && cat5.getCategoryNumber()>0)
		{
			ScoreTablePanel pkt1 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat1, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt1.setVisible(false);
			ScoreTablePanel pkt2 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat2, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt2.setVisible(false);
			ScoreTablePanel pkt3 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat3, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt3.setVisible(false);
			ScoreTablePanel pkt4 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat4, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt4.setVisible(false);
			ScoreTablePanel pkt5 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat5, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt5.setVisible(false);
			
			String name = "";
			float tempo = 0.0f;
			float velocity = 0.0f;
			float errori = 0.0f;
			float rifiuti = 0.0f;
			float total = 0.0f;
			
			
				for (int i1 = 0; i1 < table.getRowCount(); i1++)
				{
					name = table.getValueAt(i1, 1).toString();
					tempo = 0.0f;
					float tempo1 = pkt1.getValueByName(name, 3);
					float tempo2 = pkt2.getValueByName(name, 3);
					float tempo3 = pkt3.getValueByName(name, 3);
					float tempo4 = pkt4.getValueByName(name, 3);
					float tempo5 = pkt5.getValueByName(name, 3);
					
					errori = 0.0f;
					float errori1 = pkt1.getValueByName(name, 5);
					float errori2 = pkt2.getValueByName(name, 5);
					float errori3 = pkt3.getValueByName(name, 5);
					float errori4 = pkt4.getValueByName(name, 5);
					float errori5 = pkt5.getValueByName(name, 5);
					
					rifiuti = 0.0f;
					float rifiuti1 = pkt1.getValueByName(name, 6);
					float rifiuti2 = pkt2.getValueByName(name, 6);
					float rifiuti3 = pkt3.getValueByName(name, 6);
					float rifiuti4 = pkt4.getValueByName(name, 6);
					float rifiuti5 = pkt5.getValueByName(name, 6);
					
					// Eliminated runs count as 50 time and 50 faults, otherwise faults and refusals weigh 5 each
					float timepenalty = 0;
					// An eliminated run counts as 50 time and 50 faults and adds no time penalty.
					// Otherwise faults and refusals are multiplied by 5 only for runs with a time:
					// 2 faults and 1 refusal become 10 and 5.
					if (pkt1.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo1 = 50f; errori1 = 50f;
					}
					else if (tempo1 > 0)
					{
						errori1 = errori1*5;
						rifiuti1 = rifiuti1*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo1, pkt1.getScoringRules());
					}
					if (pkt2.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo2 = 50f; errori2 = 50f;
					}
					else if (tempo2 > 0)
					{
						errori2 = errori2*5;
						rifiuti2 = rifiuti2*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo2, pkt2.getScoringRules());
					}
					if (pkt3.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo3 = 50f; errori3 = 50f;
					}
					else if (tempo3 > 0)
					{
						errori3 = errori3*5;
						rifiuti3 = rifiuti3*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo3, pkt3.getScoringRules());
					}
					if (pkt4.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo4 = 50f; errori4 = 50f;
					}
					else if (tempo4 > 0)
					{
						errori4 = errori4*5;
						rifiuti4 = rifiuti4*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo4, pkt4.getScoringRules());
					}
					if (pkt5.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo5 = 50f; errori5 = 50f;
					}
					else if (tempo5 > 0)
					{
						errori5 = errori5*5;
						rifiuti5 = rifiuti5*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo5, pkt5.getScoringRules());
					}
					
					// Absence in any one of the five runs zeroes time, faults, refusals and total
					// for the whole row.
					boolean isassente = false;
					if (pkt1.getOtherByName(name).indexOf("Assente") > -1 || pkt2.getOtherByName(name).indexOf("Assente") > -1 || pkt3.getOtherByName(name).indexOf("Assente") > -1 || pkt4.getOtherByName(name).indexOf("Assente") > -1 || pkt5.getOtherByName(name).indexOf("Assente") > -1)
						isassente = true;
					
					tempo = tempo1+tempo2+tempo3+tempo4+tempo5;
					
					if (isassente)
						tempo = 0;
					
					rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(tempo,2), 3);
					rows.get(i1).remove(4);
					
					velocity = 0.0f;
					// Speed is always written as 0 for this mode.
					rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(velocity,2), 4);
					rows.get(i1).remove(5);
					
					// Time penalties from all timed runs are added to the faults rather than to
					// the time.
					errori = errori1+errori2+errori3+errori4+errori5+timepenalty;
					
					if (isassente)
						errori = 0;
					
					rows.get(i1).insertElementAt(errori, 5);
					rows.get(i1).remove(6);
					
					rifiuti = rifiuti1+rifiuti2+rifiuti3+rifiuti4+rifiuti5;
					
					if (isassente)
						rifiuti = 0;
	
					rows.get(i1).insertElementAt(rifiuti, 6);
					rows.get(i1).remove(7);
					
					total = 0.0f;
					// The total is the plain sum of time, weighted faults and weighted refusals.
					// For example 180.5 + 15 + 5 gives 200.5.
					total = tempo+errori+rifiuti;
					
					if (isassente)
						total = 0;
	
					rows.get(i1).insertElementAt(total, 10);
					rows.get(i1).remove(11);
					
					try{
						// Absent rows are marked ", Assente" after their total, which is 0.
						otherNames[i1] = ""+total;
						if (isassente)
							otherNames[i1] = total+", Assente";
					}catch(Exception e){}
					
				}
				
	
				tableModel.setDataVector(rows, columnNames);
				table.repaint();
				setRenderers();
				
				printReport(false);
				
				pkt1.closeWindow();
				pkt2.closeWindow();
			}
		}catch(Exception e){}
	}

	/**
	 * Only the upper bound is checked. A negative index or any failure in selecting or showing
	 * details is swallowed.
	 */
	public void selectRow(int selrow)
	{
		try{
			if (table.getRowCount() > selrow)
			{
				try{table.setRowSelectionInterval(selrow, selrow);}catch(Exception e){}
				showScoreDetails(selrow);
			}
		}catch(Exception e){}
	}	
	
}
