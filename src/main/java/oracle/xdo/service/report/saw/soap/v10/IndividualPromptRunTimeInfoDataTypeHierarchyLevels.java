/*
 * JAXB type holding an ordered list of hierarchy level info entries for a prompt's runtime data
 * type; the list is created on demand and changed in place rather than replaced.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndividualPromptRunTimeInfoDataTypeHierarchyLevels", propOrder = {
    "levelInfo"
})
public class IndividualPromptRunTimeInfoDataTypeHierarchyLevels {

    protected List<IndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo>
        levelInfo;

    // Returns the same live list on every call, creating an empty one when unmarshalling found no
    // levelInfo elements, so callers never see null.
    public List<IndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo>
        getLevelInfo() {
        if (levelInfo == null) {
            levelInfo =
                new ArrayList<IndividualPromptRunTimeInfoDataTypeHierarchyLevelInfo>();
        }
        return this.levelInfo;
    }

}
