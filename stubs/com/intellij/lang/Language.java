// IDE stand-in: language, compared by identity.
package com.intellij.lang;

public class Language {
}
