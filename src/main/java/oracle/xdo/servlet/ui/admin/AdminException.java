/*
 * A checked exception that carries a message key, a default text, a type (TYPE_ERROR or
 * TYPE_CONFIRM) and optional substitution tokens, so the text can be localized later per request.
 * getMessage(request) resolves the key through NLSUtils and passes the tokens only when they are
 * non-null.
 */
package oracle.xdo.servlet.ui.admin;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.servlet.ui.NLSUtils;

public class AdminException extends Exception {
  public AdminException(String messageName, String defaultValue, int type, String[] tokens) {
    this.m_messageName = messageName;
    this.m_defaultValue = defaultValue;
    this.m_type = type;
    this.m_tokens = tokens;
  }
  
  public AdminException(String messageName, String defaultValue, int type) {
    this(messageName, defaultValue, type, null);
  }
  
  public void setMessageName(String m_messageName) {
    this.m_messageName = m_messageName;
  }
  public String getMessageName() {
    return m_messageName;
  }
  public String getMessage(HttpServletRequest request) {
    String message = null;
    String noExtractKey = m_messageName;
    String noExtractText = m_defaultValue;
    if (m_tokens == null) {
      message = NLSUtils.getString(request, noExtractKey, noExtractText);
    } 
    else {
      message = NLSUtils.getString(request, noExtractKey, noExtractText, m_tokens);
    }
    return message;
  }
  /**
   * This overrides Throwable.getMessage, and no message reaches the Exception constructor, so logs
   * and toString show the raw key rather than localized or default text.
   */
  public String getMessage() {
    return m_messageName;
  }
  public int getType() {
    return m_type;
  }
  public void setType(int m_type) {
    this.m_type = m_type;
  }

  public String[] getTokens() {
    return m_tokens;
  }

  public void setTokens(String[] m_tokens) {
    this.m_tokens = m_tokens;
  }

  private String m_messageName;
  private String m_defaultValue;
  private int m_type;
  private String[] m_tokens;
  
  public static final int TYPE_ERROR = 0;
  public static final int TYPE_CONFIRM = 1;
}
