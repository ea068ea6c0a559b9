/*
 * JAX-WS endpoint interface with one operation, which sends a Request document and returns a
 * Results document, or throws Fault when the service replies with a SOAP fault. Document style
 * with bare parameters makes the Request and Results objects the SOAP body elements themselves,
 * with no wrapper element for the operation.
 */
package oracle.xdo.service.report.endeca.v1.conversation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;

/**
 * ObjectFactory in the see-also list brings the JAXB types into the binding context. The Action
 * and FaultAction values give the addressing actions for request, response and fault messages.
 */
@WebService(wsdlLocation =
            "http://conversation-host.example:8080/ws/conversation/adventure_works?wsdl",
            targetNamespace = "http://www.endeca.com/MDEX/conversation/1",
            name = "ConversationPort")
@XmlSeeAlso( { ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
             parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ConversationPort
{

    /**
     *
     * @param requestPart
     * @return
     *     returns
     * oracle.xdo.service.report.endeca.v1.conversation.Results
     * @throws Fault
     */
    @WebMethod(operationName = "Request")
    @WebResult(targetNamespace =
               "http://www.endeca.com/MDEX/conversation/1/0", partName =
               "response", name = "Results")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @Action(input =
            "http://www.endeca.com/MDEX/conversation/1/ConversationPort/request", output =
            "http://www.endeca.com/MDEX/conversation/1/ConversationPort/response", fault =
            {
            @FaultAction(className = Fault.class, value =
                         "http://www.endeca.com/MDEX/conversation/1/ConversationPort/Request/Fault/fault")
    })
    public Results request(
        @WebParam(partName = "request", name = "Request", targetNamespace =
                  "http://www.endeca.com/MDEX/conversation/1/0")
        Request requestPart) throws Fault;

}
