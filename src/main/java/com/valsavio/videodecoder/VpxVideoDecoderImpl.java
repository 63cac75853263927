/*
 * Plays keyed video clips through a native decoder, keeping one Java-side record per key. add
 * stores the resolved path, format flag and frame timing; prepare opens the clip natively and
 * keeps the returned handle, which every later keyed call passes on to native code until close or
 * dispose releases it.
 */
package com.valsavio.videodecoder;

import android.content.res.AssetManager;
import android.os.Environment;

import com.valsavio.filemanager.FileManager;
import com.valsavio.resources.resolvers.FilePath;

import java.util.HashMap;
import java.util.Map;

public class VpxVideoDecoderImpl implements VideoDecoder{
	private static final String TAG = "VpxVideoDecoderImpl";
	
    static {
    	// Loads the native videovpx library when the class is first initialised, so the native
    	// methods below can be bound.
    	System.loadLibrary("videovpx");
	}
    /**
     * One block per key; a key that was never added looks up as null, so every keyed method then
     * throws NullPointerException.
     */
    private Map<String,VideoBlock> mVideoMemoryMap = new HashMap<String,VideoBlock>();

    public class VideoBlock {
    	public String path;
		public boolean YUVA;
    	/**
    	 * Native decoder handle, which is 0 until prepare runs and again after close; add and
    	 * dispose use the nonzero test to decide whether to close it.
    	 */
    	public long handle;
		public int msPerFrame;
		
		public VideoBlock(String path,boolean YUVA,int msPerFrame){
    		this.path = path;
			this.YUVA = YUVA;
			this.msPerFrame = msPerFrame;
    	}
    }
    
	@Override
	public void init(AssetManager assetManager) {
		nativeInit(assetManager);
	}
	
	@Override
	public void add(String key,String path,int type,int msPerFrame) {
		FilePath rpath = FileManager.resolvePath(path);
		String pathAsString = rpath.getPath();
		// External paths are made absolute under the device's external storage directory, while
		// other resolved paths go to native code as they are.
		if (rpath.isExternal()){
			pathAsString = Environment.getExternalStorageDirectory() + "/" + pathAsString;
		}
		// Adding an existing key replaces its block; a prepared old handle is closed first.
		VideoBlock oldBlock = mVideoMemoryMap.get(key);
		if (oldBlock != null && oldBlock.handle != 0) {
			close(key);
		}
		// Only OUTPUTTYPE_YUVA sets the flag, so RGBA, RGB and YUV all prepare as the non-YUVA
		// format.
		mVideoMemoryMap.put(key,new VideoBlock(pathAsString,type == VideoDecoder.OUTPUTTYPE_YUVA,msPerFrame));
	}
	
	@Override
	public int prepare(String key) {
		// Opens the clip with the path, flag and timing stored by add, keeps the handle, and
		// returns the clip's total frame count from native code.
		mVideoMemoryMap.get(key).handle = nativePrepare(mVideoMemoryMap.get(key).path,mVideoMemoryMap.get(key).YUVA,mVideoMemoryMap.get(key).msPerFrame);
		return nativeGetTotalFrames(mVideoMemoryMap.get(key).handle);
	}
	@Override
	public void close(String key) {
		nativeClose(mVideoMemoryMap.get(key).handle);
		mVideoMemoryMap.get(key).handle = 0;
	}

	@Override
	public int updateFrame(String key) {
		// Only reads the native current frame index; the frame is uploaded separately by
		// loadFrameToTextureMemory.
		return nativeGetCurrentFrame(mVideoMemoryMap.get(key).handle);
	}

	@Override
	public void loadFrameToTextureMemory(String key,int texture,int imageWidth, int imageHeight, boolean bAdjustForScreenResolution) {
		nativeUpdateTexture(mVideoMemoryMap.get(key).handle, texture, bAdjustForScreenResolution);
	}
	@Override
	public void loadFrameToTextureMemory(String key,int[] textures, int imageWidth, int imageHeight, boolean bAdjustForScreenResolution) {
		// Array slots 0 to 3 are passed as the Y, U, V and alpha textures, so the array needs at
		// least four entries.
		nativeUpdateTextureYUVA(mVideoMemoryMap.get(key).handle, textures[0], textures[1], textures[2], textures[3], bAdjustForScreenResolution);
	}	

	@Override
	public void seekTo(String key,int frame) {
		nativeSeekTo(mVideoMemoryMap.get(key).handle, frame);
	}

	@Override
	public void dispose() {
		for(VideoBlock videoBlock : mVideoMemoryMap.values()){
			if (videoBlock.handle != 0){
				nativeClose(videoBlock.handle);
			}
		}
	}

	@Override
	public int getStorageWidth(String key) {
		return nativeGetStorageWidth(mVideoMemoryMap.get(key).handle);
	}

	@Override
	public int getStorageHeight(String key) {
		return nativeGetStorageHeight(mVideoMemoryMap.get(key).handle);
	}

	@Override
	public void setPaused(String key, boolean paused) {
		nativeSetPaused(mVideoMemoryMap.get(key).handle, paused);
	}

	@Override
	public void play(String key) {
		nativePlay(mVideoMemoryMap.get(key).handle);
	}
	
	@Override
	public boolean isReady(String key) {
		return nativeIsReady(mVideoMemoryMap.get(key).handle);
	}	
    
	// Passes the asset manager to the native side so it can read the packaged assets
	public native void nativeInit(AssetManager assetManager);

	public native long nativePrepare(String filename,boolean YUVA,int msPerFrame);
	
	private native void nativeSetPaused(long handle, boolean paused);
	
	public native void nativePlay(long handle);	
	
	public native void nativeClose(long handle);
	
	public native boolean nativeIsReady(long handle);
	
	public native int nativeGetTotalFrames(long handle);
	
	public native void nativeUpdateTexture(long handle,int texture,boolean bAdjustForScreenResolution);
	
	public native void nativeUpdateTextureYUVA(long handle,int yTexture,int uTexture,int vTexture,int aTexture,boolean bAdjustForScreenResolution);
	
	public native int nativeGetCurrentFrame(long handle);
	
	public native void nativeSeekTo(long handle,int frame);
	
	public native int nativeGetStorageWidth(long handle);
	
	public native int nativeGetStorageHeight(long handle);

	public native void nativeSetMsPerFrame(long handle,int msPerFrame);	
	
	@Override
	public void setMsPerFrame(String key, int msPerFrame) {
		// Changes timing only on the open native handle, while the block keeps the rate given to
		// add, which a later prepare uses again.
		nativeSetMsPerFrame(mVideoMemoryMap.get(key).handle,msPerFrame);
	}
}
