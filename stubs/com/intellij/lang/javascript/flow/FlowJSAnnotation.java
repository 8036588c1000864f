// IDE stand-in: Flow check: the file's leading comment holds @flow.
package com.intellij.lang.javascript.flow;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class FlowJSAnnotation {
    public static boolean hasFlowAnnotation(PsiFile file) {
        final PsiElement comment = file.getFirstChild();
        return comment != null && comment.getText().matches("(?s)\\s*/[/*].*@flow\\b.*");
    }
}
