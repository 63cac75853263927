/*
 * Fills the data map for the "v2" template and fixes its directory layout: the root is "www2"
 * resolved through the context, games live under "Games/mgs" beneath it, and each game sits in a
 * child named by its game id. buildData reads getGameDir, so a subclass that overrides it also
 * changes the published gameDir.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.mobileweb.CasinoParams;
import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;
import com.valsavio.mobileweb.vfs.VFile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class V2GameTemplate extends GameTemplate {

    private final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .create();

    public V2GameTemplate(GameTemplateContext context) {
        super("v2", context);
    }

    @Override
    public void buildData() {

        super.buildData();

        putData("gamesDir", getGamesRootDir().getUri());
        putData("gameDir", getGameDir().getUri());
        putData("gameName", getContext().getGameTitle());
        putData("resolution", getContext().getResolution());
        putData("casinoParams", buildCasinoParams(getContext()));
        putData("inDeviceClock", getContext().showClock());
        if (getContext().showClock()) {
            putData("clockDisplayOption", getContext().getClockDisplayOption());
        }
        putData("responsibleGamingLink", getContext().showResponsibleGameingLink());
        // A fixed relative value, not derived from the context like the other entries.
        putData("cdnInfoUrl", "../");
    }

    private String buildCasinoParams(GameTemplateContext gameSettings) {
        return GSON.toJson(CasinoParams.create(gameSettings));
    }

    @Override
    protected VFile getVDir() {
        // getGamesRootDir and getGameDir both build on this directory, so changing it moves every
        // game path and URI.
        return getContext().resolveFile(new File("www2"));
    }

    @Override
    protected VFile getGamesRootDir() {
        return getVDir().createChild("Games/mgs");
    }

    @Override
    public VFile getGameDir() {
        return getGamesRootDir().createChild(getContext().getGameId());
    }
}
