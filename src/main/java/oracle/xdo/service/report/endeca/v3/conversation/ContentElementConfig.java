package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Request-side counterpart of ContentElement; the listed subclasses are registered with JAXB so
 * they marshal under their own schema types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentElementConfig")
@XmlSeeAlso(
{ PropertyListConfig.class, SearchAdjustmentConfig.class, ValueSearchConfig.class, RecordCountConfig.class, RecordDetailsConfig.class, BreadcrumbConfig.class, AvailableSearchKeysConfig.class,
        LQLConfig.class, AttributeGroupListConfig.class, NavigationMenuConfig.class, RecordListConfig.class })
public class ContentElementConfig
{

    // Required only by the schema; the setters accept null and nothing here checks the values
    // before a request is sent. The client sets all three.
    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "HandlerNamespace", required = true)
    protected String handlerNamespace;
    @XmlAttribute(name = "HandlerFunction", required = true)
    protected String handlerFunction;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setId(String value)
    {
        id = value;
    }

    /**
     * Gets the value of the handlerNamespace property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getHandlerNamespace()
    {
        return handlerNamespace;
    }

    /**
     * Sets the value of the handlerNamespace property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setHandlerNamespace(String value)
    {
        handlerNamespace = value;
    }

    /**
     * Gets the value of the handlerFunction property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getHandlerFunction()
    {
        return handlerFunction;
    }

    /**
     * Sets the value of the handlerFunction property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setHandlerFunction(String value)
    {
        handlerFunction = value;
    }
}
