package oracle.xdo.webservice.v11;

/**
* This class is to convert v1 Print Delivery options to V2 Print
* Delivery Options.
*/

public class PrintDeliveryMapper
{
    oracle.xdo.webservice.v2.scheduler.PrintDeliveryOption[] prints = null;
    
    /**
    * this method to returns an array of v2 Print Delivery objects
    * holding one object for the given v1.1 print object.
    * @param print java object representing a v1.1 PrintDeliveryOption object.
    */
    public oracle.xdo.webservice.v2.scheduler.PrintDeliveryOption[]  
                            getPrintoption (PrintDeliveryOption print)
    {
        if ( print != null)
        {
            // The one print option is wrapped in a one-element v2 array.
            prints = new oracle.xdo.webservice.v2.scheduler.PrintDeliveryOption[1];
            
            prints[0] = new oracle.xdo.webservice.v2.scheduler.PrintDeliveryOption();
            // Printer name, copy count, orientation, range, side and tray are copied as given,
            // with no checks or defaults here.
            prints[0].setPrinterName (print.getPrinterName());
            prints[0].setPrintNumberOfCopy ( 
                    print.getPrintNumberOfCopy());
           prints[0].setPrintOrientation (print.getPrintOrientation());
           prints[0].setPrintRange (print.getPrintRange());
           prints[0].setPrintSide (print.getPrintSide());
           prints[0].setPrintTray (print.getPrintTray());
            return prints;
         
        }
        return prints;
    }
    
}
