/*
 * A checked IOException that signals a resource does not exist.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;

public class ResourceNotExistException extends IOException {
    public ResourceNotExistException() {
        super(); 
    }

    public ResourceNotExistException(String s) {
        super(s); 
    }
}
