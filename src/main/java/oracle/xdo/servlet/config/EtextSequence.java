package oracle.xdo.servlet.config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.util.IOUtil;

/**
 * This class is responsible for the generation of etext sequence numbers.
 */
public class EtextSequence {


    /**
     * This method returns the next valid sequence number.
     * @return if successful, the next sequence number, otherwise -1.
     */
    public static synchronized long next() {

        ConfigProvider cp = GlobalContext.getConfigProvider();
        // The file lock is taken before the read, so the read, increment and write-back happen as
        // one step across processes. The synchronized method only covers callers in this JVM. If
        // no lock is available, -1 is returned and the file is left alone.
        FileLock lock = cp.getLock("/Configuration/seqetext.cfg");
        if (lock == null) {
            return -1;
        }

        InputStream in = null;
        try {
            in = cp.getConfigInputStream("/Configuration/seqetext.cfg");
        }
        catch (ResourceNotFoundException rnfe) {
            Logger.log("Etext sequence file not found.", 3);
            in = null;
        }

        // Stays -1 if an IOException is thrown before a value is assigned.
        long next = -1;
        try {

            if (in != null) {
                // read current saved value
                byte[] b = new byte[8];
                int c =in.read(b);
                // The value is stored as an 8-byte big-endian long. A stored 41 gives 42. An empty
                // file restarts the sequence at 1.
                if (c > 0) {
                    DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
                    long s = din.readLong();
                    next = s+1;
                }
                else {
                    next = 1;
                }

                in.close();
            }
            else {
                next = 1;
            }

            // write back saved value
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeLong(next);
            ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
            // The write result is logged, and -1 is returned if the write fails.
            boolean b = cp.writeResource("/Configuration/seqetext.cfg", is);
            if (Logger.isEnabled(1)) {
                Logger.log("Update /Configuration/seqetext.cfg: "+b, 1);
            }
            if (!b) {
                next = -1;
            }
        }
        catch (IOException ioe) {
            Logger.log(ioe, 4);
        }
        finally {
            // release the lock
            lock.release();
            IOUtil.closeInputStream(in);
        }

        return next;
    }
}
