/*
 * JAXB binding for the PinnedKPI schema type: a caption, a KPI path, a KPIPinning, and optional
 * obj and permission elements, written in that order. The first three are plain required fields,
 * while the last two are wrapped so their presence can be controlled.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PinnedKPI", propOrder = {
    "caption",
    "kpiPath",
    "pinning",
    "obj",
    "permission"
})
public class PinnedKPI {

    @XmlElement(required = true)
    protected String caption;
    @XmlElement(required = true)
    protected String kpiPath;
    @XmlElement(required = true)
    protected KPIPinning pinning;
    // Held as a JAXBElement instead of a plain CatalogObject so that absent and nil can be told
    // apart. A null field omits the element, and a wrapper marked nil writes an explicit nil.
    @XmlElementRef(name = "obj", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<CatalogObject> obj;
    // Uses the same wrapping for the integer permission. To set it, a caller wraps the Integer in
    // a JAXBElement named permission in this package's namespace; a bare Integer will not fit.
    @XmlElementRef(name = "permission", namespace = "urn://oracle.bi.webservices/private/v6", type = JAXBElement.class)
    protected JAXBElement<Integer> permission;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String value) {
        this.caption = value;
    }

    public String getKpiPath() {
        return kpiPath;
    }

    public void setKpiPath(String value) {
        this.kpiPath = value;
    }

    public KPIPinning getPinning() {
        return pinning;
    }

    public void setPinning(KPIPinning value) {
        this.pinning = value;
    }

    public JAXBElement<CatalogObject> getObj() {
        return obj;
    }

    public void setObj(JAXBElement<CatalogObject> value) {
        this.obj = value;
    }

    public JAXBElement<Integer> getPermission() {
        return permission;
    }

    public void setPermission(JAXBElement<Integer> value) {
        this.permission = value;
    }

}
