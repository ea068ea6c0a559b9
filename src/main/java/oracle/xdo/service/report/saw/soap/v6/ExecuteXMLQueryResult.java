package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
"_return"})
@XmlRootElement(name = "executeXMLQueryResult")
public class ExecuteXMLQueryResult
{

  // The keyword return cannot name a field, hence _return with an explicit element name. Shares
  // QueryResults with the SQL query reply.
  @XmlElement(name = "return", required = true)
  protected QueryResults _return;

  /**
   * Gets the value of the return property.
   * 
   * @return possible object is
   *         {@link QueryResults }
   */
  public QueryResults getReturn()
  {
    return _return;
  }

  /**
   * Sets the value of the return property.
   * 
   * @param value allowed object is
   *          {@link QueryResults }
   */
  public void setReturn(QueryResults value)
  {
    this._return = value;
  }

}
