/*
 * A Swing panel that shows one side's advantage count (kept in warningCount) and penalty count
 * (kept in foulCount), updated by controller events for its mode. The update method changes the
 * counters, keeps penalties between 0 and 4, reports each change back to the controller when
 * logging is set, and after every event passes the advantage count to the shared
 * AdvantageCompSimple. The layout depends on whether the simple-design property is "true" or
 * logging is on. The full design shows only the penalty label and four numbered circles that fill
 * up as penalties rise, while the simple design shows both counts as text. changeSide clears and
 * re-fills mainPanel so that labels and counts appear in mirrored order for either side.
 */
package org.belrerio.setppbjj.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.AnzeigeController;
import org.belrerio.setppbjj.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppbjj.anzeige.constants.MainConstants;
import org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppbjj.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;

	private int mode = 3;

	private Color akaColor = MainConstants.AKA_COLOR;

	private Color backColor;
	
	private Color sanctionColor =MainConstants.SANKTIONS_COLOR;

	/**
	 * The count labels pad the number with two spaces on each side; updateWarnings and updateFouls
	 * keep that format.
	 */
	private JLabel advantagesLabel = new JLabel("" + "Advantages".toUpperCase() );
	private JLabel warningsLabel = new JLabel("  " + 0 + "  ");
	private JLabel penaltiesLabel = new JLabel("" + "Penalties".toUpperCase() );
	private JLabel foulsLabel = new JLabel("  " + 0 + "  ");

	private int warningCount = 0;
	private int foulCount = 0;

	private AnzeigeController controller;

	private boolean logging;

	private JPanel mainPanel;
	
	/**
	 * The four circles represent penalties 1 to 4 in the full design; updateFouls sets their
	 * colours from foulCount.
	 */
	private JCircleLabel circleLabel1 = new JCircleLabel("1");
	private JCircleLabel circleLabel2 = new JCircleLabel("2");
	private JCircleLabel circleLabel3 = new JCircleLabel("3");
	private JCircleLabel circleLabel4 = new JCircleLabel("4");
	
	private JPanel countPanel;
	
	/**
	 * After every event, update passes it the advantage count, even when the event changed nothing
	 * here.
	 */
	private AdvantageCompSimple advantageComp;
	
	public AKAWarningFoulComponent(Color backColor, int mode, AnzeigeController controller, boolean logging,AdvantageCompSimple advantageComp) {
		super();
		this.backColor = backColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;
		this.advantageComp = advantageComp;
		
		// Unlike the score panel, this one paints its own background.
		setOpaque(true);
		
		setBackground(backColor);

		initComponent();

		registerPanel();
	}

	@Override
	public void registerPanel() {
		this.controller.getListeners(mode).add(this);
	}

	public void initComponent() {		

		this.mainPanel = new JPanel();
		this.mainPanel.setBackground(backColor);
		
		// Full design: one row with a 10 px horizontal gap. Simple design: a 2x2 grid for the
		// label and count pairs.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			this.mainPanel.setLayout(new GridLayout(1, 2, 10, 2));
		}else {
			this.mainPanel.setLayout(new GridLayout(2, 2));
		}
		
		this.advantagesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		this.advantagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		this.warningsLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		
		this.penaltiesLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);
		this.penaltiesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.foulsLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[this.mode]);

		this.warningsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		this.foulsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		advantagesLabel.setForeground(this.akaColor);
		warningsLabel.setForeground(this.akaColor);		
		penaltiesLabel.setForeground(this.akaColor);
		foulsLabel.setForeground(this.akaColor);
		
		this.countPanel = new JPanel();		
		// One row of four cells with 3 px gaps, enough for all four circles.
		this.countPanel.setLayout(new GridLayout(1, 4,3,3));
		countPanel.setBackground(backColor);
		
		circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		circleLabel4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[this.mode]);
		
		circleLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel1.setForeground(this.sanctionColor);
		circleLabel2.setForeground(this.sanctionColor);
		circleLabel3.setForeground(this.sanctionColor);
		circleLabel4.setForeground(this.sanctionColor);
		
		circleLabel1.setBackground(this.backColor);
		circleLabel2.setBackground(this.backColor);
		circleLabel3.setBackground(this.backColor);
		circleLabel4.setBackground(this.backColor);
		
		circleLabel1.setOpaque(false);
		circleLabel2.setOpaque(false);
		circleLabel3.setOpaque(false);
		circleLabel4.setOpaque(false);
	
		// The full design shows penalties as circles, and the simple design as the plain number
		// label.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {

			countPanel.add(circleLabel1);
			countPanel.add(circleLabel2);
			countPanel.add(circleLabel3);
			countPanel.add(circleLabel4);
		}else {			
			countPanel.add(this.foulsLabel);		
				
		}		
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			
			mainPanel.add(advantagesLabel);	
			mainPanel.add(warningsLabel);	

			
			mainPanel.add(penaltiesLabel);	
			mainPanel.add(countPanel);
			
		}else {	 
			mainPanel.add(penaltiesLabel);	
			mainPanel.add(countPanel);
		}
		
		// changeSideLeft removes everything added to mainPanel above and adds its own children, so
		// it decides the starting content, with this side's counts on the right of their labels.
		changeSideLeft();
		add(mainPanel);
	}

	public void reset() {
		this.warningCount = 0;
		this.foulCount = 0;
		updateWarnings();
		updateFouls();
	}

	//AKA RECHTS
	public void changeSide(boolean akaonright) {
		if (akaonright) {
			changeSideRight();
		} else {
			changeSideLeft();
		}
	}
	
	/**
	 * Labels are right-aligned toward counts placed to their right. In the full design the
	 * advantage row is left out, leaving only penalties and circles. revalidate is needed because
	 * the children changed.
	 */
	public void changeSideLeft() {
		
		this.mainPanel.removeAll();
		advantagesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		warningsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		foulsLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			mainPanel.add(penaltiesLabel);
			mainPanel.add(countPanel);
		}else {
			mainPanel.add(advantagesLabel);
			mainPanel.add(warningsLabel);
			mainPanel.add(penaltiesLabel);
			mainPanel.add(countPanel);
		}
		
		mainPanel.revalidate();
		mainPanel.repaint();
	}
	
	/**
	 * Mirror of changeSideLeft: each count comes before its label, and the alignments are swapped
	 * so the text faces inward.
	 */
	public void changeSideRight() {
		this.mainPanel.removeAll();
		advantagesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		penaltiesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		warningsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		foulsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			mainPanel.add(countPanel);			
			mainPanel.add(penaltiesLabel);
		}else {
			mainPanel.add(warningsLabel);
			mainPanel.add(advantagesLabel);
			mainPanel.add(countPanel);			
			mainPanel.add(penaltiesLabel);
		}
		mainPanel.revalidate();
		mainPanel.repaint();
		
	}

	public void updateWarnings() {
		this.warningsLabel.setText("  " + this.warningCount + "  ");
		this.warningsLabel.repaint();
	}

	/**
	 * Circle n gets the side colour as background when foulCount is at least n. For example,
	 * foulCount 2 colours circles 1 and 2 and resets circles 3 and 4 to the background colour.
	 */
	public void updateFouls() {
		this.foulsLabel.setText("  " + this.foulCount + "  ");
		this.foulsLabel.repaint();
		
		if (foulCount > 0) {			
			this.circleLabel1.setForeground(this.sanctionColor);
			this.circleLabel1.setBackground(this.akaColor);
			this.circleLabel1.setOpaque(false);
			this.circleLabel1.repaint();
		} else {
			this.circleLabel1.setForeground(this.sanctionColor);
			this.circleLabel1.setBackground(this.backColor);
			this.circleLabel1.setOpaque(false);
			this.circleLabel1.repaint();
		}
		
		if (foulCount > 1) {			
			this.circleLabel2.setForeground(this.sanctionColor);
			this.circleLabel2.setBackground(this.akaColor);
			this.circleLabel2.setOpaque(false);
			this.circleLabel2.repaint();
		} else {
			this.circleLabel2.setForeground(this.sanctionColor);
			this.circleLabel2.setBackground(this.backColor);
			this.circleLabel2.setOpaque(false);
			this.circleLabel2.repaint();
		}
		
		if (foulCount > 2) {			
			this.circleLabel3.setForeground(this.sanctionColor);
			this.circleLabel3.setBackground(this.akaColor);
			this.circleLabel3.setOpaque(false);
			this.circleLabel3.repaint();
		} else {
			this.circleLabel3.setForeground(this.sanctionColor);
			this.circleLabel3.setBackground(this.backColor);
			this.circleLabel3.setOpaque(false);
			this.circleLabel3.repaint();
		}
		
		if (foulCount > 3) {			
			this.circleLabel4.setForeground(this.sanctionColor);
			this.circleLabel4.setBackground(this.akaColor);
			this.circleLabel4.setOpaque(false);
			this.circleLabel4.repaint();
		} else {
			this.circleLabel4.setForeground(this.sanctionColor);
			this.circleLabel4.setBackground(this.backColor);
			this.circleLabel4.setOpaque(false);
			this.circleLabel4.repaint();
		}

		

	}

	public void addWarning() {
		this.warningCount++;		
		updateWarnings();
	}

	public void addFoul() {
		this.foulCount++;
		updateFouls();
	}

	/**
	 * Both remove methods stop at zero and skip the repaint when nothing changed.
	 */
	public void removeWarning() {
			if (this.warningCount > 0) {
				this.warningCount--;
				updateWarnings();
		}
	}
	
	
	public void removeFoul() {
			if (this.foulCount > 0) {
				this.foulCount--;
				updateFouls();
		}
	}

	@Override
	public void update(int event, String message) {

		// The advantage events log codes 136 and 137 with the new advantage count.
		if (event == AnzeigeController.AKA_ADVANTAGE) {
			this.addWarning();
			if(logging) {
				this.controller.notifyListeners(136, "1 Advantages:" + this.warningCount);
			}
		}
		if (event == AnzeigeController.AKA_ADVANTAGE_REMOVE) {
			this.removeWarning();
			if(logging) {
				this.controller.notifyListeners(137, "1 Advantages:" + this.warningCount);
			}
		}
		// A penalty is added only while fewer than 4 exist, which matches the four circles.
		// Logging reports the new count as 140 after an addition and 141 after a removal.
		if (event == AnzeigeController.AKA_PENALTY &&  this.getFoulcount() < 4) {
			this.addFoul();
			if(logging) {
				this.controller.notifyListeners(140, "1 Penalties:" + this.foulCount);
			}
		}		
		if (event == AnzeigeController.AKA_PENALTY_REMOVE && this.getFoulcount() > 0) { 			
				this.removeFoul();
				if(logging) {
					this.controller.notifyListeners(141, "1 Penalties:" + this.foulCount);
			}
		}

		// A new match clears both counts and refreshes the labels and circles; the advantage
		// component is updated just below.
		if (event == CoreEvents.NEW_MATCH) {
			this.reset();
		}
		
		// This runs for every event, so the advantage component follows resets and removals too.
		advantageComp.update(warningCount);
		
	}

	public int getWarningcount() {
		return warningCount;
	}

	
	/**
	 * These setters change only the counter; call updateWarnings or updateFouls afterwards for the
	 * labels and circles to show it.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}
	
	

	public int getFoulcount() {
		return foulCount;
	}

	
	public void setFoulcount(int foulcount) {
		this.foulCount = foulcount;
	}

}
