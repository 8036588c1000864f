// IDE stand-in: PSI file: a small parser for the Flow code the intention touches, keeping every character.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.javascript.psi.*;
import com.intellij.openapi.project.Project;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Unlike IntelliJ, where PsiFile is an interface built by the language's parser, this class
 * tokenizes and builds its own tree, giving structure only to var statements, functions,
 * parameters, types and initializers; all other tokens stay flat leaves.
 */
public class PsiFile extends PsiElement {
    // Each token with the whitespace and comments before it, then an empty one.
    private static final Pattern TOKEN = Pattern.compile(
            "((?:\\s+|//.*|/\\*[\\s\\S]*?\\*/)*)(([\"'`])(\\\\[\\s\\S]|(?!\\3)[^\\\\])*\\3?|[\\w$]+|=>|[\\s\\S]|$)");
    private final Language language;
    private final Path path;
    private final List<String> trivia = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private int position;

    public PsiFile(Language language, Path path, String text) {
        this.language = language;
        this.path = path;
        TOKEN.matcher(text).results().forEach(token -> {
            trivia.add(token.group(1));
            tokens.add(token.group(2));
        });
        scan(this, "", "{}");
        skip(this);
    }

    /**
     * Each call gives a new Project here, where IntelliJ returns the one project the file belongs
     * to.
     */
    public Project getProject() {
        return new Project();
    }

    public Language getLanguage() {
        return language;
    }

    public Path getPath() {
        return path;
    }

    public PsiFile getContainingFile() {
        return this;
    }

    // Up to a stop token at bracket depth 0.
    private void scan(PsiElement node, String stops, String brackets) {
        for (int depth = 0; !next().isEmpty() && (depth > 0 || !stops.contains(next())); ) {
            final int bracket = brackets.indexOf(next());
            depth += bracket < 0 ? 0 : bracket < brackets.length() / 2 ? 1 : -1;
            if (next().matches("var|let|const")) {
                final JSVarStatement statement = node(node, new JSVarStatement());
                do {
                    take(statement); // the keyword, then each comma
                    final JSVariable variable = node(statement, new JSVariable());
                    take(variable);
                    part(variable, ":", new PsiElement(), ",;=)");
                    part(variable, "=", new JSExpression(), ",;)]}");
                } while (",".equals(next()));
                if (";".equals(next())) {
                    take(statement);
                }
            } else if (next().equals("function")) {
                function(node, node instanceof JSExpression ? new JSFunctionExpression() : new JSFunction());
            } else {
                take(node);
            }
        }
    }

    private void function(PsiElement node, JSFunction function) {
        take(node(node, function));
        if (!"(".equals(next())) {
            take(function); // the name
        }
        final JSParameterList parameters = node(function, new JSParameterList());
        take(parameters);
        while (!")".contains(next())) {
            if (",".equals(next())) {
                take(parameters);
            } else {
                final JSParameter parameter = node(parameters, new JSParameter());
                take(parameter);
                part(parameter, ":", new PsiElement(), ",)=");
            }
        }
        take(parameters);
        part(function, ":", new PsiElement(), "{");
        if ("{".equals(next())) {
            final PsiElement body = node(function, new PsiElement());
            take(body);
            scan(body, "}", "{}");
            take(body);
        }
    }

    // After the token, a type or an initializer.
    private void part(PsiElement node, String token, PsiElement part, String stops) {
        if (token.equals(next())) {
            take(node);
            scan(node(node, part), stops, part instanceof JSExpression ? "([{)]}" : "([{<)]}>");
        }
    }

    private String next() {
        return tokens.get(position);
    }

    private void skip(PsiElement node) {
        if (!trivia.get(position).isEmpty()) {
            node.addAfter(new PsiElement(trivia.get(position)), node.getLastChildNode());
            trivia.set(position, "");
        }
    }

    private void take(PsiElement node) {
        skip(node);
        if (!next().isEmpty()) {
            node.addAfter(new PsiElement(tokens.get(position++)), node.getLastChildNode());
        }
    }

    private <T extends PsiElement> T node(PsiElement parent, T node) {
        skip(parent);
        parent.addAfter(node, parent.getLastChildNode());
        return node;
    }
}
