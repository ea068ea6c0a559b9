package oracle.xdo.semantic;

import oracle.xdo.XDOException;

/**
 * Query for Essbase cubes. Every field gets the ALL operator, measures go to
 * the measure fields, series go to the row fields, and parameters are not
 * added to the query.
 */
final class EssbaseQuery extends Query {
    EssbaseQuery(Cube pCube) throws XDOException {
        super(pCube);
    }

    @Override
    void addDimension(QueryField pField) throws XDOException {
        // Every field kind is set to ALL before being added, and each one is also registered as a
        // filter field.
        pField.setOperator(QueryField.OperatorType.ALL);
        // MEASURE and MEASURE_MEMBER fields go to the measure fields even when added as
        // dimensions. All others become column fields.
        if (!QueryField.FieldType.MEASURE.equals(pField.getType()) && !QueryField.FieldType.MEASURE_MEMBER.equals(pField.getType())) {
            addColumnField(pField);
        } else {
            addMeasureField(pField);
        }

        addFilterField(pField);
    }

    @Override
    void addMeasure(QueryField pField) throws XDOException {
        pField.setOperator(QueryField.OperatorType.ALL);
        addMeasureField(pField);
        addFilterField(pField);
    }

    @Override
    void addSeries(QueryField pField) throws XDOException {
        pField.setOperator(QueryField.OperatorType.ALL);
        addRowField(pField);
        addFilterField(pField);
    }

    @Override
    void addParameter(QueryField pField) throws XDOException {
        // Parameters do not take part in an Essbase query.
        return;
    }
}
