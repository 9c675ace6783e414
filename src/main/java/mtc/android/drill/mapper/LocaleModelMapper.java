/*
 * Converts stored Locale objects into LocaleModel objects for the views, copying each card into a
 * CardModel and mapping the translation through TranslationModelMapper. toLocale converts models
 * back into minimal Locale objects.
 */
package mtc.android.drill.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mtc.android.drill.domain.Card;
import mtc.android.drill.domain.Locale;
import mtc.android.drill.model.CardModel;
import mtc.android.drill.model.LocaleModel;

public class LocaleModelMapper {
    private final TranslationModelMapper translationMapper;

    @Inject
    public LocaleModelMapper(TranslationModelMapper translationMapper) {
        this.translationMapper = translationMapper;
    }

    /**
     * locale.cards is iterated, so a Locale without a card list throws NullPointerException.
     */
    public LocaleModel transform(Locale locale) {
        List<CardModel> cards = new ArrayList<>();
        for (Card card : locale.cards) {
            cards.add(new CardModel(card.word, card.translation, card.romanization, card.audio, card.phrase));
        }
        return new LocaleModel(locale.id, translationMapper.transform(locale.translation), cards);
    }

    public List<LocaleModel> transform(List<Locale> locales) {
        List<LocaleModel> models = new ArrayList<>();
        for (Locale locale : locales) {
            models.add(transform(locale));
        }
        return models;
    }

    /**
     * Copies only id and translation, leaving cards null. That is enough for DeleteLocale, which
     * reads only the id.
     */
    public List<Locale> toLocale(List<LocaleModel> models) {
        List<Locale> locales = new ArrayList<>();
        for (LocaleModel model : models) {
            Locale locale = new Locale();
            locale.id = model.id();
            locale.translation = translationMapper.transform(model.translation());
            locales.add(locale);
        }
        return locales;
    }
}
