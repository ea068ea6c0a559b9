/*
 * Reads the templates section of a report definition. Each template element becomes a
 * LayoutTemplate added to the report context, and the text of a masterTemplate element becomes the
 * context's style template path. startElement checks the namespace, reads the default label from
 * templates, validates each template's label, type and url, and narrows its output formats to
 * those its template type allows. A template is flagged as default only if the templates element,
 * read first, named its label. characters collects masterTemplate text by looking at the top of
 * the name stack kept by the superclass, and endElement stores it.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.DocumentFormat;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportTemplate;
import oracle.xdo.servlet.definition.DefinitionParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
Parses the &lt;templates&gt; section in the report definition.
 */
public class TemplateParser extends ReportParser {

  /**
   * Collects masterTemplate text across several characters calls, since SAX may split one text
   * node into chunks; it is trimmed only in endElement.
   */
  private StringBuffer m_masterTemplatePath ;

  /**
   * Raw default attribute from the templates element, compared exactly with each template's
   * trimmed label.
   */
  private String m_defaultTemplateLabel;

  public TemplateParser()
  {
    super();
    m_masterTemplatePath = new StringBuffer(200);
  }

  public void characters(char[] ch, int start, int length, Report r)
   throws SAXException
   {
     // super.startElement, called at the end of startElement, pushes each element name, so the top
     // of the stack is the element whose text is arriving.
     String localName = m_localNameStack.isEmpty()? null: m_localNameStack.peek();

     if ("masterTemplate".equals(localName))
     {
       m_masterTemplatePath.append(new String(ch, start, length));
     }
   }

   public void startElement(String uri, String localName, String qName,
                            Attributes attributes, Report r)
     throws SAXException {

     // Every element, templates included, must be in this namespace or the parse stops.
     if (!"http://xmlns.oracle.com/oxp/xmlp".equals(uri))
      throw new SAXException("Unknown element: " + uri + " " + localName );

     if ("templates".equals(localName))
     {
       m_defaultTemplateLabel =  getAttrValue("default",attributes);
     }
     else
     if ("template".equals(localName))
     {
       String label = getAttrValue("label", attributes) ;
       String url   = getAttrValue("url", attributes);
       String fileName = url;
       String type  = getAttrValue("type", attributes);
       String locale = getAttrValue("locale", attributes);
       String baseLocale = getAttrValue("baseLocale", attributes);
       String visible = getAttrValue("active", attributes);
       String viewOnline = getAttrValue("viewOnline", attributes);

        // Define formats visible to the viewer
       String outputFormats = getAttrValue("outputFormat", attributes);

        // Define active/default format
       String defaultFormat = getAttrValue("defaultFormat", attributes);

       String disableMasterTemplate = getAttrValue("disableMasterTemplate", attributes);

       // specifies the template device type
       String deviceType = getAttrValue ("deviceType", attributes);

      // Label, type and url are required and may not be blank, and the type must also name a known
      // ReportTemplate.
      if (label == null || label.trim().length()==0)
        throw new SAXException("Attribute missing in <template>: 'label'");
      label = label.trim();

      if (type == null || type.trim().length()==0)
        throw new SAXException("Attribute missing in <template>: 'type'");
      type = type.toLowerCase();

      ReportTemplate rt = ReportTemplate.get(type.toLowerCase());

      if ( rt == null )
          throw new SAXException("Invalid template type: " + type);

      if (url == null || url.trim().length()==0)
        throw new SAXException("Attribute missing in <template>: 'url'");
      url = url.trim();

      if( outputFormats != null) outputFormats = outputFormats.trim();

      DocumentFormat[] allowed = rt.getDocumentFormats();

      // Yields {label, format} pairs in the order the outputFormat list gives, or every allowed
      // format when that list is absent or blank.
      String[][] s_formats = getFormats(outputFormats, allowed);

      // each format entry is {label, format}
      if ((defaultFormat == null || defaultFormat.trim().length() == 0) &&
          s_formats != null && s_formats.length > 0 && s_formats[0] != null)
          defaultFormat = s_formats[0][1];

      LayoutTemplate t = new LayoutTemplate(label.equals(m_defaultTemplateLabel));
      t.setName (label.trim());
      t.setFileName (fileName.trim());
      t.setType(type.trim());
      t.setURL (url);
      t.setReportAbsPath(r.getReportAbsPath());
      // Only an explicit "false" hides the template or its online view, while the master template
      // is disabled only for "true".
      t.setVisible(!"false".equalsIgnoreCase(visible));
      t.setTabDisplay(!"false".equalsIgnoreCase(viewOnline));
      t.setLocale(locale);
      t.setBaseLocale(baseLocale);
      t.setFormats(s_formats);
      t.setDefaultFormat(defaultFormat);
      t.setDisableMasterTemplate("true".equalsIgnoreCase(disableMasterTemplate));
      t.setDeviceType(deviceType);

      r.getReportContext().addTemplate (t);
      if ( Logger.isEnabled(1) )
          Logger.log(this, "adding layout " + t.getName() + ": " + outputFormats, 1);
    }
    else if ("masterTemplate".equals(localName))
    {
    }
    super.startElement(uri,localName, qName, attributes, r);
  }

  /**
   * Accepts templates in any namespace, but template and masterTemplate only in the xmlp
   * namespace; anything else stops the parse.
   */
  public DefinitionParser startChild(String uri, String localName,
                                     String qName, Attributes attributes,
                                     Report r
  )
   throws SAXException {

    if ("templates".equals(localName))
      return this;

    if ("template".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
      return this;

    if ("masterTemplate".equals(localName) && "http://xmlns.oracle.com/oxp/xmlp".equals(uri))
     return this;

    throw new SAXException("Unexpected element: " + localName);
  }

  public void endElement(String uri, String localName, String qName, Report r)
   throws SAXException {
     super.endElement(uri, localName, qName, r);
     if ("masterTemplate".equals(localName))
       r.getReportContext().setStyleTemplatePath(m_masterTemplatePath.toString().trim());
  }

  /**
   * Splits outputFormats on spaces, commas and semicolons and keeps each token that matches an
   * allowed format, ignoring case. For example, "PDF; html" with pdf, html and rtf allowed yields
   * the pdf and html entries in that order. An unknown token is dropped and a repeated one is kept
   * twice. If nothing matches, the result is empty and no default format is picked.
   */
  private String[][] getFormats(String outputFormats, DocumentFormat[] allowed)
  {
      String[][] s_formats = null;

      if (outputFormats != null && outputFormats.trim().length() > 0)
      {
          HashMap<String, DocumentFormat> map        = new HashMap(allowed.length);
          for (int j=0; j<allowed.length; j++)
            map.put(allowed[j].getFormat().toLowerCase(), allowed[j]);

          StringTokenizer st = new StringTokenizer(outputFormats, " ,;");
          ArrayList<DocumentFormat> list = new ArrayList(allowed.length);

          while (st.hasMoreTokens())
          {
              String format = st.nextToken().trim().toLowerCase();
              if (map.containsKey(format))
                  list.add(map.get(format));
          }

          s_formats = prepareFormats(list.toArray(new DocumentFormat[0]));
      }
      else
      {
          s_formats = prepareFormats(allowed);
      }

      return s_formats;
  }

  private String[][] prepareFormats(DocumentFormat[] list)
  {
    String[][] formats = new String[list.length][2];

    for(int i=0; i < list.length; i++)
    {
      DocumentFormat df = list[i];

      // A null entry leaves both cells of its row null.
      if(df != null)
      {
        formats[i][0] = df.getLabel();
        formats[i][1] = df.getFormat();
      }
    }

    return formats;
  }

}
