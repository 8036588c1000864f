// IDE stand-in: test of what an intention applies to.
package com.intellij.lang.javascript.psi.impl;

import com.intellij.psi.PsiElement;

public interface JSElementPredicate {
    boolean satisfiedBy(PsiElement element);
}
