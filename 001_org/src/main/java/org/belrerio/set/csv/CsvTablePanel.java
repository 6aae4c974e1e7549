package org.belrerio.set.csv;

import com.csvreader.CsvReader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Panel that shows a delimited text file as a read-only table and then makes the callback load and
 * show its preview.
 */
public class CsvTablePanel extends JPanel {

	private static final long serialVersionUID = -5051200009607119072L;

	private JXTable table;

	private int headerCount;
	private int columnCount;
	private int rowOffset = 0;
	private char delimiter;
	private String filePath;

	private Object[][] values;
	private String[] headers;

	private DefaultTableModel model;

	private CsvPanelCallback preview;

	/**
	 * Create import preview panel for text files (CSV, etc.)
	 * 
	 * @param filePath
	 *            File name which contains the text file to import.
	 * @param delemiter
	 *            Char which represents the delimiter of the CSV file (e.g.
	 *            ';').
	 * @param title
	 *            Title of window.
	 */
	public CsvTablePanel(String filePath, char delemiter, String title,
			final CsvPanelCallback preview, String[] headers) {

		this.delimiter = delemiter;
		this.filePath = filePath;
		this.preview = preview;
		this.headers = headers;

		// load CSV file
		loadCsv();
		// build table with content
		buildTable();

		// Called only after the table exists, so the callback can read the model and the table.
		preview.loadPreview();
		preview.showPreview();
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
			reader.setTextQualifier('"');
			// Empty lines are kept as records, so each table row keeps the same position as its
			// line in the file.
			reader.setSkipEmptyRecords(false);

			// use headers from file
			if (headers == null) {
				reader.readHeaders();
				headers = reader.getHeaders();
				headerCount = reader.getHeaderCount();
			} else // use predefined headers
			{
				headerCount = headers.length;
				reader.setHeaders(headers);
			}

			columnCount = reader.getColumnCount();

			List<Object[]> list = new ArrayList<Object[]>();

			while (reader.readRecord()) {
				list.add(reader.getValues());
			}

			values = new String[list.size()][];

			for (int i = 0; i < list.size(); i++) {
				values[i] = list.get(i);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (headers == null) {
				headers = new String[0];
			}
		}
	}

	private void buildTable() {

		model = new DefaultTableModel(values, headers) {

			@Override
			public Class getColumnClass(int columnIndex) {
				return String.class;
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};

		table = new JXTable(model) {

			private static final long serialVersionUID = 1L;

			// Implement table cell tool tips.
			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);

				// The lookup can fail when the mouse is outside any row or over a null cell; in
				// that case no tooltip is shown.
				try {
					tip = this.getValueAt(rowIndex, colIndex).toString();
					if (tip.trim().equals(""))
						tip = null;
				} catch (RuntimeException e1) {
					// catch null pointer exception if mouse is over an empty line
				}

				return tip;
			}
		};

		table.setPreferredScrollableViewportSize(new Dimension(500, 70));
		table.setFillsViewportHeight(true);
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);

		// allow single row selection
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.setSortable(false);

		// disable horizontal scrollbar
		table.setHorizontalScrollEnabled(false);

		// enable rollover highlighting
		table.setRolloverEnabled(true);

		table.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, null, Color.RED));

		// hide column control (multi select dropdown)
		table.setColumnControlVisible(false);

		// add tooltips to table header
		JTableHeader th = new JTableHeader(table.getColumnModel()) {

			@Override
			public String getToolTipText(MouseEvent e) {

				// get column number from mouse position
				java.awt.Point p = e.getPoint();
				// The view index is turned into a model index before the header lookup. When the
				// row has more columns than headers, no tooltip is shown.
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();

				// show the header name if one exists for this column
				if (headers.length > realIndex) {
					return headers[realIndex];
				} else {
					return null;
				}
			}
		};

		table.setTableHeader(th);
		// prevent from rearranging of columns by drag-and-drop
		table.getTableHeader().setReorderingAllowed(false);

		// scroll pane
		JScrollPane scrollPane = new JScrollPane(table);

		// A one-by-one grid makes the scroll pane fill the whole panel.
		this.setLayout(new GridLayout(1, 1));

		this.add(scrollPane);
	}

	public DefaultTableModel getModel() {
		return model;
	}

	public void setModel(DefaultTableModel dtm) {
		this.model = dtm;
	}

	public JXTable getTable() {
		return table;
	}

	public void setTable(JXTable table) {
		this.table = table;
	}

}
