/*
 * Pairs a name with a value as two string elements, in that order. Either may be null, and nothing
 * here checks names for uniqueness, so a MetaDataList can hold the same name twice.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A name/value pair (an XDO property of a request or of a response).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaData", propOrder = {
    "metaDataName",
    "metaDataValue"
})
public class MetaData {

    protected String metaDataName;
    protected String metaDataValue;

    public String getMetaDataName() {
        return metaDataName;
    }

    public void setMetaDataName(String value) {
        this.metaDataName = value;
    }

    public String getMetaDataValue() {
        return metaDataValue;
    }

    public void setMetaDataValue(String value) {
        this.metaDataValue = value;
    }

}
