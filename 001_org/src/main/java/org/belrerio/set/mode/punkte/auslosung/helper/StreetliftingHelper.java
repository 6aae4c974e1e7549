/*
 * Computes streetlifting ISF points from a lifted result and a bodyweight, and shows a Swing
 * dialog for entering a time that is then handed to a score table. calculateScore reads five
 * pipe-separated settings from the competition settings and passes them to computeIsfPoints.
 * computeIsfPoints applies an exponential bodyweight coefficient, adds a linear bonus above a
 * bodyweight limit, and rounds the sum with roundTo. showResultDialog does no scoring: it splits a
 * float into minutes, seconds and fraction digits, prefills the fields, and on Ok rebuilds a float
 * and passes a one-row vector to ScoreTablePanel.applyResult.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.GridLayout;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;

public class StreetliftingHelper {
	
	/**
	 * Every numeric argument arrives as text and is parsed with Double.parseDouble, so malformed
	 * text throws to the caller instead of producing a value.
	 */
	public static double computeIsfPoints(String result,String bodyweight,String a,String b,String c,String powerlimit,String addcoeff) {
		System.out.println("----------------------------------------------------");
		//prima calcola il coefficiente
		
		System.out.println("result: "+result);
		System.out.println("bodyweight: "+bodyweight);
		System.out.println("a: "+a);
		System.out.println("b: "+b);
		System.out.println("c: "+c);
		System.out.println("powerlimit: "+powerlimit);
		System.out.println("addcoeff: "+addcoeff);
		System.out.println("-----------");
		
		// The coefficient is 100 / (a - b * e^(-c * bodyweight)), with e written as 2.71828 and
		// the minus sign prepended to c as text before parsing.
		double coefficient = 100/(Double.parseDouble(a) - Double.parseDouble(b) * Math.pow(2.71828,Double.parseDouble("-"+c)*Double.parseDouble(bodyweight)));
		System.out.println("coefficient: "+coefficient);
		double intermediate = coefficient * Double.parseDouble(result);
		System.out.println("intermediate: "+intermediate);
		// ora calcola il punteggio supplementare
		double difference = Double.parseDouble(bodyweight) - Double.parseDouble(powerlimit);
		// A bodyweight at or below powerlimit earns no bonus, and clamping to zero keeps a lighter
		// lifter from having points subtracted.
		if(difference < 0)
			difference = 0; // in questo caso non si sottrae nulla al risultato
		System.out.println("difference: "+difference);
		double totaladdcoeff = difference * Double.parseDouble(addcoeff);
		System.out.println("totaladdcoeff: "+totaladdcoeff);
		// With the second sample in main (result 70, bodyweight 67.5), the coefficient is about
		// 0.4347 and the intermediate about 30.43. The bonus is (67.5 - 55) * 0.5 = 6.25, so the
		// total is about 36.68.
		double isfpoints = totaladdcoeff + intermediate;
		
		isfpoints = roundTo(isfpoints,6);
		
		System.out.println("isfpoints: "+isfpoints);
		System.out.println("----------------------------------------------------");
		
		return isfpoints;
	}
	
	/**
	 * Returns 0 when either input is not positive, when the settings string is null or has no
	 * pipe, when any parse or index step throws, or when the computed score is not positive.
	 */
	public static double calculateScore(float orig_result,float bodyweight,CompetitionSettings catevent) {
		
		//trigger:
		//nel caso di streetlifting (e' specifico per questa disciplina)
		
		try {					
			if(orig_result > 0 && bodyweight > 0) {
				// is streetlifting
				
				// recupera le settings
				// in the case of streetlifting this value represents the formatted settings for the ISF-formula
							
				if(catevent.getWestSize()!=null && catevent.getWestSize().indexOf("|")>-1) {
					//per ricavare il punteggio ISF si usa la formula di calcolo che tiene conto di:
					//result
					//bodyweight
					//e delle settings
					
					// factor a
					// factor b
					// factor c
					// powerlimit
					// additional factor above powerlimit
					
					double score = 0;
					
					// 406.88531|697.06188|0.02032|55.0|0.5000
					String ss[] = catevent.getWestSize().split(Pattern.quote("|"));
					// Fields are read by position as a, b, c, powerlimit and the extra factor, so
					// fewer than five fields throws ArrayIndexOutOfBoundsException, which the
					// catch below turns into 0.
					String a = ss[0];
					String b = ss[1];
					String c = ss[2];
					String powerlimit = ss[3];
					String add = ss[4];								
					
					score =  computeIsfPoints(""+orig_result,""+bodyweight, a, b, c, powerlimit, add);
					if(score>0)
						return score;
					else
						return 0;
					
				}
				else
					return 0;								
			}
			else
				return 0;
		}	
		catch(Exception ex) { 
			return 0;
		}
		
	}
	
	/**
	 * Runs two sample computations so that their printed intermediate steps can be checked by
	 * hand.
	 */
	public static void main(String args[]) {
		// 190 TEST VALUE
		computeIsfPoints("190","75.0","799.81893","681.45441","0.00614","95","0.5");
		// 70 TEST VALUE
		computeIsfPoints("70","67.5","406.88531","697.06188","0.02032","55","0.5");
	}

	
	/**
	 * Scales by 10^desnumbers, rounds to the nearest long, then scales back, so 1.2345678 at 6
	 * digits becomes 1234567.8, then 1234568, then 1.234568.
	 */
	public static double roundTo(double value,int desnumbers){
		
		   double scale = Math.pow(10, desnumbers);
		   return Math.round(value * scale) / scale;
	
	}
	
	public static void showResultDialog(ScoreTablePanel pkt,String name,String sother,CategoryInfo cat,float val1,int rownumber,CompetitionSettings catevent) {

		JPanel pselres = new JPanel();
		pselres.setLayout(new GridLayout(3, 2));

		JLabel lpettorale = new JLabel(Translator.translate("general.name"));
		pselres.add(lpettorale);
		JLabel lpettorale2 = new JLabel(name.toUpperCase());
		pselres.add(lpettorale2);

		// The digits after the point in the float's text go into the SS field as written, so 75.5
		// yields 75 seconds and SS 5, and 75.25 yields SS 25.
		String timeval = ""+val1;
		timeval = timeval.replace(',', '.');

		int timeseconds = 0;
		int timems = 0;
		try{					
			// check if hundredths were set
			if(timeval.indexOf(".")>-1){
				//first portion
				timeseconds = Integer.parseInt(timeval.substring(0, timeval.indexOf(".")).trim());
				//hundredths portion						
				timems = Integer.parseInt(timeval.substring(timeval.indexOf(".")+1,timeval.length()).trim());
			}
			else {
				timeseconds = Integer.parseInt(timeval);
				timems = 0;
			}
		}
		catch(Exception ex) { 
			ex.printStackTrace();
		}

		// time measurement
		JTextField tflunghezzaMIN = new JTextField(3);
		JTextField tflunghezzaSEC = new JTextField(3);
		JTextField tflunghezzaMS = new JTextField(3);
		JTextField tftime = new JTextField(20);

		// Whole seconds are split into minutes and remainder, so 75 seconds shows as 1 and 15.
		if(timeseconds>0) {
			tflunghezzaMIN.setText(""+(timeseconds/60));
			tflunghezzaSEC.setText(""+(timeseconds%60));
			tflunghezzaMS.setText(""+timems);
		}
		else {
			if(timems>0)
				tflunghezzaMS.setText(""+timems);
		}
		// If formatting throws, the combined time field is left empty.
		try { tftime.setText(org.belrerio.set.utils.time.TimeFormatter.formatSeconds(val1)); } catch(Exception ex) {}

		JPanel ptime = new JPanel();
		ptime.setLayout(new GridLayout(1, 6));
		JLabel llunghezza = new JLabel("Time[mm:ss:SS]");
		pselres.add(llunghezza);
		ptime.add(new JLabel("[mm]"));
		ptime.add(tflunghezzaMIN);
		ptime.add(new JLabel("[ss]"));
		ptime.add(tflunghezzaSEC);
		ptime.add(new JLabel("[SS]"));
		ptime.add(tflunghezzaMS);
		pselres.add(ptime);

		// final time
		pselres.add(new JLabel("Time[mm:ss.SS]"));
		pselres.add(tftime);

		Object[] options1 = {"Ok", "Cancel"};
		// Index 0 is the "Ok" button, and closing the window returns -1, which is handled the same
		// as Cancel.
		int response = JOptionPane.showOptionDialog(null, pselres, name.toUpperCase(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);

		if (response == 0) {

			Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();      		
			sother = "";

			Vector<Object> vec1 = new Vector<Object>();
			vec1.add(1);                 			

			// An empty or non-numeric minutes or seconds field adds nothing to timetotal.
			int timetotal = 0;

			try{
				int min = Integer.parseInt(tflunghezzaMIN.getText().trim()); //minutes
				timetotal += min*60;
			} catch(NumberFormatException ex2){}
			try{timetotal += Integer.parseInt(tflunghezzaSEC.getText().trim());} catch(NumberFormatException ex2){} //seconds

			// The combined field is read only when all three split fields are empty. "1:15.25"
			// gives 75.25, text without a colon adds no time value, and a missing point throws,
			// which adds 0.0.
			if(tflunghezzaMIN.getText().trim().equals("") && tflunghezzaSEC.getText().trim().equals("") && tflunghezzaMS.getText().trim().equals("")) {
				String timestr = tftime.getText().trim();
				int minutes = 0;
				int seconds = 0;
				int ms = 0;
				try {
					//"mm:ss.SS"
					String timevalues[] = timestr.split(":");
					if(timevalues.length==2) {
						//minutes									
						minutes = Integer.parseInt(timevalues[0]);
						seconds = Integer.parseInt(timevalues[1].split("\\.")[0]);
						ms = Integer.parseInt(timevalues[1].split("\\.")[1]);

						vec1.add(Float.parseFloat(""+((minutes*60)+seconds)+"."+ms));  
					}
				} catch(Exception ex) {
					ex.printStackTrace();                        			
					timetotal = 0;
					vec1.add(Float.parseFloat(""+timetotal));
				}
			}
			else {
				try{
					String timetotalstr = ""+timetotal;

					if(!tflunghezzaMS.getText().trim().equals("")) {
						// The SS text is appended after the point, so SS 5 means .5 rather than
						// .05. A non-numeric SS makes parseFloat fail, and the catch falls back to
						// whole seconds.
						timetotalstr = timetotalstr + "." + tflunghezzaMS.getText().trim(); //decimals of seconds
					}
					else {
						timetotalstr = timetotalstr + ".0";
					}

					vec1.add(Float.parseFloat(timetotalstr));  
				} catch(Exception ex){
					vec1.add(Float.parseFloat(""+timetotal));
				}                                                        					
			}                    			
			rowdata.add(vec1);        			       			       			       			
			// The table receives the name, a single row of [1, time] and the empty sother string.
			pkt.applyResult(name, rowdata, sother);
		}

	}


	
}
