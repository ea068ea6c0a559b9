package oracle.xdo.server.impl;

import java.io.InputStream;
import java.util.Properties;

import oracle.xdo.server.LayoutTemplate;
import oracle.xdo.server.ReportDefinition;

/**
 * The ReportDefinitionImpl implementation.  This is a wrapper around
 * the XMLP Report Definition.
 *
 */
public class ReportDefinitionImpl implements ReportDefinition
{

    /**
     * Reference to the underlying Report Definition bean
     */
    protected oracle.xdo.servlet.ReportDefinition m_definition = oracle.xdo.servlet.ReportDefinition.createReportDefinition();


    /**
     * Constructor if there is a layout definition or nothing
     *
     */
    protected ReportDefinitionImpl()
    {
    }

    /**
     * Constructor with input stream that has the reportdefinition serialized.
     * @param serializedXML is InputStream with serialized report definition.
     */
    protected ReportDefinitionImpl(InputStream serializedXML)
    {
    }

    /**
     * @see ReportDefinition#getTitle()
     */
    public String getTitle()
    {
        // Every accessor forwards to m_definition, which each instance creates fresh when its
        // fields are initialised. Both constructors leave that fresh definition as it is.
        return m_definition.getTitle();
    }

    /**
     * @see ReportDefinition#setTitle(String)
     */
    public void setTitle(String title)
    {
        m_definition.setTitle(title);
    }

    /**
     * @see ReportDefinition#getDescription()
     */
    public String getDescription()
    {
        return m_definition.getDescription();
    }

    /**
     * @see ReportDefinition#setDescription(String)
     */
    public void setDescription(String desc)
    {
        m_definition.setDescription(desc);
    }

    /**
     * @see ReportDefinition#getVersion()
     */
    public String getVersion()
    {
        // There is no setter for the version here, so it only ever reflects the underlying
        // definition.
        return m_definition.getVersion();
    }

    /**
     * Gets all properties
     *
     * @return Properties
     */
    public Properties getReportProperties()
    {
        return m_definition.getReportProperties();
    }

    /**
     * @see ReportDefinition#getReportProperty(String)
     */
    public String getReportProperty(String propName)
    {
        return m_definition.getReportProperty(propName);

    }

    /**
     * @see ReportDefinition#setReportProperty(String, String)
     */
    public void setReportProperty(String propName, String propValue)
    {
        m_definition.setReportProperty(propName, propValue);
    }

    /**
     * @see ReportDefinition#removeReportProperty(String)
     */
    public void removeReportProperty(String propName)
    {
        m_definition.removeReportProperty(propName);
    }

    /**
     *  @see ReportDefinition#getLayoutTemplateNames()
     */
    public String[] getLayoutTemplateNames()
    {
        return new String[0];

    }

    /**
     *  @see ReportDefinition#addLayoutTemplate(LayoutTemplate)
     */
    public void addLayoutTemplate(LayoutTemplate template)
    {
        // The template must also be an oracle.xdo.servlet.LayoutTemplate, or this cast throws
        // ClassCastException.
        m_definition.addLayoutTemplate((oracle.xdo.servlet.LayoutTemplate)template);
    }

    /**
     *  @see ReportDefinition#removeLayoutTemplate(String)
     */
    public void removeLayoutTemplate(String name)
    {
        m_definition.removeLayoutTemplate(name);
    }

    /**
     *  @see ReportDefinition#getDefaultTemplateName()
     */
    public String getDefaultTemplateName()
    {
        return m_definition.getDefaultTemplateName();
    }

    /**
     *  @see ReportDefinition#setDefaultTemplateName(String)
     */
    public void setDefaultTemplateName(String name)
    {
        m_definition.setDefaultTemplateName(name);
    }

    /**
     * @see ReportDefinition#getDataModelURL()
     */
    public String getDataModelURL()
    {
        return m_definition.getDataModelURL();
    }

    /**
     * @see ReportDefinition#setDataModelURL(String)
     */
    public void setDataModelURL(String dataModelURL)
    {
        m_definition.setDataModelURL(dataModelURL);
    }

    /**
     * Serializes the object in the form of XML.
     *
     * @return String.
     */
    public String toString()
    {
        // Returns the full XML serialization, so logging or concatenating this object produces the
        // whole definition.
        return serialize();
    }

    /**
     * Serializes the object in the form of XML.
     *
     * @return String.
     */
    public String serialize()
    {
        return m_definition.serialize();
    }

    public String update(InputStream reportDefn)
    {
        // Reads the given stream into the underlying definition and returns whatever string that
        // definition returns.
        return m_definition.update(reportDefn);
    }


    public void setPriority(String priority)
    {
        // Priority is an ordinary report property under the key "priority". It therefore shows up
        // in getReportProperties, and removeReportProperty("priority") clears it.
        m_definition.setReportProperty("priority", priority);
    }

    public String getPriority()
    {
        return m_definition.getReportProperty("priority");
    }

}
