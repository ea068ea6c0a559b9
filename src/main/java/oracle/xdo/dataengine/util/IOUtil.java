/*
 * Stream helpers for writing XML as UTF-8: writers and readers get 1024000-character buffers, and
 * the flush and close helpers log IOException instead of throwing it. copyXmlFile decodes the
 * input as UTF-8 and passes it to UTF8copyXmlFile. That method strips the byte order mark and XML
 * declarations from the first chunk only and sends every chunk through writeToObjectRW.
 * writeToObjectRW reads DATAMODEL_PROPS from DpSession on each call and, in runtime mode 1, writes
 * to the session's ObjectRW instead of the given writer.
 */
package oracle.xdo.dataengine.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.structure.ObjectRW;

public class IOUtil {

  public static BufferedWriter getBufferedWriter(OutputStream outStream) {
    BufferedWriter bufferedWriter = null;
    // If the charset is rejected the error is logged and null is returned, so callers can get no
    // writer.
    try {
      bufferedWriter =
          new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"),1024000);
    } catch (java.io.IOException ioe) {
      Logger.log(ioe, 4);
    }
    return bufferedWriter;
  }

  public static void flushStream(BufferedWriter out) {
    if (out != null) {
      try {
        out.flush();
      } catch (java.io.IOException ioe) {
        Logger.log(ioe, 4);
      }
    }
  }

  public static void closeOutputStream(OutputStream out) {
    if (out != null) {
      try {
        // An exception from flush skips the close and is only logged.
        out.flush();
        out.close();
      } catch (java.io.IOException ioe) {
        Logger.log(ioe, 4);
      }
    }
  }

  public static void closeInputStream(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (java.io.IOException ioe) {
        Logger.log(ioe, 4);
      }
    }
  }

  public static int copyXmlFile(InputStream in,
                                BufferedWriter out) throws IOException {
      return UTF8copyXmlFile(getUTF8BufferedReader(in),out);

  }

  public static void writeToStream(String xmlString, BufferedWriter bw) {
    try {
      bw.write(xmlString + "\n");
    } catch (java.io.IOException ioe) {
      Logger.log(ioe, 4);
    }
  }

  public static void writeToStreamLob(String xmlString, BufferedWriter bw) {
    try {
      bw.write(xmlString);
    } catch (java.io.IOException ioe) {
      Logger.log(ioe, 4);
    }
  }

  // returns the length of a leading UTF-8 byte order mark, or 0
  private static int getBOMIndex(byte[] bom) {
      int n = 0;
      // A BOM that the reader decoded as U+FEFF re-encodes to exactly these three bytes, which is
      // how it is found here.
      if (bom.length >= 3 && bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
          n = 3;
      }
      return n;
  }
  
  /**
   * This method returns a UTF-8 BufferedReader for a InputStream
   * @param inStream InputStream of the file to be read as a BufferedReader
   * @return BufferedReader of the file
   */
  public static BufferedReader getUTF8BufferedReader(InputStream inStream) {
      BufferedReader bufferedReader = null;
      try {
        bufferedReader =
            new BufferedReader(new InputStreamReader(inStream, "UTF-8"),1024000);
      } catch (IOException ioe) {
        Logger.log(ioe, 4);
      }
      return bufferedReader;
    }
  
  
  public static int UTF8copyXmlFile(BufferedReader in,
                                BufferedWriter out) throws IOException {
    char[] buf = new char[1024*32];
    int len = 0;
    int read = -1;
    // Only the first chunk goes through removeInstruction, which also trims whitespace around it.
    boolean first = false;
    while (( read= in.read(buf, 0, buf.length)) != -1) {
      if(!first) {
          // the first chunk loses its BOM and XML declaration
          String str = "";
          byte [] totalBytes = new String(buf, 0, read).getBytes("UTF-8");
          int offset = getBOMIndex(totalBytes);// check for BOM
          if (offset > 0){
              byte[] xmlBytes = Arrays.copyOfRange(totalBytes, offset, totalBytes.length);
              str = DEUtil.removeInstruction(new String(xmlBytes,"UTF-8"));
          }else
          {
              str = DEUtil.removeInstruction(new String(buf,0,read));
          }
          // len counts characters read, including any removed BOM or declaration; for example, a
          // 100-character input with a 21-character declaration still returns 100.
          len += read;
          writeToObjectRW(str,out);
          first = true;
      }else {
          len += read;
          writeToObjectRW(new String(buf, 0, read),out);
      }
    }
    out.flush();
    // Closes the reader it was given, so the input cannot be read again afterwards.
    in.close();
    return len;
  }
  
  public static long getFileSize(OutputStream outstream) throws IOException{
    if(outstream instanceof FileOutputStream) {
     try{
       FileChannel fc =((FileOutputStream)outstream).getChannel();
       // A non-file stream, a null channel or an IOException all give 0, so 0 does not show that
       // the file is empty.
       if(fc==null)
         return 0;
       return fc.size();
     }catch(IOException e){
       return 0;
     }
    }
    return 0 ;
  }
  
  // in runtime mode 1 the text goes to the session's ObjectRW, otherwise to out
  public static void writeToObjectRW(String str, BufferedWriter out) throws IOException {
    try {
      if (((DataModelProps)DpSession.getSessionValue("DATAMODEL_PROPS")).getRunTimeMode() == 1) {
        ((ObjectRW)DpSession.getSessionValue("OBJECT_RW")).write(str);
      } else {
        out.write(str);
      }
    } catch (XDOException e) {
      // XDOException from the ObjectRW write is wrapped, so callers handle only IOException.
      throw new IOException(e);
    }
  }
}
