package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso registers the subclass in the same context, so an UpdateCatalogItemACLParams can be
 * written and read wherever this type is expected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateACLParams",
         propOrder = {"updateFlag"})
@XmlSeeAlso({
                    UpdateCatalogItemACLParams.class
                })
public class UpdateACLParams {

    // The enum is written as its string value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected UpdateACLMode updateFlag;

    /**
     * Gets the value of the updateFlag property.
     *
     * @return possible object is {@link UpdateACLMode }
     *
     */
    public UpdateACLMode getUpdateFlag() {
        return updateFlag;
    }

    /**
     * Sets the value of the updateFlag property.
     *
     * @param value allowed object is {@link UpdateACLMode }
     *
     */
    public void setUpdateFlag(UpdateACLMode value) {
        this.updateFlag = value;
    }
}
