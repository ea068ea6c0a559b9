/*
 * Hands a file to the activation framework and deletes it once a reader closes a stream from
 * getInputStream. Each call opens a fresh stream on the same file, so after the first close the
 * file is gone and a later call throws FileNotFoundException.
 */
package oracle.xdo.webservice.jrf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.activation.FileDataSource;

/**
 * File data source whose input stream deletes the underlying file when it is closed.
 */
public class CustomFileDataSource extends FileDataSource {
    private File _f = null;
    public CustomFileDataSource(File f) {
        super(f);
        this._f = f;
    }

    public InputStream getInputStream() throws IOException {
        return new CustomWSFileInputStream(this._f);
    }

    private class CustomWSFileInputStream extends FileInputStream {
        File _f = null;
        
        public CustomWSFileInputStream(File f) throws FileNotFoundException {
            super(f);
            this._f = f;
        }
        
        public void close() throws IOException {
            // The stream is closed before delete is called; the boolean result of delete is
            // ignored.
            super.close();
            this._f.delete();
        }
    }
}
