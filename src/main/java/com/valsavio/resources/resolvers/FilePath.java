package com.valsavio.resources.resolvers;

/**
 * A resolved file path and where it was found: external storage or the bundled (internal) assets.
 * A new instance has no path and neither flag set.
 */
public class FilePath {

    private String mPath;
    private boolean mExternal;
    private boolean mInternal;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean isExternal() {
        return mExternal;
    }

    public void setExternal(boolean external) {
        mExternal = external;
    }

    /**
     * Independent of the external flag; nothing stops both flags being set, or neither.
     */
    public void setInternal(boolean internal) {
        mInternal = internal;
    }
}
