/*
 * Wraps one Groovy function for callers: set the values of getParams, then call computeValue; the
 * mask tells which result types are possible.
 */
package oracle.xdo.common.formula2;

/**
 * One function of a Groovy script: its name, its parameters (set their values before
 * computing) and the result types it may give (mask: 1 number, 2 text, 4 boolean, 8 date).
 */
public interface FPParsedGroovy
{
  public String getFunctionName();

  public FPVariable[] getParams();

  public int getAllValidReturnTypes();

  public FPData computeValue(FPContext context);
}
