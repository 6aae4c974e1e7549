/*
 * Shows a table of matches read from a delimited file and keeps it filled by asking for matches
 * over the TCP link that MainFrame manages. Requests come from the constructor, the Get Matches
 * button and a timer that fires one second after opening and then every ten seconds. Each request
 * runs in a SwingWorker that sends over the link and then reloads the table from its file. The
 * frame is the panel's CsvPanelCallback, so the panel can report back through loadPreview and
 * setStatus. Closing by the button or by the window cancels the timer and disposes the frame.
 */
package org.belrerio.set.server.csvmatch;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXStatusBar;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.csv.CsvPanelCallback;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.ByteUtils;
import org.belrerio.set.server.display.scoreboard.Protocol;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class MatchListFrame
	extends JFrame
	implements CsvPanelCallback
{
	private static final long serialVersionUID = 4188015908583164422L;
	
	private CsvMatchPanel matchTable;
	private JButton getMatchesButton;
	private JButton closeButton;
	private JLabel countLabel;
	private JTabbedPane tabbedPane;
	/**
	 * Runs its tasks on its own thread, not the Swing event thread; hideWindow cancels it.
	 */
	private Timer refreshTimer;
    private JXStatusBar statusBar;
    private JLabel statusLabel;
    private JButton okButton;
    private JComboBox<String> modeCombo;
	
	public MatchListFrame() {
		
		Dimension screenSize = ScreenUtils.getScreenSize2();
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2,
			1000, 700);
		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage gets a complete image; an
		// interrupt is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try
		{
			mt.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
		setIconImage(img);
		
		setTitle("Match List");
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				hideWindow();
			}
		});
		
		// The status bar must exist before initComponents, which adds it to the north edge of the
		// layout.
		initStatusBar();
		initComponents();
		
		setVisible(true);
		
		// The timer starts after the window is shown; its first tick at one second comes on top of
		// the immediate request on the next line.
		startRefreshTimer();
		requestMatches();
	}
	
	/**
	 * Chooses the request by link state: a running TCP client sends the selected mode, otherwise a
	 * stopped TCP server sends a GAM request, otherwise an error dialog opens. The timer calls it
	 * only while a link is up, so with no link no dialog opens on its ticks.
	 */
	private void requestMatches() {
		if (!MainFrame.getInstance().isTcpClientStopped()) {
			sendSelectedMode();
		}
		else if (!MainFrame.getInstance().isTcpServerRunning()) {
			sendGamRequest();
		}
		else {
			new MessageDialog("No TCP Server running or no TCP Client connected!");
		}
	}
	
	private void initStatusBar() {
		statusBar = new JXStatusBar();
		statusLabel = new JLabel();
		statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusBar.add(statusLabel);
        statusLabel.setText(MainFrame.getInstance().getExtMatchInfo());
	}
	
	private void initComponents()
	{
		countLabel = new JLabel("");

		tabbedPane = new JTabbedPane();
		
		getMatchesButton = new JButton("Get Matches");
		getMatchesButton.setIcon(new ImageIcon("images/database_import.gif"));
		getMatchesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				requestMatches();
			}
		});

		closeButton = new JButton(Translator.translate("system.close2"));
		closeButton.setIcon(new ImageIcon("images/cancel.png"));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				hideWindow();
			}
		});
		
		okButton = new JButton(Translator.translate("event.button.ok"));
		okButton.setFont(new Font("Dialog", Font.BOLD, 50));
		okButton.setIcon(new ImageIcon("images/arrow-right.png"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				matchTable.selectFirstRow();
				matchTable.openMatch();
			}
		});
		
		modeCombo = new JComboBox<String>();
		modeCombo.addItem("Kata");
		modeCombo.addItem("kumite");
		// The saved mode is the combo index as a string, e.g. "1" selects kumite; a non-numeric or
		// out-of-range value throws, the exception is swallowed and the first item, Kata, stays
		// selected.
		try {
			modeCombo.setSelectedIndex(Integer.parseInt(
				AppSettings.getSetAtoStcpClientRequestMode()));
		}
		catch (Exception e) {}
		modeCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Each change is saved at once as its index, 0 for Kata or 1 for kumite, which is
				// the same value sendSelectedMode sends as the command.
				AppSettings.setSetAtoStcpClientRequestMode(modeCombo.getSelectedIndex() + "");
				AppSettings.saveSettings();
			}
		});
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new WrapLayout());
		psouth.add(okButton);
		psouth.add(modeCombo);
		psouth.add(countLabel);
		psouth.add(getMatchesButton);
		psouth.add(closeButton);
		
		setLayout(new BorderLayout());
		
		// The file the table reads is picked once here from the link state: the client reply file
		// while a TCP client runs, else the path that sendGamRequest passes with its request.
		// Later changes of link state do not change it.
		String csvpath = "temp/stgamrequest.csv";
		if (!MainFrame.getInstance().isTcpClientStopped()) {
			csvpath = "temp/atosgamrequest.txt";
		}
		
		matchTable = new CsvMatchPanel(csvpath, ';', "Match List" + MainFrame.getInstance().getExtMatchInfo(), this);
		TabUtils.addTab(tabbedPane, "Matches", new ImageIcon("images/table.gif"), matchTable);
		
		add(tabbedPane, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
		add(statusBar, BorderLayout.NORTH);
	}

	@Override
	public void loadPreview()
	{
		new SwingWorker()
		{
			// Sets the label to the translated prefix plus the row count, e.g. 12 rows give the
			// prefix followed by ": 12"; the empty return value is not used.
			protected String updateCount()
			{
				countLabel.setText(Translator.translate("query.found.data.count") + ": "
					+ matchTable.getTableModel().getRowCount());
				return "";
			}

			protected void done()
			{
			}

			protected Object doInBackground() throws Exception
			{
				return updateCount();
			}
		}.execute();
	}
	
	@Override
	public void setCellsEditable(boolean enableprocess)
	{
	}

	@Override
	public void showPreview()
	{
	}
	
	@Override
	public boolean hasErrors()
	{
		return false;
	}

	public void hideWindow()
	{
		try {
			// Without the cancel the timer thread would keep calling requestMatches every ten
			// seconds after the frame is gone; exceptions from cancel are ignored so the window
			// still closes.
			if (refreshTimer != null) {
				refreshTimer.cancel();
			}
		}
		catch (Exception e) {}
		
		setVisible(false);
		dispose();
	}
	
	public void sendGamRequest() {
		try {
			new SwingWorker()
			{
				protected String sendGam()
				{
					// Builds the frame STX, the four bytes of "GAM?", ETX, six bytes in all, and
					// hands it to MainFrame with the file path and the GAM header.
					ArrayList<Byte> list = new ArrayList<Byte>();
					list.add(Protocol.STX);
					ByteUtils.appendBytes(list, "GAM?".getBytes());
					list.add(Protocol.ETX);
					
					MainFrame.getInstance().sendTcpFile(ByteUtils.toByteArray(list), "temp/stgamrequest.csv", Protocol.buildGamHeader());
					// Runs on the worker thread after sendTcpFile has returned, so the table is
					// re-read only once the send call is done.
					matchTable.loadCsv();
					return "";
				}

				protected void done()
				{
				}

				protected Object doInBackground() throws Exception
				{
					return sendGam();
				}
			}.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendSelectedMode() {
		try {
			new SwingWorker()
			{
				protected String applyMode()
				{
					// Sends the combo index, 0 or 1, then re-reads the table once the call has
					// returned.
					MainFrame.getInstance().sendTcpCommand(modeCombo.getSelectedIndex());
					matchTable.loadCsv();
					return "";
				}

				protected void done()
				{
				}

				protected Object doInBackground() throws Exception
				{
					return applyMode();
				}
			}.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startRefreshTimer() {
		// Both are milliseconds: the first tick comes after 1 s, then one every 10 s at a fixed
		// rate.
		int delay = 1000;
		int period = 10000;
		
		refreshTimer = new Timer();
		refreshTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				if (!MainFrame.getInstance().isTcpClientStopped() || !MainFrame.getInstance().isTcpServerRunning()) {
					requestMatches();
				}
			}	
		}, delay, period);
	}
	
	 @Override
	 public void setStatus(String ltext)
	 {
		 // Errors while setting the label are swallowed so a status update never throws back into
		 // the caller.
		 try {
			 statusLabel.setText(ltext);
		 }
		 catch (Exception e) {
		 }
	 }
}
