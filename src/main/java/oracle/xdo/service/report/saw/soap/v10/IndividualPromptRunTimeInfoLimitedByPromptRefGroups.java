/*
 * Holds the prompt references that limit another prompt, marshalled as repeated limitByPrompt
 * elements in list order; the list is the only state and can only be reached through its getter.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndividualPromptRunTimeInfoLimitedByPromptRefGroups", propOrder = {
    "limitByPrompt"
})
public class IndividualPromptRunTimeInfoLimitedByPromptRefGroups {

    protected List<IndividualPromptRunTimeInfoLimitedByPromptReference> limitByPrompt;

    // Allocates an empty list when none exists, so a fresh instance marshals with no limitByPrompt
    // elements, and the returned reference stays valid for later adds.
    public List<IndividualPromptRunTimeInfoLimitedByPromptReference> getLimitByPrompt() {
        if (limitByPrompt == null) {
            limitByPrompt =
                    new ArrayList<IndividualPromptRunTimeInfoLimitedByPromptReference>();
        }
        return this.limitByPrompt;
    }

}
