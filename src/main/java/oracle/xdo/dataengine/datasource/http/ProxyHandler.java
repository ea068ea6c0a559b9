/*
 * Decides from the standard JVM proxy system properties whether a request to a host should go
 * through an HTTP proxy. The static initializer runs once when the class loads. setHttpProxy
 * records the proxy from http.proxyHost and http.proxyPort, and nonProxyHosts splits
 * http.nonProxyHosts. populateNonProxyHosts then sorts each entry into shared lists of exact host
 * names, domain suffixes and address/mask pairs. checkProxyReqd tests a host against those lists
 * in that order, resolving it through DNS only when address entries exist. All state is static, so
 * property changes after class load are not seen.
 */
package oracle.xdo.dataengine.datasource.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ProxyHandler
{
  /**
   * Exact host names are stored as keys with empty-string values; only the presence of a key is
   * checked.
   */
  private static Hashtable no_proxy_host_list = new Hashtable();
  private static Vector no_proxy_domain_list = new Vector();
  /**
   * Parallel with no_proxy_mask_list: the address and mask of one entry sit at the same index in
   * both vectors.
   */
  private static Vector no_proxy_ip_list = new Vector();
  private static Vector no_proxy_mask_list = new Vector();

   private static String http_proxy_host = null;
   private static int http_proxy_port;
   private static String http_proxy_username = null;
   private static String http_proxy_password = null;
   private static String http_proxy_authtype = null;

  private static boolean isProxySet=false;
  private static List<String> nonProxyHosts = new ArrayList<String>();

   static{
     // A non-numeric http.proxyPort throws here and fails class initialization, whereas a
     // malformed non-proxy entry below is only logged and skipped.
     setHttpProxy();
   	nonProxyHosts();
   	System.out.println("NumberOfHosts:"+nonProxyHosts.size());
   	if(nonProxyHosts.size()>0) {
   		for(String host: nonProxyHosts) {
   			try {
   				populateNonProxyHosts(host);
   			} catch (Exception e) {
   				Logger.log(e, 5);
   			}
   		}
   	}
  }
   
   /**
    * Entries are separated by "|"; blank entries are dropped and each one is trimmed.
    */
   private static List<String> nonProxyHosts(){
	   try {
		   String httpNoProxyHosts = System.getProperty("http.nonProxyHosts");
		   if(httpNoProxyHosts!=null && httpNoProxyHosts.trim().length()>0) {
			   StringTokenizer httpNoProxyHostStk = new StringTokenizer(httpNoProxyHosts,"|");
			   while(httpNoProxyHostStk.hasMoreTokens()) {
				   String nphost = httpNoProxyHostStk.nextToken();
				   if(nphost!=null && nphost.trim().length()>0) {
					   // A leading "*" is stripped, so "*.example.com" becomes the domain suffix
					   // ".example.com", while "*example.com" becomes the exact host
					   // "example.com".
					   if(nphost.trim().startsWith("*")) {
						   nonProxyHosts.add(nphost.trim().substring(1));
					   }else {
						   nonProxyHosts.add(nphost.trim());
					   }
				   }
			   }
		   }
		   return nonProxyHosts;
	   }catch(Exception e) {
		   System.out.println("Exception : " + e.getMessage());
	   }
	   return null;
   }

  /**
   * A leading "." makes a domain suffix. A numeric prefix ending in ".*", e.g. "192.168.*", becomes
   * that address with a mask. Any other character than a digit, "." or "/" makes an exact host
   * name. The rest is a numeric address with an optional "/mask". Entries are lowercased.
   */
  private static void populateNonProxyHosts(String host) throws Exception
  {
    int idx;

      host = host.trim().toLowerCase();
      if (host.charAt(0) == '.')
      {
        if (!no_proxy_domain_list.contains(host))
           no_proxy_domain_list.addElement(host);
        return;
     }

     if (host.matches("\\d+(\\.\\d+){0,2}(\\.\\*)+"))
     {
        String prefix = host.substring(0, host.indexOf(".*"));
        int parts = prefix.split("\\.").length;
        String mask = "255";
        for (idx = 1; idx < 4; idx++)
        {
           if (idx < parts) mask += ".255";
           else { prefix += ".0"; mask += ".0"; }
        }
        host = prefix + "/" + mask;
     }

     // Any letter, e.g. in "localhost", makes the entry an exact host name, and the method stops
     // there.
     for (idx = 0; idx < host.length(); idx++)
     {
        if (!Character.isDigit(host.charAt(idx)) && 
            host.charAt(idx) != '.' && host.charAt(idx) != '/')
        {
           no_proxy_host_list.put(host, "");
           return;
        }
     }
      int slash;
     byte ip_addr[], ip_mask[];
     if ((slash = host.indexOf('/')) != -1)
     {
        ip_addr = string2arr(host.substring(0, slash));
        ip_mask = string2arr(host.substring(slash+1));
        if (ip_addr.length != ip_mask.length)
        {
           byte ip_temp_mask[] = new byte[ip_addr.length];
           for (idx=0; idx<ip_temp_mask.length; idx++)
           {
              if (idx < ip_mask.length) ip_temp_mask[idx] = ip_mask[idx];
              else ip_temp_mask[idx] = (byte) 255;
           }
           ip_mask = ip_temp_mask;
        }
     }
     else
     {
        // Without a mask every byte is set to 255, so the address must match exactly.
        ip_addr = string2arr(host);
        ip_mask = new byte[ip_addr.length];
        for (idx=0; idx<ip_mask.length; idx++) ip_mask[idx] = (byte) 255;
     }

     // An entry of the same length, with an equal mask and the same masked address as one already
     // stored, is a duplicate and is not added again.
     loop1 : for (idx=0; idx<no_proxy_ip_list.size(); idx++)
     {
        byte addr[] = (byte []) no_proxy_ip_list.elementAt(idx);
        byte mask[] = (byte []) no_proxy_mask_list.elementAt(idx);
        if (addr.length == ip_addr.length)
        {
           for (int idx2 = 0; idx2<addr.length; idx2++)
              if ((ip_addr[idx2] & mask[idx2]) != (addr[idx2] & mask[idx2]) ||
                  (mask[idx2] != ip_mask[idx2]))
                 continue loop1;
           return;
        }
     }
     no_proxy_ip_list.addElement(ip_addr);
     no_proxy_mask_list.addElement(ip_mask);
  }

  private static byte[] string2arr(String ip)
  {
     char[] ip_char = new char[ip.length()];
     ip.getChars(0, ip_char.length ,ip_char, 0);
     int cnt = 0;
     for (int idx=0; idx<ip_char.length; idx++)
         if (ip_char[idx] == '.') cnt++;
     byte arr[] = new byte[cnt+1];
     cnt = 0;
     int pos = 0;
     for (int idx=0; idx<ip_char.length; idx++)
     {
         if (ip_char[idx] == '.')
         {
            arr[cnt++] = (byte)Integer.parseInt(ip.substring(pos, idx));
            pos = idx+1;
         }
     }
     arr[cnt] = (byte)Integer.parseInt(ip.substring(pos));
     return arr;
  }

 /**
  * Returns false, meaning a direct connection, when no proxy is configured or the host matches any
  * non-proxy entry; otherwise it returns true.
  */
 public static boolean checkProxyReqd(String host)
  {
     int idx, idx2;
          
     if (!isProxySet) return false;

     if (no_proxy_host_list.get(host) != null) return false;

     // Suffix test, e.g. ".example.com" matches "api.example.com".
     for (idx = 0; idx < no_proxy_domain_list.size(); idx++) 
        if (host.endsWith((String)no_proxy_domain_list.elementAt(idx)))
           return false;
     // With no address entries the DNS lookup below is skipped.
     if(no_proxy_ip_list.size()==0) return true;
     InetAddress host_addr[] = null;
     try{
        // A host that cannot be resolved is sent through the proxy.
        host_addr = InetAddress.getAllByName(host);
     }
     catch(UnknownHostException uhe)
     {
          return true;
     }
     for (idx=0; idx<no_proxy_ip_list.size(); idx++)
     {
        byte addr[] = (byte []) no_proxy_ip_list.elementAt(idx);
        byte mask[] = (byte []) no_proxy_mask_list.elementAt(idx);
        loop2: for (idx2=0; idx2<host_addr.length; idx2++)
        {
           byte raw_addr[] = host_addr[idx2].getAddress();
           // Addresses are compared only against entries of the same byte length, so an IPv4 entry
           // never matches an IPv6 address.
           if (raw_addr.length == addr.length)
           {
              for (int idx3 = 0; idx3<raw_addr.length; idx3++)
                 if ((raw_addr[idx3] & mask[idx3]) !=
                     (addr[idx3] & mask[idx3]))
                    continue loop2;
              return false; // host matches one of the hosts in no proxy list
           }
        }
     }
     return true;
  }

   private static void setHttpProxy() {
        Logger.log("Socket:http.proxyHost:"+System.getProperty("http.proxyHost")+
				":http.proxyPort:"+System.getProperty("http.proxyPort")+
				":https.proxyHost:"+System.getProperty("https.proxyHost")+
				":https.proxyPort:"+System.getProperty("https.proxyPort")+
				":http.nonProxyHosts:"+System.getProperty("http.nonProxyHosts"), 3);

		String proxyHost =System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
          
		// Only the http.* properties turn the proxy on; the https.* values above are only logged.
		if(proxyHost!=null && !proxyHost.equals("") && proxyPort!=null && !proxyPort.equals("")) {
			isProxySet = true;
			http_proxy_host = proxyHost;
			http_proxy_port = Integer.parseInt(proxyPort);
			if(System.getProperty("http.proxyUser") != null && !System.getProperty("http.proxyUser").isEmpty()){
				http_proxy_username = System.getProperty("http.proxyUser");
			}
			if(System.getProperty("http.proxyPass") != null && !System.getProperty("http.proxyPass").isEmpty()){
				http_proxy_password = System.getProperty("http.proxyPass");
			}
			// The authentication type defaults to "basic" when httpProxyAuthType is unset or
			// empty.
			if(System.getProperty("httpProxyAuthType") != null && !System.getProperty("httpProxyAuthType").isEmpty()){
				http_proxy_authtype = System.getProperty("httpProxyAuthType");
			}else {
				http_proxy_authtype = "basic";
			}
		}
  }
  
  public static boolean isProxyServer() {
	  return isProxySet;
  }

  public static List<String> getNonProxyHosts(){
	  // Returns the shared static list itself, so changes by a caller affect later readers.
	  return nonProxyHosts;
  }
}
