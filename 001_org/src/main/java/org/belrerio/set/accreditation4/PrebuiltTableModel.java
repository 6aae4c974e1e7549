/*
 * Shows a table model built elsewhere through the report viewer: documentToTableModel ignores the
 * document and returns the model given to the constructor, and loadData only starts background
 * viewing.
 */
package org.belrerio.set.accreditation4;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;

public class PrebuiltTableModel extends BaseReport {
	
	private DefaultTableModel model;
	
	public PrebuiltTableModel(Document doc,DefaultTableModel dtm) {
		super(doc,1);
		this.model=dtm;
		loadData();
	}

	@Override
	protected void loadData() {
			viewInBackground();
	}
	
	@Override
	public TableModel documentToTableModel(Document document) {
		return this.model;
	}
	
	@Override
	public void prepareData() {
		lowercaseColumnNames();
	}
}
