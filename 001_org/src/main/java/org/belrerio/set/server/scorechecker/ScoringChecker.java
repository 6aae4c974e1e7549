/*
 * Shows a small, always-on-top window with a table of referee numbers and scores, taken from
 * MainFrame.getRefereePoints. startPolling starts a thread that calls loadScores every 2 seconds.
 * Each call runs a SwingWorker that builds a new rows vector and installs it on the table model in
 * done. The stopRequested flag ends the loop; stopPolling sets it, and so does closeWindow. The
 * points button passes the name label text and the current rows to the ScoreTablePanel given to
 * the constructor, and reset clears MainFrame's shared points map before reloading.
 */
package org.belrerio.set.server.scorechecker;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.utils.ScreenUtils;

public class ScoringChecker extends JFrame {
	
	private static final long serialVersionUID = 3970362580306447158L;
	
	private JButton pointsButton;
	private JButton resetButton;
	private JXTable scoreTable;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private JLabel statusLabel;
	
	private Thread pollThread=null;
	/**
	 * Read by the poll loop on each pass; startPolling clears it and stopPolling sets it.
	 */
	boolean stopRequested=false;
	
	private JLabel nameLabel;
	
	private ScoreTablePanel scoringMode;
	
	public ScoringChecker (ScoreTablePanel panel) {
		this.scoringMode=panel;
		this.setTitle("Scoring APP Checker");
		Dimension screenSize=ScreenUtils.getScreenSize2();
        final int width = 350;
        final int height = 350;
        // With a width of 1920, x = (1920-350)/2 = 785, so the 350x350 window is centred.
        this.setBounds((screenSize.width-width)/2, (screenSize.height-height)/2, width, height);	
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);	
		// initTable must come first, because initLayout wraps scoreTable in a scroll pane.
		this.initTable ();
		this.initLayout();
		this.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {
            	ScoringChecker.this.closeWindow();
            }
        });
        // The constructor shows the frame itself, so callers only need to construct it.
        this.setVisible(true);
        this.setAlwaysOnTop(true);
	}
	
    private void initLayout () {
    	this.setLayout(new BorderLayout());
    	this.nameLabel=new JLabel();
    	this.add(nameLabel,BorderLayout.NORTH);
    	this.add(new JScrollPane(this.scoreTable),BorderLayout.CENTER);
    	JPanel psouth=new JPanel();
    	psouth.setLayout(new WrapLayout());
    	this.pointsButton=new JButton(Translator.translate("point.scoring.set.points"));
    	this.pointsButton.setIcon(new ImageIcon("images/Chart19.gif"));
    	this.pointsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hands the name label text and the current rows to the score table panel.
				scoringMode.applyResult(nameLabel.getText(), rows, "");
			}
    		
    	});
    	this.resetButton=new JButton(Translator.translate("general.reset2"));
        this.resetButton.setIcon(new ImageIcon("images/changeside.png"));
        this.resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetScores ();
			}
    		
    	});
        this.statusLabel=new JLabel();
        psouth.add(this.statusLabel);
        psouth.add(this.pointsButton);
        psouth.add(this.resetButton);
        this.add(psouth,BorderLayout.SOUTH);
    }

    public void initTable () {
    	// On a later call the existing rows vector is emptied and reused rather than replaced.
    	if (this.rows!=null) this.rows.clear();
		else this.rows=new Vector<Vector<Object>>();
    	this.columnNames=new Vector<String>();
    	this.columnNames.add("Referee/Judge");
        this.columnNames.add("Score");    
       	// Column 0 holds the referee number as a String and column 1 holds the score, declared as
       	// Float. No cell is editable.
       	this.tableModel=new DefaultTableModel (rows, this.columnNames) {
       		@SuppressWarnings("rawtypes")
			Class[] columnClasses = new Class[]{String.class,Float.class};
       		boolean[] editable=new boolean[]{false,false};
       		public Class getColumnClass (int columnIndex) {return this.columnClasses[columnIndex];}
       		public boolean isCellEditable(int rowIndex, int columnIndex) {return this.editable[columnIndex];}
       	};	
        this.scoreTable=new JXTable (this.tableModel);
        this.scoreTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
        this.scoreTable.getTableHeader().setReorderingAllowed(false);
        this.scoreTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.scoreTable.setRolloverEnabled(true);
        this.scoreTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE)); 
        // With sorting off, view rows stay in model order, which is the iteration order of
        // getRefereePoints.
        this.scoreTable.setSortable(false);
    }
    
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void loadScores () {
    	try {
			// doInBackground runs computeScores on a worker thread; done then runs on the Swing
			// event thread.
			SwingWorker worker = new SwingWorker() {
				private final Vector<Vector<Object>> newRows=new Vector<Vector<Object>>();
				 
				protected String computeScores() {
					// The rows are built into a new Vector and handed over in done, so the table
					// model and the points action never see them change while this runs.
					Vector<Object> subvector;
					final Iterator<Integer> it=MainFrame.getInstance().getRefereePoints().keySet().iterator();
					while (it.hasNext()) {
						int key=it.next();
						subvector=new Vector<Object>();
						// The referee number is stored as text, for example key 3 becomes "3", to
						// match the String class of column 0.
						subvector.add(""+key);
						subvector.add(MainFrame.getInstance().getRefereePoints().get(key).getScoreValue());
						this.newRows.add(subvector);
					}
					return "";
				}
				
				protected void done () {
					scoreTable.clearSelection();
					// The rows field is replaced, so later points clicks pass this new vector to
					// applyResult.
					rows=this.newRows;
					// setDataVector rebuilds the model from the new rows, and the table shows
					// them.
					tableModel.setDataVector(rows,columnNames);	
					scoreTable.repaint();
				}
  
			    @Override
			    protected Object doInBackground() throws Exception {
					return this.computeScores();
			    }
			};
			worker.execute();
		} catch (Exception ex) {}	
	}
	
	public void resetScores () {
		// Clears the map held by MainFrame, so anything else reading getRefereePoints sees it
		// empty too.
		MainFrame.getInstance().getRefereePoints().clear();
		// Reloads so the table shows the emptied map.
		this.loadScores();
	}
	
	public void startPolling () {
		this.stopRequested=false;
		// A new poll thread is created when none exists or the previous one has ended; a
		// thread still running keeps polling because the flag is reset.
		if (this.pollThread==null || !this.pollThread.isAlive()) {
			this.pollThread=new Thread("SET Point Scoring Checker") {
				public void run () {
					statusLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					// Each pass starts a new SwingWorker and then sleeps 2000 ms. A stop request
					// therefore takes effect only after the current sleep, up to about 2 seconds
					// later.
					while (!stopRequested) {
						loadScores ();
						try {
							Thread.sleep(2000);
						} catch (InterruptedException ex) {}
					}
					// The loading icon is removed only when the loop ends.
					statusLabel.setIcon(null);
				}
			};
			this.pollThread.start();
		}	
	}
	
	public void stopPolling () {
		this.stopRequested=true;
	}
	
	public void closeWindow() {
		// Sets the stop flag before disposing, so the poll thread ends after its current sleep.
		this.stopPolling();
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Overrides Component.setName so that the name appears in the label at the top of the window.
	 */
	public void setName (String name) {
		this.nameLabel.setText(name);
	}
	
}
