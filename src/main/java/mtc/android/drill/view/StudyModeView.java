/*
 * Contract for the study screen. DISPLAY picks which card sides show: the word with its
 * romanization, the translation, or both.
 */
package mtc.android.drill.view;

import java.util.List;

import mtc.android.drill.model.CardModel;

public interface StudyModeView {
    enum DISPLAY { WORD, TRANSLATION, BOTH }

    void renderEntries(int initialPosition, List<CardModel> cardModels);

    void updateDisplayOptions(DISPLAY display, boolean isAutoplay, boolean displayRomanization);

    void setContentTitle(String contentTitle);

    void updateEntry(String filename);
}
