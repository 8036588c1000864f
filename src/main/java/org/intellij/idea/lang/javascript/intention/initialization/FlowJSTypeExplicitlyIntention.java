/*
 * Adds an explicit Flow type annotation to a parameter, function return or variable in a
 * Flow-annotated JavaScript file, using the type that a Flow server infers. isAvailable checks the
 * file's flow annotation, the Flow dialect and the shared predicate, while findMatchingElement
 * moves a caret in a parameter list onto the parameter before it. processIntention picks a branch
 * from the element or its parent, gets a type through getTypeOfElement and stops when checkType
 * rejects it. It then edits the tree inside its own write actions, copying colon and type nodes
 * from a throwaway "var a: T" statement.
 */
package org.intellij.idea.lang.javascript.intention.initialization;

import com.intellij.codeInsight.FileModificationService;
import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.JSTokenTypes;
import com.intellij.lang.javascript.JavaScriptSupportLoader;
import com.intellij.lang.javascript.flow.FlowJSAnnotation;
import com.intellij.lang.javascript.flow.FlowJSServerManager;
import com.intellij.lang.javascript.flow.FlowJSServerService;
import com.intellij.lang.javascript.psi.JSElement;
import com.intellij.lang.javascript.psi.JSElementFactory;
import com.intellij.lang.javascript.psi.JSExpression;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSFunctionExpression;
import com.intellij.lang.javascript.psi.JSParameter;
import com.intellij.lang.javascript.psi.JSParameterList;
import com.intellij.lang.javascript.psi.JSVarStatement;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.lang.javascript.psi.impl.JSChangeUtil;
import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;

import org.intellij.idea.lang.javascript.intention.JSIntention;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ChangeType explicitly for FlowJS files
 * Example:
 * var a = 3; ->  var a : number = 3;
 */
public class FlowJSTypeExplicitlyIntention extends JSIntention {

    /**
     * One shared instance, used by isAvailable and also returned from getElementPredicate.
     */
    private static final JSElementPredicate PREDICATE = new FlowJSVariablePredicate();

    @Nullable
    @Override
    protected PsiElement findMatchingElement(@Nullable PsiElement element) {
        // A caret on a token right after a parameter, such as a comma or whitespace, resolves to
        // that preceding parameter.
        if (element != null && element.getParent() instanceof JSParameterList
                && element.getPrevSibling() instanceof JSParameter) {
            return element.getPrevSibling();
        }
        return super.findMatchingElement(element);
    }

    @Override
    public boolean isAvailable(@NotNull final Project project, final Editor editor, @NotNull final PsiElement element) {
        // The file must carry a flow annotation, and either the element or its parent must be in
        // the Flow dialect; only then is the predicate consulted.
        if (FlowJSAnnotation.hasFlowAnnotation(element.getContainingFile())
                && (element.getLanguage() == JavaScriptSupportLoader.FLOW_JS
                || element.getParent().getLanguage() == JavaScriptSupportLoader.FLOW_JS)) {
            return PREDICATE.satisfiedBy(element);
        }
        return false;
    }

    private static ASTNode getStatementWithType(@NotNull final Project project, @NotNull final String newTypeDeclaration) {
        // Parsing in the Flow dialect gives a tree from which annotation nodes can be copied; for
        // "number" the text is "var a: number".
        return JSChangeUtil.createStatementFromText(project, "var a: " + newTypeDeclaration, JavaScriptSupportLoader.FLOW_JS);
    }

    @NotNull
    private static PsiElement getColonPsiElement(@NotNull final Project project, @NotNull final String newTypeDeclaration) {
        // The statement's last child node is treated as the variable, and its COLON child is
        // copied out.
        return getStatementWithType(project, newTypeDeclaration).getLastChildNode().findChildByType(JSTokenTypes.COLON).getPsi();
    }

    @NotNull
    private static PsiElement getParameterTypePsiElement(@NotNull final Project project, @NotNull final String newTypeDeclaration) {
        // The variable node's last child is taken as the parsed type node.
        return getStatementWithType(project, newTypeDeclaration).getLastChildNode().getLastChildNode().getPsi();
    }

    @Override
    public boolean startInWriteAction() {
        // Returning false keeps preparePsiElementForWrite and the server query outside a write
        // action, so each edit below wraps itself in WriteAction.run.
        return false;
    }

    @Override
    protected void processIntention(@NotNull final PsiElement element) throws IncorrectOperationException {
        final String newTypeDeclaration;
        // Stops without changes when the file cannot be made writable.
        if (!FileModificationService.getInstance().preparePsiElementForWrite(element)) {
            return;
        }

        if (element instanceof JSParameter) {
            PsiFile containingFile = element.getContainingFile();
            if (element.getParent() instanceof JSParameterList) {
                JSParameter parameter = (JSParameter) element;
                newTypeDeclaration = getTypeOfElement(parameter);

                if (!checkType(newTypeDeclaration)) {
                    return;
                }
                // Both nodes are inserted after the parameter's first child, the type first and
                // then the colon at the same anchor, so they end up in the order "name: type",
                // turning "x" into "x: number".
                WriteAction.run(() -> {
                    element.addAfter(getParameterTypePsiElement(containingFile.getProject(), newTypeDeclaration), element.getFirstChild());
                    element.addAfter(getColonPsiElement(containingFile.getProject(), newTypeDeclaration), element.getFirstChild());
                });
            }
        } else if (element.getParent() instanceof JSFunctionExpression || element.getParent() instanceof JSFunction) {
            final JSFunction parent = (JSFunction) element.getParent();
            PsiFile containingFile = parent.getContainingFile();
            // The server returns the whole function type, and getFunctionType keeps only the part
            // after the parameter list's arrow.
            newTypeDeclaration = getFunctionType(getTypeOfElement(parent));
            final JSParameterList parameterList = parent.getParameterList();

            // A function without a parameter list has no anchor for the annotation, so it is left
            // unchanged.
            if (!checkType(newTypeDeclaration) || parameterList == null) {
                return;
            }
            // As with parameters, inserting the type before the colon after the same anchor yields
            // "(a): T".
            WriteAction.run(() -> {
                parent.addAfter(getParameterTypePsiElement(containingFile.getProject(), newTypeDeclaration), parameterList);
                parent.addAfter(getColonPsiElement(containingFile.getProject(), newTypeDeclaration), parameterList);
            });
        } else if (element.getParent() instanceof JSVariable) {
            final JSVariable variable = (JSVariable) element.getParent();
            newTypeDeclaration = getTypeOfElement(variable);
            if (!checkType(newTypeDeclaration)) {
                return;
            }
            // The declaration is rebuilt as text, so "var a = 3" with type number becomes "var
            // a:number=3", and is parsed with the original variable as context.
            StringBuilder declarationBuffer = new StringBuilder();
            declarationBuffer.append("var ");
            declarationBuffer.append(variable.getName());
            declarationBuffer.append(":");
            declarationBuffer.append(newTypeDeclaration);
            final JSExpression initializer = variable.getInitializer();
            if (initializer != null) {
                declarationBuffer.append("=");
                declarationBuffer.append(initializer.getText());
            }


            final JSVarStatement createdStatement = JSChangeUtil.
                    createStatementPsiFromTextWithContext(declarationBuffer.toString(), variable, JSVarStatement.class);

            // Null when parsing failed or the parsed statement holds no variable, in which case
            // nothing is replaced.
            final JSVariable createdVar = createdStatement != null ? ArrayUtil.getFirstElement(createdStatement.getVariables()) : null;
            if (createdVar == null) {
                return;
            }

            // The rebuilt text has no spaces around ":" or "=", so the replacement is reformatted.
            WriteAction.run(() -> JSElementFactory.reformat(variable.replace(createdVar)));
        }
    }

    private static boolean checkType(@NotNull final String type) {
        // An empty string and "(unknown)" both mean there is no usable type.
        return !(type.isEmpty() || type.equals("(unknown)"));
    }

    /**
     * Method for finding type of element using flowServerService defined earlier
     *
     * @param element from PSI tree
     * @return String that contain type of symbol
     */
    @NotNull
    private static String getTypeOfElement(@NotNull final JSElement element) {
        // In unit test mode no server is used; the type is the text of the file's third child with
        // its first two characters dropped.
        if (ApplicationManager.getApplication().isUnitTestMode() && element.getContainingFile() != null) {
            PsiElement[] children = element.getContainingFile().getChildren();
            return children[2].getText().substring(2);
        }

        if (element.getContainingFile() == null) {
            return "";
        }
        // There may be no Flow service for the file, which gives an empty type.
        FlowJSServerService flowServerService = FlowJSServerManager.getService(element.getContainingFile());

        if (flowServerService == null) {
            return "";

        }
        final String typeFromService = flowServerService.getTypeOfElementUnderProgress(element);

        // Null, empty and "(unknown)" answers all collapse to "", which checkType then rejects.
        if (!(StringUtil.isNotEmpty(typeFromService) && !typeFromService.equals("(unknown)"))) {
            return "";
        }
        return typeFromService;
    }

    @NotNull
    private static String getFunctionType(final String serverType) {
        // Splitting on every "=>" also splits arrows nested in parameter types, so pieces are
        // walked while bracket depth accumulates; the first piece that brings depth back to zero
        // closes the parameter list. For "(f: (x: number) => string) => boolean" the pieces are
        // "(f: (x: number) ", " string) " and " boolean", the depths are 1 then 0, and the result
        // is " boolean".
        String[] array = serverType.split("=>");
        int numberOfOpenBracket = 0;
        StringBuilder functionType = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            numberOfOpenBracket = countOpenBrackets(array[i], numberOfOpenBracket);
            // If depth never returns to zero, nothing is appended and "" is returned.
            if (numberOfOpenBracket == 0) {
                for (int j = i + 1; j < array.length; j++) {
                    functionType.append(array[j]);
                    // Pieces after the cut are joined back with "=>", so a function-valued return
                    // type stays intact.
                    if (j + 1 != array.length) {
                        functionType.append("=>");
                    }
                }
                break;
            }
        }
        return functionType.toString();
    }

    /**
     * Returns the updated depth. Each opening bracket adds one and each closing
     * bracket subtracts one, so unbalanced input can go negative.
     */
    private static int countOpenBrackets(@NotNull final String string, int numberOfOpenBracketsBefore) {
        char currentChar;
        for (int i = 0; i < string.length(); i++) {
            currentChar = string.charAt(i);
            // Round, square and curly brackets all count the same way, and angle brackets are not
            // counted.
            if (currentChar == '(' || currentChar == '[' || currentChar == '{') {
                numberOfOpenBracketsBefore++;
            }
            if (currentChar == ')' || currentChar == ']' || currentChar == '}') {
                numberOfOpenBracketsBefore--;
            }
        }
        return numberOfOpenBracketsBefore;
    }

    @NotNull
    @Override
    protected JSElementPredicate getElementPredicate() {
        return PREDICATE;
    }
}
