// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the format of a graph:
// axes, canvas, legend, plot area and series.
package oracle.bi.nanserver.svs.metadata.chart;

import java.util.ArrayList;
import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.Border;
import oracle.bi.nanserver.svs.metadata.format.Caption;
import oracle.bi.nanserver.svs.metadata.format.Color;
import oracle.bi.nanserver.svs.metadata.format.DataFormat;
import oracle.bi.nanserver.svs.metadata.format.TextFormat;
import oracle.bi.nanserver.svs.model.expression.Expression;

public class ChartFormatSpec
{
  public AxesFormat axesFormat;
  public CanvasFormat canvasFormat;
  public LegendFormat legendFormat;
  public PlotAreaFormat plotAreaFormat;
  public SeriesFormat seriesFormat;

  public AxesFormat getAxesFormat()
  {
    return axesFormat;
  }

  public CanvasFormat getCanvasFormat()
  {
    return canvasFormat;
  }

  public LegendFormat getLegendFormat()
  {
    return legendFormat;
  }

  public PlotAreaFormat getPlotAreaFormat()
  {
    return plotAreaFormat;
  }

  public SeriesFormat getSeriesFormat()
  {
    return seriesFormat;
  }

  public static class AxesFormat
  {
    public List<AxisFormat> axisFormats = new ArrayList<AxisFormat>();
  }

  public static class AxisFormat
  {
    public AxisType axis;
    public ChartTitle title;
    public AxisScale scale;
    public List<VisualMarkerBase> scaleMarkers;
    public boolean displayScaleLabels;
    public AxisLabel label;

    public enum AxisType
    {
      X, Y1, Y2
    }
  }

  public static class AxisScale
  {
    public ScaleValues scaleValues;
    public double min;
    public double max;
    public boolean logarithmic;
    public boolean defaultTicks;
    public boolean showMajorTicks;
    public int majorTicks;
    public boolean showMinorTicks;
    public int minorTicks;

    public enum ScaleValues
    {
      CUSTOM
    }
  }

  public static class AxisLabel
  {
    public boolean rotateLabels;
    public Rotation rotation;
    public Abbreviation abbreviation;
    public TextFormat format;
    public DataFormat dataFormat;

    public enum Rotation
    {
      ROTATE_90, ROTATE_NEG_90
    }
  }

  public enum Abbreviation
  {
    DEFAULT
  }

  public static class CanvasFormat
  {
    public int width;
    public int height;
    public Color bgColor;
    public Border border;
    public boolean showGradient;
    public GridLines gridLines;
    public ChartTitle title;
    public DataLabels dataLabels;
  }

  public static class LegendFormat
  {
    public LegendPosition position;
    public Color fillColor;
    public boolean transparentFill;
    public Border border;
    public TextFormat textFormat;

    public enum LegendPosition
    {
      DEFAULT, TOP, RIGHT, BOTTOM, LEFT
    }
  }

  public static class PlotAreaFormat
  {
    public Color fillColor;
  }

  public static class SeriesFormat
  {
    public List<SeriesFormatGroup> formatGroups;

    public List<SeriesFormatGroup> getFormatGroups()
    {
      return formatGroups;
    }

    public static class SeriesFormatGroup
    {
      public String name;
      public List<SeriesFormatRule> formatRules;

      public List<SeriesFormatRule> getFormatRules()
      {
        return formatRules;
      }
    }

    public static class SeriesFormatRule
    {
      public SeriesCondition seriesCondition;
      public VisualFormat visualFormat;
    }

    public static class SeriesCondition
    {
      public String operator;
      public int position;
    }
  }

  public static class VisualFormat
  {
    public Color color;
    public LineVisual lineVisual;
    public SymbolVisual symbolVisual;
    public PieVisual pieVisual;

    public static class LineVisual
    {
      public LineStyle lineStyle;
      public int lineWidth = -1;

      public enum LineStyle
      {
        DEFAULT, PLAIN, DASHED, DOTTED, DASHDOT
      }
    }

    public static class SymbolVisual
    {
      public Symbol symbol;
      public Color symbolColor;

      public enum Symbol
      {
        DEFAULT, OFF, ROUND, SQUARE, DIAMOND, TRIANGLE, PLUS
      }
    }

    public static class PieVisual
    {
      public boolean explodeWedge;
    }
  }

  public static class GridLines
  {
    public boolean isDefault;
    public GridLine horizontal;
    public GridLine vertical;
  }

  public static class GridLine
  {
    public Line major;
    public Line minor;

    public static class Line
    {
      public boolean visible;
      public Color color;
    }
  }

  public static abstract class VisualMarkerBase
  {
    public List<Caption> markerLabel;
    public Color color;
  }

  public static class VisualLineMarker extends VisualMarkerBase
  {
    public int lineWidth;
    public double linePos;
    public Expression linePosition;
  }

  public static class VisualRangeMarker extends VisualMarkerBase
  {
    public Double rLow;
    public Double rHigh;
    public Expression rangeLow;
    public Expression rangeHigh;
  }

  public static class DataLabels
  {
    public LabelDisplay display;
    public TextFormat textFormat;
    public DataFormat dataFormat;

    public enum LabelDisplay
    {
      DEFAULT, ALWAYS, ROLLOVER, NONE
    }
  }

  public static class ColorRange
  {
    public Double rHigh;
    public RangeValues labelType;
    public List<Caption> markerLabel;
    public Color color;
  }

  public enum RangeValues
  {
    CUSTOM
  }
}
