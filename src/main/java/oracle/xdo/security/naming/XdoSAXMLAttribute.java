/*
 * Provides the attribute type that XdoSAXMLAttributes wraps around every id and value pair it
 * stores. The constructors only pass the id, the initial value and the ordering flag on to
 * BasicAttribute. The clone override returns an instance of this same class whose value list is a
 * separate Vector, so adding or removing values on a copy leaves the original's list unchanged.
 */
package oracle.xdo.security.naming;

import java.util.Vector;

import javax.naming.directory.BasicAttribute;

/**
 * This class is the Attribute implementation used by
 * XdoSAXMLContext and XdoSAXMLAttributes.
 *
 */

public class XdoSAXMLAttribute extends BasicAttribute {

    // ----------------------------------------------------------
    // CONSTRUCTORS & INITIALIZERS
    // ----------------------------------------------------------

    /**
     * Constructor.
     * Construct an attribute with the Object identifier.
     *
     * @param id The non-null attribute ID.
     */

    public XdoSAXMLAttribute(String id) {
	super(id);
    }

    /**
     * Constructor.
     * Construct an attribute with the Object identifier
     * and value specified.
     *
     * @param attrID The non-null attribute ID.
     * @param val The initial value of the attribute to add.
     */

    public XdoSAXMLAttribute(String attrID, Object val) {
	super(attrID, val);
    }

    /**
     * Constructor.
     * Constructs an attribute with the Object identifier specified.
     *
     * @param attrID The non-null attribute ID.
     * @param ordered true means ordered; false means unordered.
     */

    public XdoSAXMLAttribute(String attrID, boolean ordered) {
	super(attrID, ordered);
    }

    /**
     * Constructor.
     * Constructs an attribute with the Object identifier
     * and value specified.
     *
     * @param attrID The non-null attribute ID.
     * @param val The initial value of the attribute to add.
     * @param ordered true means ordered; false means unordered.
     */

    public XdoSAXMLAttribute(String attrID, Object val, boolean ordered) {
	super(attrID, val, ordered);
    }


    // ----------------------------------------------------------
    // ATTRIBUTE METHODS
    // ----------------------------------------------------------

    /**
     * Clone the current object.
     *
     * @return A copy of this attribute.
     */
    public Object clone() {
	XdoSAXMLAttribute attr = null;
	try {
	    attr = (XdoSAXMLAttribute)super.clone();
	} catch (Exception e) {
	    // If the inherited clone fails, a fresh empty attribute with the same id and ordering flag
	    // takes its place, and the next line copies the values into it.
	    attr = new XdoSAXMLAttribute(attrID, ordered);
	}
	// Vector.clone copies the list but not the value objects, so the copy and the original still
	// share each value.
	attr.values = (Vector)values.clone();
	return attr;
    }
}
