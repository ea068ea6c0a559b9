package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"perspective"})
@XmlRootElement(name = "updatePerspectiveResult")
public class UpdatePerspectiveResult {

    // Required in the schema, but nothing here enforces it. A null perspective is left out when
    // written and stays null after reading a reply without one.
    @XmlElement(required = true)
    protected Perspective perspective;

    /**
     * Gets the value of the perspective property.
     *
     * @return possible object is {@link Perspective }
     *
     */
    public Perspective getPerspective() {
        return perspective;
    }

    /**
     * Sets the value of the perspective property.
     *
     * @param value allowed object is {@link Perspective }
     *
     */
    public void setPerspective(Perspective value) {
        this.perspective = value;
    }
}
