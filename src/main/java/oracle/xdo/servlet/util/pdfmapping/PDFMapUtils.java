/*
 * Helpers shared by the mapping servlets: getFieldMappings loads the saved .map Properties that
 * sit beside a PDF template, and encodeForJS prepares strings for the generated JavaScript.
 */
package oracle.xdo.servlet.util.pdfmapping;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.common.pdf.PDFString;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.Resource;

public class PDFMapUtils
{
  public static Properties getFieldMappings(String templateAbsPath)
  {
    Properties mappings = null;
    // Only names ending in lowercase .pdf are handled, and the last three characters become map,
    // so /Sales/inv.pdf looks up /Sales/inv.map. Null is returned when the name does not qualify
    // or no resource exists; a read failure is logged and leaves an empty or partly loaded set.
    if (templateAbsPath.endsWith(".pdf"))
    {
      String mapAbsPath = new StringBuffer(templateAbsPath)
          .replace(templateAbsPath.length() - 3, templateAbsPath.length(), "map")
          .toString();
      Resource mapFile = GlobalContext.getResourceProvider().getResource(
          mapAbsPath);
      if (mapFile != null)
      {
        mappings = new Properties();
        InputStream mapIS = null;
        try
        {
          mapIS = mapFile.getInputStream();
          mappings.load(mapIS);
        }
        catch (IOException ie)
        {
          Logger.log("Unable to load PDF Mapping file for template:"
              + templateAbsPath, 3);
        }
        finally
        {
          if (mapIS != null)
          {
            try
            {
              mapIS.close();
            }
            catch (IOException ie)
            {
            }
          }
        }
      }
    }
    return mappings;
  }

  // Function:encode string that is to javascript.
  public static String encodeForJS(String input)
  {
    if (PDFString.isAllLatin1(input))
      return input;

    String output = "";
    char[] chs = input.toCharArray();
    for (int i = 0; i < chs.length; i++)
    {
      char c = chs[i];

      String hs = Integer.toHexString(c);
      if (hs.length() < 4)
      {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < 4 - hs.length(); j++)
        {
          buf.append('0');
        }
        buf.append(hs);
        hs = buf.toString();
      }
      
      // note: JavaScript needs an extra escape character '\'
      output += "\\\\u" + hs;
    }

    return output;
  }
}
