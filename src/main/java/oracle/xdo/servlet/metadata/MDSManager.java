package oracle.xdo.servlet.metadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * MDS manager manages metatdata for objects.
 * <br>The metadata is persisted in a .mds file in the parent folder
 * of the object. One .mds file stores metadata of all immediate children
 * of a folder.
 */
public class MDSManager
{
  /**
   * Element and attribute names of the .mds format. MDSSAXReader declares its own copies of these
   * names, so the two must change together.
   */
  protected static String ATTR_NAME = "name";
  protected static String ELEM_OBJECT = "object";
  protected static String ELEM_OBJECTS = "objects";
  protected static String ELEM_PROPERTY = "property";

  public MDSManager()
  {
  }

  /**
   * Gets the metadata of an object whose path is given.
   * @param absPath absolute path of the object
   * @return an object-metadata object, or null if none found or on error
   */
  public ObjectMetaData getMetaData(String absPath)
  {
    ObjectMetaDataImpl metaData = new ObjectMetaDataImpl();
    ResourceProvider provider = GlobalContext.getResourceProvider();

    // A path without a slash has no parent folder, so there is no .mds file to read or write. For
    // "/x", the .mds path becomes "/.mds".
    int lastSlash = absPath.lastIndexOf("/");

    if (lastSlash < 0)
    {
      return null;
    }

    InputStream in = null;
    try
    {
      // For example, "/Reports/Sales" gives ".mds" path "/Reports/.mds" and object name "Sales". A
      // path ending in "/" gives an empty object name.
      String mdsFilePath = absPath.substring(0, lastSlash) + "/.mds";
      String objName = absPath.substring(lastSlash + 1);

      if (!provider.resourceExists(mdsFilePath))
      {
        return null;
      }

      Resource mds = provider.getResource(mdsFilePath);
      in = mds.getInputStream();

      XMLDocument doc = XMLUtils.parseXML(in);

      XMLElement root = (XMLElement)doc.getDocumentElement();

      Element[] list = XMLUtils.getChildrenByAttributeValue(root,
                                                            ELEM_OBJECT,
                                                            ATTR_NAME,
                                                            objName);

      // Only the first object element with this name is read. Later duplicates are ignored.
      if (list.length <= 0)
      {
        return null;
      }

      // getElementsByTagName searches all descendants, so property elements nested at any depth
      // are collected.
      NodeList props = list[0].getElementsByTagName(ELEM_PROPERTY);
      XMLElement e = null;

      int len = props.getLength();

      for (int i = 0; i < len; i++)
      {
        // The type check guards the cast below.
        if (props.item(i).getNodeType() == Node.ELEMENT_NODE)
        {
          e = (XMLElement)props.item(i);
          metaData.setProperty(e.getAttribute(ATTR_NAME), e.getText());
        }
      }

      return metaData;
    }
    catch (IOException ioe)
    {
      // An I/O failure is logged and reaches the null return after the finally block.
      Logger.log(ioe, 4);
    }
    catch (SAXException e)
    {
      Logger.log(e, 4);
      return null;
    }
    finally
    {
      // Runs on every exit, including the early null returns inside the try.
      IOUtil.closeInputStream(in);
    }

    return null;
  }

  /**
   * Set the metadata of an object whose path is given.
   * @param absPath absolute path of the object
   * @param metaData new metadata of the object
   */
  public void setMetaData(String absPath, ObjectMetaData metaData)
  {
    ResourceProvider provider = GlobalContext.getResourceProvider();
    XMLDocument doc = null;
    int lastSlash = absPath.lastIndexOf("/");

    if (lastSlash < 0)
    {
      return;
    }

    InputStream in = null;
    try
    {
      String mdsFilePath = absPath.substring(0, lastSlash) + "/.mds";
      String objName = absPath.substring(lastSlash + 1);

      if (provider.resourceExists(mdsFilePath))
      {
        Resource mds = provider.getResource(mdsFilePath);
        in = mds.getInputStream();

        try
        {
          doc = XMLUtils.parseXML(in);
          XMLElement root = (XMLElement)doc.getDocumentElement();
          Element[] list = XMLUtils.getChildrenByAttributeValue(root,
                                                                ELEM_OBJECT,
                                                                ATTR_NAME,
                                                                objName);
          if (list.length > 0)
          {
            Node first = null;

            // All existing children are removed, so properties missing from metaData are dropped
            // rather than kept.
            while ((first = list[0].getFirstChild()) != null)
            {
              list[0].removeChild(first);
            }

            String propName;
            String propValue;

            for (Enumeration propNames = metaData.propertyNames();
                 propNames.hasMoreElements(); )
            {
              propName = (String)propNames.nextElement();
              propValue = metaData.getProperty(propName);
              // The object element was just emptied, so setPropertyElement always takes its append
              // branch here.
              setPropertyElement(doc, (XMLElement)list[0], propName, propValue);
            }
          }
          else
          {
            Element obj = createObject(doc, objName, metaData);
            root.appendChild(obj);
          }
        }
        catch (SAXException e)
        {
          Logger.log(e, 4);

          doc = new XMLDocument();

          XMLElement root = (XMLElement)doc.createElement(ELEM_OBJECTS);
          doc.appendChild(root);

          Element obj = createObject(doc, objName, metaData);
          root.appendChild(obj);
        }

        if (doc != null)
        {
          InputStream dIS = null;
          try
          {
            dIS = getDocumentInputStream(doc);
            // The whole document is written back, replacing the previous file content.
            provider.writeResource(mdsFilePath, dIS);
          }
          finally
          {
            IOUtil.closeInputStream(dIS);
          }
        }
      }
      else
      {
        doc = new XMLDocument();
        XMLElement root = (XMLElement)doc.createElement(ELEM_OBJECTS);
        doc.appendChild(root);
        Element obj = createObject(doc, objName, metaData);
        root.appendChild(obj);

        InputStream dIS = null;
        try
        {
          dIS = getDocumentInputStream(doc);
          provider.writeResource(mdsFilePath, dIS);
        }
        finally
        {
          IOUtil.closeInputStream(dIS);
        }
      }
    }
    catch (IOException ioe)
    {
      // The error is logged and not rethrown, so callers cannot see whether the write happened.
      Logger.log(ioe, 4);
      return;
    }
    finally
    {
      IOUtil.closeInputStream(in);
    }
  }

  /**
   * Adds/updates a metadata property
   * @param doc
   * @param elem .mds object element
   * @param name name of the property
   * @param value value of the property
   * @throws IOException
   * @throws SAXException
   */
  protected void setPropertyElement(XMLDocument doc, XMLElement elem, String name, String value)
    throws IOException, SAXException
  {
    // Only the first property with this name is updated. Its old children are cleared before the
    // new text node is added.
    Element[] props = XMLUtils.getChildrenByAttributeValue(elem,
                                                           ELEM_PROPERTY,
                                                           ATTR_NAME,
                                                           name);

    if (props.length > 0)
    {
      Node first = null;

      while ((first = props[0].getFirstChild()) != null)
      {
        props[0].removeChild(first);
      }

      props[0].appendChild(doc.createTextNode(value));
    }
    else
    {
      Element newElem = doc.createElement(ELEM_PROPERTY);
      newElem.setAttribute(ATTR_NAME, name);
      newElem.appendChild(doc.createTextNode(value));
      elem.appendChild(newElem);
    }
  }

  /**
   * Creates a .mds object element with given name and metadata
   * @param doc
   * @param objName
   * @param metaData
   * @return a .mds object element
   */
  protected Element createObject(XMLDocument doc, String objName, ObjectMetaData metaData)
  {
    // One property element is written per name, in the order propertyNames enumerates them.
    Element obj = doc.createElement(ELEM_OBJECT);
    obj.setAttribute(ATTR_NAME, objName);

    String propName;
    String propValue;

    for (Enumeration propNames = metaData.propertyNames();
         propNames.hasMoreElements(); )
    {
      propName = (String)propNames.nextElement();
      propValue = metaData.getProperty(propName);

      Element upd = doc.createElement(ELEM_PROPERTY);
      upd.setAttribute(ATTR_NAME, propName);

      upd.appendChild(doc.createTextNode(propValue));
      obj.appendChild(upd);
    }

    return obj;
  }

  /**
   * Converts a document into an input stream
   * <br>Note that you MUST close the input stream after using it.
   * @param doc
   * @return input stream of the document
   * @throws IOException
   */
  protected InputStream getDocumentInputStream(XMLDocument doc)
    throws IOException
  {
    // The document is fully serialized into memory first, so writeResource receives a complete
    // stream.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    IOUtil.printPrettyXML(doc, out);
    out.close();

    return new ByteArrayInputStream(out.toByteArray());
  }
}
