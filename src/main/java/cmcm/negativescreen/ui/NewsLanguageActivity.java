/*
 * Shows the list of selectable news languages with a back button. onCreate builds the list once
 * through LanguageListProvider using the application context, wraps it in a LanguageAdapter bound
 * to the custom list view, and leaves item selection and going back to LanguageItemClickListener
 * and LanguageBackClickListener, each given this activity.
 */
package cmcm.negativescreen.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import cmcm.negativescreen.ui.language.model.Language;
import cmcm.negativescreen.ui.language.LanguageListProvider;
import cmcm.negativescreen.ui.widget.listview.LanguageListView;

import com.cmcm.newssdk.ui.BaseFragmentActivity;
import com.trandsstudio.browser6g.fast.speed.R;

import java.util.List;

public class NewsLanguageActivity extends BaseFragmentActivity {

    private RelativeLayout backButton;
    private List<Language> languages;
    LanguageAdapter adapter;
    private LanguageListView languageListView;
    private LanguageListProvider languageRepository;

    /**
     * Built when the activity object is constructed, before onCreate has set any view.
     */
    private View.OnClickListener backClickListener = new LanguageBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be removed before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_lan);

        backButton = (RelativeLayout) findViewById(R.id.lan_back);
        backButton.setOnClickListener(backClickListener);

        languageRepository = new LanguageListProvider();

        // The list is built once per onCreate and held in languages, the same list the adapter is
        // given below.
        languages = languageRepository.buildLanguageList(getApplicationContext());

        languageListView = (LanguageListView) findViewById(R.id.lan_list_view);
        adapter = new LanguageAdapter(this, languages);

        languageListView.setAdapter(adapter);

        languageListView.setOnItemClickListener(new LanguageItemClickListener(this));
    }
}
