/*
 * Holds the attribute sets that XdoSAXMLContext.getAttributes builds and returns, on top of
 * BasicAttributes. Every value added through these constructors or through the put(String, Object)
 * override is wrapped in an XdoSAXMLAttribute. Whether ids compare case-insensitively is fixed at
 * construction. The no-argument, single-value and single-attribute constructors are
 * case-sensitive, and the two constructors taking a boolean follow that flag.
 */
package oracle.xdo.security.naming;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;

/**
 * This class is the Attributes implementation used by
 * XdoSAXMLContext; values are stored as XdoSAXMLAttribute.
 *
 */

public class XdoSAXMLAttributes extends BasicAttributes {

    // ----------------------------------------------------------
    // CONSTRUCTORS & INITIALIZERS
    // ----------------------------------------------------------

    /**
     * Constructor.
     * Constructs an empty case-sensitive set of attributes.
     */
    public XdoSAXMLAttributes() {
    }

    /**
     * Constructor.
     * Construct an empty set of attributes.
     *
     * @param ignoreCase true means case-insensitive; false, case-sensitive.
     */
    public XdoSAXMLAttributes(boolean ignoreCase) {
	super(ignoreCase);
    }

    /**
     * Constructor.
     * Construct a case-sensitive Attribute with the Object identifier
     * and value specified.
     *
     * @param attrID The non-null attribute ID.
     * @param val The initial value of the attribute to add.
     */

    public XdoSAXMLAttributes(String attrID, Object val) {
	super();
	// The set is new here, so put cannot displace an existing attribute with the same id.
	this.put(new XdoSAXMLAttribute(attrID, val));
    }

    /**
     * Constructor.
     * Construct Attributes with a XdoSAXMLAttribute.
     *
     * @param attr XdoSAXMLAttribute to store the data.
     */

    public XdoSAXMLAttributes(XdoSAXMLAttribute attr) {
	super();
	// The given attribute is stored as it is, so its case handling and ordering flag are kept.
	this.put(attr);
    }

    /**
     * Constructor.
     * Construct Attributes with the Object identifier
     * and value specified.
     *
     * @param attrID The non-null attribute ID.
     * @param val The initial value of the attribute to add.
     * @param ignoreCase true means case-insensitive; false, case-sensitive.
     */

    public XdoSAXMLAttributes(String attrID, Object val, boolean ignoreCase) {
	super(ignoreCase);
	this.put(new XdoSAXMLAttribute(attrID, val));
    }


    // ----------------------------------------------------------
    // ATTRIBUTE METHODS
    // ----------------------------------------------------------

    /**
     * Clone the current object.
     *
     * @return A copy of these attributes.
     */
    public Object clone() {
	// BasicAttributes.clone clones each stored attribute in turn, so XdoSAXMLAttribute entries are
	// copied by XdoSAXMLAttribute.clone and get their own value lists.
	return super.clone();
    }

    /**
     * Adds a new attribute id and its contents
     * to the attribute set.
     *
     * @param attrID The non-null attribute ID.
     * @param val The initial value of the attribute to add.
     * @return the old attribute
     */

    public Attribute put(String attrID, Object val) {
	// Putting an id that is already present replaces the old attribute and returns it; otherwise
	// null comes back.
	return super.put(new XdoSAXMLAttribute(attrID, val));
    }

}
