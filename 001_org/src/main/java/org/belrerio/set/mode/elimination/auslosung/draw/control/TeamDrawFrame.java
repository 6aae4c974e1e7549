/*
 * Runs a team draw for one category in a control window. The constructor builds the Swing widgets,
 * then an AuslosungBase model, then a DrawController over it, and sets the buttons from the
 * controller's draw position. Each button passes the play speed in seconds from the speed combo to
 * the controller. One button alternates between stopping a running step and starting the next one.
 * The system close request is ignored, so only the Close button ends the window.
 */
package org.belrerio.set.mode.elimination.auslosung.draw.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.draw4.DrawController;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils3;

public class TeamDrawFrame  extends JFrame {

	private static final long serialVersionUID = -7489427870800764973L;
	private JPanel contentPanel;

	private CategoryInfo category;
	private AuslosungBase drawModel;
	private DrawController drawController;
	private JButton startButton;
	private JButton nextButton;
	private JButton nextManualButton;
	private JButton nextGroupButton;
	private JButton allGroupsButton;
	private JButton stopButton;
	private JButton saveButton;
	private JButton closeButton;
	private JComboBox<Integer>		speedComboBox;
	private JLabel categoryLabel;
	private JLabel statusLabel;

	/**
	 * Overwritten by the constructor argument and then passed to both the model and the
	 * controller.
	 */
	private int mode = 5;
	private JButton placeholderButton;
	private JButton placeholderButtonTwo;

	/**
	 * buildUi must come first, because the title, status and button updates use what it creates.
	 * The model must exist before the controller is built over it.
	 */
	public TeamDrawFrame(CategoryInfo cat, int mode) {
		this.category = cat;
		this.mode = mode;
		buildUi();
		setupTitle();
		createModel();
		createController();

		
		// An invalid model switches off all the draw buttons and Save. Stop, Adjust and Close stay
		// usable.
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
	 * Stop, Adjust, Close and the speed combo are left enabled, so the window can still be used to
	 * close.
	 */
	public void disableButtons() {
		startButton.setEnabled( false);
		nextManualButton.setEnabled( false);
		nextButton.setEnabled( false);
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
			// Once a draw position exists, every step button and both group buttons are enabled,
			// whatever the mode.
			startButton.setEnabled( false);
			nextButton.setEnabled(true );
			nextManualButton.setEnabled(true );
			nextGroupButton.setEnabled(true );
			allGroupsButton.setEnabled( true );
		} else {
			startButton.setEnabled(true);
			nextManualButton.setEnabled(false );
			nextButton.setEnabled(false );
			nextGroupButton.setEnabled(false );
			allGroupsButton.setEnabled( false );
		}
		
	}

	public void closeWindow() {
		drawController.close();
		setVisible(false );
		dispose();
	}

	private void buildUi() {
		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centres a 500 by 600 window. For example, on a 1920 by 1080 screen it lands at x 710, y
		// 240.
		setBounds( (screenSize.width - 500 )/2, (screenSize.height - 600 )/2 , 500, 600);
		
		Image img = getToolkit().getImage( "images/setlogo.png" );
		// The call waits until the logo has fully loaded before it is used as the icon. If the
		// wait is interrupted, that is ignored.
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
		
		// Ten rows in one column: Start, manual Next, Next, Next Group, All Groups, Stop, Save,
		// Adjust, Close and the status label.
		panel.setLayout(new GridLayout(10, 0, 0, 0));
		
		startButton = new JButton("Start / Show Teams");
		startButton.setIcon(new ImageIcon("images/compnum.png"));
		startButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				drawController.start();
				updateButtons();
			}
		});
		panel.add(startButton);

		nextManualButton = new JButton("Next with Manual Steps");
		
		nextManualButton.setIcon(new ImageIcon("images/stock_right-16.png"));
		nextManualButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// While the controller reports a running step, a click stops it. Otherwise a click
				// starts the next step. Repeated clicks therefore alternate between advancing the
				// draw and halting it.
				if ( drawController.isRunning() ) {
					drawController.setStopped( true );
				} else {
					drawController.next( (int) TeamDrawFrame.this.speedComboBox.getSelectedItem() );
				}
			}
		});
		
		panel.add(nextManualButton );
		
		

		
		nextButton = new JButton("Next");
		nextButton.setIcon(new ImageIcon("images/stock_right-16.png"));
		nextButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Always starts the next step, even while a step is running.
				drawController.next( (int) TeamDrawFrame.this.speedComboBox.getSelectedItem() );
			}
		});
		
		panel.add(nextButton);
		
		
		

		
		nextGroupButton = new JButton("Next Group");
		nextGroupButton.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
		nextGroupButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				drawController.nextGroup( (int) TeamDrawFrame.this.speedComboBox.getSelectedItem() );
			}
		});
		panel.add( nextGroupButton);
		
		allGroupsButton = new JButton("All Groups");
		allGroupsButton.setIcon(new ImageIcon("images/table.gif"));
		allGroupsButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				drawController.drawAllGroups( (int) TeamDrawFrame.this.speedComboBox.getSelectedItem() );
			}
		});
		panel.add( allGroupsButton);
		
		
		stopButton = new JButton("Stop");
		stopButton.setIcon(new ImageIcon("images/delete.png"));
		stopButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				drawController.setStopped( true );
			}
		});
		panel.add( stopButton);
		
		saveButton = new JButton("Save Draw");
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Writes a JPEG of the draw panel into the screenshot folder, creating the folder
				// first if needed. The file name is the date-time plus the sanitized category
				// name. Any failure is printed and the click ends.
				try {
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
			}
		});
		panel.add( saveButton);
		
		// move the draw display to the external screen
		JButton btnadjust = new JButton("Adjust");
		btnadjust.setIcon(new ImageIcon("images/arrow_out.png"));
		btnadjust.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				try {
					// Finds the window that contains the controller's draw panel and hands it to
					// ScreenUtils to move. Any exception is swallowed, including a failed cast
					// when that window is not a JFrame.
					ScreenUtils.moveToExternalScreen((JFrame) javax.swing.SwingUtilities.getWindowAncestor(drawController.getDrawPanel()));
				} catch ( Exception ex ) {
				}
			}
		});
		panel.add( btnadjust );
		

		closeButton = new JButton("Close");
		closeButton.setIcon(new ImageIcon("images/cancel.png"));
		closeButton.addActionListener (new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e) {
				// Stops any running step before the controller is closed and the frame disposed.
				drawController.setStopped( true );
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

		JLabel lblPlaySpeedFor = new JLabel("Play Speed for Group Draw (seconds)");
		speedPanel.add( lblPlaySpeedFor );
		
		// Play speeds of 1 to 10 seconds. Adding the first item selects it until the stored value
		// is applied.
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
		
		
		// Preselects the stored play time. An empty or non-numeric setting selects 2. A number
		// outside 1 to 10 leaves the current selection as it is.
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
			// Registered only after the preselection, so the stored value is not rewritten on
			// load. Every later change is stored and saved immediately.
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
	
	/**
	 * Key listener that stops the controller when key code 78, the N key, is pressed, then prints
	 * the new stopped flag.
	 */
	class KeyHandler implements KeyListener {

		@Override
		public void keyTyped(KeyEvent e) {
			int e1 = e.getKeyCode();
		}

		@Override
		public void keyPressed(KeyEvent e) {
			if ( e.getKeyCode() == 78 ) {
				TeamDrawFrame.this.drawController.setStopped( true );
				System.out.println( "N Pressed -> " +   TeamDrawFrame.this.drawController.isStopped() );
			}
			
		}

		@Override
		public void keyReleased(KeyEvent e) {
			
		}
		
	}
	
	
}
