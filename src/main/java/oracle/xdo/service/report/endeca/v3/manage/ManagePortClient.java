/*
 * Builds the service from its default WSDL location and requests one port proxy.
 */
package oracle.xdo.service.report.endeca.v3.manage;

public class ManagePortClient {

    private static Manage manage;
    
    
    public static void main(String args[]) {
        manage = new Manage();
        manage.getManagePort();
    }
    
}
