// IDE stand-in: JavaScript PSI expression.
package com.intellij.lang.javascript.psi;

public class JSExpression extends JSElement {
}
