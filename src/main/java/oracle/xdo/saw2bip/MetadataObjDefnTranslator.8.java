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
import oracle.bi.nanserver.svs.metadata.pivot.PivotView;
import oracle.bi.nanserver.svs.metadata.table.DisplayGrandTotal;
import oracle.bi.nanserver.svs.metadata.table.DisplaySubTotal;
import oracle.bi.nanserver.svs.metadata.table.EdgeBase;
import oracle.bi.nanserver.svs.metadata.table.EdgeDefn;
import oracle.bi.nanserver.svs.metadata.table.LayerBase;
import oracle.bi.nanserver.svs.metadata.table.LayerDefn;
import oracle.bi.nanserver.svs.metadata.table.LevelDefn;
import oracle.bi.nanserver.svs.metadata.table.MeasureDefn;
import oracle.bi.nanserver.svs.model.AggregationRule;
import oracle.bi.nanserver.svs.model.EdgeType;
import oracle.bi.nanserver.svs.model.expression.Expression;
import oracle.xdo.saw2bip.metadata.businessview.BusinessView;
import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Function;
import oracle.xdo.saw2bip.metadata.expression.FunctionCall;
import oracle.xdo.saw2bip.metadata.layout.Component;
import oracle.xdo.saw2bip.metadata.layout.Container;
import oracle.xdo.saw2bip.metadata.layout.Crosstab;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Translates pivot view definitions into crosstab layout components, using fixed header and text
 * colors as defaults.
 */
public class MetadataObjDefnTranslator {
  private static final Color BIEE_NUMBER_COLOR = Color.valueOf("#000000");
  private static final Color BIEE_NON_NUMBER_COLOR = Color.valueOf("#003399");
  private static final Color BIEE_HEADER_BACKGROUND_COLOR = Color.valueOf("#f3f2ea");
  
  private Locale locale = null;
  private List<String> foundReports = new ArrayList<String>();

  /**
   * Builds a Crosstab from the pivot view. It sets the size, content format, grand totals and
   * subtotals on both edges, then one measure item per measure. Returns null when the section
   * content is hidden.
   */
  private Crosstab translatePivotViewDefn_Crosstab(PivotView pivotView, Container<?> parent) throws ConversionException {
    Crosstab crosstab = new Crosstab();

    // X1. Width. If specified.
    try {
      // Containers that do not support a width throw UnsupportedOperationException; it is ignored
      // and the crosstab keeps no width.
      Length parentWidth = parent.getWidth();
      if (parentWidth != null) {
        crosstab.setProperty("width", parentWidth);
      }
    } catch (UnsupportedOperationException ex) {}

    // X2. Scrolling/Paging
    boolean scrollingEnabled = pivotView.getScrollingEnabled();
    // Size is taken from the pivot view only when scrolling is enabled. Zero means unspecified and
    // is skipped; otherwise the value is in pixels, e.g. 400 becomes 400px. Either value replaces
    // the parent width set above, which uses the same "width" key.
    if (scrollingEnabled) {
      int width = pivotView.getWidth();
      if (width != 0)
        crosstab.setProperty("width", new Length(width, Length.Unit.PX));
      int height = pivotView.getHeight();
      if (height != 0)
        crosstab.setProperty("height", new Length(height, Length.Unit.PX));
    } else {
      pivotView.getDeckPosition();
      pivotView.getRowPerPage();
    }

    // X3. Column/Row headers
    pivotView.getHeadingDisplay();

    // X4. Greenbar formatting
    GreenBarFormat greenBarFmt = pivotView.getGreenBarFormat();
    if (greenBarFmt != null && greenBarFmt.isEnabled()) {
      greenBarFmt.getGreenBar();
      greenBarFmt.getFormatSpec();
    }

    // X5. Web Events
    boolean clientEventsEnabled = pivotView.getClientEventEnabled();
    if (clientEventsEnabled) {
      pivotView.getClientEventChannels();
    }

    // X6. Content formatting
    DisplayFormat sectionContent = pivotView.getSectionContent();
    if (sectionContent != null) {
      FormatSpec fmtSpec = sectionContent.getFormatSpec();
      if (fmtSpec != null) {
        MiscFormatProp miscFmtProp = fmtSpec.getMiscFormatProp();
        // A hidden section returns null before anything else is applied, so callers must handle a
        // null crosstab.
        if (miscFmtProp != null && miscFmtProp.visibility == MiscFormatProp.Visibility.HIDDEN) {
          return null;
        }
        pivotView.getEdge(EdgeType.COLUMN_EDGE).isDependent();
        pivotView.getEdge(EdgeType.ROW_EDGE).isDependent();
      }
      // Borders are cleared after the section format is applied, so any border that format set
      // never reaches the crosstab. Moving these lines above applyDisplayFormat would let that
      // format set the borders again.
      applyDisplayFormat(crosstab, sectionContent, null);
      crosstab.setProperty("border-top", null);
      crosstab.setProperty("border-right", null);
      crosstab.setProperty("border-bottom", null);
      crosstab.setProperty("border-left", null);
    }

    // X7. Row Edge
    EdgeBase rowEdge = pivotView.getEdge(EdgeType.ROW_EDGE);
    if (rowEdge != null) {
      rowEdge.isShowColumnHeader();
      // XE1. Grand total
      Crosstab.TotalDisplay totalRow = Crosstab.TotalDisplay.NONE;
      DisplayGrandTotal displayGrandTotal = rowEdge.getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        // XE1a. Grand total position
        EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();
        if (grandTotalPosition != null) {
          switch (grandTotalPosition) {
            case NONE:
              totalRow = Crosstab.TotalDisplay.NONE;
              break;
            case BEFORE:
              totalRow = Crosstab.TotalDisplay.BEFORE;
              break;
            case AFTER:
              totalRow = Crosstab.TotalDisplay.AFTER;
              break;
          }
        }
      }
      // Defaults are set before the caption formats below, so a member or data body format can
      // replace them.
      crosstab.setProperty(Crosstab.PROP_TOTAL_ROW, totalRow);
      crosstab.setProperty("total-row-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
      crosstab.setProperty("total-row-label-font-weight", Component.FontWeight.BOLD);
      // The label is localized, falling back to "Grand Total" when the locale has no entry for the
      // key.
      crosstab.setProperty("total-row-label-text", NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
      if (displayGrandTotal != null) {
        // XE1b. Grand total caption formatting
        CaptionDisplayFormat memberFmt = displayGrandTotal.getMemberFormat();
        if (memberFmt != null) {
          applyCaptionDisplayFormat(crosstab, memberFmt, "PROP_TOTAL_ROW_LABEL_");
        }
      }
      // XE1c. Grand total data body formatting
      crosstab.setProperty("total-row-font-weight", Component.FontWeight.BOLD);
      if (displayGrandTotal != null) {
        CaptionDisplayFormat dataBodyFmt = displayGrandTotal.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(crosstab, dataBodyFmt, "PROP_TOTAL_ROW_");
        }
      }
      // XE2. Layers
      List<LayerBase> layers = rowEdge.getLayers();
      if (layers != null) {
        // XE3. Column layer
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);
          // Only column layers become row headers; a measure layer on the row edge adds nothing
          // here.
          if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
            String columnId = layer.getColumnID();
            // Each column ID must resolve both in the report criteria and to a data element; the
            // results are dereferenced below without a null check. The data element is looked up
            // in the last entry of foundReports.
            Column column = pivotView.getReportCriteria().getColumn(columnId);
            BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
            Crosstab.RowHeader rowHeader = new Crosstab.RowHeader(new DataElementRef(dataElement));
            crosstab.addRowHeader(rowHeader);
            applySorting(rowHeader, pivotView.getReportCriteria(), columnId);
            column.getColumnHeading();

            layer.getHeaderFormat();
            // Numeric data elements get the number color, all others the non-number color.
            // Subtotal labels below follow the same rule.
            rowHeader.setProperty("color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
            rowHeader.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            rowHeader.setProperty("font-weight", Component.FontWeight.NORMAL);
            rowHeader.setProperty("vertical-align", Component.VerticalAlign.TOP);

            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              applyDisplayFormat(rowHeader, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(rowHeader, memberFmt, null);
            }
            // XE4. Layer subtotals
            if (i < layers.size() - 1) {
              // XE4a. Display
              Crosstab.SubtotalDisplay subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
                if (subTotalPosition != null) {
                  switch (subTotalPosition) {
                    case NONE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
                      break;
                    case BEFORE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.BEFORE;
                      break;
                    case AFTER:
                      subtotalDisplay = Crosstab.SubtotalDisplay.AFTER;
                      break;
                  }
                }
              }
              // PROP_SUBTOTAL_ROW is a single crosstab-wide property, so each qualifying layer
              // overwrites it and the last non-final column layer decides the position.
              crosstab.setProperty(Crosstab.PROP_SUBTOTAL_ROW, subtotalDisplay);
              rowHeader.setProperty("subtotal-row-label-color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
              rowHeader.setProperty("subtotal-row-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
              rowHeader.setProperty("subtotal-row-label-font-weight", Component.FontWeight.BOLD);
              rowHeader.setProperty("subtotal-row-label-text", NLSUtils.getString(locale, "TOTAL", "Total"));
              // XE4c. Caption formatting
              if (columnDisplayFmt != null) {
                applyDisplayFormat(rowHeader, columnDisplayFmt, "PROP_SUBTOTAL_ROW_LABEL_");
              }
              if (memberFmt != null) {
                applyCaptionDisplayFormat(rowHeader, memberFmt, "PROP_SUBTOTAL_ROW_LABEL_");
              }
              if (displaySubTotal != null) {
                CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                if (subtotalMemberFmt != null) {
                  applyCaptionDisplayFormat(rowHeader, subtotalMemberFmt, "PROP_SUBTOTAL_ROW_LABEL_");
                }
              }
              if (displaySubTotal != null) {
                displaySubTotal.getDataBodyFormat();
              }
            }
          } else if (layer.getType() == LayerDefn.LayerDefnType.MEASURE) {
          }
        }
      }
    }
    // X8. Column Edge
    EdgeBase columnEdge = pivotView.getEdge(EdgeType.COLUMN_EDGE);
    if (columnEdge != null) {
      List<LayerBase> layers = columnEdge.getLayers();
      columnEdge.isShowColumnHeader();
      // XE1. Grand total
      Crosstab.TotalDisplay totalColumn = Crosstab.TotalDisplay.NONE;
      DisplayGrandTotal displayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
      if (displayGrandTotal != null) {
        // XE1a. Grand total position
        EdgeDefn.GrandTotalPosition grandTotalPosition = displayGrandTotal.getGrandTotalPosition();
        if (grandTotalPosition != null) {
          switch (grandTotalPosition) {
            case NONE:
              totalColumn = Crosstab.TotalDisplay.NONE;
              break;
            case BEFORE:
              totalColumn = Crosstab.TotalDisplay.BEFORE;
              break;
            case AFTER:
              totalColumn = Crosstab.TotalDisplay.AFTER;
              break;
          }
        }
      }
      // Without any column layer, the grand total column is always shown after
      if (totalColumn == Crosstab.TotalDisplay.NONE) {
        // Only column layers are counted. A null layer list, or one holding only measure layers,
        // gives zero and forces the grand total AFTER. An explicit BEFORE or AFTER is never
        // changed.
        int columnHeaderCnt = 0;
        if (layers != null) {
          for (LayerBase layer : layers) {
            if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
              ++columnHeaderCnt;
            }
          }
        }
        if (columnHeaderCnt == 0) {
          totalColumn = Crosstab.TotalDisplay.AFTER;
        }
      }
      crosstab.setProperty(Crosstab.PROP_TOTAL_COLUMN, totalColumn);
      crosstab.setProperty("total-column-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
      crosstab.setProperty("total-column-label-font-weight", Component.FontWeight.BOLD);
      crosstab.setProperty("total-column-label-text", NLSUtils.getString(locale, "GRAND_TOTAL", "Grand Total"));
      if (displayGrandTotal != null) {
        // XE1b. Grand total caption formatting
        CaptionDisplayFormat memberFmt = displayGrandTotal.getMemberFormat();
        if (memberFmt != null) {
          applyCaptionDisplayFormat(crosstab, memberFmt, "PROP_TOTAL_COLUMN_LABEL_");
        }
      }
      // XE1c. Grand total data body formatting
      crosstab.setProperty("total-column-font-weight", Component.FontWeight.BOLD);
      if (displayGrandTotal != null) {
        CaptionDisplayFormat dataBodyFmt = displayGrandTotal.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(crosstab, dataBodyFmt, "PROP_TOTAL_COLUMN_");
        }
      }
      // XE2. Layers
      if (layers != null) {
        for (int i = 0; i < layers.size(); i++) {
          LayerBase layer = layers.get(i);
          if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
            String columnId = layer.getColumnID();
            Column column = pivotView.getReportCriteria().getColumn(columnId);
            BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);
            Crosstab.ColumnHeader columnHeader = new Crosstab.ColumnHeader(new DataElementRef(dataElement));
            crosstab.addColumnHeader(columnHeader);
            applySorting(columnHeader, pivotView.getReportCriteria(), columnId);

            layer.getHeaderFormat();
            columnHeader.setProperty("color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
            columnHeader.setProperty("background-color", BIEE_HEADER_BACKGROUND_COLOR);
            columnHeader.setProperty("font-weight", Component.FontWeight.NORMAL);
            DisplayFormat columnDisplayFmt = column.getDisplayFormat();
            if (columnDisplayFmt != null) {
              applyDisplayFormat(columnHeader, columnDisplayFmt, null);
            }
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(columnHeader, memberFmt, null);
            }
            // XE4. Layer subtotals
            if (i < layers.size() - 1) {
              // XE4a. Display
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              Crosstab.SubtotalDisplay subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
              if (displaySubTotal != null) {
                LevelDefn.SubTotalPosition subTotalPosition = displaySubTotal.getSubTotalPosition();
                if (subTotalPosition != null) {
                  switch (subTotalPosition) {
                    case NONE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.NONE;
                      break;
                    case BEFORE:
                      subtotalDisplay = Crosstab.SubtotalDisplay.BEFORE;
                      break;
                    case AFTER:
                      subtotalDisplay = Crosstab.SubtotalDisplay.AFTER;
                      break;
                  }
                }
              }
              // As with rows, every qualifying layer overwrites the one crosstab-wide
              // PROP_SUBTOTAL_COLUMN, so the last such layer wins.
              crosstab.setProperty(Crosstab.PROP_SUBTOTAL_COLUMN, subtotalDisplay);
              columnHeader.setProperty("subtotal-column-label-color", dataElement.isNumberType() ? BIEE_NUMBER_COLOR : BIEE_NON_NUMBER_COLOR);
              columnHeader.setProperty("subtotal-column-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
              columnHeader.setProperty("subtotal-column-label-font-weight", Component.FontWeight.BOLD);
              columnHeader.setProperty("subtotal-column-label-text", NLSUtils.getString(locale, "TOTAL", "Total"));
              // XE4c. Caption formatting
              if (columnDisplayFmt != null) {
                applyDisplayFormat(columnHeader, columnDisplayFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
              }
              if (memberFmt != null) {
                applyCaptionDisplayFormat(columnHeader, memberFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
              }
              if (displaySubTotal != null) {
                CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                if (subtotalMemberFmt != null) {
                  applyCaptionDisplayFormat(columnHeader, subtotalMemberFmt, "PROP_SUBTOTAL_COLUMN_LABEL_");
                }
              }
              if (displaySubTotal != null) {
                displaySubTotal.getDataBodyFormat();
              }
            }
          } else if (layer.getType() == LayerDefn.LayerDefnType.MEASURE) {
            Crosstab.MeasureHeader measureHeader = new Crosstab.MeasureHeader();
            // Each measure layer replaces the crosstab's measure header, so only the last measure
            // layer's settings survive.
            crosstab.setMeasureHeader(measureHeader);
            // XT4a. Total
            measureHeader.setProperty("total-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
            measureHeader.setProperty("total-measure-label-font-weight", Component.FontWeight.BOLD);
            measureHeader.setProperty("total-measure-label-text-align", Component.TextAlign.LEFT);
            // XT4b. Measure
            measureHeader.setProperty("measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
            measureHeader.setProperty("measure-label-font-weight", Component.FontWeight.NORMAL);
            measureHeader.setProperty("measure-label-text-align", Component.TextAlign.LEFT);
            CaptionDisplayFormat memberFmt = layer.getMemberFormat();
            if (memberFmt != null) {
              applyCaptionDisplayFormat(measureHeader, memberFmt, "PROP_MEASURE_LABEL_");
            }
            // XT4c. Subtotal
            if (i < layers.size() - 1) {
              // XE4a. Display
              DisplaySubTotal displaySubTotal = layer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                displaySubTotal.getSubTotalPosition();
              }

                measureHeader.setProperty("subtotal-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
                measureHeader.setProperty("subtotal-measure-label-font-weight", Component.FontWeight.BOLD);
                measureHeader.setProperty("subtotal-measure-label-text-align", Component.TextAlign.LEFT);

                if (displaySubTotal != null) {
                  CaptionDisplayFormat subtotalMemberFmt = displaySubTotal.getMemberFormat();
                  if (subtotalMemberFmt != null) {
                    applyCaptionDisplayFormat(measureHeader, subtotalMemberFmt, "PROP_SUBTOTAL_MEASURE_LABEL_");
                  }
                }
                // Bold is set before the subtotal data body format, so that format can change the
                // weight.
                measureHeader.setProperty("font-weight", Component.FontWeight.BOLD);
                if (displaySubTotal != null) {
                  CaptionDisplayFormat subtotalDataBodyFmt = displaySubTotal.getDataBodyFormat();
                  if (subtotalDataBodyFmt != null) {
                    applyCaptionDisplayFormat(measureHeader, subtotalDataBodyFmt, null);
                  }
                }
            }
          }
        }
      }
    }
    // X9. Measures
    List<MeasureDefn> measures = pivotView.getMeasures();
    if (measures != null) {
      for (MeasureDefn measure : measures) {
        String columnId = measure.getColumnID();
        Column column = pivotView.getReportCriteria().getColumn(columnId);
        // XM1. Find data element
        BusinessView.DataElement dataElement = findDataElement(foundReports.size() - 1, columnId);

        // XM2. Determine Formula
        oracle.xdo.saw2bip.metadata.expression.Expression formulaExpr = null;
        // SUMMATION is the default when no aggregation rule is given. The data element is passed
        // only to functions taking exactly one parameter. UnsupportedFunctionException propagates
        // unchanged; any other failure becomes UnsupportedFormulaException.
        FunctionCall funcCall;
        try {
          Function func = Function.SUMMATION;
          AggregationRule aggRule = measure.getAggRule();
          if (aggRule != null) {
            func = saw2bipFunction(aggRule);
          }
          funcCall = new FunctionCall(func);
          if (funcCall.getParameterCount() == 1) {
            funcCall.setParameter(0, new DataElementRef(dataElement));
          }
        } catch (UnsupportedFunctionException ex) {
          throw ex;
        } catch (Exception ex) {
          throw new UnsupportedFormulaException("Formula could not be imported.");
        }
        formulaExpr = funcCall;

        // XM3. Measure item
        Crosstab.MeasureItem measureItem = new Crosstab.MeasureItem((FunctionCall) formulaExpr);
        measureItem.setProperty("measure-label-text", dataElement.getLabel());
        crosstab.addMeasureItem(measureItem);
        applyDataFormatting(measureItem, formulaExpr, column, null);
        DisplayFormat columnDisplayFmt = column.getDisplayFormat();
        if (columnDisplayFmt != null) {
          List<ConditionalFormatSpec> cfs = columnDisplayFmt.getConditionalFormatSpecs();
          if (cfs != null) {
            // Each conditional format is applied on its own; an exception from one is swallowed,
            // so the remaining formats and the measure item are still processed.
            for (ConditionalFormatSpec cf : cfs) {
              try {
                applyConditionalFormatting(measureItem, cf);
              } catch (Exception ex) {}
            }
          }
        }
        // Label formats are applied in this order: table heading, column heading, then measure
        // member format. The column display format and the data body format follow, unprefixed.
        // Later calls can replace earlier values.
        CaptionDisplayFormat tableHeading = column.getTableHeading();
        if (tableHeading != null) {
          applyCaptionDisplayFormat(measureItem, tableHeading, "PROP_MEASURE_LABEL_");
        }
        CaptionDisplayFormat columnHeading = column.getColumnHeading();
        if (columnHeading != null) {
          applyCaptionDisplayFormat(measureItem, columnHeading, "PROP_MEASURE_LABEL_");
        }
        CaptionDisplayFormat memberFmt = measure.getMemberFormat();
        if (memberFmt != null) {
          applyCaptionDisplayFormat(measureItem, memberFmt, "PROP_MEASURE_LABEL_");
        }
        if (columnDisplayFmt != null) {
          applyDisplayFormat(measureItem, columnDisplayFmt, null);
        }
        CaptionDisplayFormat dataBodyFmt = measure.getDataBodyFormat();
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, null);
        }

        // XM4. Row subtotals
        measureItem.setProperty("subtotal-row-font-weight", Component.FontWeight.BOLD);
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_SUBTOTAL_ROW_");
        }
        if (rowEdge != null) {
          List<LayerBase> layers = rowEdge.getLayers();
          if (layers != null) {
            // Subtotal data body formatting is applied only when exactly one column layer defines a subtotal
            DisplaySubTotal soleDisplaySubTotal = null;
            List<LayerBase> columnTypeLayers = new ArrayList<LayerBase>();
            for (LayerBase layer : layers) {
              if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
                columnTypeLayers.add(layer);
              }
            }
            // Only column layers are counted here, so measure layers do not shift the positions;
            // the last column layer is skipped because the innermost layer has no subtotal. With
            // column layers A, B, C: a subtotal on A alone gives A's format; subtotals on both A
            // and B give none; a subtotal on C alone gives none, because C is never checked.
            for (int i = 0; i < columnTypeLayers.size() - 1; i++) {
              LayerBase columnLayer = columnTypeLayers.get(i);
              DisplaySubTotal displaySubTotal = columnLayer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                // A second subtotal clears the candidate and stops the scan, so two or more
                // subtotals means no subtotal data body format is applied at all.
                if (soleDisplaySubTotal != null) {
                  soleDisplaySubTotal = null;
                  break;
                }
                soleDisplaySubTotal = displaySubTotal;
              }
            }
            if (soleDisplaySubTotal != null) {
              CaptionDisplayFormat subtotalDataBodyFmt = soleDisplaySubTotal.getDataBodyFormat();
              if (subtotalDataBodyFmt != null) {
                applyCaptionDisplayFormat(measureItem, subtotalDataBodyFmt, "PROP_SUBTOTAL_ROW_");
              }
            }
          }
        }

        // XM5. Column subtotals
        measureItem.setProperty("subtotal-column-font-weight", Component.FontWeight.BOLD);
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_SUBTOTAL_COLUMN_");
        }
        if (columnEdge != null) {
          List<LayerBase> layers = columnEdge.getLayers();
          if (layers != null) {
            DisplaySubTotal soleDisplaySubTotal = null;
            List<LayerBase> columnTypeLayers = new ArrayList<LayerBase>();
            for (LayerBase layer : layers) {
              if (layer.getType() == LayerDefn.LayerDefnType.COLUMN) {
                columnTypeLayers.add(layer);
              }
            }
            for (int i = 0; i < columnTypeLayers.size() - 1; i++) {
              LayerBase columnLayer = columnTypeLayers.get(i);
              DisplaySubTotal displaySubTotal = columnLayer.getDefaultDisplaySubTotal();
              if (displaySubTotal != null) {
                if (soleDisplaySubTotal != null) {
                  soleDisplaySubTotal = null;
                  break;
                }
                soleDisplaySubTotal = displaySubTotal;
              }
            }
            if (soleDisplaySubTotal != null) {
              CaptionDisplayFormat subtotalDataBodyFmt = soleDisplaySubTotal.getDataBodyFormat();
              if (subtotalDataBodyFmt != null) {
                applyCaptionDisplayFormat(measureItem, subtotalDataBodyFmt, "PROP_SUBTOTAL_COLUMN_");
              }
            }
          }
        }

        // XM6. Grand totals
        measureItem.setProperty("total-measure-label-color", Color.Keyword.BLACK.getColor());
        measureItem.setProperty("total-measure-label-background-color", BIEE_HEADER_BACKGROUND_COLOR);
        measureItem.setProperty("total-measure-label-font-weight", Component.FontWeight.BOLD);
        if (columnEdge != null) {
          DisplayGrandTotal columnDisplayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
          if (columnDisplayGrandTotal != null) {
            CaptionDisplayFormat columnMemberFmt = columnDisplayGrandTotal.getMemberFormat();
            if (columnMemberFmt != null) {
              applyCaptionDisplayFormat(measureItem, columnMemberFmt, "PROP_TOTAL_COLUMN_LABEL_");
            }
          }
        }
        // Order matters: bold default, column display format, measure data body format, then the
        // column grand total data body format, which is applied last.
        measureItem.setProperty("total-column-font-weight", Component.FontWeight.BOLD);
        if (columnDisplayFmt != null) {
          applyDisplayFormat(measureItem, columnDisplayFmt, "PROP_TOTAL_COLUMN_");
        }
        if (dataBodyFmt != null) {
          applyCaptionDisplayFormat(measureItem, dataBodyFmt, "PROP_TOTAL_COLUMN_");
        }
        if (columnEdge != null) {
          DisplayGrandTotal columnDisplayGrandTotal = columnEdge.getDefaultDisplayGrandTotal();
          if (columnDisplayGrandTotal != null) {
            CaptionDisplayFormat totalDataBodyFmt = columnDisplayGrandTotal.getDataBodyFormat();
            if (totalDataBodyFmt != null) {
              applyCaptionDisplayFormat(measureItem, totalDataBodyFmt, "PROP_TOTAL_COLUMN_");
            }
          }
        }
      }
    }

    return crosstab;
  }
}
