/*
 * Wraps one field entry of a query-details response and maps its text attributes onto typed
 * values. The constructor copies thirteen attributes from the source entry. getType and
 * getAggregateType compare the stored text, ignoring case, against fixed labels and return the
 * matching enum constant. getNum and getOrderByNum unbox numeric attributes to int.
 */
package oracle.xdo.service.report.qas.impl;

import com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg.QASQUERYDETAILSRESPMSG;

import oracle.xdo.service.report.qas.QueryFieldObject;

/**
 * QueryFieldObjectImp.
 */
public class QueryFieldObjectImp extends QASQUERYDETAILSRESPMSG.FIELD
                                 implements QueryFieldObject {
    /**
     * Labels matched against FIELDTYPE, ignoring case, in getType.
     */
    private static final String FIELD_TYPE_CHAR = "Character";
    private static final String FIELD_TYPE_LONG_CHAR = "Long Character";
    private static final String FIELD_TYPE_NUMBER = "Number";
    private static final String FIELD_TYPE_SIGN_NUMBER = "Signed Number";
    private static final String FIELD_TYPE_DATE = "Date";
    private static final String FIELD_TYPE_TIME = "Time";
    private static final String FIELD_TYPE_DATETIME = "Datetime";
    private static final String FIELD_TYPE_IMAGE = "Image";
    private static final String FIELD_TYPE_IMAGE_REF = "Image Reference";
    private static final String FIELD_TYPE_FILE = "File";

    /**
     * Labels matched against AGGREGATETYPE, ignoring case, in getAggregateType.
     */
    private static final String AGGREGATE_TYPE_SUM = "Sum";
    private static final String AGGREGATE_TYPE_COUNT = "Count";
    private static final String AGGREGATE_TYPE_MIN = "Min";
    private static final String AGGREGATE_TYPE_MAX = "Max";
    private static final String AGGREGATE_TYPE_AVG = "Average";
    private static final String AGGREGATE_TYPE_NONE = "None";

    public QueryFieldObjectImp(QASQUERYDETAILSRESPMSG.FIELD field) {
        this.fieldnum = field.getFIELDNUM();
        this.fieldname = field.getFIELDNAME();
        this.descr = field.getDESCR();
        this.format = field.getFORMAT();
        this.aggregatetype = field.getAGGREGATETYPE();
        this.headingtype = field.getHEADINGTYPE();
        this.heading = field.getHEADING();
        this.columnnum = field.getCOLUMNNUM();
        this.orderbynum = field.getORDERBYNUM();
        this.orderbydir = field.getORDERBYDIR();
        this.fieldselectnum = field.getFIELDSELECTNUM();
        this.fieldrcdalias = field.getFIELDRCDALIAS();
        this.fieldtype = field.getFIELDTYPE();
    }

    /**
     * Converts with intValue(); a null field number throws NullPointerException.
     */
    public int getNum(){
        return this.getFIELDNUM().intValue();
    }

    public String getName(){
        return this.getFIELDNAME();
    }

    /**
     * Text that matches no label falls back to Character: "SIGNED NUMBER" gives SignedNumber, but
     * "Currency" gives Character. Because equalsIgnoreCase is called on the stored value, a null
     * FIELDTYPE throws NullPointerException. Each label is distinct, so the order of the tests
     * does not change the result.
     */
    public FieldType getType(){
        FieldType fieldType = FieldType.Character;
        String qasFieldType = this.getFIELDTYPE();
        if (qasFieldType.equalsIgnoreCase(FIELD_TYPE_CHAR)) {
            fieldType = FieldType.Character;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_LONG_CHAR)) {
            fieldType = FieldType.LongCharacter;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_NUMBER)) {
            fieldType = FieldType.Number;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_SIGN_NUMBER)) {
            fieldType = FieldType.SignedNumber;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_DATE)) {
            fieldType = FieldType.Date;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_TIME)) {
            fieldType = FieldType.Time;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_DATETIME)) {
            fieldType = FieldType.Datetime;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_IMAGE)) {
            fieldType = FieldType.Image;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_IMAGE_REF)) {
            fieldType = FieldType.ImageReference;
        } else if(qasFieldType.equalsIgnoreCase(FIELD_TYPE_FILE)) {
            fieldType = FieldType.File;
        }
        return fieldType;
    }

    public String getDescr(){
        return this.getDESCR();
    }

    public String getFormat(){
        return this.getFORMAT();
    }

    /**
     * Unknown text falls back to None, as "None" itself does, so "avg" gives None while "average"
     * gives Average. A null AGGREGATETYPE throws NullPointerException because the method is called
     * on the stored value.
     */
    public AggrType getAggregateType() {
        AggrType aggrType = AggrType.None;
        String qasAggrType = this.getAGGREGATETYPE();

        if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_SUM)) {
            aggrType = AggrType.Sum;
        } else if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_COUNT)) {
            aggrType = AggrType.Count;
        } else if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_MIN)) {
            aggrType = AggrType.Min;
        } else if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_MAX)) {
            aggrType = AggrType.Max;
        } else if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_AVG)) {
            aggrType = AggrType.Average;
        } else if (qasAggrType.equalsIgnoreCase(AGGREGATE_TYPE_NONE)) {
            aggrType = AggrType.None;
        }
        return aggrType;
    }

    public String getHeading(){
        return this.getHEADING();
    }

    /**
     * Converts with intValue(); a null order-by number throws NullPointerException.
     */
    public int getOrderByNum(){
        return this.getORDERBYNUM().intValue();
    }
}
