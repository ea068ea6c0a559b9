/*
 * Schema type for a catalog item that bundles its content as text, its content as binary, its item
 * metadata and any error, in that element order. Each part is an independent nullable field, and
 * the class does not enforce which combination is set. A caller must therefore check errorInfo and
 * each content form separately.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type CatalogObject, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogObject", propOrder = {"catalogObject", "catalogObjectBytes", "itemInfo", "errorInfo"})
public class CatalogObject {
  protected String catalogObject;
  // XmlMimeType marks these bytes as binary content. JAXB writes them inline as base64, or as an
  // attachment when MTOM is on. The DataHandler is stored by reference and is never read in this
  // class.
  @XmlMimeType("application/octet-stream")
  protected DataHandler catalogObjectBytes;
  protected ItemInfo itemInfo;
  protected ErrorInfo errorInfo;

  public String getCatalogObject() {
    return catalogObject;
  }

  public void setCatalogObject(String value) {
    this.catalogObject = value;
  }

  public DataHandler getCatalogObjectBytes() {
    return catalogObjectBytes;
  }

  public void setCatalogObjectBytes(DataHandler value) {
    this.catalogObjectBytes = value;
  }

  public ItemInfo getItemInfo() {
    return itemInfo;
  }

  public void setItemInfo(ItemInfo value) {
    this.itemInfo = value;
  }

  public ErrorInfo getErrorInfo() {
    return errorInfo;
  }

  public void setErrorInfo(ErrorInfo value) {
    this.errorInfo = value;
  }
}
