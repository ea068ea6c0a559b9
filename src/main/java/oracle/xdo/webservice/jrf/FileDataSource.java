/*
 * JAXB bean filled from the request and read through getters only; the path is a server-side
 * location string and the flag is false when its element is absent.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A data file on the server used as a request's data, and whether it is temporary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileDataSource", propOrder = {
    "dynamicDataSourcePath",
    "temporaryDataSource"
})
public class FileDataSource {

    protected String dynamicDataSourcePath;
    protected boolean temporaryDataSource;

    public String getDynamicDataSourcePath() {
        return dynamicDataSourcePath;
    }

    public boolean isTemporaryDataSource() {
        return temporaryDataSource;
    }

}
