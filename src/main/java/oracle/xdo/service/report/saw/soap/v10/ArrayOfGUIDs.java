package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Named type wrapping repeated GUID elements. The field name differs from the element name, and
 * the XML uses GUID.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="arrayOfGUIDs",propOrder={"guid"})
public class ArrayOfGUIDs {@XmlElement(name="GUID") protected List<String> guid;
/**
 * Gets the value of the guid property.
 *
 * <p>
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is no <CODE>set</CODE> method for the guid property.
 *
 * <p>
 * For example, to add a new item, do as follows:
 * <pre>
 *    getGUID().add(newItem);
 * </pre>
 *
 *
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link String }
 *
 *
 */
public List<String> getGUID(){if(guid==null){guid=new ArrayList<String>();}
// The list is created lazily, so callers add to the live list and never see null.
return this.guid;}}
