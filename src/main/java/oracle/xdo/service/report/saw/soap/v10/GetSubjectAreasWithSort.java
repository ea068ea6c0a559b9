/*
 * Holds two optional sort settings as JAXB element references in a fixed namespace, written
 * sortOrder first. Null fields are left out.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type GetSubjectAreasWithSort, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSubjectAreasWithSort", propOrder = {"sortOrder", "sortOrderCaseSensitive"})
public class GetSubjectAreasWithSort {
  // Wrapping the value in a JAXBElement separates an absent element, which is null, from one that
  // is present but nil. A plain String field could not tell those two apart. Both references
  // resolve by this name and namespace.
  @XmlElementRef(name = "sortOrder", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> sortOrder;
  @XmlElementRef(name = "sortOrderCaseSensitive", namespace = "urn://oracle.bi.webservices/private/v10", type = JAXBElement.class, required = false)
  protected JAXBElement<String> sortOrderCaseSensitive;

  public JAXBElement<String> getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(JAXBElement<String> value) {
    this.sortOrder = value;
  }

  public JAXBElement<String> getSortOrderCaseSensitive() {
    return sortOrderCaseSensitive;
  }

  public void setSortOrderCaseSensitive(JAXBElement<String> value) {
    this.sortOrderCaseSensitive = value;
  }
}
