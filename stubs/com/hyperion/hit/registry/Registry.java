// Stand-in for the outside shared-services component registry (com.hyperion.hit.registry). No shared-services
// registry is configured here, so getting it refuses.
package com.hyperion.hit.registry;

import java.util.List;

import com.hyperion.hit.registry.exceptions.RegistryException;

public abstract class Registry
{
  /**
   * Always throws in this stub, so no Registry object exists to call, while the real registry
   * hands back its configured instance.
   */
  public static Registry getInstance() throws RegistryException
  {
    throw new RegistryException("No shared-services registry is configured");
  }

  public abstract Component lookupComponent(ComponentType type) throws RegistryException;

  public abstract List<Component> lookupComponents(ComponentType type) throws RegistryException;

  public abstract List<Component> lookupComponentsByName(String name) throws RegistryException;

  public abstract void setLink(Component parent, Component child) throws RegistryException;

  public abstract void storeComponent(Component component) throws RegistryException;

  public abstract void removeComponent(Component component) throws RegistryException;
}
