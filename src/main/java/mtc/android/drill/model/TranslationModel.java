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

    /**
     * The language's name, as in "Download Japanese".
     */
    public String toName() {
        return name;
    }

    /**
     * The label, as the translation list shows it.
     */
    @Override
    public String toString() {
        return label;
    }
}
