// Stand-in for the interactive engine's formula tokens (oracle.xdo.template.online.dms.formula
// .Token): the functions of the stand-in function library.
package oracle.xdo.template.online.dms.formula;

public class Token
{
  public enum TYPE
  {
    SUM, COUNT, AVG, MIN, MAX, ABS, ROUND, UPPER, LOWER, CONCAT
  }
}
