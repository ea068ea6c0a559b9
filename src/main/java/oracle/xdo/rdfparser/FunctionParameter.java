/*
 * Holds four public strings; dataType defaults to "varchar2" and inoutType to empty.
 */
package oracle.xdo.rdfparser;

public class FunctionParameter
{
  public String actualParameter = null;
  public String formalParameter = null;
  public String dataType = "varchar2";
  public String inoutType = "";
}
