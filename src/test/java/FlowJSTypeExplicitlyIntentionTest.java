/*
 * Runs the example's main on a file under target, with an empty .flowconfig beside it so Flow
 * treats target as its root, and compares the printed text with the expected file.
 */
import org.junit.jupiter.api.Test;

import java.io.*;
import java.nio.file.*;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FlowJSTypeExplicitlyIntentionTest {
    private static final String CODE = "// @flow\nvar a = 3;\nfunction f(x, y) { return x + 1; }\nf(1, 2);\n"
            + "function h(k: (a: number) => string) { return k; }\nvar g = function(w) { return w; };\n";

    private static String run(String code, String caret) throws Exception {
        Files.writeString(Path.of("target/.flowconfig"), "");
        Files.writeString(Path.of("target/t.js"), code);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // The path and the "line column" caret split on spaces into main's three arguments.
        FlowJSTypeExplicitlyExample.main(("target/t.js " + caret).split(" "));
        return out.toString();
    }

    @Test
    void variable() throws Exception {
        // Caret 2 5 is the a in "var a = 3"; the expected text has the type inserted and the
        // spaces around = dropped.
        assertEquals(CODE.replace("a = 3", "a:number=3"), run(CODE, "2 5"));
    }

    @Test
    void parameter() throws Exception {
        // Column 12 is x itself and column 13 the comma after it; both must give x's type.
        assertEquals(CODE.replace("(x,", "(x:number,"), run(CODE, "3 12"));
        assertEquals(CODE.replace("(x,", "(x:number,"), run(CODE, "3 13"));
    }

    @Test
    void functionReturnType() throws Exception {
        // Column 10 is the name f, so the type goes after the parameter list; at h the expected
        // return type is the parameter's whole function type.
        assertEquals(CODE.replace("y) {", "y):number {"), run(CODE, "3 10"));
        assertEquals(CODE.replace("string) {", "string):(a: number) => string {"), run(CODE, "5 10"));
    }

    @Test
    void notOfferedOrNoType() throws Exception {
        // The var keyword's parent is the statement, not a variable, so neither it nor any
        // ancestor is accepted.
        assertEquals("Not available\n", run(CODE, "2 1"));
        assertEquals("Not available\n", run(CODE.replace("@flow", ""), "2 5"));
        // Caret 6 9 is the function keyword in g's initializer: the intention is offered, yet the
        // text must stay as it was.
        assertEquals(CODE, run(CODE, "6 9"));
    }
}
