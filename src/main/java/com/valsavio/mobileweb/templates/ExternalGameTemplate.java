/*
 * Game template whose index page is the external URL taken from the context rather than generated
 * content; the template name given to the base class is the literal "ignored".
 */
package com.valsavio.mobileweb.templates;

import com.valsavio.mobileweb.GameTemplate;
import com.valsavio.mobileweb.GameTemplateContext;
import com.valsavio.mobileweb.TemplateException;

public class ExternalGameTemplate extends GameTemplate {

    public ExternalGameTemplate(GameTemplateContext context) {
        super("ignored", context);
    }

    @Override
    public String generateIndexPage() throws TemplateException {
        return getContext().getExternalUrl();
    }

}
