/*
 * Callbacks through which a background row loader reports status, progress, row data, the found
 * count and load start, completion or error to whatever displays the result.
 */
package org.belrerio.set.clubreport;

public interface ResultListener {
	public void onStatus (String status);
	public void setProgress (int value);
	public void clearRows();
	public void addRow (String [] row);
	public void addObjectRow (Object[] row);
	public void refreshTable();
	public void startProgress();
	public void stopProgress();
	public void showFoundCount (int count);
	public void onLoadStart();
	public void onLoadComplete();
	public void onLoadError();
	public void resetSort();
	public void notifyDataChanged();
}
