// IDE stand-in: JavaScript languages.
package com.intellij.lang.javascript;

import com.intellij.lang.Language;

public interface JavaScriptSupportLoader {
    Language FLOW_JS = new Language();
}
