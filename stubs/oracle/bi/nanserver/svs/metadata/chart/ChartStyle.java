// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the style of a graph.
package oracle.bi.nanserver.svs.metadata.chart;

public class ChartStyle
{
  public BarStyle barStyle;
  public LineStyle lineStyle;
  public FillStyle fillStyle;
  public ScatterStyle scatterStyle;
  public ChartEffect effect;

  public enum BarStyle
  {
    DEFAULT
  }

  public enum LineStyle
  {
    DEFAULT
  }

  public enum FillStyle
  {
    DEFAULT
  }

  public enum ScatterStyle
  {
    DEFAULT
  }

  public enum ChartEffect
  {
    EFFECT_3D
  }
}
