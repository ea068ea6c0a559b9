/*
 * Wraps a list of DashboardPrompt entries, each written as a repeated prompt element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DashboardPrompts", propOrder = {
        "prompt"
})
public class DashboardPrompts {

    protected List<DashboardPrompt> prompt;

    // Creates the list on first access so callers can add prompts directly; there is no setter.
    public List<DashboardPrompt> getPrompt() {
        if (prompt == null) {
            prompt = new ArrayList<DashboardPrompt>();
        }
        return this.prompt;
    }

}
