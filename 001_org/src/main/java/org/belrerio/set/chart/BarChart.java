/*
 * Shows a JFreeChart bar chart built from a category dataset in a window, with the event's
 * designation prefixed to its title. Callers fill getCategoryDataset() or swap in another with
 * setCategoryDataset, may set the chart size, call updateChart to build the chart into a scroll
 * pane, and then call display to show it. addMarker draws on the chart that updateChart last
 * built, so it must come after updateChart.
 */
package org.belrerio.set.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.ScreenUtils;

public class BarChart extends JFrame implements Chart
{
  private static final long serialVersionUID = 1L;
  private String title = "";
  private String xAxisLabel = "";
  private String yAxisLabel = "";
  private DefaultCategoryDataset dataset = new DefaultCategoryDataset();
  private PlotOrientation orientation;
  private boolean hideLegend = false;
  /**
   * Preferred size of the chart panel, not of the frame; values larger than the frame make the
   * scroll pane scroll.
   */
  private int width = 1000;
  private int height = 700;
  private JFreeChart chart;
  private boolean printLabels = false;

  public BarChart(String title, String xAxisLabel, String yAxisLabel,  PlotOrientation orientation, boolean hideLegend, boolean printLabels)
  {
    super(title);
    this.title = title;
    this.xAxisLabel = xAxisLabel;
    this.yAxisLabel = yAxisLabel;
    this.orientation = orientation;
    this.hideLegend = hideLegend;
    this.printLabels = printLabels;
    Dimension screenSize = ScreenUtils.getScreenSize2();
    // The frame itself is fixed at 1000x700 and centered, e.g. at (460, 190) on a 1920x1080
    // screen.
    setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);
    // Blocks until the icon has loaded before setting it; an interrupt is ignored.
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
    // Each call builds a new chart from the current dataset and replaces the whole content pane,
    // so a dataset set later needs another call.
    chart = createChart();
    ChartPanel chartPanel = new ChartPanel(chart);
    chartPanel.setPreferredSize(new Dimension(width, height));
	JScrollPane sp = new JScrollPane(chartPanel);
	this.setContentPane(sp);
  }

  private JFreeChart createChart() {
	    JFreeChart chart = ChartFactory.createBarChart(
	        EventData.getInstance().getDesignation() + " - " + title,  // Title
	        xAxisLabel,           // x-axis Label
	        yAxisLabel,           // y-axis Label
	        dataset,              // Dataset
	        orientation,          // Plot Orientation
	        hideLegend,           // Show Legend
	        true,                 // Use tooltips
	        false                 // Configure chart to generate URLs?
	        );
	    
	    CategoryPlot plot = chart.getCategoryPlot(); // Plot	 
	    CategoryAxis domainAxis = plot.getDomainAxis();
	    // Tick labels on both axes use 9-point fonts derived from the axes' default fonts.
	    domainAxis.setTickLabelFont(domainAxis.getTickLabelFont().deriveFont(9.0f));
	    domainAxis.setLowerMargin(0.01); // percentage of space before first bar
	    domainAxis.setUpperMargin(0.01); // percentage of space after last bar
	    domainAxis.setCategoryMargin(0.10); // percentage of space between categories
	    
	    NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	    rangeAxis.setTickLabelFont(rangeAxis.getTickLabelFont().deriveFont(9.0f));
	    
	    // With labels, LabeledBarRenderer also prints each value of series 0. Either renderer
	    // paints the bars holding the dataset's minimum red, its maximum green and the rest dark
	    // gray.
	    if(printLabels)
	    {
		    LabeledBarRenderer renderer = new LabeledBarRenderer();
		    plot.setRenderer(renderer);
	    }
	    else
	    {
	        MinMaxBarRenderer renderer = new MinMaxBarRenderer();
	        plot.setRenderer(renderer);	    	
	    }
	    return chart;
  }

  @Override
  public DefaultCategoryDataset getCategoryDataset()
  {
    return dataset;
  }
  
  public void setCategoryDataset(DefaultCategoryDataset dataset)
  {
    this.dataset = dataset;
  }

  @Override
  public DefaultPieDataset getPieDataset()
  {
    return null;
  }

  @Override
  public void display()
  {
    this.setVisible(true);
  }
  
  /**
   * Overrides Component.getWidth to return the chart panel width set here, not the frame's width;
   * getHeight does the same for height.
   */
  @Override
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
    // Draws a 3-pixel black line across the value axis at the given value; chart stays null until
    // updateChart has run.
    ValueMarker marker = new ValueMarker(position);
    marker.setPaint(Color.black);
    marker.setStroke(new BasicStroke(3.0f));
    chart.getCategoryPlot().addRangeMarker(marker);
  }
}
