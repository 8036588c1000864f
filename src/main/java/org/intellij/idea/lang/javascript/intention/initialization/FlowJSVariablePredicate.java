/*
 * Decides where the intention's upward search stops, looking only at the element's parent and
 * previous sibling.
 */
package org.intellij.idea.lang.javascript.intention.initialization;

import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSParameterList;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Accepts a part of a variable or function, and a token after a parameter.
 */
public class FlowJSVariablePredicate implements JSElementPredicate {

    @Override
    public boolean satisfiedBy(@NotNull final PsiElement element) {
        final PsiElement parent = element.getParent();
        // && binds before ||, so the sibling test applies only to parameter lists: the comma in
        // "f(x, y)" has the list as parent and parameter x before it, so caret "3 13" types x.
        return parent instanceof JSVariable || parent instanceof JSFunction
                || parent instanceof JSParameterList && element.getPrevSibling() instanceof JSParameter;
    }
}
