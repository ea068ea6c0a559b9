/*
 * Content element that lists the search keys available to the client, each written as an
 * AvailableSearchKey child.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AvailableSearchKeys", propOrder = { "availableSearchKey" })
public class AvailableSearchKeys extends ContentElement
{

    @XmlElement(name = "AvailableSearchKey")
    protected List<AvailableSearchKey> availableSearchKey;

    // Creates the list on first call and returns the field itself, so the result is never null and
    // additions go straight into the marshalled output.
    public List<AvailableSearchKey> getAvailableSearchKey()
    {
        if (availableSearchKey == null)
        {
            availableSearchKey = new ArrayList<AvailableSearchKey>();
        }
        return this.availableSearchKey;
    }

}
