/*
 * JAXB registry for the asynchronous execute-query request. It has one no-argument creator for
 * each bound class, including the nested member classes of QRYDEFNTypeDef and PromptsTypeDef. A
 * separate method wraps a QASEXEQRYASYNCREQTypeShape in a JAXBElement named as the request's root
 * element. Callers build the shape, fill its query definition, prompts and field filter, and then
 * pass it to createQASEXEQRYASYNCREQ before marshalling.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _QASEXEQRYASYNCREQ_QNAME = new QName("http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ.VERSION_1", "QAS_EXEQRY_ASYNC_REQ");

    public QRYDEFNTypeDef.EXPRESSION createQRYDEFNTypeDefEXPRESSION() {
        return new QRYDEFNTypeDef.EXPRESSION();
    }

    public QRYDEFNTypeDef.FIELD createQRYDEFNTypeDefFIELD() {
        return new QRYDEFNTypeDef.FIELD();
    }

    public QRYDEFNTypeDef.SELECT createQRYDEFNTypeDefSELECT() {
        return new QRYDEFNTypeDef.SELECT();
    }

    public QASEXEQRYASYNCREQTypeShape createQASEXEQRYASYNCREQTypeShape() {
        return new QASEXEQRYASYNCREQTypeShape();
    }


    public QRYDEFNTypeDef.RECORD createQRYDEFNTypeDefRECORD() {
        return new QRYDEFNTypeDef.RECORD();
    }


    public PromptsTypeDef createPromptsTypeDef() {
        return new PromptsTypeDef();
    }


    /**
     * There are two PROMPT creators because PromptsTypeDef.PROMPT and QRYDEFNTypeDef.PROMPT are
     * distinct nested classes, and each method name includes its enclosing type.
     */
    public PromptsTypeDef.PROMPT createPromptsTypeDefPROMPT() {
        return new PromptsTypeDef.PROMPT();
    }

    public QRYDEFNTypeDef.CRITERION createQRYDEFNTypeDefCRITERION() {
        return new QRYDEFNTypeDef.CRITERION();
    }


    public FieldsFilterTypeDef createFieldsFilterTypeDef() {
        return new FieldsFilterTypeDef();
    }


    public QRYDEFNTypeDef createQRYDEFNTypeDef() {
        return new QRYDEFNTypeDef();
    }


    public QRYDEFNTypeDef.PROMPT createQRYDEFNTypeDefPROMPT() {
        return new QRYDEFNTypeDef.PROMPT();
    }


    @XmlElementDecl(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ.VERSION_1", name = "QAS_EXEQRY_ASYNC_REQ")
    public JAXBElement<QASEXEQRYASYNCREQTypeShape> createQASEXEQRYASYNCREQ(QASEXEQRYASYNCREQTypeShape value) {
        // A null scope declares the element global, so it can serve as the document root.
        return new JAXBElement<QASEXEQRYASYNCREQTypeShape>(_QASEXEQRYASYNCREQ_QNAME, QASEXEQRYASYNCREQTypeShape.class, null, value);
    }

}
