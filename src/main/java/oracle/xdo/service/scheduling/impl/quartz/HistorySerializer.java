/*
 * Converts a job run record to and from a single '|'-separated text line: serialize and
 * deserialize handle the six-field form stored by FileHistoryManager, while serializeShort and
 * deserializeShort handle a three-field form of status, time and message. Dates are written as
 * epoch milliseconds.
 */
package oracle.xdo.service.scheduling.impl.quartz;

import java.util.Date;
import java.util.StringTokenizer;

import oracle.xdo.service.scheduling.History;

public class HistorySerializer {
    public static String serializeShort(int pStatus,
                    Date pDateExecuted,
                    String pMessage) {
        
        return pStatus + "|" +
        pDateExecuted.getTime() + "|" +
        pMessage + "|";
    }
    

    public static History deserializeShort(String pLine) {
        HistoryImpl h = new HistoryImpl();
        if (pLine == null) {
            return null;
        }
        StringTokenizer st = new StringTokenizer(pLine, "|");
        
        // Any other token count leaves the record with unknown status and null fields instead of
        // returning null.
        if (st.countTokens() == 3) {
            h.setStatus(Integer.parseInt(st.nextToken()));
            
            h.setDateExecuted(new Date(Long.parseLong(st.nextToken())));
            
            h.setMessage(st.nextToken());
         }
        return h;
    }
    
    
    
    public static String serialize(String pJobId, 
                                    String pJobGroup,
                                    int pStatus,
                                    Date pDateExecuted,
                                    String pMessage,
                                    String pResult) {
        // For job j, group g, status 1, time 1000 ms, message ok and result none this yields
        // j|g|1|1000|ok|none|; pDateExecuted must be non-null, and null strings are written as the
        // text null.
        return pJobId + "|" +
                pJobGroup +"|"+
                    pStatus + "|" +
            pDateExecuted.getTime() + "|" +
            pMessage + "|"+
            pResult + "|";
    }
    

    public static History deserialize(String pLine) {
        if (pLine == null) {
            return null;
        }
        // StringTokenizer drops empty tokens, so an empty field or a '|' inside a field moves the
        // count away from six and the line yields null.
        StringTokenizer st = new StringTokenizer(pLine, "|");
        
        if (st.countTokens() == 6) {
            HistoryImpl h = new HistoryImpl();
            h.setJobId(st.nextToken());
            h.setJobGroup(st.nextToken());
            h.setStatus(Integer.parseInt(st.nextToken()));
            
            h.setDateExecuted(new Date(Long.parseLong(st.nextToken())));
            
            h.setMessage(st.nextToken());
            
            h.setResult(st.nextToken());
            
            return h;
        }
        return null;
    }


}
