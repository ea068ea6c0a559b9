/*
 * JAXB base type for the content elements carried in conversation Results, holding the element's
 * Id and its handler namespace and function as XML attributes.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso registers the listed subclasses with the JAXB context, so a result element unmarshals
 * into its concrete type; ConversationPortClient depends on this when it casts a returned element
 * to LQL.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentElement")
@XmlSeeAlso(
{ AvailableSearchKeys.class, ValueSearch.class, PropertyList.class, RecordDetails.class, RecordList.class, SearchAdjustments.class, LQL.class, RecordCount.class, NavigationMenu.class, Breadcrumbs.class,
        AttributeGroupList.class })
public class ContentElement
{

    // None of these three attributes is required here, unlike in ContentElementConfig, so each
    // getter may return null.
    @XmlAttribute(name = "Id")
    protected String id;
    @XmlAttribute(name = "HandlerNamespace")
    protected String handlerNamespace;
    @XmlAttribute(name = "HandlerFunction")
    protected String handlerFunction;

    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        id = value;
    }

    public String getHandlerNamespace()
    {
        return handlerNamespace;
    }

    public void setHandlerNamespace(String value)
    {
        handlerNamespace = value;
    }

    public String getHandlerFunction()
    {
        return handlerFunction;
    }

    public void setHandlerFunction(String value)
    {
        handlerFunction = value;
    }
}
