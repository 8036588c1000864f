// IDE stand-in: Flow service: runs the real Flow, and at exit stops the servers it started.
package com.intellij.lang.javascript.flow;

import com.intellij.lang.javascript.psi.JSElement;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSParameterList;
import com.intellij.psi.PsiElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public record FlowJSServerService(String flow) {
    private static final Set<Path> SERVED = new HashSet<>();

    public String getTypeOfElementUnderProgress(JSElement element) {
        // A function is asked before its parameter list: at its name, else at its keyword.
        PsiElement name = element instanceof JSFunction function ? function.getParameterList() : element;
        while (name instanceof JSParameterList || name.getText().isBlank()) {
            name = name.getPrevSibling();
        }
        final String[] lines = element.getContainingFile().getText().substring(0, name.getTextOffset()).split("\n", -1);
        final Path file = element.getContainingFile().getPath().toAbsolutePath();
        if (SERVED.add(file.getParent())) {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> run(flow, "stop", "--quiet", file.getParent().toString()).onExit().join()));
        }
        return run(flow, "type-at-pos", "--quiet", file.toString(), "" + lines.length, "" + (lines[lines.length - 1].length() + 1))
                .inputReader().lines().findFirst().orElse(null);
    }

    private static Process run(String... command) {
        try {
            return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
