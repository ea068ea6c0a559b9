// Stand-in for the outside shared-services component registry (com.hyperion.hit.registry): a registered
// component, its properties and children.
package com.hyperion.hit.registry;

import java.io.InputStream;

import com.hyperion.hit.registry.exceptions.RegistryException;

public interface Component
{
  ComponentType getComponentType();

  Component newChild(ComponentType type) throws RegistryException;

  void setName(String name) throws RegistryException;

  void setEnabled(boolean enabled) throws RegistryException;

  String getPropertyValue(String name) throws RegistryException;

  void setPropertyValue(String name, String value) throws RegistryException;

  void setFileContent(String name, InputStream content) throws RegistryException;
}
