/*
 * Runs ResourceLoaderImpl against libGDX's Android backend under Robolectric. Every resource of
 * the bundled art manifest is queued, loaded by polling update(), checked through the object its
 * type yields, then unloaded. The music files live on external storage and must be registered with
 * Robolectric's media player first. A resource of an unhandled type shows the loader's false
 * answers.
 */
package com.valsavio.resources.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.valsavio.filemanager.FileManager;
import com.valsavio.resources.XMLParser.ManifestXmlParser;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.elements.ResourceImpl;
import com.valsavio.resources.elements.ResourceMap;
import com.valsavio.resources.resources.Particle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Loads the resources of the manifest casino/global/art/art.xml in the bundled assets. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderImplTest {

	private ResourceLoaderImpl mLoader;

	@Before
	public void setUp() {
		// initialize() with an empty Game sets up the Gdx backend globals the loader uses; the
		// Game does nothing because no frame is ever rendered here.
		AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).create().get();
		app.initialize(new Game() {
			@Override
			public void create() {
			}
		}, true);
		// the GL surface never appears under Robolectric
		Gdx.gl = Gdx.gl20 = new AndroidGL20();
		FileManager.init("casino/", "casino/", "en", app);
		// the manifest's external music, which the device's media framework knows
		for (String name : new String[] {"music.wav", "track.wav"}) {
			// Both tracks are copies of the bundled sound.wav, placed under casino/global/media,
			// where the manifest's external resources resolve.
			File file = new File(Environment.getExternalStorageDirectory(), "casino/global/media/" + name);
			Gdx.files.internal("casino/global/art/sound.wav").copyTo(Gdx.files.absolute(file.getPath()));
			// Registers each file as a 1 ms clip with no preparation delay, because Robolectric's
			// shadow MediaPlayer refuses data sources it has no info for.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1, 0));
		}
		mLoader = new ResourceLoaderImpl(FileManager.getGlobalFileHandleResolver());
	}

	@After
	public void tearDown() {
		mLoader.dispose();
	}

	@Test
	public void queuedResourcesLoadByUpdatingAndUnloadByType() throws IOException {
		ResourceMap<String, Resource> resources = new ManifestXmlParser().parse(
				FileManager.getFileStreamAtPath("art/art.xml"), "art/art.xml", "art");
		for (Resource resource : resources.values()) {
			mLoader.queueResourceLoad(resource);
		}
		// Right after queueing, the texture is not ready yet but the shader already is, so shader
		// source is read at queue time, not by update().
		assertFalse(mLoader.postLoadResource(resources.get("texture")));
		assertTrue(resources.get("shader").isLoaded());

		// update() answers true once nothing is left to load; yielding gives loading work on other
		// threads time to run.
		while (!mLoader.update()) {
			Thread.yield();
		}
		for (Resource resource : resources.values()) {
			// The resource id is the failure message, so a failure names the resource that did not
			// finish.
			assertTrue(resource.getId(), mLoader.postLoadResource(resource));
		}
		assertEquals(4, ((Texture) resources.get("texture").getResource()).getWidth());
		assertNotNull(((TextureAtlas) resources.get("atlas").getResource()).findRegion("dot"));
		Texture fontPage = ((BitmapFont) resources.get("font").getResource()).getRegion().getTexture();
		assertEquals(TextureFilter.MipMapLinearLinear, fontPage.getMinFilter());
		assertEquals(TextureFilter.Linear, fontPage.getMagFilter());
		assertTrue(resources.get("sound").getResource() instanceof Sound);
		assertTrue(resources.get("music").getResource() instanceof Music);
		assertTrue(resources.get("track").getResource() instanceof Music);
		assertTrue(resources.get("ttf").getResource() instanceof FreeTypeFontGenerator);
		// The xml resource is an open stream; try-with-resources closes it after its first byte is
		// read.
		try (InputStream xml = (InputStream) resources.get("xml").getResource()) {
			assertEquals('<', xml.read());
		}
		assertTrue(((String) resources.get("shader").getResource()).contains("gl_Position"));
		assertEquals(1, ((Particle) resources.get("particle").getResource()).getEmitters().size);

		for (Resource resource : resources.values()) {
			// Every type loaded above also unloads, and unloading sets the resource's object to
			// null.
			assertTrue(resource.getId(), mLoader.unloadResource(resource));
			assertNull(resource.getResource());
		}
	}

	@Test
	public void unknownTypeLoadsNothing() {
		// The type Video has no loader, so queueing it loads nothing. update() is done at once,
		// and both postLoadResource and unloadResource answer false.
		Resource video = new ResourceImpl("video", "Video", "art");
		video.setAssetPath("intro.ivf");

		mLoader.queueResourceLoad(video);
		assertTrue(mLoader.update());
		assertFalse(mLoader.postLoadResource(video));
		assertFalse(mLoader.unloadResource(video));
	}
}
