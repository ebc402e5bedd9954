/*
 * Runs the parser program's main, capturing standard output as UTF-8 and restoring the real stream
 * even if main throws. Line separators become \n, so the nine expected lines, one field each,
 * match on every platform.
 */
package android.nfc.demo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The program prints the fields of its built-in dump. */
public class ParsePersonDataTest {

    @Test
    public void mainPrintsFields() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ParsePersonData.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("尤元永\n男\n汉族\n19870923\n山东省临沂市罗庄区临沂高新区罗西办事处中石埠村735号\n"
                + "371311198709234418\n临沂市公安局罗庄分局\n20140328\n20340328\n",
                out.toString(StandardCharsets.UTF_8.name()).replace(System.lineSeparator(), "\n"));
    }
}
