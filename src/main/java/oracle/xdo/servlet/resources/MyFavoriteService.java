package oracle.xdo.servlet.resources;

/**
 * Favorite service interface
 */
public interface MyFavoriteService {
    // Add one path to favorite    
    public ReturnCode add(short resourceType, String path);

    // remove one path from favorite
    public ReturnCode remove(short resourceType, String path);
    
    // get the favorite
    public String[] getMyFavorites(short resourceType);

    // Set favorites, replacing the existing ones of the given types
    public ReturnCode setMyFavorites(short[] resourceType, String[] path);
}
