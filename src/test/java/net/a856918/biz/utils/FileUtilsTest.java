/*
 * Checks that FileUtils.createDir makes missing parent folders and returns false when part of the
 * path is an ordinary file.
 */
package net.a856918.biz.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void createDirMakesTheFolderWithItsParents() throws Exception {
        File dir = new File(temp.getRoot(), "a/b");
        assertTrue(FileUtils.createDir(dir.getPath()));
        assertTrue(dir.isDirectory());
        // newFile creates a plain file, so no folder can be made beneath it and createDir has to
        // return false.
        assertFalse(FileUtils.createDir(new File(temp.newFile("file"), "c").getPath()));
    }
}
