package org.belrerio.setpp.anzeige.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The operator's window of a point panel. Its buttons send the controller's events: points and
 * penalties for each side (the sport adds them), clock start and stop, next round, new match. The
 * big display window and a copy of it inside this window follow the same events. The winner
 * buttons write the result back into the draw record the bout came from (points, win type,
 * winner) and send the sport's result event ("side/wintype/text"), on which the program stores
 * and broadcasts the result.
 */
public abstract class CoreControlPanel extends JFrame implements ScoreEventListener {

	private static final long serialVersionUID = 1L;

	protected final CoreController<?> acontrol;
	protected final CoreMaster master;
	private final String resolution;
	private CoreAnzeige anzeigeMain;
	private CoreAnzeige anzeigeSmall;
	private final CoreMenu mainmenu = new CoreMenu();
	private final JPanel akaButtons = new JPanel(new GridLayout(0, 1, 2, 2));
	private final JPanel aoButtons = new JPanel(new GridLayout(0, 1, 2, 2));
	private final JPanel center = new JPanel(new BorderLayout());
	private final JButton winnerAka = new JButton("WINNER AKA");
	private final JButton winnerAo = new JButton("WINNER AO");
	private final JButton decision = new JButton("DECISION");
	private final JComboBox<String> wintypeBox = new JComboBox<String>();
	private final JLabel status = new JLabel(" ");
	private boolean akaOnRight;
	private int fontsizeakt = 12;

	private CoreDrawRecord mitschrift;
	private int akax;
	private int akay;
	private int aox;
	private int aoy;
	private int xrel;
	private int yrel;
	private String matchtime = "";
	private String lastWinnerMessage = "";

	protected CoreControlPanel(String resolution, CoreMaster master, CoreController<?> acontrol) {
		super("Control panel");
		this.resolution = resolution == null ? "" : resolution;
		this.master = master;
		this.acontrol = acontrol;
		// The master learns of this panel at construction, before init builds anything.
		master.setControlPanel(this);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}

	/**
	 * Builds the window around the two displays; called by the sport class once it has made them.
	 * With showmain both the control panel and the big display are shown (a bout is opened).
	 */
	protected void init(CoreAnzeige main, CoreAnzeige small, boolean showmain) {
		this.anzeigeMain = main;
		this.anzeigeSmall = small;
		// Core listeners are served before any display list, the master before this panel.
		acontrol.addCoreListener(master);
		acontrol.addCoreListener(this);
		// A null message leaves this button without the plain event; startClock sends the start
		// with its own message.
		JButton start = button("START", CoreEvents.CLOCK_START, null);
		start.addActionListener(e -> startClock());
		mainmenu.addButton(start);
		mainmenu.addButton(button("STOP", CoreEvents.CLOCK_STOP, ""));
		JButton next = new JButton("NEXT ROUND");
		next.addActionListener(e -> nextRound());
		mainmenu.addButton(next);
		JButton reset = new JButton("NEW MATCH");
		reset.addActionListener(e -> acontrol.notifyListeners(CoreEvents.NEW_MATCH, ""));
		mainmenu.addButton(reset);

		akaButtons.setBorder(BorderFactory.createTitledBorder("AKA"));
		aoButtons.setBorder(BorderFactory.createTitledBorder("AO"));
		addScoreButtons();

		JPanel winners = new JPanel();
		winners.add(new JLabel("Win type"));
		winners.add(wintypeBox);
		winnerAka.setForeground(Color.RED);
		winnerAo.setForeground(Color.BLUE);
		winnerAka.addActionListener(e -> declareWinner(1));
		winnerAo.addActionListener(e -> declareWinner(2));
		// The leader of the small display includes the sport's tie break; 0 closes the bout as a
		// tie.
		decision.addActionListener(e -> declareWinner(anzeigeSmall.getLeader()));
		winners.add(winnerAka);
		winners.add(decision);
		winners.add(winnerAo);
		winners.add(status);

		// The small display's panel becomes the centre of this window; the side button columns go
		// beside it.
		center.add(small.getDisplayPanel(), BorderLayout.CENTER);
		layoutSides();
		JPanel content = new JPanel(new BorderLayout());
		content.add(mainmenu, BorderLayout.NORTH);
		content.add(center, BorderLayout.CENTER);
		content.add(winners, BorderLayout.SOUTH);
		setContentPane(content);
		setSize(1000, 600);
		fillWintypes();
		setWindowTitle();
		if (showmain) {
			acitvateAnzeigeMain();
			setVisible(true);
		}
	}

	/** The sport's point and penalty buttons, added with scoreButton. */
	protected abstract void addScoreButtons();

	/** The event on which the program stores the result of a bout ("side/wintype/text"). */
	protected abstract int getWinnerEvent();

	/** The event that announces the winner (side 1 AKA, 2 AO) before the result is stored. */
	protected abstract int getAnnounceEvent(int side);

	/** Short name of the sport for the window title. */
	protected abstract String getSportTitle();

	/** Adds a button to one side's column that sends event with an empty message. */
	protected JButton scoreButton(int side, String label, int event) {
		JButton b = button(label, event, "");
		(side == 1 ? akaButtons : aoButtons).add(b);
		return b;
	}

	private JButton button(String label, final int event, final String message) {
		JButton b = new JButton(label);
		// With a null message or a negative event the button sends nothing, and the caller wires
		// its own action.
		if (message != null && event >= 0) {
			b.addActionListener(e -> acontrol.notifyListeners(event, message));
		}
		return b;
	}

	/** Starts the clock; the first start of a match is announced as "START MATCH". */
	public void startClock() {
		CoreClock c = anzeigeSmall.clock;
		// Fresh means round 1 with no time used yet; after any time has run, a start carries an
		// empty message.
		boolean fresh = anzeigeSmall.matchroundcomp.getActualRound() == 1 && c.getSecoundsact() == c.getSecoundsstart();
		acontrol.notifyListeners(CoreEvents.CLOCK_START, fresh ? "START MATCH" : "");
	}

	/** Ends the running round; the clock is set back to the round time. */
	public void nextRound() {
		// The stop goes out before NEW_ROUND. The message carries the round time the clock goes
		// back to, e.g. "Seconds left:180".
		acontrol.notifyListeners(CoreEvents.CLOCK_STOP, "");
		acontrol.notifyListeners(CoreEvents.NEW_ROUND, "Seconds left:" + anzeigeSmall.clock.getSecoundsstart());
	}

	private void fillWintypes() {
		wintypeBox.removeAllItems();
		for (Map.Entry<Integer, String> e : master.getWintypes().entrySet()) {
			wintypeBox.addItem(e.getKey() + " " + e.getValue());
		}
	}

	/**
	 * Items read "key text", so the key is the number before the first space. No selection or no
	 * number gives 0, and then no win type is written.
	 */
	private int selectedWintype() {
		Object sel = wintypeBox.getSelectedItem();
		if (sel == null) {
			return 0;
		}
		try {
			return Integer.parseInt(sel.toString().split(" ")[0]);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Closes the bout with side as winner (1 AKA, 2 AO, 0 none/tie). With a draw record the points,
	 * the win type and the winner go back into it; then the result event is sent. Without a winner
	 * a draw record gets nothing, since a tie does not move anyone on.
	 */
	public void declareWinner(int side) {
		int wintype = selectedWintype();
		master.setLastwintypeselected(wintype);
		String text = side == 0 ? "TIE" : master.getWintypeText(wintype);
		if (text.equals("")) {
			text = "POINTS WIN";
		}
		// The points are read before any event is sent, so what goes into the record and the
		// message is the score as shown.
		int akapoints = anzeigeSmall.getAkaPoints();
		int aopoints = anzeigeSmall.getAoPoints();
		// a running clock is stopped first; a stopped one sends no stop event, whose listeners would
		// store the bout once more without the winner
		if (anzeigeSmall.clock.isRunningTrue()) {
			acontrol.notifyListeners(CoreEvents.CLOCK_STOP, "");
		}
		if (mitschrift != null && side != 0) {
			mitschrift.setPoints(akax, akay, aox, aoy, akapoints, aopoints);
			if (wintype > 0) {
				// The record takes 0 for AKA and any other value for AO, so side 1 maps to 0 and
				// side 2 to 1.
				mitschrift.setWintype(akax, akay, aox, aoy, side == 1 ? 0 : 1, wintype);
			}
			// The winner is moved from AKA's or AO's name field to the target (xrel, yrel).
			mitschrift.setWinner(side == 1 ? akax : aox, side == 1 ? akay : aoy, xrel, yrel);
			mitschrift.checkCloseOnWinner();
		}
		// Format "side/wintype/text", e.g. "0/0/TIE" for a tie with no win type selected.
		lastWinnerMessage = side + "/" + wintype + "/" + text;
		status.setText(side == 1 ? "AKA" : side == 2 ? "AO" : "TIE");
		// Runs for every side, also for a tie.
		onWinner(side);
		if (side != 0) {
			// the announcement carries the result too: its listeners store the bout with the winner
			acontrol.notifyListeners(getAnnounceEvent(side), lastWinnerMessage);
		}
		// The result event is sent for a tie as well, without an announcement before it.
		acontrol.notifyListeners(getWinnerEvent(), lastWinnerMessage);
	}

	/** Sport hook run before the winner is announced and the result event sent. */
	protected void onWinner(int side) {
	}

	public String getLastWinnerMessage() {
		return lastWinnerMessage;
	}

	@Override
	public void update(int event, String message) {
		if (event == CoreEvents.NEW_MATCH) {
			status.setText(" ");
		}
	}

	/**
	 * Null positions become 0; a (0,0) target means the next field on the sheet. The win type list
	 * is reloaded for the new bout.
	 */
	public void updateWriteModePosition(CoreDrawRecord mitschrift, Integer akax, Integer akay, Integer aox,
			Integer aoy, Integer xrel, Integer yrel) {
		this.mitschrift = mitschrift;
		this.akax = akax == null ? 0 : akax;
		this.akay = akay == null ? 0 : akay;
		this.aox = aox == null ? 0 : aox;
		this.aoy = aoy == null ? 0 : aoy;
		this.xrel = xrel == null ? 0 : xrel;
		this.yrel = yrel == null ? 0 : yrel;
		winnerAka.setEnabled(true);
		winnerAo.setEnabled(true);
		decision.setEnabled(true);
		fillWintypes();
	}

	/** Without a draw record there is nothing to write the result to. */
	public void disableWinnerButtons() {
		this.mitschrift = null;
		winnerAka.setEnabled(false);
		winnerAo.setEnabled(false);
		decision.setEnabled(false);
	}

	public void setMatchInformation(int akanr, int aonr, String matchid) {
		anzeigeMain.setMatchInformation(akanr, aonr, matchid);
		anzeigeSmall.setMatchInformation(akanr, aonr, matchid);
		setWindowTitle();
	}

	public void setNames(String aka, String ao, String cat) {
		anzeigeMain.setNames(aka, ao, cat);
		anzeigeSmall.setNames(aka, ao, cat);
	}

	public void setNationAka(String nation) {
		anzeigeMain.setNationAka(nation);
		anzeigeSmall.setNationAka(nation);
	}

	public void setNationAo(String nation) {
		anzeigeMain.setNationAo(nation);
		anzeigeSmall.setNationAo(nation);
	}

	/** The configured match time (seconds or m:ss); the clock takes it with event 2. */
	public void setMatchtime(String matchtime) {
		this.matchtime = matchtime == null ? "" : matchtime.trim();
	}

	public String getMatchtime() {
		return matchtime;
	}

	/** The configured number of rounds; ignored when it is not a number. */
	public void setRounds(String rounds) {
		// A null or non-numeric value throws here and leaves both displays unchanged; otherwise
		// both get the same count.
		try {
			int n = Integer.parseInt(rounds.trim());
			anzeigeMain.matchroundcomp.setNumberOfRounds(n);
			anzeigeSmall.matchroundcomp.setNumberOfRounds(n);
		} catch (Exception e) {
		}
	}

	public void setWindowTitle() {
		String holder = "";
		// A failure while reading the holder only leaves it out of the title.
		try {
			if (master.getTemplicensecontent() != null && master.getTemplicensecontent().getHolder() != null) {
				holder = " - " + master.getTemplicensecontent().getHolder().getName();
			}
		} catch (Exception e) {
		}
		// Before init there is no small display and so no match id.
		String id = anzeigeSmall == null ? "" : anzeigeSmall.getMatchid();
		setTitle(getSportTitle() + " control panel" + (id.equals("") ? "" : " [" + id + "]") + holder);
		if (anzeigeMain != null) {
			anzeigeMain.setTitle(getSportTitle() + holder);
		}
	}

	/** Shows the big display window. */
	public void acitvateAnzeigeMain() {
		anzeigeMain.setVisible(true);
	}

	/** Puts AKA's buttons and display side on the right (and back). */
	public void changeControlPanelSide() {
		// Only the copy in this window swaps here; the audience window follows SWAP_SIDES_MAIN.
		akaOnRight = !akaOnRight;
		anzeigeSmall.changeSide(akaOnRight);
		layoutSides();
	}

	private void layoutSides() {
		center.remove(akaButtons);
		center.remove(aoButtons);
		center.add(akaButtons, akaOnRight ? BorderLayout.EAST : BorderLayout.WEST);
		center.add(aoButtons, akaOnRight ? BorderLayout.WEST : BorderLayout.EAST);
		center.revalidate();
		center.repaint();
	}

	/** Stops the clock and hides both windows; the program shows them again for the next bout. */
	public void closeAnzeigePanel() {
		// The stop is sent only to a running clock, as in declareWinner.
		if (anzeigeSmall.clock.isRunningTrue()) {
			acontrol.notifyListeners(CoreEvents.CLOCK_STOP, "");
		}
		anzeigeMain.setVisible(false);
		setVisible(false);
	}

	protected CoreAnzeige main() {
		return anzeigeMain;
	}

	protected CoreAnzeige small() {
		return anzeigeSmall;
	}

	public CoreDrawRecord getMitschriftRecord() {
		return mitschrift;
	}

	public CoreMenu getMainmenu() {
		return mainmenu;
	}

	public int getFontsizeakt() {
		return fontsizeakt;
	}

	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
	}

	/** The display resolution the panel was opened with. */
	public String getMode() {
		return resolution;
	}

	public CoreMaster getMaster() {
		return master;
	}
}
