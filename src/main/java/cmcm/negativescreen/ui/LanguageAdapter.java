/*
 * Supplies rows to a list view, one per language, each showing the language name and a check mark.
 * getView inflates a row layout only when no recycled view is given, keeps a ViewHolder in the
 * row's tag, and reuses that holder later. bindView fills the holder for a position, reading the
 * current locale from the news SDK on every bind. A null list gives zero rows.
 */
package cmcm.negativescreen.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.negativescreen.ui.language.model.Language;
import com.cmcm.newssdk.NewsSdk;
import com.trandsstudio.browser6g.fast.speed.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private static final String TAG = LanguageAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private List<Language> languages;

    public LanguageAdapter(Context ctx, List<Language> languages) {
        this.context = ctx;
        this.languages = languages;
        this.inflater = LayoutInflater.from(this.context);
        if (this.languages != null && !this.languages.isEmpty()) {
        }
    }

    // The check mark is shown only for the language that matches the saved locale.
    private ViewHolder bindView(ViewHolder holder, int pos) {
        boolean checked = false;
        Language l = (Language) getItem(pos);
        holder.title.setText(l.getName());
        String code = l.getCode();
        // A null or empty code leaves the row unchecked, and a missing SDK locale becomes the
        // empty string, which a non-empty code can never equal.
        if (code != null && !TextUtils.isEmpty(code)) {
            String locale = NewsSdk.INSTAMCE.getLocale();
            // The match is exact and case-sensitive: a row with code "en_GB" is checked only when
            // the SDK locale is exactly "en_GB", not "en_gb" or "en".
            if (code.equals(TextUtils.isEmpty(locale) ? "" : locale)) {
                checked = true;
            }
        }
        if (checked) {
            // An unchecked row hides the mark with GONE, so it takes no space.
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
        return holder;
    }

    @Override
    public int getCount() {
        return this.languages == null ? 0 : this.languages.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null here; a position outside the list throws from List.get.
        return this.languages != null ? (Language) this.languages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With no parent passed, the layout params on the row's root element are not applied.
            convertView = this.inflater.inflate(R.layout.onews_lan_item, null);
            convertView.setTag(bindView(new ViewHolder(convertView), position));
        } else {
            // Recycled rows reuse the holder stored at inflation, so findViewById runs only once
            // per row view.
            bindView((ViewHolder) convertView.getTag(), position);
        }
        return convertView;
    }

    private static final class ViewHolder {
        ImageView checkMark;
        TextView title;

        ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.lan_tx);
            this.checkMark = (ImageView) view.findViewById(R.id.lan_checked);
        }
    }
}
