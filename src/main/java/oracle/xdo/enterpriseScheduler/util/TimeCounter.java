package oracle.xdo.enterpriseScheduler.util;

import java.text.DecimalFormat;

/**
 * TimeCounter.java
 * 
 * Helper class for any kind of performance track.  
 * 
 * Simply create an instance of it when the customer wants to start tracking, call {@link getElapseSeconds()} again and get the seconds taken till now.
 * You can call {@link getElapseSeconds()} as many times as possible and always get the seconds counting from the point it's initialized.
 * 
 *
 */
public class TimeCounter {
    private long mStartTime;
    private static DecimalFormat s_format = new DecimalFormat("0.000");
    
    public TimeCounter() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 
     * @return - Get time spent in seconds
     */
    public double getElapseSeconds() {
        long endTime = System.currentTimeMillis();
        
        // Wall-clock milliseconds are converted to seconds, e.g. 1234 ms gives 1.234.
        return ((double)(endTime - mStartTime)) / 1000;
    }    

    public String getElapseSecondsFormated() {
        // The result always has three decimals, e.g. 1.5 gives "1.500".
        return s_format.format(getElapseSeconds());
    }
}
