/*
 * Sort options that getComparator turns into a ComparatorChain of BipObjectComparator instances
 * for ordering catalog objects.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Comparator;

public enum Sort
{
  AbsolutePath,
  AbsolutePathDesc,
  ResourceType,
  ResourceTypeDesc,
  lastModified,
  lastModifiedDesc
  ;

  static Comparator<BipObject> getComparator(Sort[] sortOptions)
  {
    Comparator<BipObject> comparator = null;
    // With no options, the chain compares resource type, then sub type, then filename.
    if( sortOptions == null )
      comparator = new ComparatorChain<BipObject>(BipObjectComparator.RESOURCE_TYPE,
                                                  BipObjectComparator.RESOURCE_SUB_TYPE,
                                                  BipObjectComparator.FILENAME
                                                  );
    else
    {
      // A generic array cannot be created directly, so a raw Comparator array is cast. Each option
      // fills the slot at its own index, which keeps the caller's order.
      Comparator<BipObject>[] comparators = 
        (Comparator<BipObject>[])new Comparator[sortOptions.length];
      for(int i = 0; i < sortOptions.length; i++)
      {
        // ResourceType options compare by resource sub type. Every constant is matched, so only a
        // null element reaches the IllegalArgumentException, with the message "Unknown sort
        // option: null".
        if(sortOptions[i] == AbsolutePath)
          comparators[i] = BipObjectComparator.FILENAME;
        else if(sortOptions[i] == AbsolutePathDesc)
          comparators[i] = BipObjectComparator.FILENAME_DESC;
        else if(sortOptions[i] == ResourceType)
          comparators[i] = BipObjectComparator.RESOURCE_SUB_TYPE;
        else if(sortOptions[i] == ResourceTypeDesc)
          comparators[i] = BipObjectComparator.RESOURCE_SUB_TYPE_DESC;
        else if(sortOptions[i] == Sort.lastModified)
          comparators[i] = BipObjectComparator.LAST_MODIFIED_DATE;
        else if(sortOptions[i] == Sort.lastModifiedDesc)
          comparators[i] = BipObjectComparator.LAST_MODIFIED_DATE_DESC;
        else
          throw new IllegalArgumentException("Unknown sort option: "+sortOptions[i]);
      }
      comparator = new ComparatorChain<BipObject>(comparators);
    }
    return comparator;
  }

}
