/*
 * Declares the seven SOAP operations behind the proxy that UserPersonalizationService.getPort
 * returns; JAX-WS implements the interface at run time. Each method is a wrapped document
 * operation. Its arguments become child elements of the request wrapper element named in
 * @RequestWrapper, and the @ResponseWrapper element is unpacked into the return value. The action
 * sent with each call is "#" followed by the operation name. Every operation takes sessionID as
 * its last argument, as an ordinary body element, so a caller needs a session identifier before
 * any call. @XmlSeeAlso adds the ObjectFactory types to the JAXB context used for these wrappers.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/** CHECKSTYLE:OFF */

@WebService(targetNamespace = "urn://oracle.bi.webservices/private/v10", name = "UserPersonalizationServiceSoap")
@XmlSeeAlso(
{ ObjectFactory.class })
public interface UserPersonalizationServiceSoap
{

    // Sends catalogObjectPath, categoryPath and sessionID as elements inside addFavorite. Because
    // the method returns void, nothing from addFavoriteResult reaches the caller, and a failure
    // shows up only as an exception thrown by the proxy.
    @WebMethod(operationName = "addFavorite",
               action = "#addFavorite")
    @RequestWrapper(localName = "addFavorite",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.AddFavorite")
    @ResponseWrapper(localName = "addFavoriteResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.AddFavoriteResult")
    public void addFavorite(
        @WebParam(name = "catalogObjectPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String catalogObjectPath,
        @WebParam(name = "categoryPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // Differs from addFavorite only in its first element, categoryName, and in the wrapper classes
    // it names. Swapping the first two String arguments still compiles but sends each value under
    // the wrong element name.
    @WebMethod(operationName = "addFavoriteCategory",
               action = "#addFavoriteCategory")
    @RequestWrapper(localName = "addFavoriteCategory",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.AddFavoriteCategory")
    @ResponseWrapper(localName = "addFavoriteCategoryResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.AddFavoriteCategoryResult")
    public void addFavoriteCategory(
        @WebParam(name = "categoryName", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryName,
        @WebParam(name = "categoryPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // Takes the same three arguments in the same order as addFavorite; only the operation name,
    // action and wrapper classes differ. Calling one method in place of the other is therefore not
    // caught by the compiler.
    @WebMethod(operationName = "deleteFavorite",
               action = "#deleteFavorite")
    @RequestWrapper(localName = "deleteFavorite",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.DeleteFavorite")
    @ResponseWrapper(localName = "deleteFavoriteResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.DeleteFavoriteResult")
    public void deleteFavorite(
        @WebParam(name = "catalogObjectPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String catalogObjectPath,
        @WebParam(name = "categoryPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // Takes only categoryPath and sessionID. The compiler accepts these two String arguments in
    // either order, so their order has to be checked by hand.
    @WebMethod(operationName = "deleteFavoriteCategory",
               action = "#deleteFavoriteCategory")
    @RequestWrapper(localName = "deleteFavoriteCategory",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.DeleteFavoriteCategory")
    @ResponseWrapper(localName = "deleteFavoriteCategoryResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.DeleteFavoriteCategoryResult")
    public void deleteFavoriteCategory(
        @WebParam(name = "categoryPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryPath,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // @WebResult names favoriteItem as the repeated element inside getFavoritesResult, so the
    // returned list holds one FavoriteItem for each such element. recursive and categoriesOnly are
    // primitives and are therefore always sent with a value.
    @WebResult(name = "favoriteItem", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @WebMethod(operationName = "getFavorites",
               action = "#getFavorites")
    @RequestWrapper(localName = "getFavorites",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.GetFavorites")
    @ResponseWrapper(localName = "getFavoritesResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.GetFavoritesResult")
    public java.util.List<FavoriteItem> getFavorites(
        @WebParam(name = "categoryPath", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String categoryPath,
        @WebParam(name = "recursive", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean recursive,
        @WebParam(name = "categoriesOnly", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        boolean categoriesOnly,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // Each entry of the list is marshalled as its own favoriteItem element, in list order, ahead
    // of the sessionID element.
    @WebMethod(operationName = "updateFavorites",
               action = "#updateFavorites")
    @RequestWrapper(localName = "updateFavorites",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.UpdateFavorites")
    @ResponseWrapper(localName = "updateFavoritesResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.UpdateFavoritesResult")
    public void updateFavorites(
        @WebParam(name = "favoriteItem", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.util.List<FavoriteItem> favoriteItem,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);

    // listType is sent as a plain int element, and the values the service accepts are not defined
    // here. The listItem elements in the reply come back as a List of MRUItem.
    @WebResult(name = "listItem", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @WebMethod(operationName = "getMostRecents",
               action = "#getMostRecents")
    @RequestWrapper(localName = "getMostRecents",
                    targetNamespace = "urn://oracle.bi.webservices/private/v10",
                    className = "oracle.xdo.service.report.saw.soap.v10.GetMostRecents")
    @ResponseWrapper(localName = "getMostRecentsResult",
                     targetNamespace = "urn://oracle.bi.webservices/private/v10",
                     className = "oracle.xdo.service.report.saw.soap.v10.GetMostRecentsResult")
    public java.util.List<MRUItem> getMostRecents(
        @WebParam(name = "listType", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        int listType,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        java.lang.String sessionID);
}
