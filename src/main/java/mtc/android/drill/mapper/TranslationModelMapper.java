/*
 * Converts between Translation and TranslationModel in both directions.
 */
package mtc.android.drill.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.domain.Translation;
import mtc.android.drill.model.TranslationModel;

public class TranslationModelMapper {
    @Inject
    public TranslationModelMapper() {
    }

    /**
     * name comes from toName and label from toString, which returns the label, so a round trip
     * keeps all three fields.
     */
    public Translation transform(TranslationModel model) {
        Translation translation = new Translation();
        translation.id = model.id();
        translation.name = model.toName();
        translation.label = model.toString();
        return translation;
    }

    public TranslationModel transform(Translation translation) {
        return new TranslationModel(translation.id, translation.name, translation.label);
    }

    /**
     * The output keeps the input order, one model per translation.
     */
    public List<TranslationModel> transform(List<Translation> translations) {
        List<TranslationModel> models = new ArrayList<>();
        for (Translation translation : translations) {
            models.add(transform(translation));
        }
        return models;
    }
}
