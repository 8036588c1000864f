// IDE stand-in: JavaScript PSI variable: its name first, its initializer last.
package com.intellij.lang.javascript.psi;

public class JSVariable extends JSElement {
    public String getName() {
        return getFirstChild().getText();
    }

    public JSExpression getInitializer() {
        return getLastChildNode() instanceof JSExpression initializer ? initializer : null;
    }
}
