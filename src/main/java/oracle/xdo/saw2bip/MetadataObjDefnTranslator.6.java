package oracle.xdo.saw2bip;

import java.util.ArrayList;
import java.util.List;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.chart.ChartDisplay;
import oracle.bi.nanserver.svs.metadata.chart.ChartFormatSpec;
import oracle.bi.nanserver.svs.metadata.chart.ChartSelections;
import oracle.bi.nanserver.svs.metadata.chart.ChartStyle;
import oracle.bi.nanserver.svs.metadata.chart.ChartTitle;
import oracle.bi.nanserver.svs.metadata.chart.GaugeFormatSpec;
import oracle.bi.nanserver.svs.metadata.chart.GaugeView;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;
import oracle.bi.nanserver.svs.metadata.headline.HeadlineViewDefn;
import oracle.bi.nanserver.svs.metadata.heatmap.HeatmapViewDefn;
import oracle.bi.nanserver.svs.metadata.html.HTMLView;
import oracle.bi.nanserver.svs.metadata.html.HTMLViewDefn;
import oracle.bi.nanserver.svs.metadata.prompt.GeographicalMapPromptDefn;
import oracle.bi.nanserver.svs.metadata.text.StaticTextDefn;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.bi.nanserver.svs.model.expression.NumericExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.Gauge;
import oracle.xdo.saw2bip.metadata.layout.TextBox;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * Translates view definitions from the source metadata into layout components. View kinds with no
 * translation throw UnsupportedObjectTypeException.
 */
public class MetadataObjDefnTranslator
{

  /**
   * Only the size of this list is used here: its last index selects the report for data-element
   * lookups.
   */
  private List<String> foundReports = new ArrayList<String>();

  /**
   * Builds a Gauge from a gauge view. Categories become dimensions and measure columns become
   * aggregated measure items. It throws ConversionException when criteria or selections are
   * missing, and UnsupportedChartTypeException for a non-gauge chart type or an unsupported
   * subtype.
   */
  private Gauge translateGaugeViewDefn_Gauge(GaugeView gaugeView)
    throws ConversionException
  {
    Gauge gauge = new Gauge();

    Criteria criteria = gaugeView.getReportCriteria();
    // The criteria supply each measure column's aggregation rule and each category's sort, so the
    // gauge cannot be built without them.
    if (criteria == null)
      throw new ConversionException("Report criteria was null");

    ChartSelections selections = gaugeView.getSelections();
    if (selections == null)
      throw new ConversionException("Selections was null");

    List<ChartSelections.Category> categories = selections.getCategories();
    // A null category or measure list adds nothing. The gauge is still returned, with no
    // dimensions or no measure items.
    if (categories != null)
    {
      for (ChartSelections.Category category : categories)
      {
        String columnId = category.getColumnId();
        // Data elements are looked up in the report at the last index of foundReports, so
        // categories and measures resolve against the most recently recorded report.
        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size() - 1, columnId);
        Gauge.Dimension dimension = new Gauge.Dimension(new DataElementRef(dataElement));

        gauge.addDimension(dimension);
        // The dimension is added to the gauge first, and then the sort stated in the criteria for
        // the same column is applied to it.
        applySorting(dimension, criteria, columnId);
      }
    }

    StringBuffer measureNames = new StringBuffer();
    List<ChartSelections.MeasureColumn> measureColumns = selections.getMeasureColumns();
    if (measureColumns != null)
    {
      for (ChartSelections.MeasureColumn measureColumn : measureColumns)
      {
        String columnId = measureColumn.getColumnId();
        Column column = (Column)criteria.getColumn(columnId);
        BusinessView.DataElement dataElement = this.findDataElement(foundReports.size() - 1, columnId);

        // SUMMATION is used when the column has no aggregation rule. Otherwise the rule is mapped
        // to its saw2bip function.
        Function func = Function.SUMMATION;

        AggregationRule aggRule = column.getAggRule();
        if (aggRule != null)
        {
          func = saw2bipFunction(aggRule);
        }

        FunctionCall funcCall = new FunctionCall(func);

        // The data element is bound only to a function with exactly one parameter. A function with
        // any other parameter count is added with its parameters unset.
        if (funcCall.getParameterCount() == 1)
        {
          funcCall.setParameter(0, new DataElementRef(dataElement));
        }

        Gauge.MeasureItem measureItem = new Gauge.MeasureItem(funcCall);

        gauge.addMeasureItem(measureItem);

        // Builds a comma-separated list of measure labels in selection order, e.g. "Revenue,
        // Cost". The row label uses it when useMeasureNameAsTitle is set.
        measureNames.append((measureNames.length() != 0) ? ", " : "");
        measureNames.append(dataElement.getLabel());
      }
    }

    // DIAL is kept when there is no display, no chart type, or a GAUGE type with no subtype. Any
    // other chart type, and the BULB or unknown subtypes, throw instead of falling back.
    Gauge.GaugeType gaugeType = Gauge.GaugeType.DIAL;
    ChartDisplay chartDisplay = gaugeView.getChartDisplay();
    if (chartDisplay != null)
    {
      ChartDisplay.ChartType type = chartDisplay.getType();
      if (type != null)
      {
        switch (type)
        {
          case GAUGE:

            ChartDisplay.ChartSubType subtype = chartDisplay.getSubType();
            if (subtype != null)
            {
              switch (subtype)
              {
                case DIAL:
                  gaugeType = Gauge.GaugeType.DIAL;
                  break;
                case LED_BAR:
                  gaugeType = Gauge.GaugeType.STATUS_METER;
                  break;
                case FILLED_BAR:
                  gaugeType = Gauge.GaugeType.VERTICAL_STATUS_METER;
                  break;
                case BULB:
                  throw new UnsupportedChartTypeException("'Bulb' gauge type is not supported.");
                default:
                  throw new UnsupportedChartTypeException("Unknown gauge type.");
              }
            }
            break;

          default :
            throw new UnsupportedChartTypeException("Unknown gauge type."); 
        }
      }
    }

    // The gauge type is always set, so later code can rely on the property being present.
    gauge.setProperty(Gauge.PROP_GAUGE_TYPE, gaugeType);

    // @3D
    if (chartDisplay != null)
    {
      ChartStyle chartStyle = chartDisplay.getStyle();
      if (chartStyle != null)
      {
        ChartStyle.ChartEffect effect = chartStyle.effect;
        // To do
      }
    }

    // GaugeFormatSpec
    ChartFormatSpec fmt = gaugeView.getFormat();
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat gaugeCanvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (gaugeCanvasFmt != null)
      {
        // gauge rows
        short gaugePerRow = gaugeCanvasFmt.gaugesPerRow;
        // To do
      }
    }

    // Legend
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      ChartFormatSpec.LegendFormat legendFmt = gaugeFmtSpec.getLegendFormat();
      if (legendFmt != null)
      {
        ChartFormatSpec.LegendFormat.LegendPosition position = legendFmt.position;
        // To do
      }
    }

    // Enable actions
    if (chartDisplay != null)
    {
      chartDisplay.getClientEventEnabled();
      chartDisplay.getClientEventChannels();
      // To do
    }

    // GaugeDescription
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.CustomGaugeFormat typeSpecificFmt = desc.typeSpecificFormat;
        if (typeSpecificFmt != null)
        {
          int arcLength = typeSpecificFmt.arcLength;
          // To do
        }
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeSize size = desc.gaugeSize;
        if (size != null)
        {
          switch (size)
          {
            default:
              break;
          }
        }
        // A width or height of 0 means not specified, so the gauge keeps its default size in that
        // direction.
        short width = desc.width;
        if (width != 0)
          gauge.setProperty(Gauge.PROP_GAUGE_WIDTH, new Length(width, Length.Unit.PX));
        short height = desc.height;
        if (height != 0)
          gauge.setProperty(Gauge.PROP_GAUGE_HEIGHT, new Length(height, Length.Unit.PX));
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        List<GaugeFormatSpec.GaugeDescription.GaugePointer> pointers = desc.gaugePointers;
        // Pointer formatting is copied only when there is exactly one pointer. With zero pointers
        // or several, both the indicator type and the indicator color are left unset.
        if (pointers != null && pointers.size() == 1)
        {
          GaugeFormatSpec.GaugeDescription.GaugePointer pointer = pointers.get(0);
          if (pointer != null)
          {
            GaugeFormatSpec.GaugeDescription.GaugePointer.PointerFormat pointerFmt = pointer.pointerFormat;
            if (pointerFmt != null)
            {
              GaugeFormatSpec.GaugeDescription.GaugePointer.NeedleStyle needleStyle = pointerFmt.needleStyle;
              if (needleStyle != null)
              {
                // NEEDLE remains the indicator when needleStyle matches none of the cases below.
                Gauge.IndicatorType indicatorType = Gauge.IndicatorType.NEEDLE;
                switch (needleStyle)
                {
                  case NEEDLE:
                    indicatorType = Gauge.IndicatorType.NEEDLE;
                    break;
                  case LINE:
                    indicatorType = Gauge.IndicatorType.LINE;
                    break;
                  case FILL:
                    indicatorType = Gauge.IndicatorType.FILL;
                    break;
                }
                gauge.setProperty(Gauge.PROP_GAUGE_INDICATOR_TYPE, indicatorType);
              }
              // Gauge value color
              if (pointerFmt.color != null)
                gauge.setProperty(Gauge.PROP_GAUGE_INDICATOR_FILL_COLOR, saw2bipColor(pointerFmt.color));
            }
          }
        }
      }
    }

    // Gauge background and border color
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        oracle.bi.nanserver.svs.metadata.format.Color backgroundColor = desc.bgColor;
        oracle.bi.nanserver.svs.metadata.format.Color borderColor = desc.borderColor;
        // To do
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (canvasFmt != null)
      {
        // Gauge canvas background color
        if (canvasFmt.bgColor != null)
        {
          gauge.setProperty(Gauge.PROP_GAUGE_BACKGROUND_FILL_COLOR, saw2bipColor(canvasFmt.bgColor));
        }
        boolean showGradient = canvasFmt.showGradient;
        // To do
        // Gauge canvas border color
        if (canvasFmt.borderColor != null)
        {
          // A canvas border color becomes a 1px solid border of that color on all four sides.
          gauge.setProperty("border-top", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-right", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-bottom", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
          gauge.setProperty("border-left", new Component.Border(new Length(1.0, Length.Unit.PX), Component.Border.Style.SOLID, saw2bipColor(canvasFmt.borderColor)));
        }
      }
    }

    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeScale scale = desc.gaugeScale;
        if (scale != null)
        {
          // Min and max are copied only when the scale is not the default. Only numeric literal
          // expressions are copied. Any other expression leaves that bound unset.
          if (!scale.scaleDefault)
          {
            Expression min = scale.scaleMin;
            if (min != null && min instanceof NumericExpression)
            {
              NumericExpression minNum = (NumericExpression)min;
              gauge.setProperty(Gauge.PROP_GAUGE_MIN_VALUE, minNum.getValue());
            }
            Expression max = scale.scaleMax;
            if (max != null && max instanceof NumericExpression)
            {
              NumericExpression maxNum = (NumericExpression)max;
              gauge.setProperty(Gauge.PROP_GAUGE_MAX_VALUE, maxNum.getValue());
            }
          }
          if (!scale.defaultTicks)
          {
            GaugeFormatSpec.GaugeDescription.GaugeScale.GaugeTicks majorTicks = scale.majorTicks;
            if (majorTicks != null && majorTicks.display)
            {
              int majorTicksNumber = majorTicks.number;
              // To do
            }
            GaugeFormatSpec.GaugeDescription.GaugeScale.GaugeTicks minorTicks = scale.minorTicks;
            if (minorTicks != null && minorTicks.display)
            {
              int minorTicksNumber = minorTicks.number;
              // To do
            }
          }
        }
      }
    }

    // Gauge row label
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
      if (canvasFmt != null)
      {
        // The title comes from the caption text, but useMeasureNameAsTitle replaces it with the
        // measure list. Truncation runs afterwards on whichever text won. For example, with
        // truncate length 5, "Revenue, Cost" becomes "Reven". Math.min keeps a shorter text whole.
        String titleText = "";
        ChartTitle title = canvasFmt.title;
        if (title != null)
        {
          Caption caption = title.getCaption();
          if (caption != null)
          {
            String text = caption.getText();
            if (text != null)
              titleText = text;
          }
        }
        if (canvasFmt.useMeasureNameAsTitle)
          titleText = measureNames.toString();

        if (title != null)
        {
          Caption caption = title.getCaption();
          if (caption != null && caption.isTruncate())
          {
            int truncateLength = caption.getTruncateLength();
            titleText = titleText.substring(0, Math.min(truncateLength, titleText.length()));
          }
        }

        // The row label is always set, and is an empty string when there is no caption and no
        // measure-name title.
        gauge.setProperty(Gauge.PROP_GAUGE_ROW_LABEL, titleText);
        if (title != null)
        {
          TextFormat textFmt = title.getTextFormat();
        }
      }
    }

    // ChartTitle
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        List<ChartTitle> titles = desc.gaugeTitles;
        if (titles != null)
        {
          for (ChartTitle title : titles)
          {
            if (title.titleType != null)
            {
              switch (title.titleType)
              {
                case TITLE:
                  Caption caption = title.getCaption();
                  TextFormat textFmt = title.getTextFormat();
                  // To do
                  break;
                case FOOTER:
                  Caption caption2 = title.getCaption();
                  TextFormat textFmt2 = title.getTextFormat();
                  // To do
                  break;
              }
            }
          }
        }
      }
    }

    // Gauge label text
    if (fmt != null)
    {
      ChartFormatSpec.LegendFormat legendFmt = fmt.getLegendFormat();
      if (legendFmt != null)
      {
        TextFormat textFmt = legendFmt.textFormat;
        if (textFmt != null)
        {
          textFmt.getFont();
          // To do
        }
      }
      if (fmt instanceof GaugeFormatSpec)
      {
        GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
        GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
        if (desc != null)
        {
          GaugeFormatSpec.GaugeDescription.GaugeScale scale = desc.gaugeScale;
          // To do
        }
        // Data label
        GaugeFormatSpec.GaugeCanvasFormat canvasFmt = gaugeFmtSpec.getGaugeCanvasFormat();
        if (canvasFmt != null)
        {
          ChartFormatSpec.DataLabels dataLabels = canvasFmt.dataLabels;
          // To do
        }
      }
    }

    // Goal
    // Ranges
    if (fmt != null && fmt instanceof GaugeFormatSpec)
    {
      GaugeFormatSpec gaugeFmtSpec = (GaugeFormatSpec)fmt;
      GaugeFormatSpec.GaugeDescription desc = gaugeFmtSpec.getGaugeDescription();
      if (desc != null)
      {
        GaugeFormatSpec.GaugeDescription.GaugeGoal goal = desc.gaugeGoal;
        List<ChartFormatSpec.ColorRange> ranges = desc.gaugeRanges;
        if (ranges != null)
        {
          // Ranges map by position onto thresholds 1 to 3. Ranges from the fourth on are ignored,
          // and a range without rHigh still uses up its slot: if the first range has no high
          // value, the second range's high still goes to threshold 2.
          for (int i=0; i<ranges.size(); i++)
          {
            ChartFormatSpec.ColorRange range = (ChartFormatSpec.ColorRange)ranges.get(i);

            Double high = range.rHigh;
            if (high != null)
            {
              String[] propNames = new String[]{Gauge.PROP_GAUGE_THRESHOLD1_MAX_VALUE, Gauge.PROP_GAUGE_THRESHOLD2_MAX_VALUE, Gauge.PROP_GAUGE_THRESHOLD3_MAX_VALUE};
              if (i < propNames.length)
                gauge.setProperty(propNames[i], high);
            }
            ChartFormatSpec.RangeValues labelType = range.labelType;
            if (labelType != null)
            {
              switch (labelType)
              {
                case CUSTOM:
                  List<Caption> label = range.markerLabel;
                  if (label != null && label.size() == 1)
                  {
                    Caption caption = (Caption)label.get(0);
                    if (caption != null && caption.getType() == Caption.CaptionType.TEXT)
                    {
                      String captionText = caption.getText();
                      // To do
                    }
                  }
                  break;
                default:
                  break;
              }
            }
            oracle.bi.nanserver.svs.metadata.format.Color color = range.color;
            if (color != null)
            {
              String[] propNames = new String[]{Gauge.PROP_GAUGE_THRESHOLD1_FILL_COLOR, Gauge.PROP_GAUGE_THRESHOLD2_FILL_COLOR, Gauge.PROP_GAUGE_THRESHOLD3_FILL_COLOR};
              if (i < propNames.length)
                gauge.setProperty(propNames[i], saw2bipColor(color));
            }
          }
        }
      }
    }

    return gauge;
  }

  /**
   * Geographical map prompts are never translated. Calling this always throws
   * UnsupportedObjectTypeException.
   */
  protected void translateGeographicalMapPromptDefn(GeographicalMapPromptDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Headline views are never translated. Calling this always throws
   * UnsupportedObjectTypeException.
   */
  protected void translateHeadlineViewDefn(HeadlineViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Heatmap views are never translated. Calling this always throws UnsupportedObjectTypeException.
   */
  protected void translateHeatmapViewDefn(HeatmapViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // To do
    throw new UnsupportedObjectTypeException();
  }

  /**
   * Adds a single TextBox built from the static-text caption to the parent. Nothing is added when
   * the static text or its caption is null.
   */
  protected void translateHTMLViewDefn(HTMLViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // The definition is used through its HTMLView type, which supplies the static text and display
    // format.
    HTMLView htmlView = defn;
    StaticTextDefn staticText = htmlView.getStaticText();
    if (staticText != null)
    {
      Caption caption = staticText.getCaption();
      if (caption != null)
      {
        boolean containsHtml = (caption.getType() == Caption.CaptionType.HTML) ? true : false;
        // A caption type specified as HTML is ignored.
        containsHtml = false;

        // containsHtml is always false at this point, so every caption goes through the non-HTML
        // markup path whatever its declared type.
        String html = saw2bipMarkup(caption.getText(), containsHtml);

        TextBox textBox = new TextBox(html);

        // The display format is applied before the box is added to the parent. A null format
        // leaves the box's own defaults.
        DisplayFormat displayFmt = htmlView.getDisplayFormat();
        if (displayFmt != null)
          applyDisplayFormat(textBox, displayFmt, null);

        ((Container<TextBox>)parent).addComponent(textBox);
      }
    }
  }
}
