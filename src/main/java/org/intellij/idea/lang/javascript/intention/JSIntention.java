/*
 * Subclasses supply availability, a predicate and the change itself. invoke walks up from the
 * given element with findMatchingElement and calls processIntention only on a match, so a caret
 * with no accepted ancestor changes nothing. startInWriteAction returning true tells the host to
 * wrap invoke in a write action, as the example does.
 */
package org.intellij.idea.lang.javascript.intention;

import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The intention as the host calls it: on the element, or its first ancestor, that the predicate accepts.
 */
public abstract class JSIntention {

    public abstract boolean isAvailable(@NotNull Project project, Editor editor, @NotNull PsiElement element);

    public void invoke(@NotNull final Project project, final Editor editor, @NotNull final PsiElement element) {
        final PsiElement matchingElement = findMatchingElement(element);
        if (matchingElement != null) {
            processIntention(matchingElement);
        }
    }

    public boolean startInWriteAction() {
        return true;
    }

    @Nullable
    protected PsiElement findMatchingElement(@Nullable PsiElement element) {
        // The element itself is tested before any ancestor, and the recursion ends at the first
        // accepted element or at null above the root.
        return element == null || getElementPredicate().satisfiedBy(element) ? element : findMatchingElement(element.getParent());
    }

    protected abstract void processIntention(@NotNull PsiElement element);

    @NotNull
    protected abstract JSElementPredicate getElementPredicate();
}
