/*
 * Exposes the principals.xml DOM as a JNDI DirContext. Each instance pairs the shared parsed
 * document with one current element and its own copy of the environment. lookup resolves a DN
 * below the current element and returns a new instance positioned on the result, and getAttributes
 * reads attributes of the current element. bind, rebind and unbind edit the shared DOM in place
 * and set a dirty flag, and close writes the whole document back through savePrincipalDoc only
 * when that instance's flag is set. An edit is therefore saved only if the context that made it is
 * closed; most other Context and DirContext operations always throw NamingException.
 */
package oracle.xdo.security.naming;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to allow for the provider to implement
 * a context instance. This class represents any of the following:
 * 1) An initial context (See InitialContext), used by the client to
 *    obtain a reference to some initial naming system context.
 * 2) A JNDI context, used by the client to locate, bind, and unbind
 *    objects in a JNDI namespace using methods (names arguments) and naming
 *    conventions of JNDI.
 *
 */

public class XdoSAXMLContext extends XdoSAXMLCommonFactory
implements Context, DirContext
{
    // ----------------------------------------------------------
    // FIELDS
    // ----------------------------------------------------------

    /** initial context */
    private XMLDocument mPrincipalDoc = null;
    /** environment */
    private Hashtable mEnvironment = null;
    /** element context */
    private XMLElement mContext = null;
    /** dirty flag */
    private boolean mDirty = false;


    // ----------------------------------------------------------
    // CONSTRUCTORS & INITIALIZERS
    // ----------------------------------------------------------

    /**
     * Constructor.
     * Constructs a XdoSAXMLContext without a principal
     * document and assigns an empty Hashtable to the
     * environment property.
     *
     */
     public XdoSAXMLContext() {
        // Leaves the document and the current element null; the setters are private and only
        // constructors call them, so such an instance never gets a tree to resolve names against.
        this(null, new Hashtable(10));
    }

    /**
     * Constructor.
     * Constructs a XdoSAXMLContext by initializing
     * the given XMLDocument in principal document and binds
     * the list of environment properties specified by
     * <code>env</code> to the environment property.
     *
     * @param doc  An XMLDocument that represents the principals.xml.
     * @param env  Environment properties of the context.
     */
    public XdoSAXMLContext(XMLDocument doc, Hashtable env) {
    	// The document itself is the starting element, so the first dc of a DN names the root
    	// element; "dc=users, dc=principals" starts by matching a root tagged principals.
    	this(doc, doc, env);
    }

    /**
     * Constructor.
     * Constructs a XdoSAXMLContext by initializing
     * the given XMLDocument in principal document and it's
     * initial context. Binds the list of environment
     * properties specified by <code>env</code> to the
     * environment property.
     *
     * @param doc  An XMLDocument that represents the principals.xml.
     * @param e    The XML Element representing the initial context.
     * @param env  Environment properties of the context.
     */
    public XdoSAXMLContext(
    	XMLDocument doc, XMLElement e, Hashtable env) {
    	// The initial context is assigned on a private context.
    	setPrincipalDoc(doc);
    	// The element is assigned on a private element.
    	setContextElement(e);
    	// The environment set once per context.
    	setEnvironment((Hashtable)env.clone());
    }


    // ----------------------------------------------------------
    // GETTERS & SETTERS
    // ----------------------------------------------------------

    /**
     * Sets the initial context XMLDocument.
     *
     * @param doc Non-<CODE>null</CODE> XMLDocument
     */
    private final void setPrincipalDoc(XMLDocument doc) {
		mPrincipalDoc = doc;
		// Also points the current element at the document; the constructor then replaces it with
		// e, so this setter must run before setContextElement or e would be lost.
		mContext = doc;
    }


    /**
     * Binds a list of environment properties
     * specified by <code>env</code> to the environment property.
     *
     * @param env  A list of environment properties to bind.
     */
    private void setEnvironment(Hashtable env) {
		// Stores the clone taken by the constructor, so addToEnvironment and removeFromEnvironment
		// never touch the caller's table, though getEnvironment hands this copy out directly.
		mEnvironment = env;
    }

    /**
     * Sets the initial context.
     *
     * @param e Non-<CODE>null</CODE> XMLElement
     */
    private void setContextElement(XMLElement e) {
		mContext = e;
    }


    // ----------------------------------------------------------
    // CONTEXT METHODS
    // ----------------------------------------------------------
    /**
     * Retrieves the named object.
     *
     * If the name is "oracle.xdo.security.naming.node()", returns the
     * XMLDocument.
     *
     * If the name is a DN such as "cn=a, dc=b, dc=c", returns a new
     * context for the element resolved by the DN.
     *
     * @param name the name of the object to look up
     * @return the object bound to <code>name</code>
     * @exception NamingException if a naming exception is encountered
     */
    public Object lookup(Name name) throws NamingException {
		// Only the first component of the Name is used, so the whole DN must sit in that one
		// component and further components are ignored; a null Name is rejected below.
		if(name != null) return lookup(name.get(0));
		throw new NamingException("Unresolved name: "+name);
    }

    /**
     * Retrieves the named object.
     *
     * If the name is "oracle.xdo.security.naming.node()", returns the
     * XMLDocument.
     *
     * If the name is a DN such as "cn=a, dc=b, dc=c", returns a new
     * context for the element resolved by the DN.
     *
     * @param name the name of the object to look up
     * @return the object bound to <code>name</code>
     * @exception NamingException if a naming exception is encountered
     */
    public Object lookup(String name) throws NamingException {
	    // This reserved name returns the shared document itself rather than a context, and skips
	    // DN parsing.
	    if("oracle.xdo.security.naming.node()".equals(name)) return mPrincipalDoc;

		// A cn value is matched against this attribute, rolename unless the environment names
		// another; bind, rebind and unbind read the same key.
		String attrName = getEnvironmentValue(mEnvironment, 
			"oracle.xdo.security.naming.cn.attr", "rolename");

		// Resolution here is case-insensitive: dc and cn values are lowercased and so is each
		// candidate's attribute value, so cn=Admin finds rolename="admin".
		Object lookupe = getElementByDN(mEnvironment, mContext, name, 
										true, attrName);

		// The new context shares the document with this one, gets its own copy of the environment
		// and starts with a clear dirty flag, so edits made through it are saved only by closing
		// it.
		if(lookupe instanceof XMLElement) return
			new XdoSAXMLContext(mPrincipalDoc, 
						(XMLElement)lookupe, mEnvironment);
		if(lookupe instanceof NodeList){
			NodeList nl = (NodeList)lookupe;
			// A DN ending in dc succeeds only when exactly one child carries that tag. With two
			// users children under the root, "dc=users, dc=principals" is rejected, and so is an
			// empty list.
			if(nl.getLength() == 1) return 
				new XdoSAXMLContext(mPrincipalDoc, 
						(XMLElement)nl.item(0), mEnvironment);
		}

		throw new NamingException("Not valid Distinguish Name (dn): " + name);
    }


    /**
     * Binds a name to an object.
     *
     * Resolves the element named by the DN and appends the
     * XMLElement <code>obj</code> to it as a child.
     *
     * @param name the name to bind
     * @param obj  the XMLElement to bind; may not be <TT>null</TT>
     * @exception NamingException if a naming exception is encountered
     */
    public void bind(Name name, Object obj) throws NamingException {
		// Like lookup(Name), only the first component is passed on, so a Name split into several
		// parts loses all but the first.
		if(name != null) {
			bind(name.get(0), obj);
			return;
		}
		throw new NamingException("Unresolved name: "+name);
    }

    /**
     * Binds a name to an object.
     *
     * Resolves the element named by the DN and appends the
     * XMLElement <code>obj</code> to it as a child.
     *
     * @param name the name to bind
     * @param obj  the XMLElement to bind; may not be <TT>null</TT>
     * @exception NamingException if a naming exception is encountered
     */
    public void bind(String name, Object obj) throws NamingException {
    	String attrName = getEnvironmentValue(mEnvironment, 
			"oracle.xdo.security.naming.cn.attr", "rolename");
    	// Resolved case-insensitively, as lookup does; rebind and unbind resolve case-sensitively,
    	// so a name that binds here may still fail to resolve for them.
    	Object lookupe = getElementByDN(mEnvironment, mContext, name, true, attrName);

		// A null object is checked only after resolution, so an unresolvable name raises its error
		// from getElementByDN first.
		if(obj == null) throw new NamingException("Unsupported binding: " + obj);
    	if(lookupe != null) {
			// A list from a DN ending in dc must hold exactly one element, which becomes the
			// parent; an element from a cn match is used as it is.
			if(lookupe instanceof NodeList && !(lookupe instanceof Element)){
				NodeList nl = (NodeList)lookupe;
				if(nl.getLength() != 1) 
				throw new NamingException("Unresolved name: "+name);
				lookupe = (Element)nl.item(0);
			}
			// Only XMLElement objects are accepted, and each becomes the last child of the
			// resolved element. Under the DOM rules, appendChild moves a node that is already in
			// the tree, and a node from another document raises DOMException rather than
			// NamingException.
			if(obj instanceof XMLElement) {
	    		((Element)lookupe).appendChild((Element)obj);
    	    	// Marks only this instance, so close must be called on it for the change to be
    	    	// written out.
    	    	mDirty = true;
    	    } else throw new NamingException("Unsupported binding: " + obj);
    	} else throw new NamingException("Unresolved name: "+name);
    }


    /**
     * Binds a name to an object, overwriting
     * any existing binding.
     *
     * Resolves the element named by the DN (e.g. "cn=a, dc=b, dc=c"),
     * inserts <code>obj</code> in its place when it is an XMLElement
     * and removes the resolved element.
     *
     * @param name the name to bind
     * @param obj  the object to bind; may not be <TT>null</TT>
     * @exception NamingException if an error occured
     */
    public void rebind(Name name, Object obj) throws NamingException {
		// Delegates with the first component only, as bind(Name) does.
		if(name != null) {
			rebind(name.get(0), obj);
			return;
		}
		throw new NamingException("Unresolved name: "+name);
    }

    /**
     * Binds a name to an object, overwriting
     * any existing binding.
     *
     * Resolves the element named by the DN (e.g. "cn=a, dc=b, dc=c"),
     * inserts <code>obj</code> in its place when it is an XMLElement
     * and removes the resolved element.
     *
     * @param name the name to bind
     * @param obj  the object to bind; may not be <TT>null</TT>
     * @exception NamingException throw Naming exception
     */
    public void rebind(String name, Object obj) throws NamingException {
    	// Reads the same cn attribute key as lookup and bind, so all three agree on which
    	// attribute identifies an element.
    	String attrName = getEnvironmentValue(mEnvironment, 
			"oracle.xdo.security.naming.cn.attr", "rolename");
    	// Passes false, so unlike lookup and bind the cn value and attribute must match in case;
    	// cn=Admin does not find rolename="admin" here.
    	Object lookupe = getElementByDN(mEnvironment, mContext, name, false, attrName);

		if(obj == null) throw new NamingException("Unsupported binding: " + obj);
    	if(lookupe != null) {
			// The same single-element rule as in bind applies: the list must hold exactly one
			// element, which then becomes the one replaced.
			if(lookupe instanceof NodeList && !(lookupe instanceof Element)){
				NodeList nl = (NodeList)lookupe;
				if(nl.getLength() != 1) throw new NamingException("Unresolved name: "+name);
				lookupe = (Element)nl.item(0);
			}

    		// The element being replaced must be attached to the tree, since the replacement is
    		// inserted into its parent.
    		Node parent = ((Element)lookupe).getParentNode();
    		if(parent == null || obj == null) 
    		throw new NamingException("Unsupported binding: " + obj);

    	    // When obj is not an XMLElement nothing is inserted, yet the old element is still
    	    // removed below, so the call then acts like unbind.
    	    if(obj instanceof XMLElement && lookupe instanceof XMLElement) {
    		    // inserts the new element before the old one
    		    parent.insertBefore((Element)obj, (Element)lookupe);
    	    }

    		// removes the old binding from the tree
    		parent.removeChild((Element)lookupe);
    	    // Marks this instance dirty so that its close saves the replacement.
    	    mDirty = true;
    	} else throw new NamingException("Unresolved name: "+name);
    }


    /**
     * Unbinds the named object.
     * Resolves the element named by the DN and removes it
     * from its parent.
     *
     * @param name the name to unbind; may not be empty
     * @exception NamingException if an error occured
     */
    public void unbind(Name name) throws NamingException {
		// Delegates with the first component only, as the other Name overloads do.
		if(name != null) {
			unbind(name.get(0));
			return;
		}
		throw new NamingException("Unresolved name: "+name);
    }

    /**
     * Unbinds the named object.
     * Resolves the element named by the DN and removes it
     * from its parent.
     *
     * @param name the name to unbind; may not be empty
     * @exception NamingException if an error occured
     */
    public void unbind(String name) throws NamingException {
    	String attrName = getEnvironmentValue(mEnvironment, 
			"oracle.xdo.security.naming.cn.attr", "rolename");
    	// Resolved case-sensitively, like rebind and unlike bind and lookup.
    	Object lookupe = getElementByDN(mEnvironment, mContext, name, false, attrName);
    	if(lookupe != null) {
			// A DN ending in dc must match exactly one element, which is then removed; several
			// same-named siblings make the call fail rather than remove them all.
			if(lookupe instanceof NodeList && !(lookupe instanceof Element)){
				NodeList nl = (NodeList)lookupe;
				if(nl.getLength() != 1) 
				throw new NamingException("Unresolved name: "+name);
				lookupe = (Element)nl.item(0);
			}
			Element e = (Element)lookupe;
    		// Removing from the parent detaches the element together with its whole subtree from
    		// the shared document.
    		Node parent = e.getParentNode();
    		// removes the old binding from the tree
    		parent.removeChild(e);
    	    // Marks this instance dirty; the removal reaches the stored document only when this
    	    // context is closed.
    	    mDirty = true;
    	} else throw new NamingException("Unresolved name: "+name);
    }


    /**
     * Not Supported.
     * Binds a name to an object, overwriting
     * any existing binding.
     * Resolves all but the last atomic name in <code>old</code>,
     * and binds the named object to the last atomic name in <code>new</code>.
     * All intermediate contexts and the target context named by
     * <code>name(n-1)</code> must already exist.
     *
     * @param oldName the name of an existing binding; may not be empty
     * @param newName the non-existing name for the binding; may not be empty
     * @exception NamingException throw Naming exception
     */
    public void rename(Name oldName, Name newName) throws NamingException {
		// Always throws whatever the arguments, so the document is left untouched; moving an
		// element means an unbind followed by a bind.
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Binds a name to an object, overwriting
     * any existing binding.
     * Resolves all but the last atomic name in <code>old</code>,
     * and binds the named object to the last atomic name in <code>new</code>.
     * All intermediate contexts and the target context named by
     * <code>name(n-1)</code> must already exist.
     *
     * @param oldName the name of an existing binding; may not be empty
     * @param newName the non-existing name for the binding; may not be empty
     * @exception NamingException throw Naming exception
     */
    public void rename(String oldName, String newName) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Enumerates the names bound in the named context, along
     * with the class names of objects bound to them.
     * Reveals the named objects contained in the target context named by <code>name</code>.
     *
     * @param name the name to list; may not be empty
     * @return A non-<code>null</code> enumeration of the names bound in the named context.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration list(Name name) throws NamingException {
		// Always throws; the children under a DN are enumerated with search(String, null, null)
		// instead.
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Enumerates the names bound in the named context, along
     * with the class names of objects bound to them.
     * Reveals the named objects contained in the target context named by <code>name</code>.
     *
     * @param name name in a string to be found.
     * @return A non-<code>null</code> enumeration of the names bound in the named context.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration list(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Enumerates the names bound in the named context, along
     * with the objects bound to them.
     * Reveals all information about the objects found, one each
     * binding, in the target context named by <code>name</code>.
     *
     * @param name the name to look for; may not be empty
     * @return A non-<code>null</code> enumeration of the bindings in this context.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration listBindings(Name name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Enumerates the names bound in the named context, along
     * with the objects bound to them.
     * Reveals all information about the objects found, one each
     * binding, in the target context named by <code>name</code>.
     *
     * @param name the name to look for; may not be empty
     * @return A non-<code>null</code> enumeration of the bindings in this context.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration listBindings(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Destroys the named context and removes it from the namespace.
     *
     * @param name the name of the context to be destroyed; may not be empty
     * @exception NamingException throw Naming exception
     */
    public void destroySubcontext(Name name) throws NamingException {
		// Always throws; unbind is the operation that removes an element.
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Destroys the named context and removes it from the namespace.
     *
     * @param name the name of the context to be destroyed; may not be empty
     * @exception NamingException throw Naming exception
     */
    public void destroySubcontext(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Creates and binds a new context.
     * Creates is aligned with a new (empty) subcontext with the given name.
     *
     * @param name the name of the new context; may not be empty
     * @return The newly created context.
     * @exception NamingException throw Naming exception
     */
    public Context createSubcontext(Name name) throws NamingException {
		// Always throws; new elements enter the tree only through bind or rebind.
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Creates and binds a new context.
     * Creates is aligned with a new (empty) subcontext with the given name.
     *
     * @param name the name of the new context; may not be empty
     * @return The newly created context.
     * @exception NamingException throw Naming exception
     */
    public Context createSubcontext(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the named object, following links except
     * for the terminal atomic component of the name.
     *
     * @param name the name of the object to look up
     * @return the object bound to <code>name</code>, not following the terminal link (if any).
     * @exception NamingException throw Naming exception
     */
    public Object lookupLink(Name name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the named object, following links except
     * for the terminal atomic component of the name.
     *
     * @param name the name of the object to look up
     * @return the object bound to <code>name</code>, not following the terminal link (if any).
     * @exception NamingException throw Naming exception
     */
    public Object lookupLink(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the parser associated with the named context.
     *
     * @param name the name of the context to which a parser is needed;
     * may not be empty
     * @return the <code>NameParser</code> for the named context
     * @exception NamingException throw Naming exception
     */
    public NameParser getNameParser(Name name) throws NamingException {
		// Always throws, so names reach this context only as DN strings or as the first component
		// of a Name.
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the parser associated with the named context.
     *
     * @param name the name of the context to which a parser is needed;
     * may not be empty
     * @return the <code>NameParser</code> for the named context
     * @exception NamingException throw Naming exception
     */
    public NameParser getNameParser(String name) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Composes the name of the target context formed by adding
     * the name of the target context (relative to one context) to the name of
     * the context (relative to the same context).
     *
     * @param name      a name relative to this context
     * @param prefix    the name of this context relative to the one context
     * @return the composition of <code>prefix</code> and <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public Name composeName(Name name, Name prefix) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Composes the name of the target context formed by adding
     * the name of the target context (relative to one context) to the name of
     * the context (relative to the same context).
     *
     * @param name      a name relative to this context
     * @param prefix    the name of this context relative to the one context
     * @return the composition of <code>prefix</code> and <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public String composeName(String name, String prefix) throws NamingException {
		throw new NamingException("Unsupported binding");
    }

    /**
     * Adds a new environment property to the environment of this
     * context.  If the property already exists, its value is overwritten.
     * See class description for more details on environment properties.
     *
     * @param propName the name of the environment property to add;
     * may not be null
     * @param propVal the value of the property to add;
     * may not be null
     * @return the previous value of the property,
     * or null if the property was not in the environment before
     * @exception NamingException throw Naming exception
     */
    public Object addToEnvironment(String propName, Object propVal)
		throws NamingException {
		Object val = null;
		// Changes only this context's copy; contexts returned by a later lookup inherit the new
		// value through their own clone, earlier ones do not.
		val = mEnvironment.get(propName);
		// Hashtable.put throws NullPointerException for a null name or value.
		mEnvironment.put(propName, propVal);
		return val;
    }

    /**
     * Removes an environment property from the environment of this
     * context.  See class description for more details on environment
     * properties.
     *
     * @param propName the name of the environment property to remove;
     * may not be null
     * @return the previous value of the property,
     * or null if the property was not in the environment
     * @exception NamingException throw Naming exception
     */
    public Object removeFromEnvironment(String propName) throws NamingException {
		// Removing oracle.xdo.security.naming.cn.attr makes later name resolution fall back to
		// matching cn against rolename.
		return mEnvironment.remove(propName);
    }

    /**
     * Retrieves the environment in effect for this context.
     *
     * @return  mEnvironment, the environment of this context
     * @exception NamingException throw Naming exception
     */
    public Hashtable getEnvironment() throws NamingException {
	// Returns the live table rather than a copy, so a caller's changes to it act on this context
	// directly.
	return mEnvironment;
    }

    /**
     * Closes this context, saving the principal document if it
     * was modified.
     *
     * @exception NamingException throw Naming exception
     */
    public void close() throws NamingException {
		try {
		 	// Writes only when this instance made an edit; the destination stream, file or
		 	// repository is chosen from this context's environment.
		 	if(mDirty) savePrincipalDoc(mEnvironment, mPrincipalDoc);
		} catch (NamingException e) {
			// A failed save is passed on unchanged after the finally block has run.
			throw e;
		} finally {
			// The fields are cleared whether or not the save succeeded, so a failed close cannot
			// be retried and later calls on this instance find no document or element.
			mContext = null;
			mPrincipalDoc = null;
			mEnvironment = null;
		}
    }

    /**
     * Not Supported.
     * Retrieves the full name of this context within its own namespace.
     *
     * @return never returns normally
     * @exception NamingException always thrown
     */
    public String getNameInNamespace() throws NamingException {
	// Always throws, so a context cannot report the DN it was reached by; the caller must keep the
	// name passed to lookup if it is needed later.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Gets the attribute of the current element named by
     * <code>name</code>. If <code>name</code> is "cn", the tag
     * name of the current element is also returned.
     *
     * @param name the name of the attribute to retrieve
     * @return the requested attributes; never null
     * @exception NamingException throw Naming exception
     */
    public Attributes getAttributes(Name name) throws NamingException {
		// As with lookup(Name), only the first component is used, here as the attribute name.
		if(name != null) return getAttributes(name.get(0));
		throw new NamingException("Unresolved name: "+name);
    }

    /**
     * Gets the attribute of the current element named by
     * <code>name</code>. If <code>name</code> is "cn", the tag
     * name of the current element is also returned.
     * If no attribute matches, an empty Attributes instance
     * is returned.
     *
     * @param name the name of the attribute to retrieve
     * @return the requested attributes; never null
     * @exception NamingException throw Naming exception
     */
    public Attributes getAttributes(String name) throws NamingException {
		// name is an attribute name on the current element, not a DN. cn in any case adds the
		// element's tag name under the id cn; on <role rolename="admin"/>, "cn" yields {cn=role}
		// and "rolename" yields {rolename=admin}.
		XdoSAXMLAttributes attrs = new XdoSAXMLAttributes();
		if("cn".equalsIgnoreCase(name))
			attrs.put("cn", mContext.getTagName());
		NamedNodeMap nnm = mContext.getAttributes();
		for(int i=0; i<nnm.getLength(); i++) {
			Node n = nnm.item(i);
			// Other names must match a DOM attribute name exactly; an attribute literally named cn
			// is put after the tag name and replaces it.
			if(n.getNodeName().equals(name))
				attrs.put(n.getNodeName(), n.getNodeValue());
		}
		return attrs;
    }

    /**
     * Not Supported.
     * Gets the selected attributes associated with a named object.
     *
     * @param name the name of the object from which to retrieve attributes
     * @param attrIds the identifiers of attributes to retrieve
     * @return the requested attributes; never null
     * @exception NamingException throw Naming exception
     */
    public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
	// Unlike getAttributes(String, String[]), this always throws.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Gets the attributes of the current element whose names are
     * listed in <code>attrIds</code>. If "cn" is listed, the tag
     * name of the current element is also returned.
     * If no attribute matches, an empty Attributes instance
     * is returned.
     *
     * @param name not used
     * @param attrIds This parameter is a String array that
     *                specifies the attribute names to retrieve.
     * @return the requested attributes; never null
     * @exception NamingException throw Naming exception
     */
    public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
		// name is ignored and the attributes always come from the current element; an empty
		// attrIds yields an empty set.
		XdoSAXMLAttributes attrs = new XdoSAXMLAttributes();
		if(attrIds.length > 0) {
			// The ids go into a Vector for indexOf lookups, which compare exactly, so here "CN"
			// does not fetch the tag name as it does in getAttributes(String).
			Vector ids = new Vector(attrIds.length);
			for(int i=0; i<attrIds.length; i++) ids.addElement(attrIds[i]);

			if(ids.indexOf("cn") >= 0)
				attrs.put("cn", mContext.getTagName());

			NamedNodeMap nnm = mContext.getAttributes();
			for(int i=0; i<nnm.getLength(); i++) {
				Node n = nnm.item(i);
				// Each DOM attribute is taken once if its name is listed, so duplicate ids change
				// nothing; an attribute named cn again replaces the tag name.
				if(ids.indexOf(n.getNodeName()) >= 0) {
					attrs.put(n.getNodeName(), n.getNodeValue());
				}
			}
		}
		return attrs;
    }

    /**
     * Not Supported.
     * Modifies the attributes associated with a named object.
     * The order of the modifications is not specified. Where
     * possible, the modifications are performed atomically.
     *
     * @param name the name of the object whose attributes will be updated
     * @param mod_op the modification operation, one of:
     * DirContext.ADD_ATTRIBUTE,
     * DirContext.REPLACE_ATTRIBUTE,
     * DirContext.REMOVE_ATTRIBUTE
     * @param attrs the attributes to be used for the modification;
     * may not be null
     * @exception NamingException throw Naming exception
     */
    public void modifyAttributes(Name name, int mod_op, Attributes attrs)
	throws NamingException {
	// Always throws; attribute values change only when rebind swaps in a whole replacement
	// element.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Modifies the attributes associated with a named object.
     * The order of the modifications is not specified. Where
     * possible, the modifications are performed atomically.
     *
     * @param name the name of the object whose attributes will be updated
     * @param mod_op the modification operation, one of:
     * DirContext.ADD_ATTRIBUTE,
     * DirContext.REPLACE_ATTRIBUTE,
     * DirContext.REMOVE_ATTRIBUTE
     * @param attrs the attributes to be used for the modification;
     * may not be null
     * @exception NamingException throw Naming exception
     */
    public void modifyAttributes(String name, int mod_op, Attributes attrs)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Modifies the attributes associated with a named object
     * using an an ordered list of modifications.
     * The modifications are performed in the order specified.
     * Where possible,
     * the modifications are performed atomically.
     *
     * @param name    the name of the object whose attributes will be updated
     * @param mods    an ordered sequence of modifications to be performed;
     * may not be null
     * @exception NamingException throw Naming exception
     */
    public void modifyAttributes(Name name, ModificationItem[] mods)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Modifies the attributes associated with a named object
     * using an an ordered list of modifications.
     * The modifications are performed in the order specified.
     * Where possible,
     * the modifications are performed atomically.
     *
     * @param name    the name of the object whose attributes will be updated
     * @param mods    an ordered sequence of modifications to be performed;
     * may not be null
     * @exception NamingException throw Naming exception
     */
    public void modifyAttributes(String name, ModificationItem[] mods)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Binds a name to an object, along with
     *    associated attributes. If attrs is null, the resulting
     *    binding will have the attributes associated with obj
     *    if obj is a DirContext, and no attributes
     *    otherwise.
     * If attrs is non-null, the resulting binding will have
     *    attrs as its attributes; any attributes associated
     *    with obj will be ignored.
     *
     * @param name the name to bind; may not be empty
     * @param obj the object to bind; possibly null
     * @param attrs the attributes to associate with the binding
     * @exception NamingException throw Naming exception
     */
    public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
	// Always throws even when attrs is null; the two-argument bind is the form that works.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Binds a name to an object, along with
     *    associated attributes. If attrs is null, the resulting
     *    binding will have the attributes associated with obj
     *    if obj is a DirContext, and no attributes
     *    otherwise.
     * If attrs is non-null, the resulting binding will have
     *    attrs as its attributes; any attributes associated
     *    with obj will be ignored.
     *
     *
     * @param name the name to bind; may not be empty
     * @param obj the object to bind; possibly null
     * @param attrs the attributes to associate with the binding
     * @exception NamingException throw Naming exception
     */
    public void bind(String name, Object obj, Attributes attrs) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Binds a name to an object, along with
     *    associated attributes, overwriting any existing binding.
     *    If attrs is null and obj is a DirContext,
     *    the attributes from obj are used.
     *    If attrs is null and obj is not a DirContext,
     *    any existing attributes associated with the object
     *    already bound in the directory remain unchanged.
     *    If attrs is non-null, any existing attributes associated
     *    with the object already bound in the directory
     *    are removed and attrs is associated with
     *    the named object. If obj is a DirContext
     *    and attrs is non-null, the attributes specified
     *    in attrs are associated with the object
     *    and the attributes from obj are ignored. The state
     *    of the object is determined from attrs and obj
     *    as described in the document entitled "JNDI API and
     *    Service Provider Integration".
     *
     *
     * @param name the name to bind; may not be empty
     * @param obj the object to bind; possibly null
     * @param attrs the attributes to associate with the binding
     * @exception NamingException throw Naming exception
     */
    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
	// Always throws even for null attrs; the two-argument rebind is the form that works.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Binds a name to an object, along with
     *    associated attributes, overwriting any existing binding.
     *    If attrs is null and obj is a DirContext,
     *    the attributes from obj are used.
     *    If attrs is null and obj is not a DirContext,
     *    any existing attributes associated with the object
     *    already bound in the directory remain unchanged.
     *    If attrs is non-null, any existing attributes associated
     *    with the object already bound in the directory
     *    are removed and attrs is associated with
     *    the named object. If obj is a DirContext
     *    and attrs is non-null, the attributes specified
     *    in attrs are associated with the object
     *    and the attributes from obj are ignored. The state
     *    of the object is determined from attrs and obj
     *    as described in the document entitled "JNDI API and
     *    Service Provider Integration".
     *
     *
     *
     * @param name the name to bind; may not be empty
     * @param obj the object to bind; possibly null
     * @param attrs the attributes to associate with the binding
     * @exception NamingException throw Naming exception
     */
    public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Creates and binds a new context, along with associated
     * attributes.
     * This method is like DirContext.bind(Name, Object,Attributes)
     * except that its implementation creates a subcontext, not
     *    just a leaf node.
     *
     * @param name the name of the object to look up
     * @param attrs the attributes to associate with the newly created context.
     * @return the newly created context.
     * @exception NamingException throw Naming exception
     */
    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
	// Always throws, with or without attributes; new elements come only from bind.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Creates and binds a new context, along with associated
     * attributes.
     * This method is like DirContext.bind(String, Object,Attributes)
     * except that its implementation creates a subcontext, not
     *    just a leaf node.
     *
     * @param name the name of the object to look up
     * @param attrs the attributes to associate with the newly created context.
     * @return the newly created context.
     * @exception NamingException throw Naming exception
     */
    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the schema associated with the named object.
     * The schema describes rules regarding the structure of the namespace
     * and the attributes stored within it.  The schema specifies what types of
     * objects can be added to the directory and where they can be added;
     * what mandatory and optional attributes an object
     * must or can have; and the syntax of those attributes.
     *
     * @param name the name of the object for which the schema is to be retrieved
     * @return the schema of the object named by <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public DirContext getSchema(Name name) throws NamingException {
	// Always throws; there is no schema, and bind checks nothing about an element beyond its type.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves the schema associated with the named object.
     * The schema describes rules regarding the structure of the namespace
     * and the attributes stored within it.  The schema specifies what types of
     * objects can be added to the directory and where they can be added;
     * what mandatory and optional attributes an object
     * must or can have; and the syntax of those attributes.
     *
     * @param name the name of the object for which the schema is to be retrieved
     * @return the schema of the object named by <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public DirContext getSchema(String name) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves a context for schema objects associated with the named object.
     * The schema describes rules regarding the structure of the namespace
     * and the attributes stored within it.  The schema specifies what types of
     * objects can be added to the directory and where they can be added;
     * what mandatory and optional attributes an object
     * must or can have; and the syntax of those attributes.
     *
     * @param name the name of the object for which the schema is to be retrieved
     * @return the schema of the object named by <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public DirContext getSchemaClassDefinition(Name name) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Retrieves a context for schema objects associated with the named object.
     * The schema describes rules regarding the structure of the namespace
     * and the attributes stored within it.  The schema specifies what types of
     * objects can be added to the directory and where they can be added;
     * what mandatory and optional attributes an object
     * must or can have; and the syntax of those attributes.
     *
     * @param name the name of the object for which the schema is to be retrieved
     * @return the schema of the object named by <code>name</code>
     * @exception NamingException throw Naming exception
     */
    public DirContext getSchemaClassDefinition(String name) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * Searches in a single context for objects that contain a
     * specified set of attributes, and retrieves selected attributes.
     * The search filter is described using the syntax defined in RFC 2254.
     *
     * @param name the name of the context to search; may not be empty
     * @param matchingAttributes the attributes to be matched; may not be null
     * @param attributesToReturn  the attributes to return;
     * may null, in which case all attributes are returned
     * @return the NamingEnumration of SearchResults of all entries that matched and the requested attributes.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn)
	throws NamingException {
	// Always throws; only search(String, String, SearchControls) with both later arguments null
	// returns results.
	throw new NamingException("Unsupported binding");
    }


    /**
     * Not Supported.
     * Searches in a single context for objects that contain a
     * specified set of attributes, and retrieves selected attributes.
     * The search filter is described using the syntax defined in RFC 2254.
     *
     * @param name the name of the context to search; may not be empty
     * @param matchingAttributes the attributes to be matched; may not be null
     * @param attributesToReturn  the attributes to return;
     * may null, in which case all attributes are returned
     * @return the NamingEnumration of SearchResults of all entries that matched and the requested attributes.
     * @exception NamingException throw Naming exception
     */
    public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * This method is like DirContext.search(Name, Attributes, String[]) except
     *    that all attributes are returned and matchingAttributes
     *    cannot be null.
     *
     * @param name the name of the context to search; may not be empty
     * @param matchingAttributes the attributes to be matched; may not be null
     * @return the NamingEnumration of SearchResults of all entries that matched all attributes and the values
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(Name name, Attributes matchingAttributes)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }


    /**
     * Not Supported.
     * This method is like DirContext.search(String, Attributes, String[]) except
     *    that all attributes are returned and matchingAttributes
     *    cannot be null.
     *
     * @param name the name of the context to search; may not be empty
     * @param matchingAttributes the attributes to be matched; may not be null
     * @return the NamingEnumration of SearchResults of all entries that matched all attributes and the values
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(String name, Attributes matchingAttributes)
	throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * This method is like DirContext.search(Name, String, SearchControls) except
     * that the search filter is specified as a string.
     *
     * @param name the name of the context to search; may not be empty
     * @param filter the filter
     * @param cons the search controls
     * @return the NamingEnumration of SearchResults of all entries that matched and the values
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(Name name, String filter, SearchControls cons)
	throws NamingException {
	// Always throws even with a null filter; only the String-named form returns results.
	throw new NamingException("Unsupported binding");
    }

    /**
     * Returns an enumeration over the elements resolved by the DN
     * <code>name</code>. Only a <code>null</code> filter and
     * <code>null</code> search controls are supported.
     *
     * @param name the DN to resolve
     * @param filter the filter; must be null
     * @param cons the search controls; must be null
     * @return the NamingEnumeration of the resolved entries
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(String name, String filter, SearchControls cons)
	throws NamingException {
	// A non-null filter or non-null search controls are refused, not ignored.
	if(filter!=null || cons!=null) throw
		new NamingException("Filter and SearchControls are not supported");
	// Resolution here is case-sensitive through the two-argument overload, so the DN should end in
	// dc. "dc=users, dc=principals" gives every users child of the root principals element, which
	// is handed with the environment to XdoSAXMLEnumeration. A dc without matches gives an empty
	// list rather than an exception.
	return new XdoSAXMLEnumeration(mEnvironment, 
			getElementByDN(mEnvironment, mContext, name));
    }

    /**
     * Not Supported.
     * This method is like DirContext.search(Name, String, Object[], SearchControls) except
     * that the search filter is specified as a string.
     *
     * @param name the name of the context to search; may not be empty
     * @param filterExpr the filter
     * @param filterArgs the filter arguments; only Strings are allowed
     * @param cons the search controls
     * @return the NamingEnumeration of SearchResults of the entries that matched and the values
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs,
				    SearchControls cons) throws NamingException {
	throw new NamingException("Unsupported binding");
    }

    /**
     * Not Supported.
     * This method is like DirContext.search(String, String, Object[], SearchControls) except
     * that the search filter is specified as a string.
     *
     * @param name the name of the context
     * @param filterExpr the filter to be matched; may not be null
     * @param cons the search controls
     * @return the NamingEnumeration of SearchResults of all entries that matched and the values
     * @param filterArgs the filter arguments; only Strings are allowed
     * @exception NamingException throw Naming
     */
    public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs,
				    SearchControls cons) throws NamingException {
	throw new NamingException("Unsupported binding");
    }
}
