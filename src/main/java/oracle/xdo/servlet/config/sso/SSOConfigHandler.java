/*
 * Loads single sign-on default settings from the /Security/ssodefaults.xml configuration file and
 * turns each defaultvalue element into an SSOAttributes object. getSSOAttributes() opens the
 * stream through the global config provider, parses it with the XML DOM parser and closes the
 * stream. It then reads each element's attributes and its named child elements.
 * getSSOAttributes(String) calls it afresh and picks one entry by id, so every lookup rereads and
 * reparses the file. Nothing is cached or shared between calls.
 */
package oracle.xdo.servlet.config.sso;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNSNode;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SSOConfigHandler
{
    /**
     * These tag and attribute names are matched exactly, unlike the child element names below,
     * which are compared ignoring case.
     */
    private static String DEFAULT_VALUE = "defaultvalue";
    private static String ID = "id";
    private static String LABEL = "label";
    private static String DESCRIPTION = "description";

    /**
     * Returns one SSOAttributes per defaultvalue element, in document order. It returns an empty
     * array when the file has none, and null when the file cannot be found or read or when any
     * error is thrown while the result is built.
     */
    public static SSOAttributes[] getSSOAttributes()
    {
        Vector results = new Vector();
        try
        {
            InputStream in = null;
            XMLDocument doc = null;
            try
            {
                in = getConfigInputStream("/Security/ssodefaults.xml");
                if (in != null)
                    doc = getConfigDocument(in);
            }
            finally
            {
                // Closing runs whether or not parsing succeeded; a failed close is only logged, so
                // it never replaces a parse error or the result.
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
                XMLElement docElement = (XMLElement)doc.getDocumentElement();
                NodeList ssoTypeNL = null;
                // getElementsByTagName matches defaultvalue elements at any depth below the root,
                // not only direct children.
                ssoTypeNL = docElement.getElementsByTagName(DEFAULT_VALUE);
                for (int i=0; i < ssoTypeNL.getLength(); i++)
                {
                    XMLElement currentSSO = (XMLElement)ssoTypeNL.item(i);
                    // Per DOM, an absent attribute reads as an empty string rather than null.
                    String id = currentSSO.getAttribute(ID);
                    String label = currentSSO.getAttribute(LABEL);
                    String description = currentSSO.getAttribute(DESCRIPTION);
                    String ssoURL = null;
                    String ssoUserName = null;
                    String ssoUserNameType = null;
                    String ssoUserLocale = null;
                    String ssoUserLocaleType = null;
                    SSOAttributes attributes = null;

                    // Child nodes include text and comment nodes; their names match none of the
                    // keys, so they are ignored. If a key element appears more than once, the last
                    // one wins, and keys that never appear stay null.
                    NodeList ssoChildElems = currentSSO.getChildNodes();
                    for (int j=0; j < ssoChildElems.getLength(); j++)
                    {
                        Node childNode = ssoChildElems.item(j);
                        String nodeName = childNode.getNodeName();
                        if ("SINGLE_SIGN_OFF_URL".equalsIgnoreCase(nodeName))
                        {
                            // If getTextContent throws, the text is read through XMLNSNode.getText
                            // instead when the node is of that type; otherwise the field keeps its
                            // earlier value.
                            try
                            {
                                ssoURL = childNode.getTextContent();
                            }
                            catch (Throwable t)
                            {
                                if (childNode instanceof XMLNSNode)
                                    ssoURL = ((XMLNSNode)childNode).getText();
                            }
                        }
                        else if ("SSO_KEY_USERNAME".equalsIgnoreCase(nodeName))
                        {
                            try
                            {
                                ssoUserName = childNode.getTextContent();
                            }
                            catch (Throwable t)
                            {
                                if (childNode instanceof XMLNSNode)
                                    ssoUserName = ((XMLNSNode)childNode).getText();
                            }
                        }
                        else if ("SSO_KEY_USERNAME_TYPE".equalsIgnoreCase(nodeName))
                        {
                            try
                            {
                                ssoUserNameType = childNode.getTextContent();
                            }
                            catch (Throwable t)
                            {
                                if (childNode instanceof XMLNSNode)
                                    ssoUserNameType = ((XMLNSNode)childNode).getText();
                            }
                        }
                        else if ("SSO_KEY_LOCALE".equalsIgnoreCase(nodeName))
                        {
                            try
                            {
                                ssoUserLocale = childNode.getTextContent();
                            }
                            catch (Throwable t)
                            {
                                if (childNode instanceof XMLNSNode)
                                    ssoUserLocale = ((XMLNSNode)childNode).getText();
                            }
                        }
                        else if ("SSO_KEY_LOCALE_TYPE".equalsIgnoreCase(nodeName))
                        {
                            try
                            {
                                ssoUserLocaleType = childNode.getTextContent();
                            }
                            catch (Throwable t)
                            {
                                if (childNode instanceof XMLNSNode)
                                    ssoUserLocaleType = ((XMLNSNode)childNode).getText();
                            }
                        }
                    }

                    // For example, <defaultvalue
                    // id="a"><SSO_KEY_USERNAME>u</SSO_KEY_USERNAME></defaultvalue> yields id "a",
                    // user name key "u", empty label and description, and null for the other four
                    // settings.
                    attributes =  new SSOAttributes(id, label, description, ssoURL, ssoUserName, ssoUserNameType, ssoUserLocale, ssoUserLocaleType);
                    results.addElement(attributes);
                }

                return (SSOAttributes[]) results.toArray( new SSOAttributes[0]);

            }
        }
        catch (IOException e)
        {
            // Every failure in loading or parsing, including runtime errors and other Throwables,
            // is logged at level 4 and ends in the null return below.
            Logger.log(e, 4);
        }
        catch (SAXException e)
        {
            Logger.log(e, 4);
        }
        catch (Exception e)
        {
            Logger.log(e, 4);
        }
        catch (Throwable t)
        {
            Logger.log(t, 4);
        }

        return null;
    }


    /**
     * Returns the first entry whose id equals ssoType, compared case-sensitively, or null when
     * none matches or loading failed. A null ssoType never matches.
     */
    public static SSOAttributes getSSOAttributes(String ssoType)
    {
        SSOAttributes result = null;

        SSOAttributes[] attributes = getSSOAttributes();
        if (attributes != null)
        {
            for (int i=0; i < attributes.length; i++)
            {
                if (attributes[i].getId().equals(ssoType))
                {
                    result = attributes[i];
                    break;
                }
            }
        }

        return result;
    }



    /**
     * A null or empty path falls back to the default ssodefaults.xml path. A
     * ResourceNotFoundException is logged and yields null, which the caller treats as no
     * configuration.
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
                in = GlobalContext.getConfigProvider().getConfigInputStream("/Security/ssodefaults.xml");
            }
        }
        catch (ResourceNotFoundException e)
        {
            Logger.log(e, 4);
        }
        return in;
    }

    /**
     * Returns null for a null stream; parse and read errors are thrown to the caller, which logs
     * them.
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
