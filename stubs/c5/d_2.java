// Stands in for a Crashlytics internal (not served by any registry): the folder its marker files
// live in.
package c5;

import java.io.File;

public final class d_2 {
    public final File root;

    public d_2(File root) {
        this.root = root;
    }

    public File b(String name) {
        return new File(root, name);
    }
}
