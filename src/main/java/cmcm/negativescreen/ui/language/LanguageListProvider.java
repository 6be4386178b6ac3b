/*
 * Builds the fixed list of languages offered on the language screen. Each entry pairs a display
 * name from string resources with a code of the form language_COUNTRY. SetLocaleTask splits that
 * code on the underscore, and LanguageAdapter compares it with the SDK locale. The provider keeps
 * one list and refills it on every call, so all callers share the same object.
 */
package cmcm.negativescreen.ui.language;

import android.content.Context;

import cmcm.negativescreen.ui.language.model.Language;
import com.trandsstudio.browser6g.fast.speed.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageListProvider {
    /**
     * Created on the first build and reused afterwards; each call clears and refills it, so a list
     * returned earlier changes when the method is called again.
     */
    private List<Language> languages = null;

    public final List<Language> buildLanguageList(Context ctx) {
        if (this.languages == null) {
            this.languages = new ArrayList();
        }
        // Clearing first keeps repeat calls from adding duplicates; after any call the list holds
        // exactly 36 entries.
        this.languages.clear();
        // The order of these adds is the row order on screen. Names come from ctx's current
        // resources, so a call made after a locale change returns names in the new language.
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_es_lm), "es_LM"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_au), "en_AU"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_ca), "en_CA"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_cs_cz), "cs_CZ"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_da_dk), "da_DK"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_de_de), "de_DE"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_es_es), "es_ES"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_fr_fr), "fr_FR"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_hr_hr), "hr_HR"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_in), "en_IN"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_id_id), "id_ID"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_it_it), "it_IT"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_hu_hu), "hu_HU"));
        // es_MX and es_ES share the language "es" but differ by country, so they are separate
        // rows; SetLocaleTask builds the locale with language "es" and country "MX" for this one.
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_es_mx), "es_MX"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_nl_nl), "nl_NL"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_de_at), "de_AT"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_pl_pl), "pl_PL"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ro_ro), "ro_RO"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_de_ch), "de_CH"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_sg), "en_SG"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_fr_ch), "fr_CH"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_tr_tr), "tr_TR"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_gb), "en_GB"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_en_us), "en_US"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_vi_vn), "vi_VN"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_bg_bg), "bg_BG"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ru_ru), "ru_RU"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ru_ua), "ru_UA"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ar_sa), "ar_SA"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ar_ab), "ar_AB"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_hi_in), "hi_IN"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ta_in), "ta_IN"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_th_th), "th_TH"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_zh_tw), "zh_TW"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_ja_jp), "ja_JP"));
        this.languages.add(new Language(ctx.getResources().getString(R.string.lan_zh_hk), "zh_HK"));
        // The provider's own field is returned, not a copy, so changes made by a caller last until
        // the next call clears the list.
        return this.languages;
    }
}
