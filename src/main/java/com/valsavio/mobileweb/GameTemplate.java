/*
 * Renders a Mustache template into a game's HTML index page. generateIndexPage first resolves the
 * output file under Games and compiles <templateName>.mustache from the cordova directory. It then
 * fills a shared key/value map through buildData, which subclasses can extend with putData, writes
 * the page as UTF-8 and returns its URI. Paths built from the game ID, page name and language must
 * pass requireInside, which rejects any that resolve outside their base directory. A missing
 * strings or overrides file becomes an empty JSON object.
 */
package com.valsavio.mobileweb;

import com.valsavio.mobileweb.vfs.VFile;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.io.Closer;
import com.google.common.io.Files;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.cordova.LOG;
import org.json.JSONObject;

public abstract class GameTemplate {

    private static final String TAG = "ValsaVio.GameTemplate";
    /**
     * Shared by buildData and generateTemplate. It keeps insertion order, and a repeated key keeps
     * its last value. It is never cleared, so a second generateIndexPage call renders with the
     * earlier entries still present.
     */
    private final Map<String, String> mData = new LinkedHashMap<String, String>();
    private final String mTemplateName;
    private final GameTemplateContext mContext;

    protected GameTemplate(String templateName, GameTemplateContext context) {
        mTemplateName = templateName;
        mContext = context;
    }

    protected String getTemplateFileName() {
        return mTemplateName + ".mustache";
    }

    protected GameTemplateContext getContext() {
        return mContext;
    }

    /**
     * Generates the game index page from the template and writes it to the
     * games root directory with the name given by
     * {@link GameTemplateContext#getIndexPageName}.
     * 
     * @return the URI of the generated index page
     * @throws TemplateException
     */
    public String generateIndexPage() throws TemplateException {
        // Resolved first, so a game ID or page name that escapes Games throws
        // IllegalArgumentException before any template work starts.
        VFile indexPageFile = getIndexPage();
        VFile templateFile = getCordovaDir().createChild(getTemplateFileName());
        LOG.d(TAG, "Compiling template %s.", templateFile);
        // Compiled before buildData, so a missing template fails before the strings and overrides
        // files are read.
        Template template = compileTemplate(templateFile);
        buildData();
        LOG.i(TAG, "Generating game index page to SD card. " + indexPageFile);
        generateTemplate(template, mData, indexPageFile);
        return indexPageFile.getUri();
    }

    public Template compileTemplate(VFile templateFile) throws TemplateException {
        try {
            InputStream stream = new FileInputStream(templateFile.getFile());
            try {
                // defaultValue("") renders missing or null keys as empty text instead of failing.
                // escapeHTML(false) inserts values, including the JSON strings, into the page
                // unescaped.
                Template template = Mustache.compiler().defaultValue("").escapeHTML(false)
                        .compile(new InputStreamReader(stream));
                LOG.d(TAG, "Generated template from %s", templateFile);
                return template;
            } finally {
                // Closes the stream even when compilation throws.
                stream.close();
            }
        } catch (IOException e) {
            throw new TemplateException(String.format("The template file does not exist. %s",
                    templateFile));
        }
    }

    private void generateTemplate(Template mustacheTemplate, Map<String, String> data,
            VFile outputFile) throws TemplateException {
        Closer.create();
        try {
            File targetFile = outputFile.getFile();
            Files.createParentDirs(targetFile);
            Writer htmlWriter = new StringWriter();
            // The page is rendered into memory first, so a render failure leaves any existing
            // output file unchanged.
            mustacheTemplate.execute(data, htmlWriter);
            String html = htmlWriter.toString();
            Files.write(html, targetFile, Charsets.UTF_8);
            LOG.i(TAG, "Generated %s from template", outputFile);
        } catch (FileNotFoundException e) {
            String message = String.format("Cannot open file %s for writing.", outputFile);
            throw new TemplateException(message, e);
        } catch (IOException e) {
            String message = "Error writing template to file " + outputFile;
            throw new TemplateException(message, e);
        } catch (MustacheException e) {
            String message = "Error writing template to file " + outputFile;
            throw new TemplateException(message, e);
        }
    }

    protected void buildData() {
        if (!Strings.isNullOrEmpty(mContext.getWeinreAddress())) {
            putData(GameSettingNames.WEINRE, mContext.getWeinreAddress());
        }

        // Both values read files from the game directory, so getGameDir's path checks also run
        // here. They are inserted as raw JSON text because escaping is off.
        putData("gameOverridesConfig", getGameOverridesJson());
        putData("strings", getStringsJson());
        putData("v", getVDir().getUri());
        putData("cordova", getCordovaDir().getUri());
    }

    protected VFile getCordovaDir() {
        return getVDir().createChild("cordova");
    }

    protected void putData(String key, String value) {
        mData.put(key, value);
    }

    protected void putData(String key, int value) {
        mData.put(key, String.valueOf(value));
    }

    protected void putData(String key, boolean value) {
        mData.put(key, String.valueOf(value));
    }

    protected VFile getVDir() {
        return mContext.getWebDir();
    }

    private VFile getIndexPage() {
        VFile gamesRoot = getGamesRootDir();
        return requireInside(gamesRoot, gamesRoot.createChild(mContext.getIndexPageName()));
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the test.
     * Example: base /a/Games with child Games/../x resolves to /a/x and throws. Adding the
     * separator stops a sibling such as /a/GamesX from passing as a prefix. A child equal to the
     * base, such as from an empty game ID, is allowed.
     */
    private static VFile requireInside(VFile base, VFile child) {
        try {
            String basePath = base.getFile().getCanonicalPath();
            String childPath = child.getFile().getCanonicalPath();
            if (!childPath.equals(basePath) && !childPath.startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException(String.format("%s is outside of %s", child, base));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(String.format("Cannot resolve %s", child), e);
        }
        return child;
    }

    protected VFile getGamesRootDir() {
        return getVDir().createChild("Games");
    }

    public VFile getGameDir() {
        String gameID = mContext.getGameId();
        VFile gamesRoot = getGamesRootDir();
        return requireInside(gamesRoot, gamesRoot.createChild(gameID));
    }

    public String getStringsJson() {
        return getStrings().toString();
    }
    
    public JSONObject getStrings() {
        VFile gameDir = getGameDir();
        String language = getContext().getLanguage();
        VFile stringsFile = getStringsFile(gameDir, language);
        JSONObject stringContent = null;
        try {
            stringContent = JsonUtils.readFileAsJSON(stringsFile.getFile());
        } catch (FileNotFoundException e) {
            LOG.e(TAG, "The strings file for %s does not exist. %s", language, stringsFile);
            stringContent = new JSONObject();
        }
        return stringContent;
    }

    public VFile getStringsFile(VFile gameDir, String language) {
        // Example: language "en" gives strings/en/strings.json inside the game directory. A
        // language such as "../.." resolves above gameDir and is rejected. A null language throws
        // NullPointerException from the File constructor.
        File langDir = new File("strings", language);
        File strings = new File(langDir, "strings.json");
        return requireInside(gameDir, gameDir.createChild(strings.getPath()));
    }

    public String getGameOverridesJson() {
        return getGameOverrides().toString();
    }
    
    protected JSONObject getGameOverrides() {
        VFile gameDir = getGameDir();
        VFile gameOverrides = getGameOverridesFile(gameDir);
        JSONObject overridesContent = null;
        try {
            overridesContent = JsonUtils.readFileAsJSON(gameOverrides.getFile());
        } catch (FileNotFoundException e) {
            LOG.w(TAG, "Skipping game overrides because the file is missing. %s", gameOverrides);
            overridesContent = new JSONObject();
        }
        return overridesContent;
    }

    public VFile getGameOverridesFile(VFile gameDir) {
        return gameDir.createChild("gameBaseConfigOverrides.json");
    }

}
