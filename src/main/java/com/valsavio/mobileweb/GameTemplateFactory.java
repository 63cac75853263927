/*
 * Chooses the GameTemplate subclass that renders a game from its entry point setting. Each
 * template gets a new GameTemplateContext that shares this factory's file provider.
 */
package com.valsavio.mobileweb;

import com.valsavio.mobileweb.templates.ExternalGameTemplate;
import com.valsavio.mobileweb.templates.LegacyGameTemplate;
import com.valsavio.mobileweb.templates.PlayGameTemplate;
import com.valsavio.mobileweb.templates.V2GameTemplate;
import com.valsavio.mobileweb.vfs.VFileProvider;
import com.google.common.base.Strings;

public class GameTemplateFactory {

    public static final String ENTRY_POINT_EXTERNAL = "external";
    public static final String ENTRY_POINT_V = "legacy";
    public static final String ENTRY_POINT_V2 = "v2";
    public static final String ENTRY_POINT_PLAY = "play";

    private final VFileProvider mFileProvider;

    public GameTemplateFactory(VFileProvider fileProvider) {
        mFileProvider = fileProvider;
    }

    /**
     * Matching ignores case and is tried in the order external, play, v2. Any other value,
     * including null or empty, falls back to LegacyGameTemplate. Example: "Play" gives
     * PlayGameTemplate, and "beta" gives LegacyGameTemplate.
     */
    public GameTemplate create(GameSettings gameSettings) {
        String entryPoint = gameSettings.getEntryPoint();
        final GameTemplateContext context = new GameTemplateContext(gameSettings, mFileProvider);

        if (entryPointMatches(entryPoint, ENTRY_POINT_EXTERNAL)) {
            return new ExternalGameTemplate(context);
        } else if (entryPointMatches(entryPoint, ENTRY_POINT_PLAY)) {
            return new PlayGameTemplate(context);
        } else if (entryPointMatches(entryPoint, ENTRY_POINT_V2)) {
            return new V2GameTemplate(context);
        } else {
            return new LegacyGameTemplate(context);
        }
    }

    private boolean entryPointMatches(String entryPoint, String expected) {
        // The empty check comes first, so a null entry point never reaches equalsIgnoreCase.
        return !Strings.isNullOrEmpty(entryPoint) && entryPoint.equalsIgnoreCase(expected);
    }

}
