/*
 * Contract shared by BarChart and PieChart: fill the dataset, size it, call updateChart, then
 * display.
 */
package org.belrerio.set.chart;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public interface Chart
{
  void updateChart();
  DefaultCategoryDataset getCategoryDataset();
  DefaultPieDataset getPieDataset();
  void display();
  void setWidth(int width);
  void setHeight(int height);
  void addMarker(int position);
}
