/*
 * Upgrades 2.1.0 layouts to 2.2.0 by moving data type information out of layout.xml into a new
 * businessView.xml entry. When processing layout.xml it builds that entry from the layout's
 * DataType elements, adds it to the shared entries map and then delegates to the superclass.
 * convertXml deletes the DataType elements from the layout DOM. The business view is built from
 * the layout content read from entries before that delegation.
 */
package oracle.xdo.online.converter;

import java.util.SortedMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xdo.common.io.Cache;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XptConverterTo220 extends AbstractXptConverter
{
  XptConverterTo220()
  {
    super("2.1.0", "2.2.0");
  }

  @Override
  boolean processFileInXpt(String fileName, SortedMap<String, Cache> entries) throws Exception
  {
    boolean changed = false;
    if (fileName.equals("layout.xml"))
    {
      Cache content = entries.get(fileName);
      Cache businessViewXml = createBusinessViewXml(content);
      // Adds or replaces the businessView.xml entry in the map, and the layout.xml case always
      // reports a change.
      entries.put("businessView.xml", businessViewXml);
      changed = true;
    }
    changed |= super.processFileInXpt(fileName, entries);
    return changed;
  }

  /**
   * Turns each DataType node path into a tree under an output root and merges shared prefixes. For
   * example, /DATA/G_1/AMOUNT with type number gives nodeList DATA, then group G_1, then element
   * AMOUNT with dataType number. A later /DATA/G_1/QTY reuses DATA and G_1.
   */
  Cache createBusinessViewXml(Cache layoutXml) throws Exception
  {
    Document layoutDoc = parseDOM(layoutXml);

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    DocumentBuilder builder = factory.newDocumentBuilder();

    Document doc = builder.newDocument();
    Element outputElem = doc.createElement("output");
    doc.appendChild(outputElem);

    NodeList dataTypeElems = layoutDoc.getElementsByTagName("DataType");
    for (int i = 0; i < dataTypeElems.getLength(); i++)
    {
      Element dataTypeElem = (Element)dataTypeElems.item(i);
      String xpath = dataTypeElem.getAttribute("node");
      String dataType = dataTypeElem.getAttribute("type");

      Element currElem = outputElem;
      String[] parts = xpath.split("/");

      // First part is "", so we should start with 1
      for (int j = 1; j < parts.length; j++)
      {
        String part = parts[j];

        Element partElem = null;
        // Looks for an existing child with the same name attribute; if several match, the last one
        // wins.
        for (Node node1 = currElem.getFirstChild(); node1 != null; node1 = node1.getNextSibling())
        {
          if (node1 instanceof Element)
          {
            Element elem = (Element)node1;
            String nameAttr = elem.getAttribute("name");
            if (nameAttr != null && nameAttr.equals(part))
            {
              partElem = elem;
            }
          }
        }

        if (partElem == null)
        {
          // The first segment is always a nodeList, even when it is also the last, so a path such
          // as /DATA gets no dataType.
          if (j == 1)
          {
            Element nodeListElem = doc.createElement("nodeList");
            nodeListElem.setAttribute("name", part);
            nodeListElem.setAttribute("label", toLabel(part));
            currElem.appendChild(nodeListElem);
            partElem = nodeListElem;
          }
          else if (j != parts.length - 1)
          {
            Element groupElem = doc.createElement("group");
            groupElem.setAttribute("name", part);
            groupElem.setAttribute("label", toLabel(part));
            currElem.appendChild(groupElem);
            partElem = groupElem;
          }
          else if (j == parts.length - 1)
          {
            Element elementElem = doc.createElement("element");
            elementElem.setAttribute("name", part);
            elementElem.setAttribute("label", toLabel(part));
            elementElem.setAttribute("dataType", dataType);
            currElem.appendChild(elementElem);
            partElem = elementElem;
          }
        }

        currElem = partElem;
      }
    }

    Cache cache = transformDOM(doc);
    return cache;
  }

  /**
   * Splits on underscores and capitalises each word while lowering the rest, so ORDER_TOTAL
   * becomes Order Total.
   */
  private static String toLabel(String name)
  {
    String label = "";
    String[] parts = name.split("_");
    for (int i = 0; i < parts.length; i++)
    {
      String part = parts[i];

      label += (i == 0) ? "" : " ";
      label += (part.length() > 0) ? part.substring(0, 1).toUpperCase() : "";
      label += (part.length() > 1) ? part.substring(1).toLowerCase() : "";
    }

    return label;
  }

  @Override
  boolean convertXml(String fileName, Document doc)
  {
    boolean changed = false;
    if (fileName.equals("layout.xml"))
    {
      // the node list is live, so step back after removing an entry
      NodeList dataTypeElems = doc.getElementsByTagName("DataType");
      for (int i = 0; i < dataTypeElems.getLength(); i++)
      {
        Element dataTypeElem = (Element)dataTypeElems.item(i);
        dataTypeElem.getParentNode().removeChild(dataTypeElem);
        i--;
        changed = true;
      }
    }
    return changed;
  }
}
