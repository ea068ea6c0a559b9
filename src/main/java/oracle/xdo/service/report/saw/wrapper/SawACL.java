/*
 * Exposes a catalog access control list as its list of tokens, one string property, and the
 * wrapped object.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.util.List;

public interface SawACL
{
  public String getDummy();
  public void   setDummy(String xDummy);

  public List<SawAccessControlToken>   getAccessControlTokens();

  // get raw object
  public Object getRawObject();
}
