package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the tenants to archive. nillable allows null entries, and each one is written as a
 * nil element. An empty list writes no elements at all.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="ArchiveOptions",propOrder={"tenantsToArchive"})
public class ArchiveOptions {@XmlElement(nillable=true) protected List<TenantArchiveDetails> tenantsToArchive;
/**
 * Gets the value of the tenantsToArchive property.
 *
 * <p>
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is no <CODE>set</CODE> method for the tenantsToArchive property.
 *
 * <p>
 * For example, to add a new item, do as follows:
 * <pre>
 *    getTenantsToArchive().add(newItem);
 * </pre>
 *
 *
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link TenantArchiveDetails }
 *
 *
 */
public List<TenantArchiveDetails> getTenantsToArchive(){if(tenantsToArchive==null){tenantsToArchive=new ArrayList<TenantArchiveDetails>();}
// The list is created on first access, so callers never get null and can add to it directly. An
// absent element leaves it empty.
return this.tenantsToArchive;}}
