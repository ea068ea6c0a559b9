// Stand-in for the outside web-service metadata library (oracle.webservices.mdds): the parts of an
// operation's input message. Document style: one part per body element (named as the element).
// RPC style: parts named as the message parts, inside a wrapper element named as the operation.
package oracle.webservices.mdds;

import javax.xml.namespace.QName;

public class MessagePrototype extends ComplexPrototype {
  public static final QName EXTENSION_TYPE = new QName(MessagePrototype.class.getName(), "input");

  private final String m_soapVersion;
  private final QName m_rpcWrapper;
  private boolean m_docLitWrapped;

  MessagePrototype(String soapVersion, QName rpcWrapper) {
    super(null);
    m_soapVersion = soapVersion;
    m_rpcWrapper = rpcWrapper;
  }

  /** "1.1" or "1.2". */
  public String getSoapVersion() {
    return m_soapVersion;
  }

  /** The RPC wrapper element; null for document style. */
  public QName getRpcWrapper() {
    return m_rpcWrapper;
  }

  /** Document style with one body element named as the operation. */
  public boolean isDocLitWrapped() {
    return m_docLitWrapped;
  }

  void setDocLitWrapped(boolean wrapped) {
    m_docLitWrapped = wrapped;
  }
}
