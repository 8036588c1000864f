// IDE stand-in: file modification service: writable when the file on disk is.
package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;

import java.nio.file.Files;

public class FileModificationService {
    public static FileModificationService getInstance() {
        return new FileModificationService();
    }

    public boolean preparePsiElementForWrite(PsiElement element) {
        return Files.isWritable(element.getContainingFile().getPath());
    }
}
