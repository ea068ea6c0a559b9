package oracle.xdo.dataengine;

import java.sql.Types;

import oracle.xdo.common.xml.table.XTConstants;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * Dataengine types, XMLP internal representaion of various data types
 * 
 */
public final class DataMTypes {
    /**
     * This is Integer.MAX_VALUE.
     */
    public static final int DATATYPE_UNKNOWN =  Integer.MAX_VALUE;    
    public static final int DATATYPE_NUMBER =  1;
    /** data type values for the xdo parm data type */
    public static final int DATATYPE_STRING =  2;
    public static final int DATATYPE_DATETIME =  3;
    public static final int DATATYPE_BOOLEAN =  4;
    public static final int DATATYPE_CLOB =  5;
    public static final int DATATYPE_BLOB =  6;
    public static final int DATATYPE_BFILE =  8;
    public static final int DATATYPE_CURSOR = 10;
    public static final int DATATYPE_XML =  20;
    public static final int DATATYPE_VO =  30;
    public static final int DATATYPE_LEXICAL =  40;
    public static final int DATATYPE_INTEGER =  50;
    public static final int DATATYPE_BITS =  60;
    public static final int DATATYPE_TIMESTAMP_WITH_TIMEZONE = -101;
    public static final int DATATYPE_TIMESTAMP_WITH_LOCALTIMEZONE = -102;

    /** XSD data type variables */
    public static final String DT_STRING  = "xsd:string"; 
    public static final String DT_DATE  = "xsd:date"; 
    public static final String DT_INTEGER  = "xsd:integer"; 
    public static final String DT_NUMERIC  = "xsd:float";
    public static final String DT_DOUBLE  = "xsd:double"; 
    
    /** Use this array to map */  
    private static final String[] DT_TYPES  = {"xsd:string", "xsd:date", 
         "xsd:integer", "xsd:float", "xsd:double"};
    /**
     * This array runs parallel to DT_TYPES by index, so an entry added there needs one here and
     * one in XT_DT_TYPES. xsd:integer becomes DATATYPE_NUMBER here but DTYPE.INT below.
     */
    private static final int[] DT_TYPES_I  = {DATATYPE_STRING, DATATYPE_DATETIME, 
         DATATYPE_NUMBER,DATATYPE_NUMBER,DATATYPE_NUMBER}; 
    private static final XTConstants.DTYPE[] XT_DT_TYPES  = {XTConstants.DTYPE.STRING, XTConstants.DTYPE.DATE, 
         XTConstants.DTYPE.INT, XTConstants.DTYPE.DOUBLE, XTConstants.DTYPE.DOUBLE}; 


    
    /**
     * Maps a JDBC column type to the internal dataengine type.
     * 
     * @param type - the JDBC type of the column
     * @param jdbcType - when 1, the Oracle timestamp with (local) timezone
     *                   types are mapped to datetime
     * 
     * @return the dataengine data type
     */
    public static int convertJDBCType2DE(int type, int jdbcType) {
        int dtype = DATATYPE_STRING;
        switch (type) {
        case Types.BIT:
        case Types.BOOLEAN:
            dtype = DATATYPE_BITS;
            break;
        case Types.TINYINT:
        case Types.SMALLINT:
        case Types.INTEGER:            
        case Types.BIGINT:
            // These cases have no statements of their own and fall through to NUMERIC, so every
            // integer and floating point JDBC type maps to DATATYPE_NUMBER.
            case Types.FLOAT:            
            case Types.DOUBLE:
            
        case Types.DECIMAL:
        case Types.NUMERIC:
            dtype = DATATYPE_NUMBER;
            break;
        case Types.CHAR:
        case Types.VARCHAR:
            dtype = DATATYPE_STRING;
            break;
        case Types.BLOB:
        case Types.LONGVARBINARY:
            dtype = DATATYPE_BLOB;
            break;
        case Types.DATE:
        case Types.TIMESTAMP:
        case Types.TIME:
            dtype = DATATYPE_DATETIME;
            break;
        case Types.CLOB:
        case Types.NCLOB:
        case Types.LONGVARCHAR:
        case Types.LONGNVARCHAR:
            dtype = DATATYPE_CLOB;
            break;
        case -10: // Oracle cursor type
            dtype = DATATYPE_CURSOR;
            break;
        case -13: // Oracle BFILE type
            dtype = DATATYPE_BFILE;
            break;
        default:
            // The two negative constants are compared with the JDBC type code, not with a
            // dataengine type. Unless jdbcType is 1, these timestamps stay DATATYPE_STRING, as
            // does any type not listed, such as Types.NVARCHAR.
            if (jdbcType == ConnectionSettings.ORACLE_DRIVER && (
                (type==DATATYPE_TIMESTAMP_WITH_TIMEZONE) 
                || (type==DATATYPE_TIMESTAMP_WITH_LOCALTIMEZONE)))
            {
                Logger.log("Jdbc Data type is Timestamp with local timezone:" + type,1);
                dtype = DATATYPE_DATETIME;                
            }           
        }
        return dtype;
    }    
    
    /**
     * Maps Database Object types to internal dataengine types
     */
    public static int getDataTypeMapping(String type) {
        // The comparison is case-insensitive and type must not be null. Unmatched names return
        // DATATYPE_UNKNOWN.
        if (type.equalsIgnoreCase("CHARACTER"))
            return DATATYPE_STRING;
        else if (type.equalsIgnoreCase("NUMBER"))
            return DATATYPE_NUMBER;
        else if (type.equalsIgnoreCase("DATE"))
            return DATATYPE_DATETIME;
        else if (type.equalsIgnoreCase("BOOLEAN"))
            return DATATYPE_BOOLEAN;
        else
            return DATATYPE_UNKNOWN;
    }
    
  
    /**
     * Get internal representation of  the data type for a XSD type
     * @param xsdtype the XSD type name
     * @return the dataengine data type, or DATATYPE_UNKNOWN
     */
    public static int getDataType(String xsdtype){
        
        // The match is exact and case-sensitive, so "XSD:DATE" gives DATATYPE_UNKNOWN.
        for (int i=0; i<DT_TYPES.length;i++){
            if (DT_TYPES[i].equals(xsdtype))
                return DT_TYPES_I[i];            
        }
        return DataMTypes.DATATYPE_UNKNOWN;
    }
    
    public static XTConstants.DTYPE getXTDataType(String xsdtype){
        
        for (int i=0; i<DT_TYPES.length;i++){
            if (DT_TYPES[i].equals(xsdtype))
                return XT_DT_TYPES[i];            
        }
        // Unlike getDataType, an unmatched type falls back to DOUBLE rather than to an unknown
        // marker.
        return XTConstants.DTYPE.DOUBLE;
    }
    

    /**
     * The cases mix dataengine constants with other codes. -10 and -13 are the codes
     * convertJDBCType2DE treats as the Oracle cursor and BFILE types. Anything else returns
     * xsd:string.
     */
    public static String getXSDType(int dataType) {
        String xsdType = "xsd:string";
        switch (dataType) {
        case DATATYPE_STRING:
        case DATATYPE_LEXICAL:
        case DATATYPE_UNKNOWN:
        case 1001:
            xsdType = "xsd:string";  
        break;
        
        case DATATYPE_DATETIME:
        case 93:
        case 1002:
            xsdType = "xsd:date";
        break;
        
        case DATATYPE_NUMBER:
        case 11:
        case -1:
            xsdType = "xsd:double";
        break;
        
        case 2004:
            xsdType = "xsd:blob";
        break;
        
        case -13:
            xsdType = "xsd:blob";
        break;
        
        case 2005:
            xsdType = "xsd:clob";
        break;
        
        case DATATYPE_BOOLEAN:
            xsdType = "xsd:boolean";
        break;
        
        case -10:
        case DATATYPE_XML:
            xsdType = "xsd:xml";
        break;
            
        default:
            xsdType = "xsd:string";
        }
        return xsdType;
    }    
    
    private DataMTypes() {
        /** This constructor is not meant to be called, it is private **/
    }
    
}
