/*
 * Picks a layout parser by Type: BIP gives LayoutParser and MAD gives MobileLayoutParser, both
 * built from the same data model and maps.
 */
package oracle.xdo.semantic;

import java.util.Map;

import oracle.xdo.XDOException;

class LayoutParserFactory {

    protected enum Type {
        BIP, MAD
    }

    /**
     * Creates the layout parser for the given parser type.
     */
    static ILayoutParser createInstance(Type pt, final DataModel pDataModel,
                                        final Map<String, String> pDataTypeMap,
                                        final Map<String, String> pParsingProperties) throws XDOException {
        // A null type makes the switch throw NullPointerException; the XDOException below is
        // thrown only for a constant with no case.
        switch (pt) {
        case BIP:
            return new LayoutParser(pDataModel, pDataTypeMap,
                                    pParsingProperties);
        case MAD:
            return new MobileLayoutParser(pDataModel, pDataTypeMap, pParsingProperties);
        }

        throw new XDOException(
            "Invalid parser type or parser type is null.");
    }
}
