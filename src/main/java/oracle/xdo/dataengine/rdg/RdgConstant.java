/*
 * Shared numeric constants for the rdg package: tag values, value-kind codes and one date-time
 * format string.
 */
package oracle.xdo.dataengine.rdg;

public class RdgConstant {
	/**
	 * Every tag lies between 0x70 and 0x7F and they are all distinct. Each is below 0x80, so one
	 * byte read through an ISO-8859-1 reader comes out as a char with the same value.
	 */
	protected static final int TAG_ERROR = 0X77;
	protected static final int META_START = 0x7A;
	protected static final int META_END = 0x7B;
	protected static final int REC_START = 0x7C;
	protected static final int REC_END = 0x7D;
	protected static final int RESULT_START = 0x7E;
	protected static final int RESULT_END = 0x7F;
	protected static final int TAG_METATYPE = 0x76;
	protected static final int TAG_METATYPECHAR = 0x75;
	protected static final int TAG_METATYPENUMBER = 0x74;
	protected static final int TAG_METATYPENUMBER_L = 0x71;
	protected static final int HEARTBEAT = 0x70;
	/**
	 * Kind codes 0 to 17 form a contiguous range, while the five codes from -101 to -105 form a
	 * separate negative range.
	 */
	protected static final int KIND_UNKNOWN = 0;   
	protected static final int KIND_BYTE = 1;   
	protected static final int KIND_BOOL = 2; 	
	protected static final int KIND_INT16 = 3; 
	protected static final int KIND_INT32 = 4;
	protected static final int KIND_INT64 = 5;
	protected static final int KIND_STRING = 6;
	protected static final int KIND_BYTE_ARR = 7;
	protected static final int KIND_FLOAT32 = 8;
	protected static final int KIND_FLOAT64 = 9;
	protected static final int KIND_DATE_V1 = 10;	
	protected static final int KIND_NULL  = 11;
	protected static final int KIND_DATE  = 12;
	protected static final int KIND_TIME  = 13;
	protected static final int KIND_TIMESTAMP  = 14;
	protected static final int KIND_DECIMAL = 15;
	protected static final int KIND_CHAR = 16;
	protected static final int KIND_BINARY = 17;
	protected static final int KIND_CLOB = -101;
	protected static final int KIND_LONGNVARCHAR = -102;
	protected static final int KIND_SQLXML = -103;
	protected static final int KIND_LONGVARCHAR = -104;
	protected static final int KIND_LONGVARBINARY = -105; 
	
	/**
	 * Written in SQL date-format-model tokens (HH24, FF3 for three fraction digits, TZH:TZM for
	 * the zone offset, literal T in double quotes), not as a java.text pattern.
	 */
	public static final String DATE_TIME_FROMAT = "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM" ;
	
}
