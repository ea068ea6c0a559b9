package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import oracle.bi.nanserver.svs.metadata.BriefingBookDefn;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.Criteria;
import oracle.bi.nanserver.svs.metadata.chart.BaseGraphView;
import oracle.bi.nanserver.svs.metadata.chart.BaseGraphViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.ChartSelections;
import oracle.bi.nanserver.svs.metadata.chart.ChartView;
import oracle.bi.nanserver.svs.metadata.chart.ChartViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.FunnelViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.GaugeViewDefn;
import oracle.bi.nanserver.svs.metadata.chart.MicroChartViewDefn;
import oracle.bi.nanserver.svs.metadata.dashboard.DashboardPage;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.pivot.AnalyzerViewDefn;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.expression.ComparisonExpression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.Operator;
import oracle.xdo.saw2bip.metadata.layout.Chart;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.DataField;
import oracle.xdo.saw2bip.metadata.layout.LayoutGrid;
import oracle.xdo.saw2bip.metadata.layout.Page;
import oracle.xdo.saw2bip.metadata.layout.RepeatingSection;
import oracle.xdo.saw2bip.metadata.layout.TextBox;

/**
 * Covers the casts from Container<?> to Container<Component>, which cannot be checked at run time.
 */
@SuppressWarnings("unchecked")
public class MetadataObjDefnTranslator
{
  /**
   * Null values mark operators with no counterpart. get() returns null both for those and for
   * operators not listed.
   */
  private static Map<ComparisonExpression.Operator, Operator> opMap = new HashMap<ComparisonExpression.Operator, Operator>();
  static {
    opMap.put(ComparisonExpression.Operator.EQUAL, Operator.EQUAL);
    opMap.put(ComparisonExpression.Operator.NOT_EQ, Operator.NOT_EQUAL);
    opMap.put(ComparisonExpression.Operator.LESS, Operator.LESS);
    opMap.put(ComparisonExpression.Operator.GREATER, Operator.GREATER);
    opMap.put(ComparisonExpression.Operator.LESS_OR_EQ, Operator.LESS_OR_EQUAL);
    opMap.put(ComparisonExpression.Operator.GREATER_OR_EQ, Operator.GREATER_OR_EQUAL);
    opMap.put(ComparisonExpression.Operator.BETWEEN, Operator.BETWEEN);
    opMap.put(ComparisonExpression.Operator.NULL, null);
    opMap.put(ComparisonExpression.Operator.NOT_NULL, null);
  }

  /**
   * Only AVG, COUNT, COUNT_DISTINCT, MAX, MIN and SUM have a counterpart; every other rule maps to
   * null.
   */
  private static Map<AggregationRule, Function> funcMap = new HashMap<AggregationRule, Function>();
  static {
    funcMap.put(AggregationRule.AVG, Function.AVERAGE);
    funcMap.put(AggregationRule.BOTTOM_N, null);
    funcMap.put(AggregationRule.COMPELX, null);
    funcMap.put(AggregationRule.COUNT, Function.COUNT);
    funcMap.put(AggregationRule.COUNT_DISTINCT, Function.COUNT_DISTINCT);
    funcMap.put(AggregationRule.COUNT_STAR, null);
    funcMap.put(AggregationRule.DEFAULT, null);
    funcMap.put(AggregationRule.DIM_AGGR, null);
    funcMap.put(AggregationRule.FIRST, null);
    funcMap.put(AggregationRule.LAST, null);
    funcMap.put(AggregationRule.MAX, Function.MAXIMUM);
    funcMap.put(AggregationRule.MIN, Function.MINIMUM);
    funcMap.put(AggregationRule.NONE, null);
    funcMap.put(AggregationRule.PERCENTILE, null);
    funcMap.put(AggregationRule.RANK, null);
    funcMap.put(AggregationRule.SERVER, null);
    funcMap.put(AggregationRule.SERVER_AGGREGATE, null);
    funcMap.put(AggregationRule.SUB_TOTAL, null);
    funcMap.put(AggregationRule.SUM, Function.SUMMATION);
    funcMap.put(AggregationRule.TOP_N, null);
    funcMap.put(AggregationRule.UNKNOWN, null);
  }

  /**
   * Pairs a format style with a mask, both required non-null, so "no equivalent" is expressed by a
   * null map value instead.
   */
  private static class BipDataFormatting
  {
    Component.FormatStyle style;
    String mask;
    private BipDataFormatting(Component.FormatStyle style, String mask)
    {
      if (style == null) { throw new NullPointerException(); }
      if (mask == null) { throw new NullPointerException(); }
      this.style = style;
      this.mask = mask;
    }
  }

  /**
   * Keys are source format tokens and a null value marks a token with no equivalent. Because get()
   * also returns null for unknown tokens, only containsKey tells the two apart. Letter tokens
   * appear in both cases where either spelling maps to the same mask.
   */
  private static Map<String, BipDataFormatting> maskMap = new HashMap<String, BipDataFormatting>();
  static {
    maskMap.put("[FMT:dateShort]", new BipDataFormatting(Component.FormatStyle.ORACLE, "SHORT"));
    maskMap.put("[FMT:dateLong]", new BipDataFormatting(Component.FormatStyle.ORACLE, "LONG"));
    maskMap.put("[FMT:dateInput]", null);
    maskMap.put("[FMT:timeInput]", null);
    maskMap.put("[FMT:timeInputHourMin]", null);
    maskMap.put("[FMT:timeStampShort]", new BipDataFormatting(Component.FormatStyle.ORACLE, "TIME_SHORT"));
    maskMap.put("[FMT:timeStampLong]", new BipDataFormatting(Component.FormatStyle.ORACLE, "TIME_LONG"));
    maskMap.put("[FMT:timeStampInput]", null);
    maskMap.put("[FMT:dateODBC]", new BipDataFormatting(Component.FormatStyle.MS, "yyyy-MM-dd"));
    maskMap.put("[FMT:timeODBC]", new BipDataFormatting(Component.FormatStyle.MS, "hh:mm:ss"));
    maskMap.put("[FMT:timeStampODBC]", new BipDataFormatting(Component.FormatStyle.MS, "yyyy-MM-dd hh:mm:ss"));
    // The quoted apostrophes put literal single quotes around the formatted value.
    maskMap.put("[FMT:dateTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"yyyy-MM-dd\"'\""));
    maskMap.put("[FMT:timeTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"hh:mm:ss\"'\""));
    maskMap.put("[FMT:timeStampTyped]", new BipDataFormatting(Component.FormatStyle.MS, "\"'\"yyyy-MM-dd hh:mm:ss\"'\""));
    maskMap.put("[FMT:timeHour]", null);
    maskMap.put("[FMT:timeHour(min)]", null);
    maskMap.put("[FMT:timeHour(sec)]", null);
    maskMap.put("[FMT:timeHourMin]", null);
    maskMap.put("[FMT:timeHourMin(sec)]", null);
    maskMap.put("[FMT:timeHourMin(hour)]", null);
    maskMap.put("[FMT:time]", null);
    maskMap.put("[FMT:time(min)]", null);
    maskMap.put("[FMT:time(hour)]", null);
    maskMap.put("[MMM]", null);
    maskMap.put("[MMMM]", null);
    maskMap.put("[DDD]", null);
    maskMap.put("[DDDD]", null);
    maskMap.put("yy", new BipDataFormatting(Component.FormatStyle.MS, "yy"));
    maskMap.put("YY", new BipDataFormatting(Component.FormatStyle.MS, "yy"));
    maskMap.put("yyy", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("YYY", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("yyyy", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("YYYY", new BipDataFormatting(Component.FormatStyle.MS, "yyyy"));
    maskMap.put("M", new BipDataFormatting(Component.FormatStyle.MS, "M"));
    maskMap.put("MM", new BipDataFormatting(Component.FormatStyle.MS, "MM"));
    maskMap.put("MMM", new BipDataFormatting(Component.FormatStyle.MS, "MMM"));
    maskMap.put("MMMM", new BipDataFormatting(Component.FormatStyle.MS, "MMMM"));
    maskMap.put("d", new BipDataFormatting(Component.FormatStyle.MS, "d"));
    maskMap.put("D", new BipDataFormatting(Component.FormatStyle.MS, "d"));
    maskMap.put("dd", new BipDataFormatting(Component.FormatStyle.MS, "dd"));
    maskMap.put("DD", new BipDataFormatting(Component.FormatStyle.MS, "dd"));
    maskMap.put("ddd", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("DDD", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("dddd", new BipDataFormatting(Component.FormatStyle.MS, "dddd"));
    maskMap.put("DDDD", new BipDataFormatting(Component.FormatStyle.MS, "dddd"));
    maskMap.put("ddddd", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("DDDDD", new BipDataFormatting(Component.FormatStyle.MS, "ddd"));
    maskMap.put("h", new BipDataFormatting(Component.FormatStyle.MS, "h"));
    maskMap.put("H", new BipDataFormatting(Component.FormatStyle.MS, "H"));
    maskMap.put("hh", new BipDataFormatting(Component.FormatStyle.MS, "hh"));
    maskMap.put("HH", new BipDataFormatting(Component.FormatStyle.MS, "HH"));
    maskMap.put("m", new BipDataFormatting(Component.FormatStyle.MS, "m"));
    maskMap.put("mm", new BipDataFormatting(Component.FormatStyle.MS, "mm"));
    maskMap.put("s", new BipDataFormatting(Component.FormatStyle.MS, "s"));
    maskMap.put("ss", new BipDataFormatting(Component.FormatStyle.MS, "ss"));
    maskMap.put("0", new BipDataFormatting(Component.FormatStyle.MS, "f"));
    maskMap.put("#", new BipDataFormatting(Component.FormatStyle.MS, "f"));
    maskMap.put("t", new BipDataFormatting(Component.FormatStyle.MS, "a/p"));
    maskMap.put("tt", new BipDataFormatting(Component.FormatStyle.MS, "am/pm"));
    maskMap.put("gg", new BipDataFormatting(Component.FormatStyle.MS, "gg"));
    maskMap.put(".", new BipDataFormatting(Component.FormatStyle.MS, "."));
    maskMap.put("0", new BipDataFormatting(Component.FormatStyle.MS, "0"));
    maskMap.put("#", new BipDataFormatting(Component.FormatStyle.MS, "#"));
  }

  private BusinessView businessView = null;
  private Locale locale = null;
  private List<Exception> handledExceptions = new ArrayList<Exception>();

  private List<String> foundReports = new ArrayList<String>();

  public MetadataObjDefnTranslator(BusinessView businessView, Locale locale)
  {
    if (businessView == null) { throw new NullPointerException("Business view cannot be null."); }
    if (locale == null) { throw new NullPointerException("Locale cannot be null."); }

    this.businessView = businessView;
    this.locale = locale;
  }

  /**
   * Returns a new array on each call, so callers cannot change the internal list through it.
   */
  public Exception[] getHandledExceptions()
  {
    return (Exception[]) handledExceptions.toArray(new Exception[0]);
  }

  /**
   * Both arguments must be non-null; the work goes to translateView with the arguments in the
   * opposite order.
   */
  public void translate(Page page, DashboardPage dashboardPage)
    throws ConversionException
  {
    if (page == null) { throw new NullPointerException("Page cannot be null."); }
    if (dashboardPage == null) { throw new NullPointerException("Dashboard page cannot be null."); }

    translateView(dashboardPage, page);
  }

  protected void translateAnalyzerViewDefn(AnalyzerViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    // TODO: figure out a way to handle an Analyzer
  }

  protected void translateBaseGraphViewDefn(BaseGraphViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    BaseGraphViewDefn graphDefn = (BaseGraphViewDefn) defn;
    // Any definition that is not a chart, funnel or gauge throws UnknownObjectTypeException.
    if (graphDefn instanceof ChartViewDefn) {
      translateChartViewDefn((ChartViewDefn) graphDefn, parent);
    }
    else if (graphDefn instanceof FunnelViewDefn) {
      translateFunnelViewDefn((FunnelViewDefn) graphDefn, parent);
    }
    else if (graphDefn instanceof GaugeViewDefn) {
      translateGaugeViewDefn((GaugeViewDefn) graphDefn, parent);
    }
    else {
      throw new UnknownObjectTypeException();
    }
  }

  private LayoutGrid translateBaseGraphViewDefn_SectionTitle(BaseGraphView baseGraphView, int sectionIdx)
    throws ConversionException
  {
    // sectionIdx is zero-based and indexes sectionColumnIds.
    if (sectionIdx < 0) { throw new IllegalArgumentException(); }

    LayoutGrid layoutGrid = new LayoutGrid(1, 1);
    LayoutGrid.Cell currCell = layoutGrid.getCell(0, 0);

    // Missing criteria or selections fail the conversion instead of yielding an empty title.
    Criteria criteria = baseGraphView.getReportCriteria();
    if (criteria == null) { throw new ConversionException("Report criteria was null"); }
    ChartSelections chartSelections = baseGraphView.getSelections();
    if (chartSelections == null) { throw new ConversionException("Chart selections was null"); }

    List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
    // Without a section column list the 1x1 grid is returned empty, never null.
    if (sectionColumnIds != null) {
      if (sectionIdx > sectionColumnIds.size()) { throw new IllegalArgumentException(); }

      // The bound is inclusive: sections 0 through sectionIdx each add heading, space, value,
      // space to the single cell.
      for (int i=0; i<=sectionIdx; i++) {
        String columnId = (String) sectionColumnIds.get(i);
        Column column = (Column) criteria.getColumn(columnId);

        // Passes the index of the most recently found report; while foundReports is empty this is
        // -1.
        BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
        TextBox headingText = new TextBox(dataElement.getLabel(), false);
        DataField dataField = new DataField(new DataElementRef(dataElement));

        CaptionDisplayFormat columnHeading = (CaptionDisplayFormat) column.getColumnHeading();
        if (columnHeading != null) {
          applyCaptionDisplayFormat(headingText, columnHeading, null);
        }

        DisplayFormat columnDisplayFmt = (DisplayFormat) column.getDisplayFormat();
        if (columnDisplayFmt != null) {
          applyDisplayFormat(dataField, columnDisplayFmt, null);
        }

        currCell.addComponent(headingText);
        currCell.addComponent(new TextBox(" ", false));
        currCell.addComponent(dataField);
        currCell.addComponent(new TextBox(" ", false));
      }
    }

    return layoutGrid;
  }

  protected void translateBriefingBookDefn(BriefingBookDefn defn, Container<?> parent)
    throws ConversionException
  {
    // Not supported
    throw new UnsupportedObjectTypeException();
  }

  protected void translateChartViewDefn(ChartViewDefn defn, Container<?> parent)
    throws ConversionException
  {
    ChartViewDefn chartDefn = (ChartViewDefn) defn;
    // Micro charts are handed off whole and get no placeholder, sections or title here.
    if (chartDefn instanceof MicroChartViewDefn) {
      translateMicroChartViewDefn((MicroChartViewDefn) chartDefn, parent);
    }
    else {
      Container<Component> currParent = (Container<Component>) parent;

      // Placeholder marking the position where the chart's components get inserted.
      TextBox dummyPlaceHolder = new TextBox("", true);
      // Each section column below wraps the placeholder's current slot in a RepeatingSection and
      // then moves the placeholder inside it. Sections therefore nest in list order, with the
      // first id outermost, and the title and chart end up in the innermost section. With no
      // section columns they take the placeholder's slot at the end of parent.
      currParent.addComponent(dummyPlaceHolder);

      // The definition must also be a ChartView here and a BaseGraphView for the section title, or
      // these casts throw ClassCastException.
      Criteria criteria = ((ChartView) chartDefn).getReportCriteria();
      if (criteria == null) { throw new ConversionException("Report criteria was null"); }
      ChartSelections chartSelections = ((ChartView) chartDefn).getSelections();
      if (chartSelections == null) { throw new ConversionException("Chart selections was null"); }

      if (chartSelections.hasPage()) {
        // TODO: handle chart's page
      }

      List<String> sectionColumnIds = chartSelections.getSectionColumnIds();
      if (sectionColumnIds != null) {
        for (String columnId : sectionColumnIds) {
          BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
          RepeatingSection rs = new RepeatingSection(new DataElementRef(dataElement));
          applySorting(rs, criteria, columnId);

          Container<Component> container = (Container<Component>) dummyPlaceHolder.getParentContainer();
          int insertPos = container.getComponentIndex(dummyPlaceHolder);
          // The placeholder is removed before the section is inserted at its index, so the section
          // takes exactly that slot.
          container.removeComponent(dummyPlaceHolder);
          container.addComponent(rs, insertPos++);

          rs.addComponent(dummyPlaceHolder);
        }
      }

      // After the loop the placeholder sits in the innermost section, or still in parent. Its
      // index is reused and incremented so the title lands before the chart.
      Container<Component> container = (Container<Component>) dummyPlaceHolder.getParentContainer();
      int insertPos = container.getComponentIndex(dummyPlaceHolder);
      container.removeComponent(dummyPlaceHolder);

      if ((sectionColumnIds != null) && (sectionColumnIds.size() > 0)) {
        // Only the innermost section gets a title, and that title lists the heading and value of
        // every enclosing section. For example, three section columns give sectionIdx 2 and
        // headings for ids 0, 1 and 2.
        int sectionIdx = sectionColumnIds.size() - 1;  // get last section
        LayoutGrid sectionTitle = translateBaseGraphViewDefn_SectionTitle((BaseGraphView) chartDefn, sectionIdx);
        if (sectionTitle != null) {
          container.addComponent(sectionTitle, insertPos++);
        }
      }

      Chart chart = translateChartViewDefn_Chart((ChartView) chartDefn);
      if (chart != null) {
        container.addComponent(chart, insertPos++);
      }
    }
  }

}
