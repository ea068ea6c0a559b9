package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"errorInfo"})
@XmlRootElement(name = "executeWritebackResult")
public class ExecuteWritebackResult
{

  // Zero or more errors. When no errorInfo elements arrive, this unmarshals as an empty list.
  protected List<ErrorInfo> errorInfo;

  /**
   * Gets the value of the errorInfo property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the errorInfo property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getErrorInfo().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link ErrorInfo }
   * 
   * 
   */
  public List<ErrorInfo> getErrorInfo()
  {
    // Lazy creation lets callers iterate without a null check. An empty list marshals the same as
    // null, with no errorInfo elements.
    if (errorInfo == null)
    {
      errorInfo = new ArrayList<ErrorInfo>();
    }
    return this.errorInfo;
  }

}
