/*
 * Runs on every request before the rest of the chain: it makes sure the current user's metadata
 * holds a most-recent deque, then sets frame-embedding, content-security and cache headers on the
 * response, and finally passes the request on. Header values come from the GlobalContext
 * properties X_FRAME_OPTIONS, FRAME_ANCESTORS and NO_CACHE_MODE, with defaults when a property is
 * unset or blank. The request URI picks a looser image-source policy for three pages and decides
 * whether caching is allowed.
 */
package oracle.xdo.servlet.metadata.track;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Hashtable;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.SynchronizedDeque;

/**
 * Sets up the most recent tracker for the user and sets the security and
 * cache control response headers.
 */
public class MostRecentFilter implements Filter {
    /** 
     * {@inheritDoc} 
     */
    public void init(FilterConfig chain) 
        throws ServletException {
    }
    
    
    /** 
     * {@inheritDoc} 
     */
    public void destroy() {
    }
    
    /** 
     * {@inheritDoc} 
     */
     public void doFilter(ServletRequest request, ServletResponse response,
                          FilterChain chain)
       throws IOException, ServletException
     {
        // With no bound user no tracker is set up, but all headers are still written.
        XDOPrincipal user = (XDOPrincipal) GlobalUser.get();

         //on logging in, if there is no most recent list set up for this user, 
         //then set up a new one and also save to profile.
         if ( user != null ) {
             //set up most recent tracker
             user = setMostRecentTracker(user);
         }
         
         //Set the X-FRAME-OPTIONS header based on the X_FRAME_OPTIONS property
         HttpServletResponse httpResponse = (HttpServletResponse)response;
         String xFrameOptions = GlobalContext.getProperty("X_FRAME_OPTIONS");
         
         // if property not set, use SAMEORIGIN as default
         xFrameOptions = ((xFrameOptions==null)||(xFrameOptions.trim().isEmpty()))? "SAMEORIGIN" : xFrameOptions.trim();
         // The lower-case copy is used only for matching; the ALLOW-FROM branch takes its source
         // from the original trimmed value so its case is kept.
         String xFrameOptionsLower = xFrameOptions.toLowerCase();
         
         // A value of false in any case sends no X-FRAME-OPTIONS header, and so does any value
         // that matches none of the branches below.
         if (!xFrameOptionsLower.equals("false")){
             if (xFrameOptionsLower.equals("deny")) {
                 httpResponse.setHeader ("X-FRAME-OPTIONS", "DENY");
             } else if  (xFrameOptionsLower.equals("sameorigin")) {
                 httpResponse.setHeader ("X-FRAME-OPTIONS", "SAMEORIGIN");
             } else if (xFrameOptionsLower.startsWith("allow-from ")) {
                 // For 'ALLOW-FROM  site' the first space is at index 10, substring(11) gives '
                 // site', and trim leaves 'site'.
                 int fromUrlIdx = xFrameOptionsLower.indexOf(" "); 
                 httpResponse.setHeader ("X-FRAME-OPTIONS", "ALLOW-FROM " + xFrameOptions.substring(fromUrlIdx+1).trim());
             }       
         }
         
         // Set the Content-Security-Policy headers based on FRAME_ANCESTORS property
         String FA_CSP = null;
         String frameAncestors = GlobalContext.getProperty("FRAME_ANCESTORS");
         
         // if property not set, use the 'self', same as 'sameorigin' as the default setting.
         frameAncestors = ((frameAncestors==null) || (frameAncestors.trim().isEmpty())) ? "'self'" : frameAncestors.trim();
         
         // Setting FRAME_ANCESTORS to false drops the frame-ancestors directive; otherwise the
         // configured source list, or 'self' by default, is appended after a semicolon.
         if (!frameAncestors.toLowerCase().equals("false"))
             FA_CSP  = "; frame-ancestors " + frameAncestors;
         
         // Set default-src, script-src, style-src, img-src, media-src csp; depending on the URL, images may come from any source
         String SRC_CSP = null;
         String fromURI = (((HttpServletRequest) request).getRequestURI());
         // These three endpoints allow images from any source; every other URI allows only
         // same-origin and data: images.
         if (fromURI.endsWith("/designer.jsp") ||
             fromURI.endsWith("/viewer.jsp") ||
             fromURI.endsWith("/servlet/xdo")) {
             SRC_CSP = "default-src 'self'; " +
             "script-src 'self' 'unsafe-inline' 'unsafe-eval'; " +
             "style-src 'self' 'unsafe-inline'; " +
             "img-src * data:; " +
             "media-src 'none'";
         } else {
             SRC_CSP = "default-src 'self'; " +
             "script-src 'self' 'unsafe-inline' 'unsafe-eval'; " +
             "style-src 'self' 'unsafe-inline'; " +
             "img-src 'self' data:; " +
             "media-src 'none'";
         }
         
         // set the headers:
         httpResponse.setHeader("Content-Security-Policy", 
                                SRC_CSP + (FA_CSP!=null?FA_CSP:""));
         
         // Set HTTP Headers for cache control
         String xNoCacheMode = GlobalContext.getProperty("NO_CACHE_MODE");
         // Cache suppression stays on unless NO_CACHE_MODE is set to something other than true; a
         // missing property counts as true.
         if (xNoCacheMode == null || xNoCacheMode.equalsIgnoreCase("true" ))
         {
             HttpServletRequest httpReq = (HttpServletRequest)request;
             // For static contents, we still allow cache.
             // For anything else, including json, xml and others, there should be no cache.
             boolean isStatic = fromURI.endsWith(".js") ||
                                ((fromURI.startsWith(httpReq.getContextPath() + "/theme/") ||
                                  fromURI.startsWith(httpReq.getContextPath() + "/cabo/") ||
                                  fromURI.startsWith(httpReq.getContextPath() + "/xdo/images/") ||
                                  fromURI.startsWith(httpReq.getContextPath() + "/adf/images/") ||
                                  fromURI.startsWith(httpReq.getContextPath() + "/resource/")) &&
                                 (fromURI.endsWith(".png") ||
                                  fromURI.endsWith(".gif") ||
                                  fromURI.endsWith(".css")));
             if (!isStatic) 
             {
                 httpResponse.setHeader("Cache-Control", "no-store");
                 httpResponse.setHeader("Pragma", "no-cache");
             }
         }
         // Headers are set before the chain runs because a response cannot take new headers once
         // downstream code commits it.
         chain.doFilter(request, response);
     }
   
    /** 
     * Set up most recent tracker. 
     */
    private XDOPrincipal setMostRecentTracker(XDOPrincipal user) {
        //If no tracker set for this user, we will set up a new one
        assert (user != null);
        // The deque is created only when the key is absent, so an existing list survives later
        // requests; it is a SynchronizedDeque over an ArrayDeque, and MostRecentServiceImpl also
        // synchronizes on it.
        Hashtable metadata = user.getMetaData();
        
        if ( metadata != null ) {
            if ( !metadata.containsKey("_xdo_most_recent") ) {
                //empty stack
                metadata.put("_xdo_most_recent", new SynchronizedDeque<MostRecentEntry>(new ArrayDeque<MostRecentEntry>()));
                MostRecentService service = GlobalContext.getMostRecentService();
               
                try {
                    // With MostRecentServiceImpl, saving right after storing the empty deque
                    // merges the profile's saved list into it on the user's first request; an
                    // IOException is only logged and the request continues.
                    service.save();
                }
                catch(IOException e) {
                    Logger.log(this, e, 4);
                }
            }
        }
        return user;
    }

}
