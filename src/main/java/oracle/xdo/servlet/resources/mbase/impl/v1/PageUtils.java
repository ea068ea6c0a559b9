/*
 * Encodes and decodes the byte layouts stored in 2048-byte pages: rows of string columns, records
 * made of a key row and a column row behind an 8-byte header, free blocks, and a blank page
 * template built once at class load. A row starts with a short giving the byte length of its
 * offset table, then one short per column holding that column's end offset from the row start,
 * then the UTF-8 column data.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import oracle.xdo.common.log.Logger;

public class PageUtils
{

  /**
   * Template for a blank page: 12 header bytes and one free block of 2036 bytes covering the rest,
   * so 12 + 2036 = 2048.
   */
  private static byte[] s_freePageBytes;

  static {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream(2048);

      // pos offset
      out.write(Utils.shortToByteArray((short)0));
      // 12 is the header length, 2 + 2 + 8 bytes, so it points at where the free block starts.
      out.write(Utils.shortToByteArray((short)12));

      // next
      out.write(Utils.longToByteArray(0l));

      // free block
      out.write(createFreeBlock(
            (short)2036,
            (short)0));  // last free block
      s_freePageBytes = out.toByteArray();
    } catch(IOException ioe) {
      Logger.log(ioe, 4);
    }
  }

  public static String[] readRowBytes(byte[] bytes) throws IOException {
    return readRowBytes(bytes, 0);
  }

  public static String[] readRowBytes(byte[] bytes, int offset) throws IOException {
    // At least two bytes are needed at offset to read the offset-table length.
    if (offset >= (bytes.length - 1)) {
      Logger.log("Row start exceeds page size: " + offset, 5);
      return new String[0];
    }
    int offsetLen = Utils.byteArrayToShort(bytes, offset);
    if (offsetLen > 0) {
      int start = offsetLen + offset;
      if ((start) >= bytes.length) {
        Logger.log("Row data start exceeds page size: " + start, 5);
        return new String[0];
      }
      // The table holds one leading length short plus one end offset per column, so an 8-byte
      // table means 3 columns.
      String[] cols = new String[(offsetLen>>>1)-1];
      for (int i=2; i<offsetLen; i+=2) {
        int endPos = offset + i;
        if (endPos >= (bytes.length-1)) {
          Logger.log("Row meta data out of bound: " + endPos, 5);
          cols[(i>>>1)-1] = "";
        } else {
          int end = offset + Utils.byteArrayToShort(bytes, endPos);
          // An end equal to start means no bytes were written for the column, which is how
          // createRowBytes stores null, so the entry stays null.
          if (end > start) {
            // A single zero byte is the marker createRowBytes writes for an empty string.
            if ((end-start) == 1 && bytes[start] == 0) {
              cols[(i>>>1)-1] = ""; 
            } else if(end > bytes.length) {
              Logger.log("Position of row exceeds page size, start:" + start 
              + " end:" + end + " page:" + Utils.byteArrayToHexString(bytes), 5);
              cols[(i>>>1)-1] = "";
            } else {
              cols[(i>>>1)-1] = new String(bytes, start, end-start, "UTF-8");
            }
          } // else null
          start = end;
        }
      }
      return cols;
    } else {
      return new String[0];
    }

  }

  /**
   * Example: {"ab", null, ""} gives an offset table holding 8, 10, 10, 11, then the bytes a, b, 0;
   * the 11 bytes are padded with zeros to 12, a multiple of 4.
   */
  public static byte[] createRowBytes(String[] cols) throws IOException {
    if (cols == null || cols.length == 0) {
      return new byte[0];
    }

    // first short holds the length of the offset list, followed by the offsets and the data
    short currOffset = 0;
    int numOfRecords = cols.length;
    ByteArrayOutputStream out = new ByteArrayOutputStream(512);
    
    byte[] offsets = new byte[(numOfRecords+1) << 1];
    currOffset = (short)offsets.length;
    byte[] currOffsetByte = Utils.shortToByteArray(currOffset);
    System.arraycopy(currOffsetByte, 0
                    ,offsets, 0
                    ,currOffsetByte.length);

    byte[] bytes = null;
    for (int i=0; i<cols.length; i++) {
      if (cols[i] != null) {
        if (cols[i].length() == 0) {
          bytes = new byte[1];
          bytes[0] = 0;  // mark it is empty
        } else {
          bytes = cols[i].getBytes("UTF-8");
        }
        out.write(bytes);
        currOffset += bytes.length;  // offset of next record
        currOffsetByte = Utils.shortToByteArray(currOffset);      
      }
      // For a null column the previous end offset is copied again, leaving a zero-length column.
      System.arraycopy(currOffsetByte, 0
                ,offsets, (i+1)<<1
                ,currOffsetByte.length);
    }
    
    byte[] bs1 = out.toByteArray();
    int rowlen = offsets.length + bs1.length;
    int r = rowlen%4;
    rowlen = r == 0 ? rowlen : (rowlen + 4 - r);

    byte[] row = new byte[rowlen];
    System.arraycopy(offsets, 0, row, 0, offsets.length);
    System.arraycopy(bs1, 0, row, offsets.length, bs1.length);
    return row;
  }

  /**
   * The header is a 4-byte total size, a 2-byte key row size and a 2-byte next value; the key row
   * begins at start+8 and the column row right after it.
   */
  public static RecordImpl readRecordBytes(byte[] b, int start, TableDefinition td) throws IOException {
    int ptr = start;
    int totalSize = Utils.byteArrayToInt(b,ptr);
    ptr += 4;  // next
    short keySize = Utils.byteArrayToShort(b,ptr);
    ptr += 2;  // next
    short next = Utils.byteArrayToShort(b,ptr);
    String[] keys = readRowBytes(b, start+8);
    String[] cols = readRowBytes(b, start+8+keySize);
    RecordImpl r = new RecordImpl(td, keys, cols, totalSize);
    r.setNext(next);
    return r;
  }

  public static KeyImpl readRecordKey(byte[] b, int start, TableDefinition td) throws IOException {
    String[] keys = readRowBytes(b, start+8);
    return new KeyImpl(td, keys);
  }

  public static byte[] createRecordBytes(RecordImpl r) throws IOException {
    int totalSize = 0;
    short keySize = 0;
    int dataSize = 0;

    byte[] keyrow = null;
    byte[] colsrow = null;

    // step1: create key row & columns row
    keyrow = r.getKeyBytes();
    keySize = (short)keyrow.length;

    colsrow = r.getColBytes();
    dataSize = colsrow.length;

    totalSize = r.getRecordLength();

    // step2: create header
    ByteArrayOutputStream out = new ByteArrayOutputStream(256);
    out.write(Utils.intToByteArray(totalSize));
    out.write(Utils.shortToByteArray(keySize));
    out.write(Utils.shortToByteArray(r.getNext()));
    out.write(keyrow);
    out.write(colsrow);
    return out.toByteArray();
  }
  
  /**
   * Size must be at least 4 to hold the size and next shorts; the rest of the block is zero.
   */
  public static byte[] createFreeBlock(short size, short next) {
    byte[] block = new byte[size];
    // block size
    byte[] b = Utils.shortToByteArray(size);
    System.arraycopy(b,0,block,0,b.length);
    // next
    b = Utils.shortToByteArray(next);
    System.arraycopy(b,0,block,2,b.length);    
    return block;
  }

  public static byte[] createEmptyPageBytes() throws IOException {
    byte[] page = new byte[2048];
    System.arraycopy(s_freePageBytes, 0, page, 0, s_freePageBytes.length);
    return page;
  }

}
