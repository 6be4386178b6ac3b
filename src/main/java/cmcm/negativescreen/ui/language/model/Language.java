/*
 * Holds two strings set once in the constructor: getName returns the first and getCode returns the
 * second.
 */
package cmcm.negativescreen.ui.language.model;

public final class Language {
    private String first;
    private String second;

    public Language(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getName() {
        return this.first;
    }

    public final String getCode() {
        return this.second;
    }
}
