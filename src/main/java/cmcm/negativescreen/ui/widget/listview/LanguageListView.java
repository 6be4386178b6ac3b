/*
 * A plain ListView subclass with only the layout-inflation constructor, so it can be named in XML
 * layouts.
 */
package cmcm.negativescreen.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LanguageListView extends ListView {

    public LanguageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
