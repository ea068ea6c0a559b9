/*
 * Query variant that adds dimensions, measures and series as plain column fields, while a
 * parameter becomes both a column field and a filter field.
 */
package oracle.xdo.semantic;

import oracle.xdo.XDOException;

final class JBIPSQuery extends Query {
    JBIPSQuery(Cube pCube) throws XDOException {
        super(pCube);
    }

    @Override
    void addDimension(QueryField pField) throws XDOException {
        addColumnField(pField);
    }

    @Override
    void addMeasure(QueryField pField) throws XDOException {
        addColumnField(pField);
    }

    @Override
    void addSeries(QueryField pField) throws XDOException {
        addColumnField(pField);
    }

    @Override
    void addParameter(QueryField pField) throws XDOException {
        addColumnField(pField);
        addFilterField(pField);
    }
}
