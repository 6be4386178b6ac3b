package cmcm.negativescreen.ui.model;

/**
 * Holds two strings as given; neither is checked for null.
 */
public final class Language {
    private String first;
    private String second;

    public Language(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }
}
