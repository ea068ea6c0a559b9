/*
 * JAXB binding of the points element. Field access fills the list from the point children in
 * document order, and getPoint returns that same list.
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
 * The points element of an image: its point children in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "point"
})
@XmlRootElement(name = "points")
public class Points {

    // Required by the schema, yet null until unmarshalling finds a point element or getPoint is
    // first called.
    @XmlElement(required = true)
    protected List<Point> point;

    // Live list, created on first call.
    public List<Point> getPoint() {
        if (point == null) {
            point = new ArrayList<Point>();
        }
        return this.point;
    }

}
