/*
 * Content element that carries analytics output as a list of result record sets, each written as a
 * ResultRecords child.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Analytics", propOrder = { "resultRecords" })
public class Analytics extends ContentElement
{

    @XmlElement(name = "ResultRecords")
    protected List<ResultRecords> resultRecords;

    // Creates the list on first call and returns the field itself. There is no setter, so
    // appending to this list is the only way to add entries.
    public List<ResultRecords> getResultRecords()
    {
        if (resultRecords == null)
        {
            resultRecords = new ArrayList<ResultRecords>();
        }
        return this.resultRecords;
    }

}
