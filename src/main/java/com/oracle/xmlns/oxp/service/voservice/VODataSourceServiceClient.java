/*
 * Command-line demo that points the VO service client at a fixed server, asks it for the view
 * object names of one application module and prints the answer. Helper methods derive the WSDL URL
 * and the service QName from the static fields.
 */
package com.oracle.xmlns.oxp.service.voservice;

import com.oracle.xmlns.oxp.service.voservice.types.VoOutput;
import com.oracle.xmlns.oxp.service.voservice.types.VoPropertiesList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class VODataSourceServiceClient {

private static VODataSourceService vODataSourceService;
protected static String s_qName = "http://xmlns.oracle.com/oxp/service/voService";
protected static String s_serviceName = "VODataSourceService";
protected static String s_soapEndPointPrefix = "services/voService";
	public VODataSourceServiceClient() {
			}
			
			public static void main(String[] args) {
			String url ="http://voserver.example:7101/EFFDemoAppSecurity";
			String appmodule="oracle.apps.fnd.applcore.flex.eff.test.model.applicationModule.ItemsSearchAM";
			VoPropertiesList m_vopl = new VoPropertiesList();
			VoOutput vout=null;
			List vonames = new ArrayList();

			  try {
				  
			    vODataSourceService = new VODataSourceService(getURL(url), getQName());
			   VoService m_vOServiceImpl = vODataSourceService.getVODataSourceService();
			   System.out.println("Calling VO.get Names from serice.report.vo...");
			   // Passes an empty properties list; any failure along the way is only printed.
			   vout=m_vOServiceImpl.getVONames(appmodule,m_vopl);
			   System.out.println("After calling gevoNames returned results:"+vout); 
			  } catch (Exception e) {
			   e.printStackTrace();
			  }
		}

		 
			protected static QName getQName() {
	 
			  return new QName(s_qName, s_serviceName);
			 }
			 
			 protected static URL getURL(String uri) throws Exception {
			  URL wsdlLocationURL = null;
			  try {
			   if(uri.endsWith("/"))
			    uri = uri.substring(0,uri.length()-1);
			   wsdlLocationURL = new URL(uri + "/" + s_soapEndPointPrefix +"?WSDL");
			  } catch (MalformedURLException e) {
			   // Wraps the malformed-URL error in a plain Exception, which main catches and
			   // prints.
			   throw new Exception(e);
			  }
			  return wsdlLocationURL;
			 }
			 
			}
