// IDE stand-in: application, never in unit test mode.
package com.intellij.openapi.application;

public class Application {
    public boolean isUnitTestMode() {
        return false;
    }
}
