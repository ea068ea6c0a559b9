// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.chart): the columns a graph is
// built from: categories, series, measures and sections.
package oracle.bi.nanserver.svs.metadata.chart;

import java.util.List;

public class ChartSelections
{
  public List<Category> categories;
  public List<SeriesGenerator> seriesGenerators;
  public List<MeasureColumn> measureColumns;
  public List<String> sectionColumnIds;
  public boolean page;

  public List<Category> getCategories()
  {
    return categories;
  }

  public List<SeriesGenerator> getSeriesGenerators()
  {
    return seriesGenerators;
  }

  public List<MeasureColumn> getMeasureColumns()
  {
    return measureColumns;
  }

  public List<String> getSectionColumnIds()
  {
    return sectionColumnIds;
  }

  public boolean hasPage()
  {
    return page;
  }

  public static class Category
  {
    public String columnId;

    public String getColumnId()
    {
      return columnId;
    }
  }

  public static class SeriesGenerator
  {
    public String columnId;

    public String getColumnId()
    {
      return columnId;
    }
  }

  public static class MeasureColumn
  {
    public String columnId;
    public MeasureType measureType;
    public RiserType riserType;

    public String getColumnId()
    {
      return columnId;
    }
  }

  public enum MeasureType
  {
    X, Y, Y1, Y2
  }

  public enum RiserType
  {
    BAR, LINE
  }
}
