package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req package. 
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

  private final static QName _QASLISTQUERYREQ_QNAME =
    new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ.VERSION_1",
              "QAS_LISTQUERY_REQ");

  /**
   * Create a new ObjectFactory that can be used to create 
   * new instances of schema derived classes for package: 
   * com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req
   * 
   */
  public ObjectFactory() {
    super();
  }

  /**
   * Create an instance of {@link PTQASWRKMsgDataRecordTypeShape }
   * 
   */
  public PTQASWRKMsgDataRecordTypeShape createPTQASWRKMsgDataRecordTypeShape() {
    return new PTQASWRKMsgDataRecordTypeShape();
  }

  /**
   * Create an instance of {@link QASLISTQUERYREQTypeShape }
   * 
   */
  public QASLISTQUERYREQTypeShape createQASLISTQUERYREQTypeShape() {
    return new QASLISTQUERYREQTypeShape();
  }

  /**
   * Create an instance of JAXBElement <{@link QASLISTQUERYREQTypeShape }>{@code >}}
   * 
   * @param value 
   * @return 
   *     instance of JAXBElement <{@link QASLISTQUERYREQTypeShape }>{@code >}}
   */
  @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ.VERSION_1",
                  name = "QAS_LISTQUERY_REQ")
  public JAXBElement<QASLISTQUERYREQTypeShape> createQASLISTQUERYREQ(QASLISTQUERYREQTypeShape value) {
    // The scope argument is null, so this is a global element. Wrap a QASLISTQUERYREQTypeShape
    // here to marshal it as a document root, since the class has no @XmlRootElement.
    return new JAXBElement<QASLISTQUERYREQTypeShape>(_QASLISTQUERYREQ_QNAME,
                                                     QASLISTQUERYREQTypeShape.class,
                                                     null, value);
  }

}
