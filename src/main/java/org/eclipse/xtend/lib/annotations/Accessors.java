/*
 * Field- or type-level annotation processed by AccessorsProcessor at Xtend compile time, where
 * AccessorType values select which accessors to produce.
 */
package org.eclipse.xtend.lib.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.eclipse.xtend.lib.macro.Active;

import com.google.common.annotations.GwtCompatible;

@Target(value={ElementType.FIELD, ElementType.TYPE})
@Active(value=AccessorsProcessor.class)
@Documented
@GwtCompatible
@SuppressWarnings("all")
public @interface Accessors {
  // When no value is given, both a public getter and a public setter are requested.
  public AccessorType[] value() default {AccessorType.PUBLIC_GETTER, AccessorType.PUBLIC_SETTER};
}
