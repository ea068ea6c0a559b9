/*
 * Configuration type that adds no fields to ContentElementConfig, so only the inherited settings
 * and this type name are marshalled.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttributeGroupListConfig")
public class AttributeGroupListConfig extends ContentElementConfig
{
}
