// IDE stand-in: JavaScript PSI parameter.
package com.intellij.lang.javascript.psi;

public class JSParameter extends JSVariable {
}
