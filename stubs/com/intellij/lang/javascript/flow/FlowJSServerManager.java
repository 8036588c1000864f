// IDE stand-in: Flow server manager; the system property flow.path names Flow.
package com.intellij.lang.javascript.flow;

import com.intellij.psi.PsiFile;

import java.nio.file.Files;
import java.nio.file.Path;

public class FlowJSServerManager {
    public static FlowJSServerService getService(PsiFile file) {
        final String flow = System.getProperty("flow.path", "node_modules/.bin/flow");
        return Files.isExecutable(Path.of(flow)) ? new FlowJSServerService(flow) : null;
    }
}
