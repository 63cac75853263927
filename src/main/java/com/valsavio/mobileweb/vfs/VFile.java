/*
 * Abstract handle to a file addressed by a relative path, exposing its real File, a URI for the
 * web view, child creation, an existence check and text reading.
 */
package com.valsavio.mobileweb.vfs;

import com.google.common.io.CharSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class VFile {

    public abstract String getPath();

    public abstract File getFile();

    public abstract String getUri();

    public abstract VFile createChild(String path);

    public abstract CharSource toCharSource(Charset charset) throws IOException;

    public abstract boolean exists();
}
