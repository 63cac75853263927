/*
 * Exercises FileManager's search, which tries the language folder, then the en folder, then the
 * global folder, and checks external storage before the bundled assets at each step; it also
 * covers XMLRegistry streams. Each test writes its own files under the casino folder on external
 * storage. Each calls FileManager.init before resolving, since that call sets the language and the
 * folders.
 */
package com.valsavio.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.valsavio.resources.resolvers.FilePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

/** The bundled assets hold casino/local/de/lookup.txt, casino/global/lookup.txt and casino/global/art/. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	/**
	 * Root of the casino folder on Robolectric's external storage; write places test files beneath
	 * it.
	 */
	private File mExternalCasino;

	@Before
	public void setUp() {
		// FileManager reads through Gdx.files, so the test application's assets must be installed
		// before any lookup.
		Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
		mExternalCasino = new File(Environment.getExternalStorageDirectory(), "casino");
	}

	@Test
	public void languageFolderThenEnThenGlobalAndExternalStorageBeforeTheAssets() throws IOException {
		File externalEn = write("local/en/lookup.txt", "external en");
		File externalGlobal = write("global/lookup.txt", "external global");

		// With de, the asset in casino/local/de wins even though external en and global copies
		// exist, so a language folder outranks storage.
		assertEquals("asset de", lookup("de"));
		// fr has no folder anywhere, so the search falls back to en, where the external copy comes
		// first.
		assertEquals("external en", lookup("fr"));
		assertTrue(externalEn.delete());
		assertEquals("external global", lookup("fr"));
		assertTrue(externalGlobal.delete());
		// With both external copies deleted, the asset global copy is the only one left.
		assertEquals("asset global", lookup("fr"));
	}

	@Test
	public void resolvePathTellsWhereTheFileWasFound() throws IOException {
		write("global/only-external.txt", "x");
		FileManager.init("casino/", "casino/", "en", RuntimeEnvironment.getApplication());

		FilePath external = FileManager.resolvePath("only-external.txt");
		assertTrue(external.isExternal());
		// A bare name resolves into the global folder and reports the path it was found under.
		assertEquals("casino/global/only-external.txt", external.getPath());
		FilePath asset = FileManager.resolvePath("casino/global/lookup.txt");
		assertFalse(asset.isExternal());
		assertEquals("casino/global/lookup.txt", asset.getPath());
		// A name found nowhere still yields a FilePath, with a null path.
		assertNull(FileManager.resolvePath("missing.txt").getPath());
	}

	@Test
	public void existenceChecksLeaveNoFileOpen() throws IOException {
		write("global/only-external.txt", "x");
		FileManager.init("casino/", "casino/", "en", RuntimeEnvironment.getApplication());
		// Counts the process's open file descriptors through /proc/self/fd before the checks.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 100; i++) {
			assertTrue(FileManager.fileExists("global/only-external.txt"));
		}
		// If each check left a file open, 100 checks would add about 100 descriptors; the margin
		// of 10 allows for unrelated ones.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void resolveDirectoryFindsExternalAndAssetFolders() {
		assertTrue(new File(mExternalCasino, "global/media").mkdirs());
		FileManager.init("casino/", "casino/", "en", RuntimeEnvironment.getApplication());

		FileHandle external = FileManager.resolveDirectory("media");
		assertEquals(FileType.External, external.type());
		assertTrue(external.isDirectory());
		FileHandle asset = FileManager.resolveDirectory("art");
		assertEquals(FileType.Internal, asset.type());
		assertTrue(asset.child("art.xml").exists());
		assertNull(FileManager.resolveDirectory("nowhere"));
	}

	@Test
	public void parentPathAndXmlRegistryStreams() throws IOException {
		write("local/en/docs/readme.txt", "external en");
		FileManager.init("casino/", "casino/", "en", RuntimeEnvironment.getApplication());

		// The parent folder is returned whether the file is found in the assets (art) or in the
		// external en folder (docs).
		assertEquals("art", FileManager.getParentFromFileLocation("art/art.xml"));
		assertEquals("docs", FileManager.getParentFromFileLocation("docs/readme.txt"));
		assertNull(FileManager.getParentFromFileLocation("docs/missing.txt"));

		// The registry keeps the full path under the key; here the path names the file written to
		// external storage at the start of this test.
		XMLRegistry.addXMLToRegistry("readme", "casino/local/en/docs/readme.txt");
		assertEquals("external en", new Scanner(XMLRegistry.getFileStream("readme")).nextLine());
		XMLRegistry.removeXMLFromRegistry("readme");
		assertNull(XMLRegistry.getFileStream("readme"));
	}

	private String lookup(String language) {
		// init runs before every lookup so that the search uses the language passed here.
		FileManager.init("casino/", "casino/", language, RuntimeEnvironment.getApplication());
		return FileManager.resolve("lookup.txt").readString();
	}

	private File write(String path, String text) throws IOException {
		File file = new File(mExternalCasino, path);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
		return file;
	}
}
