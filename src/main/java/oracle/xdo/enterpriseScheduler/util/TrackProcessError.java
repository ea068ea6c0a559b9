/*
 * Keeps a per-thread bitmask of process error flags. Each thread lazily gets its own TPEStatus
 * through the ThreadLocal's initialValue, starting at TPE_OK. updateStatus ORs new bits in,
 * resetStatus clears them all, and hasStatus checks that every requested bit is set. No thread's
 * entry is removed here, so a reused thread keeps its flags until resetStatus runs.
 */
package oracle.xdo.enterpriseScheduler.util;

/**
 * Tracks per-thread process error status bits.
 */
public class TrackProcessError {

    // thread local unique instance of error status
    public static final ThreadLocal<TPEStatus> sInstance = new ThreadLocal<TPEStatus>() {
            @Override
            protected TPEStatus initialValue() {
                return new TPEStatus();
            }
        };

    // status
    public static final int TPE_OK = 0x00;
    /**
     * Each constant is a distinct single bit, so several failures can be recorded together.
     */
    public static final int TPE_FAIL_UPDATE_INFO_DB = 0x01;
    public static final int TPE_FAIL_GENERAL_DB = 0x02;
    public static final int TPE_FAIL_FILE_IO_ERROR = 0x04;
    public static final int TPE_FAIL_MEM_ERROR = 0x08;
    public static final int TPE_FAIL_JMS_ERROR = 0x10;
    public static final int TPE_FAIL_AUTHENTICATION_ERROR = 0x20;
    
    static class TPEStatus {
        // error status bits
        private int mStatus = TPE_OK;
        
        public TPEStatus() {
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }
    }

    public static int updateStatus(int newStatus) {
        TPEStatus me = sInstance.get();
        // For example, status 0x01 updated with 0x04 becomes 0x05, and earlier bits are never
        // cleared here.
        me.setStatus(newStatus | me.getStatus());
        return me.getStatus();
    }

    public static void resetStatus() {
        TPEStatus me = sInstance.get();
        me.setStatus(TPE_OK);
    }

    public static boolean hasStatus(int expected) {
        TPEStatus me = sInstance.get();
        // With mask 0, TPE_OK always matches. hasStatus(0x05) is true only when both bits 0x01 and
        // 0x04 are set.
        return (me.getStatus() & expected) == expected;
    }
    
}
