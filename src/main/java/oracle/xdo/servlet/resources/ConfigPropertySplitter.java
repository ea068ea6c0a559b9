/*
 * Splits uploaded configuration files into content stored per service instance and properties that
 * a parse step reports separately. The constructor builds a table from file names to strategy
 * objects, and which strategies the four XML files get depends on GlobalContext.isCssEnabled and
 * AdminUtils.isCloudBIP. Callers look up a strategy with getParser, then use parse to pull seeded
 * or read-only properties from raw bytes, and saveContent to store the rest. saveContent is a
 * template step: the base reads the stream, the subclass hook createUserPropertyFile filters or
 * rewrites it, and the result is stored under the default service instance key through
 * LCMConfigServiceMgr.
 */
package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xml.XMLUtil;
import oracle.xdo.servlet.DefaultConfigProperties;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReadOnlyConfigProperties;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ConfigPropertySplitter  {

  /**
   * Keyed by configuration file name and filled only by the constructor. One strategy instance may
   * serve several names, so strategies hold no per-file state.
   */
  private Map<String,PropertyFileSplitterAPI>  mParsers = new HashMap<String,PropertyFileSplitterAPI>();
  
  public ConfigPropertySplitter() {
	// In AllUsers, parse returns null.
	// Incoming content is saved unchanged as user content.
	PropertyFileSplitterAPI pAllUsers = new PropertyFileParser_AllUsers();
	addParser(DefaultConfigProperties.ADMIN_FILE_VIEW_CFG, pAllUsers);
	addParser(DefaultConfigProperties.ADMIN_FILE_CUP_PRINTER, pAllUsers);
	addParser(DefaultConfigProperties.ADMIN_FILE_SECURITY_ENCRPT, pAllUsers);

	// No filtering for these two files
	addParser(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_TEMPLATE, pAllUsers);
	addParser(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1, pAllUsers);

	// xdo.cfg: read-only properties are parsed from <property> elements
	PropertyFileSplitterAPI pXdoCfg = new PropertyFileParser_XDOCFG();
	addParser(DefaultConfigProperties.ADMIN_FILE_XDO_CFG, pXdoCfg);

	// only Server Instance properties are kept as user content
	PropertyFileSplitterAPI pScheduler = new PropertyFileParser_Scheduler_JMS_Cluster();
	addParser(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CLUSTER, pScheduler);

	// Both branches register the same four file names, so each name ends up with exactly one
	// strategy. Either all four pass through unfiltered, or each gets its own filter.
	if(GlobalContext.isCssEnabled() && !AdminUtils.isCloudBIP()) {
		Logger.log(this, "In ConfigPropertySplitter OAC path", 3);
		// All 4 xml config files are saved without filtering.
		addParser(DefaultConfigProperties.ADMIN_FILE_DATASOURCES, pAllUsers);
		addParser(DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY, pAllUsers);
		addParser(DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG, pAllUsers); 
		addParser(DefaultConfigProperties.ADMIN_FILE_PKI, pAllUsers); 
	} else {
		Logger.log(this, "In ConfigPropertySplitter FA path", 3);
		PropertyFileSplitterAPI pDatasource = new PropertyFileParser_Datasources();
		addParser(DefaultConfigProperties.ADMIN_FILE_DATASOURCES, pDatasource);
		PropertyFileSplitterAPI pXdodelivery = new PropertyFileParser_Xdodelivery();
		addParser(DefaultConfigProperties.ADMIN_FILE_XDO_DELIVERY, pXdodelivery);
		PropertyFileSplitterAPI pServerCfg = new PropertyFileParser_ServerConfig();
		addParser(DefaultConfigProperties.ADMIN_FILE_SERVER_CONFIG, pServerCfg);
	 	PropertyFileSplitterAPI pPkiConfig = new PropertyFileParser_PKIConfig();
		addParser(DefaultConfigProperties.ADMIN_FILE_PKI, pPkiConfig);
	}
  }
  
  /**
   * HashMap.put replaces any strategy already registered under the same name.
   */
  private void addParser(String ext, PropertyFileSplitterAPI parser) {
	  mParsers.put(ext, parser);
  }

  public PropertyFileSplitterAPI getParser(String fileName) {
		// This is a substring test and it runs before the exact lookup, so any name containing the
		// JMS config name, with whatever suffix, gets that strategy. An unregistered name yields
		// null, and a null fileName throws NullPointerException.
		if(fileName.contains(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1)) {
			// JMS config file name has suffix, 1,2,3....
			return mParsers.get(DefaultConfigProperties.ADMIN_FILE_SCHEUDLER_JMS_CONFIG1);
		}
		// For all other config files, the parser is registered under the file name.
		// for example, xdo.cfg, sheduler_jms_cluster.properties ...etc
		return mParsers.get(fileName);
  }
  
  /**
   * Each call site pairs the two methods on the same strategy. parse gives the properties taken
   * from the incoming bytes, and saveContent stores what remains as user content.
   */
  public static interface PropertyFileSplitterAPI {
	  // Creates the user content from the incoming content and
	  // stores it for the default service instance.
	  // Does nothing if the incoming content is null.
	  public void saveContent(InputStream user_content, Properties seeded_content, String fileName) throws IOException;

	  // This function handles the following logic.
	  // parse content to return Properties
	  // If input is null, returns null.
	  // If input content size is zero, return null.
	  // Exception happened, throws Exception
	  public Properties parse(byte[] content) throws Exception;

  }
  
  // Base class to handler common methods
  abstract class PropertyFileParserBase  {
		/**
		 * Strategies that do not override this method (all-users, datasources, delivery, server
		 * config and PKI) always report no properties.
		 */
		public Properties parse(byte[] content) throws Exception {
			// If seeded-config file has no seeded-contet...
			return null;
		}
		
		/**
		 * The steps run in order: transform the stream, store the bytes under the default instance
		 * key, then log the file key. A subclass hook may return null, for example when no
		 * scheduler keys survive, and that null is passed to setFileProperty unchanged.
		 */
		public void saveContent(InputStream in, Properties podProps, String filename) throws IOException {
			if(in ==null) {
				return;
			}
			LCMConfigServiceMgr cfgSvrMgr = LCMConfigServiceMgrHelper.getLCMConfigServiceMgr();
			String siKey = GlobalContext.getDefaultServiceInstanceKey();
			
			// Create content
	    	byte[] data = createUserPropertyFile(in);
	    	cfgSvrMgr.setFileProperty(siKey, filename, data);
			String fileKey = cfgSvrMgr.getFilenameKey(filename);
			String msg = "Save User Config Property Content to " +fileKey +"\n";
			Logger.log(this, msg, 3);
		}
		
		// By default the incoming content is copied unchanged.
	    protected byte[] createUserPropertyFile(InputStream in) throws IOException {
	    	// The loop copies the stream in 1024-byte chunks until read returns -1. The stream is
	    	// not closed here; the caller still owns it.
	    	byte[] buff = new byte[1024];
	    	int len=0;
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        while(((len = in.read(buff))>=0)) {
	            out.write(buff, 0, len);
	        }
	        out.flush();
	        return out.toByteArray();
	    }

  }
  
  // Common handler, especially file content is not XML
  public class PropertyFileParser_AllUsers extends PropertyFileParserBase implements PropertyFileSplitterAPI{

	}

  // parse content and return read-only properties
  public class PropertyFileParser_XDOCFG extends PropertyFileParserBase implements PropertyFileSplitterAPI{

	/**
	 * The bytes are decoded with the platform default charset and parsed as XML, and every
	 * property element is checked against XDOCFG_READONLY_PROPERTIES. For example, a property with
	 * name X and text v is kept as X=v only if X matches a list entry, ignoring case. The result
	 * is null when the document has no property element, but an empty Properties when property
	 * elements exist and none match. With duplicate names, the later value wins.
	 */
	public Properties parse(byte[] content) throws Exception {
		if(content ==null || content.length==0){
			return null;
		}
		
		String valueStr = new String(content);
		Document document = null;
		DocumentBuilder builder = XMLUtil.getDocumentBuilder();
		document = builder.parse(new InputSource(new StringReader(valueStr)));
		NodeList nList = document.getElementsByTagName("property");
		Properties podProps = null;
		
    	if( nList != null && nList.getLength()> 0 ) {
    		// collect read-only properties
    		podProps = new Properties();
        	for (int i = 0; i < nList.getLength(); i++) {
            	Node node = nList.item(i);
        		if (node.getNodeType() == Node.ELEMENT_NODE) {
            		Element e = (Element)node;
            		String propName = e.getAttribute("name");
            		String propValue = e.getTextContent();
            		// DOM getAttribute returns an empty string for a missing attribute, so the
            		// length test also skips property elements that have no name.
            		if(propName ==null||propName.length() ==0 || propValue ==null || propValue.length()==0) {
            			continue;
            		}
            		boolean isPodProp = false;
            		for(String p: ReadOnlyConfigProperties.XDOCFG_READONLY_PROPERTIES) {
            			if(p.compareToIgnoreCase(propName) ==0) {
            				isPodProp =true;
            				break;
            			}
            		}
            		
            		if(isPodProp) {
            			podProps.put(propName, propValue);
            		}
            	}
        	}
    	}

		return podProps;
	}
	
	// input: incoming xdo.cfg content
    protected byte[] createUserPropertyFile(InputStream in) throws IOException{
    	// All xdo.cfg rewriting is delegated, so the base copy loop is never used for this file.
    	return XDOCfgHelper.createXdoCfg(in);
	}
  }

  /**
   * Splits scheduler cluster properties two ways. parse returns every non-empty key that is not
   * kept per server instance, while createUserPropertyFile stores only the keys that are kept.
   */
  public class PropertyFileParser_Scheduler_JMS_Cluster extends  PropertyFileParserBase implements PropertyFileSplitterAPI{
	// parse podProps, trash user content
	public Properties parse(byte[] content) throws Exception {
		if(content ==null || content.length==0) {
			return null;
		}

		Properties props = new Properties();
		Properties podProps = new Properties();
		InputStream in = new ByteArrayInputStream(content);
		if(in != null) {
			// Properties.load reads the bytes as ISO-8859-1 with properties-file escapes,
			// regardless of the XML handling used elsewhere in this class.
			props.load(in); 
			in.close();
			
			// seperate podProps and userProps
			Set<String> keys = props.stringPropertyNames();
			for(String key : keys) {
				String value = props.getProperty(key);
				// Keys with empty values are dropped from both the parsed and the stored side.
				if (value ==null || value.length()==0) {
					continue;
				}
				
				boolean isUserProp = false;
				for(String p : ReadOnlyConfigProperties.SCHEDULER_SI_KEEP_PROPERTIES) {
					// NUMBER_THREADS_PER_PROCESSOR is never counted as a user property here, even
					// when it is on the keep list. If it is listed, it lands in parse's result and
					// is also kept by createUserPropertyFile, which has no such exception.
					if(p.compareToIgnoreCase(key) ==0 && p.compareToIgnoreCase("NUMBER_THREADS_PER_PROCESSOR") != 0) {
						isUserProp =true;
						break;
					}
				}
				
				if(isUserProp == false) {
					podProps.put(key, value);
				} 
			}
			
			// Returning null rather than an empty set matches the contract that no properties
			// means null.
			if(podProps.size() ==0) {
				podProps =null;
			}
		}

		return podProps;
	}
	
	    protected byte[]  createUserPropertyFile(InputStream in) throws IOException {
	    	if(in ==null) {
	    		return null;
	    	}
			Properties props = new Properties();
			// This consumes the stream without closing it.
			props.load(in); 
			
			// keep only Server Instance properties
			Properties newProps = new Properties();
			Set<String> keys = props.stringPropertyNames();
			for(String key : keys) {
				String value = props.getProperty(key);
				if (value ==null || value.length()==0) {
					continue;
				}
				
				for(String p : ReadOnlyConfigProperties.SCHEDULER_SI_KEEP_PROPERTIES) {
					if(p.compareToIgnoreCase(key) ==0) {
						newProps.put(key, value);
						break;
					}
				}
			}
	    	
	    	// When no key is on the keep list, this returns null, and saveContent stores that
	    	// null.
	    	return createPropertyFile(newProps);
	    }
	    
	    protected byte[] createPropertyFile(Properties props) {
	    	if(props ==null || props.size() ==0) {
	    		return null;
	    	}
	    	
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// store writes the comment line and a timestamp line ahead of the escaped
				// key=value lines.
				props.store(out, "JMS Cluster configuration properties");
				return out.toByteArray();
			} catch (IOException e) {
				String msg = "There is a problem to write JMS Config file content.\n";
				e.printStackTrace();
				// The checked IOException is turned into an unchecked XDORuntimeException after
				// its stack trace is printed.
				throw new XDORuntimeException(msg);
			}

	    }
  }
  
  /**
   * Removes seeded datasources from the first dataSources element. A dataSource is removed when
   * its name attribute matches DATASOOURCE_SEEDED_PROPERTIES, ignoring case; a missing name
   * compares as an empty string.
   */
  public class PropertyFileParser_Datasources extends  PropertyFileParserBase  implements PropertyFileSplitterAPI{
	  protected byte[] createUserPropertyFile(InputStream in) throws IOException{
		  if(in ==null) {
	    		return null;
	    	}
		  
	    	try {
	        	XMLDocument doc = XMLUtil.buildDocument(in);
	        	XMLElement root = doc.getSrcRoot();
	        	XMLElement datasources = null;
	        	NodeList datasourcesNL = (NodeList) root.getElementsByTagName("dataSources");
	        	if (datasourcesNL != null && datasourcesNL.getLength() != 0) {
	        		datasources =  (XMLElement)datasourcesNL.item(0);
	        		
	        		// strip out seeded datasource node and its chiled nodes
	        	    NodeList datasourceNL = (NodeList) datasources.getElementsByTagName("dataSource");
	        		// The loop walks backwards because the NodeList from getElementsByTagName is
	        		// live. Removing an element shifts the later indices down, so a forward walk
	        		// would skip the node right after each removal.
	        		for (int i = datasourceNL.getLength() - 1; i >= 0; i--) {
	        			XMLElement currentDS = (XMLElement) datasourceNL.item(i);
	        			String currentName = currentDS.getAttribute("name");
	        			for(String p : DefaultConfigProperties.DATASOOURCE_SEEDED_PROPERTIES) { 
	        				if(p.compareToIgnoreCase(currentName) ==0 ) {
	        					// strip out this seeded datasource
	        					XMLUtil.removeNodeWithWhiteSpace(currentDS);
	        					break;
	        				} 
	        			}// end of seeded datasource loop
	        		} // end of datasourceNL loop
	        	} // datasources has data having dataSource elements
	        	
	        	// The document is serialized even when no dataSources element exists, so the input
	        	// comes back otherwise unchanged.
	        	return  XMLUtil.createXMLDoc(doc);

	    	} catch (Exception e) {
	    		String msg = "Cannot create new Datasoources.xml Property file.\n";
	    		e.printStackTrace();
	    		throw new XDORuntimeException(msg);
	    	    }
		   }
  }
  
  /**
   * Rewrites the delivery configuration in two passes. The first pass handles the first servers
   * element, and the second strips seeded entries from the first properties element.
   */
  public class PropertyFileParser_Xdodelivery extends  PropertyFileParserBase  implements PropertyFileSplitterAPI{
	   protected byte[] createUserPropertyFile(InputStream in) throws IOException {
		   if(in ==null) {
	    		return null;
	    	}
		   try {
		    	XMLDocument doc = XMLUtil.buildDocument(in);
		    	XMLElement docElement = (XMLElement)doc.getDocumentElement();
		    	
	    		DefaultConfigProperties defaultConfig =GlobalContext.getDefaultConfigProperties();
	    		
				List<DefaultConfigProperties.DeliveryServer> csToRemove = defaultConfig.getSeededDeliveryServers();
				XMLElement servers = null;
				NodeList serversNL = docElement.getElementsByTagName("servers");
				if (serversNL != null && serversNL.getLength() != 0) {
					servers = (XMLElement)serversNL.item(0);
					
					NodeList serverNL = servers.getElementsByTagName("server");
					
					// A forward loop is used because this pass removes only children of server
					// elements, never the server elements themselves, so indices in serverNL stay
					// valid.
					for (int i = 0; i < serverNL.getLength(); i++) {
						boolean isCurrentSvrHandled = false;

						// extract currentSvr name and type
						XMLElement currentSvr = (XMLElement) serverNL.item(i);
						String currentName = currentSvr.getAttribute("name");
						String currentType = currentSvr.getAttribute("type");

						// for seeded servers, remove all child elements except acl
						DefaultConfigProperties.DeliveryServer cs = new DefaultConfigProperties.DeliveryServer(currentName,currentType);
						for(DefaultConfigProperties.DeliveryServer removed : csToRemove) {
							if(cs.equals(removed) ) {
								isCurrentSvrHandled =true;
								NodeList childrenNL = currentSvr.getChildNodes();
								// Children are first collected and then removed in a second loop,
								// so the live childNodes list is not changed while it is being
								// indexed.
								List<Element> removeServerChldren = new ArrayList<Element>();
								
	        					for(int j=0; j< childrenNL.getLength(); j++) {
	        						Node childNode = childrenNL.item(j);
		        					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
		        						String childName = childNode.getNodeName();
		        						if(childName.equalsIgnoreCase("acl") ==false ) {
		        							//allow acl to stay
		        							removeServerChldren.add((Element)childNode);
		        						}
		        					}
		        				} // end of node loop
	        					
	        					for(Element e : removeServerChldren) {
	        						XMLUtil.removeNodeWithWhiteSpace(e);
	        					}

	        				}
	        			}// end of seeded delivery server loop
						
						// A server that is not seeded is rewritten only when its type is one of
						// getXdodeliveryTypes. Other types pass through untouched.
						if(isCurrentSvrHandled == false && defaultConfig.getXdodeliveryTypes().contains(currentType)) {
							// handle user defined server

							// split key file and its path
							NodeList childrenNL = currentSvr.getChildNodes();
        					for(int j=0; j< childrenNL.getLength(); j++) {
        						Node childNode = childrenNL.item(j);
	        					if (childNode.getNodeType() == Node.ELEMENT_NODE) {
	        						String childName = childNode.getNodeName();
	        						String value = childNode.getTextContent();
	        						
	    	  						if(value != null && value.isEmpty() == false) {
	    	  							if(currentType.compareToIgnoreCase("sftp")==0 &&
	    	  								childName.compareToIgnoreCase("privateKeyFile")== 0) {
			  							// Only the file name after the last slash is kept, so
			  							// /a/b/key.pem becomes key.pem. A value with no slash is
			  							// left as it is.
			  							int pos = value.lastIndexOf("/");
			  							if(pos != -1) {
		  	    							value = value.substring(pos+1);
		  	    							childNode.setTextContent(value);
			  							}
	    	  								// <property name="privateKeyFile">/tmp/.ssh/id-dsa_file</property>
	    	  							}
	    	  						}
	        					}
        					}

	        			}// end of user delivery server
					}// end of serverNL loop
				}// end of at least on server exists
								
				// strip out seeded properties
				XMLElement props = null;
				NodeList propertiesNL = (NodeList)docElement.getElementsByTagName("properties");
				if(propertiesNL != null && propertiesNL.getLength()!= 0) {
					props =(XMLElement)propertiesNL.item(0);
					NodeList propNL =  props.getElementsByTagName("property");
					// This loop walks backwards because removeChild shrinks the live propNL list.
					for(int i=propNL.getLength() - 1; i >= 0; i-- ) {
						XMLElement currentProp = (XMLElement)propNL.item(i);
						String currentName =  currentProp.getAttribute("name");
						
						//Remove seedee properties
						boolean isPropHandled = false;
						for(String p : DefaultConfigProperties.XDODELIVERY_SEEDED_PROPERTIES) {
							if(p.compareToIgnoreCase(currentName) == 0) {
								props.removeChild(currentProp);
								isPropHandled = true;
								break;
							}
						}

						// The CA certificate file path is cut to its file name in the same way,
						// but only when the property was not already removed as seeded.
						if (isPropHandled == false && "ds-ca-cert-file".compareToIgnoreCase(currentName) ==0) {
							String value = currentProp.getTextContent();

							// split path and file name 
							if(value != null && value.length() != 0) {
								int pos = value.lastIndexOf("/");
								if(pos != -1) {
									value = value.substring(pos+1);
									currentProp.setTextContent(value);
								}
							}
						}
					} // propNL loop
				}// seeded properties 

				return XMLUtil.createXMLDoc(doc);

		    	} catch (Exception e) {
		    		String msg = "Cannot create new xdodelivery.cfg Property file.\n";
		    		e.printStackTrace();
		    		throw new XDORuntimeException(msg);
		    	}
	    }
	   
  }
  
  /**
   * Keeps only the property elements under the first xmlpConfig element whose names appear in
   * SERVERCONFIG_USER_PROPERTIES, ignoring case. This is a keep list, where the datasource and
   * delivery strategies use removal lists.
   */
  public class PropertyFileParser_ServerConfig extends  PropertyFileParserBase  implements PropertyFileSplitterAPI{
	  protected byte[] createUserPropertyFile(InputStream in) throws IOException{
		  if(in ==null) {
	    		return null;
	    	}
		  try {
				XMLDocument doc = XMLUtil.buildDocument(in);
				XMLElement root = doc.getSrcRoot();
				XMLElement rootNode = null;
		    	NodeList  rootNL = (NodeList)root.getElementsByTagName("xmlpConfig");
		    	if(rootNL != null && rootNL.getLength() != 0) {
		    		rootNode = (XMLElement)rootNL.item(0);
					NodeList props = rootNode.getElementsByTagName("property");
					// The loop walks backwards for the same live-NodeList reason as the datasource
					// strategy.
					for(int i=props.getLength() - 1; i >= 0; i--) {
						// keep only user properties
						XMLElement currentProp = (XMLElement)props.item(i);
						String currentName = currentProp.getAttribute("name");
						boolean isUserProp = false;
						for(String p : DefaultConfigProperties.SERVERCONFIG_USER_PROPERTIES){
							if(p.compareToIgnoreCase(currentName) == 0) {
								isUserProp = true;
								break;
							}
						}
						if(isUserProp == false) {
							// remove seeded server-config properties
							XMLUtil.removeNodeWithWhiteSpace(currentProp);
						}
					}
		    	}
				return XMLUtil.createXMLDoc(doc);
		    	} catch (Exception e) {
		    		String msg = "Cannot create xmlp-server-config.xml Property file.\n";
		    		e.printStackTrace();
		    		throw new XDORuntimeException(msg);
		    	}
	    }
   }
  
  /**
   * Reduces the path attribute of each file element under the first pkcs12 element to its file
   * name. Nothing is removed.
   */
  public class PropertyFileParser_PKIConfig extends  PropertyFileParserBase  implements PropertyFileSplitterAPI{
	   protected byte[] createUserPropertyFile(InputStream in) throws IOException{
		   if(in ==null) {
	    		return null;
	    	}
		   try {
	        	XMLDocument doc = XMLUtil.buildDocument(in);
	        	XMLElement docElement = (XMLElement)doc.getDocumentElement();

	        	// split path and name
	        	XMLElement pkcs12 = null;
	        	NodeList pkcs12sNL = (NodeList)docElement.getElementsByTagName("pkcs12");
	        	if (pkcs12sNL != null && pkcs12sNL.getLength() != 0) {
	        		pkcs12 =  (XMLElement)pkcs12sNL.item(0);
	        		NodeList filesNL = (NodeList) pkcs12.getElementsByTagName("file");
	        		// A forward loop is safe here because setAttribute changes no list membership.
	        		for(int i=0; i<filesNL.getLength(); i++) {
	        			XMLElement currentNode = (XMLElement)filesNL.item(i);
	        			String currentPath = currentNode.getAttribute("path");
	        			if(currentPath != null&& currentPath.isEmpty() == false) {
	        				// input is /var/www/html/uploads/xdodata/serverKeystore/server1.example.pfx
	        				// save server1.example.pfx only
	        				int pos = currentPath.lastIndexOf("/");
	        				if(pos != -1) {
	        					currentPath = currentPath.substring(pos+1);
		        				// Empty or missing path attributes, and paths without a slash, are
		        				// left unchanged.
		        				currentNode.setAttribute("path", currentPath);
	        				}
	        			}//path attribute is not empty
	        		}//filesNL loop
	        	}// pkcs12sNL is not empty

	    		return XMLUtil.createXMLDoc(doc);

	    	} catch (Exception e) {
	    		String msg = "Cannot create new PKIConfig.xml Property file.\n";
	    		e.printStackTrace();
	    		throw new XDORuntimeException(msg);
	    	}
		   }

  }
}
