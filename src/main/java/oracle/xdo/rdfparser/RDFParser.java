/*
 * Loads a report definition XML file into a DOM and answers lookups on it. The constructor parses
 * the file and points node at the /report root, and most lookup methods run XPath queries from
 * node by name, source, tag or formatTrigger attribute. buildSectionLayout selects an element,
 * makes it the new node, and hands it to addUiComponent. addUiComponent recursively turns body,
 * margin, frame, repeatingFrame, field and text children into a ReportComponent tree with
 * parent-relative coordinates, collecting group and field sources as it goes. sortComponent orders
 * components top to bottom, then left to right, and printUI logs a component tree.
 */
package oracle.xdo.rdfparser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The RDFParser class is the implementation of the Parser piece. The job of the
 * parser is to parse the RDF and make a DOM object. This object is used through
 * out the process to build the template and the XSL stylesheet.
 * 
 */
public class RDFParser {
	/**
	 * The XML parser used to parse an input document.
	 */
	XMLParser parser;
	/**
	 * The top node of the XML document
	 */
	XMLNode node;
	/**
	 * The parsed XML document
	 */
	XMLDocument doc;

	Element parentTag;
	

	/**
	 * Names and sources of repeating frames, appended together by addUiComponent, so equal indexes
	 * in _groupList and _groupSourceList refer to the same frame.
	 */
	private ArrayList _groupList = new ArrayList();
	private ArrayList _groupSourceList = new ArrayList();
	/**
	 * Source attribute of each field visited by addUiComponent, in visit order and with duplicates
	 * kept.
	 */
	private ArrayList _fieldSourceList = new ArrayList();
	private XMLDocument fodoc = new XMLDocument();
	private double charheight = .1875;
	private double page_height = 8.0;
	private double page_widht = 11.0;
	private boolean border_flag = false;

	/**
	 * Constructor of the RDFParser. The parameter is the absolute file name of
	 * the input document(RDF).
	 * 
	 */
	public RDFParser(String rdfFileName) throws java.io.IOException {
		// A new XMLParser is created for each call. If parsing throws, the exception is caught
		// below and doc stays null, so the else branch logs the messages the parser collected.
		XMLParser parser = new XMLParser();

		Logger.log(XMLParser.getReleaseVersion(), 0);

		FileInputStream inStream = null;

		// The stream is closed in finally whether parsing succeeds or throws; an IOException from
		// close itself propagates to the caller as declared.
		try {
			inStream = new FileInputStream(rdfFileName);
			parser.parse(inStream);
			doc = parser.getDocument();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (inStream != null)
				inStream.close();
		}
		if (doc != null) {

			try {
				// Every lookup method queries from node, so this assignment is what makes them
				// work; a document without a report root leaves node without an element to search
				// from.
				Element elem = (Element) doc.selectSingleNode("/report");
				node = (XMLNode) elem;

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			// Reached only when parsing failed, since doc is assigned only after parse returns
			// normally.
			Logger.log("========== Errors ==========", 0);
			Logger.log(parser.errMessages, 0);
		}

	}
	
	public static void main (String args[]){
		try {
			// Expects the RDF file path as the first argument; with no argument the resulting
			// index exception is caught and printed.
			new RDFParser(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * returns the Node type of the XMLNode Parameter.
	 */
	public static short GetType(XMLNode node) {
		// Each case yields the W3C DOM numeric code for that type (1 element, 2 attribute, 3 text,
		// 4 CDATA, and so on through 12 notation); unknown types pass through unchanged and a null
		// node gives 0.
		int rwType = 0;
		if (node != null) {
			short type = node.getNodeType();
			switch (type) {
			case XMLNode.CDATA_SECTION_NODE:
				rwType = 4;
				break;
			case XMLNode.COMMENT_NODE:
				rwType = 8;
				break;
			case XMLNode.DOCUMENT_FRAGMENT_NODE:
				rwType = 11;
				break;
			case XMLNode.DOCUMENT_NODE:
				rwType = 9;
				break;
			case XMLNode.DOCUMENT_TYPE_NODE:
				rwType = 10;
				break;
			case XMLNode.ELEMENT_NODE:
				rwType = 1;
				break;
			case XMLNode.ENTITY_NODE:
				rwType = 6;
				break;
			case XMLNode.ENTITY_REFERENCE_NODE:
				rwType = 5;
				break;
			case XMLNode.NOTATION_NODE:
				rwType = 12;
				break;
			case XMLNode.PROCESSING_INSTRUCTION_NODE:
				rwType = 7;
				break;
			case XMLNode.TEXT_NODE:
				rwType = 3;
				break;
			case XMLNode.ATTRIBUTE_NODE:
				rwType = 2;
				break;
			default:
				rwType = type;
				break;
			}
		}
		return (short) rwType;
	}

	/**
	 * Returns the number of children new an XMLNode.
	 */
	public static int GetNodeNumChildren(XMLNode n) {
		// Counts every child node, including text and whitespace nodes between elements;
		// non-element nodes give 0. addUiComponent uses this count as the loop bound over
		// GetNodeChildren, which is null in exactly the cases where this returns 0.
		int num = 0;
		if (n.getNodeType() == XMLNode.ELEMENT_NODE) {
			Element e = (Element) n;
			if (n.hasChildNodes()) {
				NodeList nl = e.getChildNodes();
				num = nl.getLength();
			}
		}
		return num;
	}

	/**
	 * Returns the number of attributes of an XMLNode.
	 */
	public static int GetNodeNumAttrs(XMLNode n) {
		// Non-elements give 0; for elements the count comes from the attribute map, and a null map
		// also gives 0.
		int num = 0;
		if (n.getNodeType() == XMLNode.ELEMENT_NODE) {
			Element e = (Element) n;
			NamedNodeMap nm = e.getAttributes();
			if (nm != null)
				num = nm.getLength();
		}
		return num;
	}

	/**
	 * Returns the Text of an XMLNode object. For an element node, this method
	 * returns its element tag name.
	 */
	public static String GetNodeText(XMLNode n) {
		// addUiComponent and getGeometryInfo dispatch on this value, so for an element it must be
		// the tag name, such as frame or field. Other node types and null give an empty string,
		// which matches none of those tags.
		String strRet = "";
		if (n != null) {

			switch (n.getNodeType()) {
			case XMLNode.ELEMENT_NODE:
				Element e = (Element) n;
				strRet = e.getTagName();
				break;
			case XMLNode.TEXT_NODE:
			case XMLNode.CDATA_SECTION_NODE:
				strRet = n.getNodeValue();
				break;
			default:
				// text not retrieved
			}

		}
		return strRet;
	}

	/**
	 * Returns a NodeList containing the children of an XMLNode.
	 */
	public static NodeList GetNodeChildren(XMLNode n) {

		// Returns null for non-elements and for elements with no children, so callers must check
		// for null or bound their loop with GetNodeNumChildren.
		if (n.getNodeType() == XMLNode.ELEMENT_NODE) {
			Element e = (Element) n;
			if (n.hasChildNodes()) {
				return e.getChildNodes();

			}
		}
		return null;
	}

	/**
	 * Returns a NamedNodeMap containing attributes of the node (if it is an
	 * Element) or null otherwise.
	 */
	public static NamedNodeMap GetNodeAttrs(XMLNode n) {
		// Only elements carry attributes here; any other node type gives null rather than an empty
		// map.
		if (n.getNodeType() == XMLNode.ELEMENT_NODE) {
			Element e = (Element) n;
			return (e.getAttributes());

		}
		return null;
	}

	/**
	 * Returns the XMLElement tag with the name which is equal to the parameter
	 * name. There should be only one tag with an specific name.
	 * 
	 */
	public XMLElement findNode(String name) {
		XMLElement n = null;

		String searchPath = "//*[./@name='" + name + "']";

		// The root is returned directly for report, without running the query.
		if (name.equals("report"))
			return (XMLElement) node;
		try {
			n = (XMLElement) node.selectSingleNode(searchPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return n;
	}
	public XMLElement findNodeBySource(String name) {
		XMLElement n = null;

		// Same search as findNode but on the source attribute; the shortcut still returns the root
		// when name is report.
		String searchPath = "//*[./@source='" + name + "']";

		if (name.equals("report"))
			return (XMLElement) node;
		try {
			n = (XMLElement) node.selectSingleNode(searchPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return n;
	}
	public boolean isFormatTrigger(String name) {
		XMLElement n = null;

		// Any element anywhere in the document whose formatTrigger equals name makes this true; a
		// query that throws counts as false.
		String searchPath = "//*[./@formatTrigger='" + name + "']";

		try {
			n = (XMLElement) node.selectSingleNode(searchPath);
		} catch (Exception ex) {
			return false;
		}
		if(n != null){
			return true;
		}
		return false;
	}

	/**
	 * Returns the source code for an XMLElement already parsed. The parameter
	 * is the tag's name.
	 */
	public String findSource(String name) {
		XMLElement n = findNode(name);
		

		// hasAttribute returns false for a null element, so an unknown name gives null instead of
		// an exception; a blank source also gives null.
		if (hasAttribute(n, "source"))
			return n.getAttribute("source");
		return null;
	}

	/**
	 * Returns the XMLElement tag with the same tag name as the parameter.
	 * 
	 */
	public XMLElement findNodeByTag(String name) {
		XMLElement n = null;
		// Matches elements by tag name anywhere in the document and returns the first in document
		// order, or null if there is none.
		String searchPath = "//" + name;

		try {
			n = (XMLElement) node.selectSingleNode(searchPath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return n;
	}

	/**
	 * Returns true unless the search for a tag whose name attribute equals
	 * name fails with an exception.
	 * 
	 */
	public boolean hasNode(String name) {
		XMLElement n = null;
		String searchPath = "//*[./@name='" + name + "']";

		try {
			n = (XMLElement) node.selectSingleNode(searchPath);

		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public boolean hasChildNode(XMLElement n, String name) {
		String searchPath = "./" + name;
		// Looks only at children of n with that tag name; n must not be null.
		if (n.getChildrenByTagName(name) == null || n.getChildrenByTagName(name).getLength() == 0)
			return false;

		return true;

	}

	/**
	 * Returns true unless the search for a tag with the given tag name fails
	 * with an exception.
	 * 
	 */
	public boolean hasTag(String name) {
		XMLElement n = null;
		String searchPath = "//" + name;

		try {
			n = (XMLElement) node.selectSingleNode(searchPath);

		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Creates and returns an XMLElement object with the the same tag name as
	 * the String method parameter.
	 * 
	 */

	public XMLElement createElemente(String name) {

		// Nodes made by this method and the next two belong to doc but are not attached to any
		// parent; callers must insert them to make them part of the tree.
		XMLElement el = (XMLElement) doc.createElement(name);
		return el;
	}

	/**
	 * Creates and returns a Attr object with the the same attribute name as the
	 * String method parameter.
	 * 
	 */

	public Attr createAttribute(String name) {
		Attr attr = doc.createAttribute(name);
		return attr;
	}

	/**
	 * Creates and returns a CDataSection object from a String method
	 * parametere. The String parameter is stored as TEXT_NODE inside the new
	 * data section object.
	 */

	public CDATASection createCDATASection(String name) {
		CDATASection cdata = doc.createCDATASection(name);
		return cdata;
	}

	private GeometryInfo getGeometryInfo(XMLNode node) {
		GeometryInfo g = new GeometryInfo();

		// Only text, field, frame and repeatingFrame elements, compared case-insensitively, are
		// read; any other node returns a GeometryInfo left at its initial values.
		if (GetNodeText(node).equalsIgnoreCase("text")
				|| GetNodeText(node).equalsIgnoreCase("field")
				|| GetNodeText(node).equalsIgnoreCase("frame")
				|| GetNodeText(node).equalsIgnoreCase("repeatingFrame")) {
			try {
				XMLElement frame = (XMLElement) node;
				XMLElement geo = (XMLElement) node
						.selectSingleNode("./geometryInfo");
				// Reads x, y, height and width from the geometryInfo child. If that child is
				// missing or a value is not numeric, the exception is printed and the values set
				// before it remain.
				g.setX(parseDouble(geo.getAttribute("x")));
				g.setY(parseDouble(geo.getAttribute("y")));
				g.setHeight(parseDouble(geo.getAttribute("height")));
				g.setWidth(parseDouble(geo.getAttribute("width")));

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return g;
	}
    public static int getStartRowNum(double y){
        
        // Converts a vertical position into a 1-based row of height 0.1375, rounded to the nearest
        // row. Example: y = 0.3 gives 0.3 / 0.1375 = 2.18, plus 1 is 3.18, so row 3; y = 0 gives
        // row 1.
        return (int)Math.round(((y / 0.1375) + 1));
    }
	/**
	 * Walks the direct children of node and appends a component to parent for each body, margin,
	 * frame, repeatingFrame, field or text element, recursing into the first four. parentXPos and
	 * parentYPos are the absolute position of node, and each child stores its absolute
	 * geometryInfo position minus these. Example: a frame at absolute (1.0, 2.0) holding a field
	 * at (1.5, 2.25) stores the field at (0.5, 0.25). Returns parent itself.
	 */
	private ReportComponent addUiComponent(ReportComponent parent,
			XMLNode node, double parentXPos, double parentYPos,
			double defaultHeight, double defaultWidth) {
		// One try covers the whole loop. An exception in any child, such as a frame without
		// geometryInfo, skips the remaining siblings, and parent is returned with only the
		// components added so far.
		try {

            int numchd = GetNodeNumChildren(node);
            ReportComponent childFrame = null;
            XMLElement geo = null;
            double childXPos = 0;
            // childXPos and childYPos persist across loop iterations. Body and margin do not set
            // them, so those use 0 or the absolute position of the last frame, repeatingFrame,
            // field or text sibling handled earlier in this loop.
            double childYPos = 0;
            XMLElement frame = null;
            XMLElement font = null;
            XMLElement stringElem = null;
            XMLElement location = null;
            XMLNode child = null;

            NodeList children = GetNodeChildren(node);
            for (int i = 0; i < numchd; i++) {

                child = (XMLNode) children.item(i);

                // The tag tests are independent ifs, but a child has one tag name, so at most one
                // matches; text nodes and other tags match none and are skipped.
                if(GetNodeText(child).equalsIgnoreCase("body")){
                    frame = (XMLElement) child;

                    childFrame = new ReportComponent ("body");
                    childFrame.setType("body");
                    childFrame.getGeometryInfo().setX(childXPos -
                            parentXPos);
                    childFrame.getGeometryInfo().setY(childYPos -
                            parentYPos);

                    try {
                        location = (XMLElement) child
                               .selectSingleNode("./location");


                        double locX = 0;
                        double locY = 0;

                        // location may be absent; hasAttribute treats a null element as lacking
                        // the attribute, so the position then defaults to 0.
                        if(hasAttribute(location,"x"))
                                locX = parseDouble(location.getAttribute("x"));


                        if(hasAttribute(location,"y"))
                                locY = parseDouble(location.getAttribute("y"));



                        childFrame.getLocation().setLocation(locX,locY);


                        // Body size comes from attributes on the body element itself, falling back
                        // to the defaults passed down from buildSectionLayout.
                        if (hasAttribute(frame , "height")) {
                                                               childFrame.getGeometryInfo().setHeight(parseDouble(frame.getAttribute("height")));
                                                          }
                        else {
                                                              childFrame.getGeometryInfo().setHeight(defaultHeight);
                                                 }

                        if (hasAttribute(frame , "width"))
                             childFrame.getGeometryInfo().setWidth(parseDouble(frame.getAttribute("width")));
                        else {
                             childFrame.getGeometryInfo().setWidth(defaultWidth);
                        }

                    } catch (Exception ex) {
                        // On a parsing failure the body falls back to location 0,0 and the default
                        // size instead of ending the loop.
                        childFrame.getLocation().setLocation(0 , 0);
                        childFrame.getGeometryInfo().setHeight(defaultHeight);
                        childFrame.getGeometryInfo().setWidth(defaultWidth);
                   }


                 // The body's children use the same childXPos and childYPos as their origin.
                 // addUiComponent returns the component it was given, so the reassignment keeps
                 // the same object.
                 childFrame = addUiComponent(childFrame, child,childXPos,childYPos,defaultHeight ,defaultWidth);
                 parent.addComponent(childFrame);

                }



                if(GetNodeText(child).equalsIgnoreCase("margin")){

            frame = (XMLElement) child;
            childFrame = new ReportComponent ("margin");
            childFrame.setType("margin");
            childFrame.getGeometryInfo().setX(childXPos -
                                                      parentXPos);
            childFrame.getGeometryInfo().setY(childYPos -
                                                      parentYPos);
            // Margin reads no geometry here; it always takes the default size.
            childFrame.getGeometryInfo().setHeight(defaultHeight);
            childFrame.getGeometryInfo().setWidth(defaultWidth);


                                   childFrame = addUiComponent(childFrame, child,childXPos,childYPos,defaultHeight ,defaultWidth);
                                   parent.addComponent(childFrame);

                }
                if (GetNodeText(child).equalsIgnoreCase("frame")) {

                    frame = (XMLElement) child;
                    childFrame = new ReportComponent(frame
                            .getAttribute("name"));

                    geo = (XMLElement) child
                            .selectSingleNode("./geometryInfo");

                    // The absolute position is kept in childXPos and childYPos and passed down as
                    // the origin for this frame's children.
                    childXPos = parseDouble(geo.getAttribute("x"));
                    childYPos = parseDouble(geo.getAttribute("y"));

                    childFrame.getGeometryInfo().setX(childXPos -
                            parentXPos);
                    childFrame.getGeometryInfo().setY(childYPos -
                            parentYPos);

                    childFrame.getGeometryInfo().setHeight(parseDouble(geo.getAttribute("height")));
                    childFrame.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));

                    childFrame.setType("frame");

                    childFrame = addUiComponent(childFrame, child,childXPos,childYPos,defaultHeight ,defaultWidth);
                    parent.addComponent(childFrame);

                }

                if (GetNodeText(child).equalsIgnoreCase(
                        "repeatingFrame")) {

                    frame = (XMLElement) child;
                    childFrame = new ReportComponent(frame
                            .getAttribute("name"));
                    childFrame
                            .setSource(frame.getAttribute("source"));
                    geo = (XMLElement) child
                            .selectSingleNode("./geometryInfo");

                    childXPos = parseDouble(geo.getAttribute("x"));
                    childYPos = parseDouble(geo.getAttribute("y"));
                    childFrame.getGeometryInfo().setX(childXPos -
                            parentXPos);
                    childFrame.getGeometryInfo().setY(childYPos -
                            parentYPos);
                    childFrame.getGeometryInfo().setHeight(parseDouble(geo.getAttribute("height")));
                    childFrame.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));

                    childFrame.setType("rframe");
                    // The recursion runs before the group lists are updated, so a repeating frame
                    // nested inside this one is listed before its enclosing frame.
                    childFrame = addUiComponent(childFrame, child,childXPos,childYPos,defaultHeight ,defaultWidth);
                    parent.addComponent(childFrame);
                    _groupSourceList.add(frame.getAttribute("source"));
                    _groupList.add(frame.getAttribute("name"));
                }
                if (GetNodeText(child).equalsIgnoreCase("field")) {

                    frame = (XMLElement) child;
                    ReportComponent field = new ReportComponent(
                            frame.getAttribute("name"));

                    field.setSource(frame.getAttribute("source"));
                    field.setType("field");
                    // The alignment attribute is copied as written; a missing attribute gives
                    // whatever getAttribute returns for it.
                    field.setAllignment(frame.getAttribute("alignment"));

                    geo = (XMLElement) child
                            .selectSingleNode("./geometryInfo");

                    childXPos = parseDouble(geo.getAttribute("x"));
                    childYPos = parseDouble(geo.getAttribute("y"));

                    field.getGeometryInfo().setX(childXPos -
                            parentXPos);
                    field.getGeometryInfo().setY(childYPos -
                            parentYPos);

                    field.getGeometryInfo().setHeight(parseDouble(geo.getAttribute("height")));
                    field.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));

                    font = (XMLElement) child
                            .selectSingleNode("./font");

                    parent.addComponent(field);
                    _fieldSourceList.add(frame.getAttribute("source"));
                }

                if (GetNodeText(child).equalsIgnoreCase("text")) {
                    frame = (XMLElement) child;
                    ReportComponent textComp = new ReportComponent(
                            frame.getAttribute("name"));

                    geo = (XMLElement) child
                            .selectSingleNode("./geometryInfo");

                    childXPos = parseDouble(geo.getAttribute("x"));
                    childYPos = parseDouble(geo.getAttribute("y"));
                    textComp.getGeometryInfo().setX(childXPos -
                            parentXPos);
                    textComp.getGeometryInfo().setY(childYPos -
                            parentYPos);
                    textComp.getGeometryInfo().setHeight(parseDouble(geo.getAttribute("height")));
                    textComp.getGeometryInfo().setWidth(parseDouble(geo.getAttribute("width")));

                    // The label text comes from the string element under textSegment. A text
                    // element without it makes getText throw, and the outer catch ends the loop.
                    stringElem = (XMLElement) child
                            .selectSingleNode("./textSegment/string");
                    textComp.setText(stringElem.getText());

                    textComp.setType("text");

                    parent.addComponent(textComp);

                }
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return parent;

	}

    /**
     * Returns a new array ordered top to bottom, then left to right within a row; cList itself is
     * not reordered.
     */
    private Object[] sortComponent(ArrayList cList){


    int length = cList.size();
    Object [] comps = cList.toArray();
    ReportComponent rci;
    ReportComponent rcj;
    // First pass: for each position i, any later element with a smaller Y is swapped in, so
    // position i ends with the smallest remaining Y, giving ascending Y order.
    for (int i = 0 ; i <= length-1 ; i++){


            for(int j = i ; j <= length-1 ; j++){




                rci = (ReportComponent) comps[i] ;
                rcj =  (ReportComponent) comps[j] ;

                if(rci.getGeometryInfo().getY() > rcj.getGeometryInfo().getY()){
                    Object rcTemp =  comps[i] ;
                    comps[i] =  comps[j] ;
                    comps[j] = rcTemp;
            }

        }
    }



    // Second pass: elements whose Y falls in the same getStartRowNum row are ordered by ascending
    // X. Example: (y 0.30, x 2) and (y 0.32, x 1) are already in Y order, but both are row 3, so
    // they are swapped and x 1 comes first.
    for (int i = 0 ; i <= length-1 ; i++){


        for(int j = i ; j <= length-1 ; j++){




            rci = (ReportComponent) comps[i] ;
            rcj =  (ReportComponent) comps[j] ;

            if(getStartRowNum(rci.getGeometryInfo().getY()) == getStartRowNum(rcj.getGeometryInfo().getY())){

                if(rci.getGeometryInfo().getX() > rcj.getGeometryInfo().getX()){

                    Object rcTemp =  comps[i] ;
                    comps[i] =  comps[j] ;
                    comps[j] = rcTemp;
                }
            }
    }
    }


return comps;

    }


	/**
	 * Logs the component tree depth-first through each component's iterator. More leading dashes
	 * in a label mark deeper component types, and only frame, section, body, margin and rframe are
	 * descended into. Components of any other type are skipped without logging.
	 */
	public static void printUI(ReportComponent mainFrame) {
		ReportComponent rc;
		
		Iterator it = mainFrame.iterator();
		while (it.hasNext()) {

			rc = (ReportComponent) it.next();
            if (rc.getType().equals("field")) {
                Logger.log("----Name :" + rc.getName() ,  1);



                Logger.log("----Type :"
                                               + rc.getType() ,  1);
                Logger.log("----x :"
                                               + rc.getGeometryInfo()
                                                 .getX() ,  1);
                Logger.log("----y :"
                                               + rc.getGeometryInfo()
                                                 .getY() ,  1);
                Logger.log("----h :"
                                               + rc.getGeometryInfo()
                                                 .getHeight() ,  1);
                Logger.log("----w :"
                                               + rc.getGeometryInfo()
                                                 .getWidth() ,  1);
                Logger.log("----Source :"
                                               + rc.getSource() ,  1);
                Logger.log("----Source :"
                                               + rc.getAllignment() ,  1);
            }
            if (rc.getType().equals("text")) {
                Logger.log("----Name :" + rc.getName() ,  1);



                Logger.log("----Type :"
                                               + rc.getType() ,  1);
                Logger.log("----x :"
                                               + rc.getGeometryInfo()
                                                 .getX() ,  1);
                Logger.log("----y :"
                                               + rc.getGeometryInfo()
                                                 .getY() ,  1);
                Logger.log("----h :"
                                               + rc.getGeometryInfo()
                                                 .getHeight() ,  1);
                Logger.log("----w :"
                                               + rc.getGeometryInfo()
                                                 .getWidth() ,  1);
                Logger.log("----Allignment:"
                           + rc.getAllignment() ,  1);
            }

			if (rc.getType().equals("frame")) {
				Logger.log("--Name :" + rc.getName() ,  1);
				Logger.log("--Type :" + rc.getType() ,  1);
				Logger.log("--x :"
						+ rc.getGeometryInfo().getX() ,  1);
				Logger.log("--y :"
						+ rc.getGeometryInfo().getY() ,  1);
				Logger.log("--h :"
						+ rc.getGeometryInfo().getHeight() ,  1);
				Logger.log("--w :"
						+ rc.getGeometryInfo().getWidth() ,  1);
				printUI(rc);
			}
			if (rc.getType().equals("section")) {
				Logger.log("Name :" + rc.getName() ,  1);
				Logger.log("Type :" + rc.getType() ,  1);

				printUI(rc);
			}

			if (rc.getType().equals("body")) {
				Logger.log("-Name :" + rc.getName() ,  1);
				Logger.log("-Type :" + rc.getType() ,  1);
				Logger.log("-Location:X" + rc.getLocation().getX() ,  1);
				Logger.log("-Location:Y" + rc.getLocation().getY() ,  1);
				Logger.log("-Width:" + rc.getWidth());
				printUI(rc);
			}
			
			if (rc.getType().equals("margin")) {
				Logger.log("-Name :" + rc.getName() ,  1);
				Logger.log("-Type :" + rc.getType() ,  1);
				Logger.log("-Width:" + rc.getWidth() ,  1);
				printUI(rc);
			}
			
			if (rc.getType().equals("rframe")) {
				Logger.log("--Name :" + rc.getName() ,  1);
				Logger.log("--Type :" + rc.getType() ,  1);
				Logger.log("--x :"
						+ rc.getGeometryInfo().getX() ,  1);
				Logger.log("--y :"
						+ rc.getGeometryInfo().getY() ,  1);
				Logger.log("--h :"
						+ rc.getGeometryInfo().getHeight() ,  1);
				Logger.log("--w :"
						+ rc.getGeometryInfo().getWidth() ,  1);
				Logger.log("--Source :" + rc.getSource() ,  1);
				printUI(rc);
				printUI(rc);
			}
		}
	}

	private double getBodyLocation(String section) {
		// Builds an absolute path; for example, section header gives
		// /report/layout/section[./@name='header']/body.
		String topnode = "/report/layout/section[./@name='";
		topnode += section;
		topnode += "']";
		topnode += "/body";

		XMLElement el;
		double locY = 0.0;
		try {
			// A missing section or body makes el null and the next call throw. The exception is
			// printed and 0.0 is returned, as it is when the location has no y.
			el = (XMLElement) node.selectSingleNode(topnode);
			XMLElement location = (XMLElement) el
					.selectSingleNode("./location");

			
			if(hasAttribute(location ,"y"))
				locY = parseDouble(location.getAttribute("y"));


		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return locY;
	}

	private String getAdjustedSource(String source, double width) {
		int string_length = 0;
		// Assumes 0.08 units of width per character. Example: a 20-character source in width 1.0
		// needs 1.6, so it is cut to (int)(1.0 / 0.08) = 12 characters.
		if ((source.length() * .08) > width) {
			string_length = (int) (width / .08);
			return source.substring(0, string_length);
		}
		return source;
	}

	private ReportComponent buildSectionLayout(String tag) {

		ReportComponent mainFrame = null;

		// The root component is fixed at 11 by 18 at position 0,0, and these values also become
		// the default size for bodies and margins below it.
		double defaultHeight = 11;
		double defaultWidth = 18;
		XMLElement el;
		String tagName = null;
		try {
			// tag is evaluated against the current node, which may already be an element chosen by
			// an earlier call. A path matching nothing makes getTagName throw, and the method
			// returns null.
			el = (XMLElement) node.selectSingleNode(tag);
			tagName = el.getTagName();
			// node is replaced by the selected element and stays so after the call. Later relative
			// XPath lookups such as isValidTag start from it, while // and absolute paths still
			// search the whole document.
			node = el;

		} catch (Exception ex) {
			return null;
			
		}

		mainFrame = new ReportComponent(tagName);
		mainFrame.setType(tagName);
		mainFrame.getGeometryInfo().setHeight(defaultHeight);

		mainFrame.getGeometryInfo().setWidth(defaultWidth);
		mainFrame.getGeometryInfo().setX(0);
		mainFrame.getGeometryInfo().setY(0);

		// Starts the recursion with origin 0,0, so top-level children keep their absolute
		// positions.
		mainFrame = addUiComponent(mainFrame, node,0, 0,defaultHeight ,defaultWidth);

		return mainFrame;

	}

	public boolean isValidTag(String name) {
		XMLElement n = null;
		// Returns true unless the XPath evaluation throws, as for a malformed expression; a valid
		// path that matches nothing still returns true.
		String searchPath = name;

		try {
			n = (XMLElement) node.selectSingleNode(searchPath);
		} catch (Exception ex) {
			return false;
		}

		return true;
	}
	
	public XMLNode DataComponent() {
		XMLNode dataElement = null;
		
		try {
			// Absolute paths here and in the next two methods search from the document root, so
			// moving node in buildSectionLayout does not affect them. Each returns null when the
			// element is absent or the query fails.
			dataElement = (XMLNode) node
					.selectSingleNode("/report/data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dataElement;
	}
public XMLNode ReportComponent() {
		XMLNode dataElement = null;
		
		try {
			dataElement = (XMLNode) node
					.selectSingleNode("/report");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dataElement;
	}
	
public XMLNode ProgramUnitComponent() {
		XMLNode programUnit = null;
		
		try {
			programUnit = (XMLNode) node
					.selectSingleNode("/report/programUnits");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return programUnit;
	}

	private String getRDFAsString(String filePath) throws IOException {
		// Reads the whole file through FileReader, so characters are decoded with the platform
		// default charset. The reader is closed in finally, and an IOException reaches the caller.
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(filePath));
			char[] buf = new char[1024];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
				String readData = String.valueOf(buf, 0, numRead);
				fileData.append(readData);
				buf = new char[1024];
			}
		} finally {
			if (reader != null)
				reader.close();
		}
		return fileData.toString();

	}

	private String validateRDF(String rdf) {
		StringBuffer st = new StringBuffer();
		// rdf is returned unchanged unless the marker occurs after the first character.
		int index = rdf.indexOf("<![CDATA[<?xml version=");
		if (index > 0) {
			st.append(rdf.substring(0, index));
			st.append("<![CDATA[");
            st.append(index + 18);
			return st.toString();
		}
		return rdf;
	}

   public boolean hasAttribute(XMLElement element ,String name){

       // A missing element, a missing attribute, or a value that is only whitespace all count as
       // absent. Example: height="  " gives false.
       if(element == null)        return false;

       if(element.getAttribute(name) == null || element.getAttribute(name).trim().length() <= 0 )

           return false;

       return true;
   }

   private double parseDouble(String value){
       // Throws NumberFormatException for non-numeric text and NullPointerException for null;
       // callers rely on their surrounding catch blocks to handle both.
       return Double.valueOf(value).doubleValue();
   }

}
