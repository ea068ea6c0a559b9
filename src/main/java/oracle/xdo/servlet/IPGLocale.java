/*
 * Loads the list of selectable locales from an XML config and serves it, either as loaded or with
 * display names localized for a request. getAvaliableLocales opens the config stream through
 * LocaleConfigHandler when nothing is loaded yet and hands it to init. init parses each Locale
 * element's Name and JavaCode children into the static shared array, and getAvailableLocales
 * builds its copies from that array.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.locale.LocaleConfigHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class IPGLocale {
    /**
     * Stays null until init parses the config; after a failure it stays null, so the next
     * getAvaliableLocales call loads again.
     */
    private static IPGLocale[] m_ipgLocales;
    private String m_displayName;
    private String m_code;
    private static final String s_prefix = "LOCALE_";

    /**
     * Returns a new array of the loaded locales with the display names of this request's locale,
     * the loaded name being the fallback text; the shared array keeps its loaded names. Before
     * loading it returns an empty array, while getAvaliableLocales returns null.
     */
    public static IPGLocale[] getAvailableLocales(HttpServletRequest request) {
        // No locales loaded yet.
        if (m_ipgLocales == null) {
            return new IPGLocale[]{};
        }
        IPGLocale[] locales = new IPGLocale[m_ipgLocales.length];
        for (int i = 0; i < m_ipgLocales.length; i++) {
            // Loop through the locales and look up their display names.
            String noExtractKey = s_prefix + m_ipgLocales[i].m_code;
            String noExtractText = m_ipgLocales[i].m_displayName;
            locales[i] = new IPGLocale(NLSUtils.getString(request, noExtractKey, noExtractText),
                                       m_ipgLocales[i].m_code);

        }
        return locales;
    }

    public static IPGLocale[] getAvaliableLocales(){

            // Any failure is logged at level 5 and the current value, possibly null, is returned.
            if(m_ipgLocales == null){
                InputStream in = null;
                try{
                    in = LocaleConfigHandler.getIPGLocaleInputStream();
                    if(in != null){
                        init(in);
                    }
                }catch(Exception ex){
                    Logger.log(ex, 5);
                }finally{
                    try{
                        if(in != null){
                            in.close();
                        }
                    }catch(Exception ex){}
                }
            }

        return m_ipgLocales;
    }

    private IPGLocale(String displayName, String code) {
        m_displayName = displayName;
        m_code = code;
    }

    protected static void init(InputStream localeConfig) {
        if(localeConfig == null){
            return;
        }
        DOMParser parser = new DOMParser();
        try {
            parser.parse(localeConfig);
            XMLElement xmlDoc =
                    (XMLElement)parser.getDocument().getDocumentElement();
            NodeList nl = xmlDoc.getChildrenByTagName("Locale");
            int len = nl.getLength();
            Node n;
            // Sized by the Locale children; a slot whose node is not an element stays null.
            IPGLocale [] locales = new IPGLocale[len];
            for (int i = 0; i < len; i++) {
                n = nl.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    NodeList list = n.getChildNodes();
                    int length = list.getLength();
                    String localeName = null;
                    String localeCode = null;
                    // If Name or JavaCode appears more than once, the last one wins; a missing one
                    // stays null.
                    for (int j = 0; j < length; j++) {
                        Node node = list.item(j);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element e = (Element)node;
                            if ("Name".equals(e.getTagName())) {
                                localeName = getStringValue(e);
                            }else if ("JavaCode".equals(e.getTagName())){
                                localeCode = getStringValue(e);
                            }
                        }
                    }
                    locales[i] = new IPGLocale(localeName, localeCode);
                }
            }
            // Assigned only after the whole loop, so a parse error leaves the previous value in
            // place.
            m_ipgLocales = locales;
        } catch (IOException e) {
            Logger.log(e, 4);
        } catch (XMLParseException e) {
            Logger.log(e, 4);
        } catch (SAXException e) {
            Logger.log(e, 4);
        }finally{
            if(localeConfig != null){
                try{
                    localeConfig.close();
                }catch(IOException ex){}
            }
        }

    }

    /**
     * Only direct TEXT_NODE children count, not CDATA sections; the first one is returned trimmed,
     * so a Name of " English " gives "English", and null comes back when there is none.
     */
    private static String getStringValue(Element e) {
        // returns the first text node
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.TEXT_NODE) {
                String value = n.getNodeValue();
                return (value==null?value:value.trim());
            }
        }
        return null;
    }

    public String getDisplayName() {
        return m_displayName;
    }
    
    /**
     * Returns the code, not the display name, and null when the config gave no JavaCode.
     */
    public String toString(){
        return m_code;
    }
}
