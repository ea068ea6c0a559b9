package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.metadata.businessview.BusinessView;

/**
 * Represents a layout defined on a business view. Layout includes a rendering definition of the business view.
 * 
 */
public class Layout {

    /**
     * Both fields are set once by the constructor and are never null afterwards.
     */
    private BusinessView businessView = null;
    private Page page = null;

    /**
     * Construct this layout for specified business view with a single page.
     * 
     * @param businessView  the business view on which this layout will defined. Cannot be null.
     * @param page  the single page of this layout. Cannot be null.
     * 
     * @exception NullPointerException  when {@code businessView} or {@code page} is null.
     */
    public Layout(BusinessView businessView, Page page) {
        // The business view is checked first, so when both arguments are null the exception comes
        // from the business view check.
        setBusinessView(businessView);
        setPage(page);
    }

    /**
     * Gets the business view on which this layout is defined.
     * 
     * @return  the business view of this layout.
     */
    public BusinessView getBusinessView() {
        return businessView;
    }
    
    /**
     * The private setters fix both references after construction, though the referenced objects
     * themselves can still change.
     */
    private void setBusinessView(BusinessView businessView) {
        if(businessView == null) throw new NullPointerException();
        this.businessView = businessView;
    }
    
    /**
     * Gets the page associated with this layout definition.
     * 
     * @return  the page of this layout.
     */
    public Page getPage() {
        return page;
    }
    
    private void setPage(Page page) {
        if(page == null) throw new NullPointerException();
        this.page = page;
    }
}
