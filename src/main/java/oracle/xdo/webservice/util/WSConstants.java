/*
 * Shared string constants for delivery channels, job status labels, schedule directory names and
 * chunk types. It also holds a content type list and a calendar name map, filled once by the
 * static initializer when the class loads. The fields are public static but not final, so any code
 * can reassign them or change the collections.
 */
package oracle.xdo.webservice.util;

import java.util.ArrayList;
import java.util.HashMap;

public class WSConstants {
    /**
     * Delivery channel keys, stored as upper-case names.
     */
    public static String DEL_EMAIL = "EMAIL";
    public static String DEL_FAX = "FAX";
    public static String DEL_FILE = "FILE";
    public static String DEL_FTP = "FTP";
    public static String DEL_PRINT = "PRINT";
    public  static String DEL_WEBDAV = "WEBDAV";
    public static String DEL_WCC = "WCC";
    /**
     * Status labels are mixed-case display strings, so comparisons against them with equals are
     * case-sensitive.
     */
    public static String STATUS_RUNNING = "Running";
    public static String STATUS_SUCCESS = "Success";
    public static String STATUS_FAILED = "Failed";
    public static String STATUS_CANCELLING = "Cancelling";
    public static String STATUS_CANCELED = "Canceled";
    public static String STATUS_WITH_OUTPUT_ERROR = "Output has Error";
    public static String STATUS_WITH_DELIVERY_ERROR = "Delivery has Error";
    public static String STATUS_UPDATE_STATUS_ERROR = "Update Status has Error";
    public static String STATUS_DELETED = "Deleted";
    public static String STATUS_SCHEDULED = "Scheduled";
    public static String STATUS_SUSPENDED = "Suspended";
    public static String STATUS_SKIPPED = "Skipped";
    public static String STATUS_UNKOWN = "Unknown";
    public static String XLIFF_SUFFIX= "_xlf";
    public static String WS_SCHEDULE_DOCUMENT_DIR = "documents";
    public static String WS_SCHEDULE_XML_DIR = "xml";
    public static String WS_SCHEDULE_DATA_DIR = "data";
    // TYPE of a chunk-store row whose content is a job's XML data or an output's document
    public static String JOB_WS_CHUNK = "J";
    public static String OUTPUT_WS_CHUNK = "O";
    
    
        
    
    
    /**
     * Content types are kept in insertion order. "application/vnd.ms-excel" is added twice, so the
     * list holds 15 entries for 14 distinct types, and contains and indexOf match its first
     * occurrence.
     */
    public static ArrayList<String> mContentTypeList = new ArrayList<String> ();
    /**
     * Raw HashMap from an upper-case calendar id to its display label, e.g. "THAI_BUDDHA" to "Thai
     * Buddha"; get returns Object, so callers cast.
     */
    public static HashMap calendarMap = new HashMap();

    static {
            // Runs once at class initialization, before any use of these collections through the
            // class.
            mContentTypeList.add("text/html;charset=UTF-8");
            mContentTypeList.add("text/html");
            mContentTypeList.add("text/plain;charset=UTF-8");
            mContentTypeList.add("text/plain");
            mContentTypeList.add("application/pdf");
            mContentTypeList.add("application/vnd.ms-powerpoint");
            mContentTypeList.add("application/vnd.ms-excel");
            mContentTypeList.add("application/vnd.ms-excel");
            mContentTypeList.add("application/msword");
            mContentTypeList.add("application/x-shockwave-flash");
            mContentTypeList.add("text/xml");
            mContentTypeList.add("message/rfc822");
            mContentTypeList.add("application/postscript");
            mContentTypeList.add("application/rtf");
            mContentTypeList.add("application/octet-stream");
            
            calendarMap.put("GREGORIAN", "Gregorian");
            calendarMap.put("ARABIC_HIJRAH",  "Arabic Hijrah");
            calendarMap.put("ENGLISH_HIJRAH",  "English Hijrah");
            calendarMap.put("JAPANESE_IMPERIAL",  "Japanese Imperial");
            calendarMap.put("THAI_BUDDHA",   "Thai Buddha");
            calendarMap.put("ROC_OFFICIAL",  "ROC Official");
    }
}
