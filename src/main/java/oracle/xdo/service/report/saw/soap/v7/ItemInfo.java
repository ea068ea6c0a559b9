/*
 * Describes one item in a response. It holds the item's path, type, caption, attributes value,
 * modification time, description, signature, target path, ACL, owner and a list of name-value
 * properties. It is a named schema type, used inside other messages rather than as a root element.
 * JAXB fills the fields directly on unmarshal, and the getters hand back whatever arrived. Any
 * missing element stays null, except itemProperties, whose getter creates an empty list.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Schema type ItemInfo, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemInfo", propOrder = {"path", "type", "caption", "attributes", "lastModified", "description", "signature",
    "targetPath", "acl", "owner", "itemProperties"})
public class ItemInfo {
  protected String path;
  // Declared as xsd:string, so the type travels as the string value of an ItemInfoType constant.
  @XmlSchemaType(name = "string")
  protected ItemInfoType type;
  protected String caption;
  // A boxed Integer. Null means the element was absent, which is different from a value of 0.
  protected Integer attributes;
  // Mapped to xsd:dateTime, so the calendar keeps any time zone offset that was sent.
  @XmlSchemaType(name = "dateTime")
  protected XMLGregorianCalendar lastModified;
  protected String description;
  protected String signature;
  // Kept separate from path, and the code never sets one from the other.
  protected String targetPath;
  protected ACL acl;
  protected Account owner;
  protected List<NameValuePair> itemProperties;

  public String getPath() {
    return path;
  }

  public void setPath(String value) {
    this.path = value;
  }

  public ItemInfoType getType() {
    return type;
  }

  public void setType(ItemInfoType value) {
    this.type = value;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String value) {
    this.caption = value;
  }

  public Integer getAttributes() {
    return attributes;
  }

  public void setAttributes(Integer value) {
    this.attributes = value;
  }

  public XMLGregorianCalendar getLastModified() {
    return lastModified;
  }

  public void setLastModified(XMLGregorianCalendar value) {
    this.lastModified = value;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String value) {
    this.description = value;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String value) {
    this.signature = value;
  }

  public String getTargetPath() {
    return targetPath;
  }

  public void setTargetPath(String value) {
    this.targetPath = value;
  }

  public ACL getAcl() {
    return acl;
  }

  public void setAcl(ACL value) {
    this.acl = value;
  }

  public Account getOwner() {
    return owner;
  }

  public void setOwner(Account value) {
    this.owner = value;
  }

  // Never returns null. Callers add properties to this live list, and JAXB fills the same field on
  // unmarshal.
  public List<NameValuePair> getItemProperties() {
    if (itemProperties == null) {
      itemProperties = new ArrayList<NameValuePair>();
    }
    return itemProperties;
  }
}
