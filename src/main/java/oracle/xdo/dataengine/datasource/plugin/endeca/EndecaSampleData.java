/*
 * Holds two fixed SOAP responses in the layout that EndecaMetaData parses. In each, the envelope's
 * Body holds a Results element, which holds a ContentElement, which holds a ResultRecords element.
 * One response carries both the column descriptions and the data records, and the other carries
 * only the column descriptions. Both are string constants with no behaviour of their own.
 */
package oracle.xdo.dataengine.datasource.plugin.endeca;

public class EndecaSampleData {

  /**
   * Full result sample. Its ResultRecords element declares NumRecords 3 and holds three Record
   * elements, each with one ListPriceAVG and one StandardCostAVG child. Beside them are a
   * DimensionHierarchy of two paths and two AttributeMetadata elements. getEndecaNameSpaceUris
   * stores the root prefix soap as Envelope_preffix. If it also takes ns3 from the Body's Results
   * child as Results_preffix, the XPath that populateMetadata builds is
   * /soap:Envelope/soap:Body/ns3:Results/ns3:ContentElement/ns3:ResultRecords, which selects that
   * single element.
   */
  public static final String s_data_output =
      "<?xml version=\"1.0\"?>\n"
      + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
      + "        <soap:Body>\n"
      + "                <ns3:Results xmlns:ns2=\"http://www.endeca.com/MDEX/lql_parser/types\" xmlns:ns3=\"http://www.endeca.com/MDEX/conversation/1/0\">\n"
      + "                        <ns3:ContentElement xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ns3:LQL\" Id=\"LQL\">\n"
      + "                                <ns3:ResultRecords Name=\"chartQueryResults\" NumRecords=\"3\">\n"
      + "                                        <ns3:DimensionHierarchy>\n"
      + "                                                <ns3:DimensionValueWithPath>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"1\">Mountain Bikes</ns3:DimensionValue>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"CAT_BIKES\">Bikes</ns3:DimensionValue>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"/\">ProductCategory</ns3:DimensionValue>\n"
      + "                                                </ns3:DimensionValueWithPath>\n"
      + "                                                <ns3:DimensionValueWithPath>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"13\">Pedals</ns3:DimensionValue>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"CAT_COMPONENTS\">Components</ns3:DimensionValue>\n"
      + "                                                        <ns3:DimensionValue DimensionName=\"ProductCategory\" Spec=\"/\">ProductCategory</ns3:DimensionValue>\n"
      + "                                                </ns3:DimensionValueWithPath>\n"
      + "                                        </ns3:DimensionHierarchy>\n"
      + "                                   <ns3:AttributeMetadata name=\"ListPriceAVG\" type=\"mdex:double\" />\n"
      + "                                   <ns3:AttributeMetadata name=\"StandardCostAVG\" type=\"mdex:double\" />"
      + "                                        <ns3:Record>\n"
      + "                                                <ListPriceAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:long\">2006</ListPriceAVG>\n"
      + "                                                <StandardCostAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:double\">16288441.767500</StandardCostAVG>\n"
      + "                                        </ns3:Record>\n"
      + "                                        <ns3:Record>\n"
      + "                                                <ListPriceAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:long\">2007</ListPriceAVG>\n"
      + "                                                <StandardCostAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:double\">27921670.518200</StandardCostAVG>\n"
      + "                                        </ns3:Record>\n"
      + "                                        <ns3:Record>\n"
      + "                                                <ListPriceAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:long\">2008</ListPriceAVG>\n"
      + "                                                <StandardCostAVG xmlns:cs=\"http://www.endeca.com/MDEX/conversation/2010\" xmlns:mdex=\"http://www.endeca.com/MDEX/XQuery/2009/09\" type=\"mdex:double\">36240484.696601</StandardCostAVG>\n"
      + "                                        </ns3:Record>\n"
      + "                                </ns3:ResultRecords>\n"
      + "                        </ns3:ContentElement>\n"
      + "                </ns3:Results>\n"
      + "        </soap:Body>\n"
      + "</soap:Envelope>";
  
  /**
   * Metadata-only sample with the same envelope and element path as s_data_output, but with no
   * dimension hierarchy and no records. Its two AttributeMetadata elements become two columns
   * through parseColumn, ListPriceAVG and StandardCostAVG, in document order. For each column, the
   * name, label, description, value and id are all set to the name attribute. Both types are
   * mdex:double; removing the five-character mdex: prefix leaves double, which is the text passed
   * to EndecaDEUtil.getDataType. getMetaData(List) applies the same substring step to the second
   * entry of each pair it receives.
   */
  public static final String s_metadata_output =
      "<?xml version=\"1.0\"?>\n"
      + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
      + "        <soap:Body>\n"
      + "                <ns3:Results xmlns:ns2=\"http://www.endeca.com/MDEX/lql_parser/types\" xmlns:ns3=\"http://www.endeca.com/MDEX/conversation/1/0\">\n"
      + "                        <ns3:ContentElement xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ns3:LQL\" Id=\"LQL\">\n"
      + "                                <ns3:ResultRecords Name=\"chartQueryResults\" NumRecords=\"3\">\n"
      + "                                   <ns3:AttributeMetadata name=\"ListPriceAVG\" type=\"mdex:double\" />\n"
      + "                                   <ns3:AttributeMetadata name=\"StandardCostAVG\" type=\"mdex:double\" />"
      + "                                </ns3:ResultRecords>\n"
      + "                        </ns3:ContentElement>\n"
      + "                </ns3:Results>\n"
      + "        </soap:Body>\n"
      + "</soap:Envelope>";
}
