package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.chart.ChartDisplay;
import oracle.bi.nanserver.svs.metadata.chart.ChartFormatSpec;
import oracle.bi.nanserver.svs.metadata.chart.ChartSelections;
import oracle.bi.nanserver.svs.metadata.chart.ChartStyle;
import oracle.bi.nanserver.svs.metadata.chart.ChartTitle;
import oracle.bi.nanserver.svs.metadata.chart.ChartView;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.CurrencyFormat;
import oracle.bi.nanserver.svs.metadata.format.DataFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.Font;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.metadata.format.NumberFormat;
import oracle.bi.nanserver.svs.metadata.format.PercentFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.expression.ColumnRefExpression;
import oracle.bi.nanserver.svs.model.expression.SQLExpression;
import oracle.bi.nanserver.svs.model.expression.VariableExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * Translates SAW metadata object definitions into saw2bip layout components.
 */
public class MetadataObjDefnTranslator
{

  /**
   * Only the size of this list is read here, to pick its last entry.
   */
  private List<String> foundReports = new ArrayList<String>();

  /**
   * Builds a Chart from a ChartView. Categories become dimensions, series generators become series
   * and measure columns become measure items. Then the chart type and titles are set and, when a
   * format is present, the formatting. Throws ConversionException when criteria or selections are
   * null. Throws ChartGroupByException for a category on bubble, scatter or pie charts. Throws
   * UnsupportedChartTypeException for waterfall and unlisted chart types.
   */
  private Chart translateChartViewDefn_Chart(ChartView chartView) throws ConversionException
  {
    Chart chart = new Chart();

    Criteria criteria = chartView.getReportCriteria();
    if (criteria == null)
    {
      throw new ConversionException("Report criteria was null");
    }

    ChartSelections chartSelections = chartView.getSelections();
    if (chartSelections == null)
    {
      throw new ConversionException("Chart selections was null");
    }

    // Dimensions based from group by selections

    List<ChartSelections.Category> categories = chartSelections.getCategories();

    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        // The data element is looked up in the last entry of foundReports. With an empty list the
        // index passed is -1.
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Dimension dimension = new Chart.Dimension(new DataElementRef(dataElement));
        chart.addDimension(dimension);
        // Sorting is taken from the report criteria for the same column id.
        applySorting(dimension, criteria, columnId);

        // This check runs inside the loop, so it fires only when at least one category exists. By
        // then the first dimension has already been added, and the throw aborts the whole
        // translation.
        switch (chartView.getChartType())
        {
          case BUBBLE:
          case SCATTER:
          case PIE:
            throw new ChartGroupByException("BI Publisher does not support 'Group By' for this chart type.");
        }

      }
    }

    // Series based from series generators

    List<ChartSelections.SeriesGenerator> seriesGenerators = chartSelections.getSeriesGenerators();
    if (seriesGenerators != null)
    {
      for (ChartSelections.SeriesGenerator seriesGenerator : seriesGenerators)
      {
        String columnId = seriesGenerator.getColumnId();
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Series series = new Chart.Series(new DataElementRef(dataElement));
        chart.addSeries(series);
        // Series sorting also comes from the criteria entry for the same column id.
        applySorting(series, criteria, columnId);
      }
    }

    List<ChartSelections.MeasureColumn> measureColumns = chartSelections.getMeasureColumns();
    // This stays null when there are no measures. That skips the per-series axis and riser
    // settings and the LINE_BAR position remapping.
    List<ChartSelections.MeasureColumn> sortedMeasureColumns = null;

    // Measure Items based from measures

    if (measureColumns != null)
    {
      // Sort the measure columns by measure type
      sortedMeasureColumns = new ArrayList<ChartSelections.MeasureColumn>(measureColumns);
      // Sorting by measureType ordinal groups the measures by axis type. Collections.sort is
      // stable, so measures of one type keep their selection order. This sorted order fixes the
      // series index used below for the per-series axis, riser and format properties, so all of
      // them must come from this same list. Ordinals are small, so the subtraction cannot
      // overflow.
      Collections.sort(sortedMeasureColumns, new Comparator<ChartSelections.MeasureColumn>()
      {
        public int compare(ChartSelections.MeasureColumn mc1, ChartSelections.MeasureColumn mc2){return mc1.measureType.ordinal() - mc2.measureType.ordinal();}
      });

      for (ChartSelections.MeasureColumn measureColumn : sortedMeasureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        // SUMMATION applies when the column has no aggregation rule.
        Function func = Function.SUMMATION;

        // criteria.getColumn must return a column for every measure id, because the result is used
        // without a check.
        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null)
        {
          func = saw2bipFunction(aggRule);
        }

        FunctionCall funcCall = new FunctionCall(func);
        // Only one-parameter functions get the data element bound. Other functions are added with
        // no parameter set.
        if (funcCall.getParameterCount() == 1)
        {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Chart.MeasureItem measureItem = new Chart.MeasureItem(funcCall);
        chart.addMeasureItem(measureItem);
      }
    }

    // Chart type

    Chart.Type bipChartType = Chart.Type.BAR_VERT_CLUST;

    ChartDisplay.ChartType chartType = chartView.getChartType();
    if (chartType != null)
    {
      switch (chartType)
      {
        case BUBBLE:
        {
          bipChartType = Chart.Type.BUBBLE;
          break;
        }
        case SCATTER:
        {
          bipChartType = Chart.Type.SCATTER;
          break;
        }
        case PIE:
        {
          bipChartType = Chart.Type.PIE;
          break;
        }
        case BAR:
        {
          ChartDisplay.ChartSubType barChartSubType = chartView.getChartSubtype();
          if (barChartSubType != null)
          {
            switch (barChartSubType)
            {
              case DEFAULT:
              case BASIC:
              {
                bipChartType = Chart.Type.BAR_VERT_CLUST;
                break;
              }
              case HORIZONTAL:
              {
                bipChartType = Chart.Type.BAR_HORIZ_CLUST;
                break;
              }
              case STACKED:
              {
                bipChartType = Chart.Type.BAR_VERT_STACK;
                break;
              }
              case HORIZONTAL_STACKED:
              {
                bipChartType = Chart.Type.BAR_HORIZ_STACK;
                break;
              }
              case HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.BAR_VERT_PERCENT;
                break;
              }
              case HORIZONTAL_HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.BAR_HORIZ_PERCENT;
                break;
              }
            }
          }

          break;
        }
        case LINE:
        {
          // LINE and LINE_TIME_SERIES both map to LINE_VERT_ABS.
          bipChartType = Chart.Type.LINE_VERT_ABS;
          break;
        }
        case AREA:
        {
          ChartDisplay.ChartSubType areaChartSubType = chartView.getChartSubtype();
          if (areaChartSubType != null)
          {
            switch (areaChartSubType)
            {
              case DEFAULT:
              case STACKED:
              {
                bipChartType = Chart.Type.AREA_VERT_STACK;
                break;
              }
              case HUNDRED_PCT_STACKED:
              {
                bipChartType = Chart.Type.AREA_VERT_PERCENT;
                break;
              }
            }
          }

          break;
        }
        case LINE_BAR:
        {
          ChartDisplay.ChartSubType lineChartSubType = chartView.getChartSubtype();
          if (lineChartSubType != null)
          {
            switch (lineChartSubType)
            {
              case DEFAULT:
              case BASIC:
              {
                // DEFAULT, BASIC and STACKED all map to the same combination type.
                bipChartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
                break;
              }
              case STACKED:
              {
                bipChartType = Chart.Type.COMBINATION_VERT_ABS_2Y;
                break;
              }
            }
          }

          break;
        }
        case LINE_TIME_SERIES:
        {
          bipChartType = Chart.Type.LINE_VERT_ABS;
          break;
        }
        case PARETO:
        {
          bipChartType = Chart.Type.PARETO;
          break;
        }
        case RADAR:
        {
          bipChartType = Chart.Type.RADAR_LINE;
          break;
        }
        case WATERFALL:
        {
          throw new UnsupportedChartTypeException("Waterfall chart type is not supported.");
        }
        default:
        {
          throw new UnsupportedChartTypeException("Unknown chart type");
        }
      }
    }

    chart.setProperty(Chart.PROP_CHART_G_TYPE, bipChartType);

    // Maps each axis type to index 0, 1 or 2 of the X1/Y1/Y2 property arrays used below. For
    // horizontal bar types Y1 takes index 0 and X takes index 1. Formatting given for the Y1 axis
    // then goes to X1 properties, and formatting for the X axis goes to Y1 properties. Index 0 has
    // no min, max, log scaling or rotation property, so those settings are dropped for whichever
    // axis maps there.
    List<ChartFormatSpec.AxisFormat.AxisType> bipAxisOrder = new ArrayList<ChartFormatSpec.AxisFormat.AxisType>();

    // This is derived from the final mapped chart type, so it must stay after the type mapping
    // above.
    switch (bipChartType)
    {
      case BAR_HORIZ_CLUST:
      case BAR_HORIZ_STACK:
      case BAR_HORIZ_STACK_SPLIT2Y:
      case BAR_HORIZ_PERCENT:
      {
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y1);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.X);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y2);
        break;
      }
      default:
      {
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.X);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y1);
        bipAxisOrder.add(ChartFormatSpec.AxisFormat.AxisType.Y2);
        break;
      }
    }

    // Title
    StringBuffer bipChartTitle = new StringBuffer();

    // The default title joins measure display names in the original selection order, not the
    // sorted order, for example "Revenue, Units". Measures without a display name are skipped. A
    // CUSTOM or NONE title mode in the canvas format overrides this further down.
    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipChartTitle.length() > 0)
          {
            bipChartTitle.append(", ");
          }
          bipChartTitle.append(displayName);
        }
      }
    }

    // The title is centred and visible by default; the canvas title settings below can change the
    // text and visibility.
    chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, bipChartTitle.toString());
    chart.setProperty(Chart.PROP_CHART_TITLE_HORIZONTAL_ALIGNMENT, Chart.HorizontalAlignment.CENTER);
    chart.setProperty(Chart.PROP_CHART_TITLE_VERTICAL_ALIGNMENT, Chart.VerticalAlignment.CENTER);
    chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, Boolean.TRUE);

    // Axis Titles
    StringBuffer bipX1Title = new StringBuffer();
    StringBuffer bipY1Title = new StringBuffer();
    StringBuffer bipY2Title = new StringBuffer();

    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        Column column = criteria.getColumn(columnId);
        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipX1Title.length() > 0)
          {
            bipX1Title.append(", ");
          }
          bipX1Title.append(displayName);
        }
      }
    }

    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        // Measures default to the Y1 title. X measures and untyped measures also go there, and
        // only Y2 measures go to the Y2 title.
        StringBuffer bipTitle = bipY1Title;

        ChartSelections.MeasureType measureType = measureColumn.measureType;
        if (measureType != null)
        {
          switch (measureType)
          {
            case X:
            case Y:
            case Y1:
            {
              bipTitle = bipY1Title;
              break;
            }
            case Y2:
            {
              bipTitle = bipY2Title;
              break;
            }
          }
        }

        String displayName = column.getDisplayName();
        if (displayName != null)
        {
          if (bipTitle.length() > 0)
          {
            bipTitle.append(", ");
          }
          bipTitle.append(displayName);
        }
      }
    }

    chart.setProperty(Chart.PROP_CHART_X1_TITLE_TEXT, bipX1Title.toString());
    chart.setProperty(Chart.PROP_CHART_Y1_TITLE_TEXT, bipY1Title.toString());
    chart.setProperty(Chart.PROP_CHART_Y2_TITLE_TEXT, bipY2Title.toString());

    // Chart Format Spec

    ChartFormatSpec fmt = chartView.getFormat();

    if (fmt != null)
    {
      ChartStyle chartStyle = chartView.getChartStyle();
      ChartDisplay chartDisplay = chartView.getChartDisplay();

      ChartFormatSpec.AxesFormat axesFmt = fmt.getAxesFormat();
      ChartFormatSpec.CanvasFormat canvasFmt = fmt.getCanvasFormat();
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      ChartFormatSpec.PlotAreaFormat plotAreaFmt = fmt.getPlotAreaFormat();
      ChartFormatSpec.SeriesFormat seriesFmt = fmt.getSeriesFormat();

      if (canvasFmt != null)
      {
        // Canvas width and height are taken as pixels.
        chart.setProperty(Chart.PROP_CHART_WIDTH, new Length(canvasFmt.width, Length.Unit.PX));
      }
      if (canvasFmt != null)
      {
        chart.setProperty(Chart.PROP_CHART_HEIGHT, new Length(canvasFmt.height, Length.Unit.PX));
      }
      Chart.LegendLocation legendLocation = null;
      if (legendFmt != null && legendFmt.position != null)
      {
        switch (legendFmt.position)
        {
          case TOP:
          {
            legendLocation = Chart.LegendLocation.TOP;
            break;
          }
          case DEFAULT:
          case RIGHT:
          {
            legendLocation = Chart.LegendLocation.RIGHT;
            break;
          }
          case BOTTOM:
          {
            legendLocation = Chart.LegendLocation.BOTTOM;
            break;
          }
          case LEFT:
          {
            legendLocation = Chart.LegendLocation.LEFT;
            break;
          }
        }
      }

      // The location is null when there is no legend format, no position, or an unlisted position,
      // and the legend is then hidden. DEFAULT maps to RIGHT.
      chart.setProperty(Chart.PROP_CHART_LEGEND_LOCATION, legendLocation);
      chart.setProperty(Chart.PROP_CHART_LEGEND_VISIBLE, legendLocation != null);

      // Chart Display
      if (chartDisplay != null)
      {
        chartDisplay.isXAxisLiveScrollingEnabled();
        chartDisplay.isYAxisLiveScrollingEnabled();
        chartDisplay.getClientEventEnabled();
        chartDisplay.getClientEventChannels();
        chartDisplay.shouldAnimateOnDisplay();
      }

      // Chart Style
      if (chartStyle != null)
      {
        ChartStyle.BarStyle barStyle = chartStyle.barStyle;
        ChartStyle.LineStyle lineStyle = chartStyle.lineStyle;
        ChartStyle.FillStyle fillStyle = chartStyle.fillStyle;
        ChartStyle.ScatterStyle scatterStyle = chartStyle.scatterStyle;
      }

      if (sortedMeasureColumns != null)
      {
        // i is the position in the sorted list, which matches the order the measure items were
        // added. Each propNames array has five slots, so this relies on at most five measure
        // columns.
        for (int i = 0; i < sortedMeasureColumns.size(); ++i)
        {
          ChartSelections.MeasureColumn measureColumn = sortedMeasureColumns.get(i);

          if (measureColumn.measureType != null)
          {
            String[] propNames = { Chart.PROP_CHART_SERIES1_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES2_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES3_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES4_ASSIGNED_AXIS,
                                   Chart.PROP_CHART_SERIES5_ASSIGNED_AXIS };

            // X measures and any unlisted types stay on Y1.
            Chart.Axis assignedAxis = Chart.Axis.Y1;
            switch (measureColumn.measureType)
            {
              case Y:
              case Y1:
              {
                assignedAxis = Chart.Axis.Y1;
                break;
              }
              case Y2:
              {
                assignedAxis = Chart.Axis.Y2;
                break;
              }
            }

            chart.setProperty(propNames[i], assignedAxis);
          }

          if (measureColumn.riserType != null)
          {
            String[] propNames = { Chart.PROP_CHART_SERIES1_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES2_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES3_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES4_COMBINATION_CHART_TYPE,
                                   Chart.PROP_CHART_SERIES5_COMBINATION_CHART_TYPE };

            Chart.CombinationChartType combinationChartType = null;
            switch (measureColumn.riserType)
            {
              case BAR:
              {
                combinationChartType = Chart.CombinationChartType.BAR;
                break;
              }
              case LINE:
              {
                combinationChartType = Chart.CombinationChartType.MARKER;
                break;
              }
            }
            // Riser types other than BAR and LINE write null here. LINE is drawn as MARKER.
            chart.setProperty(propNames[i], combinationChartType);
          } 
        }
      }

      // Series
      if (seriesFmt != null)
      {
        List<ChartFormatSpec.SeriesFormat.SeriesFormatGroup> formatGroups = seriesFmt.getFormatGroups();

        if (formatGroups != null)
        {
          for (ChartFormatSpec.SeriesFormat.SeriesFormatGroup formatGroup : formatGroups)
          {
            List<ChartFormatSpec.SeriesFormat.SeriesFormatRule> formatRules = formatGroup.getFormatRules();
            if (formatRules != null)
            {
              for (ChartFormatSpec.SeriesFormat.SeriesFormatRule formatRule : formatRules)
              {
                ChartFormatSpec.SeriesFormat.SeriesCondition condition = formatRule.seriesCondition;

                // Only conditions without an operator are applied
                if (condition != null && condition.operator == null)
                {
                  String groupName = formatGroup.name;
                  // condition.position is 1-based, so position 1 becomes index 0.
                  int positionWithinGroup = condition.position - 1;;
                  int seriesIdx = positionWithinGroup;

                  // For this chart type the condition position counts within its named group, so
                  // it is remapped to an index in the sorted measure list. That list is the order
                  // in which the series slots were filled.
                  if (chartType != null && chartType.equals(ChartDisplay.ChartType.LINE_BAR))
                  {
                    int lineCnt = 0;
                    int barCnt = 0;

                    if (sortedMeasureColumns != null)
                    {
                      for (int j = 0; j < sortedMeasureColumns.size(); ++j)
                      {
                        ChartSelections.MeasureColumn measureColumn = sortedMeasureColumns.get(j);
                        switch (measureColumn.riserType)
                        {
                          case BAR:
                          {
                            ++barCnt;
                            break;
                          }
                          case LINE:
                          {
                            ++lineCnt;
                            break;
                          }
                        }

                        // The counters are bumped before this test, so the match lands on the
                        // column where the count for that riser type first equals
                        // positionWithinGroup. Example: group lineBarBar at position 2 gives
                        // positionWithinGroup 1; with sorted risers LINE, BAR, BAR the match is at
                        // j = 1, so seriesIdx becomes 1. With no match, seriesIdx keeps
                        // positionWithinGroup.
                        if ((groupName.equals("lineBarBar") && positionWithinGroup == barCnt) ||
                            (groupName.equals("lineBarLine") && positionWithinGroup == lineCnt))
                        {
                          seriesIdx = j;
                          break;
                        }
                      }
                    }
                  }

                  ChartFormatSpec.VisualFormat visualFormat = formatRule.visualFormat;

                  if (visualFormat != null)
                  {
                    if (visualFormat.color != null)
                    {
                      String[] propNames = { Chart.PROP_CHART_SERIES1_COLOR,
                                             Chart.PROP_CHART_SERIES2_COLOR,
                                             Chart.PROP_CHART_SERIES3_COLOR,
                                             Chart.PROP_CHART_SERIES4_COLOR,
                                             Chart.PROP_CHART_SERIES5_COLOR };

                      // seriesIdx selects one of five series slots, 0 through 4.
                      chart.setProperty(propNames[seriesIdx], saw2bipColor(visualFormat.color));
                    }

                    ChartFormatSpec.VisualFormat.LineVisual lineVisual = visualFormat.lineVisual;
                    if (lineVisual != null)
                    {
                      if (lineVisual.lineStyle != null)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES2_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES3_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES4_LINE_STYLE,
                                               Chart.PROP_CHART_SERIES5_LINE_STYLE };

                        Chart.LineStyle bipLineStyle = null;
                        switch (lineVisual.lineStyle)
                        {
                          case DASHDOT:
                          {
                            bipLineStyle = Chart.LineStyle.DASH_DOT;
                            break;
                          }
                          case DASHED:
                          {
                            bipLineStyle = Chart.LineStyle.DASH;
                            break;
                          }
                          case DEFAULT:
                          {
                            bipLineStyle = null;
                            break;
                          }
                          case DOTTED:
                          {
                            bipLineStyle = Chart.LineStyle.DOTTED;
                            break;
                          }
                          case PLAIN:
                          {
                            bipLineStyle = Chart.LineStyle.SOLID;
                            break;
                          }
                        }
                        chart.setProperty(propNames[seriesIdx], bipLineStyle);
                      }

                      // A width of -1 means none was given.
                      if (lineVisual.lineWidth != -1)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES2_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES3_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES4_LINE_WIDTH,
                                               Chart.PROP_CHART_SERIES5_LINE_WIDTH };

                        Integer bipLineWidth = lineVisual.lineWidth;
                        chart.setProperty(propNames[seriesIdx], bipLineWidth);
                      }
                    }
                    ChartFormatSpec.VisualFormat.SymbolVisual symbolVisual = visualFormat.symbolVisual;
                    if (symbolVisual != null)
                    {
                      oracle.bi.nanserver.svs.metadata.format.Color symbolColor = symbolVisual.symbolColor;
                      if (symbolVisual.symbol != null)
                      {
                        String[] propNames = { Chart.PROP_CHART_SERIES1_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES2_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES3_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES4_MARKER_SHAPE,
                                               Chart.PROP_CHART_SERIES5_MARKER_SHAPE };

                        Chart.MarkerShape bipMarkerShape = null;
                        switch (symbolVisual.symbol)
                        {
                          case DEFAULT:
                          {
                            bipMarkerShape = null;
                            break;
                          }
                          case DIAMOND:
                          {
                            bipMarkerShape = Chart.MarkerShape.DIAMOND;
                            break;
                          }
                          case OFF:
                          {
                            bipMarkerShape = Chart.MarkerShape.NONE;
                            break;
                          }
                          case PLUS:
                          {
                            bipMarkerShape = Chart.MarkerShape.PLUS;
                            break;
                          }
                          case ROUND:
                          {
                            bipMarkerShape = Chart.MarkerShape.CIRCLE;
                            break;
                          }
                          case SQUARE:
                          {
                            bipMarkerShape = Chart.MarkerShape.SQUARE;
                            break;
                          }
                          case TRIANGLE:
                          {
                            bipMarkerShape = Chart.MarkerShape.TRIANGLE_UP;
                            break;
                          }
                        }

                        chart.setProperty(propNames[seriesIdx], bipMarkerShape);
                      }
                    }

                    if (visualFormat.pieVisual != null)
                    {
                      String[] propNames = { Chart.PROP_CHART_SERIES1_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES2_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES3_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES4_PIE_SLICE_EXPLODE,
                                             Chart.PROP_CHART_SERIES5_PIE_SLICE_EXPLODE };

                      // An exploded wedge maps to 100, otherwise 0.
                      Integer bipExplodeWedge = visualFormat.pieVisual.explodeWedge ? 100 : 0;
                      chart.setProperty(propNames[seriesIdx], bipExplodeWedge);
                    }
                  }
                }
              }
            }
          }
        }
      }

      if (chartStyle != null)
      {
        ChartStyle.ChartEffect chartEffect = chartStyle.effect;

        if (chartEffect != null)
        {
          // Any effect other than 3D writes null to all four depth properties instead of leaving
          // them unset.
          chart.setProperty(Chart.PROP_CHART_G_DEPTH_ANGLE, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(50) : null);
          chart.setProperty(Chart.PROP_CHART_G_DEPTH_RADIUS, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(8) : null);
          chart.setProperty(Chart.PROP_CHART_G_PIE_DEPTH, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(30) : null);
          chart.setProperty(Chart.PROP_CHART_G_PIE_TILT, (chartEffect == ChartStyle.ChartEffect.EFFECT_3D) ? Integer.valueOf(20) : null);
        }
      }

      // Plot Area
      if (plotAreaFmt != null)
      {
        if (plotAreaFmt.fillColor != null)
        {
          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BACKGROUND_COLOR, saw2bipColor(plotAreaFmt.fillColor));
        }
      }

      // Grid Lines
      if (canvasFmt != null)
      {
        ChartFormatSpec.GridLines gridLines = canvasFmt.gridLines;
        if (gridLines != null && gridLines.isDefault != true)
        {
          ChartFormatSpec.GridLine horizontal = gridLines.horizontal;
          if (horizontal != null)
          {
            ChartFormatSpec.GridLine.Line major = horizontal.major;
            if (major != null && major.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = major.color;
            }
            ChartFormatSpec.GridLine.Line minor = horizontal.minor;
            if (minor != null && minor.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = minor.color;
            }
          }

          ChartFormatSpec.GridLine vertical = gridLines.vertical;
          if (vertical != null)
          {
            ChartFormatSpec.GridLine.Line major = vertical.major;
            if (major != null && major.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = major.color;
            }
            ChartFormatSpec.GridLine.Line minor = vertical.minor;
            if (minor != null && minor.visible)
            {
              oracle.bi.nanserver.svs.metadata.format.Color color = minor.color;
            }
          }
        }
      }

      // Legend

      if (legendFmt != null)
      {
        if (legendFmt.fillColor != null)
        {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, saw2bipColor(legendFmt.fillColor));
        }

        // This runs after the fill color, so a transparent fill wins when both are set.
        if (legendFmt.transparentFill == true)
        {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, Color.TRANSPARENT);
        }

        if (legendFmt.border != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Border border = legendFmt.border;
          if (border.color != null)
          {
            chart.setProperty(Chart.PROP_CHART_LEGEND_BORDER_COLOR, saw2bipColor(border.color));
          }
        }
      }

      // Canvas
      if (canvasFmt != null)
      {
        if (canvasFmt.bgColor != null)
        {
          chart.setProperty(Chart.PROP_CHART_BACKGROUND_COLOR, saw2bipColor(canvasFmt.bgColor));
        }

        boolean showGradient = canvasFmt.showGradient;

        if (canvasFmt.border != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Border border = canvasFmt.border;
          // Only the border color is carried over, as a 1px solid border on each side
          if (border.color != null)
          {
            Color borderColor = saw2bipColor(border.color);
            // The same 1px solid border is set on all four sides.
            chart.setProperty("border-top", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-right", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-bottom", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
            chart.setProperty("border-left", new Component.Border(new Length(1d, Length.Unit.PX), Component.Border.Style.SOLID, borderColor));
          }
        }
      }

      // Axes
      if (axesFmt != null)
      {
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            ChartFormatSpec.AxisScale scale = axisFmt.scale;
            if (scale != null)
            {
              // Min and max are written only for custom scales, and only for the axes at index 1
              // or 2 of bipAxisOrder.
              if (scale.scaleValues == ChartFormatSpec.AxisScale.ScaleValues.CUSTOM)
              {
                String[] minPropNames = { null, Chart.PROP_CHART_Y1_MIN_VALUE, Chart.PROP_CHART_Y2_MIN_VALUE };
                String minPropName = minPropNames[bipAxisOrder.indexOf(axis)];
                if (minPropName != null)
                {
                  chart.setProperty(minPropName, scale.min);
                }

                String[] maxPropNames = { null, Chart.PROP_CHART_Y1_MAX_VALUE, Chart.PROP_CHART_Y2_MAX_VALUE };
                String maxPropName = maxPropNames[bipAxisOrder.indexOf(axis)];
                if (maxPropName != null)
                {
                  chart.setProperty(maxPropName, scale.max);
                }
              }

              // Log scaling is carried over only when default ticks are off.
              if (scale.defaultTicks != true)
              {
                if (scale.showMajorTicks == true)
                {
                  int majorTicks = scale.majorTicks;
                }
                if (scale.showMinorTicks)
                {
                  int minorTicks = scale.minorTicks;
                }
                String[] logarithmicPropNames = { null,
                                                  Chart.PROP_CHART_Y1_AXIS_LOG_SCALING,
                                                  Chart.PROP_CHART_Y2_AXIS_LOG_SCALING };
                String logarithmicPropName = logarithmicPropNames[bipAxisOrder.indexOf(axis)];
                if (logarithmicPropName != null)
                {
                  chart.setProperty(logarithmicPropName, scale.logarithmic);
                }
              }

              if (axisFmt.scaleMarkers != null)
              {
                for (ChartFormatSpec.VisualMarkerBase scaleMarker : axisFmt.scaleMarkers)
                {
                  if (scaleMarker.markerLabel != null && scaleMarker.markerLabel.size() == 1)
                  {
                    Caption caption = (Caption)scaleMarker.markerLabel.get(0);
                    if (caption != null && caption.getType() == Caption.CaptionType.TEXT)
                    {
                      String text = caption.getText();
                    }
                  }

                  oracle.bi.nanserver.svs.metadata.format.Color color = scaleMarker.color;

                  if (scaleMarker instanceof ChartFormatSpec.VisualLineMarker)
                  {
                    ChartFormatSpec.VisualLineMarker lineMarker = (ChartFormatSpec.VisualLineMarker)scaleMarker;
                    int lineWidth = lineMarker.lineWidth;
                    if (lineMarker.linePos != 0.0)
                    {
                      double linePos = lineMarker.linePos;
                    }
                    else if (lineMarker.linePosition instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)lineMarker.linePosition;
                    }
                    else if (lineMarker.linePosition instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)lineMarker.linePosition;
                    }
                    else if (lineMarker.linePosition instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)lineMarker.linePosition;
                    }
                  }
                  else if (scaleMarker instanceof ChartFormatSpec.VisualRangeMarker)
                  {
                    ChartFormatSpec.VisualRangeMarker rangeMarker = (ChartFormatSpec.VisualRangeMarker)scaleMarker;
                    Double rLow = rangeMarker.rLow;
                    if (rLow != null)
                    {
                      Double rHigh = rangeMarker.rLow;
                    }
                    else if (rangeMarker.rangeLow instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)rangeMarker.rangeLow;
                    }
                    else if (rangeMarker.rangeLow instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)rangeMarker.rangeLow;
                    }
                    else if (rangeMarker.rangeLow instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)rangeMarker.rangeLow;
                    }

                    if (rangeMarker.rHigh != null)
                    {
                      Double rHigh = rangeMarker.rHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof VariableExpression)
                    {
                      VariableExpression variableExpr = (VariableExpression)rangeMarker.rangeHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof ColumnRefExpression)
                    {
                      ColumnRefExpression columnRefExpr = (ColumnRefExpression)rangeMarker.rangeHigh;
                    }
                    else if (rangeMarker.rangeHigh instanceof SQLExpression)
                    {
                      SQLExpression sqlExpr = (SQLExpression)rangeMarker.rangeHigh;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Chart Title
      if (canvasFmt != null)
      {
        ChartTitle title = canvasFmt.title;
        if (title != null)
        {
          if (title.mode != null)
          {
            // This runs after the default title was set. CUSTOM replaces the measure-name text and
            // NONE hides the title. CUSTOM without a caption keeps the default text.
            switch (title.mode)
            {
              case CUSTOM:
              {
                Caption caption = title.caption;
                if (caption != null)
                {
                  chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, caption.displayName);
                }
                break;
              }
              case NONE:
              {
                chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, false);
                break;
              }
            }
          }

          DisplayFormat displayFormat = title.displayFormat;
          if (displayFormat != null)
          {
            FormatSpec fmtSpec = displayFormat.getFormatSpec();
            if (fmtSpec != null)
            {
              oracle.bi.nanserver.svs.metadata.format.Font font = fmtSpec.getFont();
              if (font != null)
              {
                // The prefix selects which font properties applyChartFont writes, here those of
                // the chart title.
                applyChartFont(chart, font, "PROP_CHART_TITLE_");
              }
            }
          }
        }
      }

      // Axis Title
      if (axesFmt != null)
      {
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            ChartTitle title = axisFmt.title;
            if (title != null)
            {
              switch (title.mode)
              {
                case CUSTOM:
                {
                  Caption caption = title.caption;
                  if (caption != null)
                  {
                    // Array order follows the bipAxisOrder indices: X1, Y1, Y2.
                    String[] propNames = { Chart.PROP_CHART_X1_TITLE_TEXT,
                                           Chart.PROP_CHART_Y1_TITLE_TEXT,
                                           Chart.PROP_CHART_Y2_TITLE_TEXT };
                    chart.setProperty(propNames[bipAxisOrder.indexOf(axis)], caption.displayName);
                  }
                  break;
                }
                case NONE:
                {
                  String[] propNames = { Chart.PROP_CHART_X1_TITLE_VISIBLE,
                                         Chart.PROP_CHART_Y1_TITLE_VISIBLE,
                                         Chart.PROP_CHART_Y2_TITLE_VISIBLE };
                  chart.setProperty(propNames[bipAxisOrder.indexOf(axis)], false);
                  break;
                }
              }

              DisplayFormat displayFormat = title.displayFormat;
              if (displayFormat != null)
              {
                FormatSpec fmtSpec = displayFormat.getFormatSpec();
                if (fmtSpec != null)
                {
                  oracle.bi.nanserver.svs.metadata.format.Font font = fmtSpec.getFont();
                  if (font != null)
                  {
                    // These prefixes use the same X1/Y1/Y2 order and target the axis title font.
                    // The label font below uses prefixes without TITLE_.
                    String[] prefixes = { "PROP_CHART_X1_TITLE_", "PROP_CHART_Y1_TITLE_", "PROP_CHART_Y2_TITLE_" };
                    applyChartFont(chart, font, prefixes[bipAxisOrder.indexOf(axis)]);
                  }
                }
              }
            }
          }
        }
      }

      // Legend Font
      if (legendFmt != null)
      {
        TextFormat textFormat = legendFmt.textFormat;
        if (textFormat != null)
        {
          oracle.bi.nanserver.svs.metadata.format.Font font = textFormat.getFont();
          if (font != null)
          {
            applyChartFont(chart, font, "PROP_CHART_LEGEND_");
          }
        }
      }

      // Axis Labels
      if (axesFmt != null)
      {
        for (ChartFormatSpec.AxisFormat axisFmt : axesFmt.axisFormats)
        {
          ChartFormatSpec.AxisFormat.AxisType axis = axisFmt.axis;
          if (axis != null)
          {
            if (axisFmt.displayScaleLabels == true)
            {
              ChartFormatSpec.AxisLabel label = axisFmt.label;
              if (label != null)
              {
                if (label.rotateLabels == true)
                {
                  Chart.Rotation rotation = null;
                  // Rotations other than the two listed write null.
                  switch (label.rotation)
                  {
                    case ROTATE_90:
                    {
                      rotation = Chart.Rotation.NINETY;
                      break;
                    }
                    case ROTATE_NEG_90:
                    {
                      rotation = Chart.Rotation.TWO_HUNDRED_SEVENTY;
                      break;
                    }
                  }
                  // Index 0 has no rotation property, so label rotation is dropped for the axis
                  // mapped there.
                  String[] propNames = { null, Chart.PROP_CHART_Y1_TITLE_ROTATION, Chart.PROP_CHART_Y2_TITLE_ROTATION };
                  String propName = propNames[bipAxisOrder.indexOf(axis)];
                  if (propName != null)
                  {
                    chart.setProperty(propName, rotation);
                  }
                }

                if (label.abbreviation != null)
                {
                  ChartFormatSpec.Abbreviation abbreviation = label.abbreviation;
                }

                TextFormat format = label.format;
                if (format != null)
                {
                  Font font = format.font;
                  if (font != null)
                  {
                    String[] prefixes = { "PROP_CHART_X1_", "PROP_CHART_Y1_", "PROP_CHART_Y2_" };
                    applyChartFont(chart, font, prefixes[bipAxisOrder.indexOf(axis)]);
                  }
                }

                DataFormat dataFmt = label.dataFormat;
                if (dataFmt != null)
                {
                  if (dataFmt instanceof NumberFormat)
                  {
                    if (dataFmt instanceof CurrencyFormat)
                    {
                    }
                    if (dataFmt instanceof PercentFormat)
                    {
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Data Labels

      if (canvasFmt != null)
      {
        ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
        if (dataLabels != null)
        {
          // Labels are visible only for ALWAYS. ROLLOVER, NONE, DEFAULT or a missing display value
          // all give false, and the property is written whenever data labels exist.
          boolean dataLabelVisible = false;

          if (dataLabels.display != null)
          {
            switch (dataLabels.display)
            {
              case ALWAYS:
              {
                dataLabelVisible = true;
                break;
              }
              case DEFAULT:
              case ROLLOVER:
              case NONE:
              {
                dataLabelVisible = false;
                break;
              }
            }
          }

          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_DATA_LABEL_VISIBLE, dataLabelVisible);

          TextFormat textFmt = dataLabels.textFormat;
          if (textFmt != null)
          {
            Font font = textFmt.font;
            if (font != null)
            {
              applyChartFont(chart, font, "PROP_CHART_PLOT_AREA_DATA_LABEL_");
            }
          }

          DataFormat dataFmt = dataLabels.dataFormat;
          if (dataFmt != null)
          {
            if (dataFmt instanceof NumberFormat)
            {
              if (dataFmt instanceof CurrencyFormat)
              {
              }
              if (dataFmt instanceof PercentFormat)
              {
              }
            }
          }
        }
      }

    }

    return chart;
  }

}
