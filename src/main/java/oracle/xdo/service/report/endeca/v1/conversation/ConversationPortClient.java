/*
 * Command-line client that builds the WSDL URL, obtains a ConversationPort proxy, sends one
 * request holding an LQL configuration and prints the results. It prints the column names and
 * types of the first returned record, then every record's column values. getURL normalises the
 * base and path before main uses the URL. main sets the endpoint and user properties on the
 * proxy's request context before making the call.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;

import org.w3c.dom.Element;

/* *
 * Sample client that sends an LQL query to the Conversation service
 * through the ConversationPort interface and prints the metadata and
 * data of the returned records.
 */

public class ConversationPortClient
{
    private static Conversation conversation;

    /**
     * Joins a base and a path into a WSDL URL. It strips one trailing slash from the base and a
     * ?wsdl suffix in any case from the path, then adds "/" and "?WSDL". For example, base "b/"
     * and path "p?wsdl" give "b/p?WSDL". A null argument throws NullPointerException.
     */
    public static URL getURL( String uri, String uriSuufix)
    {
        URL wsdlLocationURL = null;
        try
        {
           // Only one slash is removed, so a base ending in "//" still yields a double slash.
           if(uri.endsWith("/"))
           {
               uri=uri.substring(0,uri.length()-1);
           }
           // Upper-casing lets the check match any letter case; the five characters removed are
           // the length of "?WSDL".
           if(uriSuufix.toUpperCase().endsWith("?WSDL"))
           {
               uriSuufix=uriSuufix.substring(0,uriSuufix.length()-5);
           }

          wsdlLocationURL = new URL( uri+"/"+ uriSuufix+"?WSDL");
        }
        catch (MalformedURLException e)
        {
            // The error is only printed, so the method returns null when the joined string is not
            // a valid URL.
            e.printStackTrace();
        }
        return wsdlLocationURL;
    }
    
    public static void main(String[] args)
    {
        QName qname,qPortname = null;
        ConversationPort conversationPort=null;
        try{
            String sQname="http://www.endeca.com/MDEX/conversation/1";

            qname = new QName(sQname, "Conversation");            
            qPortname = new QName(sQname, "ConversationPort");

           String uri= "http://conversation-host.example:8080";
           URL url = getURL(uri,"ws/conversation/adventure_works?wsdl");

           // The port proxy comes from this service delegate, built on the same URL and QName, not
           // from the Conversation instance created next.
           ServiceDelegateImpl serviceDelegate =
               new ServiceDelegateImpl(url, qname,
                                       Service.class);
           conversation = new Conversation(url, qname);
           // The proxy is cast to BindingProvider to reach its request context. There it gets a
           // policy precedence flag, a user name, and an endpoint address equal to the WSDL URL
           // without its "?WSDL" suffix, which overrides the address given in the WSDL.
           conversationPort =
                   (ConversationPort)serviceDelegate.getPort(qPortname,
                                                             ConversationPort.class);
           ((BindingProvider)conversationPort).getRequestContext().put("oracle.wsm.subject.precedence",
                                                        "false");
           ((BindingProvider)conversationPort).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                                                        uri + "/"+"ws/conversation/adventure_works");
           ((BindingProvider)conversationPort).getRequestContext().put(BindingProvider.USERNAME_PROPERTY,
                                                        "weblgoic");          
            // The three base-class attributes are set because the schema marks them required; the
            // query string is the LQL text the service evaluates.
            LQLConfig contentElementConfig=null;
            contentElementConfig = new LQLConfig();
            contentElementConfig.setId("LQL");
            contentElementConfig.setHandlerFunction("LQLHandler");
            contentElementConfig.setHandlerNamespace("http://www.endeca.com/MDEX/conversation/1/0");
            contentElementConfig.setLQLQueryString("RETURN \"chartQueryResults\" AS SELECT AVG(\"ListPrice\") AS \"ListPriceAVG\", AVG(\"StandardCost\") AS \"StandardCostAVG\" GROUP BY \"ProductCategoryName\" PAGE (0,1)");
            
     
            Request request = new Request();

            // The configuration joins the request's config list; the response elements are later
            // read back by index, starting with the first.
            request.getContentElementConfig().add(contentElementConfig);
                
            // make call
            Results rs = conversationPort.request(request); 
            
            // extract associated Content (ContentElement) with the service call
            ContentElement ce = rs.getContentElement().get(0); 
            
            // convert ContentElement to lql and print details
            ResultRecords rrs = ((LQL)ce).getResultRecords().get(0);
            
            // print out data information
            System.out.println("Query Name:" + rrs.getName());
            System.out.println("Num Records:" + rrs.getNumRecords() + "\n");
            
            // print out metadata
            Element e=null;
            System.out.println("PRINTING METADATA INFO...");
            // Column metadata is taken from the first record only. If no record came back, this
            // get throws IndexOutOfBoundsException, which the outer handler catches.
            List<Object> el = rrs.getRecord().get(0).getAny();
          
            // Each entry of a record's any list is cast to a DOM Element, whose tag name serves as
            // the column name and whose type attribute is printed below it.
            for(int i=0; i<el.size(); i++) {
                e = (Element)el.get(i);
                System.out.println(i + " " + e.getTagName());
                System.out.println(e.getAttribute("type"));
                e.getParentNode();
            }
            System.out.println("================================\n");
            System.out.println("PRINTING DATA INFO...");
            List<Record> r=null;
            r=rrs.getRecord();
            // Second pass prints each column's tag name and text content for every record, with a
            // separator after each record.
            for(int i=0; i<r.size(); i++) {
                el = r.get(i).getAny();
                for(int j=0; j<el.size(); j++) {
                    e = (Element)el.get(j);
                    System.out.println(e.getTagName());
                    System.out.println(e.getTextContent());
                   
                }
                System.out.println("================================");                               
            }

        }
        catch (Exception e)
        {
            // Any failure, including a Fault, a failed cast or an empty result list, ends main
            // after the stack trace is printed.
            e.printStackTrace();
        }
    }
}
