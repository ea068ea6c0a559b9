/*
 * Converts between web-service BIPAttribute arrays and the internal DTOs for data sources and
 * delivery servers, and turns Properties into BIPAttribute arrays. The inbound converters copy
 * each attribute's key, value and multiple values into an XDOAttribute vector and let the matching
 * service util build the DTO. The outbound ones read dto.toParam() and copy each entry back in the
 * same order. The methods keep no state.
 */
package oracle.xdo.webservice.util;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.DataSourceServiceUtil;
import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.internalapi.delivery.DeliveryServiceUtil;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.webservice.v2.BIPAttribute;

// This is used to centralize re-use of methods for config service.

public class WSConfigServiceUtil {

    public static DataSourceDto convertDataSourceAttributesToDto(DataSourceTypesEnum dsType,
                                                                 BIPAttribute[] dataSourceParams)
    {
        DataSourceDto result = null;
        // A null array yields a null DTO rather than an empty one; an empty array still reaches
        // the service util, with an empty vector.
        if (dataSourceParams == null)
        {
            return result;
        }
        Vector<XDOAttribute> propMap = new Vector<XDOAttribute>();
        for (BIPAttribute dsParam : dataSourceParams)
        {
            // convert the data source params to internal api
            propMap.add(new XDOAttribute(dsParam.getKey(), dsParam.getValue(),
                                         dsParam.getMultipleValues()));
        }

        // Create the Data Source Dto from the converted parameters
        result =
 DataSourceServiceUtil.convertAttributeMapToDto(dsType, propMap);

        return result;
    }


    public static DeliveryServerDto convertDeliveryServerAttributesToDto(DeliveryServerTypesEnum dsType,
                                                                 BIPAttribute[] deliveryServerParams)
    {
        DeliveryServerDto result = null;
        // Same null rule as the data source converter: no parameters means no DTO.
        if (deliveryServerParams == null)
        {
            return result;
        }
        Vector<XDOAttribute> propMap = new Vector<XDOAttribute>();
        for (BIPAttribute dsParam : deliveryServerParams )
        {
            // convert the delivery server params to internal api
            propMap.add(new XDOAttribute(dsParam.getKey(), dsParam.getValue(),
                                         dsParam.getMultipleValues()));
        }

        // Create the Delivery Server Dto from the converted parameters
        result =
 DeliveryServiceUtil.convertToDTO(dsType, propMap);

        return result;
    }

    public static BIPAttribute[] convertDataSourceDtoToAttributes(DataSourceDto dto)
    {
        BIPAttribute[] result = null;
        // dto must be non-null; the result has exactly one BIPAttribute per toParam entry, in the
        // same order.
        XDOAttribute[] paramArray = dto.toParam();
        result = new BIPAttribute[paramArray.length];
        for (int i=0; i<paramArray.length;i++)
        {
            result[i] = new BIPAttribute(paramArray[i].getKey(), paramArray[i].getValue(), paramArray[i].getMultipleValues());
        }
       return result;
    }

    public static BIPAttribute[] convertDeliveryServerDtoToAttributes(DeliveryServerDto dto)
    {
        BIPAttribute[] result = null;
        // Mirrors the data source case: dto must be non-null and entries are copied one for one,
        // keeping their order.
        XDOAttribute[] paramArray = dto.toParam();
        result = new BIPAttribute[paramArray.length];
        for (int i=0; i<paramArray.length;i++)
        {
            result[i] = new BIPAttribute(paramArray[i].getKey(), paramArray[i].getValue(), paramArray[i].getMultipleValues());
        }
       return result;
    }

    public static BIPAttribute[] convertPropertiesToAttributes(Properties props)
    {
        BIPAttribute[] result = null;
        // Each entry pairs a key with its getProperty value and null multiple values; the order
        // follows the enumeration, which Properties does not define. An empty Properties gives an
        // empty array.
        Enumeration propEnum = props.propertyNames();
        int idx = 0;
        result = new BIPAttribute[props.size()];
        while (propEnum.hasMoreElements())
        {
            String key = (String)propEnum.nextElement();
            String value = props.getProperty(key);
            result[idx++] = new BIPAttribute(key, value, null);
        }
        return result;
    }
}
