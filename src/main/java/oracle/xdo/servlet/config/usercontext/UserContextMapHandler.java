/*
 * Reads /Security/usercontextmap.xml through the global config provider and returns the context
 * name pairs configured for the security model currently in use. After parsing, it finds the first
 * userContextMap element whose securityModel attribute matches SecurityHandler's model, ignoring
 * case. It then turns each child element of that userContextMap into a UserContextMap, using the
 * child's tag name and text. Each call rereads the file; nothing is cached.
 */
package oracle.xdo.servlet.config.usercontext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UserContextMapHandler
{
    private static String USER_CONTEXT_MAP = "userContextMap";
    private static String SECURITY_MODEL = "securityModel";

    /**
     * Returns the pairs in document order, or an empty array when no userContextMap matches the
     * current model. It returns null when the file is missing or an IOException or SAXException
     * occurs; other exceptions are not caught here.
     */
    public static UserContextMap[] getUserContextMaps()
    {
        Vector results = new Vector();
        try
        {
            InputStream in = null;
            XMLDocument doc = null;
            try
            {
                in = getConfigInputStream("/Security/usercontextmap.xml");
                if (in != null)
                    doc = getConfigDocument(in);
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        Logger.log(e, 4);
                    }
                }
            }


            if (doc != null)
            {
                String currentSecurityModel = SecurityHandler.getHandler().getSecurityModel();
                XMLElement docElement = (XMLElement)doc.getDocumentElement();
                NodeList userContextMapNL = null;
                NodeList contextMapsNL = null;
                userContextMapNL = docElement.getElementsByTagName(USER_CONTEXT_MAP);
                for (int i=0; i < userContextMapNL.getLength(); i++)
                {
                    Element userContextMapElm = (Element)userContextMapNL.item(i);
                    // Only the first matching userContextMap is used; later ones for the same
                    // model are ignored.
                    if (currentSecurityModel.equalsIgnoreCase(userContextMapElm.getAttribute(SECURITY_MODEL)))
                    {
                        contextMapsNL = userContextMapElm.getChildNodes();
                        break;
                    }
                }
                // no map configured for the current security model
                if (contextMapsNL == null)
                    return new UserContextMap[0];
                for (int j=0; j < contextMapsNL.getLength(); j++)
                {
                    // Only direct children are read; whitespace text and comments between them are
                    // skipped.
                    if (contextMapsNL.item(j).getNodeType() == Node.ELEMENT_NODE)
                    {

                        Element bipContextElm = (Element)contextMapsNL.item(j);
                        String bipContextName = bipContextElm.getNodeName();
                        // The value is the node value of the first child, so <A>ctx</A> gives the
                        // pair ("A", "ctx"). If that first child is an element, its node value is
                        // null and the entry is dropped.
                        Node valueNode = bipContextElm.getFirstChild();
                        String outsideContextName = (valueNode != null) ? valueNode.getNodeValue() : null;

                        UserContextMap map = null;
                        // Empty values are skipped too, so <A/> or <A></A> adds nothing.
                        if ((bipContextName != null) && (outsideContextName != null) && !"".equals(outsideContextName))
                        {
                            map = new UserContextMap(bipContextName, outsideContextName);
                            results.addElement(map);
                        }
                    }
                }

                return (UserContextMap[])results.toArray( new UserContextMap[0]);

            }
        }
        catch (IOException e)
        {
            Logger.log(e, 4);
        }
        catch (SAXException e)
        {
            Logger.log(e, 4);
        }

        return null;
    }

    /**
     * A null or empty path falls back to the default usercontextmap.xml path; a
     * ResourceNotFoundException is logged and gives null.
     */
    private static InputStream getConfigInputStream(String path)
    {
        InputStream in = null;
        try
        {
            if ((null != path) && (0 != path.length()))
            {
                in = GlobalContext.getConfigProvider().getConfigInputStream(path);
            }
            else
            {
                in = GlobalContext.getConfigProvider().getConfigInputStream("/Security/usercontextmap.xml");
            }
        }
        catch (ResourceNotFoundException e)
        {
            Logger.log(e, 4);
        }
        return in;
    }

    /**
     * Returns null for a null stream; parse and read errors are thrown to the caller.
     */
    private static XMLDocument getConfigDocument(InputStream in) throws XMLParseException, SAXException, IOException
    {
        XMLDocument doc = null;
        if (in != null)
        {
            DOMParser parser = new DOMParser();
            parser.parse(in);
            doc = parser.getDocument();
        }
        return doc;
    }
}
