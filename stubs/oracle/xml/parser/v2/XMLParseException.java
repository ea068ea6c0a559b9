// Stand-in for the outside XML parser (oracle.xml.parser.v2): a failed parse, with every error and
// warning the parser reported on the way.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException
{
  static final int FATAL_ERROR = 0;
  static final int ERROR = 1;
  static final int WARNING = 2;

  private final List<String> m_messages = new ArrayList<String>();
  private final List<Integer> m_types = new ArrayList<Integer>();

  public XMLParseException(String message, String publicId, String systemId, int line, int column)
  {
    super(message, publicId, systemId, line, column);
  }

  void addMessage(String message, int type)
  {
    m_messages.add(message);
    m_types.add(type);
  }

  public int getNumMessages()
  {
    return m_messages.size();
  }

  public String getMessage(int i)
  {
    return m_messages.get(i);
  }

  public int getMessageType(int i)
  {
    return m_types.get(i);
  }
}
