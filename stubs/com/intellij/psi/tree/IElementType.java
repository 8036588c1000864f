// IDE stand-in: token type, known by its text.
package com.intellij.psi.tree;

public record IElementType(String text) {
}
