/*
 * JAXB binding for the PerspectiveList schema type, holding perspectives as repeated perspective
 * elements.
 */
package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerspectiveList", propOrder = {
    "perspective"
})
public class PerspectiveList {

    protected List<Perspective> perspective;

    // Creates the list on first use, so it is never null. Callers fill the returned live list
    // directly, since no setter exists.
    public List<Perspective> getPerspective() {
        if (perspective == null) {
            perspective = new ArrayList<Perspective>();
        }
        return this.perspective;
    }

}
