/*
 * Overrides both CUPSConfig stream accessors to return null, so callers must handle a null stream.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

public class SawCUPSConfig extends CUPSConfig {

	public InputStream getInputStream() throws ResourceNotFoundException {
		return null;
	}

	public OutputStream getOutputStream() throws ResourceNotFoundException {
		return null;
	}

}
