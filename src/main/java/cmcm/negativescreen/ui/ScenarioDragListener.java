/*
 * Forwards each item move reported by the drag list to the scenario settings activity's static
 * moveScenario, passing the old and new positions.
 */
package cmcm.negativescreen.ui;

import cmcm.negativescreen.ui.widget.draglistview.DragListView;

final class ScenarioDragListener implements DragListView.DragListener {
    final ScenarioSettingActivity activity;

    ScenarioDragListener(ScenarioSettingActivity scenarioSettingActivity) {
        this.activity = scenarioSettingActivity;
    }

    @Override
    public final void onItemMoved(int pos, int nextPos) {
        ScenarioSettingActivity.moveScenario(this.activity, pos, nextPos);
    }
}
