package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  private final static QName _QASLISTQUERYREQMSG_QNAME =
    new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ_MSG.VERSION_1",
              "QAS_LISTQUERY_REQ_MSG");

  /**
   * Create a new ObjectFactory that can be used to create 
   * new instances of schema derived classes for package: 
   * com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg
   * 
   */
  public ObjectFactory() {
    super();
  }

  /**
   * Create an instance of {@link QASLISTQUERYREQMSGType }
   * 
   */
  public QASLISTQUERYREQMSGType createQASLISTQUERYREQMSGType() {
    // The returned instance starts with a null QAS_LISTQUERY_REQ child.
    return new QASLISTQUERYREQMSGType();
  }

  /**
   * Create an instance of JAXBElement <{@link QASLISTQUERYREQMSGType }>{@code >}}
   * 
   * @param value 
   * @return 
   *     instance of JAXBElement <{@link QASLISTQUERYREQMSGType }>{@code >}}
   */
  @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ_MSG.VERSION_1",
                  name = "QAS_LISTQUERY_REQ_MSG")
  public JAXBElement<QASLISTQUERYREQMSGType> createQASLISTQUERYREQMSG(QASLISTQUERYREQMSGType value) {
    // The null scope makes this a global element. Wrap the message type here to marshal it as the
    // outer document root.
    return new JAXBElement<QASLISTQUERYREQMSGType>(_QASLISTQUERYREQMSG_QNAME,
                                                   QASLISTQUERYREQMSGType.class,
                                                   null, value);
  }

}
