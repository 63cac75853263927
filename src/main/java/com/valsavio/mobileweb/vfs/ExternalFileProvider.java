package com.valsavio.mobileweb.vfs;

import java.io.File;

public class ExternalFileProvider extends VFileProvider {

    private final File mRootDir;
    private final File mBaseDir;

    public ExternalFileProvider(File rootDir, String baseDir) {
        this.mRootDir = rootDir;
        this.mBaseDir = new File(rootDir, baseDir);
    }

    @Override
    public VFile getFile(String path) {
        return new ExternalVFile(this, path);
    }

    public File getBaseDir() {
        return mBaseDir;
    }

    /* package */
    String toUri(VFile file) {
        return file.getFile().getAbsolutePath().replace(mRootDir.getAbsolutePath(), "file:///sdcard");
    }
}
