/*
 * Declares a decoder that manages several video clips, each addressed by a caller-chosen key. A
 * caller registers a clip with add, prepares it, then reads the current frame and uploads it
 * either to one texture or, for the multi-plane case, to an array of textures.
 */
package com.valsavio.videodecoder;

import android.content.res.AssetManager;

public interface VideoDecoder {
    /**
     * Output formats passed as add's type argument; the implementation shown treats only YUVA
     * differently from the rest.
     */
    static final int OUTPUTTYPE_RGBA = 1;
    static final int OUTPUTTYPE_YUVA = 2;
    static final int OUTPUTTYPE_RGB = 3;
    static final int OUTPUTTYPE_YUV = 4;
    
	public void init(AssetManager assetManager);
	public void add(String key,String path,int type,int msPerFrame);
	public int prepare(String key);
	public void close(String key);
	public int updateFrame(String key);
	public void loadFrameToTextureMemory(String key,int texture,int imageWidth,int imageHeight,boolean bAdjustForScreenResolution);	
	public void loadFrameToTextureMemory(String key,int[]textures,int imageWidth,int imageHeight,boolean bAdjustForScreenResolution);	
	public void seekTo(String key,int frame);
	public void dispose();
	public int getStorageWidth(String key);
	public int getStorageHeight(String key);
	public void setPaused(String key,boolean paused);
	public void play(String key);
	public boolean isReady(String key);
	public void setMsPerFrame(String key,int msPerFrame);
}
