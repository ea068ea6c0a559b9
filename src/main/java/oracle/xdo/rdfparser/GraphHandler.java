/*
 * Turns a report graph object into a Chart layout component. handle first passes the graph's
 * definition string to parseGraphDef, which parses it as XML twice. The first pass reads the outer
 * root's src, groups and dataValues attributes. The second pass reads the XML held in its embedded
 * comment, which gives seriesEffect and graphType. These values are stored in the graphDetails
 * field, so handle reads them only after that call. handle then applies a fixed set of chart
 * defaults, picks the chart type through getChartType, sizes the chart from the graph's geometry,
 * and binds one dimension to the groups element and one summed measure to the dataValues element.
 */
package oracle.xdo.rdfparser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.rdfparser.io.Graph;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.util.Length;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GraphHandler implements GenericHandler {
	/**
	 * Filled by parseGraphDef on every handle call. Each successful parse overwrites all five
	 * stored values, so values from an earlier graph are replaced before they are read.
	 */
	GraphDetails graphDetails = new GraphDetails();
	
	@Override
	public Component handle(Object obj,Object parent) throws Exception {
		Chart chart  = null;
		Chart.Dimension dimension  = null;
		Chart.MeasureItem  measure1 = null;
		Graph graph = (Graph) obj;
		String graphDef= ((Graph) obj).getGraphDefinition();
		// Must run before any graphDetails getter below, because the chart type, the dimension key
		// and the measure key all come from what it stores.
		parseGraphDef(graphDef);
		chart = new Chart();
		chart.setProperty("border-top",  Component.Border.NONE );
		chart.setProperty("border-right", Component.Border.NONE );
		chart.setProperty("border-bottom",Component.Border.NONE );
		chart.setProperty("border-left", Component.Border.NONE );
		chart.setProperty("margin", Component.Margin.valueOf("0px 0px 12px 0px"));
		chart.setProperty("padding", Component.Padding.NONE);
		chart.setProperty(Chart.PROP_CHART_ANIMATION_ON_DISPLAY,Chart.AnimationOnDisplay.AUTO);
		chart.setProperty(Chart.PROP_CHART_BACKGROUND_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_G_STYLE,Chart.Style.DEFAULT);
		// If the inner root had no graphType attribute, the parser returned an empty string, and
		// getChartType maps an empty name to its default BAR_VERT_CLUST.
		chart.setProperty(Chart.PROP_CHART_G_TYPE,getChartType(graphDetails.getGraphType()));
		// The geometry number is joined with "in" before Length parses it, so height and width are
		// always read as inches.
		chart.setProperty(Chart.PROP_CHART_HEIGHT,Length.valueOf( graph.getGeometryInfo().getHeight()+"in"));
		chart.setProperty(Chart.PROP_CHART_WIDTH,Length.valueOf(graph.getGeometryInfo().getWidth()+"in"));
		chart.setProperty(Chart.PROP_CHART_G_ANTIALIASING,true);
		chart.setProperty(Chart.PROP_CHART_G_DEPTH_ANGLE,50);
		chart.setProperty(Chart.PROP_CHART_G_DEPTH_RADIUS,8);
		chart.setProperty(Chart.PROP_CHART_G_EFFECT, true);
		chart.setProperty(Chart.PROP_CHART_G_PIE_DEPTH,30 );
		chart.setProperty(Chart.PROP_CHART_G_PIE_TILT, 20);
		chart.setProperty(Chart.PROP_CHART_G_TEXT_ANTIALIASING, true);
		chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_BORDER_COLOR, null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_LEGEND_HORIZONTAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL1,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL2,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL3,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL4,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL5,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LABEL_SEPARATOR,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_LOCATION,null);
		chart.setProperty(Chart.PROP_CHART_LEGEND_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BACKGROUND_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BORDER_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_BOLD,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_ITALIC,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_FONT_UNDERLINE,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_POSITION,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_VISIBLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_ASSIGNED_AXIS,Chart.Axis.Y1);
		chart.setProperty(Chart.PROP_CHART_SERIES1_COMBINATION_CHART_TYPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_LINE_STYLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_MARKER_SHAPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES1_PIE_SLICE_EXPLODE,null);
		// Of the five series, only series 2 is put on the Y2 axis; series 1, 3, 4 and 5 stay on
		// Y1.
		chart.setProperty(Chart.PROP_CHART_SERIES2_ASSIGNED_AXIS,Chart.Axis.Y2);
		chart.setProperty(Chart.PROP_CHART_SERIES2_COMBINATION_CHART_TYPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES2_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_SERIES2_LINE_STYLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES2_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_SERIES2_MARKER_SHAPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES2_PIE_SLICE_EXPLODE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_ASSIGNED_AXIS,Chart.Axis.Y1);
		chart.setProperty(Chart.PROP_CHART_SERIES3_COMBINATION_CHART_TYPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_LINE_STYLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_MARKER_SHAPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES3_PIE_SLICE_EXPLODE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_ASSIGNED_AXIS,Chart.Axis.Y1);
		chart.setProperty(Chart.PROP_CHART_SERIES4_COMBINATION_CHART_TYPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_LINE_STYLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_MARKER_SHAPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES4_PIE_SLICE_EXPLODE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_ASSIGNED_AXIS,Chart.Axis.Y1);
		chart.setProperty(Chart.PROP_CHART_SERIES5_COMBINATION_CHART_TYPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_LINE_STYLE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_MARKER_SHAPE,null);
		chart.setProperty(Chart.PROP_CHART_SERIES5_PIE_SLICE_EXPLODE,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y1_GRID_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y1_GRID_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y1_GRID_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y2_GRID_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y2_GRID_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_Y2_GRID_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_X1_GRID_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_X1_GRID_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_PLOT_AREA_X1_GRID_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_TITLE_HORIZONTAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_TEXT,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_VERTICAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_X1_FONT,null);
		chart.setProperty(Chart.PROP_CHART_X1_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_X1_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_X1_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_X1_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_X1_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_X1_LINE_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_X1_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_PIE_LABEL_VISIBLE,null);
		chart.setProperty(Chart.PROP_CHART_X1_ROTATE_45DEGREE,false);
		chart.setProperty(Chart.PROP_CHART_X1_SEPARATOR,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_HORIZONTAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_TEXT,null);
		chart.setProperty(Chart.PROP_CHART_X1_TITLE_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_Y1_LINE_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y1_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT,null);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_Y1_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_Y1_MAX_VALUE,null);
		chart.setProperty(Chart.PROP_CHART_Y1_MIN_VALUE,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TICK_STEP,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_HORIZONTAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_ROTATION,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_TEXT,null);
		chart.setProperty(Chart.PROP_CHART_Y1_TITLE_VISIBLE,true);
		chart.setProperty(Chart.PROP_CHART_Y2_LINE_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y2_LINE_WIDTH,null);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT,null);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_Y2_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_Y2_MAX_VALUE,null);
		chart.setProperty(Chart.PROP_CHART_Y2_MIN_VALUE,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TICK_STEP,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT_BOLD,false);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT_COLOR,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT_ITALIC,false);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT_SIZE,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_FONT_UNDERLINE,false);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_HORIZONTAL_ALIGNMENT,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_ROTATION,null);
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_TEXT,null);
		// The Y2 title is the only axis title set hidden; the X1 and Y1 titles are set visible
		// above.
		chart.setProperty(Chart.PROP_CHART_Y2_TITLE_VISIBLE,false);
		chart.setProperty("alt",null);
		chart.setProperty("name",null);
		 // Looks up the data element whose key is the groups attribute, through the business view
		 // held by LayoutGenerator, and makes it the chart's single dimension.
		 dimension = new Chart.Dimension(new DataElementRef(LayoutGenerator.getBusinessView().getDataElementFromKey(graphDetails.getGroups())));
		 chart.addDimension(dimension);
		 // The measure sums the dataValues element. SUMMATION takes that element as parameter 0
		 // and is wrapped as the chart's only measure item.
		 FunctionCall aggregationFuncCall = new FunctionCall(Function.SUMMATION);
		 aggregationFuncCall.setParameter(0, new DataElementRef(LayoutGenerator.getBusinessView().getDataElementFromKey(graphDetails.getDataValues())));
		 measure1 = new Chart.MeasureItem(aggregationFuncCall);
		 
		 chart.addMeasureItem(measure1);
		 
		return chart;
	}
	
	/**
	 * Maps a graph type name to a Chart.Type by substring tests on its upper-cased form, so case
	 * does not matter. The families are tested in a fixed order, and the first one found wins:
	 * LINE with BAR, then BAR, LINE, AREA, PIE, PARETO, SCATTER, BUBBLE, RADAR. For example,
	 * "Pareto Bar" contains BAR and becomes a bar type, never PARETO. A null name throws
	 * NullPointerException at the first toUpperCase.
	 */
	private Chart.Type getChartType(String graphType){
		// Kept for names that match no family keyword, including an empty string.
		Chart.Type chartType = Chart.Type.BAR_VERT_CLUST;
    	 // When both LINE and BAR appear, every sub-case (BASIC, STACK or neither) gives
    	 // COMBINATION_VERT_ABS_2Y.
    	 if(graphType.toUpperCase().indexOf("LINE")>-1 && graphType.toUpperCase().indexOf("BAR")>-1){
    	 if(graphType.toUpperCase().indexOf("BASIC")>-1 ){
    		 chartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
    	 }else if(graphType.toUpperCase().indexOf("STACK")>-1 )
    			 chartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
    	 else
    		 chartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
    		 
    	 }else  if(graphType.toUpperCase().indexOf("BAR")>-1){
    		 // Inside the BAR branch, BASIC is tested first, then the combined STACKED tests, then
    		 // HORIZ, then STACKED. A bar name with none of these ends as BAR_VERT_STACK.
    		 if(graphType.toUpperCase().indexOf("BASIC")>-1 ){
    			 // BASIC beats every other word, so "Basic Stacked Bar" stays clustered. The
    			 // percent test needs the full word HORIZONTAL, while the stacked test needs only
    			 // HORIZ. So "STACKED_PCT_HORIZ_BAR" fails the first test, passes STACKED with
    			 // HORIZ, and becomes BAR_HORIZ_STACK.
    			 chartType = Chart.Type.BAR_VERT_CLUST;
    		 }else if(graphType.toUpperCase().indexOf("STACKED")>-1 && graphType.toUpperCase().indexOf("PCT")>-1 && graphType.toUpperCase().indexOf("HORIZONTAL")>-1 )
    			 chartType = Chart.Type.BAR_HORIZ_PERCENT;
    		 else if(graphType.toUpperCase().indexOf("STACKED")>-1 && graphType.toUpperCase().indexOf("HORIZ")>-1 )
    			 chartType = Chart.Type.BAR_HORIZ_STACK;
    		 else if(graphType.toUpperCase().indexOf("STACKED")>-1 && graphType.toUpperCase().indexOf("PCT")>-1 )
    			 chartType = Chart.Type.BAR_VERT_PERCENT;
    		 else if(graphType.toUpperCase().indexOf("HORIZ")>-1 )
    			 chartType = Chart.Type.BAR_HORIZ_CLUST;
    		 else if(graphType.toUpperCase().indexOf("STACKED")>-1 )
    			 chartType = Chart.Type.BAR_VERT_STACK;
    		 else
    			 chartType = Chart.Type.BAR_VERT_STACK;
    	 }else if(graphType.toUpperCase().indexOf("LINE")>-1){
    		 // Reached only when BAR is absent, since names with both words took the combination
    		 // branch. Every line variant maps to LINE_VERT_ABS.
    		 chartType = Chart.Type.LINE_VERT_ABS;  
    	 }else if(graphType.toUpperCase().indexOf("AREA")>-1){
    		 // STACKED with PCT gives the percent type. STACK alone also matches STACKED, so
    		 // "Stacked Area" gives AREA_VERT_STACK, and any other area name is absolute.
    		 if(graphType.toUpperCase().indexOf("STACKED")>-1 && graphType.toUpperCase().indexOf("PCT")>-1 )
    			 chartType = Chart.Type.AREA_VERT_PERCENT;
    		 else if(graphType.toUpperCase().indexOf("STACK")>-1)
    		 chartType = Chart.Type.AREA_VERT_STACK;
    		 else
    		 chartType = Chart.Type.AREA_VERT_ABS;  	 
    	 }else if(graphType.toUpperCase().indexOf("PIE")>-1){
    		 chartType = Chart.Type.PIE;  
    	 }else if(graphType.toUpperCase().indexOf("PARETO")>-1){
    		 chartType = Chart.Type.PARETO;
    	 }else if(graphType.toUpperCase().indexOf("SCATTER")>-1){
    		 chartType = Chart.Type.SCATTER;  
    	 }else if(graphType.toUpperCase().indexOf("BUBBLE")>-1){
    		 chartType = Chart.Type.BUBBLE;  
    	 }else if(graphType.toUpperCase().indexOf("RADAR")>-1){
    		 // Last test in the chain; a name reaching past it with no keyword returns the
    		 // default.
    		 chartType = Chart.Type.RADAR_LINE;
    	 }
    	 
		return chartType;
	}

	/**
	 * Reads the graph settings in two passes: the outer element's attributes first, then a second
	 * document parsed from the text of its comment. Throws if either parse fails. If the second
	 * pass fails, the three outer values are already stored, but seriesEffect and graphType keep
	 * their earlier values.
	 */
	private void parseGraphDef(String graphDef) throws Exception {
		// Strips every "rw:" occurrence, in names and values alike, so elements and attributes are
		// then read by their bare names.
		graphDef = graphDef.replace("rw:", "");
		// The graph settings are embedded as an XML comment; expose them as a CDATA section
		graphDef = graphDef.replace("<!--", "<![CDATA[");
		// Every comment in the string is converted, not only the settings one. Turning each close
		// marker into a CDATA end keeps begin and end paired.
		graphDef = graphDef.replace("-->", "]]>");
		// The string becomes bytes so the parser reads it like a file, including any XML
		// declaration it holds.
		InputStream is = new ByteArrayInputStream(graphDef.getBytes());
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		// Never resolve external entities or DTDs
		dBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document doc = dBuilder.parse(is);
		// normalize merges adjacent text nodes, so each run of text directly under the root
		// becomes one node.
		doc.getDocumentElement().normalize();
		// getAttribute returns an empty string, not null, for an absent attribute. A missing
		// groups or dataValues therefore still reaches handle, as an empty key.
		graphDetails.setSrc(doc.getDocumentElement().getAttribute("src"));
		graphDetails.setGroups(doc.getDocumentElement().getAttribute("groups"));
		graphDetails.setDataValues(doc.getDocumentElement().getAttribute("dataValues"));
				
		// Stays empty if the root has no CDATA child. An empty string is not a well-formed
		// document, so the second parse then throws.
		String strValue = "";
		NodeList nodelist = doc.getDocumentElement().getChildNodes();
		for(int i=0;i<nodelist.getLength();i++){
			// The DOM names CDATA nodes "#cdata-section", which contains "cdata". Only direct
			// children of the root are checked, and when there are several sections the last one
			// wins.
			if(nodelist.item(i).getNodeName().indexOf("cdata")>-1){	
				strValue = nodelist.item(i).getNodeValue();
			}
		}
		
		// The regex removes line feeds only; carriage returns and other spaces stay. A section
		// that starts with a line break before an XML declaration would not parse otherwise, since
		// the declaration must come first.
		strValue =strValue.replaceAll("\\n", "");
		
		
		// Parses the settings text as its own document, with the same empty-input entity resolver
		// as the outer pass.
		InputStream is2 = new ByteArrayInputStream(strValue.getBytes());
		DocumentBuilderFactory dbFactory2 = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder2 = dbFactory2.newDocumentBuilder();
		dBuilder2.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Document doc2 = dBuilder2.parse(is2);
		doc2.getDocumentElement().normalize();
		// Both values come from the root element of the settings document. graphType is what
		// handle later passes to getChartType.
		graphDetails.setSeriesEffect(doc2.getDocumentElement().getAttribute("seriesEffect"));
		graphDetails.setGraphType(doc2.getDocumentElement().getAttribute("graphType"));

	}

}
