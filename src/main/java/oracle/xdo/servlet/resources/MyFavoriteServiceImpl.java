/*
 * Stores a user's favorite catalog paths in an XDOCookie, keyed by resource type. Each change is
 * made on the cookie object and then saved with writeCookie. add and remove save only when the
 * cookie reports success. getMyFavorites drops paths that no longer exist in the catalog and saves
 * only if it dropped any. setMyFavorites clears the given types, adds the new paths and saves
 * once.
 */
package oracle.xdo.servlet.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Exists;

/**
 * MyFavoriteService Implementation
 */
public class MyFavoriteServiceImpl  implements MyFavoriteService {

    /**
     * Required: the constructor throws NullPointerException without it.
     */
    private XDOCookie xdoCookie = null;

    public MyFavoriteServiceImpl(XDOCookie xdoCookie) {
        if (xdoCookie == null)
            throw new NullPointerException("XDO Cookie is null");

        this.xdoCookie = xdoCookie;
    }

    /**
     * The path is trimmed, and a null or blank path throws IllegalArgumentException. ADD_SUCCESS
     * is returned only if the cookie also writes successfully; otherwise ADD_FAIL. Any other code
     * from addMyFavoritePath is returned without writing.
     */
    public ReturnCode add(short resourceType, String newPath) {
        if (newPath == null || newPath.trim().length() <= 0)
            throw new IllegalArgumentException("Empty path");

        newPath = newPath.trim();
        
        ReturnCode code = xdoCookie.addMyFavoritePath(newPath, resourceType);
        if (ReturnCode.ADD_SUCCESS == code) {
            code = xdoCookie.writeCookie(null) ? ReturnCode.ADD_SUCCESS : ReturnCode.ADD_FAIL;
        }
        return code;
    }

    /**
     * Mirrors add: trims the path, rejects a blank one, and returns REMOVE_SUCCESS only after a
     * successful cookie write, else REMOVE_FAIL.
     */
    public ReturnCode remove(short resourceType, String path) {
        if (path == null || path.trim().length() <= 0)
            throw new IllegalArgumentException("Empty path");

        path = path.trim();

        ReturnCode code = xdoCookie.removeMyFavoritePath(path, resourceType);
        if (ReturnCode.REMOVE_SUCCESS == code) {
            code = xdoCookie.writeCookie(null) ? ReturnCode.REMOVE_SUCCESS : ReturnCode.REMOVE_FAIL;
        }
        return code;
    }

    /**
     * Checks each stored path against the catalog service. Missing paths are removed from the
     * cookie and left out of the result. For example, with three stored paths of which one was
     * deleted, two are returned and the cookie is rewritten once.
     */
    public String[] getMyFavorites(short resourceType) {

        // Get the paths in the cookie
        String[] myFavorites = xdoCookie.getMyFavoritePaths(resourceType);
        
        List<String> result = new ArrayList<String>(myFavorites.length); 
        
        if (myFavorites != null && myFavorites.length > 0) {
            // For path in cookie --> check for existence -->
            //    NO --> remove 
            //    YES --> keep

            CatalogService service = GlobalContext.getCatalogService();
            for (String myFavorite : myFavorites) {
                if (service.exists(CatalogServiceUtil.toCatalogServicePath(myFavorite), Exists.Object)) 
                    result.add(myFavorite);
                else {
                    xdoCookie.removeMyFavoritePath(myFavorite, resourceType);
                }
            }
        }

        // the cookie has been changed --> write out
        // length result != length myFavorites means at least one path has been removed
        if (myFavorites.length != result.size())
            xdoCookie.writeCookie(null);

        return result.toArray(new String[result.size()]);
    }

    /**
     * A null paths array counts as empty, which just clears the listed types. Each distinct type
     * is cleared once. paths[i] is added under resourceTypes[i], so resourceTypes must be at least
     * as long as paths. Codes returned by the individual adds are ignored.
     */
    public ReturnCode setMyFavorites(short[] resourceTypes, String[] paths) {
        if (paths == null)
            paths = new String[0];

        Vector<String> processed = new Vector<String>();
        for (short resourceType: resourceTypes) {
            String resourceVal = Short.toString(resourceType);
            if (!processed.contains(resourceVal)) {
                xdoCookie.removeAllMyFavoritePath(resourceType);
                processed.add(resourceVal);
            }
        }
    
        for (int i = 0; i < paths.length; i++)
            xdoCookie.addMyFavoritePath(paths[i], resourceTypes[i]);
            
        // SAVE_SUCCESS depends only on whether the single cookie write succeeds.
        ReturnCode code = xdoCookie.writeCookie(null) ? ReturnCode.SAVE_SUCCESS : ReturnCode.REMOVE_FAIL;
        return code;
    } 

}
