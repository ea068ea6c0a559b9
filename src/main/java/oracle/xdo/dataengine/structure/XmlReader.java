package oracle.xdo.dataengine.structure;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public class XmlReader extends Reader
{

  public XmlReader()
  {
      super();
      m_sb = new StringBuffer();
  }

  /**
   * Starts reading the given stream on a background thread.
   * @param in
   * @throws IOException
   */
  public void start(FileInputStream in) throws IOException
  {
    mInputStream = in;
    // Runs this reader on a new thread, so start() returns without waiting for the read.
    m_thread = new Thread(this);
    m_thread.start();
  }

  /**
   * Read the buffertext from xml file
   * @throws Exception 
   */
  public void read() throws Exception
  {
    long i  = mInputStream.getChannel().position();
    long bufCntr =0;
    ByteBuffer bb = null;
    long fileSize = mInputStream.getChannel().size();
    CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE);
    // Reads full chunks while enough bytes remain, then the rest. With a 10-byte file and a chunk
    // size of 4, the reads are 4, 4 and 2 bytes.
    for (; i > -1; i = mInputStream.getChannel().position())
    {
      mInputStream.getChannel().position(i);
      
      // The loop ends only when the channel position reaches the file size.
      if(i >= fileSize)
       return;
      //Check for the remaining size to read in buffer.
      //If less than chunksize then read that remaining size
      if(fileSize - bufCntr >= s_readChunkSize)
      {
        bb = getBytesBuffer(s_readChunkSize);        
      }
      else
      {
        //Read the remaining size
        bb = getBytesBuffer((int)(fileSize - bufCntr));        
      }
      // Each chunk is decoded as UTF-8 before being passed to writeData. The bytes of a character
      // cut at the chunk's end are left unread, so the next chunk starts with them.
      CharBuffer cb = CharBuffer.allocate(bb.remaining());
      decoder.decode(bb, cb, fileSize - bufCntr <= bb.limit());
      cb.flip();
      String s = cb.toString();
      writeData(s);
      mInputStream.getChannel().position(mInputStream.getChannel().position() - bb.remaining());
      bufCntr += bb.position();
    }
  }

}
