package org.belrerio.set.chart;

import java.awt.Color;
import java.awt.Paint;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

/**
 * Colors the minimum red and the maximum green, and prints each value of the first series on its
 * bar.
 */
public class LabeledBarRenderer extends BarRenderer
{
	private static final long serialVersionUID = -8999692622710675809L;

	public LabeledBarRenderer()
	{
		// The generators are set once here. "{2}" prints only the value, and only
		// series 0 shows labels.
		setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0}, {1}, {2}", NumberFormat.getInstance()));

		setSeriesItemLabelGenerator(0,new StandardCategoryItemLabelGenerator("{2}", NumberFormat.getInstance()));
		this.setSeriesItemLabelsVisible(0, true);
	}

	/**
     * Returns the paint for an item drawn by the renderer.
     *
     * @param row  the row index.
     * @param column  the column index.
     *
     * @return The item paint.<br>
     * @highlighted maximum = a green color is used
     * @highlighted minimum = a red color is used
     */
    @Override
    public Paint getItemPaint(int row, int column) {
    	
        CategoryDataset dataset = getPlot().getDataset();
        if(dataset != null)
        {
    	    Number maximum = DatasetUtilities.findMaximumRangeValue(dataset);
     	    Number minimum = DatasetUtilities.findMinimumRangeValue(dataset);
	  	      
     	    double l_value = dataset.getValue(row,column).doubleValue();
     	       
     	    // Min and max span all series. Min is tested first, so if all values are equal every
     	    // bar is red.
     	    if(l_value == minimum.doubleValue())
     		    return Color.red;
  	    	
 	    	if(l_value == maximum.doubleValue())
     		    return Color.green;
        }
        return Color.darkGray;
      }
}
