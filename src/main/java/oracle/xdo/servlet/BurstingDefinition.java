/*
 * Abstract bursting configuration that holds a name, a properties bag read by key, flags for
 * bursting, grouping by split key, attachments and consolidated output, and an optional attachment
 * definition. Subclasses write the bursting control XML to a stream, either on its own or using
 * the request parameters, the report context and the APIRequest.
 */
package oracle.xdo.servlet;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

import oracle.xdo.servlet.data.DataException;

public abstract class BurstingDefinition {
    public static final String BURSTING_NODE = "BURSTING_NODE";
    public static final String DELIVERY_KEY = "DELIVERY_KEY";
    public static final String UCM_DS = "UCM_DS";
    public static final String IS_CONSOLIDATED_OUTPUT = "IS_CONSOLIDATED_OUTPUT";
    protected String m_name;
    /**
     * No setter for this flag exists in this class, and it defaults to false.
     */
    protected boolean m_burstingEnabled;
    /**
     * Both constructors create this, so getProperty never sees a null properties object.
     */
    protected Properties m_properties;
    protected boolean m_groupDataBySpiltKey = false;
    protected AttachmentDefinitionImpl m_attachmentDefinition;
    protected boolean m_attachmentAvailable = false;
    protected boolean m_isConsolidatedOutput = false;
    public static final String GROUP_DATABY_SPLITKEY = "GROUP_DATABY_SPLITKEY";

    public BurstingDefinition() {
        m_properties = new Properties();
    }

    public BurstingDefinition(String name) {
        m_name = name;
        m_properties = new Properties();
    }

    public String getName() {
        return m_name;
    }

    public abstract void getControlXML(OutputStream os) throws DataException;

    public String getProperty(String key) {
        // A null key returns null, because Properties would throw on a null lookup.
        if (key != null) {
            return m_properties.getProperty(key);
        }
        return null;
    }

    public boolean isBurstingEnabled() {
        return m_burstingEnabled;
    }

    public boolean isGroupDataBySplitkey() {
        return this.m_groupDataBySpiltKey;
    }

    public void setGroupDataBySplitkey(boolean b) {
        this.m_groupDataBySpiltKey = b;
    }

    public boolean isAttachmentAvailable() {
        return m_attachmentAvailable;
    }

    public void setAttachmentAvailable(boolean m_attachmentAvailable) {
        this.m_attachmentAvailable = m_attachmentAvailable;
    }

    /**
     * Returns the abstract type, while the setter accepts only AttachmentDefinitionImpl.
     */
    public AttachmentDefinition getAttachmentDefinition() {
        return m_attachmentDefinition;
    }

    public void setAttachmentDefinition(AttachmentDefinitionImpl m_attachmentDefinition) {
        this.m_attachmentDefinition = m_attachmentDefinition;
    }

    public boolean isConsolidatedOutput() {
        return m_isConsolidatedOutput;
    }

    public void setConsolidatedOutput(boolean consolidatedOutput) {
        m_isConsolidatedOutput = consolidatedOutput;
    }

    public abstract void getControlXML(OutputStream os,
                                       HashMap<String, String[]> parameters,
                                       ReportContext context,
                                       APIRequest request) throws DataException;
}
