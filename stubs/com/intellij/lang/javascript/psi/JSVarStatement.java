// IDE stand-in: JavaScript PSI var, let or const statement.
package com.intellij.lang.javascript.psi;

import java.util.Arrays;

public class JSVarStatement extends JSElement {
    public JSVariable[] getVariables() {
        return Arrays.stream(getChildren()).filter(JSVariable.class::isInstance).toArray(JSVariable[]::new);
    }
}
