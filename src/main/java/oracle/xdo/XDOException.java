/*
 * Text formatting is lazy: getExceptionMsg fills the placeholders each time it is read. Because of
 * that, the key, the default text and the arguments may be set in any order before the exception
 * is thrown or read.
 */
package oracle.xdo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Checked exception of the product. Besides the message and cause it may carry a message key
 * (for the translated text), the default text to use with that key and the arguments that fill
 * the text's {0}, {1}... placeholders.
 */
public class XDOException extends Exception
{
  private static final long serialVersionUID = 1L;

  private String m_exceptionKey;
  private String m_exceptionMsg;
  /**
   * Arguments are kept in the order added, so the first fills {0}. The list is final and never
   * cleared, so arguments only accumulate.
   */
  private final List<String> m_arguments = new ArrayList<String>();

  public XDOException()
  {
    super();
  }

  public XDOException(String msg)
  {
    super(msg);
  }

  public XDOException(Throwable cause)
  {
    super(cause);
  }

  public XDOException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public String getExceptionKey()
  {
    return m_exceptionKey;
  }

  public void setExceptionKey(String key)
  {
    m_exceptionKey = key;
  }

  /** The default text, with its placeholders filled from the added arguments. */
  public String getExceptionMsg()
  {
    // Text with no arguments or no brace is returned unchanged, so an apostrophe in it is not
    // treated as MessageFormat quoting.
    if (m_exceptionMsg == null || m_arguments.isEmpty() || m_exceptionMsg.indexOf('{') < 0)
      return m_exceptionMsg;
    // Example: "File {0} missing" with the argument a.xml gives "File a.xml missing". A
    // placeholder index beyond the added arguments stays as the literal {n}, and a literal
    // apostrophe must be written as two.
    return MessageFormat.format(m_exceptionMsg, m_arguments.toArray());
  }

  public void setExceptionMsg(String msg)
  {
    m_exceptionMsg = msg;
  }

  public void addArgument(String arg)
  {
    m_arguments.add(arg);
  }
}
