// IDE stand-in: JavaScript token types.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

public interface JSTokenTypes {
    IElementType COLON = new IElementType(":");
}
