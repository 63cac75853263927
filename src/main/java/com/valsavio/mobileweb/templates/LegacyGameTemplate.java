/*
 * Fills the data map for the "legacy" template with the game's directory URIs, title and
 * resolution, the casino parameters as JSON, and the clock and responsible-gaming flags.
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.mobileweb.CasinoParams;
import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LegacyGameTemplate extends GameTemplate {

    /**
     * serializeNulls makes Gson write null CasinoParams fields as explicit nulls instead of
     * dropping them.
     */
    private final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .create();

    public LegacyGameTemplate(GameTemplateContext context) {
        super("legacy", context);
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
        // clockDisplayOption is put only when the clock is shown, so with the clock off the data
        // has no such key at all.
        if (getContext().showClock()) {
            putData("clockDisplayOption", getContext().getClockDisplayOption());
        }
        putData("responsibleGamingLink", getContext().showResponsibleGameingLink());
    }

    private String buildCasinoParams(GameTemplateContext gameSettings) {
        return GSON.toJson(CasinoParams.create(gameSettings));
    }
}
