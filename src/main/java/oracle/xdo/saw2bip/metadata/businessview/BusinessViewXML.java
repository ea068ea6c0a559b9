/*
 * Converts a BusinessView to and from XML by way of DOM. read parses a stream and takes the first
 * nodeList element. It maps nodeList, group/node and element tags, recursively, onto
 * DataStructure, DataGroup and DataElement nodes, then sets the result as the tree's root. write
 * does the reverse: it wraps the root's element in an "output" element and serialises it with an
 * identity Transformer. Reader and Writer are inner classes, so each static entry point creates a
 * throwaway enclosing instance. Every failure reaches the caller as an IOException with the cause
 * attached.
 */
package oracle.xdo.saw2bip.metadata.businessview;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.saw2bip.model.tree.TreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class BusinessViewXML
{
  public static BusinessView read(InputStream is)
    throws IOException
  {
    BusinessViewXML xml = new BusinessViewXML();
    // An inner class needs an enclosing instance, hence the qualified xml.new.
    BusinessViewXML.Reader reader = xml.new Reader();

    return reader.read(is);
  }

  public static void write(BusinessView businessView, OutputStream os)
    throws IOException
  {
    BusinessViewXML xml = new BusinessViewXML();
    BusinessViewXML.Writer writer = xml.new Writer();

    writer.write(businessView, os);
  }

  /**
   * Private, so instances exist only inside read and write.
   */
  private BusinessViewXML()
  {
  }

  private class Reader
  {
    Reader()
    {
    }

    BusinessView read(InputStream is)
      throws IOException
    {
      BusinessView businessView = null;

      if (is == null)
      {
        throw new NullPointerException();
      }

      // Retrieve DOM representation of the Business View definition.

      Document doc = null;

      try
      {
        // The factory keeps its defaults, so it is not namespace-aware. Tag names below are
        // therefore compared exactly as written, including any prefix.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();

        // Never resolve external entities or DTDs.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

        doc = builder.parse(is);
      }
      catch (Exception ex)
      {
        throw new IOException("Failed to read BusinessView XML.", ex);
      }

      try
      {
        businessView = new BusinessView();

        // Only the first nodeList in document order becomes the root. If there is none, item(0) is
        // null and getTagName throws a NullPointerException, which the catch reports as "Failed to
        // parse".
        Element nodeListElem = (Element) doc.getElementsByTagName("nodeList").item(0);
        TreeNode<BusinessView.DataObject> node = parseXMLElement(businessView, nodeListElem);
        businessView.getDataObjectTree().setRoot(node);
      }
      catch (Exception ex)
      {
        throw new IOException("Failed to parse BusinessView XML.", ex);
      }

      // Return the business view definition object.

      return businessView;
    }

    /**
     * Builds the subtree depth-first, adding element children in document order. Text, comments
     * and other non-element nodes are skipped. A missing attribute reaches the constructors as an
     * empty string, because DOM getAttribute returns "" rather than null.
     */
    private TreeNode<BusinessView.DataObject> parseXMLElement(BusinessView businessView, Element elem)
    {
      TreeNode<BusinessView.DataObject> treeNode = null;
      String tagName = elem.getTagName();

      if (tagName.equals("nodeList"))
      {
        treeNode = new BusinessView.DataStructure(elem.getAttribute("name"),
          elem.getAttribute("label"), elem.getAttribute("dataType"));
      }
      else if (tagName.equals("group") || tagName.equals("node"))
      {
        treeNode = new BusinessView.DataGroup(elem.getAttribute("name"),
          elem.getAttribute("label"));
      }
      else if (tagName.equals("element"))
      {
        treeNode = new BusinessView.DataElement(elem.getAttribute("name"),
          elem.getAttribute("label"), elem.getAttribute("dataType"));
      }
      else
      {
        // Any other tag aborts the whole read, and the caller wraps the error as an IOException.
        throw new RuntimeException("Unexpected element found. " + tagName);
      }

      // Process child nodes.

      Node child = elem.getFirstChild();
      TreeNode<BusinessView.DataObject> childDataObject = null;

      while (child != null)
      {
        if (child.getNodeType() == Node.ELEMENT_NODE)
        {
          Element childElem = (Element) child;
          childDataObject = parseXMLElement(businessView, childElem);
          treeNode.addChild(childDataObject);
        }

        child = child.getNextSibling();
      }

      // Return the treeNode for this element.

      return treeNode;
    }
  }

  private class Writer
  {
    Writer()
    {
    }

    /**
     * Works in two phases, building the DOM and then serialising it. Each phase has its own
     * IOException message, so a caller can tell which one failed.
     */
    void write(BusinessView businessView, OutputStream os)
      throws IOException
    {
      if ((businessView == null) || (os == null))
      {
        throw new NullPointerException();
      }

      // Build the DOM representation of the Business View definition.

      Document doc = null;

      try
      {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();

        doc = builder.newDocument();

        // Add a root "output" Element.

        Element outputElem = doc.createElement("output");

        // Now recursively add each data object node as a child of the "output"
        // Element.

        Element elem = buildXMLElement(doc, businessView.getDataObjectTree().getRoot());
        // If the tree's root was never set, buildXMLElement throws a NullPointerException, which
        // the catch reports as "Failed to build".
        outputElem.appendChild(elem);

        doc.appendChild(outputElem);
      }
      catch (Exception ex)
      {
        throw new IOException("Failed to build BusinessView XML.", ex);
      }

      // Now serialize the DOM to the input OutputStream.

      try
      {
        TransformerFactory factory = TransformerFactory.newInstance();
        // With no stylesheet the transformer copies the DOM unchanged, and no output properties
        // such as indentation are set.
        Transformer transformer = factory.newTransformer();
        // The stream is neither flushed nor closed here, so the caller still owns os.
        transformer.transform(new DOMSource(doc), new StreamResult(os));
      }
      catch (Exception ex)
      {
        throw new IOException("Failed to write BusinessView XML.", ex);
      }
    }

    /**
     * Maps each node to a tag with the same names the reader expects: DataStructure to nodeList,
     * DataGroup to group and DataElement to element. The name, label and, where there is one,
     * dataType attributes are copied.
     */
    private Element buildXMLElement(Document doc, TreeNode<BusinessView.DataObject> node)
    {
      Element elem = null;

      if ((doc == null) || (node == null))
      {
        throw new NullPointerException();
      }

      // Create the XML Element that matches the specified TreeNode.

      if (node instanceof BusinessView.DataStructure)
      {
        BusinessView.DataStructure dataStructure = (BusinessView.DataStructure) node;
        elem = doc.createElement("nodeList");
        elem.setAttribute("name", dataStructure.getName());
        elem.setAttribute("label", dataStructure.getLabel());
        elem.setAttribute("dataType", dataStructure.getDataType());
      }
      else if (node instanceof BusinessView.DataGroup)
      {
        BusinessView.DataGroup dataGroup = (BusinessView.DataGroup) node;
        elem = doc.createElement("group");
        elem.setAttribute("name", dataGroup.getName());
        elem.setAttribute("label", dataGroup.getLabel());
      }
      else if (node instanceof BusinessView.DataElement)
      {
        BusinessView.DataElement dataElement = (BusinessView.DataElement) node;
        elem = doc.createElement("element");
        elem.setAttribute("name", dataElement.getName());
        elem.setAttribute("label", dataElement.getLabel());
        elem.setAttribute("dataType", dataElement.getDataType());
      }
      else
      {
        // Rejects any other DataObject subclass, since the reader could not map it back.
        throw new RuntimeException("Unexpected object found. " + node.getClass().getCanonicalName());
      }

      // Recursively create the XML Elements for all child TreeNode objects.

      for (TreeNode<BusinessView.DataObject> child : node.getChildren())
      {
        Element childElem = buildXMLElement(doc, child);
        elem.appendChild(childElem);
      }

      // Return the XML Element.

      return elem;
    }
  }
}
