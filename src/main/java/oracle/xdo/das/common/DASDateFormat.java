package oracle.xdo.das.common;

import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import oracle.apps.fnd.i18n.common.text.SimpleDateFormat;
import oracle.apps.fnd.i18n.common.util.FormatMaskUtil;

public class DASDateFormat {

    /** timezone representation **/
    private static final String PROP_TIMEZONE = "timezone";
    /** BI Publisher standard datetime format  **/
    private static final String BIP_DATEFORMAT = "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM";  
    /**BI DAS Date format object **/
    private SimpleDateFormat mDasDataFormat=null;

    /**
     * Detects the mask type of the fixed pattern once and applies both to one formatter that every
     * call on this instance reuses.
     */
    public DASDateFormat() {
        int formatMask = FormatMaskUtil.detectDateFormatMaskType( BIP_DATEFORMAT );
        // mask type 13 is switched to 11 for this pattern
        if(formatMask==13)
            formatMask=11;
        mDasDataFormat= new SimpleDateFormat();
        mDasDataFormat.applyPattern( formatMask , BIP_DATEFORMAT );
    }
    
    /**
     * get BIDAS Date Format
     * @return  SimpleDateFormat 
     */
    public SimpleDateFormat getFormat(){
        return mDasDataFormat;
    }
    
    /**
     * convert date to canonical format with proper time zone
     * @param  dValue Date value
     * @param  props params
     *            timezone params
     * @return  formatted BI Date String
     */
    public String toCanonicalFormatTZ(Date dValue, Properties props ){
            String value = null;
            // props must not be null, or getProperty throws NullPointerException.
            String tzString = props.getProperty( PROP_TIMEZONE );
            // A missing or empty timezone formats in whatever zone the shared formatter holds,
            // which may be one set by an earlier call.
            if( tzString==null|| tzString.length()==0){
                value=mDasDataFormat.format(dValue);
            }else{
                TimeZone tzSetting = TimeZone.getTimeZone( tzString );
                TimeZone tzDefault = TimeZone.getDefault( );
                // Offset of the requested zone minus the default zone at this instant, e.g. UTC+2
                // against a UTC default gives 7,200,000 ms.
                long diff = tzSetting.getOffset(dValue.getTime( ))- tzDefault.getOffset(dValue.getTime( ));
                // This zone stays set on the shared formatter after the call returns.
                mDasDataFormat.setTimeZone( tzSetting );
                // Shifts the instant back by diff so the wall-clock time is kept: 12:00 UTC
                // becomes 10:00 UTC, which prints as 12:00+02:00.
                Date dtWithOffset = new Date(dValue.getTime( ) - diff);
                value = mDasDataFormat.format(dtWithOffset);
            }
            return value;
    }


}
