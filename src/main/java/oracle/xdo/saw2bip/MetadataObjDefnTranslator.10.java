package oracle.xdo.saw2bip;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import oracle.bi.nanserver.svs.metadata.Column;
import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.ConditionalFormatSpec;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.format.FormatSpec;
import oracle.bi.nanserver.svs.metadata.format.GreenBarFormat;
import oracle.bi.nanserver.svs.metadata.format.MiscFormatProp;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeBase;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LayerDefn;
import oracle.bi.nanserver.svs.metadata.table.LevelDefn;
import oracle.bi.nanserver.svs.metadata.table.TableView;
import oracle.bi.nanserver.svs.metadata.table.TableViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TargetListViewDefn;
import oracle.bi.nanserver.svs.metadata.text.TickerViewDefn;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.Table;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Translates view definitions into layout components. Table views become a Table, while target
 * list and ticker views are rejected.
 */
public class MetadataObjDefnTranslator {

  /** The color of numbers. */
  private static final Color BIEE_NUMBER_COLOR = Color.valueOf("#000000");

  /** The color of data that are not numbers. */
  private static final Color BIEE_NON_NUMBER_COLOR = Color.valueOf("#003399");

  /** The background color of headers. */
  private static final Color BIEE_HEADER_BACKGROUND_COLOR = Color
      .valueOf("#f3f2ea");

  /** The background color of alternate (green-bar) rows. */
  private static final Color BIEE_GREEN_BAR_BACKGROUND_COLOR = Color
      .valueOf("#e7f2e6");

  /** The locale to use for generating NLS strings. */
  private Locale locale = null;

  /** The reports found so far; the last one is the current report. */
  private List<String> foundReports = new ArrayList<String>();

  /**
   * Builds a Table from the table view's row edge, with one column per visible layer plus grand
   * total and subtotal cells. Returns null when the table section is hidden.
   */
  private Table translateTableViewDefn_Table(TableView tableView)
      throws ConversionException {

    Table table = new Table();
    // The total stays off unless the row edge has a default grand total positioned after the data.
    table.setShowTotal(false);

    // Scrolling size and paging settings are read but not applied.
    boolean scrollingEnabled = tableView.getScrollingEnabled();
    if (scrollingEnabled) {
      tableView.getWidth();
      tableView.getHeight();
    } else {
      tableView.getDeckPosition();
      tableView.getRowPerPage();
    }

    // Heading display decides whether column labels keep their folder name.
    boolean showFolderName = false;
    TableViewDefn.HeadingDisplay headingDisplay = tableView
        .getHeadingDisplay();
    if (headingDisplay != null) {
      switch (headingDisplay) {
      case COLUMNS:
        showFolderName = false;
        break;
      case TABLE_1_ROW:
        showFolderName = true;
        break;
      case TABLE_2_ROWS:
      case NON_UNIQUE_TABLES:
        showFolderName = true;
        break;
      default:
        break;
      }
    }

    // Green bar
    GreenBarFormat greenBarFmt = tableView.getGreenBarFormat();
    if ((greenBarFmt != null && greenBarFmt.isEnabled())) {
      // Use the alternate row color to render the green bar.
      table.setProperty(Table.PROP_ALT_ROW_COLOR,
          BIEE_GREEN_BAR_BACKGROUND_COLOR);

      // Repeat policy and format spec are read but not applied.
      greenBarFmt.isRepeat();
      greenBarFmt.getFormatSpec();
    }

    // Client events are read but not applied.
    tableView.getClientEventEnabled();
    tableView.getClientEventChannels();

    // Table section formatting
    DisplayFormat sectionContent = tableView.getSectionContent();
    if (sectionContent != null) {
      FormatSpec fmtSpec = sectionContent.getFormatSpec();
      if (fmtSpec != null) {
        MiscFormatProp miscFmtProp = fmtSpec.getMiscFormatProp();
        // A hidden section makes this method return null, so callers must accept a null table.
        if ((miscFmtProp != null)
            && (miscFmtProp.visibility == MiscFormatProp.Visibility.HIDDEN)) {
          // If the visibility of the table is hidden,
          // do not produce a table component.
          return null;
        }
      }

      // Section formatting is applied to the whole table before any columns are added.
      applyDisplayFormat(table, sectionContent, null);
    }

    // Row edge
    EdgeBase rowEdge = tableView.getEdge(EdgeType.ROW_EDGE);
    if (rowEdge != null) {

      // The grand total is shown only when it is positioned after the data.
      DisplayGrandTotal displayGrandTotal = rowEdge
          .getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        boolean showTotal = (displayGrandTotal.getGrandTotalPosition() == EdgeDefn.GrandTotalPosition.AFTER);
        table.setShowTotal(showTotal);
      }

      rowEdge.isShowColumnHeader();

      // Only the non-measure columns before the first measure column
      // become grouping columns.
      boolean tableHasGroupingColumnsOnly = true;
      // This counts non-measure columns from the report criteria, including hidden layers, because
      // the increment happens before the visibility check. The column kind below is instead
      // decided by layer.isMeasureColumn().
      int nonMeasureColumnCnt = 0;

      List<LayerBase> layers = rowEdge.getLayers();
      if (layers != null) {
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);

          String columnId = layer.getColumnID();
          Column column = tableView.getReportCriteria().getColumn(columnId);
          // The current report is the last one found, so the lookup uses the last index of
          // foundReports.
          BusinessView.DataElement dataElement = findDataElement(
              foundReports.size() - 1, columnId);

          Table.Column newColumn = null;
          if (!column.isMeasureColumn()) {
            nonMeasureColumnCnt++;
          }

          // Hidden layers produce no column.
          if (layer.getVisibility() != LayerDefn.VisibilityType.HIDDEN) {

            oracle.xdo.saw2bip.metadata.expression.Expression formulaExpr = new TextLiteral("");
            // Any exception while mapping the aggregation leaves formulaExpr as empty text. The
            // column is still added, but its total and subtotal cells for measures stay blank.
            try {
              // Default: if the aggregation rule is missing, use
              // SUM(column).
              Function func = Function.SUMMATION;
              AggregationRule aggRule = layer.getAggRule();
              if (aggRule != null) {
                func = saw2bipFunction(aggRule);
              }
              FunctionCall funcCall = new FunctionCall(func);
              // Only single-parameter functions get the data element as argument; others keep no
              // parameter.
              if (funcCall.getParameterCount() == 1) {
                funcCall.setParameter(0, new DataElementRef(dataElement));
              }

              formulaExpr = funcCall;
            } catch (Exception ex) {
              // Unsupported aggregation; the formula stays empty text.
            }

            String s = column.getFormulaString();
            if (!showFolderName) {
              // This must run before the label is used for the column, so labels drop the folder
              // name unless the heading display keeps it.
              s = removeFolderNameFromFormulaString(s);
            }

            DataElementRef dataElementRef = new DataElementRef(dataElement);

            if (layer.isMeasureColumn()) {
              newColumn = new Table.Column(dataElementRef, s);
              tableHasGroupingColumnsOnly = false;
            } else if (tableHasGroupingColumnsOnly) {
              Table.GroupingColumn groupingColumn = new Table.GroupingColumn(
                  dataElementRef, s);
              // Subtotals start off and are switched on below only when the layer's default
              // subtotal is positioned after the data.
              groupingColumn.setShowTotals(false);
              newColumn = groupingColumn;
            } else {
              newColumn = new Table.Column(dataElementRef, s);
            }
            table.addColumn(newColumn);

            // Data cells
            applyDataFormatting(newColumn, dataElementRef, column, null);

            applySorting(newColumn, tableView.getReportCriteria(), columnId);

            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              List<ConditionalFormatSpec> cfs = columnDisplayFmt
                  .getConditionalFormatSpecs();
              if (cfs != null) {
                for (ConditionalFormatSpec cf : cfs) {
                  // Each conditional format is tried on its own, so one failure does not stop the
                  // others.
                  try {
                    applyConditionalFormatting(newColumn, cf);
                  } catch (Exception ex) {
                    // Unsupported conditional formats are skipped.
                  }
                }
              }
            }

            // Default display attributes, overridden by the column's own
            // formats below.
            newColumn.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            newColumn.setProperty("font-weight", Component.FontWeight.NORMAL);
            newColumn.setProperty("text-align",
                (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                    : Component.TextAlign.LEFT));

            if (columnDisplayFmt != null) {
              applyDisplayFormat(newColumn, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(newColumn, memberFmt, null);
            }

            // Header cells
            Table.Header header = newColumn.getHeader();

            header.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            header.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            header.setProperty("vertical-align", Component.VerticalAlign.MIDDLE);
            header.setProperty("vertical-align", Component.VerticalAlign.TOP);

            // The column heading is applied before the layer's header format, so the layer's
            // format is applied last.
            CaptionDisplayFormat columnHeading = column.getColumnHeading();
            if (columnHeading != null) {
              applyCaptionDisplayFormat(header, columnHeading, null);
            }
            CaptionDisplayFormat headerFmt = layer.getHeaderFormat();
            if (headerFmt != null) {
              applyCaptionDisplayFormat(header, headerFmt, null);
            }

            // Grand total cell: the first non-measure column carries the
            // label, other non-measure columns stay empty.
            Table.Total total = table.getTotal(newColumn);
            oracle.xdo.saw2bip.metadata.expression.Expression totalFormulaExpr = formulaExpr;
            // Measure columns keep the aggregation formula built above as their total.
            if (!layer.isMeasureColumn()) {
              // For layers Region, Product and Revenue, Region's total shows "Grand Total",
              // Product's shows empty text and Revenue's keeps its aggregation. If the first
              // non-measure layer is hidden, the count still reaches 1 on it, so no visible column
              // gets the label.
              if (nonMeasureColumnCnt == 1) {
                totalFormulaExpr = new TextLiteral(
                    NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
              } else {
                totalFormulaExpr = new TextLiteral("");
              }
            }
            total.setFormula(totalFormulaExpr);

            applyDataFormatting(total, totalFormulaExpr, column, null);

            total.setProperty("color",
                (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                    : BIEE_NON_NUMBER_COLOR));
            total.setProperty("background-color", Color.Keyword.WHITE.getColor());
            total.setProperty("font-weight", Component.FontWeight.BOLD);
            total.setProperty("text-align",
                (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                    : Component.TextAlign.LEFT));
            total.setProperty("vertical-align", Component.VerticalAlign.TOP);

            if (columnDisplayFmt != null) {
              applyDisplayFormat(total, columnDisplayFmt, null);
            }
            // The labelled non-measure cell takes the member format and then the grand total
            // member format. Measure cells take the member format and then the grand total data
            // body format. Other non-measure cells get only the column display format.
            if (!layer.isMeasureColumn()) {
              if (nonMeasureColumnCnt == 1) {
                if (memberFmt != null) {
                  applyCaptionDisplayFormat(total, memberFmt, null);
                }
                if (displayGrandTotal != null) {
                  CaptionDisplayFormat totalMemberFmt = displayGrandTotal
                      .getMemberFormat();
                  if (totalMemberFmt != null) {
                    applyCaptionDisplayFormat(total, totalMemberFmt, null);
                  }
                }
              }
            } else {
              if (memberFmt != null) {
                applyCaptionDisplayFormat(total, memberFmt, null);
              }
              if (displayGrandTotal != null) {
                CaptionDisplayFormat totalDataBodyFmt = displayGrandTotal
                    .getDataBodyFormat();
                if (totalDataBodyFmt != null) {
                  applyCaptionDisplayFormat(total, totalDataBodyFmt, null);
                }
              }
            }

            // Subtotals, for every layer but the last
            if (i < (layers.size() - 1)) {
              // Subtotals are only set up for layers before the last one, so the last layer never
              // gets a subtotal.
              DisplaySubTotal displaySubTotal = layer
                  .getDefaultDisplaySubTotal();

              if (displaySubTotal != null) {
                Table.GroupingColumn newGroupingColumn = (Table.GroupingColumn) newColumn;

                boolean showTotals = (displaySubTotal
                    .getSubTotalPosition() == LevelDefn.SubTotalPosition.AFTER);
                newGroupingColumn.setShowTotals(showTotals);
              }

              // Add a subtotal cell for the new column to every grouping
              // column so far; the last column carries the label.
              for (int j = 0; j < table.getColumnCount(); j++) {
                // The column count already includes newColumn, so the loop also reaches the column
                // just added.
                Table.Column prevColumn = table.getColumn(j);
                if (prevColumn instanceof Table.GroupingColumn) {
                  Table.GroupingColumn prevGroupingColumn = (Table.GroupingColumn) prevColumn;
                  Table.Total subtotal = prevGroupingColumn
                      .getSubTotal(newColumn);
                  oracle.xdo.saw2bip.metadata.expression.Expression subtotalFormulaExpr = formulaExpr;
                  if (!layer.isMeasureColumn()) {
                    // The label goes only to the last column in the table, which is the new column
                    // itself. It appears only when that column became a grouping column. For
                    // example, adding Product after Region gives Region's cell empty text and
                    // Product's own cell "Total".
                    if (j == (table.getColumnCount() - 1)) {
                      subtotalFormulaExpr = new TextLiteral(
                          NLSUtils.getString(locale, "TOTAL", "Total"));
                    } else {
                      subtotalFormulaExpr = new TextLiteral("");
                    }
                  }
                  subtotal.setFormula(subtotalFormulaExpr);

                  applyDataFormatting(subtotal, subtotalFormulaExpr, column,
                      null);

                  subtotal.setProperty("color",
                      (dataElement.isNumberType() ? BIEE_NUMBER_COLOR
                          : BIEE_NON_NUMBER_COLOR));
                  subtotal.setProperty("background-color",
                      Color.Keyword.WHITE.getColor());
                  subtotal.setProperty("font-weight", Component.FontWeight.BOLD);
                  subtotal.setProperty("text-align",
                      (dataElement.isNumberType() ? Component.TextAlign.RIGHT
                          : Component.TextAlign.LEFT));
                  subtotal.setProperty("vertical-align",
                      Component.VerticalAlign.TOP);

                  if (columnDisplayFmt != null) {
                    applyDisplayFormat(subtotal, columnDisplayFmt, null);
                  }

                  if (memberFmt != null) {
                    applyCaptionDisplayFormat(subtotal, memberFmt, null);
                  }

                  // Only the label cell takes the subtotal member format, and only when the layer
                  // has a default subtotal. Measure cells use the data body format of the grouping
                  // layer whose subtotal this is.
                  if (!layer.isMeasureColumn()) {
                    if (j == (table.getColumnCount() - 1)) {
                      if (displaySubTotal != null) {
                        CaptionDisplayFormat subtotalMemberFmt = displaySubTotal
                            .getMemberFormat();
                        if (subtotalMemberFmt != null) {
                          applyCaptionDisplayFormat(subtotal, subtotalMemberFmt,
                              null);
                        }
                      }
                    }
                  } else {
                    // Column index j is used directly as the layer index to find the subtotal's
                    // data body format.
                    LayerBase groupingLayer = rowEdge.getLayers().get(j);
                    DisplaySubTotal groupingDisplaySubTotal = groupingLayer
                        .getDefaultDisplaySubTotal();
                    if (groupingDisplaySubTotal != null) {
                      CaptionDisplayFormat groupingDataBodyFmt = groupingDisplaySubTotal
                          .getDataBodyFormat();
                      if (groupingDataBodyFmt != null) {
                        applyCaptionDisplayFormat(subtotal, groupingDataBodyFmt,
                            null);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    return table;
  }

  /**
   * This always throws, so nothing is added to parent.
   */
  protected void translateTargetListViewDefn(TargetListViewDefn defn,
      Container<?> parent) throws ConversionException {
    // Target list views are not supported.
    throw new UnsupportedObjectTypeException();
  }

  /**
   * This always throws, so nothing is added to parent.
   */
  protected void translateTickerViewDefn(TickerViewDefn defn,
      Container<?> parent) throws ConversionException {
    // Ticker views are not supported.
    throw new UnsupportedObjectTypeException();
  }

}
