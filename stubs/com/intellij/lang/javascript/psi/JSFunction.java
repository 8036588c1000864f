// IDE stand-in: JavaScript PSI function.
package com.intellij.lang.javascript.psi;

import java.util.Arrays;

/**
 * A class here, where IntelliJ's JSFunction is an interface.
 */
public class JSFunction extends JSElement {
    public JSParameterList getParameterList() {
        return (JSParameterList) Arrays.stream(getChildren()).filter(JSParameterList.class::isInstance).findFirst().orElse(null);
    }
}
