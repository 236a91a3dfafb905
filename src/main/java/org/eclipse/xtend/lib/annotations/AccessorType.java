/*
 * Visibility choices for generated getters and setters, plus NONE; Accessors takes an array of
 * these values.
 */
package org.eclipse.xtend.lib.annotations;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible
public enum AccessorType {
  PUBLIC_GETTER,
  
  PROTECTED_GETTER,
  
  PACKAGE_GETTER,
  
  PRIVATE_GETTER,
  
  PUBLIC_SETTER,
  
  PROTECTED_SETTER,
  
  PACKAGE_SETTER,
  
  PRIVATE_SETTER,
  
  NONE;
}
