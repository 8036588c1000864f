// IDE stand-in: write action; with no lock to take, it runs the action.
package com.intellij.openapi.application;

public class WriteAction {
    public static void run(Runnable action) {
        action.run();
    }
}
