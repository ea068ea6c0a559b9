/*
 * Holds six string properties, each with a getter and setter and null until set. printAsString
 * writes them all to standard output.
 */
package oracle.xdo.rdfparser;

public class GraphDetails
{
  private String graphType;
  private String src;
  private String groups;
  private String dataValues;
  private String seriesEffect;
  private String labelPosition;
  
  public GraphDetails()
  {
  }

  public String getGraphType()
  {
    return graphType;
  }

  public void setGraphType(String graphType)
  {
    this.graphType = graphType;
  }

  public String getSrc()
  {
    return src;
  }

  public void setSrc(String src)
  {
    this.src = src;
  }

  public String getGroups()
  {
    return groups;
  }

  public void setGroups(String groups)
  {
    this.groups = groups;
  }
  public String getDataValues()
  {
    return dataValues;
  }

  public void setDataValues(String dataValues)
  {
    this.dataValues = dataValues;
  }


  public String getSeriesEffect()
  {
    return seriesEffect;
  }

  public void setSeriesEffect(String seriesEffect)
  {
    this.seriesEffect = seriesEffect;
  }

  public String getLabelPosition()
  {
    return labelPosition;
  }

  public void setLabelPosition(String labelPosition)
  {
    this.labelPosition = labelPosition;
  }
  
  /**
   * Prints one "name:value" line per property in the order graphType, groups, src, dataValues,
   * seriesEffect, labelPosition; unset properties print as "null".
   */
  public void printAsString(){
      System.out.println("graphType:"+graphType);
      System.out.println("groups:"+groups);
      System.out.println("src:"+src);
      System.out.println("dataValues:"+dataValues);
      System.out.println("seriesEffect:"+seriesEffect);
      System.out.println("labelPosition:"+labelPosition);      
      }

}
