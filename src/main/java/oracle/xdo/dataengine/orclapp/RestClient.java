/*
 * Fetches a resource with a synchronous GET through the HTTPClient library and copies the body
 * into an output stream, keeping connection settings, credentials and the last response as
 * instance state. execute opens a new HTTPConnection for the base url plus a path, sends default
 * headers including basic authentication, and checks the status. It then hands the open response
 * to processResponse, which streams the body out and stops the connection. A cancel flag is
 * checked before the request and before the copy. A username placeholder is replaced with the
 * session user's login.
 */
package oracle.xdo.dataengine.orclapp;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.encoding.Base64Util;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.IOUtil;

/**
 * This is REST client.
 */
public class  RestClient {
     
    protected static final String s_username = "username";
    protected static final String s_password = "password";    

    /**
     * When the configured username equals either of the first two tokens, getUserCnxt substitutes
     * the session user's credentials.
     */
    protected static final String s_userContext="${usercontext}";
    protected static final String s_usernameContext="${usernamecontext}";
    protected static final String s_userpwdContext="${userpwdcontext}";
    
    public static final String USER_AGENT="BIPubliser/5.5"; 
    public static final String version = "1";
    protected String xdousername=null;
    
    protected String username;
    protected String password;
    protected String ssi;
    protected HTTPConnection conn;
    //default timeout 10 mins.
    protected long timeout=600000;
    /**
     * Path and query of the latest connection, set by getConnection and used by execute as the GET
     * target.
     */
    protected String encodedURI=null;
    /**
     * Read directly by getUserCnxt whenever a placeholder username is configured.
     */
    protected User mSessionUser;
    
    /**
     * When true, execute returns without sending a request and processResponse throws
     * XDOCancelException.
     */
    protected boolean cancel;
    /**
     * Latest response; processResponse and processResponseException read it, so execute must have
     * run first.
     */
    protected HTTPResponse response = null;
    protected String tmpFileName;
    protected URL url;
    protected Properties props = new Properties();
    
    public RestClient(URL url) {
        this.url = url;
        this.props.setProperty("processing_mode","online");  
    }
    
    /**
     * Copies the given entries, so later changes to prop are not seen; processing_mode defaults to
     * online when absent.
     */
    public RestClient(URL url,Properties prop) {
        this.props.putAll(prop);
        this.url = url;
        if (props.getProperty("processing_mode")==null) {
            this.props.setProperty("processing_mode","online");   
        }
        this.username = props.getProperty(s_username);
        this.password = props.getProperty(s_password);       
    }
   
    /**
     * Replaces conn with a new connection whose default headers go on every request. When either
     * credential is null, Authorization is "Basic " followed by an empty value.
     */
    private Object getConnection(String path) throws Exception {
        Logger.log("RestConnection.getConnection():"+path,3);
        
        // A local url holds the full request URL; the url field keeps the base URL, which
        // printConnectionDetails reports.
        URL url = new URL(path);
        conn = new HTTPConnection(url);
        
        // A zero or negative timeout leaves the library default in place; the long value is cast
        // to int.
        if (timeout > 0) {
            conn.setTimeout((int) timeout);
        }
        
        try {
            // Falls back to the raw file part of the URL when the library cannot parse it.
            encodedURI =  new URI(url).getPathAndQuery();
        } catch (ParseException e) {
            encodedURI = url.getFile();
        }

        Vector<NVPair> basicAuthParams = new Vector<NVPair>(10);
        basicAuthParams.add(new NVPair("Authorization",
                                       "Basic " +
                                       getBasicAuthPwd(username, password)));
        basicAuthParams.add(new NVPair("oracle.webservices.proxyAuthType",
                                       "basic"));
        basicAuthParams.add(new NVPair("User-Agent", USER_AGENT));
        basicAuthParams.add(new NVPair("Accept-Language", "en-US,en;q=0.5"));
        basicAuthParams.add(new NVPair("RestVersion", "1") );  
        basicAuthParams.add(new NVPair("X-BI-REMOTE-USER", xdousername));
        basicAuthParams.add(new NVPair("X-BI-SERVICE-INSTANCE-KEY", ssi));
        conn.setDefaultHeaders(basicAuthParams.toArray(new NVPair[0]));
      
        conn.connect();

        Logger.log(printConnectionDetails(),3);
        
        return conn;
    }

    protected void execute(String path, OutputStream out) throws XDOException {
        execute(path, out, false);
    }

    /**
     * Joins url and path as plain strings, so path must bring its own leading separator: a base
     * ending in /api with path /items requests .../api/items.
     */
    protected void execute(String path, OutputStream out,
                           boolean async) throws XDOException {        
        if (cancel) {
            return;
        }
        int httpCode = 200;

        try {
            String urlc = url + path;
            
            conn = (HTTPConnection) getConnection(urlc);         
            response = conn.Get(encodedURI);
            httpCode = response.getStatusCode();
       
            Logger.log("Response http Code : " + httpCode,3);

            // Only exactly 200 counts as success, so 201 or 204 also raise an error.
            if (httpCode != 200) {
                if (httpCode == 404) {
                    XDOException xdoExp =
                        new XDOException("The URL is not found. Oracle Application as datasource is supported from Fusion apps version 20.C or later.");
                    xdoExp.setExceptionKey("ORCLAPP_RESTCLIENT_HTTP_404");
                    throw xdoExp;
                } else {
                    // Reading the error body also stops the connection before the exception is
                    // built.
                    String exception  = processResponseException();
                    XDOException xdoExp =
                            new XDOException(new Integer(httpCode).toString()+": "+exception);
                    xdoExp.setExceptionKey("ORCLAPP_RESTCLIENT_OTHER");
                    throw xdoExp;
                }
            }
        } catch (Exception e) {
            // The XDOExceptions built above are wrapped again here, so their exception keys sit on
            // the cause.
            throw new XDOException(e);
        }
        long lapseTime = System.currentTimeMillis();
        if (httpCode == 200) {
            processResponse(out);
        }
    }

    /** Copies the response stream to the given output stream. */
    public void processResponse(OutputStream out) throws XDOException {
        InputStream inStream = null;       
        try {
            // Catches a cancel set after the request was sent, before any body is read.
            if (cancel) {
                throw new XDOCancelException();
            }
            inStream = response.getInputStream();
            readInputStream(inStream, out);
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            try {
                // When cancelled, inStream is still null and the failed close is caught and
                // printed; conn.stop runs either way.
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            conn.stop();
        }        
    }

    private void readInputStream(InputStream in, OutputStream out) throws Exception {
        long datasize = 0;
        try {
            // Copies in 100 KB chunks and closes out when finished. An IOException is printed and
            // rethrown.
            byte[] buf = new byte[100 * 1024];
            int len = -1;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
                out.flush();
                if (len > 0) {
                    datasize += len;
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            Logger.log("InputStream data size:"+datasize,1);
            IOUtil.closeOutputStream(out);
        }
    }
    
     /**
      * Replaces the credentials read from the properties and sets the service-instance key sent on
      * the next connection.
      */
     public void setConnDetails(String user,String pwd, String ssi) {
       username=user;
       password=pwd;
       this.ssi=ssi;
     }

     /**
      * Returns the Base64 of user:password in UTF-8 after placeholder substitution, or an empty
      * string when either argument is null; user a with password b gives YTpi.
      */
     private String getBasicAuthPwd(String username, String passowrd) {        
       if (username!=null && passowrd!=null) {
           String[] usrpwd = getUserCnxt(username, passowrd);
           String mEncodedUsrPwd =
               Base64Util.encode(usrpwd[0] + ":" + usrpwd[1], "UTF-8");
           return mEncodedUsrPwd;
       }
       return "";
       
    }

    /**
     * Only the username is tested against the placeholders, and a match discards the given
     * password in favour of the session user's.
     */
    private String[] getUserCnxt(String user, String pwd) {
        String[] usrpwd = new String[2];
        if (user!=null && pwd!=null) {
            if (user.equals(s_usernameContext) ||
                user.equals(s_userContext)) {
                usrpwd[0] = mSessionUser.getMUserName();
                usrpwd[1] = mSessionUser.getMPassword();
            } else {
                usrpwd[0] = user;
                usrpwd[1] = pwd;
            }
            return usrpwd;
        }
        return usrpwd;
    }

    /**
     * Builds a log description with the username Base64-encoded and the password masked; a null
     * username makes getBytes throw, and an empty string is returned.
     */
    public String printConnectionDetails() {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("AppURL:"+url+"\n");
            sb.append("conn.setTimeout("+timeout+");"+"\n");
            sb.append("encodedURI:"+encodedURI+"\n");
            sb.append("Vector<NVPair> basicAuthParams = new Vector<NVPair>(10);"+"\n");
            sb.append("User-Agent,"+USER_AGENT+"\n");
            sb.append("Accept-Language,en-US,en;q=0.5\n");
            sb.append("Version,"+String.valueOf(version)+"\n" );
            sb.append("OBIEE_METHOD_NAME,executeQuery\n");
    
            sb.append("OBIEE_SERVICE_NAME,DatasourceService\n");
            sb.append("OBIPARAM_UserName,"+new String(Base64.getEncoder().encodeToString(username.getBytes("UTF-8")).getBytes(),"UTF-8")+"\n");
            sb.append("OBIPARAM_Password, xxxxxxxx\n");
        
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
   
    //Getters/Setters
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }
   
    /**
     * No-op here, since processResponse already stops each connection; the asynch subclass
     * overrides it.
     */
    public void close() {}  
    
    /**
     * Reads the stored response body in 100 KB chunks, decoding with the platform default charset,
     * and stops conn. Read errors are logged, and the text gathered so far is returned.
     */
    public String processResponseException() throws XDOException {
        InputStream inStream = null;
        StringBuffer sb = new StringBuffer();
        byte[] buf = new byte[100 * 1024];
        int len = -1;
        try {
            inStream = response.getInputStream();
            if (inStream!=null) {
                while ((len = inStream.read(buf, 0, buf.length)) != -1) {
                    sb.append(new String(buf, 0, len));
                }
            }
        } catch (Exception e) {
           Logger.log(e,4);
        } finally {
            try {
                inStream.close();
            } catch (Exception e) {
                
            }
            conn.stop();
        }
        return sb.toString();
    }

    /**
     * Replaces the map by reference; the username and password already read by the constructor are
     * not updated.
     */
    public void setProps(Properties props) {
        this.props = props;
    }

    public Properties getProps() {
        return props;
    }
}
