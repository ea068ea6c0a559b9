/*
 * Holds one shared JAXB ObjectFactory that the wrappers in this package use to create new SOAP
 * objects.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.ObjectFactory;

final class JaxbObjectFactory {
    private static ObjectFactory factory = new ObjectFactory();

    static ObjectFactory getFactory() {
        return factory;
    }

}
