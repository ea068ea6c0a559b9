/*
 * Contract for a cache of merged configuration files keyed by file name, where each entry holds
 * its bytes together with user, pod and file timestamps.
 */
package oracle.xdo.servlet.resources.lcmConfigService;

import java.util.Arrays;

  public interface LCMMergeCache 
{
   
   void addCacheObject(String fileName, CacheObject co);
   CacheObject getCacheObject(String fileName);
   void removeCacheObject(String fileName);

    public static class CacheObject 
    {
      public byte [] mObject;
      public long mUserTimeStamp;
      public long mPodTimeStamp;
      public long mfileTimeStamp = -1;
      
      public CacheObject(byte [] object, long userTimeStamp, long podTimeStamp, long fileTimeStamp)
      {
        // Copies the array so that later changes made by the caller do not reach the cached bytes;
        // a null array throws NullPointerException here.
        mObject = Arrays.copyOf(object, object.length);
        mUserTimeStamp = userTimeStamp;
        mPodTimeStamp = podTimeStamp;
        mfileTimeStamp = fileTimeStamp;
      }
    }
}
