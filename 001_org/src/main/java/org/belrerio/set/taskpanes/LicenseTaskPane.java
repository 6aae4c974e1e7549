/*
 * Builds an initially expanded Swing task pane of nineteen hyperlinks, each opening the licence
 * wizard of one point panel variant that lives in its own package. Every link is set up the same
 * way: status-label colours, a key icon, a caption made of a fixed variant prefix and a translated
 * title, and an action listener. On a click, the listener creates that variant's master bean and
 * control panel if MainFrame reports them missing, stores both in the MainFrame singleton and
 * closes the panel's display. On every click it then copies MainFrame's current licence content
 * into the master as temporary content and calls the variant's static LicenseHelper.openWizard().
 * MainFrame is the only shared state: the pane has no instance fields, so created objects outlive
 * it and are reused by later clicks.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.utils.LicenseHelper;
import org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS;

/**
 * Task pane with one link per point panel variant that opens its licence wizard.
 */
public class LicenseTaskPane extends JXTaskPane {

    /**
     * Fixed stream identifier, needed because the pane is Serializable through the Swing component
     * hierarchy; the pane adds no instance fields of its own.
     */
    private static final long serialVersionUID = 7943843465802305323L;

    /**
     * All links are built eagerly here, so MainFrame.getInstance() must already return a frame
     * with a status label when the pane is constructed; a null frame or label would throw before
     * the pane exists.
     */
    public LicenseTaskPane() {
        buildLicensePanel();
    }

    /**
     * Builds the title and the links in one pass and adds them in order; it is private and called
     * only from the constructor, so it runs once per pane.
     */
    private void buildLicensePanel() {

        // The title is the untranslated prefix plus the translated key, looked up once here;
        // because nothing calls this method again, a later language change does not relabel the
        // pane.
        setTitle("Point Panel-" + Translator.translate("license.manager.title"));
        // The pane is not drawn as a special pane and starts expanded; the user can still collapse
        // it afterwards.
        setSpecial(false);
        setCollapsed(false);

        // First link; the same setup sequence is repeated for every variant below, so a change to
        // one link's look usually has to be copied into all nineteen.
        JXHyperlink jblicenseManagerPPWkf = new JXHyperlink();
        jblicenseManagerPPWkf.setOverrulesActionOnClick(true);
        // Clicked and unclicked colours are both the status label's foreground, captured now, so a
        // visited link looks the same as an unvisited one and later changes to the label colour
        // are not picked up.
        jblicenseManagerPPWkf.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPWkf.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        // ImageIcon with a plain file name resolves the path against the working directory, not
        // the classpath; a missing file gives an icon with no image instead of an exception.
        jblicenseManagerPPWkf.setIcon(new ImageIcon("images/license_key.png"));
        // Caption and tooltip use the same string; only the part after the hyphen comes from the
        // translator, the variant prefix stays as written.
        jblicenseManagerPPWkf.setText("Point Panel WKF-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPWkf.setToolTipText("Point Panel WKF-" + Translator.translate("license.manager.title"));
        // The listener runs on the Swing event thread for each click; it reads and writes objects
        // held by MainFrame, so a second click reuses what the first click created.
        jblicenseManagerPPWkf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // create the display objects on first use and close the display again
                if (MainFrame.getInstance().getAnzControlPanel() == null || MainFrame.getInstance().getAnzMaster() == null) {
                    // This master takes the properties, the web server and the HTTP port from
                    // AppConstants besides the licence content; the licence content passed here is
                    // the one current at creation time.
                    AnzeigeMaster anzmaster = new AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance().getWebServer(),
                            AppConstants.HTTP_PORT,
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    // The control panel gets a true flag and MainFrame's point panel resolution;
                    // the resolution is read at creation time, so a later change is not applied to
                    // an existing panel.
                    AnzeigeControlPanel acpanel = new AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Both objects are stored before the close call below, because
                    // closeAnzeigePanel is reached through the getter and would throw
                    // NullPointerException if the panel were not stored yet.
                    MainFrame.getInstance().setAnzMaster(anzmaster);
                    MainFrame.getInstance().setAnzControlPanel(acpanel);
                    MainFrame.getInstance().getAnzControlPanel().closeAnzeigePanel();
                }
                // Runs on every click, not only after creation, so the master always holds the
                // licence content MainFrame has at click time; for example, a licence loaded after
                // the first click replaces the one captured when the master was built.
                MainFrame.getInstance()
                        .getAnzMaster()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // The wizard is opened through the variant's static helper with no arguments; the
                // temporary content is set just above so it is in place before the wizard opens.
                LicenseHelper.openWizard();

            }

        });
        // Links appear in the pane in the order they are added here.
        add(jblicenseManagerPPWkf);
        
           // Second link, for the IS variant, whose classes come from the imported anzeigeIS
           // package.
           JXHyperlink jblicenseManagerPPIS = new JXHyperlink();
        jblicenseManagerPPIS.setOverrulesActionOnClick(true);
        jblicenseManagerPPIS.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPIS.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPIS.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPIS.setText("Point Panel IS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPIS.setToolTipText("Point Panel IS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPIS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Objects are created when either the panel or the master is missing; if only one
                // of them exists, both are replaced by fresh instances and the existing one is
                // dropped from MainFrame.
                if (MainFrame.getInstance().getAnzControlPanelIs() == null || MainFrame.getInstance().getAnzMasterIs() == null) {
                    // Fully qualified because the simple name AnzeigeMaster is already taken by
                    // the import; this master takes only properties and licence content, without
                    // web server or port.
                    org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster anzmasteris = new org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    // The IS control panel takes the same flag and resolution as the first
                    // variant's panel.
                    AnzeigeControlPanelIS acpanelis = new AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // IS objects are kept under their own MainFrame setters, so they do not
                    // overwrite the first variant's master or panel.
                    MainFrame.getInstance().setAnzMasterIs(anzmasteris);
                    MainFrame.getInstance().setAnzControlPanelIs(acpanelis);
                    MainFrame.getInstance().getAnzControlPanelIs().closeAnzeigePanel();
                }
                // The IS master gets the current licence content on each click, the same refresh
                // rule as for the first link.
                MainFrame.getInstance()
                        .getAnzMasterIs()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // The IS helper is called by its full name because the imported LicenseHelper
                // belongs to the first variant.
                org.belrerio.setppis.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPIS);
        
        // Third link, for the Generic variant.
        JXHyperlink jblicenseManagerPPGeneric = new JXHyperlink();
        jblicenseManagerPPGeneric.setOverrulesActionOnClick(true);
        jblicenseManagerPPGeneric.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPGeneric.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPGeneric.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPGeneric.setText("Point Panel Generic-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPGeneric.setToolTipText("Point Panel Generic-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPGeneric.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // MainFrame reads this pair through getControlPanelGeneric and getAnzMasterGeneric
                // but stores it through setAnzControlPanelGeneric and setAnzMasterGeneric, so a
                // rename in MainFrame must keep both name sets in step.
                if (MainFrame.getInstance().getControlPanelGeneric() == null || MainFrame.getInstance().getAnzMasterGeneric() == null) {
                    // Fully qualified to avoid the imported AnzeigeMaster; like the IS master it
                    // takes only properties and licence content.
                    org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster anzmastergeneric = new org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    // The Generic control panel is a separate class from the imported
                    // AnzeigeControlPanel, with the same constructor arguments.
                    org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel acpanelgeneric = new org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Master is stored before the panel, and the panel before the close call,
                    // matching the order of the other links.
                    MainFrame.getInstance().setAnzMasterGeneric(anzmastergeneric);
                    MainFrame.getInstance().setAnzControlPanelGeneric(acpanelgeneric);
                    MainFrame.getInstance().getControlPanelGeneric().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getAnzMasterGeneric()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the Generic wizard through that package's own helper.
                org.belrerio.setppgeneric.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPGeneric);
        
        // Fourth link, for the ITF variant.
        JXHyperlink jblicenseManagerPPITF = new JXHyperlink();
        jblicenseManagerPPITF.setOverrulesActionOnClick(true);
        jblicenseManagerPPITF.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPITF.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPITF.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPITF.setText("Point Panel ITF-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPITF.setToolTipText("Point Panel ITF-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPITF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Both the panel and the master are checked; either one missing triggers creation
                // of both.
                if (MainFrame.getInstance().getControlPanelItf() == null || MainFrame.getInstance().getMasterItf() == null) {
                    // This master, like the first link's, also receives the web server and the
                    // HTTP port from AppConstants.
                    org.belrerio.setppitf.anzeige.beans.AnzeigeMaster anzmasteritf = new org.belrerio.setppitf.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance().getWebServer(),
                            AppConstants.HTTP_PORT,
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppitf.anzeige.AnzeigeControlPanel acpanelitf = new org.belrerio.setppitf.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Itf setters, while the reads above use getControlPanelItf
                    // and getMasterItf.
                    MainFrame.getInstance().setAnzMasterItf(anzmasteritf);
                    MainFrame.getInstance().setAnzControlPanelItf(acpanelitf);
                    // Closing happens only on creation; on later clicks an existing ITF panel is
                    // left in whatever state it is in.
                    MainFrame.getInstance().getControlPanelItf().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterItf()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the ITF wizard through that package's helper.
                org.belrerio.setppitf.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPITF);
        
        JXHyperlink jblicenseManagerPPfFila = new JXHyperlink();
        jblicenseManagerPPfFila.setOverrulesActionOnClick(true);
        jblicenseManagerPPfFila.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPfFila.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPfFila.setIcon(new ImageIcon("images/license_key.png"));
        // The caption prefix differs from the fila package name used below; the caption is what
        // users see, the package decides which classes and wizard are used.
        jblicenseManagerPPfFila.setText("Point Panel UWW-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPfFila.setToolTipText("Point Panel UWW-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPfFila.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both fila objects.
                if (MainFrame.getInstance().getControlPanelFila() == null || MainFrame.getInstance().getMasterFila() == null) {
                    org.belrerio.setppfila.anzeige.beans.AnzeigeMaster anzmasterfila = new org.belrerio.setppfila.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppfila.anzeige.AnzeigeControlPanel acpanelfila = new org.belrerio.setppfila.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterFila(anzmasterfila);
                    MainFrame.getInstance().setAnzControlPanelFila(acpanelfila);
                    // Close after storing, so the getter returns the panel just created.
                    MainFrame.getInstance().getControlPanelFila().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterFila()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the wizard from the fila package.
                org.belrerio.setppfila.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPfFila);
        
         // Sixth link, for the wako variant.
         JXHyperlink jblicenseManagerPPWako = new JXHyperlink();
        jblicenseManagerPPWako.setOverrulesActionOnClick(true);
        jblicenseManagerPPWako.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPWako.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPWako.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPWako.setText("Point Panel WAKO Point Fighting-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPWako.setToolTipText("Point Panel WAKO Point Fighting-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPWako.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Both getters are checked, so creation runs when either the panel or the master
                // is missing.
                if (MainFrame.getInstance().getControlPanelWako() == null || MainFrame.getInstance().getMasterWako() == null) {
                    // The wako master uses the two-argument form with properties and licence
                    // content.
                    org.belrerio.setppwako.anzeige.beans.AnzeigeMaster anzmasterwako = new org.belrerio.setppwako.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppwako.anzeige.AnzeigeControlPanel acpanelwako = new org.belrerio.setppwako.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterWako(anzmasterwako);
                    MainFrame.getInstance().setAnzControlPanelWako(acpanelwako);
                    // The display is closed right after creation; later clicks skip this block.
                    MainFrame.getInstance().getControlPanelWako().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterWako()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the wizard from the wako package.
                org.belrerio.setppwako.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPWako);
        
         // KSISAS reuses the anzeigeIS layout from its own package, org.belrerio.setppksisas.
         JXHyperlink jblicenseManagerPPKsisas = new JXHyperlink();
        jblicenseManagerPPKsisas.setOverrulesActionOnClick(true);
        jblicenseManagerPPKsisas.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPKsisas.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPKsisas.setIcon(new ImageIcon("images/license_key.png"));
        // The caption prefix is kept untranslated, like every other link.
        jblicenseManagerPPKsisas.setText("Point Panel KSISAS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPKsisas.setToolTipText("Point Panel KSISAS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPKsisas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (MainFrame.getInstance().getControlPanelKsisas() == null || MainFrame.getInstance().getControlPanelKsisas() == null) {
                    org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster anzmasterksisas = new org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    // The control panel is the KSISAS package's own AnzeigeControlPanelIS, not the
                    // imported IS class, so the two variants keep separate panels.
                    org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS acpanelksisas = new org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Ksisas setters, apart from the IS objects.
                    MainFrame.getInstance().setAnzMasterKsisas(anzmasterksisas);
                    MainFrame.getInstance().setAnzControlPanelKsisas(acpanelksisas);
                    MainFrame.getInstance().getControlPanelKsisas().closeAnzeigePanel();
                }
                // The master is read back through getMasterKsisas and gets the current licence
                // content on every click.
                MainFrame.getInstance()
                        .getMasterKsisas()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                org.belrerio.setppksisas.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPKsisas);
        
        // Eighth link, for the kyokushin variant.
        JXHyperlink jblicenseManagerPPkyokushin = new JXHyperlink();
        jblicenseManagerPPkyokushin.setOverrulesActionOnClick(true);
        jblicenseManagerPPkyokushin.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPkyokushin.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPkyokushin.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPkyokushin.setText("Point Panel Kyokushin-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPkyokushin.setToolTipText("Point Panel Kyokushin-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPkyokushin.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (MainFrame.getInstance().getControlPanelKyokushin() == null || MainFrame.getInstance().getControlPanelKyokushin() == null) {
                    // Like KSISAS, the classes come from the anzeigeIS sub-package of this
                    // variant's own package, fully qualified because the simple names clash with
                    // the imports.
                    org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster anzmasterkyokushin = new org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS acpanelkyokushin = new org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // The master and panel are kept under the Kyokushin setters of MainFrame.
                    MainFrame.getInstance().setAnzMasterKyokushin(anzmasterkyokushin);
                    MainFrame.getInstance().setAnzControlPanelKyokushin(acpanelkyokushin);
                    MainFrame.getInstance().getControlPanelKyokushin().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterKyokushin()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the wizard from the kyokushin anzeigeIS utils package.
                org.belrerio.setppkyokushin.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPkyokushin);
        
        JXHyperlink jblicenseManagerPPLC = new JXHyperlink();
        jblicenseManagerPPLC.setOverrulesActionOnClick(true);
        jblicenseManagerPPLC.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPLC.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPLC.setIcon(new ImageIcon("images/license_key.png"));
        // One link and one set of objects serve every discipline named in this caption.
        jblicenseManagerPPLC.setText("Point Panel WAKO LC,K1,FC, Boxing, Muay-Thai-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPLC.setToolTipText("Point Panel WAKO LC,K1,FC, Boxing, Muay-Thai-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPLC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelWakolc() == null || MainFrame.getInstance().getMasterWakolc() == null) {
                    // This master also takes the web server and the HTTP port, the third link in
                    // the pane to do so.
                    org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster anzmasterwakolc = new org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance().getWebServer(),
                            AppConstants.HTTP_PORT,
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel acpanelwakolc = new org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterWakolc(anzmasterwakolc);
                    MainFrame.getInstance().setAnzControlPanelWakolc(acpanelwakolc);
                    // Close after storing, as in every other link.
                    MainFrame.getInstance().getControlPanelWakolc().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterWakolc()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                org.belrerio.setppwakolc.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPLC);
        
        // Tenth link, for the itfps variant, separate from the ITF link above and with its own
        // MainFrame slots.
        JXHyperlink jblicenseManagerPPITFPS = new JXHyperlink();
        jblicenseManagerPPITFPS.setOverrulesActionOnClick(true);
        jblicenseManagerPPITFPS.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPITFPS.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPITFPS.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPITFPS.setText("Point Panel ITF PS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPITFPS.setToolTipText("Point Panel ITF PS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPITFPS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both itfps objects.
                if (MainFrame.getInstance().getControlPanelItfps() == null || MainFrame.getInstance().getMasterItfps() == null) {
                    // Uses the two-argument master, unlike the ITF link, which also passes web
                    // server and port.
                    org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster anzmasteritfps = new org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppitfps.anzeige.AnzeigeControlPanel acpanelitfps = new org.belrerio.setppitfps.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterItfps(anzmasteritfps);
                    MainFrame.getInstance().setAnzControlPanelItfps(acpanelitfps);
                    MainFrame.getInstance().getControlPanelItfps().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterItfps()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the itfps wizard, not the ITF one.
                org.belrerio.setppitfps.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPITFPS);
        
        // Eleventh link, for the bjj variant.
        JXHyperlink jblicenseManagerPPBJJ = new JXHyperlink();
        jblicenseManagerPPBJJ.setOverrulesActionOnClick(true);
        jblicenseManagerPPBJJ.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPBJJ.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPBJJ.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPBJJ.setText("Point Panel BJJ-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPBJJ.setToolTipText("Point Panel BJJ-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPBJJ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelBjj() == null || MainFrame.getInstance().getMasterBjj() == null) {
                    org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster anzmasterbjj = new org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppbjj.anzeige.AnzeigeControlPanel acpanelbjj = new org.belrerio.setppbjj.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Bjj setters and read back through getControlPanelBjj and
                    // getMasterBjj.
                    MainFrame.getInstance().setAnzMasterBjj(anzmasterbjj);
                    MainFrame.getInstance().setAnzControlPanelBjj(acpanelbjj);
                    MainFrame.getInstance().getControlPanelBjj().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterBjj()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the wizard from the bjj package.
                org.belrerio.setppbjj.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPBJJ);
        
        // Twelfth link, for the judo variant, built on an anzeigeIS sub-package of its own.
        JXHyperlink jblicenseManagerPPjudo = new JXHyperlink();
        jblicenseManagerPPjudo.setOverrulesActionOnClick(true);
        jblicenseManagerPPjudo.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPjudo.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPjudo.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPjudo.setText("Point Panel Judo-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPjudo.setToolTipText("Point Panel Judo-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPjudo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (MainFrame.getInstance().getControlPanelJudo() == null || MainFrame.getInstance().getControlPanelJudo() == null) {
                    // Fully qualified, since AnzeigeMaster is also an imported simple name.
                    org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster anzmasterjudo = new org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS acpaneljudo = new org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Kept under the Judo setters of MainFrame.
                    MainFrame.getInstance().setAnzMasterJudo(anzmasterjudo);
                    MainFrame.getInstance().setAnzControlPanelJudo(acpaneljudo);
                    MainFrame.getInstance().getControlPanelJudo().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterJudo()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the judo anzeigeIS wizard.
                org.belrerio.setppjudo.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPjudo);
        
        // Thirteenth link, for the jjfs variant, also based on an anzeigeIS sub-package.
        JXHyperlink jblicenseManagerPPjjfs = new JXHyperlink();
        jblicenseManagerPPjjfs.setOverrulesActionOnClick(true);
        jblicenseManagerPPjjfs.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPjjfs.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPjjfs.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPjjfs.setText("Point Panel JJFS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPjjfs.setToolTipText("Point Panel JJFS-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPjjfs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (MainFrame.getInstance().getControlPanelJjfs() == null || MainFrame.getInstance().getControlPanelJjfs() == null) {
                    org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster anzmasterjjfs = new org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS acpaneljjfs = new org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Jjfs setters before the close call below.
                    MainFrame.getInstance().setAnzMasterJjfs(anzmasterjjfs);
                    MainFrame.getInstance().setAnzControlPanelJjfs(acpaneljjfs);
                    MainFrame.getInstance().getControlPanelJjfs().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterJjfs()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the jjfs anzeigeIS wizard.
                org.belrerio.setppjjfs.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPjjfs);
        
        
        // Fourteenth link, for the sanda variant.
        JXHyperlink jblicenseManagerPPSanda = new JXHyperlink();
        jblicenseManagerPPSanda.setOverrulesActionOnClick(true);
        jblicenseManagerPPSanda.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPSanda.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPSanda.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPSanda.setText("Point Panel Sanda-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPSanda.setToolTipText("Point Panel Sanda-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPSanda.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelSanda() == null || MainFrame.getInstance().getMasterSanda() == null) {
                    // This master also takes the web server and the HTTP port.
                    org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster anzmastersanda = new org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance().getWebServer(),
                            AppConstants.HTTP_PORT,
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppsanda.anzeige.AnzeigeControlPanel acpanelsanda = new org.belrerio.setppsanda.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterSanda(anzmastersanda);
                    MainFrame.getInstance().setAnzControlPanelSanda(acpanelsanda);
                    MainFrame.getInstance().getControlPanelSanda().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterSanda()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the sanda wizard.
                org.belrerio.setppsanda.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPSanda);
        
        // Fifteenth link, for the contactjj variant.
        JXHyperlink jblicenseManagerPPContactJJ = new JXHyperlink();
        jblicenseManagerPPContactJJ.setOverrulesActionOnClick(true);
        jblicenseManagerPPContactJJ.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPContactJJ.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPContactJJ.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPContactJJ.setText("Point Panel ContactJJ-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPContactJJ.setToolTipText("Point Panel ContactJJ-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPContactJJ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelContactjj() == null || MainFrame.getInstance().getMasterContactjj() == null) {
                    org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster anzmastercontactjj = new org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel acpanelcontactjj = new org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Contactjj setters.
                    MainFrame.getInstance().setAnzMasterContactjj(anzmastercontactjj);
                    MainFrame.getInstance().setAnzControlPanelContactjj(acpanelcontactjj);
                    MainFrame.getInstance().getControlPanelContactjj().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterContactjj()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the contactjj wizard.
                org.belrerio.setppcontactjj.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPContactJJ);
        
        // Sixteenth link, for the boxing variant, separate from the combined link above whose
        // caption also names boxing.
        JXHyperlink jblicenseManagerPPBoxing = new JXHyperlink();
        jblicenseManagerPPBoxing.setOverrulesActionOnClick(true);
        jblicenseManagerPPBoxing.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPBoxing.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPBoxing.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPBoxing.setText("Point Panel Boxing -" + Translator.translate("license.manager.title"));
        jblicenseManagerPPBoxing.setToolTipText("Point Panel Boxing -" + Translator.translate("license.manager.title"));
        jblicenseManagerPPBoxing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelBoxing() == null || MainFrame.getInstance().getMasterBoxing() == null) {
                    // The fifth and last master in the pane that also takes the web server and the
                    // HTTP port.
                    org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster anzmasterboxing = new org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance().getWebServer(),
                            AppConstants.HTTP_PORT,
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppboxing.anzeige.AnzeigeControlPanel acpanelboxing = new org.belrerio.setppboxing.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    MainFrame.getInstance().setAnzMasterBoxing(anzmasterboxing);
                    MainFrame.getInstance().setAnzControlPanelBoxing(acpanelboxing);
                    MainFrame.getInstance().getControlPanelBoxing().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterBoxing()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the boxing wizard.
                org.belrerio.setppboxing.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPBoxing);
        
        // Seventeenth link, for the sambo variant.
        JXHyperlink jblicenseManagerPPSambo = new JXHyperlink();
        jblicenseManagerPPSambo.setOverrulesActionOnClick(true);
        jblicenseManagerPPSambo.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPSambo.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        
        jblicenseManagerPPSambo.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPSambo.setText("Point Panel Sambo-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPSambo.setToolTipText("Point Panel Sambo-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPSambo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelSambo() == null || MainFrame.getInstance().getMasterSambo() == null) {
                    org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster anzmastersambo = new org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppsambo.anzeige.AnzeigeControlPanel acpanelsambo = new org.belrerio.setppsambo.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Sambo setters.
                    MainFrame.getInstance().setAnzMasterSambo(anzmastersambo);
                    MainFrame.getInstance().setAnzControlPanelSambo(acpanelsambo);
                    MainFrame.getInstance().getControlPanelSambo().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterSambo()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the sambo wizard.
                org.belrerio.setppsambo.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPSambo);
        
        // Eighteenth link, for the kabaddi variant.
        JXHyperlink jblicenseManagerPPKabaddi = new JXHyperlink();
        jblicenseManagerPPKabaddi.setOverrulesActionOnClick(true);
        jblicenseManagerPPKabaddi.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPKabaddi.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
       
        jblicenseManagerPPKabaddi.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPKabaddi.setText("Point Panel Kabaddi-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPKabaddi.setToolTipText("Point Panel Kabaddi-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPKabaddi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Either missing object triggers creation of both.
                if (MainFrame.getInstance().getControlPanelKabaddi() == null || MainFrame.getInstance().getMasterKabaddi() == null) {
                    org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster anzmasterkabaddi = new org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel acpanelkabaddi = new org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Kabaddi setters.
                    MainFrame.getInstance().setAnzMasterKabaddi(anzmasterkabaddi);
                    MainFrame.getInstance().setAnzControlPanelKabaddi(acpanelkabaddi);
                    MainFrame.getInstance().getControlPanelKabaddi().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterKabaddi()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the kabaddi wizard.
                org.belrerio.setppkabaddi.anzeige.utils.LicenseHelper.openWizard();

            }

        });
        add(jblicenseManagerPPKabaddi);
        
        // Nineteenth and last link, for the kurash variant, built on an anzeigeIS sub-package.
        JXHyperlink jblicenseManagerPPkurash = new JXHyperlink();
        jblicenseManagerPPkurash.setOverrulesActionOnClick(true);
        jblicenseManagerPPkurash.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPkurash.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
        jblicenseManagerPPkurash.setIcon(new ImageIcon("images/license_key.png"));
        jblicenseManagerPPkurash.setText("Point Panel Kurash-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPkurash.setToolTipText("Point Panel Kurash-" + Translator.translate("license.manager.title"));
        jblicenseManagerPPkurash.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (MainFrame.getInstance().getControlPanelKurash() == null || MainFrame.getInstance().getControlPanelKurash() == null) {
                    // Fully qualified, since AnzeigeMaster is also an imported simple name.
                    org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster anzmasterkurash = new org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster(
                            MainFrame.getInstance().getProperties(),
                            MainFrame.getInstance()
                                    .getLicenseContent());
                    org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS acpanelkurash = new org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS(
                            true,
                            MainFrame.getInstance()
                                    .getPointPanelResolution());
                    // Stored under the Kurash setters.
                    MainFrame.getInstance().setAnzMasterKurash(anzmasterkurash);
                    MainFrame.getInstance().setAnzControlPanelKurash(acpanelkurash);
                    MainFrame.getInstance().getControlPanelKurash().closeAnzeigePanel();
                }
                MainFrame.getInstance()
                        .getMasterKurash()
                        .setTemplicensecontent(MainFrame.getInstance().getLicenseContent());
                // Opens the kurash anzeigeIS wizard.
                org.belrerio.setppkurash.anzeigeIS.utils.LicenseHelper.openWizard();

            }

        });
        // Added last, so it sits at the bottom of the pane.
        add(jblicenseManagerPPkurash);
    }

}
