/*
 * Builds the app's resources with aapt, dumps the resulting resource table, and checks that every
 * id constant in R's nested classes appears there under its own type and name.
 */
package com.talvetor.FastRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Packaging must exit with 0, or the dump below would read a missing or stale package.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", "target/FastRacing.ap_").inheritIO().start().waitFor());
        Process dump = new ProcessBuilder("aapt", "dump", "resources", "target/FastRacing.ap_").start();
        // The "\A" delimiter makes Scanner return the whole dump as one token.
        String resources = new Scanner(dump.getInputStream()).useDelimiter("\\A").next();
        for (Class<?> type : R.class.getClasses()) {
            // Styleable entries are skipped entirely.
            for (Field field : type == R.styleable.class ? new Field[0] : type.getFields()) {
                // Style constants use underscores where resource names use dots, so Theme_Dark is
                // looked up as Theme.Dark.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // For example, 0x7f020000 in R.drawable named icon gives "0x7f020000
                // com.talvetor.FastRacing:drawable/icon:".
                String entry = String.format("0x%08x com.talvetor.FastRacing:%s/%s:",
                        field.getInt(null), type.getSimpleName(), name);
                assertTrue(entry, resources.contains(entry));
            }
        }
    }
}
