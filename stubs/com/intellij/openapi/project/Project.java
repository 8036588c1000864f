// IDE stand-in: project, only handed on.
package com.intellij.openapi.project;

public class Project {
}
