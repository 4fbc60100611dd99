package edu.upc.gessi.hime.view;

import edu.upc.gessi.hime.gen.CtrlLanguage;
import edu.upc.gessi.hime.view.model.component.InfoStatisticElementTableViewer;

import java.awt.Color;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.experimental.chart.swt.ChartComposite;
import org.jfree.util.Rotation;

/**
 * Statistics view of the model
 */
public class ViewStatistics extends ViewPart {
	/**
	 * Id
	 */
	public static final String ID = "edu.upc.gessi.hime.view.ViewStatistics";
	
	/** Table component for all the elements */
	private InfoStatisticElementTableViewer tblStatistics;
	
	/** Chart composite pie chart */
	private ChartComposite comPieChart;
	
	/** Pie chart */
	private JFreeChart pieChart;
	
	/** Default pie chart dataset */
	private DefaultPieDataset pieDataset;
	
	/** Chart composite bar chart */
	private ChartComposite comBarChart;
	
	/** Bar chart */
	private JFreeChart barChart;
	
	/** Default category bar chart dataset */
	private DefaultCategoryDataset barDataset;
	
	/**
	 * Key of the view name (tab title)
	 */
	public static final String KEY_TITLE = "ViewStatistics.title";
	public static final String KEY_BAR_TITLE = "ViewStatistics.barTitle";
	public static final String KEY_PIE_TITLE = "ViewStatistics.pieTitle";
	
	/** Key name column */
	public static final String KEY_COLUMN_NAME = "ViewStatistics.columnName";
	
	/** Key of the outdependencies column */
	public static final String KEY_COLUMN_OUT_DEPENDENCIES = "ViewStatistics.columnOutDependencies";
	
	/** Key of the indepedencies column */
	public static final String KEY_COLUMN_IN_DEPENDENCIES = "ViewStatistics.columnInDependencies";
	
	/** Key of the iElement column */
	public static final String KEY_COLUMN_IELEMENTS = "ViewStatistics.columnIElements";
	
	/** Key of the iElement links column */
	public static final String KEY_COLUMN_IELEMENT_LINKS = "ViewStatistics.columnIElementsLinks";
	
	/** Key of rootName */
	public static final String KEY_COLUMN_ROOT_IELEMENTS = "ViewStatistics.columnNameRootIElements";
	
	/** Key of column Shared IElements */
	public static final String KEY_COLUMN_SHARED_IELEMENTS = "ViewStatistics.columnSharedIElements";
	
	/** Key of column NonContributedElements */
	public static final String KEY_COLUMN_NON_CONTRIBUTED_IELEMENTS = "ViewStatistics.columnNonContributedIElements";
	
	/** Message statistics plots when don't have enough data to display it properly */
	public static final String MSG_NO_DATA = "ViewStatistics.msgNoData";
	
	/**
	 * Reference to the language controller
	 */	
	protected CtrlLanguage lang;
	
	public ViewStatistics() {
		super();
		lang = CtrlLanguage.getInstance();
	}
	
	@Override
	public void createPartControl(Composite parent) {
		
		//Title view
		setPartName(lang.getLabel(KEY_TITLE));
		
		// General composite
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		composite.setLayout(new GridLayout());
		
		//  Table
		Composite compositeTable = new Composite(composite, SWT.NONE);
		GridData gridDataChart = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		compositeTable.setLayoutData(gridDataChart);
		compositeTable.setLayout(new GridLayout( ));
		
		String[] columns = new String[] {
				lang.getLabel(KEY_COLUMN_NAME),
				lang.getLabel(KEY_COLUMN_OUT_DEPENDENCIES),
				lang.getLabel(KEY_COLUMN_IN_DEPENDENCIES),
				lang.getLabel(KEY_COLUMN_IELEMENTS),
				lang.getLabel(KEY_COLUMN_IELEMENT_LINKS),
				lang.getLabel(KEY_COLUMN_ROOT_IELEMENTS),
				lang.getLabel(KEY_COLUMN_SHARED_IELEMENTS)
		};
		
	    int[] columnWidths = new int[] { 200, 150, 150 , 100, 100, 100, 100};
	    
	    tblStatistics = new InfoStatisticElementTableViewer(compositeTable, SWT.SINGLE | SWT.H_SCROLL
	            | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION, columns, columnWidths);
	    
	    GridData gd_tblFragments = new GridData();
	    gd_tblFragments.horizontalAlignment = SWT.FILL;
	    gd_tblFragments.grabExcessHorizontalSpace = true;
	    gd_tblFragments.verticalAlignment = SWT.FILL;
	    gd_tblFragments.grabExcessVerticalSpace = true;
	    tblStatistics.getTable().setLayoutData(gd_tblFragments);
		
		//Composite Charts
	    Composite compositeCharts = new Composite(composite, SWT.NONE);
		GridData gridDataCOmpositeCharts = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		compositeCharts.setLayoutData(gridDataCOmpositeCharts);
		compositeCharts.setLayout(new GridLayout(2,true));
		
		//  Bar Chart 
		barChart = createBarChart(createBarDataset());
		comBarChart = new ChartComposite(compositeCharts, SWT.BORDER, barChart, true);
		comBarChart.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
		
		//  Pie Chart  
		pieChart = createPieChart(createPieDataset());
		comPieChart = new ChartComposite(compositeCharts, SWT.BORDER, pieChart, true);
		comPieChart.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
		
		compositeCharts.update();
	}

	@Override
	public void setFocus() {

	}
	
	 /**
     * Creates an empty bar dataset.
     * 
     * @return The dataset.
     */
    private CategoryDataset createBarDataset() {

    	barDataset = new DefaultCategoryDataset();
    	
        return barDataset;
    }
    
    /**
     * Creates an empty pie dataset.
     * 
     * @return The dataset.
     */
    private PieDataset createPieDataset() {
       
        pieDataset = new DefaultPieDataset();
        
        return pieDataset;
    }

    /**
     * Creates the bar chart.
     * 
     * @param dataset  the dataset.
     * 
     * @return The chart.
     */
    private JFreeChart createBarChart(CategoryDataset dataset) {
    	
    	JFreeChart chart = ChartFactory.createBarChart3D(
    			lang.getLabel(KEY_BAR_TITLE),
    			null, null,
    			dataset, 
    	        PlotOrientation.VERTICAL, 
    	        true, true, false
    	   );
    	
    	chart.getTitle().setMargin(5.0f, 10.0f, 10.0f, 10.0f);
    	chart.getLegend().setMargin(5.0f, 10.0f, 10.0f, 10.0f);
    	final CategoryPlot plot = (CategoryPlot) chart.getPlot();
    	
    	plot.setBackgroundPaint(Color.lightGray);
    	plot.setDomainGridlinePaint(Color.white);
    	plot.setDomainGridlinesVisible(true);
    	plot.setRangeGridlinePaint(Color.white);
    	
    	plot.setNoDataMessage(lang.getLabel(MSG_NO_DATA));
    	
    	final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setAutoRangeIncludesZero(true);
        rangeAxis.setAutoRangeStickyZero(true);
        rangeAxis.setNegativeArrowVisible(false);
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        plot.setRangeAxis(rangeAxis);

        return chart;
        
    }
    
    /**
     * Creates the pie chart.
     * 
     * @param dataset  the dataset.
     * 
     * @return The chart.
     */
    private JFreeChart createPieChart(PieDataset dataset) {
    	
    	JFreeChart chart = ChartFactory.createPieChart3D(
    			lang.getLabel(KEY_PIE_TITLE),
    			dataset, true, true, false);    	
    	
    	 chart.getTitle().setMargin(5.0f, 10.0f, 10.0f, 10.0f);
    	 chart.getLegend().setMargin(5.0f, 10.0f, 10.0f, 10.0f);
	 
    	PiePlot3D plot = (PiePlot3D) chart.getPlot();
    	
    	plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage(lang.getLabel(MSG_NO_DATA));
        
        plot.setCircular(true);
        plot.setBackgroundPaint(Color.WHITE);
        plot.clearSectionPaints(true);
        plot.setNoDataMessage(lang.getLabel(MSG_NO_DATA));
        plot.setOutlineVisible(false);
        
        return chart;
    }
    
    /**
	 * @return the tblStatistics
	 */
	public InfoStatisticElementTableViewer getTblStatistics() {
		return tblStatistics;
	}
	
	/**
	 * @param tblStatistics the tblStatistics to set
	 */
	public void setTblStatistics(InfoStatisticElementTableViewer tblStatistics) {
		this.tblStatistics = tblStatistics;
	}
	
	/**
	 * @return the comPieChart
	 */
	public ChartComposite getComPieChart() {
		return comPieChart;
	}
	/**
	 * @param comPieChart the comPieChart to set
	 */
	public void setComPieChart(ChartComposite comPieChart) {
		this.comPieChart = comPieChart;
	}
	/**
	 * @return the pieChart
	 */
	public JFreeChart getPieChart() {
		return pieChart;
	}
	/**
	 * @param pieChart the pieChart to set
	 */
	public void setPieChart(JFreeChart pieChart) {
		this.pieChart = pieChart;
	}
	/**
	 * @return the pieDataset
	 */
	public DefaultPieDataset getPieDataset() {
		return pieDataset;
	}
	/**
	 * @param pieDataset the pieDataset to set
	 */
	public void setPieDataset(DefaultPieDataset pieDataset) {
		this.pieDataset = pieDataset;
	}
	
	/**
	 * @return the comBarChart
	 */
	public ChartComposite getComBarChart() {
		return comBarChart;
	}
	
	/**
	 * @param comBarChart the comBarChart to set
	 */
	public void setComBarChart(ChartComposite comBarChart) {
		this.comBarChart = comBarChart;
	}
	
	/**
	 * @return the barChart
	 */
	public JFreeChart getBarChart() {
		return barChart;
	}
	/**
	 * @param barChart the barChart to set
	 */
	public void setBarChart(JFreeChart barChart) {
		this.barChart = barChart;
	}
	/**
	 * @return the barDataset
	 */
	public DefaultCategoryDataset getBarDataset() {
		return barDataset;
	}
	/**
	 * @param barDataset the barDataset to set
	 */
	public void setBarDataset(DefaultCategoryDataset barDataset) {
		this.barDataset = barDataset;
	}
	
	/**
	 * @return the lang
	 */
	public CtrlLanguage getLang() {
		return lang;
	}
	
	/**
	 * @param lang the lang to set
	 */
	public void setLang(CtrlLanguage lang) {
		this.lang = lang;
	}
}
