/*
 * Unwraps the createScorecardResult reply into the scorecardID string that the server returns.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "scorecardID"
})
@XmlRootElement(name = "createScorecardResult")
public class CreateScorecardResult {

    @XmlElement(required = true)
    protected String scorecardID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

}
