/*
 * Command-line client that builds a ConversationPort through the Oracle service delegate, sends
 * one LQL query and prints up to five result records. main sets the endpoint address and
 * credentials in the port's request context, wraps an LQLConfig content element in a Request, and
 * then reads the first result set of the first returned content element. Any exception has its
 * stack trace printed, and main returns normally.
 */
package oracle.xdo.service.report.endeca.v3.conversation;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.xdo.service.report.endeca.EndecaUtil;

public class ConversationPortClient
{
    /**
     * Static port proxy, assigned only inside main.
     */
    private static ConversationPort conversationPort;


    /**
     * Each assignment overwrites the previous one, so the method returns only the final query
     * string, a paged selection of ProductCategory.
     */
    private static String getquery()
    {
        String query = "";
        query = "RETURN SalesTransactions AS SELECT SUM(FactSales_SalesAmount)\n" + "WHERE (DimDate_FiscalYear=2008) AS Sales2008,\n" + "SUM(FactSales_SalesAmount)\n"
                + "WHERE (DimDate_FiscalYear=2007) AS Sales2007,\n" + "((Sales2008-Sales2007)/Sales2007 * 100) AS pctChange,\n"
                + "COUNTDISTINCT(FactSales_SalesOrderNumber)\n" + "AS TransactionCount\n" + "GROUP";
        query = "RETURN Employees2 AS SELECT DimEmployee_FullName AS FullName\n" + ", sum(FactSales_SalesAmount) AS LifetimeSales\n" + "GROUP BY DimEmployee_FullName";
        query = "RETURN Q1 AS SELECT \"ProductCategory\" AS \"ProductCategory\" Page(0,5)";
        return query;
    }
    public static void main(String[] args)
    {
        try
        {
            QName qname = null;
            QName qPortname = null;
            String uri = null;
            java.net.URL url = null;

            String sQname = "http://www.endeca.com/MDEX/conversation/2";
            qname = new QName(sQname, "Conversation");

            qPortname = new QName(sQname, "ConversationPort");
            String host = null;
            String uriSuffix = null;

            host = "http://endeca-server.example:7001";
            uriSuffix = "endeca-server/ws/conversation/MyDataSource";

            // These later values replace the pair above, so the port targets this host with the
            // ws/conversation suffix.
            host = "http://endeca-server.example:5555";
            uriSuffix = "ws/conversation";

            uri = host;
            url = EndecaUtil.getURL(host, uriSuffix);
            ServiceDelegateImpl serviceDelegate = new ServiceDelegateImpl(url, qname, Service.class);

            // The request context sets the endpoint address to host, a slash and the suffix,
            // overriding the address the WSDL names, and supplies a username for authentication.
            conversationPort = serviceDelegate.getPort(qPortname, ConversationPort.class);
            ((BindingProvider)conversationPort).getRequestContext().put("oracle.wsm.subject.precedence", "false");
            ((BindingProvider)conversationPort).getRequestContext().put("javax.xml.ws.service.endpoint.address", uri + "/" + uriSuffix);
            ((BindingProvider)conversationPort).getRequestContext().put("javax.xml.ws.security.auth.username", "example_user");

            LQLConfig contentElementConfig = null;
            serviceDelegate.getWSDLMetadata().getDefinition().getMessages();

            SOAPMessage msg = null;
            ((BindingProvider)conversationPort).getRequestContext().get("SOAPMessage");
            // The LQLConfig carries the handler namespace and handler function as required
            // attributes, together with the query text returned by getquery.
            contentElementConfig = new LQLConfig();
            contentElementConfig.setId("LQL");
            contentElementConfig.setHandlerFunction("LQLHandler");
            contentElementConfig.setHandlerNamespace("http://www.endeca.com/MDEX/conversation/2/0");
            contentElementConfig.setLQLQueryString(getquery());
            Request request = new Request();
            request.getContentElementConfig().add(contentElementConfig);
            // Blocking SOAP call; a server Fault or a transport failure reaches the catch block
            // below.
            Results rs = conversationPort.request(request);

            // Assumes the first content element is an LQL with at least one result set; otherwise
            // get(0) or the cast throws and only a stack trace is printed.
            ContentElement ce = rs.getContentElement().get(0);
            ResultRecords rrs = ((LQL)ce).getResultRecords().get(0);

            //print info
            System.out.println("Query Name:" + rrs.getName());
            System.out.println("Num Records:" + rrs.getNumRecords() + "\n");

            //print first 5 rows data
            List<Assignment> attributes;
            Assignment assignment = null;
            List<Record> records;
            System.out.println("PRINTING DATA INFO...");

            records = rrs.getRecord();
            // Caps output at five records: 12 records print 5, and 3 records print 3.
            int sampleSize = records.size() > 5 ? 5 : records.size();
            for (int i = 0; i < sampleSize; i++)
            {
                attributes = records.get(i).getAttribute();
                // Prints each record's attributes as four lines apiece: name, type, display name
                // and value.
                for (int j = 0; j < attributes.size(); j++)
                {
                    assignment = attributes.get(j);
                    System.out.println(assignment.getName());
                    System.out.println(assignment.getType());
                    System.out.println(assignment.getDisplayName());
                    System.out.println(assignment.getValue());

                }
                System.out.println("================================");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
