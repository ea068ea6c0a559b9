/*
 * Reads and writes one user's key/value profile, stored as XML at "/~" plus the user name plus
 * PROFILE_FILENAME, through the resource provider. The map is loaded lazily by the first getValue
 * or setValue, parsed by a SAX handler that collects key and value text per entry, and held in
 * memory until saveProfile serializes the whole map with CDATA sections and writes it back. The
 * user comes from GlobalUser on each call, so the path is recomputed at every load and save.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XdoProfileServiceImpl implements XdoProfileService
{
  private static final String XML_PROFILE_TAG = "xmlpProfile";
  private static final String XML_PROFILE_ENTRIES = "entries";
  private static final String XML_PROFILE_ENTRY = "entry";
  private static final String XML_PROFILE_KEY = "key";
  private static final String XML_PROFILE_VALUE = "value";
  /**
   * Text containing this would close the CDATA section early when written, so setValue rejects it
   * in keys and values.
   */
  private static final String RESERVE_VALUE = "]]>";

  private ResourceProvider m_service = null;
  /**
   * Null until the first load; getValue and setValue use null to decide whether to load.
   */
  private Map<String,String> m_map = null;
  /**
   * The error of the last load, or null when it succeeded; saveProfile then throws it rather than
   * write the empty map over the profile that could not be read.
   */
  private IOException m_loadError = null;


  
  /**
   * Builds the map as SAX events arrive: text is gathered only inside key and value elements, and
   * a pair is stored when its entry element closes.
   */
  private static class ProfileXmlHandler extends DefaultHandler
  {
    private Map<String,String> profile = null;
    private Stack<String> tagStack = null;
    private String currentKey = null;
    private String currentValue = null;

    private ProfileXmlHandler()
    {
      profile = new HashMap<String,String>();
      tagStack = new Stack<String>();
    }
    Map<String,String> getProfile()
    {
      return profile;
    }

    @Override
    public void characters(char[] ch, int start,
                           int length) throws SAXException
    {
      // The top of tagStack is the innermost open element, so text is appended to the key or the
      // value. Surrounding whitespace is trimmed when the entry ends.
      String localName = tagStack.peek();
      if (XML_PROFILE_KEY.equals(localName))
      {
        // A parser may split one text node over several calls, so the pieces are joined.
        currentKey = (currentKey == null ? "" : currentKey) + new String(ch, start, length);
      } else if (XML_PROFILE_VALUE.equals(localName))
      {
        currentValue = (currentValue == null ? "" : currentValue) + new String(ch, start, length);
      }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException
    {
      tagStack.push(localName);
      if (XML_PROFILE_KEY.equals(localName))
      {
        // Reset at each opening key or value element so text from an earlier element is not
        // carried over.
        currentKey = null;
      } else if (XML_PROFILE_VALUE.equals(localName))
      {
        currentValue = null;
      }
    }


    @Override
    public void endElement(String uri, String localName,
                           String qName) throws SAXException
    {
      // Pops only when the closing name matches the top of the stack.
      if (tagStack.peek().equals(localName))
      {
        tagStack.pop();
      }
      // An entry without a key is dropped, one without a value stores "", and a repeated key keeps
      // its last value. Example: key " a " with value " 1 " is stored as "a" mapped to "1".
      if (XML_PROFILE_ENTRY.equals(localName) && currentKey != null)
      {
        if (currentValue == null)
        {
          currentValue = "";
        }
        profile.put(currentKey.trim(), currentValue.trim());
        currentKey = null;
        currentValue = null;
      }
    }
  }

  XdoProfileServiceImpl(ResourceProvider service)
  {
    m_service = service;
  }
  
  /**
   * Returns "" when there is no current user; loadProfile then reports NO_PROFILE_FOUND and
   * saveProfile returns false.
   */
  private String getUserProfilePath()
  {
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    return user == null ?
           "" :
           "/~" + user.getName() + "/" + PROFILE_FILENAME;
  }

  /**
   * Load the profile file from the user's home folder.
   * @return the number of keys loaded, or NO_PROFILE_FOUND
   * @throws IOException
   */
  public int loadProfile() throws IOException
  {
    String path = getUserProfilePath();
    // The map is reset before the lookup, so a reload drops unsaved setValue changes and a failed
    // load still leaves an empty map, which saveProfile refuses to write.
    m_map = new HashMap<String,String>();
    m_loadError = null;
    if (path == null || "".equals(path))
    {
      return NO_PROFILE_FOUND;
    }
    // A missing file is not an error: the map stays empty and NO_PROFILE_FOUND is returned.
    Resource resource = m_service.getResource(path);
    if (resource == null)
    {
      return NO_PROFILE_FOUND;
    }
    try
    {
      _loadProfileXml(resource);
    }
    catch (IOException e)
    {
      m_loadError = e;
      throw e;
    }
    return m_map.size();
  }

  private Map<String,String> _loadProfileXml(Resource resource) throws IOException
  {
    m_map = new HashMap<String,String>();
    InputStream content = resource.getInputStream();
    if (content != null)
    {
      ProfileXmlHandler handler = new ProfileXmlHandler();
      XMLReader parser = new SAXParser();
      parser.setContentHandler(handler);
      // external entities resolve to nothing
      parser.setEntityResolver(new EntityResolver()
      {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });
      try
      {
        parser.parse(new InputSource(content));


      }
      catch (SAXException e)
      {
        Logger.log(this, e, 4);
        // Parse errors are rethrown as IOException so that loadProfile records them in
        // m_loadError.
        throw new IOException(e.getClass() + ": " + e.getMessage());
      } finally
      {
        // The stream is closed whether parsing succeeds or fails.
        content.close();
      }
      m_map = handler.getProfile();
    } else
    {
      // A resource without content loads as an empty map.
      Logger.log(this,
                 "profile content is null; path: " + resource.getAbsolutePath(),
                 5);
    }
    return m_map;
  }

  private InputStream toInputStream()
  {
    StringBuilder builder = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n");
    builder.append("<").append(XML_PROFILE_TAG).append(">\n");
    builder.append("  <").append(XML_PROFILE_ENTRIES).append(">\n");
    Set<Map.Entry<String,String>> entrySet = m_map.entrySet();
    for (Map.Entry<String,String> entry : entrySet)
    {
      // Keys set to null through setValue are left out, so saving drops them from the stored
      // profile.
      if (entry.getValue() == null)
      {
        continue;
      }
      builder.append("    <").append(XML_PROFILE_ENTRY).append(">\n");
      builder.append("      <").append(XML_PROFILE_KEY).append(">");
      builder.append("<![CDATA[");
      builder.append(entry.getKey());
      builder.append("]]>");
      builder.append("</").append(XML_PROFILE_KEY).append(">\n");
      builder.append("      <").append(XML_PROFILE_VALUE).append(">");
      builder.append("<![CDATA[");
      builder.append(entry.getValue());
      builder.append("]]>");
      builder.append("</").append(XML_PROFILE_VALUE).append(">\n");
      builder.append("    </").append(XML_PROFILE_ENTRY).append(">\n");
    }
    builder.append("  </").append(XML_PROFILE_ENTRIES).append(">\n");
    builder.append("</").append(XML_PROFILE_TAG).append(">\n");
    try
    {
      return new ByteArrayInputStream(builder.toString().getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      Logger.log(e,4);
      return new ByteArrayInputStream("".getBytes());
    }

  }

  private boolean _saveProfileXml(String absPath) throws IOException
  {
    InputStream content = toInputStream();
    return m_service.writeResource(absPath, content);
  }

  @Override
  public boolean saveProfile() throws IOException
  {
   
    String absPath =  getUserProfilePath();
    // The load error is checked before the path, so it is thrown even when there is no current
    // user.
    if (m_loadError != null)
    {
      throw m_loadError;
    }
    if (absPath != null && !"".equals(absPath))
    {
      return _saveProfileXml(absPath);
    }
    return false;
  }

  @Override
  public String getValue(String key)
  {
    if (m_map == null)
    {
      try
      {
        // A failed load is only logged; loadProfile has already reset the map, so the lookup below
        // returns null.
        loadProfile();
      }
      catch (IOException e)
      {
        Logger.log(e,4);
      }
    }
    return m_map.get(key);
  }

  @Override
  public void setValue(String key, String value)
  {
    if (m_map == null)
    {
      try
      {
        // Loading happens before the argument checks, so even a rejected call loads the profile.
        loadProfile();
      }
      catch (IOException e)
      {
        Logger.log(e,4);
      }
    }
    if (key == null)
    {
      throw new NullPointerException("key is null");
    }
    if (key.contains(RESERVE_VALUE))
    {
      throw new IllegalArgumentException("Key: " + key +
                                         " contains reserved string: " +
                                         RESERVE_VALUE);
    }
    if (value != null && value.contains(RESERVE_VALUE))
    {
      throw new IllegalArgumentException("Value: " + value +
                                         " contains reserved string: " +
                                         RESERVE_VALUE);
    }
    // Trimmed to match what a load produces; a null value is kept as null and skipped on save.
    key = key.trim();
    value = value == null ? value : value.trim();
   
    m_map.put(key, value);
  }
}
