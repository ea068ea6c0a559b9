/*
 * Holds the per-output settings of a bursting delivery row, such as template, locale, formats,
 * naming and delivery method. It moves them between three forms: control properties read by the
 * constructor, job properties written by addOutputInfoToProperties and
 * addDeliveryInfoToProperties, and a ROW XML document built by getXMLDocument and serialized by
 * toXMLString. Subclasses extend the delivery step and the XML by filling the PARAMETER elements
 * that the base document leaves empty. Two static helpers name a zip for an output and write a
 * one-entry zip from a file.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.common.lang.LocaleUtil;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.servlet.SavedDocumentFormat;
import oracle.xdo.servlet.scheduler.Constants;
import oracle.xdo.servlet.ui.NLSUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Every field is a String that may be null. Null and empty both count as unset when writing job
 * properties or the output key, and null becomes empty text in XML.
 */
public class DeliveryChannel 
  implements JMSConstants, Constants, Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Each field pairs with the upper-case property key of the same name, such as output_name with
   * OUTPUT_NAME, except deliveryChannel, which pairs with DEL_CHANNEL; nfSeperators pairs with
   * NFSEPERATORS, spelled the same way in properties and XML.
   */
  String deliveryChannel, key, template, template_format, locale, output_format, timezone,
         date, time, number, currency,nfSeperators,calendar, output_name,  save_output;

  
  /**
   * A missing key leaves its field null; no value is trimmed or checked.
   */
  public DeliveryChannel(Properties controlProps)
  {
    deliveryChannel = controlProps.getProperty("DEL_CHANNEL");
    key = controlProps.getProperty("KEY");
    template = controlProps.getProperty("TEMPLATE");
    template_format = controlProps.getProperty("TEMPLATE_FORMAT");
    locale = controlProps.getProperty("LOCALE");
    output_format = controlProps.getProperty("OUTPUT_FORMAT");
    output_name = controlProps.getProperty("OUTPUT_NAME");
    timezone = controlProps.getProperty("TIMEZONE");
    calendar = controlProps.getProperty("CALENDAR");
    date= controlProps.getProperty("DATE");
    time= controlProps.getProperty("TIME");
    number= controlProps.getProperty("NUMBER");
    currency= controlProps.getProperty("CURRENCY");
    save_output = controlProps.getProperty("SAVE_OUTPUT");
    nfSeperators = controlProps.getProperty("NFSEPERATORS");
  }
  
  /**
   * Copies every shared setting through the getters, so channelInfo must be non-null;
   * subclass-only state is not copied.
   */
  public DeliveryChannel(DeliveryChannel channelInfo)
  {
    this.deliveryChannel = channelInfo.getDeliveryChannel();
    this.key = channelInfo.getKey();
    this.template = channelInfo.getTemplate();
    this.template_format = channelInfo.getTemplate_format();
    this.locale = channelInfo.getLocale();
    this.output_format = channelInfo.getOutput_format();
    this.output_name = channelInfo.getOutput_name();
    this.timezone = channelInfo.getTimezone();
    this.calendar = channelInfo.getCalendar();
    this.date= channelInfo.getDate();
    this.time= channelInfo.getTime();
    this.number= channelInfo.getNumber();
    this.currency= channelInfo.getCurrency();
    this.save_output = channelInfo.getSave_output();
    this.nfSeperators = channelInfo.getNfSeperators();
  }
  
  /**
   * Leaves every field null; setDeliveryChannel is needed before addDeliveryInfoToProperties,
   * since Properties rejects a null value.
   */
  public DeliveryChannel()
  {  }
  
  /**
   * Joins name, format, template, locale, timezone, calendar, date, time, number, currency and
   * separators with no delimiter, nulls counting as empty; name inv and format pdf with all else
   * null give invpdf. Delivery key, channel, template format and save flag take no part, so
   * settings that differ only in those give the same key.
   */
  public String getOutputKey()
  {
    String name = output_name == null? "":output_name;
    String format = output_format == null? "":output_format;
    String template = this.template == null? "":this.template;
    String locale = this.locale == null? "":this.locale;
    String tz = timezone == null? "":timezone;
    String cal = calendar == null? "":calendar;
    
    String dateStr= date == null? "":date;
    String timeStr= time == null? "":time;
    String numberStr= number == null? "":number;
    String currencyStr= currency == null? "":currency;
    String  nfSeperatorsStr = nfSeperators == null? "":nfSeperators;
    return name+format+template+locale+tz+cal+dateStr+timeStr+numberStr+currencyStr+nfSeperatorsStr;
  }
  
  
  /**
   * Copies the output settings onto job properties, skipping null or empty values, so any entry
   * jobProps already holds for such a key stays as it was. KEY and DEL_CHANNEL are handled by
   * addDeliveryInfoToProperties instead.
   */
  public void addOutputInfoToProperties(Properties jobProps)
  {
    if ( output_format != null && output_format.length() > 0 )
      jobProps.put("OUTPUT_FORMAT", output_format);
    if ( output_name != null && output_name.length() > 0 )
      jobProps.put("OUTPUT_NAME", output_name);
    if ( calendar != null && calendar.length() > 0 )
      jobProps.put("CALENDAR", calendar);
    if ( save_output != null && save_output.length() > 0 )
      jobProps.put("SAVE_OUTPUT", save_output);
    if ( template != null && template.length() > 0)
      jobProps.put("TEMPLATE", template);
    if ( template_format != null && template_format.length() > 0)
      jobProps.put("TEMPLATE_FORMAT", template_format);

    if (locale != null && locale.length() > 0)
      jobProps.put("LOCALE", locale);
    if (timezone != null && timezone.length() > 0)
      jobProps.put("TIMEZONE", timezone);
    if (date != null && date.length() > 0)
      jobProps.put("DATE", date);
    if (time != null && time.length() > 0)
      jobProps.put("TIME", time);
    if (number != null && number.length() > 0)
      jobProps.put("NUMBER", number);
    if (currency != null && currency.length() > 0)
      jobProps.put("CURRENCY", currency);
    if (nfSeperators != null && nfSeperators.length() > 0)
      jobProps.put("NFSEPERATORS", nfSeperators);
  }

  /**
   * Writes the channel name under both d_method and DEL_CHANNEL. deliveryChannel must be non-null
   * because Properties, being a Hashtable, throws NullPointerException on a null value, while the
   * key is written only when present. The shown subclasses call this first and then add their own
   * entries.
   */
  public void addDeliveryInfoToProperties(Properties jobProps)
  {
    jobProps.put("d_method", deliveryChannel);
    jobProps.put("DEL_CHANNEL", deliveryChannel);
    if ( key != null )
      jobProps.put("DELIVERY_KEY_VALUE", key);
  }
  
  public String getCalendar()
  {
    return calendar;
  }

  public void setCalendar(String calendar)
  {
    this.calendar = calendar;
  }

  public String getDeliveryChannel()
  {
    return deliveryChannel;
  }

  public void setDeliveryChannel(String deliveryChannel)
  {
    this.deliveryChannel = deliveryChannel;
  }


  public String getLocale()
  {
    return locale;
  }

  public void setLocale(String locale)
  {
    this.locale = locale;
  }

  public String getOutput_format()
  {
    return output_format;
  }

  public void setOutput_format(String output_format)
  {
    this.output_format = output_format;
  }

  public String getOutput_name()
  {
    return output_name;
  }

  public void setOutput_name(String output_name)
  {
    this.output_name = output_name;
  }

  public String getSave_output()
  {
    return save_output;
  }

  public void setSave_output(String save_output)
  {
    this.save_output = save_output;
  }

  public String getTemplate()
  {
    return template;
  }

  public void setTemplate(String template)
  {
    this.template = template;
  }

  public String getTemplate_format()
  {
    return template_format;
  }

  public void setTemplate_format(String template_format)
  {
    this.template_format = template_format;
  }

  public String getTimezone()
  {
    return timezone;
  }

  public String getCurrency()
  {
    return currency;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public String getNfSeperators()
  {
    return nfSeperators;
  }

  public void setNfSeperators(String nfSeperators)
  {
    this.nfSeperators = nfSeperators;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getNumber()
  {
    return number;
  }

  public void setNumber(String number)
  {
    this.number = number;
  }

  public String getTime()
  {
    return time;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public void setTimezone(String timezone)
  {
    this.timezone = timezone;
  }

  /**
   * Builds a fresh document whose ROW root holds one child per setting in a fixed order, each
   * carrying its value as text, or empty text when null. PARAMETER1 to PARAMETER10 follow, left
   * empty. The KEY element gets no text, so the delivery key does not appear in the XML.
   */
  public Document getXMLDocument()
  {
    try
    {
      DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setValidating(true);

      DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
      Document document = documentBuilder.newDocument();
      
      Element rowElem = document.createElement("ROW");
      document.appendChild(rowElem);
      
      Element keyElem = document.createElement("KEY");
      Element templateElem = document.createElement("TEMPLATE");
      templateElem.appendChild(document.createTextNode(template == null?"":template));
      Element localeElem = document.createElement("LOCALE");
      localeElem.appendChild(document.createTextNode(locale == null?"":locale));
      Element timezoneElem = document.createElement("TIMEZONE");
      timezoneElem.appendChild(document.createTextNode(timezone == null?"":timezone));
      Element dateElem = document.createElement("DATE");
      dateElem.appendChild(document.createTextNode(date == null?"":date));
      Element timeElem = document.createElement("TIME");
      timeElem.appendChild(document.createTextNode(time == null?"":time));
      Element numberElem = document.createElement("NUMBER");
      numberElem.appendChild(document.createTextNode(number == null?"":number));
      Element currencyElem = document.createElement("CURRENCY");
      currencyElem.appendChild(document.createTextNode(currency == null?"":currency));
      Element nfSeperatorsElem = document.createElement("NFSEPERATORS");
      nfSeperatorsElem.appendChild(document.createTextNode(nfSeperators == null?"":nfSeperators));
      Element calendarElem = document.createElement("CALENDAR");
      calendarElem.appendChild(document.createTextNode(calendar == null?"":calendar));
      Element saveOutputElem = document.createElement("SAVE_OUTPUT");
      saveOutputElem.appendChild(document.createTextNode(save_output == null?"":save_output));
      
      Element outputNameElem = document.createElement("OUTPUT_NAME");
      outputNameElem.appendChild(document.createTextNode(output_name == null?"":output_name));

      Element outputFormatElem = document.createElement("OUTPUT_FORMAT");
      outputFormatElem.appendChild(document.createTextNode(output_format == null?"":output_format));

      Element delChannelElem = document.createElement("DEL_CHANNEL");
      delChannelElem.appendChild(document.createTextNode(deliveryChannel == null?"":deliveryChannel));

      // These empty elements must exist because CustomDeliveryChannel and DestinationFile look
      // them up by tag name and fill them.
      Element param1Elem = document.createElement("PARAMETER1");

      Element param2Elem = document.createElement("PARAMETER2");

      Element param3Elem = document.createElement("PARAMETER3");
      Element param4Elem = document.createElement("PARAMETER4");
      Element param5Elem = document.createElement("PARAMETER5");
      Element param6Elem = document.createElement("PARAMETER6");
      Element param7Elem = document.createElement("PARAMETER7");
      Element param8Elem = document.createElement("PARAMETER8");
      Element param9Elem = document.createElement("PARAMETER9");
      Element param10Elem = document.createElement("PARAMETER10");
      
      rowElem.appendChild(keyElem);
      rowElem.appendChild(templateElem);
      rowElem.appendChild(localeElem);
      rowElem.appendChild(timezoneElem);
      rowElem.appendChild(dateElem);
      rowElem.appendChild(timeElem);
      rowElem.appendChild(numberElem);
      rowElem.appendChild(currencyElem);
      rowElem.appendChild(nfSeperatorsElem);
      rowElem.appendChild(calendarElem);
      rowElem.appendChild(saveOutputElem);
      rowElem.appendChild(outputNameElem);
      rowElem.appendChild(outputFormatElem);
      rowElem.appendChild(delChannelElem);
      
      rowElem.appendChild(param1Elem);
      rowElem.appendChild(param2Elem);
      rowElem.appendChild(param3Elem);
      rowElem.appendChild(param4Elem);
      rowElem.appendChild(param5Elem);
      rowElem.appendChild(param6Elem);
      rowElem.appendChild(param7Elem);
      rowElem.appendChild(param8Elem);
      rowElem.appendChild(param9Elem);
      rowElem.appendChild(param10Elem);
      
      return document;
      
    }
    catch (Exception e)
    {
      // On failure the error is logged and null is returned, so callers must expect a null
      // document.
      Logger.log("error creating xml document. "+e, Logger.EXCEPTION);
    }
    return null;
    
  }
  
  /**
   * Serializes the document with an identity Transformer using the factory's default output
   * settings; failures surface as TransformerException for the caller to handle.
   */
  public String getStringFromDocument(Document doc)
    throws TransformerException
  {
    DOMSource domSource = new DOMSource(doc);
    StringWriter writer = new StringWriter();
    StreamResult result = new StreamResult(writer);
    TransformerFactory tf = TransformerFactory.newInstance();
    Transformer transformer = tf.newTransformer();
    transformer.transform(domSource, result);
    
    return writer.toString();
  }

  public String toXMLString()
  {
    // Returns null instead of throwing when building or serializing fails; the error is only
    // logged.
    String xml = null;
    
    try
    {
      xml = getStringFromDocument(getXMLDocument());
    }
    catch (Exception e)
    {
      Logger.log("error converting delivery channel into xml string:" +e , Logger.EXCEPTION);
    }
    
    return xml;
    
  }

  public String getKey()
  {
    return key;
  }

  public void setKey(String key)
  {
    this.key = key;
  }
  
  /*
   * Public method to create a zip file name for each output
   */
  public static String createZipFilename(Properties jobProperties) 
  {
    // The extension starts as .xml and is replaced by the suffix of a known format. A
    // doc_content_type of zip takes precedence; otherwise OUTPUT_FORMAT, defaulting to xml, is
    // looked up lower-cased.
    String docFileExtension = ".xml";
    String outputFormat = jobProperties.getProperty("OUTPUT_FORMAT","xml");
    SavedDocumentFormat df = null;

    String doc_content_type = jobProperties.getProperty("doc_content_type");
    
    if ("zip".equalsIgnoreCase(doc_content_type)) {
      df = SavedDocumentFormat.ZIP;
    } else {
      df = SavedDocumentFormat.get(outputFormat.toLowerCase());
    }
    // A second lookup uses the format exactly as written, for formats the lower-cased lookup did
    // not find.
    if ( df == null )
      df = SavedDocumentFormat.get(outputFormat);
    
    if (df != null) {
      docFileExtension = df.getFileSuffix();
    }
    
    //now get the locale from the job properties.
    String localeStr = jobProperties.getProperty("LOCALE", Locale.getDefault().toString() );
    // LOCALE defaults to the JVM default locale and only chooses the language of the fallback name
    // below.
    Locale locale = LocaleUtil.getLocale(localeStr);
    
    String outputId = jobProperties.getProperty("output_id");
    
    // Without OUTPUT_NAME, the name is the localized word for Output plus an underscore and
    // output_id; string concatenation turns an absent output_id into the text null.
    String outputName = jobProperties.getProperty("OUTPUT_NAME",NLSUtils.getString(locale, "OUTPUT", "Output")+"_"+outputId);
    // Every dot in the extension becomes an underscore and .zip is appended, so OUTPUT_NAME report
    // with an unrecognized format gives report_xml.zip.
    String zipFilename = (outputName + docFileExtension.replace(".", "_" ) + ".zip" );

    return zipFilename;
  }

  /**
   * Writes file as the single entry zipEntryName of a new zip at zipFilePath, and does nothing if
   * that path already exists, so a later call never adds a second entry or replaces the first. The
   * class-wide lock makes the existence check and the creation one step across concurrent calls of
   * this method.
   */
  public static synchronized  void createZipFromOutput(String zipFilePath, File file, String zipEntryName)
      throws Exception
  {

      File zipFile = new File(zipFilePath);
      if(!zipFile.exists()){
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        try {
              fos = new FileOutputStream(zipFilePath);
              zos = new ZipOutputStream(fos);
              zos.setLevel(Deflater.BEST_COMPRESSION);//Sets the compression level. 
              fis = new FileInputStream( file);
              ZipEntry zipEntry = new ZipEntry(zipEntryName);
              
              zos.putNextEntry( zipEntry);
            
              byte[] bytes = new byte[1024];
              int length;
              // read returns -1 only at end of file, so the loop copies until then; a result of 0
              // writes nothing.
              while((length = fis.read(bytes)) >= 0) {
                  zos.write(bytes, 0, length);
              }

              zos.closeEntry();
        }
        finally{
          // Streams are closed even when copying fails; closing zos finishes the archive and also
          // closes the stream beneath it.
          if(fis != null) {
            fis.close();
          }
          if(zos != null) {
            zos.close();
          }
          if(fos != null){
            fos.close();
          }
        }
      }
  }
}
