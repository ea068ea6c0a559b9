package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}systemParameter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}dataSource" maxOccurs="unbounded"/>
 *         &lt;element ref="{}link" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "systemParameter",
    "dataSource",
    "link"
})
@XmlRootElement(name = "data")
public class Data {

    // SystemParameter may be empty. The schema requires at least one dataSource and one link, but
    // those lists can still be empty in memory.
    protected List<SystemParameter> systemParameter;
    @XmlElement(required = true)
    protected List<DataSource> dataSource;
    @XmlElement(required = true)
    protected List<Link> link;

    /**
     * Gets the value of the systemParameter property.
     * 
     */
    public List<SystemParameter> getSystemParameter() {
        // Each getter creates its list on first call and returns the live list, never null. There
        // are no setters, so contents change only through these lists.
        if (systemParameter == null) {
            systemParameter = new ArrayList<SystemParameter>();
        }
        return this.systemParameter;
    }

    /**
     * Gets the value of the dataSource property.
     * 
     */
    public List<DataSource> getDataSource() {
        if (dataSource == null) {
            dataSource = new ArrayList<DataSource>();
        }
        return this.dataSource;
    }

    /**
     * Gets the value of the link property.
     * 
     */
    public List<Link> getLink() {
        // Link entries keep their document order.
        if (link == null) {
            link = new ArrayList<Link>();
        }
        return this.link;
    }

}
