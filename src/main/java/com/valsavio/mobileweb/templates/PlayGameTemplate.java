/*
 * Variant of the v2 template that lowercases the game id for its directory name. With Locale.ROOT,
 * "MyGame" maps to "mygame" whatever the device locale.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.mobileweb.GameTemplateContext;
import com.valsavio.mobileweb.vfs.VFile;

import java.util.Locale;

public class PlayGameTemplate extends V2GameTemplate {

    public PlayGameTemplate(GameTemplateContext context) {
        super(context);
    }

    @Override
    public VFile getGameDir() {
        String gameDirName = getContext().getGameId().toLowerCase(Locale.ROOT);
        return getGamesRootDir().createChild(gameDirName);
    }
}
