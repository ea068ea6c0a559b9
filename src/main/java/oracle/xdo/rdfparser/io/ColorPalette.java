/*
 * JAXB binding of the colorPalette element. Field access fills the color list from the color
 * children in order, and getColor hands out that same list for reading or editing.
 */
package oracle.xdo.rdfparser.io;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The report's colorPalette element: the color entries that visual settings name by display name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "color"
})
@XmlRootElement(name = "colorPalette")
public class ColorPalette {

    // Required by the schema, yet null until unmarshalling finds a color element or getColor is
    // first called.
    @XmlElement(required = true)
    protected List<Color> color;

    // Live list, created on first call.
    public List<Color> getColor() {
        if (color == null) {
            color = new ArrayList<Color>();
        }
        return this.color;
    }

}
