/*
 * Wraps any object with an optional metadata object and a ServiceToken for transport. The static
 * helpers turn a Map into a tagged wrapper and back again.
 */
package com.bw.core.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@MobileAppClass
public class DataWrapper implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Object data = null;
    private Object metaData = null;
    private ServiceToken serviceToken = null;
    
    public DataWrapper()
    {
        
    }
    
    public DataWrapper(Object data)
    {
        this.data = data;
    }
    
    public Object getData()
    {
        return this.data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public ServiceToken getServiceToken()
    {
        return this.serviceToken;
    }

    public void setServiceToken(ServiceToken serviceToken)
    {
        this.serviceToken = serviceToken;
    }

    public Object getMetaData()
    {
        return this.metaData;
    }

    public void setMetaData(Object metaData)
    {
        this.metaData = metaData;
    }

    /**
     * Builds one inner wrapper per entry, with the key as metaData and the value as data, in the
     * map's iteration order. It then returns an outer wrapper tagged "_Map_" whose data is that
     * array. For example, {"a"=1, "b"=2} becomes "_Map_" holding two wrappers. An empty map gives
     * an empty array. The serviceToken is left null at every level.
     */
    public static DataWrapper fromMap(Map<String, Object> map)
    {
        List<DataWrapper> wrapperList = new ArrayList<DataWrapper>();
        Set<String> keySet = map.keySet();
        for (String key : keySet)
        {
            Object data = map.get(key);
            DataWrapper wrapper = new DataWrapper();
            wrapper.setMetaData(key);
            wrapper.setData(data);
            wrapperList.add(wrapper);
        }
        DataWrapper[] wrapperArray = new DataWrapper[wrapperList.size()];
        wrapperList.toArray(wrapperArray);
        
        DataWrapper wrapper = new DataWrapper();
        wrapper.setMetaData("_Map_");
        wrapper.setData(wrapperArray);

        return wrapper;
    }
    
    /**
     * Reverses fromMap into a new HashMap, so the original entry order is not kept. It throws a
     * NullPointerException if metaData is null, a ClassCastException if metaData is not a String
     * or data is not a DataWrapper array, and a RuntimeException for any tag other than "_Map_".
     */
    public static HashMap<String, Object> toHashMap(DataWrapper dw)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String metaData = (String) dw.getMetaData();
        if (metaData.equals("_Map_") == false)
            throw new RuntimeException("Unrecognized DataWrapper");

        DataWrapper[] wrapperArray = (DataWrapper[]) dw.getData();
        for (DataWrapper data : wrapperArray)
        {
            String key = (String) data.getMetaData();
            Object object  = data.getData();
            map.put(key, object);
        }
        return map;
    }
}
