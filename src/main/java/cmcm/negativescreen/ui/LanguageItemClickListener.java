package cmcm.negativescreen.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cmcm.negativescreen.ui.language.model.Language;

/**
 * Applies the tapped language and leaves the language screen.
 */
final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final NewsLanguageActivity activity;

    LanguageItemClickListener(NewsLanguageActivity newsLanguageActivity) {
        this.activity = newsLanguageActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        String lang = ((Language) parent.getAdapter().getItem(pos)).getCode();
        // Items without a code are ignored, so tapping them neither saves anything nor closes the
        // screen.
        if (!TextUtils.isEmpty(lang)) {
            // Saving and changing the locale run on a background thread. The list refresh and
            // closeActivity below may run before the new locale is saved.
            AsyncTask.execute(new SetLocaleTask(this, lang));
            this.activity.adapter.notifyDataSetChanged();
            this.activity.closeActivity();
        }
    }
}
