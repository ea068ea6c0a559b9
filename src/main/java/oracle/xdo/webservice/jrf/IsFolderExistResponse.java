/*
 * JAXB wrapper for the isFolderExist reply, whose single child element carries the boolean result.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of isFolderExist.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isFolderExistReturn"
})
@XmlRootElement(name = "isFolderExistResponse")
public class IsFolderExistResponse {

    protected boolean isFolderExistReturn;

    // Getter is is plus the capitalized field name, giving isIsFolderExistReturn; the primitive
    // reads false until set.
    public boolean isIsFolderExistReturn() {
        return isFolderExistReturn;
    }

    public void setIsFolderExistReturn(boolean value) {
        this.isFolderExistReturn = value;
    }

}
