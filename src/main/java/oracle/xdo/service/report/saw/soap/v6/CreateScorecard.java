/*
 * Request for creating a scorecard. JAXB writes the six fields as children of a createScorecard
 * element in propOrder sequence, from name through sessionID, and each field has a plain getter
 * and setter.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "description",
        "path",
        "rootNodeName",
        "useDefaultPerspectives",
        "sessionID"
})
@XmlRootElement(name = "createScorecard")
public class CreateScorecard {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected String path;
    @XmlElement(required = true)
    protected String rootNodeName;
    // As a primitive, this flag is always written and defaults to false when the setter is never
    // called; it carries no required flag because it can never be null.
    protected boolean useDefaultPerspectives;
    // Nillable, so a null session goes out as an explicit nil element while the four string fields
    // above have no such allowance.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getRootNodeName() {
        return rootNodeName;
    }

    public void setRootNodeName(String value) {
        this.rootNodeName = value;
    }

    // JAXB pairs the is-prefixed getter with the boolean field, but with FIELD access it reads the
    // field directly.
    public boolean isUseDefaultPerspectives() {
        return useDefaultPerspectives;
    }

    public void setUseDefaultPerspectives(boolean value) {
        this.useDefaultPerspectives = value;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
