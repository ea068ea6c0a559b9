/*
 * Extends the ACL update parameters with a recursive flag; JAXB writes the inherited updateFlag
 * element first, then recursive, which is false when never set.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateCatalogItemACLParams",
         propOrder = {"recursive"})
public class UpdateCatalogItemACLParams
    extends UpdateACLParams {

    protected boolean recursive;

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        this.recursive = value;
    }
}
