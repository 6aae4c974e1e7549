/*
 * Edits and saves the entry-fee settings of the current event in one Swing window. The constructor
 * loads a single EntryFeeCalculator for the event number, builds collapsible task panes of text
 * fields, checkboxes, radio groups and fee panels, then copies the model's values into them with
 * refreshFields. The save button runs applyInputs, which writes the controls back into that same
 * model, checking as it goes and stopping at the first rejected value; only when it returns true
 * is the record inserted or updated through EntryFeeDao. Each enable checkbox has a listener that
 * enables or hides its dependent controls the same way refreshFields does on load, so both places
 * must change together when a control is added.
 */
package org.belrerio.set.entryfee.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EntryFeeDao;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.EntryFeeCalculator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Holds one model instance for the frame's lifetime; the controls are only a view of it, filled
 * once on construction and read back on every save click.
 */
public class EntryFeeModelFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	
	/**
	 * These fields are filled in refreshFields by concatenating the model's numbers onto an empty
	 * string and read back as trimmed text in applyInputs, so a stored float fee of 12.5 appears
	 * as 12.5 and a stored 10 appears as 10.0.
	 */
	private JTextField individualLimitField;
	private JTextField individualPercentField;
	private JTextField coachesFeeField;
	private JTextField refereesFeeField;
	private JTextField officialsFeeField;
	private JTextField clubDiscountField;
	
	private JCheckBox individualDiscountCheck;
	private JCheckBox clubDiscountCheck;
	
	/**
	 * Set by loadModel in the constructor, replaced after an insert in the save listener, and
	 * written into by applyInputs, so it is never null once the constructor has returned.
	 */
	private EntryFeeCalculator model;
	
	/**
	 * Hides and then releases the window; the close button calls this, while the title-bar close
	 * relies on DISPOSE_ON_CLOSE set in the constructor.
	 */
	public void close()
	{
		setVisible(false);
		dispose();
	}
	
	/**
	 * Looks the model up by the current event number. Exceptions are rethrown unchecked with
	 * their cause, so the frame is not built without a model.
	 */
	private void loadModel()
	{
		try
		{
			// The event number is read from the EventData singleton at construction time, so the
			// frame edits whichever event is current when it is opened and keeps that model even
			// if the current event changes later.
			model = EntryFeeDao.loadByVerid(EventData.getInstance().getNumber());  
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Copies every model value into the controls and sets the enabled or visible state of each
	 * dependent group. It must run after buildContent, because it dereferences every component
	 * field, and after loadModel, because it reads the model.
	 */
	private void refreshFields()
	{
		// The discount type codes map to the radio buttons as 1 for percent, 2 for flat fee and 3
		// for rule table; any other value leaves no button of the group selected. applyInputs
		// writes the same codes back.
		if (model.getIndividualDiscountType() == 1)
		{
			individualPercentOption.setSelected(true);
		}
		
		if (model.getIndividualDiscountType() == 2)
		{
			individualFlatOption.setSelected(true);
		}
		
		if (model.getIndividualDiscountType() == 3)
		{
			individualRuleOption.setSelected(true);
		}
		
		if (model.getTeamDiscountType() == 1)
		{
			teamPercentOption.setSelected(true);
		}
		
		if (model.getTeamDiscountType() == 2)
		{
			teamFlatOption.setSelected(true);
		}
		
		if (model.getTeamDiscountType() == 3)
		{
			teamRuleOption.setSelected(true);
		}
		
		// String concatenation is used for display, so an int limit of 3 shows as "3" and a float
		// of 0 shows as "0.0"; the validators in applyInputs must accept these forms for an
		// unchanged save to pass.
		individualLimitField.setText(""+model.getEntryDiscountLimit());
		individualPercentField.setText(""+model.getEntryDiscountPercent());
		individualFlatFeeField.setText(""+model.getDiscountFlat());
		teamLimitField.setText(""+model.getTeamDiscountLimit());
		teamPercentField.setText(""+model.getTeamDiscountPercent());
		teamFlatFeeField.setText(""+model.getTeamDiscountFlat());
		
		coachesFeeField.setText(""+model.getCoachFee());
		refereesFeeField.setText(""+model.getRefereeFee());
		officialsFeeField.setText(""+model.getOfficialFee());
		
		// The rule panels and the five date panels receive the model's value collections as they
		// are and give them back through getValues when saving.
		individualRulePanel.setValues(model.getDiscountCatFlat());
		teamRulePanel.setValues(model.getTeamDiscountCatFlat());
		
		coachDateFee.setValues(model.getDateCatEntryFeeCoach());
		refereeDateFee.setValues(model.getDateCatEntryFeeReferee());
		officialDateFee.setValues(model.getDateCatEntryFeeOfficial());
		individualNominationFee.setValues(model.getDateCatEntryFeeIndividual());
		teamNominationFee.setValues(model.getDateCatEntryFeeTeam());
		
		// These four checkboxes are only ever set to true here; that suffices because
		// refreshFields runs once, on freshly created checkboxes that start unselected.
		if (model.getIncludeAllDiscount() == 1) {individualApplyAllCheck.setSelected(true);}
		if (model.getIncludeAllDiscountTeam() == 1) {teamApplyAllCheck.setSelected(true);}
		if (model.getIndividualDiscountTypeGroupOnly() == 1) {individualMatchingRuleCheck.setSelected(true);}
		if (model.getTeamDiscountTypeGroupOnly() == 1) {teamMatchingRuleCheck.setSelected(true);}
		
		// This branch repeats what the individual discount checkbox listener does, so the form
		// looks the same on load as after the user toggles it; the radio buttons themselves stay
		// enabled in both cases.
		if (model.getEntryDiscountEnabled() == 1) 
		{
			individualDiscountCheck.setSelected(true);
			individualLimitField.setEnabled(true);
			individualPercentField.setEnabled(true);
			individualFlatFeeField.setEnabled(true);
			individualRulePanel.setVisible(true);
			individualApplyAllCheck.setEnabled(true);
			individualMatchingRuleCheck.setEnabled(true);
		}
		else
		{
			individualDiscountCheck.setSelected(false);
			individualLimitField.setEnabled(false);
			individualPercentField.setEnabled(false);
			individualFlatFeeField.setEnabled(false);
			individualRulePanel.setVisible(false);
			individualApplyAllCheck.setEnabled(false);
			individualMatchingRuleCheck.setEnabled(false);
		}
		
		// Same pattern for the team discount group, mirroring the team checkbox listener.
		if (model.getTeamDiscountEnabled() == 1) 
		{
			teamDiscountCheck.setSelected(true);
			teamLimitField.setEnabled(true);
			teamPercentField.setEnabled(true);
			teamFlatFeeField.setEnabled(true);
			teamRulePanel.setVisible(true);
			teamApplyAllCheck.setEnabled(true);
			teamMatchingRuleCheck.setEnabled(true);
		}
		else
		{
			teamDiscountCheck.setSelected(false);
			teamLimitField.setEnabled(false);
			teamPercentField.setEnabled(false);
			teamFlatFeeField.setEnabled(false);
			teamRulePanel.setVisible(false);
			teamApplyAllCheck.setEnabled(false);
			teamMatchingRuleCheck.setEnabled(false);
		}
		// When date fees are disabled, the five date panels are hidden rather than disabled,
		// matching the date checkbox listener.
		if (model.getDateEntryFeeEnabled() == 1)
		{
			dateDiscountCheck.setSelected(true);
			coachDateFee.setVisible(true);
			refereeDateFee.setVisible(true);
			officialDateFee.setVisible(true);
			individualNominationFee.setVisible(true);
			teamNominationFee.setVisible(true);
		}
		else
		{
			dateDiscountCheck.setSelected(false);
			coachDateFee.setVisible(false);
			refereeDateFee.setVisible(false);
			officialDateFee.setVisible(false);
			individualNominationFee.setVisible(false);
			teamNominationFee.setVisible(false);
		}
		// The club amount is written before the enabled check, so a stored value stays visible in
		// the disabled field and is still there if the user re-enables it.
		clubDiscountField.setText(""+model.getMaxClubFee());
		if (model.getMaxClubFeeEnabled() == 1) 
		{
			clubDiscountCheck.setSelected(true);
			clubDiscountField.setEnabled(true);
		}
		else
		{
			clubDiscountCheck.setSelected(false);
			clubDiscountField.setEnabled(false);
		}
		
	}
	
	/**
	 * Reads the controls into the model section by section (individual discount, team discount,
	 * date fees, club cap, then the three person fees) and returns false at the first rejected
	 * value. Setters called before a rejection have already changed the in-memory model, and no
	 * save happens in that case.
	 */
	private boolean applyInputs()
	{
		// Every failure path returns immediately, so reaching the final return means every check
		// passed and ok is still true.
		boolean ok = true;
		
		// The enabled, apply-all and matching-rule flags are stored before any text is checked, so
		// they are set on the model even when the limit or amount check below then fails.
		if (individualDiscountCheck.isSelected()) 
		{
			model.setEntryDiscountEnabled(1);
			
			if (individualApplyAllCheck.isSelected())
			{
				model.setIncludeAllDiscount(1);
			}
			else
			{
				model.setIncludeAllDiscount(0);
			}
			
			if (individualMatchingRuleCheck.isSelected())
			{
				model.setIndividualDiscountTypeGroupOnly(1);
			}
			else
			{
				model.setIndividualDiscountTypeGroupOnly(0);
			}
			
			//Individual Limit
			if (!InputValidator.checkInteger(individualLimitField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			// The limit must pass the minimum check against 1: "0" is rejected and "3" is accepted
			// and stored.
			if (!InputValidator.checkIntMinimum(1, Integer.parseInt(individualLimitField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setEntryDiscountLimit( Integer.parseInt( individualLimitField.getText().trim()) );
			
			
			// Only the selected radio option is validated and stored; with no option selected only
			// the limit is saved and the type code keeps its previous value.
			if (individualPercentOption.isSelected())
			{
				if (!InputValidator.checkFloat(individualPercentField.getText().trim())) 
				{
					ok = false;
					return ok;
				}
				
				// The percentage must lie in the range 0 to 100, so "20" is stored with type 1
				// while "150" is rejected.
				if (!InputValidator.checkFloatInRange(0,100, Float.parseFloat(individualPercentField.getText().trim()))) 
				{
					ok = false;
					return ok;
				}
				
				model.setEntryDiscountPercent( Float.parseFloat( individualPercentField.getText().trim()) );
				model.setIndividualDiscountType(1);
			}
			
			if (individualFlatOption.isSelected())
			{
				if (!InputValidator.checkFloat(individualFlatFeeField.getText().trim())) 
				{
					ok = false;
					return ok;
				}
				
				// A flat fee must lie between 0 and 100000 before it is stored with type 2.
				if (!InputValidator.checkFloatInRange(0,100000, Float.parseFloat(individualFlatFeeField.getText().trim()))) 
				{
					ok = false;
					return ok;
				}
				
				model.setDiscountFlat( Float.parseFloat( individualFlatFeeField.getText().trim()) );
				model.setIndividualDiscountType(2);
			}
			
			// For the rule option the panel values are copied into the model first, because the
			// check is done by the model itself on what it now holds rather than on the text of a
			// field.
			if (individualRuleOption.isSelected())
			{
				model.setDiscountCatFlat(individualRulePanel.getValues());
				model.setIndividualDiscountType(3);
				
				if (!model.isEntryDiscountValid())
				{
					ok = false;
					return ok;
				}
			}
			
		}
		else
		{
			// When the discount is off only the enabled flag is changed; the limit, amounts and
			// type from before are kept on the model and saved with it.
			model.setEntryDiscountEnabled(0);
		}
		
		
		// The team section follows the individual section step for step, with the same limit,
		// percentage and flat-fee ranges and the model's own team rule check.
		if (teamDiscountCheck.isSelected()) 
		{
			model.setTeamDiscountEnabled(1);
			
			if (teamApplyAllCheck.isSelected())
			{
				model.setIncludeAllDiscountTeam(1);
			}
			else
			{
				model.setIncludeAllDiscountTeam(0);
			}
			
			if (teamMatchingRuleCheck.isSelected())
			{
				model.setTeamDiscountTypeGroupOnly(1);
			}
			else
			{
				model.setTeamDiscountTypeGroupOnly(0);
			}
			
			//Team Limit
			if (!InputValidator.checkInteger(teamLimitField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			if (!InputValidator.checkIntMinimum(1, Integer.parseInt(teamLimitField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setTeamDiscountLimit( Integer.parseInt( teamLimitField.getText().trim()) );
			
			
			if (teamPercentOption.isSelected())
			{
				if (!InputValidator.checkFloat(teamPercentField.getText().trim())) 
				{
					ok = false;
					return ok;
				}
				
				if (!InputValidator.checkFloatInRange(0,100, Float.parseFloat(teamPercentField.getText().trim()))) 
				{
					ok = false;
					return ok;
				}
				
				model.setTeamDiscountPercent( Float.parseFloat( teamPercentField.getText().trim()) );
				model.setTeamDiscountType(1);
			}
			
			if (teamFlatOption.isSelected())
			{
				if (!InputValidator.checkFloat(teamFlatFeeField.getText().trim())) 
				{
					ok = false;
					return ok;
				}
				
				if (!InputValidator.checkFloatInRange(0,100000, Float.parseFloat(teamFlatFeeField.getText().trim()))) 
				{
					ok = false;
					return ok;
				}
				
				model.setTeamDiscountFlat( Float.parseFloat( teamFlatFeeField.getText().trim()) );
				model.setTeamDiscountType(2);
			}
			
			if (teamRuleOption.isSelected())
			{
				model.setTeamDiscountCatFlat(teamRulePanel.getValues());
				model.setTeamDiscountType(3);
				
				if (!model.isTeamDiscountValid())
				{
					ok = false;
					return ok;
				}
			}
			
		}
		else
		{
			model.setTeamDiscountEnabled(0);
		}
		
		// All five date panels are copied into the model before any of them is checked, so the
		// model holds every new value even if an early check fails.
		if (dateDiscountCheck.isSelected())
		{
			model.setDateEntryFeeEnabled(1);
			model.setDateCatEntryFeeCoach(coachDateFee.getValues());
			model.setDateCatEntryFeeReferee(refereeDateFee.getValues());
			model.setDateCatEntryFeeOfficial(officialDateFee.getValues());
			model.setDateCatEntryFeeIndividual(individualNominationFee.getValues());
			model.setDateCatEntryFeeTeam(teamNominationFee.getValues());
			
			// The model checks the date fees for five category codes in a fixed order and the
			// first failing one ends the method; unlike the other failures in this method, these
			// show a message naming the date discount rules.
			if (!model.isDateFeeValid("c"))
			{
				ok = false;
				new MessageDialog(Translator.translate("valid.input.wrong")+"\n"+Translator.translate("entryfeemodel.entries.date.discount.text"));
				return ok;
			}
			if (!model.isDateFeeValid("r"))
			{
				ok = false;
				new MessageDialog(Translator.translate("valid.input.wrong")+"\n"+Translator.translate("entryfeemodel.entries.date.discount.text"));
				return ok;
			}
			if (!model.isDateFeeValid("o"))
			{
				ok = false;
				new MessageDialog(Translator.translate("valid.input.wrong")+"\n"+Translator.translate("entryfeemodel.entries.date.discount.text"));
				return ok;
			}
			if (!model.isDateFeeValid(""))
			{
				ok = false;
				new MessageDialog(Translator.translate("valid.input.wrong")+"\n"+Translator.translate("entryfeemodel.entries.date.discount.text"));
				return ok;
			}
			if (!model.isDateFeeValid("t"))
			{
				ok = false;
				new MessageDialog(Translator.translate("valid.input.wrong")+"\n"+Translator.translate("entryfeemodel.entries.date.discount.text"));
				return ok;
			}
			
		}
		else
		{
			model.setDateEntryFeeEnabled(0);
		}
		
		// The club cap must parse as a float and pass the minimum check against 0.1, so "0" is
		// rejected while "0.5" is stored.
		if (clubDiscountCheck.isSelected()) 
		{
			model.setMaxClubFeeEnabled(1);
			
			if (!InputValidator.checkFloat(clubDiscountField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			if (!InputValidator.checkFloatMinimum(0.1f, Float.parseFloat(clubDiscountField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setMaxClubFee( Float.parseFloat(clubDiscountField.getText().trim()) );
		}
		else
		{
			model.setMaxClubFeeEnabled(0);
		}
		
		// A blank coach, referee or official fee is stored as 0.0 instead of being rejected; any
		// other text must parse as a float and pass the minimum check against 0.0, so "-5" fails
		// and "25" is stored.
		if (!coachesFeeField.getText().trim().equals(""))
		{
			if (!InputValidator.checkFloat(coachesFeeField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			if (!InputValidator.checkFloatMinimum(0.0f, Float.parseFloat(coachesFeeField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setCoachFee( Float.parseFloat(coachesFeeField.getText().trim()) );
			
		}
		else
		{
			model.setCoachFee( 0.0f );
		}
		
		if (!refereesFeeField.getText().trim().equals(""))
		{
			if (!InputValidator.checkFloat(refereesFeeField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			if (!InputValidator.checkFloatMinimum(0.0f, Float.parseFloat(refereesFeeField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setRefereeFee( Float.parseFloat(refereesFeeField.getText().trim()) );
			
		}
		else
		{
			model.setRefereeFee( 0.0f );
		}
		
		if (!officialsFeeField.getText().trim().equals(""))
		{
			if (!InputValidator.checkFloat(officialsFeeField.getText().trim())) 
			{
				ok = false;
				return ok;
			}
		
			if (!InputValidator.checkFloatMinimum(0.0f, Float.parseFloat(officialsFeeField.getText().trim()))) 
			{
				ok = false;
				return ok;
			}
			
			model.setOfficialFee( Float.parseFloat(officialsFeeField.getText().trim()) );
			
		}
		else
		{
			model.setOfficialFee( 0.0f );
		}
		
		// Always true at this point, as explained above.
		return ok;
	}

	private JTextField individualFlatFeeField;
	private ButtonGroup individualOptionGroup;
	private JRadioButton individualPercentOption;
	private JRadioButton individualFlatOption;
	private JRadioButton individualRuleOption;
	private ButtonGroup teamOptionGroup;
	private JRadioButton teamPercentOption;
	private JRadioButton teamFlatOption;
	private JRadioButton teamRuleOption;
	
	private JCheckBox dateDiscountCheck;
	private FeeEntryPanel coachDateFee;
	private FeeEntryPanel refereeDateFee;
	private FeeEntryPanel officialDateFee;
	private FeeEntryPanel individualNominationFee;
	private FeeEntryPanel teamNominationFee;
	
	private FeeEntryExtendedPanel individualRulePanel;
	private JCheckBox teamDiscountCheck;
	private JTextField teamLimitField;
	private JTextField teamPercentField;
	private JTextField teamFlatFeeField;
	private FeeEntryExtendedPanel teamRulePanel;
	
	private JCheckBox individualApplyAllCheck ;
	private JCheckBox teamApplyAllCheck ;
	
	private JCheckBox individualMatchingRuleCheck;
	private JCheckBox teamMatchingRuleCheck;
	
	/**
	 * Sets up the window, then loads the model, builds the components and fills them, in that
	 * order; if loadModel throws, the exception leaves the constructor and no frame is returned.
	 */
	public EntryFeeModelFrame()
	{
		setTitle(Translator.translate("entryfeemodel.head"));
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// The 900 by 700 window is centred on the reported screen size; for a 1920 by 1080 screen
		// that gives x = (1920 - 900) / 2 = 510 and y = (1080 - 700) / 2 = 190.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds( (screenSize.width-900)/2, (screenSize.height-700)/2, 900, 700 );
		
		// The icon path comes from a translation key, and MediaTracker blocks until the image has
		// loaded so the icon is complete when set; an interruption is ignored and the icon is set
		// anyway.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {

		}
		setIconImage(img);
		
		
		loadModel();
		buildContent();
		refreshFields();
		
		// Applies the current look and feel to every component added by buildContent.
		SwingUtilities.updateComponentTreeUI(this);
	}
	
	/**
	 * Builds one JXTaskPaneContainer of stacked task panes (info, three person fees, individual
	 * discount, team discount, date fees, club cap) inside a scroll pane, with save and close
	 * buttons below. It assigns every component field that refreshFields and applyInputs later
	 * read.
	 */
	private void buildContent()
	{
		contentPane = new JPanel();
		 
		contentPane.setLayout( new BorderLayout()); 
		
		setContentPane(contentPane);
		
		JXTaskPaneContainer tpcmain = new JXTaskPaneContainer();
		tpcmain.setOpaque(true);
		
		JXTaskPane tpmodelinfo = new JXTaskPane();
		tpmodelinfo.setTitle(Translator.translate("entryfeemodel.head"));
		tpmodelinfo.setSpecial(false);
		// The info pane starts collapsed and holds only labels, one per grid row of the six-row
		// layout.
		tpmodelinfo.setCollapsed(true);
		
		JPanel panel_2 = new JPanel();
		panel_2.setLayout(new GridLayout(6, 1, 0, 0));
		
		JLabel lblCalculationOfEntry = new JLabel(Translator.translate("entryfeemodel.calculation"));
		lblCalculationOfEntry.setHorizontalAlignment(SwingConstants.LEFT);
		lblCalculationOfEntry.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_2.add(lblCalculationOfEntry);
		
		JLabel lblIndividualCategories = new JLabel("- "+Translator.translate("entryfeemodel.entries.individual"));
		lblIndividualCategories.setHorizontalAlignment(SwingConstants.LEFT);
		panel_2.add(lblIndividualCategories);
		
		JLabel lblTeamCategories = new JLabel("- "+Translator.translate("entryfeemodel.entries.team"));
		lblTeamCategories.setHorizontalAlignment(SwingConstants.LEFT);
		panel_2.add(lblTeamCategories);
		
		JLabel lblCoaches = new JLabel("- "+Translator.translate("entryfeemodel.entries.coach"));
		lblCoaches.setHorizontalAlignment(SwingConstants.LEFT);
		panel_2.add(lblCoaches);
		
		JLabel lblReferees = new JLabel("- "+Translator.translate("entryfeemodel.entries.referee"));
		lblReferees.setHorizontalAlignment(SwingConstants.LEFT);
		panel_2.add(lblReferees);
		
		JLabel lblOfficials = new JLabel("- "+Translator.translate("entryfeemodel.entries.official"));
		lblOfficials.setHorizontalAlignment(SwingConstants.LEFT);
		panel_2.add(lblOfficials);
		
		tpmodelinfo.add(panel_2);
		tpcmain.add(tpmodelinfo);
		
		JXTaskPane tpmodelcoaches = new JXTaskPane();
		tpmodelcoaches.setTitle(Translator.translate("entryfee.coaches"));
		tpmodelcoaches.setSpecial(false);
		tpmodelcoaches.setCollapsed(false);
		
		JPanel panel_coaches = new JPanel();
		// A new JPanel has a FlowLayout by default, which is why this cast succeeds; the same cast
		// is used for every row panel below.
		FlowLayout flowLayout_coaches = (FlowLayout) panel_coaches.getLayout();
		flowLayout_coaches.setAlignment(FlowLayout.LEFT);
		
		JLabel lblCoachesEntryFee = new JLabel(Translator.translate("entryfee.coaches"));
		lblCoachesEntryFee.setHorizontalAlignment(SwingConstants.LEFT);
		lblCoachesEntryFee.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_coaches.add(lblCoachesEntryFee);
		
		coachesFeeField = new JTextField();
		panel_coaches.add(coachesFeeField);
		coachesFeeField.setColumns(10);
		
		// The currency name is looked up from the event's currency id for each label separately,
		// so every amount label in the frame shows the same name.
		JLabel lblEurCoaches = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_coaches.add(lblEurCoaches);
		
		tpmodelcoaches.add(panel_coaches);
		tpcmain.add(tpmodelcoaches);
		
		JXTaskPane tpmodelreferees = new JXTaskPane();
		tpmodelreferees.setTitle(Translator.translate("entryfee.referees"));
		tpmodelreferees.setSpecial(false);
		tpmodelreferees.setCollapsed(false);
		
		JPanel panel_referees = new JPanel();
		FlowLayout flowLayout_referees = (FlowLayout) panel_referees.getLayout();
		flowLayout_referees.setAlignment(FlowLayout.LEFT);
		
		JLabel lblrefereesEntryFee = new JLabel(Translator.translate("entryfee.referees"));
		lblrefereesEntryFee.setHorizontalAlignment(SwingConstants.LEFT);
		lblrefereesEntryFee.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_referees.add(lblrefereesEntryFee);
		
		refereesFeeField = new JTextField();
		panel_referees.add(refereesFeeField);
		refereesFeeField.setColumns(10);
		
		JLabel lblEurreferees = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_referees.add(lblEurreferees);
		
		tpmodelreferees.add(panel_referees);
		tpcmain.add(tpmodelreferees);
		
		JXTaskPane tpmodelofficials = new JXTaskPane();
		tpmodelofficials.setTitle(Translator.translate("entryfee.officials"));
		tpmodelofficials.setSpecial(false);
		tpmodelofficials.setCollapsed(false);
		
		JPanel panel_officials= new JPanel();
		FlowLayout flowLayout_officials = (FlowLayout) panel_officials.getLayout();
		flowLayout_officials.setAlignment(FlowLayout.LEFT);
		
		JLabel lblofficialsEntryFee = new JLabel(Translator.translate("entryfee.officials"));
		lblofficialsEntryFee.setHorizontalAlignment(SwingConstants.LEFT);
		lblofficialsEntryFee.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_officials.add(lblofficialsEntryFee);
		
		officialsFeeField = new JTextField();
		panel_officials.add(officialsFeeField);
		officialsFeeField.setColumns(10);
		
		JLabel lblEurofficials = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_officials.add(lblEurofficials);
		
		tpmodelofficials.add(panel_officials);
		tpcmain.add(tpmodelofficials);
		
		
		JXTaskPane tpmodelinddiscount = new JXTaskPane();
		tpmodelinddiscount.setTitle(Translator.translate("entryfeemodel.entries.individual.discount"));
		tpmodelinddiscount.setSpecial(false);
		tpmodelinddiscount.setCollapsed(false);
		
		JPanel panel_3= new JPanel();
		// Five grid rows hold the header, the limit and the three radio options; the rule table is
		// added to the task pane in its own panel below the grid so it can grow freely.
		panel_3.setLayout(new GridLayout(5,1,0,0)); 
		
		JPanel panel_5 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_5.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		panel_3.add(panel_5);
		
		JLabel ldiscount = new JLabel(Translator.translate("entryfeemodel.entries.individual.discount"));
		ldiscount.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_5.add(ldiscount);
		
		individualDiscountCheck = new JCheckBox("");
		// Enables or disables the limit, amount fields and flags and shows or hides the rule
		// table, matching the enabled branch of refreshFields.
		individualDiscountCheck.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (individualDiscountCheck.isSelected()) 
				{
					individualLimitField.setEnabled(true);
					individualPercentField.setEnabled(true);
					individualFlatFeeField.setEnabled(true);
					individualRulePanel.setVisible(true);
					individualApplyAllCheck.setEnabled(true);
					individualMatchingRuleCheck.setEnabled(true);
				}
				else
				{
					individualLimitField.setEnabled(false);
					individualPercentField.setEnabled(false);
					individualFlatFeeField.setEnabled(false);
					individualRulePanel.setVisible(false);
					individualApplyAllCheck.setEnabled(false);
					individualMatchingRuleCheck.setEnabled(false);
				}
			}
			
		});
		panel_5.add(individualDiscountCheck);
		
		individualApplyAllCheck = new JCheckBox("Apply discount to all entries (only for option 1 and 2)");
		panel_5.add(individualApplyAllCheck);
		
		JPanel panel_6 = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) panel_6.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		panel_3.add(panel_6);
		
		JLabel ldiscount1 = new JLabel(Translator.translate("entryfeemodel.entries.individual.discount.1"));
		ldiscount1.setHorizontalAlignment(SwingConstants.LEFT);
		panel_6.add(ldiscount1);
		
		individualLimitField = new JTextField();
		panel_6.add(individualLimitField);
		individualLimitField.setColumns(5);
		
		
		JPanel panel_7 = new JPanel();
		FlowLayout flowLayout_2 = (FlowLayout) panel_7.getLayout();
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		panel_3.add(panel_7);
		
		// The ButtonGroup lets at most one of the three options be selected, which applyInputs
		// relies on when it checks each option in turn.
		individualOptionGroup = new ButtonGroup();
		individualPercentOption = new JRadioButton();
		individualFlatOption = new JRadioButton();
		individualRuleOption = new JRadioButton();
		
		individualOptionGroup.add( individualPercentOption );
		individualOptionGroup.add( individualFlatOption );
		individualOptionGroup.add( individualRuleOption );
		
		// Selecting the rule option shows an explanatory message each time it is clicked.
		individualRuleOption.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if (individualRuleOption.isSelected())
				{
					new MessageDialog(Translator.translate("entryfeemode.entries.discount4.info"));
				}
			}
		});
		
		panel_7.add(individualPercentOption);
		
		JLabel ldiscount2 = new JLabel(Translator.translate("entryfeemodel.entries.individual.discount.2"));
		panel_7.add(ldiscount2);
		
		individualPercentField = new JTextField();
		panel_7.add(individualPercentField);
		individualPercentField.setColumns(5);
		
		JLabel label_1 = new JLabel("%");
		panel_7.add(label_1);
		
		JPanel panel_7_2 = new JPanel();
		FlowLayout flowLayout_2_2 = (FlowLayout) panel_7_2.getLayout();
		flowLayout_2_2.setAlignment(FlowLayout.LEFT);
		panel_3.add(panel_7_2);
		
		
		panel_7_2.add(individualFlatOption);
		
		JLabel ldiscount2_2 = new JLabel(Translator.translate("entryfeemodel.entries.individual.discount_3"));
		panel_7_2.add(ldiscount2_2);
		
		individualFlatFeeField = new JTextField();
		panel_7_2.add(individualFlatFeeField);
		individualFlatFeeField.setColumns(5);
		
		JLabel label_1_2 = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_7_2.add(label_1_2);
		
		
		JPanel panel_7_3 = new JPanel();
		FlowLayout flowLayout_2_3 = (FlowLayout) panel_7_3.getLayout();
		flowLayout_2_3.setAlignment(FlowLayout.LEFT);
		panel_3.add(panel_7_3);
		
		panel_7_3.add(individualRuleOption);
		
		JLabel ldiscount2_3 = new JLabel(Translator.translate("entryfeemodel.entries.individual.discount_4"));
		panel_7_3.add(ldiscount2_3);
		
		individualMatchingRuleCheck = new JCheckBox("Apply discount only on entries of matching rule");
		panel_7_3.add(individualMatchingRuleCheck);
		
		JPanel panel_7_5 = new JPanel();
		FlowLayout flowLayout_2_5 = (FlowLayout) panel_7_5.getLayout();
		flowLayout_2_5.setAlignment(FlowLayout.LEFT);
		
		// The rule table is the component hidden when the individual discount is switched off.
		individualRulePanel = new FeeEntryExtendedPanel();
		panel_7_5.add(individualRulePanel);
		
		
		
		
		
		tpmodelinddiscount.add(panel_3);
		tpmodelinddiscount.add(panel_7_5);
		
		tpcmain.add(tpmodelinddiscount);
		
		
		JXTaskPane tpmodelinddiscountteam = new JXTaskPane();
		// The team pane repeats the individual layout with its own fields, group and rule table;
		// its texts are written in directly instead of being looked up by translation key.
		tpmodelinddiscountteam.setTitle("Optional: Discount on entries in team categories");
		tpmodelinddiscountteam.setSpecial(false);
		tpmodelinddiscountteam.setCollapsed(false);
		
		JPanel panel_3team= new JPanel();
		panel_3team.setLayout(new GridLayout(5,1,0,0)); 
		
		JPanel panel_5team = new JPanel();
		FlowLayout flowLayoutteam = (FlowLayout) panel_5team.getLayout();
		flowLayoutteam.setAlignment(FlowLayout.LEFT);
		panel_3team.add(panel_5team);
		
		JLabel ldiscountteam = new JLabel("Optional: Discount on entries in team categories");
		ldiscountteam.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_5team.add(ldiscountteam);
		
		teamDiscountCheck = new JCheckBox("");
		// Same enabling logic as the individual checkbox, applied to the team controls.
		teamDiscountCheck.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (teamDiscountCheck.isSelected()) 
				{
					teamLimitField.setEnabled(true);
					teamPercentField.setEnabled(true);
					teamFlatFeeField.setEnabled(true);
					teamRulePanel.setVisible(true);
					teamApplyAllCheck.setEnabled(true);
					teamMatchingRuleCheck.setEnabled(true);
				}
				else
				{
					teamLimitField.setEnabled(false);
					teamPercentField.setEnabled(false);
					teamFlatFeeField.setEnabled(false);
					teamRulePanel.setVisible(false);
					teamApplyAllCheck.setEnabled(false);
					teamMatchingRuleCheck.setEnabled(false);
				}
			}
			
		});
		panel_5team.add(teamDiscountCheck);
		
		teamApplyAllCheck = new JCheckBox("Apply discount to all entries (only for option 1 and 2)");
		panel_5team.add(teamApplyAllCheck);
		
		JPanel panel_6team = new JPanel();
		FlowLayout flowLayout_1team = (FlowLayout) panel_6team.getLayout();
		flowLayout_1team.setAlignment(FlowLayout.LEFT);
		panel_3team.add(panel_6team);
		
		JLabel ldiscount1team = new JLabel("if more than this number of entries per club/team");
		ldiscount1team.setHorizontalAlignment(SwingConstants.LEFT);
		panel_6team.add(ldiscount1team);
		
		teamLimitField = new JTextField();
		panel_6team.add(teamLimitField);
		teamLimitField.setColumns(5);
		
		
		JPanel panel_7team = new JPanel();
		FlowLayout flowLayout_2team = (FlowLayout) panel_7team.getLayout();
		flowLayout_2team.setAlignment(FlowLayout.LEFT);
		panel_3team.add(panel_7team);
		
		teamOptionGroup = new ButtonGroup();
		teamPercentOption = new JRadioButton();
		teamFlatOption = new JRadioButton();
		teamRuleOption = new JRadioButton();
		
		teamOptionGroup.add( teamPercentOption );
		teamOptionGroup.add( teamFlatOption );
		teamOptionGroup.add( teamRuleOption );
		
		teamRuleOption.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				if (teamRuleOption.isSelected())
				{
					new MessageDialog(Translator.translate("entryfeemode.entries.discount4.info"));
				}
			}
		});
		
		panel_7team.add(teamPercentOption);
		
		JLabel ldiscount2team = new JLabel("give a discount on original fee for additional entries of competitor in percentage");
		panel_7team.add(ldiscount2team);
		
		teamPercentField = new JTextField();
		panel_7team.add(teamPercentField);
		teamPercentField.setColumns(5);
		
		JLabel label_1team = new JLabel("%");
		panel_7team.add(label_1team);
		
		JPanel panel_7_2team = new JPanel();
		FlowLayout flowLayout_2_2team = (FlowLayout) panel_7_2team.getLayout();
		flowLayout_2_2team.setAlignment(FlowLayout.LEFT);
		panel_3team.add(panel_7_2team);
		
		
		panel_7_2team.add(teamFlatOption);
		
		JLabel ldiscount2_2team = new JLabel("charge a flat fee for all additional entries of competitor of");
		panel_7_2team.add(ldiscount2_2team);
		
		teamFlatFeeField = new JTextField();
		panel_7_2team.add(teamFlatFeeField);
		teamFlatFeeField.setColumns(5);
		
		JLabel label_1_2team = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_7_2team.add(label_1_2team);
		
		
		JPanel panel_7_3team = new JPanel();
		FlowLayout flowLayout_2_3team = (FlowLayout) panel_7_3team.getLayout();
		flowLayout_2_3team.setAlignment(FlowLayout.LEFT);
		panel_3team.add(panel_7_3team);
		
		panel_7_3team.add(teamRuleOption);
		
		JLabel ldiscount2_3team = new JLabel("charge a flat fee for all additional entries of competitor based on the following values:");
		panel_7_3team.add(ldiscount2_3team);
		
		teamMatchingRuleCheck = new JCheckBox("Apply discount only on entries of matching rule");
		panel_7_3team.add(teamMatchingRuleCheck);
		
		JPanel panel_7_5team = new JPanel();
		FlowLayout flowLayout_2_5team = (FlowLayout) panel_7_5team.getLayout();
		flowLayout_2_5team.setAlignment(FlowLayout.LEFT);
		
		teamRulePanel = new FeeEntryExtendedPanel();
		panel_7_5team.add(teamRulePanel);
		
		tpmodelinddiscountteam.add(panel_3team);
		tpmodelinddiscountteam.add(panel_7_5team);
		
		tpcmain.add(tpmodelinddiscountteam);
		
		
		
		
		JXTaskPane tpmodelfeedate = new JXTaskPane();
		tpmodelfeedate.setTitle( Translator.translate("entryfeemodel.entries.date.discount") );
		tpmodelfeedate.setSpecial(false);
		// The date fee pane starts collapsed, and its five panels are additionally hidden by
		// refreshFields when date fees are disabled.
		tpmodelfeedate.setCollapsed( true );
		
		JPanel panel_df_1 = new JPanel();
		FlowLayout flowLayout_df1 = (FlowLayout) panel_df_1.getLayout();
		flowLayout_df1.setAlignment(FlowLayout.LEFT);
		
		JLabel ldf = new JLabel(Translator.translate("entryfeemodel.entries.date.discount"));
		ldf.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_df_1.add(ldf);
		
		dateDiscountCheck = new JCheckBox("");
		// Checking the box first shows the date discount explanation and then reveals the five
		// panels; unchecking only hides them, and the values stay in the panels until the next
		// save reads them.
		dateDiscountCheck.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (dateDiscountCheck.isSelected()) 
				{
					new MessageDialog(Translator.translate("entryfeemodel.entries.date.discount.text"));
					coachDateFee.setVisible( true );
					refereeDateFee.setVisible( true );
					officialDateFee.setVisible( true );
					individualNominationFee.setVisible( true );
					teamNominationFee.setVisible( true );
				}
				else
				{
					coachDateFee.setVisible( false );
					refereeDateFee.setVisible( false );
					officialDateFee.setVisible( false );
					individualNominationFee.setVisible( false );
					teamNominationFee.setVisible( false );
				}
			}
			
		});
		
		panel_df_1.add(dateDiscountCheck);
		tpmodelfeedate.add(panel_df_1);
		
		JLabel ldfcoach = new JLabel(Translator.translate("accreditation.coach.title"));
		tpmodelfeedate.add(ldfcoach);
		
		JPanel panel_df_coach = new JPanel();
		FlowLayout flowLayout_df2 = (FlowLayout) panel_df_coach.getLayout();
		flowLayout_df2.setAlignment(FlowLayout.LEFT);
		coachDateFee = new FeeEntryPanel();
		panel_df_coach.add(coachDateFee);
		
		tpmodelfeedate.add(panel_df_coach);
		
		JLabel ldfreferee = new JLabel(Translator.translate("accreditation.referee.title"));
		tpmodelfeedate.add(ldfreferee);
		
		JPanel panel_df_referee = new JPanel();
		FlowLayout flowLayout_dfr = (FlowLayout) panel_df_referee.getLayout();
		flowLayout_dfr.setAlignment(FlowLayout.LEFT);
		refereeDateFee = new FeeEntryPanel();
		panel_df_referee.add(refereeDateFee);
		
		tpmodelfeedate.add(panel_df_referee);
		
		JLabel ldfofficial = new JLabel(Translator.translate("accreditation.official.title"));
		tpmodelfeedate.add(ldfofficial);
		
		JPanel panel_df_official = new JPanel();
		FlowLayout flowLayout_dfo = (FlowLayout) panel_df_official.getLayout();
		flowLayout_dfo.setAlignment(FlowLayout.LEFT);
		officialDateFee = new FeeEntryPanel();
		panel_df_official.add(officialDateFee);
		
		tpmodelfeedate.add(panel_df_official);
		
		// The label text is joined from three translated parts separated by spaces.
		JLabel ldfind = new JLabel( Translator.translate("main.menu.draw.ind") + " " + Translator.translate("main.menu.nominations") + " " + Translator.translate("main.fee") );
		tpmodelfeedate.add(ldfind);
		
		JPanel panel_df_ind = new JPanel();
		FlowLayout flowLayout_df3 = (FlowLayout) panel_df_ind.getLayout();
		flowLayout_df3.setAlignment(FlowLayout.LEFT);
		individualNominationFee = new FeeEntryPanel();
		panel_df_ind.add(individualNominationFee);
		
		tpmodelfeedate.add(panel_df_ind);
		
		JLabel ldfteam = new JLabel( Translator.translate("main.menu.draw.team") + " " +Translator.translate("main.menu.nominations") + " " + Translator.translate("main.fee") );
		tpmodelfeedate.add(ldfteam);
		
		JPanel panel_df_team = new JPanel();
		FlowLayout flowLayout_df4 = (FlowLayout) panel_df_team.getLayout();
		flowLayout_df4.setAlignment(FlowLayout.LEFT);
		teamNominationFee = new FeeEntryPanel();
		panel_df_team.add(teamNominationFee);
		
		tpmodelfeedate.add(panel_df_team);
		
		tpcmain.add(tpmodelfeedate);
		
		
		JXTaskPane tpmodelmaxclub = new JXTaskPane();
		tpmodelmaxclub.setTitle(Translator.translate("entryfeemodel.entries.club.discount"));
		tpmodelmaxclub.setSpecial(false);
		tpmodelmaxclub.setCollapsed(false);
		
		JPanel panel_4= new JPanel();
		panel_4.setLayout(new GridLayout(2,1,0,0));
		
		JPanel panel_8 = new JPanel();
		FlowLayout flowLayout_3 = (FlowLayout) panel_8.getLayout();
		flowLayout_3.setAlignment(FlowLayout.LEFT);
		panel_4.add(panel_8);
		
		JLabel lmaxclub = new JLabel(Translator.translate("entryfeemodel.entries.club.discount"));
		lmaxclub.setFont(new Font("Tahoma", Font.BOLD, 11));
		panel_8.add(lmaxclub);
		
		clubDiscountCheck = new JCheckBox("");
		// Only the amount field depends on the club checkbox, so its listener just toggles that
		// field.
		clubDiscountCheck.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (clubDiscountCheck.isSelected()) 
				{
					clubDiscountField.setEnabled(true);
				}
				else
				{
					clubDiscountField.setEnabled(false);
				}
			}
			
		});
		panel_8.add(clubDiscountCheck);
		
		JPanel panel_9 = new JPanel();
		FlowLayout flowLayout_4 = (FlowLayout) panel_9.getLayout();
		flowLayout_4.setAlignment(FlowLayout.LEFT);
		panel_4.add(panel_9);
		
		JLabel lmaxclub1 = new JLabel(Translator.translate("entryfeemodel.entries.club.discount.1"));
		panel_9.add(lmaxclub1);
		
		clubDiscountField = new JTextField();
		panel_9.add(clubDiscountField);
		clubDiscountField.setColumns(10);
		
		JLabel lblEur = new JLabel(CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName());
		panel_9.add(lblEur);
		
		tpmodelmaxclub.add(panel_4);
		
		tpcmain.add(tpmodelmaxclub);
		
		JPanel panel = new JPanel();
		
		JButton button = new JButton(Translator.translate("general.save"));
		// Runs applyInputs and persists only on success; the frame stays open afterwards and the
		// fields are not refreshed from the database.
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0) 
			{
				boolean save = applyInputs();
				
				if (save) 
				{
					// An entry id of 0 selects insert; afterwards the model is reloaded by event
					// number, and the entry id of the reloaded model decides whether a later click
					// inserts or updates.
					if (model.getEntryId() == 0) 
					{
						EntryFeeDao.insert(model); 
						model = EntryFeeDao.loadByVerid(EventData.getInstance().getNumber());
					} 
					else 
					{
						EntryFeeDao.update(model); 
					}
				}
			}
		});
		
		panel.add(button);
		
		JButton bclose = new JButton(Translator.translate("system.close2"));
		// Closes through the same method as the public close, hiding and disposing the frame
		// without saving.
		bclose.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0) 
			{
				close();
			}
			
		});
		
		panel.add(bclose);
		 
		// The task panes sit in a scroll pane, so panes that grow taller than the 700-pixel window
		// when expanded can still be reached.
		contentPane.add( new JScrollPane(tpcmain), BorderLayout.CENTER);
		contentPane.add(panel, BorderLayout.SOUTH);
	}
}
