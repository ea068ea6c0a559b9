package oracle.xdo.service.report.endeca.v3.manage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type <p>The following schema fragment specifies the
 * expected content contained within this class. <pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="reason" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/> &lt;/sequence> &lt;/restriction> &lt;/complexContent>
 * &lt;/complexType> </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "reason")
@XmlRootElement(name = "manageFault")
public class ManageFault {

    /**
     * Zero or more reason strings from the fault detail, in document order.
     */
    protected List<String> reason;

    /**
     * Creates an empty list on first use, so the result is never null. Add reasons to it directly.
     */
    public List<String> getReason() {
        if (reason == null) {
            reason = new ArrayList<String>();
        }
        return this.reason;
    }

}
