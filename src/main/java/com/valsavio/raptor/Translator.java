/*
 * Holds a request and a response translator string given at construction and returns them
 * unchanged.
 */
package com.valsavio.raptor;

public class Translator implements ITranslator {

    /// <summary>
    /// Member Variables
    /// </summary>
    private String requestTranslator = "";
    /**
     * The empty-string initial values are always overwritten by the constructor, so the getters
     * return exactly what was passed, null included.
     */
    private String responseTranslator = "";

    /// <summary>
    /// Constructor
    /// </summary>
    public Translator(String requestTranslator, String responseTranslator) {
        this.requestTranslator = requestTranslator;
        this.responseTranslator = responseTranslator;
    }

    @Override
    public String getRequestTranslator() {
        return requestTranslator;
    }

    @Override
    public String getResponseTranslator() {
        return responseTranslator;
    }

}
