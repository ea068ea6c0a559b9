/*
 * Converts Java values to and from a type tag plus a string form. getDataType picks the tag,
 * marshalData renders the value as text for that tag, and unmarshalData rebuilds an object from
 * the tag and the text. A round trip widens numbers, so an Integer 5 comes back as Long 5 and a
 * Float 1.5f comes back as Double 1.5.
 */
package oracle.xdo.mobile.online;

public class JsUtil {
    /**
     * Short, Integer and Long all map to "integer", and Float and Double map to "float". Any other
     * class, such as Byte, yields "unknown <" plus its class name, which marshalData renders with
     * toString and unmarshalData returns as the raw text.
     */
    public static String getDataType(Object data) {
        if (data == null) return "null";
        if (data instanceof java.lang.Boolean) return "boolean";
        if (data instanceof java.lang.Short ||
                data instanceof java.lang.Integer ||
                data instanceof java.lang.Long) return "integer";
        if (data instanceof java.lang.Float || data instanceof java.lang.Double) return "float";
        if (data instanceof java.lang.String) return "string";
        if (data instanceof java.util.Date) return "date";
        if (data instanceof java.util.Locale) return "locale";
        return "unknown <" + data.getClass().getName() + ">";
    }

    /**
     * The tag must match the object's class, because each branch casts; a tag of "integer" with a
     * String value throws ClassCastException. Dates are written as epoch milliseconds, so
     * unmarshalData can read them back with Long.parseLong.
     */
    public static String marshalData(String type, Object data) {
        String dataStr = "";
        if (type.equals("null")) {
            dataStr = "null";
        } else if (type.equals("boolean")) {
            dataStr = String.valueOf(((Boolean)data).booleanValue());
        } else if (type.equals("integer")) {
            dataStr = String.valueOf(((Number)data).longValue());
        } else if (type.equals("float")) {
            dataStr = String.valueOf(((Number)data).doubleValue());
        } else if (type.equals("string")) {
            dataStr = String.valueOf((String)data);
        } else if (type.equals("date")) {
            dataStr = String.valueOf(((java.util.Date)data).getTime());
        } else if (type.equals("locale")) {
            dataStr = ((java.util.Locale)data).toString();
        } else if (type.equals("uri")) {
            dataStr = ((java.net.URI)data).toString();
        } else {
            dataStr = data.toString();
        }
        return dataStr;
    }

    public static Object unmarshalData(String type, String data) {
        Object obj = null;
        // Null text always gives null, whatever the tag. The "uri" tag and unknown tags fall
        // through to the last branch and return the text unchanged.
        if (data == null) {
            obj = null;
        } else if (type.equals("null")) {
            obj = null;
        } else if (type.equals("boolean")) {
            obj = Boolean.parseBoolean(data);
        } else if (type.equals("integer")) {
            obj = Long.parseLong(data);
        } else if (type.equals("float")) {
            obj = Double.parseDouble(data);
        } else if (type.equals("string")) {
            obj = data;
        } else if (type.equals("date")) {
            final long l = Long.parseLong(data);
            final java.util.Date date = new java.util.Date(l);
            obj = date;
        } else if (type.equals("locale")) {
            // "en_US" splits into two parts and builds Locale("en", "US"). Text with more than
            // three parts matches no case and leaves obj null.
            final String[] params = data.split("_");
            switch (params.length) {
                case 1:
                    obj = new java.util.Locale(params[0]);
                    break;
                case 2:
                    obj = new java.util.Locale(params[0], params[1]);
                    break;
                case 3:
                    obj = new java.util.Locale(params[0], params[1], params[2]);
                    break;
            }
        } else {
            obj = data;
        }
        return obj;
    }

}
