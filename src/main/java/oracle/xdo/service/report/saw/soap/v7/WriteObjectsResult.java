/*
 * Response wrapper for writeObjects, whose errorInfo field supplies the List<ErrorInfo> that the
 * service interface returns. getErrorInfo creates the list on first call and returns it live, and
 * there is no setter.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "errorInfo" })
@XmlRootElement(name = "writeObjectsResult")
public class WriteObjectsResult {

  protected List<ErrorInfo> errorInfo;

  public List<ErrorInfo> getErrorInfo() {
    if (errorInfo == null) {
      errorInfo = new ArrayList<ErrorInfo>();
    }
    return this.errorInfo;
  }
}
