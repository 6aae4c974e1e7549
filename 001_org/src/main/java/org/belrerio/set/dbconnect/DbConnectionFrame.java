/*
 * Builds and runs the start-up window where the user picks how to reach the database before login:
 * the integrated database, a local H2 or MySQL server, an online server reached through an SSH
 * tunnel, or a database import. The constructor lays out the form, fills it from AppSettings
 * through loadFieldValues and sets which fields are usable through updateEnabledStates.
 * actionPerformed copies the form into AppSettings and MainFrame, validates it, then connects,
 * tests, imports or opens the user wizard. After a successful connection, reopenWithUpgrade may
 * upgrade the schema and hands over to LoginFrame. Changing language, license or loaded settings
 * rebuilds the window by creating a new instance, which reads AppSettings afresh.
 */
package org.belrerio.set.dbconnect;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.DatabaseUpgrader;
import org.belrerio.set.worker.H2ImportTask;
import org.belrerio.set.worker.KeepAliveThread;
import org.belrerio.set.worker.MySqlImportTask;
import org.belrerio.set.worker.SshTunnel;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.points.range.PointRange;
import org.belrerio.set.swing.extensions.IconListCellRenderer;
import org.belrerio.set.swing.extensions.RankingHtmlHelper;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.OnScreenKeyboard;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.UpdateService;
import org.belrerio.set.wizard.dbuser.RemoteUserWizard;

/**
 * Dem Benutzer wird ein Dialog angezeigt, in dem er die Daten zur
 * Datenbankverbindung eingeben soll.
 * 
 */
public class DbConnectionFrame extends JFrame implements ActionListener {
  private static final long serialVersionUID = 1L;

  JPanel northPanel = new JPanel();

  JPanel headerPanel = new JPanel(new BorderLayout());

  JPanel mainPanel = new JPanel();

  JPanel formPanel = new JPanel();

  JPanel southPanel = new JPanel();

  JPanel buttonPanel = new JPanel();

  JTextField dbNameField = new JTextField(20);

  JTextField serverField = new JTextField(20);

  JTextField portField = new JTextField(20);

  JTextField usernameField = new JTextField(20);

  JPasswordField passwordField = new JPasswordField(20);

  JComboBox<String> languageCombo = new JComboBox<>();

  JButton connectButton = new JButton();

  Container contentPane;

  /**
   * Keeps the four mode radio buttons mutually exclusive; updateEnabledStates, validateFields and
   * actionPerformed all branch on which one is selected.
   */
  private ButtonGroup connectionModeGroup = new ButtonGroup();

  private JRadioButton internalDbButton = new JRadioButton();

  private JRadioButton localDbButton = new JRadioButton();

  private JRadioButton onlineDbButton = new JRadioButton();

  private JRadioButton importDbButton = new JRadioButton();

  private JLabel dbNameLabel;

  private JLabel serverLabel;

  private JLabel portLabel;

  private JLabel usernameLabel;

  private JLabel passwordLabel;

  private JLabel onlineTypeLabel;

  private JLabel dbTypeLabel;

  /**
   * Created only on the online path of the connect button and set back to null by onConnectFailed
   * after its session is closed.
   */
  private KeepAliveThread sshClient;

  /**
   * Runs sshClient after the tunnel and MySQL connection succeed, so the SSH session is kept alive
   * while the application runs.
   */
  private Thread keepAliveThread;

  /**
   * Holds one SportItem per SPORT_NAMES entry; loadFieldValues may later remove items or lock the
   * selection, so combo positions and SportItem indexes can differ.
   */
  JComboBox<SportItem> sportCombo = new JComboBox<>();

  JButton createUserButton = new JButton();

  JButton testConnectionButton = new JButton();

  private JButton licenseButton;

  private JButton keyboardButton = new JButton();

  /**
   * Field initializers run before the constructor body, so this label is translated before
   * applySavedSettings switches the language.
   */
  private JCheckBox rememberPasswordBox = new JCheckBox(Translator.translate("password.remember.login"));

  private JButton importSettingsButton;
  private JButton exportSettingsButton;
  private JButton remoteImportButton;
  private JLabel logoLabel;

  /**
   * Item order matters: index 0 is H2 and index 1 is MySQL, and the index is stored as the db type
   * string "0" or "1" that the rest of the class compares against.
   */
  private JComboBox<String> dbTypeCombo = new JComboBox<>();

  private JComboBox<String> lookAndFeelCombo = new JComboBox<>();

  /**
   * Lets anonymous listeners reach this frame, because inside them this refers to the listener
   * object.
   */
  private DbConnectionFrame self;

  /**
   * Index 0 is a placeholder entry; only an index above 0 while the combo is enabled overrides the
   * typed database name.
   */
  private JComboBox<String> localDbCombo = new JComboBox<>();

  public DbConnectionFrame() {
    // Must be set before populateLookAndFeels attaches its listener, which passes self to the
    // look-and-feel calls.
    self = this;

    // A global Swing setting: every popup created after this call, including combo box lists,
    // becomes heavyweight instead of lightweight.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);

    // Runs before any translated text below is built, so the labels use the saved language.
    applySavedSettings();

    setTitle(MainFrame.getInstance().getAppShortName() + " " + AboutDialog.appVersion);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centers a 1024 x 700 window; on a 1920 x 1080 screen the origin is ((1920-1024)/2,
    // (1080-700)/2) = (448, 190).
    setBounds((screenSize.width - 1024) / 2, (screenSize.height - 700) / 2, 1024, 700);

    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
    // Blocks until the icon image is fully loaded so setIconImage gets a complete image; an
    // interruption just skips the wait.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();
    } catch (InterruptedException e1) {
    }
    setIconImage(img);

    contentPane = getContentPane();

    JLabel bild = new JLabel();
    bild.setIcon(new ImageIcon("images/sd-logo-500.png"));
    bild.setBorder(new BevelBorder(BevelBorder.LOWERED));

    JPanel panel1 = new JPanel();
    panel1.add(bild);
    headerPanel.add(panel1, BorderLayout.CENTER);

    Font font = new Font("Dialog", Font.PLAIN, 10);
    JLabel head = new JLabel(Translator.translate("db.connection.head"));
    head.setFont(font);
    head.setHorizontalAlignment(SwingConstants.CENTER);
    headerPanel.add(head, BorderLayout.SOUTH);

    // Radiobuttons Buttongroup
    internalDbButton.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        // Fires on both select and deselect events of a button, and updateEnabledStates reads
        // isSelected on all four buttons, so the final enabled state follows whichever button ends
        // up selected.
        updateEnabledStates();
      }
    });

    // Radiobuttons Buttongroup
    localDbButton.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        updateEnabledStates();
      }
    });

    // Radiobuttons Buttongroup
    onlineDbButton.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        updateEnabledStates();
      }
    });

    // Radiobuttons Buttongroup
    importDbButton.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        updateEnabledStates();
      }
    });

    dbNameLabel = new JLabel(Translator.translate("db.connection.db"));
    dbNameLabel.setFont(font);

    serverLabel = new JLabel(Translator.translate("db.connection.server"));
    serverLabel.setFont(font);

    portLabel = new JLabel(Translator.translate("db.connection.port"));
    portLabel.setFont(font);

    usernameLabel = new JLabel(Translator.translate("db.connection.username"));
    usernameLabel.setFont(font);

    passwordLabel = new JLabel(Translator.translate("db.connection.password"));
    passwordLabel.setFont(font);

    licenseButton = new JButton();
    licenseButton.setIcon(new ImageIcon("images/license_key.png"));
    licenseButton.setText(Translator.translate("license.manager.title"));
    licenseButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Reopening after the license check builds a new frame whose loadFieldValues reads the
        // license-dependent MainFrame flags again, so the sport list reflects the new license.
        LicenseUtils.openLicenseManager();
        MainFrame.getInstance().verifyLicense();
        saveAndReopen();
      }
    });

    importSettingsButton = new JButton();
    importSettingsButton.setIcon(new ImageIcon("images/props-import.gif"));
    importSettingsButton.setText("Import");
    importSettingsButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser is shared through MainFrame, so every setting made here stays on it for
        // later callers; 0 is the open dialog type and file-only selection mode.
        MainFrame.getInstance().getFileChooser().setDialogType(0);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
        MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        MainFrame.getInstance().getFileChooser()
            .setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());

        MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
          @Override
          public boolean accept(File f) {
            // Directories stay visible so the user can navigate; only names ending in .properties,
            // in any letter case, can be picked.
            if ((f.getName().toLowerCase().endsWith(".properties")) || f.isDirectory())
              return true;
            else
              return false;
          }

          @Override
          public String getDescription() {
            return "Properties Files";
          }
        });

        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
          try {
            // Backslashes become forward slashes, so a Windows path such as C:\data\a.properties
            // is passed on as C:/data/a.properties.
            String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');

            MainFrame.getInstance().loadProperties(filename);

            // A new frame is built so the form shows the values that loadProperties just put into
            // the settings.
            reopen();

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });

    exportSettingsButton = new JButton();
    exportSettingsButton.setIcon(new ImageIcon("images/props-export.gif"));
    exportSettingsButton.setText("Export");
    exportSettingsButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Switches the shared chooser to a save dialog that picks directories only; the file name
        // is generated, not typed.
        MainFrame.getInstance().getFileChooser().setDialogType(1);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);

        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
          // The file lands inside the chosen directory, e.g. choosing C:\exports writes
          // C:/exports/set_props_ followed by the current date-time text and .properties.
          MainFrame.getInstance()
              .saveProperties(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')
                  + "/" + "set_props_" + DateUtils.currentDateTimeFileName() + ".properties");

          new MessageDialog(
              Translator.translate("xml.save.to") + " \""
                  + MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/"
                  + "set_props_" + DateUtils.currentDateTimeFileName() + ".properties "
                  + Translator.translate("xml.save.to2"));
        }
      }
    });

    remoteImportButton = new JButton();
    remoteImportButton.setIcon(new ImageIcon("images/amonitor.png"));
    remoteImportButton.setText("Remote Import");
    remoteImportButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // The checkbox is placed into the input dialog's message array, so it shows below the
        // prompt and its state is read later by the worker.
        JCheckBox jcbonlydbname = new JCheckBox("Import only database name");

        Object[] params = new Object[] { "IP-Address / Host Name of Remote SET Client:", jcbonlydbname };
        String result = JOptionPane.showInputDialog(null, params, "",
            JOptionPane.QUESTION_MESSAGE);

        // showInputDialog returns null when the dialog is cancelled, so nothing is loaded then; an
        // empty host text still goes on to the request.
        if (result != null) {

          // Shown before the worker starts; done() hides it again whether loading succeeded or
          // failed.
          MainFrame.getInstance().showInfoDialog("Loading", " Loading, please wait...").display();

          @SuppressWarnings({ "rawtypes", "unchecked" })
          SwingWorker<String, Void> worker = new SwingWorker() {
            protected String loadRemoteProperties() {
              try {
                // Reads the remote client's settings over plain HTTP on port 8080 at
                // /set/properties, decoding the body as UTF-8.
                URL url = new URL("http://" + result + ":8080/set/properties");
                InputStream in = url.openStream();

                Reader reader = new InputStreamReader(in, "UTF-8");

                OdfProperties prop = new OdfProperties();

                try {
                  prop.load(reader);

                  // With the checkbox ticked only the dbname value is taken; otherwise all loaded
                  // keys are merged into the current settings.
                  if (jcbonlydbname.isSelected()) {
                    AppSettings.setDbName(prop.getProperty("dbname"));
                  } else {
                    MainFrame.getInstance().mergeProperties((Properties) prop);
                  }

                  // Rebuilds the window so it shows the imported values; the finally block then
                  // closes the reader.
                  reopen();

                } finally {
                  reader.close();
                }
              } catch (Exception e) {
                // Any failure, from a bad host to an unreadable body, ends here with a message
                // that includes the host text entered.
                new MessageDialog(
                    Translator.translate("error.properties.load") + " -> IP-Address / Host Name of Remote SET Client: "
                        + result);
              }
              return "";
            }

            @Override
            protected void done() {
              MainFrame.getInstance().showInfoDialog("Loading", " Loading, please wait...").conceal();
            }

            @Override
            protected Object doInBackground() throws Exception {
              return loadRemoteProperties();
            }
          };
          // Runs the network read off the event thread so the window stays responsive while
          // waiting.
          worker.execute();

        }
      }
    });

    // Zero rows and one column: each component added becomes its own full-width row, so the add
    // order below is the on-screen order.
    formPanel.setLayout(new GridLayout(0, 1));

    internalDbButton.setText(Translator.translate("db.connection.internaldb"));
    connectionModeGroup.add(internalDbButton);
    localDbButton.setText(Translator.translate("db.connection.localdb"));
    connectionModeGroup.add(localDbButton);
    onlineDbButton.setText(Translator.translate("db.connection.onlinedb"));
    connectionModeGroup.add(onlineDbButton);
    importDbButton.setText(Translator.translate("database.import"));
    connectionModeGroup.add(importDbButton);

    JPanel pdbusage = new JPanel();
    pdbusage.setLayout(new GridLayout(0, 2));
    pdbusage.add(localDbButton);
    pdbusage.add(internalDbButton);
    formPanel.add(pdbusage);

    JPanel pdbusage2 = new JPanel();
    pdbusage2.setLayout(new GridLayout(0, 2));
    pdbusage2.add(onlineDbButton);
    pdbusage2.add(importDbButton);
    formPanel.add(pdbusage2);

    onlineTypeLabel = new JLabel("ONLINE " + Translator.translate("system.system") + " / TYPE");
    onlineTypeLabel.setFont(font);
    formPanel.add(onlineTypeLabel);

    List<SportItem> sportlist = new ArrayList<SportItem>();

    // Each SportItem keeps i, its position in SPORT_NAMES, which is what gets saved as the sport
    // even after items are removed from the combo.
    for (int i = 0; i < AppConstants.SPORT_NAMES.length; i++) {
      SportItem ci = new SportItem(i, AppConstants.SPORT_NAMES[i]);
      sportlist.add(ci);

      sportCombo.addItem(ci);
    }

    sportCombo.setRenderer(new IconListCellRenderer());

    // Adding the first item selects it, so H2 (index 0) is the default before loadFieldValues
    // applies the saved type.
    dbTypeCombo.addItem("H2 - Integrated DB Server");
    dbTypeCombo.addItem("MYSQL - External DB Server");

    dbTypeCombo.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        updateEnabledStates();
      }
    });

    // Placeholder at index 0; loadLocalDatabases appends the found databases after it.
    localDbCombo.addItem("Local H2 Databases...");

    loadLocalDatabases();

    JPanel pserver = new JPanel();
    pserver.setLayout(new GridLayout(1, 2));

    // The typed name and the local database list share one row; which one counts is decided by
    // whether localDbCombo is enabled and has a real entry selected.
    pserver.add(dbNameField);
    pserver.add(localDbCombo);

    formPanel.add(sportCombo);
    dbTypeLabel = new JLabel("Database Type");
    dbTypeLabel.setFont(font);

    formPanel.add(dbTypeLabel);
    formPanel.add(dbTypeCombo);

    formPanel.add(dbNameLabel);
    formPanel.add(pserver);

    JPanel bserverport2 = new JPanel();
    bserverport2.setLayout(new GridLayout(0, 2));

    bserverport2.add(serverLabel);
    bserverport2.add(portLabel);

    JPanel bserverport3 = new JPanel();
    bserverport3.setLayout(new GridLayout(0, 2));

    bserverport3.add(serverField);
    bserverport3.add(portField);

    formPanel.add(bserverport2);
    formPanel.add(bserverport3);

    JPanel busername = new JPanel();
    busername.setLayout(new GridLayout(0, 2));

    busername.add(usernameLabel);
    busername.add(passwordLabel);

    JPanel busername2 = new JPanel();
    busername2.setLayout(new GridLayout(0, 2));

    busername2.add(usernameField);
    busername2.add(passwordField);

    formPanel.add(busername);
    formPanel.add(busername2);

    formPanel.add(rememberPasswordBox);

    JLabel llanguage = new JLabel(Translator.translate("db.connection.language"));
    llanguage.setFont(font);
    formPanel.add(llanguage);

    for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++)
      languageCombo.addItem(AppConstants.LANGUAGE_NAMES[i]);
    languageCombo.setRenderer(new RankingHtmlHelper());
    formPanel.add(languageCombo);

    JLabel llicense = new JLabel(Translator.translate("license.manager.title"));
    llicense.setFont(font);
    formPanel.add(llicense);
    formPanel.add(licenseButton);

    JLabel lsettings = new JLabel(Translator.translate("system.settings"));
    lsettings.setFont(font);
    formPanel.add(lsettings);
    JPanel pprops = new JPanel();
    pprops.setLayout(new GridLayout(1, 3));
    pprops.add(exportSettingsButton);
    pprops.add(importSettingsButton);
    pprops.add(remoteImportButton);
    formPanel.add(pprops);

    // Fills and restores the look-and-feel combo before it is added below; its change listener is
    // attached inside that method.
    populateLookAndFeels();

    JLabel lview = new JLabel(Translator.translate("main.menu.view"));
    lview.setFont(font);
    formPanel.add(lview);

    formPanel.add(lookAndFeelCombo);

    mainPanel.add(formPanel);

    keyboardButton.setIcon(new ImageIcon("images/keyboard.png"));
    keyboardButton.setEnabled(true);
    keyboardButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        new OnScreenKeyboard();
      }
    });
    buttonPanel.add(keyboardButton);

    testConnectionButton.setText(Translator.translate("db.test.connection"));
    testConnectionButton.setIcon(new ImageIcon("images/check.gif"));
    testConnectionButton.addActionListener(this);
    // Starts disabled; updateEnabledStates enables it only for the integrated and local modes.
    testConnectionButton.setEnabled(false);
    buttonPanel.add(testConnectionButton);

    createUserButton.setText(Translator.translate("db.remote.user.create"));
    createUserButton.setIcon(new ImageIcon("images/PlainPeople.gif"));
    createUserButton.addActionListener(this);
    createUserButton.setEnabled(false);
    buttonPanel.add(createUserButton);

    connectButton.setText(Translator.translate("db.connection.button"));
    connectButton.setIcon(new ImageIcon("images/stock_right-16.png"));
    connectButton.addActionListener(this);
    buttonPanel.add(connectButton);
    southPanel.add(buttonPanel);

    mainPanel.setBorder(new TitledBorder(null, Translator.translate("db.connection.border"), TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));

    contentPane.add(northPanel, BorderLayout.NORTH);
    // Wrapped in a scroll pane so the long single-column form stays reachable on small screens.
    contentPane.add(new JScrollPane(mainPanel), BorderLayout.CENTER);
    contentPane.add(southPanel, BorderLayout.SOUTH);

    logoLabel = new JLabel();
    logoLabel.setIcon(loadLogoIcon());
    logoLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

    contentPane.add(logoLabel, BorderLayout.WEST);

    // Values are loaded before the language, sport and remember-password listeners are attached
    // below, so selecting saved values here does not save settings or rebuild the window.
    loadFieldValues();
    updateEnabledStates();
    onOpened();

    // A language change saves the setting and rebuilds the frame, because all texts are fetched
    // from Translator only during construction.
    languageCombo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        String strlang = languageCombo.getSelectedItem().toString();
        MainFrame.getInstance().setLanguage(strlang);
        AppSettings.setLanguage((String) languageCombo.getSelectedItem());
        AppSettings.saveSettings();

        saveAndReopen();
      }
    });

    sportCombo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // getIndex gives the SPORT_NAMES position, not the combo position, so this stays correct
        // after loadFieldValues removed items.
        int sportindex = ((SportItem) sportCombo.getSelectedItem()).getIndex();

        MainFrame.getInstance().setSelectedSportdart(sportindex);

        AppSettings.setSport("" + sportindex);
        AppSettings.saveSettings();
      }
    });

    rememberPasswordBox.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Unticking also clears the stored password right away; ticking only sets the flag, and
        // the password itself is stored on connect, test or user creation.
        if (rememberPasswordBox.isSelected()) {

          AppSettings.setSetDbUserStorePassword("true");

        } else {
          AppSettings.setSetDbUserStorePassword("false");
          AppSettings.setSetDbUserPassword("");
        }
        AppSettings.saveSettings();
      }
    });

    // Makes Enter in this window press the connect button, which runs the connect path of
    // actionPerformed.
    setDefaultConnectButton();

    // Together with EXIT_ON_CLOSE, closing this window ends the whole application.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        System.exit(0);
      }
    });

    // Applied last so the chosen look and feel covers every component already added; a failure
    // only prints a message and keeps the current one.
    try {
      LookAndFeelManager.applyConfiguredLookAndFeel(this);
    } catch (Exception e1) {
      System.err.println(e1.toString());
    }

  }

  /**
   * Sets MainFrame's language from the saved setting so Translator calls made in the constructor
   * use it.
   */
  private void applySavedSettings() {
    MainFrame.getInstance().setLanguage(AppSettings.getLanguage());
  }

  /**
   * Returns an empty string when the form is acceptable, otherwise the first failing message; each
   * check runs only while retstr is still empty, so at most one message is built. Integrated and
   * online modes are never checked and always return empty.
   */
  private String validateFields() {
    String retstr = "";

    if (localDbButton.isSelected()) {

      // Reads the db type from AppSettings rather than the combo, so these checks follow the last
      // stored type; type "1" additionally requires port and user name.
      if (AppSettings.getDbType().equals("1")) {
        if (retstr.equals("") && portField.getText().trim().equals("")) {
          retstr = Translator.translate("error.connection.start.fields.empty") + " " + portLabel.getText();
        }

        if (retstr.equals("") && usernameField.getText().trim().equals("")) {
          retstr = Translator.translate("error.connection.start.fields.empty") + " " + usernameLabel.getText();
        }
      }

      // A blank name is accepted when a real local database (index above 0) is picked in
      // localDbCombo. Example: name blank and placeholder selected gives the empty-field message
      // for the database label.
      if (retstr.equals("")
          && (dbNameField.getText().trim().equals("")) && localDbCombo.getSelectedIndex() == 0) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + dbNameLabel.getText();
      }

      if (retstr.equals("") && serverField.getText().trim().equals("")) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + serverLabel.getText();
      }
    }

    // Import needs a new name that passes the identifier check with a limit of 100, plus server,
    // port and user name, checked in that order.
    if (importDbButton.isSelected()) {

      if (retstr.equals("") && dbNameField.getText().trim().equals("")) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + dbNameLabel.getText()
            + "\n" + Translator.translate("database.import.dbname.new");
      }

      // The validator is called twice; a non-empty result is the error text, prefixed with the
      // database label.
      if (retstr.equals("") && !dbNameField.getText().trim().equals("")
          && !InputValidator.getIdentifierError(dbNameField.getText().trim(), 100).equals("")) {
        retstr = dbNameLabel.getText() + ": " + InputValidator.getIdentifierError(dbNameField.getText().trim(), 100);
      }

      if (retstr.equals("") && serverField.getText().trim().equals("")) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + serverLabel.getText();
      }

      if (retstr.equals("") && portField.getText().trim().equals("")) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + portLabel.getText();
      }

      if (retstr.equals("") && usernameField.getText().trim().equals("")) {
        retstr = Translator.translate("error.connection.start.fields.empty") + " " + usernameLabel.getText();
      }
    }

    return retstr;
  }

  /**
   * Sets enabled states for the selected mode only; with no mode button selected nothing changes.
   * Also called on every db type change.
   */
  private void updateEnabledStates() {
    if (internalDbButton.isSelected()) {
      dbNameLabel.setEnabled(false);
      serverLabel.setEnabled(false);
      portLabel.setEnabled(false);
      usernameLabel.setEnabled(false);
      passwordLabel.setEnabled(false);
      dbTypeLabel.setEnabled(false);

      dbNameField.setEnabled(false);
      serverField.setEnabled(false);
      portField.setEnabled(false);
      usernameField.setEnabled(false);
      passwordField.setEnabled(false);
      dbTypeCombo.setEnabled(false);

      testConnectionButton.setEnabled(true);
      createUserButton.setEnabled(false);
      rememberPasswordBox.setEnabled(false);
      localDbCombo.setEnabled(false);
    }

    if (onlineDbButton.isSelected()) {
      dbNameLabel.setEnabled(false);
      serverLabel.setEnabled(false);
      portLabel.setEnabled(false);
      usernameLabel.setEnabled(false);
      passwordLabel.setEnabled(false);
      dbTypeLabel.setEnabled(false);

      dbNameField.setEnabled(false);
      serverField.setEnabled(false);
      portField.setEnabled(false);
      usernameField.setEnabled(false);
      passwordField.setEnabled(false);
      dbTypeCombo.setEnabled(false);

      testConnectionButton.setEnabled(false);
      createUserButton.setEnabled(false);
      rememberPasswordBox.setEnabled(false);
      localDbCombo.setEnabled(false);
    }

    if (localDbButton.isSelected()) {
      dbNameLabel.setEnabled(true);
      serverLabel.setEnabled(true);
      portLabel.setEnabled(true);
      usernameLabel.setEnabled(true);
      passwordLabel.setEnabled(true);
      dbTypeLabel.setEnabled(true);

      dbNameField.setEnabled(true);
      serverField.setEnabled(true);
      portField.setEnabled(true);
      usernameField.setEnabled(true);
      passwordField.setEnabled(true);
      dbTypeCombo.setEnabled(true);

      // Fills the name from settings only when the field is empty, so a name typed by the user
      // survives switching modes.
      if (dbNameField.getText().equals("")) {
        dbNameField.setText(AppSettings.getDbName());
      }

      testConnectionButton.setEnabled(true);
      rememberPasswordBox.setEnabled(true);

      // H2 needs no port or credentials here and can be chosen from the local list instead.
      if (dbTypeCombo.getSelectedIndex() == 0) {
        portLabel.setEnabled(false);
        usernameLabel.setEnabled(false);
        passwordLabel.setEnabled(false);

        portField.setEnabled(false);
        usernameField.setEnabled(false);
        passwordField.setEnabled(false);

        localDbCombo.setEnabled(true);
      }

      // Creating a database user is offered only for MySQL (index 1), where the local H2 list is
      // disabled so the typed name is used.
      if (dbTypeCombo.getSelectedIndex() == 0) {
        createUserButton.setEnabled(false);
      } else {
        createUserButton.setEnabled(true);
        localDbCombo.setEnabled(false);
      }
    }

    if (importDbButton.isSelected()) {
      // Clears the name each time this runs in import mode, including on every db type change, so
      // the user enters a fresh name.
      dbNameField.setText("");
      dbNameLabel.setEnabled(true);
      serverLabel.setEnabled(true);
      portLabel.setEnabled(true);
      usernameLabel.setEnabled(true);
      passwordLabel.setEnabled(true);
      dbTypeLabel.setEnabled(true);

      dbNameField.setEnabled(true);
      serverField.setEnabled(true);
      portField.setEnabled(true);
      usernameField.setEnabled(true);
      passwordField.setEnabled(true);
      dbTypeCombo.setEnabled(true);

      testConnectionButton.setEnabled(false);
      createUserButton.setEnabled(false);
      rememberPasswordBox.setEnabled(true);

      // An H2 import needs only the new database name, so the server and credential fields are
      // disabled.
      if (dbTypeCombo.getSelectedIndex() == 0) {
        serverLabel.setEnabled(false);
        portLabel.setEnabled(false);
        usernameLabel.setEnabled(false);
        passwordLabel.setEnabled(false);

        serverField.setEnabled(false);
        portField.setEnabled(false);
        usernameField.setEnabled(false);
        passwordField.setEnabled(false);
      }

      // Shown on every refresh while import mode is selected, prompting for the new database name.
      new MessageDialog(Translator.translate("db.import.new.name.question"));
    }
  }

  /**
   * Save the current data to the Parameter file and reopen database Login
   */
  public void saveAndReopen() {

    // The typed name is written first and then replaced when an enabled local database entry
    // beyond the placeholder is selected.
    AppSettings.setDbName(dbNameField.getText().trim());
    if (localDbCombo.isEnabled() && localDbCombo.getSelectedIndex() > 0) {
      AppSettings.setDbName(localDbCombo.getSelectedItem().toString().trim());
    }

    AppSettings.setServer(serverField.getText().trim());

    AppSettings.setPort(portField.getText().trim());
    AppSettings.setUsername(usernameField.getText().trim());

    // In import mode none of these match, so the stored mode is left as it was.
    if (internalDbButton.isSelected())
      AppSettings.setDatabase("integrated");
    if (localDbButton.isSelected())
      AppSettings.setDatabase("local");
    if (onlineDbButton.isSelected())
      AppSettings.setDatabase("online");

    // The new frame reads the values just written to AppSettings in its own loadFieldValues.
    DbConnectionFrame verbnew = new DbConnectionFrame();

    verbnew.setVisible(true);
    verbnew.onOpened();

    // The old frame is hidden only after the new one is shown, so a window is visible at all
    // times.
    setVisible(false);
    try {
      dispose();
    } catch (Exception e1) {
    }

  }

  /**
   * reopen database Login
   */
  private void reopen() {

    // Rebuilds the frame without copying the form into AppSettings, so values loaded from a
    // properties file are not overwritten.
    DbConnectionFrame verbnew = new DbConnectionFrame();

    verbnew.setVisible(true);
    verbnew.onOpened();

    setVisible(false);
    try {
      dispose();
    } catch (Exception e1) {
    }
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // One handler serves the connect, test and create-user buttons; each branch first copies the
    // form into AppSettings and MainFrame in the same way before doing its own work.
    Object source = event.getSource();

    if (source.equals(connectButton)) {

      // Everything below is written to the settings before validation, so even a rejected form
      // updates and saves the settings.
      AppSettings.setLanguage((String) languageCombo.getSelectedItem());

      AppSettings.setDbName(dbNameField.getText().trim());
      if (localDbCombo.isEnabled() && localDbCombo.getSelectedIndex() > 0) {
        AppSettings.setDbName(localDbCombo.getSelectedItem().toString().trim());
      }

      AppSettings.setServer(serverField.getText().trim());

      AppSettings.setPort(portField.getText().trim());
      AppSettings.setUsername(usernameField.getText().trim());

      // The password goes to MainFrame for the connection; it reaches the settings only when
      // remembering is ticked, and then only through Passwort.encrypt.
      MainFrame.getInstance().setDbPassword(String.valueOf(passwordField.getPassword()).trim());

      AppSettings.setSport("" + ((SportItem) sportCombo.getSelectedItem()).getIndex());

      // Stores the combo index as text, e.g. MySQL selected gives "1", which validateFields and
      // the branches below compare against.
      AppSettings.setDbType("" + (dbTypeCombo.getSelectedIndex()));

      // The integrated mode overrides name, server and type with fixed values and is saved as mode
      // local with type "0".
      if (internalDbButton.isSelected()) {
        AppSettings.setDatabase("local");
        AppSettings.setDbName("wkv");
        AppSettings.setServer("localhost");
        AppSettings.setDbType("0");
      }
      if (localDbButton.isSelected())
        AppSettings.setDatabase("local");
      if (onlineDbButton.isSelected())
        AppSettings.setDatabase("online");

      // A ticked box with an empty password stores an empty password but keeps the flag set to
      // true.
      if (rememberPasswordBox.isSelected()) {

        AppSettings.setSetDbUserStorePassword("true");

        if (!String.valueOf(passwordField.getPassword()).trim().equals("")) {
          AppSettings.setSetDbUserPassword(Passwort.encrypt(String.valueOf(passwordField.getPassword()).trim()));
        } else {
          AppSettings.setSetDbUserPassword("");
        }
      } else {
        AppSettings.setSetDbUserStorePassword("false");
        AppSettings.setSetDbUserPassword("");
      }

      MainFrame.getInstance().setLanguage(AppSettings.getLanguage());
      MainFrame.getInstance().setDbMode(AppSettings.getDatabase());
      MainFrame.getInstance().setSelectedSportdart(Integer.parseInt(AppSettings.getSport()));

      // Marks PointRange as not initialized so it is set up again for the database about to be
      // opened.
      PointRange.setInitialized(false);

      AppSettings.saveSettings();

      // validateFields now reads the db type just stored, so the checks match the combo selection.
      if (validateFields().equals("")) {

        if (internalDbButton.isSelected()) {
          // A false result continues to the upgrade check and the login window.
          if (!DatabaseManager.connectH2()) { // true means the connection failed
            reopenWithUpgrade();
          }
        }

        if (onlineDbButton.isSelected()) {
          // Created before the tunnel opens so onConnectFailed can close its session if anything
          // below fails.
          sshClient = new KeepAliveThread();

          try {
            // If openTunnel returns false nothing more happens here and the window stays open.
            if (SshTunnel.openTunnel(sshClient)) {

              boolean failed = DatabaseManager.connectMySql();

              if (!failed) {

                // Started only after both the tunnel and the MySQL connection succeeded.
                keepAliveThread = new Thread(sshClient, "KeepAliveSSH");
                keepAliveThread.start();

                reopenWithUpgrade();
              } else {
                // Stops the keep-alive client and disconnects the SSH session, showing the
                // connection error.
                onConnectFailed(true);
              }
            }
          } catch (Exception e) {
            onConnectFailed(true);
          }
        }

        if (localDbButton.isSelected()) {
          try {
            // Picks the driver by the stored type; a false result from either connect call leads
            // to reopenWithUpgrade, any other result keeps this window open.
            if (AppSettings.getDbType().equals("1")) { // MySQL

              if (!DatabaseManager.connectMySql()) {
                reopenWithUpgrade();
              }

            } else { // H2
              if (!DatabaseManager.connectH2()) {
                reopenWithUpgrade();

              }
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // The import runs on a plain background thread; this window stays open and the task
        // receives the raw field values.
        if (importDbButton.isSelected()) {

          if (AppSettings.getDbType().equals("1")) {
            // Arguments go in the order name, user, password, server, port, the same for both task
            // types.
            MySqlImportTask ifile = new MySqlImportTask(dbNameField.getText().trim(), usernameField.getText().trim(),
                String.valueOf(passwordField.getPassword()).trim(), serverField.getText().trim(),
                portField.getText().trim());

            Thread progressThread = new Thread(ifile);
            progressThread.start();

          } else {
            H2ImportTask ifile = new H2ImportTask(dbNameField.getText().trim(), usernameField.getText().trim(),
                String.valueOf(passwordField.getPassword()).trim(), serverField.getText().trim(),
                portField.getText().trim());

            Thread progressThread = new Thread(ifile);
            progressThread.start();

          }
        }

      } else {
        new MessageDialog(validateFields());
      }
    }

    if (source.equals(testConnectionButton)) {
      // Check connection
      if (validateFields().equals("")) {
        // Same settings copy as the connect branch, but only after validation passed.
        AppSettings.setLanguage((String) languageCombo.getSelectedItem());

        AppSettings.setDbName(dbNameField.getText().trim());
        if (localDbCombo.isEnabled() && localDbCombo.getSelectedIndex() > 0) {
          AppSettings.setDbName(localDbCombo.getSelectedItem().toString().trim());
        }

        AppSettings.setServer(serverField.getText().trim());

        AppSettings.setPort(portField.getText().trim());
        AppSettings.setUsername(usernameField.getText().trim());

        MainFrame.getInstance().setDbPassword(String.valueOf(passwordField.getPassword()).trim());

        AppSettings.setSport("" + ((SportItem) sportCombo.getSelectedItem()).getIndex());

        AppSettings.setDbType("" + (dbTypeCombo.getSelectedIndex()));

        if (internalDbButton.isSelected()) {
          AppSettings.setDatabase("local");
          AppSettings.setDbName("wkv");
          AppSettings.setServer("localhost");
          AppSettings.setDbType("0");
        }
        if (localDbButton.isSelected())
          AppSettings.setDatabase("local");
        if (onlineDbButton.isSelected())
          AppSettings.setDatabase("online");

        MainFrame.getInstance().setLanguage(AppSettings.getLanguage());
        MainFrame.getInstance().setDbMode(AppSettings.getDatabase());
        MainFrame.getInstance().setSelectedSportdart(Integer.parseInt(AppSettings.getSport()));

        if (rememberPasswordBox.isSelected()) {

          AppSettings.setSetDbUserStorePassword("true");

          if (!String.valueOf(passwordField.getPassword()).trim().equals("")) {
            AppSettings.setSetDbUserPassword(Passwort.encrypt(String.valueOf(passwordField.getPassword()).trim()));
          } else {
            AppSettings.setSetDbUserPassword("");
          }
        } else {
          AppSettings.setSetDbUserStorePassword("false");
          AppSettings.setSetDbUserPassword("");
        }

        PointRange.setInitialized(false);

        AppSettings.saveSettings();

        // After a successful connection the connection is closed again and a success message is
        // shown; online and import modes are not handled here since the button is disabled for
        // them.
        if (internalDbButton.isSelected()) {
          if (!DatabaseManager.connectH2()) { // true means the connection failed
            // Closing here leaves no open connection behind after a test, so a later connect
            // starts fresh.
            DatabaseManager.closeConnection();

            new MessageDialog(Translator.translate("sql.successful.connection"));
          }

        }

        if (localDbButton.isSelected()) {
          try {
            if (AppSettings.getDbType().equals("1")) { // MySQL

              if (!DatabaseManager.connectMySql()) {
                DatabaseManager.closeConnection();

                new MessageDialog(Translator.translate("sql.successful.connection"));
              }

            } else { // H2
              if (!DatabaseManager.connectH2()) {
                DatabaseManager.closeConnection();

                new MessageDialog(Translator.translate("sql.successful.connection"));
              }
            }

          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

      } else {
        new MessageDialog(validateFields());
      }
    }

    // Same settings copy as the other branches; the wizard is started only for a local MySQL
    // connection, the only case where updateEnabledStates enables this button.
    if (source.equals(createUserButton)) {
      if (validateFields().equals("")) {
        AppSettings.setLanguage((String) languageCombo.getSelectedItem());

        AppSettings.setDbName(dbNameField.getText().trim());
        if (localDbCombo.isEnabled() && localDbCombo.getSelectedIndex() > 0) {
          AppSettings.setDbName(localDbCombo.getSelectedItem().toString().trim());
        }

        AppSettings.setServer(serverField.getText().trim());

        AppSettings.setPort(portField.getText().trim());
        AppSettings.setUsername(usernameField.getText().trim());

        MainFrame.getInstance().setDbPassword(String.valueOf(passwordField.getPassword()).trim());

        AppSettings.setSport("" + ((SportItem) sportCombo.getSelectedItem()).getIndex());

        AppSettings.setDbType("" + (dbTypeCombo.getSelectedIndex()));

        if (internalDbButton.isSelected()) {
          AppSettings.setDatabase("local");
          AppSettings.setDbName("wkv");
          AppSettings.setServer("localhost");
          AppSettings.setDbType("0");
        }
        if (localDbButton.isSelected())
          AppSettings.setDatabase("local");
        if (onlineDbButton.isSelected())
          AppSettings.setDatabase("online");

        MainFrame.getInstance().setLanguage(AppSettings.getLanguage());
        MainFrame.getInstance().setDbMode(AppSettings.getDatabase());
        MainFrame.getInstance().setSelectedSportdart(Integer.parseInt(AppSettings.getSport()));

        if (rememberPasswordBox.isSelected()) {

          AppSettings.setSetDbUserStorePassword("true");

          if (!String.valueOf(passwordField.getPassword()).trim().equals("")) {
            AppSettings.setSetDbUserPassword(Passwort.encrypt(String.valueOf(passwordField.getPassword()).trim()));
          } else {
            AppSettings.setSetDbUserPassword("");
          }
        } else {
          AppSettings.setSetDbUserStorePassword("false");
          AppSettings.setSetDbUserPassword("");
        }

        PointRange.setInitialized(false);

        AppSettings.saveSettings();

        // For any other mode or type the settings are still saved, but no wizard opens.
        if (localDbButton.isSelected()) {
          if (AppSettings.getDbType().equals("1")) { // MySQL
            RemoteUserWizard.showWizard();
          }
        }

      } else {
        new MessageDialog(validateFields());
      }
    }

  }

  /**
   * Tears down a failed online attempt: logs it, optionally shows the error, stops the keep-alive
   * loop and disconnects the SSH session when still connected.
   */
  private void onConnectFailed(boolean errormessage) {
    try {
      MainFrame.getInstance().getLogger().info("Connection to databases failed!");

      if (errormessage) {
        new MessageDialog(Translator.translate("sql.error.connection"));
      }
      // sshClient is null unless the online path created it, so other callers skip the SSH
      // cleanup.
      if (sshClient != null) {
        sshClient.setKeepAlive(false);

        if (sshClient.getSession().isConnected()) {
          // Close the session
          MainFrame.getInstance().getLogger().info("Disconnecting from host!");
          sshClient.getSession().disconnect();
        }
        // Clearing the reference lets the next online attempt start with a new client.
        sshClient = null;
      }

    } catch (Exception e1) {
    }
  }

  /*********************/
  /*
   * SQL Updater
   */
  /********************/
  private void reopenWithUpgrade() {

    // Upgrades the schema if UpdateService reports it is needed, then opens the login window and
    // closes this one; upgrade errors are ignored and the login window opens anyway.
    try {
      // Check DB-Version and Update the Database if necessary!
      boolean doupdate = UpdateService.checkDatabaseUpgrade();

      if (doupdate) {

        DatabaseUpgrader impsqlfile = new DatabaseUpgrader();

        // The upgrade script key is chosen from the mode and stored type: integrated or local with
        // a type other than "1" use upgradeh2, local with "1" uses upgrademysql, and online mode
        // runs no script.
        if (MainFrame.getInstance().getDbMode().equals("integrated")) { // H2 Integrated
          impsqlfile.upgradeDatabase("upgradeh2");
        }
        if (MainFrame.getInstance().getDbMode().equals("local") && !AppSettings.getDbType().equals("1")) { // H2
          impsqlfile.upgradeDatabase("upgradeh2");
        }

        if (MainFrame.getInstance().getDbMode().equals("local") && AppSettings.getDbType().equals("1")) { // MYSQL

          impsqlfile.upgradeDatabase("upgrademysql");

        }

      }

    } catch (Exception e1) {
    }

    // Read after a possible upgrade, so the import time comes from the upgraded database.
    MainFrame.getInstance().setDbImportTime(SysParamDao.getDbImportTime());
    // The login window is created before this frame is disposed.
    new LoginFrame(2);

    this.setVisible(false);
    this.dispose();
  }

  /**
   * Copies AppSettings into the form, then limits the sport list according to the MainFrame
   * license and role flags. Called once from the constructor before most listeners are attached.
   */
  public void loadFieldValues() {

    dbNameField.setText(AppSettings.getDbName());
    serverField.setText(AppSettings.getServer());

    portField.setText(AppSettings.getPort());
    usernameField.setText(AppSettings.getUsername());

    try {
      // A non-numeric or out-of-range type, e.g. "5" with two items, falls back to H2; the combo's
      // listener already exists and refreshes the enabled states.
      dbTypeCombo.setSelectedIndex(Integer.parseInt(AppSettings.getDbType()));
    } catch (Exception e) {
      dbTypeCombo.setSelectedIndex(0);
    }

    try {
      // A name not in the list leaves the current selection, the first language added, in place.
      languageCombo.setSelectedItem(AppSettings.getLanguage());
    } catch (Exception e) {
      languageCombo.setSelectedIndex(0);
    }

    try {
      // The index is the saved SPORT_NAMES position; if parsing fails or the index is out of
      // range, entry 4 is tried and a failure there is ignored.
      sportCombo.setSelectedIndex(Integer.parseInt(AppSettings.getSport()));
    } catch (Exception e) {
      try {
        sportCombo.setSelectedIndex(4);
      } catch (Exception e1) {
      }
    }

    // A stored mode matching none of the three leaves all mode buttons unselected.
    if (AppSettings.getDatabase().equals("integrated"))
      internalDbButton.setSelected(true);
    if (AppSettings.getDatabase().equals("local"))
      localDbButton.setSelected(true);
    if (AppSettings.getDatabase().equals("online"))
      onlineDbButton.setSelected(true);

    // The stored password is decrypted back into the field only when remembering is on and
    // something is stored; a decrypt failure leaves the field empty.
    if (AppSettings.getSetDbUserStorePassword().equals("true")) {
      rememberPasswordBox.setSelected(true);

      if (!AppSettings.getSetDbUserPassword().trim().equals("")) {
        try {
          passwordField.setText(Passwort.decrypt(AppSettings.getSetDbUserPassword().trim()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } else {
      rememberPasswordBox.setSelected(false);
    }

    // Set when a role or license flag fixes the sport list; it decides which entries are removed
    // below.
    boolean isspecialmode = false;

    if (MainFrame.getInstance().isAccreditationLogo()) {
      sportCombo.setSelectedIndex(60);
      sportCombo.setEnabled(false);
      isspecialmode = true;
    } else if (MainFrame.getInstance().isBundesligaLogo()) {
      sportCombo.setSelectedIndex(61);
      sportCombo.setEnabled(false);
      isspecialmode = true;
    } else if (MainFrame.getInstance().isJudgeRole()) {
      sportCombo.setSelectedIndex(62);
      sportCombo.setEnabled(false);
      isspecialmode = true;
    } else if (MainFrame.getInstance().isReducedSportListLogo()) {
      isspecialmode = true;
    }

    // Removes positions 68, 67, 62 and 61 from highest to lowest, so each removal leaves the lower
    // positions still to be removed unchanged.
    if (!isspecialmode) {
      sportCombo.removeItemAt(68);
      sportCombo.removeItemAt(67);
      sportCombo.removeItemAt(62);
      sportCombo.removeItemAt(61);
      // Position 36 is below every removed position, so it still points at the same SportItem
      // after the removals.
      if (MainFrame.getInstance().isLockedSportLogo()) {
        sportCombo.setSelectedIndex(36);
        sportCombo.setEnabled(false);
      }
    } else {
      // Walks from the last index down so removing an item never shifts the indexes not yet
      // visited; only positions 63 to 69 stay.
      if (MainFrame.getInstance().isReducedSportListLogo()) {
        // keep only the entries 63 to 69
        for (int i = AppConstants.SPORT_NAMES.length - 1; i > -1; i--) {
          if (i != 63 && i != 64 && i != 65 && i != 66 && i != 67 && i != 68 && i != 69)
            sportCombo.removeItemAt(i);
        }
        return;
      }
    }
  }

  /**
   * Called after construction by saveAndReopen and reopen, and at the end of the constructor; its
   * body is empty.
   */
  public void onOpened() {
  }

  /**
   * requestFocusInWindow only moves focus inside this window and does not bring the window to the
   * front.
   */
  public void focusConnectButton() {
    connectButton.requestFocusInWindow();
  }

  public void setDefaultConnectButton() {
    getRootPane().setDefaultButton(connectButton);
  }

  /**
   * The path is resolved against the working directory, like the other image paths in this class.
   */
  private ImageIcon loadLogoIcon() {
    ImageIcon icon = null;

    icon = new ImageIcon("images/db-logo.jpg");

    return icon;
  }

  /**
   * Combo entry for one sport; toString returns the key so the combo shows it, and index is the
   * SPORT_NAMES position saved as the sport setting.
   */
  class SportItem {
    private int index;

    private String key;

    public SportItem(int group, String key) {
      this.index = group;
      this.key = key;
    }

    @Override
    public String toString() {
      return key;
    }

    public int getIndex() {
      return index;
    }

    public String getKey() {
      return key;
    }
  }

  /**
   * Look&Feels
   */
  private void populateLookAndFeels() {
    // Installed looks come first, followed by fixed extra names; the stored name is matched
    // against this list.
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
      lookAndFeelCombo.addItem(info.getName());
    }

    // Not an installed look but a display choice, stored by the listener as Nimbus plus the dark
    // flag.
    lookAndFeelCombo.addItem("Nimbus Dark Mode");
    lookAndFeelCombo.addItem("FlatLightLaf");
    lookAndFeelCombo.addItem("FlatDarkLaf");
    lookAndFeelCombo.addItem("FlatIntelliJLaf");
    lookAndFeelCombo.addItem("FlatDarculaLaf");
    lookAndFeelCombo.addItem("FlatCarbonIntelliJLaf");
    lookAndFeelCombo.addItem("FlatCobalt2Laf");

    // try to set the current look to combobox
    try {
      // For a non-editable combo an unknown name is ignored, so the first entry stays selected; a
      // stored Nimbus with the dark flag set shows as Nimbus here.
      lookAndFeelCombo.setSelectedItem(AppSettings.getLookAndFeel());

    } catch (Exception e) {
    }

    // Attached after the saved selection is restored, so restoring does not save or reapply the
    // look and feel.
    lookAndFeelCombo.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        try {
          String selstyle = lookAndFeelCombo.getSelectedItem().toString();

          AppSettings.setLookAndFeel(selstyle);

          // Choosing plain Nimbus clears the dark flag; choosing the dark entry sets it and stores
          // the name Nimbus, because only that name is installed.
          if (selstyle.equals("Nimbus")) {
            AppSettings.setSetNimbusDark("false");
          }

          if (selstyle.equals("Nimbus Dark Mode")) {
            AppSettings.setSetNimbusDark("true");
            AppSettings.setLookAndFeel("Nimbus");
          }

          AppSettings.saveSettings();

          // Applies the saved choice and then refreshes the UI of the components already in this
          // frame.
          LookAndFeelManager.applyConfiguredLookAndFeel(self);
          SwingUtilities.updateComponentTreeUI(self);

        } catch (Exception e) {

        }

      }
    });
  }

  /**
   * Lists the ./database directory, relative to the working directory, into localDbCombo after its
   * placeholder.
   */
  private void loadLocalDatabases() {
    try {
      File directory = new File("database");
      // listFiles returns null when the directory does not exist or cannot be read.
      File[] files = directory.listFiles();
      if (files == null) { // a first start has no ./database yet
        return;
      }

      // Newest first: files are ordered by last-modified time, descending.
      Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());

      for (int i = 0; i < files.length; i++) {
        if (files[i].getName().endsWith(".mv.db")) {
        }

        // Each listed name has any .mv.db text removed, so a file shop.mv.db appears as shop and
        // can be stored as the database name.
        localDbCombo.addItem(files[i].getName().replace(".mv.db", ""));
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
