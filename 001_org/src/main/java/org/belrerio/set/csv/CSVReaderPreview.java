package org.belrerio.set.csv;

import com.csvreader.CsvReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Standalone window that previews a delimited text file as a read-only table, reading its first
 * line as headers.
 */
public class CSVReaderPreview extends JFrame {

	private static final long serialVersionUID = 8185930260372850221L;

	private JXTable table;

	private int headerCount;
	private int columnCount;
	private int rowOffset = 0;
	private char delimiter;
	private String filePath;

	private Object[][] values;
	private String[] headers;

	/**
	 * Create import preview window for text files (CSV, etc.)
	 * 
	 * @param filePath
	 *            File name which contains the text file to import.
	 * @param delemiter
	 *            Char which represents the delimiter of the CSV file (e.g.
	 *            ';').
	 * @param title
	 *            Title of window.
	 */
	public CSVReaderPreview(String filePath, char delemiter, String title) {

		// set size of window
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centers a 1000 by 700 window. On a 1920 by 1080 screen it sits at x 460, y 190.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image has loaded, so that the icon is already set when the
			// frame appears.
			mt.waitForAll();
		} catch (InterruptedException e2) {
		}
		this.setIconImage(img);

		this.setTitle(title);

		this.delimiter = delemiter;
		this.filePath = filePath;

		// load CSV file
		loadCsv();
		// build table with content
		buildTable();
	}

	/**
	 * Read headers and records of the CSV file.
	 * 
	 */
	private void loadCsv() {

		try {
			CsvReader reader = new CsvReader(filePath, delimiter, Charset.forName("UTF-8"));

			// eliminate whitespace
			reader.setTrimWhitespace(true);
			reader.readHeaders();
			headers = reader.getHeaders();
			headerCount = reader.getHeaderCount();
			columnCount = reader.getColumnCount();

			List<Object[]> list = new ArrayList<Object[]>();

			while (reader.readRecord()) {
				list.add(reader.getValues());
			}

			// If reading fails, values and headers stay null and the table below is built from
			// null data.
			values = new String[list.size()][];

			for (int i = 0; i < list.size(); i++) {
				values[i] = list.get(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void buildTable() {

		table = new JXTable(values, headers);

		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setFillsViewportHeight(true);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// prevent from rearranging of columns by drag-and-drop
		table.getTableHeader().setReorderingAllowed(false);

		// allow single row selection
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// disable horizontal scrollbar
		table.setHorizontalScrollEnabled(false);

		// enable rollover highlighting
		table.setRolloverEnabled(true);

		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));

		// hide column control (multiselect dropdown)
		table.setColumnControlVisible(false);

		// scroll pane
		JScrollPane scrollPane = new JScrollPane(table);
		add(scrollPane);

	}

	private void refresh() {
	}

	private static void openSample() {

		CSVReaderPreview importFrame = new CSVReaderPreview("temp/7comm-cats.txt", ';', "title");
		importFrame.setVisible(true);
	}

	/**
	 * Open a sample preview.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				openSample();
			}
		});
	}

}
