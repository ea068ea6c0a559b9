/*
 * Streams a data file with a StAX event reader until it meets OraHCMExtMetaInfo as a child of the
 * root, hands the reader to read to collect the hints, and stops there without parsing the rest of
 * the file. read relies on content and getElementText to consume each child completely, so the
 * next end element it meets is the hints element's own. Parse and I/O failures in any of them
 * surface as one XDOException naming the file.
 */
package oracle.xdo.common.xml.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

import oracle.xdo.XDOException;

/**
 * The chunking hints an extract can carry in its data: an OraHCMExtMetaInfo element, a child of
 * the root, holding BodySplitKey (the element that repeats, by name or path, to split the data
 * at) and optionally ControlXML (the bursting control file to use for the chunks, as markup or as
 * text).
 */
public class OraHCMExtMetaInfo
{
  /**
   * Matched on the local name only, so a namespace prefix on the element does not stop the match.
   */
  public static final String ELEMENT = "OraHCMExtMetaInfo";

  private String m_bodySplitKey;
  private String m_controlXML;

  public String getBodySplitKey()
  {
    return m_bodySplitKey;
  }

  public String getControlXML()
  {
    return m_controlXML;
  }

  /** The hints of the data file, or null when it has none (or no split key). */
  public static OraHCMExtMetaInfo loadHCMExtMetaInfo(String dataFile) throws XDOException
  {
    try (InputStream in = new BufferedInputStream(new FileInputStream(dataFile)))
    {
      XMLEventReader r = XMLInputFactory.newInstance().createXMLEventReader(in);
      // The root is depth 1, so its children are at depth 2; an element of this name deeper in the
      // data is ignored.
      int depth = 0;
      while (r.hasNext())
      {
        XMLEvent e = r.nextEvent();
        if (e.isStartElement())
        {
          depth++;
          if (depth == 2 && ELEMENT.equals(e.asStartElement().getName().getLocalPart()))
          {
            OraHCMExtMetaInfo info = read(r);
            // A missing or empty split key leaves nothing to split at, so the caller gets null
            // even when ControlXML was given.
            return info.m_bodySplitKey == null || info.m_bodySplitKey.length() == 0 ? null : info;
          }
        }
        else if (e.isEndElement())
          depth--;
      }
      return null;
    }
    catch (IOException | XMLStreamException e)
    {
      throw new XDOException("Cannot read the meta info of " + dataFile, e);
    }
  }

  private static OraHCMExtMetaInfo read(XMLEventReader r) throws XMLStreamException
  {
    OraHCMExtMetaInfo info = new OraHCMExtMetaInfo();
    while (r.hasNext())
    {
      XMLEvent e = r.nextEvent();
      if (e.isEndElement())
        return info;
      if (!e.isStartElement())
        continue;
      String name = e.asStartElement().getName().getLocalPart();
      if ("BodySplitKey".equals(name))
        info.m_bodySplitKey = r.getElementText().trim();
      else if ("ControlXML".equals(name))
        info.m_controlXML = content(r).trim();
      else
        content(r);
    }
    return info;
  }

  /** What the current element holds, up to its end: its text, or its markup when it has some. */
  private static String content(XMLEventReader r) throws XMLStreamException
  {
    StringWriter text = new StringWriter();
    XMLEventWriter w = XMLOutputFactory.newInstance().createXMLEventWriter(text);
    StringBuilder plain = new StringBuilder();
    boolean markup = false;
    // Starts at 1 because the caller already consumed this element's start; its matching end
    // brings the count to 0 and is not written.
    int depth = 1;
    while (r.hasNext())
    {
      XMLEvent e = r.nextEvent();
      if (e.isStartElement())
      {
        depth++;
        markup = true;
      }
      else if (e.isEndElement() && --depth == 0)
        break;
      else if (e.isCharacters())
        plain.append(e.asCharacters().getData());
      // Text goes to both outputs so the choice can wait until the end; nested end elements with
      // depth still above 0 reach this line too.
      w.add(e);
    }
    w.flush();
    return markup ? text.toString() : plain.toString();
  }
}
