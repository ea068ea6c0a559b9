package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous content type of the writeIBotResult root element. The field name jobID is also its
 * element name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"jobID"})
@XmlRootElement(name = "writeIBotResult")
public class WriteIBotResult {

    // A primitive int defaults to 0, so a missing jobID reads back as 0 and cannot be told apart
    // from a real job ID of 0.
    protected int jobID;

    /**
     * Gets the value of the jobID property.
     */
    public int getJobID() {
        return this.jobID;
    }

    /**
     * Sets the value of the jobID property.
     */
    public void setJobID(int value) {
        this.jobID = value;
    }

}
