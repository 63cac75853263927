/*
 * A VFile backed by a real file under the provider's base directory. It keeps its relative path
 * for building children and leaves URI building to the provider. Reading text loads the whole
 * file, strips a leading UTF-8 byte order mark and decodes with the caller's charset.
 */
package com.valsavio.mobileweb.vfs;

import com.google.common.io.CharSource;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/* package */
class ExternalVFile extends VFile {

    /**
     * The three bytes of the UTF-8 byte order mark.
     */
    private static final byte[] UTF8_BOM = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    private final ExternalFileProvider mProvider;
    private final String mPath;
    private final File mFile;

    /* package */
    ExternalVFile(ExternalFileProvider provider, String path) {
        this.mProvider = provider;
        this.mPath = path;
        this.mFile = new File(mProvider.getBaseDir(), path);
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public File getFile() {
        return mFile;
    }

    @Override
    public String getUri() {
        return mProvider.toUri(this);
    }

    @Override
    public VFile createChild(String path) {
        // Children are joined with "/", so "games" then "a/b" gives the path "games/a/b", still
        // relative to the same base directory.
        return new ExternalVFile(mProvider, mPath + "/" + path);
    }

    @Override
    public CharSource toCharSource(Charset charset) throws IOException {
        return readText(charset);
    }

    @Override
    public boolean exists() {
        return mFile.exists();
    }

    public CharSource readText(Charset charset) throws IOException {
        byte[] bytes = Files.toByteArray(mFile);

        // copyOfRange pads with zero bytes when the file is shorter than three bytes, so a short
        // or empty file fails the comparison and is used as read.
        byte[] leadingBytes = Arrays.copyOfRange(bytes, 0, UTF8_BOM.length);
        byte[] bytesWithoutBom = bytes;
        if (Arrays.equals(leadingBytes, UTF8_BOM)) {
            bytesWithoutBom = Arrays.copyOfRange(bytes, UTF8_BOM.length, bytes.length);
        }

        // The mark is stripped whatever charset is passed, and the whole decoded text is held in
        // memory.
        return CharSource.wrap(charset.decode(ByteBuffer.wrap(bytesWithoutBom)).toString());
    }

    @Override
    public String toString() {
        return mFile.getAbsolutePath();
    }
}
