// IDE stand-in: AST node; the stand-in PsiElement is its own node.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
    ASTNode getLastChildNode();

    ASTNode findChildByType(IElementType type);

    PsiElement getPsi();
}
