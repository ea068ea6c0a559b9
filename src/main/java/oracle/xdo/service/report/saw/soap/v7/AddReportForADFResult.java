/*
 * Maps the addReportForADFResult root element to a class with no fields, so JAXB can bind a
 * response that carries no data.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An empty type name makes this an anonymous XML type, reachable only through its root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "addReportForADFResult")
public class AddReportForADFResult {


    /**
     * Default no-arg constructor
     * 
     */
    public AddReportForADFResult() {
        super();
    }

}
