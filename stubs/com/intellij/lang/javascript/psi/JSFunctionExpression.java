// IDE stand-in: JavaScript PSI function expression.
package com.intellij.lang.javascript.psi;

public class JSFunctionExpression extends JSFunction {
}
