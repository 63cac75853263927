/*
 * Checks the XML parsers on content from two places. One is a package file written to external
 * storage under casino/global; the other is a manifest bundled in the app's assets. Both are
 * opened through FileManager with paths relative to that global folder. PackageXmlParser results
 * are read from private fields by reflection, and ManifestXmlParser results through the
 * ResourceMap it returns.
 */
package com.valsavio.resources.XMLParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.valsavio.filemanager.FileManager;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.elements.ResourceMap;
import com.valsavio.resources.elements.ResourcePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceXmlParserTest {

	@Before
	public void setUp() {
		Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
		FileManager.init("casino/", "casino/", "en", RuntimeEnvironment.getApplication());
	}

	@Test
	public void packageListsItsManifestsWithLocationOverUrl() throws IOException {
		// The file goes where FileManager looks for global content, since the test later opens it
		// as pkg/package.xml without the casino/global prefix.
		File file = new File(Environment.getExternalStorageDirectory(), "casino/global/pkg/package.xml");
		file.getParentFile().mkdirs();
		// ui has both a location and a url, fx has only a url, and the notes element between them
		// is not a manifest, so it must not be counted.
		Files.writeString(file.toPath(), "<resourcepackage packageID='pkg'>"
				+ "<manifest id='ui' location='ui.xml' url='http://cdn/ui.xml'/><notes><note/></notes>"
				+ "<manifest id='fx' url='fx.xml'/></resourcepackage>");

		ResourcePackage resourcePackage = new PackageXmlParser().parse(
				FileManager.getFileStreamAtPath("pkg/package.xml"), "pkg/package.xml");

		assertEquals("pkg", resourcePackage.packageID);
		List<?> manifests = getField(resourcePackage, "mManifests");
		assertEquals(2, manifests.size());
		// The location wins over the url and is kept as written, while the absolute location adds
		// the package file's folder, pkg/. With no location, fx's url becomes pkg/fx.xml the same
		// way.
		assertEquals("ui.xml", getField(manifests.get(0), "mLocation"));
		assertEquals("pkg/ui.xml", getField(manifests.get(0), "mAbsoluteLocation"));
		assertEquals("pkg/fx.xml", getField(manifests.get(1), "mAbsoluteLocation"));
	}

	@Test
	public void manifestPlacesLocalResourcesBesideItAndExternalOnesUnderItsRootDirectory() throws IOException {
		ResourceMap<String, Resource> resources = new ManifestXmlParser().parse(
				FileManager.getFileStreamAtPath("art/art.xml"), "art/art.xml", "pkg");

		assertEquals("art", resources.manifestID);
		// These are the ten entries of the bundled art.xml. Local ones resolve beside the manifest
		// under art/, and external music and track resolve under media/.
		assertEquals(10, resources.size());
		assertEquals("Texture", resources.get("texture").getType());
		assertEquals("art/pixel.png", resources.get("texture").getAssetLocation());
		assertEquals("art/font.fnt", resources.get("font").getDescriptorLocation());
		assertEquals("media/music.wav", resources.get("music").getAssetLocation());
		assertEquals("media/track.wav", resources.get("track").getAssetLocation());
	}

	@Test
	public void manifestThatIsNotWellFormedOrNotAManifestGivesNull() throws IOException {
		// The first has an unclosed resource element and the second is well-formed but rooted at
		// resourcepackage; both give null rather than throwing.
		assertNull(parse("<manifest manifestID='m'><resource id='a'></manifest>"));
		assertNull(parse("<resourcepackage packageID='pkg'/>"));
	}

	private ResourceMap<String, Resource> parse(String xml) throws IOException {
		return new ManifestXmlParser().parse(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "art/art.xml", "pkg");
	}
}
