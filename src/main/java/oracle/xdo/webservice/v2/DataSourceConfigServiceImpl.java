/*
 * Runs the login and the typed data source operations behind the web service methods. initSession
 * gets a ProvisioningSession from the provisioning repository. Each execute method selects the
 * type-specific XDODataSourceService from DataSourceServiceFactory and converts between
 * BIPAttribute arrays and DataSourceDto through WSConfigServiceUtil. The session argument is
 * accepted but never read here, and the caller owns its logout. Failures are printed and rethrown
 * as OperationFailedException.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.datasource.DataSourceServiceFactory;
import oracle.xdo.internalapi.datasource.XDODataSourceService;
import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.server.ProvisioningRepository;
import oracle.xdo.server.ProvisioningRepositoryFactory;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.servlet.data.JNDIDataSource;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSConfigServiceUtil;

public class DataSourceConfigServiceImpl {

    public DataSourceConfigServiceImpl() {
        super();
    }

    /**
     * Returns null without trying a login when the factory yields no repository. A
     * SecurityException becomes AccessDeniedException, and other exceptions pass through. The
     * elapsed time is logged in milliseconds; for example, a start of 1000 and an end of 1250 log
     * 250.
     */
    public ProvisioningSession initSession(String userID,
                                           String password) throws AccessDeniedException {
        Logger.log("SecurityServiceImpl::initSession BEGIN", 1);
        Long startTm = System.currentTimeMillis();

        ProvisioningSession sess = null;
        ProvisioningRepository repository =
            ProvisioningRepositoryFactory.getInstance().getRepository();

        try {
            if (repository != null)
                sess = repository.login(userID, password);
        } catch (SecurityException se) {
            throw new AccessDeniedException(se);
        }

        Long endTm = System.currentTimeMillis();
        Long elapseTm = endTm - startTm;

        Logger.log("SecurityServiceImpl::initSession END" + " --- Elapse Time = " +
                elapseTm.intValue(), 1);
        return sess;
    }

    /**
     * The system JNDI name check runs after conversion and before the service lookup, so a refused
     * name never reaches createDataSource. Its XDORuntimeException, like every other exception, is
     * caught below and rethrown as OperationFailedException.
     */
    public boolean executeCreateDataSource(DataSourceTypesEnum dsType, BIPAttribute[] dataSourceParam, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException{
    	boolean result = false;

    	try {
    		DataSourceDto dataSourceDTO = WSConfigServiceUtil.convertDataSourceAttributesToDto(dsType, dataSourceParam);
            if (JNDIDataSource.isSystemJndiDataSource(dataSourceDTO.getDataSourceName())) {
                throw new XDORuntimeException("Access to system JNDI datasource is not allowed");
            }
    		XDODataSourceService dataSourceService = DataSourceServiceFactory.getInstance().getDataSourceService(dsType);
    		result = dataSourceService.createDataSource(dataSourceDTO);
    	}catch (Exception e) {
    	    e.printStackTrace();
    	    throw new OperationFailedException(e);
    	}
    	return result;
    }

    /**
     * Catches Throwable rather than Exception, so errors as well as exceptions from the lookup or
     * conversion become OperationFailedException.
     */
    public BIPAttribute[] executeGetDataSource(DataSourceTypesEnum dsType, String dataSourceName, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException{
    	BIPAttribute[] result = null;
    	try {
            XDODataSourceService dataSourceService = DataSourceServiceFactory.getInstance().getDataSourceService(dsType);
            DataSourceDto dataSourceDto = dataSourceService.getDataSource(dataSourceName);
            result = WSConfigServiceUtil.convertDataSourceDtoToAttributes(dataSourceDto);

        } catch(Throwable e){
        	e.printStackTrace();
    	    throw new OperationFailedException(e);
        }
    	return result;
    }

    
    
    public boolean executeUpdateDataSource(DataSourceTypesEnum dsType, BIPAttribute[] dataSourceParam, ProvisioningSession sess) throws OperationFailedException, InvalidParametersException{
    	boolean result = false;
    	// Runs before the try, so whatever this conversion throws propagates as is rather than
    	// being wrapped.
    	DataSourceDto dataSourceDTO = WSConfigServiceUtil.convertDataSourceAttributesToDto(dsType, dataSourceParam);
    	try {
    	    XDODataSourceService dataSourceService = DataSourceServiceFactory.getInstance().getDataSourceService(dsType);
    	    result = dataSourceService.updateDataSource(dataSourceDTO);
        }catch(Throwable e){
        	e.printStackTrace();
    	    throw new OperationFailedException(e);
        } 
    	return result;
    }

    /**
     * Passes the name straight to the type's service; its boolean is returned, and any Throwable
     * is printed and wrapped.
     */
    public boolean executeDeleteDataSource(DataSourceTypesEnum dsType, String dataSourceName,
                                           ProvisioningSession sess) throws OperationFailedException,
                                                                            InvalidParametersException {
        boolean result = false;
        try {
            XDODataSourceService dataSourceService = DataSourceServiceFactory.getInstance().getDataSourceService(dsType);
            result = dataSourceService.deleteDataSource(dataSourceName);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new OperationFailedException(e);
        }
        return result;
    }

}
