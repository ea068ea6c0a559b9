package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp package. 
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

  private final static QName _QASLISTQUERYRESP_QNAME =
    new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP.VERSION_1",
              "QAS_LISTQUERY_RESP");

  /**
   * Create a new ObjectFactory that can be used to create 
   * new instances of schema derived classes for package: 
   * com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_resp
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
    // This builds the response-package PTQASWRK type, which has QueryName and Description and no
    // SearchString or MaxRows.
    return new PTQASWRKMsgDataRecordTypeShape();
  }

  /**
   * Create an instance of {@link QASLISTQUERYRESPTypeShape }
   * 
   */
  public QASLISTQUERYRESPTypeShape createQASLISTQUERYRESPTypeShape() {
    return new QASLISTQUERYRESPTypeShape();
  }

  /**
   * Create an instance of JAXBElement <{@link QASLISTQUERYRESPTypeShape }>{@code >}}
   * 
   * @param value 
   * @return 
   *     instance of JAXBElement <{@link QASLISTQUERYRESPTypeShape }>{@code >}}
   */
  @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_RESP.VERSION_1",
                  name = "QAS_LISTQUERY_RESP")
  public JAXBElement<QASLISTQUERYRESPTypeShape> createQASLISTQUERYRESP(QASLISTQUERYRESPTypeShape value) {
    // The null scope makes this a global element. Wrap a QASLISTQUERYRESPTypeShape here to marshal
    // it as a root, because the class carries no @XmlRootElement.
    return new JAXBElement<QASLISTQUERYRESPTypeShape>(_QASLISTQUERYRESP_QNAME,
                                                      QASLISTQUERYRESPTypeShape.class,
                                                      null, value);
  }

}
