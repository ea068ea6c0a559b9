// Stand-in for the PDF JavaScript editor (oracle.xdo.template.pdf.js.JavascriptEditor): puts
// document-level scripts and field actions into the parser's document through PDFBox and saves it.
// A document-level script is given as the content of a PDF string, its escapes (\\, \(, \n, \ddd)
// written out; PDFBox writes the string itself, so they are read here first.
package oracle.xdo.template.pdf.js;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.pdf.PDFParser;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDJavascriptNameTreeNode;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.apache.pdfbox.pdmodel.interactive.action.PDAnnotationAdditionalActions;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;

public class JavascriptEditor
{
  private final PDDocument m_doc;

  public JavascriptEditor(PDFParser parser)
  {
    m_doc = parser.getDocument();
  }

  /** Sets (or replaces) the document-level script with the given name. */
  public void putDocumentJavascript(String name, String javascript) throws IOException
  {
    PDDocumentNameDictionary names = m_doc.getDocumentCatalog().getNames();
    if (names == null)
    {
      names = new PDDocumentNameDictionary(m_doc.getDocumentCatalog());
      m_doc.getDocumentCatalog().setNames(names);
    }
    PDJavascriptNameTreeNode tree = names.getJavaScript();
    Map<String, PDActionJavaScript> scripts = new HashMap<String, PDActionJavaScript>();
    if (tree == null)
      tree = new PDJavascriptNameTreeNode();
    else if (tree.getNames() != null)
      scripts.putAll(tree.getNames());
    scripts.put(name, new PDActionJavaScript(unescape(javascript)));
    tree.setNames(scripts);
    names.setJavascript(tree);
  }

  /** The text of a PDF string's content: each escape read, a backslash before a line end dropped. */
  private static String unescape(String s)
  {
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c != '\\' || i + 1 == s.length())
      {
        b.append(c);
        continue;
      }
      c = s.charAt(++i);
      int j = i;
      while (j < s.length() && j < i + 3 && s.charAt(j) >= '0' && s.charAt(j) <= '7')
        j++;
      if (j > i)
      {
        b.append((char)Integer.parseInt(s.substring(i, j), 8));
        i = j - 1;
      }
      else if ("nrtbf".indexOf(c) >= 0)
        b.append("\n\r\t\b\f".charAt("nrtbf".indexOf(c)));
      else if (c == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n')
        i++;
      else if (c != '\r' && c != '\n')
        b.append(c);
    }
    return b.toString();
  }

  /** Sets the script of a field's widget action ("/D" mouse down, "/U" mouse up, ...). */
  public void putJavascript(String fieldName, String trigger, String javascript)
  {
    PDAcroForm form = m_doc.getDocumentCatalog().getAcroForm();
    PDField field = form == null ? null : form.getField(fieldName);
    if (field == null)
      return;
    for (PDAnnotationWidget w : field.getWidgets())
    {
      PDAnnotationAdditionalActions actions = w.getActions();
      if (actions == null)
      {
        actions = new PDAnnotationAdditionalActions();
        w.setActions(actions);
      }
      actions.getCOSObject().setItem(COSName.getPDFName(trigger.startsWith("/") ? trigger.substring(1) : trigger),
                                     new PDActionJavaScript(javascript));
    }
  }

  public void generatePDF(OutputStream out) throws IOException
  {
    FOProcessor.save(m_doc, out);
  }

  public void generatePDF(String fileName) throws IOException
  {
    m_doc.save(new File(fileName));
  }
}
