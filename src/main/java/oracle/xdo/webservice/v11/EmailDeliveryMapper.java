package oracle.xdo.webservice.v11;

/**                                                                          
* This class provides methods to map  v1.1 EMailDeliveryOption object to    
* v2 EMailDeliveryOption object.                                            
*/
public class EmailDeliveryMapper
{
    oracle.xdo.webservice.v2.scheduler.EMailDeliveryOption[]  emails = null;
    
    /**
    * This method returns an array of v2 EMailDeliveryOption objects.
    * This method constructs a array of V2 EMailDeliveryOption objects with
    * one object.
    * @param email Java object representing a v11 EMailDeliveryOption object.
    * @return array of v2 EMailDeliveryOption objects.
    */
    public oracle.xdo.webservice.v2.scheduler.EMailDeliveryOption[] 
                            getEmailoption( EMailDeliveryOption email)
    {  
        if(email != null)
        {
            // The one-element array lets a single v1.1 option fill the array-based v2 email
            // channel.
            emails = new oracle.xdo.webservice.v2.scheduler.EMailDeliveryOption[1];
            // A fresh v2 object is built and the eight string fields are copied from the input one
            // by one.
            emails[0] = new oracle.xdo.webservice.v2.scheduler.EMailDeliveryOption();
            emails[0].setEmailBCC( email.getEmailBCC());
            emails[0].setEmailBody( email.getEmailBody());
            emails[0].setEmailCC( email.getEmailCC());
            emails[0].setEmailFrom( email.getEmailFrom());
            emails[0].setEmailReplyTo( email.getEmailReplyTo());
            emails[0].setEmailServerName(email.getEmailServerName());
            emails[0].setEmailSubject( email.getEmailSubject());
            emails[0].setEmailTo( email.getEmailTo());
            return emails;
        }
        return emails;
    }

}
