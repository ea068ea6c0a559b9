/*
 * Derives XML element paths for bursting from a structure definition node instead of from live
 * data. getBurstElements reads the node's tagName attribute as the top element, optionally under
 * the root tag, then walks "group" children. addGroupElement adds one path per group and per
 * "element" child and recurses into nested groups. setStructureNode must be called first, and
 * setProperty controls whether each group gets a LIST_ wrapper element.
 */
package oracle.xdo.dataengine.bursting;

import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

public class StructureElement extends ElementImpl{
    protected XMLNode          _strNode=null;
    protected Vector _strElements=new Vector();
    /**
     * Defaults to true, so each group gets a LIST_ wrapper unless include_rowsettag is set to
     * false.
     */
    protected boolean _includeRowSetTag=true;
    public StructureElement() {
    }    

    public void setStructureNode(XMLNode el) throws XDOException{
        _strNode=el;
    }
    public Vector getBurstElements() throws XDOException{

        ParserUtil.getNodeText(_strNode);
        String tagName = ((XMLElement)_strNode).getAttribute("tagName");
        String name = DEUtil.getValidXmlTagName(tagName.trim());

        // The root tag is used only when there is more than one node list and the root name is not
        // empty.
        if (getNumNodeList()>1 && !_rootTagName.equals("")) {
            _rootTagName = DEUtil.getValidXmlTagName(_rootTagName);
            name = "/"+ _rootTagName + "/" + name;
            name = DEUtil.getStringCase(name,_xmlTagCase);
            _strElements.addElement(name);
        }
        else {
            name = "/" + name; 
            name = DEUtil.getStringCase(name,_xmlTagCase);
            _strElements.addElement(name);
        }

        int  numchd = ParserUtil.getNodeNumChildren(_strNode);
        NodeList  children = _strNode.getChildNodes();


        // Only "group" children are followed at the top level, and other child nodes are ignored
        // here.
        for (int i=0; i<numchd; i++) {
            XMLNode child=(XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("group")) 
                addGroupElement((XMLElement)child,name);
        }  

        return _strElements;
    }
    private void addGroupElement(XMLElement element,String parentNode) {        
        String    nodeName = "";
        String     name = element.getAttribute("name");        

        // With wrappers on, group EMP under "/DATA" adds "/DATA/LIST_EMP" and
        // "/DATA/LIST_EMP/EMP". The case setting is applied to the name only, never to the "LIST_"
        // prefix.
        if (_includeRowSetTag) {        
            String listName = parentNode+"/LIST_" + name;         
            listName = parentNode+"/LIST_" + DEUtil.getStringCase(name,_xmlTagCase); 
            _strElements.addElement(listName);
            nodeName = parentNode+"/LIST_" + name + "/" + name;
            nodeName = parentNode+"/LIST_" + DEUtil.getStringCase(name,_xmlTagCase) + 
                            "/" + DEUtil.getStringCase(name,_xmlTagCase);
            _strElements.addElement(nodeName);
        }
        else {
            nodeName = parentNode+"/" + name;
            nodeName = parentNode+"/" + DEUtil.getStringCase(name,_xmlTagCase);
            _strElements.addElement(nodeName);
        }
        int     numchd = ParserUtil.getNodeNumChildren(element);
        NodeList  children = element.getChildNodes();

        // Nested groups recurse with this group's path as parent, while "element" children become
        // leaf paths under it.
        for (int i=0; i<numchd; i++) {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);
            if (tag.equalsIgnoreCase("group")) 
                addGroupElement((XMLElement)child,nodeName);
            else if (tag.equalsIgnoreCase("element")) {              
                name = ((XMLElement) child).getAttribute("name");
                name = DEUtil.getStringCase(name,_xmlTagCase);
                _strElements.addElement(nodeName+"/"+name);             
            }
        }
    }
    public void setProperty(String name,Object value) {
        // Only the "include_rowsettag" key is recognised, and its value must be a Boolean.
        if (name.equals("include_rowsettag"))
            _includeRowSetTag=((Boolean)value).booleanValue();    
    }
}
