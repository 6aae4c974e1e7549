package org.belrerio.set.chart;

import java.awt.Color;
import java.awt.Paint;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

/**
 * Same min/max coloring as LabeledBarRenderer, without item labels.
 */
public class MinMaxBarRenderer extends BarRenderer
{
	private static final long serialVersionUID = -8999692622710675809L;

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
    	
        // The tooltip shows series, category and value; it is set once, when none is present.
        if (getBaseToolTipGenerator() == null)
            setBaseToolTipGenerator(new StandardCategoryToolTipGenerator("{0}, {1}, {2}", NumberFormat.getInstance()));

        CategoryDataset dataset = getPlot().getDataset(); // get the dataset from the plot
     	if(dataset != null)
     	{
 	      Number maximum = DatasetUtilities.findMaximumRangeValue(dataset); // get the maximum
  	      Number minimum = DatasetUtilities.findMinimumRangeValue(dataset); // get the minimum
  	      double l_value = dataset.getValue(row,column).doubleValue();
  	       
  	      // Exact equality with the dataset minimum. It is tested before the maximum, so equal
  	      // values make every bar red.
  	      if(l_value == minimum.doubleValue())
	    	return Color.red;
	    	
     	  if(l_value == maximum.doubleValue())
	    	return Color.green;
  	    }
        return Color.darkGray;
      }
}
