/*
 * Holds one ObjectFactory, built at class load, that the wrappers here share to create new SOAP
 * objects.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.ObjectFactory;

final class JaxbObjectFactory {
    private static ObjectFactory factory = new ObjectFactory();

    static ObjectFactory getFactory() {
        return factory;
    }
}
