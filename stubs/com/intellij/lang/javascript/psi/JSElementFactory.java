// IDE stand-in: JavaScript element factory; formatting is the IDE's.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;

public class JSElementFactory {
    public static PsiElement reformat(PsiElement element) {
        return element;
    }
}
