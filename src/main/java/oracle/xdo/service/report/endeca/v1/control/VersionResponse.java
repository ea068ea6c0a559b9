/*
 * Binds the versionResponse root element: a required server version string, followed by zero or
 * more data store version entries, written in that order as propOrder fixes.
 */
package oracle.xdo.service.report.endeca.v1.control;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serverVersion", "dataStoreVersions" })
@XmlRootElement(name = "versionResponse")
public class VersionResponse
{

    @XmlElement(required = true)
    protected String serverVersion;
    // Has no setter; JAXB fills the field directly, and callers add entries through the list that
    // the getter returns.
    protected List<DataStoreVersion> dataStoreVersions;

    public String getServerVersion()
    {
        return serverVersion;
    }

    public void setServerVersion(String value)
    {
        this.serverVersion = value;
    }

    // Creates the list on first call, so the result is never null. The returned list is the field
    // itself, so adding to it changes what gets marshalled.
    public List<DataStoreVersion> getDataStoreVersions()
    {
        if (dataStoreVersions == null)
        {
            dataStoreVersions = new ArrayList<DataStoreVersion>();
        }
        return this.dataStoreVersions;
    }

}
