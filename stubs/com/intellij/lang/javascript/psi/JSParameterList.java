// IDE stand-in: JavaScript PSI parameter list.
package com.intellij.lang.javascript.psi;

public class JSParameterList extends JSElement {
}
