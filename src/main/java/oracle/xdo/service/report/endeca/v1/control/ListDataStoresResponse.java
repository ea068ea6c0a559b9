package oracle.xdo.service.report.endeca.v1.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dataStoreNames"
})
@XmlRootElement(name = "listDataStoresResponse")
public class ListDataStoresResponse {

  // A repeated dataStoreNames element, one list entry per element, in document order.
  protected List<String> dataStoreNames;

  /**
   * Gets the value of the dataStoreNames property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the dataStoreNames property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getDataStoreNames().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link String }
   * 
   * 
   */
  public List<String> getDataStoreNames()
  {
    // Created on first use, so callers always get a list. A reply with no names gives an empty
    // list, and changes to the returned list change this object.
    if (dataStoreNames == null)
    {
      dataStoreNames = new ArrayList<String>();
    }
    return this.dataStoreNames;
  }

}
