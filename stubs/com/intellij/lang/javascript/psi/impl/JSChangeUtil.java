// IDE stand-in: JavaScript change helpers; the stand-in PsiFile parses.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class JSChangeUtil {
    /**
     * Ignores the project, which IntelliJ uses to create the parsed file.
     */
    public static ASTNode createStatementFromText(Project project, String text, Language language) {
        return new PsiFile(language, null, text).getFirstChild();
    }

    public static <T> T createStatementPsiFromTextWithContext(String text, PsiElement context, Class<T> type) {
        return type.cast(createStatementFromText(null, text, context.getLanguage()));
    }
}
