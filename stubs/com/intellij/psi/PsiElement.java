// IDE stand-in: PSI element: a leaf of text or a node of children, and its own AST node.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A class here, where IntelliJ's PsiElement is an interface.
 */
public class PsiElement implements ASTNode {
    PsiElement parent;
    final List<PsiElement> children = new ArrayList<>();
    private final String text;

    public PsiElement() {
        this(null);
    }

    PsiElement(String text) {
        this.text = text;
    }

    public PsiElement getParent() {
        return parent;
    }

    public PsiElement[] getChildren() {
        return children.toArray(new PsiElement[0]);
    }

    public PsiElement getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    public PsiElement getLastChildNode() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public PsiElement findChildByType(IElementType type) {
        return children.stream().filter(child -> type.text().equals(child.text)).findFirst().orElse(null);
    }

    public PsiElement getPsi() {
        return this;
    }

    public PsiElement getPrevSibling() {
        final int index = parent == null ? 0 : parent.children.indexOf(this);
        return index > 0 ? parent.children.get(index - 1) : null;
    }

    public String getText() {
        return text != null ? text : children.stream().map(PsiElement::getText).collect(Collectors.joining());
    }

    // Where the element starts in the file.
    public int getTextOffset() {
        // IntelliJ gives a named element's name-identifier offset here; this stub always gives the
        // element's start.
        return parent == null ? 0 : parent.getTextOffset()
                + parent.children.subList(0, parent.children.indexOf(this)).stream().mapToInt(child -> child.getText().length()).sum();
    }

    public Language getLanguage() {
        return getContainingFile().getLanguage();
    }

    public PsiFile getContainingFile() {
        return parent.getContainingFile();
    }

    // The leaf at the offset from the element's start.
    public PsiElement findElementAt(int offset) {
        for (PsiElement child : children) {
            if (offset < child.getText().length()) {
                return child.findElementAt(offset);
            }
            offset -= child.getText().length();
        }
        // An offset at or past the end yields this element here, where IntelliJ returns null.
        return this;
    }

    public PsiElement addAfter(PsiElement element, PsiElement anchor) {
        element.parent = this;
        children.add(children.indexOf(anchor) + 1, element);
        return element;
    }

    public PsiElement replace(PsiElement newElement) {
        parent.children.set(parent.children.indexOf(this), newElement);
        newElement.parent = parent;
        return newElement;
    }
}
