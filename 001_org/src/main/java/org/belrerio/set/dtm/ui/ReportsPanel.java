/*
 * Builds a Swing panel of clickable report entries for the current event, grouped into two
 * collapsible SwingX task panes stacked in one scrollable container. Each entry is a hyperlink
 * styled like plain label text. At click time its listener does one of three things: reads the
 * current event number from EventData and constructs a report object for it, opens a category
 * selection frame, or opens the settings frame on a chosen tab. A separate button starts an online
 * upload. The constructor must build the panes before wrapping the container in a scroll pane,
 * because the container field is assigned only inside buildTaskPanes. Entries share no state
 * beyond the settings written by the first two listeners and the singletons every listener reads.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.participation.BinomioCategoryReport;
import org.belrerio.set.ac.report.participation.BinomioEntryListReport;
import org.belrerio.set.ac.report.participation.GeneralReport;
import org.belrerio.set.ac.report.participation.TeamCategoryReport;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.etournament.FileUploader2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.settings.SettingsFrame;

/**
 * A panel whose only child is a scroll pane around the task pane container. All entries and their
 * listeners are created once, when the panel is constructed, and are never rebuilt, so labels and
 * template names stay fixed for the panel's lifetime.
 */
public class ReportsPanel extends JPanel {

	/**
	 * Fixed serialization ID, needed because JPanel is Serializable; changing it makes previously
	 * serialized instances of this panel fail to deserialize.
	 */
	private static final long serialVersionUID = 1409043165782161126L;
	/**
	 * Created and filled by buildTaskPanes; it holds both task panes in order and is the component
	 * wrapped by the scroll pane.
	 */
	private JXTaskPaneContainer taskPaneContainer;

	/**
	 * Order matters here: buildTaskPanes assigns taskPaneContainer, so moving that call below the
	 * add call would wrap a field that is still null.
	 */
	public ReportsPanel() {
		buildTaskPanes();
		// A one-by-one grid stretches the single scroll pane to fill the whole panel, so when the
		// entries are taller than the panel they scroll instead of being clipped.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	/**
	 * Creates both task panes and every entry in them, in display order. Each add call appends
	 * below the previous component, so reordering the add calls reorders what appears on screen.
	 */
	private void buildTaskPanes() {
		// Never displayed; it exists only so its default foreground color can be read and given to
		// every hyperlink. This makes links look like ordinary label text in both the clicked and
		// unclicked states.
		JLabel reflabel = new JLabel();

		taskPaneContainer = new JXTaskPaneContainer();
		// Opaque, so the container paints its own background behind the panes rather than letting
		// the panel beneath show through.
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpreports = new JXTaskPane();
		tpreports.setTitle("Stampa Report - CSEN Cinofilia");
		// Not special and expanded from the start, so its entries are visible without the user
		// opening the pane; the second pane uses the same two settings.
		tpreports.setSpecial(false);
		tpreports.setCollapsed(false);

		JXHyperlink miElenco = new JXHyperlink();
		// Every hyperlink in this method gets the same block of settings: this flag, equal clicked
		// and unclicked colors, an icon, upper-cased text and a tooltip. A new entry should copy
		// the whole block to look like the others.
		miElenco.setOverrulesActionOnClick(true);
		miElenco.setUnclickedColor(reflabel.getForeground());
		miElenco.setClickedColor(reflabel.getForeground());
		// The icon path is relative, so it resolves against the process working directory.
		// ImageIcon does not throw when the file is absent, so the entry then shows without a
		// usable image.
		miElenco.setIcon(new ImageIcon("images/report.png"));
		// Upper-casing applies only to the visible text. The tooltip keeps the original string, so
		// for mixed-case entries such as the start order the two differ in case.
		miElenco.setText("ELENCO BINOMI ISCRITTI NELLA CATEGORIA".toUpperCase());
		miElenco.setToolTipText("ELENCO BINOMI ISCRITTI NELLA CATEGORIA");
		miElenco.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The page-break setting is written and saved before the report is created, so
				// anything reading AppSettings during construction sees "true". Each click sets it
				// again, even if it was changed elsewhere in the meantime.
				AppSettings.setSetReportsAvoidPageBreak("true");
				AppSettings.saveSettings();
				// The event number is read at click time, not when the panel was built, so the
				// report follows whichever event EventData holds at that moment. The report object
				// is created and not kept.
				new BinomioEntryListReport(EventData.getInstance().getNumber(), "", "");
			}
		});
		// Each entry is added right after its listener is attached; an entry that is built but
		// never added does not appear.
		tpreports.add(miElenco);

		JXHyperlink miElenco2 = new JXHyperlink();
		miElenco2.setOverrulesActionOnClick(true);
		miElenco2.setUnclickedColor(reflabel.getForeground());
		miElenco2.setClickedColor(reflabel.getForeground());
		miElenco2.setIcon(new ImageIcon("images/report.png"));
		miElenco2.setText("ELENCO GENERALE DEI BINOMI ISCRITTI PER SOCIETA’".toUpperCase());
		miElenco2.setToolTipText("ELENCO GENERALE DEI BINOMI ISCRITTI PER SOCIETA’");
		miElenco2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Same write-then-save sequence as the previous entry, so after either listing
				// entry runs, the saved setting is "true".
				AppSettings.setSetReportsAvoidPageBreak("true");
				AppSettings.saveSettings();
				// GeneralReport receives the same three arguments as the previous entry; only the
				// report class differs.
				new GeneralReport(EventData.getInstance().getNumber(), "", "");
			}
		});
		tpreports.add(miElenco2);
		// A label holding a single space acts as a vertical gap between groups of entries; the
		// same device separates the groups in the second pane.
		tpreports.add(new JLabel(" "));

		JXHyperlink miOrdine = new JXHyperlink();
		miOrdine.setOverrulesActionOnClick(true);
		miOrdine.setUnclickedColor(reflabel.getForeground());
		miOrdine.setClickedColor(reflabel.getForeground());
		miOrdine.setIcon(new ImageIcon("images/report.png"));
		miOrdine.setText("Ordine di Partenza".toUpperCase());
		miOrdine.setToolTipText("Ordine di Partenza");
		miOrdine.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The status title is set before the frame opens. It is the only thing that
				// distinguishes this entry from the next two, which build the same
				// CategorySelectFrame with the same argument 43.
				MainFrame.getInstance().setStatusTitle("Ordine di Partenza");
				// Any exception thrown while creating the frame is caught and dropped, so a
				// failure leaves only the changed status title and shows no message.
				try {
					new CategorySelectFrame(43);
				} catch (Exception e1) {
				}
			}
		});
		tpreports.add(miOrdine);

		JXHyperlink miFoglio = new JXHyperlink();
		miFoglio.setOverrulesActionOnClick(true);
		miFoglio.setUnclickedColor(reflabel.getForeground());
		miFoglio.setClickedColor(reflabel.getForeground());
		miFoglio.setIcon(new ImageIcon("images/report.png"));
		miFoglio.setText("Foglio Aiuto Giudice Agility/Games".toUpperCase());
		miFoglio.setToolTipText("Foglio Aiuto Giudice Agility/Games");
		miFoglio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Differs from the start-order entry only in this status title string.
				MainFrame.getInstance().setStatusTitle("Foglio Aiuto Giudice");
				try {
					new CategorySelectFrame(43);
				} catch (Exception e1) {
				}
			}
		});
		tpreports.add(miFoglio);

		JXHyperlink miClassifica = new JXHyperlink();
		miClassifica.setOverrulesActionOnClick(true);
		miClassifica.setUnclickedColor(reflabel.getForeground());
		miClassifica.setClickedColor(reflabel.getForeground());
		miClassifica.setIcon(new ImageIcon("images/report.png"));
		miClassifica.setText("Classifica".toUpperCase());
		miClassifica.setToolTipText("Classifica");
		miClassifica.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Third entry that opens the same frame; if the frame fails to open, the title set
				// here is what remains as the status title.
				MainFrame.getInstance().setStatusTitle("Classifica");
				try {
					new CategorySelectFrame(43);
				} catch (Exception e1) {
				}
			}
		});
		tpreports.add(miClassifica);
		tpreports.add(new JLabel(""));

		JXHyperlink miCompNUmbers = new JXHyperlink();
		miCompNUmbers.setOverrulesActionOnClick(true);
		miCompNUmbers.setUnclickedColor(reflabel.getForeground());
		miCompNUmbers.setClickedColor(reflabel.getForeground());
		// The only hyperlink with this icon; every other hyperlink uses the report icon.
		miCompNUmbers.setIcon(new ImageIcon("images/point.png"));
		miCompNUmbers.setText("Genera Pettorali".toUpperCase());
		// The tooltip comes from a translation key, while the visible text is a fixed literal, so
		// only the tooltip changes with the selected language.
		miCompNUmbers.setToolTipText(Translator.translate("competitor.numbers.title"));
		miCompNUmbers.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// A new settings frame is created on every click, with a null argument. The tab is
				// chosen by the same translated title used as the tooltip, so this relies on the
				// tab being titled with that key's translation.
				SettingsFrame settings = new SettingsFrame(null);
				settings.setVisible(true);
				settings.selectTabByTitle(Translator.translate("competitor.numbers.title"));
			}
		});
		tpreports.add(miCompNUmbers);

		// A plain JButton, not a hyperlink, so it keeps the standard button look and none of the
		// color or click settings above apply to it.
		JButton bdownloads = new JButton();
		bdownloads.setIcon(new ImageIcon("images/" + "upload_to_setonline.png"));
		bdownloads.setText("Carica Report Online");
		bdownloads.setToolTipText("Carica Report Online");
		bdownloads.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// All file choice and upload work is delegated; this listener neither receives nor
				// shows a result.
				FileUploader2.chooseAndUpload();
			}
		});
		tpreports.add(bdownloads);

		// The first pane is added only after all its children, so it appears above the second pane
		// and complete from the start.
		taskPaneContainer.add(tpreports);

		// Evaluation-sheet pane. Every entry here except the last two builds a TeamCategoryReport,
		// and those entries differ only in the template file name they pass.
		JXTaskPane tpreports2 = new JXTaskPane();
		tpreports2.setTitle("SCHEDA DI VALUTAZIONE");
		tpreports2.setSpecial(false);
		tpreports2.setCollapsed(false);

		JXHyperlink miSchedaRO = new JXHyperlink();
		miSchedaRO.setOverrulesActionOnClick(true);
		miSchedaRO.setUnclickedColor(reflabel.getForeground());
		miSchedaRO.setClickedColor(reflabel.getForeground());
		miSchedaRO.setIcon(new ImageIcon("images/report.png"));
		miSchedaRO.setText("SCHEDA DI VALUTAZIONE RALLY OBEDIENCE".toUpperCase());
		miSchedaRO.setToolTipText("SCHEDA DI VALUTAZIONE RALLY OBEDIENCE");
		miSchedaRO.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Unlike the two listing entries in the first pane, these entries do not touch the
				// page-break setting, which keeps whatever value was last saved. The second
				// argument names a .prpt template file and the third is empty.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_ro_by_category_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaRO);
		
		JXHyperlink miSchedaROG3 = new JXHyperlink();
		miSchedaROG3.setOverrulesActionOnClick(true);
		miSchedaROG3.setUnclickedColor(reflabel.getForeground());
		miSchedaROG3.setClickedColor(reflabel.getForeground());
		miSchedaROG3.setIcon(new ImageIcon("images/report.png"));
		miSchedaROG3.setText("SCHEDA DI VALUTAZIONE RALLY OBEDIENCE GRADO G3".toUpperCase());
		miSchedaROG3.setToolTipText("SCHEDA DI VALUTAZIONE RALLY OBEDIENCE GRADO G3");
		miSchedaROG3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Same report class as the previous entry; only the template name changes, adding
				// the grado_g3 suffix.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_ro_by_category_binomio_grado_g3.prpt", "");
			}
		});
		tpreports2.add(miSchedaROG3);
		tpreports2.add(new JLabel(" "));

		JXHyperlink miSchedaGAGambler = new JXHyperlink();
		miSchedaGAGambler.setOverrulesActionOnClick(true);
		miSchedaGAGambler.setUnclickedColor(reflabel.getForeground());
		miSchedaGAGambler.setClickedColor(reflabel.getForeground());
		miSchedaGAGambler.setIcon(new ImageIcon("images/report.png"));
		miSchedaGAGambler.setText("SCHEDA DI VALUTAZIONE GAMES -  GAMBLER".toUpperCase());
		miSchedaGAGambler.setToolTipText("SCHEDA DI VALUTAZIONE GAMES -  GAMBLER");
		miSchedaGAGambler.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The games templates follow a category_ then game then _binomio naming, instead
				// of the by_category form used by the rally obedience entries above.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_category_gambler_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaGAGambler);

		JXHyperlink miSchedaGASnooker = new JXHyperlink();
		miSchedaGASnooker.setOverrulesActionOnClick(true);
		miSchedaGASnooker.setUnclickedColor(reflabel.getForeground());
		miSchedaGASnooker.setClickedColor(reflabel.getForeground());
		miSchedaGASnooker.setIcon(new ImageIcon("images/report.png"));
		miSchedaGASnooker.setText("SCHEDA DI VALUTAZIONE GAMES -  SNOOKER".toUpperCase());
		miSchedaGASnooker.setToolTipText("SCHEDA DI VALUTAZIONE GAMES -  SNOOKER");
		miSchedaGASnooker.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Snooker template, passed as a bare file name with no directory part, like every
				// template in this pane.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_category_snooker_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaGASnooker);
		tpreports2.add(new JLabel(" "));

		JXHyperlink miSchedaOBPR = new JXHyperlink();
		miSchedaOBPR.setOverrulesActionOnClick(true);
		miSchedaOBPR.setUnclickedColor(reflabel.getForeground());
		miSchedaOBPR.setClickedColor(reflabel.getForeground());
		miSchedaOBPR.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBPR.setText("SCHEDA DI VALUTAZIONE OBEDIENCE -  PREDEBUTTANTI".toUpperCase());
		miSchedaOBPR.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  PREDEBUTTANTI");
		miSchedaOBPR.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Obedience group of six entries (predebuttanti, debuttanti, classes 1 to 3 and
				// predue), each mapping to its own template file.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_predebuttanti_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBPR);

		JXHyperlink miSchedaOBDE = new JXHyperlink();
		miSchedaOBDE.setOverrulesActionOnClick(true);
		miSchedaOBDE.setUnclickedColor(reflabel.getForeground());
		miSchedaOBDE.setClickedColor(reflabel.getForeground());
		miSchedaOBDE.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBDE.setText("SCHEDA DI VALUTAZIONE OBEDIENCE -  DEBUTTANTI".toUpperCase());
		miSchedaOBDE.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  DEBUTTANTI");
		miSchedaOBDE.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_debuttanti_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBDE);

		JXHyperlink miSchedaOBC1 = new JXHyperlink();
		miSchedaOBC1.setOverrulesActionOnClick(true);
		miSchedaOBC1.setUnclickedColor(reflabel.getForeground());
		miSchedaOBC1.setClickedColor(reflabel.getForeground());
		miSchedaOBC1.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBC1.setText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 1".toUpperCase());
		miSchedaOBC1.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 1");
		miSchedaOBC1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Obedience class templates are written classe1, classe2 and classe3 with no
				// underscore, unlike the nosework ones below, so template names cannot be derived
				// from one shared pattern.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_classe1_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBC1);

		JXHyperlink miSchedaOBC2 = new JXHyperlink();
		miSchedaOBC2.setOverrulesActionOnClick(true);
		miSchedaOBC2.setUnclickedColor(reflabel.getForeground());
		miSchedaOBC2.setClickedColor(reflabel.getForeground());
		miSchedaOBC2.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBC2.setText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 2".toUpperCase());
		miSchedaOBC2.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 2");
		miSchedaOBC2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_classe2_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBC2);

		JXHyperlink miSchedaOBC3 = new JXHyperlink();
		miSchedaOBC3.setOverrulesActionOnClick(true);
		miSchedaOBC3.setUnclickedColor(reflabel.getForeground());
		miSchedaOBC3.setClickedColor(reflabel.getForeground());
		miSchedaOBC3.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBC3.setText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 3".toUpperCase());
		miSchedaOBC3.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  CLASSE 3");
		miSchedaOBC3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_classe3_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBC3);

		JXHyperlink miSchedaOBCPredue = new JXHyperlink();
		miSchedaOBCPredue.setOverrulesActionOnClick(true);
		miSchedaOBCPredue.setUnclickedColor(reflabel.getForeground());
		miSchedaOBCPredue.setClickedColor(reflabel.getForeground());
		miSchedaOBCPredue.setIcon(new ImageIcon("images/report.png"));
		miSchedaOBCPredue.setText("SCHEDA DI VALUTAZIONE OBEDIENCE - PREDUE".toUpperCase());
		miSchedaOBCPredue.setToolTipText("SCHEDA DI VALUTAZIONE OBEDIENCE -  PREDUE");
		miSchedaOBCPredue.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_obedience_predue_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaOBCPredue);
		tpreports2.add(new JLabel(" "));

		JXHyperlink miSchedaNOPR = new JXHyperlink();
		miSchedaNOPR.setOverrulesActionOnClick(true);
		miSchedaNOPR.setUnclickedColor(reflabel.getForeground());
		miSchedaNOPR.setClickedColor(reflabel.getForeground());
		miSchedaNOPR.setIcon(new ImageIcon("images/report.png"));
		miSchedaNOPR.setText("SCHEDA DI VALUTAZIONE NOSEWORK -  PREDEBUTTANTI".toUpperCase());
		miSchedaNOPR.setToolTipText("SCHEDA DI VALUTAZIONE NOSEWORK -  PREDEBUTTANTI");
		miSchedaNOPR.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Nosework group of five entries: predebuttanti, debuttanti and classes 1 to 3.
				// The class templates use the classe_1 style with an underscore.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_predebuttanti_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaNOPR);

		JXHyperlink miSchedaNODE = new JXHyperlink();
		miSchedaNODE.setOverrulesActionOnClick(true);
		miSchedaNODE.setUnclickedColor(reflabel.getForeground());
		miSchedaNODE.setClickedColor(reflabel.getForeground());
		miSchedaNODE.setIcon(new ImageIcon("images/report.png"));
		miSchedaNODE.setText("SCHEDA DI VALUTAZIONE NOSEWORK -  DEBUTTANTI".toUpperCase());
		miSchedaNODE.setToolTipText("SCHEDA DI VALUTAZIONE NOSEWORK -  DEBUTTANTI");
		miSchedaNODE.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_debuttanti_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaNODE);

		JXHyperlink miSchedaNOC1 = new JXHyperlink();
		miSchedaNOC1.setOverrulesActionOnClick(true);
		miSchedaNOC1.setUnclickedColor(reflabel.getForeground());
		miSchedaNOC1.setClickedColor(reflabel.getForeground());
		miSchedaNOC1.setIcon(new ImageIcon("images/report.png"));
		miSchedaNOC1.setText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 1".toUpperCase());
		miSchedaNOC1.setToolTipText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 1");
		miSchedaNOC1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_classe_1_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaNOC1);

		JXHyperlink miSchedaNOC2 = new JXHyperlink();
		miSchedaNOC2.setOverrulesActionOnClick(true);
		miSchedaNOC2.setUnclickedColor(reflabel.getForeground());
		miSchedaNOC2.setClickedColor(reflabel.getForeground());
		miSchedaNOC2.setIcon(new ImageIcon("images/report.png"));
		miSchedaNOC2.setText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 2".toUpperCase());
		miSchedaNOC2.setToolTipText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 2");
		miSchedaNOC2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_classe_2_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaNOC2);

		JXHyperlink miSchedaNOC3 = new JXHyperlink();
		miSchedaNOC3.setOverrulesActionOnClick(true);
		miSchedaNOC3.setUnclickedColor(reflabel.getForeground());
		miSchedaNOC3.setClickedColor(reflabel.getForeground());
		miSchedaNOC3.setIcon(new ImageIcon("images/report.png"));
		miSchedaNOC3.setText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 3".toUpperCase());
		miSchedaNOC3.setToolTipText("SCHEDA DI VALUTAZIONE NOSEWORK -  CLASSE 3");
		miSchedaNOC3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_classe_3_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaNOC3);
		tpreports2.add(new JLabel(" "));

		JXHyperlink miSchedaGINOC1 = new JXHyperlink();
		miSchedaGINOC1.setOverrulesActionOnClick(true);
		miSchedaGINOC1.setUnclickedColor(reflabel.getForeground());
		miSchedaGINOC1.setClickedColor(reflabel.getForeground());
		miSchedaGINOC1.setIcon(new ImageIcon("images/report.png"));
		miSchedaGINOC1.setText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 1".toUpperCase());
		miSchedaGINOC1.setToolTipText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 1");
		miSchedaGINOC1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Nosework games templates insert giochi after nosework and keep the same classe_N
				// form as the plain nosework classes.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_giochi_classe_1_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaGINOC1);

		JXHyperlink miSchedaGINOC2 = new JXHyperlink();
		miSchedaGINOC2.setOverrulesActionOnClick(true);
		miSchedaGINOC2.setUnclickedColor(reflabel.getForeground());
		miSchedaGINOC2.setClickedColor(reflabel.getForeground());
		miSchedaGINOC2.setIcon(new ImageIcon("images/report.png"));
		miSchedaGINOC2.setText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 2".toUpperCase());
		miSchedaGINOC2.setToolTipText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 2");
		miSchedaGINOC2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_giochi_classe_2_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaGINOC2);

		JXHyperlink miSchedaGINOC3 = new JXHyperlink();
		miSchedaGINOC3.setOverrulesActionOnClick(true);
		miSchedaGINOC3.setUnclickedColor(reflabel.getForeground());
		miSchedaGINOC3.setClickedColor(reflabel.getForeground());
		miSchedaGINOC3.setIcon(new ImageIcon("images/report.png"));
		miSchedaGINOC3.setText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 3".toUpperCase());
		miSchedaGINOC3.setToolTipText("SCHEDA DI VALUTAZIONE GIOCHI NOSEWORK -  CLASSE 3");
		miSchedaGINOC3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_nosework_giochi_classe_3_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaGINOC3);
		tpreports2.add(new JLabel(" "));

		JXHyperlink miSchedaHO = new JXHyperlink();
		miSchedaHO.setOverrulesActionOnClick(true);
		miSchedaHO.setUnclickedColor(reflabel.getForeground());
		miSchedaHO.setClickedColor(reflabel.getForeground());
		miSchedaHO.setIcon(new ImageIcon("images/report.png"));
		miSchedaHO.setText("SCHEDA DI VALUTAZIONE HOOPERS".toUpperCase());
		miSchedaHO.setToolTipText("SCHEDA DI VALUTAZIONE HOOPERS");
		miSchedaHO.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Hoopers uses a single by_category template, like the rally obedience entry, with
				// no split by class.
				new TeamCategoryReport(EventData.getInstance().getNumber(), "scheda_valutazione_hoopers_by_category_binomio.prpt", "");
			}
		});
		tpreports2.add(miSchedaHO);
		
		tpreports2.add(new JLabel(" "));
		
		JXHyperlink mioaiutoswimdog = new JXHyperlink();
		mioaiutoswimdog.setOverrulesActionOnClick(true);
		mioaiutoswimdog.setUnclickedColor(reflabel.getForeground());
		mioaiutoswimdog.setClickedColor(reflabel.getForeground());
		mioaiutoswimdog.setIcon(new ImageIcon("images/report.png"));
		mioaiutoswimdog.setText("AIUTO GIUDICE SWIMDOG".toUpperCase());
		mioaiutoswimdog.setToolTipText("AIUTO GIUDICE SWIMDOG");
		mioaiutoswimdog.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The judge-helper entries switch to BinomioCategoryReport. This one passes an
				// empty string where the next entry passes a template file name, so the two differ
				// only in that argument.
				new BinomioCategoryReport(EventData.getInstance().getNumber(), "", "");
			}
		});
		tpreports2.add(mioaiutoswimdog);
		
				JXHyperlink mioaiutoswimdogsplashdog = new JXHyperlink();
				mioaiutoswimdogsplashdog.setOverrulesActionOnClick(true);
				mioaiutoswimdogsplashdog.setUnclickedColor(reflabel.getForeground());
				mioaiutoswimdogsplashdog.setClickedColor(reflabel.getForeground());
				mioaiutoswimdogsplashdog.setIcon(new ImageIcon("images/report.png"));
				mioaiutoswimdogsplashdog.setText("AIUTO GIUDICE SWIMDOG - SPLASHDOG".toUpperCase());
				mioaiutoswimdogsplashdog.setToolTipText("AIUTO GIUDICE SWIMDOG - SPLASHDOG");
				mioaiutoswimdogsplashdog.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						// The template name is a literal, so renaming the template file means
						// changing this string too.
						new BinomioCategoryReport(EventData.getInstance().getNumber(), "aiuto_guidice_swindog_splashdog.prpt", "");
					}
				});
				tpreports2.add(mioaiutoswimdogsplashdog);
				
		// Added last, so the second pane is shown below the first inside the scrollable container.
		taskPaneContainer.add(tpreports2);
	}

}
