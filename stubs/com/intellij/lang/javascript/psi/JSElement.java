// IDE stand-in: JavaScript PSI element.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public class JSElement extends PsiElement {
}
