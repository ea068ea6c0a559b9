/*
 * Shared constants for most-recent tracking: the delimiter that joins paths and time stamps in the
 * stored profile strings, an Action enum whose values each carry one bit mask, and the comparator
 * MostRecentServiceImpl.merge uses to order entries before pushing them.
 */
package oracle.xdo.servlet.metadata.track;

import java.util.Comparator;

/**
 * Constants used by the most recent tracking.
 */
public class MostRecentConstants {
    /** Delimiter used for token separation */
    final static String ENTRY_DELIMITER = ";";
    
    /** The action type */
    public enum Action {
        /** Read */
        READ(1), 
        /** Write */
        WRITE(2),
        /** Update */
        UPDATE(4),
        /** create */
        CREATE(8);
        
        /**
         * Each action owns one distinct bit, 1, 2, 4 or 8.
         */
        private int mask = 0;
        
        /**
         * Constructor
         * 
         * @param mask mask
         */
        Action(int mask) {
            this.mask = mask;
        }
        
        /**
         * Get mask
         * @return mask
         */
        public int getMask() {
            return mask;
        }
    }
    
    /**
     * Default private constructor
     */
    private MostRecentConstants() {
        super();
    }
    
 
    /**
     * Orders entries by access time, oldest first, and then by path.
     */
    final static Comparator<MostRecentEntry> TIMING_COMPARATOR =
    new Comparator<MostRecentEntry>() {

        @Override
        public int compare(MostRecentEntry o1, MostRecentEntry o2) {
           // The sign of the time difference picks the order, e.g. times 100 and 250 give -150 and
           // return -1, so the earlier entry sorts first; equal times fall through to the path
           // comparison, so distinct paths never tie.
           long value = o1.getAccessTime() - o2.getAccessTime();
           if ( value > 0 ) {
               return 1;
           } else if ( value < 0 ) {
               return -1;
           } 
           //if the time stamps are equal, we can then compare paths so we can make sure there aren't two paths with the same time stamp
           return o1.getPath().compareTo(o2.getPath());
        }
    
    };
}
