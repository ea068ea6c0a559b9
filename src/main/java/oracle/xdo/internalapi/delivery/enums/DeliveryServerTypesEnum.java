package oracle.xdo.internalapi.delivery.enums;

/**
 * List of possible delivery methods
 */
public enum DeliveryServerTypesEnum
{
    /**
     * Constant names are lower case, so name() yields values such as "webdav".
     */
    printer,
    fax,
    email,
    webdav,
    http,
    ftp,
    wcc,
    cups;
}
