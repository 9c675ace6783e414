/*
 * Translation entry from the translations endpoint, also rebuilt from a TranslationModel by the
 * mapper.
 */
package mtc.android.drill.domain;

public class Translation {
    public long id;
    public String name;
    public String label;
}
