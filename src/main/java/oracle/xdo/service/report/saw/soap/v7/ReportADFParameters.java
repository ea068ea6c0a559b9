/*
 * Named wrapper type holding an ordered list of report parameters, each written as its own
 * parameters element.
 */
package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportADFParameters", propOrder = {
    "parameters"
})
public class ReportADFParameters {

    protected List<ReportADFParameter> parameters;

    // Creates the list on first access; with no setter, callers add parameters to the returned
    // list directly.
    public List<ReportADFParameter> getParameters() {
        if (parameters == null) {
            parameters = new ArrayList<ReportADFParameter>();
        }
        return this.parameters;
    }

}
