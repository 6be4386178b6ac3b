/*
 * Lets the user reorder news channels by dragging and stores that order in the SDK's preferences.
 * onCreate loads the saved JSON order from SdkPreferences, or, if none is saved, builds Channel
 * entries from NewsSdk.DEFAULT's scenarios; bindScenarios then sets up the drag list and copies
 * the entries into the scenarios field. moveScenario is static so listener classes can edit that
 * list and flag the order as changed, and onPause writes the list back as a JSON array. The first
 * row is drawn locked without a drag handle.
 */
package cmcm.negativescreen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cmcm.negativescreen.ui.statusbar.ScenarioHelper;
import cmcm.negativescreen.ui.widget.draglistview.DragListAdapter;
import cmcm.negativescreen.ui.widget.draglistview.DragListView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.Channel;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.ScenarioText;
import com.cmcm.newssdk.state.SdkPreferences;
import com.trandsstudio.browser6g.fast.speed.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScenarioSettingActivity extends Activity implements
		View.OnClickListener {
	private DragListView dragListView;
	private View header;
	private ImageView leftButton;
	private ImageView rightButton;
	private String savedScenarios;
	/**
	 * A copy made by bindScenarios rather than the list given to the adapter; moveScenario edits
	 * it and onPause saves it, and it stays null until a non-empty list is bound.
	 */
	List<Channel> scenarios;

	// moves a scenario within the list and marks the saved order as changed
	static void moveScenario(ScenarioSettingActivity activity, int fromPosition, int toPosition) {
		int size = activity.scenarios.size();
		// Out-of-range positions do nothing and leave the changed flag untouched. Example: with 9
		// channels, moving 2 to 5 removes the item at 2, shifting the items at 3 to 5 down by one,
		// then inserts it at 5.
		if (fromPosition >= 0 && fromPosition < size && toPosition >= 0 && toPosition < size) {
			Channel channel = activity.scenarios.remove(fromPosition);
			activity.scenarios.add(toPosition, channel);
			SdkPreferences.getInstance(activity).setScenarioChanged(true);
		}
	}

	@Override
	public void onClick(View view) {
		// Both header buttons only close the screen; the order is saved by onPause, not here.
		switch (view.getId()) {
		case R.id.ivLeft:
		case R.id.ivRight:
			finish();
			break;
		default:
			break;
		}
	}

	private final class ScenarioAdapter extends DragListAdapter {

		private int handleViewId = R.id.iv_up_down; // the view id of each item
													// that the user can use to
													// drag this item in the
													// list
		private int layoutId = R.layout.scenario_item; // the layout id of each
														// item in the list

		public ScenarioAdapter(List list) {
			init();
			setItemList(list);
		}

		@Override
		public final long getUniqueItemId(int itemIndex) {
			// A Channel's id string is parsed as a long, and null or non-Channel items fall back
			// to their index; for example an id of "7" gives 7, while an id that is not a decimal
			// number throws NumberFormatException.
			return itemList.get(itemIndex) != null
					&& itemList.get(itemIndex) instanceof Channel ? Long
					.parseLong(((Channel) itemList.get(itemIndex)).getId())
					: itemIndex;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutType) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(
					layoutId, parent, false);
			return new ScenarioAdapter.ScenarioViewHolder(view);
		}

		public final class ScenarioViewHolder extends
				DragListAdapter.DragViewHolder {
			public TextView descriptionView;
			public ImageView handleView;
			public ImageView statusView;

			@Override
			public final boolean onItemLongClicked() {
				return true;
			}

			public ScenarioViewHolder(View itemView) {
				super(itemView, handleViewId);
				descriptionView = (TextView) itemView.findViewById(R.id.tv_des);
				handleView = (ImageView) itemView.findViewById(R.id.iv_up_down);
				statusView = (ImageView) itemView.findViewById(R.id.iv_status);
			}

			@Override
			public final void onItemClicked() {
			}
		}

		@Override
		public final void onBindViewHolder(DragListAdapter.DragViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			Channel channel = (Channel) itemList.get(position);
			if (channel != null && holder instanceof ScenarioAdapter.ScenarioViewHolder) {
				String text = channel.getDisplayName();
				ScenarioAdapter.ScenarioViewHolder scenarioHolder = (ScenarioAdapter.ScenarioViewHolder) holder;
				scenarioHolder.descriptionView.setText(text);
				holder.itemView.setTag(channel.getId());

				// Row 0 is shown as locked with its drag handle hidden; every other row hides the
				// status icon and shows the handle.
				if (position == 0) {
					scenarioHolder.statusView.setImageResource(R.mipmap.ic_locked);
					scenarioHolder.handleView.setVisibility(View.GONE);
				} else {
					scenarioHolder.statusView.setVisibility(View.INVISIBLE);
					scenarioHolder.handleView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scenario_setting);
		header = findViewById(R.id.layout_header);
		leftButton = (ImageView) header.findViewById(R.id.ivLeft);
		leftButton.setOnClickListener(this);
		rightButton = (ImageView) header.findViewById(R.id.ivRight);
		rightButton.setOnClickListener(this);

		ScenarioHelper.setMiuiDarkStatusBar(this);
		ScenarioHelper.setMeizuDarkStatusBar(this);

		SdkPreferences preferences = SdkPreferences.getInstance(this);
		savedScenarios = preferences.getScenario();
		// A null or empty saved string means no order has been stored yet, so the list is built
		// from the SDK's current scenarios, skipping null entries.
		if (TextUtils.isEmpty(savedScenarios)) {
			List<Channel> list = new ArrayList<Channel>();
			List<ONewsScenario> scenarios = NewsSdk.DEFAULT.getScenarios();
			if (scenarios != null) {
				for (ONewsScenario scenario : scenarios) {
					if (scenario != null) {
						Channel channel = new Channel();
						// The scenario kind becomes the channel id, which getUniqueItemId later
						// parses as a long.
						channel.setId(scenario.getKind());
						String text = ScenarioText.getScenarioText(
								savedScenarios, scenario)
								.toString();
						channel.setDisplayName(text);
						channel.setIcon("");
						channel.show();
						list.add(channel);
					}
				}
			}
			bindScenarios(list);
		} else {
			// The saved value is the JSON array written by onPause, read back with
			// Channel.parseList.
			bindScenarios(Channel.parseList(savedScenarios));
		}
	}

	private Handler handler = new Handler();
	private DragListView.DragListener dragListener = new ScenarioDragListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		// The current order is saved on every pause, skipping null channels and null JSON; with no
		// list nothing is stored, so the next load rebuilds the list from the SDK.
		List<Channel> list = scenarios;
		if (list == null) {
			return;
		}
		JSONArray array = new JSONArray();
		if (list != null) {
			for (Channel channel : list) {
				if (channel != null) {
					JSONObject object = channel.toJson();
					if (object != null) {
						array.put(object);
					}
				}
			}
		}
		String serializedData = array.toString();
		// Written on every pause, even when nothing moved; the changed flag is set only by
		// moveScenario.
		SdkPreferences.getInstance(this).setScenario(serializedData);
	}

	/**
	 * A null or empty list binds nothing: the drag list is not set up and scenarios keeps its
	 * previous value, which is null on first load, so onPause then stores nothing.
	 */
	private void bindScenarios(List<Channel> list) {
		if (list != null && list.size() != 0) {
			dragListView = (DragListView) findViewById(R.id.drag_list_view);
			dragListView.setDragListener(dragListener);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			dragListView.setLayoutManager(layoutManager);
			ScenarioAdapter adapter = new ScenarioAdapter(list);
			dragListView.setAdapter(adapter);
			dragListView.setupDrag();
			dragListView.setupScroll();
			dragListView.refresh();
			dragListView.setVisibility(View.VISIBLE);
			// An existing scenarios list is reused; clear followed by addAll replaces its contents
			// with the new order.
			if (scenarios == null) {
				scenarios = new ArrayList<Channel>();
			}
			scenarios.clear();
			scenarios.addAll(list);
		}
	}
}
