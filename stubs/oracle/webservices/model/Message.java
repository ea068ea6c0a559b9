// Stand-in for the outside web-service metadata library (oracle.webservices.model): a message of
// an operation; its data shape is the extension MessagePrototype.EXTENSION_TYPE.
package oracle.webservices.model;

import javax.xml.namespace.QName;

import oracle.webservices.mdds.MessagePrototype;

public class Message {
  private final MessagePrototype m_prototype;

  public Message(MessagePrototype prototype) {
    m_prototype = prototype;
  }

  public Object getExtension(QName type) {
    return MessagePrototype.EXTENSION_TYPE.equals(type) ? m_prototype : null;
  }
}
