/*
 * Bounded producer-consumer buffer of string chunks, guarded by this object's monitor. addData
 * blocks once when ten chunks are waiting, and getData blocks until a chunk arrives or m_eof is
 * set. getData returns the same m_qr object every time, so a caller must read its data before
 * calling again, and m_qr must be set before the first call.
 */
package oracle.xdo.client.dataengine;

import java.util.Vector;

import oracle.jbo.ApplicationModule;

public class QueryResultsCache {
    private ApplicationModule m_AM = null;
    private QueryStatus m_qs = null;
    private QueryResults m_qr = null;
    private QueryKey m_key = null;
    private Vector m_data = new Vector();
    private boolean m_eof = false;
    private String m_exception = null;
    private Object m_ob = new Object();
    private StringBuffer m_logMsg = new StringBuffer();

    public QueryStatus getM_qs() {
        return m_qs;
    }

    public void setM_qs(QueryStatus m_qs) {
        this.m_qs = m_qs;
    }

    public QueryResults getM_qr() {
        return m_qr;
    }

    public void setM_qr(QueryResults m_qr) {
        this.m_qr = m_qr;
    }

    public QueryKey getM_key() {
        return m_key;
    }

    public void setM_key(QueryKey m_key) {
        this.m_key = m_key;
    }

    public synchronized void addData(String data) { //producer

        try {
            // Waits once when ten or more chunks are queued and adds after waking without checking
            // again; an interrupt is swallowed and the chunk is still added.
            if (m_data.size() >= 10)
                this.wait();
        } catch (InterruptedException e) {
        }

        synchronized (m_ob) {
            m_data.add(data);
            this.notifyAll();
        }
    }

    public synchronized QueryResults getData() { //consumer
        // The loop checks again after each wake-up, so it leaves only when a chunk is queued or
        // m_eof is true.
        while (m_eof == false && m_data.size() == 0) {
            try {
                this.wait();
            } catch (InterruptedException e) {
            }
        }

        // m_ob is also taken in addData; both methods already hold this object's monitor when they
        // take it.
        synchronized (m_ob) {
            if (m_data.size() > 0) {
                // Chunks are handed out oldest first.
                String data = (String)m_data.get(0);
                m_qr.setData(data);

                m_data.remove(0);
                // Wakes a producer waiting because the queue was full.
                this.notifyAll();
                return m_qr;
            } else if (m_eof == true && m_data.size() == 0) {
                m_qr.setIsFinished(true);
                m_qr.setData(null);
            }
        }

        this.notifyAll();
        return m_qr;
    }

    public boolean isM_eof() {
        return m_eof;
    }

    /**
     * Sets the flag under the cache lock and wakes any waiting consumer so it sees the change.
     */
    public void setM_eof(boolean m_eof) {
        synchronized (this) {
            this.m_eof = m_eof;
            this.notifyAll();
        }
    }

    public QueryResultsCache() {
        super();
    }

    public ApplicationModule getM_AM() {
        return m_AM;
    }

    public void setM_AM(ApplicationModule m_AM) {
        this.m_AM = m_AM;
    }

    public String getM_exception() {
        return m_exception;
    }

    public void setM_exception(String m_exception) {
        this.m_exception = m_exception;
    }

    public synchronized void logMsg(String msg) {
        m_logMsg.append (msg);
    }
    /**
     * Returns the messages gathered so far and starts a new buffer, so each message is returned
     * once.
     */
    public synchronized String getLogMsg() {
        String ret = m_logMsg.toString();
        m_logMsg = new StringBuffer();
        return ret;
    }
    /**
     * Discards queued chunks and pending log text but leaves m_eof, m_qr and the other fields
     * unchanged.
     */
    public synchronized void cleanup() {
        m_data = new Vector();
        m_logMsg = new StringBuffer();
    }
}
