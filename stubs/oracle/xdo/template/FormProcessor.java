// Stand-in for the PDF form engine (oracle.xdo.template.FormProcessor). Through PDFBox it fills
// the AcroForm fields of the PDF template from the XML data: a field takes the text of the first
// data element named like the field, or like its alias (setAliases: field name -> element name or
// XPath). It also lists the form's fields, with the user name (tooltip) of each.
package oracle.xdo.template;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import oracle.xdo.common.log.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class FormProcessor implements Cancellable
{
  private Object m_template;
  private InputStream m_data;
  private OutputStream m_output;
  private Properties m_aliases = new Properties();

  public void setTemplate(InputStream template)
  {
    m_template = template;
  }

  public void setTemplate(String fileName)
  {
    m_template = fileName;
  }

  public void setData(InputStream data)
  {
    m_data = data;
  }

  public void setOutput(OutputStream out)
  {
    m_output = out;
  }

  /**
   * The configuration is ignored in this stub, unlike the library's form processor, which applies
   * its properties.
   */
  public void setConfig(Properties config)
  {
  }

  public void setLocale(String locale)
  {
  }

  public void setLocale(Locale locale)
  {
  }

  public void setAliases(Properties aliases)
  {
    if (aliases != null)
      m_aliases = aliases;
  }

  /** PDF is the only output of a form. */
  public void setOutputFormat(byte format)
  {
  }

  public void cancelProcess()
  {
  }

  /** Fills the form and writes it; false when that fails (the cause is logged). */
  public boolean process()
  {
    try (PDDocument doc = load())
    {
      PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
      if (form != null && m_data != null)
      {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document data = f.newDocumentBuilder().parse(m_data);
        for (PDField field : form.getFieldTree())
        {
          if (field instanceof PDNonTerminalField)
            continue;
          String name = field.getFullyQualifiedName();
          String value = value(data, m_aliases.getProperty(name, field.getPartialName()));
          if (value == null)
            continue;
          try
          {
            if (field instanceof PDCheckBox)
            {
              if ("true".equalsIgnoreCase(value) || "Y".equalsIgnoreCase(value) || "1".equals(value))
                ((PDCheckBox) field).check();
              else
                ((PDCheckBox) field).unCheck();
            }
            else
              field.setValue(value);
          }
          catch (Exception e)
          {
            Logger.log("FormProcessor: field " + name + " not filled: " + e.getMessage(), Logger.STATEMENT);
          }
        }
      }
      FOProcessor.save(doc, m_output);
      return true;
    }
    catch (Exception e)
    {
      Logger.log(this, e, Logger.EXCEPTION);
      return false;
    }
  }

  /** Field name -> (FieldUserName, FieldType, FieldValue). */
  public Hashtable getFieldInfo() throws IOException
  {
    Hashtable<String, Hashtable<String, String>> all = new Hashtable<String, Hashtable<String, String>>();
    try (PDDocument doc = load())
    {
      PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
      if (form != null)
        for (PDField field : form.getFieldTree())
        {
          Hashtable<String, String> info = new Hashtable<String, String>();
          if (field.getAlternateFieldName() != null)
            info.put("FieldUserName", field.getAlternateFieldName());
          if (field.getFieldType() != null)
            info.put("FieldType", field.getFieldType());
          if (field.getValueAsString() != null)
            info.put("FieldValue", field.getValueAsString());
          all.put(field.getFullyQualifiedName(), info);
        }
    }
    return all;
  }

  public Enumeration getFieldNames() throws IOException
  {
    return getFieldInfo().keys();
  }

  private PDDocument load() throws IOException
  {
    return m_template instanceof String ? PDDocument.load(new File((String) m_template))
      : PDDocument.load((InputStream) m_template);
  }

  private static String value(Document data, String name) throws Exception
  {
    if (name.indexOf('/') >= 0)
    {
      NodeList n = (NodeList) XPathFactory.newInstance().newXPath()
        .evaluate(name, data, javax.xml.xpath.XPathConstants.NODESET);
      return n.getLength() == 0 ? null : n.item(0).getTextContent();
    }
    NodeList n = data.getElementsByTagNameNS("*", name);
    return n.getLength() == 0 ? null : n.item(0).getTextContent();
  }
}
