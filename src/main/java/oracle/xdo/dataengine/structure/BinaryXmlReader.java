/*
 * Replays a binary data file as text on a separate thread: start keeps the stream and starts a new
 * thread built on this object. read first consumes the header and then walks the channel until its
 * position reaches the file size. Records of type 1 are decoded as UTF-8 directly, while type 4
 * records first go through getObject; the resulting string goes to writeData.
 */
package oracle.xdo.dataengine.structure;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BinaryXmlReader extends Reader{
	public BinaryXmlReader()
	{
		super();
		m_sb = new StringBuffer();
	}
	
    public void start(FileInputStream in) throws IOException {
		this.mInputStream = in;
		m_thread = new Thread(this);
		m_thread.start();
	}

	    public void read() throws Exception {
	    	long i = 0;
	    	long bufCntr = 0;
	        i = mInputStream.getChannel().position();
	        long fileSize = mInputStream.getChannel().size();
	        readHeader();
	        // Progress depends on readAtPosition moving the channel position forward, since each
	        // iteration takes its position from the channel again.
	        for (i = mInputStream.getChannel().position(); i > -1; i = mInputStream.getChannel()
					.position()) {
				mInputStream.getChannel().position(i);

				if(i >= fileSize)
					break;

				byte[] byteBuffer = readAtPosition();

				if (m_type == 1){
					writeString(byteBuffer);
				}
				else if (m_type == 4) {
					writeString((byte[])getObject(byteBuffer));
				}
				bufCntr = bufCntr + byteBuffer.length;
			}
	    }
	    
	    protected void writeString(byte[] bb) throws Exception{
	    	writeData(new String(bb, "UTF-8"));
	    }
	    
	/**
	 * Header fields must be consumed in this exact order (a long type, the version string bytes,
	 * an int, then four longs) so that the channel ends at the first data record.
	 */
	protected void readHeader() throws Exception{
		ByteBuffer bb ;
		bb = getLongBuffer();
		int type = (int) bb.getLong();

		setVersionHeader(type);
		bb = getBytesBuffer(m_versionHeader.getBytes("UTF-8").length);

		bb = getIntBuffer();
		bb = getLongBuffer();
		long dataChunkPos = bb.getLong();
		
		long indxBlkPos = getLongBuffer().getLong();
		
		long linkBlkPos = getLongBuffer().getLong();
		long structPos = getLongBuffer().getLong();
		dataChunkPos = mInputStream.getChannel().position();
	}
}
