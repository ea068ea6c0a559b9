/*
 * JAXB binding for a content element in a service response, with three optional attributes: an id
 * and the namespace and function of the handler behind it. JAXB reads and writes the protected
 * fields directly.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The see-also list registers the subclasses with the JAXB context, so a response element can be
 * unmarshalled into its concrete subtype. The client relies on this when it casts an element to
 * LQL.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentElement")
@XmlSeeAlso( {ValueSearch.class, RecordDetails.class, RecordList.class,
              SearchAdjustments.class, LQL.class, NavigationMenu.class,
              Breadcrumbs.class, AttributeGroupList.class,
              AvailableSearchKeys.class, PropertyList.class,
              Analytics.class, RecordCount.class })
public class ContentElement
{

    // None of these attributes is required, so any field may be null after unmarshalling.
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
