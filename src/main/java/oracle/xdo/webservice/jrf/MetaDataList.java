/*
 * Keeps name/value pairs in order, in a list that is created on first access so the getter never
 * returns null.
 */
package oracle.xdo.webservice.jrf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of name/value pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataList", propOrder = {
    "metaDataList"
})
public class MetaDataList {

    protected List<MetaData> metaDataList;

    // Returns the live list, not a copy. Adding to it is the same as calling addMetaData, and
    // duplicates or null entries go in unchecked.
    public List<MetaData> getMetaDataList() {
        if (metaDataList == null) {
            metaDataList = new ArrayList<MetaData>();
        }
        return metaDataList;
    }

    public void addMetaData(MetaData value) {
        getMetaDataList().add(value);
    }

}
