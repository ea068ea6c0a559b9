/*
 * Gives the path of a fast temporary directory, when one is known.
 */
package oracle.xdo.servlet.resources.lcmConfigService;

public interface LCMAccessUtil
{
  public String getFastTmpDir();
}
