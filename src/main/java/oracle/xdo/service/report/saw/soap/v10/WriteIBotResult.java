package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for anonymous complex type. 
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType> 
 *   &lt;complexContent> 
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"> 
 *       &lt;sequence> 
 *         &lt;element name="jobID" type="{http://www.w3.org/2001/XMLSchema}int"/> 
 *       &lt;/sequence> 
 *     &lt;/restriction> 
 *   &lt;/complexContent> 
 * &lt;/complexType> 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
         propOrder = 
{ "jobID" })
@XmlRootElement(name = "writeIBotResult")
public class WriteIBotResult
{
    // A primitive int, so a response without jobID leaves it at 0. A zero cannot be told apart
    // from a missing value, and the element is always written when marshalling.
    protected int jobID;
    
    /**
     * Gets the value of the jobID property.
     *
     */
    public int getJobID()
    {
        return jobID;
    }

    /**
     * Sets the value of the jobID property.
     *
     */
    public void setJobID(int value)
    {
        this.jobID = value;
    }
}
