/*
 * A Swing window that shows a text file or generated text in a syntax-highlighting editor with
 * find/replace, load, reload, save, close and optional post and PDF-preview buttons. The
 * constructor builds the search components, menu, editor and button row, loads loadFileName
 * through reloadFile when one is given, and then shows the window. Typing or setModified sets the
 * changed flag; closeWindow reads it to ask about saving and reads saveFailed, set by saveFile, to
 * decide whether to stay open. Load, save and PDF preview share one lazily built file chooser. The
 * find and replace dialogs and toolbars share one search context and report back through
 * searchEvent.
 */
package org.belrerio.set.utils.editor;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.fife.rsta.ui.CollapsibleSectionPanel;
import org.fife.rsta.ui.GoToDialog;
import org.fife.rsta.ui.SizeGripIcon;
import org.fife.rsta.ui.search.FindDialog;
import org.fife.rsta.ui.search.FindToolBar;
import org.fife.rsta.ui.search.ReplaceDialog;
import org.fife.rsta.ui.search.ReplaceToolBar;
import org.fife.rsta.ui.search.SearchEvent;
import org.fife.rsta.ui.search.SearchListener;
import org.fife.ui.rsyntaxtextarea.ErrorStrip;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.fife.ui.rtextarea.SearchResult;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.extension.jsoninterfacemedgames.helper.PostHelper;
import org.belrerio.set.extension.odf.pdf.PdfVersionStore;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdf.Base64PdfWriter;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Implements SearchListener because initSearchComponents passes this frame as the listener of both
 * dialogs and both toolbars, so every search request ends in searchEvent.
 */
public class LogViewer extends JFrame implements SearchListener {

  private static final long serialVersionUID = 4647156460285058739L;

  // RSyntaxTextArea
  private CollapsibleSectionPanel collapsiblePanel;
  /**
   * Created in the constructor only after setJMenuBar. setSyntaxStyle, the search code and the
   * post actions all work on this instance.
   */
  private RSyntaxTextArea textArea;
  
  // Find/Replace Dialog
  private FindDialog findDialog;
  private ReplaceDialog replaceDialog;
  
  // Find Toolbar
  private FindToolBar findToolBar;
  private ReplaceToolBar replaceToolBar;
  
  /**
   * Created near the end of the constructor, after the buttons. searchEvent and displayResponse
   * write their messages into it.
   */
  private StatusPanel statusPanel;

  private JButton loadButton = null;
  private JButton saveButton = null;
  private JButton closeButton = null;
  private JButton refreshButton = null;
  private org.belrerio.set.utils.filechooser.FileChooserDialog fileChooser = null;
  /**
   * The name shown in the title and preselected in the chooser. When syntaxStyle is empty, its
   * extension also picks the highlighting. It starts as lastfilename, loadFile sets it to the
   * chosen file's bare name, and reloadFile sets it to loadFileName.
   */
  private String fileName = "";
  private String syntaxStyle = "";
  private boolean editable = true;
  /**
   * The path that reloadFile reads, both at construction and on each Refresh. Loading another file
   * through the chooser does not change it.
   */
  private String loadFileName = "";
  private boolean alwaysJumpToEnd = false;
  private String defaultPath = "";
  /**
   * True once the text differs from what was last loaded or saved. Only a key typed while editable
   * or setModified sets it; load, reload and a successful save clear it.
   */
  private boolean changed = false;
  private boolean postEnabled = false;
  private String postUrl = "";
  private JButton postButton = null;
  private JButton postOdfButton = null;
  private JButton pdfButton = null;
  /**
   * When true, the Save button calls closeWindow after saving.
   */
  private boolean closeAfterSave = false;
  /**
   * Reset at the start of every saveFile and set only when writing throws. A cancelled dialog
   * therefore leaves it false.
   */
  private boolean saveFailed = false;
  /**
   * When non-empty, Save and Post ODF store dtPdfVersion under this key in PdfVersionStore.
   */
  private String dtPdfCode = "";
  private String dtPdfVersion = "";
  private boolean pdfMode = false;
  /**
   * Base64 PDF data for the preview button, which does nothing while this is blank.
   */
  private String pdfBase64 = "";

  public LogViewer(final String lastfilename,
                   final boolean editable,
                   final String loadfilename,
                   final boolean alwaysjumptoend,
                   final String defaultpath,
                   final String syntaxStyle,
                   final boolean dopost,
                   final String url,
                   final String apikey) {

    // Same as the full constructor with both the ODF post button and the PDF preview turned off.
    this(lastfilename,
         editable,
         loadfilename,
         alwaysjumptoend,
         defaultpath,
         syntaxStyle,
         dopost,
         url,
         apikey, false);

  }

  public LogViewer(final String lastfilename,
                   final boolean editable,
                   final String loadfilename,
                   final boolean alwaysjumptoend,
                   final String defaultpath,
                   final String syntaxStyle,
                   final boolean dopost,
                   final String url,
                   final String apikey,
                   final boolean dopostodf) {

    // Same as the full constructor with the PDF preview turned off.
    this(lastfilename,
         editable,
         loadfilename,
         alwaysjumptoend,
         defaultpath,
         syntaxStyle,
         dopost,
         url,
         apikey, dopostodf, false);

  }

  public LogViewer(final String lastfilename,
                   final boolean editable,
                   final String loadfilename,
                   final boolean alwaysjumptoend,
                   final String defaultpath,
                   final String syntaxStyle,
                   final boolean dopost,
                   final String url,
                   final String apikey,
                   final boolean dopostodf,
                   final boolean ispdf) {

    // These fields are assigned before any component is built because setSyntaxStyle reads
    // fileName and syntaxStyle during construction.
    this.editable = editable;
    this.loadFileName = loadfilename;
    this.fileName = lastfilename;
    this.alwaysJumpToEnd = alwaysjumptoend;
    this.defaultPath = defaultpath;
    this.syntaxStyle = syntaxStyle;
    this.postEnabled = dopost;
    this.postUrl = url;
    this.pdfMode = ispdf;

    // This must run before createMenuBar, which hands findToolBar and replaceToolBar to
    // collapsiblePanel.
    initSearchComponents();

    JPanel contentPane = new JPanel(new BorderLayout());
    setContentPane(contentPane);

    // collapsiblePanel must exist before createMenuBar is called, because the menu registers the
    // search toolbars with it.
    collapsiblePanel = new CollapsibleSectionPanel();
    contentPane.add(collapsiblePanel, BorderLayout.CENTER);

    setJMenuBar(createMenuBar());
    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centres a 1000 by 700 window. For example, a 1920 by 1080 screen gives x = (1920 - 1000) / 2
    // = 460 and y = (1080 - 700) / 2 = 190.
    setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
    Image img = this.getToolkit().getImage("images/setlogo.png");
    // The MediaTracker blocks until the icon image is loaded so that setIconImage gets a complete
    // image. An interrupt is ignored and the icon is set anyway.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      mt.waitForAll();
    } catch (InterruptedException e1) {
    }
    setIconImage(img);

    textArea = new RSyntaxTextArea(25, 80);
    
    // An empty syntaxStyle makes setSyntaxStyle guess the highlighting from fileName, which at
    // this point is lastfilename.
    setSyntaxStyle(syntaxStyle);
    textArea.setCodeFoldingEnabled(true);
    textArea.setMarkOccurrences(true);

    if (this.editable) {
      // The first typed key marks the text as changed and prefixes the title. The changed guard
      // keeps later keys from resetting the title. The title uses lastfilename, not the current
      // fileName.
      textArea.addKeyListener(new KeyAdapter() {

        public void keyTyped(KeyEvent e) {
          if (!changed) {
            setTitle(" * - " + lastfilename);
            changed = true;
          }
        }
      });
    } else {
      // A read-only viewer gets no key listener, so changed becomes true only through setModified.
      textArea.setEditable(false);
    }

    RTextScrollPane sp = new RTextScrollPane(textArea);
    collapsiblePanel.add(sp);

    ErrorStrip errorStrip = new ErrorStrip(textArea);
    contentPane.add(errorStrip, BorderLayout.LINE_END);

    JPanel psouth = new JPanel();
    JPanel psouth2 = new JPanel();
    psouth.setLayout(new WrapLayout());
    psouth2.add(getRefreshButton());
    psouth2.add(getLoadButton());
    psouth2.add(getSaveButton());
    // The PDF preview button exists only when ispdf is true, and it needs pdfBase64 to be set
    // through setPdfBase64 or setPdfData.
    if (ispdf) {
      pdfButton = new JButton("Preview pdf");
      pdfButton.setIcon(new ImageIcon("images/pdf.gif"));
      pdfButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // write the base64 pdf into the out folder and show it
          if (!pdfBase64.trim().equals("")) {
            // set filename
            String path = "out/" + prepareFileChooser(Translator.translate("main.menu.load")).getSelectedFile2().getName()
                .replaceAll(
                           ".xml",
                           ".pdf");
            Base64PdfWriter.saveBase64Pdf(pdfBase64, path);
            new PdfViewerWindow(new File(path));
          }
        }
      });
      psouth2.add(pdfButton);
    }

    // The Post button is added only when posting is enabled and the URL is non-empty. It sends the
    // current editor text, saved or not, together with apikey.
    if (dopost && !url.equals("")) {

      postButton = new JButton("Post");
      postButton.setIcon(new ImageIcon("images/data_export.png"));
      postButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          PostHelper.post(url, textArea.getText(), apikey, true);
        }
      });
      psouth2.add(postButton);
    }
    if (dopostodf) {

      postOdfButton = new JButton("Post ODF");
      postOdfButton.setIcon(new ImageIcon("images/data_export.png"));
      postOdfButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          // The name sent is taken from the constructor's lastfilename, not from a file loaded
          // later.
          File file = new File(lastfilename);
          OdfPostUrlsPanel.sendToAllWithEditor(file.getName(),
                                               getTextArea().getText(),
                                               LogViewer.this);
          // After the ODF post, the PDF version is recorded in the same way the Save button
          // records it.
          if (!getDtPdfCode().equals("")) {
            PdfVersionStore.setVersion(getDtPdfCode(), getDtPdfVersion());
          }
        }
      });
      psouth2.add(postOdfButton);
    }
    psouth2.add(getCloseButton());

    psouth.add(psouth2, BorderLayout.CENTER);
    statusPanel = new StatusPanel();
    psouth.add(statusPanel, BorderLayout.SOUTH);

    contentPane.add(psouth, BorderLayout.SOUTH);

    setTitle(lastfilename);
    this.addWindowListener(new WindowAdapter() {

      // Closing from the title bar hides and disposes the window directly. Unlike the Close
      // button, it does not ask about unsaved changes.
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }
    });
    
    // The initial load happens only for a non-empty path. reloadFile leaves the editor empty when
    // the file does not exist.
    if (!loadfilename.equals("")) {
      reloadFile();
    }

    // The window becomes visible before the constructor returns. Calls made afterwards, such as
    // setPdfBase64 or setModified, act on a window that is already shown.
    this.setVisible(true);
    this.toFront();
  }

  /**
   * The viewer's own chooser is configured only on first use. Title and preselected
   * file are reset on every call. With no fileName, a timestamped "file_" name is proposed, plus
   * defaultPath as the directory when that is set.
   */
  private org.belrerio.set.utils.filechooser.FileChooserDialog prepareFileChooser(final String title) {
    if (fileChooser == null) {
      fileChooser = new org.belrerio.set.utils.filechooser.FileChooserDialog();
      fileChooser.setFileSelectionMode2(0);
      fileChooser.setMultiSelectionEnabled2(false);
      fileChooser.setAcceptAllFileFilterUsed2(false);
      // Removes from this chooser the filter that the main frame's chooser currently has selected.
      fileChooser.removeFileFilter(MainFrame.getInstance().getFileChooser().getFileFilter());
    }
    fileChooser.setDialogTitle2(title);
    if (!fileName.equals("")) {
      File file = new File(fileName);
      try {
        fileChooser.setSelectedFile2(file);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // Default filename select
      File file = new File("file_" + org.belrerio.set.utils.date.DateUtils.currentDateTimeWithMillisFileName());
      try {
        fileChooser.setSelectedFile2(file);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // select default path input
      if (!defaultPath.equals("")) {
        fileChooser.setCurrentDirectory2(new File(defaultPath));
      }

    }
    return fileChooser;
  }

  private JButton getLoadButton() {
    // Built once, on the constructor's call. Its action opens the chooser through loadFile.
    if (loadButton == null) {
      loadButton = new JButton();

      loadButton.setText("Load File");
      loadButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          loadFile();
        }
      });
    }
    return loadButton;
  }

  private JButton getSaveButton() {
    if (saveButton == null) {
      saveButton = new JButton();

      saveButton.setText("Save File");
      saveButton.setIcon(new ImageIcon("images/save.gif"));
      saveButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          // After a successful save, changed is false, so closeAfterSave closes without a prompt.
          // If the dialog was cancelled, changed keeps its value and closeWindow may ask again.
          saveFile();
          // store the pdf version
          if (!getDtPdfCode().equals("")) {
            PdfVersionStore.setVersion(getDtPdfCode(), getDtPdfVersion());
          }
          if (closeAfterSave) {
            closeWindow();
          }
        }
      });
    }
    return saveButton;
  }

  public void displayResponse(final String response) {
    // formatStatus colours the message by its leading number. For example, "200: OK" gets a green
    // box and "500: Error" a red one.
    statusPanel.setStatus(response);
    statusPanel.formatStatus();
  }

  private JButton getCloseButton() {
    // The Close button goes through closeWindow, so unsaved changes are asked about.
    if (closeButton == null) {
      closeButton = new JButton();

      closeButton.setText("Close");
      closeButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          closeWindow();
        }
      });
    }
    return closeButton;
  }

  private JButton getRefreshButton() {
    // Refresh rereads loadFileName and discards any edits without asking.
    if (refreshButton == null) {
      refreshButton = new JButton();

      refreshButton.setText("Refresh");
      refreshButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          reloadFile();
        }
      });
    }
    return refreshButton;
  }

  /**
   * Asks for a file, reads it as UTF-8 and replaces the whole document. It then places the caret,
   * sets the title and clears changed. Finally it calls setSyntaxStyle with an empty string, so
   * the highlighting follows the new file's extension and replaces any style given to the
   * constructor. If the dialog is cancelled, the text is left unchanged.
   */
  private void loadFile() {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    int state = prepareFileChooser(Translator.translate("main.menu.load")).showOpenDialog2(this);
    if (state == JFileChooser.APPROVE_OPTION) {
      File f = fileChooser.getSelectedFile2();
      // Only the bare name is kept, so fileName no longer holds the directory after a load.
      fileName = f.getName();
      try {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
        getTextArea().read(br, null);
        br.close();
        // alwaysJumpToEnd puts the caret after the last character, which scrolls to the newest log
        // lines. Otherwise the caret goes to the top.
        if (alwaysJumpToEnd) {
          getTextArea().setCaretPosition(getTextArea().getDocument().getLength());
        } else {
          getTextArea().setCaretPosition(0);
        }
        setTitle(fileName);
        changed = false;
        setSyntaxStyle("");
      } catch (FileNotFoundException e1) {
        e1.printStackTrace();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Rereads loadFileName as UTF-8 into the editor, places the caret as loadFile does, and clears
   * changed. fileName is set to loadFileName even when the file does not exist; in that case the
   * text stays as it was. The syntax style is not re-evaluated here.
   */
  private void reloadFile() {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    File f = new File(loadFileName);
    fileName = loadFileName;
    if (f.exists()) {
      try {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
        getTextArea().read(br, null);
        br.close();
        if (alwaysJumpToEnd) {
          getTextArea().setCaretPosition(getTextArea().getDocument().getLength());
        } else {
          getTextArea().setCaretPosition(0);
        }
        setTitle(fileName);
        changed = false;
      } catch (FileNotFoundException e1) {
        e1.printStackTrace();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Opens the save dialog, preset by prepareFileChooser, and writes the text as UTF-8 to the
   * chosen file. The title is set to fileName, not to the chosen file's name.
   */
  private void saveFile() {
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    int state = prepareFileChooser(Translator.translate("filechooser_save_to_directory")).showSaveDialog2(this);
    // saveFailed is cleared before the outcome is known, so closeWindow sees only the result of
    // this call.
    saveFailed = false;
    if (state == JFileChooser.APPROVE_OPTION) {
      File f = fileChooser.getSelectedFile2();
      try {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF8"));
        getTextArea().write(bw);
        bw.close();
        setTitle(fileName);
        changed = false;
        // The file logger gets an entry only when fileName contains "DT_". For example, fileName
        // "DT_report.xml" saved as /data/a.xml logs ";a.xml;/data;".
        if (fileName.indexOf("DT_") > -1) {
          MainFrame.getInstance().getFileLogger().info(";" + f.getName() + ";" + f.getParent() + ";");
        }

      } catch (FileNotFoundException e1) {
        saveFailed = true;
        e1.printStackTrace();
      } catch (IOException e1) {
        saveFailed = true;
        e1.printStackTrace();
      }

    }
    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  }

  /**
   * If changed is true, asks whether to save. Yes saves and stays open only if writing failed.
   * Cancel stays open. No closes and discards the edits.
   */
  private void closeWindow() {
    if (changed) {
      int state = JOptionPane.showConfirmDialog(this, "File has been changed. Save before exit?");
      if (state == JOptionPane.YES_OPTION) {
        saveFile();
        if (saveFailed) {
          JOptionPane.showMessageDialog(this, "File could not be saved.", "Error", JOptionPane.ERROR_MESSAGE);
          return; // do not close!
        }
      } else if (state == JOptionPane.CANCEL_OPTION) {
        return; // do not close!
      }
    }
    setVisible(false);
    dispose();
  }

  /**
   * Builds the Search menu. Find, Replace and Go To Line carry their own accelerators: the
   * platform menu key with F, H or L. The two toolbar entries use the menu key with Shift and F or
   * H. addBottomComponent returns an action that shows the toolbar at the bottom of
   * collapsiblePanel; here it is only renamed and put in the menu.
   */
  private JMenuBar createMenuBar() {

    JMenuBar mb = new JMenuBar();
    JMenu menu = new JMenu("Search");
    menu.add(new JMenuItem(new FindAction()));
    menu.add(new JMenuItem(new ReplaceAction()));
    menu.add(new JMenuItem(new GoToLineAction()));
    menu.addSeparator();

    // getMenuShortcutKeyMaskEx gives the platform's menu key: Command on macOS and Ctrl elsewhere.
    int ctrl = getToolkit().getMenuShortcutKeyMaskEx();
    int shift = InputEvent.SHIFT_DOWN_MASK;
    KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F, ctrl | shift);
    Action a = collapsiblePanel.addBottomComponent(ks, findToolBar);
    a.putValue(Action.NAME, "Show Find Search Bar");
    menu.add(new JMenuItem(a));
    ks = KeyStroke.getKeyStroke(KeyEvent.VK_H, ctrl | shift);
    a = collapsiblePanel.addBottomComponent(ks, replaceToolBar);
    a.putValue(Action.NAME, "Show Replace Search Bar");
    menu.add(new JMenuItem(a));


    mb.add(menu);
    return mb;
  }

  public String getSelectedText() {
    return textArea.getSelectedText();
  }

  /**
   * Both dialogs and both toolbars share the find dialog's SearchContext, so a search term or
   * option set in one is seen by all four. Each reports to this frame's searchEvent.
   */
  public void initSearchComponents() {
    findDialog = new FindDialog(this, this);
    replaceDialog = new ReplaceDialog(this, this);
    SearchContext context = findDialog.getSearchContext();
    replaceDialog.setSearchContext(context);
    findToolBar = new FindToolBar(this);
    findToolBar.setSearchContext(context);
    replaceToolBar = new ReplaceToolBar(this);
    replaceToolBar.setSearchContext(context);
  }

  /**
   * Runs the requested search on textArea and writes a summary to the status panel. An unknown
   * type falls through to MARK_ALL. A failed find or replace gives the look and feel's error
   * feedback, usually a beep. Replace all also shows a dialog with the count, for example "3
   * occurrences replaced."
   */
  public void searchEvent(SearchEvent e) {

    SearchEvent.Type type = e.getType();
    SearchContext context = e.getSearchContext();
    SearchResult result = null;

    switch (type) {
      default:
      case MARK_ALL:
        result = SearchEngine.markAll(textArea, context);
        break;
      case FIND:
        result = SearchEngine.find(textArea, context);
        if (!result.wasFound()) {
          UIManager.getLookAndFeel().provideErrorFeedback(textArea);
        }
        break;
      case REPLACE:
        result = SearchEngine.replace(textArea, context);
        if (!result.wasFound()) {
          UIManager.getLookAndFeel().provideErrorFeedback(textArea);
        }
        break;
      case REPLACE_ALL:
        result = SearchEngine.replaceAll(textArea, context);
        JOptionPane.showMessageDialog(null, result.getCount() + " occurrences replaced.");
        break;
    }

    // Update the status bar to show the search.
    String text;
    // A hit shows the marked count. A mark-all with no hit shows either its count or an empty
    // status. Any other miss shows "Text not found".
    if (result.wasFound()) {
      text = "Text found; occurrences marked: " + result.getMarkedCount();
    }
    else if (type == SearchEvent.Type.MARK_ALL) {
      if (result.getMarkedCount() > 0) {
        text = "Occurrences marked: " + result.getMarkedCount();
      }
      else {
        text = "";
      }
    }
    else {
      text = "Text not found";
    }
    statusPanel.setStatus(text);

  }

  /**
   * Opens the look-and-feel GoToDialog, limited to the editor's line count, and moves the caret to
   * the start of the chosen line. Both search dialogs are hidden first so that they do not overlap
   * it.
   */
  private class GoToLineAction extends AbstractAction {

    private static final long serialVersionUID = 344243021232722869L;

    public GoToLineAction() {
      super("Go To Line...");
      int c = getToolkit().getMenuShortcutKeyMaskEx();
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, c));
    }

    public void actionPerformed(ActionEvent e) {
      if (findDialog.isVisible()) {
        findDialog.setVisible(false);
      }
      if (replaceDialog.isVisible()) {
        replaceDialog.setVisible(false);
      }
      GoToDialog dialog = new GoToDialog(LogViewer.this);
      dialog.setMaxLineNumberAllowed(textArea.getLineCount());
      dialog.setVisible(true);
      // The number is read as soon as setVisible returns. A value of zero or less leaves the caret
      // where it was.
      int line = dialog.getLineNumber();
      if (line > 0) {
        try {
          textArea.setCaretPosition(textArea.getLineStartOffset(line - 1));
        } catch (BadLocationException ble) {
          UIManager.getLookAndFeel().provideErrorFeedback(textArea);
          ble.printStackTrace();
        }
      }
    }

  }

  /**
   * A status line with a resize grip at its right end. It shows "Ready" until the first message
   * arrives.
   */
  private static class StatusPanel extends JPanel {

    private static final long serialVersionUID = -7536186467103386036L;
    private JLabel statusLabel; // "Ready"
    {
      statusLabel = new JLabel("Ready");
    }

    public StatusPanel() {
      setLayout(new BorderLayout());
      add(statusLabel, BorderLayout.LINE_START);
      add(new JLabel(new SizeGripIcon()), BorderLayout.LINE_END);
    }

    public void setStatus(String label) {
      statusLabel.setText(label);
    }

    /**
     * Treats the text before the first colon as a status code: 200 to 299 gets a green box, 400 to
     * 599 a red one, and any other number cyan. For example, "404: Not found" gets red. Text
     * without a leading number throws, and the swallowed exception leaves the label as it was.
     * Calling the method twice also leaves it unchanged, because the text then begins with the
     * html tag and no longer parses.
     */
    public void formatStatus() {
      try {
        String l = statusLabel.getText();

        String[] s = l.split(":");

        int code = Integer.parseInt(s[0].trim());
        String color = "#00FFFF";
        if (code > 199 && code < 300) {
          color = "#00FF00";
        }
        if (code > 399 && code < 600) {
          color = "#FF0000";
        }
        statusLabel.setText("<html><span style=\"color:black;margin-right:5px;border:2px solid black;background-color: "
            + color + "\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>&nbsp;" + l + "</html>");
        statusLabel.repaint();
      } catch (Exception e) {
      }
    }


  }

  private class ReplaceAction extends AbstractAction {

    private static final long serialVersionUID = -7821905929465443102L;

    /**
     * Uses the menu key with H. The Replace toolbar uses the same key with Shift added.
     */
    public ReplaceAction() {
      super("Replace...");
      int ctrl = getToolkit().getMenuShortcutKeyMaskEx();
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_H, ctrl));
    }

    /**
     * Hides the find dialog so that only one search dialog is open at a time.
     */
    public void actionPerformed(ActionEvent e) {
      if (findDialog.isVisible()) {
        findDialog.setVisible(false);
      }
      replaceDialog.setVisible(true);
    }
  }

  private class FindAction extends AbstractAction {

    private static final long serialVersionUID = -601653345590913620L;

    public FindAction() {
      super("Find...");
      int c = getToolkit().getMenuShortcutKeyMaskEx();
      putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, c));
    }

    /**
     * Hides the replace dialog so that only one search dialog is open at a time.
     */
    public void actionPerformed(ActionEvent e) {
      if (replaceDialog.isVisible()) {
        replaceDialog.setVisible(false);
      }
      findDialog.setVisible(true);
    }
  }

  public boolean isCloseAfterSave() {
    return closeAfterSave;
  }

  public void setCloseAfterSave(boolean closeaftersave) {
    this.closeAfterSave = closeaftersave;
  }

  public RSyntaxTextArea getTextArea() {
    return textArea;
  }

  /**
   * Replaces only this field. The scroll pane, error strip and key listener built in the
   * constructor keep the original text area.
   */
  public void setTextArea(RSyntaxTextArea textArea) {
    this.textArea = textArea;
  }

  public String getSyntaxStyle() {
    return syntaxStyle;
  }

  public String getDtPdfCode() {
    return dtPdfCode;
  }

  public void setDtPdfCode(String dt_pdf_code) {
    this.dtPdfCode = dt_pdf_code;
  }

  public String getDtPdfVersion() {
    return dtPdfVersion;
  }

  public void setDtPdfVersion(String dt_pdf_version) {
    this.dtPdfVersion = dt_pdf_version;
  }

  /**
   * A non-empty style is passed to the text area as given. An empty one picks the style from the
   * lowercased extension of fileName, so "Report.XML" gets XML highlighting. An unlisted extension
   * gets no highlighting. The argument is stored in syntaxStyle either way.
   */
  public void setSyntaxStyle(String syntaxStyle) {
    this.syntaxStyle = syntaxStyle;
    if (!this.syntaxStyle.equals("")) {
      textArea.setSyntaxEditingStyle(this.syntaxStyle);
    } else {
      if (fileName.toLowerCase().endsWith(".class") ||
          fileName.toLowerCase().endsWith(".java")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
      } else if (fileName.toLowerCase().endsWith(".xml") ||
                 fileName.toLowerCase().endsWith(".rss") ||
                 fileName.toLowerCase().endsWith(".project") ||
                 fileName.toLowerCase().endsWith(".classpath")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_XML);
      } else if (fileName.toLowerCase().endsWith(".h")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_C);
      } else if (fileName.toLowerCase().endsWith(".sql")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_SQL);
      } else if (fileName.toLowerCase().endsWith(".js")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT);
      } else if (fileName.toLowerCase().endsWith(".php")
          || fileName.toLowerCase().endsWith(".php5")
          || fileName.toLowerCase().endsWith(".phtml")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PHP);
      } else if (fileName.toLowerCase().endsWith(".html")
          || fileName.toLowerCase().endsWith(".htm")
          || fileName.toLowerCase().endsWith(".xhtm")
          || fileName.toLowerCase().endsWith(".xhtml")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_HTML);
      } else if (fileName.toLowerCase().endsWith(".js")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVASCRIPT);
      } else if (fileName.toLowerCase().endsWith(".lua")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_LUA);
      } else if (fileName.toLowerCase().endsWith(".bat")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_WINDOWS_BATCH);
      } else if (fileName.toLowerCase().endsWith(".pl")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PERL);
      } else if (fileName.toLowerCase().endsWith(".sh")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_UNIX_SHELL);
      } else if (fileName.toLowerCase().endsWith(".css")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_CSS);
      } else if (fileName.toLowerCase().endsWith(".json")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JSON);
      } else if (fileName.toLowerCase().endsWith(".txt")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_NONE);
      } else if (fileName.toLowerCase().endsWith(".rb")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_RUBY);
      } else if (fileName.toLowerCase().endsWith(".make")
          || fileName.toLowerCase().endsWith(".mak")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_MAKEFILE);
      } else if (fileName.toLowerCase().endsWith(".py")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PYTHON);
      } else if (fileName.toLowerCase().endsWith(".properties")) {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE);
      } else {
        textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_NONE);
      }
    }
  }

  public void setPdfBase64(String pdfBase64) {
    this.pdfBase64 = pdfBase64;
  }

  /**
   * Marks the text as changed (title prefix " * - "), as typing does, so closing asks to save; or
   * clears the mark.
   */
  public void setModified(boolean modified) {
    changed = modified;
    setTitle(modified ? " * - " + fileName : fileName);
  }

  /** Whether the text can be edited. */
  public void setEditable(boolean editable) {
    this.editable = editable;
    // The typing listener that sets changed is installed only by the constructor. Making a viewer
    // editable here does not add it, so edits are then not tracked.
    textArea.setEditable(editable);
  }

  // ---- the forms the exporters call after putting generated text into the viewer

  /** The text area holding the shown text. */
  public RSyntaxTextArea getContent() {
    return textArea;
  }

  /** The shown text is new and not saved yet: same as setModified. */
  public void setUnsaved(boolean unsaved) {
    setModified(unsaved);
  }

  /** The generated text is to be saved or posted: same as setModified. */
  public void setActive(boolean active) {
    setModified(active);
  }

  /** The generated text is to be saved: same as setModified. */
  public void setSaveEnabled(boolean enabled) {
    setModified(enabled);
  }

  /** The generated text is to be saved or posted: same as setModified. */
  public void setActionsEnabled(boolean enabled) {
    setModified(enabled);
  }

  /** Shows the end of the text now and after each reload. */
  public void setScrollToEnd(boolean scrollToEnd) {
    // Also changes where loadFile and reloadFile put the caret from now on.
    alwaysJumpToEnd = scrollToEnd;
    if (scrollToEnd) {
      textArea.setCaretPosition(textArea.getDocument().getLength());
    }
  }

  /** Same as setDtPdfCode. */
  public void setVersionKey(String key) {
    setDtPdfCode(key);
  }

  /** Same as setDtPdfVersion. */
  public void setVersion(String version) {
    setDtPdfVersion(version);
  }

  /** Same as setPdfBase64. */
  public void setPdfData(String base64) {
    setPdfBase64(base64);
  }

}
