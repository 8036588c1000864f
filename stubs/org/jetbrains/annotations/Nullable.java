// Annotation stand-in: a value maybe null.
package org.jetbrains.annotations;

public @interface Nullable {
}
