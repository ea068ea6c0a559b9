/*
 * Collects written bytes in memory and uploads them as one catalog resource when the stream is
 * closed. Writes only append to a ByteArrayOutputStream and flush does nothing, so no data reaches
 * the catalog before close. close runs at most once. It picks a session, from the BIEE session
 * cache for admin-folder paths or from SawUtil otherwise. It then hands the buffered bytes to
 * SawUtil.writeMtomResource and turns a false result into an IOException. finalize also calls
 * close, so a stream that is never closed still uploads if it is finalized.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionHandle;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

public class SawMtomOutputStream extends OutputStream {
    private SawCatalogService catalogService;
    private SawDataSource sawDataSource;
    private String realPath;

    private AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Starts at 2048 bytes and grows as needed; set to null once an upload has copied its
     * contents, so writes belong before close.
     */
    private ByteArrayOutputStream outputStream;

    SawMtomOutputStream(SawDataSource sawDataSource, SawCatalogService catalogService, String realPath) {
        this.sawDataSource = sawDataSource;
        this.catalogService = catalogService;
        this.realPath = realPath;
        this.outputStream = new ByteArrayOutputStream(2048);
    }

    public void write(int b) throws IOException {
        this.outputStream.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        this.outputStream.write(b, off, len);
    }

    public void write(byte[] b) throws IOException {
        this.outputStream.write(b);
    }

    public void close() throws IOException {
        // The flag makes the upload run at most once, whether close is called again or reached
        // through finalize.
        if (this.closed.compareAndSet(false, true)) {
            String sessionId = null;
            BieeSessionHandle handle = null;
            try {
                // Paths under the admin folder use a session from the BIEE session cache.
                if ( realPath.startsWith(GlobalContext.getAdminFolder()) ) {
                    BieeSessionCache cache = GlobalContext.getBieeSessionCache();
                    if (cache != null) {
                        handle = cache.getSession();
                        if (handle != null) {
                            sessionId = handle.getSessionID();
                        } else {
                            Logger.log(this, "BieeSessionHandle is null", 5);
                        }
                    } else {
                        Logger.log(this, "BieeSessionCache is null", 5);
                    }
                } else {
                    sessionId = SawUtil.getSessionId(sawDataSource);
                }

                // Without a session ID nothing is uploaded. The condition is only logged, close
                // returns normally, and the bytes stay in the buffer.
                if( sessionId != null) {
                    // The bytes are copied into an input stream for the upload, and the buffer
                    // reference is dropped.
                    InputStream inputStream = new ByteArrayInputStream(this.outputStream.toByteArray());
                    this.outputStream = null;
                    boolean result =
                      SawUtil.writeMtomResource(sawDataSource, realPath,
                                                        inputStream, sessionId, catalogService);
                    // A false result becomes an IOException naming the path. The catch below
                    // passes it to the handle before rethrowing.
                    if (result ==false) {
                        throw new IOException("Fail to write data: " + realPath);
                    }
                } else {
                    Logger.log(this, "Session id is null for path: " + realPath, 5);
                }
            }
            catch (IOException e) {
                if (handle != null)
                    handle.close(e);
                throw e;
            }
            catch (Exception e) {
                // Non-IO failures are given to the handle and wrapped, so close only ever throws
                // IOException.
                if (handle != null)
                    handle.close(e);
                throw new IOException(e);
            }
            finally {
                if (handle != null)
                    handle.close();
            }
        }
    }

    /**
     * Does nothing because buffered bytes can only leave through close.
     */
    public void flush() throws IOException {
    }

    /**
     * Any exception from close propagates out of finalization. After an explicit close, the flag
     * makes this call a no-op.
     */
    public void finalize() throws Throwable {
        super.finalize();
        this.close();
    }

}
