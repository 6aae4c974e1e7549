/*
 * Shows a progress dialog that steps through pageTitles one page per second and fills the bar a
 * fixed baseValue per page. The last page also gets the remainder of 100 divided by pageCount. The
 * public fields must be set before start, and pageTitles needs at least pageCount entries.
 */
package org.belrerio.set.utils.dialog2;

import org.belrerio.set.i18n2.Translator;

public class PrintProgressThread extends Thread {
	
	public String[] pageTitles;
	
	public int pageCount;
	
	public String jobName;
	
	public int baseValue;
	
	@Override
	public void run() {
		
		int rest = 0;
		// For example, 3 pages give a rest of 1, so the last step adds baseValue + 1. A pageCount
		// of zero throws ArithmeticException here.
		rest = 100 % pageCount;

		ProgressBarDialog prog = new ProgressBarDialog(Translator.translate("main.menu.print.all.2"));
		for (int i = 0; i < pageCount; i++) {
			prog.setCurrent(i + 1);
			prog.setTotal(pageCount);
			prog.setCategory(pageTitles[i]);
			if ((i + 1) == pageCount) {
				prog.addPercent(baseValue + rest);
				prog.advanceBar(baseValue + rest);
			} else {
				prog.addPercent(baseValue);
				prog.advanceBar(baseValue);
			}

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			prog.refresh();

		}
		prog.close();

	}
	

}
