/*
 * Pairs a catalog object's content with its item info and error info; the content is available
 * either as a string or as a DataHandler of bytes.
 */
package oracle.xdo.service.report.saw.wrapper;

import java.io.IOException;

import javax.activation.DataHandler;

public interface SawCatalogObject
{
  public String          getCatalogObject();
  public SawItemInfo     getItemInfo();
  public SawErrorInfo    getErrorInfo();
  /**
   * Reading the byte content can fail with IOException, which the string accessor does not
   * declare.
   */
  public DataHandler     getCatalogObjectBytes() throws IOException;

  public void            setCatalogObject(String   catalogObject);
  public void            setItemInfo(SawItemInfo    itemInfo);
  public void            setErrorInfo(SawErrorInfo  errorInfo);
  public void            setCatalogObjectBytes(DataHandler dataHander);

  public Object getRawCatalogObject();
}
