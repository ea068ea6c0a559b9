/*
 * Describes one search key offered to the client: its key and display name as required child
 * elements, and an Interface flag as a required attribute.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AvailableSearchKey", propOrder = { "key", "displayName" })
public class AvailableSearchKey
{

    @XmlElement(name = "Key", required = true)
    protected String key;
    @XmlElement(name = "DisplayName", required = true)
    protected String displayName;
    // Because this is a primitive boolean, a key read without the Interface attribute comes out
    // false. The leading underscore is needed because interface is a reserved word in Java; the
    // name attribute maps it back to Interface.
    @XmlAttribute(name = "Interface", required = true)
    protected boolean _interface;

    public String getKey()
    {
        return key;
    }

    public void setKey(String value)
    {
        this.key = value;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    public boolean isInterface()
    {
        return _interface;
    }

    public void setInterface(boolean value)
    {
        this._interface = value;
    }

}
