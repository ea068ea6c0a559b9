package oracle.xdo.saw2bip;

import java.util.ArrayList;
import java.util.List;

import oracle.bi.nanserver.svs.datamodel.DataModelList;
import oracle.bi.nanserver.svs.datamodel.DataModelSvs;
import oracle.bi.nanserver.svs.datamodel.DataModelSvsOpts;
import oracle.bi.nanserver.svs.datamodel.FiltersViewDataModel;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.MetadataObjDefn;
import oracle.bi.nanserver.svs.metadata.chart.ChartDisplay;
import oracle.bi.nanserver.svs.metadata.chart.ChartFormatSpec;
import oracle.bi.nanserver.svs.metadata.chart.ChartSelections;
import oracle.bi.nanserver.svs.metadata.chart.ChartStyle;
import oracle.bi.nanserver.svs.metadata.chart.ChartTitle;
import oracle.bi.nanserver.svs.metadata.chart.FunnelView;
import oracle.bi.nanserver.svs.metadata.chart.FunnelViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.GaugeView;
import oracle.bi.nanserver.svs.metadata.chart.GaugeViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkMenuViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardActionLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardBIPViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardFolderViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardHtmlViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardIFrameViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardLinkViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPromptViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardReportViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardViewDefn;
import oracle.bi.nanserver.svs.metadata.filter.FilterView;
import oracle.bi.nanserver.svs.metadata.filter.FilterViewDefn;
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
import oracle.bi.nanserver.svs.service.BISvsManager;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.Gauge;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

import org.owasp.esapi.ESAPI;

/**
 * Translates report and dashboard view definitions into layout components, which are added to the
 * container passed in by the caller.
 */
public class MetadataObjDefnTranslator
{
  /**
   * Charts and gauges resolve their columns against the last entry of this list, at index size() -
   * 1.
   */
  private List<String>                          foundReports   = new ArrayList<String>();

  /**
   * Dispatches on the concrete type of the view definition; any type not listed here throws
   * UnknownObjectTypeException.
   */
  protected void translateDashboardViewDefn(DashboardViewDefn defn, Container<?> parent) throws ConversionException {
    DashboardViewDefn view = defn;
    // The first matching instanceof wins, so if one of these types extends another, the subtype
    // has to be tested before its supertype.
    if (view instanceof DashboardActionLinkMenuViewDefn)
      translateDashboardActionLinkMenuViewDefn((DashboardActionLinkMenuViewDefn)view, parent);
    else if (view instanceof DashboardActionLinkViewDefn)
      translateDashboardActionLinkViewDefn((DashboardActionLinkViewDefn)view, parent);
    else if (view instanceof DashboardBIPViewDefn)
      translateDashboardBIPViewDefn((DashboardBIPViewDefn)view, parent);
    else if (view instanceof DashboardFolderViewDefn)
      translateDashboardFolderViewDefn((DashboardFolderViewDefn)view, parent);
    else if (view instanceof DashboardHtmlViewDefn)
      translateDashboardHtmlViewDefn((DashboardHtmlViewDefn)view, parent);
    else if (view instanceof DashboardIFrameViewDefn)
      translateDashboardIFrameViewDefn((DashboardIFrameViewDefn)view, parent);
    else if (view instanceof DashboardLinkViewDefn)
      translateDashboardLinkViewDefn((DashboardLinkViewDefn)view, parent);
    else if (view instanceof DashboardPromptViewDefn)
      translateDashboardPromptViewDefn((DashboardPromptViewDefn)view, parent);
    else if (view instanceof DashboardReportViewDefn)
      translateDashboardReportViewDefn((DashboardReportViewDefn)view, parent);
    else
      throw new UnknownObjectTypeException();
  }

  /**
   * Adds one TextBox holding the filter's display string to the parent, which must accept TextBox
   * components; nothing is added when that string is null.
   */
  protected void translateFilterViewDefn(FilterViewDefn defn, Container<?> parent) throws ConversionException {
    FilterView filterView = (FilterView)defn;
    
    String filterExprText = null;
    try {
      String reportId = filterView.getParentViewName();
      List<String> viewIds = new ArrayList<String>();
      String filterViewName = filterView.getName();
      viewIds.add(filterViewName);

      // Requests the data model for this single filter view within its parent report.
      DataModelSvs dmSvs = BISvsManager.getDataModelSvs();
      DataModelList dataModelList = dmSvs.getDataModels(reportId, viewIds, MetadataObjDefn.Type.REPORT,
          new DataModelSvsOpts());

      // Expects a nested result whose first entry is a DataModelList whose first entry is the
      // filter's model.
      DataModelList reportDataModelList = (DataModelList)dataModelList.get(0);
      FiltersViewDataModel filtersViewDataModel = (FiltersViewDataModel)reportDataModelList.get(0);
      filterExprText = filtersViewDataModel.getDisplayString();
    }
    catch (Exception ex) {
      throw new ConversionException("Failed to get filter string.", ex);
    }

    if (filterExprText != null) {
      // The display string is HTML-encoded before it is placed in the layout.
      TextBox textBox = new TextBox(ESAPI.encoder().encodeForHTML(filterExprText));
      Container<TextBox> container = (Container<TextBox>)parent;
      container.addComponent(textBox);
    }
  }

  /**
   * The placeholder marks where the funnel goes; each section column wraps it in one more
   * RepeatingSection, and the section title and chart then replace it.
   */
  protected void translateFunnelViewDefn(FunnelViewDefn defn, Container<?> parent) throws ConversionException {
    FunnelView funnelView = (FunnelView)defn;
    Container<Component> currParent = (Container<Component>)parent;
    
    // Added first so that later steps can locate the insert point through its parent container.
    TextBox dummyPlaceHolder = new TextBox("", true); // Just a place holder.
    currParent.addComponent(dummyPlaceHolder);

    Criteria criteria = funnelView.getReportCriteria();
    if (criteria == null) 
      throw new ConversionException("Report criteria was null");
    ChartSelections chartSelections = funnelView.getSelections();
    if (chartSelections == null)
      throw new ConversionException("Chart selections was null");

    if (chartSelections.hasPage())
      ; // Page Selection

    // The first section column becomes the outermost repeating section and the last becomes the
    // innermost.
    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    if (sectionColumnIds != null) {
      for (String columnId : sectionColumnIds) {
        // Column IDs are looked up in the data elements at the last index of foundReports.
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
        applySorting(rs, criteria, columnId);

        // Puts the new section where the placeholder stood and moves the placeholder inside it, so
        // the next section or the chart nests one level deeper.
        Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
        int insertPos = container.getComponentIndex(dummyPlaceHolder);
        container.removeComponent(dummyPlaceHolder);
        container.addComponent(rs, insertPos++);
        rs.addComponent(dummyPlaceHolder);
      }
    }

    // The placeholder's current parent is the innermost section, or the original parent when there
    // are no sections; title and chart are inserted at its old index.
    Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    int insertPos = container.getComponentIndex(dummyPlaceHolder);
    container.removeComponent(dummyPlaceHolder);

    // Section title
    if (sectionColumnIds != null && sectionColumnIds.size() > 0) {
      // The title is built for the innermost section only, e.g. with three section columns it uses
      // index 2.
      int sectionIdx = sectionColumnIds.size() - 1;
      LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle(funnelView, sectionIdx);
      if (sectionTitle != null) {
        // The title goes before the chart because both use the same advancing insertPos.
        container.addComponent(sectionTitle, insertPos++);
      }
    }

    // Translate Funnel
    Chart funnel = translateFunnelViewDefn_Funnel(funnelView);
    if (funnel != null) {
      container.addComponent(funnel, insertPos++);
    }
  }

  /**
   * Builds the funnel chart: categories become dimensions, measures become aggregated measure
   * items, and the format settings become chart properties.
   */
  private Chart translateFunnelViewDefn_Funnel(FunnelView funnelView) throws ConversionException
  {
    Chart chart = new Chart();
    chart.setProperty(Chart.PROP_CHART_G_TYPE, Chart.Type.FUNNEL);

    Criteria criteria = funnelView.getReportCriteria();
    if (criteria == null)
      throw new ConversionException("Report criteria was null");
    
    ChartSelections selections = funnelView.getSelections();
    if (selections == null)
      throw new ConversionException("Selections was null");

    // Category
    List<ChartSelections.Category> categories = selections.getCategories();
    if (categories != null) {
      for (ChartSelections.Category category : categories) {
        String columnId = category.getColumnId();

        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        Chart.Dimension dimension = new Chart.Dimension(new DataElementRef(dataElement));
        chart.addDimension(dimension);

        applySorting(dimension, criteria, columnId);
      }
    }

    // Measure
    StringBuffer measureNames = new StringBuffer();
    List<ChartSelections.MeasureColumn> measureColumns = selections.getMeasureColumns();
    if (measureColumns != null) {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns) {
        String columnId = measureColumn.getColumnId();
        Column column = criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        
        // SUMMATION is used when the column has no aggregation rule.
        Function func = Function.SUMMATION;
        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null) {
          func = saw2bipFunction(aggRule);
        }

        FunctionCall funcCall = new FunctionCall(func);
        // The data element is bound only when the function takes exactly one parameter; other
        // functions are left without an argument.
        if (funcCall.getParameterCount() == 1) {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Chart.MeasureItem measureItem = new Chart.MeasureItem(funcCall);
        chart.addMeasureItem(measureItem);
        
        measureNames.append(measureNames.length()!=0?", ":"");
        measureNames.append(dataElement.getLabel());
      }
    }

    // DisplayType
    Chart.Type bipChartType = Chart.Type.FUNNEL;
    ChartDisplay chartDisplay = funnelView.getChartDisplay();
    if (chartDisplay != null) {
      ChartDisplay.ChartType type = chartDisplay.getType();
      if (type != null) {
        switch (type) {
        case FUNNEL:
          ChartDisplay.ChartSubType subType = chartDisplay.getSubType();
          if (subType != null) {
            switch (subType) {
            case NON_STANDARD: 
              throw new UnsupportedChartTypeException("'Non-Standard' funnel type is not supported."); 
            case LAST_STAGE_ONLY: 
              throw new UnsupportedChartTypeException("'Last-Stage Only' funnel type is not supported.");
            case DEFAULT:
            case STANDARD:
              bipChartType = Chart.Type.FUNNEL; 
              break;
            default: 
              throw new UnsupportedChartTypeException("Unknown funnel type.");
            }
          }
          break;
        default:
          throw new UnsupportedChartTypeException("Unknown funnel type."); 
        }
      }
    }
    chart.setProperty(Chart.PROP_CHART_G_TYPE, bipChartType); 
    
    
    // Chart Format
    ChartFormatSpec fmt = funnelView.getFormat();
    if (fmt != null) {
      ChartStyle chartStyle = funnelView.getChartStyle();
      
      ChartFormatSpec.CanvasFormat canvasFmt = fmt.getCanvasFormat();
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      ChartFormatSpec.PlotAreaFormat plotAreaFmt = fmt.getPlotAreaFormat();
      
      if (canvasFmt != null) {
        // Canvas width and height are taken as pixels.
        chart.setProperty(Chart.PROP_CHART_WIDTH, new Length(canvasFmt.width, Length.Unit.PX));
      }
      if (canvasFmt != null) {
        chart.setProperty(Chart.PROP_CHART_HEIGHT, new Length(canvasFmt.height, Length.Unit.PX));
      }
      
      // This stays null when there is no legend format, no position, or a position with no
      // mapping, and a null location also hides the legend.
      Chart.LegendLocation legendLocation = null;
      if (legendFmt != null && legendFmt.position != null) {
        switch (legendFmt.position) {
        case TOP: legendLocation  = Chart.LegendLocation.TOP; break; 
        // DEFAULT falls through to RIGHT.
        case DEFAULT: // Default seems like 'Right'
        case RIGHT: legendLocation  = Chart.LegendLocation.RIGHT; break; 
        case BOTTOM: legendLocation  = Chart.LegendLocation.BOTTOM; break; 
        case LEFT: legendLocation  = Chart.LegendLocation.LEFT; break; 
        default: break; 
        }
      }
      chart.setProperty(Chart.PROP_CHART_LEGEND_LOCATION, legendLocation); 
      // The legend is visible exactly when a location was mapped.
      chart.setProperty(Chart.PROP_CHART_LEGEND_VISIBLE, (legendLocation != null));
      
      // ClientEventEnabled vs EventChannel ...
      if (chartDisplay != null) {
        chartDisplay.getClientEventEnabled();
        chartDisplay.getClientEventChannels();
        chartDisplay.shouldAnimateOnDisplay();
      }
      
      if (chartStyle != null) {
        ChartStyle.FillStyle fillStyle = chartStyle.fillStyle;
      }

      if (plotAreaFmt != null) {
        if (plotAreaFmt.fillColor != null) {
          chart.setProperty(Chart.PROP_CHART_PLOT_AREA_BACKGROUND_COLOR, saw2bipColor(plotAreaFmt.fillColor));
        }
      }
      
      if (legendFmt != null) {
        if (legendFmt.fillColor != null) {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, saw2bipColor(legendFmt.fillColor));
        }
        // Set after the fill color, so a transparent fill overrides any legend fill color.
        if (legendFmt.transparentFill) {
          chart.setProperty(Chart.PROP_CHART_LEGEND_BACK_GROUND_COLOR, Color.TRANSPARENT);
        }
        
        if (legendFmt.border != null) {
          oracle.bi.nanserver.svs.metadata.format.Border border = legendFmt.border;
          if (border.color != null) {
            chart.setProperty(Chart.PROP_CHART_LEGEND_BORDER_COLOR, saw2bipColor(border.color)); 
          }
        }
      }
      
      if (canvasFmt != null) {
        if (canvasFmt.bgColor != null) {
          chart.setProperty(Chart.PROP_CHART_BACKGROUND_COLOR, saw2bipColor(canvasFmt.bgColor)); 
        }
        boolean showGradient = canvasFmt.showGradient;
        
        if (canvasFmt.border != null) {
          oracle.bi.nanserver.svs.metadata.format.Border border = canvasFmt.border;
          if (border.color != null) {
            Color borderColor = saw2bipColor(border.color);
            // Only the border color comes from the source; all four sides are drawn as 1px solid
            // lines in that color.
            chart.setProperty("border-top", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-right", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-bottom", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
            chart.setProperty("border-left", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, borderColor)); 
          }
        }
      }
      
      if (canvasFmt != null) {
        ChartTitle title = canvasFmt.title;
        if (title != null) {
          if (title.mode != null) {
            // NONE hides the title, and CUSTOM sets its text only when a caption exists. Other
            // modes leave the chart's own title settings unchanged.
            switch (title.mode) {
            case NONE: 
              chart.setProperty(Chart.PROP_CHART_TITLE_VISIBLE, false); 
              break; 
            case CUSTOM:
              Caption caption = title.caption; 
              if (caption != null)
                chart.setProperty(Chart.PROP_CHART_TITLE_TEXT, caption.displayName); 
              break; 
            default: 
              break;
            }
          }
          DisplayFormat displayFormat = title.displayFormat;
          if (displayFormat != null) {
            FormatSpec fmtSpec = displayFormat.getFormatSpec();
            
            if (fmtSpec != null) {
              Font font = fmtSpec.getFont();
              if (font != null) {
                // The prefix selects which group of font properties applyChartFont sets.
                applyChartFont(chart, font, "PROP_CHART_TITLE_");
              }
            }
          }
        }
        
      }
      
      if (legendFmt != null)
      {
        TextFormat textFormat = legendFmt.textFormat;
        if (textFormat != null) {
          Font font = textFormat.getFont();
          if (font != null) {
            applyChartFont(chart, font, "PROP_CHART_LEGEND_");
          }
        }
      }

      if (canvasFmt != null)
      {
        ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
        if (dataLabels != null) {
          DataFormat dataFmt = dataLabels.dataFormat;            
          if (dataFmt != null && dataFmt instanceof NumberFormat) {
            if (dataFmt instanceof CurrencyFormat) {
            }
            
            if (dataFmt instanceof PercentFormat) {
            }
          }
        }
      }
    }

    return chart;
  }

  /**
   * Follows the same placeholder scheme as the funnel: section columns nest repeating sections,
   * then the section title and gauge replace the placeholder in the innermost one.
   */
  protected void translateGaugeViewDefn(GaugeViewDefn defn, Container<?> parent) throws ConversionException {
    GaugeView gaugeView = (GaugeView)defn;
    Container<Component> currParent = (Container<Component>)parent;
    
    TextBox dummyPlaceHolder = new TextBox("", true); // Just a place holder.
    currParent.addComponent(dummyPlaceHolder);

    Criteria criteria = gaugeView.getReportCriteria();
    if (criteria == null) 
      throw new ConversionException("Report criteria was null");
    ChartSelections chartSelections = gaugeView.getSelections();
    if (chartSelections == null)
      throw new ConversionException("Chart selections was null");

    if (chartSelections.hasPage())
      ; // Page Selection

    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    if (sectionColumnIds != null) {
      for (String columnId : sectionColumnIds) {
        BusinessView.DataElement dataElement = findDataElement(foundReports.size()-1, columnId);
        RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
        applySorting(rs, criteria, columnId);

        // Moves the placeholder one section deeper for each section column, keeping its position
        // among its siblings.
        Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
        int insertPos = container.getComponentIndex(dummyPlaceHolder);
        container.removeComponent(dummyPlaceHolder);
        container.addComponent(rs, insertPos++);
        rs.addComponent(dummyPlaceHolder);
      }
    }

    // The insert point is the placeholder's index in its final parent, and the title and gauge are
    // added there in that order.
    Container<Component> container = (Container<Component>)dummyPlaceHolder.getParentContainer();
    int insertPos = container.getComponentIndex(dummyPlaceHolder);
    container.removeComponent(dummyPlaceHolder);

    // The title uses the last, innermost section column.
    if (sectionColumnIds != null && sectionColumnIds.size() > 0) {
      int sectionIdx = sectionColumnIds.size() - 1;
      LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle(gaugeView, sectionIdx);
      if (sectionTitle != null) {
        container.addComponent(sectionTitle, insertPos++);
      }
    }

    // Translate Gauge
    Gauge gauge = translateGaugeViewDefn_Gauge(gaugeView);
    if (gauge != null) {
      container.addComponent(gauge, insertPos++);
    }
  }
}
