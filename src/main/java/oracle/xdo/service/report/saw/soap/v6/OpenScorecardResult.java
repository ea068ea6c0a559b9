/*
 * Response wrapper for openScorecard, carrying the scorecard ID from the server's reply. Callers
 * read it with getScorecardID once the reply is unmarshalled.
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
@XmlRootElement(name = "openScorecardResult")
public class OpenScorecardResult {

    // Required by the schema; it stays null if a reply arrives without it.
    @XmlElement(required = true)
    protected String scorecardID;

    public String getScorecardID() {
        return scorecardID;
    }

    public void setScorecardID(String value) {
        this.scorecardID = value;
    }

}
