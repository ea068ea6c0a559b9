/*
 * Carries two required string attributes, Name and Spec, on a private operator; JAXB maps the
 * fields directly because access is field-based.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectRecordOperator")
public class SelectRecordOperator
    extends PrivateOperator
{

    /**
     * The attribute names are capitalized here, so the XML names differ from the Java field names.
     */
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "Spec", required = true)
    protected String spec;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String value) {
        this.spec = value;
    }

}
