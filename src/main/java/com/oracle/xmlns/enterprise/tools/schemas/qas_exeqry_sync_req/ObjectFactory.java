package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req package. <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The
 * Java representation of XML content can consist of schema derived interfaces and classes representing the binding of
 * schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this
 * class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYSYNCREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1", "QAS_EXEQRY_SYNC_REQ");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FieldsFilterTypeDef }
     *
     */
    public FieldsFilterTypeDef createFieldsFilterTypeDef() {
        // Returns a fresh instance whose filter list is created only on the first
        // getFilterFieldName call.
        return new FieldsFilterTypeDef();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.FIELD }
     *
     */
    public QRYDEFNTypeDef.FIELD createQRYDEFNTypeDefFIELD() {
        // Nested classes get their own factory methods so a JAXB context built from this registry
        // also knows the inner types.
        return new QRYDEFNTypeDef.FIELD();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.RECORD }
     *
     */
    public QRYDEFNTypeDef.RECORD createQRYDEFNTypeDefRECORD() {
        return new QRYDEFNTypeDef.RECORD();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.SELECT }
     *
     */
    public QRYDEFNTypeDef.SELECT createQRYDEFNTypeDefSELECT() {
        return new QRYDEFNTypeDef.SELECT();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.PROMPT }
     *
     */
    public QRYDEFNTypeDef.PROMPT createQRYDEFNTypeDefPROMPT() {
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
     * Create an instance of {@link QRYDEFNTypeDef }
     *
     */
    public QRYDEFNTypeDef createQRYDEFNTypeDef() {
        return new QRYDEFNTypeDef();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.EXPRESSION }
     *
     */
    public QRYDEFNTypeDef.EXPRESSION createQRYDEFNTypeDefEXPRESSION() {
        return new QRYDEFNTypeDef.EXPRESSION();
    }

    /**
     * Create an instance of {@link PromptsTypeDef.PROMPT }
     *
     */
    public PromptsTypeDef.PROMPT createPromptsTypeDefPROMPT() {
        // PromptsTypeDef.PROMPT is a different class from QRYDEFNTypeDef.PROMPT. Picking the wrong
        // factory method yields an object that the other list will not accept.
        return new PromptsTypeDef.PROMPT();
    }

    /**
     * Create an instance of {@link QRYDEFNTypeDef.CRITERION }
     *
     */
    public QRYDEFNTypeDef.CRITERION createQRYDEFNTypeDefCRITERION() {
        return new QRYDEFNTypeDef.CRITERION();
    }

    /**
     * Create an instance of {@link QASEXEQRYSYNCREQTypeShape }
     *
     */
    public QASEXEQRYSYNCREQTypeShape createQASEXEQRYSYNCREQTypeShape() {
        return new QASEXEQRYSYNCREQTypeShape();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link QASEXEQRYSYNCREQTypeShape }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1", name = "QAS_EXEQRY_SYNC_REQ")
    public JAXBElement<QASEXEQRYSYNCREQTypeShape> createQASEXEQRYSYNCREQ(QASEXEQRYSYNCREQTypeShape value) {
        // Needed to marshal the shape as a root element, since the class carries no root-element
        // annotation. A null scope makes this a global declaration.
        return new JAXBElement<QASEXEQRYSYNCREQTypeShape>(_QASEXEQRYSYNCREQ_QNAME, QASEXEQRYSYNCREQTypeShape.class, null, value);
    }

}
