/*
 * JAXB binding of the programUnits element. Field access fills the list from the function
 * children, and getFunction returns that same list.
 */
package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The report's programUnits element: its function children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "function"
})
@XmlRootElement(name = "programUnits")
public class ProgramUnits {

    // Optional in the schema; stays null until a function child is read or getFunction is called.
    protected List<Function> function;

    // Live list, created on first call.
    public List<Function> getFunction() {
        if (function == null) {
            function = new ArrayList<Function>();
        }
        return this.function;
    }

}
