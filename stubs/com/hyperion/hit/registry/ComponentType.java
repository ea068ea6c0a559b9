// Stand-in for the outside shared-services component registry (com.hyperion.hit.registry): the kinds of
// registered components.
package com.hyperion.hit.registry;

public enum ComponentType
{
  SYSTEM9, PUBLISHER_PRODUCT, LOGICAL_WEB_APP, PUBLISHER_WEBAPP, APP_SERVER
}
