/*
 * JAXB converter between XML date-time text and Date. Parsing goes through
 * FormatUtil.xsdStringToCalendar, and output is the ISO-8601 UTC instant form from
 * Instant.toString.
 */
package oracle.xdo.webservice.adapters;

import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import oracle.xdo.common.util.FormatUtil;

public class DateTimeAdapter extends XmlAdapter<String, Date> {

    @Override
    public Date unmarshal(String dateStr) throws Exception {
        // Null or blank text becomes null without calling the parser.
        if (dateStr == null || (dateStr != null && dateStr.trim().isEmpty())) {
            return null;
        }
        Calendar cal = FormatUtil.xsdStringToCalendar(dateStr);
        // A null Calendar from the parser also yields null.
        if (cal != null) {
            return cal.getTime();
        }
        return null;
    }

    @Override
    public String marshal(Date date) throws Exception {
        if (null == date) {
            return null;
        }
        return date.toInstant().toString();
    }
}
