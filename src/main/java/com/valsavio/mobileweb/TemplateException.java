package com.valsavio.mobileweb;

/**
 * Thrown when a game template cannot be read, rendered or written.
 */
public class TemplateException extends Exception {

    /**
     * Exceptions are Serializable; a fixed version avoids one computed from the class.
     */
    private static final long serialVersionUID = 1L;

    public TemplateException(String message) {
        super(message);
    }

    public TemplateException(String message, Throwable cause) {
        super(message, cause);
    }
}
