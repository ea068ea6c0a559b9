/*
 * Classifies a file into one of three int codes by its leading signature bytes, which Apache POI's
 * FileMagic reads.
 */
package oracle.xdo.common.ooxml;

import java.io.File;
import java.io.IOException;

import org.apache.poi.poifs.filesystem.FileMagic;

/**
 * Office Open XML helpers: tells a zipped OOXML document (xlsx, docx, pptx) from an older OLE2
 * compound document (xls, doc, ppt) by the bytes the file starts with.
 */
public class OOXML
{
  public static final int TYPE_UNKNOWN = 0;
  public static final int TYPE_OOXML = 1;
  public static final int TYPE_OLE2 = 2;

  /** TYPE_OOXML, TYPE_OLE2, or TYPE_UNKNOWN for any other content. */
  public static int checkFileType(String path) throws IOException
  {
    FileMagic magic = FileMagic.valueOf(new File(path));
    if (magic == FileMagic.OOXML)
      return TYPE_OOXML;
    if (magic == FileMagic.OLE2)
      return TYPE_OLE2;
    // Other signatures, e.g. PDF or plain text, give TYPE_UNKNOWN rather than an exception.
    return TYPE_UNKNOWN;
  }
}
