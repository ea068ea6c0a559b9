package oracle.xdo.dataengine.util.layout;

import java.util.Locale;

import oracle.xdo.XDOException;

/*
 ***************************************************************
 * Class name:    DefaultLayout.java
 * Purpose: Abstract Class of Layout Generation for Columnar type
 ***************************************************************
 */

public abstract class DefaultLayout extends LayoutImpl {

    protected DefaultLayout(int layoutType, int schemaType) {
        super(layoutType, schemaType);
    }

    /**
     * This is a factory method for Layout Creation.
     * @param   layoutType  RTF or XPT Types
     * @param   schemaType  DM, DT or descriptive types
     * @param   locale      Layout Locale
     *
     * @return  the created layout
     */
    public static DefaultLayout createDefaultLayout(int layoutType, int schemaType, Locale locale) throws XDOException {

        // Only this overload applies a locale. The two-argument factory never calls setLocale.
        DefaultLayout layout =  createDefaultLayout(layoutType, schemaType);
        layout.setLocale(locale);
        return layout;
    }

    /**
     * This is a factory method for Layout Creation.
     * @param   layoutType  RTF or XPT Types
     * @param   schemaType  DM, DT or descriptive types
     *
     * @return  the created layout
     */
    public static DefaultLayout createDefaultLayout(int layoutType, int schemaType) throws XDOException {

        DefaultLayout layout = null;

        // Schema codes are 0 for data template, 1 for data model and 3 for descriptive, the same
        // codes LayoutImpl.parse switches on. For RTF, any other code is rejected.
        if (layoutType == Layout.RTF) {

           if (schemaType == 3) {          // descriptive
              layout = new Descriptive2RTFLayout(schemaType);
           }

           else if (schemaType == 1) {     // data model
              layout = new DM2RTFLayout(schemaType);
           }
           else if (schemaType == 0) {     // data template
              layout = new DT2RTFLayout(schemaType);
           }
           else
            throw new XDOException("!!Error : template type '"+schemaType+" not supported...");

        }

        else if (layoutType == Layout.XPT){
           // XPT takes any schema type unchecked, so an unsupported code is not caught here.
           layout = new XPTLayout(schemaType);
        }
        else
            throw new XDOException("!!Error : layout type '"+layoutType+" not supported...");

        return layout;
    }

    protected abstract void getColorLevels(int colNum);

    protected abstract void addHeader() ;

    protected abstract void addBody() ;
    
    /**
     * This methods helps to set locale and associated language.
     *
     * @param   locale
     */
    protected abstract void setLocale(Locale locale) ;

}
