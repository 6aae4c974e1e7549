/*
 * Progress dialog that gathers the pool winners of a category and opens a draw board for them.
 * Before the start button triggers run, callers must set the category, poolNumbers, poolTypes and
 * option. run rebuilds the name lists, pads them to the category's pool count, and lays them out
 * into 31-slot arrays for up to 16 names or 63-slot arrays otherwise. It then opens
 * PoolWinnerWindow2 or PoolWinnerFrame with those arrays.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner;

import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.grid.bracket.PoolNameLists;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class PoolWinnerWindow extends ProgressDialog {

	private static final long serialVersionUID = -4203485812919779164L;
	/** The compute (start) button under the name the pool winner draw disables it by. */
	public final javax.swing.JButton okButton = startButton;
	private Vector<Integer> poolNumbers;
	private Vector<Integer> poolTypes;
	private Vector<String> firstNames;
	private Vector<String> lastNames;
	private int number;
	private CategoryInfo category;
	private String option;
	private boolean recompute = true;

	public PoolWinnerWindow() {
		setTitle(Translator.translate("poolwinner.head"));
	}

	public Vector<Integer> getPoolNumbers() {
		return poolNumbers;
	}

	public void setPoolNumbers(Vector<Integer> poolsmit) {
		poolNumbers = poolsmit;
	}

	public Vector<Integer> getPoolTypes() {
		return poolTypes;
	}

	public void setPoolTypes(Vector<Integer> poolstype) {
		poolTypes = poolstype;
	}

	public Vector<String> getFirstNames() {
		return firstNames;
	}

	public void setFirstNames(Vector<String> vorname) {
		firstNames = vorname;
	}

	public Vector<String> getLastNames() {
		return lastNames;
	}

	public void setLastNames(Vector<String> nachname) {
		lastNames = nachname;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int vernr) {
		number = vernr;
	}

	public CategoryInfo getCategory() {
		return category;
	}

	public void setCategory(CategoryInfo cat) {
		category = cat;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	@Override
	public void init() {
		startButton.setText(Translator.translate("poolwinner.compute.table"));
		statusLabel.setText("");
	}

	@Override
	public void addControls() {
		startButton.addActionListener(this);
		buttonPanel.add(startButton);
	}

	@Override
	public void run() {
		// An enabled start button makes run rebuild the name lists instead of reusing the stored
		// vectors.
		if (startButton.isEnabled()) {
			recompute = true;
		}
		if (recompute) {
			// New vectors are created so that names from an earlier run are not mixed in;
			// PoolNameLists.addPoolNames fills them.
			firstNames = new Vector<String>();
			lastNames = new Vector<String>();
			log("\n\n" + Translator.translate("general.step") + " " + Translator.translate("general.3") + ": "
					+ Translator.translate("poolwinner.count.pools") + ": " + poolNumbers.size() + " : ");
			PoolNameLists.addPoolNames(category, poolNumbers, poolTypes, firstNames, lastNames, option);
			// Each name's row i is logged with poolNumbers element i, so poolNumbers needs at
			// least as many elements as firstNames. Otherwise elementAt throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < firstNames.size(); i++) {
				log("\n " + Translator.translate("poolwinner.pool") + " " + poolNumbers.elementAt(i) + ": "
						+ firstNames.elementAt(i) + " " + lastNames.elementAt(i));
			}
		}
		int seedmode = DrawQueries.getSeedMode(category);
		int anzahlauslosungen = DrawQueries.countPools(category, EventData.getInstance().getNumber());
		// The lists are padded using the pool count for this category and event before the size
		// check below.
		PoolNameLists.padNameLists(anzahlauslosungen, poolNumbers, firstNames, lastNames);
		// Show layout
		if (firstNames.size() < 17) {
			String[] VornameNeu = new String[31];
			String[] NachNeu = new String[31];
			int[] x1 = new int[31];
			int[] y1 = new int[31];
			int[] fieldpos = new int[31];
			// toArray yields Object[], so its contents are copied into String arrays for the
			// layout call.
			String[] vornamestr = new String[firstNames.toArray().length];
			System.arraycopy(firstNames.toArray(), 0, vornamestr, 0, firstNames.toArray().length);
			String[] nachnamestr = new String[lastNames.toArray().length];
			System.arraycopy(lastNames.toArray(), 0, nachnamestr, 0, lastNames.toArray().length);
			// The mirror-draw setting is switched off and saved only for the layout call, then
			// restored. If the layout throws, the setting stays "false".
			boolean mirrordrawenabled = false;
			if (AppSettings.getSetMirrorDraws().equals("true")) {
				mirrordrawenabled = true;
				AppSettings.setSetMirrorDraws("false");
				AppSettings.saveSettings();
			}
			SingleDrawLayout.layoutDraw(vornamestr, nachnamestr, VornameNeu, NachNeu, x1, y1, fieldpos, category,
					true, 1, seedmode);
			if (mirrordrawenabled) {
				AppSettings.setSetMirrorDraws("true");
				AppSettings.saveSettings();
			}
			// draw the fight board
			new PoolWinnerWindow2(firstNames.size(), category.getCategoryName(), EventData.getInstance()
					.getDesignationAndStartDate(), VornameNeu, NachNeu, "1", x1, y1, fieldpos, true, 1);
		} else {
			String[] VornameNeu = new String[63];
			String[] NachNeu = new String[63];
			int[] x1 = new int[63];
			int[] y1 = new int[63];
			int[] fieldpos = new int[63];
			String[] vornamestr = new String[firstNames.toArray().length];
			System.arraycopy(firstNames.toArray(), 0, vornamestr, 0, firstNames.toArray().length);
			String[] nachnamestr = new String[lastNames.toArray().length];
			System.arraycopy(lastNames.toArray(), 0, nachnamestr, 0, lastNames.toArray().length);
			boolean mirrordrawenabled = false;
			if (AppSettings.getSetMirrorDraws().equals("true")) {
				mirrordrawenabled = true;
				AppSettings.setSetMirrorDraws("false");
				AppSettings.saveSettings();
			}
			DrawGenerator.generate(vornamestr, nachnamestr, VornameNeu, NachNeu, x1, y1, fieldpos, 1, category,
					seedmode);
			if (mirrordrawenabled) {
				AppSettings.setSetMirrorDraws("true");
				AppSettings.saveSettings();
			}
			// draw the fight board
			new PoolWinnerFrame(firstNames.size(), category.getCategoryName(), EventData.getInstance()
					.getDesignationAndStartDate(), VornameNeu, NachNeu, "1", x1, y1, fieldpos, true, 1);
		}
		// Runs only after the board window has been created.
		updateView();
	}

	@Override
	public void finish() {
	}
}
