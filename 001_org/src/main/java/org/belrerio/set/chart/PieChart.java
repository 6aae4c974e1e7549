/*
 * Shows a 3D JFreeChart pie chart of a pie dataset in a window, titled with the event's
 * designation, its start date and the given title. Callers fill getPieDataset() or replace it, may
 * set the chart size, call updateChart to build the chart into a scroll pane, and then call
 * display. The category dataset getter returns null and addMarker does nothing.
 */
package org.belrerio.set.chart;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;

public class PieChart extends JFrame implements Chart
{
  private static final long serialVersionUID = 1L;
  private String title = "";
  private DefaultPieDataset pieDataset = new DefaultPieDataset();
  private boolean hideLegend = false;
  /**
   * Preferred chart panel size; the frame stays 1000x700, centered on the screen.
   */
  private int width = 1000;
  private int height = 700;
  
  public PieChart(String title, boolean hideLegend)
  {
    super(title);
    this.title = title;
    this.hideLegend = hideLegend;
    Dimension screenSize = ScreenUtils.getScreenSize2();
    setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
    Image img = this.getToolkit().getImage(Translator.translate("window.logo.small")); 
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img,0);
    try
    {
      mt.waitForAll();
    }
    catch(InterruptedException ie) {}
   setIconImage(img);
  }

  @Override
  public void updateChart()
  {
    // A new chart is built on each call, so a dataset passed to setPieDataset afterwards shows
    // only after this is called again.
    JFreeChart chart = createChart();
    ChartPanel chartPanel = new ChartPanel(chart);
    chartPanel.setPreferredSize(new Dimension(width, height));
	JScrollPane sp = new JScrollPane(chartPanel);
	this.setContentPane(sp);
  }

  private JFreeChart createChart() {
	    JFreeChart chart = ChartFactory.createPieChart3D(
	    	EventData.getInstance().getDesignation() + " " + EventData.getInstance().getStartDate() + " - " + title,  // Title
	        pieDataset,           // Dataset
	        true,            	  // Show Legend
	        true,                 // Use tooltips
	        false                 // Configure chart to generate URLs?
	        );
		// createPieChart3D builds a PiePlot3D, so the cast holds; slice labels use a 9-point font.
		PiePlot3D plot = (PiePlot3D)chart.getPlot();
		plot.setLabelFont(plot.getLabelFont().deriveFont(9.0f));
	    
	    // The legend is always created, then removed when hideLegend is true.
	    if(hideLegend)
	    	chart.removeLegend();
	    
	    return chart;
  }

  @Override
  public DefaultPieDataset getPieDataset()
  {
    return pieDataset;
  }
  
  public void setPieDataset(DefaultPieDataset dataset)
  {
    this.pieDataset = dataset;
  }

  @Override
  public DefaultCategoryDataset getCategoryDataset()
  {
    return null;
  }

  @Override
  public void display()
  {
    this.setVisible(true);
  }
  
  /**
   * Returns the configured chart width, not the frame's, overriding Component.getWidth.
   */
  public int getWidth()
  {
    return width;
  }

  @Override
  public void setWidth(int width)
  {
    this.width = width;
  }

  @Override
  public int getHeight()
  {
    return height;
  }

  @Override
  public void setHeight(int height)
  {
    this.height = height;
  }

  @Override
  public void addMarker(int position)
  {
	// unsupported in pie charts	
  }

}
