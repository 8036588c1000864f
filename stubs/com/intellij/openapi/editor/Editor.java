// IDE stand-in: editor, unused by the intention.
package com.intellij.openapi.editor;

public interface Editor {
}
