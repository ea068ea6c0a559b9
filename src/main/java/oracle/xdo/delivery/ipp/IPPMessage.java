/*
 * Holds IPP messages and converts them to and from bytes. write emits the header of version, code
 * and request id, then each group's delimiter tag and its attributes as one entry per value, then
 * an end tag. read parses the same layout back, opening a group at each delimiter and attaching
 * nameless entries to the attribute before them. encode and decode convert single values by value
 * tag, and getAttribute searches the groups in order.
 */
package oracle.xdo.delivery.ipp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An IPP message (RFC 8010 encoding): version, operation id (request) or status code (response),
 * request id, and attribute groups of named, typed, possibly multi-valued attributes. Values are
 * Integer (integer, enum), Boolean, int[2] (rangeOfInteger), String (text and keyword types) or
 * byte[] (other types).
 */
public class IPPMessage
{
  public static final int TAG_OPERATION = 0x01;
  public static final int TAG_JOB = 0x02;
  public static final int TAG_END = 0x03;
  public static final int TAG_PRINTER = 0x04;

  public static final int INTEGER = 0x21;
  public static final int BOOLEAN = 0x22;
  public static final int ENUM = 0x23;
  public static final int RANGE = 0x33;
  public static final int TEXT = 0x41;
  public static final int NAME = 0x42;
  public static final int KEYWORD = 0x44;
  public static final int URI = 0x45;
  public static final int CHARSET = 0x47;
  public static final int LANGUAGE = 0x48;
  public static final int MIME_TYPE = 0x49;

  /** A named attribute with its value tag and values. */
  public static class Attribute
  {
    final int m_tag;
    final String m_name;
    final List<Object> m_values = new ArrayList<Object>();

    Attribute(int tag, String name)
    {
      m_tag = tag;
      m_name = name;
    }

    public String getName()
    {
      return m_name;
    }

    public List<Object> getValues()
    {
      return m_values;
    }
  }

  /** The attributes under one delimiter tag (operation, job, printer...). */
  public static class Group
  {
    final int m_tag;
    final List<Attribute> m_attributes = new ArrayList<Attribute>();

    Group(int tag)
    {
      m_tag = tag;
    }

    public int getTag()
    {
      return m_tag;
    }

    /** The first value of the attribute as text, or null. */
    public String getValue(String name)
    {
      // Attributes with no values are passed over, so a later attribute of the same name can
      // answer.
      for (Attribute a : m_attributes)
        if (a.m_name.equals(name) && !a.m_values.isEmpty())
          return String.valueOf(a.m_values.get(0));
      return null;
    }
  }

  protected int m_version = 0x0101;
  /**
   * Holds the operation id in a request and the status code in a response; both occupy the same
   * two header bytes.
   */
  protected int m_code;
  protected int m_requestId = 1;
  protected final List<Group> m_groups = new ArrayList<Group>();

  public int getVersion()
  {
    return m_version;
  }

  /** The status code of a response (the operation id of a request). */
  public int getStatusCode()
  {
    return m_code;
  }

  public int getRequestId()
  {
    return m_requestId;
  }

  public List<Group> getGroups()
  {
    return m_groups;
  }

  /** The first value of the first attribute of that name, as text, or null. */
  public String getAttribute(String name)
  {
    for (Group g : m_groups)
    {
      String v = g.getValue(name);
      if (v != null)
        return v;
    }
    return null;
  }

  /** Adds an attribute to the (first) group of that tag, creating the group at the end. */
  public void addAttribute(int group, int tag, String name, Object... values)
  {
    Group g = null;
    // The loop keeps the last group with that tag, so with several such groups the attribute goes
    // into the last one; only when none exists is a new group appended.
    for (Group x : m_groups)
      if (x.m_tag == group)
        g = x;
    if (g == null)
      m_groups.add(g = new Group(group));
    Attribute a = new Attribute(tag, name);
    // Each vararg is one value; an Object[] passed alone spreads into several values.
    a.m_values.addAll(Arrays.asList(values));
    g.m_attributes.add(a);
  }

  public void write(OutputStream os) throws IOException
  {
    DataOutputStream out = new DataOutputStream(os);
    // The header is two bytes of version, two bytes of code and four bytes of request id,
    // big-endian as DataOutputStream writes them.
    out.writeShort(m_version);
    out.writeShort(m_code);
    out.writeInt(m_requestId);
    for (Group g : m_groups)
    {
      out.writeByte(g.m_tag);
      for (Attribute a : g.m_attributes)
      {
        String name = a.m_name;
        for (Object v : a.m_values)
        {
          // Every value repeats the value tag and carries its own two-byte name and value lengths:
          // copies=2 becomes tag 0x21, length 6, "copies", length 4, then 00 00 00 02.
          out.writeByte(a.m_tag);
          byte[] n = name.getBytes(StandardCharsets.UTF_8);
          out.writeShort(n.length);
          out.write(n);
          byte[] b = encode(a.m_tag, v);
          out.writeShort(b.length);
          out.write(b);
          name = ""; // further values follow with an empty name
        }
      }
    }
    // One end tag follows all groups; a group with no attributes still writes its delimiter.
    out.writeByte(TAG_END);
    out.flush();
  }

  public static IPPMessage read(InputStream is) throws IOException
  {
    DataInputStream in = new DataInputStream(is);
    IPPMessage m = new IPPMessage();
    m.m_version = in.readUnsignedShort();
    m.m_code = in.readUnsignedShort();
    m.m_requestId = in.readInt();
    Group g = null;
    Attribute last = null;
    while (true)
    {
      // Reading stops only at the end tag; a stream that ends earlier makes readUnsignedByte throw
      // EOFException.
      int tag = in.readUnsignedByte();
      if (tag == TAG_END)
        break;
      // Tags below 0x10 are delimiters: they open a new group and reset last, so the group's first
      // attribute always starts a new entry.
      if (tag < 0x10)
      {
        m.m_groups.add(g = new Group(tag));
        last = null;
        continue;
      }
      byte[] n = new byte[in.readUnsignedShort()];
      in.readFully(n);
      byte[] v = new byte[in.readUnsignedShort()];
      in.readFully(v);
      if (g == null)
        throw new IOException("IPP attribute outside any group");
      // An empty name continues the previous attribute as an extra value, which undoes what write
      // does for multi-valued attributes.
      if (n.length > 0 || last == null)
        g.m_attributes.add(last = new Attribute(tag, new String(n, StandardCharsets.UTF_8)));
      last.m_values.add(decode(tag, v));
    }
    return m;
  }

  private static byte[] encode(int tag, Object v) throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bos);
    // Integer and enum values must be Numbers and ranges int[2], or the casts throw
    // ClassCastException; a byte[] passes through, and anything else is written as the UTF-8 bytes
    // of its String form, so an Integer under a text tag becomes digits.
    if (tag == INTEGER || tag == ENUM)
      out.writeInt(((Number)v).intValue());
    else if (tag == BOOLEAN)
      out.writeByte(((Boolean)v).booleanValue() ? 1 : 0);
    else if (tag == RANGE)
    {
      out.writeInt(((int[])v)[0]);
      out.writeInt(((int[])v)[1]);
    }
    else if (v instanceof byte[])
      out.write((byte[])v);
    else
      out.write(String.valueOf(v).getBytes(StandardCharsets.UTF_8));
    return bos.toByteArray();
  }

  private static Object decode(int tag, byte[] v) throws IOException
  {
    DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(v));
    // Each typed conversion needs the exact length, so a 2-byte integer value stays a raw byte[].
    if ((tag == INTEGER || tag == ENUM) && v.length == 4)
      return in.readInt();
    if (tag == BOOLEAN && v.length == 1)
      return v[0] != 0;
    if (tag == RANGE && v.length == 8)
      return new int[] { in.readInt(), in.readInt() };
    // Tags 0x41 through 0x49, plus 0x35 and 0x36, come back as UTF-8 Strings; every other tag
    // stays byte[].
    if (tag >= 0x41 && tag <= 0x49 || tag == 0x35 || tag == 0x36)
      return new String(v, StandardCharsets.UTF_8);
    return v;
  }
}
