/*
 * Extension filter that lower-cases both the configured type and each file name, so type "XML"
 * matches emp.XML. Folders always pass so the user can navigate, and the description shows the
 * pattern, e.g. *.xml.
 */
package oracle.xdo.rdfparser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter of the conversion tool: folders, and the files of the chosen source type
 * (xml for a report's XML form, rdf for report definitions).
 */
public class XdoMigrationFilter extends FileFilter
{
  private final String m_extension;

  public XdoMigrationFilter(String fileType)
  {
    m_extension = "." + fileType.toLowerCase();
  }

  @Override
  public boolean accept(File f)
  {
    return f.isDirectory() || f.getName().toLowerCase().endsWith(m_extension);
  }

  @Override
  public String getDescription()
  {
    return "*" + m_extension;
  }
}
