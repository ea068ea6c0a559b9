/*
 * JAXB binding for a content element configuration sent in a request, naming the element to
 * produce and its handler namespace and function. The client fills an LQL subclass with these
 * three values plus a query and adds it to a request's config list before calling the service.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Registers the configuration subclasses with the JAXB context, so a list typed as this base class
 * can marshal each entry with its subclass content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentElementConfig")
@XmlSeeAlso( {PropertyListConfig.class, ValueSearchConfig.class,
              RecordCountConfig.class, AvailableSearchKeysConfig.class,
              LQLConfig.class, AnalyticsConfig.class,
              AttributeGroupListConfig.class, RecordListConfig.class,
              SearchAdjustmentConfig.class, RecordDetailsConfig.class,
              BreadcrumbConfig.class, NavigationMenuConfig.class })
public class ContentElementConfig
{

    // All three attributes are marked required, so the schema expects each to be set before the
    // request is marshalled.
    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "HandlerNamespace", required = true)
    protected String handlerNamespace;
    @XmlAttribute(name = "HandlerFunction", required = true)
    protected String handlerFunction;


    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        this.id = value;
    }


    public String getHandlerNamespace()
    {
        return handlerNamespace;
    }

    public void setHandlerNamespace(String value)
    {
        this.handlerNamespace = value;
    }


    public String getHandlerFunction()
    {
        return handlerFunction;
    }

    public void setHandlerFunction(String value)
    {
        this.handlerFunction = value;
    }

}
