package oracle.xdo.dataengine.bursting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.DataProcessor;
import oracle.xdo.dataengine.util.DEUtil;

/////////////////////////////////////////////////////////////////////
// IMPORTANT: COMBINED WITH XML ELEMENT
/////////////////////////////////////////////////////////////////////

/**
 * This class implements the BurstElement interface. It represents
 * any data processor-like stream to be processed by the data processor,
 * for example, multiple structure files and multiple SQL statements.
 * This element will process all in one stream through the data processor
 * in the underlying code and then return a single XML file.
 */

public class DataProcessedElement extends ElementImpl {

    protected String _tmpDirName = null;
	/**
	 * One temp file path per instance, fixed at construction; processData writes it, reads it back
	 * through an XML element, then deletes it.
	 */
	protected String _tmpFileName = DEUtil.getXDOTempFile();
    protected DataProcessor dataProcessor = null;

    protected Vector _dpElements = new Vector();
	protected InputStream _inStream = null;
    protected ConnectionContext[] _connections;
	
	
	/**
	 * Processes the data model through the data processor and
	 * returns the burst elements of the resulting XML file.
	 *
	 * @return a vector of burst elements
	 */
	public Vector getBurstElements() throws XDOException {
		processData();
		
		return ( _dpElements );
	}

	
    public InputStream getInStream() {
		return _inStream;
	}

	public void setInStream(InputStream inStream) {
		_inStream = inStream;
	}
    

	private void processData() throws XDOException {
		OutputStream _outStream = null;
		try {
			// The directory is everything before the last separator; a path with no separator
			// makes substring throw, which surfaces as an XDOException.
			_tmpDirName = _tmpFileName.substring(0, _tmpFileName.lastIndexOf(System.getProperty("file.separator")));
			// For example "/tmp//x.xml" yields "/tmp/" here and "/tmp" after trimming.
			if (_tmpDirName.endsWith(System.getProperty("file.separator"))) {
			    _tmpDirName = _tmpDirName.substring(0, _tmpDirName.length()-1);
			}
			
			// Process data in the underlying code
			_outStream = new FileOutputStream(_tmpFileName);
			dataProcessor = new DataProcessor();
			dataProcessor.setOutput(_outStream);
			dataProcessor.setDataModel(_inStream);
			// Assigns correct connection context value for the data processor
			ConnectionContext[] cc = dataProcessor.getDataSourceConnections();
			if ((cc != null) && (cc.length > 0)) {
				for (ConnectionContext conn : cc) {
					// Values are looked up by name in _connections, so setConnections must be
					// called first whenever the model declares connections; unmatched names get
					// null.
					conn.setConnectionValue(getConnection(conn.getConnectionName()));
				}
			}
			dataProcessor.setDistributedConnections(cc);

			dataProcessor.processData();

			// The XML element re-reads the temp file, so buffered output must reach it first.
			_outStream.flush();

			BurstElement bElement = ElementImpl.createElementList(BurstElement.XML);

    	    bElement.setRootTagName("");            
			bElement.setUniqueRow(_uniqueRowValue);       
			bElement.setDataSetName(""); 
			bElement.setNumNodeList(getNumNodeList());

			((XMLFileElement)bElement).setDirectory(_tmpDirName);
			((XMLFileElement)bElement).setFileName(_tmpFileName.substring(_tmpFileName.lastIndexOf(System.getProperty("file.separator"))+1));

			// Appends to the field, so a second call would add to the earlier results rather than
			// replace them.
			_dpElements.addAll(bElement.getBurstElements());

		} catch (Exception e) {
			throw new XDOException(e);
		} finally {
            // The caller's input stream is closed here, so each instance processes its data model
            // only once.
            if (_inStream != null) {
			    try { _inStream.close(); } catch (Exception ex) {}
			}
			if (_outStream != null) {
				try { _outStream.close(); } catch (Exception ex) {}
			}
			// The temp file is removed even after a failure; the elements gathered above are built
			// while it still exists.
			File f = new File(_tmpFileName);
			try { if (f.exists()) f.delete(); } catch (Exception ex) {}
			// If the DataProcessor was never created this throws and is swallowed.
			try { dataProcessor.close(); } catch (Exception ex) {}
		}
	}
	
// for processing, user put the connection value in it.
	public ConnectionContext[] getConnections() {
		return _connections;
	}
	public void setConnections(ConnectionContext[] connections) {
		_connections = connections;
	}
	/**
	 * Returns the first match by name, or null; throws if _connections was never set.
	 */
	public Object getConnection(String name) {
		for (ConnectionContext conn : _connections) {
			if (conn.getConnectionName().equals(name)) {
				return conn.getConnectionValue();
			}
		}
		return null;
	}
	
}
