/*
 * Deprecated field-only annotation with no attributes, which Xtend's active-annotation mechanism
 * passes to PropertyProcessor at compile time.
 */
package org.eclipse.xtend.lib;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.eclipse.xtend.lib.macro.Active;

import com.google.common.annotations.GwtCompatible;

@Target(ElementType.FIELD)
@Active(value=PropertyProcessor.class)
@Documented
@GwtCompatible
@Deprecated
public @interface Property {
}
