// IDE stand-in: exception for a PSI change that cannot be made.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
}
