/*
 * Constructing it opens a file dialog limited to folders and .xml files. On approval the chosen
 * absolute path goes to BIPReportGenerator; on cancel nothing happens.
 */
package oracle.xdo.rdfparser;

import javax.swing.JFileChooser;

/**
 * Lets the user pick the XML form of a report definition and converts it: the data template, the
 * list-of-values file and the RTF layout are written beside it (see BIPReportGenerator).
 */
public class XMLConversion
{
  public XMLConversion()
  {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(new XdoMigrationFilter("xml"));
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null)
      new BIPReportGenerator(chooser.getSelectedFile().getAbsolutePath());
  }
}
