// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the format of a gauge:
// canvas and gauge description besides the graph format.
package oracle.bi.nanserver.svs.metadata.chart;

import java.util.List;

import oracle.bi.nanserver.svs.metadata.format.Color;
import oracle.bi.nanserver.svs.model.expression.Expression;

public class GaugeFormatSpec extends ChartFormatSpec
{
  public GaugeCanvasFormat gaugeCanvasFormat;
  public GaugeDescription gaugeDescription;

  public GaugeCanvasFormat getGaugeCanvasFormat()
  {
    return gaugeCanvasFormat;
  }

  public GaugeDescription getGaugeDescription()
  {
    return gaugeDescription;
  }

  public static class GaugeCanvasFormat
  {
    public short gaugesPerRow;
    public Color bgColor;
    public Color borderColor;
    public boolean showGradient;
    public ChartTitle title;
    public boolean useMeasureNameAsTitle;
    public ChartFormatSpec.DataLabels dataLabels;
  }

  public static class GaugeDescription
  {
    public CustomGaugeFormat typeSpecificFormat;
    public GaugeSize gaugeSize;
    public short width;
    public short height;
    public Color bgColor;
    public Color borderColor;
    public List<GaugePointer> gaugePointers;
    public GaugeScale gaugeScale;
    public List<ChartTitle> gaugeTitles;
    public GaugeGoal gaugeGoal;
    public List<ChartFormatSpec.ColorRange> gaugeRanges;

    public static class CustomGaugeFormat
    {
      public int arcLength;
    }

    public enum GaugeSize
    {
      DEFAULT
    }

    public static class GaugePointer
    {
      public PointerFormat pointerFormat;

      public static class PointerFormat
      {
        public NeedleStyle needleStyle;
        public Color color;
      }

      public enum NeedleStyle
      {
        NEEDLE, LINE, FILL
      }
    }

    public static class GaugeScale
    {
      public boolean scaleDefault;
      public Expression scaleMin;
      public Expression scaleMax;
      public boolean defaultTicks;
      public GaugeTicks majorTicks;
      public GaugeTicks minorTicks;

      public static class GaugeTicks
      {
        public boolean display;
        public int number;
      }
    }

    public static class GaugeGoal
    {
    }
  }
}
