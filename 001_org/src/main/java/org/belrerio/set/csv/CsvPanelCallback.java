/*
 * Callbacks a CSV table panel drives; its constructor calls loadPreview, then showPreview.
 */
package org.belrerio.set.csv;

public interface CsvPanelCallback {

	public void loadPreview();

	public void showPreview();

	public void setCellsEditable(boolean editable);

	public boolean hasErrors();

	public void setStatus(String status);
}
