/*
 * A timer task that asks the shared security handler to refresh its security context on each run.
 * It logs any exception instead of throwing it, so a failed refresh does not end the timer's
 * thread.
 */
package oracle.xdo.servlet.security;

import java.util.TimerTask;

import oracle.xdo.common.log.Logger;

public class SecurityContextTimer extends TimerTask
{

    public static final double MINUTE_DOUBLE = 1000*60;
    public static final double HOUR_DOUBLE = MINUTE_DOUBLE * 60;
    public static final double DAY_DOUBLE = HOUR_DOUBLE * 24;

    /**
     * Millisecond durations as longs: 60000, 3600000 and 86400000.
     */
    public static final long MINUTE_LONG = new Double(MINUTE_DOUBLE).longValue();
    public static final long HOUR_LONG = new Double(HOUR_DOUBLE).longValue();
    public static final long DAY_LONG = new Double(DAY_DOUBLE).longValue();

    public SecurityContextTimer()
    {
    }

    public void run()
    {
        try
        {
            SecurityHandler.getHandler().updateSecurityContext();
        }
        catch (Exception ex)
        {
            Logger.log(this, ex, 5);
        }
    }

}
