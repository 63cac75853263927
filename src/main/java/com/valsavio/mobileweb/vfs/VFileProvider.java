/*
 * Creates VFiles from path strings; the File overload passes on the value of getPath.
 */
package com.valsavio.mobileweb.vfs;

import java.io.File;

public abstract class VFileProvider {

    public abstract VFile getFile(String path);

    public VFile getFile(File file) {
        return getFile(file.getPath());
    }
}
