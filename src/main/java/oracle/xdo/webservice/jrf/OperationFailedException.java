package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Empty fault bean of OperationFailedException_Exception; it maps to an empty XML type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationFailedException")
public class OperationFailedException {

}
