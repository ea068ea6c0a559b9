/*
 * Decodes a streamed response of single-unit tokens and little-endian binary values from an
 * InputStreamReader into column metadata and one row of string values at a time. parse reads the
 * metadata section once through parseMetaData, filling the ResultSetMetaData given to setMetaData,
 * then parseData fills the shared row list up to the next end-of-record token and returns. Each
 * value is turned into text by a get* reader chosen by the type code before it. All readers share
 * one stream position, so every field must be consumed in exactly the order it was written. Flags
 * such as isCompleted and sqlEx persist between calls and tell ResultSet.next when the stream is
 * finished or has failed.
 */
package oracle.xdo.dataengine.rdg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ResponseProcessor {
    /* Byte lengths of the primitive data types */
    protected static final int FLOAT_LENGTH = 8;
    protected static final int DOUBLE_LENGTH = 8;
    protected static final int LONG_LENGTH = 8;
    protected static final int INT_LENGTH = 4;
    protected static final int SHORT_LENGTH = 2;
    protected static final int BYTE_LENGTH = 1;

    /* Indicate start of results. */
    protected boolean recordStarted = false;
    /**
     * Set by the start-of-metadata token; column descriptor tokens are decoded only while it is
     * true.
     */
    protected boolean metaStarted = false;
    /**
     * resultStarted and recordStarted persist across parseData calls: start of response is seen
     * once, while each record opens and closes recordStarted, and values are stored only while
     * both are true.
     */
    protected boolean resultStarted = false;
    /**
     * Must be set through setMetaData before the metadata section is parsed, because each
     * setColumnMetadata* call adds to rsmd.getColumns() and would throw NullPointerException on
     * null.
     */
    protected ResultSetMetaData rsmd = null;
    /**
     * Current record's values as Strings in column order; ResultSet.next replaces it with an empty
     * list before each parse, so an empty list afterwards means no record was read.
     */
    protected List<Object> row = null;
    protected InputStreamReader isr;

    /**
     * Set on end of response, an error token, end of stream or close; ResultSet.next returns false
     * once it is true.
     */
    protected boolean isCompleted = false;
    /**
     * Recorded by either parse loop but thrown only at the end of parseData, so an error met
     * during metadata surfaces from the parseData that follows in the same parse call.
     */
    protected Exception sqlEx = null;

    /**
     * Checked at the start of parse and after each token in both loops, so cancellation takes
     * effect between tokens, never inside a value.
     */
    protected boolean cancel = false;
    /**
     * Set once parseMetaData's loop ends for any reason, so the metadata section is attempted only
     * once per processor.
     */
    protected boolean isMdRetrieved = false;

    public ResponseProcessor(InputStreamReader sr) {
        super();
        isr = sr;
    }

    /**
     * Reads a numeric column descriptor: a 4-byte name length, that many name chars, a type unit,
     * a nullable unit (1 means nullable), then 2-byte precision and scale. Width is the name
     * length plus one, so a 6-char name gives 7. parseMetaData ignores the returned name and its
     * trailing space.
     */
    protected String setColumnMetadataNumber(int columnIndex) throws IOException {

        String result = "";
        ColumnMetadata column = new ColumnMetadata();
        column.columnNameLength = getInt();

        int k = 0;
        for (k = 0; k < column.columnNameLength; k++) {
            result += (char)readData();
        }

        column.columnName = result;
        column.columnType = (byte)readData();
        column.isNullable = (byte)readData() == 1;
        column.precision = getShort();
        column.scale = getShort();
        column.columnIndex = columnIndex;
        column.columnWidth = column.columnNameLength + 1;

        rsmd.getColumns().add(column);

        return result + " ";
    }

    /**
     * Same layout as the numeric descriptor up to the nullable unit, followed by a 2-byte width
     * read from the stream instead of precision and scale.
     */
    protected String setColumnMetadataChar(int columnIndex) throws IOException {

        String result = "";
        ColumnMetadata column = new ColumnMetadata();
        column.columnNameLength = getInt();

        int k = 0;
        for (k = 0; k < column.columnNameLength; k++) {
            result += (char)readData();
        }

        column.columnName = result;
        column.columnType = (byte)readData();
        column.isNullable = readData() == 1;
        column.columnWidth = getShort();
        column.columnIndex = columnIndex;

        rsmd.getColumns().add(column);

        return result;
    }

    /**
     * Reads only name, type and nullable units, with no width field, so width is derived: name
     * length plus one but at least 11. A length of 4 gives 11 and a length of 15 gives 16.
     */
    protected String setColumnMetadataType(int columnIndex) throws IOException {

        String result = "";
        ColumnMetadata column = new ColumnMetadata();
        column.columnNameLength = getInt();

        int k = 0;
        for (k = 0; k < column.columnNameLength; k++) {
            result += (char)readData();
        }

        column.columnName = result;
        column.columnType = (byte)readData();
        column.isNullable = readData() == 1;

        column.columnWidth = Math.max(column.columnNameLength + 1, 11);
        column.columnIndex = columnIndex;

        rsmd.getColumns().add(column);

        return result;
    }

    /**
     * Reads a 4-byte little-endian length, then that many chars with one read() each. A length of
     * zero or less yields an empty string, which ResultSet.getString reports as null. If the
     * stream ends early, each read returns -1 and appends the char 0xFFFF.
     */
    protected String getString(int columnIndex) throws IOException {

        String result = "";
        //read 4 bytes ( for integer)
        int length = getInt();

        int k = 0;
        for (k = 0; k < length; k++) {
            result += (char)readData();
        }

        return result;
    }

    /**
     * Same length-prefixed layout as getString; the number arrives as text and is returned without
     * parsing.
     */
    protected String getBigDecimal(int columnIndex) throws IOException {

        String result = "";
        //read 4 bytes ( for integer)
        int length = getInt();

        int k = 0;
        for (k = 0; k < length; k++) {
            result += (char)readData();
        }
        return result;
    }

    /**
     * Consumes nothing from the stream; the empty string it returns becomes null in
     * ResultSet.getString.
     */
    protected String getNULL(int columnIndex) {
        String result = "";
        return result;
    }

    /**
     * Reads one unit and casts it to a signed byte, so 200 comes back as "-56".
     */
    protected String getByte(int columnIndex) throws IOException {

        String result = "";
        //read 1 bytes ( for byte
        byte by = (byte)readData();
        result += by;
        return result;
    }

    /**
     * Only the value 1 gives "true"; any other value, including -1 at end of stream, gives
     * "false".
     */
    protected String getBool(int columnIndex) throws IOException {

        String result = "";
        boolean valBool;
        //read 1 bytes ( for bool
        valBool = readData() == 1;
        result += valBool;
        return result;
    }

    /**
     * Returns the signed decimal text of a 2-byte little-endian value.
     */
    protected String getInt16(int columnIndex) throws IOException {
        String result = "";
        //read 2 bytes ( for Int16
        short valShort = getShort();
        int k = 0;
        result += valShort;
        return result;
    }

    protected String getInt32(int columnIndex) throws IOException {
        String result = "";
        //read 4 bytes ( for Int32
        int valInt = getInt();
        result += valInt;
        return result;
    }

    protected String getInt64(int columnIndex) throws IOException {
        String result = "";
        //read the value ( for Int64
        long valLong = getLong();
        result += valLong;
        return result;
    }

    /**
     * Reads 8 units as IEEE 754 bits through getDouble and returns their Double text, such as
     * "1.5".
     */
    protected String getFloat64(int columnIndex) throws IOException {
        String result = "";

        //read the value ( for Float64
        Double valDouble = getDouble();
        result += valDouble;

        return result;

    }

    /**
     * Reads 8 bytes in this order: a 2-byte year, one unit each for zero-based month, day, hour,
     * minute and second, then 2-byte milliseconds. When hour, minute and second are all zero, the
     * result is the plain date. Otherwise the time is appended and the text is passed through the
     * format mask. Milliseconds alone never select the long form.
     */
    protected String getTimestamp(int columnIndex) throws IOException {
        //read 2 bytes ( for year
        int year = getShort();

        //read 1 bytes ( for month
        int month = readData();

        //read 1 bytes ( for month day
        int mday = readData();

        //read 1 bytes ( for hour
        int hour = readData();

        //read 1 bytes ( for minute
        int min = readData();

        //read 1 bytes ( for second
        int sec = readData();

        //read 2 bytes ( for millis sec
        int millisec = getShort();
        
        String result = "";
        if (hour>0 || min>0 || sec>0)
          result = formatDate(mday, month, year, hour, min, sec, millisec);
        else 
          result = formatDate(mday, month, year);       
        int len = result.length();

        return result;
    }

    /**
     * Reads the same year, month and day prefix as getTimestamp, 4 units in all, with no time
     * part.
     */
    protected String getDate(int columnIndex) throws IOException {
        //read 2 bytes ( for year
        int year = getShort();

        //read 1 bytes ( for month
        int month = readData();

        //read 1 bytes ( for month day
        int mday = readData();

        String result = formatDate(mday, month, year);
        int len = result.length();

        return result;

    }

    /**
     * Reads hour, minute, second and 2-byte milliseconds and joins them without zero padding, so
     * 9, 5, 0 and 30 give "9:5:0 30".
     */
    protected String getTime(int columnIndex) throws IOException {
        //read 1 bytes ( for hour
        int hour = readData();

        //read 1 bytes ( for minute
        int min = readData();

        //read 1 bytes ( for second
        int sec = readData();

        //read 2 bytes ( for millis sec
        int millisec = getShort();

        String result = hour+":"+min+":"+sec+" "+millisec;
        int len = result.length();

        return result;
    }

    /**
     * Binary values use the same length-prefixed layout as getString; each unit read becomes one
     * char of the returned string.
     */
    protected String getBytes(int columnIndex) throws IOException {
        String result = "";

        //read 4 bytes ( for chars length
        int length = getInt();

        int k = 0;
        for (k = 0; k < length; k++) {
            result += (char)readData();
        }
        return result;
    }
    
    /**
     * The error payload is a 4-byte code, then a 4-byte length and that many chars, returned as
     * code:description, so code 42 with text "bad" gives "42:bad".
     */
    protected String getError() throws IOException {
        String errorDescription = "";
        int errorCode = getInt();

        int k = 0;
        int length = getInt();
        for (k = 0; k < length; k++) {
            errorDescription += (char)readData();
        }
        return errorCode+":"+errorDescription;
    }
    

    /**
     * Appends unpadded time fields to the date, so hour 7, minute 5, second 3 and 12 ms add "
     * 7:5:3.12". The combined text is then handed with the mask to Format.applyFormatMask.
     */
    private static String formatDate(int mday, int month, int year,
                                     int hour, int min, int sec, int millesec) {
        String seperator = "-";

        String date = formatDate(mday, month, year);
        date =
                Format.applyFormatMask("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",
                                       date +
                                       " " + hour +
                                       ":" + min + ":" +
                                       sec + "." +
                                       millesec);
        return date;
    }

    /**
     * Shifts month to one-based and pads month and day to two digits while leaving the year
     * unpadded, so month 0 and day 5 end the string with "-01-05".
     */
    private static String formatDate(int mday, int month, int year) {
        String seperator = "-";

        String date =
            "";
        // month arrives zero-based
        month++;
        date += year + "-";
        date += (month < 10 ? "0" : "") + month + "-";
        date += (mday < 10 ? "0" : "") + mday;
        return date;
    }

    /**
     * Low unit first: 0x34 then 0x12 give 0x1234 (4660). Each unit is masked to 8 bits and the
     * result is a signed short, so 0xFF, 0xFF gives -1.
     */
    protected short getShort() throws IOException {

        // little-endian: low byte first
        short result = 0;
        int data = readData();
        result |= isr.read() & 0xFF;
        result <<= 8;
        result |= data & 0xFF;
        return result;
    }

    /**
     * Reads four units and assembles them least significant first, so 0x01, 0x00, 0x00, 0x00 gives
     * 1. Every name, string and error length prefix is read through here.
     */
    protected int getInt() throws IOException {

        int result = 0;

        //get the bytes for int datatype
        int[] bytes = new int[INT_LENGTH];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readData();
        }

        //construct the int, little-endian
        result |= (bytes[3] & 0xFF);
        result <<= 8;

        result |= bytes[2] & 0xFF;
        result <<= 8;

        result |= bytes[1] & 0xFF;
        result <<= 8;

        result |= bytes[0] & 0xFF;

        return result;
    }

    /**
     * Unit i lands at bits 8*i, making the 8 units little-endian. The long cast comes before the
     * shift so that shifts of 32 or more do not wrap within an int.
     */
    protected long getLong() throws IOException {

        long result = 0;

        for (int i = 0; i < LONG_LENGTH; i++) {
            result |= ((long)(readData() & 0xFF)) << (8 * i);
        }
        return result;
    }

    /**
     * Reinterprets the 8 little-endian units as IEEE 754 double bits.
     */
    protected double getDouble() throws IOException {

        return Double.longBitsToDouble(getLong());
    }

    /**
     * Consumes 8 units, the same as getDouble, and narrows the result to float.
     */
    protected float getFloat() throws IOException {

        return (float)getDouble();
    }

    /**
     * ResultSet.next calls this once per row. On cancel it closes the reader and marks completion
     * without reading. Otherwise the first call reads the metadata section before the first
     * record, and each later call reads only the next record.
     */
    protected void parse() throws IOException, SQLException {
        //read the metadata once, then the next record
        if (cancel) {
            Logger.log("Cancel invoked and terminating ResponseProcessor parsing", 3);
            isCompleted = true;
            this.close();
            return;
        }

        if (!isMdRetrieved) {
           parseMetaData();
        }
        parseData();
    }

    /**
     * Reads tokens until end of record, end of response, an error token, end of stream or cancel.
     * Values are appended to row only inside a started response and between start and end of
     * record; other tokens are ignored. Returning after end of record leaves the following tokens
     * unread for the next call.
     */
    public void parseData() throws IOException, SQLException {
        int columnIndex = -1;
        int data = 0;

        // Read hearbeat first!
        while ((data = readData()) == 112) {
            System.out.println("Heartbeat packet recieved");
        }
        do {
            if (data == 119) // error
            {
                String error = this.getError();
                System.out.print(error);

                sqlEx = new SQLException(error);

                isCompleted = true;
                break;
            } else if (data == 126) { // start of response
                resultStarted = true;
                Logger.log("Start of Response results.", 3);
                columnIndex = -1;
            } else if (data == 127) { // end of response
                resultStarted = false;
                Logger.log("End of Response results.", 3);
                isCompleted = true;

                break;
            } else if (data == 124) { // start of record
                recordStarted = true;
                columnIndex = -1;
                // A fresh list replaces the one next() set, so row holds only this record's
                // values.
                row = new ArrayList<Object>();

            } else if (data == 125) { // end of record
                recordStarted = false;
                // Leaves isCompleted false, so ResultSet.next can call parse again for the next
                // record.
                break;
            } else if (resultStarted && recordStarted) {

                int recType = data;

                // Advances for every value token, including codes with no case, which read no
                // payload and add nothing to row.
                columnIndex++;
                switch (recType) {

                case 2: // bool
                    Object boo = getBool(columnIndex);
                    row.add(boo);
                    break;

                case 15: // big decimal

                    Object d = getBigDecimal(columnIndex);
                    row.add(d);
                    break;
                
                case 6: // string
                // Array codes share the scalar reader, so an array arrives as a single
                // length-prefixed string.
                case 16: // string array

                    Object s = getString(columnIndex);
                    row.add(s);
                    break;                    
                    
                case 7: // binary
                case 17: // binary array

                    Object bin = getBytes(columnIndex);
                    row.add(bin);                    
                    break;

                case 11: // null
                    Object n = getNULL(columnIndex);
                    row.add(n);
                    break;
                case 1: // byte
                    Object b = getByte(columnIndex);

                    row.add(b);

                    break;
                case 3: // int16
                    Object i16 = getInt16(columnIndex);
                    row.add(i16);
                    break;

                case 4: // int32
                    Object i32 = getInt32(columnIndex);
                    row.add(i32);
                    break;

                case 5: // int64
                    Object i64 = getInt64(columnIndex);
                    row.add(i64);
                    break;

                case 9: // float64
                    Object f64 = getFloat64(columnIndex);
                    System.out.println(f64);
                    row.add(f64);
                    break;

                case 14: // timestamp
                    Object t = getTimestamp(columnIndex);
                    row.add(t);
                    break;
                
                case 12: // date
                    Object dt = getDate(columnIndex);
                    row.add(dt);
                    break;

                case 13: // time
                    Object time = getTime(columnIndex);
                    row.add(time);
                    break;

                // Code 0 is only logged; no payload is read and no value is added.
                case 0: // unknown
                    Logger.log("Rdg ResponseProcessor UNKNOWN DATATYPE", 3);
                }

            }

            //no more results
        } while (((data = readData()) != -1) && !cancel);

        // The loop condition reads the next token before testing cancel, so a cancelled loop has
        // consumed one token it did not handle. Only end of stream marks completion here; a break
        // on end of record keeps its token value, so the processor stays open.
        if (data == -1) {
            isCompleted = true;
        }

        // Covers an error token from this loop or from parseMetaData earlier in the same parse
        // call.
        if (sqlEx != null) {
            throw (SQLException)sqlEx;
        }
    }

    /**
     * Every reader goes through here, and each call consumes one char unit of the reader; -1
     * signals end of stream.
     */
    private int readData() throws IOException {
        int data = isr.read();

        return data;
    }

    private void skip(int len) throws IOException {
        int data = 0;
        for (int i = 1; i < len; i++) {
            data = isr.read();
        }
    }

    public void setMetaData(ResultSetMetaData md) {
        rsmd = md;
    }

    /**
     * Marks the processor complete before closing, so ResultSet.next returns false afterwards; any
     * exception from closing is discarded.
     */
    public void close() {
        isCompleted = true;
        try {
            isr.close();
        } catch (Exception e) {
        }
    }

    /**
     * Only sets the flag; reading stops at the next parse call or at the next token check in a
     * running loop.
     */
    public void cancel() {
        cancel = true;
    }

    /**
     * Reads tokens until end of metadata, end of response, an error token, end of stream or
     * cancel, adding one ColumnMetadata per descriptor token with a zero-based index. A
     * start-of-response token seen here sets resultStarted, which parseData then relies on. An
     * error is recorded in sqlEx but not thrown here.
     */
    public void parseMetaData() throws IOException, SQLException {
        int columnIndex = -1;
        int data = 0;

        // Read hearbeat first!
         while ((data = readData()) == 112) {
             Logger.log("Rdg ResponseProcessor Heartbeat packet recieved", 3);
         }
        do {
            if (data == 119) // error
            {
                String error = this.getError();
                Logger.log("Rdg ResponseProcessor errors:" + error, 3);

                sqlEx = new SQLException(error);

                isCompleted = true;

                break;
            } else if (data == 126) { // start of response
                resultStarted = true;
                Logger.log("Start of Response results.", 3);
                columnIndex = -1;
            } else if (data == 127) { // end of response
                resultStarted = false;
                Logger.log("End of Response results.", 3);
                isCompleted = true;

                break;
            } else if (data == 122) { // start of metadata

                Logger.log("Start Metadata parse.", 3);

                metaStarted = true;

                columnIndex = -1;
            } else if (data == 123) { // end of metadata

                metaStarted = false;

                Logger.log("End of Metadata parser.", 3);

                break;
            } else if (metaStarted) {

                int metaType = data;

                // Descriptor codes other than these three are skipped without reading a payload.
                switch (metaType) {

                case 116: // numeric column

                    columnIndex++;

                    setColumnMetadataNumber(columnIndex);

                    break;

                case 117: // char column

                    columnIndex++;

                    setColumnMetadataChar(columnIndex);

                    break;

                case 118: // typed column

                    columnIndex++;

                    setColumnMetadataType(columnIndex);

                    break;

                }

            }

            //no more results
        } while (((data = readData()) != -1) && !cancel);
        // Set even when the loop ended on an error, end of stream or cancel, so the metadata
        // section is never read again.
        isMdRetrieved = true;

    }
}
