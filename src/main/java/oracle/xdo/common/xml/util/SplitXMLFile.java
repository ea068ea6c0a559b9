/*
 * process reads the data once with a StAX reader and keeps three pieces of state: the prolog seen
 * before the root, a stack of Frames for the elements open outside split elements, and the current
 * Chunk. Events inside a split element are copied as they come. Before each new split element the
 * chunk may be closed, and a new one is seeded from the prolog and each frame's start and lead so
 * it is well formed. Chunk reads its file prefix from the field process sets, and isSplit uses the
 * frame stack for depth and path.
 */
package oracle.xdo.common.xml.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import oracle.xdo.XDOException;
import oracle.xdo.common.io.CountingOutputStream;

/**
 * Splits a large XML data file into smaller, complete documents (UTF-8) at a repeating element.
 * Each chunk holds whole split elements, at least one, and is closed once it reaches the split
 * size. A chunk starts with the elements enclosing its first split element, each with what it
 * held before its own first split element (e.g. the parameters under the root, the columns of a
 * group); what follows the last split element ends the last chunk. A split element is
 * named by its name, or by its path from the root ("/DATA_DS/G_1"). Chunks are written as
 * prefix_1.xml, prefix_2.xml, ...; data without the split element gives a single chunk.
 */
public class SplitXMLFile
{
  /** The part of the data a split info applies to. */
  public enum SFSection
  {
    BODY
  }

  /** Where to split: the section, the element name or path, and its depth (root 0; -1 any). */
  public static class SplitInfo
  {
    final SFSection m_section;
    final String m_name;
    final int m_pos;

    public SplitInfo(SFSection section, String name, int pos)
    {
      m_section = section;
      m_name = name;
      m_pos = pos;
    }
  }

  private static final XMLEventFactory s_events = XMLEventFactory.newInstance();

  /**
   * An element open outside the split elements, and its lead: the text and whole child elements
   * it held before its first split element, which a new chunk repeats.
   */
  private static class Frame
  {
    final StartElement m_start;
    final List<XMLEvent> m_lead = new ArrayList<XMLEvent>();
    /**
     * Set once a split element is met while this frame is open; from then on its content no longer
     * goes into the lead.
     */
    boolean m_sealed;

    Frame(StartElement start)
    {
      m_start = start;
    }
  }

  private class Chunk
  {
    final String m_file;
    final CountingOutputStream m_count;
    final XMLEventWriter m_writer;
    /**
     * True once a split element was written; a chunk is never closed for size before it holds one.
     */
    boolean m_hasSplits;

    Chunk(int n) throws IOException, XMLStreamException
    {
      m_file = m_prefix + "_" + n + ".xml";
      m_count = new CountingOutputStream(new BufferedOutputStream(new FileOutputStream(m_file)));
      m_writer = XMLOutputFactory.newInstance().createXMLEventWriter(m_count, "UTF-8");
    }

    void add(XMLEvent e) throws XMLStreamException
    {
      // The source declaration may name another encoding, but this writer always emits UTF-8, so
      // the start document is replaced by a UTF-8 one.
      m_writer.add(e.isStartDocument() ? s_events.createStartDocument("UTF-8", "1.0") : e);
    }

    long size() throws XMLStreamException
    {
      // Flushing first makes the count cover the events still buffered in the writer.
      m_writer.flush();
      return m_count.getByteCount();
    }

    /** Ends the open elements, then the document. */
    void close(List<Frame> open) throws XMLStreamException, IOException
    {
      for (int i = open.size() - 1; i >= 0; i--)
      {
        StartElement s = open.get(i).m_start;
        m_writer.add(s_events.createEndElement(s.getName(), s.getNamespaces()));
      }
      m_writer.add(s_events.createEndDocument());
      m_writer.close();
      m_count.close();
    }
  }

  private String m_prefix;

  public String[] process(String dataFile, String outPrefix, OraHCMExtMetaInfo info, long splitSize)
    throws XDOException
  {
    // info is dereferenced, so it must not be null; the key may match at any depth (-1).
    return process(dataFile, outPrefix,
                   new SplitInfo[]{ new SplitInfo(SFSection.BODY, info.getBodySplitKey(), -1) },
                   splitSize);
  }

  /** The chunk files written, in document order. */
  public String[] process(String dataFile, String outPrefix, SplitInfo[] splits, long splitSize)
    throws XDOException
  {
    m_prefix = outPrefix;
    List<String> files = new ArrayList<String>();
    List<XMLEvent> prolog = new ArrayList<XMLEvent>();
    List<Frame> open = new ArrayList<Frame>();
    Chunk chunk = null;
    try (InputStream in = new BufferedInputStream(new FileInputStream(dataFile)))
    {
      XMLEventReader r = XMLInputFactory.newInstance().createXMLEventReader(in);
      // Nesting depth inside the current split element; while it is positive, every event goes to
      // the chunk unchanged and no frame changes.
      int inSplit = 0;
      while (r.hasNext())
      {
        XMLEvent e = r.nextEvent();
        if (inSplit > 0)
        {
          chunk.add(e);
          inSplit += e.isStartElement() ? 1 : e.isEndElement() ? -1 : 0;
          continue;
        }
        if (e.isStartElement() && isSplit(e.asStartElement(), open, splits))
        {
          for (Frame f : open)
            f.m_sealed = true;
          // The size test runs only at the start of a split element, so a chunk can pass splitSize
          // by one whole split element: with splitSize 1000 and 1200 bytes written, the next split
          // element opens chunk 2; with splitSize 0 every chunk holds one split element.
          if (chunk != null && chunk.m_hasSplits && chunk.size() >= splitSize)
          {
            // The open frames are ended here and started again in the next chunk, so both chunks
            // are complete documents.
            chunk.close(open);
            chunk = null;
          }
          if (chunk == null)
          {
            chunk = new Chunk(files.size() + 1);
            files.add(chunk.m_file);
            for (XMLEvent p : prolog)
              chunk.add(p);
            for (Frame f : open)
            {
              chunk.add(f.m_start);
              for (XMLEvent l : f.m_lead)
                chunk.add(l);
            }
          }
          chunk.add(e);
          chunk.m_hasSplits = true;
          inSplit = 1;
          continue;
        }
        // Once a chunk exists it gets every event outside split elements too, such as whitespace
        // between them and, after the last one, the closing tags and the end of the document.
        if (chunk != null)
          chunk.add(e);
        Frame top = open.isEmpty() ? null : open.get(open.size() - 1);
        if (e.isStartElement())
          open.add(new Frame(e.asStartElement()));
        else if (e.isEndElement())
        {
          open.remove(open.size() - 1);
          Frame parent = open.isEmpty() ? null : open.get(open.size() - 1);
          // An unsealed parent has met no split element yet, so the finished child, with all its
          // content, becomes part of the parent's lead.
          if (parent != null && !parent.m_sealed)
          {
            parent.m_lead.add(top.m_start);
            parent.m_lead.addAll(top.m_lead);
            parent.m_lead.add(e);
          }
        }
        else if (top == null && chunk == null && !e.isEndDocument())
          prolog.add(e);
        else if (top != null && !top.m_sealed)
          top.m_lead.add(e);
      }
      // No split element matched, so the file is copied byte for byte in its own encoding.
      if (chunk == null)
      {
        String file = outPrefix + "_1.xml";
        Files.copy(Paths.get(dataFile), Paths.get(file), StandardCopyOption.REPLACE_EXISTING);
        files.add(file);
      }
      else
      {
        // The last chunk already got the closing tags and end document from the input, so only the
        // streams are closed here, not Chunk.close.
        chunk.m_writer.close();
        chunk.m_count.close();
        chunk = null;
      }
    }
    catch (IOException | XMLStreamException e)
    {
      throw new XDOException("Cannot split " + dataFile, e);
    }
    finally
    {
      // A chunk is still set here only after a failure; its stream is closed and the partial file
      // is left where it is.
      if (chunk != null)
      {
        try
        {
          chunk.m_count.close();
        }
        catch (IOException e)
        {
        }
      }
    }
    return files.toArray(new String[0]);
  }

  private static boolean isSplit(StartElement e, List<Frame> open, SplitInfo[] splits)
  {
    String name = e.getName().getLocalPart();
    for (SplitInfo s : splits)
    {
      // Skips non-body entries, entries without a name, and entries whose depth differs from the
      // number of open frames; depth 0 means the root itself.
      if (s.m_section != SFSection.BODY || s.m_name == null || (s.m_pos >= 0 && s.m_pos != open.size()))
        continue;
      // A name with '/' is compared with the full path, so a path has to start at the root; a
      // plain name matches the local name at any depth.
      if (s.m_name.indexOf('/') < 0 ? s.m_name.equals(name) : s.m_name.equals(path(open, name)))
        return true;
    }
    return false;
  }

  private static String path(List<Frame> open, String name)
  {
    StringBuilder p = new StringBuilder();
    for (Frame o : open)
      p.append('/').append(o.m_start.getName().getLocalPart());
    // With DATA_DS open and name G_1 this gives /DATA_DS/G_1; namespace prefixes play no part
    // since only local names are used.
    return p.append('/').append(name).toString();
  }
}
