// Annotation stand-in: a value never null.
package org.jetbrains.annotations;

public @interface NotNull {
}
