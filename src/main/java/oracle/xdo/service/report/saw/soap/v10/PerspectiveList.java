package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access sets perspective directly; it stays null until read when the message carries no
 * perspective elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerspectiveList", propOrder = {
    "perspective"
})
public class PerspectiveList {

    protected List<Perspective> perspective;

    /**
     * Gets the value of the perspective property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the perspective property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPerspective().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Perspective }
     * 
     * 
     */
    public List<Perspective> getPerspective() {
        // Created lazily, so the getter never returns null. Items added to the returned list are
        // what gets marshalled.
        if (perspective == null) {
            perspective = new ArrayList<Perspective>();
        }
        return this.perspective;
    }

}
