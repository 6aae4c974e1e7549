/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog, the
 * report preview the program keeps in MainFrame (getPreviewDialog().setReportJob(report)): shows
 * the report's values and tables, with buttons to save it as PDF and to print it.
 */
package org.pentaho.reporting.engine.classic.core.modules.gui.base;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.pentaho.reporting.engine.classic.core.MasterReport;
import org.pentaho.reporting.engine.classic.core.ReportRenderer;
import org.pentaho.reporting.engine.classic.core.modules.gui.pdf.PdfExportPlugin;
import org.pentaho.reporting.engine.classic.core.modules.gui.print.PrintUtil;

public class PreviewDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private MasterReport reportJob;
	private final JLabel titleLabel = new JLabel();
	private final JTabbedPane tabs = new JTabbedPane();

	public PreviewDialog() {
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		titleLabel.setFont(titleLabel.getFont().deriveFont(16f));
		JButton pdf = new JButton("PDF");
		pdf.addActionListener(e -> new PdfExportPlugin().performExport(reportJob));
		JButton print = new JButton("Print");
		print.addActionListener(e -> {
			try {
				java.io.File f = PrintUtil.printDirectly(reportJob, null);
				if (f != null) {
					JOptionPane.showMessageDialog(this, f.getAbsolutePath());
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage());
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(pdf);
		buttons.add(print);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titleLabel, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public MasterReport getReportJob() {
		return reportJob;
	}

	public void setReportJob(MasterReport report) {
		this.reportJob = report;
		Runnable fill = () -> {
			tabs.removeAll();
			if (report == null) {
				titleLabel.setText("");
				return;
			}
			titleLabel.setText(ReportRenderer.title(report));
			setTitle(ReportRenderer.title(report));
			// Lists each data table as a Swing table in its own tab, unlike the Pentaho
			// PreviewDialog, which shows the report laid out as pages from its definition.
			for (ReportRenderer.Section s : ReportRenderer.sections(report)) {
				Vector<Vector<Object>> rows = new Vector<>();
				Vector<Object> names = new Vector<>();
				if (s.rows.isEmpty()) {
					names.add("");
					names.add("");
					for (String[] f : s.facts) {
						Vector<Object> row = new Vector<>();
						row.add(f[0]);
						row.add(f[1]);
						rows.add(row);
					}
				} else {
					names.addAll(s.columns);
					for (String[] r : s.rows) {
						Vector<Object> row = new Vector<>();
						for (String v : r) {
							row.add(v);
						}
						rows.add(row);
					}
				}
				JTable table = new JTable(new DefaultTableModel(rows, names) {
					private static final long serialVersionUID = 1L;

					@Override
					public boolean isCellEditable(int row, int column) {
						return false;
					}
				});
				table.setAutoCreateRowSorter(true);
				JPanel panel = new JPanel(new BorderLayout());
				if (!s.rows.isEmpty() && !s.facts.isEmpty()) {
					StringBuilder sb = new StringBuilder("<html>");
					for (String[] f : s.facts) {
						sb.append("<b>").append(escape(f[0])).append(":</b> ").append(escape(f[1])).append("<br>");
					}
					JLabel facts = new JLabel(sb.append("</html>").toString());
					facts.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
					panel.add(facts, BorderLayout.NORTH);
				}
				panel.add(new JScrollPane(table), BorderLayout.CENTER);
				tabs.addTab(s.query, panel);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			fill.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(fill);
			} catch (Exception ex) {
				fill.run();
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
