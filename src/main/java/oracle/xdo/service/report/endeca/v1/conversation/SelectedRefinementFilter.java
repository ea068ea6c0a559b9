/*
 * Binds a refinement filter as two XML attributes: a required Name and an optional Spec that stays
 * null when absent.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectedRefinementFilter")
public class SelectedRefinementFilter {

    @XmlAttribute(name = "Name", required = true)
    protected String name;
    /**
     * No required flag, so generated schemas mark Spec optional and callers must allow a null
     * result from getSpec.
     */
    @XmlAttribute(name = "Spec")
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
