/*
 * Applies the intention once at a caret given on the command line, the way the test drives it. It
 * parses the file as Flow JavaScript, takes the leaf under the caret, and prints "Not available"
 * if the intention declines. Otherwise it invokes the intention, inside a write action when the
 * intention asks for one, writes the text back only if it changed, and prints the result.
 */
import com.intellij.lang.javascript.JavaScriptSupportLoader;
import com.intellij.openapi.application.WriteAction;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.intellij.idea.lang.javascript.intention.initialization.FlowJSTypeExplicitlyIntention;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

// The host's part: the caret at FILE LINE COLUMN (1-based).
public class FlowJSTypeExplicitlyExample {
    public static void main(String[] args) throws IOException {
        final Path path = Path.of(args[0]);
        final String text = Files.readString(path);
        final PsiFile file = new PsiFile(JavaScriptSupportLoader.FLOW_JS, path, text);
        final PsiElement element = file.findElementAt(
                text.lines().limit(Integer.parseInt(args[1]) - 1).mapToInt(line -> line.length() + 1).sum() + Integer.parseInt(args[2]) - 1);
        final FlowJSTypeExplicitlyIntention intention = new FlowJSTypeExplicitlyIntention();
        if (!intention.isAvailable(file.getProject(), null, element)) {
            System.out.println("Not available");
            return;
        }
        final Runnable invoke = () -> intention.invoke(file.getProject(), null, element);
        if (intention.startInWriteAction()) {
            WriteAction.run(invoke);
        } else {
            invoke.run();
        }
        if (!file.getText().equals(text)) {
            Files.writeString(path, file.getText());
        }
        System.out.print(file.getText());
    }
}
