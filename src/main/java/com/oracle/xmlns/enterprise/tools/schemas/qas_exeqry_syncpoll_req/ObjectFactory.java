package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYSYNCPOLLREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1", "QAS_EXEQRY_SYNCPOLL_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASEXEQRYSYNCPOLLREQTypeShape }
     * 
     */
    public QASEXEQRYSYNCPOLLREQTypeShape createQASEXEQRYSYNCPOLLREQTypeShape() {
        // The new instance has every field null, including the ones the schema requires, until it
        // is populated.
        return new QASEXEQRYSYNCPOLLREQTypeShape();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .PROMPT }
     * 
     */
    public QRYDEFNTypeDef.PROMPT createQRYDEFNTypeDefPROMPT() {
        // PROMPT exists both inside QRYDEFNTypeDef and inside PromptsTypeDef. Each factory name
        // carries the outer class so the two stay distinct. Adding a method for one without that
        // prefix would clash with the other.
        return new QRYDEFNTypeDef.PROMPT();
    }

    /**
     * Create an instance of {@link PromptsTypeDef }
     * 
     */
    public PromptsTypeDef createPromptsTypeDef() {
        return new PromptsTypeDef();
    }

    /**
     * Create an instance of {@link FieldsFilterTypeDef }
     * 
     */
    public FieldsFilterTypeDef createFieldsFilterTypeDef() {
        return new FieldsFilterTypeDef();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .FIELD }
     * 
     */
    public QRYDEFNTypeDef.FIELD createQRYDEFNTypeDefFIELD() {
        return new QRYDEFNTypeDef.FIELD();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .CRITERION }
     * 
     */
    public QRYDEFNTypeDef.CRITERION createQRYDEFNTypeDefCRITERION() {
        return new QRYDEFNTypeDef.CRITERION();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .SELECT }
     * 
     */
    public QRYDEFNTypeDef.SELECT createQRYDEFNTypeDefSELECT() {
        return new QRYDEFNTypeDef.SELECT();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .RECORD }
     * 
     */
    public QRYDEFNTypeDef.RECORD createQRYDEFNTypeDefRECORD() {
        return new QRYDEFNTypeDef.RECORD();
    }

    /**
     * Create an instance of {@link PromptsTypeDef .PROMPT }
     * 
     */
    public PromptsTypeDef.PROMPT createPromptsTypeDefPROMPT() {
        return new PromptsTypeDef.PROMPT();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef }
     * 
     */
    public QRYDEFNTypeDef createQRYDEFNTypeDef() {
        return new QRYDEFNTypeDef();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef .EXPRESSION }
     * 
     */
    public QRYDEFNTypeDef.EXPRESSION createQRYDEFNTypeDefEXPRESSION() {
        return new QRYDEFNTypeDef.EXPRESSION();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link QASEXEQRYSYNCPOLLREQTypeShape }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1", name = "QAS_EXEQRY_SYNCPOLL_REQ")
    public JAXBElement<QASEXEQRYSYNCPOLLREQTypeShape> createQASEXEQRYSYNCPOLLREQ(QASEXEQRYSYNCPOLLREQTypeShape value) {
        // Marshalling a bare QASEXEQRYSYNCPOLLREQTypeShape fails because it has no root element
        // name. Wrap it here first. A null scope marks a global element.
        return new JAXBElement<QASEXEQRYSYNCPOLLREQTypeShape>(_QASEXEQRYSYNCPOLLREQ_QNAME, QASEXEQRYSYNCPOLLREQTypeShape.class, null, value);
    }

}
