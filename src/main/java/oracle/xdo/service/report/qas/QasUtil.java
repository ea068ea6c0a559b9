package oracle.xdo.service.report.qas;

import java.util.Properties;

import oracle.xdo.service.report.qas.impl.QasQryServiceHelper;
import oracle.xdo.service.report.qas.impl.QasQryServiceHelperImp;
import oracle.xdo.service.report.qas.impl.QasQryServiceImp;

public class QasUtil {
    public static String getSoapEndpoint(String qasWsdlUrl) {
        int pos = qasWsdlUrl.lastIndexOf('/');
        String soapEndPoint = qasWsdlUrl.substring(0, pos);
        return soapEndPoint;
    }
    
    public static String getVersion(String qasWsdlUrl) {
        int pos = qasWsdlUrl.lastIndexOf('.');
        String baseUrl = qasWsdlUrl.substring(0, pos);
        pos = baseUrl.lastIndexOf('.');
        String version = baseUrl.substring(pos + 1);
        return version;
    }
    
    /**
     * Get QAS Query Service with default properties.
     * Note: all properties need to be set correctly, otherwise, exception will be thrown.
     * @return
     * @throws Exception
     */
    public static QasQryService getQasQryService() throws Exception {
        String soapEndpoint = "http://qas-host.example/PSIGW/PeopleSoftServiceListeningConnector";
        Properties props = new Properties();
        return getQasQryService(props);
    }

    /**
     * Get QAS Query Service with given properties.
     * Note: all properties need to be set correctly, 
     * otherwise, exception will be thrown.    
     * 
     * @param props
     * @return QasQryService 
     * @throws Exception
     */
    public static QasQryService getQasQryService(Properties props) throws Exception {
        // Each call builds a fresh helper and service from props.
        QasQryServiceHelper qasServiceHelper = new QasQryServiceHelperImp(props);
        QasQryService qasService = new QasQryServiceImp(qasServiceHelper);
        return qasService.getQasQryService();
    }
}
