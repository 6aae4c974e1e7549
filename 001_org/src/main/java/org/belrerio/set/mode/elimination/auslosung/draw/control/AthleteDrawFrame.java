/*
 * Runs a draw of individual competitors into pools for one category, in a window that controls the
 * draw. The constructor builds the Swing widgets, then an AuslosungBase model, then a
 * DrawController over that model. The listeners read drawModel and drawController only when
 * clicked, which is after both exist. Button clicks go to the controller with the play speed in
 * seconds taken from the speed combo. In manual modes, dialogs list the model's free seeds and
 * pools so one competitor can be placed or removed. The mode number decides which buttons are
 * shown and which are enabled.
 */
package org.belrerio.set.mode.elimination.auslosung.draw.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.h.Group;
import org.belrerio.set.mode.elimination.auslosung.draw4.DrawController;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils3;

public class AthleteDrawFrame extends JFrame {

	private static final long serialVersionUID = -7489427870800764973L;
	private JPanel contentPanel;

	private CategoryInfo category;
	private AuslosungBase drawModel;
	private DrawController drawController;
	private JButton startButton;
	private JButton nextButton;
	private JButton nextGroupButton;
	private JButton allGroupsButton;
	private JButton stopButton;
	private JButton saveButton;
	private JButton closeButton;
	private JComboBox<Integer>		speedComboBox;
	private JLabel categoryLabel;
	private JLabel statusLabel;

	/**
	 * Draw mode, handed to both the model and the controller. Modes 1, 3, 4, 6 and 7 use the
	 * automatic Next and group buttons. Any other value gets the manual Next, Remove and Random
	 * buttons instead.
	 */
	private int mode = 1;
	private JButton removeButton;
	private JButton randomButton;

	/**
	 * The order matters. buildUi must run first, because setupTitle, updateStatus and the button
	 * updates all use the labels and buttons it creates. createModel must run before
	 * createController, because the controller is built over the model.
	 */
	public AthleteDrawFrame(CategoryInfo cat, int mode) {
		this.category = cat;
		this.mode = mode;
		buildUi();
		setupTitle();
		createModel();
		createController();

		
		// If the model is invalid, every draw button is switched off, Save included. Stop, Close
		// and the speed combo stay usable, so the window can still be closed.
		if ( !drawModel.isValid() ) {
			disableButtons();
		} else {
			updateButtons();
			
		}
		
		
		updateStatus();
		
		setVisible( true );
		toFront();
		
	}



	private void setupTitle() {
		Font font = new Font("Dialog", Font.BOLD, 18); //$NON-NLS-1$
		categoryLabel.setFont( font);
		categoryLabel.setText( category.getCategoryName().toUpperCase());
		
	}

	private void createModel() {
		this.drawModel = new AuslosungBase( category, mode );
		
	}

	private void createController() {
		this.drawController = new DrawController( drawModel, mode );
	}
	
	

	/**
	 * Update main screen with status info
	 * 
	 */
	private void updateStatus() {
		statusLabel.setText( drawModel.getFinalStatus());
		
	}

	/**
	 * Stop, Close and the speed combo are not touched here. That keeps an invalid draw closable
	 * through the Close button.
	 */
	public void disableButtons() {
		startButton.setEnabled( false);
		nextButton.setEnabled( false);
		removeButton.setEnabled( false);
		randomButton.setEnabled( false);
		nextGroupButton.setEnabled(false);
		allGroupsButton.setEnabled( false);
		saveButton.setEnabled( false);
		
		
	}


	/**
	 * Update buttons based on current draw status
	 * 
	 */
	public void updateButtons() {
		// if no draw done update start button only 
		if ( drawController.getDrawPosition() > -1 ) {
			// A draw position above -1 means start has already run. Start is switched off so it
			// cannot be run a second time.
			startButton.setEnabled( false);
			nextButton.setEnabled(true );
			removeButton.setEnabled( true );
			randomButton.setEnabled( true );
			// Only the automatic modes switch the group buttons on. In the other modes those
			// buttons keep whatever state they last had.
			if ( mode == 1 || mode == 3 || mode == 4 || mode == 6 || mode == 7 ) {
				nextGroupButton.setEnabled(true );
				allGroupsButton.setEnabled( true );
			}
		} else {
			startButton.setEnabled(true);
			nextButton.setEnabled(false );
			removeButton.setEnabled(false );
			randomButton.setEnabled(false );
			nextGroupButton.setEnabled(false );
			allGroupsButton.setEnabled( false );
		}
		
	}

	/**
	 * Closes the controller first, then hides and disposes the frame. This is the only close path,
	 * because the system close request is ignored.
	 */
	public void closeWindow() {
		drawController.close();
		setVisible(false );
		dispose();
	}

	private void buildUi() {
		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centres a 500 by 500 window. For example, on a 1920 by 1080 screen it lands at x 710, y
		// 290.
		setBounds( (screenSize.width - 500 )/2, (screenSize.height - 500 )/2 , 500, 500);
		
		Image img = getToolkit().getImage( "images/setlogo.png" );
		// MediaTracker blocks until the logo has loaded, so setIconImage receives a complete
		// image. If the wait is interrupted, that is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try { mt.waitForAll(); } catch (InterruptedException e) { }
		setIconImage( img );
		
		// close operation
		setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		
		contentPanel = new JPanel();
		contentPanel.setBorder( new EmptyBorder(5, 5, 5, 5 ));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane( contentPanel );
		
		categoryLabel = new JLabel("lCategory");
		categoryLabel.setHorizontalAlignment( SwingConstants.CENTER );
		contentPanel.add(categoryLabel, BorderLayout.NORTH);
		
		JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.CENTER);
		
		// Eight rows in one column: Start, the Next row, Next Group, All Groups, Stop, Save, Close
		// and the status label. In manual modes the Next row is a sub-panel holding three buttons.
		panel.setLayout(new GridLayout(8, 0, 0, 0));
		
		startButton = new JButton("Start / Show Athletes");
		startButton.setIcon(new ImageIcon("images/compnum.png"));
		startButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// updateButtons runs straight after start so that the buttons reflect the new draw
				// position.
				drawController.start();
				updateButtons();
			}
		});
		panel.add(startButton);

		nextButton = new JButton("Next");
		if ( mode == 1 || mode == 3  || mode == 4|| mode == 6 || mode == 7 ) {
			nextButton.setText("Next");
		} else {
			nextButton.setText("Next Manual");
		}
		nextButton.setIcon(new ImageIcon("images/stock_right-16.png"));
		nextButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				if ( mode == 1 || mode == 3 || mode == 4|| mode == 6 || mode == 7) {
					// In automatic modes one click advances the draw by one step, using the
					// selected play speed. In other modes the click opens a dialog where one seed
					// and one pool are chosen by hand.
					drawController.next( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem());
				} else {
					
					JPanel pdrop = new JPanel();
					pdrop.setLayout( new BorderLayout());

					pdrop.add( new JLabel("Please select competitor and pool"), BorderLayout.NORTH);



					JLabel lcompetitors = new JLabel();

					lcompetitors.setText( drawController.getCompetitorsText()  );
					lcompetitors.setOpaque(true);
					lcompetitors.setBackground(Color.WHITE);
					pdrop.add(lcompetitors, BorderLayout.CENTER );


					JPanel pbottom = new JPanel();
					pbottom.setLayout( new GridLayout(2,2) );

					pbottom.add(new JLabel( "Competitor"));
					// The seed choices are the seeds the model still reports as available. A seed
					// that has already been placed does not appear.
					JComboBox<Integer> cbavath = new JComboBox<Integer>(drawModel.getAvailableSeeds());
					pbottom.add(cbavath);

					pbottom.add(new JLabel( "Pool" ));
					JComboBox<Integer> cbavgr = new JComboBox<Integer>( drawModel.getAvailableGroups() );
					pbottom.add(cbavgr);

					pdrop.add(pbottom, BorderLayout.SOUTH );


					int response = JOptionPane.showConfirmDialog( null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION );
					if ( response == JOptionPane.OK_OPTION ) {
						// An empty combo has selected index -1. So if no seed or no pool is left,
						// nothing is placed. Pressing Cancel also places nothing.
						if ( cbavath.getSelectedIndex() > -1 && cbavgr.getSelectedIndex() > -1 ) {
							drawController.placeCompetitor( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem(), (int) cbavath.getSelectedItem(), (int) cbavgr.getSelectedItem() );
						}
					}
				}
			}
		});

		// removal button
		removeButton = new JButton("Remove Manually");
		removeButton.setIcon(new ImageIcon("images/mop0b.gif"));
		removeButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				
				JPanel pdrop = new JPanel();
				pdrop.setLayout( new BorderLayout());

				pdrop.add( new JLabel("Remove Competitor from Pool"), BorderLayout.NORTH);

				// Offers every seeded id the model reports. The chosen one is passed to the
				// controller for removal.
				JComboBox<Integer> cbavath = new JComboBox<Integer>(drawModel.getAllSeededIds());
				pdrop.add(cbavath, BorderLayout.CENTER);


				int response = JOptionPane.showConfirmDialog( null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION );
				if ( response == JOptionPane.OK_OPTION ) {
					// Nothing is removed if the list is empty or the dialog is cancelled.
					if ( cbavath.getSelectedIndex() > -1 ) {
						drawController.removeCompetitor( (int) cbavath.getSelectedItem());
					}
				}
			}
		});

		// random button
		randomButton = new JButton("Next Random");
		randomButton.setIcon(new ImageIcon("images/mop0b.gif"));
		randomButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {

				// check if still pool members to assign
				if ( drawModel.getAvailableSeeds().size() > 0 ) {
					
					// show pool dialog
					JPanel pdrop = new JPanel();
					// The dialog is built only while free seeds remain. With none left, the click
					// does nothing.
					pdrop.setLayout( new BorderLayout());

					pdrop.add( new JLabel("Please select competitor and pool"), BorderLayout.NORTH);

					// add competitors list
					JLabel lcompetitors = new JLabel();
					lcompetitors.setText( drawController.getCompetitorsText()  );
					lcompetitors.setOpaque(true);
					lcompetitors.setBackground(Color.WHITE);
					pdrop.add(lcompetitors, BorderLayout.CENTER );

					// add pool selection
					JPanel pbottom = new JPanel();
					// A single row holds just the pool choice. The competitor is picked at random
					// rather than by the user.
					pbottom.setLayout( new GridLayout(1,2) );

					pbottom.add(new JLabel( "Pool" ));
					JComboBox<Integer> cbavgr = new JComboBox<Integer>( drawModel.getAvailableGroups() );
					pbottom.add(cbavgr);

					pdrop.add(pbottom, BorderLayout.SOUTH );

					int response = JOptionPane.showConfirmDialog( null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION );
					if ( response == JOptionPane.OK_OPTION ) {
						if ( cbavgr.getSelectedIndex() > -1 ) {
							
							// try to add athletes with different nation codes
							Vector<Integer> athavailothercountry = new Vector<Integer>();
							
							// The pool combo counts only the groups that have a size, so the chosen
							// pool is looked up the same way.
							Group selgroup = null;
							for ( Group group : drawModel.getGroups() ) {
								if ( group.getSize() > 0 && drawModel.realGroupIndex(group.getNumber()) == (int) cbavgr.getSelectedItem() ) {
									selgroup = group;
									break;
								}
							}
							// collect remaining seeds whose nation is not yet in the selected pool
							for ( int i = 0; i < drawModel.getAvailableSeeds().size(); i++ ) {
								// Each free seed is mapped through getSeededOriginal to an index
								// into getCompetitors, which gives the nation code for the check
								// below.
								int athletecheck = drawModel.getAvailableSeeds().get(i);
								Athlete competitor = drawModel.getCompetitors().get( drawModel.getSeededOriginal().get(athletecheck) );
								// Keeps only seeds whose nation is not yet in the chosen pool.
								// Example: the pool holds nation A, and the free seeds are two
								// from A and three from others. Then only those three become
								// candidates.
								if ( !selgroup.containsNation(competitor.getNationCode()) ) {
									athavailothercountry.add(athletecheck) ;
									System.out.println ( " Group 1: " + competitor.getNationCode() + " -> NOT in group -> add");
								} else {
									System.out.println ( " Group 1: " + competitor.getNationCode() + " -> IN in group -> skip");
								}
								
							} 
							
							
							
							// The pick favours seeds from nations not yet in the pool. It falls
							// back to all free seeds only when every free seed's nation is already
							// in that pool.
							Random random = new Random();
							if ( athavailothercountry.size() > 0 ) {
								System.out.println ( " Group 1: use other countries list");
								
								// get random index into list (between 0 and available size)
								int randomIndex = random.nextInt( athavailothercountry.size());
								int randomAthlete = athavailothercountry.get( randomIndex );
								
								// The random seed goes into the chosen pool through the same
								// controller call that the manual Next dialog uses.
								drawController.placeCompetitor( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem(  ), randomAthlete, (int) cbavgr.getSelectedItem() );
								
							} else {
								System.out.println ( " Group 1: use other all list");
								
								// get random index into list (between 0 and available size)
								int randomIndex = random.nextInt( drawModel.getAvailableSeeds().size());
								int randomAthlete = drawModel.getAvailableSeeds().get( randomIndex );
								
								drawController.placeCompetitor( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem(  ), randomAthlete, (int) cbavgr.getSelectedItem() );
							}


						}
					}
				}
				

			}
		});
		
		
		// Automatic modes show Next alone on its row. Other modes put Next, Remove and Random side
		// by side in a three-column panel.
		if ( mode == 1 || mode == 3 || mode == 4|| mode == 6 || mode == 7) {
			panel.add( nextButton );
		} else {
			JPanel jremove = new JPanel();
			jremove.setLayout(new GridLayout(1,3));
			jremove.add( nextButton );
			jremove.add( removeButton );
			jremove.add( randomButton );
			panel.add( jremove );
		}
		
		
		nextGroupButton = new JButton("Next Group");
		nextGroupButton.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
		nextGroupButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Draws the next whole group at the selected play speed.
				drawController.nextGroup( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem() );
			}
		});
		panel.add( nextGroupButton);
		
		allGroupsButton = new JButton("All Groups");
		allGroupsButton.setIcon(new ImageIcon("images/table.gif"));
		allGroupsButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Draws all remaining groups at the selected play speed.
				drawController.drawAllGroups( (int) AthleteDrawFrame.this.speedComboBox.getSelectedItem() );
			}
		});
		panel.add( allGroupsButton);
		
		
		stopButton = new JButton("Stop");
		stopButton.setIcon(new ImageIcon("images/delete.png"));
		stopButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Only sets the controller's stopped flag. The frame changes no other state here.
				drawController.setStopped( true );
			}
		});
		panel.add( stopButton);
		
		saveButton = new JButton("Save Draw");
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				try {
				    // Makes sure the screenshot folder exists before writing a JPEG of the draw
				    // panel. The file name is the current date-time plus the sanitized category
				    // name.
				    File file = new File("log/wkfrrdraw_screenshots");
					if ( !file.exists() ) {
					      file.mkdirs();
					}
					ImageUtils3.saveComponentAsJpg(drawController.getDrawPanel(),
							"log/wkfrrdraw_screenshots",
							DateUtils.currentDateTimeFileName() + "_" + InputValidator.sanitizeFileName( category.getCategoryName() ) + ".jpg");
				} catch ( Exception e1 ) {
					e1.printStackTrace();
				}
				// This runs even when the screenshot failed, because that failure is only printed.
				// So the model still saves the draw.
				drawModel.saveDraw();
			}
		});
		panel.add( saveButton);

		closeButton = new JButton("Close");
		closeButton.setIcon(new ImageIcon("images/cancel.png"));
		closeButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				closeWindow();
			}
		});
		panel.add( closeButton);

		statusLabel = new JLabel("");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setBorder(new TitledBorder(null, "Status", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",Font.BOLD, 12)));
		
		panel.add(statusLabel);

		
		// play speed
		JPanel speedPanel = new JPanel();
		contentPanel.add( speedPanel, BorderLayout.SOUTH );

		// The speed combo offers play speeds of 1 to 10 seconds. The first item added becomes the
		// selection until the stored setting is applied.
		JLabel lblPlaySpeedFor = new JLabel("Play Speed for Group Draw (seconds)");
		speedPanel.add( lblPlaySpeedFor );
		
		speedComboBox = new JComboBox<Integer>();
		speedComboBox.addItem( 1 );
		speedComboBox.addItem( 2 );
		speedComboBox.addItem( 3 );
		speedComboBox.addItem( 4 );
		speedComboBox.addItem( 5 );
		speedComboBox.addItem( 6 );
		speedComboBox.addItem( 7 );
		speedComboBox.addItem( 8 );
		speedComboBox.addItem( 9 );
		speedComboBox.addItem( 10 );
		
		
		// Preselects the stored play time. For example, "4" selects 4, while an empty setting or
		// "abc" selects 2. A number outside 1 to 10 is not among the items, so the current
		// selection stays in place.
		try {
			// read time from settings
			if ( !AppSettings.getSetWkfDrawRrPlayTime().equals( "" ) ) {
				speedComboBox.setSelectedItem( Integer.parseInt( AppSettings.getSetWkfDrawRrPlayTime() ));
			} else {
				speedComboBox.setSelectedItem( 2 );
			}
			
		} catch (NumberFormatException e) {
			speedComboBox.setSelectedItem( 2 );
		}
		
		try {
			// The listener is added only after the preselection, so loading the stored value does
			// not write it straight back. Each later change is stored and the settings file is
			// saved at once.
			speedComboBox.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed( ActionEvent e) {
					AppSettings.setSetWkfDrawRrPlayTime( speedComboBox.getSelectedItem().toString());
					AppSettings.saveSettings();
				}
			});
		} catch ( Exception ex ) {

		}
		
		speedPanel.add( speedComboBox);
	}

	/**
	 * The getters expose the main widgets. The Stop, Remove and Random buttons have no getter.
	 */
	public JButton getStartButton() {
        return startButton;
    }

	public JButton getNextButton() {
        return nextButton;
    }

	public JButton getNextGroupButton() {
        return nextGroupButton;
    }

	public JButton getSaveButton() {
        return saveButton;
    }

	public JButton getCloseButton() {
        return closeButton;
    }

	public JComboBox getSpeedComboBox() {
        return speedComboBox;
    }

	public JLabel getCategoryLabel() {
        return categoryLabel;
    }

	public JButton getAllGroupsButton() {
        return allGroupsButton;
    }
}
