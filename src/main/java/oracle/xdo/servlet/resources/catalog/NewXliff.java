package oracle.xdo.servlet.resources.catalog;

/** 
 * The NewXliff object implements the {@link Xliff Xliff} interface.
 */
public class NewXliff extends AbstractXliff {
	NewXliff(){
		super();
	}
	
	
    /**
     * This kind has no display name of its own and always returns null.
     */
    public String getDisplayName() { return null; }
    
}
