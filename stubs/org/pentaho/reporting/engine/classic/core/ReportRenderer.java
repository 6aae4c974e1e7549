/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Part of the stand-in, no counterpart in the library: lays out a MasterReport (its name, parameter
 * values and the tables of its data factory) for the PDF output, printing and the preview. Per
 * table, columns whose value is the same in every row are shown once above the table as
 * "column: value" (an existing image file as the image), the other columns as the table.
 */
package org.pentaho.reporting.engine.classic.core;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.table.TableModel;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public final class ReportRenderer {

	/** One table of the report, split into values shared by all rows and the varying columns. */
	public static final class Section {
		public final String query;
		public final List<String[]> facts = new ArrayList<>();
		public final List<File> images = new ArrayList<>();
		public final List<String> columns = new ArrayList<>();
		public final List<String[]> rows = new ArrayList<>();

		Section(String query) {
			this.query = query;
		}
	}

	private ReportRenderer() {
	}

	/** The report title: the parameter "title" if given, else the definition name in words. */
	public static String title(MasterReport report) {
		Object t = report.getParameterValues().get("title");
		if (t != null && !t.toString().trim().isEmpty()) {
			return t.toString();
		}
		return report.getName().replace('_', ' ').replace('-', ' ').trim();
	}

	public static String text(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			if (d == Math.rint(d) && Math.abs(d) < 1e15) {
				return String.valueOf((long) d);
			}
		}
		return value.toString();
	}

	private static boolean isImagePath(String s) {
		String l = s.toLowerCase();
		return l.endsWith(".png") || l.endsWith(".jpg") || l.endsWith(".jpeg") || l.endsWith(".gif");
	}

	public static List<Section> sections(MasterReport report) {
		List<Section> result = new ArrayList<>();
		DataFactory df = report.getDataFactory();
		if (df == null) {
			return result;
		}
		for (Map.Entry<String, TableModel> e : df.getTables().entrySet()) {
			TableModel m = e.getValue();
			if (m == null) {
				continue;
			}
			Section s = new Section(e.getKey());
			int rows = m.getRowCount();
			List<Integer> varying = new ArrayList<>();
			for (int c = 0; c < m.getColumnCount(); c++) {
				boolean constant = rows > 0;
				for (int r = 1; r < rows && constant; r++) {
					constant = Objects.equals(text(m.getValueAt(r, c)), text(m.getValueAt(0, c)));
				}
				if (!constant) {
					varying.add(c);
					continue;
				}
				String v = text(m.getValueAt(0, c));
				if (v.isEmpty()) {
					continue;
				}
				if (isImagePath(v)) {
					File f = new File(v);
					if (f.isFile()) {
						s.images.add(f);
					}
					continue;
				}
				s.facts.add(new String[] { m.getColumnName(c), v });
			}
			if (rows > 1) {
				for (int c : varying) {
					s.columns.add(m.getColumnName(c));
				}
				for (int r = 0; r < rows; r++) {
					String[] row = new String[varying.size()];
					for (int i = 0; i < row.length; i++) {
						row[i] = text(m.getValueAt(r, varying.get(i)));
					}
					s.rows.add(row);
				}
			}
			result.add(s);
		}
		return result;
	}

	private static BaseFont baseFont(boolean bold) {
		String[] candidates = bold
				? new String[] { "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf", "C:/Windows/Fonts/arialbd.ttf" }
				: new String[] { "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", "C:/Windows/Fonts/arial.ttf" };
		for (String c : candidates) {
			if (new File(c).isFile()) {
				try {
					return BaseFont.createFont(c, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
				} catch (Exception ex) {
					// next candidate
				}
			}
		}
		try {
			return BaseFont.createFont(bold ? BaseFont.HELVETICA_BOLD : BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Writes the report as PDF to out; out stays open. */
	public static void writePdf(final MasterReport report, OutputStream out) throws IOException {
		List<Section> sections = sections(report);
		int maxColumns = 0;
		for (Section s : sections) {
			maxColumns = Math.max(maxColumns, s.columns.size());
		}
		Rectangle page = maxColumns > 6 ? PageSize.A4.rotate() : PageSize.A4;
		float size = maxColumns <= 6 ? 9f : maxColumns <= 9 ? 8f : maxColumns <= 12 ? 7f : 6f;
		final BaseFont regular = baseFont(false);
		BaseFont bold = baseFont(true);
		Font titleFont = new Font(bold, 14f);
		Font headFont = new Font(bold, size, Font.NORMAL, BaseColor.WHITE);
		Font cellFont = new Font(regular, size);
		Font factFont = new Font(regular, 9f);
		Font factKeyFont = new Font(bold, 9f);

		Document doc = new Document(page, 36, 36, 36, 42);
		try {
			PdfWriter writer = PdfWriter.getInstance(doc, out);
			writer.setCloseStream(false);
			final String footer = title(report);
			writer.setPageEvent(new PdfPageEventHelper() {
				@Override
				public void onEndPage(PdfWriter w, Document d) {
					ColumnText.showTextAligned(w.getDirectContent(), Element.ALIGN_CENTER,
							new Phrase(footer + "  -  " + w.getPageNumber(), new Font(regular, 7f)),
							(d.left() + d.right()) / 2, d.bottom() - 20, 0);
				}
			});
			doc.open();
			Paragraph title = new Paragraph(title(report), titleFont);
			title.setSpacingAfter(8f);
			doc.add(title);
			for (Map.Entry<String, Object> p : report.getParameterValues().entrySet()) {
				Paragraph pp = new Paragraph();
				pp.add(new Phrase(p.getKey() + ": ", factKeyFont));
				pp.add(new Phrase(text(p.getValue()), factFont));
				doc.add(pp);
			}
			boolean empty = true;
			for (Section s : sections) {
				if (sections.size() > 1 && (!s.facts.isEmpty() || !s.rows.isEmpty())) {
					Paragraph q = new Paragraph(s.query, new Font(bold, 11f));
					q.setSpacingBefore(10f);
					doc.add(q);
				}
				for (File img : s.images) {
					try {
						Image i = Image.getInstance(img.getAbsolutePath());
						i.scaleToFit(120f, 48f);
						doc.add(i);
					} catch (Exception ex) {
						// an unreadable logo is left out
					}
				}
				for (String[] f : s.facts) {
					Paragraph fp = new Paragraph();
					fp.add(new Phrase(f[0] + ": ", factKeyFont));
					fp.add(new Phrase(f[1], factFont));
					doc.add(fp);
					empty = false;
				}
				if (!s.columns.isEmpty()) {
					PdfPTable t = new PdfPTable(s.columns.size());
					t.setWidthPercentage(100f);
					t.setSpacingBefore(6f);
					t.setHeaderRows(1);
					for (String c : s.columns) {
						PdfPCell cell = new PdfPCell(new Phrase(c, headFont));
						cell.setBackgroundColor(BaseColor.DARK_GRAY);
						t.addCell(cell);
					}
					int n = 0;
					for (String[] row : s.rows) {
						for (String v : row) {
							PdfPCell cell = new PdfPCell(new Phrase(v, cellFont));
							if (n % 2 == 1) {
								cell.setBackgroundColor(new BaseColor(235, 235, 235));
							}
							t.addCell(cell);
						}
						n++;
					}
					doc.add(t);
					empty = false;
				}
			}
			if (empty) {
				doc.add(new Paragraph("-", factFont));
			}
		} catch (DocumentException ex) {
			throw new IOException(ex);
		} finally {
			if (doc.isOpen()) {
				doc.close();
			}
		}
	}
}
