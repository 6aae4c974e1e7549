/*
 * Builds an HTML chart of a tournament bracket and shows it in a scrolling Swing window. The
 * constructor passes six positional strings to configure, which sizes the bracket to a power of
 * two and lays games out in two int grids. Each grid cell packs a name-line flag in bit 0, a
 * connector flag in bit 1 and a game number above those bits. render then walks the grids into the
 * shared html buffer, which becomes the label's text and is also printed to standard output.
 * parseArgs maps dash flags onto the six positions, and any error prints an HTML page and ends the
 * process.
 */
package org.belrerio.set.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class BracketViewer extends JFrame {

	private static final long serialVersionUID = 3498542801717654510L;

	/**
	 * Appended to by render and never cleared, so a second render call would add a second full
	 * document.
	 */
	private StringBuffer html = new StringBuffer();


	private String title; 
	private String fontSize;
	private int entryCount;
	private int bracketSize;
	private int roundCount;
	private int gameCount;
	private int matchCount;
	private int rowOffset;
	private int nameWidth;
	private boolean showWinners;
	private boolean showLosers;
	/**
	 * Indexed [row][round column]; for example the value 13 means game 3 with a name line (13 >> 2
	 * = 3, 13 & 3 = 1).
	 */
	private int[][] winnersTable;    
	private int[][] losersTable;

	/**
	 * Positions match configure's parameters: title, entry count, winners flag, losers flag, font
	 * size, name width.
	 */
	private static String[] defaultArgs={"My Bracket","64","OFF","ON","10",
		"10"};


	private JPanel panel=new JPanel();

	// Label to display html
	private JLabel label=new JLabel();


	public BracketViewer(String[] args) {

		Dimension scSize2 = ScreenUtils.getScreenSize2();

		setBounds((scSize2.width - 1024) / 2, (scSize2.height  - 730) / 2, 1024, 730);


		// configure must run before render, because render reads the tables and counts that
		// configure sets.
		this.configure(args[0],args[1],args[2],args[3],args[4],args[5]);
		this.render();
		
		panel.setLayout(new GridLayout(1,1));
		// Swing renders this label text as HTML because it begins with <html>.
		label.setText(html.toString());
		
		label.setBackground(Color.WHITE);
		panel.setBackground(Color.WHITE);
		
		
		// Add label to panel
		panel.add(label);
		
		JScrollPane  sc = new JScrollPane(panel);
		sc.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		//set background to white
		sc.setBackground(Color.WHITE);
		
		
		// This keeps the panel as the viewport view of the scroll pane.
		sc.setViewportView(panel);
		
		add(sc);


		this.setVisible(true); 
	}


	/**
	 * With nameWidth 10, game 3 gives "L3", six underscores and a space, because four characters
	 * are kept for the prefix; game 0 gives ten underscores; the width never drops below one.
	 */
	public String gameLabel(int game, boolean line){
		String gameText="L"+game;

		String ret=(game>0 ? gameText : "");
		int size= nameWidth-(game>0 ? 4 : 0);

		if (size<1) size=1;

		for (int x=0; x<size; x++){
			ret+="_";
		}

		ret+=" ";
		return ret;           		
	}



	/**
	 * The value is the element after the flag; if the flag is the last argument, showError exits
	 * before the read.
	 */
	private static String argValue(String[] args,int x){        	

		if (args.length-1 <= x){
			showError("Missing value for argument: " + args[x]);
		}

		return args[x+1];
	}


	/**
	 * Draws like layoutWinners, but level 0 also uses base 1, and a still-empty entrant row first
	 * gets the next matchCount number, so its line is labelled with "L" and that number.
	 */
	private void layoutLosers(int level,int x,int y) {

		gameCount ++;
		int base=1;

		if (level>0){
			base=(int)Math.pow(2,level-1);
		}

		if (losersTable[x+base-1][y]==0){
			losersTable[x+base-1][y] |= ++matchCount<<2;
		}

		if (losersTable[x+(base*3)-1][y]==0){
			losersTable[x+(base*3)-1][y] |= ++matchCount<<2;           			
		}

		losersTable[x+base-1][y] |= 1;
		if (winnersTable.length > (x+(base*3)-1)){
			losersTable[x+(base*3)-1][y] |= 1;
		}

		// gameCount is not reset after the winners layout, so losers games are numbered after all
		// winners games.
		losersTable[x+base][y] |= (gameCount<<2);     		
		for (int i=base; i<(base*3); i++){
			losersTable[x+i][y] |= 2;
		} 	


		// Connect the lines to the next round
		losersTable[x+(base*2)-1][y+1] |= 1;

	}


	/**
	 * With base = 2^(level-1), both ends of the span get name lines, rows x+base to x+3*base-1 get
	 * bars, and row x+base gets the game number. Row x+2*base-1 in column y+1 gets the winner's
	 * line. At level 1 and x 0: lines on rows 0 and 2, the game on row 1, and the next line on row
	 * 1.
	 */
	private void layoutWinners(int level,int x,int y) {

		gameCount ++;
		int base=(int)Math.pow(2,level-1);


		winnersTable[x+base-1][y] |= 1;


		if (winnersTable.length > (x+(base*3)-1)){
			winnersTable[x+(base*3)-1][y] |= 1;
		}

		winnersTable[x+base][y] |= (gameCount<<2);
		for (int i=base; (i<(base*3) && (winnersTable.length > (x+i))); i++){
			winnersTable[x+i][y] |= 2;
		} 


		// Connect the lines to the next round
		if (winnersTable.length > (x+(base*2)-1)){
			winnersTable[x+(base*2)-1][y+1] |= 1;
		} 
	}



	public void configure(String title, String entries, String winnersFlag,
			String losersFlag, String fontSizeArg, String nameWidthArg){

		try {

			this.title = title;
			entryCount = Integer.parseInt(entries);

			showWinners = winnersFlag.equals("ON");
			showLosers = losersFlag.equals("ON");

			fontSize= fontSizeArg;
			nameWidth = Integer.parseInt(nameWidthArg);

			// For 6 entries bracketSize doubles three times to 8, giving roundCount 6 and
			// rowOffset 0, so the winners table is 16 by 6.
			bracketSize=1;
			roundCount=3;
			gameCount=0;          
			rowOffset=-3;


			while (bracketSize < entryCount){
				roundCount++;
				bracketSize*=2;
				rowOffset++;
			}

			winnersTable=new int[bracketSize*2][roundCount+rowOffset];

			// Byes skip round one: with 6 entries in 8 slots, 8 - 2*2 = 4, so i takes 0 and 2 and
			// games start at rows 0 and 4.
			for (int i=0; i<(bracketSize-((bracketSize-entryCount)*2)); i+=2){
				layoutWinners(1,i*2,1+rowOffset);
			}


			for (int x=2; x<roundCount-2; x++){
				// Even rounds are mirrored by offset: with 8 slots and x 2, offset is 4, so games
				// are placed at rows 8 and then 0.
				int offset= (x%2)==0 ? bracketSize-(int)Math.pow(2,x) : 0;
				for (int i=0; i<bracketSize; i+=Math.pow(2,x)){
					layoutWinners(x,Math.abs(i-offset)*2,x+rowOffset);
				}
			}


			for (int i=0; i<bracketSize; i+=Math.pow(2,roundCount-2)){
				layoutWinners(roundCount-2,i*2,(roundCount-2)+rowOffset);
			}


			if (showLosers){

				int size1=bracketSize/2;
				int size= (entryCount+1)/2;

				// The losers table has one round column fewer than the winners table and half its
				// rows.
				losersTable=new int[bracketSize][roundCount+rowOffset-1];

				// For 6 entries with size1 4, this places one level-0 game in column 0 and one
				// level-1 game in column 1.
				for (int i=0; i<(entryCount-size1)/2; i++){
					layoutLosers(0,i*4,0);
				}

				for (int i=0; i<(entryCount-size1+1)/2; i++){
					layoutLosers(1,i*4+1,1);
				}

				int counter=2;
				int off1=1;
				int sign=1;

				// Each level adds two columns. The second shifts the other way by off1, which is 1
				// plus 2^(x-2), 2^(x-4) and so on while positive. sign flips between levels.
				for (int x=2; x<roundCount-3; x++){

					for (int i=0; i<size1; i+=Math.pow(2,x)){
						layoutLosers(x,(i*2)+(sign*off1),counter);
					}
					counter++;
					off1=1;
					int msign=1;
					for (int i=x-2; i>0; i-=2){
						off1+=msign*(int)Math.pow(2,i);
					}

					for (int i=0; i<size1; i+=Math.pow(2,x)){
						layoutLosers(x,(i*2)-(sign*off1),counter);
					}

					counter++;
					sign*=-1;
				}

			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * Writes each flag's value into the slot configure reads (-t 0, -p 1, -s 2, -d 3, -f 4, -n 5);
	 * passing x++ makes the loop step over that value.
	 */
	public static void parseArgs(String[] args){

		for (int x=0; x<args.length; x++){
			if (args[x].charAt(0)=='-'){
				switch (args[x].charAt(1)){
				case 'p':
					args[1]=argValue(args,x++);

					// A value below 3 exits with the message only, without the flag list.
					if (Integer.parseInt(args[1])<3){
						showErrorUsage("You need more then 2 players.",
								false);
					}

					break;

				case 's':
					args[2]=argValue(args,x++);
					break;

				case 'd':
					args[3]=argValue(args,x++);
					break;

				case 'f':
					args[4]=argValue(args,x++);
					break;

				case 't':
					args[0]=argValue(args,x++);
					break;

				case 'n':
					args[5]=argValue(args,x++);
					break;

				default:

					showError("Invalid Argument: " + args[x]);

				}
			}
			else{
				showError("Invalid Argument: "+ args[x]);
			}
		}
	}



	public void render(){

		writeHeader();

		if (showWinners){
			html.append("<tr>"+
					"<th colspan="+roundCount+">"+
					"<hr>"+
					"</th>"+
					"</tr>"
			);
		}

		if (showWinners){
			html.append("<tr>"+
					"<th colspan="+roundCount+">Winner's Bracket:</th>"+
					"</tr>"
			);
		}

		if (showWinners){
			renderTable(winnersTable);
		}

		if(showLosers){
			// When both brackets show, the two cells added next close this row.
			html.append("<tr><th colspan="+(roundCount-2+rowOffset) +">"+
					"<hr></th>"
					);
		}

		if (showLosers && showWinners){
			html.append("<td>|</td>"+
					"<td></td>"+
					"</tr>"
			);
		}

		if(showLosers){
			html.append("<tr><th colspan="+(roundCount-2+rowOffset) +
					">"+
					"Losers's Bracket:</th>"
					);
		}

		if (showLosers && showWinners){
			html.append("<td>|</td>"+
					"<td></td>"+
					"</tr>"
			);
		}

		if(showLosers){
			renderTable(losersTable);
		}

		writeFooter();



		System.out.println(html.toString());
	}






	/**
	 * Each first index becomes an HTML row. A cell with only bit 1 set prints its game number, if
	 * any, and a bar. Any cell with bit 0 set prints gameLabel. Cells with neither bit set stay
	 * empty.
	 */
	public void renderTable(int[][] table){

		if (table==null) return;


		for (int i=0; i<table.length; i++){
			html.append("<tr>");
			for(int j=0; j<table[i].length; j++){
				html.append("<td>");

				int game=table[i][j]>>2;


				switch (table[i][j] & 3){
				case 1:

					html.append(this.gameLabel(game,false));

					break;
				case 2:
					if (game>0){html.append(game);}
					html.append("|");

					break;
				case 3:

					html.append(this.gameLabel(game,true));

					break;
				default:

					break;
				}
				html.append("</td>");

			}
			html.append("</tr>");
		}
	}    



	public void writeFooter(){

		html.append("</table>");

		html.append("<hr>");
		html.append("Created by Alex Mustermann v1.0");
		html.append("</body>");
		html.append("</html>");

	}


	
	
	public void writeHeader() {

		html.append("<html>");
		html.append("");
		html.append("<head>");
		html.append("<title>"+title+"</title>");
		html.append("</head>");
		html.append("");
		html.append("<STYLE TYPE=\"text/css\">");
		html.append("TD {font-size:"+fontSize+"pt;text-align: right}");
		html.append("</style>");
		html.append("<body>");
		html.append(title+" for "+entryCount+" entries."+"<p>");
		html.append("");
		html.append("");
		html.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
	}

	

	public static void showError(String msg) {
		showErrorUsage(msg,true);
	}


	/**
	 * Because of System.exit, no caller ever resumes after this method, and the exit status is 0
	 * even for errors.
	 */
	public static void showErrorUsage(String msg,boolean usage) {
		System.out.println("<html>");
		System.out.println();
		System.out.println("<head>");
		System.out.println("<title>ERROR: "+msg+"</title>");
		System.out.println("</head>");
		System.out.println();
		System.out.println("<body>");
		System.out.println("<pre>");
		System.out.println(msg);

		if (usage){
			System.out.println("\t-t  Bracket Title");
			System.out.println("\t-p  Number of entries");
			System.out.println("\t-s  print single elimination");
			System.out.println("\t-d  print double elimination");
			System.out.println("\t-f  font size (pts)");
			System.out.println("\t-n  length of the name line");
		}
		System.out.println("</pre>");
		System.out.println("</body>");
		System.out.println("</html>");   		


		// Exit with return value of 0
		System.exit(0);    	
	}




}
