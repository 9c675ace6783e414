/*
 * Immutable translation for display; toString returns the label so the object prints as its label,
 * and toName returns the name.
 */
package mtc.android.drill.model;

public class TranslationModel {
    private final long id;
    private final String name;
    private final String label;

    public TranslationModel(long id, String name, String label) {
        this.id = id;
        this.name = name;
        this.label = label;
    }

    public long id() {
        return id;
    }

    public String toName() {
        return name;
    }

    @Override
    public String toString() {
        return label;
    }
}
